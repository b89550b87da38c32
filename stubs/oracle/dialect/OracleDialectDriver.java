// Stand-in for Oracle's SQL dialect, the database the code was written for: a JDBC driver over HSQLDB (in its Oracle
// syntax mode) for the URLs jdbc:oracle-dialect:hsqldb:..., that rewrites, when a statement is prepared, only the
// Oracle forms of the project's SQL that HSQLDB cannot run: the owner schemas SONO#xxx./SOTO#xxx. (one schema here),
// hierarchical queries (START WITH ... CONNECT BY [NOCYCLE] PRIOR a = b [ORDER SIBLINGS BY c], LEVEL) into a
// recursive WITH query, ROW_NUMBER() OVER (PARTITION BY ...) into a count of the rows before, and a date parameter
// minus or plus a number of days compared with a date column; in autocommit mode a query whose routines wrote is
// committed, as Oracle's functions selected from DUAL write in their own transaction. A pool set with this driver
// class gets the same for plain jdbc:hsqldb: URLs. Result sets describe integer columns as Oracle's NUMBER, which the code reads as BigDecimal.
package oracle.dialect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hsqldb.Session;
import org.hsqldb.jdbc.JDBCConnection;
import org.hsqldb.jdbc.JDBCDriver;

public final class OracleDialectDriver implements Driver {

    public static final String PREFIX = "jdbc:oracle-dialect:";

    private static final Pattern SCHEMA = Pattern.compile("(?i)\\bSO[NT]O#[A-Z]+\\.");
    private static final Pattern DATE_SHIFT = Pattern.compile("(?i)(DATE\\w*\\s*[<>=]{1,2}\\s*)(\\?\\{\\d+})\\s*([-+])\\s*(\\d+)\\b");
    private static final Pattern START_WITH = Pattern.compile("(?i)\\bSTART\\s+WITH\\b(?=.*\\bCONNECT\\s+BY\\b)", Pattern.DOTALL);
    private static final Pattern KEYWORDS = Pattern.compile("(?i)\\b(SELECT|FROM|WHERE|START\\s+WITH|CONNECT\\s+BY(\\s+NOCYCLE)?"
            + "|ORDER\\s+SIBLINGS\\s+BY|LIMIT|OFFSET|FETCH)\\b");
    private static final Pattern ROW_NUMBER = Pattern.compile("(?i)row_number\\(\\)\\s*over\\s*\\(\\s*partition\\s+by\\s+([\\w.]+)"
            + "\\s+order\\s+by\\s+([\\w.]+)(\\s+(asc|desc))?\\s*\\)");
    private static final Pattern FROM = Pattern.compile("(?i)\\bFROM\\s+(\\w+)(\\s+(\\w+))?");
    /** A DECODE of a column whose first search value is a text: Oracle compares the column as text. */
    private static final Pattern DECODE_TEXT = Pattern.compile("(?i)\\bDECODE\\s*\\(\\s*([A-Z_][\\w.$#]*)\\s*,(?=\\s*'\\d+')");
    /** LOWER of a column: Oracle converts a number column to text first (the pyramid journal's filter by repayment). */
    private static final Pattern LOWER_COLUMN = Pattern.compile("(?i)\\bLOWER\\s*\\(\\s*([A-Z_][\\w.$#]*)\\s*\\)");
    private static final Pattern PARAMETER = Pattern.compile("\\?\\{(\\d+)}");
    private static final Map<String, String> COLUMNS = new ConcurrentHashMap<>();

    static {
        try {
            // the database's Java routines (created by the project's schema script), beside HSQLDB's default
            // (kept beside the ones another driver set, UCanAccess's)
            String names = System.getProperty("hsqldb.method_class_names");
            if (names == null || !names.contains("com.epam.sono.facade.server.DatabaseRoutines")) {
                System.setProperty("hsqldb.method_class_names", (names == null ? "" : names + ";")
                        + "java.lang.Math.*;com.epam.sono.facade.server.DatabaseRoutines.*");
            }
            // HSQLDB's own driver first, so that DriverManager hands plain jdbc:hsqldb: URLs to it
            Class.forName("org.hsqldb.jdbc.JDBCDriver");
            DriverManager.registerDriver(new OracleDialectDriver());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection hsqldb = JDBCDriver.getConnection(url.startsWith(PREFIX) ? "jdbc:" + url.substring(PREFIX.length()) : url, info);
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
                new Rewriting(hsqldb, hsqldb));
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && (url.startsWith(PREFIX) || url.startsWith("jdbc:hsqldb:"));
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

    /** The SQL text rewritten, with for each of its parameters the parameter of the given text it stands for (1-based). */
    static final class Rewritten {
        final String sql;
        final int[] parameters;

        Rewritten(String sql, int[] parameters) {
            this.sql = sql;
            this.parameters = parameters;
        }
    }

    /**
     * Rewrites the Oracle forms of sql. String literals are kept apart; parameters are numbered (?{n}) so that a
     * rewrite may move them, the result telling the new order.
     */
    static Rewritten rewrite(String sql, Connection connection) throws SQLException {
        List<String> literals = new ArrayList<>();
        StringBuilder masked = new StringBuilder();
        int parameter = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                int end = i + 1;
                while (end < sql.length() && (sql.charAt(end) != '\'' || end + 1 < sql.length() && sql.charAt(end + 1) == '\'')) {
                    end += sql.charAt(end) == '\'' ? 2 : 1;
                }
                literals.add(sql.substring(i, Math.min(end + 1, sql.length())));
                masked.append("'").append(literals.size() - 1).append("'");
                i = end;
            } else if (c == '?') {
                masked.append("?{").append(++parameter).append('}');
            } else {
                masked.append(c);
            }
        }
        String s = SCHEMA.matcher(masked).replaceAll("");
        s = DATE_SHIFT.matcher(s).replaceAll("$1CAST($2 AS TIMESTAMP) $3 $4");
        for (Matcher w; (w = ROW_NUMBER.matcher(s)).find();) {
            s = rowNumber(s, w, connection);
        }
        s = DECODE_TEXT.matcher(s).replaceAll("DECODE(CAST($1 AS VARCHAR(4000)),");
        s = LOWER_COLUMN.matcher(s).replaceAll("LOWER(CAST($1 AS VARCHAR(4000)))");
        Matcher start;
        int hierarchy = 0;
        while ((start = START_WITH.matcher(s)).find()) {
            s = hierarchical(s, start.start(), connection, hierarchy++);
        }
        List<Integer> order = new ArrayList<>();
        Matcher p = PARAMETER.matcher(s);
        StringBuffer out = new StringBuffer();
        while (p.find()) {
            order.add(Integer.valueOf(p.group(1)));
            p.appendReplacement(out, "?");
        }
        p.appendTail(out);
        Matcher l = Pattern.compile("'(\\d+)'").matcher(out);
        StringBuffer result = new StringBuffer();
        while (l.find()) {
            l.appendReplacement(result, Matcher.quoteReplacement(literals.get(Integer.parseInt(l.group(1)))));
        }
        l.appendTail(result);
        int[] parameters = new int[order.size()];
        for (int i = 0; i < parameters.length; i++) {
            parameters[i] = order.get(i);
        }
        return new Rewritten(result.toString(), parameters);
    }

    /**
     * The query block around a START WITH at start: SELECT list FROM table [alias] [WHERE w] START WITH s CONNECT BY
     * [NOCYCLE] [PRIOR] a = [PRIOR] b [ORDER SIBLINGS BY c], as a recursive WITH query: the start rows at LEVEL 1, then
     * the rows whose column joins the PRIOR column of a row found, each path kept to stop at a cycle (as NOCYCLE does)
     * and, for the siblings' order, to sort the rows depth first as Oracle returns them; w filters afterwards.
     */
    private static String hierarchical(String s, int start, Connection connection, int n) throws SQLException {
        int from = start;
        for (int depth = 0; from > 0; from--) {
            char c = s.charAt(from - 1);
            depth += c == ')' ? 1 : c == '(' ? -1 : 0;
            if (depth < 0) {
                break;
            }
        }
        int to = start;
        for (int depth = 0; to < s.length(); to++) {
            char c = s.charAt(to);
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (depth < 0) {
                break;
            }
        }
        String block = s.substring(from, to);
        Map<String, int[]> clauses = new java.util.LinkedHashMap<>();
        Matcher k = KEYWORDS.matcher(block);
        int depth = 0;
        int scanned = 0;
        String open = null;
        while (k.find()) {
            for (; scanned < k.start(); scanned++) {
                char c = block.charAt(scanned);
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            }
            if (depth != 0) {
                continue;
            }
            String word = k.group(1).toUpperCase().replaceAll("\\s+", " ");
            word = word.startsWith("CONNECT BY") ? "CONNECT BY" : word;
            if (word.equals("LIMIT") || word.equals("OFFSET") || word.equals("FETCH")) {
                clauses.put("TAIL", new int[] {k.start(), k.start()});
                break;
            }
            if (open != null) {
                clauses.get(open)[1] = k.start();
            }
            clauses.put(word, new int[] {k.end(), block.length()});
            open = word;
        }
        if (open != null && clauses.containsKey("TAIL")) {
            clauses.get(open)[1] = clauses.get("TAIL")[0];
        }
        String select = part(block, clauses, "SELECT");
        String[] table = part(block, clauses, "FROM").trim().split("\\s+");
        String where = part(block, clauses, "WHERE");
        String startWith = part(block, clauses, "START WITH");
        String[] connect = part(block, clauses, "CONNECT BY").split("=");
        String siblings = part(block, clauses, "ORDER SIBLINGS BY");
        String tail = clauses.containsKey("TAIL") ? block.substring(clauses.get("TAIL")[0]) : "";
        String alias = table.length > 1 ? table[table.length - 1] : table[0];
        boolean priorLeft = connect[0].trim().toUpperCase().startsWith("PRIOR");
        String prior = column(priorLeft ? connect[0] : connect[1]);
        String child = column(priorLeft ? connect[1] : connect[0]);
        String h = "H__" + n;
        String key = "CAST(" + alias + "." + prior + " AS VARCHAR(4000))";
        String order = "CAST(RPAD(COALESCE(CAST(" + alias + "." + (siblings == null ? prior : column(siblings))
                + " AS VARCHAR(4000)), ''), 100) AS VARCHAR(4000))";
        String level = "(?i)(?<![\\w.])LEVEL(?![\\w(])";
        StringBuilder q = new StringBuilder("WITH RECURSIVE ").append(h).append(" (").append(columns(connection, table[0]))
                .append(", LEVEL__, CYC__, ORD__) AS (SELECT ").append(alias).append(".*, 1, CAST('/' || ").append(key)
                .append(" || '/' AS VARCHAR(4000)), ").append(order).append(" FROM ").append(table[0]).append(' ')
                .append(alias).append(" WHERE ").append(startWith).append(" UNION ALL SELECT ").append(alias)
                .append(".*, ").append(h).append(".LEVEL__ + 1, ").append(h).append(".CYC__ || ").append(key)
                .append(" || '/', ").append(h).append(".ORD__ || ").append(order).append(" FROM ").append(table[0])
                .append(' ').append(alias).append(" JOIN ").append(h).append(" ON ").append(h).append('.').append(prior)
                .append(" = ").append(alias).append('.').append(child).append(" WHERE POSITION('/' || ").append(key)
                .append(" || '/' IN ").append(h).append(".CYC__) = 0) SELECT ").append(select.replaceAll(level, "LEVEL__"))
                .append(" FROM ").append(h).append(' ').append(alias);
        if (where != null) {
            q.append(" WHERE ").append(where.replaceAll(level, "LEVEL__"));
        }
        if (siblings != null || select.trim().equals("*")) {
            q.append(" ORDER BY ORD__");
        }
        return s.substring(0, from) + q + " " + tail + s.substring(to);
    }

    /**
     * ROW_NUMBER() OVER (PARTITION BY p ORDER BY o [ASC|DESC]) of a select from one table, which HSQLDB has not: one
     * more than the rows of the table with the same p that come first (Oracle's order: nulls last ascending, first
     * descending; equal ones by ID where the table has one).
     */
    private static String rowNumber(String s, Matcher w, Connection connection) throws SQLException {
        int depth = 0;
        int i = w.end();
        Matcher from = FROM.matcher(s);
        while (from.find(i)) {
            for (; i < from.start(); i++) {
                depth += s.charAt(i) == '(' ? 1 : s.charAt(i) == ')' ? -1 : 0;
            }
            if (depth == 0) {
                break;
            }
            i = from.end();
        }
        String table = from.group(1);
        String alias = from.group(3) == null || from.group(3).matches("(?i)WHERE|JOIN|LEFT|RIGHT|INNER|GROUP|ORDER|UNION") ? table : from.group(3);
        String p = column(w.group(1));
        String o = column(w.group(2));
        boolean desc = w.group(4) != null && w.group(4).equalsIgnoreCase("desc");
        String before = desc ? "W__." + o + " > " + alias + "." + o + " or W__." + o + " is null and " + alias + "." + o + " is not null"
                : "W__." + o + " < " + alias + "." + o + " or W__." + o + " is not null and " + alias + "." + o + " is null";
        if ((", " + columns(connection, table) + ",").toUpperCase().contains(", ID,")) {
            before += " or (W__." + o + " = " + alias + "." + o + " or W__." + o + " is null and " + alias + "." + o
                    + " is null) and W__.ID < " + alias + ".ID";
        }
        return s.substring(0, w.start()) + "(select count(*) + 1 from " + table + " W__ where W__." + p + " = " + alias + "." + p
                + " and (" + before + "))" + s.substring(w.end());
    }

    private static String part(String block, Map<String, int[]> clauses, String word) {
        int[] range = clauses.get(word);
        return range == null ? null : block.substring(range[0], range[1]);
    }

    /** A column of the CONNECT BY condition or the ORDER SIBLINGS BY, without PRIOR and a qualifier. */
    private static String column(String text) {
        String c = text.trim().replaceFirst("(?i)^PRIOR\\s+", "").trim();
        return c.substring(c.lastIndexOf('.') + 1).trim();
    }

    /** The columns of a table, in order, which a recursive WITH query names. */
    private static String columns(Connection connection, String table) throws SQLException {
        String key = table.toUpperCase();
        String columns = COLUMNS.get(key);
        if (columns == null) {
            StringBuilder b = new StringBuilder();
            try (Statement st = connection.createStatement(); ResultSet r = st.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0")) {
                ResultSetMetaData m = r.getMetaData();
                for (int i = 1; i <= m.getColumnCount(); i++) {
                    b.append(i > 1 ? ", " : "").append(m.getColumnName(i));
                }
            }
            columns = b.toString();
            COLUMNS.put(key, columns);
        }
        return columns;
    }

    /** Connections and statements of HSQLDB that rewrite the SQL they are handed, and move parameters with it. */
    private static final class Rewriting implements InvocationHandler {
        private final Object target;
        private final Connection connection;
        private final int[] parameters;

        Rewriting(Object target, Connection connection) {
            this(target, connection, null);
        }

        Rewriting(Object target, Connection connection, int[] parameters) {
            this.target = target;
            this.connection = connection;
            this.parameters = parameters;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (args != null && args.length > 0 && args[0] instanceof String && !name.equals("setCursorName")
                    && (target instanceof Connection ? name.startsWith("prepare") || name.equals("nativeSQL")
                    : name.startsWith("execute") || name.equals("addBatch"))) {
                Rewritten r = rewrite((String) args[0], connection);
                args = args.clone();
                args[0] = r.sql;
                boolean moved = false;
                for (int i = 0; i < r.parameters.length; i++) {
                    moved |= r.parameters[i] != i + 1;
                }
                Object result = call(method, args);
                autonomous(name);
                return result instanceof Statement ? wrap(result, moved ? r.parameters : null)
                        : result instanceof ResultSet ? numbers(result, ResultSet.class) : result;
            }
            if (parameters != null && name.startsWith("set") && args != null && args.length > 1 && args[0] instanceof Integer) {
                Object result = null;
                for (int i = 0; i < parameters.length; i++) {
                    if (parameters[i] == (Integer) args[0]) {
                        Object[] moved = args.clone();
                        moved[0] = i + 1;
                        result = call(method, moved);
                    }
                }
                return result;
            }
            Object result = call(method, args);
            autonomous(name);
            return name.equals("createStatement") ? wrap(result, null) : result instanceof ResultSet ? numbers(result, ResultSet.class) : result;
        }

        /**
         * A statement run in autocommit mode whose routines wrote (Oracle's functions that the code selects from DUAL
         * write in their own, autonomous transaction) has its changes committed: HSQLDB leaves a query's open.
         */
        private void autonomous(String name) throws SQLException {
            if (target instanceof Statement && name.startsWith("execute") && connection.getAutoCommit()
                    && ((Session) connection.unwrap(JDBCConnection.class).getSession()).isInMidTransaction()) {
                connection.commit();
            }
        }

        /** Result sets that, as Oracle's NUMBER, describe integer columns as NUMERIC, read as BigDecimal. */
        private static Object numbers(Object target, Class<?> type) {
            return Proxy.newProxyInstance(OracleDialectDriver.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                Object result;
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (result instanceof ResultSetMetaData) {
                    return numbers(result, ResultSetMetaData.class);
                }
                if (target instanceof ResultSetMetaData && args != null && args.length == 1 && args[0] instanceof Integer) {
                    int t = ((ResultSetMetaData) target).getColumnType((Integer) args[0]);
                    if (t == Types.BIGINT || t == Types.INTEGER || t == Types.SMALLINT || t == Types.TINYINT) {
                        switch (method.getName()) {
                            case "getColumnType": return Types.NUMERIC;
                            case "getColumnTypeName": return "NUMERIC";
                            case "getColumnClassName": return BigDecimal.class.getName();
                            default: break;
                        }
                    }
                }
                return result;
            });
        }

        private Object wrap(Object statement, int[] moved) {
            Class<?> type = statement instanceof CallableStatement ? CallableStatement.class
                    : statement instanceof PreparedStatement ? PreparedStatement.class : Statement.class;
            return Proxy.newProxyInstance(OracleDialectDriver.class.getClassLoader(), new Class<?>[] {type},
                    new Rewriting(statement, connection, moved));
        }

        private Object call(Method method, Object[] args) throws Throwable {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
