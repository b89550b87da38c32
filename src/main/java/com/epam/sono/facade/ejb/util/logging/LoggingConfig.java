/*
 * Reads the facade logging switches once, when the class is initialised, and exposes them as
 * public static final booleans. Defaults are seeded into SETTINGS_MAP. Matching SONO_CONFIG rows
 * override them when the base class found a DataSource, and the results are then copied into the
 * constants. Because the values are fixed at class load, later changes in SONO_CONFIG take effect
 * only when the class is loaded again.
 */
package com.epam.sono.facade.ejb.util.logging;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/***
 * Caches logging configuration
 * 
 */
public final class LoggingConfig extends BaseLoggingWorker {

    private static final Logger LOGGER = Logger.getLogger(LoggingConfig.class);

    /**
     * In SQL LIKE the underscore matches any single character, so unrelated rows may come back.
     * The containsKey check below discards any name that is not a seeded key.
     */
    private static final String SELECT_LOGGING_SETTINGS =
            "SELECT PARAM_NAME, PARAM_VALUE FROM SONO_CONFIG WHERE PARAM_NAME LIKE 'PAS_%'";
    
    /**
     * Its seeded keys are the full set of recognised settings, and it is written only inside the
     * static block.
     */
    private static final Map<String, Boolean> SETTINGS_MAP  = new HashMap<String, Boolean>();
    
    public static final int METHOD_PARAMS_MAX_SIZE = 500;
    public static final int METHOD_RESULT_MAX_SIZE = 250;
    public static final int EXC_STACKTRACE_MAX_SIZE = 3000;

    public static final boolean LOG_METHOD_IN_PARAMS;
    public static final boolean LOG_METHOD_OUT_PARAMS;
    public static final boolean LOG_METHOD_IN_PARAMS_SIZE;
    public static final boolean LOG_METHOD_OUT_PARAMS_SIZE;
    public static final boolean LOG_STACKTRACE;
    public static final boolean LOG_CLIENT_INFO;
    public static final boolean FILE_LOGGING_ENABLED;
    public static final boolean DB_LOGGING_ENABLED;
    public static final boolean PERF_TIMER_EXCLUDE;
    public static final boolean LOGGING_SUBSYSTEM_ENABLED;
    
    static {
        // pre add default values
        SETTINGS_MAP.put("PAS_IN_PARAMETERS_LOGGING_ENABLED", Boolean.FALSE);
        SETTINGS_MAP.put("PAS_OUT_PARAMETERS_LOGGING_ENABLED", Boolean.FALSE);
        SETTINGS_MAP.put("PAS_IN_PARAMETERS_SIZE_LOGGING_ENABLED", Boolean.FALSE);
        SETTINGS_MAP.put("PAS_OUT_PARAMETERS_SIZE_LOGGING_ENABLED", Boolean.FALSE);
        SETTINGS_MAP.put("PAS_STACK_TRACE_LOGGING_ENABLED", Boolean.FALSE);
        SETTINGS_MAP.put("PAS_FACADE_FILE_LOGGING_ENABLED", Boolean.FALSE);
        // Without a database override, DB logging, perf-timer exclusion and client info are on;
        // everything else is off.
        SETTINGS_MAP.put("PAS_FACADE_DB_LOGGING_ENABLED", Boolean.TRUE);
        SETTINGS_MAP.put("PAS_EXCLUDE_PERF_TIMER", Boolean.TRUE);
        SETTINGS_MAP.put("PAS_LOG_CLIENT_INFO", Boolean.TRUE);

        // DATA_SOURCE is null when the environment flag is off, the server is local or the JNDI
        // lookup failed; in those cases the defaults stand.
        if (DATA_SOURCE != null) {
            Connection conn = BaseLoggingWorker.getConnection();
            if (conn != null) {
                Statement stmt = null;
                ResultSet resultSet = null;
                try {
                    stmt = conn.createStatement();
                    resultSet = stmt.executeQuery(SELECT_LOGGING_SETTINGS);
                    
                    while (resultSet.next()) {
                        String settingName = resultSet.getString(1);
                        if (!StringUtil.isEmptyString(settingName) &&   // if setting_name is not empty
                            SETTINGS_MAP.containsKey(settingName)) {    // and we have such key
                                                                        // value MUST be 0 or 1
                            Long value = null;
                            try {
                                // String.valueOf turns a null column into "null", which fails to
                                // parse like any other non-number. The warning then fires and the
                                // default is kept.
                                value = Long.valueOf(String.valueOf(resultSet.getString(2)));
                            } catch (NumberFormatException nfe) {
                                LOGGER.warn("Error value in db for '{}' (value='{}'). Expected '1' or '0' only",
                                        settingName, resultSet.getString(2));
                            }
                            if (value != null) {
                                // Any number other than 1 disables the setting: "1" gives TRUE,
                                // while "0" or "7" give FALSE.
                                SETTINGS_MAP.put(settingName, ENABLED_VALUE.equals(value));
                            }
                        }
                    }
                } catch (SQLException se) {
                    // Rows read before the failure keep their values, and the remaining settings
                    // keep their defaults.
                    LOGGER.error("Exception occurred while fetching facade-logger settings from db", se);
                } finally {
                    closeQuietly(resultSet);
                    closeQuietly(stmt);
                    closeQuietly(conn);
                }
            } else {
                LOGGER.error("Got connection == null where DataSource is not null");
            }
        }
        // Unboxing never meets null here, because every key read below was seeded with a non-null
        // Boolean.
        LOG_METHOD_IN_PARAMS = SETTINGS_MAP.get("PAS_IN_PARAMETERS_LOGGING_ENABLED");
        
        LOG_METHOD_OUT_PARAMS = SETTINGS_MAP.get("PAS_OUT_PARAMETERS_LOGGING_ENABLED");
        
        // Size logging also needs the matching parameter logging: IN=0 with IN_SIZE=1 gives false.
        LOG_METHOD_IN_PARAMS_SIZE = LOG_METHOD_IN_PARAMS &&
                                    SETTINGS_MAP.get("PAS_IN_PARAMETERS_SIZE_LOGGING_ENABLED");
        
        LOG_METHOD_OUT_PARAMS_SIZE = LOG_METHOD_OUT_PARAMS &&
                                     SETTINGS_MAP.get("PAS_OUT_PARAMETERS_SIZE_LOGGING_ENABLED");
        
        LOG_STACKTRACE = SETTINGS_MAP.get("PAS_STACK_TRACE_LOGGING_ENABLED");
        
        LOG_CLIENT_INFO = SETTINGS_MAP.get("PAS_LOG_CLIENT_INFO");
        
        FILE_LOGGING_ENABLED = SETTINGS_MAP.get("PAS_FACADE_FILE_LOGGING_ENABLED");
        
        DB_LOGGING_ENABLED = SETTINGS_MAP.get("PAS_FACADE_DB_LOGGING_ENABLED");
        
        PERF_TIMER_EXCLUDE = SETTINGS_MAP.get("PAS_EXCLUDE_PERF_TIMER");
        
        // Master switch: it needs the environment flag from the base class plus at least one of
        // the file or database outputs.
        LOGGING_SUBSYSTEM_ENABLED = LOGGING_ENABLED && (FILE_LOGGING_ENABLED || DB_LOGGING_ENABLED);
    }
    
    private LoggingConfig() {
        // cannot create Logging configuration entities 
    }
}
