/*
 * Builds three HSQLDB file databases in a temporary folder (a local workspace, a metadata one and
 * a data one), runs DBInstallationTool.install over them, then reopens the local database to check
 * the result. The first test expects T to gain the metadata's EXTRA column and T and U to end up
 * holding only the data's rows. The second expects an SQLException when the metadata database does
 * not exist.
 */
package com.epam.sono.support.dbinsttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer's update of the workspace database from the distribution's metadata and data databases. */
public class DBInstallationToolTest {

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so the databases of
     * one test never reach the other.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Creates or opens the file database at name under the temporary root, runs each statement in
     * order and returns the path that install takes. SHUTDOWN comes before close because HSQLDB
     * keeps a file database open and locked until then, and install could not open it otherwise.
     */
    private String db(String name, String... sql) throws SQLException {
        String path = new File(dir.getRoot(), name).getPath();
        Connection con = DriverManager.getConnection("jdbc:hsqldb:file:" + path, "sa", "");
        Statement st = con.createStatement();
        for (String s : sql) {
            st.execute(s);
        }
        st.execute("SHUTDOWN");
        con.close();
        return path;
    }

    @Test
    public void schemaFollowsTheMetadataAndRowsComeFromTheData() throws Exception {
        // the local rows of T refer to U's, which the data replaces after T; the database holds a Java routine, as the
        // client's start puts them there, which plain jdbc:hsqldb: connections open as well
        String local = db("sono", "CREATE TABLE U (CODE VARCHAR(5) NOT NULL PRIMARY KEY)", "INSERT INTO U VALUES ('y')",
                "CREATE TABLE T (ID INT PRIMARY KEY, NAME VARCHAR(20), CODE VARCHAR(5) REFERENCES U)", "INSERT INTO T VALUES (9, 'old', 'y')",
                "CREATE FUNCTION F_CLEAR_REF_TEMP_TABLE(P_REFERENCE INTEGER) RETURNS INTEGER READS SQL DATA LANGUAGE JAVA"
                        + " EXTERNAL NAME 'CLASSPATH:com.epam.sono.facade.server.DatabaseRoutines.clearRefTempTable'");
        String meta = db("metadata", "CREATE TABLE T (ID INT PRIMARY KEY, NAME VARCHAR(20), CODE VARCHAR(5), EXTRA INT)",
                "CREATE TABLE U (CODE VARCHAR(5) NOT NULL PRIMARY KEY)");
        String data = db("data", "CREATE TABLE T (ID INT PRIMARY KEY, NAME VARCHAR(20), CODE VARCHAR(5), EXTRA INT)",
                "CREATE TABLE U (CODE VARCHAR(5) NOT NULL PRIMARY KEY)",
                "INSERT INTO T VALUES (1, 'a', 'x', 10)", "INSERT INTO T VALUES (2, 'b', 'x', 20)", "INSERT INTO U VALUES ('x')");

        // install must report success with true.
        assertTrue(DBInstallationTool.install(local, meta, data, Locale.ENGLISH));

        // ifexists=true makes this connection fail instead of creating an empty database if
        // nothing exists at local.
        Connection con = DriverManager.getConnection("jdbc:hsqldb:file:" + local + ";ifexists=true", "sa", "");
        try {
            ResultSet rs = con.createStatement().executeQuery("SELECT ID, NAME, EXTRA FROM T ORDER BY ID");
            StringBuilder rows = new StringBuilder();
            while (rs.next()) {
                rows.append(rs.getInt(1)).append(rs.getString(2)).append(rs.getInt(3)).append(' ');
            }
            // Local row 9 is gone and rows 1 and 2 come from the data with EXTRA 10 and 20;
            // selecting EXTRA at all proves the metadata's column was added.
            assertEquals("1a10 2b20 ", rows.toString());
            rs = con.createStatement().executeQuery("SELECT CODE FROM U");
            assertTrue(rs.next());
            assertEquals("x", rs.getString(1));
        } finally {
            // Releases the files before TemporaryFolder deletes them.
            con.createStatement().execute("SHUTDOWN");
            con.close();
        }
    }

    @Test(expected = SQLException.class)
    public void missingMetadataDatabaseThrows() throws Exception {
        String local = db("sono", "CREATE TABLE T (ID INT PRIMARY KEY)");
        // Nothing was created at "none", and local also serves as the data path, so the metadata
        // database is the only one missing.
        DBInstallationTool.install(local, new File(dir.getRoot(), "none").getPath(), local, Locale.ENGLISH);
    }
}
