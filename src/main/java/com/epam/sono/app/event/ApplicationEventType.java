/*
 * Fixed set of application event kinds implementing the EventType marker. The constants carry no
 * data, and nothing here ties a constant to any behaviour.
 */
package com.epam.sono.app.event;

public enum ApplicationEventType implements EventType {
    NI_LOGGED_IN,
    CERTIFICATES_UPDATED,
    NEED_ENABLE_SSL,
    MISMATCH_SERVER_BUILD,
    NON_SSL_CALL_INVOKED,
    SERVER_NOT_AVAILABLE,
    NP_REMOTE_CALL_WITH_EMPTY_CONTEXT,
    NP_REMOTE_CALL_ENDED,
    NP_TAX_PAYER_SESSION_START,
    NP_TAX_PAYER_SESSION_END,
    COULD_NOT_GET_CLIENT_IP,
    CHECK_NCA_SIGN_CERT_EXPIRATION_DATE,
    CHECK_NCA_RSA_CERT_EXPIRATION_DATE,
    NO_RSA_TRUST_CERT,
    NO_RSA_KEY,
    REQUEST_USER_FOR_NCA_SSL_KEY;
}
