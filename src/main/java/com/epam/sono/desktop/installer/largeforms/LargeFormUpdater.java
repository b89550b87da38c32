package com.epam.sono.desktop.installer.largeforms;

import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.exception.AlreadyProcessedException;
import com.epam.sono.desktop.installer.exception.InstallationException;
import com.epam.sono.desktop.installer.exception.TemporaryDirectoryException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.File;
import java.io.FileFilter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * Заменяет идентификаторы документов в именах директорий больших форм на идентификаторы, которые хранятся в локальной БД
 * <br/>
 */
public final class LargeFormUpdater {

    private static final Logger LOGGER = Logger.getLogger(LargeFormUpdater.class);

    private static final LargeFormUpdater INSTANCE = new LargeFormUpdater();

    private LargeFormUpdater() {
    }

    public static synchronized LargeFormUpdater getInstance() {
        return INSTANCE;
    }

    /**
     * Заменяет идентификаторы документов в именах директорий больших форм на идентификаторы, которые хранятся в локальной БД
     *
     * @param largeFormDirectoryPath путь до директории с большими формами
     * @param localDbDirectoryPath   путь до директории с [locakdb]
     * @throws InstallationException
     */
    public synchronized void updateLargeDBNamesMapping(File largeFormDirectoryPath, File localDbDirectoryPath) throws InstallationException {
        // isDirectory() is already false for a path that does not exist, so the null and
        // isDirectory checks decide the result.
        if ((largeFormDirectoryPath == null) || (!largeFormDirectoryPath.isDirectory()) || (!largeFormDirectoryPath.exists())) {
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DIRECTIRY_NOT_EXIST));
            return;
        }
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CHECK_PATH));

        final File localDbDirectory;
        final File largeFormsDirectory;
        try {
            LargeDataHelper largeDataHelper = LargeDataHelper.getInstance();
            // The "lib" check only has to pass; its returned directory is never used. If any of
            // the three checks fails, the whole update is skipped with a log entry and no
            // exception.
            largeDataHelper.checkDirectory(localDbDirectoryPath, "lib", GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LIB_DIRECTORY));
            localDbDirectory = largeDataHelper.checkDirectory(localDbDirectoryPath, "data", GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LOCAL_DB_DIR));
            largeFormsDirectory = largeDataHelper.checkDirectory(largeFormDirectoryPath, "dataLarge", GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LARGE_FORM_DIRECTORY));
        } catch (InstallationException inste) {
            LogEventHandler.getLogEventHandler().log(inste.getLocalizedMessage());
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LARGE_FORM_UPDATE_MISSED));
            return;
        }
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.PATHS_DEFINED));

        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DIR_SEARCH));
        File[] largeDBDirectories = largeFormsDirectory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });
        LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DIR_FOUND),
                largeDBDirectories.length,
                largeDBDirectories.length > 0 ? ":" : ".")
        );
        for (File largeDBDir : largeDBDirectories) {
            LogEventHandler.getLogEventHandler().log("       " + largeDBDir.getName());
        }

        makeLargeDBMappingAndRenameDirectories(localDbDirectory, largeDBDirectories);
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LARGE_FORMS_UPDATE_FINISHED));
    }

    /**
     * Составляет связк [document id] <-> [large document id] и переаименование директорий с большими формами.
     * Комментарии к алгоритмам смотри в коде.
     *
     * @param localDBDir           дирекория с [locakdb]
     * @param largeDBDirectories   дирекорияс большими формами
     * @throws InstallationException общая исключеительная ситуация, полностью прерывающая работу обновления больши форм
     */
    private void makeLargeDBMappingAndRenameDirectories(File localDBDir, File[] largeDBDirectories) throws InstallationException {
        Connection conn = null;
        try {
            //получает соединение локальной БД
            conn = LargeDataHelper.getInstance().creatHsqlDbConnection(localDBDir.getAbsolutePath());
            for (File largeDBDir : largeDBDirectories) { //для каждой директории с большой формой
                LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LARGE_APP_DIR_PROCESS, largeDBDir.getName()));
                String oldLargeDBDirectoryPath = largeDBDir.getAbsolutePath();
                try {
                    // Checked first, so largeFnoContent is never deleted or renamed, even though
                    // it is not numeric.
                    if (largeDBDir.getName().equalsIgnoreCase("largeFnoContent"))
                        continue; //пропускает директорию largeFnoContent
                    // The suffix check is case-sensitive and runs before the name is parsed, so
                    // names like "123tmp" are deleted rather than mapped.
                    if (largeDBDir.getName().endsWith("tmp")) { //удаляет временные директории
                        LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.TEMP_DIR_DELETE),
                                largeDBDir.getName())
                        );
                        deleteDirectory(largeDBDir);
                    } else {
                        // The integer parser reads only a leading number in the default locale and
                        // ignores trailing text. "1057" gives 1057 and "12.5" gives 12. A name
                        // with no leading digits throws ParseException.
                        long documentId = NumberFormat.getIntegerInstance().parse(largeDBDir.getName()).longValue();//имя директории обычно документ (document id)
                        Long mappingId = createMappingByDocumentId(conn, documentId); //получает идентификатор формы в локальной БД
                        if (mappingId != null) {
                            renameDirectory(largeDBDir, documentId, mappingId); //переаименовывает директорию
                        }
                    }
                    LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                            GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DIR_PROCESS_FINISHED),
                            largeDBDir.getName()));
                } catch (ParseException ignored) { //некорректное имя директории
                    LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                            GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INVALID_FOEMAT_DIR),
                            largeDBDir.getName()));
                    continue;
                } catch (SQLException sqle) { //ошибка при работе с [locadb]
                    LOGGER.error(sqle);
                    LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                            GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LOCAL_DB_ERROR),
                            largeDBDir.getName(), getDatabaseErrorMessage(sqle))
                    );
                } catch (AlreadyProcessedException ignored) { //форма уже была ранее обработана
                    LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                            GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DIR_ALREDY_PROCESSED),
                            largeDBDir.getName()));
                    continue;
                } catch (TemporaryDirectoryException ignored) { //форма уже была удалена из [locadb] но при этом ее данные остались в [datalarge]
                    LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                            GuiBundleHolder.getMessage(AutoUpdateKeyHolder.WRONG_DIR_DELETE),
                            largeDBDir.getName()));
                    deleteDirectory(largeDBDir);
                } catch (Exception e) { //иная ошибка
                    LOGGER.error(e);
                    LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                            GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DIR_PROCESSING_STOPPED),
                            largeDBDir.getName(), e.getLocalizedMessage()));
                    largeDBDir.getAbsoluteFile().renameTo(new File(oldLargeDBDirectoryPath)); //выполняет обратное переаименование директории
                }
            } //после обработки каждой директории
            // SHUTDOWN runs only after every directory has been handled. If it fails, the
            // catch-all below wraps its InstallationException again as LARGE_APP_PROCESS_ERROR.
            shutdownLocalDB(conn);
        } catch (ClassNotFoundException ignored) { //не найден класс org.hsqldb.jdbcDriver
            throw new InstallationException(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DRIVER_NOT_FOUND, "org.hsqldb.jdbcDriver"));
        } catch (SQLException sqle) { //ошибка соединения с локальной БД
            LOGGER.error(sqle);
            throw new InstallationException(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DB_CONNECTION_ERROR, getDatabaseErrorMessage(sqle)));
        } catch (Exception e) { ///иная ошибка
            LOGGER.error(e);
            throw new InstallationException(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LARGE_APP_PROCESS_ERROR, e.getLocalizedMessage()));
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException sqle) {
                    LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_CLOSE_DB_CONNECTION, getDatabaseErrorMessage(sqle)));
                }
            }
        }
    }

    /**
     * Возвращает по идентификатору формы ее идентификатор из локальной БД, создавая его при необходимости
     *
     * @param conn       соединения к локальной БД
     * @param documentId идентификатор формы
     * @return идентификатор маппинга для формы
     * @throws Exception
     */
    private Long createMappingByDocumentId(Connection conn, long documentId) throws Exception {
        try {
            Long numberOfMappings = null; //смотрим, была ли форма уже обработана (есть ли маппинг с таким id)
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                // Directories get renamed to mapping ids. A number that already exists as a
                // mapping ID is therefore treated as a directory handled on an earlier run.
                ps = conn.prepareStatement("SELECT COUNT(*) FROM DOCUMENT_TO_LARGE_DB m WHERE m.ID = ?");
                ps.setLong(1, documentId);
                rs = ps.executeQuery();
                // COUNT(*) always returns one row, so the 0 fallback only covers an empty result
                // set.
                numberOfMappings = rs.next() ? rs.getLong(1) : 0;
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            }
            if (numberOfMappings != null && numberOfMappings > 0) {
                throw new AlreadyProcessedException();
            }
            Long numberOfDocuments = null; //получает число форм из БД согласно заданному идентификатору
            try {
                ps = conn.prepareStatement("SELECT COUNT(*) FROM DOCUMENT d WHERE d.ID = ?");
                ps.setLong(1, documentId);
                rs = ps.executeQuery();
                numberOfDocuments = rs.next() ? rs.getLong(1) : 0;
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            }
            // Reached only when no mapping has that ID yet. The number must also exist as a
            // DOCUMENT id, or the directory is treated as orphaned.
            if (numberOfDocuments == null || numberOfDocuments <= 0) {
                throw new TemporaryDirectoryException();
            }
            Long mappingId = null; //ищет [mappingId] в [documentto2largeDB] по [document id]
            try {
                ps = conn.prepareStatement("SELECT m.id FROM DOCUMENT_TO_LARGE_DB m WHERE m.DOCUMENT_ID = ?");
                ps.setLong(1, documentId);
                rs = ps.executeQuery();
                // -1 marks "no mapping yet for this document" and makes the block below allocate a
                // new one.
                mappingId = rs.next() ? rs.getLong(1) : -1;
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            }
            if ((mappingId == null) || (mappingId < 0)) { //если [mappingId] не найден
                Statement st = null;
                try {
                    st = conn.createStatement(); //получает следующее значение последовательности SEQ$DOCUMENT2LARGE_DB
                    rs = st.executeQuery("CALL NEXT VALUE FOR SEQ$DOCUMENT2LARGE_DB");
                    mappingId = rs.next() ? rs.getLong(1) : null;
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (st != null) {
                        st.close();
                    }
                }
                try {
                    // The column list is omitted, so the values must follow the table's column
                    // order: first the mapping ID, then DOCUMENT_ID.
                    ps = conn.prepareStatement("INSERT INTO DOCUMENT_TO_LARGE_DB VALUES (?, ?)");//вставляет запись о новом mappingId в таблицу [document2larfgoDB]
                    ps.setLong(1, mappingId);
                    ps.setLong(2, documentId);
                    ps.executeUpdate();
                } finally {
                    if (ps != null) {
                        ps.close();
                    }
                }
            }
            // The AlreadyProcessed and TemporaryDirectory signals are thrown before this commit.
            // They reach the rollback below and are then rethrown to the loop.
            conn.commit();
            return mappingId; //возвращает значение MappingID
        } catch (Exception e) { //ошибка при работе с БД или полученные исключительные ситуации
            try {
                conn.rollback(); //откатывает транзакцию
            } catch (SQLException sqle) {
                LOGGER.error(sqle);
            }
            throw e;
        }
    }

    /**
     * Формирует сообщение об ошибке БД
     *
     * @param sqle исключительная ситуация
     * @return сообщение об ошибке
     */
    private String getDatabaseErrorMessage(SQLException sqle) {
        // Example: "Table not found, SQL state: 42501, код ошибки: -5501".
        return MessageFormat.format("{0}, SQL state: {1}, код ошибки: {2}",
                sqle.getLocalizedMessage(), sqle.getSQLState(), sqle.getErrorCode());
    }

    /**
      * Удаляет директорию
      *
      * @param dir удаляемая дирекотрия
      * @return общий результат удаление (в случае не успеха удлаены не все файлы)
      */
    private boolean deleteDirectory(File dir) {
        boolean result = true;
        // Children are removed first because File.delete() only removes empty directories. Callers
        // ignore the returned flag.
        for (File entry : dir.listFiles()) {
            if (entry.isDirectory()) {
                result = result && deleteDirectory(entry);
            } else {
                result = result && entry.delete();
            }
        }
        return result && dir.delete();
    }

    /**
     * Переаименовывает директорию согласно ([documentId] <-> [mappingId]), полученном при обращении к БД
     *
     * @param largeDBDir   дирекория, требующая переаиенования
     * @param documentId   исходный идентификатор
     * @param mappingId    конечный идентификатор
     */
    private void renameDirectory(File largeDBDir, long documentId, long mappingId) {
        //заменяет идентифкатор документа на идентификатор маппинга в имени
        String oldLargeDbName = largeDBDir.getName();
        // Only the first occurrence of the number is replaced, and its digits are matched
        // literally as a pattern. With documentId 1057 and mappingId 3, "1057" becomes "3".
        String newLargeDirName = oldLargeDbName.replaceFirst(String.valueOf(documentId), String.valueOf(mappingId));
        // getParent() is null for a bare name with no path part. In that case the absolute path is
        // used as the base instead.
        String newLargeDirPath = largeDBDir.getParent() != null ? largeDBDir.getParent() : largeDBDir.getAbsolutePath();
        // A separator is added unless the base already ends with one, as a root directory does.
        // Example: "/data/dataLarge" + "/" + "3".
        String separator = (newLargeDirPath.charAt(newLargeDirPath.length() - 1) != File.separatorChar) ? File.separator : "";
        newLargeDirPath += separator + newLargeDirName;
        // A failed rename is only logged. The mapping committed for this document stays in the
        // database.
        if (largeDBDir.getAbsoluteFile().renameTo(new File(newLargeDirPath))) {
            LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DIR_RENAME),
                    oldLargeDbName, newLargeDirName));
        } else {
            LogEventHandler.getLogEventHandler().log(MessageFormat.format(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_DIR_RENAME),
                    largeDBDir.getName()));
        }
    }

    /**
     * Завершает работу локальной базы данных
     *
     * @param conn соединение с локальной БД
     * @throws InstallationException исключительная ситуация во время обработки запроса к БД
     */
    private void shutdownLocalDB(Connection conn) throws InstallationException {
        try {
            conn.createStatement().executeQuery("SHUTDOWN");
        } catch (SQLException sqle) {
            throw new InstallationException(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CANNOT_QUIT_LOCAL_DB, getDatabaseErrorMessage(sqle)));
        }
    }
}
