package com.epam.soto.common.constants;

/**
 * Contains common constants used in different modules
 * 
 * 
 */
public final class ExternalCommonConstants {

    /**
     * Base name passed to ResourceBundle.getBundle by ConfigurationManager.
     */
    public static String CONFIGURATION_BUNDLE_NAME = "com.epam.soto.config.config";

}
