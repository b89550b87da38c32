/*
 * Maps each named message constant to a fixed, dot-prefixed localization key string and exposes
 * that string through the ResourceKeyHolder contract. Each constant passes its key to the
 * constructor, which stores it in the key field, and getKey returns that same string. The text
 * before the dot groups the keys, and each prefix appears in one contiguous run of constants. The
 * key is the only per-constant state, and no method here reassigns it after class initialization.
 */
package com.epam.sono.desktop.installer;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Because the key is stored separately, name() and ordinal() play no part in it: renaming or
 * reordering constants changes those two values but leaves each key string and every getKey result
 * as before.
 */
public enum AutoUpdateKeyHolder implements ResourceKeyHolder {
    /**
     * Keys in this run share the Autoupdate prefix, and the suffix after the dot repeats the
     * constant name, so FTP_CONNECTION_FAILED yields Autoupdate.FTP_CONNECTION_FAILED.
     */
    FTP_CONNECTION_FAILED("Autoupdate.FTP_CONNECTION_FAILED"),
    FILE_DOWNLOADING_STOPPED("Autoupdate.FILE_DOWNLOADING_STOPPED"),
    CAN_NOT_READ_XML("Autoupdate.CAN_NOT_READ_XML"),
    CAN_NOT_READ_MIRROR_LIST("Autoupdate.CAN_NOT_READ_MIRROR_LIST"),
    CAN_NOT_GET_LOCAL_XML("Autoupdate.CAN_NOT_GET_LOCAL_XML"),
    CAN_NOT_LOAD("Autoupdate.CAN_NOT_LOAD"),
    NOT_CRITICAL("Autoupdate.NOT_CRITICAL"),
    NOT_VALID_URL("Autoupdate.NOT_VALID_URL"),
    UPDATED("Autoupdate.UPDATED"),
    WORKING_APP_FOUND("Autoupdate.WORKING_APP_FOUND"),
    AUTOUPDATE_STOPPED_BY_USER("Autoupdate.AUTOUPDATE_STOPPED_BY_USER"),
    AUTOUPDATE_ALREADY_STARTED("Autoupdate.AUTOUPDATE_ALREADY_STARTED"),
    ERROR_LOCK_CHECKING("Autoupdate.ERROR_LOCK_CHECKING"),
    CANNOT_DELETE_OLD_FILES("Autoupdate.CANNOT_DELETE_OLD_FILES"),
    INSTALLATION_ERROR("Autoupdate.INSTALLATION_ERROR"),
    INSTALLATION_ERROR_DESCRIPTION("Autoupdate.INSTALLATION_ERROR_DESCRIPTION"),
    FORMING_DOWNLOADING_LIST_BEGIN("Autoupdate.FORMING_DOWNLOADING_LIST_BEGIN"),
    DOWNLOADING_FILE_LIST_FORMED("Autoupdate.DOWNLOADING_FILE_LIST_FORMED"),
    UPDATE_SIZE("Autoupdate.UPDATE_SIZE"),
    UNDEFINED_DOWNLOAD_TYPE("Autoupdate.UNDEFINED_DOWNLOAD_TYPE"),
    DOWNLOAD_BEGIN("Autoupdate.DOWNLOAD_BEGIN"),
    MAKE_UPDATE("Autoupdate.MAKE_UPDATE"),
    /**
     * Here the suffix departs from the constant name: STOP_UPDATE_YES yields Autoupdate.YES and
     * STOP_UPDATE_NO yields Autoupdate.NO. A search of the key text for these constant names will
     * not find them.
     */
    STOP_UPDATE_YES("Autoupdate.YES"),
    STOP_UPDATE_NO("Autoupdate.NO"),
    TOTAL_SIZE("Autoupdate.TOTAL_SIZE"),
    NEW_INSTALL_DESC_SUCCESSFULL("Autoupdate.NEW_INSTALL_DESC_SUCCESSFULL"),
    LAST_VERSION_FILE_COUNT("Autoupdate.LAST_VERSION_FILE_COUNT"),
    COPY_DISTRIBUTION("Autoupdate.COPY_DISTRIBUTION"),
    TOTAL_SIZE_TITLE("Autoupdate.TOTAL_SIZE_TITLE"),
    CANNOT_DELETE_FILE("Autoupdate.CANNOT_DELETE_FILE"),
    WORKING_APP_SEARCH("Autoupdate.WORKING_APP_SEARCH"),
    WORKING_APP_NOT_FOUND("Autoupdate.WORKING_APP_NOT_FOUND"),
    NEW_FILE("Autoupdate.NEW_FILE"),
    FILE_SIZE("Autoupdate.FILE_SIZE"),
    NETWORK_FAILURES("Autoupdate.NETWORK_FAILURES"),
    DOWNLOADS("Autoupdate.DOWNLOADS"),
    RESTART_DOWNLOADS("Autoupdate.RESTART_DOWNLOADS"),
    DOWNLOAD_ERROR("Autoupdate.DOWNLOAD_ERROR"),
    DOWNLOAD_FILE_ERROR("Autoupdate.DOWNLOAD_FILE_ERROR"),
    DEFINE_INSTALL_SERVER("Autoupdate.DEFINE_INSTALL_SERVER"),
    USE_PROXY("Autoupdate.USE_PROXY"),
    INSTALLATION_SERVER("Autoupdate.INSTALLATION_SERVER"),
    ATTEMPT_FROM("Autoupdate.ATTEMPT_FROM"),

    /**
     * Installer-prefixed keys start here, again with suffixes equal to the constant names, so
     * BACKUP_DB yields Installer.BACKUP_DB.
     */
    WORKING_CLIENT_APP_FOUND("Installer.WORKING_CLIENT_APP_FOUND"),
    NOT_DELETED("Installer.NOT_DELETED"),
    BACKUP_DB_FAILED("Installer.BACKUP_DB_FAILED"),
    INSTALL_APP_FOUND("Installer.INSTALL_APP_FOUND"),
    UNABLE_UNLOCK_APP("Installer.UNABLE_UNLOCK_APP"),
    INSTALL_FINISHED("Installer.INSTALL_FINISHED"),
    UPDATE_FINISHED("Installer.UPDATE_FINISHED"),
    BACKUP_DB("Installer.BACKUP_DB"),
    BACKUP_DB_SAVED("Installer.BACKUP_DB_SAVED"),
    DELETE_OLD_DIRECTORY("Installer.DELETE_OLD_DIRECTORY"),
    UNABLE_DELETE_OLD_DIRECTORY("Installer.UNABLE_DELETE_OLD_DIRECTORY"),
    DELETE_TEMP_DIRECTORY_FINISHED("Installer.DELETE_TEMP_DIRECTORY_FINISHED"),
    COPY_DIST_TO_TEMP_DIRECTORY("Installer.COPY_DIST_TO_TEMP_DIRECTORY"),
    UNABLE_COPY_DIST("Installer.UNABLE_COPY_DIST"),
    COPY_DIST_FINISHED("Installer.COPY_DIST_FINISHED"),
    MOVE_TO_WORK_DIRECTORY("Installer.MOVE_TO_WORK_DIRECTORY"),
    UPDATE_TARGET_DIRECTORY("Installer.UPDATE_TARGET_DIRECTORY"),
    UNABLE_MOVE_FOLDERS("Installer.UNABLE_MOVE_FOLDERS"),
    UNABLE_DELETE_TEMP_FOLDERS("Installer.UNABLE_DELETE_TEMP_FOLDERS"),
    MOVING_FINISHED("Installer.MOVING_FINISHED"),
    UPDATE_TEMP_DIST("Installer.UPDATE_TEMP_DIST"),
    UNABLE_PREVIOUS_VERSION_UPDATING("Installer.UNABLE_PREVIOUS_VERSION_UPDATING"),
    UPDATE_TEMP_DIST_FINISHED("Installer.UPDATE_TEMP_DIST_FINISHED"),
    COPY_PREV_INSTANCE("Installer.COPY_PREV_INSTANCE"),
    UNABLE_COPY_PREV_INSTANCE("Installer.UNABLE_COPY_PREV_INSTANCE"),
    COPY_PREV_INSTANCE_FINISHED("Installer.COPY_PREV_INSTANCE_FINISHED"),
    RUN_DB_UPDATING("Installer.RUN_DB_UPDATING"),
    UNABLE_DB_UPDATE("Installer.UNABLE_DB_UPDATE"),
    SUCCESS_DB_UPDATE("Installer.SUCCESS_DB_UPDATE"),
    OLD_LIB_DELETING("Installer.OLD_LIB_DELETING"),
    UNABLE_LIB_DELETE("Installer.UNABLE_LIB_DELETE"),
    LIB_DELETING_FINISHED("Installer.LIB_DELETING_FINISHED"),

    /**
     * The Ui group holds five keys, from Ui.CURRENT_STAGE through Ui.INVALID_CONVERSION.
     */
    CURRENT_STAGE("Ui.CURRENT_STAGE"),
    CONTINUE("Ui.CONTINUE"),
    UPDATING("Ui.UPDATING"),
    MORE("Ui.MORE"),
    INVALID_CONVERSION("Ui.INVALID_CONVERSION"),

    /**
     * Recovery-prefixed keys run from here through ARCHIVE_LOCKED, and most suffixes match the
     * constant names.
     */
    RESTORE_APP("Recovery.RESTORE_APP"),
    FILE("Recovery.FILE"),
    SETTINGS("Recovery.SETTINGS"),
    AUTOSAVE("Recovery.AUTOSAVE"),
    CHECK_INTEGRITY("Recovery.CHECK_INTEGRITY"),
    CHECKPOINTS("Recovery.CHECKPOINTS"),
    RESTORE("Recovery.RESTORE"),
    RESTORATION("Recovery.RESTORATION"),
    /**
     * The RECOVERY_ part of these two names is dropped from the key: RECOVERY_DELETE resolves to
     * Recovery.DELETE and RECOVERY_SAVE to Recovery.SAVE.
     */
    RECOVERY_DELETE("Recovery.DELETE"),
    RECOVERY_SAVE("Recovery.SAVE"),
    /**
     * INPUT_FILE_NAME and the next constant, FILE_NAME_INPUT, carry two different keys,
     * Recovery.INPUT_FILE_NAME and Recovery.FILE_NAME_INPUT, so one cannot stand in for the other.
     */
    INPUT_FILE_NAME("Recovery.INPUT_FILE_NAME"),
    FILE_NAME_INPUT("Recovery.FILE_NAME_INPUT"),
    FILE_SAVE_ERROR("Recovery.FILE_SAVE_ERROR"),
    ERROR_SYMBOLS("Recovery.ERROR_SYMBOLS"),
    SAVING("Recovery.SAVING"),
    SUCCESSFULL_SAVE("Recovery.SUCCESSFULL_SAVE"),
    EXIT("Recovery.EXIT"),
    CONFIRM_DELETE_ARCHIVE("Recovery.CONFIRM_DELETE_ARCHIVE"),
    ARCHIVE_DELETE("Recovery.ARCHIVE_DELETE"),
    ARCHIVE_LOCKED("Recovery.ARCHIVE_LOCKED"),

    /**
     * These short constant names such as OK and CANCEL do not show their group. Only the key
     * prefix InstallerMessageDialog tells them apart from similar names elsewhere.
     */
    TITLE("InstallerMessageDialog.TITLE"),
    CANCEL("InstallerMessageDialog.CANCEL"),
    OK("InstallerMessageDialog.OK"),
    HELP("InstallerMessageDialog.HELP"),
    ADD_INFO("InstallerMessageDialog.ADD_INFO"),

    /**
     * Both the name and the key differ here: UPDATING_ERROR maps to
     * MainInstallerFrame.UPDATE_ERROR, not to a key ending in UPDATING_ERROR.
     */
    UPDATING_ERROR("MainInstallerFrame.UPDATE_ERROR"),
    READY("MainInstallerFrame.READY"),
    CONFIRM_STOP_UPDATING("MainInstallerFrame.CONFIRM_STOP_UPDATING"),
    SAVE_DELIVERED_DATA("MainInstallerFrame.SAVE_DELIVERED_DATA"),
    SYSTEM_UPDATING("MainInstallerFrame.SYSTEM_UPDATING"),
    UPDATING_PROGRESS("MainInstallerFrame.UPDATING_PROGRESS"),
    FIRST("MainInstallerFrame.FIRST"),
    FIRST_DATA_SIZE("MainInstallerFrame.FIRST_DATA_SIZE"),
    SECOND("MainInstallerFrame.SECOND"),
    THIRD("MainInstallerFrame.THIRD"),
    /**
     * INSTALLER_MESSAGE maps to MainInstallerFrame.INSTALLER, so the key suffix lacks the _MESSAGE
     * part of the name.
     */
    INSTALLER_MESSAGE("MainInstallerFrame.INSTALLER"),
    DETAILS("MainInstallerFrame.DETAILS"),
    SYSTEM_INSTALL("MainInstallerFrame.SYSTEM_INSTALL"),
    UPDATE_DONE("MainInstallerFrame.UPDATE_DONE"),
    INSTALL_DONE("MainInstallerFrame.INSTALL_DONE"),
    
    /**
     * NOT_EXIST is the only constant with the LargeDataHelper prefix.
     */
    NOT_EXIST("LargeDataHelper.NOT_EXIST"),

    /**
     * Suffixes in this LargeDataOldStatusUpdate run match the constant names exactly, spelling
     * included, so TABLE_ALREDY_EXIST yields LargeDataOldStatusUpdate.TABLE_ALREDY_EXIST.
     */
    PROCESS_UNSENT_FORMS("LargeDataOldStatusUpdate.PROCESS_UNSENT_FORMS"),
    SENT_FILES_COUNT("LargeDataOldStatusUpdate.SENT_FILES_COUNT"),
    FILES_TO_SEND_NOT_FOUND("LargeDataOldStatusUpdate.FILES_TO_SEND_NOT_FOUND"),
    LOCAL_SAVE_FINISHED("LargeDataOldStatusUpdate.LOCAL_SAVE_FINISHED"),
    JDBC_NOT_FOUND("LargeDataOldStatusUpdate.JDBC_NOT_FOUND"),
    TABLE_CREATED("LargeDataOldStatusUpdate.TABLE_CREATED"),
    TABLE_ALREDY_EXIST("LargeDataOldStatusUpdate.TABLE_ALREDY_EXIST"),
    FILE_SAVING_BEGIN("LargeDataOldStatusUpdate.FILE_SAVING_BEGIN"),
    ERRORS_EXIST("LargeDataOldStatusUpdate.ERRORS_EXIST"),
    STATUS_UPDATE("LargeDataOldStatusUpdate.STATUS_UPDATE"),
    DOC_PROCESS("LargeDataOldStatusUpdate.DOC_PROCESS"),
    UPDATE_DOC_STATUS("LargeDataOldStatusUpdate.UPDATE_DOC_STATUS"),

    /**
     * The LargeFormUpdater run keeps the same one-to-one naming, so DIRECTIRY_NOT_EXIST yields
     * LargeFormUpdater.DIRECTIRY_NOT_EXIST and INVALID_FOEMAT_DIR yields
     * LargeFormUpdater.INVALID_FOEMAT_DIR.
     */
    DIRECTIRY_NOT_EXIST("LargeFormUpdater.DIRECTIRY_NOT_EXIST"),
    CHECK_PATH("LargeFormUpdater.CHECK_PATH"),
    LIB_DIRECTORY("LargeFormUpdater.LIB_DIRECTORY"),
    LOCAL_DB_DIR("LargeFormUpdater.LOCAL_DB_DIR"),
    LARGE_FORM_DIRECTORY("LargeFormUpdater.LARGE_FORM_DIRECTORY"),
    LARGE_FORM_UPDATE_MISSED("LargeFormUpdater.LARGE_FORM_UPDATE_MISSED"),
    PATHS_DEFINED("LargeFormUpdater.PATHS_DEFINED"),
    DIR_SEARCH("LargeFormUpdater.DIR_SEARCH"),
    DIR_FOUND("LargeFormUpdater.DIR_FOUND"),
    LARGE_FORMS_UPDATE_FINISHED("LargeFormUpdater.LARGE_FORMS_UPDATE_FINISHED"),
    LARGE_APP_DIR_PROCESS("LargeFormUpdater.LARGE_APP_DIR_PROCESS"),
    TEMP_DIR_DELETE("LargeFormUpdater.TEMP_DIR_DELETE"),
    DIR_PROCESS_FINISHED("LargeFormUpdater.DIR_PROCESS_FINISHED"),
    INVALID_FOEMAT_DIR("LargeFormUpdater.INVALID_FOEMAT_DIR"),
    LOCAL_DB_ERROR("LargeFormUpdater.LOCAL_DB_ERROR"),
    DIR_ALREDY_PROCESSED("LargeFormUpdater.DIR_ALREDY_PROCESSED"),
    WRONG_DIR_DELETE("LargeFormUpdater.WRONG_DIR_DELETE"),
    DIR_PROCESSING_STOPPED("LargeFormUpdater.DIR_PROCESSING_STOPPED"),
    DRIVER_NOT_FOUND("LargeFormUpdater.DRIVER_NOT_FOUND"),
    DB_CONNECTION_ERROR("LargeFormUpdater.DB_CONNECTION_ERROR"),
    LARGE_APP_PROCESS_ERROR("LargeFormUpdater.LARGE_APP_PROCESS_ERROR"),
    UNABLE_CLOSE_DB_CONNECTION("LargeFormUpdater.UNABLE_CLOSE_DB_CONNECTION"),
    DIR_RENAME("LargeFormUpdater.DIR_RENAME"),
    UNABLE_DIR_RENAME("LargeFormUpdater.UNABLE_DIR_RENAME"),
    CANNOT_QUIT_LOCAL_DB("LargeFormUpdater.CANNOT_QUIT_LOCAL_DB"),
    AUTOUPDATE_BLOCKING("LargeFormUpdater.AUTOUPDATE_BLOCKING"),

    /**
     * RecoveryBean-prefixed keys follow, and RECOBERY_CLIENT yields RecoveryBean.RECOBERY_CLIENT
     * character for character.
     */
    BLOCK_APP("RecoveryBean.BLOCK_APP"),
    CLIENT_APP_RUNNING("RecoveryBean.CLIENT_APP_RUNNING"),
    SYSTEM_INSTALLING("RecoveryBean.SYSTEM_INSTALLING"),
    UNABLE_BLOCK_FOLDER("RecoveryBean.UNABLE_BLOCK_FOLDER"),
    UNBLOCK_APP("RecoveryBean.UNBLOCK_APP"),
    BEGIN_STATE_SAVING("RecoveryBean.BEGIN_STATE_SAVING"),
    SAVING_FINISHED("RecoveryBean.SAVING_FINISHED"),
    SAVING_FAILED("RecoveryBean.SAVING_FAILED"),
    RECOBERY_CLIENT("RecoveryBean.RECOBERY_CLIENT"),
    CHECK_ARCHIVE_INTEGRITY("RecoveryBean.CHECK_ARCHIVE_INTEGRITY"),
    ARCHIVE_INTACT("RecoveryBean.ARCHIVE_INTACT"),
    BEGIN_TEMP_DIR_DELETE("RecoveryBean.BEGIN_TEMP_DIR_DELETE"),
    BEGIN_APP_RECOVERY("RecoveryBean.BEGIN_APP_RECOVERY"),
    APP_RECOVERY_FROM_TEMP_DIR("RecoveryBean.APP_RECOVERY_FROM_TEMP_DIR"),
    RECOVERY_FINISHED("RecoveryBean.RECOVERY_FINISHED"),
    APP_RECOVERY_FINISHED("RecoveryBean.APP_RECOVERY_FINISHED"),
    RECOVERY_FAILED("RecoveryBean.RECOVERY_FAILED"),
    ARCHIVE_CORRUPTED("RecoveryBean.ARCHIVE_CORRUPTED"),

    /**
     * These keys carry the AutoUpdateExceptionAddInfo prefix. CLIENT_VERSION_NI and
     * CLIENT_VERSION_NP are separate keys whose suffixes differ in only the last letter.
     */
    CHECK_INTERNET_ACCESS("AutoUpdateExceptionAddInfo.CHECK_INTERNET_ACCESS"),
    CHECK_SERVER_SETTINGS("AutoUpdateExceptionAddInfo.CHECK_SERVER_SETTINGS"),
    EDIT_SERVER_SETTINGS("AutoUpdateExceptionAddInfo.EDIT_SERVER_SETTINGS"),
    CURRENT_SERVER_SETTINGS("AutoUpdateExceptionAddInfo.CURRENT_SERVER_SETTINGS"),
    CHECK_UPDATE_SETTINGS("AutoUpdateExceptionAddInfo.CHECK_UPDATE_SETTINGS"),
    CURRENT_UPDATE_SETTINGS("AutoUpdateExceptionAddInfo.CURRENT_UPDATE_SETTINGS"),
    CURRENT_AUTOUPDATE("AutoUpdateExceptionAddInfo.CURRENT_AUTOUPDATE"),
    EDIT_UPDATE_SETTINGS("AutoUpdateExceptionAddInfo.EDIT_UPDATE_SETTINGS"),
    CLIENT_VERSION_NI("AutoUpdateExceptionAddInfo.CLIENT_VERSION_NI"),
    CLIENT_VERSION_NP("AutoUpdateExceptionAddInfo.CLIENT_VERSION_NP"),
    SERVER_VERSION("AutoUpdateExceptionAddInfo.SERVER_VERSION"),
    UPDATE_VERSION("AutoUpdateExceptionAddInfo.UPDATE_VERSION"),
    UPDATE_VERSION_NO_INFO("AutoUpdateExceptionAddInfo.UPDATE_VERSION_NO_INFO"),
    
    /**
     * The semicolon ends the constant list. UniversalUrlClient.ATTEMPT_CONNECTION is the only key
     * with that prefix, and nothing in the enum checks that key strings are distinct from one
     * another.
     */
    ATTEMPT_CONNECTION("UniversalUrlClient.ATTEMPT_CONNECTION");

    /**
     * Holds the full prefixed key for this constant. Within this enum it is written only by the
     * constructor and read only by getKey.
     */
    private String key;

    /**
     * Enum constructors are implicitly private, so the constants listed above are the only
     * instances. The argument is stored as given with no check, so a null passed here would come
     * back from getKey as null.
     */
    AutoUpdateKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the stored key unchanged; DOWNLOAD_BEGIN.getKey() returns Autoupdate.DOWNLOAD_BEGIN,
     * and STOP_UPDATE_NO.getKey() returns Autoupdate.NO.
     */
    @Override
    public String getKey() {
        return key;
    }
}
