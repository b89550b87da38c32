/*
 * Keeps one instance for each Configuration class, keyed by class name. The instance is created by
 * reflection through its no-argument constructor on the first request, and the same object is
 * returned after that. Any failure, including reflection errors, is wrapped in
 * ConfigurationException.
 */
package com.epam.sono.business.util.configuration;

import com.epam.sono.business.util.exception.configuration.ConfigurationException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Configurator {
    private Configurator() {
    }

    private static Map<String, Configuration> configurations = Collections
            .synchronizedMap(new HashMap<String, Configuration>());

    public static synchronized <T extends Configuration> T getConfiguration(Class<T> configClass)
            throws ConfigurationException {
        try {
            T configuration;

            if (configurations.containsKey(configClass.getName()))
                configuration = (T) configurations
                        .get(configClass.getName());
            else {
                // This needs an accessible no-argument constructor, and the unchecked cast above
                // holds because each key only ever maps to an instance of that class.
                configuration = configClass.newInstance();
                configurations.put(configClass.getName(), configuration);
            }

            return configuration;

        } catch (Exception e) {
            throw new ConfigurationException(e);
        }
    }
}
