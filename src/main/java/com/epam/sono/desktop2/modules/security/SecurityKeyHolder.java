/*
 * Each constant in this enum pairs a security-module text with a fixed resource-bundle key string,
 * which getKey returns unchanged. The constructor stores the string given with each constant. Java
 * sets ordinal() and the order of values() by declaration position. Inserting a constant in the
 * middle therefore shifts the ordinal of every later constant, though their keys stay the same.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Each constant carries the resource-bundle key of one security-module text. Lookups use the
 * string given to the constructor, not the constant name. Renaming a constant leaves lookups
 * unchanged, but editing a string needs the same change in every bundle.
 */
public enum SecurityKeyHolder implements ResourceKeyHolder {

    /**
     * The AbstractFinalScreen RNN and IIN_BIN keys form a pair. KeyStoreEditorScreen has a
     * matching pair further down, under the TABLE_COMMENT_TEXT_ prefix.
     */
    ABSTRACT_FINAL_SCREEN_RNN("AbstractFinalScreen.RNN"),
    ABSTRACT_FINAL_SCREEN_IIN_BIN("AbstractFinalScreen.IIN_BIN"),
    /**
     * These CertificatesPage keys use upper-case suffixes. The page's error texts and certificate
     * field labels appear later, in the group whose constant names have no underscore.
     */
    CERTIFICATES_PAGE_NAME("CertificatesPage.NAME"),
    CERTIFICATES_PAGE_HEADER("CertificatesPage.HEADER"),
    CERTIFICATES_PAGE_IMPORT("CertificatesPage.IMPORT"),
    CERTIFICATES_PAGE_OPEN_FILE("CertificatesPage.OPEN_FILE"),
    CERTIFICATES_PAGE_CERTIFICATE_FILE("CertificatesPage.CERTIFICATE_FILE"),
    CERTIFICATES_PAGE_INCORRECT_PATH_TEXT("CertificatesPage.INCORRECT_PATH_TEXT"),
    /**
     * Dialog keys add a third dotted segment between the page and the text, as in
     * CertificatesPage.ImportTrustCertDialog.HEADER. Sub-parts such as RadioBtn and FileChooser
     * add one more segment.
     */
    CERTIFICATES_PAGE_IMPORT_DIALOG_HEADER("CertificatesPage.ImportTrustCertDialog.HEADER"),
    /**
     * Keys are matched character for character, so keep this string exactly as written unless the
     * bundle entry changes with it.
     */
    CERTIFICATES_PAGE_IMPORT_DIALOG_RB_GROUP_TITTLE("CertificatesPage.ImportTrustCertDialog.RadioBtnGroup.TITTLE"),
    /**
     * There is one key per radio choice in the import dialog. A new choice needs both a constant
     * here and a bundle entry with the same string.
     */
    CERTIFICATES_PAGE_IMPORT_DIALOG_RB_NCA_GOST("CertificatesPage.ImportTrustCertDialog.RadioBtn.NCA_GOST"),
    CERTIFICATES_PAGE_IMPORT_DIALOG_RB_NCA_RSA("CertificatesPage.ImportTrustCertDialog.RadioBtn.NCA_RSA"),
    CERTIFICATES_PAGE_IMPORT_DIALOG_RB_SERVER_NCA_RSA("CertificatesPage.ImportTrustCertDialog.RadioBtn.SERVER_NCA_RSA"),
    /**
     * Like the radio-group title, this key spells TITTLE, and the bundle entry must spell it the
     * same way.
     */
    CERTIFICATES_PAGE_IMPORT_DIALOG_FILE_CHOOSER_TITTLE("CertificatesPage.ImportTrustCertDialog.FileChooser.TITTLE"),
    /**
     * The constant name shortens the word to EXTNS, but the key spells out EXTENSIONS. Only the
     * key string reaches the bundle.
     */
    CERTIFICATES_PAGE_IMPORT_DIALOG_FILE_CHOOSER_FILTER_EXTNS("CertificatesPage.ImportTrustCertDialog.FileChooser.EXTENSIONS"),
    CERT_IMPORT_MODE_CHOOSING_SCREEN_HEADER_TEXT("CertImportModeChoosingScreen.HEADER_TEXT"),
    CERT_IMPORT_MODE_CHOOSING_SCREEN_ERROR_NO_CONNECTION_TO_SERVER("CertImportModeChoosingScreen.ERROR_NO_CONNECTION_TO_SERVER"),
    CERT_IMPORT_MODE_CHOOSING_SCREEN_PANEL_LABEL("CertImportModeChoosingScreen.PANEL_LABEL"),
    /**
     * ChangePasswordFinalScreen has a MESSAGE_START key here. Its failure texts sit in the later
     * no-underscore group.
     */
    CHANGE_PASSWORD_FINAL_SCREEN_CAPTION("ChangePasswordFinalScreen.CAPTION"),
    CHANGE_PASSWORD_FINAL_SCREEN_MESSAGE_START("ChangePasswordFinalScreen.MESSAGE_START"),
    CHANGE_PASSWORD_SCREEN_CHANGE_PASSWORD_TEXT("ChangePasswordScreen.CHANGE_PASSWORD_TEXT"),
    CHANGE_PASSWORD_SCREEN_HEADER_TEXT("ChangePasswordScreen.HEADER_TEXT"),
    /**
     * PASSWORD_TEXT1 and PASSWORD_TEXT2 are separate keys, each resolved on its own.
     */
    CHANGE_PASSWORD_SCREEN_PASSWORD_TEXT1("ChangePasswordScreen.PASSWORD_TEXT1"),
    CHANGE_PASSWORD_SCREEN_PASSWORD_TEXT2("ChangePasswordScreen.PASSWORD_TEXT2"),
    CHANGE_PASSWORD_SCREEN_CONFIRMATION_TITLE("ChangePasswordScreen.CONFIRMATION_TITLE"),
    CHANGE_PASSWORD_SCREEN_CONVERT_KEYS_WITH_CERT_IN_FILE_ERROR("ChangePasswordScreen.CONVERT_KEYS_WITH_CERT_IN_FILE_ERROR"),
    CHANGE_PASSWORD_SCREEN_CONVERT_KEYS_WITH_CERTS_LOADING_FROM_LDAP_ERROR("ChangePasswordScreen.CONVERT_KEYS_WITH_CERTS_LOADING_FROM_LDAP_ERROR"),
    CHANGE_PASSWORD_SCREEN_CONVERT_MGD_KEYSTORE_TO_PKCS12_ERROR("ChangePasswordScreen.CONVERT_MGD_KEYSTORE_TO_PKCS12_ERROR"),
    CHANGE_PASSWORD_SCREEN_PASSWORDS_WEAK_ERROR("ChangePasswordScreen.PASSWORDS_WEAK_ERROR"),
    /**
     * Sign and exchange certificates each get their own prompt key and their own not-found key.
     */
    CHOOSE_CERTS_FILES_SCREEN_SIGN_CERT_TEXT("ChooseCertsFilesScreen.SIGN_CERT_TEXT"),
    CHOOSE_CERTS_FILES_SCREEN_EXCHANGE_CERT_TEXT("ChooseCertsFilesScreen.EXCHANGE_CERT_TEXT"),
    CHOOSE_CERTS_FILES_SCREEN_HEADER_TEXT("ChooseCertsFilesScreen.HEADER_TEXT"),
    CHOOSE_CERTS_FILES_SCREEN_SIGN_CERT_NOT_FOUND("ChooseCertsFilesScreen.SIGN_CERT_NOT_FOUND"),
    CHOOSE_CERTS_FILES_SCREEN_EXCHANGE_CERT_NOT_FOUND("ChooseCertsFilesScreen.EXCHANGE_CERT_NOT_FOUND"),
    /**
     * The ERROR and FAILED keys share the CHECK_CERTS_COMPLIANS stem but are distinct entries, and
     * the stem is spelled exactly as the bundle expects.
     */
    CHOOSE_CERTS_FILES_SCREEN_CHECK_CERTS_COMPLIANS_ERROR("ChooseCertsFilesScreen.CHECK_CERTS_COMPLIANS_ERROR"),
    CHOOSE_CERTS_FILES_SCREEN_CHECK_CERTS_COMPLIANS_FAILED("ChooseCertsFilesScreen.CHECK_CERTS_COMPLIANS_FAILED"),
    /**
     * The error text for this screen is held further down, under CHOOSEKEYSTORESCREEN_ERROR_TEXT.
     */
    CHOOSE_KEY_STORE_SCREEN_HEADER_TEXT("ChooseKeyStoreScreen.HEADER_TEXT"),
    CHOOSE_KEY_STORE_SCREEN_TEXT_CONTAINER("ChooseKeyStoreScreen.TEXT_CONTAINER"),
    CHOOSE_KEY_STORE_SCREEN_OR_TEXT("ChooseKeyStoreScreen.OR_TEXT"),
    CHOOSE_KEY_STORE_SCREEN_INCORRECT_PATH_TEXT("ChooseKeyStoreScreen.INCORRECT_PATH_TEXT"),
    DELETE_KEY_SCREEN_CAPTION("DeleteKeyScreen.CAPTION"),
    /**
     * DeleteKeyScreen keeps MESSAGE_START and MESSAGE_END as two keys, so the two parts are looked
     * up separately.
     */
    DELETE_KEY_SCREEN_MESSAGE_START("DeleteKeyScreen.MESSAGE_START"),
    DELETE_KEY_SCREEN_MESSAGE_END("DeleteKeyScreen.MESSAGE_END"),
    DELETE_KEY_SCREEN_ERROR_TITLE("DeleteKeyScreen.ERROR_TITLE"),
    IMPORT_KEY_FINAL_SCREEN_CAPTION("ImportKeyFinalScreen.CAPTION"),
    /**
     * The closing part of this message is IMPORTKEYFINALSCREEN_MESSAGE_END, declared in the later
     * group.
     */
    IMPORT_KEY_FINAL_SCREEN_MESSAGE_START("ImportKeyFinalScreen.MESSAGE_START"),
    IMPORT_KEY_SCREEN_TEXT2("ImportKeyScreen.TEXT2"),
    /**
     * The trailing underscore belongs to the key itself, so the bundle entry must end in TEXT3_ as
     * well. TEXT1 for this screen is declared later as IMPORTKEYSCREEN_TEXT1.
     */
    IMPORT_KEY_SCREEN_TEXT3_("ImportKeyScreen.TEXT3_"),
    IMPORT_KEY_SCREEN_CONFIRMATION_TITLE("ImportKeyScreen.CONFIRMATION_TITLE"),
    IMPORT_KEY_SCREEN_OVERWRITE_FILE_TEXT("ImportKeyScreen.OVERWRITE_FILE_TEXT"),
    IMPORT_KEY_SCREEN_SGDS_FOLDER_NOT_FOUND("ImportKeyScreen.SGDS_FOLDER_NOT_FOUND"),
    IMPORT_KEY_SCREEN_CHECK_CERTS_ERROR("ImportKeyScreen.CHECK_CERTS_ERROR"),
    KEY_STORE_EDITOR_SCREEN_HEADER_TEXT("KeyStoreEditorScreen.HEADER_TEXT"),
    /**
     * These keys use lower-case dotted segments after the screen prefix, unlike the upper-case
     * ones above. Both styles are plain strings and only need to match the bundle.
     */
    KEY_STORE_EDITOR_SCREEN_TABLE_KEY_AND_CERT_ENTRY("KeyStoreEditorScreen.table.key.and.cert.entry"),
    /**
     * There is one key per table entry type: key and certificate, secret key, certificate, and
     * server certificate.
     */
    KEY_STORE_EDITOR_SCREEN_TABLE_SECRET_KEY_ENTRY("KeyStoreEditorScreen.table.secret.key.entry"),
    KEY_STORE_EDITOR_SCREEN_TABLE_CERTIFICATE_ENTRY("KeyStoreEditorScreen.table.certificate.entry"),
    KEY_STORE_EDITOR_SCREEN_TABLE_SERVER_CERT_ENTRY("KeyStoreEditorScreen.table.server.cert.entry"),
    PASSWORD_SCREEN_HEADER_TEXT("PasswordScreen.HEADER_TEXT"),
    PASSWORD_SCREEN_PASSWORD_TEXT("PasswordScreen.PASSWORD_TEXT"),
    SECURITY_PAGE_NAME("SecurityPage.NAME"),
    SECURITY_PAGE_TITLE("SecurityPage.TITLE"),
    SECURITY_PAGE_DEFAULT("SecurityPage.DEFAULT"),
    SECURITY_PAGE_OK("SecurityPage.OK"),
    SECURITY_PAGE_CANCEL("SecurityPage.CANCEL"),
    SECURITY_PAGE_APPLY("SecurityPage.APPLY"),
    /**
     * Four unit labels cover hours through months, each under its own SecurityPage key.
     */
    SECURITY_PAGE_HOURS_LABEL("SecurityPage.HOURS_LABEL"),
    SECURITY_PAGE_DAYS_LABEL("SecurityPage.DAYS_LABEL"),
    SECURITY_PAGE_WEEKS_LABEL("SecurityPage.WEEKS_LABEL"),
    SECURITY_PAGE_MONTHS_LABEL("SecurityPage.MONTHS_LABEL"),

    /**
     * From here on, constant names join the screen name without an underscore. The key strings
     * still start with the same screen prefix, so "CertificatesPage." entries are split across
     * both groups.
     */
    CERTIFICATESPAGE_ERROR_TEXT_OPEN("CertificatesPage.ERROR_TEXT_OPEN"),
    CERTIFICATESPAGE_ERROR_TEXT_REMOVE("CertificatesPage.ERROR_TEXT_REMOVE"),
    CERTIFICATESPAGE_ERROR_TEXT_ADD("CertificatesPage.ERROR_TEXT_ADD"),

    /**
     * These CertificatesPage keys switch to lower-case dotted segments, for example
     * certificate.not.before.
     */
    CERTIFICATESPAGE_ALGORITHM("CertificatesPage.algorithm"),
    CERTIFICATESPAGE_CERT_NOT_BEFORE("CertificatesPage.certificate.not.before"),
    CERTIFICATESPAGE_CERT_NOT_AFTER("CertificatesPage.certificate.not.after"),
    CERTIFICATESPAGE_CERT_SUBJECT("CertificatesPage.certificate.subject"),
    CERTIFICATESPAGE_CERT_ISSUER("CertificatesPage.certificate.issuer"),
    CERTIFICATESPAGE_EFFECTIVE("CertificatesPage.effective"),

    /**
     * The failure keys for the password change screen are split from
     * CHANGE_PASSWORD_FINAL_SCREEN_CAPTION and MESSAGE_START above, although all of them use the
     * ChangePasswordFinalScreen prefix.
     */
    CHANGEPASSWORDFINALSCREEN_PROFILE_UPDATE_FAILURE("ChangePasswordFinalScreen.PROFILE_UPDATE_FAILURE"),
    CHANGEPASSWORDFINALSCREEN_PASSWORD_CHANGE_FAILURE("ChangePasswordFinalScreen.PASSWORD_CHANGE_FAILURE"),

    CHANGEPASSWORDSCREEN_SAVE_TO_PROFILE_TEXT("ChangePasswordScreen.SAVE_TO_PROFILE_TEXT"),
    CHANGEPASSWORDSCREEN_PASSWORDS_ARENT_IDENTICAL("ChangePasswordScreen.PASSWORDS_ARENT_IDENTICAL"),

    CHOOSEKEYSTORESCREEN_ERROR_TEXT("ChooseKeyStoreScreen.ERROR_TEXT"),

    /**
     * This is the end part of the CreateNewKeyFinalScreen message. Its MESSAGE_START is
     * CREATE_NEW_KEY_FINAL_SCREEN_MESSAGE_START near the end of the list.
     */
    CREATENEWKEYFINALSCREEN_MESSAGE_END("CreateNewKeyFinalScreen.MESSAGE_END"),
    CREATENEWKEYFINALSCREEN_CERT_REQUEST_ERROR("CreateNewKeyFinalScreen.CERT_REQUEST_ERROR"),
    CREATENEWKEYFINALSCREEN_CERT_ACTUALITY_ERROR("CreateNewKeyFinalScreen.CERT_ACTUALITY_ERROR"),

    CREATENEWKEYSCREEN_HEADER_TEXT("CreateNewKeyScreen.HEADER_TEXT"),

    DELETEKEYSCREEN_CONFIRMATION_MESSAGE("DeleteKeyScreen.CONFIRMATION_MESSAGE"),
    DELETEKEYSCREEN_ERROR_TEXT("DeleteKeyScreen.ERROR_TEXT"),
    /**
     * Both DeleteKeyScreen and CreateNewKeyFinalScreen have their own GOST key, and each is
     * resolved independently.
     */
    DELETEKEYSCREEN_GOST("DeleteKeyScreen.GOST"),

    IMPORTKEYFINALSCREEN_MESSAGE_END("ImportKeyFinalScreen.MESSAGE_END"),

    IMPORTKEYSCREEN_HEADER_TEXT("ImportKeyScreen.HEADER_TEXT"),
    IMPORTKEYSCREEN_TEXT1("ImportKeyScreen.TEXT1"),

    /**
     * The key contains TABLE_COMMENT_TEXT while the constant name leaves out TEXT; only the string
     * is looked up.
     */
    KEYSTOREEDITORSCREEN_TABLE_COMMENT_RNN("KeyStoreEditorScreen.TABLE_COMMENT_TEXT_RNN"),
    KEYSTOREEDITORSCREEN_TABLE_COMMENT_IIN_BIN("KeyStoreEditorScreen.TABLE_COMMENT_TEXT_IIN_BIN"),
    /**
     * The editor's field labels mix dotted lower-case segments here with a camel-case segment in
     * messageDialog.message below.
     */
    KEYSTOREEDITORSCREEN_ENTRY_TYPE("KeyStoreEditorScreen.entry.type"),
    KEYSTOREEDITORSCREEN_ALGORITHM("KeyStoreEditorScreen.algorithm"),
    KEYSTOREEDITORSCREEN_CERTIFICATE_VALIDITY("KeyStoreEditorScreen.certificate.validity"),
    KEYSTOREEDITORSCREEN_CERTIFICATE_NOT_BEFORE("KeyStoreEditorScreen.certificate.not.before"),
    KEYSTOREEDITORSCREEN_CERTIFICATE_NOT_AFTER("KeyStoreEditorScreen.certificate.not.after"),
    /**
     * The messageDialog segment keeps its internal capital letter, and lookup matches it case for
     * case.
     */
    KEYSTOREEDITORSCREEN_MESSAGEDIALOG_MESSAGE("KeyStoreEditorScreen.messageDialog.message"),

    /**
     * OptionsEnum keys come in two forms. Some options have a single key, and others split into
     * shortDescription and detailedDescription sub-keys.
     */
    OPTIONSENUM_KEY_STORE_FROM_FILE("OptionsEnum.KEY_STORE_FROM_FILE"),
    OPTIONSENUM_KEY_STORE_FROM_PROFILE("OptionsEnum.KEY_STORE_FROM_PROFILE"),
    OPTIONSENUM_NEW_RSA_KEY("OptionsEnum.NEW_RSA_KEY"),
    /**
     * This option has two separate entries, a short and a detailed description, each under its own
     * key.
     */
    OPTIONSENUM_NEW_GOST_KEY_SHORTDESCRIPTION("OptionsEnum.NEW_GOST_KEY.shortDescription"),
    /**
     * This key spells detailedDesciption, while the LOAD_CERTS options below spell
     * detailedDescription. Each string must match its own bundle entry.
     */
    OPTIONSENUM_NEW_GOST_KEY_DETAILEDDESCIPTION("OptionsEnum.NEW_GOST_KEY.detailedDesciption"),
    OPTIONSENUM_CHANGE_PASSWORD("OptionsEnum.CHANGE_PASSWORD"),
    OPTIONSENUM_CREATE_NEW_KEY("OptionsEnum.CREATE_NEW_KEY"),
    /**
     * Each certificate-loading option has its own short and detailed description keys.
     */
    OPTIONSENUM_LOAD_CERTS_FROM_FILES_SHORTDESCRIPTION("OptionsEnum.LOAD_CERTS_FROM_FILES.shortDescription"),
    OPTIONSENUM_LOAD_CERTS_FROM_FILES_DETAILEDDESCRIPTION("OptionsEnum.LOAD_CERTS_FROM_FILES.detailedDescription"),
    OPTIONSENUM_LOAD_CERTS_FROM_LDAP_SHORTDESCRIPTION("OptionsEnum.LOAD_CERTS_FROM_LDAP.shortDescription"),
    OPTIONSENUM_LOAD_CERTS_FROM_LDAP_DETAILEDDESCRIPTION("OptionsEnum.LOAD_CERTS_FROM_LDAP.detailedDescription"),

    /**
     * Keys outside the screen-name scheme start with "common." or "ssl.", the same texts held in
     * COMMON and SSL below.
     */
    COMMON_CERTIFICATE_VALIDITY("common.certificate.validity"),


    /**
     * The ssl. keys come as a message and title pair for one notice.
     */
    SSL_ABSENCE_RSA_KEY_MESSAGE("ssl.absence.rsa.key.message"),
    SSL_ABSENCE_RSA_KEY_TITLE("ssl.absence.rsa.key.title"),

    /**
     * Constant names return to underscore-separated screen names here, though the
     * CreateNewKeyFinalScreen keys match those in the earlier no-underscore group.
     */
    CREATE_NEW_KEY_FINAL_SCREEN_CAPTION("CreateNewKeyFinalScreen.CAPTION"),
    CREATE_NEW_KEY_FINAL_SCREEN_MESSAGE_START("CreateNewKeyFinalScreen.MESSAGE_START"),
    CREATE_NEW_KEY_FINAL_SCREEN_GOST("CreateNewKeyFinalScreen.GOST"),
    IMPORT_KEY_SCREEN_KEY_FILE_NOT_EXIST_MESSAGE("ImportKeyScreen.KEY_FILE_NOT_EXIST_MESSAGE"),
    /**
     * The title key uses the same TITTLE spelling as the certificate dialog keys.
     */
    IMPORT_KEY_SCREEN_KEY_FILE_NOT_EXIST_TITTLE("ImportKeyScreen.KEY_FILE_NOT_EXIST_TITTLE"),
    KEYMANAGEMENTSTARTSCREEN_TEXT("KeyManagementStartScreen.TEXT"),
    OPTIONSENUM_WORK_WITH_KEY_STORE("OptionsEnum.WORK_WITH_KEY_STORE"),
    /**
     * This is the last constant and has no trailing comma. Appending a constant means adding a
     * comma here, before the semicolon that ends the constant list.
     */
    OPTIONSENUM_IMPORT_KEY("OptionsEnum.IMPORT_KEY")

    ;

    private static final String COMMON = "common.";
    private static final String SSL = "ssl.";

    /**
     * Assigned once in the constructor; nothing in this enum reassigns it.
     */
    private String key;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialisation. Every call passes a string literal, so key is never null.
     */
    SecurityKeyHolder(String key) {
        this.key = key;
    }


    /**
     * Returns the bundle key. SecurityPage passes the constants themselves to
     * GuiBundleHolder.getMessage and ComponentFactory.button rather than this string.
     */
    public String getKey() {
        // The same stored string comes back on every call. Two constants with equal strings would
        // resolve to the same bundle text.
        return this.key;
    }

}
