package com.epam.sono.app.util.configuration.validation;

import com.epam.sono.business.util.configuration.ConfigurationParameter;

import java.util.HashMap;

/**
 * Validator to check the configuration parameters.
 *
 *
 */
public class ParameterValidator
{

    /**
     * @return the parameterValidator
     */
    public static ParameterValidator getParameterValidator()
    {
        return parameterValidator;
    }

    /**
     * Check is parameter value is valid. Parameters without a registered validator are always valid.
     * 
     * @param parameter the configuration parameter for validation
     * @param value new configuration value
     * @return valid the parameter is valid or not
     */
    public boolean isParameterValid(ConfigurationParameter parameter, String value)
    {
        // The lookup uses the parameter's equals and hashCode. A parameter with no entry counts as
        // valid.
        AbstractValidator validator = validators.get(parameter);
        if (validator != null)
        {
            return validator.isParameterValid(value);
        }
        else
        {
            return true;
        }
    }

    /**
     * Created eagerly when the class loads, so getParameterValidator never returns null.
     */
    private static ParameterValidator parameterValidator = new ParameterValidator();

    private HashMap<ConfigurationParameter, AbstractValidator> validators = new HashMap<ConfigurationParameter, AbstractValidator>();

    /**
     * Private constructor
     */
    private ParameterValidator()
    {

    }

    /**
     * Validator abstract class. All implemented validators should extend this class
     * 
     *
     */
    @SuppressWarnings("unused")
    private abstract class AbstractValidator
    {
        /**
         * Receives the raw new value. Each implementation decides how to treat null or empty
         * input.
         */
        public abstract boolean isParameterValid(String value);
    }

}
