/*
 * Defines the fixed set of external configuration keys as singleton constants and keeps a registry
 * from key string to constant. Each constant's constructor adds it to ALL_PARAMETERS during class
 * initialization. That lets valueOf turn a key read from outside back into its constant, and lets
 * getAllParameters walk the whole set. The constructor is private and the class final, so the
 * registry holds only the constants declared below.
 */
package com.epam.sono.business.util.configuration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All parameters must be defined as "public static final ExternalConfigurationParameter"
 */
public final class ExternalConfigurationParameter extends
        ConfigurationParameter {

    /**
     * This map must stay above every constant because static initializers run in textual order. A
     * constant created before the map exists would find it null in its constructor and fail class
     * initialization. The map is written only during class initialization, which the JVM completes
     * before other threads use the class, and the code shown only reads it afterwards.
     */
    private static final Map<String, ExternalConfigurationParameter> ALL_PARAMETERS = new HashMap<String, ExternalConfigurationParameter>();

    /**
     * Field names differ from keys, and valueOf looks up by key: "remote.appserver.jndi.root"
     * gives GLOBAL_JNDI_ROOT, while the text "GLOBAL_JNDI_ROOT" gives null.
     */
    public static final ExternalConfigurationParameter GLOBAL_JNDI_ROOT = new ExternalConfigurationParameter(
            "remote.appserver.jndi.root");
    public static final ExternalConfigurationParameter SSL_ENABLED = new ExternalConfigurationParameter("ssl.enabled");
    public static final ExternalConfigurationParameter IS_DRAFT_FNO_LOCAL_ONLY = new ExternalConfigurationParameter("draft.fno.local.only");
    public static final ExternalConfigurationParameter IS_NI_DESCRIPTION_FNO_LOCAL_ONLY = new ExternalConfigurationParameter("ni.description.fno.local.only");
    /**
     * Interval values come back from Configuration.getParameter as strings, so any numeric
     * parsing, for example with StringToLongConverter, happens on the caller's side.
     */
    public static final ExternalConfigurationParameter FNO_SYNC_INTERVAL = new ExternalConfigurationParameter("fno.sync.interval");
    public static final ExternalConfigurationParameter GUIDES_SYNC_INTERVAL = new ExternalConfigurationParameter("guides.sync.interval");
    public static final ExternalConfigurationParameter TRANSPORT_TYPE = new ExternalConfigurationParameter(
            "transport.type");
    public static final ExternalConfigurationParameter WS_URL = new ExternalConfigurationParameter(
            "ws.url");
    /**
     * SSL variants reuse the plain key with a ".ssl" suffix, so "ws.url" and "ws.url.ssl" are
     * separate registry entries.
     */
    public static final ExternalConfigurationParameter WS_SSL_URL = new ExternalConfigurationParameter(
            "ws.url.ssl");

    public static final ExternalConfigurationParameter UPLOAD_LARGE_FORMS_URL = new ExternalConfigurationParameter(
            "upload.large.forms.url");
    public static final ExternalConfigurationParameter UPLOAD_LARGE_FORMS_SSL_URL = new ExternalConfigurationParameter(
            "upload.large.forms.url.ssl");


    /**
     * The proxy keys share the "ws.proxy." prefix, and the port, like every value, is resolved as
     * text.
     */
    public static final ExternalConfigurationParameter WS_USE_PROXY = new ExternalConfigurationParameter(
            "ws.use.proxy");
    public static final ExternalConfigurationParameter WS_PROXY_URL = new ExternalConfigurationParameter(
            "ws.proxy.url");
    public static final ExternalConfigurationParameter WS_PROXY_PORT = new ExternalConfigurationParameter(
            "ws.proxy.port");
    public static final ExternalConfigurationParameter WS_PROXY_USERNAME = new ExternalConfigurationParameter(
            "ws.proxy.username");
    public static final ExternalConfigurationParameter WS_PROXY_PASSWORD = new ExternalConfigurationParameter(
            "ws.proxy.password");
    public static final ExternalConfigurationParameter RMI_URL = new ExternalConfigurationParameter("rmi.url");
    public static final ExternalConfigurationParameter RMI_TUNNEL_ENABLED = new ExternalConfigurationParameter(
            "rmi.tunnel.enabled");
    public static final ExternalConfigurationParameter RMI_TUNNEL_URL = new ExternalConfigurationParameter(
            "rmi.tunnel.url");
    public static final ExternalConfigurationParameter RMI_PORT = new ExternalConfigurationParameter("rmi.port");
    public static final ExternalConfigurationParameter PING_PERIOD = new ExternalConfigurationParameter("ping.period");

    public static final ExternalConfigurationParameter FACADE_LOGGING_ENABLED = new ExternalConfigurationParameter("facade.logging.enabled");

    public static final ExternalConfigurationParameter AUTO_UPDATE_ENABLED = new ExternalConfigurationParameter(
            "auto.update.enabled");
    public static final ExternalConfigurationParameter AUTO_UPDATE_URL = new ExternalConfigurationParameter("auto.update.url");
    public static final ExternalConfigurationParameter AUTO_UPDATE_SCHEDULE = new ExternalConfigurationParameter(
            "auto.update.schedule");
    public static final ExternalConfigurationParameter AUTO_UPDATE_DOWNLOAD_TYPE = new ExternalConfigurationParameter(
            "auto.update.download.type");
    /**
     * This and the other password constants hold only the key under which a value is stored, not
     * the value itself.
     */
    public static final ExternalConfigurationParameter TRUST_KEYSTORE_PASSWORD = new ExternalConfigurationParameter(
            "trust.keystore.password");

    public static final ExternalConfigurationParameter SONO_LOGIN_ATTEMPT_PASSWORD = new ExternalConfigurationParameter(
            "sono.login.attempt.password");
    public static final ExternalConfigurationParameter SONO_USER_PASSWORD = new ExternalConfigurationParameter(
            "sono.user.password");

    public static final ExternalConfigurationParameter APP_LOGGING_LEVEL = new ExternalConfigurationParameter("app.logging.level");
    public static final ExternalConfigurationParameter LDB_LOGGING_LEVEL = new ExternalConfigurationParameter("ldb.logging.level");

    /**
     * The ftp.taxlawbook keys include two path keys, one ending in ".rus" and one in ".kaz", and
     * each is registered on its own.
     */
    public static final ExternalConfigurationParameter FTP_TAXLAWBOOK_HOST = new ExternalConfigurationParameter(
            "ftp.taxlawbook.host");
    public static final ExternalConfigurationParameter FTP_TAXLAWBOOK_PATH_RUS = new ExternalConfigurationParameter(
            "ftp.taxlawbook.path.rus");
    public static final ExternalConfigurationParameter FTP_TAXLAWBOOK_PATH_KAZ = new ExternalConfigurationParameter(
            "ftp.taxlawbook.path.kaz");
    public static final ExternalConfigurationParameter FTP_TAXLAWBOOK_USER = new ExternalConfigurationParameter(
            "ftp.taxlawbook.user");
    public static final ExternalConfigurationParameter FTP_TAXLAWBOOK_PASSWORD = new ExternalConfigurationParameter(
            "ftp.taxlawbook.password");
    public static final ExternalConfigurationParameter TAXLAWBOOK_TARGET = new ExternalConfigurationParameter(
            "taxlawbook.target");

    public static final ExternalConfigurationParameter DEFAULT_LOCALE = new ExternalConfigurationParameter(
            "default.locale");
    public static final ExternalConfigurationParameter SECURITY_IP_URL = new ExternalConfigurationParameter(
            "security.ip.url");

    public static final ExternalConfigurationParameter LAST_UPDATED = new ExternalConfigurationParameter(
            "last.updated");

    public static final ExternalConfigurationParameter NDS_CERTIFICATE_NEW_FUNC_DATE = new ExternalConfigurationParameter(
            "nds.certificate.new.functional.date");
    public static final ExternalConfigurationParameter NCA_REQUEST_URL = new ExternalConfigurationParameter(
            "nca.request.url");


    /**
     * The super call stores the key as name, and only then is the instance registered. A later
     * constant with the same key would overwrite the earlier entry.
     */
    private ExternalConfigurationParameter(String key) {
        super(key);
        ALL_PARAMETERS.put(key, this);
    }

    /**
     * Returns the same key text that toString returns.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns null for any key not declared here, including a null key, because HashMap.get
     * returns null for absent keys.
     */
    public static ExternalConfigurationParameter valueOf(String name) {
        return ALL_PARAMETERS.get(name);
    }

    /**
     * Iteration follows HashMap order rather than declaration order, and the iterator runs over
     * the live values view of the registry.
     */
    public static Iterator<ExternalConfigurationParameter> getAllParameters() {
        return ALL_PARAMETERS.values().iterator();
    }


}
