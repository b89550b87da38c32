package com.epam.sono.desktop.ui.ni.vat.export.access;

import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.Random;

/**
 * Abstract base for exporting report data into a copy of an MS Access template through the
 * JDBC-ODBC bridge. It holds the shared SQL builders, the typed parameter setters and the file
 * helpers.
 */
public abstract class AccessExporter {

    private static final int ONE = 1;
	
	/**
	 * Separator used when several text lines are joined into one exported cell.
	 */
	public static final String DELIMITER = "\r\n";
    protected static final String SHORTCUT_NAME_TABLE_NAME = "ShortcutName";
    protected static final String SORTING_PARAMS_TABLE_NAME = "SortingParams";
	
    /**
     * Loaded by name with Class.forName before DriverManager.getConnection is called.
     */
    public static final String DRIVER_NAME = "sun.jdbc.odbc.JdbcOdbcDriver";

    // Copy the template database resource to the given stream
    protected void createDatabase(String sourceFileName, OutputStream os) throws IOException {
        // The resource is looked up by its plain name first, then with a "./" prefix. If both
        // lookups return null, an IOException is thrown.
        InputStream is = getClass().getClassLoader().getResourceAsStream(sourceFileName);
        if( is == null ) {
            is = getClass().getClassLoader().getResourceAsStream("./" + sourceFileName);
        }
        try {
            if( is != null ) {
                int amount;
                int really;
                // Each pass sizes the buffer from available() and writes what read() returned. The
                // loop ends when read() reports the end of the stream.
                do {
                    amount = Math.max(is.available(), 1024);

                    byte[] buffer = new byte[amount];

                    really = is.read(buffer, 0, amount);

                    if( really > 0 ) {
                        os.write(buffer, 0, really);
                    }
                    os.flush();
                } while( really != -1 );
            }
            else {
                throw new IOException("Cannot found source file");
            }
        }
        finally {
            // Both streams are closed here, including the caller's os, so the caller must not
            // write to os afterwards.
            FileUtil.safeClose(is, "is", os, "os");
        }
    }

    /**
     * Create URL to DB connection
     * @param path - path to mdb file
     * @return - URL
     */
    public static String createDbUrl(String path) {
        // The path is embedded as-is after DBQ=.
        return "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};" +
                "DBQ=" + path + ";" +
                "DriverID=22;" +
                "READONLY=false}";
    }

    /**
     * Create connection properties
     * @return - properties object for connection
     */
    public static Properties createConnectionProperties() {
        // Empty user name and password, with the Cp1251 character set.
        return createConnectionProperties("", "", "Cp1251");
    }

    /**
     * Create connection properties
     * @param userName - name of db user
     * @param password - password of db user
     * @param chatSet - character set
     * @return - properties object for connection
     */
    public static Properties createConnectionProperties(String userName, String password, String chatSet) {
        Properties connInfo = new Properties();
        connInfo.put("user", userName);
        connInfo.put("password", password);
        connInfo.put("charSet", chatSet);

        return connInfo;
    }

    /**
     * Create pattern for query
     * @param parameterAmount - amount of query parameters
     * @return - string that represent sql pattern
     */
    public static String createPattern(int parameterAmount) {
        // Example: 3 gives "(?,?,?)", 1 gives "(?)", and 0 or a negative number gives "()".
        StringBuilder sb = new StringBuilder("(");

        for(int i = 0; i < parameterAmount - 1; i++) {
            sb.append("?,");
        }

        if(parameterAmount > 0)
            sb.append("?");

        sb.append(")");

        return sb.toString();
    }

    /**
     * Create command for PreparedStatement
     * @param tableName - name of table into which insert is made
     * @param columnAmount - amount of columns
     * @return - insert command
     */
    public static String createInsertCommand(String tableName, int columnAmount) {
        // No column list is given, so the values are bound by position and the count must equal
        // the table's column count. Brackets allow table names containing spaces.
        return "INSERT INTO [" + tableName + "] VALUES " + createPattern(columnAmount);
    }

    /**
     * Create command for PreparedStatement
     * @param prefixShortcutName - prefix of shortcut name
     * @param rnn - vat number
     * @param period - report period
     * @return - insert command
     */
    public static String createShortcutInsertCommand(String prefixShortcutName, String rnn
            , DateInterval period) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // result reads as prefix + rnn + " с 01:01:2009 по 31:03:2009", with colons between the
        // date parts.
        SimpleDateFormat sdf = new SimpleDateFormat("dd:MM:yyyy");
        StringBuilder shortcutName = new StringBuilder(prefixShortcutName)
                .append(rnn)
                .append(" с ")
                .append(sdf.format(period.getStartDate()))
                .append(" по ")
                .append(sdf.format(period.getEndDate()));

        // The name is inlined as an SQL literal, so single quotes are doubled.
        return "INSERT INTO [" + SHORTCUT_NAME_TABLE_NAME + "] (Name) VALUES ('"
                + shortcutName.toString().replace("'", "''") + "')";
    }

    /**
     * Create command for PreparedStatement
     * @param tableName - table name
     * @param fieldName - field name
     * @param isAscending - order
     * @return - insert command
     */
    public static String createSortingParamsInsertCommand(String tableName, String fieldName, boolean isAscending) {
        // String.valueOf turns a null name into the text "null". Quotes are doubled, and the flag
        // is written as a true/false literal.
        return "INSERT INTO [" + SORTING_PARAMS_TABLE_NAME + "] VALUES "
                + "('" + String.valueOf(tableName).replace("'", "''") + "', '"
                + String.valueOf(fieldName).replace("'", "''") + "', " + String.valueOf(isAscending) + ")";
    }

    /**
     * Create select command of sql
     * @param tableName - table for which command is creating
     * @return - created select command
     */
    public static String createSelectCommand(String tableName) {
        return "SELECT * FROM [" + tableName + "]";
    }

    /**
     * Create delete table command of sql
     * @param tableName - table for which command is creating
     * @return - created delete command
     */
    public static String deleteTableCommand(String tableName) {
        return "DROP TABLE [" + tableName + "]";
    }

    /**
     * Convert string represent date as SQL date.
     * @param strDate - string representation of date
     * @return - SQL date
     */
    public static Date convertStringToSqlDate(String strDate) {
        // Default pattern, e.g. "31.12.2009".
        return convertStringToSqlDate(strDate, "dd.MM.yyyy");
    }
    
    /**
     * Convert string represent date as SQL date.
     * @param strDate - string representation of date
     * @param format - format
     * @return - SQL date
     */
    public static Date convertStringToSqlDate(String strDate, String format) {
        // Text that fails to parse yields null instead of an exception.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return new Date(sdf.parse(strDate).getTime());
        }
        catch (ParseException ex) {
            return null;
        }
    }

    public static Date convertUtilDateToSqlDate(java.util.Date date) {
        if (date != null) {
            return new Date(date.getTime());
        } else {
            return null;
        }
    }

    /**
     * Any value that is not a BigDecimal, null included, is bound as SQL NULL with the type
     * INTEGER.
     */
    public static void setBigDecimalOrNull(PreparedStatement statement, int index, Object value) throws SQLException {
        if(value instanceof BigDecimal) {
            statement.setBigDecimal(index, (BigDecimal)value);
        }
        else {
            statement.setNull(index, java.sql.Types.INTEGER);
        }
    }

    /**
     * A Long is converted exactly to BigDecimal; anything else becomes a BIGINT NULL.
     */
    public static void setLongAsBigDecimalOrNull(PreparedStatement statement, int index, Object value) throws SQLException {
        if(value instanceof Long) {
            statement.setBigDecimal(index, BigDecimal.valueOf((Long)value));
        }
        else {
            statement.setNull(index, java.sql.Types.BIGINT);
        }
    }

    public static void setIntOrNull(PreparedStatement statement, int index, Object value) throws SQLException {
        if(value instanceof Integer) {
            statement.setInt(index, (Integer)value);
        }
        else {
            statement.setNull(index, java.sql.Types.INTEGER);
        }
    }

    public static void setStringOrNull(PreparedStatement statement, int index, Object value) throws SQLException {
        if(value instanceof String) {
            statement.setString(index, (String)value);
        }
        else {
            statement.setNull(index, java.sql.Types.VARCHAR);
        }
    }

    public static void setDateOrNull(PreparedStatement statement, int index, Object value) throws SQLException {
        if(value instanceof Date) {
            statement.setDate(index, (Date)value);
        }
        else {
            statement.setNull(index, java.sql.Types.DATE);
        }
    }
    
   /**
    * The name is "D" plus a three-digit number from 100 to 999 (nextInt(900) + 100), placed in
    * java.io.tmpdir. Only the File object is made; no file is created on disk, and the name can
    * match an existing file.
    */
   protected File creatTempFile() {
        File tmpFile;
        Random rand = new Random();
        int min = 100;
        int max = 999;
        int randomNum = rand.nextInt((max - min) + 1) + min;
        String tempPath = System.getProperty("java.io.tmpdir");
        String tmpFileName = "D" + randomNum + ".mdb";
        tmpFile = new File(tempPath, tmpFileName);
        return tmpFile;
   }
   
   /**
    * Copies in 1024-byte chunks while available() reports data. The source is deleted only after a
    * copy without exceptions. An IOException is printed and swallowed, so the caller gets no
    * failure signal.
    */
   protected void copyReport(File sourceFile, File outPutSource){
        FileInputStream fis;
        FileOutputStream fos;
        try {
            fis = new FileInputStream(sourceFile.getPath());
            fos = new FileOutputStream(outPutSource);
            byte[] buff = new byte [1024];
            while(fis.available() > 0){
               int length = fis.read(buff);
               if (length > 0){
                   fos.write(buff, 0, length);
               }
               fos.flush();
            }
            fos.flush();
            fis.close();
            fos.close();
            sourceFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
   
}
