/*
 * Loads the PAS_PT_ settings from the configuration table once per class lifetime and serves them
 * through synchronized static getters. The first getter call, whichever it is, runs the named
 * query with the given EntityManager, resolves each setting with its default and sets
 * configLoaded. Later calls ignore the EntityManager and return the cached values. If the query
 * throws, all settings fall back to their defaults: file and database logging on, zero skipping
 * and the loop timer off, an interval of 300 and no exclusions.
 */
package com.epam.sono.business.server.impl.util.pas;

import com.epam.sono.business.entity.configuration.SonoConfigParameter;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Class to store configuration parameters for timer related to collecting performance statistics
 * 
 * 
 */
public final class PerformanceStatisticsConfig {

    private PerformanceStatisticsConfig() {
    }

    private static final int DEFAULT_LOOP_INTERVAL = 300;

    private static final Logger LOGGER = Logger.getLogger(PerformanceStatisticsConfig.class);

    /**
     * Parameter responsible for chance to log performance statistics to file
     */
    private static final String PERFORMANCE_TIMER_LOG_TO_FILE = "PAS_PT_FILE_LOGGING_ENABLED";

    /**
     * Parameter responsible for chance to log performance statistics to DB
     */
    private static final String PERFORMANCE_TIMER_LOG_TO_DB = "PAS_PT_DB_LOGGING_ENABLED";

    /**
     * Parameter responsible for skipping empty performance statistics (value == 0)
     */
    private static final String PERFORMANCE_TIMER_ZERO_RESULT = "PAS_PT_SKIP_ZERO_RESULT";

    /**
     * Parameter responsible for ignoring of components that ends with specified list of symbols
     */
    private static final String PERFORMANCE_TIMER_EXCLUDE_POSTFIX = "PAS_PT_EXCLUDE_POSTFIX";

    /**
     * Parameter responsible for enabling of timer
     */
    private static final String PERFORMANCE_TIMER_LOOP_RUN = "PAS_PT_LOOP_TIMER";

    /**
     * Parameter responsible for timer frequency
     */
    private static final String PERFORMANCE_TIMER_LOOP_INTERVAL = "PAS_PT_LOOP_INTERVAL";


    /**
     * Set to true even after a failed load, so the defaults then stay in effect for the lifetime
     * of the class; there is no reload path.
     */
    private static boolean configLoaded = false;

    private static boolean logToFile;
    private static boolean logToDb;
    private static boolean skipZeroResult;
    private static boolean loopTimer;
    private static int loopInterval;
    /**
     * Null means no exclusion; callers test for null before filtering.
     */
    private static String[] excludePostfix = null;

    /**
     * Linear search that returns the first parameter whose name matches exactly, or null.
     */
    private static SonoConfigParameter getConfigParamByName(Collection<SonoConfigParameter> coll, String name) {
        for (SonoConfigParameter scp : coll) {
            if (scp.getParamName().equals(name)) {
                return scp;
            }
        }

        return null;
    }

    /**
     * Splits the value on semicolons and keeps only the parts that StringUtil.isEmptyString does
     * not flag, so "Local;;Remote;" gives ["Local","Remote"]. A present parameter with a value
     * always returns an array, possibly empty, while a missing parameter or value returns null.
     */
    private static String[] parseExcludePostfix(Collection<SonoConfigParameter> coll, String paramName) {

        if (coll != null) {
            SonoConfigParameter parameter = getConfigParamByName(coll, paramName);

            if (parameter != null && parameter.getParamValue() != null) {

                String[] splitRes = parameter.getParamValue().split(";");

                List<String> list = new ArrayList<>();

                for (String splitPart : splitRes) {
                    if (!StringUtil.isEmptyString(splitPart)) {
                        list.add(splitPart);
                    }
                }

                return list.toArray(new String[list.size()]);
            }
        }

        LOGGER.info("Parameter {} not found in db. No exclusion will be made.", paramName);
        return null;
    }

    /**
     * Returns the parameter's asInt value when it is non-null. A null collection, a missing
     * parameter or a null conversion all give defaultValue.
     */
    private static Integer getParameterResultAsInt(Collection<SonoConfigParameter> coll, String paramName, Integer defaultValue) {
        if (coll != null) {
            SonoConfigParameter parameter = getConfigParamByName(coll, paramName);
            Integer result = null;

            if (parameter != null) {
                result = parameter.asInt();
                if (result != null) {
                    return result;
                }
            }
        }

        LOGGER.info("Parameter {} not found in db or is not compliant with boolean. Default will be used (true)", paramName);

        return defaultValue;
    }

    /**
     * Same fallback rules as the int variant, using asBoolean.
     */
    private static boolean getParameterResultAsBoolean(Collection<SonoConfigParameter> coll, String paramName, boolean defaultValue) {
        if (coll != null) {
            SonoConfigParameter parameter = getConfigParamByName(coll, paramName);

            if (parameter != null && parameter.asBoolean() != null) {
                return parameter.asBoolean();
            }
        }

        LOGGER.info("Parameter {} not found in db or is not compliant with boolean. Default will be used (true)", paramName);

        return defaultValue;
    }

    /**
     * Callers hold the class lock through the synchronized getters, so only one thread can run the
     * load and the flag check stays consistent.
     */
    private static void setPerfStatisticsSettings(EntityManager entityManager) {
        if (!configLoaded) {

            List<SonoConfigParameter> result = null;

            try {
                // Passes PAS_PT_% as the pattern parameter of the named query. The result stays
                // null if the query throws, and the helpers below then use their defaults.
                result = entityManager.createNamedQuery("SonoConfigParameter.findByPrefix").setParameter("pattern", "PAS_PT_%")
                        .getResultList();
            } catch (Exception exc) {
                LOGGER.error("Cannot load config data from db because of exception. Using defaults", exc);

            }

            logToFile = getParameterResultAsBoolean(result, PERFORMANCE_TIMER_LOG_TO_FILE, true);
            logToDb = getParameterResultAsBoolean(result, PERFORMANCE_TIMER_LOG_TO_DB, true);
            skipZeroResult = getParameterResultAsBoolean(result, PERFORMANCE_TIMER_ZERO_RESULT, false);
            loopTimer = getParameterResultAsBoolean(result, PERFORMANCE_TIMER_LOOP_RUN, false);
            loopInterval = getParameterResultAsInt(result, PERFORMANCE_TIMER_LOOP_INTERVAL, DEFAULT_LOOP_INTERVAL);
            excludePostfix = parseExcludePostfix(result, PERFORMANCE_TIMER_EXCLUDE_POSTFIX);

            configLoaded = true;
        }
    }

    /**
     * Each getter triggers the one-time load first, so any of them may be the first call; the
     * EntityManager is used only on that call.
     */
    public synchronized static boolean isLogToFileEnabled(EntityManager entityManager) {
        setPerfStatisticsSettings(entityManager);

        return logToFile;
    }

    public synchronized static boolean isLogToDbEnabled(EntityManager entityManager) {
        setPerfStatisticsSettings(entityManager);

        return logToDb;
    }

    public synchronized static boolean skipZeroResult(EntityManager entityManager) {
        setPerfStatisticsSettings(entityManager);

        return skipZeroResult;
    }

    public synchronized static boolean isLoopRun(EntityManager entityManager) {
        setPerfStatisticsSettings(entityManager);

        return loopTimer;
    }

    /**
     * Returns the configured interval, or 300 when the parameter is missing or not an integer. No
     * range check is made, so zero or negative values pass through.
     */
    public synchronized static int getLoopInterval(EntityManager entityManager) {
        setPerfStatisticsSettings(entityManager);

        return loopInterval;
    }

    public synchronized static String[] getExcludePostfix(EntityManager entityManager) {
        setPerfStatisticsSettings(entityManager);

        return excludePostfix;
    }

}
