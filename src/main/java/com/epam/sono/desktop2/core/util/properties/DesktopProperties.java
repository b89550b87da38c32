/*
 * Remembers the last directory the user chose for each LastChosenPathKind across sessions. The
 * paths are kept in desktop.properties under a SONO folder of the system temp directory. The file
 * is read once into commonProperties when the class is initialized. getLastChosenPath reads that
 * in-memory copy, and each store updates it and then rewrites the whole file. Read and write
 * failures are only logged, so the feature falls back to defaults instead of failing.
 */
package com.epam.sono.desktop2.core.util.properties;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.DirectoryOperationException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class DesktopProperties {

    private static final Logger LOG = Logger.getLogger(DesktopProperties.class);

    public static final String DEFAULT_NAT_DIR = "C:\\Program Files";

    public static final String DEFAULT_COMMON_DIR = ".";

    private static final String SONO_DESKTOP_PROPERTIES_FILE_NAME = "desktop.properties";

    private static final String SONO_TEMP_PATH = "SONO";

    /**
     * Loaded at class initialization. On a first run the file is absent, the load logs at debug
     * and this stays empty, so every lookup returns the kind's default.
     */
    private static Properties commonProperties = loadProperties(getSonoDesktopTempPropertiesFile());

    public static String getLastChosenPath(LastChosenPathKind propKind) {
        // A null kind falls back to COMMON after logging an error instead of throwing.
        if (propKind == null) {
            LOG.error("LastChosenPathKind can't be NULL. I Will use LastChosenPathKind.COMMON", new Object[]{});
            propKind = LastChosenPathKind.COMMON;
        }

        String lastPath = commonProperties.getProperty(propKind.getPropertyKeyName());
        if (lastPath == null) {
            lastPath = propKind.getDefaultPath();
        }
        return lastPath;
    }

    public static void storeLastChosenPath(LastChosenPathKind propKind, String selectedDirPath) {
        if (propKind == null || selectedDirPath == null) {
            LOG.error("Can't store LastChosenPathKind property. LastChosenPathKind or selectedDirPath is = NULL.",
                    new Object[]{});
            return;
        }

        // Memory is updated before the file is written, so later lookups in this session return
        // the new path even if the write fails.
        commonProperties.setProperty(propKind.getPropertyKeyName(), selectedDirPath);
        storeProperties(commonProperties, getSonoDesktopTempPropertiesFile());
    }

    public static void storeLastChosenPath(LastChosenPathKind propKind, File selectedFile) {
        // A directory is stored as its absolute path and a file as its parent, so choosing
        // /data/a.xml stores /data. A relative file name with no parent gives null, which the
        // other overload logs and ignores.
        if (selectedFile.isDirectory()) {
            storeLastChosenPath(propKind, selectedFile.getAbsolutePath());
        } else {
            storeLastChosenPath(propKind, selectedFile.getParent());
        }
    }

    private static void storeProperties(Properties properties, File propertyFile) {
        if (properties == null || propertyFile == null) {
            LOG.error("Can't store properties. File or Properties is = NULL.", new Object[]{});
            return;
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates the file, and store writes every property plus the
            // comment and a timestamp line.
            out = new FileOutputStream(propertyFile);
            properties.store(out, "Sono Desktop temp properties");

        } catch (FileNotFoundException e) {
            LOG.debug("SONO Desktop temp property file not found. Can't store Properties. File name is ={}. ",
                    new Object[]{propertyFile.getName()});
        } catch (IOException e) {
            LOG.debug("SONO Desktop temp property file can't be written. File name is ={}. ",
                    new Object[]{propertyFile.getName()});
        } finally {
            FileUtil.safeClose(out, "storeSonoDesktopTempProperties");
        }
    }

    private static Properties loadProperties(File propertyFile) {
        Properties properties = new Properties();
        if (propertyFile == null) {
            LOG.error("Can't load properties. File is = NULL.", new Object[]{});
            return properties;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(propertyFile);
            properties.load(in);

        } catch (FileNotFoundException e) {
            LOG.debug("SONO Desktop temp property file not found. File name is ={}.",
                    new Object[]{propertyFile.getName()});
        } catch (IOException e) {
            LOG.debug("SONO Desktop temp property file can't be red. File name is ={}.",
                    new Object[]{propertyFile.getName()});
        } finally {
            FileUtil.safeClose(in, "loadSonoDesktopTempProperties");
        }
        return properties;
    }

    private static File getSonoDesktopTempPropertiesFile() {
        String sysTempDir = System.getProperty("java.io.tmpdir");
        // Adds a separator only when tmpdir lacks one, so "/tmp" and "/tmp/" both yield
        // /tmp/SONO/desktop.properties.
        if (!sysTempDir.endsWith("/") && !sysTempDir.endsWith("\\")) {
            sysTempDir += File.separator;
        }
        String sonoDesktopTempDir = sysTempDir + SONO_TEMP_PATH + File.separator;
        try {
            // A failure to create the folder is logged at debug and the File is still returned.
            // Loading then finds no file and storing fails, and both are only logged.
            FileUtil.makeDirs(sonoDesktopTempDir);
        } catch (DirectoryOperationException e) {
            LOG.debug("SONO Desktop temp directory can't be created.", new Object[]{});
        }
        File sonoDesktopTempPropFile = new File(sonoDesktopTempDir + SONO_DESKTOP_PROPERTIES_FILE_NAME);

        return sonoDesktopTempPropFile;
    }

}
