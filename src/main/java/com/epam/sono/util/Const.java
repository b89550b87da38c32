/*
 * Holds the HSQLDB driver class, URL prefix, database path below the located root directory, and
 * connection properties used by ConnectionManager.
 */
package com.epam.sono.util;

import java.io.File;
import java.util.Properties;

/**
 * Contains implementations common constants.
 *
 */
public class Const {
    public static final String HSQLDB_DRIVER  = "org.hsqldb.jdbcDriver";
    public static final String JDBC_BRIDGE = "jdbc:hsqldb:";
    public static final String PATH_TO_DB = "target" + File.separator + "data" + File.separator + "sono";
    /**
     * Filled by an instance initializer in an anonymous subclass; shutdown=true makes HSQLDB close
     * the database when its last connection closes.
     */
    public static final Properties CONNECTION_PROPERTIES = new Properties() {
        private static final long serialVersionUID = -2791433479445596707L;
        {
            setProperty("user","sa");
            setProperty("password","");
            setProperty("shutdown", "true");
        }
    };
}
