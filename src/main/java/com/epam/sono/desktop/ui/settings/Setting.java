package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;

import org.apache.log4j.Logger;

/**
 * Basic setting object. Contain human-friendly name, value and default value of setting. Value and default value
 * are read from the configuration during construction.
 */
public class Setting {

    private static final Logger LOGGER = Logger.getLogger(Setting.class);

    /**
     * Human readable short name of setting
     */
    protected String name;
    /**
     * Parameter which uniquely identifies setting, add new parameter to parametrize your setting
     */
    private ExternalConfigurationParameter parameter;
    /**
     * Setting value, null if there is no value
     */
    private String value;
    /**
     * Setting default value
     */
    private String defaultValue;

    /**
     * Configuration (external) of application which supports this setting
     */
    protected ExternalClientConfiguration configuration;

    /**
     * The default is read first. If reading the current value throws, the error is logged and
     * value stays null, so construction still succeeds and getValue() returns null.
     */
    public Setting(String name, ExternalConfigurationParameter parameter, ExternalClientConfiguration configuration) {
        this.configuration = configuration;
        this.name = name;
        this.parameter = parameter;
        defaultValue = configuration.getDefaultConfiguration().getParameter(parameter);
        try {
            value = configuration.getParameter(parameter);
        } catch (ConfigurationParameterException ex) {
            LOGGER.error("Unable to retrieve parameter values from DefaultExternalConfiguration", ex);
        }
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getValue() {
        return value;
    }

    public ExternalConfigurationParameter getConfigurationParameter() {
        return parameter;
    }

    /**
     * @return True if settings value is default
     */
    public boolean isInDefaultState() {
        // Null-aware comparison. A null value counts as default only when the default is also
        // null. For example, value "8080" with default "8080" gives true, and value null with
        // default "8080" gives false.
        return getValue() != null ? getValue().equals(getDefaultValue()) : getDefaultValue() == null;
    }

    /**
     * Reset setting to default value and save in configuration
     * @param config current configuration
     */
    public void resetToDefaultAndSave(ExternalClientConfiguration config) {
        // Only writes into the given config in memory. Persisting is left to the caller, and the
        // value field of this object is not changed.
        config.setParameter(getConfigurationParameter(), getDefaultValue());
    }
}
