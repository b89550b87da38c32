/*
 * Collects string constants for security code: provider and keystore type names, algorithm names
 * and object identifiers, directory attribute and authentication names, certificate status labels,
 * keystore aliases, file names and paths, and XML signature method URIs. The class only holds
 * values, and its private constructor prevents instances.
 */
package com.epam.sono.business.entity.security;

import java.io.File;

/**
 * Class to hold security related constants.
 */
public final class SecurityConstants {

    private SecurityConstants() {
    }

    /**
     * Provider names and keystore type strings in the form the JCA getInstance lookups accept;
     * BKS, JCEKS and PKCS12 are keystore formats.
     */
    public static final String KALKAN_PROVIDER = "KALKAN";
    public static final String SUNJCE_PROVIDER = "SunJCE";
    public static final String BINARY_KEY_STORE = "BKS";
    public static final String JAVA_KEY_STORE = "JCEKS";
    public static final String PKCS12_KEY_STORE = "PKCS12";

    /**
     * The two ECGOST algorithm names differ by a single digit, so they are easy to confuse when
     * passed as text.
     */
    public static final String ECGOST3410 = "ECGOST3410";
    public static final String ECGOST34310 = "ECGOST34310";
    public static final String GOST3410 = "GOST3410";

    public static final String DIGEST_GOST3411 = "GOST3411";
    public static final String DIGEST_SHA1 = "SHA1";

    /**
     * Object identifiers are held as dotted-decimal strings, and several names here share one
     * value, so code that switches on these strings cannot tell those names apart.
     */
    public static final String OID_GOST3410_SIG_ALG = "1.3.6.1.4.1.6801.1.2.2";
    public static final String OID_SHA1WITHRSA_SIG_ALG = "1.2.840.113549.1.1.5";
    public static final String OID_ECGOST3410_SIG_ALG = "1.3.6.1.4.1.6801.1.2.2";
    public static final String OID_GOST3410_PUBLIC_KEY_ALG = "1.3.6.1.4.1.6801.1.2.2";
    public static final String OID_ECGOST3410_IOLA_PUBLIC_KEY_ALG = "1.3.6.1.4.1.6801.1.5.8";

    public static final String OID_ECGOST3410_KALKAN_SIG_ALG = "1.2.398.3.10.1.1.1.2";
    public static final String OID_ECGOST3410_KALKAN_PUBLIC_KEY_ALG = "1.2.398.3.10.1.1.1.1";
    public static final String OID_ECGOST3410_KALKAN_PUBLIC_KEY_ALG_WITH_PARAMS_0 = "1.2.398.3.10.1.3.1.1.0";
    public static final String OID_ECGOST3410_KALKAN_PUBLIC_KEY_ALG_WITH_PARAMS_1 = "1.2.398.3.10.1.1.1.1.1";

    public static final String OID_RSA_PUBLIC_KEY_ALG = "1.2.840.113549.1.1.1";
    public static final String OID_SHA256WITHRSAENCRYPTION_SIG_ALG = "1.2.840.113549.1.1.11";

    public static final String RSA = "RSA";
    public static final String DH = "DH";
    public static final String SHA1WITHRSA = "SHA1WITHRSA";
    public static final String SHA1WITHRSAENC = "SHA1WithRSAEncryption";

    /**
     * This is the standard certificate type name that CertificateFactory.getInstance accepts.
     */
    public static final String X509_CERTIFICATE = "X.509";

    /**
     * Directory attribute names for revocation lists, CA certificates and user certificates,
     * followed by two names of authentication mechanisms for binding.
     */
    public static final String LDAP_CRL_ATTR_NAME = "certificateRevocationList";
    public static final String LDAP_CA_CERT_ATTR_NAME = "cACertificate";
    public static final String LDAP_USER_CERT_ATTR_NAME = "userCertificate";
    public static final String LDAP_DIGEST_MD5_AUTH = "DIGEST-MD5";
    public static final String LDAP_SIMPLE_AUTH = "SIMPLE";

    public static final String CERTEX_RA_SERVICE = "1.3.6.1.4.1.6801.11.1.10";
    public static final String CERTEX_OCSP_SERVICE = "1.3.6.1.4.1.6801.11.1.1";
    public static final String SIGN_TIMESTAMP_OID = "1.2.840.113549.1.9.5";

    public static final String AUTHORITY_KEY_OID = "2.5.29.35";
    public static final String OID_CRL_SERIAL_NUMBER = "2.5.29.20";
    public static final String CERTIFICATE_STATUS_GOOD = "Good";
    public static final String CERTIFICATE_STATUS_REVOKED = "Revoked";
    public static final String CERTIFICATE_STATUS_UNKNOWN = "Unknown";

    /**
     * Entry aliases for keystores, with one root and server pair for the RSA chain and one for the
     * GOST chain.
     */
    public static final String RSA_ROOT_CERT_ALIAS = "uc-root-rsa";
    public static final String GOST_ROOT_CERT_ALIAS = "uc-root-gost";
    public static final String RSA_SERVER_CERT_ALIAS = "sono-server-rsa";
    public static final String GOST_SERVER_CERT_ALIAS = "sono-server-gost";
    public static final String SERVER_CERT_CN = "app-server.example";
    public static final String SERVER_CERT_ORG = "SONO_NALOG";

    public static final String CERTEX_CERTIFICATE_REVOKING_SERVICE = "1.3.6.1.4.1.6801.11.1.5";

    /**
     * Relative paths resolve against the process working directory. KEYSTORE_PATH uses a literal
     * forward slash, while ROOT_KEYSTORE_PATH uses File.separator, so ROOT_CERTS_PATH_ON_CLIENT
     * becomes ../cert/trust on Unix and ..\cert\trust on Windows.
     */
    public static final String KEYSTORE_PATH = "../cert";
    public static final String TRUST_KEYSTORE_FILE = "trust.jks";
    public static final String CLIENT_KEYSTORE_FILE = "client.jks";
    public static final String CLIENT_KEYSTORE_FILE_WITHOUT_EXTNS = "client";
    public static final String ROOT_KEYSTORE_PATH = ".." + File.separator + "cert";
    public static final String ROOT_CERTS_PATH_ON_CLIENT = ROOT_KEYSTORE_PATH + File.separator + "trust";
    public static final String COUNTRY = "KZ";
    public static final String ORG = "NALOG";
    public static final String ORG_NALOG3 = "NALOG3";

    public static final String EEAGREEMENT_OWNER = "Электронный налогоплательщик: ИИН/БИН - ";
    /**
     * The standard and custom SHA1 and RSA-SHA1 URIs differ only in their namespace part, so the
     * one written into a signature must be the one the verifier expects.
     */
    public static final String GOST_XMLSIGN_METHOD_URI = "http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311";
    public static final String GOST34311_DIGEST_METHOD_URI = "http://www.w3.org/2001/04/xmldsig-more#gost34311";
    public static final String SHA1_DIGEST_METHOD_URI = "http://www.w3.org/2000/09/xmldsig#sha1";
    public static final String RSA_XMLSIGN_METHOD_URI = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
    public static final String SHA1_CUSTOM_DIGEST_METHOD_URI = "http://www.w3.org/2001/04/xmldsig-more#sha1";
    public static final String RSA_CUSTOM_XMLSIGN_METHOD_URI = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha1";

    public static final String XMLDSIG_NAMESPACE_URL = "http://www.w3.org/2000/09/xmldsig#";

    /**
     * These are bare file names with no directory part.
     */
    public static final String NCA_ECGOST_ROOT_CERT_NAME = "NCA_GOST.cer";
    public static final String NCA_RSA_ROOT_CERT_NAME = "NCA_RSA.cer";

    public static final String NCA_RSA_SERVER_CERT_NAME = "NCA_SONO_SERVER_RSA.cer";
    public static final String CERTS_FOLDER_NAME_ON_SERVER = "cert";
    public static final String MGD_BIN = "MGD00001.bin";
    /**
     * Fixed principal names, including the one used when no user is authenticated.
     */
    public static final String SONO_USER_USERNAME = "sono-user";
    public static final String SONO_LOGIN_ATTEMPT_USERNAME = "sono-login-attempt";
    public static final String UNAUTHENTICATED_PRINCIPAL_NAME = "UNAUTHENTICATED";
    public static final String SINING_TIME_ATTR_STR = "signingTime";
    public static final String GOST_RU = "ГОСТ";
    /**
     * The subject is in RFC 2253 textual order, from serial number down to country, so comparing
     * it as plain text with a DN written in the opposite order does not match.
     */
    public static final String SONO_SERVER_NCA_TEST_CERT_SUBJECT_RFC2253 = "SERIALNUMBER=IIN123456789012,L=АСТАН,S=АСТАНА,CN=app-server.example,O=SONO_NALOG,C=KZ";
    public static String LOCAL_TEST_CA_ISSUER_DN = "C=KZ,S=АСТАНА,L=АСТАНА,O=РГП ГТС,OU=ТЕСТОВЫЙ УДОСТОВЕРЯЮЩИЙ ЦЕНТР,CN=НУЦ 2.0 (RSA)";
}
