package com.epam.sono.app.statistics;

import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * used to get configuration parameters
 * 
 */
public final class StatisticsParamsHelper {
    /** logger */
    private static final Logger LOG = Logger
            .getLogger(StatisticsParamsHelper.class);
    /** configuration storage */
    private static Properties properties;
    /** properties file with statistics configuration */
    private static final String STATISCTICS_CONFIG = ".." + File.separator
            + "conf" + File.separator + "user" + File.separator
            + "stat.properties";
    /** if statistics gather interval contains invalid value - default will be
     * used */
    private static final int DEFAULT_GATHER_INTERVAL = 30;
    /** if transport type contains invalid value - default will be used */
    private static final StatisticsTransportEnum DEFAULT_TRANSPORT_TYPE = StatisticsTransportEnum.SMTP;
    /** interval property for statistics gathering */
    private static final String PROPERTY_GATHER_INTERVAL = "statistics.interval";
    /** transport property for statistics gathering: one of
     * {@link StatisticsTransportEnum} values */
    private static final String PROPERTY_TRANSPORT_TYPE = "statistics.transport.type";
    /** name of server to send statistics information to */
    private static final String PROPERTY_TRANSPORT_SERVER = "statistics.transport.server";
    /** port to connect to transport server */
    private static final String PROPERTY_TRANSPORT_PORT = "statistics.transport.port";
    /** recipients to send statistics information */
    private static final String PROPERTY_RECIPIENTS_TO = "statistics.recipients.to";
    /** recipients to send statistics informatino using CC:field in message */
    private static final String PROPERTY_RECIPIENTS_CC = "statistics.recipients.cc";

    static {
        // Runs once, on first use of the class. properties stays null when the file is missing,
        // and checkParams() then returns false. The getters below dereference properties directly,
        // so they need checkParams() to have passed.
        InputStream statCfg = null;
        try {
            File file = AbstractClientConfiguration
                    .getPropertiesFile(STATISCTICS_CONFIG);
            if (file.exists()) {
                properties = new Properties();
                statCfg = new FileInputStream(file);
                properties.load(statCfg);
            }
        } catch (Exception e) {
            // A partly loaded configuration is discarded.
            properties = null;
        } finally {
            // Runs whether or not loading succeeded. statCfg may still be null here.
            FileUtil.safeClose(statCfg, "statCfg");
        }
    }

    /**
     * construct object
     */
    private StatisticsParamsHelper() {
    }

    /**
     * @return intervla to perform statistics gathering
     */
    public static int getGatherInterval() {
        // The value is in seconds. Non-numeric text falls back to 30, while zero and negative
        // numbers pass through.
        String interval = properties.getProperty(PROPERTY_GATHER_INTERVAL);
        if (interval == null) {
            return DEFAULT_GATHER_INTERVAL;
        }
        try {
            return Integer.valueOf(interval);
        } catch (NumberFormatException e) {
            LOG.warn("can't parse statistics interval value : {} -> using default", e.getMessage());
            return DEFAULT_GATHER_INTERVAL;
        }
    }

    /**
     * checks if there are no critical parameters - sending operation may not
     * succeed
     * 
     * @return true if parameters are placed correctly
     */
    public static boolean checkParams() {
        // Only recipients and server are required. Port, transport type, CC recipients and
        // interval all have defaults.
        return (properties != null)
                && (properties.getProperty(PROPERTY_RECIPIENTS_TO) != null)
                && (properties.getProperty(PROPERTY_TRANSPORT_SERVER) != null);
    }

    /**
     * @return addresses of email recipients to send information to. Uses the
     *         "To:" field to place email addresses
     */
    public static String[] getRecipientsTo() {
        // Split on commas without trimming, so "a@x, b@y" yields " b@y" as the second entry.
        return properties.getProperty(PROPERTY_RECIPIENTS_TO).split(",");
    }

    /**
     * @return addresses of email recipients to send information to. Uses the
     *         "CC:" field to place email addresses
     */
    public static String[] getRecipientsCC() {
        String property = properties.getProperty(PROPERTY_RECIPIENTS_CC);
        if (property != null) {
            return property.split(",");
        }
        // An empty array makes the CC loop in send() add nothing.
        return new String[0];
    }

    /**
     * @return transport server to send statistics information to
     */
    public static String getTransportServer() {
        return properties.getProperty(PROPERTY_TRANSPORT_SERVER);
    }

    /**
     * @return transport port to send statistics information to
     */
    public static String getTransportPort() {
        return properties.getProperty(PROPERTY_TRANSPORT_PORT);
    }

    /**
     * @return transport server type to use for sending statistics information
     */
    public static StatisticsTransportEnum getTransportType() {
        String property = properties.getProperty(PROPERTY_TRANSPORT_TYPE);
        if (property == null) {
            return DEFAULT_TRANSPORT_TYPE;
        }
        try {
            // The match is exact and case-sensitive, so "smtp" falls back to the default.
            return StatisticsTransportEnum.valueOf(property);
        } catch (IllegalArgumentException e) {
            return DEFAULT_TRANSPORT_TYPE;
        }
    }

}
