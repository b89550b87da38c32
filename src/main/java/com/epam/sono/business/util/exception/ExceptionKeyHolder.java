/*
 * Gives each named error condition a dotted resource-key string, so callers can pass around a
 * type-safe constant instead of a raw key. Each constant hands its key text to the constructor,
 * which stores it in the key field, and getKey returns it unchanged. The enum declares
 * ResourceKeyHolder as its interface, so every constant can be used wherever that type is
 * accepted. The key strings are grouped by a second segment that names an exception class, such as
 * ActionNotPermittedException or CertexSecurityException. Later groups start with message. instead
 * of exception. Constants hold no state besides their key and need no calls in any order.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Exception message-key holder
 */
public enum ExceptionKeyHolder implements ResourceKeyHolder{
    /**
     * The two param constants extend the first key by one more dotted segment. Nothing in this
     * enum builds one key from another, so each full string must exist on its own wherever keys
     * are resolved. Renaming a constant breaks ExceptionKeyHolder.valueOf calls that pass the old
     * name. Editing the quoted string changes only what getKey returns.
     */
    EXCEPTION_TEST_MESSAGE("exception.test.message"),
    EXCEPTION_TEST_MESSAGE_PARAM1("exception.test.message.param1"),
    EXCEPTION_TEST_MESSAGE_PARAM2("exception.test.message.param2"),
    /**
     * The key mixes underscores and dots (iin_bin, match_new), and getKey returns it character for
     * character. Any message source must spell it exactly the same, because Java strings compare
     * case- and character-exact. The constant name has no EE_ marker even though its key continues
     * with .ee., so the key text, not the name, decides the group.
     */
    MESSAGE_ID_NOT_MATCH_NEW("exception.ActionNotPermittedException.ee.iin_bin.and.rnn.not.match_new"),
    /**
     * From here to MESSAGE_ID_EE_REG_CERT_ONE_MONTH every key starts with
     * exception.ActionNotPermittedException.ee. and every constant name carries EE_. The blank
     * line after that run only separates it visually. Blank lines and grouping have no effect on
     * how the enum behaves.
     */
    MESSAGE_ID_EE_HEAD_NAME_FIELD("exception.ActionNotPermittedException.ee.HEAD_NAME_FIELD"),
    MESSAGE_ID_EE_TAX_PAYER_REGISTERED("exception.ActionNotPermittedException.ee.tax.payer.already.registered"),
    /**
     * Several base/IIN pairs build the IIN key by adding one more .iin segment to the base key:
     * TAX_PAYER_REGISTERED, KEY_READY_TO_DELIVERY, KEY_NOT_MONTH, VAT_REG_EXIST, VAT_REG_NO,
     * VAT_UNREG_WRONG_STATUS and FNO_VAT_NOT_VALID. EE_AGREEMENT_NOT_THIS_TAXCODE_IIN instead
     * replaces rnn with iin in the middle of its key. Adding a new pair means writing both full
     * strings by hand.
     */
    MESSAGE_ID_EE_TAX_PAYER_REGISTERED_IIN("exception.ActionNotPermittedException.ee.tax.payer.already.registered.iin"),
    /**
     * The period is spelled out in words in both the name and the key (three.days). The enum
     * stores no number, so no arithmetic on that period happens here.
     */
    MESSAGE_ID_EE_TIME_LEFT_THREE_DAYS("exception.ActionNotPermittedException.ee.time.left.three.days"),
    MESSAGE_ID_EE_KEY_READY_TO_DELIVERY("exception.ActionNotPermittedException.ee.key.ready.delivery"),
    MESSAGE_ID_EE_KEY_READY_TO_DELIVERY_IIN("exception.ActionNotPermittedException.ee.key.ready.delivery.iin"),
    MESSAGE_ID_EE_KEY_NOT_DELIVERED("exception.ActionNotPermittedException.ee.key.not.delivered"),
    MESSAGE_ID_EE_KEY_NOT_FORMED("exception.ActionNotPermittedException.ee.key.not.formed"),
    MESSAGE_ID_EE_KEY_NOT_MONTH("exception.ActionNotPermittedException.ee.key.not.month"),
    MESSAGE_ID_EE_KEY_NOT_MONTH_IIN("exception.ActionNotPermittedException.ee.key.not.month.iin"),
    MESSAGE_ID_EE_AGREEMENT_ANNULED("exception.ActionNotPermittedException.ee.agreement.annuled"),
    MESSAGE_ID_EE_AGREEMENT_NOT_CONCLUDED("exception.ActionNotPermittedException.ee.agreement.not.concluded"),
    MESSAGE_ID_EE_REG_CERT_ONE_MONTH("exception.ActionNotPermittedException.ee.reg.cert.one.month"),

    /**
     * The vat run starts here with the stem exception.ActionNotPermittedException.vat. and
     * continues past the blank lines down to MESSAGE_ID_VAT_REQ_RISK_DEGREE. Except for
     * MESSAGE_ID_TOO_MANY_CHOISES and MESSAGE_ID_LESS_TWENTY_WORK_DAY_ACC_DATE, the constant names
     * here carry VAT_, while ee.-keyed entries use EE_ or another prefix.
     */
    MESSAGE_ID_VAT_SUSP_NOT_OVER("exception.ActionNotPermittedException.vat.suspension.not.over"),
    /**
     * The constant name says NONVALID while the key says vat.not.nonvalid. Lookups go by the key
     * text, so the quoted string is what a message source has to define.
     */
    MESSAGE_ID_VAT_NONVALID("exception.ActionNotPermittedException.vat.not.nonvalid"),
    MESSAGE_ID_VAT_REG_DATE_MORE_UNREG("exception.ActionNotPermittedException.vat.regdate.more.unreg"),
    MESSAGE_ID_VAT_REG_DATE_MORE_FIRST_DAY_NEXT_MONTH("exception.ActionNotPermittedException.vat.regdate.more.first.day.next.month"),
    MESSAGE_ID_VAT_UNREG_DATE_MORE_TODAY("exception.ActionNotPermittedException.vat.unreg.date.more.today"),
    MESSAGE_ID_VAT_UNREG_DATE_NOT_EQUAL_REG_DATE("exception.ActionNotPermittedException.vat.unreg.date.not.equal.regdate"),
    MESSAGE_ID_VAT_UNREG_DATE_NOT_LESS_TODAY("exception.ActionNotPermittedException.vat.unreg.date.no.less.today"),
    MESSAGE_ID_VAT_NOT_SUSP("exception.ActionNotPermittedException.vat.not.suspension"),
    MESSAGE_ID_VAT_REG_EXIST("exception.ActionNotPermittedException.vat.reg.exist"),
    MESSAGE_ID_VAT_REG_EXIST_IIN("exception.ActionNotPermittedException.vat.reg.exist.iin"),
    MESSAGE_ID_VAT_REG_NO("exception.ActionNotPermittedException.vat.reg.no"),
    MESSAGE_ID_VAT_REG_NO_IIN("exception.ActionNotPermittedException.vat.reg.no.iin"),
    MESSAGE_ID_VAT_REG_DATE_IN_SUSPEND_PERIOD("exception.ActionNotPermittedException.vat.reg.date.in.suspend.period"),
    MESSAGE_ID_VAT_REG_DATE_IN_PREV_REG_PERIOD("exception.ActionNotPermittedException.vat.reg.date.in.prev.reg.period"),
    MESSAGE_ID_VAT_UNREG_DATE_IN_SUSPEND_PERIOD("exception.ActionNotPermittedException.vat.unreg.date.in.suspend.period"),
    MESSAGE_ID_VAT_UNREG_DATE_IN_NEXT_REG_PERIOD("exception.ActionNotPermittedException.vat.unreg.date.in.next.reg.period"),

    /**
     * These constants still share the ActionNotPermittedException.vat. stem. Their names pair up
     * as opposite conditions: REG_DATE_IS_NULL against UNREG_DATE_IS_NOT_NULL. Each carries its
     * own key, and the enum holds no date or status value.
     */
    MESSAGE_ID_VAT_REG_INACTIVE("exception.ActionNotPermittedException.vat.reg.inactive"),
    MESSAGE_ID_VAT_REG_DATE_IS_NULL("exception.ActionNotPermittedException.vat.reg.date.is.null"),
    MESSAGE_ID_VAT_UNREG_DATE_IS_NOT_NULL("exception.ActionNotPermittedException.vat.unreg.date.is.not.null"),
    MESSAGE_ID_VAT_CERTIFICATE_WRONG_STATUS("exception.ActionNotPermittedException.vat.certificate.wrong.status"),
    MESSAGE_ID_VAT_CERTIFICATE_WRONG_REG_DATE("exception.ActionNotPermittedException.vat.certificate.wrong.reg.date"),

    /**
     * The key inserts reg before unreg (vat.reg.unreg.wrong.status), which the constant name
     * leaves out. The _IIN variant below adds .iin to this same key.
     */
    MESSAGE_ID_VAT_UNREG_WRONG_STATUS("exception.ActionNotPermittedException.vat.reg.unreg.wrong.status"),
    MESSAGE_ID_VAT_UNREG_WRONG_STATUS_IIN("exception.ActionNotPermittedException.vat.reg.unreg.wrong.status.iin"),
    MESSAGE_ID_VAT_REG_ANUL_TWO_YEARS("exception.ActionNotPermittedException.vat.reg.annul.two.year"),
    MESSAGE_ID_VAT_INIS_REG_DIFF_TAX_DEP("exception.ActionNotPermittedException.vat.inis.reg.diff.tax.dep"),
    /**
     * Unlike its neighbours, this key carries no vat or ee segment and goes straight from the
     * exception class to too.many.choises. Its name has no VAT_ marker either.
     */
    MESSAGE_ID_TOO_MANY_CHOISES("exception.ActionNotPermittedException.too.many.choises"),
    /**
     * Although the name lacks VAT_, the key sits under vat.reg. Grouping by key text and grouping
     * by constant name do not line up here.
     */
    MESSAGE_ID_LESS_TWENTY_WORK_DAY_ACC_DATE("exception.ActionNotPermittedException.vat.reg.less.twenty.days.acc.date"),
    MESSAGE_ID_VAT_REQ_DOC_EXISTS("exception.ActionNotPermittedException.vat.reg.doc.exists"),
    /**
     * The _TITLE constant below joins its suffix with an underscore (no_inis_reg_title) rather
     * than a dot. The two keys therefore differ only in the last segment's text, not in dotted
     * depth.
     */
    MESSAGE_ID_EE_AGREEMENT_NO_INIS_REG_EXISTS("exception.ActionNotPermittedException.ee.reg.rnn.no_inis_reg"),
    MESSAGE_ID_EE_AGREEMENT_NO_INIS_REG_EXISTS_TITLE("exception.ActionNotPermittedException.ee.reg.rnn.no_inis_reg_title"),
    /**
     * This name drops the ID_ part that most neighbours carry. Names here follow no enforced
     * pattern, so code refers to a constant only by its exact declared name.
     */
    MESSAGE_REQUIRED_INIS_REG_NOT_EXISTS("exception.ActionNotPermittedException.ee.reg.required.inis.reg.not.exists"),
    MESSAGE_ID_EE_AGREEMENT_NOT_THIS_TAXCODE("exception.ActionNotPermittedException.ee.reg.rnn.not.this.taxcode"),
    MESSAGE_ID_EE_AGREEMENT_NOT_THIS_TAXCODE_IIN("exception.ActionNotPermittedException.ee.reg.iin.not.this.taxcode"),
    MESSAGE_ID_EE_AGREEMENT_IIN_ERROR("exception.ActionNotPermittedException.ee.reg.rnn.iin.error"),

    /**
     * The keys in this short run reuse the ActionNotPermittedException.vat. stem but go one level
     * deeper under vat.reg. or vat.req.
     */
    MESSAGE_ID_VAT_HISTORY_NOT_CORRECT("exception.ActionNotPermittedException.vat.reg.resume.by.decision.incorrect.history"),
    MESSAGE_ID_VAT_CERTIFICATE_IN_VALID("exception.ActionNotPermittedException.vat.reg.in_valid"),
    MESSAGE_ID_VAT_REQ_UNREG_DECISION_EXISTS("exception.ActionNotPermittedException.vat.req.unreg.decision.exists"),
    MESSAGE_ID_VAT_REQ_UNREG_STATUS_ILLEGAL("exception.ActionNotPermittedException.vat.req.unreg.status.illegal"),
    MESSAGE_ID_VAT_REQ_RISK_DEGREE("exception.ActionNotPermittedException.vat.req.risk.degree"),

    /**
     * The CertexSecurityException keys start here and run, across blank lines, to
     * MESSAGE_ID_CERTIFICATE_UNTRUSTED_ROOT. Names use either a MESSAGE_ID_ or a MESSAGE_SEC_
     * prefix, but both share the same key stem, so the name prefix tells nothing about the key.
     */
    MESSAGE_ID_NO_SUCH_PROVIDER("exception.CertexSecurityException.no.such.provider"),
    MESSAGE_ID_KEY_STORE("exception.CertexSecurityException.key.store"),
    MESSAGE_ID_GENERAL_ERROR("exception.CertexSecurityException.general.error"),
    MESSAGE_ID_NO_SUCH_ALGORITHM("exception.CertexSecurityException.no.such.algorithm"),
    /**
     * The key adds a common segment (common.notsupported.algorithm) that the constant name does
     * not show.
     */
    MESSAGE_ID_NOTSUPPORTED_ALGORITHM("exception.CertexSecurityException.common.notsupported.algorithm"),
    MESSAGE_ID_LDAP_REQUEST("exception.CertexSecurityException.ldap.request"),
    MESSAGE_ID_CERTIFICATE("exception.CertexSecurityException.certificate"),
    MESSAGE_ID_SIGNATURE("exception.CertexSecurityException.signature"),
    MESSAGE_ID_XML_SIGNATURE("exception.CertexSecurityException.xml.signature"),
    MESSAGE_ID_SERVER_KEYSTORE("exception.CertexSecurityException.server.keystore"),
    MESSAGE_ID_CERT_ALREADY_REVOKED("exception.CertexSecurityException.cert.already.revoked"),
    MESSAGE_ID_VERIFICATION_FAILED("exception.CertexSecurityException.verification.failed"),
    MESSAGE_ID_REVOCATION_REQ_FAILED("exception.CertexSecurityException.revocation.req.failed"),
    MESSAGE_ID_STORE_PASSWORD("exception.CertexSecurityException.store.password"),
    MESSAGE_ID_CERTIFICATE_CHECKING("exception.CertexSecurityException.certificate.checking"),
    MESSAGE_ID_MGD_EXPORT("exception.CertexSecurityException.mgd.export"),
    MESSAGE_ID_BIN_STORAGE("exception.CertexSecurityException.bin.storage.version"),
    MESSAGE_ID_OCSP_REQUEST("exception.CertexSecurityException.ocsp.request"),

    /**
     * These keys keep capitals inside segments (X509Certificate, CertificateFactory, CRL). Java
     * string comparison is case-sensitive, so a message source must match the capitals exactly for
     * the key to resolve.
     */
    MESSAGE_ID_X509_CERT_READ("exception.CertexSecurityException.X509Certificate.read"),
    MESSAGE_ID_X509_CERT_FILE_NOT_FOUND("exception.CertexSecurityException.X509Certificate.filenotfound"),
    MESSAGE_ID_CRL_READ("exception.CertexSecurityException.CRL.read"),
    MESSAGE_ID_CERT_FACTORY_CREATE("exception.CertexSecurityException.CertificateFactory.create"),
    MESSAGE_ID_CRL_VERIFY("exception.CertexSecurityException.CRL.verify"),
    MESSAGE_SEC_CRL_NOT_ACTUAL_YET("exception.CertexSecurityException.CRL.not.actual.yet"),
    /**
     * The key reads CRL.not.validity.expires while the name has no NOT. Only the quoted text
     * matters for lookup.
     */
    MESSAGE_SEC_CRL_VALIDITY_EXPIRES("exception.CertexSecurityException.CRL.not.validity.expires"),
    MESSAGE_ID_UNKNOWN_CA_SUBJECT("exception.CertexSecurityException.unknown.ca.subject"),
    MESSAGE_SEC_XMLDSIG_SIGN_CREATE_ERROR("exception.CertexSecurityException.xmldsig.sign.create.error"),
    MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY("exception.CertexSecurityException.certificate.checking.validity"),
    MESSAGE_ID_WRONG_KEY_USAGE_SIGNATURE("exception.CertexSecurityException.wrong.key.usage.signature"),
    MESSAGE_ID_WRONG_KEY_USAGE_SSL("exception.CertexSecurityException.wrong.key.usage.ssl"),
    MESSAGE_SEC_COMMON_KEY_STORE_READ("exception.CertexSecurityException.common.keystore.read"),
    MESSAGE_SEC_COMMON_KEY_STORE_UNRECOVERABLE_KEY("exception.CertexSecurityException.common.keystore.unrecoverable.key"),
    MESSAGE_SEC_SIGN_PKCS7("exception.CertexSecurityException.sign.pkcs7"),
    /**
     * The key signature.verify.pkcs7 of MESSAGE_ID_SIG_VERIFY_PKCS is a leading part of the
     * certstore, expired and not.yet.valid keys, and of the stream keys further down. Each is
     * still its own constant, and nothing here falls back from a longer key to a shorter one.
     */
    MESSAGE_ID_SIG_VERIFY_PKCS_CERT_STORE("exception.CertexSecurityException.signature.verify.pkcs7.certstore"),
    MESSAGE_ID_SIG_VERIFY_PKCS_CERT_EXPIRED("exception.CertexSecurityException.signature.verify.pkcs7.certificate.expired"),
    MESSAGE_ID_SIG_VERIFY_PKCS_CERT_NOT_YET_VALID("exception.CertexSecurityException.signature.verify.pkcs7.certificate.not.yet.valid"),
    MESSAGE_ID_SIG_VERIFY_PKCS("exception.CertexSecurityException.signature.verify.pkcs7"),
    MESSAGE_SEC_FAILED_RECREATE_CERT("exception.CertexSecurityException.failed.recreate.certificate"),
    MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM("exception.CertexSecurityException.signature.verify.pkcs7.stream"),
    MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM_SIG_NOT_VALID("exception.CertexSecurityException.signature.verify.pkcs7.stream.signature.not.valid"),
    MESSAGE_SEC_SIGNER_CERTIFICATE_NOT_VALID("exception.CertexSecurityException.certificate.checking.notvalid.common"),
    /**
     * The SSL keys include nca.rsa and rsa segments that the MESSAGE_SEC_ prefix does not hint at.
     * Use the key text when adding matching entries.
     */
    MESSAGE_SEC_SSL_NCA_RSA_KEY_EXPIRED("exception.CertexSecurityException.ssl.nca.rsa.key.expired"),
    MESSAGE_SEC_SSL_RSA_KEY_ABSENT("exception.CertexSecurityException.ssl.rsa.key.absent"),
    MESSAGE_SEC_KEYSTORE_MISMATCH_TO_TAXPAYER_TYPE("exception.CertexSecurityException.keystore.mismatch.to.taxpayer.type"),

    /**
     * The keys after this blank line keep the same CertexSecurityException stem. The blank line
     * only groups them visually.
     */
    MESSAGE_ID_KEY_STORE_NOT_FOUND("exception.CertexSecurityException.key.store.notfound"),
    MESSAGE_ID_STORE_WRONG_PASSWORD("exception.CertexSecurityException.store.wrong.password"),
    MESSAGE_ID_SECURITY_CONF("exception.CertexSecurityException.security.config"),
    MESSAGE_ID_NEW_CERT_REQ_ALREADY_EXISTS("exception.CertexSecurityException.new.cert.req.already.exists"),
    MESSAGE_ID_NEW_CERT_REQ_NOT_FOUND("exception.CertexSecurityException.new.cert.req.not.found"),

    /**
     * The NCA.CRL.URL and NCA.DELTA.CRL.URL segments keep upper case, so case-sensitive matching
     * applies as with the X509 keys above.
     */
    MESSAGE_ID_NO_NCA_CRL_URL_CONFIG("exception.CertexSecurityException.NCA.CRL.URL.config.not.found"),
    MESSAGE_ID_NO_NCA_DELTA_CRL_URL_CONFIG("exception.CertexSecurityException.NCA.DELTA.CRL.URL.config.not.found"),
    MESSAGE_ID_KEY_STORE_CLOSE("exception.CertexSecurityException.key.store.close"),
    MESSAGE_SEC_FAILED_CREATE_CERT_FROM_FILE("exception.CertexSecurityException.failed.create.certificate.from.file"),
    MESSAGE_SEC_FAILED_TO_LOAD_CLIENT_KEY_FOR_SIGN("exception.CertexSecurityException.failed.load.client.key.for.sign"),
    MESSAGE_SEC_CERT_ISSUER_MISMATCH("exception.CertexSecurityException.certificate.issuer.mismatch"),
    /**
     * The 3days suffix, like 1month on MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY_EXPIRES_SOON_1M,
     * is part of the key text only. No duration value is stored or computed in this enum.
     */
    MESSAGE_ID_CERTIFICATE_RSA_CHECKING_VALIDITY_EXPIRES_SOON_3D("exception.CertexSecurityException.certificate.rsa.checking.validity.expires.soon.3days"),
    MESSAGE_SEC_CERT_ALG_MISMATCH("exception.CertexSecurityException.certificate.algorithm.mismatch"),
    MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY_EXPIRES_SOON_3D("exception.CertexSecurityException.certificate.checking.validity.expires.soon.3days"),
    MESSAGE_SEC_CERT_IS_NOT_ROOT("exception.CertexSecurityException.certificate.is.not.root"),
    MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY_EXPIRES_SOON_1M("exception.CertexSecurityException.certificate.checking.validity.expires.soon.1month"),
    MESSAGE_SEC_X509CERT_EXT_PARSE("exception.CertexSecurityException.certificate.extension.parse"),
    MESSAGE_SEC_UNKNOWN_CA("exception.CertexSecurityException.unknown.ca"),
    MESSAGE_SEC_FAILED_TO_LOAD_SERVER_KEY_FOR_SIGNATURE("exception.CertexSecurityException.failed.load.server.key.for.signature"),
    MESSAGE_SEC_KEY_NOT_FOUND("exception.CertexSecurityException.key.not.found"),
    MESSAGE_ID_CERTIFICATE_UNTRUSTED_ROOT("exception.CertexSecurityException.certificate.untrusted.root"),

    /**
     * The SmartAuthException keys start here. Every one up to
     * MESSAGE_ID_SMART_AUTH_SERVER_SENDING_CONFIRMATION_COMMON_ERROR shares the stem
     * exception.SmartAuthException.smart.auth.server..
     */
    MESSAGE_ID_SMART_AUTH_SERVER_ERROR("exception.SmartAuthException.smart.auth.server.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_INVALID_INPUT_DATA("exception.SmartAuthException.smart.auth.server.invalid.input.data"),
    MESSAGE_ID_SMART_AUTH_SERVER_USER_NOT_REGISTERED("exception.SmartAuthException.smart.auth.server.user.not.registered"),
    MESSAGE_ID_SMART_AUTH_SERVER_USER_ALREADY_REGISTERED("exception.SmartAuthException.smart.auth.server.user.already.registered"),
    MESSAGE_ID_SMART_AUTH_SERVER_AUTH_AGREEMENT_ERROR("exception.SmartAuthException.smart.auth.server.auth.agreement.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_SIGN_AGREEMENT_ERROR("exception.SmartAuthException.smart.auth.server.sign.agreement.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_UNKNOWN_DEVICE("exception.SmartAuthException.smart.auth.server.unknown.device"),
    MESSAGE_ID_SMART_AUTH_SERVER_WRONG_PASSWORD("exception.SmartAuthException.smart.auth.server.wrong.password"),
    MESSAGE_ID_SMART_AUTH_SERVER_CONFIRMATION_WRONG_OPERATION_ID("exception.SmartAuthException.smart.auth.server.confirmation.wrong.operation.id"),
    MESSAGE_ID_SMART_AUTH_SERVER_CONFIRMATION_WRONG_CODE("exception.SmartAuthException.smart.auth.server.confirmation.wrong.code"),
    MESSAGE_ID_SMART_AUTH_SERVER_CONFIRMATION_EXPIRED("exception.SmartAuthException.smart.auth.server.confirmation.expired"),

    /**
     * The UIN and sending-confirmation keys continue the same stem. Several of them end with an
     * extra .error segment that the constant names do not always repeat.
     */
    MESSAGE_ID_SMART_AUTH_SERVER_UIN_INCORRECT("exception.SmartAuthException.smart.auth.server.uin.incorrect"),
    MESSAGE_ID_SMART_AUTH_SERVER_UIN_INCORRECT_FORMAT("exception.SmartAuthException.smart.auth.server.uin.incorrect.format"),
    MESSAGE_ID_SMART_AUTH_SERVER_UIN_VALIDATION_NOT_AVAILABLE_ERROR("exception.SmartAuthException.smart.auth.server.uin.validation.not.available.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_NO_CONFIRMATION_METHOD_AVAILABLE("exception.SmartAuthException.smart.auth.server.no.confirmation.method.available.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_SENDING_CONFIRMATION_LIMITS_EXCEEDED("exception.SmartAuthException.smart.auth.server.sending.confirmation.limits.exceeded.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_SENDING_CONFIRMATION_ILLEGAL_MAIL_FORMAT("exception.SmartAuthException.smart.auth.server.sending.confirmation.illegal.mail.format.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_SENDING_CONFIRMATION_UNSUPPORTED_MAIL_DOMAIN("exception.SmartAuthException.smart.auth.server.sending.confirmation.unsupported.mail.domain.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_SENDING_CONFIRMATION_ILLEGAL_PHONE_FORMAT("exception.SmartAuthException.smart.auth.server.sending.confirmation.illegal.phone.format.error"),
    MESSAGE_ID_SMART_AUTH_SERVER_SENDING_CONFIRMATION_COMMON_ERROR("exception.SmartAuthException.smart.auth.server.sending.confirmation.common.error"),

    /**
     * The user.agreement keys stay under SmartAuthException but drop the smart.auth.server
     * segment. This stem is user.agreement. directly after the class name.
     */
    MESSAGE_ID_USER_AGREEMENT_WRONG_UIN("exception.SmartAuthException.user.agreement.wrong.uin"),
    MESSAGE_ID_USER_AGREEMENT_SIGNED_DATA_OBSOLETE("exception.SmartAuthException.user.agreement.signed.data.obsolete"),
    MESSAGE_ID_USER_AGREEMENT_CHECKING_VALIDITY("exception.SmartAuthException.user.agreement.checking.validity"),
    /**
     * The name says INVALID_SERVER_CERT while the key ends in server.cert.mismatch. Lookup follows
     * the key.
     */
    MESSAGE_ID_USER_AGREEMENT_INVALID_SERVER_CERT("exception.SmartAuthException.user.agreement.server.cert.mismatch"),
    MESSAGE_ID_USER_AGREEMENT_INVALID_SIGNATURE("exception.SmartAuthException.user.agreement.invalid.signature"),
    MESSAGE_ID_USER_AGREEMENT_ALREADY_SIGNED("exception.SmartAuthException.user.agreement.already.signed"),
    MESSAGE_ID_USER_AGREEMENT_ALREADY_CANCELLED("exception.SmartAuthException.user.agreement.already.cancelled"),
    MESSAGE_ID_USER_AGREEMENT_YET_NOT_SIGNED_ERROR("exception.SmartAuthException.user.agreement.yet.not.signed.error"),
    MESSAGE_ID_USER_AGREEMENT_SIGN_IN_FUTURE_ERROR("exception.SmartAuthException.user.agreement.sign.in.future.error"),

    /**
     * This run mixes several exception-class segments: DuplicateObjectException,
     * InternalDataException and then NoObjectException. The class a key names does not depend on
     * which constants sit beside it.
     */
    MESSAGE_ID_VAT_NUMBER_AND_SERIES("exception.DuplicateObjectException.vat.duplicate.number.and.series"),
    MESSAGE_ID_TAX_ORG_CODE("exception.InternalDataException.tax.org.code"),
    MESSAGE_ID_COMMON_NULL_INPUT("exception.NoObjectException.common.null.input"),
    MESSAGE_ID_COMMON_SEARCH_NULL("exception.NoObjectException.common.search.null"),
    MESSAGE_ID_TAX_PAYER("exception.NoObjectException.tax.payer"),
    MESSAGE_ID_TAX_PAYER_BY_RNN("exception.NoObjectException.tax.payer.by.rnn"),
    MESSAGE_ID_TAX_PAYER_BY_IIN("exception.NoObjectException.tax.payer.by.iin"),
    MESSAGE_ID_TAX_INSP_BY_ID("exception.NoObjectException.tax.inspector.by.id"),
    MESSAGE_ID_EE_AGR_BY_TAX_PAYER_RNN("exception.NoObjectException.ee.agreement.by.tax.payer.rnn"),
    MESSAGE_ID_EE_AGR_BY_TAX_PAYER_IIN("exception.NoObjectException.ee.agreement.by.tax.payer.iin"),
    MESSAGE_ID_EE_AGR_BY_NUM("exception.NoObjectException.ee.agreement.by.num"),
    MESSAGE_ID_EE_NO_ACTIVE_KEY("exception.NoObjectException.no.active.key"),
    MESSAGE_ID_VAT_NO_ACTIVE_INIS_REG("exception.NoObjectException.no.active.inis.reg"),
    MESSAGE_ID_VAT_NO_ADDRESS("exception.NoObjectException.no.address"),
    MESSAGE_ID_VAT_NO_ADDRESS_IB("exception.NoObjectException.no.address.ib"),
    MESSAGE_ID_VAT_NO_ADDRESS_JP("exception.NoObjectException.no.address.jp"),
    /**
     * This key, exception.message.title.error, does not follow the NoObjectException stem of its
     * neighbours, though it sits among them.
     */
    MESSAGE_ID_VAT_ERROR_TITLE("exception.message.title.error"),
    MESSAGE_ID_VAT_NO_INIS_REG_ACCORDING_TO_SOJURN("exception.NoObjectException.no.inis.reg.accordingtosojurn"),
    MESSAGE_ID_NO_ACTIVE_MAIN_REG("exception.NoObjectException.no.active.main.reg"),
    MESSAGE_ID_TAX_DEPARTMENT_NULL("exception.NoObjectException.tax.department.null"),
    MESSAGE_ID_DOCUMENT_NULL("exception.NoObjectException.document.null"),

    /**
     * The NoRequiredAttributeException keys start here. Most add fno.input. after the class name.
     * MESSAGE_ID_FNO_DISABLED_ATTRIBUTE_INPUT, MESSAGE_ID_VAT_NO_INIS_REASON,
     * MESSAGE_ID_VAT_NO_REQ_REASON, MESSAGE_ID_FNO_INCORRECT_ADDRESS and
     * MESSAGE_ID_TAX_DEP_NOT_MATCH do not.
     */
    MESSAGE_ID_FNO_INPUT("exception.NoRequiredAttributeException.fno.input.data"),
    MESSAGE_ID_FNO_EE_CHOICE("exception.NoRequiredAttributeException.fno.input.ee.choice"),
    MESSAGE_ID_FNO_VAT_DISMS_REASON("exception.NoRequiredAttributeException.fno.input.vat.disms.reason"),
    MESSAGE_ID_FNO_VAT_CHOICE("exception.NoRequiredAttributeException.fno.input.vat.choice"),
    MESSAGE_ID_FNO_REG_TYPE_CHOICE("exception.NoRequiredAttributeException.fno.input.reg.type.choice"),
    MESSAGE_ID_FNO_VAT_INPUT_TP_TYPE("exception.NoRequiredAttributeException.fno.input.vat.tp.type"),
    MESSAGE_ID_FNO_EE_INPUT_AGR_NUM("exception.NoRequiredAttributeException.fno.input.ee.agreement.number"),
    MESSAGE_ID_FNO_EE_INPUT_AGR_DATE("exception.NoRequiredAttributeException.fno.input.ee.agreement.date"),
    MESSAGE_ID_VAT_NO_INIS_REASON("exception.NoRequiredAttributeException.vat.no.inis.reason"),
    MESSAGE_ID_VAT_NO_REQ_REASON("exception.NoRequiredAttributeException.vat.no.request.reason"),
    MESSAGE_ID_FNO_VAT_POSITIVE_DATA("exception.NoRequiredAttributeException.fno.input.positive.data"),
    MESSAGE_ID_FNO_VAT_NOT_VALID("exception.NoRequiredAttributeException.fno.input.vat.not.valid"),
    MESSAGE_ID_FNO_VAT_NOT_VALID_IIN("exception.NoRequiredAttributeException.fno.input.vat.not.valid.iin"),
    MESSAGE_ID_FNO_SOL_VAT_NOT_VALID("exception.NoRequiredAttributeException.fno.input.sol.vat.not.valid"),
    MESSAGE_ID_FNO_SOL_VAT_NOT_VALID_PERSON("exception.NoRequiredAttributeException.fno.input.sol.vat.not.valid.person"),
    MESSAGE_ID_FNO_SOL_VAT_NOT_VALID_BUSINESS("exception.NoRequiredAttributeException.fno.input.sol.vat.not.valid.business"),
    MESSAGE_ID_FNO_SOL_VAT_NOT_VALID_INIS_MESSAGE("exception.NoRequiredAttributeException.fno.input.sol.vat.not.valid.inis.message"),
    /**
     * The name says START_CRIME_DATE while the key ends in sud.date. The key is what getKey
     * returns.
     */
    MESSAGE_ID_FNO_SOL_VAT_NOT_VALID_START_CRIME_DATE("exception.NoRequiredAttributeException.fno.input.sol.vat.not.valid.sud.date"),
    MESSAGE_ID_FNO_SOL_VIO_BUS_PLACE_NOT_DATES("exception.NoRequiredAttributeException.fno.input.sol.vio.bus.place.not.dates"),
    MESSAGE_ID_FNO_DISABLED_ATTRIBUTE_INPUT("exception.NoRequiredAttributeException.fno.disabled.attribute.input.data"),
    MESSAGE_ID_FNO_INCORRECT_ADDRESS("exception.NoRequiredAttributeException.vat.address.data"),
    MESSAGE_ID_TAX_DEP_NOT_MATCH("exception.NoRequiredAttributeException.tax.dep.not.match"),

    /**
     * This key uses the ActionNotPermittedException stem even though the constants right after it
     * use AttributeException.
     */
    MESSAGE_ID_TAX_REPORTING_SUSPENDED("exception.ActionNotPermittedException.tax.reporting.suspended"),
    MESSAGE_ID_FNO_REREG_DATE_NOT_VALID("exception.AttributeException.fno.input.rereg.act.date.not.valid"),
    MESSAGE_ID_FNO_SUD_ACT_DATE_NOT_VALID("exception.AttributeException.fno.input.sud.act.date.not.valid"),
    MESSAGE_ID_FNO_VIO_BUS_PLACE_REV_DATE_NOT_VALID("exception.AttributeException.fno.vio.bus.place.rev.date.more.dismiss.date"),
    MESSAGE_ID_FNO_DATE_MORE_TODAY("exception.AttributeException.fno.input.date.more.today"),

    /**
     * Both keys use AttributeException.fno. without the input segment that the earlier
     * AttributeException keys carry.
     */
    MESSAGE_ID_FNO_RET_NOTICE_DATE_MORE_SUD_ACT_DATE("exception.AttributeException.fno.return.notice.date.more.sud.act.date"),
    MESSAGE_ID_FNO_NOTICE_DATE_LESS_SUD_ACT_DATE("exception.AttributeException.fno.notice.date.less.sud.act.date"),

    /**
     * This constant is named with an EXCEPTION_ prefix, and its key names
     * GuideValueNotFoundException. The next two share a NoPrimaryDeclarationException stem that
     * ends in sonoId or natId.
     */
    EXCEPTION_REQUESTING_GUIDE("exception.GuideValueNotFoundException.value.not.found"),
    MESSAGE_ID_NO_PRIMARY_SONO("exception.NoPrimaryDeclarationException.fno.noPrimary.sonoId"),
    MESSAGE_ID_NO_PRIMARY_NAT("exception.NoPrimaryDeclarationException.fno.noPrimary.natId"),

    /**
     * This key stops at the class segment with nothing after it. The next key is a single
     * camel-case segment after exception., so neither follows the deeper dotted layout used above.
     */
    MESSAGE_ID_NO_PRIMARY_320("exception.NoPrimary320DeclarationException"),
    MESSAGE_MUST_REG_NUM_320("exception.messageMustRegNum320"),

    /**
     * The Interaction keys start here. Most continue with in.common., but the two eisi
     * configuration keys and the iin_bin_required key do not.
     */
    MESSAGE_EIS_IN_COMMON_QUALIFIER_WRONG("exception.Interaction.in.common.qualifier.wrong"),
    MESSAGE_EIS_IN_COMMON_CLASS_WRONG("exception.Interaction.in.common.class.wrong"),
    MESSAGE_EIS_IN_DOCUMENT_TYPE_NOT_FOUND("exception.Interaction.in.common.documentType.notFound"),
    MESSAGE_EIS_IN_XSLT_TRANSFORM_FAILED("exception.Interaction.in.common.xslt.transform.failed"),
    MESSAGE_EIS_IN_PROCESSING_FAILED("exception.Interaction.in.common.processing.failed"),
    MESSAGE_EIS_IN_COMMON_REGISTER_ID_ALREADY_EXISTS("exception.Interaction.in.common.registerId.alreadyExists"),
    MESSAGE_EIS_IN_COMMON_MESSAGE_ID_ALREADY_EXISTS("exception.Interaction.in.common.messageId.alreadyExists"),
    MESSAGE_EIS_IN_COMMON_MESSAGE_NO_OUT_MESSAGE("exception.Interaction.in.common.messageId.noOutMessage"),
    MESSAGE_EISI_NO_INTERCATION_MODE_CONFIGURATION("exception.eisi.NoInteractionModeConfiguration"),
    MESSAGE_EISI_NOT_UNIQUE_INTERCATION_MODE_CONFIGURATION("exception.eisi.NotUniqueInteractionModeConfiguration"),
    MESSAGE_EIS_IIN_BIN_REQUIRED("exception.Interaction.iin_bin_required"),


    /**
     * The eisi.wsnds keys use camel-case last segments, some starting upper case, some lower. Each
     * must be matched exactly as written.
     */
    MESSAGE_EISI_WSNDS_INCORRECT_RNN("exception.eisi.wsnds.incorrectRnn"),
    MESSAGE_EISI_WSNDS_INCORRECT_RNN_LENGTH("exception.eisi.wsnds.incorrectRnnLength"),
    MESSAGE_EISI_WSNDS_INCORRECT_IIN_BIN("exception.eisi.wsnds.incorrectIinBin"),
    MESSAGE_EISI_WSNDS_INCORRECT_IIN_BIN_LENGTH("exception.eisi.wsnds.incorrectIinBinLength"),
    MESSAGE_EISI_WSNDS_NODATAFOUND_IN_GIVEN_LANGUAGE("exception.eisi.wsnds.noDataFoundInGivenLanguage"),
    MESSAGE_EISI_WSNDS_LANGUAGE_NOT_SUPPORTED("exception.eisi.wsnds.LanguageNotSupported"),
    MESSAGE_EISI_WSNDS_INCORRECT_CERTIFICATE_SERIES("exception.eisi.wsnds.IncorrectCertificateSeries"),
    MESSAGE_EISI_WSNDS_TAXPAYER_NOT_FOUND("exception.eisi.wsnds.TaxPayerNotFound"),
    MESSAGE_EISI_WSNDS_INCORRECT_CERTIFICATE_NUMBER("exception.eisi.wsnds.IncorrectCertificateNumber"),
    MESSAGE_EISI_WSNDS_CERTIFICATE_NOT_FOUND("exception.eisi.wsnds.CertificateNotFound"),
    MESSAGE_EISI_WSNDS_CERTIFICATE_SERIES_MISMATCH("exception.eisi.wsnds.CertificateSeriesMismatch"),
    MESSAGE_EISI_WSNDS_CERTIFICATE_NUMBER_MISMATCH("exception.eisi.wsnds.CertificateNumberMismatch"),
    MESSAGE_EISI_WSNDS_VAT_REGISTRATION_NOT_FOUND("exception.eisi.wsnds.NoVatRegistrationForTaxPayerFound"),
    MESSAGE_EISI_WSNDS_PARAMETER_MISSED("exception.eisi.wsnds.ParameterMissed"),
    MESSAGE_EISI_WSNDS_INVALID_DATE_PERIOD("exception.eisi.wsnds.InvalidDatePeriod"),


    /**
     * The segment inis-tp-reg contains hyphens, which stay part of the key string. The insert and
     * update families mirror each other, each with its own full key.
     */
    MESSAGE_INIS_MESSAGE_NOT_FOUND_BY_ID("exception.Interaction.in.inis-tp-reg.message.notFoundById"),
    MESSAGE_INIS_MESSAGE_VERSION_MISHMASH("exception.Interaction.in.inis-tp-reg.message.versionMishmash"),
    MESSAGE_INIS_INSERT_TAXPAYER_MANY_ADDRESSES("exception.Interaction.in.inis-tp-reg.insert.taxPayer.manyAddresses"),
    MESSAGE_INIS_INSERT_TAXPAYER_TAXDEPARTMENT_NOT_FOUND("exception.Interaction.in.inis-tp-reg.insert.taxPayer.taxDepartment.notFound"),
    MESSAGE_INIS_INSERT_TAXPAYER_REGTYPE_WRONG("exception.Interaction.in.inis-tp-reg.insert.taxPayer.regitrationType.wrong"),
    MESSAGE_INIS_INSERT_TAXPAYER_JURIDICAL_MISSED("exception.Interaction.in.inis-tp-reg.insert.taxPayer.juridical.missedData"),
    MESSAGE_INIS_INSERT_TAXPAYER_REGTYPE_MISSED("exception.Interaction.in.inis-tp-reg.insert.taxPayer.regitrationType.missed"),
    MESSAGE_INIS_INSERT_TAXPAYER_PHYSICAL_MISSED("exception.Interaction.in.inis-tp-reg.insert.taxPayer.physical.missedData"),
    MESSAGE_INIS_INSERT_TAXPAYER_WRONG_RNN("exception.Interaction.in.inis-tp-reg.insert.taxPayer.wrongRnn"),
    MESSAGE_INIS_INSERT_TAXPAYER_JURIDICAL_WRONG_HEAD_RNN("exception.Interaction.in.inis-tp-reg.insert.taxPayer.juridical.wrongHeadRnn"),
    MESSAGE_INIS_UPDATE_TAXPAYER_WRONG_RNN("exception.Interaction.in.inis-tp-reg.update.taxPayer.wrongRnn"),
    MESSAGE_INIS_UPDATE_TAXPAYER_JURIDICAL_WRONG_HEAD_RNN("exception.Interaction.in.inis-tp-reg.update.taxPayer.juridical.wrongHeadRnn"),
    MESSAGE_INIS_UPDATE_TAXPAYER_JURIDICAL_MISSED("exception.Interaction.in.inis-tp-reg.update.taxPayer.juridical.missedData"),
    MESSAGE_INIS_UPDATE_TAXPAYER_JURIDICAL_PERSON_ERROR("exception.Interaction.in.inis-tp-reg.update.taxPayer.juridical.juridicalPerson.error"),
    MESSAGE_INIS_UPDATE_TAXPAYER_PHYSICAL_CHANGE_TYPE_ERROR("exception.Interaction.in.inis-tp-reg.update.taxPayer.physical.changeType.error"),
    MESSAGE_INIS_UPDATE_TAXPAYER_PHYSICAL_MISSED("exception.Interaction.in.inis-tp-reg.update.taxPayer.physical.missedData"),
    MESSAGE_INIS_UPDATE_TAXPAYER_TAXDEPARTMENT_NOT_FOUND("exception.Interaction.in.inis-tp-reg.update.taxPayer.taxDepartment.notFound"),
    MESSAGE_INIS_UPDATE_TAXPAYER_REGTYPE_MISSED("exception.Interaction.in.inis-tp-reg.update.taxPayer.regitrationType.missed"),
    MESSAGE_INIS_UPDATE_TAXPAYER_REGTYPE_WRONG("exception.Interaction.in.inis-tp-reg.update.taxPayer.regitrationType.wrong"),
    MESSAGE_INIS_UPDATE_TAXPAYER_MANY_ADDRESSES("exception.Interaction.in.inis-tp-reg.update.taxPayer.manyAddresses"),

    //Administration and security 
    ADMINISTRATION_ACCOUNT_SYSTEM_MODIFICATION("exception.administration.account.system.modification"),
    /**
     * The administration keys name no exception class. They start with exception.administration.,
     * as the comment above them says.
     */
    ADMINISTRATION_ROLE_SYSTEM_MODIFICATION("exception.administration.role.system.modification"),
    ADMINISTRATION_ROLE_SYSTEM_ASSIGNMENT("exception.administration.role.system.assignment"),
    ADMINISTRATION_FUNCTION_SYSTEM_ASSIGNMENT("exception.administration.function.system.assignment"),
    ADMINISTRATION_ACCOUNT_SENIOR_MODIDICATION("exception.administration.account.senior.modification"),
    ADMINISTRATION_ACCOUNT_OWN_DELETE("exception.administration.own.account.delete"),

    /**
     * The security keys use exception.security. followed by a short reason. Constant names and key
     * wording differ in detail, so the key text is what resolves.
     */
    MESSAGE_USER_DOESNT_HAVE_ANY_PERMISSSION("exception.security.no.any.permissions"),
    MESSAGE_USER_DOESNT_HAVE_ALL_PERMISSSION("exception.security.no.all.permissions"),
    MESSAGE_USER_DOESNT_HAVE_PERMISSSION("exception.security.no.permission"),
    MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO("exception.security.no.permission.save.fno"),
    MESSAGE_USER_DOESNT_HAVE_PERMISSSION_CHANGE_PASSWORD("exception.security.no.permission.change.password"),
    MESSAGE_USER_DOESNT_HAVE_SCF_PERMISSSION("exception.security.no.scf.permission"),
    MESSAGE_USER_UNAUTHENTICATED("exception.security.unauthenticated"),
    
    //Declaration
    MESSAGE_LOCKED_DECLARATION_LOCKED("exception.locked.declaration.locked"),
    
    /**
     * The charge keys share exception.charge.. The declaration-lock key above uses its own
     * exception.locked. stem.
     */
    MESSAGE_CHARGE_NO_RULES_FOUND("exception.charge.no.rules.found"),    
    MESSAGE_CHARGE_NO_SUITABLE_RULES("exception.charge.no.suitable.rules"),
    MESSAGE_CHARGE_NO_GENERATED_CHARGES("exception.charge.no.generated.charges"),
    MESSAGE_CHARGE_TOO_MANY_CHARGE_DOCUMENTS("exception.charge.too.many.charge.documents"),
    MESSAGE_CHARGE_TOO_MANY_CHARGES("exception.charge.too.many.charges"),
    MESSAGE_CHARGE_TOO_MANY_DOCUMENTS("exception.charge.too.many.documents"),
    MESSAGE_CHARGE_OTHER_CURRENCY("exception.charge.other.currency"),

    /**
     * From here on, most keys start with message. instead of exception.. Code that groups or
     * filters keys by their first segment would treat these differently from the entries above.
     */
    MESSAGE_RECALL_FNO_NOT_EXISTS("message.recall.fno.not.exists"),
    MESSAGE_RECALL_NOT_FNO("message.recall.not.fno"),
    MESSAGE_RECALL_IN_AUDIT_JURNAL("message.recall_in.audit.jurnal"),
    MESSAGE_RECALL_TO_OLD("message.recall.to.old"),
    MESSAGE_RECALL_TO_OLD3("message.recall.to.old.3"),
    MESSAGE_RECALL_IN_EXTERNAL_SYSTEM("message.recall.in.external.system"),
    MESSAGE_RECALL_WRONG_PLACE_DATE_NP("message.recall.wrong.place.date.np"),
    MESSAGE_RECALL_WRONG_PLACE_DATE_NI("message.recall.wrong.place.date.ni"),
    MESSAGE_RECALL_WRONG_CREATE_DATE("message.recall.wrong.create.date"),
    MESSAGE_RECALL_WRONG_DOCUMENT_SATUS("message.recall.wrong.document.satus"),
    MESSAGE_RECALL_FNO_531_DECLARATION_FOUND("message.recall.fno.531.declaration.found"),
    MESSAGE_RECALL_FNO_531_DISABLED("message.recall.fno.531.disabled"),
    MESSAGE_RECALL_INIS_CHECK("message.recall.inis.check"),
    MESSAGE_RECALL_INIS_CHECK_WRONG_NO("message.recall.inis.check.wrong_no"),
    MESSAGE_RECALL_IMPOSSIBLE_CURRENT_NO("message.recall.impossible.current.no"),
    /**
     * The ts.recall keys add a ts segment after message. and are separate from the plain
     * message.recall keys above.
     */
    MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND("message.ts.recall.document.not.found"),
    MESSAGE_TS_RECALL_IMPOSSIBLE_CURRENT_TAX_ORG("message.ts.recall.impossible.current.tax.org"),
    MESSAGE_TS_RECALL_DOCUMENT_TO_OLD("message.ts.recall.document.to.old"),
    MESSAGE_TS_RECALL_DOCUMENT_IN_AUDIT_JOURNAL("message.ts.recall.document.in.audit.journal"),
    MESSAGE_TS_RECALL_DOCUMENT_NOT_PROVIDED("message.ts.recall.document.not.provided"),
    MESSAGE_TS_RECALL_DOCUMENT_NOT_ACCEPTED_IN_TS("message.ts.recall.document.not.accepted.in.ts"),
    MESSAGE_TS_RECALL_WRONG_REQUISITES("message.ts.recall.wrong.requisites"),

    /**
     * These keys repeat the constant name in upper case after message.. For this group a
     * constant's name() equals its key minus that prefix, which the earlier groups do not share.
     */
    ERROR_PROPERTY_MISSING("message.ERROR_PROPERTY_MISSING"),
    ERROR_NO_DECLARATION_TYPE("message.ERROR_NO_DECLARATION_TYPE"),
    ERROR_INVALID_DECLARATION_TYPE("message.ERROR_INVALID_DECLARATION_TYPE"),
    ERROR_INVALID_PERIOD("message.ERROR_INVALID_PERIOD"),
    ERROR_NO_REG_NUMBER("message.ERROR_NO_REG_NUMBER"),
    ERROR_INVALID_RECALL_METHOD("message.ERROR_INVALID_RECALL_METHOD"),
    /**
     * The digits are part of both the name and the key (ERROR_6_REQUIRED, ERROR_5D_REQUIRED). No
     * value is derived from them here.
     */
    ERROR_6_REQUIRED("message.ERROR_6_REQUIRED"),
    ERROR_5D_REQUIRED("message.ERROR_5D_REQUIRED"),
    ERROR_IDENTICAL_DATA("message.ERROR_IDENTICAL_DATA"),
    ERROR_PROPERTY_INCORRECT("message.ERROR_PROPERTY_INCORRECT"),
    ERROR_PROPERTY_SHOULD_NOT_BE_FILLED("message.ERROR_PROPERTY_SHOULD_NOT_BE_FILLED"),
    ERROR_TOO_MANY_CHANGE_REASONS("message.ERROR_TOO_MANY_CHANGE_REASONS"),
    ERROR_INVALID_DECLARATION_TYPE_FOR_GIVEN_REASON("message.ERROR_INVALID_DECLARATION_TYPE_FOR_GIVEN_REASON"),
    ERROR_LIQUIDATION_ONLY("message.ERROR_LIQUIDATION_ONLY"),
    ERROR_CLAUSE_MISSING("message.ERROR_CLAUSE_MISSING"),
    ERROR_NO_DATA("message.ERROR_NO_DATA"),
    ERROR_INVALID_YEAR("message.ERROR_INVALID_YEAR"),
    ERROR_CENTRAL_NK("message.ERROR_CENTRAL_NK"),
    ERROR_INVALID_FNO_CODE("message.ERROR_INVALID_FNO_CODE"),
    ERROR_INVALID_FNO_PERIOD("message.ERROR_INVALID_FNO_PERIOD"),
    ERROR_INVALID_POST_DATE("message.ERROR_INVALID_POST_DATE"),
    ERROR_INVALID_DEGREE("message.ERROR_INVALID_DEGREE"),

    /**
     * The BusinessException keys return to the exception. prefix with a
     * BusinessException.tax.payer. or BusinessException.no. stem.
     */
    MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_DIFFERENT_DATA("exception.BusinessException.tax.payer.different.data"),
    MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_DO_NOT_HAVE_REGISTRATION_NDS("exception.BusinessException.tax.payer.do.not.have.registration.NDS"),
    MESSAGE_BUSINESS_EXCEPTION_NO_TAX_PAYER("exception.BusinessException.no.tax.payer"),
    MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_CERTIFICATE_NON_VALID("exception.BusinessException.tax.payer.certificate.non.valid"),
    MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_IS_NOT_JURIDICAL_PERSON("exception.BusinessException.tax.payer.is.not.juridical.person"),
    MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_IS("exception.BusinessException.tax.payer.is"),
    MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_INCORRECT_IIN_BIN_AND_RNN("exception.BusinessException.tax.payer.incorrect.iin.bin.and.rnn"),
    MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_DO_NOT_HAVE_IIN_BIN("exception.BusinessException.tax.payer.do.not.have.iin.bin"),

    /**
     * message.UNKNOWN is a plain key like the rest. The enum gives it no default or fallback role.
     */
    MESSAGE_UNKNOWN("message.UNKNOWN"),

    /**
     * The FORM332 keys follow the upper-case pattern: each is message. plus the part of the
     * constant name after MESSAGE_.
     */
    MESSAGE_FORM332_WRONG_TAX_PAYER_RNN("message.FORM332_WRONG_TAX_PAYER_RNN"),
    MESSAGE_FORM332_DECLARATION_300_NOT_FOUND("message.FORM332_DECLARATION_300_NOT_FOUND"),
    /**
     * MESSAGE_FORM332_SUM_EXCEEDS_AUDIT_SUM, a few entries below, is a separate constant with a
     * different key. Picking one or the other changes which message text is looked up.
     */
    MESSAGE_FORM332_SUM_EXCEEDS_AUDIT_SUMMMMMM("message.FORM332_SUM_EXCEEDS_AUDIT_SUMMMMMM"),
    MESSAGE_FORM332_VAT_REPAYMENT_PROCESS_NOT_FOUND("message.FORM332_VAT_REPAYMENT_PROCESS_NOT_FOUND"),
    MESSAGE_FORM332_REPAYMENT_SUM_EMPTY("message.FORM332_REPAYMENT_SUM_EMPTY"),
    MESSAGE_FORM332_DECLARATION_NUMBER_EMPTY("message.FORM332_DECLARATION_NUMBER_EMPTY"),
    MESSAGE_FORM332_ACCEPT_DATE_EMPTY("message.FORM332_ACCEPT_DATE_EMPTY"),
    MESSAGE_FORM332_REPAYMENT_PERIOD_EMPTY("message.FORM332_REPAYMENT_PERIOD_EMPTY"),
    MESSAGE_FORM332_REPAYMENT_SUM_IS_ZERO("message.FORM332_REPAYMENT_SUM_IS_ZERO"),
    MESSAGE_FORM332_REPAYMENT_SUM_NOT_EQUAL_SUM_OF_5B_AND_5C("message.FORM332_REPAYMENT_SUM_NOT_EQUAL_SUM_OF_5B_AND_5C"),
    MESSAGE_FORM332_5B_SUM_NOT_EQUAL_ATTACHMENT_B_TOTAL_SUM("message.FORM332_5B_SUM_NOT_EQUAL_ATTACHMENT_B_TOTAL_SUM"),
    MESSAGE_FORM332_5C_SUM_NOT_EQUAL_ATTACHMENT_C_TOTAL_SUM("message.FORM332_5C_SUM_NOT_EQUAL_ATTACHMENT_C_TOTAL_SUM"),
    MESSAGE_FORM332_REQUIRED_FIELDS_EMPTY("message.FORM332_REQUIRED_FIELDS_EMPTY"),
    MESSAGE_FORM332_BANK_NAME_EMPTY("message.FORM332_BANK_NAME_EMPTY"),
    MESSAGE_FORM332_IIC_AND_ACCOUNT_NUMBER_EMPTY("message.FORM332_IIC_AND_ACCOUNT_NUMBER_EMPTY"),
    MESSAGE_FORM332_BANK_BIC_EMPTY("message.FORM332_BANK_BIC_EMPTY"),
    MESSAGE_FORM332_SUM_EXCEEDS_CONFIRMED_SUM("message.FORM332_SUM_EXCEEDS_CONFIRMED_SUM"),
    MESSAGE_FORM332_SUM_EXCEEDS_AUDIT_SUM("message.FORM332_SUM_EXCEEDS_AUDIT_SUM"),
    MESSAGE_FORM332_KNO_INCORRECT("message.FORM332_KNO_INCORRECT"),
    MESSAGE_FORM332_ATTACHMENT_4_SUM("message.FORM332_ATTACHMENT_4_SUM"),
    MESSAGE_FORM332_REPAYMENT_PERIOD_ERROR("message.FORM332_REPAYMENT_PERIOD_ERROR"),

    /**
     * The NDS keys follow the message. plus upper-case pattern, with key text matching the
     * constant name.
     */
    ERROR_NDS_REG_TP_NOT_FOUND("message.ERROR_NDS_REG_TP_NOT_FOUND"),
    ERROR_NDS_REG_ALLREADY_NDS_PAYER("message.ERROR_NDS_REG_ALLREADY_NDS_PAYER"),
    ERROR_NDS_REG_HIGH_RISK_DEGREE("message.ERROR_NDS_REG_HIGH_RISK_DEGREE"),
    ERROR_NDS_REG_WRONG_PAYER_CATEGORY("message.ERROR_NDS_REG_WRONG_PAYER_CATEGORY"),
    ERROR_NDS_REG_WRONG_REGISTRATION("message.ERROR_NDS_REG_WRONG_REGISTRATION"),
    ERROR_NDS_REG_NOT_LIQUIDATION("message.ERROR_NDS_REG_NOT_LIQUIDATION"),

    /**
     * Here the constant names use F250 but the keys use FROM250, and the two month/year keys drop
     * the _ERROR ending. A message source must follow the quoted text, not the constant name.
     */
    ERROR_F250_FILL_ONE_FIELD("message.FROM250_FILL_ONE_FIELD"),
    ERROR_F250_APP_MONTH_ERROR("message.FROM250_APP_MONTH"),
    ERROR_F250_APP_YEAR_ERROR("message.FROM250_APP_YEAR"),

    /**
     * The same split applies: names say F270 while keys say FROM270.
     */
    ERROR_F270_INVALID_PERIOD("message.FROM270_INVALID_PERIOD"),
    ERROR_F270_CUR_NOT("message.FROM270_CUR_NOT"),
    ERROR_F270_CUR_FIND("message.FROM270_CUR_FIND"),
    ERROR_F270_PR_FIND("message.FROM270_PR_FIND"),
    ERROR_F270_PR_NOT("message.FROM270_PR_NOT"),
    ERROR_F270_NEXT_FIND("message.FROM270_NEXT_FIND"),
    ERROR_F270_NEXT_FIND_REG("message.FROM270_NEXT_FIND_REG"),
    ERROR_F270_IIN_NOT_FOUND("message.FROM270_IIN_NOT_FOUND"),

    /**
     * These two keys repeat the name without its ERROR_ prefix, as message.F003_01_MP and
     * message.F003_01_MP_GET.
     */
    ERROR_F003_01_MP("message.F003_01_MP"),
    ERROR_F003_01_MP_GET("message.F003_01_MP_GET"),


    /**
     * The semicolon ends the constant list, and Java requires it because a field and a constructor
     * follow. The comma before it is allowed after the last constant, so a new constant can be
     * added above this line without touching the previous entry.
     */
    ;

    /**
     * Holds the text passed in for this constant. Within this enum only the constructor assigns
     * it, so each constant's key stays as declared.
     */
    private String key;

    /**
     * Java makes enum constructors implicitly private and runs this once per constant when the
     * enum class initialises. It accepts the string without checking, so a null or blank argument
     * would pass through to getKey. Every constant above passes a non-empty literal.
     */
    ExceptionKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the stored string as is, with no prefixing, trimming or lookup. Callers receive the
     * raw key and must resolve it to message text elsewhere.
     */
    public String getKey() {
        return key;
    }
}
