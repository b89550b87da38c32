/*
 * A singleton that finds installation subdirectories and opens JDBC connections to an embedded
 * HSQLDB database and an embedded Derby database, both with auto-commit turned off. Paths are
 * built by adding a file separator only when the base path does not already end in one. Directory
 * checks fail with an InstallationException that carries a localized message.
 */
package com.epam.sono.desktop.installer.largeforms;

import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.exception.InstallationException;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

public final class LargeDataHelper {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static LargeDataHelper ourInstance = new LargeDataHelper();

    private static final String DERBY_CONNECTION_URL = "jdbc:derby:";
    private static final String LOCALDB_DIR = "dataLarge/";

    static final String LARGE_DATA_DIR = "dataLarge";
    static final String DATA_DIR = "data";
    static final String UPLOAD_DIR = "uploadFno";
    static final String LIB_DIRECTORY = "lib";

    static final String LARGE_DB_DIRECTORY = "dataLarge";
    static final String LOCAL_DB_DIRECTORY = "data";
    static final String HSQLDB_JDBC_DRIVER = "org.hsqldb.jdbcDriver";
    private static final String HSQLDB_CONNECTION_URL = "jdbc:hsqldb:file:";
    private static final String HSQLDB_NAME = "sono";
    static final String HSQLDB_USERNAME = "sa";
    static final String TABLE_LARGE_FORMS_CONTENT = "LARGE_FORMS_CONTENT";

    private static final String DERBY_JDBC_DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";


    private static final String LARGE_FNO_CONTENT_DIR = "largeFnoContent";


    private Logger LOGGER = Logger.getLogger(LargeDataHelper.class);

    public static LargeDataHelper getInstance() {
        return ourInstance;
    }

    private LargeDataHelper() {
    }

    /**
     * Resolves directory under targetDir and requires the result to exist, be readable and be a
     * directory. For example, /opt/app with lib gives /opt/app/lib. On failure, errorMessage and
     * the resolved absolute path are formatted into the localized not-exist message.
     */
    public File checkDirectory(final File targetDir, final String directory,
                               final String errorMessage) throws InstallationException {
        String pathToLibraries = targetDir.getAbsolutePath();
        final String separator =
                pathToLibraries.charAt(pathToLibraries.length() - 1) != File.separatorChar ?
                        File.separator : "";
        pathToLibraries += separator + directory;
        final File result = new File(pathToLibraries);
        if (!result.exists() || !result.canRead() || !result.isDirectory()) {
            throw new InstallationException(MessageFormat.format(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.NOT_EXIST), errorMessage,
                    result.getAbsolutePath()));
        }
        return result;
    }

    /**
     * Loads the HSQLDB driver, then connects as sa with an empty password to the file database
     * named sono inside localDirPath. For example, /data gives jdbc:hsqldb:file:/data/sono where
     * the separator is /. Auto-commit is off, so callers must commit or roll back themselves.
     */
    public Connection creatHsqlDbConnection(final String localDirPath)
            throws ClassNotFoundException, SQLException {
        Class.forName(HSQLDB_JDBC_DRIVER);
        // An empty localDirPath makes charAt throw StringIndexOutOfBoundsException before any
        // connection is tried.
        final String separator =
                localDirPath.charAt(localDirPath.length() - 1) != File.separatorChar ?
                        File.separator : "";
        final String connectionUrl = HSQLDB_CONNECTION_URL + localDirPath + separator + HSQLDB_NAME;
        LOGGER.debug("Connecting hsql db by url: " + connectionUrl);
        final Connection conn = DriverManager.getConnection(connectionUrl, HSQLDB_USERNAME, "");
        conn.setAutoCommit(false);
        return conn;
    }

    /**
     * Connects as user SA to the embedded Derby database at targetPath followed by
     * dataLarge/largeFnoContent. Because of create=true, the database is created if it does not
     * exist yet. Auto-commit is off here as well.
     */
    public Connection creatDerbyDbConnection(String targetPath)
            throws ClassNotFoundException, SQLException {

        Class.forName(DERBY_JDBC_DRIVER);
        String separator =
                targetPath.charAt(targetPath.length() - 1) != File.separatorChar ?
                        File.separator : "";

        String connectionUrl =
                DERBY_CONNECTION_URL + targetPath + separator + LOCALDB_DIR + LARGE_FNO_CONTENT_DIR +
                ";user=SA;create=true";

        Connection conn = DriverManager.getConnection(connectionUrl);

        conn.setAutoCommit(false);
        return conn;
    }

    /**
     * LOCALDB_DIR is relative, so this check resolves against the process working directory, not
     * against any target path.
     */
    private boolean localDBExists(final String databaseName) {
        return new File(LOCALDB_DIR + databaseName).exists();
    }

}
