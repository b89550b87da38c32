/*
 * Reads build metadata once, when the class is first initialized, from the build-info.properties
 * classpath resource into one shared Properties object. The getters look up the keys defined in
 * BuildInformationConst. If the resource is missing or fails to load, the properties stay empty
 * and every getter returns null. formatBuildInformation joins the four values of a
 * BuildInformationDto into one line.
 */
package com.epam.sono.business.common.util.build;

import com.epam.sono.business.entity.security.dto.BuildInformationDto;
import com.epam.sono.business.util.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Utility class for fetching build version
 *
 */
public class BuildInformationUtil {
    private static final Logger LOGGER = Logger.getLogger(BuildInformationUtil.class);

    private static final String BUILD_RESOURCE = "build-info.properties";

    /**
     * Filled only by the static block below and only read after that.
     */
    private static final Properties buildProps = new Properties(); //NOSONAR

    static {
        LOGGER.debug("Initialize info about current version of build");
        // The class loader resolves the name from the classpath root.
        URL resource = BuildInformationUtil.class.getClassLoader().getResource(BUILD_RESOURCE);
        if (resource != null) {
            InputStream is = null;
            try {
                is = resource.openStream();
                buildProps.load(is);
            } catch (IOException e) {
                LOGGER.debug("  Error during prop-file loading", e);
            } finally {
                // The stream is closed even when load fails, and a close failure is only logged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LOGGER.debug("  Error during stream closing", e);
                    }
                }
            }
            // Logs every loaded key and value at debug level.
            Enumeration propNames = buildProps.propertyNames();
            while (propNames.hasMoreElements()) {
                String propName = (String) propNames.nextElement();
                LOGGER.debug("  Property {} value : {}", propName, buildProps.getProperty(propName));
            }
        } else {
            LOGGER.debug("  Resource file with information can't be found");
        }
    }

    private BuildInformationUtil() {
    }

    /**
     * Returns null for an unknown key or when nothing was loaded.
     */
    public static String getBuildProperty(String propertyName) {
        return buildProps.getProperty(propertyName);
    }

    public static String getBuildDate() {
        return getBuildProperty(BuildInformationConst.BUILD_DATE);
    }

    public static String getBuildRevision() {
        return getBuildProperty(BuildInformationConst.BUILD_REVISON);
    }

    public static String getBuildBranch() {
        return getBuildProperty(BuildInformationConst.BUILD_BRANCH);
    }

    public static String getBuildNumber() {
        return getBuildProperty(BuildInformationConst.BUILD_NUMBER);
    }

    /**
     * Returns null for a null DTO; otherwise the value order is date, revision, branch, number.
     * With delim ';' and values d, r, b, n the result is "d;r;b;n", and a null field appears as
     * the text "null".
     */
    public static String formatBuildInformation(BuildInformationDto bInfo, char delim) {
        if (bInfo == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(bInfo.getBuildDate()).append(delim).
                append(bInfo.getBuildRevision()).append(delim).
                append(bInfo.getBuildBranch()).append(delim).
                append(bInfo.getBuildNumber());
        return sb.toString();
    }
}
