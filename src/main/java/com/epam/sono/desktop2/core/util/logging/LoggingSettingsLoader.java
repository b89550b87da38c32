/*
 * Builds the client logging configuration and hands it to SonoLoggerRepository. setUserLogSettings
 * starts from the app properties resource. If the user properties resource is present and
 * non-empty, it adds entries for the listed sono loggers at the requested level and sends
 * hibernate logger levels to overrideDefaultRepositorySettings. Parameters from the external
 * configuration with the LOGGING_ prefix are merged last, so they replace any entry with the same
 * name. The merged map then goes to initUserSettings.
 */
package com.epam.sono.desktop2.core.util.logging;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.SonoLoggerRepository;
import com.epam.sono.desktop2.core.util.logging.enums.DatabaseLogTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class LoggingSettingsLoader {

    private static final String SYSTEM_ENVIRONMENT_SONO_LOG_STATUS = "SONO_LOG_STATUS";

    private static final String USER_LOGGER_SETTINGS = "sono-logging-client-user.properties";
    private static final String APP_LOGGER_SETTINGS = "sono-logging-client-app.properties";

    private static final String HIBERNATE_LOGGER_NAME = "logger.hibernate.name";
    private static final String HIBERNATE_SQL_LOGGER_NAME = "logger.hibernate.sql.name";
    private static final String HIBERNATE_BIND_LOGGER_NAME = "logger.hibernate.bind.name";
    private static final String HIBERNATE_LOGGER_VALUE = "logger.hibernate.value";
    private static final String SONO_LOGGER_NAME = "logger.sono.name";
    private static final String SONO_LOGGER_VALUE = "logger.sono.value";

    private static final String HIBERNATE_LOGGER_LEVEL = "INFO";
    private static final String SONO_LOG_ENABLED_LEVEL = "DEBUG";
    private static final String HIBERNATE_LOG_ENABLED_LEVEL = "TRACE";
    private static final String HIBERNATE_LOG_DISABLED_LEVEL = "ERROR";

    private LoggingSettingsLoader() {
    }

    /**
     * Reads a classpath resource and closes the stream in finally. A missing resource yields empty
     * Properties, and a read error is printed rather than thrown.
     */
    private static Properties loadProperties(final String fileName) {
        InputStream is = LoggingSettingsLoader.class.getClassLoader().getResourceAsStream(fileName);
        Properties properties = new Properties();
        if (is != null) {
            try {
                properties.load(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtil.safeClose(is, "LoggingSettingsLoader config stream");
            }
        }
        return properties;
    }

    /**
     * Splits a whitespace-separated list, so "a.b  c.d" gives ["a.b", "c.d"]; leading whitespace
     * would give an empty first element.
     */
    private static String[] getLines(final String value) {
        return value.split("\\s+");
    }

    public static void setUserLogSettings(String sonoLogLevel, DatabaseLogTypeEnum hibernateLogLevel,
                                          final ExternalClientConfiguration config) {
        // Makes commons-logging's LogFactory use SonoCommonsLogFactory, which prefers the Log4J
        // adapter.
        System.setProperty("org.apache.commons.logging.LogFactory", "com.epam.sono.desktop2.core.util.logging.SonoCommonsLogFactory");

        Map<String, String> userSettings = new HashMap<>();
        userSettings.putAll((Map) loadProperties(APP_LOGGER_SETTINGS));

        Properties props = loadProperties(USER_LOGGER_SETTINGS);

        if (!props.isEmpty()) {
            String sonoLoggerNamesRaw = props.getProperty(SONO_LOGGER_NAME);
            String sonoLoggerValue = props.getProperty(SONO_LOGGER_VALUE);
            final String[] sonoLoggerNames = getLines(sonoLoggerNamesRaw);

            // The sono logger entries are written only when checkLogLevel accepts the requested
            // level. Inside that branch, a SONO_LOG_STATUS environment variable equal to exactly
            // ENABLED forces DEBUG for the sono loggers and QUERY for hibernate, even if
            // hibernateLogLevel was null.
            if (SonoLoggerRepository.checkLogLevel(sonoLogLevel)) {
                String systemVarValue = null;
                try {
                    systemVarValue = System.getenv(SYSTEM_ENVIRONMENT_SONO_LOG_STATUS);
                } catch (SecurityException e) {
                    //ignore
                }
                if (systemVarValue != null && systemVarValue.equals("ENABLED")) {
                    sonoLogLevel = SONO_LOG_ENABLED_LEVEL;
                    hibernateLogLevel = DatabaseLogTypeEnum.QUERY;
                }
                // MessageFormat puts the level into placeholder {0} of the configured value, and
                // the same formatted value is stored under every listed logger name.
                sonoLoggerValue = MessageFormat.format(sonoLoggerValue, sonoLogLevel);
                for (String sonoLoggerName : sonoLoggerNames) {
                    userSettings.put(sonoLoggerName, sonoLoggerValue);
                }
            }

            if (hibernateLogLevel != null) {
                // QUERY gives the SQL logger TRACE and the bind logger ERROR. QUERY_AND_BINDING
                // gives both TRACE, and NONE gives both ERROR.
                String hibSqlLevel = (hibernateLogLevel == DatabaseLogTypeEnum.QUERY
                        || hibernateLogLevel == DatabaseLogTypeEnum.QUERY_AND_BINDING) ? HIBERNATE_LOG_ENABLED_LEVEL
                        : HIBERNATE_LOG_DISABLED_LEVEL;

                String hibBindLevel = (hibernateLogLevel == DatabaseLogTypeEnum.QUERY_AND_BINDING) ? HIBERNATE_LOG_ENABLED_LEVEL
                        : HIBERNATE_LOG_DISABLED_LEVEL;

                String hibLoggerName = props.getProperty(HIBERNATE_LOGGER_NAME);
                String hibSqlLoggerName = props.getProperty(HIBERNATE_SQL_LOGGER_NAME);
                String hibBindLoggerName = props.getProperty(HIBERNATE_BIND_LOGGER_NAME);
                String loggerValueProperty = props.getProperty(HIBERNATE_LOGGER_VALUE);

                Properties hibernateProps = new Properties();
                hibernateProps.put(hibSqlLoggerName, MessageFormat.format(loggerValueProperty, hibSqlLevel));
                hibernateProps.put(hibBindLoggerName, MessageFormat.format(loggerValueProperty, hibBindLevel));
                // The base hibernate logger is set to INFO unless the type is NONE, in which case
                // it is left out of the override.
                if (hibernateLogLevel != DatabaseLogTypeEnum.NONE) {
                    hibernateProps.put(hibLoggerName, MessageFormat.format(loggerValueProperty, HIBERNATE_LOGGER_LEVEL));
                }
                SonoLoggerRepository.overrideDefaultRepositorySettings(hibernateProps);
            }
        }

        userSettings.putAll(config.getParameters("LOGGING_"));
        SonoLoggerRepository.initUserSettings(userSettings);
    }

}
