/*
 * Runs SQL against a file-based HSQLDB database found relative to the working directory. The
 * constructor opens one connection. Each public method checks that connection for null, creates a
 * statement in the shared field and runs its SQL. It then closes both statement and connection in
 * finally, so an instance is good for one call. Failures come back as false or null, not as
 * exceptions.
 */
package com.epam.sono.dao;

import com.epam.sono.util.Const;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * Contains implementations of querying DB.
 *
 */
public final class ConnectionManager {

    /**
     * Set once by initConnection and left null if the driver or connection fails, which every
     * public method checks first.
     */
    private Connection connection;
    private Statement statement;

    public ConnectionManager() {
        initConnection();
    }

    /**
     * Copies the rows into a CachedRowSet before finally closes the connection, so the caller can
     * still read them; returns null if there is no connection or the query throws.
     */
    public ResultSet getQueryResultSet (String query) {
        ResultSet resultSet = null;
        if (connection == null) {
            System.out.println("connection = " + connection);
            return resultSet;
        }
        try {
            statement = connection.createStatement();
            CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
            rowSet.populate(statement.executeQuery(query));
            resultSet = rowSet;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }
        return resultSet;
    }

    /**
     * Returns false if there is no connection or the statement throws; that exception is not
     * printed.
     */
    public boolean executeUpdate(String query) {

        if (connection == null) {
            System.out.println("connection = " + connection);
            return false;
        }
        try {
            statement = connection.createStatement();
            statement.executeUpdate(query);
        } catch (SQLException e) {
            return false;
        } finally {
            closeConnection();
        }
        return true;
    }

    /**
     * Executes collection of queries atomically (in transaction).
     *
     * @param queries list of queries
     * @return true if statements were pushed to DB, otherwise false
     */
    public boolean executeBatch(String[] queries) {

        if (connection == null) {
            System.out.println("connection is" + connection);
            return false;
        }
        if (queries == null || queries.length == 0) {
            System.out.println("queries is null or empty");
            return false;
        }
        // Auto-commit is switched off so the whole batch is committed together by commit().
        try {
            statement = connection.createStatement();
            connection.setAutoCommit(false);
            for (String query : queries) {
                statement.addBatch(query);
            }
            statement.executeBatch();
            connection.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeConnection();
        }
        return true;
    }

    /**
     * Executes all queries one by one.
     *
     * @param queries list of queries
     * @return true if statements were executed, otherwise false
     */
    public boolean executeOneByOne(String[] queries) {

        if (connection == null) {
            System.out.println("connection is " + connection);
            return false;
        }
        if (queries == null || queries.length == 0) {
            System.out.println("queries is null or empty");
            return false;
        }
        try {
            // Each query gets a new statement; the loop stops at the first one that throws, so
            // later queries never run and false is returned.
            for (String query : queries) {
                statement = connection.createStatement();
                statement.executeUpdate(query);
            }
            connection.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeConnection();
        }
        return true;
    }

    /**
     * With working directory /work/sono, new File("test") is /work/sono/test and its parent's
     * parent is /work, so the URL is jdbc:hsqldb:/work/target/data/sono on Unix; errors are
     * printed and leave connection null.
     */
    private Connection initConnection() {
        String currentPath = new File("test").getAbsolutePath();
        String rootDirectory = new File(currentPath).getParentFile().getParent();
        String url = Const.JDBC_BRIDGE + rootDirectory + File.separator + Const.PATH_TO_DB;
        try {
            Class.forName(Const.HSQLDB_DRIVER);
            connection = DriverManager.getConnection(url, Const.CONNECTION_PROPERTIES);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return connection;
    }

    /**
     * Called from the finally block of each public method; closes the statement before the
     * connection that created it.
     */
    private void closeConnection() {
        try {
            statement.close();
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
