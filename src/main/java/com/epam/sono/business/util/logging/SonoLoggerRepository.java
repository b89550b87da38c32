/*
 * Hands out log4j loggers, each bound to a separate logger hierarchy per environment. getLogger
 * finds environment.properties through the caller's class loader, reads its environment and
 * log-file values, and lets a replacer registered for that environment swap both. The first
 * request for an environment builds a hierarchy, configures it from the log file plus any user
 * settings, and caches it in repos; later requests reuse it. initUserSettings groups user
 * properties by environment, reapplies them to hierarchies already cached, and applies the
 * "default" group to the global log4j setup. Without environment.properties, plain global log4j
 * loggers are returned.
 */
package com.epam.sono.business.util.logging;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.replacement.SonoLogConfigReplacer;
import com.epam.sono.business.util.logging.replacement.SonoReplacementResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RootLogger;

public final class SonoLoggerRepository {

    /**
     * Lives in the global log4j repository and is used only for this class's own diagnostics.
     */
    private static final org.apache.log4j.Logger DEFLOG = org.apache.log4j.Logger
            .getLogger(SonoLoggerRepository.class);

    private static final String DEFAULT_ENV_NAME = "default";
    private static final String DEFAULT_LOG4J_CONFIG_FILE = "log4j.properties";

    /**
     * Environment name to its hierarchy; entries are added in getLogger and no shown code removes
     * them.
     */
    private static Map<String, LoggerRepository> repos = Collections.synchronizedMap(new HashMap<String, LoggerRepository>());
    /**
     * Environment name to the replacer consulted when that environment is read from
     * environment.properties.
     */
    private static Map<String, SonoLogConfigReplacer> configs = Collections.synchronizedMap(new HashMap<String, SonoLogConfigReplacer>());
    /**
     * Stays null until initUserSettings gets a non-empty map; then maps a lowercased environment
     * name to log4j property keys and values.
     */
    private static Map<String, Map<String, Object>> userSettings = null;

    private SonoLoggerRepository() {
    }

    /**
     * Gives null when no replacer is registered, so the caller keeps the values from
     * environment.properties.
     */
    private static SonoReplacementResult getReplaceableFile(String environment, Class<?> clazz){
        SonoLogConfigReplacer replacer = configs.get(environment);
        return replacer!=null ? replacer.getReplaceableFileName(environment, clazz) : null;
    }

    /**
     * Returns the code-source location of clazz as a string, or null when there is none or access
     * is denied.
     */
    private static String getJarName(Class<?> clazz){

        String path = null;
        try{
            CodeSource cs = clazz.getProtectionDomain().getCodeSource();
            if (cs != null){
                URL location = cs.getLocation();
                if (location != null){
                    path = location.toString();
                }
            }
        }catch(SecurityException se){
            DEFLOG.error("Cant get protection domain");
        }
        // Keeps the slash after "file:", e.g. "file:/opt/lib/app.jar" becomes substring(5) =
        // "/opt/lib/app.jar", so it can be matched inside jar: URLs.
        if (!StringUtil.isEmptyString(path) &&  path.indexOf("file:/") == 0){
            path = path.substring("file:/".length()-1);
        }

        return path;
    }

    /**
     * Finds a resource by name, preferring the copy that lives in clazz's own jar when several are
     * on the class path.
     */
    private static URL getResource(String name, Class<?> clazz){

        ClassLoader cl = null;
        try{
            cl = clazz.getClassLoader();
        }catch(SecurityException se){
            DEFLOG.error("Cant get classloader");
        }

        // get all urls with name by classLoader
        // get name of jar where clazz is located
        // search for element containing jar name
        // if we havent found this, return first obtained resource
        // if the classloader is unavailable or fails,
        // try to get resource from clazz (use default classloader)
        if (cl != null){
            Enumeration<URL> resources = null;
            try{
                resources = cl.getResources(name);
                String jarname = getJarName(clazz);
                URL element, first = null;
                while(resources.hasMoreElements()){
                    element = resources.nextElement();
                    first = first==null ? element : first;
                    // A match is a plain substring test, e.g. "/opt/lib/app.jar" is found in
                    // "jar:file:/opt/lib/app.jar!/environment.properties"; otherwise the first
                    // copy seen is returned.
                    if (jarname!=null && element.toString().indexOf(jarname)>-1){
                        return element;
                    }
                }
                // If the loader finds no copy at all, this returns null without trying the
                // fallback below.
                return first;

            }catch(IOException ioe){
                DEFLOG.error("Error while trying to get resources by classloader path");
            }
        }
        // Used when the class loader is unavailable or fails; here a name without a leading slash
        // resolves against clazz's package.
        return clazz.getResource(name);
    }

    public static org.apache.log4j.Logger getLogger(Class<?> clazz){
        // A null name makes the logger take clazz's name.
        return getLogger(clazz, null);
    }

    /**
     * Returns logger instance
     * If the named logger already exists, then the existing instance will be returned.
     * Otherwise, a new instance is created.
     * By default, loggers do not have a set level but inherit it from the hierarchy.
     * This is one of the central feature of log4j.
     */
    public static org.apache.log4j.Logger getLogger(Class<?> clazz, String name){

        // Only the copy in clazz's jar (or the first found) decides the environment for this call.
        URL resource = getResource("environment.properties", clazz);
        InputStream input = null;
        if (resource != null){
            try {
                input = resource.openStream();
            } catch (IOException e) {
                DEFLOG.error("Cant open given stream " + resource);
                FileUtil.safeClose(input, "input");
            }

            if(input != null){
                Properties p = new Properties();
                try {
                    p.load(input);
                } catch (IOException e) {
                    DEFLOG.error("Cant load specified property file " + resource);
                    // On a load failure the environment setup is skipped entirely; the finally
                    // block still closes the stream.
                    return name==null ? org.apache.log4j.Logger.getLogger(clazz) : org.apache.log4j.Logger.getLogger(name);
                } finally{
                    try {
                        input.close();
                    } catch (IOException ioe) {
                        DEFLOG.error("Error closing stream " + resource.toString(), ioe);
                    }
                }

                String environment = p.getProperty("environment");
                String logFile = p.getProperty("log-file");
                // A replacer, when present, overrides both the environment and the log file, so it
                // can redirect this call to another cached hierarchy.
                SonoReplacementResult replacement = getReplaceableFile(environment, clazz);
                if(replacement!=null){
                    environment = replacement.getEnvironment();
                    logFile = replacement.getFileName();
                }
                if (!repos.containsKey(environment)){
                    // Root level is WARN until the log file or user settings set it otherwise.
                    LoggerRepository repository = new Hierarchy(new RootLogger(Level.WARN));
                    // The hierarchy is cached before it is configured, so if configuration throws
                    // below, later calls reuse this WARN-only hierarchy.
                    repos.put(environment, repository);
                    //try to get name of log4j configure file by your classLoader
                    if(!StringUtil.isEmptyString(logFile)){
                        //override initial settings for repository
                        URL url = clazz.getResource("/"+logFile);
                        if(url==null){
                            throw new IllegalArgumentException("Log file name was not found. logFile=" + logFile);
                        }
                        Properties logProps = new Properties();
                        try {
                            // If loading fails, configuration still runs with whatever was read
                            // plus user settings.
                            logProps.load(url.openStream());
                            DEFLOG.debug("Successfully loaded log4j*.properties configuration into Properties. environment=" + environment);
                        } catch (IOException e) {
                            DEFLOG.error("Cant load specified url file into Properties. url=" + url + ", environment=" + environment, e);
                        }
                        // User settings for the environment overwrite keys of the same name from
                        // the file; a missing group only logs a warning.
                        if(userSettings!=null){
                            Map<String, Object> envLogProps = userSettings.get(environment);
                            if(envLogProps!=null){
                                logProps.putAll(envLogProps);
                                DEFLOG.debug("Successfully added user dynamic logging settings to Properties. environment = " + environment);
                            }else{
                                DEFLOG.warn("Haven't found any properties for environment=" + environment);
                            }
                        }
                        // Configures only this hierarchy, leaving the global log4j repository
                        // untouched.
                        new PropertyConfigurator().doConfigure(logProps, repository);
                    }
                    // With an empty log-file value the hierarchy keeps only its WARN root logger
                    // and no appenders.
                    org.apache.log4j.Logger result = repository.getLogger(name == null ? clazz.getName() : name);
                    result.debug("Log4j configuration was loaded from logFile=" + logFile);
                    return result;
                }
                else{
                    // For a cached environment the log-file value of this call is ignored.
                    return repos.get(environment).getLogger(name == null ? clazz.getName() : name);
                }
            }
        }
        // Reached when environment.properties is not found or cannot be opened.
        return name==null ? org.apache.log4j.Logger.getLogger(clazz) : org.apache.log4j.Logger.getLogger(name);
    }

    public static boolean checkLogLevel(String logLevel){
        // toLevel returns the given default, here null, for unknown names or null input, so
        // "DEBUG" gives true and "VERBOSE" or null give false.
        return Level.toLevel(logLevel, null) != null;
    }

    /**
     * Add the config replacer for some environment.
     */
    public synchronized static void addLogConfigReplacer(String environment, SonoLogConfigReplacer replacer){
        // The first replacer registered for an environment stays until removeLogConfigReplacer;
        // later registrations are ignored.
        if (!configs.containsKey(environment)){
            configs.put(environment, replacer);
        }
    }

    /**
     * Remove the config replacer for some environment.
     */
    public static void removeLogConfigReplacer(String environment){
        configs.remove(environment);
    }

    /**
     * Override default repository settings.
     *
     * @param overrideProps properties which override the settings of the default log4j.properties file
     */
    public static void overrideDefaultRepositorySettings(Properties overrideProps) {
        // Merges overrideProps over the class-path log4j.properties and applies the result to the
        // global repository; without that file only the overrides are used.
        Properties defProps = new Properties();
        InputStream is = SonoLoggerRepository.class.getClassLoader().getResourceAsStream(DEFAULT_LOG4J_CONFIG_FILE);
        if (is != null) {
            try {
                defProps.load(is);
            } catch (IOException e) {
                DEFLOG.warn("Can't find 'log4j.properties' file.", e);
            } finally {
                FileUtil.safeClose(is, "def log4j filestream");
            }
        }
        // Override keys win over keys loaded from the default file.
        defProps.putAll(overrideProps);
        new PropertyConfigurator().doConfigure(defProps, LogManager.getLoggerRepository());
    }

    /**
     * Reconfigure repos settings based on user dynamic logging properties.
     */
    public synchronized static void initUserSettings(Map<String, ?> userSettingsMap){
        // Only the first call with a non-empty map has any effect; later calls are ignored.
        if(userSettings==null && userSettingsMap!=null && userSettingsMap.size()!=0){
            userSettings = new HashMap<>();
            //initialization step
            for(Map.Entry<String, ?> entry : userSettingsMap.entrySet()){
                // Keys look like "LOGGING_DEV.log4j.rootLogger": settingName
                // "DEV.log4j.rootLogger", index 3, environment "dev", stored key
                // "log4j.rootLogger"; a key without a dot makes substring throw.
                String settingName = entry.getKey().replace("LOGGING_", "");
                int index = settingName.indexOf(".");
                // Lowercasing means only lowercase environment names from environment.properties
                // match these settings in getLogger.
                String environment = settingName.substring(0, index).toLowerCase();
                Map<String, Object> envMap = userSettings.get(environment);
                if(envMap==null){
                    envMap = new HashMap<>();
                    userSettings.put(environment, envMap);
                }
                envMap.put(settingName.substring(index+1), entry.getValue());
            }
            //override default settings
            Map<String, Object> defProps = userSettings.get(DEFAULT_ENV_NAME);
            if(defProps!=null && defProps.size()>0){
                Properties props = new Properties();
                InputStream is = SonoLoggerRepository.class.getClassLoader().getResourceAsStream(DEFAULT_LOG4J_CONFIG_FILE);
                try {
                    if (is != null) {
                        props.load(is);
                        DEFLOG.debug("Successfully loaded log4j*.properties configuration into Properties. environment=" + DEFAULT_ENV_NAME);
                    } else {
                        DEFLOG.warn("Haven't found any properties for environment=" + DEFAULT_ENV_NAME);
                    }
                } catch (IOException e) {
                    DEFLOG.warn("Haven't found any properties for environment=" + DEFAULT_ENV_NAME);
                } finally {
                    FileUtil.safeClose(is, "def log4j filestream");
                }
                props.putAll(defProps);
                PropertyConfigurator.configure(props);
            }
            //reconfigure existed repositories
            if(repos.size()>0){
                DEFLOG.debug("Reconfiguration for existing repos is planned");
                PropertyConfigurator configurator = new PropertyConfigurator();
                Map<String, Object> userEnvMap;
                Properties userEnvProps;
                for(Map.Entry<String,LoggerRepository> entry:repos.entrySet()){
                    userEnvMap = userSettings.get(entry.getKey());
                    if(userEnvMap!=null){
                        userEnvProps = new Properties();
                        userEnvProps.putAll(userEnvMap);
                        configurator.doConfigure(userEnvProps, entry.getValue());
                        DEFLOG.debug("Successfully reconfigured settings for logger repository for environment=" + entry.getKey());
                    }
                }
            }
        }
    }
}
