/*
 * Loads Java properties from classpath resources and reads single values or numbered value lists
 * from them. Every public method goes through loadProperties, which reads the resource afresh on
 * each call with no caching. A missing resource or a read error yields an empty Properties, so
 * lookups then return null or an empty array.
 */
package com.epam.sono.business.util.config;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public final class PropertiesUtil {
    private static final Logger LOG = Logger.getLogger(PropertiesUtil.class);

    public static final String COMMON_FILE_DIR_NAME = "sono-module-config";

    private PropertiesUtil() {
    }

    private static Properties loadProperties(String propFile) {
        if (propFile == null) {
            String msg = "'Null' value for ModulePropertiesFile not allowed";
            LOG.error(msg);
            throw new NullPointerException(msg);
        }
        Properties props = new Properties();
        InputStream is = null;
        try {
            // The name is relative to the classpath root, e.g.
            // sono-module-config/sono.ast.properties. A null URL leaves props empty rather than
            // failing.
            URL resourceUrl = PropertiesUtil.class.getClassLoader().getResource(propFile);
            if (resourceUrl != null) {
                is = resourceUrl.openStream();
                props.load(is);
            }
        }
        catch (IOException e) {
            // The exception is logged and not rethrown, so callers get whatever entries were read
            // before the failure, possibly none.
            LOG.error("Error reading from file (name={})", propFile, e);
        }
        finally {
            // This runs on success, on failure and on a missing resource alike; in the missing
            // case is is still null.
            FileUtil.safeClose(is, "configPropertiesIS");
        }
        return props;
    }

    public static Properties getProperties(String propFile) {
        return loadProperties(propFile);
    }

    public static Properties getProperties(ModulePropertiesFile propFile) {
        if (propFile == null) {
            String msg = "'Null' value for ModulePropertiesFile not allowed";
            LOG.error(msg);
            throw new NullPointerException(msg);
        }
        return loadProperties(propFile.getFileName());
    }

    public static String getProperty(String propertyName, String propFile) {
        // This check comes before loading, so a null name returns null without reading the file or
        // checking propFile.
        if (propertyName == null) {
            LOG.warn("'Null' value passed as propertyName. Returning null by contract");
            return null;
        }
        Properties props = loadProperties(propFile);
        return props.getProperty(propertyName);
    }

    public static String getProperty(String propertyName, ModulePropertiesFile propFile) {
        // This check comes first, so a null enum throws even when propertyName is also null.
        if (propFile == null) {
            String msg = "'Null' value for ModulePropertiesFile not allowed";
            LOG.error(msg);
            throw new NullPointerException(msg);
        }
        return getProperty(propertyName, propFile.getFileName());
    }

    /**
     * Assuming that property names are set like that:
     * <p>
     * <ul> <li>propertyName.0=value0</li> <li>propertyName.1=value1</li>
     * <li>propertyName.2=value2</li> <li>propertyName.3=value3</li> </ul>
     * <p>
     * You gather them into String[] like that.
     * <ul> <li>propertyName[0]=value0</li> <li>propertyName[1]=value1
     * </li><li>propertyName[2]=value2</li> <li>propertyName[3]=value3</li>
     * </ul>
     */
    public static String[] getPropertyArray(String propFile, String propertyName) {
        if (propertyName == null) {
            LOG.warn("'Null' value passed as propertyName. Returning null by contract");
            return null;
        }
        Properties properties = loadProperties(propFile);
        final List<String> result = new ArrayList<String>();
        final List<String> keys = new ArrayList<String>();
        // Matching is a plain prefix test, so for prefix a both a.1 and ab qualify. ab then sorts
        // among the keys that have no number.
        for (final Object propKey : properties.keySet()) {
            String key = (String) propKey;
            if (key.startsWith(propertyName)) {
                keys.add(key);
            }
        }
        final String prefix = propertyName;
        // Keys are ordered by numeric suffix, not by text, so a.2 comes before a.10, where string
        // order would put a.10 first. Keys with an equal index fall back to string order. This
        // includes every key without a number, all at Long.MAX_VALUE, so a.x comes before ab
        // because '.' sorts before 'b'.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long ia = indexOf(a, prefix);
                long ib = indexOf(b, prefix);
                if (ia != ib) {
                    return ia < ib ? -1 : 1;
                }
                return a.compareTo(b);
            }
        });
        for (final String key : keys) {
            result.add((String) properties.get(key));
        }
        LOG.debug("Loaded array of '{}' properties : {}", propertyName, result);
        return result.toArray(new String[result.size()]);
    }

    /**
     * Precondition: key starts with propertyName, which the filter in getPropertyArray ensures.
     * Returns the number after the dot, or Long.MAX_VALUE when there is no dot or the suffix is
     * not a long, such as an empty suffix after "a.". The key a.-1 yields -1 and sorts first.
     */
    private static long indexOf(String key, String propertyName) {
        String rest = key.substring(propertyName.length());
        if (!rest.startsWith(".")) {
            return Long.MAX_VALUE;
        }
        try {
            return Long.parseLong(rest.substring(1));
        }
        catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
