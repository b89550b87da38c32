package com.epam.sono.business.server.util.logger;

import com.epam.sono.business.entity.configuration.SonoConfigParameter;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Holds the PAS_LOG switches, read once from the database into the static loggerParametrs map.
 */
public final class LoggerConfig {
    private static final Logger LOGGER = Logger.getLogger(LoggerConfig.class);

    public static final String LOG_TURN_ON = "PAS_LOG_TURN_ON";
    public static final String LOG_UNREG_NDS = "PAS_LOG_UNREG_NDS";
    public static final String LOG_REG_NDS = "PAS_LOG_REG_NDS";
    public static final String LOG_REG_EE = "PAS_LOG_REG_EE";
    public static final String LOG_PYRAMID = "PAS_LOG_PYRAMID";
    public static final String LOG_SUB_MONITORING = "PAS_LOG_SUB_MONITORING";
    public static final String LOG_SUB_OWN_GOODS = "PAS_LOG_SUB_OWN_GOODS";
    public static final String LOG_SUB_CONVERSION = "PAS_LOG_SUB_CONVERSION";
    public static final String LOG_ADMINISTRATION = "PAS_LOG_ADMINISTRATION";
    public static final String LOG_FOK = "PAS_LOG_FOK";
    public static final String LOG_FNO = "PAS_LOG_FNO";
    public static final String LOG_TS = "PAS_LOG_TS";
    public static final String LOG_GUIDES = "PAS_LOG_GUIDES";
    public static final String LOG_SNA = "PAS_LOG_SNA";
    public static final String LOG_SNN = "PAS_LOG_SNN";
    public static final String LOG_SNTI = "PAS_LOG_SNTI";

    /**
     * Null until setPerfStatisticsSettings first runs; it is public and mutable, so any caller can
     * change the values.
     */
    public static HashMap<String, Boolean> loggerParametrs;
    /**
     * flag that shows is sono configuration was loaded from db
     */
    private static boolean configLoaded = false;

    private LoggerConfig() {
    }

    /**
     * method for finding sono config param (name, value) by specific parameter name.
     *
     * @param coll List of all sono config parameters, which should be filtered.
     * @param name Name of specific parameter.
     * @return sono config parameter.
     */
    private static SonoConfigParameter getConfigParamByName(Collection<SonoConfigParameter> coll, String name) {
        for (SonoConfigParameter scp : coll) {
            // Exact, case-sensitive match; if a name occurs twice, the first one in the collection
            // wins.
            if (scp.getParamName().equals(name)) {
                return scp;
            }
        }
        return null;
    }

    /**
     * Service method for getting correct boolean from system parameter result
     *
     * @param coll         Collection of results
     * @param paramName    String field name that will be used in search
     * @param defaultValue If boolean was not found in db then it will be used as default value
     * @return boolean result taken from result string or default
     */
    private static boolean getParameterResultAsBoolean(Collection<SonoConfigParameter> coll, String paramName, boolean defaultValue) {
        boolean result;
        if (coll != null) {
            SonoConfigParameter parameter = getConfigParamByName(coll, paramName);
            if (parameter != null) {
                // A value that asBoolean cannot read (null) falls back to the default, the same as
                // a missing row.
                if (parameter.asBoolean() != null) {
                    result = parameter.asBoolean();
                    return result;
                }
            }
        }
        // Every caller in this class passes true as the default, which matches the text logged
        // here.
        LOGGER.info("Parameter {} not found in db or is not compliant with boolean. Default will be used (true)", paramName);
        return defaultValue;
    }

    /**
     * Method add to HashMap(loggerParametrs) logger settings (logging);
     * all parameters are got from database
     *
     * @param entityManager
     */

    public static void setPerfStatisticsSettings(EntityManager entityManager) {
        // Loads only once; later calls return at once, even if the first load used only defaults.
        if (!configLoaded) {
            List<SonoConfigParameter> result = null;
            // The map is replaced before the query, so if the query fails, result stays null and
            // every key gets its default of true.
            loggerParametrs = new HashMap<>();

            try {
                // The trailing % matches every parameter name starting with PAS_LOG.
                result = entityManager
                        .createNamedQuery("SonoConfigParameter.findByPrefix")
                        .setParameter("pattern", "PAS_LOG%")
                        .getResultList();
            } catch (Exception exc) {
                // Any failure, including a null entityManager, is logged and falls back to
                // defaults instead of propagating.
                LOGGER.error("Cannot load config data from db because of exception. Using defaults", exc);
            }

            loggerParametrs.put(LOG_TURN_ON, getParameterResultAsBoolean(result, LOG_TURN_ON, true));
            loggerParametrs.put(LOG_REG_NDS, getParameterResultAsBoolean(result, LOG_REG_NDS, true));
            loggerParametrs.put(LOG_REG_EE, getParameterResultAsBoolean(result, LOG_REG_EE, true));
            loggerParametrs.put(LOG_PYRAMID, getParameterResultAsBoolean(result, LOG_PYRAMID, true));
            loggerParametrs.put(LOG_SUB_MONITORING, getParameterResultAsBoolean(result, LOG_SUB_MONITORING, true));
            loggerParametrs.put(LOG_SUB_OWN_GOODS, getParameterResultAsBoolean(result, LOG_SUB_OWN_GOODS, true));
            loggerParametrs.put(LOG_SUB_CONVERSION, getParameterResultAsBoolean(result, LOG_SUB_CONVERSION, true));
            loggerParametrs.put(LOG_ADMINISTRATION, getParameterResultAsBoolean(result, LOG_ADMINISTRATION, true));
            loggerParametrs.put(LOG_FOK, getParameterResultAsBoolean(result, LOG_FOK, true));
            loggerParametrs.put(LOG_FNO, getParameterResultAsBoolean(result, LOG_FNO, true));
            loggerParametrs.put(LOG_TS, getParameterResultAsBoolean(result, LOG_TS, true));
            loggerParametrs.put(LOG_GUIDES, getParameterResultAsBoolean(result, LOG_GUIDES, true));
            loggerParametrs.put(LOG_SNA, getParameterResultAsBoolean(result, LOG_SNA, true));
            loggerParametrs.put(LOG_SNN, getParameterResultAsBoolean(result, LOG_SNN, true));
            loggerParametrs.put(LOG_SNTI, getParameterResultAsBoolean(result, LOG_SNTI, true));
            loggerParametrs.put(LOG_UNREG_NDS, getParameterResultAsBoolean(result, LOG_UNREG_NDS, true));

            // Set even when the query failed, so a failed load is never retried.
            configLoaded = true;
        }
    }
}
