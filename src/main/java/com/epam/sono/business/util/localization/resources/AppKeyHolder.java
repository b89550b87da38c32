/*
 * Names the program's localized texts as a closed set of enum constants, each carrying one fixed
 * key string. When the enum class is first used, the JVM creates every constant once, in
 * declaration order. Each creation passes its literal to the private constructor, which stores it
 * in the key field. After that the only shown way to read the state is getKey, which hands the
 * stored string to callers. The type implements UbiquitousKeyHolder, so code written against that
 * interface can take any of these constants. No text lookup happens here. Key strings follow
 * several spelling styles, and a constant's name is not always a mechanical copy of its key.
 */
package com.epam.sono.business.util.localization.resources;

import com.epam.sono.business.util.localization.UbiquitousKeyHolder;

/**
 * Логические наименования всех строк локализации в программе.
 */
public enum AppKeyHolder implements UbiquitousKeyHolder {
	/**
	 * The three GUIDE_*_RECORD keys drop the word RECORD and use the lowercase prefix "guide.".
	 * The GUIDE_NAME group further down uses the uppercase "GUIDE." prefix instead. As strings the
	 * two prefixes differ, so for example "guide.save" and "GUIDE.NAME" can never be equal.
	 */
	GUIDE_SAVE_RECORD("guide.save"),
	GUIDE_REMOVE_RECORD("guide.remove"),
	GUIDE_UPDATE_RECORD("guide.update"),
	
	/**
	 * This constant shows the most common mapping: the name is lowercased and its underscores
	 * become dots. AUTOUPDATE_MESSAGE_BODY_UPDATE_NEED becomes
	 * "autoupdate.message.body.update.need". Many constants below break this pattern, so never
	 * rebuild a key from a constant name. Call getKey instead.
	 */
	AUTOUPDATE_MESSAGE_BODY_UPDATE_NEED("autoupdate.message.body.update.need"),

    /**
     * ALL, VAT_REPAYMENT_DATA_ALL and FNOSEARCHDIALOGCONST_ALL all contain ALL in their names, yet
     * they return three different keys: "all", "VatRepaymentData.All" and
     * "FnoSearchDialogConst.ALL". Swapping one for another therefore selects a different string.
     */
    ALL("all"),
    STATUS("status"),
    REGISTRATION("registration"),
    /**
     * In the MON_LIST_DESCR_* block the key is exactly the constant name. For these constants
     * Enum.name() and getKey() return the same text. For most other constants they do not, so code
     * that uses name() where it needs the key only works for this style.
     */
    MON_LIST_DESCR_IMPORT("MON_LIST_DESCR_IMPORT"),
    MON_LIST_DESCR_NEW_LIST("MON_LIST_DESCR_NEW_LIST"),
    MON_LIST_DESCR_REPLACE_EXISTING("MON_LIST_DESCR_REPLACE_EXISTING"),
    /**
     * APPEND_EXISTING exists only in the MON_LIST_DESCR_* block, which has five entries. The
     * OWNGOODS and CONVERSION blocks below have four entries each and no append key.
     */
    MON_LIST_DESCR_APPEND_EXISTING("MON_LIST_DESCR_APPEND_EXISTING"),
    MON_LIST_DESCR_REMOVAL_FROM_MONITORING("MON_LIST_DESCR_REMOVAL_FROM_MONITORING"),

    /**
     * The OWNGOODS_LIST_DESCR_* keys also equal their constant names. This block has IMPORT,
     * NEW_LIST, REPLACE_EXISTING and REMOVAL. It ends in plain REMOVAL, while the monitoring block
     * ends in REMOVAL_FROM_MONITORING.
     */
    OWNGOODS_LIST_DESCR_IMPORT("OWNGOODS_LIST_DESCR_IMPORT"),
    OWNGOODS_LIST_DESCR_NEW_LIST("OWNGOODS_LIST_DESCR_NEW_LIST"),
    OWNGOODS_LIST_DESCR_REPLACE_EXISTING("OWNGOODS_LIST_DESCR_REPLACE_EXISTING"),
    OWNGOODS_LIST_DESCR_REMOVAL("OWNGOODS_LIST_DESCR_REMOVAL"),

    /**
     * The CONVERSION_LIST_DESCR_* block has the same four suffixes as the OWNGOODS block. Its keys
     * are again identical to the constant names, for example "CONVERSION_LIST_DESCR_REMOVAL".
     */
    CONVERSION_LIST_DESCR_IMPORT("CONVERSION_LIST_DESCR_IMPORT"),
    CONVERSION_LIST_DESCR_NEW_LIST("CONVERSION_LIST_DESCR_NEW_LIST"),
    CONVERSION_LIST_DESCR_REPLACE_EXISTING("CONVERSION_LIST_DESCR_REPLACE_EXISTING"),
    CONVERSION_LIST_DESCR_REMOVAL("CONVERSION_LIST_DESCR_REMOVAL"),

    /**
     * These two keys are camel case with no separators, for example NEW_FNO_ADD_ATTACHMENT_TITLE
     * maps to "NewFnoAddAttachmentTitle". Neither dot nor underscore rules produce them from the
     * name.
     */
    NEW_FNO_ADD_ATTACHMENT_TITLE("NewFnoAddAttachmentTitle"),
    /**
     * FNO_NEW_NOTICE maps to "FnoNewNotice" and keeps the word order of its name. It is unrelated
     * to the lowercase "fno.new.*" keys further down, which are separate strings.
     */
    FNO_NEW_NOTICE("FnoNewNotice"),

    /**
     * The keys in this group shorten words that the constant names spell out in full.
     * VAT_CERTIFICATE becomes "vat.cert", and VAT_CERTIFICATE_SERIES becomes "vat.cert.series".
     */
    VAT_CERTIFICATE("vat.cert"),
    VAT_CERTIFICATE_SERIES("vat.cert.series"),
    VAT_CERTIFICATE_NUMBER("vat.cert.number"),
    VAT_TAX_DEP("vat.tax.dep"),
    VAT_DATE("vat.date"),
    /**
     * SUBMIT_DECLARATION_DATE maps to "submit.declaration.date" with no "vat." prefix, even though
     * it sits among the VAT_* keys. Grouping in this enum is only by position and says nothing
     * about the key text.
     */
    SUBMIT_DECLARATION_DATE("submit.declaration.date"),
    /**
     * VAT_REGISTRATION_DATE maps to the shortened "vat.reg.date". It is a different key from
     * VAT_REPAYMENT_DATA_LABEL_VAT_REGISTRATION_DATE, which returns
     * "VatRepaymentData.LabelVatRegistrationDate".
     */
    VAT_REGISTRATION_DATE("vat.reg.date"),
    /**
     * ISSUE_CERTIFICATE_DATE also shortens its middle word, giving "issue.cert.date".
     */
    ISSUE_CERTIFICATE_DATE("issue.cert.date"),

    /**
     * VAT_REGISTRATION_CANCEL_REASON maps to "vat.reg.cancel.reason". The same "reg" shortening
     * applies to its neighbour, which returns "vat.reg.cancel.date".
     */
    VAT_REGISTRATION_CANCEL_REASON("vat.reg.cancel.reason"),
    VAT_REGISTRATION_CANCEL_DATE("vat.reg.cancel.date"),
    VAT_SUSPENSION_DATE("vat.suspension.date"),
    /**
     * Here the key reorders the words of the name. VAT_SUSPENSION_PROLONG returns
     * "vat.prolong.suspend", so searching for "vat.suspension.prolong" finds nothing.
     */
    VAT_SUSPENSION_PROLONG("vat.prolong.suspend"),

    /**
     * RNN and IIN are plain lowercase keys. They are separate from the FNO_SEARCH_RNN, GUIDE_RNN
     * and CSV_PARSER_IIN keys further down, each of which returns its own string.
     */
    RNN("rnn"),
    IIN("iin"),
    /**
     * JURIDICAL_NAME shortens to "jur.name". FNO_SEARCH_JURIDICAL_NAME, by contrast, keeps the
     * full word in "FNO_SEARCH.JURIDICAL_NAME".
     */
    JURIDICAL_NAME("jur.name"),
    LAST_NAME("last.name"),
    FIRST_NAME("first.name"),
    MIDDLE_NAME("middle.name"),

    /**
     * RESULT_ROW_COUNT and RESULT_ROW_COUNT2 are two separate keys, "result.row.count" and
     * "result.row.count2". VAT_REPAYMENT_DATA_LABEL_RESULT_ROW_COUNT is a third one.
     */
    RESULT_ROW_COUNT("result.row.count"),
    RESULT_ROW_COUNT2("result.row.count2"),

    /**
     * PAYER_TYPE_JURIDICAL maps to "payer.type.jur", and the private-practice entry mixes camel
     * case into a dotted key as "payer.type.privatePractice".
     */
    PAYER_TYPE_JURIDICAL("payer.type.jur"),
    PAYER_TYPE_INDIVIDUAL("payer.type.individual"),
    PAYER_TYPE_PRIVATEPRACTICE("payer.type.privatePractice"),
    /**
     * As text, "payer.type" is a prefix of the three keys above it. Nothing in this enum links
     * them, and each constant is a separate value with its own getKey result.
     */
    PAYER_TYPE("payer.type"),

    /**
     * EMPTY_NAME and NOT_FOUND are short generic keys. They are distinct from the many *NOT_FOUND
     * keys below, such as "message.rnn.not.found" and "FNO_VALIDATE.FNO_531.CALCULATION_ABSENT".
     */
    EMPTY_NAME("empty.name"),
    NOT_FOUND("not.found"),

    /**
     * INACTIVE, CHIEF, CHIEF_FOR and FOUNDER follow the lowercase-with-dots rule, so CHIEF_FOR
     * becomes "chief.for".
     */
    INACTIVE("inactive"),
    CHIEF("chief"),
    CHIEF_FOR("chief.for"),
    FOUNDER("founder"),

    /**
     * In the next three constants the names do not match their keys. WHICH_IS_INACTIVE returns
     * "is.inactive", IS_CHIEF_FOR returns "is.chief", and IS_FOUNDER_FOR returns "is.founder". The
     * word FOR in two of the names does not appear in the key.
     */
    WHICH_IS_INACTIVE("is.inactive"),
    IS_CHIEF_FOR("is.chief"),
    IS_FOUNDER_FOR("is.founder"),

    /**
     * The INACTIVE_* constants that follow use keys of the form "inactive.<group>.<state>". One of
     * them keeps an underscore inside a segment: INACTIVE_CAPABLE_LIMITED_COMPETENT becomes
     * "inactive.capable.limited_competent". There are eight such state constants after
     * INACTIVE_INFO_NO_IIN.
     */
    INACTIVE_INFO("inactive.info"),
    INACTIVE_INFO_NO_IIN("inactive.info.no.iin"),

    // (Статус руководителя: Бездействующий), (без ИИН)
    INACTIVE_INACTIVE("inactive.inactive"),

    // (Статус руководителя: Недееспособный), (без ИИН)
    INACTIVE_CAPABLE_INCAPABLE("inactive.capable.incapable"),

    // (Статус руководителя: СОГРАНИЧЕННО-ДЕЕСПОСОБНЫЙ), (без ИИН)
    INACTIVE_CAPABLE_LIMITED_COMPETENT("inactive.capable.limited_competent"),

    // (Статус руководителя: Осужденный), (без ИИН)
    INACTIVE_CAPABLE_CONVICTED("inactive.capable.convicted"),

    // (Статус руководителя: Безвестно отсутствующий), (без ИИН)
    INACTIVE_MISSING_UNACCOUNTED("inactive.missing.unaccounted"),

    // (Статус руководителя: В розыске), (без ИИН)
    INACTIVE_MISSING_WANTED("inactive.missing.wanted"),

    // (Статус руководителя: Умерший), (без ИИН)
    INACTIVE_DEAD_DEATH("inactive.dead.death"),

    // (Статус руководителя: Признанный умершим), (без ИИН)
    INACTIVE_DEAD_DECLARATION("inactive.dead.declaration"),

    /**
     * IS_INFO separates the INACTIVE_* state keys from the PRINT_* keys that mirror them.
     * PRINT_IS_* has six entries with no dead-state variants, while PRINT_* has eight.
     * PRINT_MISSING_IIN returns "print.is.missing.iin", which contains "is" although its name does
     * not.
     */
    IS_INFO("is.info"),

    // (Руководитель/Учредитель является бездействующим)
    PRINT_IS_INACTIVE("print.is.inactive"),

    // (Руководитель/Учредитель является недееспособным)
    PRINT_IS_CAPABLE_INCAPABLE("print.is.capable.incapable"),

    // (Руководитель/Учредитель является ограниченно-дееспособным)
    PRINT_IS_CAPABLE_LIMITED_COMPETENT("print.is.capable.limited_competent"),

    // (Руководитель/Учредитель является осужденным)
    PRINT_IS_CAPABLE_CONVICTED("print.is.capable.convicted"),

    //(Руководитель/Учредитель является безвестно отсутствующим)
    PRINT_IS_MISSING_UNACCOUNTED("print.is.missing.unaccounted"),

    // (Руководитель/Учредитель является в розыске)
    PRINT_IS_MISSING_WANTED("print.is.missing.wanted"),

    // (статус руководителя бездействующий) ИИН=
    PRINT_INACTIVE("print.inactive"),

    // (статус руководителя  недееспособный) ИИН=
    PRINT_CAPABLE_INCAPABLE("print.capable.incapable"),

    // (статус руководителя  ограниченно-дееспособный) ИИН=
    PRINT_CAPABLE_LIMITED_COMPETENT("print.capable.limited_competent"),

    // (статус руководителя  осужденный) ИИН=
    PRINT_CAPABLE_CONVICTED("print.capable.convicted"),

    // (статус руководителя  безвестно отсутствующий) ИИН=
    PRINT_MISSING_UNACCOUNTED("print.missing.unaccounted"),

    // (статус руководителя  в розыске) ИИН=
    PRINT_MISSING_WANTED("print.missing.wanted"),

    // (статус руководителя  умерший) ИИН=
    PRINT_DEAD_DEATH("print.dead.death"),

    // (статус руководителя  признанный умершим) ИИН=
    PRINT_DEAD_DECLARATION("print.dead.declaration"),
    
    // (Руководитель/Учредитель без ИИН)
    PRINT_MISSING_IIN("print.is.missing.iin"),
    
    // FNO DIALOG IMPORT - назначение диалога при поиске XML
    FNOSEARCHRESULTPAGECONST_DB("FnoSearchResultPageConst.DB"),
    /**
     * The FNOSEARCHRESULTPAGECONST_* block has nine entries starting with DB just above. Each
     * copies its two-letter suffix after "FnoSearchResultPageConst.", so this one returns
     * "FnoSearchResultPageConst.NR".
     */
    FNOSEARCHRESULTPAGECONST_NR("FnoSearchResultPageConst.NR"),
    FNOSEARCHRESULTPAGECONST_ND("FnoSearchResultPageConst.ND"),
    FNOSEARCHRESULTPAGECONST_OD("FnoSearchResultPageConst.OD"),
    FNOSEARCHRESULTPAGECONST_PB("FnoSearchResultPageConst.PB"),
    FNOSEARCHRESULTPAGECONST_OS("FnoSearchResultPageConst.OS"),
    FNOSEARCHRESULTPAGECONST_OI("FnoSearchResultPageConst.OI"),
    FNOSEARCHRESULTPAGECONST_SL("FnoSearchResultPageConst.SL"),
    /**
     * OU ends the nine-entry block. Its key is "FnoSearchResultPageConst.OU", built the same way
     * as the others.
     */
    FNOSEARCHRESULTPAGECONST_OU("FnoSearchResultPageConst.OU"),
    
    //  сообщения об ошибках ответов сервиса ИНИС
    //  Не выбраны коды ЦП
    RESPONSE_ERROR_CODES_NOT_SPECIFIED("Response.Error.CODES_NOT_SPECIFIED"),

    // По данному коду не найдена ни одна запись в ИС ИНИС”
    RESPONSE_ERROR_TP_NOT_FOUND("Response.Error.TP_NOT_FOUND"),
    // Различаются коды НО.
    RESPONSE_ERROR_TPS_DIFFER("Response.Error.TPS_DIFFER"),

    /**
     * These four generic match-mode keys stand apart from
     * VAT_REPAYMENT_DATA_NAME_CONSTRAINT_START, _CONTAIN and _EQUAL. Those return
     * "VatRepaymentData.NameConstraint*" strings instead. ENTIRELY has no counterpart in that
     * block.
     */
    START("start"),
    CONTAIN("contain"),
    EQUAL("equal"),
    ENTIRELY("entirely"),

    /**
     * This block returns lowercase dotted keys taken directly from the names. DOC_NUMBER_DATE, for
     * example, becomes "doc.number.date".
     */
    START_DATE("start.date"),
    END_DATE("end.date"),
    DOC_KIND("doc.kind"),
    RECEIPT_DATE("receipt.date"),
    /**
     * RECEIPTOR_FIO keeps "fio" as it stands, returning "receiptor.fio".
     */
    RECEIPTOR_FIO("receiptor.fio"),
    DEPARTMENT_CODE("department.code"),
    DOC_NUMBER_DATE("doc.number.date"),

    /**
     * VAT_DECLARATION and VAT_DECISION use the "vat." prefix. The TAX_* keys just below use
     * "tax.", and they are separate strings.
     */
    VAT_DECLARATION("vat.declaration"),
    VAT_DECISION("vat.decision"),
    /**
     * SHOW is a bare one-word key, "show".
     */
    SHOW("show"),
    // tax requirement
    TAX_DECLARATION("tax.declaration"),
    /**
     * Требование об исправлении НД
     */
    TAX_DECLARATION_INIS("tax.declaration.inis"),
     /**
      * TAX_DECISION returns "tax.decision". TAX_DECISION_FROM differs by one camel-case suffix and
      * returns "tax.decisionFrom".
      */
     TAX_DECISION("tax.decision"),
    /**
     * Наименование дополнительных классификаторов для справочника требований в инисе
     */
    TAX_REQ_REJECT_DECISION("tax.declaration.reject.decision"),

    /**
     * Наименование дополнительных классификаторов для диалогового окна Решение about
     */
    TAX_DECISION_FROM("tax.decisionFrom"),
    /**
     * REJECT_DECISION returns "reject.decision". TAX_REQ_REJECT_DECISION above returns
     * "tax.declaration.reject.decision", which includes a "declaration" segment that its name
     * lacks.
     */
    REJECT_DECISION("reject.decision"),

    /**
     * FNO_300_LIQUIDATION uses the lowercase "fno.300." prefix. The FNO_300_* block further down
     * uses the uppercase "FNO_300." prefix, so the two sets never share a key.
     */
    FNO_300_LIQUIDATION("fno.300.liquidation"),
    /**
     * RawMaterrialSupplierHelper: В поле РНН/БИН не указан РНН поставщика
     */
    RAW_MATERRIAL_SUPPLIER_HELPER_EMPTY_RNN("RawMaterrialSupplierHelper.emptyRnn"),
    /**
     * RawMaterrialSupplierHelper: В поле РНН/БИН не указан БИН поставщика
     */
    RAW_MATERRIAL_SUPPLIER_HELPER_EMPTY_BIN("RawMaterrialSupplierHelper.emptyBin"),
    /**
     * RawMaterrialSupplierHelper: В поле РНН/БИН должны быть символы из ряда
     * цифр (0..9)
     */
    RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_RNN("RawMaterrialSupplierHelper.incorrectRnn"),
    /**
     * RawMaterrialSupplierHelper: В поле РНН/БИН должны быть символы из ряда
     * цифр (0..9)
     */
    RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_BIN("RawMaterrialSupplierHelper.incorrectBin"),
    /**
     * RawMaterrialSupplierHelper: РНН поставщика должны состоять из 12 цифр
     */
    RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_RNN_LENGTH("RawMaterrialSupplierHelper.incorrectRnnLength"),
    /**
     * RawMaterrialSupplierHelper: БИИН поставщика должны состоять из 12 цифр
     */

    RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_BIN_LENGTH("RawMaterrialSupplierHelper.incorrectBinLength"),
    /**
     * RawMaterrialSupplierHelper: РНН поставщика должны не содержать символы
     */
    RAW_MATERRIAL_SUPPLIER_HELPER_STRING_NUMBER("RawMaterrialSupplierHelper.stringNumber"),
    /**
     * TaxOrgHelper: В поле РНН не указан РНН НО.
     */
    TAX_ORG_HELPER_RNN_REQUIRED("TaxOrgHelper.rnnRequired"),
    /**
     * TaxOrgHelper: В поле БИН не указан БИН НО.
     */
    TAX_ORG_HELPER_BIN_REQUIRED("TaxOrgHelper.binRequired"),
    /**
     * TaxOrgHelper: В поле РНН должны быть символы из ряда цифр (0..9)
     */
    TAX_ORG_HELPER_INCORRECT_RNN("TaxOrgHelper.incorrectRnn"),
    /**
     * TaxOrgHelper: В поле БИН должны быть символы из ряда цифр (0..9)
     */
    TAX_ORG_HELPER_INCORRECT_BIN("TaxOrgHelper.incorrectBin"),
    /**
     * TaxOrgHelper: РНН НО должны состоять из 12 цифр
     */
    TAX_ORG_HELPER_INCORRECT_RNN_LENGTH("TaxOrgHelper.incorrectRnnLength"),
    /**
     * TaxOrgHelper: БИН НО должны состоять из 12 цифр
     */
    TAX_ORG_HELPER_INCORRECT_BIN_LENGTH("TaxOrgHelper.incorrectBinLength"),
    /**
     * TaxOrgHelper: РНН НО  должны не содержать символы
     */
    TAX_ORG_HELPER_STRING_NUMBER("TaxOrgHelper.stringNumber"),
    /**
     * TaxOrgHelper: пустое название налогового органа
     */
    TAX_ORG_HELPER_EMPTY_RUSSIAN_TAX_ORG_NAME("TaxOrgHelper.empryRussianTaxOrgName"),
    /**
     * TaxOrgHelper: пустой алиас налогового органа
     */
    TAX_ORG_HELPER_EMPTY_TAX_ORG_ALIAS("TaxOrgHelper.empryTaxOrgAlias"),
    /**
     * TaxOrgHelper: пустая дата последнего изменения
     */
    TAX_ORG_HELPER_EMPTY_DATE_OF_LAST_MODIFICATION("TaxOrgHelper.emptyDateOfLastModification"),
    /**
     * TaxOrgHelper: пустой АТНК
     */
    TAX_ORG_HELPER_EMPTY_ATNK("TaxOrgHelper.emptyATNK"),
    /**
     * DeputeHelper: В поле РНН не указан РНН Депутата.
     */
    DEPUTE_HELPER_RNN_REQUIRED("DeputeHelper.rnnRequired"),
    /**
     * DeputeHelper: В поле БИН не указан БИН Депутата.
     */
    DEPUTE_HELPER_BIN_REQUIRED("DeputeHelper.binRequired"),
    /**
     * DeputeHelper: В поле РНН должны быть символы из ряда цифр (0..9)
     */
    DEPUTE_HELPER_INCORRECT_RNN("DeputeHelper.incorrectRnn"),
    /**
     * DeputeHelper: В поле БИН должны быть символы из ряда цифр (0..9)
     */
    DEPUTE_HELPER_INCORRECT_BIN("DeputeHelper.incorrectBin"),
    /**
     * DeputeHelper: РНН Депутата должны состоять из 12 цифр
     */
    DEPUTE_HELPER_INCORRECT_RNN_LENGTH("DeputeHelper.incorrectRnnLength"),
    /**
     * DeputeHelper: БИН Депутата должны состоять из 12 цифр
     */
    DEPUTE_HELPER_INCORRECT_BIN_LENGTH("DeputeHelper.incorrectBinLength"),
    /**
     * DeputeHelper: РНН Депутата должны не содержать символы
     */
    DEPUTE_HELPER_STRING_NUMBER("DeputeHelper.stringNumber"),
    /**
     * DeputeHelper: поле код административной подчиненности должен содержать 4 цифры
     */
    DEPUTE_HELPER_INCORRECT_LENGTH_OF_CODE_ADMINISTRATIVE_SUBORDINATION("DeputeHelper.incorrectLengthOfCodeAdministrativeSubordination"),
    /**
     * DeputeHelper: поле код координируемой области должен содержать 3 цифры
     */
    DEPUTE_HELPER_INCORRECT_LENGTH_OF_CODE_COORDINATED_AREA("DeputeHelper.incorrectLengthOfCodeCoordinatedArea"),
    /**
     * EEAgreementStatus: формируется
     */
    EEAGREEMENTSTATUS_FORMED("EEAgreementStatus.formed"),
    /**
     * EEAgreementStatus: оформлено
     */
    EEAGREEMENTSTATUS_CONCLUDED("EEAgreementStatus.concluded"),
    /**
     * EEAgreementStatus: аннулировано
     */
    EEAGREEMENTSTATUS_ANNULED("EEAgreementStatus.annuled"),
    /**
     * EEAgreementAnnulmentDoc: Заявление плательщика
     */
    EEAGREEMENTANNULMENTDOC_PAYER_STATEMENT("EEAgreementAnnulmentDoc.payer.statement"),
    /**
     * EEAgreementAnnulmentDoc: Сообщение ИНИС
     */
    EEAGREEMENTANNULMENTDOC_INIS_MESSAGE("EEAgreementAnnulmentDoc.inis.message"),
    /**
     * EEAgreementKeyStatus: готов к формированию
     */
    EEAGREEMENTKEYSTATUS_READY_TO_FORM("EEAgreementKeyStatus.ready.to.form"),
    /**
     * EEAgreementKeyStatus: сформирован
     */
    EEAGREEMENTKEYSTATUS_FORMED("EEAgreementKeyStatus.formed"),
    /**
     * EEAgreementKeyStatus: аннулирован
     */
    EEAGREEMENTKEYSTATUS_ANNULED("EEAgreementKeyStatus.annuled"),
    /**
     * EEAgreementKeyStatus: вручен
     */
    EEAGREEMENTKEYSTATUS_DELIVERED("EEAgreementKeyStatus.delivered"),
    /**
     * EERegCertificateRecallReason: замена
     */
    EEREGCERTIFICATERECALLREASON_REPLACEMENT("EERegCertificateRecallReason.replacement"),
    /**
     * EERegCertificateRecallReason: аннулирование
     */
    EEREGCERTIFICATERECALLREASON_ANNULMENT("EERegCertificateRecallReason.annulment"),
    /**
     * EERegCertificateStatus: действует
     */
    EEREGCERTIFICATESTATUS_ACTIVE("EERegCertificateStatus.active"),
    /**
     * EERegCertificateStatus: аннулировано
     */
    EEREGCERTIFICATESTATUS_ANNULED("EERegCertificateStatus.annuled"),
    /**
     * EEAgreementOperation: сформировано
     */
    EEAGREEMENTOPERATION_FORMED("EEAgreementOperation.formed"),
    /**
     * EEAgreementOperation: оформлено
     */
    EEAGREEMENTOPERATION_CONCLUDED("EEAgreementOperation.concluded"),
    /**
     * EEAgreementOperation: вручен ключ ЭЦП
     */
    EEAGREEMENTOPERATION_KEY_DELIVERED("EEAgreementOperation.key.delivered"),
    /**
     * EEAgreementOperation: направлен ключ ЭЦП
     */
    EEAGREEMENTOPERATION_KEY_SENT("EEAgreementOperation.key.sent"),
    /**
     * EEAgreementOperation: отмена вручения ключа ЭЦП
     */
    EEAGREEMENTOPERATION_KEY_DELIVERY_CANCEL("EEAgreementOperation.key.delivery.cancel"),
    /**
     * EEAgreementOperation: аннулировано
     */
    EEAGREEMENTOPERATION_ANNULED("EEAgreementOperation.annuled"),
    /**
     * EEAgreementOperation: смена ключа
     */
    EEAGREEMENTOPERATION_KEY_REPLACEMENT("EEAgreementOperation.key.replacement"),
    /**
     * EEAgreementOperationReason: самостоятельная смена ключа
     */
    EEAGREEMENTOPERATIONREASON_INDEPENDENT_REPLACEMENT("EEAgreementOperationReason.independent.replacement"),
    /**
     * EEAgreementOperationReason: сообщение об аннулировании из ИНИС
     */
    EEAGREEMENTOPERATIONREASON_INIS_DISMISS_MESSAGE("EEAgreementOperationReason.inis.dismiss.message"),
    /**
     * EEAgreementOperationReason: request.dismiss
     */
    EEAGREEMENTOPERATIONREASON_REQUEST_DISMISS("EEAgreementOperationReason.request.dismiss"),
    /**
     * EEAgreementOperationReason: заключение договора по запросу из РЕГ
     */
    EEAGREEMENTOPERATIONREASON_REQUEST_REG("EEAgreementOperationReason.request.reg"),
    /**
     * EEAgreementOperationReason: заключение договора по запросу из РЕПЛ
     */
    EEAGREEMENTOPERATIONREASON_REQUEST_REPLY("EEAgreementOperationReason.request.reply"),
    /**
     * EEAgreementOperationActor: Инспектор
     */
    EEAGREEMENTOPERATIONACTOR_INSPECTOR("EEAgreementOperationActor.inspector"),
    /**
     * EEAgreementOperationActor: Налогоплательщик
     */
    EEAGREEMENTOPERATIONACTOR_TAXPAYER("EEAgreementOperationActor.taxpayer"),
    /**
     * EEAgreementOperationActor: Автоматическое действие
     */
    EEAGREEMENTOPERATIONACTOR_AUTOACTION("EEAgreementOperationActor.autoaction"),
    /**
     * Тип налогоплательщика
     */
    TAXPAYERTYPE_JURIDICAL_PERSON("TaxPayerType.juridical.person"),
    /**
     * Тип налогоплательщика
     */
    TAXPAYERTYPE_INDIVIDUAL_BUSINESSMAN("TaxPayerType.individual.businessman"),
    /**
     * Тип налогоплательщика
     */
    TAXPAYERTYPE_NATURAL_PERSON("TaxPayerType.natural.person"),
    /**
     * Тип налогоплательщика
     */
    TAXPAYERTYPE_STATE("TaxPayerType.state"),
    /**
     * Тип налогоплательщика
     */
    TAXPAYERTYPE_NONRESIDENT_NOTBRANCH("TaxPayerType.nonResident.notBranch"),
    /**
     * VatRegOperation: Свидетельство плательщика НДС выписано
     */
    VATREGOPERATION_VAT_CERT_FORMED("VatRegOperation.vatcert.formed"),
    /**
     * VatRegOperation: Свидетельство плательщика НДС вручено
     */
    VATREGOPERATION_VAT_CERT_DELIVERED("VatRegOperation.vatcert.delivered"),
    /**
     * VatRegOperation: Действие свидетельства плательщика НДС приостановлено
     */
    VATREGOPERATION_VAT_CERT_SUSPENDED("VatRegOperation.vatcert.suspended"),
    /**
     * VatRegOperation: Свидетельство плательщика НДС заменено
     */
    VATREGOPERATION_VAT_CERT_REPLACED("VatRegOperation.vatcert.replaced"),
    /**
     * VatRegOperation: Снятие с учета по НДС
     */
    VATREGOPERATION_PAYER_UNREG("VatRegOperation.payer.unreg"),
    /**
     * VatRegOperation: Отказ в постановке на учет по НДС
     */
    VATREGOPERATION_REG_REJECTION("VatRegOperation.reg.rejection"),
    /**
     * VatRegOperation: По заявлению направлен запрос в ИНИС
     */
    VATREGOPERATION_INIS_REQUEST_SENT("VatRegOperation.inis.request.sent"),
    /**
     * VatRegOperation: Получен ответ на запрос в ИНИС
     */
    VATREGOPERATION_INIS_RESPONSE_RECEIVED("VatRegOperation.inis.response.received"),
    /**
     * VatRegOperation: Отказ в снятии с учета по НДС
     */
    VATREGOPERATION_UNREG_REJECTION("VatRegOperation.unreg.rejection"),
    /**
     * VatRegOperation: Отмена снятия с учета
     */
    VATREGOPERATION_CANCEL_UNREG("VatRegOperation.cancel.unreg"),
    /**
     * VatRegOperation: Изменение дат постановки/снятия при импорте НАТ
     */
    VATREGOPERATION_CHANGE_REG_DATES("VatRegOperation.change.regdates"),
    /**
     * VatRegOperation: Возобновлена по решению
     */
    VATREGOPERATION_RESUME_BY_DECISION("VatRegOperation.resume.by.decision"),
    /**
     * VatRegOperation: Изменение серии/номера свидетельства
     */
    VATREGOPERATION_CHANGE_SERIES_NUMBER("VatRegOperation.change.series.number"),
    /**
     * VatRegOperation: Изменение даты вручения свидетельства
     */
    VATREGOPERATION_CHANGE_DELIVERY_DATE("VatRegOperation.change.delivery.date"),
    /**
     * VatRegOperation: Изменение причины снятия с учета
     */
    VATREGOPERATION_CHANGE_UNREG_REASON("VatRegOperation.change.unreg.reason"),
    /**
     * VatRegOperation: Принудительное изменение статуса
     */
    VATREGOPERATION_CHANGE_STATUS("VatRegOperation.change.status"),
    /**
     * VatRegOperation: Вручную | Возобновлено
     */
    VATREGOPERATION_MANUALLY_RESUMED("VatRegOperation.manually.resumed"),
    /**
     * VatRegOperation: Вручную | Приостановлено
     */
    VATREGOPERATION_MANUALLY_SUSPENDED("VatRegOperation.manually.suspended"),
    /**
     *  VatRegOperation: Вручную | С учета снято
     */
    VATREGOPERATION_MANUALLY_UNREGISTERED("VatRegOperation.manually.unregistered"),
    /**
     *VatRegOperation: Импортировано из НАТ
     */
    VATREGOPERATION_IMPORTED_FROM_NAT("VatRegOperation.nat.imported"),
    /**
     *VatRegOperation: Отправлено в ПЭП
     */
    PEP_DELIVERED("VatRegOperation.pepDelivered"),
    /**
     *FnoSearchDialogConst: Все формы
     */
    FNOSEARCHDIALOGCONST_ALL("FnoSearchDialogConst.ALL"),
    /**
     * The VATREGOPERATIONREASON_* keys start with "VatRegOperationReason.", and the rest is
     * usually the lowercased, dotted remainder of the name. VATREGOPERATIONREASON_NAME_CHANGE
     * becomes "VatRegOperationReason.name.change".
     */
    VATREGOPERATIONREASON_REGISTRATION("VatRegOperationReason.registration"),
    VATREGOPERATIONREASON_NAME_CHANGE("VatRegOperationReason.name.change"),
    VATREGOPERATIONREASON_CERT_LOSS("VatRegOperationReason.cert.loss"),
    VATREGOPERATIONREASON_CERT_SUSPENDED("VatRegOperationReason.cert.suspended"),
    VATREGOPERATIONREASON_UNREG_PERSON_DECISION("VatRegOperationReason.unreg.person.decision"),
    /**
     * The violation reasons keep their whole phrase in dotted form, as in
     * "VatRegOperationReason.unreg.violation.of.tax.reporting". VIOLATION_OF_TAX_REPORTING further
     * down is a different key.
     */
    VATREGOPERATIONREASON_UNREG_VIOLATION_OF_TAX_REPORTING("VatRegOperationReason.unreg.violation.of.tax.reporting"),
    /**
     * This key, "VatRegOperationReason.unreg.violation.of.life.place", is not the same string as
     * the one VIOLATION_OF_LIFE_PLACE returns further down.
     */
    VATREGOPERATIONREASON_UNREG_VIOLATION_OF_LIFE_PLACE("VatRegOperationReason.unreg.violation.of.life.place"),
    VATREGOPERATIONREASON_REG_REJECTION("VatRegOperationReason.reg.rejection"),
    VATREGOPERATIONREASON_VOLUNTARY_REGISTRATION("VatRegOperationReason.voluntary.registration"),
    /**
     * VATREGOPERATIONREASON_INIS_REGISTRATION is the only INIS entry here without "unreg". The
     * UNREG_INIS_* block starts three lines below.
     */
    VATREGOPERATIONREASON_INIS_REGISTRATION("VatRegOperationReason.inis.registration"),
    VATREGOPERATIONREASON_UNREG_VIOLATION_OF_BUSINESS_MATTER("VatRegOperationReason.unreg.violation.of.business.matter"),
    VATREGOPERATIONREASON_UNREG_VIOLATION_OF_INVALID_REGISTRATION("VatRegOperationReason.unreg.violation.of.invalid.registration"),
    /**
     * The UNREG_INIS_* block runs to VATREGOPERATIONREASON_UNREG_INIS_DEATH. Each key adds
     * ".unreg.inis." followed by the remaining words, so ACTIVITY_CLOSED becomes
     * "unreg.inis.activity.closed".
     */
    VATREGOPERATIONREASON_UNREG_INIS_ACTIVITY_CLOSED("VatRegOperationReason.unreg.inis.activity.closed"),
    VATREGOPERATIONREASON_UNREG_INIS_LIQUIDATION("VatRegOperationReason.unreg.inis.liquidation"),
    VATREGOPERATIONREASON_UNREG_INIS_INSOLVENCY("VatRegOperationReason.unreg.inis.insolvency"),
    VATREGOPERATIONREASON_UNREG_INIS_RESTRUCTURING("VatRegOperationReason.unreg.inis.restructuring"),
    VATREGOPERATIONREASON_UNREG_INIS_REGION_DEPARTURE("VatRegOperationReason.unreg.inis.region.departure"),
    /**
     * UNREG_INIS_DECEASE and UNREG_INIS_DEATH below are two different keys, "unreg.inis.decease"
     * and "unreg.inis.death", even though their names are close.
     */
    VATREGOPERATIONREASON_UNREG_INIS_DECEASE("VatRegOperationReason.unreg.inis.decease"),
    VATREGOPERATIONREASON_UNREG_INIS_RNN_DISMISSAL("VatRegOperationReason.unreg.inis.rnn.dismissal"),
    VATREGOPERATIONREASON_UNREG_INIS_COMMON_REASON("VatRegOperationReason.unreg.inis.common.reason"),
    VATREGOPERATIONREASON_UNREG_INIS_OTHER("VatRegOperationReason.unreg.inis.other"),
    VATREGOPERATIONREASON_UNREG_INIS_MERGE("VatRegOperationReason.unreg.inis.merge"),
    VATREGOPERATIONREASON_UNREG_INIS_SEPARATION("VatRegOperationReason.unreg.inis.separation"),
    VATREGOPERATIONREASON_UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED("VatRegOperationReason.unreg.inis.vat.payer.registration.closed"),
    VATREGOPERATIONREASON_UNREG_INIS_DEATH("VatRegOperationReason.unreg.inis.death"),
    /**
     * The UNREG_NAT_* keys follow the same rule with "nat" in place of "inis". CERT_CHANGE becomes
     * "VatRegOperationReason.unreg.nat.cert.change".
     */
    VATREGOPERATIONREASON_UNREG_NAT_CERT_CHANGE("VatRegOperationReason.unreg.nat.cert.change"),
    VATREGOPERATIONREASON_UNREG_NAT_TAXABLE_TURNOVER("VatRegOperationReason.unreg.nat.taxable.turnover"),
    VATREGOPERATIONREASON_UNREG_NAT_INACTIVE_VAT_TAXPAYER("VatRegOperationReason.unreg.nat.inactive.vat.taxpayer"),
    /**
     * FORCED_REASON keeps the word "reason" inside the key, giving
     * "VatRegOperationReason.unreg.forced.reason".
     */
    VATREGOPERATIONREASON_UNREG_FORCED_REASON("VatRegOperationReason.unreg.forced.reason"),
    VATREGOPERATIONREASON_UNREG_TERMINATION_OF_ACTIVITY_REALIZATION("VatRegOperationReason.unreg.termination.of.activity.realization"),
    VATREGOPERATIONREASON_UNREG_LACK_EXCEEDING_TURNOVER("VatRegOperationReason.unreg.lack.exceeding.turnover"),
    VATREGOPERATIONREASON_UNREG_HEAD_IS_INCOMPETENT_OR_MISSING("VatRegOperationReason.unreg.head.is.incompetent.or.missing"),
    /**
     * The digit in the name is carried into the key as text:
     * "unreg.head.is.dead.more.than.6.months".
     */
    VATREGOPERATIONREASON_UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS("VatRegOperationReason.unreg.head.is.dead.more.than.6.months"),
    VATREGOPERATIONREASON_UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222("VatRegOperationReason.unreg.head.was.convicted.on.articles.192-1.216.217.222"),
    /**
     * The second conviction key has the same "was.convicted.on.articles" form with its own list of
     * figures. It is a separate string from the one above.
     */
    VATREGOPERATIONREASON_UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245("VatRegOperationReason.unreg.head.was.convicted.on.articles.216.238.240.245"),
    VATREGOPERATIONREASON_UNREG_HEAD_IS_WANTED("VatRegOperationReason.unreg.head.is.wanted"),
    VATREGOPERATIONREASON_UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS("VatRegOperationReason.unreg.head.is.foreigner.or.homeless"),
    /**
     * This suffix is upper case, "VatRegOperationReason.SUSPEND_FROM_INIS_MIGRATION", while the
     * keys around it are lower case.
     */
    VATREGOPERATIONREASON_SUSPEND_FROM_INIS_MIGRATION("VatRegOperationReason.SUSPEND_FROM_INIS_MIGRATION"),
    /**
     * The name says INACTIVE_ON_ARTS_579, but the key is
     * "VatRegOperationReason.unreg.on.article.579". The next two keys extend that same string with
     * ".order.number" and ".order.date".
     */
    VATREGOPERATIONREASON_UNREG_INACTIVE_ON_ARTS_579("VatRegOperationReason.unreg.on.article.579"),
    VATREGOPERATIONREASON_UNREG_INACTIVE_ON_ARTS_579_ORDER_NUMBER("VatRegOperationReason.unreg.on.article.579.order.number"),
    VATREGOPERATIONREASON_UNREG_INACTIVE_ON_ARTS_579_ORDER_DATE("VatRegOperationReason.unreg.on.article.579.order.date"),
/**
 * VatRegOperationReason: В связи с признанием бездействующим
 */
    VATREGOPERATIONREASON_UNREG_INACTIVE("VatRegOperationReason.unreg.head.on.inactive"),
    /**
     * VatRegOperationReason: В связи с признанием недейст-ым/ ограниченно-дееспособным рук-теля /руководителя более 6 мес/ в связи с осуждением руководителя/руководителя, прежние 2 руководителя которого были осуждены по ст. 237,238,240 или в связи с выездом руководителя или не установлением места нахождения компании-нерезидента РК
     */
    VATREGOPERATIONREASON_UNREG_HEAD_INACTIVE("VatRegOperationReason.unreg.head.on.head.inactive"),
    /**
     * VatRegOperationReason: СУД | В связи с отменой решения о регистрации
     */
    VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_SUD("VatRegOperationReason.unreg.on.rergistration.sud"),
    /**
     * VatRegOperationReason: СУД | Акт
     */
    VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_SUD_ACT("VatRegOperationReason.unreg.on.rergistration.sud.act"),
    /**
     * VatRegOperationReason: СУД | Дата акта
     */
    VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_SUD_ACT_DATE("VatRegOperationReason.unreg.on.rergistration.sud.act.date"),
    /**
     * VatRegOperationReason: ПЕРЕРЕГ | В связи с переучетом на другой ОГД
     */
    VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_REREG_DATE("VatRegOperationReason.unreg.on.rergistration.rereg.date"),

    /**
     * SENT_TO_PEP uses camel case, "VatRegOperationReason.sentToPep". Its sibling PEP_DELIVERED
     * above returns "VatRegOperation.pepDelivered", even though its name has no VATREGOPERATION_
     * prefix.
     */
    VATREGOPERATIONREASON_SENT_TO_PEP("VatRegOperationReason.sentToPep"),

    /**
     * VatRegistrationRequest: Постановка на учет по НДС
     */
    VAT_REGISTRATION_REGISTRATION("VatRegistrationRequest.registration"),
    /**
     * The VAT_REGISTRATION_* constants map to "VatRegistrationRequest.*" keys. The
     * VATREGISTRATION_* constants just below differ only by an underscore yet map to
     * "VatRegistrationType.*".
     */
    VAT_REGISTRATION_UNREGISTRATION("VatRegistrationRequest.unregistration"),
    /**
     * REPLACEMENT completes the three request keys: registration, unregistration and replacement.
     */
    VAT_REGISTRATION_REPLACEMENT("VatRegistrationRequest.replacement"),
/**
 * VatCertStatus: Выписано
 */
    VATCERTSTATUS_FORMED("VatCertStatus.formed"),
    /**
     * VatCertStatus: Действительно
     */
    VATCERTSTATUS_VALID("VatCertStatus.valid"),
    /**
     * VatCertStatus: Недействительно
     */
    VATCERTSTATUS_INVALID("VatCertStatus.invalid"),
    /**
     * VatCertStatus: Приостановлено
     */
    VATCERTSTATUS_SUSPENDED("VatCertStatus.suspended"),
    /**
     * VatCertStatus: Заменено
     */
    VATCERTSTATUS_REPLACED("VatCertStatus.replased"),
/**
 * VatRegistrationType: Добровольная
 */
    VATREGISTRATION_VOLUNTARY("VatRegistrationType.voluntary"),
    /**
     * VatRegistrationType: Принудительная
     */
    VATREGISTRATION_MANDATORY("VatRegistrationType.mandatory"),
/**
 * InisRegType: Место ведения бизнеса
 */
    INISREGTYPE_BUSINESS_PLACE("InisRegType.business.place"),
    /**
     * InisRegType: Место пребывания
     */
    INISREGTYPE_SOJOURN("InisRegType.sojourn"),
    /**
     * InisRegType: Также является местом нахождения подлежащего постановке на учет лица
     */
    INISREGTYPE_TAX_REQUIRED_SUBJECT_PLACE("InisRegType.tax.required.subject.place"),
    /**
     * InisRegType: Также является местом жительства подлежащего постановке на учет лица
     */
    INISREGTYPE_PLACE_OF_RESIDENCE("InisRegType.residence.place"),
    /**
     * InisRegType: Также является местом нахождения банка компании-нерезидента РК
     */
    INISREGTYPE_PLACE_OF_NONRESIDENT_BANK("InisRegType.nonresident.bank.place"),
    /**
     * InisRegType: Статус 20. По месту нахождения не представлена компания, подлежащая регистрации
     */
    INISREGTYPE_NOT_AT_THE_LOCATION("InisRegType.not.at.the.location"),
    /**
     * InisRegType: Место пребывания адвоката
     */
    INISREGTYPE_SOJOURN_OF_ADVOCATE("InisRegType.sojourn.of.advocate"),
    /**
     * InisRegType: Место пребывания индивидуального предпринимателя
     */
    INISREGTYPE_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN("InisRegType.sojourn.of.individual.businessman"),
    /**
     * InisRegType: Место пребывания нотариуса
     */
    INISREGTYPE_SOJOURN_OF_NOTARY("InisRegType.sojourn.of.notary"),
    /**
     * InisRegType: Место пребывания лица, занимающегося частной практикой в област-х, указанных в ст. 534 п.5 НК
     */
    INISREGTYPE_SOJOURN_OF_PRIVATE_LAW_OFFICIAL("InisRegType.sojourn.of.private.law.official"),
    /**
     * InisRegType: Место пребывания профессионального посредника
     */
    INISREGTYPE_SOJOURN_OF_PROFESSIONAL_MEDIATOR("InisRegType.sojourn.of.professional.mediator"),
/**
 * VatUnregReason: Отказ в постановке на учет по НДС
 */
    VATUNREGREASON_REG_REJECTION("VatUnregReason.reg.rejection"),
    /**
     * VatUnregReason: Ожидается ответ на запрос в ИНИС
     */
    VATUNREGREASON_INIS_RESPONSE_WAITING("VatUnregReason.inis.response.waiting"),
    /**
     * VatUnregReason: Иная причина из НАТ
     */
    VATUNREGREASON_OTHER_FROM_NAT("VatUnregReason.other.from.nat"),
/**
 * DocCheckType: Комплексная ревизия/проверка
 */
    DOCCHECKTYPE_COMPLEX_AUDIT("DocCheckType.complex.audit"),
    /**
     * DocCheckType: Тематическая ревизия /проверка по НДС, КПН
     */
    DOCCHECKTYPE_THEMATIC_NDS_KPN("DocCheckType.thematic.nds.kpn"),
    /**
     * DocCheckType: Тематическая ревизия /проверка по КПН-ИПН
     */
    DOCCHECKTYPE_THEMATIC_KPN("DocCheckType.thematic.kpn"),
    /**
     * DocCheckType: Встречная ревизия /проверка
     */
    DOCCHECKTYPE_COUNTER_AUDIT("DocCheckType.counter.audit"),
    /**
     * Введен РНН, но не найден.
     */
    MESSAGE_RNN_NOT_FOUND("message.rnn.not.found"),
    /**
     * Заголовок сообщения, что РНН не найден.
     */
    TITLE_RNN_NOT_FOUND("title.rnn.not.found"),
    /**
     * Сообщение о неправильном формате РНН
     */
    MESSAGE_RNN_WRONG_FORMAT("message.rnn.wrong.format"),
    /**
     * Заголовок сообщения, что РНН не найден.
     */
    MESSAGE_RNN_NOT_EXISTS("message.rnn.not.exists"),
    /**
     * Введен ИИН БИН, но он не найден.
     */
    MESSAGE_IIN_BIN_NOT_FOUND("message.iin_bin.not.found"),
    /**
     * Сообщение, если ИИН БИН не найден и и одним РНН.
     */
    MESSAGE_IIN_BIN_AND_RNN_NOT_MATCH("message.iin_bin.and.rnn.not.match"),
    /**
     * Сообщение, если ИИН БИН не найден и и одним РНН.
     */
    MESSAGE_IIN_BIN_AND_RNN_NOT_MATCH_NEW("message.iin_bin.and.rnn.not.match"),
    /**
     * Сообщение об неправильно введеном РНН и ИИН БИН
     */
    MESSAGE_INCORRECT_RNN_AND_IIN_BIN("message.incorrect.rnn.and.iin_bin"),
    /**
     * Нужно обязательно ввести РНН или ИИН БИН
     */
    MESSAGE_NEED_ENTER_RNN_OR_INN_BIN("message.need.enter.rnn.or.iin_bin"),
    /**
     * Необходимо ввести ИИН БИН, а не РНН
     */
    MESSAGE_NEED_ENTER_INN_BIN("message.need.enter.iin_bin"),
    /**
     * Сообщение о неправильном формате ИИН БИН
     */
    MESSAGE_IIN_BIN_WRONG_FORMAT("message.iin_bin.wrong.format"),
    /**
     * Заголовок сообщения, что ИИН БИН не найден
     */
    MESSAGE_IIN_BIN_NOT_EXISTS("message.iin_bin.not.exists"),
    /**
     * сообщение о предотвращении дублирования для форм 004/005
     */
    MESSAGE_FNO_EXCLUDED_DICT("message.fno.excluded.dict"),
    /**
     * Cообщение о предотвращении дублирования
     */
    MESSAGE_328_DOC_NOT_FOUND_FOR_320("message.328_document.is.missing"),
    /**
     * VatFieldEnum: Фамилия, имя, отчество руководителя
     */
    VATFIELDENUM_HEAD_NAME("VatFieldEnum.VAT_REQ_HEAD_NAME"),
    /**
     * VatFieldEnum: Лицо, внесенное в учредительные документы компании/руководителя
     */
    VATFIELDENUM_LISTS("VatFieldEnum.VAT_REQ_LISTS"),
    /**
     * VatFieldEnum: Ликвидация (прекращение деятельности) компании в соответствии с решением работников или учредителей, реорганизация (присоединение) компании, разделение, выделение, преобразование , а также ликвидация юридического лица в результате истечения срока его действия
     */
    VATFIELDENUM_LIQUDATION("VatFieldEnum.VAT_REQ_LIQUIDATION"),

    /**
     *VatFieldEnum: Дата вступления в законную силу судебного акта
     */
    VATFIELDENUM_REASON_VIO_BUS_MATTER_JUD_DATE("VatFieldEnum.VAT_REASON_VIO_BUS_MATTER_JUD_DATE"),
    /**
     *VatFieldEnum: Номер судебного акта
     */
    VATFIELDENUM_REASON_VIO_BUS_MATTER_JUD_ACT_NUMBER("VatFieldEnum.VAT_REASON_VIO_BUS_MATTER_JUD_ACT_NUMBER"),
    /**
     *VatFieldEnum: Дата начала действия уголовного судебного акта
     */
    VATFIELDENUM_REASON_VIO_BUS_MATTER_START_DATE_CRIM_ACT("VatFieldEnum.VAT_REASON_VIO_BUS_MATTER_START_DATE_CRIM_ACT"),
    /**
     *VatFieldEnum: Номер решения
     */
    VATFIELDENUM_SOLUTION_NUMBER("VatFieldEnum.VAT_SOLUTION_NUMBER"),
    /**
     *VatFieldEnum: Дата принятия решения
     */
    VATFIELDENUM_SOLUTION_ACCEPT_DATE("VatFieldEnum.VAT_SOLUTION_ACCEPT_DATE"),
    /**
     *VatFieldEnum: ФИО руководителя
     */
    VATFIELDENUM_SOLUTION_HEAD_FIO("VatFieldEnum.VAT_SOLUTION_HEAD_FIO"),
    /**
     *VatFieldEnum: Дата последнего исходящего запроса/требования в рамках пересмотра
     */
    VATFIELDENUM_REASON_VIO_BUS_PLACE_REV_DATE("VatFieldEnum.VAT_REASON_VIO_BUS_PLACE_REV_DATE"),
    /**
     *VatFieldEnum:  Дата возврата адресатом запроса/требования (иного письма, направленного по адресу плательщика)
     */
    VATFIELDENUM_REASON_VIO_BUS_PLACE_BACK_DATE("VatFieldEnum.VAT_REASON_VIO_BUS_PLACE_BACK_DATE"),
    /**
     *VatFieldEnum: Дата опубликования уведомления
     */
    VATFIELDENUM_REASON_VIO_BUS_PLACE_NOTIF_DATE("VatFieldEnum.VAT_REASON_VIO_BUS_PLACE_NOTIF_DATE"),
    /**
     * The key reorders the name's words: FNO_EXPORT_CALLBACK_MSG_FORM returns
     * "export.fno.callback.msg.form".
     */
    FNO_EXPORT_CALLBACK_MSG_FORM("export.fno.callback.msg.form"),

    /**
     * The key adds a prefix not found in the name, "certificate.state.", and keeps the name as its
     * upper-case tail: "certificate.state.CANNOT_RERFORM".
     */
    CANNOT_RERFORM("certificate.state.CANNOT_RERFORM"),

    /**
     * REPLACE_KEY_ADD_INFO returns "common.ee.replaceKeyAddInfo", which combines a dotted prefix
     * with a camel-case tail.
     */
    REPLACE_KEY_ADD_INFO("common.ee.replaceKeyAddInfo"),

    /**
     * The FNO_DATA_HELPER_* keys use the "FnoDataHelper." prefix followed by a camel-case member,
     * such as "FnoDataHelper.largeDataError".
     */
    FNO_DATA_HELPER_LARGE_DATA_ERROR("FnoDataHelper.largeDataError"),
    FNO_DATA_HELPER_DATA_ERROR("FnoDataHelper.dataError"),
    /**
     * In each of the 23 FNO_SEARCH_* constants, only the first underscore becomes a dot and the
     * rest is copied as is. FNO_SEARCH_ACCEPT_DATE returns "FNO_SEARCH.ACCEPT_DATE".
     */
    FNO_SEARCH_ACCEPT_DATE("FNO_SEARCH.ACCEPT_DATE"),
    FNO_SEARCH_BIN("FNO_SEARCH.BIN"),
    FNO_SEARCH_CODE("FNO_SEARCH.CODE"),
    FNO_SEARCH_DECLARATION_TYPE("FNO_SEARCH.DECLARATION_TYPE"),
    FNO_SEARCH_DOC_STATUS("FNO_SEARCH.DOC_STATUS"),
    FNO_SEARCH_FILLING_STATUS("FNO_SEARCH.FILLING_STATUS"),
    FNO_SEARCH_FIRST_NAME("FNO_SEARCH.FIRST_NAME"),
    FNO_SEARCH_MIDDLE_NAME("FNO_SEARCH.MIDDLE_NAME"),
    FNO_SEARCH_LAST_NAME("FNO_SEARCH.LAST_NAME"),
    FNO_SEARCH_JURIDICAL_NAME("FNO_SEARCH.JURIDICAL_NAME"),
    FNO_SEARCH_INSPECTOR_NAME("FNO_SEARCH.INSPECTOR_NAME"),
    FNO_SEARCH_MEDIA_TYPE("FNO_SEARCH.MEDIA_TYPE"),
    FNO_SEARCH_PAYER_TYPE("FNO_SEARCH.PAYER_TYPE"),
    FNO_SEARCH_PERIOD_DATE("FNO_SEARCH.PERIOD_DATE"),
    FNO_SEARCH_REG_NUMBER("FNO_SEARCH.REG_NUMBER"),
    FNO_SEARCH_TAX_ORG("FNO_SEARCH.TAX_ORG"),
    FNO_SEARCH_RNN("FNO_SEARCH.RNN"),
    FNO_SEARCH_REPORT_YEAR("FNO_SEARCH.REPORT_YEAR"),
    FNO_SEARCH_SUBMIT_DATE("FNO_SEARCH.SUBMIT_DATE"),
    FNO_SEARCH_SENDER_TYPE("FNO_SEARCH.SENDER_TYPE"),
    FNO_SEARCH_DOCTYPE("FNO_SEARCH.DOCTYPE"),
    FNO_SEARCH_SOURCE("FNO_SEARCH.SOURCE"),
    FNO_SEARCH_NUMBER("FNO_SEARCH.NUMBER"),
    /**
     * LOGGING_DOCUMENT_ID shortens to "LOGGING.DOC_ID" and LOGGING_DOCUMENT_IDS to
     * "LOGGING.DOC_IDS". The other two LOGGING_* keys copy their names after "LOGGING.".
     */
    LOGGING_DOCUMENT_ID("LOGGING.DOC_ID"),
    LOGGING_DOCUMENT_IDS("LOGGING.DOC_IDS"),
    LOGGING_GUIDE_ID("LOGGING.GUIDE_ID"),
    LOGGING_SUSPENSION_DECISION_ID("LOGGING.SUSPENSION_DECISION_ID"),
    /**
     * Most GUIDE_* constants return "GUIDE." plus the rest of the name, such as "GUIDE.NAME_KAZ".
     * The exceptions are marked where they occur.
     */
    GUIDE_NAME("GUIDE.NAME"),
    GUIDE_CODE("GUIDE.CODE"),
    GUIDE_NAME_KAZ("GUIDE.NAME_KAZ"),
    GUIDE_SHORT_NAME("GUIDE.SHORT_NAME"),
    GUIDE_SHORT_NAME_KAZ("GUIDE.SHORT_NAME_KAZ"),
    GUIDE_DELETED("GUIDE.DELETED"),
    GUIDE_CITY_TYPE("GUIDE.CITY_TYPE"),
    GUIDE_CITY_NAME("GUIDE.CITY_NAME"),
    GUIDE_CURRENCY_CODE("GUIDE.CURRENCY_CODE"),
    GUIDE_COUNT("GUIDE.COUNT"),
    GUIDE_CURRENCY_RATE("GUIDE.CURRENCY_RATE"),
    GUIDE_ID_INIS("GUIDE.ID_INIS"),
    GUIDE_CURRENCY_RATE_DATE("GUIDE.CURRENCY_RATE_DATE"),
    GUIDE_SYMBOL("GUIDE.SYMBOL"),
    GUIDE_MDT("GUIDE.MDT"),
    GUIDE_DATE("GUIDE.DATE"),
    GUIDE_DATE_TYPE("GUIDE.DATE_TYPE"),
    GUIDE_DESCRIPTION("GUIDE.DESCRIPTION"),
    GUIDE_ADM_CODE("GUIDE.ADM_CODE"),
    GUIDE_WATER_DELIVIRY("GUIDE.WATER_DELIVIRY"),
    GUIDE_BIN_DS("GUIDE.BIN_DS"),
    GUIDE_CODE_NK("GUIDE.CODE_NK"),
    GUIDE_UO_IIN("GUIDE.UO_IIN"),
    GUIDE_RNN_DS("GUIDE.RNN_DS"),
    GUIDE_WATER_CONTROL("GUIDE.WATER_CONTROL"),
    GUIDE_DATE_UPDATE("GUIDE.DATE_UPDATE"),
    GUIDE_RATE("GUIDE.RATE"),
    /**
     * Digits in the name stay in the key: GUIDE_CODE2SIM returns "GUIDE.CODE2SIM" and the next
     * constant returns "GUIDE.CODE3SIM".
     */
    GUIDE_CODE2SIM("GUIDE.CODE2SIM"),
    GUIDE_CODE3SIM("GUIDE.CODE3SIM"),
    GUIDE_COUNTRY_CODE("GUIDE.COUNTRY_CODE"),
    GUIDE_DATE_END("GUIDE.DATE_END"),
    GUIDE_DATE_START("GUIDE.DATE_START"),
    GUIDE_PARENT_ID("GUIDE.PARENT_ID"),
    GUIDE_BIN("GUIDE.BIN"),
    GUIDE_RNN("GUIDE.RNN"),
    GUIDE_GUID("GUIDE.GUID"),
    GUIDE_SERTIFICATE_SERIE("GUIDE.SERTIFICATE_SERIE"),
    GUIDE_DEPARTAMENT_ALIAS("GUIDE.DEPARTAMENT_ALIAS"),
    /**
     * This is an exception to the GUIDE rule. GUIDE_DEPARATAMENT_CODE returns
     * "GUIDE.DEPARAMENT_CODE", which is not the text of its own name.
     */
    GUIDE_DEPARATAMENT_CODE("GUIDE.DEPARAMENT_CODE"),
    /**
     * GUIDE_OFFICIAL_DEPARTAMENT_NAME returns "GUIDE.OFFICAIAL_DEPARTAMENT_NAME". Copy the key as
     * it stands when matching resource entries.
     */
    GUIDE_OFFICIAL_DEPARTAMENT_NAME("GUIDE.OFFICAIAL_DEPARTAMENT_NAME"),
    /**
     * GUIDE_DEPARATAMENT_NAME returns "GUIDE.DEPARTAMENT_NAME", which is spelled differently from
     * its constant name.
     */
    GUIDE_DEPARATAMENT_NAME("GUIDE.DEPARTAMENT_NAME"),
    GUIDE_PARENT_DEPARTAMENT_CODE("GUIDE.PARENT_DEPARTAMENT_CODE"),
    /**
     * The key drops the department part of the name: GUIDE_DEPARATAMENT_JUR_ADRESS returns
     * "GUIDE.JUR_ADRESS".
     */
    GUIDE_DEPARATAMENT_JUR_ADRESS("GUIDE.JUR_ADRESS"),
    GUIDE_LAST_DATE_CHANGE("GUIDE.LAST_DATE_CHANGE"),
    /**
     * The three GUIDE_LEADER_* constants return "GUIDE.LIDER_*" keys, for example
     * "GUIDE.LIDER_MIDDLE_NAME".
     */
    GUIDE_LEADER_MIDDLE_NAME("GUIDE.LIDER_MIDDLE_NAME"),
    GUIDE_LEADER_FIRST_NAME("GUIDE.LIDER_FIRST_NAME"),
    GUIDE_LEADER_LAST_NAME("GUIDE.LIDER_LAST_NAME"),
    GUIDE_OPEN("GUIDE.OPEN"),
    GUIDE_VALUE("GUIDE.VALUE"),
    GUIDE_ADVOKATE("GUIDE.ADVOKATE"),
    GUIDE_ADRESS("GUIDE.ADRESS"),
    GUIDE_PHONE("GUIDE.PHONE"),
    GUIDE_LCODE1("GUIDE.LCODE1"),
    GUIDE_LCODE2("GUIDE.LCODE2"),
    GUIDE_NCODE("GUIDE.NCODE"),
    GUIDE_ILCODE("GUIDE.ILCODE"),
    GUIDE_ISYMBOL("GUIDE.ISYMBOL"),
    GUIDE_NLCODE("GUIDE.NLCODE"),
    GUIDE_NSYMBOL("GUIDE.NSYMBOL"),
    GUIDE_PARTIOTION("GUIDE.PARTIOTION"),
    GUIDE_LCCODE("GUIDE.LCCODE"),
    GUIDE_NCCODE("GUIDE.NCCODE"),
    GUIDE_POUTCH("GUIDE.POUTCH"),
    /**
     * GUIDE_POUTCH_DOC returns "GUIDE.POUTCHDOC", with no underscore before DOC.
     */
    GUIDE_POUTCH_DOC("GUIDE.POUTCHDOC"),
    GUIDE_PSONO("GUIDE.PSONO"),
    GUIDE_PUCH("GUIDE.PUCH"),
    GUIDE_STATUS_CODE("GUIDE.STATUS_CODE"),
    GUIDE_STATUS_DESCR("GUIDE.STATUS_DESCR"),
    GUIDE_TYPE_CODE("GUIDE.TYPE_CODE"),
    GUIDE_TYPE_DESCR("GUIDE.TYPE_DESCR"),
    /**
     * The key appends "_REASON": VIOLATION_OF_LIFE_PLACE returns "VIOLATION_OF_LIFE_PLACE_REASON".
     * The next constant does the same.
     */
    VIOLATION_OF_LIFE_PLACE("VIOLATION_OF_LIFE_PLACE_REASON"),
    VIOLATION_OF_TAX_REPORTING("VIOLATION_OF_TAX_REPORTING_REASON"),



    /**
     * The VAT_REPAYMENT_DATA_* keys use the "VatRepaymentData." prefix and a camel-case member.
     * LABEL_NK becomes "VatRepaymentData.LabelNK", keeping the acronym in upper case.
     */
    VAT_REPAYMENT_DATA_LABEL_NK("VatRepaymentData.LabelNK"),
    /**
     * Here the key and name diverge. The constant has LABEL_REREGISTERED, but getKey returns
     * "VatRepaymentData.RegisteredPayerProcesses".
     */
    VAT_REPAYMENT_DATA_LABEL_REREGISTERED_PAYER_PROCESSES("VatRepaymentData.RegisteredPayerProcesses"),
    VAT_REPAYMENT_DATA_STATUS("VatRepaymentData.Status"),
    VAT_REPAYMENT_DATA_LABEL_PAYER_TYPE("VatRepaymentData.LabelPayerType"),
    VAT_REPAYMENT_DATA_PAYER_JURIDICAL_PERSON("VatRepaymentData.PayerJuridicalPerson"),
    VAT_REPAYMENT_DATA_PAYER_SOLE_TRADER_PERSON("VatRepaymentData.PayerSoleTraderPerson"),
    VAT_REPAYMENT_DATA_ALL("VatRepaymentData.All"),
    VAT_REPAYMENT_DATA_PAYER_NON_RESIDENT_PERSON("VatRepaymentData.PayerNonResidentPerson"),
    VAT_REPAYMENT_DATA_PAYER_RESIDENT_LABEL("VatRepaymentData.PayerResidentLabel"),
    VAT_REPAYMENT_DATA_PAYER_RESIDENT_PERSON("VatRepaymentData.PayerResidentPerson"),

    /**
     * The three name-constraint keys are declared in the order EQUAL, CONTAIN, START, the reverse
     * of the generic START, CONTAIN, EQUAL block above. Order affects only ordinal() and values().
     */
    VAT_REPAYMENT_DATA_LABEL_JURIDICAL_NAME("VatRepaymentData.LabelJuridicalName"),
    VAT_REPAYMENT_DATA_NAME_CONSTRAINT_EQUAL("VatRepaymentData.NameConstraintEqual"),
    VAT_REPAYMENT_DATA_NAME_CONSTRAINT_CONTAIN("VatRepaymentData.NameConstraintContain"),
    VAT_REPAYMENT_DATA_NAME_CONSTRAINT_START("VatRepaymentData.NameConstraintStart"),

    /**
     * The certificate labels keep "Label" in both name and key, for example
     * "VatRepaymentData.LabelVatCertificateSeries".
     */
    VAT_REPAYMENT_DATA_LABEL_VAT_CERTIFICATE("VatRepaymentData.LabelVatCertificate"),
    VAT_REPAYMENT_DATA_LABEL_VAT_CERTIFICATE_SERIES("VatRepaymentData.LabelVatCertificateSeries"),
    VAT_REPAYMENT_DATA_LABEL_VAT_CERTIFICATE_NUMBER("VatRepaymentData.LabelVatCertificateNumber"),
    VAT_REPAYMENT_DATA_LABEL_VAT_REGISTRATION_DATE("VatRepaymentData.LabelVatRegistrationDate"),

    /**
     * This key drops the Label part: VAT_REPAYMENT_DATA_LABEL_TAX_PERIOD returns
     * "VatRepaymentData.TaxPeriod".
     */
    VAT_REPAYMENT_DATA_LABEL_TAX_PERIOD("VatRepaymentData.TaxPeriod"),
    VAT_REPAYMENT_DATA_RECEIPT_NUMBER("VatRepaymentData.ReceiptNumber"),
    VAT_REPAYMENT_DATA_RECEIPT_DATE("VatRepaymentData.ReceiptDate"),
    /**
     * Form numbers are kept as digits inside the camel-case member, giving
     * "VatRepaymentData.Form302" and "VatRepaymentData.Form332".
     */
    VAT_REPAYMENT_DATA_FORM_302("VatRepaymentData.Form302"),
    VAT_REPAYMENT_DATA_FORM_332("VatRepaymentData.Form332"),
    VAT_REPAYMENT_DATA_LABEL_RESULT_ROW_COUNT("VatRepaymentData.LabelResultRowCount"),
    VAT_REPAYMENT_DATA_LABEL_VAT_REPAYMENT_TYPE("VatRepaymentData.LabelVatRepaymentType"),
    /**
     * GENERALLY stays in upper case in the key, "VatRepaymentData.GENERALLY", unlike the
     * camel-case members above it.
     */
    VAT_REPAYMENT_DATA_GENERALLY("VatRepaymentData.GENERALLY"),

    /**
     * The 16 NOTIFICATION_SEARCH_CRITERIA_* constants return "NotificationSearchCriteria."
     * followed by a camel-case member. The acronym in NAME_FNO stays in upper case, giving
     * "NotificationSearchCriteria.NameFNO".
     */
    NOTIFICATION_SEARCH_CRITERIA_NAME("NotificationSearchCriteria.Name"),
    NOTIFICATION_SEARCH_CRITERIA_NAME_FNO("NotificationSearchCriteria.NameFNO"),
    NOTIFICATION_SEARCH_CRITERIA_CODE_FNO("NotificationSearchCriteria.CodeFNO"),
    NOTIFICATION_SEARCH_CRITERIA_MESSAGE_ERROR("NotificationSearchCriteria.MessageError"),
    NOTIFICATION_SEARCH_CRITERIA_STATUS_DOCUMENT("NotificationSearchCriteria.StatusDocument"),
    NOTIFICATION_SEARCH_CRITERIA_STATUS_DECISION("NotificationSearchCriteria.StatusDecision"),
    NOTIFICATION_SEARCH_CRITERIA_TYPE_DECLARATION("NotificationSearchCriteria.TypeDeclaration"),
    NOTIFICATION_SEARCH_CRITERIA_DATE_CREATED("NotificationSearchCriteria.DateCreated"),
    NOTIFICATION_SEARCH_CRITERIA_CREATE_DATE_TO("NotificationSearchCriteria.CreateDateTo"),
    NOTIFICATION_SEARCH_CRITERIA_ALERT("NotificationSearchCriteria.Alert"),
    NOTIFICATION_SEARCH_CRITERIA_NOTICE("NotificationSearchCriteria.Notice"),
    NOTIFICATION_SEARCH_CRITERIA_MEMO("NotificationSearchCriteria.Memo"),
    NOTIFICATION_SEARCH_CRITERIA_NOTIFICATION_TYPE("NotificationSearchCriteria.NotificationType"),
    NOTIFICATION_SEARCH_CRITERIA_RNNS_BY_RNN_HEAD("NotificationSearchCriteria.RnnsByRnnHead"),
    NOTIFICATION_SEARCH_CRITERIA_IS_DECISION_RESTRICTED("NotificationSearchCriteria.IsDecisionRestricted"),
    NOTIFICATION_SEARCH_CRITERIA_TAX_ORG_CODES("NotificationSearchCriteria.TaxOrgCodes"),

    /**
     * The underscores mark camel-case boundaries for both the class-like part and the member part.
     * BACK_UP_LOCAL_DB_EXCEPTION_MESSAGE_FAIL_BACKUP becomes
     * "BackUpLocalDbException.MessageFailBackup". Where the dot falls cannot be read from the name
     * alone.
     */
    BACK_UP_LOCAL_DB_EXCEPTION_MESSAGE_FAIL_BACKUP("BackUpLocalDbException.MessageFailBackup"),
    BACK_UP_LOCAL_DB_EXCEPTION_MESSAGE_FAIL_RESTORE("BackUpLocalDbException.MessageFailRestore"),

    /**
     * Acronym casing is preserved in the 16 XDP_CONST_* keys. XDP_CONST_UNKNOWN_XDP_ERROR returns
     * "XdpConst.UnknownXDPError", not "XdpConst.UnknownXdpError".
     */
    XDP_CONST_UNKNOWN_XDP_ERROR("XdpConst.UnknownXDPError"),
    XDP_CONST_DEPRECATED_XDP_FILE("XdpConst.DeprecatedXDPFile"),
    XDP_CONST_INCORRECT_XDP_FILE("XdpConst.IncorrectXDPFile"),
    XDP_CONST_WRONG_PAGE_STRUCTURE("XdpConst.WrongPageStructure"),
    XDP_CONST_WRONG_COMPONENT_STRUCTURE("XdpConst.WrongComponentStructure"),
    XDP_CONST_MESSAGE_MISSING_FORM_NAME("XdpConst.MessageMissingFormName"),
    XDP_CONST_MESSAGE_WRONG_FORM_NAME("XdpConst.MessageWrongFormName"),
    XDP_CONST_MESSAGE_NO_FORM_NAME("XdpConst.MessageNoFormName"),
    XDP_CONST_MESSAGE_WRONG_FORM_NUMBER("XdpConst.MessageWrongFormNumber"),
    XDP_CONST_MESSAGE_WRONG_FORM_CODE("XdpConst.MessageWrongFormCode"),
    XDP_CONST_MESSAGE_FORM_CODE("XdpConst.MessageFormCode"),
    XDP_CONST_MESSAGE_XDP_FILE_CODE("XdpConst.MessageXDPFileCode"),
    XDP_CONST_CHECK_CORRECT_FORM("XdpConst.CheckCorrectForm"),
    XDP_CONST_MESSAGE_SUBFORM_NAME_MISSING("XdpConst.MessageSubformNameMissing"),
    XDP_CONST_MESSAGE_MISSING_UI_ELEMENT("XdpConst.MessageMissingUIElement"),
    XDP_CONST_MESSAGE_NO_PAGE_AREA("XdpConst.MessageNoPageArea"),

    /**
     * Leading single letters join the next word with no separator: C_TREE_COMPARATOR becomes
     * "CTreeComparator.ApplyChanges".
     */
    C_TREE_COMPARATOR_APPLY_CHANGES("CTreeComparator.ApplyChanges"),

    /**
     * THREAD_WITH_PROGRESS_DIALOG_FNO_NOT_FOUND returns "ThreadWithProgressDialog.FnoNotFound".
     */
    THREAD_WITH_PROGRESS_DIALOG_FNO_NOT_FOUND("ThreadWithProgressDialog.FnoNotFound"),

    /**
     * Z_RETRIEVE_PAGE_* keys start with "ZRetrievePage.". The other Z_* groups below follow the
     * same joining rule.
     */
    Z_RETRIEVE_PAGE_LBL_PAGE_AMOUNT("ZRetrievePage.LblPageAmount"),
    Z_RETRIEVE_PAGE_DEFAULT_VALUE("ZRetrievePage.DefaultValue"),
    Z_RETRIEVE_PAGE_NOT_SELECTED("ZRetrievePage.NotSelected"),

    /**
     * Z_FILE_CHOOSER_PANEL_FILE_NOT_SPECIFIED returns "ZFileChooserPanel.FileNotSpecified".
     */
    Z_FILE_CHOOSER_PANEL_FILE_NOT_SPECIFIED("ZFileChooserPanel.FileNotSpecified"),

    /**
     * The add and remove tooltip keys differ only in their final member,
     * "ZAdditiveList.TooltipAdd" and "ZAdditiveList.TooltipRemove".
     */
    Z_ADDITIVE_LIST_TOOLTIP_ADD("ZAdditiveList.TooltipAdd"),
    Z_ADDITIVE_LIST_TOOLTIP_REMOVE("ZAdditiveList.TooltipRemove"),

    /**
     * Z_ABSTRACT_MULTIPLE_PAGE_MODULE_ERROR_TRYING_LOAD_PAGE returns
     * "ZAbstractMultiplePageModule.ErrorTryingLoadPage".
     */
    Z_ABSTRACT_MULTIPLE_PAGE_MODULE_ERROR_TRYING_LOAD_PAGE("ZAbstractMultiplePageModule.ErrorTryingLoadPage"),

    /**
     * EDIT_LOCALIZATIONS_PANE_CHANGES_SAVED_SUCCESSFULLY returns
     * "EditLocalizationsPane.ChangesSavedSuccessfully".
     */
    EDIT_LOCALIZATIONS_PANE_CHANGES_SAVED_SUCCESSFULLY("EditLocalizationsPane.ChangesSavedSuccessfully"),

    /**
     * EXCEL_ERRORS_PROCESSOR_ERRORS_PROCESSING_DOCUMENT returns
     * "ExcelErrorsProcessor.ErrorsProcessingDocument".
     */
    EXCEL_ERRORS_PROCESSOR_ERRORS_PROCESSING_DOCUMENT("ExcelErrorsProcessor.ErrorsProcessingDocument"),

    /**
     * COMMON_FIELD_BUILDER_FIELD_IS_REQUIRED returns "CommonFieldBuilder.FieldIsRequired". It is
     * distinct from RULES_PANEL_FILL_REQUIRED_FIELD further down.
     */
    COMMON_FIELD_BUILDER_FIELD_IS_REQUIRED("CommonFieldBuilder.FieldIsRequired"),

    INPUT_FIELD_BUILDER_ENTERED_VALUE_MUST_CONTAIN("InputFieldBuilder.EnteredValueMustContain"),
    /**
     * INPUT_FIELD_BUILDER_SINGS returns "InputFieldBuilder.Sings" exactly as written.
     */
    INPUT_FIELD_BUILDER_SINGS("InputFieldBuilder.Sings"),

    /**
     * The two numeric bounds are separate keys, "NumericFieldBuilder.ValueMustBeNoMoreThan" and
     * "NumericFieldBuilder.ValueMustBeLessThan". Picking the wrong one selects a different string.
     */
    NUMERIC_FIELD_BUILDER_VALUE_MUST_BE_NO_MORE_THAN("NumericFieldBuilder.ValueMustBeNoMoreThan"),
    NUMERIC_FIELD_BUILDER_VALUE_MUST_BE_LESS_THAN("NumericFieldBuilder.ValueMustBeLessThan"),

    /**
     * The 21 LOGGER_SERVICE_IMPL_* constants return "LoggerServiceImpl." followed by a camel-case
     * member, such as "LoggerServiceImpl.GuidesHistory".
     */
    LOGGER_SERVICE_IMPL_GUIDES_HISTORY("LoggerServiceImpl.GuidesHistory"),
    LOGGER_SERVICE_IMPL_MONITORING_HISTORY("LoggerServiceImpl.MonitoringHistory"),
    LOGGER_SERVICE_IMPL_OWNGOODS_HISTORY("LoggerServiceImpl.OwnGoodsHistory"),
    LOGGER_SERVICE_IMPL_CONVERSION_HISTORY("LoggerServiceImpl.ConversionHistory"),
    LOGGER_SERVICE_IMPL_REG_EE_HISTORY("LoggerServiceImpl.RegEEHistory"),
    LOGGER_SERVICE_IMPL_FOK_HISTORY("LoggerServiceImpl.FokHistory"),
    LOGGER_SERVICE_IMPL_ADMINISTRATION_HISTORY("LoggerServiceImpl.AdministrationHistory"),
    LOGGER_SERVICE_IMPL_FACADE_HISTORY("LoggerServiceImpl.FacadeHistory"),
    LOGGER_SERVICE_IMPL_DOC_HISTORY("LoggerServiceImpl.DocHistory"),
    LOGGER_SERVICE_IMPL_PYRAMID_HISTORY("LoggerServiceImpl.PyramidHistory"),
    LOGGER_SERVICE_IMPL_VAT_PAYER_HISTORY("LoggerServiceImpl.VatPayerHistory"),
    /**
     * TS_DOC_HISTORY keeps Doc and upper-case TS in "LoggerServiceImpl.TSDocHistory". The three
     * *_DOC_HISTORY keys that follow drop Doc.
     */
    LOGGER_SERVICE_IMPL_TS_DOC_HISTORY("LoggerServiceImpl.TSDocHistory"),
    /**
     * LOGGER_SERVICE_IMPL_SNA_DOC_HISTORY returns "LoggerServiceImpl.SnaHistory", without Doc. The
     * SNN and SNTI keys below follow the same pattern.
     */
    LOGGER_SERVICE_IMPL_SNA_DOC_HISTORY("LoggerServiceImpl.SnaHistory"),
    LOGGER_SERVICE_IMPL_SNN_DOC_HISTORY("LoggerServiceImpl.SnnHistory"),
    LOGGER_SERVICE_IMPL_SNTI_DOC_HISTORY("LoggerServiceImpl.SntiHistory"),
    LOGGER_SERVICE_IMPL_SN_REG_NUMBER("LoggerServiceImpl.SnRegNumber"),
    LOGGER_SERVICE_IMPL_HTML_REPORT_TITLE("LoggerServiceImpl.HtmlReportTitle"),
    LOGGER_SERVICE_IMPL_HTML_REPORT_PARAMS("LoggerServiceImpl.HtmlReportParams"),
    LOGGER_SERVICE_IMPL_HTML_REPORT_DATE_PARAM("LoggerServiceImpl.HtmlReportDateParam"),
    LOGGER_SERVICE_IMPL_HTML_REPORT_ACCOUNT("LoggerServiceImpl.HtmlReportAccount"),
    LOGGER_SERVICE_IMPL_TOTAL("LoggerServiceImpl.Total"),

    /**
     * SYSTEM_VALIDATOR_VERSION_ERROR returns "SystemValidator.VersionError".
     */
    SYSTEM_VALIDATOR_VERSION_ERROR("SystemValidator.VersionError"),

    /**
     * The two Z_ABSTRACT_MODULE_* keys start with "ZAbstractModule.".
     */
    Z_ABSTRACT_MODULE_UNSAVED_DATA("ZAbstractModule.UnsavedData"),
    Z_ABSTRACT_MODULE_MODULE("ZAbstractModule.Module"),

    /**
     * The 15 EXPORT_HELPER_* constants return "ExportHelper." followed by a camel-case member,
     * such as "ExportHelper.ExportTypeNotSupport".
     */
    EXPORT_HELPER_EXPORT_TYPE_NOT_SUPPORT("ExportHelper.ExportTypeNotSupport"),
    EXPORT_HELPER_EXPORTED_FILE_PATH("ExportHelper.ExportedFilePath"),
    EXPORT_HELPER_EXPORT_DATA_BEGINNING("ExportHelper.ExportDataBeginning"),
    /**
     * The key says Completed while the name says COMPLETE:
     * EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_WITH_IO_ERROR returns
     * "ExportHelper.ExportProcessCompletedWithIOError". The next two keys do the same.
     */
    EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_WITH_IO_ERROR("ExportHelper.ExportProcessCompletedWithIOError"),
    EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_WITH_ERROR_IN_EXPORT("ExportHelper.ExportProcessCompletedWithErrorInExport"),
    EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_WITH_ERROR_SAVING_EXPORT_HISTORY("ExportHelper.ExportProcessCompletedWithErrorSavingExportHistory"),
    EXPORT_HELPER_NO_DATA_TO_EXPORT("ExportHelper.NoDataToExport"),
    EXPORT_HELPER_ERROR_INCOMPLETE_DATA("ExportHelper.ErrorIncompleteData"),
    /**
     * This one keeps Complete, returning "ExportHelper.ExportProcessCompleteSuccessfully". The
     * Completed/Complete difference in the keys therefore does not follow the names.
     */
    EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_SUCCESSFULLY("ExportHelper.ExportProcessCompleteSuccessfully"),
    EXPORT_HELPER_EXPORT_PROCESS_INTERRUPTED("ExportHelper.ExportProcessInterrupted"),
    EXPORT_HELPER_PROCESS("ExportHelper.Process"),
    EXPORT_HELPER_PASSED("ExportHelper.Passed"),
    EXPORT_HELPER_OF("ExportHelper.Of"),
    EXPORT_HELPER_SPEED("ExportHelper.Speed"),
    EXPORT_HELPER_LINES_IN_SEC("ExportHelper.LinesInSec"),

    /**
     * The seven IMPORT_HELPER_* keys start with "ImportHelper.". IMPORT_HELPER_KB_IN_SEC keeps KB
     * in upper case, giving "ImportHelper.KBInSec".
     */
    IMPORT_HELPER_ERROR_PARSING_FILE("ImportHelper.ErrorParsingFile"),
    IMPORT_HELPER_FATAL_ERROR("ImportHelper.FatalError"),
    IMPORT_HELPER_ERROR_SAVING_IMPORT_HISTORY("ImportHelper.ErrorSavingImportHistory"),
    IMPORT_HELPER_LINE("ImportHelper.Line"),
    IMPORT_HELPER_KB_IN_SEC("ImportHelper.KBInSec"),
    /**
     * "ImportHelper.Yes" and "ImportHelper.No" are separate from "PrototypePanel.Yes" and
     * "PrototypePanel.No" further down.
     */
    IMPORT_HELPER_YES("ImportHelper.Yes"),
    IMPORT_HELPER_NO("ImportHelper.No"),

    /**
     * The five INVALID_EXCEL_SHEET_* keys start with "InvalidExcelSheet.", such as
     * "InvalidExcelSheet.LineNumber".
     */
    INVALID_EXCEL_SHEET_SHEET("InvalidExcelSheet.Sheet"),
    INVALID_EXCEL_SHEET_ERRORS("InvalidExcelSheet.Errors"),
    INVALID_EXCEL_SHEET_LINE_NUMBER("InvalidExcelSheet.LineNumber"),
    INVALID_EXCEL_SHEET_CELL_NUMBER("InvalidExcelSheet.CellNumber"),
    INVALID_EXCEL_SHEET_STARTING_VALUE("InvalidExcelSheet.StartingValue"),

    /**
     * The three BUSINESS_SIZE_HELPER_* keys start with "BusinessSizeHelper.".
     * BUSINESS_SIZE_HELPER_STRING returns "BusinessSizeHelper.String".
     */
    BUSINESS_SIZE_HELPER_STRING("BusinessSizeHelper.String"),
    BUSINESS_SIZE_HELPER_NAME_NOT_SPECIFIED("BusinessSizeHelper.NameNotSpecified"),
    BUSINESS_SIZE_HELPER_SHORT_NAME_NOT_SPECIFIED("BusinessSizeHelper.ShortNameNotSpecified"),

    /**
     * CIRCULATION_TYPE_HELPER_STATUS_CODE_NOT_SPECIFIED returns
     * "CirculationTypeHelper.StatusCodeNotSpecified".
     */
    CIRCULATION_TYPE_HELPER_STATUS_CODE_NOT_SPECIFIED("CirculationTypeHelper.StatusCodeNotSpecified"),

    /**
     * The two CITIZENSHIP_HELPER_* keys differ only in Type versus Value in their member part.
     */
    CITIZENSHIP_HELPER_CITIZENSHIP_TYPE_NOT_SPECIFIED("CitizenshipHelper.CitizenshipTypeNotSpecified"),
    CITIZENSHIP_HELPER_CITIZENSHIP_VALUE_NOT_SPECIFIED("CitizenshipHelper.CitizenshipValueNotSpecified"),

    /**
     * The three ENTERPRISE_SIZE_HELPER_* keys are CodeNotSpecified, NameNotSpecified and
     * NameKazNotSpecified after "EnterpriseSizeHelper.".
     */
    ENTERPRISE_SIZE_HELPER_CODE_NOT_SPECIFIED("EnterpriseSizeHelper.CodeNotSpecified"),
    ENTERPRISE_SIZE_HELPER_NAME_NOT_SPECIFIED("EnterpriseSizeHelper.NameNotSpecified"),
    ENTERPRISE_SIZE_HELPER_NAME_KAZ_NOT_SPECIFIED("EnterpriseSizeHelper.NameKazNotSpecified"),

    /**
     * INTERNAT_CONVENTIONS_KIND_HELPER_CODE_NOT_SPECIFIED returns
     * "InternatConventionsKindHelper.CodeNotSpecified".
     */
    INTERNAT_CONVENTIONS_KIND_HELPER_CODE_NOT_SPECIFIED("InternatConventionsKindHelper.CodeNotSpecified"),

    /**
     * The 18 INTERACTION_CONSTANTS_* keys start with "InteractionConstants." and mostly come in
     * pairs of X and X_DESCR. DATA_TYPE_OKED_DESCR appears after the ADDRESS_IP pair instead of
     * next to DATA_TYPE_OKED, which affects only ordinal() and values() order.
     */
    INTERACTION_CONSTANTS_SYSTEM_INIS("InteractionConstants.SystemInis"),
    INTERACTION_CONSTANTS_DATA_TYPE_MAIN("InteractionConstants.DataTypeMain"),
    INTERACTION_CONSTANTS_DATA_TYPE_MAIN_DESCR("InteractionConstants.DataTypeMainDescr"),
    INTERACTION_CONSTANTS_DATA_TYPE_REG("InteractionConstants.DataTypeReg"),
    INTERACTION_CONSTANTS_DATA_TYPE_REG_DESCR("InteractionConstants.DataTypeRegDescr"),
    INTERACTION_CONSTANTS_DATA_TYPE_OKED("InteractionConstants.DataTypeOked"),
    /**
     * Acronym casing is kept: INTERACTION_CONSTANTS_DATA_TYPE_ADDRESS_IP returns
     * "InteractionConstants.DataTypeAddressIP".
     */
    INTERACTION_CONSTANTS_DATA_TYPE_ADDRESS_IP("InteractionConstants.DataTypeAddressIP"),
    INTERACTION_CONSTANTS_DATA_TYPE_ADDRESS_IP_DESCR("InteractionConstants.DataTypeAddressIPDescr"),
    INTERACTION_CONSTANTS_DATA_TYPE_OKED_DESCR("InteractionConstants.DataTypeOkedDescr"),
    INTERACTION_CONSTANTS_DATA_TYPE_STM("InteractionConstants.DataTypeStm"),
    INTERACTION_CONSTANTS_DATA_TYPE_STM_DESCR("InteractionConstants.DataTypeStmDescr"),
    INTERACTION_CONSTANTS_MODE_VAT_DATA("InteractionConstants.ModeVatData"),
    INTERACTION_CONSTANTS_MODE_VAT_DESCR("InteractionConstants.ModeVatDescr"),
    /**
     * EE stays in upper case, as in "InteractionConstants.ModeEEData" and
     * "InteractionConstants.ModeEEDescr".
     */
    INTERACTION_CONSTANTS_MODE_EE_DATA("InteractionConstants.ModeEEData"),
    INTERACTION_CONSTANTS_MODE_EE_DESCR("InteractionConstants.ModeEEDescr"),
    INTERACTION_CONSTANTS_LOG_FILE_CHOOSER("InteractionConstants.LogFileChooser"),
    INTERACTION_CONSTANTS_LOG_MONITOR("InteractionConstants.LogMonitor"),
    INTERACTION_CONSTANTS_LOG_FILE("InteractionConstants.LogFile"),

    /**
     * The eight SYNC_STATUS_* keys form two mirrored sets of four:
     * SyncInProgress/SyncError/SyncWait/SyncProcessed and the matching SyncItem* members.
     */
    SYNC_STATUS_SYNC_IN_PROGRESS("SyncStatus.SyncInProgress"),
    SYNC_STATUS_SYNC_ERROR("SyncStatus.SyncError"),
    SYNC_STATUS_SYNC_WAIT("SyncStatus.SyncWait"),
    SYNC_STATUS_SYNC_PROCESSED("SyncStatus.SyncProcessed"),
    SYNC_STATUS_SYNC_ITEM_PROCESSED("SyncStatus.SyncItemProcessed"),
    SYNC_STATUS_SYNC_ITEM_ERROR("SyncStatus.SyncItemError"),
    SYNC_STATUS_SYNC_ITEM_IN_PROGRESS("SyncStatus.SyncItemInProgress"),
    SYNC_STATUS_SYNC_ITEM_WAIT("SyncStatus.SyncItemWait"),

    /**
     * LOCALISATION_UTIL_NO_LOCALIZATION_MESSAGE returns "LocalisationUtil.NoLocalizationMessage",
     * which spells the class-like part and the member differently.
     */
    LOCALISATION_UTIL_NO_LOCALIZATION_MESSAGE("LocalisationUtil.NoLocalizationMessage"),

    /**
     * The five ADD_ADDITIONAL_FORM_DIALOG_* keys start with "AddAdditionalFormDialog.".
     * INCORRECT_XDP keeps the acronym in "AddAdditionalFormDialog.IncorrectXDP".
     */
    ADD_ADDITIONAL_FORM_DIALOG_ERROR_TITLE("AddAdditionalFormDialog.ErrorTitle"),
    ADD_ADDITIONAL_FORM_DIALOG_ERROR_MESSAGE_REQUIRED("AddAdditionalFormDialog.ErrorMessageRequired"),
    ADD_ADDITIONAL_FORM_DIALOG_ERROR_MESSAGE_PROTOTYPE("AddAdditionalFormDialog.ErrorMessagePrototype"),
    ADD_ADDITIONAL_FORM_DIALOG_INCORRECT_FORM_CODE("AddAdditionalFormDialog.IncorrectFormCode"),
    ADD_ADDITIONAL_FORM_DIALOG_INCORRECT_XDP("AddAdditionalFormDialog.IncorrectXDP"),

    /**
     * The two Z_XDP_TEMPLATE_CHOOSER_* keys start with "ZXdpTemplateChooser." and keep XDP in
     * upper case in MsgIncorrectXDP.
     */
    Z_XDP_TEMPLATE_CHOOSER_TITLE("ZXdpTemplateChooser.Title"),
    Z_XDP_TEMPLATE_CHOOSER_MSG_INCORRECT_XDP("ZXdpTemplateChooser.MsgIncorrectXDP"),

    /**
     * The four Z_LOCALIZABLE_FIELD_* keys start with "ZLocalizableField.", such as
     * "ZLocalizableField.BtnClear".
     */
    Z_LOCALIZABLE_FIELD_BTN_CLEAR("ZLocalizableField.BtnClear"),
    Z_LOCALIZABLE_FIELD_BTN_CHANGE("ZLocalizableField.BtnChange"),
    Z_LOCALIZABLE_FIELD_BTN_CLOSE("ZLocalizableField.BtnClose"),
    Z_LOCALIZABLE_FIELD_LOC_VIEWER_NAME("ZLocalizableField.LocViewerName"),

    /**
     * The four RULES_PANEL_* keys start with "RulesPanel.". RULES_PANEL_ERROR returns
     * "RulesPanel.Error".
     */
    RULES_PANEL_FILL_REQUIRED_FIELD("RulesPanel.FillRequiredField"),
    RULES_PANEL_MESSAGE("RulesPanel.Message"),
    RULES_PANEL_CORRECT_ERRORS("RulesPanel.CorrectErrors"),
    RULES_PANEL_ERROR("RulesPanel.Error"),

    /**
     * The four C_DECLARATION_* keys start with "CDeclaration.", joining the single leading letter
     * to the next word.
     */
    C_DECLARATION_SAVING_DECLARATION("CDeclaration.SavingDeclaration"),
    C_DECLARATION_SAVING_FNO("CDeclaration.SavingFno"),
    C_DECLARATION_AUTOCALCULATION("CDeclaration.Autocalculation"),
    C_DECLARATION_CALCULATED("CDeclaration.Calculated"),

    /**
     * The key spells the class-like part differently from the name.
     * SAVE_EXTANDED_INVOICE_DIALOG_PYRAMID returns "SaveExtendedInvoiceDialog.Pyramid", and the
     * next constant follows suit.
     */
    SAVE_EXTANDED_INVOICE_DIALOG_PYRAMID("SaveExtendedInvoiceDialog.Pyramid"),
    SAVE_EXTANDED_INVOICE_DIALOG_SAVED("SaveExtendedInvoiceDialog.Saved"),

    /**
     * SAVE_DIALOG_* keys use "SaveDialog." and SAVE_REPORT_DIALOG_* keys use "SaveReportDialog.".
     * The two prefixes are distinct strings.
     */
    SAVE_DIALOG_REWRITE_FILE("SaveDialog.RewriteFile"),
    SAVE_DIALOG_WARNING("SaveDialog.Warning"),
    SAVE_REPORT_DIALOG_EXPORT_NOT_AVAILABLE("SaveReportDialog.ExportNotAvailable"),
    SAVE_REPORT_DIALOG_OR_LATER("SaveReportDialog.OrLater"),

    /**
     * The six ADD_ATT_FORM_DIALOG_* keys start with "AddAttFormDialog.", such as
     * "AddAttFormDialog.BtnOk".
     */
    ADD_ATT_FORM_DIALOG_TITLE("AddAttFormDialog.Title"),
    ADD_ATT_FORM_DIALOG_BTN_OK("AddAttFormDialog.BtnOk"),
    ADD_ATT_FORM_DIALOG_BTN_CANCEL("AddAttFormDialog.BtnCancel"),
    ADD_ATT_FORM_DIALOG_LBL_ATT_CODE("AddAttFormDialog.LblAttCode"),
    ADD_ATT_FORM_DIALOG_LBL_ATT_NAME("AddAttFormDialog.LblAttName"),
    ADD_ATT_FORM_DIALOG_LBL_ATT_DESCRIPTION("AddAttFormDialog.LblAttDescription"),

    /**
     * The four PROTYPE_PANEL_* constants return keys under "PrototypePanel.", which is spelled
     * differently from the name. PROTYPE_PANEL_YES returns "PrototypePanel.Yes".
     */
    PROTYPE_PANEL_CONTINUE_MESSAGE("PrototypePanel.ContinueMessage"),
    PROTYPE_PANEL_FAIL_MESSAGE("PrototypePanel.FailMessage"),
    PROTYPE_PANEL_YES("PrototypePanel.Yes"),
    PROTYPE_PANEL_NO("PrototypePanel.No"),

    /**
     * MANUAL_REVERSE_DIALOG_ERROR returns "ManualReverseDialog.Error".
     */
    MANUAL_REVERSE_DIALOG_ERROR("ManualReverseDialog.Error"),

    /**
     * The seven RUNNER_* keys start with "Runner.". RUNNER_NOT_UPDATE returns "Runner.NotUpdate".
     */
    RUNNER_UPDATE_AVAILABLE("Runner.UpdateAvailable"),
    RUNNER_UPDATE("Runner.Update"),
    RUNNER_NOT_UPDATE("Runner.NotUpdate"),
    RUNNER_SERVER_NOT_AVAILABLE("Runner.ServerNotAvailable"),
    RUNNER_CLIENT_VERSION("Runner.ClientVersion"),
    RUNNER_UPDATE_CLIENT_APPLICATION("Runner.UpdateClientApplication"),
    RUNNER_ASSESSMENT_NECESSARY_CHANGES("Runner.AssessmentNecessaryChanges"),

    /**
     * Z_IIN_RNN_FIELD_INSERT returns "ZIinRnnField.Insert", with Iin and Rnn in camel case.
     */
    Z_IIN_RNN_FIELD_INSERT("ZIinRnnField.Insert"),

    /**
     * The CSV_PARSER_* block has 66 constants, all under "CsvParser.". They are listed one after
     * another apart from a blank line after this first entry.
     */
    CSV_PARSER_STRING_MUST_HAVE("CsvParser.StringMustHave"),

    CSV_PARSER_ELEMENTS_BUT_FOUND("CsvParser.ElementsButFound"),
    CSV_PARSER_STRING_MAY_NOT_DIVIDED("CsvParser.StringMayNotDivided"),
    CSV_PARSER_MUST_NOT_BE_EMPTY("CsvParser.MustNotBeEmpty"),
    CSV_PARSER_MUST_BE_VALID_BUT_FOUND("CsvParser.MustBeValidButFound"),
    /**
     * Acronyms stay in upper case here: CSV_PARSER_RNN_MUST_BE_VALID_BUT_FOUND returns
     * "CsvParser.RNNMustBeValidButFound".
     */
    CSV_PARSER_RNN_MUST_BE_VALID_BUT_FOUND("CsvParser.RNNMustBeValidButFound"),
    /**
     * The key does not spell out the name's words: it is "CsvParser.IINBINustBeValidButFound".
     * Copy it exactly when matching resource entries.
     */
    CSV_PARSER_IIN_BIN_MUST_BE_VALID_BUT_FOUND("CsvParser.IINBINustBeValidButFound"),
    CSV_PARSER_LENGTH_MUST_THREE_OR_FOUR("CsvParser.LengthMustThreeOrFour"),
    CSV_PARSER_NO_TAX_DEPARTMENT("CsvParser.NoTaxDepartment"),
    CSV_PARSER_MUST_BE_EQUALS_OR_MORE_NULL("CsvParser.MustBeEqualsOrMoreNull"),
    CSV_PARSER_MUST_BE_INTEGER("CsvParser.MustBeInteger"),
    CSV_PARSER_MUST_BE_LONG("CsvParser.MustBeLong"),
    CSV_PARSER_BUT_FOUND("CsvParser.ButFound"),
    CSV_PARSER_MUST_BE_IN_SET_NULL_ONE("CsvParser.MustBeInSetNullOne"),
    CSV_PARSER_MUST_BE_DATE("CsvParser.MustBeDate"),
    CSV_PARSER_INDICATION_JURIDICAL_PERSON_IS_BRANCH("CsvParser.IndicationJuridicalPersonIsBranch"),
    CSV_PARSER_TAXPAYER_TYPE_REGISTRATION_DATA("CsvParser.TaxpayerTypeRegistrationData"),
    CSV_PARSER_SIGN_LAWYER_NOTARY("CsvParser.SignLawyerNotary"),
    CSV_PARSER_MUST_BE_IN_SET_ONE_TWO_THREE("CsvParser.MustBeInSetOneTwoThree"),
    CSV_PARSER_REGISTRATION_DATA_TYPE_MUST_BE("CsvParser.RegistrationDataTypeMustBe"),
    /**
     * Numbers in these names are spelled out as words in the keys.
     * CSV_PARSER_TAX_PAYER_INDEX_TWENTY_ONE returns "CsvParser.TaxPayerIndexTwentyOne". The
     * TAX_PAYER_INDEX set has ONE to FIVE, TWENTY to TWENTY_FIVE, and THIRTY_THREE.
     */
    CSV_PARSER_TAX_PAYER_INDEX_ONE("CsvParser.TaxPayerIndexOne"),
    CSV_PARSER_TAX_PAYER_INDEX_TWO("CsvParser.TaxPayerIndexTwo"),
    CSV_PARSER_TAX_PAYER_INDEX_THREE("CsvParser.TaxPayerIndexThree"),
    CSV_PARSER_TAX_PAYER_INDEX_FOUR("CsvParser.TaxPayerIndexFour"),
    CSV_PARSER_TAX_PAYER_INDEX_FIVE("CsvParser.TaxPayerIndexFive"),
    CSV_PARSER_TAX_PAYER_INDEX_TWENTY("CsvParser.TaxPayerIndexTwenty"),
    CSV_PARSER_TAX_PAYER_INDEX_TWENTY_ONE("CsvParser.TaxPayerIndexTwentyOne"),
    CSV_PARSER_TAX_PAYER_INDEX_TWENTY_TWO("CsvParser.TaxPayerIndexTwentyTwo"),
    CSV_PARSER_TAX_PAYER_INDEX_TWENTY_THREE("CsvParser.TaxPayerIndexTwentyThree"),
    CSV_PARSER_TAX_PAYER_INDEX_TWENTY_FOUR("CsvParser.TaxPayerIndexTwentyFour"),
    CSV_PARSER_TAX_PAYER_INDEX_TWENTY_FIVE("CsvParser.TaxPayerIndexTwentyFive"),
    CSV_PARSER_TAX_PAYER_INDEX_THIRTY_THREE("CsvParser.TaxPayerIndexThirtyThree"),
    /**
     * INIS_REGISTRY_INDEX runs from ONE to EIGHT, giving keys such as
     * "CsvParser.InisRegistryIndexEight".
     */
    CSV_PARSER_INIS_REGISTRY_INDEX_ONE("CsvParser.InisRegistryIndexOne"),
    CSV_PARSER_INIS_REGISTRY_INDEX_TWO("CsvParser.InisRegistryIndexTwo"),
    CSV_PARSER_INIS_REGISTRY_INDEX_THREE("CsvParser.InisRegistryIndexThree"),
    CSV_PARSER_INIS_REGISTRY_INDEX_FOUR("CsvParser.InisRegistryIndexFour"),
    CSV_PARSER_INIS_REGISTRY_INDEX_FIVE("CsvParser.InisRegistryIndexFive"),
    CSV_PARSER_INIS_REGISTRY_INDEX_SIX("CsvParser.InisRegistryIndexSix"),
    CSV_PARSER_INIS_REGISTRY_INDEX_SEVEN("CsvParser.InisRegistryIndexSeven"),
    CSV_PARSER_INIS_REGISTRY_INDEX_EIGHT("CsvParser.InisRegistryIndexEight"),
    /**
     * OKED_CODE_INDEX runs from ONE to SIX, giving keys such as "CsvParser.OkedCodeIndexSix".
     */
    CSV_PARSER_OKED_CODE_INDEX_ONE("CsvParser.OkedCodeIndexOne"),
    CSV_PARSER_OKED_CODE_INDEX_TWO("CsvParser.OkedCodeIndexTwo"),
    CSV_PARSER_OKED_CODE_INDEX_THREE("CsvParser.OkedCodeIndexThree"),
    CSV_PARSER_OKED_CODE_INDEX_FOUR("CsvParser.OkedCodeIndexFour"),
    CSV_PARSER_OKED_CODE_INDEX_FIVE("CsvParser.OkedCodeIndexFive"),
    CSV_PARSER_OKED_CODE_INDEX_SIX("CsvParser.OkedCodeIndexSix"),
    /**
     * SPECIAL_TAX_MODE_INDEX runs from ONE to EIGHT, giving keys such as
     * "CsvParser.SpecialTaxModeIndexEight".
     */
    CSV_PARSER_SPECIAL_TAX_MODE_INDEX_ONE("CsvParser.SpecialTaxModeIndexOne"),
    CSV_PARSER_SPECIAL_TAX_MODE_INDEX_TWO("CsvParser.SpecialTaxModeIndexTwo"),
    CSV_PARSER_SPECIAL_TAX_MODE_INDEX_THREE("CsvParser.SpecialTaxModeIndexThree"),
    CSV_PARSER_SPECIAL_TAX_MODE_INDEX_FOUR("CsvParser.SpecialTaxModeIndexFour"),
    CSV_PARSER_SPECIAL_TAX_MODE_INDEX_FIVE("CsvParser.SpecialTaxModeIndexFive"),
    CSV_PARSER_SPECIAL_TAX_MODE_INDEX_SIX("CsvParser.SpecialTaxModeIndexSix"),
    CSV_PARSER_SPECIAL_TAX_MODE_INDEX_SEVEN("CsvParser.SpecialTaxModeIndexSeven"),
    CSV_PARSER_SPECIAL_TAX_MODE_INDEX_EIGHT("CsvParser.SpecialTaxModeIndexEight"),
    /**
     * TAX_PAYER_ADDRESS_INDEX runs from ONE to NINE, giving keys such as
     * "CsvParser.TaxPayerAddressIndexNine".
     */
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_ONE("CsvParser.TaxPayerAddressIndexOne"),
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_TWO("CsvParser.TaxPayerAddressIndexTwo"),
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_THREE("CsvParser.TaxPayerAddressIndexThree"),
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_FOUR("CsvParser.TaxPayerAddressIndexFour"),
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_FIVE("CsvParser.TaxPayerAddressIndexFive"),
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_SIX("CsvParser.TaxPayerAddressIndexSix"),
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_SEVEN("CsvParser.TaxPayerAddressIndexSeven"),
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_EIGHT("CsvParser.TaxPayerAddressIndexEight"),
    CSV_PARSER_TAX_PAYER_ADDRESS_INDEX_NINE("CsvParser.TaxPayerAddressIndexNine"),
    CSV_PARSER_INCORRECT_RNN_OR_IIN("CsvParser.IncorrectRnnOrIin"),
    /**
     * CSV_PARSER_IIN returns "CsvParser.Iin", which is a different string from the plain "iin" key
     * returned by IIN above.
     */
    CSV_PARSER_IIN("CsvParser.Iin"),
    CSV_PARSER_ADDRESS_TYPE_INCORRECT("CsvParser.AddressTypeIncorrect"),

    /**
     * The SPECIFICATION_LIST_DIALOG_* block has ten constants under "SpecificationListDialog.":
     * seven here and three after the blank line.
     */
    SPECIFICATION_LIST_DIALOG_FILLING_SPECIFICATIONS("SpecificationListDialog.FillingSpecifications"),
    SPECIFICATION_LIST_DIALOG_DELETE("SpecificationListDialog.Delete"),
    SPECIFICATION_LIST_DIALOG_NUMBER("SpecificationListDialog.Number"),
    SPECIFICATION_LIST_DIALOG_DATE("SpecificationListDialog.Date"),
    SPECIFICATION_LIST_DIALOG_ADD("SpecificationListDialog.Add"),
    SPECIFICATION_LIST_DIALOG_SAVE("SpecificationListDialog.Save"),
    SPECIFICATION_LIST_DIALOG_CANCEL("SpecificationListDialog.Cancel"),

    /**
     * The second set pairs with Number and Date above:
     * "SpecificationListDialog.SpecificationNumber" is a separate key from
     * "SpecificationListDialog.Number".
     */
    SPECIFICATION_LIST_DIALOG_CONSECUTIVE_NUMBER("SpecificationListDialog.ConsecutiveNumber"),
    SPECIFICATION_LIST_DIALOG_SPECIFICATION_NUMBER("SpecificationListDialog.SpecificationNumber"),
    SPECIFICATION_LIST_DIALOG_SPECIFICATION_DATE("SpecificationListDialog.SpecificationDate"),

    /**
     * The nine Z_CONTROL_FORMULA_DESCRIPTOR_* keys start with "ZControlFormulaDescriptor.".
     */
    Z_CONTROL_FORMULA_DESCRIPTOR_TITLE_DESC_FORMULA("ZControlFormulaDescriptor.TitleDescFormula"),
    Z_CONTROL_FORMULA_DESCRIPTOR_TITLE_CHECK_MSG("ZControlFormulaDescriptor.TitleCheckMsg"),
    Z_CONTROL_FORMULA_DESCRIPTOR_HEADER_CODE("ZControlFormulaDescriptor.HeaderCode"),
    Z_CONTROL_FORMULA_DESCRIPTOR_HEADER_DESC("ZControlFormulaDescriptor.HeaderDesc"),
    Z_CONTROL_FORMULA_DESCRIPTOR_LBL_ADD_FIELD("ZControlFormulaDescriptor.LblAddField"),
    Z_CONTROL_FORMULA_DESCRIPTOR_LBL_ADD_FUNC("ZControlFormulaDescriptor.LblAddFunc"),
    Z_CONTROL_FORMULA_DESCRIPTOR_TIP_ADD_FIELD("ZControlFormulaDescriptor.TipAddField"),
    Z_CONTROL_FORMULA_DESCRIPTOR_TIP_ADD_FUNC("ZControlFormulaDescriptor.TipAddFunc"),
    /**
     * This key is "ZControlFormulaDescriptor.TipChechFormula", exactly as the name spells it.
     */
    Z_CONTROL_FORMULA_DESCRIPTOR_TIP_CHECH_FORMULA("ZControlFormulaDescriptor.TipChechFormula"),

    /**
     * INVOICE_2009EXCEL_EXPORTER_* keys keep the digits joined in "Invoice2009ExcelExporter.From"
     * and "Invoice2009ExcelExporter.Till".
     */
    INVOICE_2009EXCEL_EXPORTER_FROM("Invoice2009ExcelExporter.From"),
    INVOICE_2009EXCEL_EXPORTER_TILL("Invoice2009ExcelExporter.Till"),

    /**
     * DRAFT_LIST_TABLE_MODEL_FROM returns "DraftListTableModel.From", which is separate from
     * "Invoice2009ExcelExporter.From".
     */
    DRAFT_LIST_TABLE_MODEL_FROM("DraftListTableModel.From"),

    /**
     * The two viewer titles differ only in their Rus and Kaz suffixes:
     * "ZLocalizationViewer.TitleRus" and "ZLocalizationViewer.TitleKaz".
     */
    Z_LOCALIZATION_VIEWER_TITLE_RUS("ZLocalizationViewer.TitleRus"),
    Z_LOCALIZATION_VIEWER_TITLE_KAZ("ZLocalizationViewer.TitleKaz"),

    /**
     * INVOICES_2009_TABLE_MODEL_BIN returns "Invoices2009TableModel.Bin".
     */
    INVOICES_2009_TABLE_MODEL_BIN("Invoices2009TableModel.Bin"),

    /**
     * The four DECLARATION_TYPE_* keys keep the upper-case suffix after "DeclarationType.".
     * PRIMARY_LIQUIDATION returns "DeclarationType.PRIMARY_LIQUIDATION".
     */
    DECLARATION_TYPE_PRIMARY("DeclarationType.PRIMARY"),
    DECLARATION_TYPE_REGULAR("DeclarationType.REGULAR"),
    DECLARATION_TYPE_LIQUIDATION("DeclarationType.LIQUIDATION"),
    DECLARATION_TYPE_PRIMARY_LIQUIDATION("DeclarationType.PRIMARY_LIQUIDATION"),

//    услуги по руководству ОО
    CLIENT_LABEL_FIRST("client.label.first"),
    /**
     * CLIENT_LABEL_SECOND returns "client.label.second", the partner of "client.label.first"
     * above.
     */
    CLIENT_LABEL_SECOND("client.label.second"),

    /**
     * The four REQUEST_* keys move "message" forward. REQUEST_ON_TREATMENT_MESSAGE returns
     * "request.message.on.treatment", and REQUEST_APPROVED_MESSAGE returns
     * "request.message.approved".
     */
    REQUEST_ON_TREATMENT_MESSAGE("request.message.on.treatment"),
    REQUEST_ON_AGREEMENT_MESSAGE("request.message.on.agreement"),
    REQUEST_ON_APPROVAL_MESSAGE("request.message.on.approval"),
    REQUEST_APPROVED_MESSAGE("request.message.approved"),

    /**
     * These lowercase "vat.repayment.data.*" keys are separate from the "VatRepaymentData.*"
     * family above. The two families never share a string.
     */
    VAT_REPAYMENT_DATA_SIMPLIFIED("vat.repayment.data.simplified"),
    VAT_REPAYMENT_DATA_PILOT("vat.repayment.data.pilot"),

    /**
     * VAT_CONFIRMATION_PROCESS returns "vat.confirmation.process".
     */
    VAT_CONFIRMATION_PROCESS("vat.confirmation.process"),

    /**
     * In the FNO_NEW_REGISTRATION_ERROR_MESSAGE_* keys, an underscore in the name can become
     * either a dot or stay an underscore.
     * FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_CONTRACT becomes
     * "fno.new.registration.error.message.PRIMARY_REGULAR.CONTRACT". Each case comes as a base,
     * base.CONTRACT and base.PARAMETERS triple.
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR("fno.new.registration.error.message.PRIMARY_REGULAR"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_CONTRACT("fno.new.registration.error.message.PRIMARY_REGULAR.CONTRACT"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_PARAMETERS("fno.new.registration.error.message.PRIMARY_REGULAR.PARAMETERS"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_CONTRACT("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID.CONTRACT"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_PARAMETERS("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID.PARAMETERS"),
    /**
     * For the _TWO variants the suffix is placed differently. The base key ends
     * "PRIMARY_REGULAR_TWO", but the CONTRACT and PARAMETERS keys end ".CONTRACT_TWO" and
     * ".PARAMETERS_TWO" after "PRIMARY_REGULAR".
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_TWO("fno.new.registration.error.message.PRIMARY_REGULAR_TWO"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_CONTRACT_TWO("fno.new.registration.error.message.PRIMARY_REGULAR.CONTRACT_TWO"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_PARAMETERS_TWO("fno.new.registration.error.message.PRIMARY_REGULAR.PARAMETERS_TWO"),

    /**
     * The PRIMARY triple: "…message.PRIMARY", "…message.PRIMARY.CONTRACT" and
     * "…message.PRIMARY.PARAMETERS".
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY("fno.new.registration.error.message.PRIMARY"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_CONTRACT("fno.new.registration.error.message.PRIMARY.CONTRACT"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_PARAMETERS("fno.new.registration.error.message.PRIMARY.PARAMETERS"),

    /**
     * The PARENT_FNO_* names do not share the prefix, but their keys are still under
     * "fno.new.registration.error.message.". PARENT_FNO_NOT_FOUND returns "…message.NOT_FOUND".
     */
    PARENT_FNO_FOUND_MAIN("fno.new.registration.error.message.FOUND_MAIN"),
    PARENT_FNO_FOUND_REGULAR("fno.new.registration.error.message.FOUND_REGULAR"),
    PARENT_FNO_NOT_FOUND("fno.new.registration.error.message.NOT_FOUND"),

    /**
     * The REGULAR triple follows the base, .CONTRACT, .PARAMETERS pattern.
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_REGULAR("fno.new.registration.error.message.REGULAR"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_REGULAR_CONTRACT("fno.new.registration.error.message.REGULAR.CONTRACT"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_REGULAR_PARAMETERS("fno.new.registration.error.message.REGULAR.PARAMETERS"),

    /**
     * The _TWO variant of LIQUID_PRIMARY_AND_LIQUID puts TWO after CONTRACT and PARAMETERS in the
     * last two keys, as the PRIMARY_REGULAR _TWO triple does.
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_TWO("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID_TWO"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_CONTRACT_TWO("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID.CONTRACT_TWO"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_PARAMETERS_TWO("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID.PARAMETERS_TWO"),
    /**
     * The NEXT triple: "…message.NEXT", "…message.NEXT.CONTRACT" and "…message.NEXT.PARAMETERS".
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_NEXT("fno.new.registration.error.message.NEXT"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_NEXT_CONTRACT("fno.new.registration.error.message.NEXT.CONTRACT"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_NEXT_PARAMETERS("fno.new.registration.error.message.NEXT.PARAMETERS"),

    /**
     * The PRIMARY_PRIMARY_AND_LIQUID triple follows the same pattern with its own base key.
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_PRIMARY_AND_LIQUID("fno.new.registration.error.message.PRIMARY_PRIMARY_AND_LIQUID"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_PRIMARY_AND_LIQUID_CONTRACT("fno.new.registration.error.message.PRIMARY_PRIMARY_AND_LIQUID.CONTRACT"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_PRIMARY_AND_LIQUID_PARAMETERS("fno.new.registration.error.message.PRIMARY_PRIMARY_AND_LIQUID.PARAMETERS"),

    /**
     * The _THREE variant of LIQUID_PRIMARY_AND_LIQUID places THREE the same way _TWO is placed
     * above.
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_THREE("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID_THREE"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_CONTRACT_THREE("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID.CONTRACT_THREE"),
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_PARAMETERS_THREE("fno.new.registration.error.message.LIQUID_PRIMARY_AND_LIQUID.PARAMETERS_THREE"),

    /**
     * UNKNOWN_ERROR is a single key with no CONTRACT or PARAMETERS partners.
     */
    FNO_NEW_REGISTRATION_ERROR_MESSAGE_UNKNOWN_ERROR("fno.new.registration.error.message.UNKNOWN_ERROR"),
    /**
     * The three operation errors are separate lowercase keys: "fno.new.export.error",
     * "fno.new.save.error" and "fno.new.send.error".
     */
    FNO_NEW_EXPORT_ERROR("fno.new.export.error"),
    FNO_NEW_SAVE_ERROR("fno.new.save.error"),
    FNO_NEW_SEND_ERROR("fno.new.send.error"),
    /**
     * The suffix of this key stays in upper case: "fno.new.MISSING_DECLARATION_TYPE".
     */
    FNO_NEW_MISSING_DECLARATION_TYPE("fno.new.MISSING_DECLARATION_TYPE"),

    /**
     * The LIST_GUIDE_* block has 73 constants under "list.guide.", with suffixes in mixed styles.
     * LIST_GUIDE_TAXABLE_TYPE_CODE shortens to "list.guide.ttcode".
     */
    LIST_GUIDE_TAXABLE_TYPE_CODE("list.guide.ttcode"),
    LIST_GUIDE_ATNK("list.guide.atnk"),
    LIST_GUIDE_TAX_CODE("list.guide.tax.code"),
    LIST_GUIDE_CURRENCY_TYPE("list.guide.currency.type"),
    LIST_GUIDE_CURRENCY_EXCHANGE("list.guide.currency.exchange"),
    LIST_GUIDE_MRP("list.guide.mrp"),
    LIST_GUIDE_MSU("list.guide.msu"),
    LIST_GUIDE_INCOME_ADJUSTMENT("list.guide.income_adjustment"),
    LIST_GUIDE_INCOME_SGD("list.guide.income_sgd"),
    LIST_GUIDE_KPN_REDUCTION("list.guide.kpn_reduction"),
    LIST_GUIDE_ACTIVITIES("list.guide.activities"),
    LIST_GUIDE_ADJUSTMENT_SGD("list.guide.adjustment_sgd"),
    LIST_GUIDE_OTHER_EXPENSES1("list.guide.otherExpenses1"),
    LIST_GUIDE_OTHER_EXPENSES2("list.guide.otherExpenses2"),
    LIST_GUIDE_SERVICES("list.guide.services"),
    /**
     * LIST_GUIDE_INDIVIDUAL_STATUSES returns the short "list.guide.is". The
     * INCOME_SELLING_PROPERTY, CARRY_FORWARD_LOSSES and REDUCTION_TAXABLE_INCOME pairs below use
     * "isp", "cfol" and "rti" with a digit.
     */
    LIST_GUIDE_INDIVIDUAL_STATUSES("list.guide.is"),
    LIST_GUIDE_INCOME_SELLING_PROPERTY1("list.guide.isp1"),
    LIST_GUIDE_INCOME_SELLING_PROPERTY2("list.guide.isp2"),
    LIST_GUIDE_CARRY_FORWARD_LOSSES1("list.guide.cfol1"),
    LIST_GUIDE_CARRY_FORWARD_LOSSES2("list.guide.cfol2"),
    LIST_GUIDE_REDUCTION_TAXABLE_INCOME1("list.guide.rti1"),
    LIST_GUIDE_REDUCTION_TAXABLE_INCOME2("list.guide.rti2"),
    LIST_GUIDE_TAX_DEDUCTIONS1("list.guide.tax_deductions1"),
    LIST_GUIDE_TAX_DEDUCTIONS2("list.guide.tax_deductions2"),
    /**
     * The five TAX_NORM keys differ only by their final digit, from "list.guide.tax.norm1" to
     * "list.guide.tax.norm5".
     */
    LIST_GUIDE_TAX_NORM1("list.guide.tax.norm1"),
    LIST_GUIDE_TAX_NORM2("list.guide.tax.norm2"),
    LIST_GUIDE_TAX_NORM3("list.guide.tax.norm3"),
    LIST_GUIDE_TAX_NORM4("list.guide.tax.norm4"),
    LIST_GUIDE_TAX_NORM5("list.guide.tax.norm5"),
    LIST_GUIDE_LAND("list.guide.land"),
    LIST_GUIDE_LAND_TAX_EXEMPTION("list.guide.landTaxExemption"),
    LIST_GUIDE_STUFF_TAX_EXEMPTION("list.guide.stuffTaxExemption"),
    LIST_GUIDE_WORKING_DAY("list.guide.working.day"),
    LIST_GUIDE_CHARGE_TYPE("list.guide.charge.type"),
    /**
     * The key adds a word the name lacks: LIST_GUIDE_REGISTRATION_TYPE returns
     * "list.guide.registration.accounting.type".
     */
    LIST_GUIDE_REGISTRATION_TYPE("list.guide.registration.accounting.type"),
    LIST_GUIDE_NON_REZIDENT("list.guide.non.rezident"),
    LIST_GUIDE_SPECIAL_TAX_TREATMENT("list.guide.special.tax.treatment"),
    LIST_GUIDE_OKED("list.guide.oked"),
    LIST_GUIDE_ENTERPRISE_DIMENSION("list.guide.enterprise.dimension"),
    LIST_GUIDE_BUSINESS_DIMENSION("list.guide.business.dimension"),
    LIST_GUIDE_BUSINESS_FORM("list.guide.business.form"),
    LIST_GUIDE_UO("list.guide.uo"),
    /**
     * LIST_GUIDE_TN_VED returns "list.guide.tn.ved", while LIST_GUIDE_TNVED below returns
     * "list.guide.TNVED". These are two separate keys.
     */
    LIST_GUIDE_TN_VED("list.guide.tn.ved"),
    LIST_GUIDE_RAW_MATERIAL_PROVIDER("list.guide.raw.material.provider"),
    LIST_GUIDE_POST("list.guide.post"),
    LIST_GUIDE_SUBDIVISION("list.guide.subdivision"),
    LIST_GUIDE_UNIT_METROLOGY("list.guide.unit.metrology"),
    /**
     * LIST_GUIDE_OKCM returns lowercase "list.guide.okcm", and LIST_GUIDE_OKSM below returns
     * upper-case "list.guide.OKSM". Both sit in the same block.
     */
    LIST_GUIDE_OKCM("list.guide.okcm"),
    LIST_GUIDE_CITIZENSHIP("list.guide.citizenship"),
    LIST_GUIDE_DEBT_PERIOD("list.guide.debt.period"),
    LIST_GUIDE_TAX_VALUE("list.guide.tax.value"),
    LIST_GUIDE_PROFIT_KIND("list.guide.profit.kind"),
    LIST_GUIDE_SERVICE_KIND("list.guide.service.kind"),
    /**
     * The key is "list.guide.internat.conventions.kind", which matches the
     * INTERNAT_CONVENTIONS_KIND_HELPER key rather than this constant's name.
     */
    LIST_GUIDE_INTERNAL_CONVENTIONS_KIND("list.guide.internat.conventions.kind"),
    LIST_GUIDE_PROPERTY_KIND("list.guide.property.kind"),
    LIST_GUIDE_PROVIDER_STATUS("list.guide.provider.status"),
    LIST_GUIDE_INVOICE_KIND("list.guide.invoice.kind"),
    LIST_GUIDE_TNVED("list.guide.TNVED"),
    LIST_GUIDE_NGNI("list.guide.NGNI"),
    LIST_GUIDE_OKSM("list.guide.OKSM"),
    LIST_GUIDE_OKEI("list.guide.OKEI"),
    LIST_GUIDE_OKV("list.guide.OKV"),
    LIST_GUIDE_SOUN("list.guide.SOUN"),
    LIST_GUIDE_SPPUNO("list.guide.SPPUNO"),
    LIST_GUIDE_PVVD("list.guide.PVVD"),
    LIST_GUIDE_FATCA("list.guide.FATCA"),
    LIST_GUIDE_FATCA_UR("list.guide.FATCA_UR"),
    LIST_GUIDE_FATCA_PAYCODE("list.guide.FATCA_PAYCODE"),
    LIST_GUIDE_CRSUR("list.guide.CRSUR"),
    LIST_GUIDE_CRSPAYCODE("list.guide.CRSPAYCODE"),
    LIST_GUIDE_CIRCULATION_TYPE("list.guide.CIRCULATION_TYPE"),
    LIST_GUIDE_DOCUMENT_TYPE_CODE("list.guide.DOCUMENT_TYPE_CODE"),
    LIST_GUIDE_MINERAL("list.guide.mineral"),
    /**
     * The 14 FORM333_CHECK_* keys start with "form333Check." and keep an upper-case suffix. Four
     * bases come with a _PP partner, such as "form333Check.NOT_FOUND_DOCUMENT" and
     * "form333Check.NOT_FOUND_DOCUMENT_PP".
     */
    FORM333_CHECK_NOTIFICATION_EMPTY("form333Check.NOTIFICATION_EMPTY"),
    FORM333_CHECK_NOTIFICATION_FILL_TWO_REG_NUM("form333Check.NOTIFICATION_FILL_TWO_REG_NUM"),
    FORM333_CHECK_CONSENT_EMPTY("form333Check.CONSENT_EMPTY"),
    FORM333_CHECK_NOT_FOUND_NOTIFICATION("form333Check.NOT_FOUND_NOTIFICATION"),
    FORM333_CHECK_NOT_FOUND_NOTIFICATION_PP("form333Check.NOT_FOUND_NOTIFICATION_PP"),
    FORM333_CHECK_NOT_FOUND_DOCUMENT("form333Check.NOT_FOUND_DOCUMENT"),
    FORM333_CHECK_NOT_FOUND_DOCUMENT_PP("form333Check.NOT_FOUND_DOCUMENT_PP"),
    FORM333_CHECK_ALREADY_ADD_333("form333Check.ALREADY_ADD_333"),
    FORM333_CHECK_ALREADY_ADD_333_PP("form333Check.ALREADY_ADD_333_PP"),
    FORM333_CHECK_AFTER_DEADLINE("form333Check.AFTER_DEADLINE"),
    FORM333_CHECK_AFTER_DEADLINE_PP("form333Check.AFTER_DEADLINE_PP"),
    FORM333_CHECK_REPAYMENT_NULL("form333Check.REPAYMENT_NULL"),
    FORM333_CHECK_REPAYMENT_SUMM_LESS_ZERO("form333Check.REPAYMENT_SUMM_LESS_ZERO"),
    FORM333_CHECK_REPAYMENT_SUMM_NOT_DIGIT("form333Check.REPAYMENT_SUMM_NOT_DIGIT"),
    /**
     * The key adds a prefix the name lacks: POSTPONEMENT_TOO_LATE returns
     * "app.POSTPONEMENT_TOO_LATE".
     */
    POSTPONEMENT_TOO_LATE("app.POSTPONEMENT_TOO_LATE"),
    /**
     * Both RATING_AUTH_CODE_* keys sit under "FNO_VALIDATE.", which is not in their names. The key
     * text keeps the leading zero in "FNO_VALIDATE.RATING_AUTH_CODE_0101".
     */
    RATING_AUTH_CODE_REQUIRED("FNO_VALIDATE.RATING_AUTH_CODE_REQUIRED"),
    RATING_AUTH_CODE_0101("FNO_VALIDATE.RATING_AUTH_CODE_0101"),
    /**
     * The 13 FNO_300_* keys use "FNO_300." plus a suffix that does not always match the name.
     * FNO_300_PERIOD_PERIOD_ERROR returns "FNO_300.PERIOD_ERROR".
     */
    FNO_300_PERIOD_NOT_DEFINED("FNO_300.PERIOD_NOT_DEFINED"),
    FNO_300_PERIOD_PERIOD_ERROR("FNO_300.PERIOD_ERROR"),
    FNO_300_PERIOD_START("FNO_300.PERIOD_START"),
    FNO_300_PERIOD_END("FNO_300.PERIOD_END"),
    FNO_300_PERIOD_MORE("FNO_300.PERIOD_MORE"),
    FNO_300_NO_FIELD("FNO_300.NO_FIELD"),
    /**
     * The NOT_CHECK part of the name is missing from the key: FNO_300_NOT_CHECK_PILOT_ERROR
     * returns "FNO_300.PILOT_ERROR", and the next constant returns "FNO_300.434_ERROR".
     */
    FNO_300_NOT_CHECK_PILOT_ERROR("FNO_300.PILOT_ERROR"),
    FNO_300_NOT_CHECK_434_ERROR("FNO_300.434_ERROR"),
    FNO_300_SUM_ERROR("FNO_300.SUM_ERROR"),
    /**
     * Enum.valueOf matches the constant name, so valueOf("FNO_300_2021") finds this constant but
     * valueOf("FNO_300.2021") throws IllegalArgumentException. getKey returns the dotted form.
     */
    FNO_300_2021("FNO_300.2021"),
    FNO_300_2022("FNO_300.2022"),
    FNO_300_QUARTER("FNO_300.QUARTER"),
    FNO_300_NOT_MATCH("FNO_300.NOT_MATCH"),

    /**
     * The ten FNO_320 keys contain two dots, as in "FNO_VALIDATE.FNO_320.FIELD_PAYER_NAME1". The
     * name's underscores after FNO_320 stay as underscores.
     */
    FNO_VALIDATE_FNO_320_FIELD_PAYER_NAME1("FNO_VALIDATE.FNO_320.FIELD_PAYER_NAME1"),
    FNO_VALIDATE_FNO_320_FIELD_PERIOD_MONTH("FNO_VALIDATE.FNO_320.FIELD_PERIOD_MONTH"),
    FNO_VALIDATE_FNO_320_FIELD_PERIOD_YEAR("FNO_VALIDATE.FNO_320.FIELD_PERIOD_YEAR"),
    FNO_VALIDATE_FNO_320_FIELD_DT_W("FNO_VALIDATE.FNO_320.FIELD_DT_W"),
    FNO_VALIDATE_FNO_320_FIELD_NOTICE_NUMBER("FNO_VALIDATE.FNO_320.FIELD_NOTICE_NUMBER"),
    FNO_VALIDATE_FNO_320_FIELD_NOTICE_DATE("FNO_VALIDATE.FNO_320.FIELD_NOTICE_DATE"),
    FNO_VALIDATE_FNO_320_FIELD_REG_OCH_NUMBER("FNO_VALIDATE.FNO_320.FIELD_REG_OCH_NUMBER"),
    FNO_VALIDATE_FNO_320_FIELD_CURRENCY_CODE("FNO_VALIDATE.FNO_320.FIELD_CURRENCY_CODE"),
    FNO_VALIDATE_FNO_320_FIELD_HEAD_NAME("FNO_VALIDATE.FNO_320.FIELD_HEAD_NAME"),
    FNO_VALIDATE_FNO_320_FIELD_CATEGORY_W("FNO_VALIDATE.FNO_320.FIELD_CATEGORY_W"),

    /**
     * The five FNO_017 keys follow the same two-dot form, such as
     * "FNO_VALIDATE.FNO_017.FLK_ERRORS".
     */
    FNO_VALIDATE_FNO_017_FIELD_DT_W("FNO_VALIDATE.FNO_017.FIELD_DT_W"),
    FNO_VALIDATE_FNO_017_FIELD_MAIN_REG_NUMBER("FNO_VALIDATE.FNO_017.FIELD_MAIN_REG_NUMBER"),
    FNO_VALIDATE_FNO_017_FIELD_MAIN_REG_NUMBER_NOT_EMPTY("FNO_VALIDATE.FNO_017.FIELD_MAIN_REG_NUMBER_NOT_EMPTY"),
    FNO_VALIDATE_FNO_017_GUIDE_ERROR("FNO_VALIDATE.FNO_017.GUIDE_ERROR"),
    FNO_VALIDATE_FNO_017_FLK_ERRORS("FNO_VALIDATE.FNO_017.FLK_ERRORS"),

    /**
     * The two FNO_531 keys follow the two-dot form: "FNO_VALIDATE.FNO_531.DECLARATION_EXISTS" and
     * "FNO_VALIDATE.FNO_531.CALCULATION_ABSENT".
     */
    FNO_VALIDATE_FNO_531_DECLARATION_EXISTS("FNO_VALIDATE.FNO_531.DECLARATION_EXISTS"),
    FNO_VALIDATE_FNO_531_CALCULATION_ABSENT("FNO_VALIDATE.FNO_531.CALCULATION_ABSENT"),

    /**
     * The twelve MSU dictionary keys use a single dot and add "FNO_" that the names drop.
     * FNO_VALIDATE_NO_701_MSU_BIN_DICTIONARY returns "FNO_VALIDATE.FNO_NO_701_MSU_BIN_DICTIONARY".
     */
    FNO_VALIDATE_NO_701_MSU_BIN_DICTIONARY("FNO_VALIDATE.FNO_NO_701_MSU_BIN_DICTIONARY"),
    FNO_VALIDATE_701_MSU_BIN_DICTIONARY("FNO_VALIDATE.FNO_701_MSU_BIN_DICTIONARY"),
    FNO_VALIDATE_NO_701_01_MSU_BIN_DICTIONARY("FNO_VALIDATE.FNO_NO_701_01_MSU_BIN_DICTIONARY"),
    FNO_VALIDATE_701_01_MSU_BIN_DICTIONARY("FNO_VALIDATE.FNO_701_01_MSU_BIN_DICTIONARY"),
    FNO_VALIDATE_FNO_NO_701_ADDITIONAL_NUMBER_FILLED("FNO_VALIDATE.FNO_NO_701_ADDITIONAL_NUMBER_FILLED"),
    FNO_VALIDATE_FNO_NO_701_ADDITIONAL_NUMBER_NOT_FILLED("FNO_VALIDATE.FNO_NO_701_ADDITIONAL_NUMBER_NOT_FILLED"),
    FNO_VALIDATE_700_MSU_BIN_DICTIONARY("FNO_VALIDATE.FNO_700_MSU_BIN_DICTIONARY"),
    FNO_VALIDATE_700_MSU_BIN_DICTIONARY_SHORT("FNO_VALIDATE.FNO_700_MSU_BIN_DICTIONARY_SHORT"),
    FNO_VALIDATE_NO_700_MSU_BIN_DICTIONARY("FNO_VALIDATE.FNO_NO_700_MSU_BIN_DICTIONARY"),
    /**
     * FNO_VALIDATE_851_01_H returns "FNO_VALIDATE.FNO_851_01_H", and the next constant returns the
     * same form ending in MSU.
     */
    FNO_VALIDATE_851_01_H("FNO_VALIDATE.FNO_851_01_H"),
    FNO_VALIDATE_851_01_MSU("FNO_VALIDATE.FNO_851_01_MSU"),
    FNO_VALIDATE_MSU_BIN_DICTIONARY("FNO_VALIDATE.FNO_MSU_BIN_DICTIONARY"),

    /**
     * This key goes back to the two-dot form: "FNO_VALIDATE.FNO_002.EARLY_FNO_PROLONGATION".
     */
    FNO_VALIDATE_FNO_002_EARLY_FNO_PROLONGATION("FNO_VALIDATE.FNO_002.EARLY_FNO_PROLONGATION"),
    /**
     * The key is "NewVatDeclarationController.TP_CHECK_ERROR": a camel-case class-like prefix with
     * an upper-case member.
     */
    NEWVATDECLARATIONCONTROLLER_TP_CHECK_ERROR("NewVatDeclarationController.TP_CHECK_ERROR"),
    /**
     * The 25 FNO_911 keys use "FNO_VALIDATE.FNO_911." and often reword the name.
     * FNO_VALIDATE_911_FIELD_EMPTY returns "FNO_VALIDATE.FNO_911.FIELD_VALUE_ABSENT".
     */
    FNO_VALIDATE_911_FIELD_EMPTY("FNO_VALIDATE.FNO_911.FIELD_VALUE_ABSENT"),
    /**
     * MSU_INVALID_VALUE maps to "FIELD_MSU_DOES_NOT_SUITE_REGISTRATION_DATA", and
     * MSU_INVALID_REFERENCE below maps to "FIELD_MSU_ABSENT_IN_REF". The key text cannot be
     * predicted from the name.
     */
    FNO_VALIDATE_911_MSU_INVALID_VALUE("FNO_VALIDATE.FNO_911.FIELD_MSU_DOES_NOT_SUITE_REGISTRATION_DATA"),
    FNO_VALIDATE_911_MSU_INVALID_REFERENCE("FNO_VALIDATE.FNO_911.FIELD_MSU_ABSENT_IN_REF"),
    /**
     * Both OGD constants gain a FIELD_ prefix in their keys, such as
     * "FNO_VALIDATE.FNO_911.FIELD_OGD_NOT_EQUAL_LIVE_PLACE".
     */
    FNO_VALIDATE_911_OGD_NOT_EQUAL_LIVE_PLACE("FNO_VALIDATE.FNO_911.FIELD_OGD_NOT_EQUAL_LIVE_PLACE"),
    FNO_VALIDATE_911_OGD_NOT_EQUAL_REGISTRATION_PLACE("FNO_VALIDATE.FNO_911.FIELD_OGD_NOT_EQUAL_REGISTRATION_PLACE"),
    /**
     * From here to APPLICATION_CANNOT_BE_SAVED, the key suffix equals the name suffix, as in
     * "FNO_VALIDATE.FNO_911.TP_HAS_DIFFERENT_SNR".
     */
    FNO_VALIDATE_911_TP_HAS_DIFFERENT_SNR("FNO_VALIDATE.FNO_911.TP_HAS_DIFFERENT_SNR"),
    FNO_VALIDATE_911_TP_HAS_GENERAL_LESS_THAN_ONE_YEAR("FNO_VALIDATE.FNO_911.TP_HAS_GENERAL_LESS_THAN_ONE_YEAR"),
    FNO_VALIDATE_911_TP_HAS_PRIMARY_ALREADY("FNO_VALIDATE.FNO_911.TP_HAS_PRIMARY_ALREADY"),
    FNO_VALIDATE_911_PATEN_DATES_INTERSECT_EXISTING_FNO("FNO_VALIDATE.FNO_911.PATEN_DATES_INTERSECT_EXISTING_FNO"),
    FNO_VALIDATE_911_TP_HAS_ACCEPTED_FNO_FOR_NEXT_PERIOD("FNO_VALIDATE.FNO_911.TP_HAS_ACCEPTED_FNO_FOR_NEXT_PERIOD"),
    FNO_VALIDATE_911_TP_HAS_NO_PRIMARY("FNO_VALIDATE.FNO_911.TP_HAS_NO_PRIMARY"),
    FNO_VALIDATE_911_TOTAL_INCOME_EXCEEDED("FNO_VALIDATE.FNO_911.TOTAL_INCOME_EXCEEDED"),
    FNO_VALIDATE_911_CALC_TYPE_NOT_SET("FNO_VALIDATE.FNO_911.CALC_TYPE_NOT_SET"),
    FNO_VALIDATE_911_MULTIPLE_CALC_TYPE_SET("FNO_VALIDATE.FNO_911.MULTIPLE_CALC_TYPE_SET"),
    FNO_VALIDATE_911_INVALID_FORMAT("FNO_VALIDATE.FNO_911.INVALID_FORMAT"),
    FNO_VALIDATE_911_NOTICE_DATE_AND_NUMBER_NOT_SET("FNO_VALIDATE.FNO_911.NOTICE_DATE_AND_NUMBER_NOT_SET"),
    FNO_VALIDATE_911_TRADE_INCOME_NOT_VALID("FNO_VALIDATE.FNO_911.TRADE_INCOME_NOT_VALID"),
    FNO_VALIDATE_911_TAX_VALUE_NOT_VALID("FNO_VALIDATE.FNO_911.TAX_VALUE_NOT_VALID"),
    FNO_VALIDATE_911_NO_APPENDIX_FOR_PATENT("FNO_VALIDATE.FNO_911.NO_APPENDIX_FOR_PATENT"),
    FNO_VALIDATE_911_INVALID_ACTIVITY_LENGTH("FNO_VALIDATE.FNO_911.INVALID_ACTIVITY_LENGTH"),
    FNO_VALIDATE_911_INSUFFICIENT_SOCIAL_TAX("FNO_VALIDATE.FNO_911.INSUFFICIENT_SOCIAL_TAX"),
    FNO_VALIDATE_911_INCORRECT_PENSION_TAX("FNO_VALIDATE.FNO_911.INCORRECT_PENSION_TAX"),
    FNO_VALIDATE_911_INSUFFICIENT_MEDICAL_INSURANCE("FNO_VALIDATE.FNO_911.INSUFFICIENT_MEDICAL_INSURANCE"),
    FNO_VALIDATE_911_INVALID_BUSINESS_ACTIVITY_CODE("FNO_VALIDATE.FNO_911.INVALID_BUSINESS_ACTIVITY_CODE"),
    FNO_VALIDATE_911_APPLICATION_CANNOT_BE_SAVED("FNO_VALIDATE.FNO_911.APPLICATION_CANNOT_BE_SAVED"),

    /**
     * The ten FNO_027 keys use the two-dot form "FNO_VALIDATE.FNO_027." with the name suffix
     * unchanged, such as "FNO_VALIDATE.FNO_027.ATTACHMENT_SUM_EMPTY".
     */
    FNO_VALIDATE_027_ATTACHMENT_TAX_PERIOD_EMPTY("FNO_VALIDATE.FNO_027.ATTACHMENT_TAX_PERIOD_EMPTY"),
    FNO_VALIDATE_027_ATTACHMENT_SERIAL_NUMBER_EMPTY("FNO_VALIDATE.FNO_027.ATTACHMENT_SERIAL_NUMBER_EMPTY"),
    FNO_VALIDATE_027_ATTACHMENT_AGENT_PAID_EMPTY("FNO_VALIDATE.FNO_027.ATTACHMENT_AGENT_PAID_EMPTY"),
    FNO_VALIDATE_027_ATTACHMENT_SUM_EMPTY("FNO_VALIDATE.FNO_027.ATTACHMENT_SUM_EMPTY"),
    FNO_VALIDATE_027_FORM027_CONFIRMATION_PERIOD_ERROR("FNO_VALIDATE.FNO_027.FORM027_CONFIRMATION_PERIOD_ERROR"),
    FNO_VALIDATE_027_CERTIFICATE_PERIOD_ERROR("FNO_VALIDATE.FNO_027.CERTIFICATE_PERIOD_ERROR"),
    FNO_VALIDATE_027_ERROR_FORMAT_CODE("FNO_VALIDATE.FNO_027.ERROR_FORMAT_CODE"),
    FNO_VALIDATE_027_ERROR_REGISTER_CODE("FNO_VALIDATE.FNO_027.ERROR_REGISTER_CODE"),

    /**
     * The IP and JUR error keys end the FNO_027 block after a blank line, which is only layout.
     */
    FNO_VALIDATE_027_IP_ERROR("FNO_VALIDATE.FNO_027.IP_ERROR"),
    /**
     * This is the last constant, and its semicolon ends the constant list. A new constant goes
     * before it, with this line's semicolon turned into a comma. Inserting anywhere shifts the
     * ordinal() of every later constant.
     */
    FNO_VALIDATE_027_JUR_ERROR("FNO_VALIDATE.FNO_027.JUR_ERROR");

    /**
     * Each constant holds its own key. It is assigned only in the constructor, and no shown code
     * reassigns it, so it stays fixed for the life of the program.
     */
    private String key;

    /**
     * Enum constructors can only run from the constant declarations, once per constant during
     * class initialization and in declaration order. The argument is stored without checks. Every
     * argument in this enum is a non-empty string literal, so no constant holds null.
     */
    private AppKeyHolder(String key) {
        this.key = key;
    }

    /**
     * This is the only method declared here. It returns the stored string in constant time and,
     * given the literals above, never returns null. For FNO_300_2021 it returns "FNO_300.2021",
     * while name() and the non-overridden toString() return "FNO_300_2021".
     */
    public String getKey() {
        return key;
    }
}
