/*
 * Shared base for facade logging. When the class loads, it reads the FACADE_LOGGING_ENABLED server
 * parameter. If that value is 1 and the server is not local, it looks up the jdbc/sonoDS
 * DataSource through JNDI and checks whether it supports statement pooling. Subclasses reach the
 * database through DATA_SOURCE and getConnection, and release JDBC resources with the closeQuietly
 * overloads, which never throw. A failure in configuration, JNDI or that check leaves DATA_SOURCE
 * null, so getConnection returns null and database logging does nothing.
 */
package com.epam.sono.facade.ejb.util.logging;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.SizeOf;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class BaseLoggingWorker {

    /**
     * Declared above LOGGING_ENABLED because static fields are initialised in text order, and
     * isLoggingEnabled logs through this logger.
     */
    private static final Logger LOGGER = Logger.getLogger(BaseLoggingWorker.class);

    /**
     * Must stay above LOGGING_ENABLED. A boxed Long is not a compile-time constant, so if it were
     * declared later, isLoggingEnabled would call equals on null.
     */
    protected static final Long ENABLED_VALUE  = 1L;

    /** global flag of logging enable. If FALSE- DataSource is NOT instantiated*/
    protected static final boolean LOGGING_ENABLED = isLoggingEnabled();

    private static final String DS_JNDI_NAME      = "jdbc/sonoDS";

    /**
     * Assigned once in the static block below, and false whenever no DataSource was obtained.
     */
    private static boolean DS_SUPPORTS_POOLED_PREPARED_STMTS;
    
    protected static DataSource DATA_SOURCE;
    
    // tries to initialize DataSource - JNDI lookup
    static {
        // Runs after LOGGING_ENABLED is assigned. On a local server the JNDI lookup is skipped
        // entirely, as if logging were off.
        if (LOGGING_ENABLED && !ServerConfiguration.isLocal()) { // if logging enabled we need to init DataSource
            DataSource localDS = null;
            Context context= null;
            try {
                context = new InitialContext();
            } catch (NamingException ne) {
                LOGGER.error("Cant create JNDI context. Facade DB Logging will be DISABLED.", ne);
            }
            // A null context leaves localDS null, and both the check below and the final
            // assignment handle that.
            if (context != null) {
                try {
                    localDS = (DataSource)context.lookup(DS_JNDI_NAME);
                } catch (NamingException ne) {
                    LOGGER.error("Cant find DataSource in context. Facade DB Logging will be DISABLED.", ne);
                }
            }
            
            DS_SUPPORTS_POOLED_PREPARED_STMTS = supportsPooledPreparedStmts(localDS);
            
            LOGGER.debug("Database facade logging  will {}", localDS != null ?
                                                        "be used" : "NOT be used");
            if (localDS != null) {
                LOGGER.info("DataSource metamodel does {} support pooled prepared statements",
                             DS_SUPPORTS_POOLED_PREPARED_STMTS ? "" : "NOT");
            }
            // Assigned only at the end, so the field is written once; null means no database
            // logging.
            DATA_SOURCE = localDS;
        } else {
            LOGGER.debug("facade logging is turned off");
            DS_SUPPORTS_POOLED_PREPARED_STMTS = false;
            DATA_SOURCE = null;
        }
    }
    
    /**
     * Opens a throwaway connection only to read DatabaseMetaData. A null DataSource, null
     * connection, null metadata or SQLException all give false, and the finally block closes the
     * connection even on the early returns.
     */
    private static boolean supportsPooledPreparedStmts(DataSource ds) {
        if (ds != null) {
            Connection conn = null;
            try {
                conn = ds.getConnection();
                if (conn == null) {
                    return false;
                } else {
                    DatabaseMetaData metaData = conn.getMetaData();
                    if (metaData == null) {
                        return false;
                    }
                    return metaData.supportsStatementPooling();
                }
            } catch (SQLException se) {
                LOGGER.error("Cant get connection from DataSource.", se);
            } finally {
                closeQuietly(conn);
            }
        }
        return false;
    }
    
    protected static void closeQuietly(final Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                LOGGER.error("error during closing connection", e);
            }
        }
    }
    
    protected static void closeQuietly(final ResultSet resSet) {
        if (resSet != null) {
            try {
                resSet.close();
            } catch (SQLException e) {
                LOGGER.error("error during closing ResultSet", e);
            }
        }
    }

    protected static void closeQuietly(final Statement st) {
        if (st != null) {
            try {
                st.close();
            } catch (SQLException e) {
                LOGGER.error("error during closing statement", e);
            }
        }
    }

    /**
     * Get Connection object if datasource exists
     * @return dbconnection object
     */
    protected static Connection getConnection() {
        // Returns null instead of throwing when logging is off or the pool fails, so callers must
        // null-check the result and close the connection they receive.
        if (DATA_SOURCE == null) {
            return null;
        } else {
            try {
                return DATA_SOURCE.getConnection();
            } catch (SQLException e) {
                LOGGER.error("Cant get Connection object", e);
                return null;
            }
        }
    }
    
    /***
     * Returns default string representation of given parameters.
     * Sizes of parameters are represented by [in bytes]
     * and are delimited by ";"
     *
     * @param methodParams method parameters
     * @return sizes string, or null for no parameters
     */
    public static String getMethodParamsSizes(Object[] methodParams) {
        // A null or empty array gives null, not an empty string. Null entries add nothing, so
        // three arguments with one null give two sizes, "sizeA;sizeC", and an array holding only
        // nulls gives "".
        if (methodParams == null || methodParams.length == 0) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object param : methodParams) {
                if (param != null) {
                    // The separator goes before every size except the first, so the result never
                    // ends in ';'.
                    if (sb.length()!=0) {
                        sb.append(";");
                    }
                    if (param == null) {
                        sb.append("0");
                    } else {
                        sb.append(SizeOf.getSize(param));
                    }
                }
            }
            return sb.toString();
        }
    }
    
    /**
     * Returns logging  settings values.
     * If exceptions occurred - logging is DISABLED
     * 
     * @return whether facade logging is enabled
     */
    private static Boolean isLoggingEnabled() {
        ServerConfiguration.ServerConfigurationParameter parameter =
                ServerConfiguration.ServerConfigurationParameter.FACADE_LOGGING_ENABLED;
        LOGGER.debug(" Retrieving " + parameter + " parameter from environment variable...");
        
        Long paramValue = null;
        try {
            ServerConfiguration configuration = 
                    Configurator.getConfiguration(ServerConfiguration.class);
            paramValue = Long.valueOf(configuration.getParameter(parameter));
            LOGGER.debug(" Retrieving {} parameter (value={}) from environment variable...OK", parameter, paramValue);
        } catch (ConfigurationParameterException e) {
            LOGGER.debug("  Can't find facade logging enabling environment parameter. Facade logging is turned off");
        } catch (ConfigurationException e) {
            LOGGER.error("  Failed to create Configuration : " +  e.getMessage());
        } catch (NumberFormatException e) {
            LOGGER.error("  Failed to convert environment variable to number : " +  e.getMessage());
        }
        // Only a value that parses to exactly 1 enables logging: "1" gives true, "0" or "2" give
        // false. A missing, unparseable or unreadable parameter leaves paramValue null, which also
        // gives false.
        return ENABLED_VALUE.equals(paramValue);
    }
    
    /**
     * Protected rather than private so the subclasses can extend this class; they declare their
     * own private constructors.
     */
    protected BaseLoggingWorker() {
        //cannot create objects of BaseLoggingWorker
    }
}
