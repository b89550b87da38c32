/*
 * Updates a local HSQLDB file database in two phases. First it compares the table and column lists
 * of the local and reference databases and runs the DDL that makes them match. Then it copies the
 * rows of every table that the data database and the local one share. columns() renders each
 * database as a map of table name to column name to declared type, and both phases work only on
 * these maps. The local database stays open throughout, while the reference and data databases are
 * opened, used and shut down in turn.
 */
package com.epam.sono.support.dbinsttool;

import com.epam.sono.desktop.installer.progress.events.LogEventHandler;
import com.epam.sono.desktop.installer.progress.events.ProgressEventHandler;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Brings the local HSQLDB of a workspace up to a distribution. The reference database (metadata)
 * gives the tables and columns the local one must have; the data database gives the rows of its
 * tables, which replace the local rows. Statements that drop or convert are run only after the
 * progress listeners confirm them. Each path names a file database, e.g. "data/sono".
 */
public final class DBInstallationTool {

    private static final String URL = "jdbc:hsqldb:file:";
    /**
     * With ifexists=true HSQLDB refuses to open a missing database instead of creating an empty
     * one. A wrong reference path therefore fails with SQLException; an empty reference would
     * otherwise turn every local table into a DROP.
     */
    private static final String EXISTING = ";ifexists=true";

    private DBInstallationTool() {
    }

    /**
     * Returns false when the schema step stops, and true once both schema and data are done.
     * SQLExceptions from opening, metadata reads or the copy propagate, and the finally blocks
     * still shut down each database opened so far.
     */
    public static boolean install(String dbPath, String metadataPath, String dataPath, Locale locale) throws SQLException {
        // a new database gets the names and syntax of the client's data source (openejb.xml)
        Connection db = open(dbPath, ";sql.regular_names=false;sql.syntax_ora=true");
        try {
            Connection meta = open(metadataPath, EXISTING);
            try {
                if (!updateSchema(db, meta)) {
                    return false;
                }
            } finally {
                shutdown(meta);
            }
            // Opened only after the reference database is shut down, so at most two databases are
            // open at once.
            Connection data = open(dataPath, EXISTING);
            try {
                copyData(data, db);
            } finally {
                shutdown(data);
            }
            return true;
        } finally {
            shutdown(db);
        }
    }

    /**
     * Example: a reference T(A VARCHAR(10), B INTEGER) against a local T(A VARCHAR(5), C INTEGER)
     * gives ADD COLUMN B as safe, and ALTER COLUMN A SET DATA TYPE VARCHAR(10) and DROP COLUMN C
     * as dangerous.
     */
    private static boolean updateSchema(Connection db, Connection meta) throws SQLException {
        Map<String, Map<String, String>> ref = columns(meta);
        Map<String, Map<String, String>> cur = columns(db);
        List<String> safe = new ArrayList<String>();
        List<String> dangerous = new ArrayList<String>();
        for (Map.Entry<String, Map<String, String>> t : ref.entrySet()) {
            String table = quote(t.getKey());
            Map<String, String> have = cur.get(t.getKey());
            if (have == null) {
                // A table missing locally is created whole from the reference, so its columns need
                // no further statements.
                safe.add(createTable(meta, t.getKey(), t.getValue()));
                continue;
            }
            for (Map.Entry<String, String> c : t.getValue().entrySet()) {
                String type = have.get(c.getKey());
                if (type == null) {
                    safe.add("ALTER TABLE " + table + " ADD COLUMN " + quote(c.getKey()) + " " + c.getValue());
                } else if (!type.equals(c.getValue())) {
                    dangerous.add("ALTER TABLE " + table + " ALTER COLUMN " + quote(c.getKey()) + " SET DATA TYPE " + c.getValue());
                }
            }
            for (String c : have.keySet()) {
                if (!t.getValue().containsKey(c)) {
                    dangerous.add("ALTER TABLE " + table + " DROP COLUMN " + quote(c));
                }
            }
        }
        for (String t : cur.keySet()) {
            if (!ref.containsKey(t)) {
                // CASCADE lets the drop go through even when other objects depend on the table,
                // and drops those objects as well.
                dangerous.add("DROP TABLE " + quote(t) + " CASCADE");
            }
        }
        // Asked only when there is a dangerous statement; with safe statements alone the update
        // runs without a dialog.
        if (!dangerous.isEmpty() && !ProgressEventHandler.getProgressEventHandler().confirmDialog()) {
            return false;
        }
        // Appended after the safe statements, so new tables and columns exist before any type
        // change or drop runs.
        safe.addAll(dangerous);
        Statement st = db.createStatement();
        try {
            for (String sql : safe) {
                LogEventHandler.getLogEventHandler().log(sql);
                try {
                    st.execute(sql);
                } catch (SQLException e) {
                    LogEventHandler.getLogEventHandler().logStackTrace(e);
                    if (sql.contains(" ALTER COLUMN ")) {
                        ProgressEventHandler.getProgressEventHandler().stopMessageDialog();
                    }
                    return false;
                }
            }
        } finally {
            st.close();
        }
        return true;
    }

    private static void copyData(Connection data, Connection db) throws SQLException {
        // Read after updateSchema, so it lists the local columns as they now are.
        Map<String, Map<String, String>> cur = columns(db);
        // the data tables refer to each other, and are replaced one by one
        Statement integrity = db.createStatement();
        integrity.execute("SET DATABASE REFERENTIAL INTEGRITY FALSE");
        try {
            copyTables(data, db, cur);
        } finally {
            // In finally, so integrity checks are switched back on even when a copy fails.
            integrity.execute("SET DATABASE REFERENTIAL INTEGRITY TRUE");
            integrity.close();
        }
    }

    /**
     * Example: data T(A, B, X) and local T(A, B, C) give cols [A, B]. The statements become SELECT
     * "A","B" FROM "T" and INSERT INTO "T" ("A","B") VALUES (?,?), and C gets its default value.
     */
    private static void copyTables(Connection data, Connection db, Map<String, Map<String, String>> cur) throws SQLException {
        for (Map.Entry<String, Map<String, String>> t : columns(data).entrySet()) {
            Map<String, String> have = cur.get(t.getKey());
            if (have == null) {
                // A data table with no local counterpart is skipped, and local tables with no data
                // table keep their rows.
                continue;
            }
            List<String> cols = new ArrayList<String>(t.getValue().keySet());
            // retainAll keeps the data database's column order, and both the SELECT and the INSERT
            // use that order, so result column i feeds parameter i.
            cols.retainAll(have.keySet());
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (String c : cols) {
                names.append(names.length() == 0 ? "" : ",").append(quote(c));
                marks.append(marks.length() == 0 ? "?" : ",?");
            }
            String table = quote(t.getKey());
            LogEventHandler.getLogEventHandler().log(table);
            Statement st = db.createStatement();
            // Emptying the table first lets rows with keys that are already present be inserted
            // again without duplicate-key errors.
            st.execute("DELETE FROM " + table);
            st.close();
            Statement read = data.createStatement();
            PreparedStatement ps = db.prepareStatement("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")");
            try {
                ResultSet rs = read.executeQuery("SELECT " + names + " FROM " + table);
                while (rs.next()) {
                    for (int i = 1; i <= cols.size(); i++) {
                        // getObject and setObject hand each value over with the driver's own type
                        // mapping, so no per-type code is needed.
                        ps.setObject(i, rs.getObject(i));
                    }
                    ps.executeUpdate();
                }
            } finally {
                ps.close();
                // Closing the reading statement also closes the ResultSet it produced.
                read.close();
            }
        }
    }

    /**
     * Columns of every table of schema PUBLIC, each with its type as it would be declared, e.g.
     * VARCHAR(255) or NUMERIC(19,2). Views are left out.
     */
    private static Map<String, Map<String, String>> columns(Connection con) throws SQLException {
        Map<String, Map<String, String>> result = new LinkedHashMap<String, Map<String, String>>();
        ResultSet rs = con.getMetaData().getTables(null, "PUBLIC", null, new String[] {"TABLE"});
        try {
            while (rs.next()) {
                result.put(rs.getString("TABLE_NAME"), new LinkedHashMap<String, String>());
            }
        } finally {
            rs.close();
        }
        // A single call covers every column of the schema; columns of names not collected above,
        // such as views, fall through the null check.
        rs = con.getMetaData().getColumns(null, "PUBLIC", null, null);
        try {
            while (rs.next()) {
                Map<String, String> table = result.get(rs.getString("TABLE_NAME"));
                if (table == null) {
                    continue;
                }
                String type = rs.getString("TYPE_NAME");
                // CHAR, VARCHAR, BINARY, VARBINARY and other names ending this way get their
                // length, e.g. CHAR(1). Other types such as INTEGER or TIMESTAMP stay bare, so a
                // change of their precision is not seen as a difference.
                if (type.endsWith("CHAR") || type.endsWith("BINARY")) {
                    type += "(" + rs.getInt("COLUMN_SIZE") + ")";
                } else if ("NUMERIC".equals(type) || "DECIMAL".equals(type)) {
                    type += "(" + rs.getInt("COLUMN_SIZE") + "," + rs.getInt("DECIMAL_DIGITS") + ")";
                }
                table.put(rs.getString("COLUMN_NAME"), type);
            }
        } finally {
            rs.close();
        }
        return result;
    }

    /**
     * Builds CREATE TABLE from the reference database's column order, nullability and primary key,
     * taking each type from cols as columns() rendered it. Each part ends with ", ", and the last
     * two characters are cut, so "ID" INTEGER NOT NULL, PRIMARY KEY ("ID"), becomes "ID" INTEGER
     * NOT NULL, PRIMARY KEY ("ID") before the closing parenthesis.
     */
    private static String createTable(Connection meta, String table, Map<String, String> cols) throws SQLException {
        DatabaseMetaData md = meta.getMetaData();
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quote(table)).append(" (");
        ResultSet rs = md.getColumns(null, "PUBLIC", table, null);
        try {
            while (rs.next()) {
                String c = rs.getString("COLUMN_NAME");
                sql.append(quote(c)).append(" ").append(cols.get(c));
                sql.append(rs.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls ? " NOT NULL, " : ", ");
            }
        } finally {
            rs.close();
        }
        StringBuilder pk = new StringBuilder();
        rs = md.getPrimaryKeys(null, "PUBLIC", table);
        try {
            while (rs.next()) {
                pk.append(pk.length() == 0 ? "" : ",").append(quote(rs.getString("COLUMN_NAME")));
            }
        } finally {
            rs.close();
        }
        if (pk.length() > 0) {
            sql.append("PRIMARY KEY (").append(pk).append("), ");
        }
        return sql.substring(0, sql.length() - 2) + ")";
    }

    /**
     * Double quotes make HSQLDB take the name exactly as the metadata reported it, case included.
     */
    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static Connection open(String path, String options) throws SQLException {
        // The URL is prefix, path and options joined, e.g.
        // jdbc:hsqldb:file:data/sono;ifexists=true.
        return DriverManager.getConnection(URL + path + options, "sa", "");
    }

    private static void shutdown(Connection con) throws SQLException {
        // SHUTDOWN closes the database and its files, so the next open of the same path starts
        // from what was written.
        con.createStatement().execute("SHUTDOWN");
        con.close();
    }
}
