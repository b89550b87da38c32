package com.epam.sono.facade.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.hsqldb.Session;
import org.hsqldb.SessionContext;
import org.hsqldb.jdbc.JDBCConnection;

/**
 * The database routines that the services call by name, created as Java routines by sql/sono-database.sql: the file
 * loading of a document's content (DocumentServiceImpl.loadContentFromFile) and the TS reference load's clearing of a
 * reference's staging table and merge of it into the reference (JpaSotoReferenceStoredFunctionExecutor, whose
 * numbers 1..7 name the references NGNI, OKEI, OKV, OKSM, SOUN, SPPUNO and TNVED, each staged in its <name>__TEMP).
 */
public final class DatabaseRoutines {

    private static final String[] REFERENCES = {"NGNI", "OKEI", "OKV", "OKSM", "SOUN", "SPPUNO", "TNVED"};
    /** Columns that the merge keeps to the reference's own rows: the id, the validity dates and the change stamp. */
    private static final List<String> OWN_COLUMNS = List.of("ID", "START_DATE", "EXP_DATE", "SONO_CHANGE_DT");

    private DatabaseRoutines() {
    }

    /** LOAD_BLOB_FILE_CONTENT(directory, file name, document id): the file's bytes as the document's DOC_NAT_DATA. */
    public static void loadBlobFileContent(Connection c, String directory, String name, Long docId) throws SQLException, IOException {
        load(c, "DOC_NAT_DATA", Files.readAllBytes(new File(directory, name).toPath()), docId);
    }

    /** LOAD_CLOB_FILE_CONTENT(directory, file name, document id): the file's text (UTF-8) as the document's DOC_DATA. */
    public static void loadClobFileContent(Connection c, String directory, String name, Long docId) throws SQLException, IOException {
        load(c, "DOC_DATA", new String(Files.readAllBytes(new File(directory, name).toPath()), StandardCharsets.UTF_8), docId);
    }

    private static void load(Connection c, String column, Object content, Long docId) throws SQLException {
        try (PreparedStatement s = c.prepareStatement("update DOCUMENT set " + column + " = ? where ID = ?")) {
            s.setObject(1, content);
            s.setLong(2, docId);
            if (s.executeUpdate() != 1) {
                throw new SQLException("No document " + docId);
            }
        }
    }

    /** f_clear_ref_temp_table(reference): empties the reference's staging table; the rows removed, -1 on failure. */
    public static int clearRefTempTable(Connection c, Integer reference) {
        try (Statement s = c.createStatement()) {
            writable(c);
            return s.executeUpdate("delete from " + REFERENCES[reference - 1] + "__TEMP");
        } catch (SQLException | RuntimeException e) {
            return -1;
        }
    }

    /**
     * f_merge_reference(reference, login): the staged rows become the reference's open rows (no EXP_DATE). A row
     * matched on CODE (and, for TNVED, START_DATE) by an open row with the same values stays; one whose values
     * differ closes that row today and opens a new one from today; an unmatched one opens a new row; an open row
     * with no staged match is closed today. The number of rows opened and closed, -1 on failure.
     */
    public static int mergeReference(Connection c, Integer reference, String login) {
        String table = REFERENCES[reference - 1];
        List<String> keys = table.equals("TNVED") ? List.of("CODE", "START_DATE") : List.of("CODE");
        Date today = new Date(System.currentTimeMillis());
        try (Statement s = c.createStatement()) {
            writable(c);
            List<String> columns = new ArrayList<>();
            List<Map<String, Object>> staged = rows(s, "select * from " + table + "__TEMP", columns);
            List<String> own = new ArrayList<>();
            List<Map<String, Object>> open = rows(s, "select * from " + table + " where EXP_DATE is null", own);
            columns.retainAll(own);
            columns.removeAll(OWN_COLUMNS);
            int changed = 0;
            for (Map<String, Object> row : staged) {
                Map<String, Object> match = null;
                for (Map<String, Object> o : open) {
                    if (keys.stream().allMatch(k -> Objects.equals(String.valueOf(o.get(k)), String.valueOf(row.get(k))))) {
                        match = o;
                    }
                }
                if (match != null) {
                    open.remove(match);
                    Map<String, Object> m = match;
                    if (columns.stream().allMatch(k -> Objects.equals(String.valueOf(m.get(k)), String.valueOf(row.get(k))))) {
                        continue;
                    }
                    changed += close(c, table, match.get("ID"), today);
                }
                StringBuilder names = new StringBuilder("ID, START_DATE");
                StringBuilder values = new StringBuilder("next value for SEQ$" + table + ", ?");
                for (String k : columns) {
                    names.append(", ").append(k);
                    values.append(", ?");
                }
                if (own.contains("SONO_CHANGE_DT")) {
                    names.append(", SONO_CHANGE_DT");
                    values.append(", ").append(System.currentTimeMillis());
                }
                try (PreparedStatement insert = c.prepareStatement("insert into " + table + " (" + names + ") values (" + values + ")")) {
                    insert.setObject(1, row.get("START_DATE") != null && keys.contains("START_DATE") ? row.get("START_DATE") : today);
                    for (int i = 0; i < columns.size(); i++) {
                        insert.setObject(i + 2, row.get(columns.get(i)));
                    }
                    changed += insert.executeUpdate();
                }
            }
            for (Map<String, Object> o : open) {
                changed += close(c, table, o.get("ID"), today);
            }
            return changed;
        } catch (SQLException | RuntimeException e) {
            return -1;
        }
    }

    /**
     * HSQLDB runs a function's statements read-only (a function cannot be declared to modify data), while Oracle's
     * functions that the code selects write in their own transaction: the calling session's routine context is made
     * writable for the call, its changes committed or rolled back with the caller's transaction.
     */
    private static void writable(Connection c) throws SQLException {
        try {
            Field readOnly = SessionContext.class.getDeclaredField("isReadOnly");
            readOnly.setAccessible(true);
            readOnly.setBoolean(((Session) c.unwrap(JDBCConnection.class).getSession()).sessionContext, false);
        } catch (ReflectiveOperationException e) {
            throw new SQLException(e);
        }
    }

    private static int close(Connection c, String table, Object id, Date day) throws SQLException {
        try (PreparedStatement s = c.prepareStatement("update " + table + " set EXP_DATE = ? where ID = ?")) {
            s.setDate(1, day);
            s.setObject(2, id);
            return s.executeUpdate();
        }
    }

    private static List<Map<String, Object>> rows(Statement s, String sql, List<String> columns) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (ResultSet r = s.executeQuery(sql)) {
            ResultSetMetaData m = r.getMetaData();
            for (int i = 1; i <= m.getColumnCount(); i++) {
                columns.add(m.getColumnName(i));
            }
            while (r.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String column : columns) {
                    row.put(column, r.getObject(column));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
