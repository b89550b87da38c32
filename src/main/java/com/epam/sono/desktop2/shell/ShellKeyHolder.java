package com.epam.sono.desktop2.shell;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Enumeration for client UI texts
 * 
 * 
 */
public enum ShellKeyHolder implements ResourceKeyHolder {
    /**
     * Key for message concerns configuration error
     */
    HEALTH_SERVER_MSG("health.server.msg"),
    /**
     * Key for message concerns configuration error
     */
    HEALTH_SERVER_EXTENDED_MSG("health.server.msg.extended"),
    /**
     * Key for message concerns configuration error
     */
    HEALTH_SERVER_HOST_NAME_MSG("health.server.msg.host.name"),
    /**
     * Key for message concerns configuration error
     */
    HEALTH_SERVER_TITLE("health.server.title"),
    /**
     * Key for message concerns configuration error
     */
    HEALTH_SERVER_RESTORE_SETTING_REQUEST("health.server.restore.setting.request"),
    /**
     * Key for message concerns configuration error
     */
    HEALTH_SERVER_RESTORE_SETTING_ERROR("health.server.restore.setting.error"),
    /**
     * Key for message concerns configuration error
     */
    HEALTH_SERVER_RESTORE_SETTING_ERROR_TITLE("health.server.restore.setting.error.title"),

    /**
     * Key for message concerns update client versions
     */
    HEALTH_RESTART("health.restart"),
    
    /**
     * Key for message concerns certificates update
     */
    HEALTH_UPDATE_CERTIFICATES("health.update.certificates"),
    
    /**
     * Key for message concerns SSL restart
     */
    HEALTH_RESTART_SSL("health.restart.ssl"),

    /**
     * The string passed to the constructor, not the constant name, is what getKey returns for
     * lookup. Renaming the constant keeps the same text, but changing the string changes which
     * text is found.
     */
    HEALTH_SSL("health.ssl"),
    
    /**
     * Like every HEALTH_* key, this one starts with "health.", the prefix held in the HEALTH
     * constant below. New SSL keys should follow the "health.ssl." form used here.
     */
    HEALTH_SSL_TRUST_CERT_ABSENT("health.ssl.trust.cert.absent"),



    /**
     * Key for message concerns configuration error
     */
    HEALTH_WARNING("health.warning"),

    /**
     * Key for message concerns configuration warning
     */
    HEALTH_MISMATCH("health.mismatch"),

    /**
     * Key for message concerns error info pop up title
     */
    HEALTH_ERROR_TITLE("health.general.error.title"),

    /**
     * Key for message concerns detailed info
     */
    HEALTH_ERROR_DETAIL_INFO("health.general.detail.info"),
    /**
     * Key for message concerns error list title
     */
    HEALTH_ERROR_LIST_TITLE("health.error.list.title"),
    /**
     * Key for message concerns table error list date column
     */
    HEALTH_ERROR_LIST_DATE("health.error.list.date"),
    /**
     * Key for message concerns table error list number column
     */
    HEALTH_ERROR_LIST_NUM("health.error.list.num"),
    /**
     * Key for 'clear and close' button
     */
    HEALTH_ERROR_LIST_CLEAR("health.error.list.clear.and.close"),
    /**
     * Key for 'send bugs' button
     */
    HEALTH_ERROR_LIST_SEND_BUGS("health.error.list.send.bugs"),
    /**
     * Key for module title
     */
    LOADFNO_TITLE("loadfno.title"),
    /**
     * Key for tab title
     */
    LOADFNO_TABTITLE("loadfno.tabtitle"),
    /**
     * Key for cancel button
     */
    LOADFNO_SHUTDOWN("loadfno.shutdown"),
    /**
     * Key for folder rb
     */
    LOADFNO_FOLDER("loadfno.folder"),
    /**
     * Key for template uri label
     */
    LOADFNO_TEMPLATE_PATH("loadfno.template.path"),
    /**
     * Key for status label
     */
    LOADFNO_STATUS("loadfno.status"),
    /**
     * Key for load button
     */
    LOADFNO_LOAD("loadfno.load"),
    /**
     * Key for stop button
     */
    LOADFNO_STOP("loadfno.stop"),
    /**
     * Key for clear button
     */
    LOADFNO_CLEAR("loadfno.clear"),
    /**
     * Key for stopping status
     */
    LOADFNO_STOPPING("loadfno.stopping"),
    /**
     * Key for stopped status
     */
    LOADFNO_STOPPED("loadfno.stopped"),
    /**
     * Key for publish button
     */
    LOADFNO_PUBLISH("loadfno.publish"),
    /**
     * Key for module title
     */
    MAINPAGEBACK_TITLE("mainpageback.title"),
    /**
     * Key for tab1 title
     */
    MAINPAGEBACK_ARHIVE("mainpageback.arhive"),
    /**
     * Key for tab2 title
     */
    MAINPAGEBACK_RESTORE("mainpageback.restore"),
    /**
     * Key for label status
     */
    TABPANEL_STATUS("tabpanel.status"),
    /**
     * Key for label file
     */
    TABPANEL_FILELABEL("tabpanel.filelabel"),
    /**
     * Key for label directory
     */
    TABPANEL_DIRLABEL("tabpanel.dirlabel"),
    /**
     * Key for start button
     */
    TABPANEL_START("tabpanel.start"),
    /**
     * Key for textlabel txt
     */
    TABPANEL_FILETXT("tabpanel.filetxt"),
    /**
     * Key for textlabel dir
     */
    TABPANEL_FILEDIR("tabpanel.filedir"),
    /**
     * Key for archive tab
     */
    TABPANEL_ARHIVE("tabpanel.arhive"),
    /**
     * Key for invalid dir error
     */
    TABPANEL_INVALIDDIR("tabpanel.invaliddir"),
    /**
     * Key for invalid file error
     */
    TABPANEL_INVALIDFILE("tabpanel.invalidfile"),
    /**
     * Key for 'start archiving' button
     */
    TABPANEL_ARH_START("tabpanel.arh.start"),
    /**
     * Key for 'stop archiving' button
     */
    TABPANEL_ARH_STOP("tabpanel.arh.stop"),
    /**
     * Key for 'start restore' button
     */
    TABPANEL_RESTORE_START("tabpanel.restore.start"),
    /**
     * Key for 'stop restore' button
     */
    TABPANEL_RESTORE_STOP("tabpanel.restore.stop"),
    /**
     * Key for 'start label' button
     */
    TABPANEL_LBL_START("tabpanel.lbl.start"),
    /**
     * Key for 'stop label' button
     */
    TABPANEL_LBL_STOP("tabpanel.lbl.stop"),
    /**
     * Key for 'fail label' text
     */
    TABPANEL_LBL_FAIL("tabpanel.lbl.fail"),
    /**
     * Key for textlabel unknown
     */
    TABPANEL_UNKNOWN("tabpanel.unknown"),
    /**
     * Key for db blocked error label
     */
    TABPANEL_DBLOCKED("tabpanel.dblocked"),

    /**
     * Key for tab title
     */
    TABPANEL_TITLE("tabpanel.title"),
    /**
     * Key for module title
     */
    SONOCLIENTUO_TITLE("sonoclientuo.title"),

    /**
     * Key for base client title
     */
    ABSTRACTSONOCLIENT_TITLE("abstractsonoclient.title"),
    /**
     * Key for exit question
     */
    ABSTRACTSONOCLIENT_QUESTION("abstractsonoclient.question"),

    /**
     * Key for question if user wants to close tab while it loads data
     */
    COMMONUIEVENT_CLOSE_TEXT("commonuievent.close.text"),
    /**
     * Key for title of question if user wants to close tab while it loads data
     */
    COMMONUIEVENT_CLOSE_TITLE("commonuievent.close.title"),
    /**
     * Key for title of warning when application is uploading data
     */
    COMMONUIEVENT_WARN_TITLE("commonuievent.warn.title"),
    /**
     * Key for warning when application is uploading data
     */
    COMMONUIEVENT_WARN_UPLOAD("commonuievent.warn.upload"),
    /**
     * Key for error when journal dialog can't save journal
     */
    COMMONUIEVENT_SAVE_JOURNAL("commonuievent.save.journal"),
    /**
     * Key for error when journal dialog can't get parameters
     */
    COMMONUIEVENT_SAVE_PARAMETERS("commonuievent.save.parameters"),
    /**
     * Key for info when data was saved successfully
     */
    COMMONUIEVENT_SAVE_SUCCESS("commonuievent.save.success"),
    /**
     * Key for error when data was not saved
     */
    COMMONUIEVENT_SAVE_ERROR("commonuievent.save.error"),

    /**
     * Key for error when some application configuration files are not found
     */
    RUNNER_REQUIRED("runner.required"),

    /**
     * Key for warning dialog title on cannot run some tools
     */
    RUNNER_ERROR("runner.error"),
    
    /**
     * Menubar Help item Title Key
     */
    MENUBAR_HELP("menubar.help"), 
    
    /**
     * Menubar Get Authorization Key
     */
    MENUBAR_AUTHORIZATION("menubar.authorization"),
    /**
     * Menubar Settings Key
     */
    MENUBAR_SETTINGS("menubar.settings"),
    
    /**
     * Menubar Open Key
     */
    MENUBAR_OPEN("menubar.open"),

    /**
     * Title for certificates page
     */
    CERTIFICATES("certificates.certificates"), 
    /**
     * Root certification authority keywords
     */
    ROOT_CERIFICATE_AUTHORITY("certificates.root.certificate.authority"), 
    /**
     * Algorithm keywords
     */
    ALGORITHM("certificates.algorithm"), 
    /**
     * Valid keywords
     */
    VALID("certificates.valid"), 
    /**
     * Expiration date keywords
     */
    EXPIRATION_DATE("certificates.expiration.date"), 
    /**
     * Import keyword
     */
    IMPORT("certificates.import"), 
    /**
     * Certificate file keyword
     */
    CERTIFICATE_FILE("certificates.certificate.file"), 
    /**
     * Certificate wrong path keyword
     */
    CERTIFICATES_WRONG_PATH("certificates.wrong.path"),
    /**
     * Certificates delete title keyword
     */
    CERTIFICATES_DELETE_TITLE("certificates.delete.title"), 
    /**
     * Certificates delete confirm keyword
     */
    CERTIFICATES_DELETE_CONFIRM("certificates.delete.confirm"), 
    /**
     * Certificates error open keyword
     */
    CERTIFICATES_ERROR_OPEN("certificates.error.open"), 
    /**
     * Certificates error find installed root certificates keyword
     */
    CERTIFICATES_ERROR_FIND_INSTALLED_ROOT_CERTS("certificates.error.find.installed.root.certs"), 
    /**
     * Certificates error delete keyword
     */
    CERTIFICATES_ERROR_DELETE("certificates.error.delete"), 
    /**
     * Certificates error add keyword
     */
    CERTIFICATES_ERROR_ADD("certificates.error.add"),
    
    /**
     * Status bar update icon text
     */
    STATUSBAR_UPDATE_AVAILABLE("statusbar.update.available"),
    /**
     * Status bar update icon tooltip
     */
    STATUSBAR_UPDATE_AVAILABLE_TOOLTIP("statusbar.update.available.tooltip"),
    /**
     * Status bar tooltip
     */
    STATUSBAR_ERROR_TOOLTIP("statusbar.error.tooltip"),

    /**
     * Title for server available
     */
    STATUSBAR_SERVER_AVAILABLE("statusbar.server.available"),   
    /**
     * Title for server not available
     */
    STATUSBAR_SERVER_NOT_AVAILABLE("statusbar.server.not.available"), 
    /**
     * Title for server available partially
     */
    STATUSBAR_SERVER_AVAILABLE_PARTIALLY("statusbar.server.available.partially"), 
    /**
     * Title on connect server
     */
    STATUSBAR_SERVER_CONNECT_TITLE("statusbar.server.connect.title"),
    /**
     * Text message to show error response from server available partially
     */
    STATUSBAR_SERVER_PARTIALLY_MESSAGE("statusbar.server.partially.message"),
    /**
     * Title text to show error response from server available partially
     */
    STATUSBAR_SERVER_ANSWER_CODE("statusbar.server.answer.code"),
    /**
     * Text to show error response from server available partially
     */
    STATUSBAR_SERVER_ANSWER_BODY("statusbar.server.answer.body");

    /**
     * Variable for include key prefix
     */
    private static final String HEALTH = "health.";

    /**
     * Variable for include key prefix
     */
    private static final String LOADFNO = "loadfno.";

    /**
     * Variable for include key prefix
     */
    private static final String MAINPAGEBACK = "mainpageback.";

    /**
     * Variable for include key prefix
     */
    private static final String TABPANEL = "tabpanel.";
    /**
     * Variable for include key prefix
     */
    private static final String TABPANEL_ARH = "tabpanel.arh.";
    /**
     * Variable for include key prefix
     */
    private static final String TABPANEL_RESTORE = "tabpanel.restore.";
    /**
     * Variable for include key prefix
     */
    private static final String TABPANEL_LBL = "tabpanel.lbl.";

    /**
     * Variable for include key prefix
     */
    private static final String ABSTRACTSONOCLIENT = "abstractsonoclient.";
    /**
     * Variable for include key prefix
     */
    private static final String COMMONUIEVENT = "commonuievent.";
    /**
     * Variable for include key prefix
     */
    private static final String COMMONUIEVENT_CLOSE = "commonuievent.close.";
    /**
     * Variable for include key prefix
     */
    private static final String COMMONUIEVENT_WARN = "commonuievent.warn.";

    /**
     * Variable for include key prefix
     */
    private static final String COMMONUIEVENT_SAVE = "commonuievent.save.";
    
    /**
     * Variable for include key prefix 
     */
    private static final String RUNNER = "runner.";
    /**
     * Menubar keys prefix
     */
    private static final String MENUBAR = "menubar.";
    
    /**
     * Statusbar keys prefix
     */
    private static final String STATUSBAR = "statusbar.";
    /**
     * Certificates page keys prefix
     */
    private static final String CERTIFICATES_PAGE =  "certificates.";
    /**
     * Statusbar connection server keys prefix
     */
    private static final String STATUSBAR_SERVER =  "statusbar.server.";
    /**
     * Key field
     */
    private String key;

    /**
     * Constructor
     * 
     * @param newKey
     *            value for key field
     */
    ShellKeyHolder(String newKey) {
        // The key is stored exactly as given, and no prefix constant is prepended. Each literal
        // above must therefore carry its full dotted path, e.g. "tabpanel.arh.start" rather than
        // "start".
        this.key = newKey;
    }

    /**
     * 
     * Getter for key field
     * 
     * @return key field value
     */
    public String getKey() {
        // This returns the full dotted key, e.g. RUNNER_ERROR gives "runner.error", which
        // Runner.showMessage uses for its dialog title. Every constant passes a literal, so the
        // result is never null.
        return key;
    }
}
