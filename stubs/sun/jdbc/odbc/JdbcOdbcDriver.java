// Stand-in for the JDK's JDBC-ODBC bridge (gone since Java 8) with the Microsoft Access ODBC driver, which the pyramid
// exports open their .mdb copies through (AccessExporter.createDbUrl): takes the URLs jdbc:odbc:Driver={Microsoft
// Access Driver (*.mdb)};DBQ=<file>;... and opens the file named by DBQ with UCanAccess, a JDBC driver for Access
// files in Java, which runs the same Access SQL ([bracketed] names, DROP TABLE). The two statements of Access SQL it
// lacks, DROP INDEX <index> ON <table> and ALTER TABLE <table> DROP COLUMN <column>, are done here by building the
// table anew without the index or the column (its rows copied, its other indexes made again).
// UCanAccess sets HSQLDB's hsqldb.method_class_names to its own routines when its driver class loads, which would drop
// the classes a run gave there (the server database's routines); this class, listed among the build's JDBC drivers
// (META-INF/services) before the jars' own, loads it first and keeps both lists.
package sun.jdbc.odbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JdbcOdbcDriver implements Driver {

    private static final String PREFIX = "jdbc:odbc:";
    private static final String METHOD_CLASS_NAMES = "hsqldb.method_class_names";
    private static final String NAME = "(\\[[^\\]]+\\]|\\w+)";
    private static final Pattern DROP_INDEX =
            Pattern.compile("\\s*DROP\\s+INDEX\\s+" + NAME + "\\s+ON\\s+" + NAME + "\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern DROP_COLUMN =
            Pattern.compile("\\s*ALTER\\s+TABLE\\s+" + NAME + "\\s+DROP\\s+COLUMN\\s+" + NAME + "\\s*", Pattern.CASE_INSENSITIVE);

    static {
        try {
            String given = System.getProperty(METHOD_CLASS_NAMES);
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            String own = System.getProperty(METHOD_CLASS_NAMES);
            if (given != null && !given.equals(own)) {
                System.setProperty(METHOD_CLASS_NAMES, given + (own == null ? "" : ";" + own));
            }
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException | ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Only the DBQ attribute is read here; the driver name, any other attributes and the user
        // and password in info are ignored, unlike the JDBC-ODBC bridge, which passes the whole
        // string to ODBC. A URL that names a data source, such as jdbc:odbc:name, throws here,
        // whereas the bridge would look that name up.
        String file = null;
        for (String part : url.substring(PREFIX.length()).split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase("DBQ")) {
                file = part.substring(eq + 1).trim();
            }
        }
        if (file == null || file.isEmpty()) {
            throw new SQLException("No Access file (DBQ=) in " + url);
        }
        final Connection connection = DriverManager.getConnection("jdbc:ucanaccess://" + file);
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Connection.class},
                (proxy, method, args) -> {
                    Object result = invoke(connection, method, args);
                    if (result instanceof Statement && method.getName().equals("createStatement")) {
                        return statement(connection, (Statement) result);
                    }
                    return result;
                });
    }

    private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private Statement statement(final Connection connection, final Statement statement) {
        InvocationHandler handler = (proxy, method, args) -> {
            // Only execute with a single String argument is checked here, so DROP INDEX or DROP
            // COLUMN sent through executeUpdate, addBatch or a prepared statement reaches
            // UCanAccess as written.
            if (method.getName().equals("execute") && args != null && args.length == 1 && args[0] instanceof String) {
                String sql = (String) args[0];
                Matcher m = DROP_INDEX.matcher(sql);
                if (m.matches()) {
                    rebuild(connection, bare(m.group(2)), null, bare(m.group(1)));
                    return false;
                }
                m = DROP_COLUMN.matcher(sql);
                if (m.matches()) {
                    rebuild(connection, bare(m.group(1)), bare(m.group(2)), null);
                    return false;
                }
            }
            return invoke(statement, method, args);
        };
        return (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Statement.class}, handler);
    }

    private static String bare(String name) {
        return name.startsWith("[") ? name.substring(1, name.length() - 1) : name;
    }

    /** Builds the table anew without the column dropColumn or the index dropIndex. */
    static void rebuild(Connection connection, String table, String dropColumn, String dropIndex) throws SQLException {
        List<String> columns = new ArrayList<>();
        StringBuilder ddl = new StringBuilder();
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery("SELECT * FROM [" + table + "] WHERE 1 = 0")) {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                String name = md.getColumnName(i);
                if (name.equalsIgnoreCase(dropColumn)) {
                    continue;
                }
                columns.add("[" + name + "]");
                ddl.append(ddl.length() == 0 ? "" : ", ").append('[').append(name).append("] ").append(accessType(md, i));
            }
        }
        if (dropColumn != null && columns.size() == countColumns(connection, table)) {
            throw new SQLException("No column " + dropColumn + " in " + table);
        }
        Map<String, List<String>> indexes = new LinkedHashMap<>();
        boolean found = false;
        DatabaseMetaData dmd = connection.getMetaData();
        try (ResultSet rs = dmd.getIndexInfo(null, null, table, false, false)) {
            while (rs.next()) {
                String index = rs.getString("INDEX_NAME");
                String column = rs.getString("COLUMN_NAME");
                if (index == null || column == null) {
                    continue;
                }
                // UCanAccess names a table's index <TABLE>_<INDEX>
                if (index.toUpperCase().startsWith(table.toUpperCase() + "_")) {
                    index = index.substring(table.length() + 1);
                }
                found |= index.equalsIgnoreCase(dropIndex);
                if (!index.equalsIgnoreCase(dropIndex) && !column.equalsIgnoreCase(dropColumn)) {
                    indexes.computeIfAbsent(index, k -> new ArrayList<>()).add("[" + column + "]");
                }
            }
        }
        if (dropIndex != null && !found) {
            throw new SQLException("No index " + dropIndex + " on " + table);
        }
        String list = String.join(", ", columns);
        // a new name for each copy: the renamed copy's triggers keep its first name in UCanAccess's mirror
        String copy = table + "_" + System.nanoTime();
        try (Statement st = connection.createStatement()) {
            st.execute("CREATE TABLE [" + copy + "] (" + ddl + ")");
            st.execute("INSERT INTO [" + copy + "] (" + list + ") SELECT " + list + " FROM [" + table + "]");
            st.execute("DROP TABLE [" + table + "]");
            st.execute("ALTER TABLE [" + copy + "] RENAME TO [" + table + "]");
            for (Map.Entry<String, List<String>> index : indexes.entrySet()) {
                st.execute("CREATE INDEX [" + index.getKey() + "] ON [" + table + "] (" + String.join(", ", index.getValue()) + ")");
            }
        }
    }

    private static int countColumns(Connection connection, String table) throws SQLException {
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery("SELECT * FROM [" + table + "] WHERE 1 = 0")) {
            return rs.getMetaData().getColumnCount();
        }
    }

    private static String accessType(ResultSetMetaData md, int i) throws SQLException {
        switch (md.getColumnType(i)) {
            case Types.INTEGER:
            case Types.BIGINT:
                return "LONG";
            case Types.SMALLINT:
            case Types.TINYINT:
                return "INTEGER";
            case Types.NUMERIC:
            case Types.DECIMAL:
                return "NUMERIC(" + md.getPrecision(i) + "," + md.getScale(i) + ")";
            case Types.DOUBLE:
            case Types.FLOAT:
                return "DOUBLE";
            case Types.REAL:
                return "SINGLE";
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return "DATETIME";
            case Types.BOOLEAN:
            case Types.BIT:
                return "YESNO";
            case Types.VARCHAR:
            case Types.CHAR:
            case Types.NVARCHAR:
                return md.getPrecision(i) > 0 && md.getPrecision(i) <= 255 ? "TEXT(" + md.getPrecision(i) + ")" : "MEMO";
            default:
                return "MEMO";
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
