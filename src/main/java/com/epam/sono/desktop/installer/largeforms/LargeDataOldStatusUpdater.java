/*
 * Moves pending compressed form files from an upload folder into a Derby table and updates the
 * matching document statuses in an HSQL database. The flow runs in order: scan the folder for
 * files named by a number, read from HSQL the documents in statuses 3, 20 or 24 as a map of id to
 * sync server id, then, only when files were found, open Derby, ensure LARGE_FORMS_CONTENT exists,
 * store each matched file as a blob, set its document to status 31 and delete the file. Documents
 * left unmatched are set to status 21. The path fields are instance state on a shared singleton,
 * reset on each call, so calls must not overlap.
 */
package com.epam.sono.desktop.installer.largeforms;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.exception.InstallationException;
import com.epam.sono.desktop.installer.exception.OldStatusUpdateException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that moves unsent large form files into the local Derby database
 * and updates the old statuses of the related documents.
 */
public class LargeDataOldStatusUpdater {

    private static final Logger LOGGER = Logger.getLogger(LargeDataOldStatusUpdater.class);

    /**
     * Created eagerly when the class loads; getInstance always hands out this one object.
     */
    private static LargeDataOldStatusUpdater INSTANCE = new LargeDataOldStatusUpdater();

    /**
     * Only files ending with this suffix are picked up, and the part before it must parse as a
     * long, e.g. "123.xml.bz2" gives id 123.
     */
    private static final String READY_EXT = ".xml.bz2";

    /**
     * Set by processUnsentLargeData; the Derby database is opened from this path.
     */
    private String targetPath;

    /**
     * Folder scanned for unsent files, always targetPath plus "uploadFno".
     */
    private String uploadFilesPath;

    /**
     * Each row becomes one entry in the id to sync server id map, which drives both the file
     * matching and the final status 21 update.
     */
    private static final String DOC_ID_SYNC_DOC_ID_SELECT_QUERY = "Select d.id, d.SYNC_SERVER_ID from DOCUMENT d where d.DOC_STATUS_ID in (3, 20, 24)";

    /**
     * TRANSFER_FLAG is written as 0 by insertLargeFnoData, and the rollback deletes by that same
     * value.
     */
    private static final String LARGE_FORMS_CONTENT_TABLE_CREATE_QUERY = "CREATE TABLE LARGE_FORMS_CONTENT "
            + "(ID BIGINT NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), "
            + "DOC_ID BIGINT NOT NULL, DOC_DATA BLOB(2147483647), TRANSFER_FLAG SMALLINT NOT NULL, "
            + "UPLOAD_STARTED SMALLINT DEFAULT 0, SIZE_ON_SERVER BIGINT, OPERATION_DATE TIMESTAMP, PRIMARY KEY (ID) )";

    /**
     * With this constraint, a second insert for a document that already has a flag 0 row fails
     * with SQLException, which migrateOldDataWithStatusUpdate turns into OldStatusUpdateException
     * so that file is skipped and kept.
     */
    private static final String LARGE_FORMS_CONTENT_TABLE_ALTER_QUERY = " ALTER TABLE LARGE_FORMS_CONTENT ADD CONSTRAINT UNIQUE_DATA UNIQUE(DOC_ID,TRANSFER_FLAG)";

    /**
     * Returns no rows, but throws when the table is missing, which is how the existence check
     * works.
     */
    private static final String TEST_LARGE_FORMS_CONTENT_EXIST_QUERY = "Select * from LARGE_FORMS_CONTENT where 1=0";

    /**
     * The document id is appended to the end; only rows currently in status 20 or 24 are changed.
     */
    private static final String UPDATE_DOCUMENT_STATUS_WHITH_UPLOADING_XML_RMI_QUERY = "UPDATE DOCUMENT SET DOC_STATUS_ID = 31 where DOC_STATUS_ID in (20, 24) and id = ";

    /**
     * The open parenthesis is closed by updateDocsToErrorStatuses after the comma-separated id
     * list.
     */
    private static final String UPDATE_DOCUMENT_STATUS_WITH_MISSING_XML_QUERY = "UPDATE DOCUMENT SET DOC_STATUS_ID = 21 where id in(";

    /**
     * HSQL data folder, always tempPath plus "data".
     */
    private String dataPath;

    private LargeDataOldStatusUpdater() {
    }

    public static LargeDataOldStatusUpdater getInstance() {
        return INSTANCE;
    }

    /**
     * Entry point; e.g. targetPath "/app" and tempPath "/tmp" give the upload folder
     * "/app/uploadFno" and the HSQL folder "/tmp/data".
     */
    public void processUnsentLargeData(String targetPath, String tempPath) throws InstallationException {
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.PROCESS_UNSENT_FORMS));
        LOGGER.debug("Starting old large data processing");
        this.targetPath = targetPath;
        dataPath = tempPath + File.separator + "data";
        uploadFilesPath = targetPath + File.separator + "uploadFno";
        startFilesSaveLocalProcess();
    }

    /**
     * The file scan touches no database; HSQL is opened every time, but Derby only when there are
     * files. Driver and SQL failures are logged, then rethrown as InstallationException with a
     * localized message, and the finally block always releases both connections.
     */
    private void startFilesSaveLocalProcess() throws InstallationException {
        Connection derbyCon = null;
        Connection hsqlDBCon = null;
        try {
            LOGGER.debug("Retrieving unsent files");
            Map<Long, File> filesToUpload = getLargeFilesToUpload(uploadFilesPath);
            LOGGER.debug("Found unsent files' to migrate:" + filesToUpload.size());
            hsqlDBCon = LargeDataHelper.getInstance().creatHsqlDbConnection(dataPath);

            LOGGER.debug("Retrieving documents with old status");
            Map<Long, Long> docIdsToUpdate = getDocIdsToUpdate(hsqlDBCon);
            LOGGER.debug("Found documents with old statuses:" + docIdsToUpdate.size());

            // With no files, no Derby connection is made and no document is moved to status 21.
            if (!filesToUpload.isEmpty()) {
                LogEventHandler.getLogEventHandler().log(
                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SENT_FILES_COUNT, filesToUpload.size()));
                derbyCon = LargeDataHelper.getInstance().creatDerbyDbConnection(targetPath);
                createLargeFormContentTable(derbyCon);

                LOGGER.debug("    Starting Data Migration....");
                saveBZFilesToLocalDBWithStatusUpdate(filesToUpload, hsqlDBCon, docIdsToUpdate, derbyCon);
            } else {
                LogEventHandler.getLogEventHandler().log(
                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FILES_TO_SEND_NOT_FOUND, uploadFilesPath));
            }
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LOCAL_SAVE_FINISHED));
            LOGGER.debug("Unsent files functional migration success....");
        } catch (ClassNotFoundException e) {
            LOGGER.error("Unable to load DB driver", e);
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            throw new InstallationException(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.JDBC_NOT_FOUND));
        } catch (SQLException e) {
            LOGGER.error("DB exception thrown", e);
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            throw new InstallationException(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DB_CONNECTION_ERROR, e.getLocalizedMessage()));
        } finally {
            closeDBConnections(derbyCon, hsqlDBCon);
        }
    }

    /**
     * Derby is closed with close(), while HSQL is stopped by running SHUTDOWN. Failures are only
     * logged, so nothing thrown from the caller's finally block replaces an exception already in
     * flight.
     */
    private void closeDBConnections(Connection derbyCon, Connection hsqlDBCon) {
        if (derbyCon != null) {
            try {
                derbyCon.close();
            } catch (SQLException e) {
                LOGGER.error("Failed to close Derby DB connection", e);
            }
        }
        if (hsqlDBCon != null) {
            try {
                hsqlDBCon.createStatement().executeQuery("SHUTDOWN");

            } catch (SQLException e) {
                LOGGER.error("Failed to close HSQL DB connection", e);
            }
        }
    }

    /**
     * Decides between creating the table and reusing it, using the probe query in
     * checkLargeFnoDataTableExist.
     */
    private void createLargeFormContentTable(Connection derbyCon) throws SQLException {
        boolean tableExist = checkLargeFnoDataTableExist(derbyCon);
        if (!tableExist) {
            LOGGER.debug("LARGE_FORMS_CONTENT table doesn't exist, creating....");
            createLargeFnoDataTable(derbyCon);
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.TABLE_CREATED));
            LOGGER.debug("LARGE_FORMS_CONTENT table created.");
        } else {
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.TABLE_ALREDY_EXIST));
            LOGGER.debug("LARGE_FORMS_CONTENT table already exists");
        }
    }

    /**
     * A file whose number matches no document is logged and left on disk; a failed migration is
     * logged and the file is kept. Only successful document ids are collected, and they decide
     * which documents escape the status 21 update afterwards.
     */
    private void saveBZFilesToLocalDBWithStatusUpdate(Map<Long, File> filesToUpload, Connection hsqlDBCon,
            Map<Long, Long> docIdsMap, Connection derbyCon) {
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FILE_SAVING_BEGIN));

        List<Long> processedDocIds = new ArrayList<Long>();
        for (Long id : filesToUpload.keySet()) {
            File fileToSave = filesToUpload.get(id);
            LOGGER.debug("        Processing " + fileToSave.getName() + " file with id:" + id);
            Long docIdToMigrate = findDocumentInKeysOrValues(id, docIdsMap);

            if (docIdToMigrate != null) {
                try {
                    migrateOldDataWithStatusUpdate(docIdToMigrate, fileToSave, derbyCon, hsqlDBCon);
                    processedDocIds.add(docIdToMigrate);
                    fileToSave.delete();
                } catch (OldStatusUpdateException e) {
                    LogEventHandler.getLogEventHandler()
                            .log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ERRORS_EXIST, id));
                    LOGGER.debug("Migration failed, file: " + id + "will not be sent");
                }
            } else {
                LOGGER.error("No document id to migrate");
            }
        }
        updateUnprocessedDocStatuses(hsqlDBCon, docIdsMap, processedDocIds);
    }

    /**
     * Every map key not in processedDocIds goes to status 21. The STATUS_UPDATE message reports
     * ids.size(), the total count of documents found, and is logged even when the SQL update
     * fails. An empty buffer skips the query entirely.
     */
    private void updateUnprocessedDocStatuses(Connection hsqlDBCon, Map<Long, Long> ids, List<Long> processedDocIds) {
        StringBuffer buffer = new StringBuffer(64);
        List<Long> unprocessedDocIds = new ArrayList<Long>();
        for (Long id : ids.keySet()) {
            if (!processedDocIds.contains(id)) {
                unprocessedDocIds.add(id);
            }
        }
        appendErrorDocStatusIds(unprocessedDocIds, buffer);
        if (buffer.length() > 0) {
            try {
                LOGGER.debug("Updating to missing xml documents: " + buffer.toString());
                updateDocsToErrorStatuses(hsqlDBCon, buffer);
            } catch (SQLException e) {
                LOGGER.error("Failed to update status of unprocessed documents with error status");
            }
            LogEventHandler.getLogEventHandler().log(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.STATUS_UPDATE, ids.size()));
        }
    }

    /**
     * Joins ids with commas and no spaces, e.g. [5, 9, 12] gives "5,9,12"; each id is written
     * through intValue().
     */
    private void appendErrorDocStatusIds(List<Long> unprocessedIds, StringBuffer buffer) {
        if (!unprocessedIds.isEmpty()) {
            int i = 0;
            for (Long id : unprocessedIds) {
                if (i > 0) {
                    buffer.append(',');
                }
                buffer.append(String.valueOf(id.intValue()));
                i++;
            }
        }
    }

    /**
     * The number in a file name may be either the local document id or the sync server id, and
     * keys are checked first. E.g. with map {7=1001}, file 7 and file 1001 both resolve to 7, and
     * file 8 resolves to null.
     */
    private Long findDocumentInKeysOrValues(Long id, Map<Long, Long> ids) {
        LOGGER.debug("<<<< Got doc id: " + id + " to find in map");
        Long docIdToMigrate = null;
        if (ids.containsKey(id)) {
            LOGGER.debug("           Found document to update with id:" + id);
            docIdToMigrate = id;
        } else {
            LOGGER.debug("           No Document whith such id, trying to find with synch server id");
            if (ids.containsValue(id)) {
                LOGGER.debug("           Document to update status with synchronized server id found");
                docIdToMigrate = getDocIdBySynchId(ids, id);
            } else {
                LOGGER.warn(" Document doesn't exist whith old status to update");
            }
        }
        return docIdToMigrate;
    }

    /**
     * Works in two phases: the Derby insert is committed first, then the HSQL status is updated.
     * If the update throws, the flag 0 row is deleted again so the blob does not stay without its
     * status change; a failure of that delete is only logged. Any insert failure, including IO, is
     * wrapped in OldStatusUpdateException.
     */
    private void migrateOldDataWithStatusUpdate(Long docId, File fileToSave, Connection derbyCon, Connection hsqlDBCon)
            throws OldStatusUpdateException {
        if (docId != null) {
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DOC_PROCESS, docId));
            try {
                boolean inserted = insertLargeFnoData(fileToSave, derbyCon, docId);
                LOGGER.debug("Insert large data process passed: " + inserted);
            } catch (Exception e) {
                LOGGER.error("Failed to insert Binary data into larde fno content", e);
                throw new OldStatusUpdateException("Failed to insert Binary data into larde fno content", e);
            }
            try {
                LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATE_DOC_STATUS));
                boolean updated = updateDocWithNewUploadingStatus(docId, hsqlDBCon);
                if (updated) {
                    LOGGER.debug("Update to new upload status success");
                }
            } catch (SQLException e) {
                try {
                    rollBackLargeContent(derbyCon, docId);
                } catch (SQLException e1) {
                    LOGGER.warn("Failed to rollback large Fno content", e);
                }
                LOGGER.error("Failed to Update Document status", e);
                throw new OldStatusUpdateException("Failed to Update Document status", e);
            }
        }
    }

    /**
     * Matches exactly the row insertLargeFnoData wrote, by DOC_ID and TRANSFER_FLAG 0, and commits
     * explicitly like the other writes here.
     */
    private void rollBackLargeContent(Connection derbyCon, Long docId) throws SQLException {
        Statement stmt;
        stmt = derbyCon.createStatement();
        stmt.execute("Delete from LARGE_FORMS_CONTENT where DOC_ID = " + docId + " and TRANSFER_FLAG = " + 0);
        derbyCon.commit();
    }

    /**
     * Linear scan over the map; it returns the first key whose value equals synchId. Because
     * HashMap order is unspecified, which document wins is unspecified when several share a sync
     * id.
     */
    private Long getDocIdBySynchId(Map<Long, Long> ids, Long synchId) {
        Long docId = null;
        for (Long curDocId : ids.keySet()) {
            Long synchVal = ids.get(curDocId);
            if (synchVal.equals(synchId)) {
                docId = curDocId;
                break;
            }
        }
        return docId;
    }

    /**
     * Keys are document ids, so each document appears once; the map is empty when no row has a
     * matching status.
     */
    private Map<Long, Long> getDocIdsToUpdate(Connection hsqlDBCon) throws SQLException {
        Map<Long, Long> ids = new HashMap<Long, Long>();
        Statement stmt = hsqlDBCon.createStatement();
        ResultSet rs = stmt.executeQuery(DOC_ID_SYNC_DOC_ID_SELECT_QUERY);
        while (rs.next()) {
            long id = rs.getLong("ID");
            // getLong returns 0 for SQL NULL, so a document without a sync server id maps to 0.
            long synchId = rs.getLong("SYNC_SERVER_ID");
            LOGGER.debug("Adding document to migrate by id:" + id + ", and synch server id:" + synchId);
            ids.put(id, synchId);
        }
        return ids;
    }

    /**
     * Any exception from the probe, not only a missing table, is treated as "table absent".
     */
    private boolean checkLargeFnoDataTableExist(Connection con) {
        try {
            Statement statement = con.createStatement();
            statement.executeQuery(TEST_LARGE_FORMS_CONTENT_EXIST_QUERY);
            return true;
        } catch (Exception e) {
            LOGGER.debug("Large data table is not exist");
            return false;
        }
    }

    /**
     * The table and the unique constraint are each committed separately, in that order, because
     * the constraint needs the table to exist.
     */
    private void createLargeFnoDataTable(Connection derbyCon) throws SQLException {
        Statement stmt;
        stmt = derbyCon.createStatement();
        stmt.execute(LARGE_FORMS_CONTENT_TABLE_CREATE_QUERY);
        derbyCon.commit();
        stmt.execute(LARGE_FORMS_CONTENT_TABLE_ALTER_QUERY);
        derbyCon.commit();
    }

    /**
     * The file length is cast to int and used both as the stream length and as SIZE_ON_SERVER. The
     * commit in finally runs even when the insert throws.
     */
    private boolean insertLargeFnoData(File file, Connection derbyCon, Long docId) throws SQLException, IOException {
        boolean inserted = false;
        try {
            PreparedStatement ps = derbyCon.prepareStatement("INSERT INTO "
                    + "LARGE_FORMS_CONTENT(DOC_ID, DOC_DATA, TRANSFER_FLAG, SIZE_ON_SERVER, OPERATION_DATE) "
                    + "values(?,?,?,?,?)");

            int fileLength = (int) file.length();

            try (InputStream bIn = new FileInputStream(file)) {
                ps.setLong(1, docId);
                ps.setBinaryStream(2, bIn, fileLength);
                // The boolean false is stored in the SMALLINT column as 0, the value the rollback
                // query deletes by.
                ps.setBoolean(3, false);
                ps.setLong(4, fileLength);
                ps.setTimestamp(5, new Timestamp(new Date().getTime()));
                inserted = ps.execute();
            }
        } finally {
            derbyCon.commit();
        }
        return inserted;
    }

    /**
     * The id is appended to the status 31 query, and the change is committed right away,
     * independent of the Derby transaction.
     */
    private boolean updateDocWithNewUploadingStatus(Long docId, Connection hsqlDBCon) throws SQLException {
        boolean updated;
        Statement stmt;
        stmt = hsqlDBCon.createStatement();
        updated = stmt.execute(UPDATE_DOCUMENT_STATUS_WHITH_UPLOADING_XML_RMI_QUERY + docId);
        hsqlDBCon.commit();
        return updated;
    }

    private void updateDocsToErrorStatuses(Connection hsqlDBCon, StringBuffer ids) throws SQLException {
        Statement stmt;
        stmt = hsqlDBCon.createStatement();
        // Builds e.g. "... where id in(5,9,12)"; callers pass a non-empty list, since "in()" would
        // not be valid SQL.
        stmt.execute(UPDATE_DOCUMENT_STATUS_WITH_MISSING_XML_QUERY + ids + ")");
        hsqlDBCon.commit();
    }

    /**
     * listFiles is used only for the filter's side effect of filling the map, and its returned
     * array is ignored. If the folder does not exist, the filter never runs and the map is empty.
     */
    private Map<Long, File> getLargeFilesToUpload(String filePath) {
        final Map<Long, File> files = new HashMap<Long, File>();
        File dir = new File(filePath);
        // The filter collects matching files by the numeric id in their names
        dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                if (f.isFile()) {
                    if (f.getName().endsWith(READY_EXT)) {
                        try {
                            // Strips the suffix and parses the rest. Names like "007.xml.bz2" and
                            // "7.xml.bz2" both give 7, and the later one seen replaces the earlier
                            // in the map; names that do not parse are skipped.
                            Long id = Long.valueOf(f.getName().substring(0, f.getName().length() - READY_EXT.length()));
                            files.put(id, f);
                            LOGGER.debug("File by name:" + f.getName() + " added by id:" + id);
                            return true;
                        } catch (NumberFormatException ignored) {
                            return false;
                        }
                    }
                }
                return false;
            }
        });

        return files;
    }
}
