/*
 * Gathers, in one holder that is never instantiated, the string keys and two int values shared by
 * code that works with stored objects. Nearly every string reads Prefix.operation, as in
 * "TaxOrg.findAll": the part before the dot groups related keys, and the part after names a find,
 * select, count, update, delete or check step. Some keys carry no prefix at all. Callers read the
 * public static final fields directly. Each field is a compile-time constant, so the compiler
 * copies its value into every class that reads it, and a changed value reaches a caller only once
 * that caller is recompiled.
 */
package com.epam.sono.business.entity;

/**
 * Класс с константами для хранимых объектов
 * 
 */
public abstract class CommonEntityConst {

    /**
     * An int compile-time constant, so it may appear inside annotation attributes, which accept
     * only constant expressions. Its value 1 is the smallest positive size, so any size taken from
     * it allots one value per step rather than a block of several.
     */
    public final static int DEFAULT_SEQUENCE_ALLOCATION_SIZE = 1;
    /**
     * Holds the int 4 as a compile-time constant. Nothing in this class ties it to a particular
     * field, so each reader decides what the 4 bounds.
     */
    public final static int LENGTH4 = 4;
    /**
     * Selects all pyramid reports for the central apparatus. Its prefix, PyramidReport, is shared
     * by nine keys in all, counting the status, progress, old-report and description keys a little
     * further down, so a search for that prefix finds the whole group.
     */
    public final static String PYRAMID_REPORT_FOR_CENTRAL_APPARAT_SELECT_ALL_QUERY_NAME = "PyramidReport.selectAllForCaentralApparat";
    /**
     * This is the only key whose prefix is Invoices. The invoice keys near the pyramid 2009 report
     * use the separate prefixes Invoice2009 and Attachment300, so searching for this value does
     * not reach them.
     */
    public final static String INVOICES_FOR_TAX_PAYER_SELECT_ALL_QUERY_NAME = "Invoices.selectForTaxPayer";
    /**
     * Repayment and confirmation keys come in matching pairs here. This key and the next read an
     * action date, and the following two select journal records by process id. Each pair differs
     * only in the Repayment or Confirmation part of its value.
     */
    public final static String VAT_REPAYMENT_PROCESS_ACTION_DATE = "VatRepaymentJournal.selectActionDate";
    public final static String VAT_CONFIRMATION_PROCESS_ACTION_DATE = "VatConfirmationJournal.selectActionDate";
    /**
     * Selects by repayment id under the prefix VatRepaymentJournal. The last-finished-date keys
     * just below use the longer prefix VatRepaymentJournalRecord, so a search must cover both
     * prefix spellings to find every journal key.
     */
    public final static String VAT_REPAYMENT_JOURNAL_RECORDS_FOR_PROCESS_SELECT_QUERY_NAME = "VatRepaymentJournal.selectForRepaymentId";
    public final static String VAT_CONFIRMATION_JOURNAL_RECORDS_FOR_PROCESS_SELECT_QUERY_NAME = "VatConfirmationJournal.selectForConfirmationId";
    /**
     * Repayment has two last-finished-date keys, this one and a Simple variant right after it.
     * Confirmation has only the single key that follows them, and no confirmation counterpart of
     * the Simple key exists in this class.
     */
    public final static String LAST_FINISHED_VAT_REPAYMENT_DATE = "VatRepaymentJournalRecord.getLastFinishedVatRepaymentDate";
    public final static String LAST_FINISHED_VAT_REPAYMENT_SIMPLE_DATE = "VatRepaymentJournalRecord.getLastFinishedVatRepaymentSimpleDate";
    public final static String LAST_FINISHED_VAT_CONFIRMATION_DATE = "VatConfirmationJournalRecord.getLastFinishedVatConfirmationDate";
    /**
     * Both audit journal keys share the AuditJournalRecord prefix. The key that finds an audit by
     * RNN and CBC further down uses the different prefix AuditCbc, so the two RNN-based audit
     * lookups sit in separate groups.
     */
    public final static String LAST_COMPLEX_AUDIT_END_DATE = "AuditJournalRecord.getLastComplexAuditEndDate";
    public final static String FIND_AUDIT_FOR_RNN = "AuditJournalRecord.findAuditForRNN";
    /**
     * TaxDepartment has findAll and findByCode here, and one more key, FindAllByCode, far below.
     * That last operation name starts with a capital F, so a case-sensitive search for
     * "TaxDepartment.find" misses it.
     */
    public final static String TAX_DEPARTMENT_FIND_ALL = "TaxDepartment.findAll";
    public final static String TAX_DEPARTMENT_FIND_BY_CODE = "TaxDepartment.findByCode";
    /**
     * This key and the four after it each update one part of a pyramid report's run state: status,
     * status with end date, progress, progressed RNN and start of progress. The key after them
     * reads the status back.
     */
    public final static String PYRAMID_REPORT_UPDATE_STATUS = "PyramidReport.updateReportStatus";
    public final static String PYRAMID_REPORT_UPDATE_STATUS_END_DATE = "PyramidReport.updateReportStatusEndDate";
    public final static String PYRAMID_REPORT_UPDATE_PROGRESS = "PyramidReport.updateReportProgress";
    public final static String PYRAMID_REPORT_UPDATE_PROGRESSED_RNN = "PyramidReport.updateReportProgressedRnn";
    public final static String PYRAMID_REPORT_UPDATE_START_PROGRESS = "PyramidReport.updateReportStartProgress";
    public final static String PYRAMID_REPORT_STATUS = "PyramidReport.getReportStatus";
    /**
     * Selects old reports. Together with the description update below it, this closes the
     * PyramidReport group.
     */
    public final static String PYRAMID_REPORT_SELECT_OLD = "PyramidReport.selectOldReports";
    public final static String PYRAMID_REPORT_UPDATE_DESCRIPTION = "PyramidReport.updateDescription";
    /**
     * The constant name starts with PYRAMID, but its value uses the ReasonAttachment prefix and
     * finds an attachment by id. Any search by value therefore places it outside the PyramidReport
     * group.
     */
    public final static String PYRAMID_REASON_ATTACHMENT_FIND = "ReasonAttachment.findById";
    /**
     * Selects a repayment by document id. The confirmation key after it mirrors it. The key after
     * that narrows the repayment lookup by a type as well, a narrowing with no confirmation
     * counterpart.
     */
    public final static String VAT_REPAYMENT_FOR_DOCUMENT_SELECT_QUERY_NAME = "VatRepayment.selectForDocId";
    public final static String VAT_CONFIRMATION_FOR_DOCUMENT_SELECT_QUERY_NAME = "VatConfirmation.selectForDocId";
    public final static String VAT_REPAYMENT_FOR_DOCUMENT_AND_TYPE_SELECT_QUERY_NAME = "VatRepayment.selectForDocIdAndType";
    /**
     * Selecting by status exists only for repayments; no VatConfirmation key selects by status.
     */
    public final static String VAT_REPAYMENT_FOR_STATUS_SELECT_QUERY_NAME = "VatRepayment.selectForStatus";
    /**
     * These four keys form two more repayment/confirmation pairs. One pair selects the tax payer
     * RNN and the other selects the audit record, and each pair differs only in its prefix and the
     * matching word inside the operation name.
     */
    public final static String VAT_REPAYMENT_TAX_PAYER_RNN = "VatRepayment.selectVatRepaymentTaxPayerRnn";
    public final static String VAT_CONFIRMATION_TAX_PAYER_RNN = "VatConfirmation.selectVatConfirmationTaxPayerRnn";
    public final static String VAT_REPAYMENT_GET_AUDIT_RECORD = "VatRepayment.selectAuditRecord";
    public final static String VAT_CONFIRMATION_GET_AUDIT_RECORD = "VatConfirmation.selectAuditRecord";
    //Tax Org
    public final static String TAX_ORG_FIND_ALL = "TaxOrg.findAll";
    /**
     * The constant is named for registration types, yet its value carries the TaxOrg prefix and
     * the operation findAllActive. By value, it therefore belongs with the TaxOrg keys around it
     * and not with the RegType pair further down.
     */
    public final static String REG_TYPE_FIND_ALL_ACTIVE = "TaxOrg.findAllActive";
    /**
     * A findAll key followed by a findLater key is the base shape of almost every reference group
     * below. Groups that need more add lookups by code, name, symbol or date after this pair.
     */
    public final static String TAX_ORG_FIND_LATER = "TaxOrg.findLater";    
    /**
     * Name lookups come in a Kazakh and a Russian variant, chosen by the suffix Kaz or Rus. The
     * tax organization hierarchy keys further down split the same way.
     */
    public final static String TAX_ORG_FIND_BY_NAME_KAZ = "TaxOrg.findByNameKaz";
    public final static String TAX_ORG_FIND_BY_NAME_RUS = "TaxOrg.findByNameRus";
    //Business Size
    public final static String BUSINESS_SIZE_FIND_ALL = "BusinessSize.findAll"; 
    /**
     * BusinessSize has only the findAll/findLater pair. EnterpriseSize, OKEDFull, PaymentType,
     * RegModeFeatures, RegType, LegalForm, CurrencyRate, ProfitKind, ServiceKind, Mineral, Unit,
     * DebtPeriod, Citizenship and TaxValue likewise stop at these two keys.
     */
    public final static String BUSINESS_SIZE_FIND_LATER = "BusinessSize.findLater";
    //Currency Type
    public final static String CURRENCY_TYPE_FIND_ALL = "CurrencyType.findAll";
    /**
     * CurrencyType adds two lookups to the pair, one by code and one by symbol, so a currency can
     * be reached through either attribute.
     */
    public final static String CURRENCY_TYPE_FIND_LATER = "CurrencyType.findLater";
    public final static String CURRENCY_TYPE_FIND_BY_CODE = "CurrencyType.findByCode";
    public final static String CURRENCY_TYPE_FIND_BY_SYMBOL = "CurrencyType.findBySymbol";
    //DaySprav
    public final static String DAY_SPRAV_FIND_ALL = "DaySprav.findAll";
    /**
     * Besides the pair, DaySprav has three more lookups: findDaysSpecTypes, a lookup of dates
     * after given dates, and a lookup of dates inside a period. That gives five keys in the group.
     */
    public final static String DAY_SPRAV_FIND_LATER = "DaySprav.findLater";    
    public final static String DAY_SPRAV_FIND_DAYS_WITH_SPEC_TYPE = "DaySprav.findDaysSpecTypes";
    public final static String DAY_SPRAV_FIND_AFTER_DATES = "DaySprav.findAfterDates";
    public final static String DAY_SPRAV_FIND_DATES_IN_PERIOD = "DaySprav.findDatesInPeriod";
    //EnterpriseSize
    public final static String ENTERPRISE_SIZE_FIND_ALL = "EnterpriseSize.findAll";
    public final static String ENTERPRISE_SIZE_FIND_LATER = "EnterpriseSize.findLater";
    //GoodsNomencOfForeingEcRelations
    public final static String GOODS_NOMENC_OF_FOREING_EC_RELATIONS_FIND_ALL = "GoodsNomencOfForeingEcRelations.findAll";
    public final static String GOODS_NOMENC_OF_FOREING_EC_RELATIONS_FIND_LATER = "GoodsNomencOfForeingEcRelations.findLater";
    public final static String GOODS_NOMENC_OF_FOREING_EC_RELATIONS_FIND_CODE_NAME_RUS_KAZ = "GoodsNomencOfForeingEcRelations.findCodeNameRusKaz";
    /**
     * Every key whose value ends in Update follows one rule: its value is the value of a base key
     * with "Update" appended, so findCodeNameRusKaz becomes findCodeNameRusKazUpdate here. The
     * same twin shape recurs for excluded forms, raw material suppliers, OKCM, PVVD, SPOZ, MSU,
     * CT, DTC and the many four-key groups near the end.
     */
    public final static String GOODS_NOMENC_OF_FOREING_EC_RELATIONS_FIND_CODE_NAME_RUS_KAZ_UPDATE = "GoodsNomencOfForeingEcRelations.findCodeNameRusKazUpdate";
    //ExcludedForms
    public final static String EXCLUDED_FORMS_FIND_ALL = "ExcludedForms.findAll";
    /**
     * ExcludedForms keeps a findActive key beside findAll, so active forms and all forms are
     * reached through different keys.
     */
    public final static String EXCLUDED_FORMS_FIND_ACTIVE = "ExcludedForms.findActive";
    public final static String EXCLUDED_FORMS_FIND_LATER = "ExcludedForms.findLater";
    /**
     * Looks up excluded forms by code, version and year. Its Update twin follows, and the
     * checkYear key after that is the sixth and last key of the group.
     */
    public final static String EXCLUDED_FORMS_FIND_CODE_VERSION_YEAR = "ExcludedForms.findCodeVersionYear";
    public final static String EXCLUDED_FORMS_FIND_CODE_VERSION_YEAR_UPDATE = "ExcludedForms.findCodeVersionYearUpdate";
    public final static String EXCLUDED_FORMS_CHECK_YEAR = "ExcludedForms.checkYear";
    //MRPRef
    public final static String MRP_REF_FIND_ALL = "MRPRef.findAll";
    /**
     * MRPRef adds a findForDate lookup to its pair. The TurnoverMinMrpCoeff group below consists
     * of a findForDate key alone.
     */
    public final static String MRP_REF_FIND_LATER = "MRPRef.findLater";
    public final static String MRP_REF_FIND_FOR_DATE = "MRPRef.findForDate";
    //TurnoverMinMrpCoeff
    public final static String TURNOVER_MIN_MRP_COEFF_FIND_FOR_DATE = "TurnoverMinMrpCoeff.findForDate";
    //OKEDFull
    public final static String OKED_FULL_FIND_ALL = "OKEDFull.findAll";
    public final static String OKED_FULL_FIND_LATER = "OKEDFull.findLater";
    //PaymentType
    public final static String PAYMENT_TYPE_FIND_ALL = "PaymentType.findAll";
    public final static String PAYMENT_TYPE_FIND_LATER = "PaymentType.findLater";
    //RegModeFeatures
    public final static String REG_MODE_FEATURE_FIND_ALL = "RegModeFeatures.findAll";
    public final static String REG_MODE_FEATURE_FIND_LATER = "RegModeFeatures.findLater";
    //RegType
    public final static String REG_TYPE_FIND_ALL = "RegType.findAll";    
    public final static String REG_TYPE_FIND_LATER = "RegType.findLater";
    //SpecTaxMode
    public final static String SPEC_TAX_MODE_FIND_ALL = "SpecTaxMode.findAll";
    public final static String SPEC_TAX_MODE_FIND_LATER = "SpecTaxMode.findLater";
    /**
     * The only extra key for SpecTaxMode is a lookup by code. The SpecialTaxMode keys near the end
     * use a different prefix, so the patent-by-date lookups are not in this group.
     */
    public final static String SPEC_TAX_MODE_FIND_BY_CODE = "SpecTaxMode.findByCode";
    //LogGuideChangeElement
    public final static String LOG_GUIDE_CHANGE_ELEMENT_FIND_ALL = "LogGuideChangeElement.findAll";
    /**
     * Besides findAll, LogGuideChangeElement entries can be fetched per table through findTable.
     */
    public final static String LOG_GUIDE_CHANGE_ELEMENT_FIND_TABLE = "LogGuideChangeElement.findTable";
    //LegalForm
    public final static String LEGAL_FORM_FIND_ALL = "LegalForm.findAll";
    public final static String LEGAL_FORM_FIND_LATER = "LegalForm.findLater";    
    //TaxPayerProfile
    public final static String TAX_PAYER_PROFILE_COUNT = "TaxPayerProfile.count";
    /**
     * Tax payer profiles can be counted, found by name, found by RNN or BIN, or found with a key
     * container. The two keys after those find a BIN by RNN and an RNN by BIN, each the reverse of
     * the other. The TaxPayer prefix further down is a separate group.
     */
    public final static String FIND_TAX_PAYER_PROFILE_BY_NAME = "TaxPayerProfile.findByName";
    public final static String FIND_TAX_PAYER_PROFILE_BY_RNN_BIN = "TaxPayerProfile.findByRnnBin";    
    public final static String FIND_TAX_PAYER_PROFILE_WITH_KEY = "TaxPayerProfile.findWithKeyContainer";
    public final static String FIND_TAX_PAYER_BIN_BY_RNN = "TaxPayerProfile.findBinByRnn";    
    public final static String FIND_TAX_PAYER_RNN_BY_BIN = "TaxPayerProfile.findRnnByBin";
    //CurrencyRate
    public final static String CURRENCY_RATE_FIND_ALL = "CurrencyRate.findAll";
    public final static String CURRENCY_RATE_FIND_LATER = "CurrencyRate.findLater";
    //Depute
    public final static String DEPUTE_FIND_ALL = "Depute.findAll";
    public final static String DEPUTE_FIND_LATER = "Depute.findLater";   
    /**
     * Depute extends its pair with a lookup by key and a lookup by employee IIN.
     */
    public final static String DEPUTE_FIND_BY_KEY = "Depute.findByKey";
    public final static String DEPUTE_FIND_BY_EMPLOYEE_IIN = "Depute.findByEmployeeIin";
    //RawMaterialSupplier
    public final static String RAW_MATERIAL_SUPPLIER_FIND_ALL = "RawMaterialSupplier.findAll";
    public final static String RAW_MATERIAL_SUPPLIER_FIND_LATER = "RawMaterialSupplier.findLater";
    /**
     * Raw material supplier lookups are mirrored for RNN and BIN. Each side has a plain find, a
     * find under the RawMaterialSupplierFull prefix, a find by number and name, and that find's
     * Update twin. Only the RNN side has findRnnFno.
     */
    public final static String RAW_MATERIAL_SUPPLIER_FIND_RNN = "RawMaterialSupplier.findRnn";
    public final static String RAW_MATERIAL_SUPPLIER_FULL_FIND_RNN = "RawMaterialSupplierFull.findRnn";
    public final static String RAW_MATERIAL_SUPPLIER_FIND_RNN_NAME = "RawMaterialSupplier.findRnnName";
    public final static String RAW_MATERIAL_SUPPLIER_FIND_RNN_NAME_UPDATE = "RawMaterialSupplier.findRnnNameUpdate";
    public final static String RAW_MATERIAL_SUPPLIER_FIND_BIN = "RawMaterialSupplier.findBin";
    public final static String RAW_MATERIAL_SUPPLIER_FULL_FIND_BIN = "RawMaterialSupplierFull.findBin";
    public final static String RAW_MATERIAL_SUPPLIER_FIND_BIN_NAME = "RawMaterialSupplier.findBinName";
    public final static String RAW_MATERIAL_SUPPLIER_FIND_BIN_NAME_UPDATE = "RawMaterialSupplier.findBinNameUpdate";
    public final static String RAW_MATERIAL_SUPPLIER_FIND_RNN_FORM = "RawMaterialSupplier.findRnnFno";
    //Tax
    public final static String TAX_FIND_ALL = "Tax.findAll";
    public final static String TAX_FIND_LATER = "Tax.findLater";
    /**
     * Beyond the pair, Tax has getTaxLevel, the only get-style operation in its group.
     */
    public final static String TAX_GET_LEVEL = "Tax.getTaxLevel";
    //TaxOrgHierarchy
    public final static String TAX_ORG_FIND_TAX_ORG_HIRERARCHY = "TaxOrg.findTaxOrgHierarchy";
    /**
     * The hierarchy keys use the TaxOrg prefix under their own header. A base findTaxOrgHierarchy
     * key has Rus and Kaz variants, chosen by suffix as with the TaxOrg name lookups.
     */
    public final static String TAX_ORG_FIND_TAX_ORG_HIRERARCHY_RUS = "TaxOrg.findTaxOrgHierarchyRus";
    public final static String TAX_ORG_FIND_TAX_ORG_HIRERARCHY_KAZ = "TaxOrg.findTaxOrgHierarchyKaz";
    //Fno Data

    public final static String FNO_DATA_FIND_IN_SPECIFIED_PERIOD = "FnoData.selectInSpecifiedPeriod";
    /**
     * For the same period condition, the FnoData key just above selects whole records and this one
     * selects only their ids.
     */
    public final static String FNO_DATA_ID_FIND_BY_PERIOD = "FnoData.selectIdsInSpecifiedPeriod";
    /**
     * Field sums come in an In form and a By form, matching the IN and BY words in the constant
     * names. Each form also has a twin two keys later whose value adds the suffix ExcludedFnos.
     */
    public final static String FNO_DATA_FIND_FIELD_SUM_IN_SPECIFIED_PERIOD = "FnoData.selectFieldSumInSpecifiedPeriod";
    public final static String FNO_DATA_FIND_FIELD_SUM_BY_SPECIFIED_PERIOD = "FnoData.selectFieldSumBySpecifiedPeriod";
    public final static String FNO_DATA_FIND_FIELD_SUM_IN_SPECIFIED_PERIOD_EXCLUDED_FNOS = "FnoData.selectFieldSumInSpecifiedPeriodExcludedFnos";
    public final static String FNO_DATA_FIND_FIELD_SUM_BY_SPECIFIED_PERIOD_EXCLUDED_FNOS = "FnoData.selectFieldSumBySpecifiedPeriodExcludedFnos";
    /**
     * Selects field data for a period under the FnoData prefix. The FieldData prefix that starts
     * just below is a separate group.
     */
    public final static String FNO_DATA_FIND_FIELD_DATA_IN_PERIOD = "FnoData.selectFieldDataInSpecifiedPeriod";
    //Field Data
    public final static String FIND_FIELD_DATA_BY_FIELD_NAME = "FieldData.selectFieldDataByFieldName";
    /**
     * FieldData selects by field name, and this key also narrows by document id and form data id.
     * Three more FieldData keys appear after the Envers header further down; they narrow by form
     * data id and sheet name.
     */
    public final static String FIND_FIELD_DATA_BY_FIELD_NAME_AND_DOC_ID_AND_FORM_DATA_ID = "FieldData.selectFieldDataByFieldNameAndDocIdAndFormDataId";
    /**
     * The value text is selectFieldDataBySheetAndFieldName. The next key selects a maximum date
     * for the same sheet and field name pair.
     */
    public final static String FIND_FIELD_DATA_SUM_BY_SHEET_AND_FIELD_NAME = "FieldData.selectFieldDataBySheetAndFieldName";
    public final static String FIND_FIELD_DATA_MAX_DATE_BY_SHEET_AND_FIELD_NAME = "FieldData.selectFieldMaxDateBySheetAndFieldName";
    /**
     * Two row-based sums: this one sums within a row, and the next sums from a row of another
     * sheet.
     */
    public final static String FIND_FIELD_DATA_SUM_FROM_ROW = "FieldData.selectFieldDataSumFromRow";
    public final static String FIND_FIELD_DATA_SUM_FROM_ANOTHER_SHEET_ROW = "FieldData.selectFieldDataSumFromAnotherSheetRow";
    /**
     * This key sums by sheet groups, field name and value. The next key finds the sheet groups
     * themselves by the same field name and value.
     */
    public final static String FIND_FIELD_DATA_SUM_BY_SHEET_GROUPS_AND_FIELD_NAME_AND_VALUE = "FieldData.selectFieldDataBySheetGroupsAndFieldNameAndValue";
    public final static String FIND_SHEET_GROUPS_BY_FIELD_NAME_AND_VALUE = "FieldData.selectSheetGroupsByFieldNameAndValue";

    //Documents
    public final static String DOCUMENT_FIND_IN_SPECIFIED_PERIOD = "Document.selectInSpecifiedPeriod";
    /**
     * The second Document period selection, which adds contract number and date to the plain
     * period variant above it.
     */
    public final static String DOCUMENT_FIND_IN_SPECIFIED_PERIOD_CONTRACT_NUMBER_AND_DATE = "Document.selectInSpecifiedPeriodContractNumberAndDate";
    public final static String DOCUMENT_FIND_FOR_UNREG_WO_DECISION = "Document.selectForUnregWithoutDecision";
    /**
     * Two recharge lookups: this general one, and after it one whose value ends in
     * OnFinalRecharge.
     */
    public final static String FIND_DOCUMENTS_FOR_RECHARGE = "Document.findDocumentsForRecharge";
    public final static String FIND_DOCUMENTS_FOR_RECHARGE_ON_FINAL_STORNO = "Document.findDocumentsForRechargeOnFinalRecharge";
    public final static String DOCUMENT_FIND_LAST_BY_PERIOD = "Document.selectLastBySpecifiedPeriod";
    public final static String DOCUMENT_FIND_BY_FNO_DATA_ID = "Document.selectDocumentByFnoDataId";
    /**
     * The constant speaks of existence, but the value names a count:
     * countDocumentsInSpecifiedPeriod.
     */
    public final static String DOCUMENTS_EXIST_IN_SPECIFIED_PERIOD = "Document.countDocumentsInSpecifiedPeriod";
    /**
     * Fetches Clob content. The two checks after it map BINARY in the constant name to Blob in the
     * value, and CHARACTER to Clob.
     */
    public final static String FIND_DOCUMENT_CLOB_CONTENT = "Document.findDocumentClobContent";
    public final static String IS_DOCUMENT_HAS_BINARY = "Document.isDocumentHasBlobContent";
    public final static String IS_DOCUMENT_HAS_CHARACTER = "Document.isDocumentHasClobContent";
    /**
     * The four keys under the DocumentLightCharge prefix start here: final documents for a user,
     * related documents, prepay documents and base documents. They are kept apart from the
     * Document prefix.
     */
    public final static String FIND_FINAL_FOR_USER = "DocumentLightCharge.findFinalForUser";
    public final static String FIND_RELATED_DOCS = "DocumentLightCharge.findRelatedDocs";
    public final static String FIND_PREPAY_DOCS = "DocumentLightCharge.findPrepayDocs";
    public final static String FIND_BASE_DOCS = "DocumentLightCharge.findBaseDocs";
    public final static String FIND_DOCUMENT_IDS_FOR_PARSING = "Document.findDocumentIdsForParsing";
    /**
     * This update sets only the status, and the next sets the status and a note together. A third
     * update a few keys down targets the uploading-XML-RMI status by name.
     */
    public final static String UPDATE_DOCUMENT_STATUS = "Document.updateDocumentStatus";
    public final static String UPDATE_DOCUMENT_STATUS_AND_NOTE = "Document.updateDocumentStatusAndNote";
    public final static String DOCUMENT_FIND_PARENT_DOC_STATUS_ID = "Document.findParentDocStatusId";
    public final static String TAB_DOC_IDS_FIND_BY_DOC_IDS = "Document.findTabDocIds";
    public final static String GET_FILLING_STATUS_BY_DOC_ID = "Document.getFillingStatusByDocId";
    public final static String UPDATE_DOCUMENT_STATUS_TO_UPLOADING_XML_RMI = "Document.updateDocumentStatusToUploadingXmlRmi";
    //FNO Data
    public final static String FNO_DATA_FIND_ID_BY_DOC_ID = "FnoData.findIdByDocId";
    /**
     * FnoData by document id comes in two keys: this one returns only the id, and the next the
     * record. FnoDataLight has its own prefix. The FormData keys after these find a form data id
     * by document and form name, and the parent main and attachment form data ids.
     */
    public final static String FNO_DATA_FIND_BY_DOC_ID = "FnoData.findByDocId";
    public final static String FNO_DATA_LIGHT_FIND_BY_DOC_ID = "FnoDataLight.findByDocId";
    public final static String FIND_FORM_DATA_ID_BY_DOC_ID_AND_FORM_NAME = "FormData.findFormByDocumentIdAndFormName";
    public final static String FIND_PARENT_MAIN_FORM_DATA_ID = "FormData.findParentMainFormDataID";
    public final static String FIND_PARENT_ATT_FORM_DATA_ID = "FormData.findParentAttFormDataID";
    //RevokedCertificate
    public final static String REVOKED_CERT_FIND_BY_SERIAL_NUM = "RevokedCertificate.findBySerialNumber";
    /**
     * Two bulk removals have different values: this one, removeAll, and the deleteAll key at the
     * end of the group, whose constant name carries TMP.
     */
    public final static String REVOKED_CERT_REMOVE_ALL = "RevokedCertificate.removeAll";
    /**
     * CRL keys use the CertRevList prefix and come in a CA-only form and a CA-plus-algorithm form:
     * counting here and just below, then the actual list split the same way.
     */
    public final static String REVOKED_CERT_LISTS_COUNT_BY_CA = "CertRevList.countCRLsByCa";
    public final static String REVOKED_CERT_LISTS_COUNT_BY_CA_AND_ALG = "CertRevList.countCRLsByCaAndAlg";
    public final static String REVOKED_CERT_LIST_ACTUAL_BY_CA = "CertRevList.findActualCRLByCa";
    public final static String REVOKED_CERT_LIST_ACTUAL_BY_CA_AND_ALG = "CertRevList.findActualCRLByCaAndAlg";
    /**
     * The lookup of CRLs by dates has no CA or algorithm split.
     */
    public final static String REVOKED_CERT_LIST_BY_DATES = "CertRevList.findCRLByDates";
    /**
     * Finds confirmed revoked certificates by serial number. The three deletions after it go from
     * all confirmed, to confirmed by CA, to confirmed by CA and algorithm.
     */
    public final static String REVOKED_CERT_CONFIRMED_FIND_BY_SN = "RevokedCertificate.findConfirmedBySerialNumber";
    public final static String REVOKED_CERT_REMOVE_ALL_CONFIRMED = "RevokedCertificate.deleteAllConfirmedByCRL";
    public final static String REVOKED_CERT_REMOVE_ALL_CONFIRMED_BY_CA = "RevokedCertificate.deleteAllConfirmedByCRLByCA";
    public final static String REVOKED_CERT_REMOVE_ALL_CONFIRMED_BY_CA_AND_ALG = "RevokedCertificate.deleteAllConfirmedByCRLByCAAndAlg";
    /**
     * mergeTmp and the deleteAll key after it both carry TMP in their constant names, marking them
     * as the operations on the temporary set.
     */
    public final static String REVOKED_CERT_MERGE_TMP = "RevokedCertificate.mergeTmp";
    public final static String REVOKED_CERT_TMP_DELETE_ALL = "RevokedCertificate.deleteAll";
    //Posts
    public final static String POST_FIND_ALL = "Post.findAll";
    /**
     * After findLater, Post has a valid-id count and a valid-to-delete lookup. Subdivision repeats
     * the same two valid operations below.
     */
    public final static String POST_FIND_LATER = "Post.findLater";
    public final static String POST_VALID_ID_COUNT = "Post.findValidIdCount";
    public final static String POST_VALID_TO_DELETE = "Post.findValidToDelete";
    /**
     * These two operation names start with a capital G, GetChiefOfDepartment and
     * GetPostTypeByPostId, unlike the lower-case find operations above them.
     */
    public final static String POST_GET_CHIEF_OF_DEPARTMENT = "Post.GetChiefOfDepartment";
    public final static String POST_GET_POST_TYPE_BY_POST_ID = "Post.GetPostTypeByPostId";    
    //ProfitKind
    public final static String PROFIT_KIND_FIND_ALL = "ProfitKind.findAll";
    public final static String PROFIT_KIND_FIND_LATER = "ProfitKind.findLater"; 
    //ServiceKind
    public final static String SERVICE_KIND_FIND_ALL = "ServiceKind.findAll";
    public final static String SERVICE_KIND_FIND_LATER = "ServiceKind.findLater"; 
    //SUBDIVISION
    public final static String SUBDIVISION_FIND_ALL = "Subdivision.findAll";
    public final static String SUBDIVISION_FIND_LATER = "Subdivision.findLater";
    /**
     * The same findValidIdCount and findValidToDelete operations as Post, under the Subdivision
     * prefix.
     */
    public final static String SUBDIVISION_VALID_ID_COUNT = "Subdivision.findValidIdCount";
    public final static String SUBDIVISION_VALID_TO_DELETE = "Subdivision.findValidToDelete";
    //Action view
    public final static String FIND_FNO_ACTIONVIEW_BY_DOC_ID = "FnoAction.findFnoActionViewByDocId";
    /**
     * FnoAction has an action view by document id and an action count per document. The Action
     * prefix further down holds findAuthActionViewByDocId and is a different group.
     */
    public final static String ACTIONVIEW_COUNT_FOR_DOC = "FnoAction.actionCountForDocument";
    //Rule Client
    public final static String FIND_RULE_BY_FNO_ID = "Rule.findRuleByFnoId";
    /**
     * The Rule keys fetch, by FNO id, the rule, its fields and its view. The key after them finds
     * a published rule by document version.
     */
    public final static String FIND_FNO_FIELDS_BY_FNO_ID = "Rule.findFnoFieldsByFnoId";
    public final static String FIND_FNO_VIEW_BY_FNO_ID = "Rule.findFnoViewByFnoId";   
    public final static String FIND_PUBLISHED_RULE_BY_DOC_VERSION = "Rule.findPublishedRuleByDocVersion";
    /**
     * Rule deletions by FNO id and by rule id. The Kbk group below has two deletions keyed the
     * same way: by an existing rule's FNO id and by rule id.
     */
    public final static String DELETE_RULE_BY_FNO_ID = "Rule.deleteRuleByFnoId";
    public final static String DELETE_RULE_BY_RULE_ID = "Rule.deleteRuleByRuleId";     
    //AUDIT
    public final static String FIND_AUDIT_FOR_RNN_AND_CBC = "AuditCbc.findAuditForRNNandCBC";
    //GUIDE
    public final static String GUIDE_FIND_ALL = "Guide.findAll";
    //VAT Registration
    public final static String VAT_REGISTRATIONS_IN_SPECIFIED_PERIOD = "VatRegistration.findInPeriod";
    /**
     * VatRegistration lookups: in a period, RNNs ready for resuming, by RNN, by IIN/BIN, by
     * certificate id, existence by RNN, certificate active in a period, and by certificate series
     * number.
     */
    public final static String VAT_REGISTRATIONS_RNNS_FOR_RESUMING = "VatRegistration.findReadyForResumingRnns";
    public final static String VAT_REGISTRATIONS_FIND_BY_RNN = "VatRegistration.findVatRegByRnn";
    /**
     * The constant says IINBIN, while the value ends in findVatRegByIin.
     */
    public final static String VAT_REGISTRATIONS_FIND_BY_IINBIN = "VatRegistration.findVatRegByIin";
    public final static String VAT_REGISTRATION_FIND_BY_CERT_ID = "VatRegistration.findVatRegByCertId";
    /**
     * This existence check is keyed by RNN only; no IIN or BIN existence key sits beside it.
     */
    public final static String VAT_REGISTRATIONS_IS_EXISTS = "VatRegistration.isExistsVatRegByRnn";
    public final static String VAT_CERTIFICATE_IS_ACTIV_IN_PERIOD = "VatRegistration.findCertInPeriod";
    public final static String VAT_REGISTRATION_BY_CERTIFICATE_SERIES_NUMBER = "VatRegistration.findRegistrationByCertificateSeriesNumber";
    /**
     * Operation events have their own prefix. The second lookup narrows the RNN search by
     * operation document number.
     */
    public final static String VAT_REGISTRATION_EVENT_FIND_BY_RNN = "VatRegistrationOperationEvent.findByTaxPayerRnn";
    public final static String VAT_REGISTRATION_EVENT_FIND_BY_RNN_OPERATION_DOC_NUMBER = "VatRegistrationOperationEvent.findByTaxPayerRnnOperationDocNumber";
    /**
     * These two keys have no prefix. The second differs from the first only by the word Active in
     * its value.
     */
    public final static String FIND_TAX_DEPARTMENT_CODE_BY_RNN_AND_TYPE = "findTaxDepartmentCodeByRNNAndType";
    public final static String FIND_ACTIVE_TAX_DEPARTMENT_CODE_BY_RNN_AND_TYPE = "findActiveTaxDepartmentCodeByRNNAndType";
    //User
    public final static String FIND_USER_BY_LOGIN = "User.findUserByLogin";
    public final static String FIND_ALL_USERS = "User.findAllUsers";
    //Client Functions
    public final static String FIND_ALL_FUNCTIONS = "ClientFunction.findAllFunctions";
    /**
     * Client functions come in three forms: all functions, a user's functions, and only a user's
     * function codes.
     */
    public final static String FIND_USER_FUNCTIONS = "ClientFunction.findUserFunctions";
    public final static String FIND_USER_FUNCTION_CODES = "ClientFunction.findUserFunctionCodes";
    //KBK
    public final static String FIND_ALL_KBK_AUDIT = "AuditCbc.findAllKbk";
    /**
     * Kbk.findAllKbk differs from AuditCbc.findAllKbk just above only in its prefix. The two keys
     * after it are reverse lookups between an FNO id and its KBK.
     */
    public final static String FIND_ALL_KBK = "Kbk.findAllKbk";
    public final static String FIND_KBK_BY_FNO_ID = "Kbk.findKbkByFnoID";
    public final static String FIND_FNO_IDS_BY_KBK = "Kbk.findFnoIDsByKbk";
    public final static String DELETE_KBKS_BY_EXISTS_RULE_FNO_ID = "Kbk.deleteKbksByExistsRuleFnoId";
    public final static String DELETE_KBKS_BY_RULE_ID = "Kbk.deleteKbksByRuleId";
    //payment date
    public final static String  PAYMENT_DATE_FIND_ALL = "PaymentDate.findAll";  
    //Mineral
    public final static String MINERAL_FIND_ALL = "Mineral.findAll"; 
    public final static String MINERAL_FIND_LATER = "Mineral.findLater"; 
    //Submission Date
    public final static String  SUBMISSION_DATE_FIND_ALL = "SubmissionDate.findAll"; 
    /**
     * SubmissionDate lookups: for a document, by code and period, by code and version, for a year
     * document, and for FNO info.
     */
    public final static String  SUBMISSION_DATE_FIND_FOR_DOCUMENT = "SubmissionDate.findForDocument"; 
    public final static String  SUBMISSION_DATE_BY_CODE_AND_PERIOD = "SubmissionDate.findByCodeAndPeriod"; 
    public final static String  SUBMISSION_DATE_BY_CODE_AND_VERSION = "SubmissionDate.findByCodeAndVersion"; 
    public final static String  SUBMISSION_DATE_FIND_FOR_YEAR_DOCUMENT = "SubmissionDate.findForYearDocument"; 
    public final static String  SUBMISSION_DATE_FNO_INFO = "SubmissionDate.findForFnoInfo"; 
    //Action
    public final static String FIND_AUTH_ACTIONVIEW_BY_DOC_ID = "Action.findAuthActionViewByDocId";
    //FNO INIS Registration Data
    public final static String  DELETE_INIS_REGISTRATION_DATA_FOR_TP = "deleteRegistrysForTaxPayer"; 
    /**
     * Four keys without a prefix sit under the INIS heading: deleting registries for a tax payer,
     * tax payer version by RNN, address by tax payer id, and deleting OKED codes for a tax payer.
     */
    public final static String  FIND_TAX_PAYER_VERSION_BY_RNN = "findTaxPayerVersionByRnn"; 
    public final static String  FIND_ADDRESS_BY_TAX_PAYER_ID = "findAddressByTaxPayerId"; 
    public final static String  DELETE_OKED_CODES_FOR_TP = "deleteOkedCodesForTaxPayer"; 
    //Unit
    public final static String  UNIT_FIND_ALL = "Unit.findAll"; 
    public final static String  UNIT_FIND_LATER = "Unit.findLater"; 
    //OKCM
    public final static String OKCM_FIND_ALL = "OKCM.findAll"; 
    public final static String OKCM_FIND_LATER = "OKCM.findLater";
    /**
     * OKCM looks up a digital code through findDigCode, with its Update twin next.
     */
    public final static String OKCM_FIND_CODE = "OKCM.findDigCode";
    public final static String OKCM_FIND_CODE_UPDATE = "OKCM.findDigCodeUpdate";
    //DebtPeriod
    public final static String DEBT_PERIOD_FIND_ALL = "DebtPeriod.findAll";
    public final static String DEBT_PERIOD_FIND_LATER = "DebtPeriod.findLater";
    //Citizenship
    public final static String CITIZENSHIP_FIND_ALL = "Citizenship.findAll";
    public final static String CITIZENSHIP_FIND_LATER = "Citizenship.findLater";
    //TaxValue
    public final static String TAX_VALUE_FIND_ALL = "TaxValue.findAll";
    public final static String TAX_VALUE_FIND_LATER = "TaxValue.findLater";
    //Sync Registration
    public final static String SYNC_REGISTRATION_FIND_ALL = "SyncRegistration.findAll";
    /**
     * SyncRegistration can be found by name alone or by name together with a profile.
     */
    public final static String SYNC_REGISTRATION_FIND_BY_NAME = "SyncRegistration.findByName";
    public final static String SYNC_REGISTRATION_FIND_BY_NAME_PROFILE = "SyncRegistration.findByNameProfile";
    //Fields
    public final static String FIND_FIELDS_BY_NAME_ON_MAIN_FORM = "Field.findFieldsByNameOnMainForm";
    /**
     * Field lookups by name cover three places: main form, attachment and additional form. A
     * fourth Field key further down finds fields from a row by names and a condition.
     */
    public final static String FIND_FIELDS_BY_NAME_ON_ATTACHMENT = "Field.findFieldsByNameOnAttachment";
    public final static String FIND_FIELDS_BY_NAME_ON_ADDITIONAL = "Field.findFieldsByNameOnAdditional";

    //Envers
    public final static String REVISION_INFO = "RevisionInfoEntity.findEntityIdAndClassName";
    //Field data
    public final static String FIND_FIELD_DATA_BY_FIELD_NAME_AND_FORM_DATA_ID = "FieldData.selectFieldDataByFieldNameAndFormDataId";
    public final static String FIND_FIELD_DATA_BY_FIELD_NAME_AND_FORM_DATA_ID_AND_SHEET_NAME = "FieldData.selectFieldDataByFieldNameAndFormDataIdAndSheetName";
    public final static String FIND_FIELD_DATA_BY_FIELD_NAME_AND_SHEET_NAME = "FieldData.selectFieldDataByFieldNameAndSheetName";    

    /**
     * Carries the Document prefix, though it is declared among the FieldData keys.
     */
    public final static String SYNCSERVER_ID_FIND_BY_DOCID = "Document.findSyncServerIdByDocId";
    //Reply counting
    public final static String FIND_REPLY_COUNT_FOR_REGISTRY = "ChargeReplyCount.findReplyCountForRegistry";
    /**
     * The ChargeReplyCount keys: reply count per registry, filled counts, deletion of a filled doc
     * record, deletion of a charge doc record, setting a status into a reply, and replies for a
     * document.
     */
    public final static String FIND_FILLED_REPLY_COUNTS = "ChargeReplyCount.findFilledReplyCounts";
    public final static String DELETE_FILLED_DOC_RECORD = "ChargeReplyCount.deleteFilledDocRecord";
    public final static String DELETE_CHARGE_DOC_RECORD = "ChargeReplyCount.deleteChargeDocRecord";
    public final static String SET_STATUS_INTO_REPLY = "ChargeReplyCount.setStatusIntoReply";
    public final static String FIND_REPLIES_FOR_DOCUMENT = "ChargeReplyCount.findRepliesForDocument";
    /**
     * Another FnoData key, this one finding a format version by document id, declared away from
     * the other FnoData keys.
     */
    public final static String FNO_FORMAT_VERSION_FIND_ID_BY_DOC_ID = "FnoData.findFormatVersionByDocId";
    public final static String FIND_CHARGE_DOC_FOR_RECALL = "ChargeDocument.findChargeDocForRecall";
    //Mineral Price
    public final static String FIND_MINERAL_PRICE_BY_KBK_YEAR_CODE_CONTRACT_DOC_TYPE_RNN = "MineralPrice.findMineralPriceByKbkYearCodeConNumDocTypeRnn";
    /**
     * MineralPrice lookups come in RNN and IIN variants. The constant names say CONTRACT_DOC_TYPE
     * where the values read ConNumDocType.
     */
    public final static String FIND_MINERAL_PRICE_BY_KBK_YEAR_CODE_CONTRACT_RNN = "MineralPrice.findMineralPriceByKbkYearCodeContractRnn";
    public final static String FIND_MINERAL_PRICE_BY_KBK_YEAR_CODE_CONTRACT_DOC_TYPE_IIN = "MineralPrice.findMineralPriceByKbkYearCodeConNumDocTypeIin";    
    /**
     * Multi-code lookups start here: a variant without a register number, one keyed by RNN, and
     * then one keyed by IIN.
     */
    public final static String FIND_MINERAL_PRICE_BY_KBK_YEAR_CODES_CONTRACT_RNN_INACTIVE_FLAG_NOT_REG_NUMBER = "MineralPrice.findMineralPricesByKbkYearCodesContractRnnNotRegNumber";
    public final static String FIND_MINERAL_PRICE_BY_KBK_YEAR_CODES_CONTRACT_RNN_INACTIVE_FLAG = "MineralPrice.findMineralPricesByKbkYearCodesContractRnn";
    public final static String FIND_MINERAL_PRICES_BY_KBK_YEAR_CODES_CONTRACT_IIN = "MineralPrice.findMineralPricesByKbkYearCodesContractIin";
    /**
     * Finds prices by register number with an inactive flag. The next key deactivates by the same
     * register number.
     */
    public final static String FIND_MINERAL_PRICE_BY_REGISTER_NUMBER_INACTIVE_FLAG = "MineralPrice.findMineralPricesByRegisterNumberInactiveFlag";
    public final static String DEACTIVATE_MINERAL_PRICE_BY_REGISTER_NUMBER = "MineralPrice.deactivateByRegisterNumber";
    public final static String FIND_MINERAL_PRICE_BY_KBK_YEAR_CODE_CONTRACT_RNN_INACTIVE_FLAG = "MineralPrice.findLastPriceByKbkYearCodeContractRnnInactiveFlag";        

    /**
     * Finds fields from a row by names and a condition.
     */
    public final static String FIND_LINE_FIELDS_BY_FILED_NAMES_AND_CONDITION = "Field.findFieldsFromRowByNamesAndCondition";
    /**
     * Two keys without a prefix: a charge document by document id, and a document id by registry
     * id.
     */
    public final static String FIND_CHARGE_DOC_BY_DOCUMENT_ID = "findChargeDocByDocId";
    public final static String FIND_DOC_ID_BY_REGISTRY_ID = "findDocIdByRegId";
    /**
     * Charge document keys: a status update and a recall lookup by notice id under ChargeDocument,
     * an identity lookup under ChargeDocumentLight, and a confirmation lookup under
     * ChargeConfirmDocument.
     */
    public final static String UPDATE_CHARGE_DOC_STATUS_BY_ID = "ChargeDocument.updateStatus";
    public final static String FIND_RECALL_CHARGE_DOC_BY_NOTICE_ID = "ChargeDocument.findRecallChargeDocByNoticeId";
    public final static String FIND_CHARGE_DOC_BY_IDENT_DATA = "ChargeDocumentLight.findChargeDocByIdent";
    public final static String FIND_CHARGE_CONFIRM_DOC_BY_IDENT_DATA = "ChargeConfirmDocument.findChargeConfDocByIdent";
    /**
     * DocumentType keys: finding types for a document and changing a type flag.
     */
    public final static String FIND_TYPES_FOR_DOC = "DocumentType.findTypesForDoc";
    public final static String CHANGE_TYPE_FLAG = "DocumentType.changeTypeFlag";
    public final static String REMOVE_WAIT_RECORD = "WaitingDocument.removeWaitRecord";
    /**
     * The CustomerPyramid2009Report keys: sheet data ids in a period, an invoices variant, three
     * invoice counts, and two 300 selections.
     */
    public final static String FIND_SHEET_DATA_ID_IN_PERIOD = "CustomerPyramid2009Report.selectSheetDataIdInSpecifiedPeriod";
    public final static String FIND_SHEET_DATA_ID_IN_PERIOD_FOR_IVOICES = "CustomerPyramid2009Report.selectInvoicesSheetDataIdInSpecifiedPeriod";
    public final static String COUNT_INVOICES_300_07 = "CustomerPyramid2009Report.countInvoices";
    public final static String COUNT_INVOICES_NOT_VAT_300_07_BY_RNN = "CustomerPyramid2009Report.countInvoicesNotVat";
    public final static String COUNT_INVOICES_NOT_FILL_RNN = "CustomerPyramid2009Report.countInvoicesNotFillRnnt";
    public final static String INVOICES_FOR_SUPPLIER_REPORT_RECORD = "Invoice2009.selectInvoicesByRecord";
    /**
     * select300 finds 300 documents in a period, while the next key, selectOnly300Doc, checks for
     * documents that are only 300.
     */
    public final static String FIND_300_IN_PERIOD = "CustomerPyramid2009Report.select300";
    public final static String CHECK_ONLY_300_DOC_IN_PERIOD = "CustomerPyramid2009Report.selectOnly300Doc";
    /**
     * InteractionsModesConfiguration: the active modes, and whether one mode is turned on.
     */
    public final static String EISI_FIND_ACTIVE_INTERACTIONS_MODES = "InteractionsModesConfiguration.findActiveIntercationsModes";
    public final static String EISI_IS_INTERACION_MODE_TURN_ON = "InteractionsModesConfiguration.isInteractionModeTurnOn";
    /**
     * The seven EEAgreement keys start here: existence of an active agreement by RNN, active
     * agreement, active by tax payer id, existence of a concluded agreement, agreements by tax
     * payer id, active ordered by conclude date, and an update of the last tax department.
     */
    public final static String EE_ACTIVE_EE_AGREENEMT_EXIST = "EEAgreement.isActiveEEAgreementByTPayerRnn";
    public final static String FIND_ACTIVE_EE_AGREEMENT = "EEAgreement.findActiveEEAgreement";
    public final static String FIND_ACTIVE_EE_AGREEMENT_BY_TP_ID = "EEAgreement.findActiveEEAgreementByTpId";
    public final static String EE_CONCLUDED_EE_AGREENEMT_EXIST = "EEAgreement.isConcludedEEAgreementByTPayerRnn";
    public final static String FIND_EE_AGREEMENTS_BY_TP_ID = "EEAgreement.findEEAgreementsByTpId";
    public final static String FIND_EE_ACTIVE_EE_AGREENEMT_EXIST_ORDER_BY_CONCLUDE_DATE = "EEAgreement.isActiveEEAgreementByTPayerRnnOrderByCocludeDate";
    public final static String UPDATE_EE_AGREEMENT_LAST_TAX_DEPARTMENT_BY_TAX_PAYER_ID = "EEAgreement.updateEEAgreementLastTaxDepartmentByTaxPayerId";
    /**
     * The eight LargeFNOContent keys start here: finding by document and download, their id,
     * contents for uploading, contents to upload by documents, deletion, marking an upload as
     * started, deleting obsolete contents, and document ids to upload.
     */
    public final static String FIND_LARGE_CONTENT_BY_DOC_AND_DOWNLOAD = "LargeFNOContent.findByDocumentAndDownload";
    public final static String FIND_LARGE_CONTENT_ID_BY_DOC_AND_DOWNLOAD = "LargeFNOContent.findByDocumentIdAndDownload";
    public final static String FIND_LARGE_FNO_CONTENTS_FOR_UPLOADING = "LargeFNOContent.findLargeFNOContentsForUploading";
    public final static String FIND_LARGE_FNO_CONTENTS_TO_UPLOAD_BY_DOCS = "LargeFNOContent.findLargeFNOContentsToUploadByDocs";
    public final static String DELETE_LARGE_FNO_CONTENT = "LargeFNOContent.deleteLargeFNOContent";
    public final static String UPDATE_LARGE_FNO_CONTENT_UPLOAD_STARTED = "LargeFNOContent.updateLargeFNOContentUploadStarted";
    public final static String DELETE_OBSOLETE_LARGE_FNO_CONTENTS = "LargeFNOContent.deleteObsoleteLargeFNOContents";
    public final static String FIND_LARGE_CONTENT_DOCUMENT_IDS_TO_UPLOAD = "LargeFNOContent.findByDocumentsToUpload";
    /**
     * The seven Attachment300 keys start here, all around invoices: 2009 invoices, those without
     * RNN and BIN, the unfilled variant, deletion by doc id, all invoices, by RNN or BIN, and not
     * presented invoices.
     */
    public final static String SELECT_INVOICE_2009_FROM_ATTACHMENT300 = "Attachment300.selecetInvoice2009";
    public final static String SELECT_INVOICE_WITHOUT_RNN_AND_BIN_FROM_ATTACHMENT300 = "Attachment300.selecetInvoiceWithoutRnnAndBin";
    public final static String SELECT_INVOICES_FROM_ATTACHMENT300_WITH_NO_RNN_AND_BIN_FILLED = "Attachment300.selectInvoice2009WhitNoRnnAndBin";
    public final static String DELETE_INVOICES_FROM_ATTACHMENT300_WITH_DOC_ID = "Attachment300.deleteInvoiceWhithDocId";
    public final static String SELECT_ALL_INVOICES_FROM_ATTACHMENT300 = "Attachment300.selectAllInvoice2009";
    public final static String SELECT_INVOICES_FROM_ATTACHMENT300_BY_RNN_OR_BIN = "Attachment300.selectInvoice2009ByRnnOrBin";    
    public final static String SELECT_NOT_PRESENTED_INVOICES_FROM_ATTACHMENT300 = "Attachment300.selectNotPresentedInvoices";
    /**
     * Finds document ids whose large content is to be uploaded.
     */
    public final static String FIND_DOCUMENT_IDS_TO_UPLOAD_CONTENT = "Document.findDocumentIdsToUploadLargeContent";
    /**
     * The DocumentSimple processing keys come in plain and NewKNP variants: finding documents
     * ready for processing, and marking a document as processed.
     */
    public final static String FIND_DOCUMENTS_READY_FOR_PROCESSING = "DocumentSimple.findDocumentsReadyForProcessing";
    public final static String FIND_DOCUMENTS_READY_FOR_PROCESSING_FROM_NEWKNP = "DocumentSimple.findDocumentsReadyForProcessingFromNewKNP";
    /**
     * The only key under the VatRepFnoJournal prefix.
     */
    public final static String FIND_VAT_REP_JOURNAL_RECORD = "VatRepFnoJournal.findVatRepJournalRecord";
    public final static String MARK_LARGE_DOCUMENT_AS_PROCESSED = "DocumentSimple.markDocumentAsProcessed";
    public final static String MARK_LARGE_DOCUMENT_AS_PROCESSED_FOR_NEWKNP = "DocumentSimple.markDocumentAsProcessedForNewKNP";
    public final static String FIND_DOC_ID_FOR_STORNO_DOCUMENT = "ChargeCallbackDocument.findDocID";
    public final static String GET_DECL_SUBTYPES_IDS_BY_DOC_ID = "Document.getDeclSubTypesByDocId";
    /**
     * Registry and Charge keys: charge counts per registry, tax information, a concrete charge,
     * deletion of document charges, amount and count by id, and their update.
     */
    public final static String FIND_REGISTRIES_CHARGES_COUNT = "Registry.findRegistriesChargesCount";
    public final static String FIND_TAX_INFORMATION = "Charge.findFindTaxInformationt";
    public final static String FIND_CONCRETE_CHARGE = "Charge.findConcreteCharge";
    public final static String DELETE_DOCUMENT_CHARGES = "Charge.deleteDocumentCharges";
    public final static String FIND_REGISTRY_AMOUNT_AND_COUNT_BY_ID = "Registry.findRegistryAmountAndCountById";
    public final static String UPDATE_REGISTRY_AMOUNT_AND_COUNT = "Registry.updateRegistryAmountAndCount";
    /**
     * Two registry status updates: this one sets only the status, and the next also sets a
     * message.
     */
    public final static String UPDATE_REGISTRY_STATUS_BY_REG_ID = "Registry.updateStatus";
    public final static String UPDATE_REGISTRY_STATUS_WITH_MESSAGE_BY_REG_ID = "Registry.updateStatusWithMessage";
    public final static String UPDATE_CONFIRM_REGISTRY_STATUS = "ChargeConfirmRegister.updateStatus";
    /**
     * Resending and expiry: RegistrySonoInfo resend and expired registries, then expired callback
     * registries under ChargeCallbackRegister.
     */
    public final static String UPDATE_REGISTRIES_FOR_RESEND = "RegistrySonoInfo.updateForResend";
    public final static String FIND_EXPIRED_REGISTRIES = "RegistrySonoInfo.findExpiredRegistries";
    public final static String FIND_EXPIRED_CALLBACK_REGISTRIES = "ChargeCallbackRegister.findExpiredCallbackRegistries";
    public final static String FIND_INCOMING_WITH_STATUS = "EISInMessage.findWithStatus";
    /**
     * Data for 332 uses its own prefix, VatRepayment332. The two FindByRnn keys after it start
     * their operation names with a capital F.
     */
    public final static String GET_VAT_REPAYMENT_FOR_332 = "VatRepayment332.getData";
    public final static String VAT_REPAYMENT_BY_RNN = "VatRepayment.FindByRnn";
    public final static String VAT_CONFIRMATION_BY_RNN = "VatConfirmation.FindByRnn";
    /**
     * The only key under LargeFnoDBMapping selects obsolete mappings. The key after it finds
     * property field names by code and version.
     */
    public final static String SELECT_OBSOLETE_LARGE_DB_MAPPINGS = "LargeFnoDBMapping.selectObsoleteMappings";
    public final static String FIND_PROPERTY_FIELD_NAMES_BY_CODEVERSION = "PropertyField.findPropertyFieldNamesByCodeVersion";
    //SertificateSeries
    
    public final static String CERTIFICATE_SERIES_FIND_ALL = "SertificateSeries.findAll";
    
    //SONO config
    public final static String FIND_SONO_CONFIG_BY_PREFIX = "SonoConfigParameter.findByPrefix";
    //FnoFieldCod
    public final static String SELECT_FORMS_FIELD_NAMES = "FnoFieldCode.selectFormsFieldNames";
    //International Tx
    
    public final static String INTERNAT_CONVENTIONS_KIND_FIND_ALL = "InternatConventionsKind.findAll";
    /**
     * InternatConventionsKind, PropertyKind, ProviderStatus and InvoiceKind each stop at the
     * findAll/findLater pair.
     */
    public final static String INTERNAT_CONVENTIONS_KIND_FIND_LATER = "InternatConventionsKind.findLater";	
    public final static String PROPERTY_KIND_FIND_ALL = "PropertyKind.findAll";
    public final static String PROPERTY_KIND_FIND_LATER = "PropertyKind.findLater";	
    public final static String PROVIDER_STATUS_FIND_ALL = "ProviderStatus.findAll";
    public final static String PROVIDER_STATUS_FIND_LATER = "ProviderStatus.findLater";	
    public final static String INVOICE_KIND_FIND_ALL = "InvoiceKind.findAll";
    public final static String INVOICE_KIND_FIND_LATER = "InvoiceKind.findLater";
    //Notifications
    public final static String FIND_CHANGED_RECEPTION_NOTIFICATIONS_AFTER_DATE_FOR_DOC_IDS = "Notification.findChangedReceptionAfterDateForDocIds";    
    /**
     * Change-after-date Notification lookups: for reception by document ids (just above), by ids,
     * by ids for FNO 332, TS notifications under TSBaseNotification, and tax account recalls for
     * NP.
     */
    public final static String FIND_CHANGED_NOTIFICATIONS_AFTER_DATE_FOR_IDS = "Notification.findChangedAfterDateForIds";
    public final static String FIND_CHANGED_NOTIFICATIONS_FNO_332_AFTER_DATE_FOR_IDS = "Notification.findChangedAfterDateForIdsForFno332";
    public final static String FIND_CHANGED_TS_NOTIFICATIONS_AFTER_DATE_FOR_DOC_IDS = "TSBaseNotification.findChangedTSNotificationAfterDateForDocIds";
    public final static String FIND_CHANGED_TAX_ACCOUNT_RECALL_NOTIFICATIONS_FOR_NP_AFTER_DATE_FOR_DOC_IDS = "Notification.findChangedTaxAccountRecallForNPAfterDateForDocIds";   
    /**
     * Lookups by document: all notifications, the first by type, reception ones for several ids,
     * TS base ones, and the last FNO reception.
     */
    public final static String FIND_NOTIFICATIONS_BY_DOC_ID = "Notification.findByDocumentId";
    public final static String FIND_FIRST_NOTIFICATION_BY_DOC_ID_AND_TYPE = "Notification.findFirstByTypeAndDocumentId";
    public final static String FIND_FNO_RECEPTION_NOTIFICATIONS_FOR_DOC_IDS = "Notification.findReceptionForDocIds";
    public final static String FIND_FNO_TS_BASE_NOTIFICATIONS_FOR_DOC_IDS = "TSBaseNotification.findTSBaseForDocIds";
    /**
     * Confirmed-declaration and motivated-refusal notifications each have their own prefix,
     * separate from Notification.
     */
    public final static String FIND_DECLARATION_CONFIRMED_NOTIFICATIONS_FOR_DOC_ID = "DeclarationConfirmedNotification.findForDocId";
    public final static String FIND_MOTIVATED_REFUSAL_NOTIFICATIONS_FOR_DOC_ID = "MotivatedRefusalNotification.findForDocId";
    public final static String FIND_NOTIFICATIONS_FOR_DOC_IDS = "Notification.findForDocIds";
    public final static String FIND_LAST_FNO_RECEPTION_NOTIFICATION_BY_DOC_ID = "Notification.findLastFnoReceptionForDocId";
    /**
     * A single notification by id, and after it the types of several notifications by ids.
     */
    public final static String FIND_NOTIFICATION_BY_ID = "Notification.findById";    
    public final static String FIND_NOTIFICATION_TYPES_BY_IDS = "Notification.findTypesByIds";
    public final static String FIND_DOCUMENT_PROPERTIES_BY_DOC_ID = "Document.findDocumentPropertiesByDocId";    
    //Integration APIFOP
    public final static String FIND_DOCUMENT_LITE_BY_REG_NUMBER_DOC_STATUS_FNO_CODE = "DocumentLight.findByRegNumberDocStatusFnoCode";
    /**
     * An existence check by FNO code, IIN, registration number and document status.
     */
    public final static String DOCUMENT_EXIST_BY_FNO_CODE_IIN_REG_NUMBER_AND_STATUS = "Document.existByFnoCodeInnRegNumberAndDocStatus";
    //Integration API PGU ENFORCEMENT
    public final static String DOCUMENT_EXIST_BY_FNO_CODE_IIN_DECL_TYPE_REG_NUMBER_AND_STATUS = "Document.existByFnoCodeInnDeclTypeRegNumberAndDocStatus";
    /**
     * The existence checks under the enforcement header vary by IIN or RNN, a single declaration
     * type or several, a registration number or a period, and a status either matched or excluded.
     */
    public final static String DOCUMENT_EXIST_BY_FNO_CODE_IIN_DECL_TYPE_PERIOD_AND_STATUS = "Document.existByFnoCodeInnDeclTypePeriodAndDocStatus";
    public final static String DOCUMENT_EXIST_BY_FNO_CODE_IIN_DECL_TYPE_PERIOD_AND_NOT_STATUS = "Document.existByFnoCodeInnDeclTypePeriodAndNotDocStatus";
    public final static String DOCUMENT_EXIST_BY_FNO_CODE_RNN_DECL_TYPES_PERIOD_AND_STATUS = "Document.existByFnoCodeRnnDeclTypesPeriodAndDocStatus";
    public final static String DOCUMENT_EXIST_BY_FNO_CODE_RNN_DECL_TYPE_WITH_PERIOD_AND_STATUS = "Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus";
    //Integration API PGU ENFORCEMENT
    public final static String FIND_DOCUMENTS_FNO001_TO_PROCESS_RESULTS = "Document.findDocumentsToProcessResultForSuspension";
    /**
     * A further existence check by FNO code, declaration, IIN, type and status. The two keys after
     * it find 710 tab declaration types for gamblers and valid patents for an RNN.
     */
    public final static String DOCUMENT_EXIST_BY_FNO_CODE_DECL_IIN_TYPE_AND_STATUS = "Document.existByFnoCodeDeclIinTypeAndDocStatus";
    public final static String FIND_FNO710_TAB_DECL_TYPES_FOR_GAMBLERS = "Document.findFno710TabDeclTypesForGamblers";
    public final static String VALID_PATENTS_FOR_RNN = "Document.validPatentsForRnn";
    
    /**
     * Checks notification completeness by document id. The key after it finds a TS 328 reception
     * notification by document id.
     */
    public final static String CHECK_NOTIFICATION_COMPLETENESS_BY_DOC_ID = "Notification.checkCompletenessByDocId";
    public final static String FIND_TS_FNO_328_NOTIFICATION_BY_DOC_ID = "TSFno328ReceptionNotification.findByDocId";
    //TNVED
    public final static String TNVED_FIND_ALL = "TNVED.findAll";
    /**
     * TNVED has findLater, a maximum SONO change date and findByCode. Its five load-references
     * keys are declared further down, after SPPUNO.
     */
    public final static String TNVED_FIND_LATER = "TNVED.findLater";
    public final static String TNVED_MAX_SONO_CHANGE_DATE = "TNVED.maxSonoChangeDate";
    public final static String TNVED_FIND_BY_CODE = "TNVED.findByCode";
    /**
     * TaxPayer type lookups, one by IIN/BIN and one by RNN, under the TaxPayer prefix, which is
     * separate from TaxPayerProfile.
     */
    public final static String TAX_PAYER_FIND_TYPE_BY_IINBIN = "TaxPayer.findTaxPayerTypeByIinBin";
    public final static String TAX_PAYER_FIND_TYPE_BY_RNN = "TaxPayer.findTaxPayerTypeByRnn";
    //NGNI
    public final static String NGNI_FIND_ALL = "NGNI.findAll";
    /**
     * Each of the seven catalogues NGNI, OKEI, OKSM, OKV, SOUN, SPPUNO and TNVED has the same five
     * load-references keys: added, enabled, missing and changed rows, plus short info. Each value
     * differs only in its prefix.
     */
    public final static String NGNI_FIND_LATER = "NGNI.findLater";
    public final static String NGNI_MAX_SONO_CHANGE_DATE = "NGNI.maxSonoChangeDate";
    public final static String NGNI_FIND_BY_CODE = "NGNI.findByCode";
    public final static String NGNI_LOAD_REFERENCES_GET_ADDED_ROWS = "NGNI.loadReferencesGetAddedRows";
    public final static String NGNI_LOAD_REFERENCES_GET_ENABLED_ROWS = "NGNI.loadReferencesGetEnabledRows";
    public final static String NGNI_LOAD_REFERENCES_GET_MISSING_ROWS = "NGNI.loadReferencesGetMissingRows";
    public final static String NGNI_LOAD_REFERENCES_GET_CHANGED_ROWS = "NGNI.loadReferencesGetChangedRows";
    public final static String NGNI_LOAD_REFERENCES_GET_SHORT_INFO = "NGNI.loadReferencesGetShortInfo";    
    //OKEI
    public final static String OKEI_FIND_ALL = "OKEI.findAll";
    /**
     * OKEI has findLater and the five load-references keys here. Its maximum change date and
     * findByCode keys are declared in the OKV block.
     */
    public final static String OKEI_FIND_LATER = "OKEI.findLater";
    public final static String OKEI_LOAD_REFERENCES_GET_ADDED_ROWS = "OKEI.loadReferencesGetAddedRows";
    public final static String OKEI_LOAD_REFERENCES_GET_ENABLED_ROWS = "OKEI.loadReferencesGetEnabledRows";
    public final static String OKEI_LOAD_REFERENCES_GET_MISSING_ROWS = "OKEI.loadReferencesGetMissingRows";
    public final static String OKEI_LOAD_REFERENCES_GET_CHANGED_ROWS = "OKEI.loadReferencesGetChangedRows";
    public final static String OKEI_LOAD_REFERENCES_GET_SHORT_INFO = "OKEI.loadReferencesGetShortInfo";    
    //OKSM
    public final static String OKSM_FIND_ALL = "OKSM.findAll";
    public final static String OKSM_FIND_LATER = "OKSM.findLater";
    public final static String OKSM_MAX_SONO_CHANGE_DATE = "OKSM.maxSonoChangeDate";
    /**
     * The constant says FIND_BY_CODE, but the OKSM value is findCode, while the other catalogues
     * use findByCode.
     */
    public final static String OKSM_FIND_BY_CODE = "OKSM.findCode";
    public final static String OKSM_LOAD_REFERENCES_GET_ADDED_ROWS = "OKSM.loadReferencesGetAddedRows";
    public final static String OKSM_LOAD_REFERENCES_GET_ENABLED_ROWS = "OKSM.loadReferencesGetEnabledRows";
    public final static String OKSM_LOAD_REFERENCES_GET_MISSING_ROWS = "OKSM.loadReferencesGetMissingRows";
    public final static String OKSM_LOAD_REFERENCES_GET_CHANGED_ROWS = "OKSM.loadReferencesGetChangedRows";
    public final static String OKSM_LOAD_REFERENCES_GET_SHORT_INFO = "OKSM.loadReferencesGetShortInfo";    
    //OKV
    public final static String OKV_FIND_ALL = "OKV.findAll";
    public final static String OKV_FIND_LATER = "OKV.findLater";
    public final static String OKV_MAX_SONO_CHANGE_DATE = "OKV.maxSonoChangeDate";
    /**
     * These two OKEI keys sit among the OKV keys.
     */
    public final static String OKEI_MAX_SONO_CHANGE_DATE = "OKEI.maxSonoChangeDate";
    public final static String OKEI_FIND_BY_CODE = "OKEI.findByCode";
    public final static String OKV_FIND_BY_CODE = "OKV.findByCode";
    public final static String OKV_LOAD_REFERENCES_GET_ADDED_ROWS = "OKV.loadReferencesGetAddedRows";
    public final static String OKV_LOAD_REFERENCES_GET_ENABLED_ROWS = "OKV.loadReferencesGetEnabledRows";
    public final static String OKV_LOAD_REFERENCES_GET_MISSING_ROWS = "OKV.loadReferencesGetMissingRows";
    public final static String OKV_LOAD_REFERENCES_GET_CHANGED_ROWS = "OKV.loadReferencesGetChangedRows";
    public final static String OKV_LOAD_REFERENCES_GET_SHORT_INFO = "OKV.loadReferencesGetShortInfo";    
    //SOUN
    public final static String SOUN_FIND_ALL = "SOUN.findAll";
    public final static String SOUN_FIND_LATER = "SOUN.findLater";
    public final static String SOUN_MAX_SONO_CHANGE_DATE = "SOUN.maxSonoChangeDate";
    public final static String SOUN_FIND_BY_CODE = "SOUN.findByCode"; 
    public final static String SOUN_LOAD_REFERENCES_GET_ADDED_ROWS = "SOUN.loadReferencesGetAddedRows";
    public final static String SOUN_LOAD_REFERENCES_GET_ENABLED_ROWS = "SOUN.loadReferencesGetEnabledRows";
    public final static String SOUN_LOAD_REFERENCES_GET_MISSING_ROWS = "SOUN.loadReferencesGetMissingRows";
    public final static String SOUN_LOAD_REFERENCES_GET_CHANGED_ROWS = "SOUN.loadReferencesGetChangedRows";
    public final static String SOUN_LOAD_REFERENCES_GET_SHORT_INFO = "SOUN.loadReferencesGetShortInfo"; 
    //SPPUNO
    public final static String SPPUNO_FIND_ALL = "SPPUNO.findAll";
    public final static String SPPUNO_FIND_LATER = "SPPUNO.findLater";
    public final static String SPPUNO_MAX_SONO_CHANGE_DATE = "SPPUNO.maxSonoChangeDate";
    public final static String SPPUNO_FIND_BY_CODE = "SPPUNO.findByCode";        
    public final static String SPPUNO_LOAD_REFERENCES_GET_ADDED_ROWS = "SPPUNO.loadReferencesGetAddedRows";
    public final static String SPPUNO_LOAD_REFERENCES_GET_ENABLED_ROWS = "SPPUNO.loadReferencesGetEnabledRows";
    public final static String SPPUNO_LOAD_REFERENCES_GET_MISSING_ROWS = "SPPUNO.loadReferencesGetMissingRows";
    public final static String SPPUNO_LOAD_REFERENCES_GET_CHANGED_ROWS = "SPPUNO.loadReferencesGetChangedRows";
    public final static String SPPUNO_LOAD_REFERENCES_GET_SHORT_INFO = "SPPUNO.loadReferencesGetShortInfo";    
    //TNVED
    public final static String TNVED_LOAD_REFERENCES_GET_ADDED_ROWS = "TNVED.loadReferencesGetAddedRows";
    public final static String TNVED_LOAD_REFERENCES_GET_ENABLED_ROWS = "TNVED.loadReferencesGetEnabledRows";
    public final static String TNVED_LOAD_REFERENCES_GET_MISSING_ROWS = "TNVED.loadReferencesGetMissingRows";
    public final static String TNVED_LOAD_REFERENCES_GET_CHANGED_ROWS = "TNVED.loadReferencesGetChangedRows";
    public final static String TNVED_LOAD_REFERENCES_GET_SHORT_INFO = "TNVED.loadReferencesGetShortInfo";    
    //PVVD
    public final static String PVVD_FIND_ALL = "PVVD.findAll";
    /**
     * PVVD has findLater, findCode with its Update twin, and a maximum SONO change date.
     */
    public final static String PVVD_FIND_LATER = "PVVD.findLater";
    public final static String PVVD_FIND_CODE = "PVVD.findCode";
    public final static String PVVD_FIND_CODE_UPDATE = "PVVD.findCodeUpdate";
    public final static String PVVD_MAX_SONO_CHANGE_DATE = "PVVD.maxSonoChangeDate";
    //CRSUR
    public final static String CRSUR_FIND_ALL = "CRSUR.findAll";
    //CRSPAYCODE
    public final static String CRSPAYCODE_FIND_ALL = "CRSPAYCODE.findAll";
    //FATCA
    public final static String FATCA_FIND_ALL = "FATCA.findAll";
    /**
     * FATCA adds findAllUr and findPaycode to findAll.
     */
    public final static String FATCA_FIND_UR = "FATCA.findAllUr";
    public final static String FATCA_FIND_PAYCODE = "FATCA.findPaycode";
    //SPOZ
    public final static String SPOZ_FIND_ALL = "SPOZ.findAll";
    public final static String SPOZ_FIND_LATER = "SPOZ.findLater";
    public final static String SPOZ_MAX_SONO_CHANGE_DATE = "SPOZ.maxSonoChangeDate";
    public final static String SPOZ_FIND_CODE = "SPOZ.findCode";
    public final static String SPOZ_FIND_CODE_UPDATE = "SPOZ.findCodeUpdate"; 
    /**
     * SPOZ has both a findCode key and a separate findByCode key.
     */
    public final static String SPOZ_FIND_BY_CODE = "SPOZ.findByCode";  
    //MSU
    public final static String MSU_FIND_ALL = "MSU.findAll";
    /**
     * MSU adds findByBinActive to the usual findAll/findLater/findCode/Update set.
     */
    public final static String MSU_FIND_BIN_ACTIVE = "MSU.findByBinActive";
    public final static String MSU_FIND_LATER = "MSU.findLater";
    public final static String MSU_FIND_CODE = "MSU.findCode";
    public final static String MSU_FIND_CODE_UPDATE = "MSU.findCodeUpdate";     
    //IndividualStatuses
    public final static String IS_FIND_ALL = "IndividualStatuses.findAll";
    /**
     * From here, each group has four keys: findAll, findLater, findCode and findCode's Update
     * twin. The abbreviated constants IS, ISP, CFOL and RTI map to the IndividualStatuses,
     * IncomeSellingProperty, CarryForwardLosses and ReductionTaxableIncome prefixes.
     */
    public final static String IS_FIND_LATER = "IndividualStatuses.findLater";
    public final static String IS_FIND_CODE = "IndividualStatuses.findCode";
    public final static String IS_FIND_CODE_UPDATE = "IndividualStatuses.findCodeUpdate";    
    //IncomeSellingProperty
    public final static String ISP_FIND_ALL = "IncomeSellingProperty.findAll";
    public final static String ISP_FIND_LATER = "IncomeSellingProperty.findLater";
    public final static String ISP_FIND_CODE = "IncomeSellingProperty.findCode";
    public final static String ISP_FIND_CODE_UPDATE = "IncomeSellingProperty.findCodeUpdate";     
    //CarryForwardLosses
    public final static String CFOL_FIND_ALL = "CarryForwardLosses.findAll";
    public final static String CFOL_FIND_LATER = "CarryForwardLosses.findLater";
    public final static String CFOL_FIND_CODE = "CarryForwardLosses.findCode";
    public final static String CFOL_FIND_CODE_UPDATE = "CarryForwardLosses.findCodeUpdate";  
    //ReductionTaxableIncome
    public final static String RTI_FIND_ALL = "ReductionTaxableIncome.findAll";
    public final static String RTI_FIND_LATER = "ReductionTaxableIncome.findLater";
    public final static String RTI_FIND_CODE = "ReductionTaxableIncome.findCode";
    public final static String RTI_FIND_CODE_UPDATE = "ReductionTaxableIncome.findCodeUpdate"; 
    //TaxDeductions
    public final static String TAX_DEDUCTIONS_FIND_ALL = "TaxDeductions.findAll";
    public final static String TAX_DEDUCTIONS_FIND_LATER = "TaxDeductions.findLater";
    public final static String TAX_DEDUCTIONS_FIND_CODE = "TaxDeductions.findCode";
    public final static String TAX_DEDUCTIONS_FIND_CODE_UPDATE = "TaxDeductions.findCodeUpdate"; 
    //IncomeAdjustment
    public final static String INCOME_ADJUSTMENT_FIND_ALL = "IncomeAdjustment.findAll";
    public final static String INCOME_ADJUSTMENT_FIND_LATER = "IncomeAdjustment.findLater";
    public final static String INCOME_ADJUSTMENT_FIND_CODE = "IncomeAdjustment.findCode";
    public final static String INCOME_ADJUSTMENT_FIND_CODE_UPDATE = "IncomeAdjustment.findCodeUpdate"; 
    //Other_expenses
    public final static String OTHER_EXPENSES_FIND_ALL = "Other_expenses.findAll";
    public final static String OTHER_EXPENSES_FIND_LATER = "Other_expenses.findLater";
    public final static String OTHER_EXPENSES_FIND_CODE = "Other_expenses.findCode";
    public final static String OTHER_EXPENSES_FIND_CODE_UPDATE = "Other_expenses.findCodeUpdate"; 
    //IncomeSGD
    public final static String INCOME_SGD_FIND_ALL = "IncomeSGD.findAll";
    public final static String INCOME_SGD_FIND_LATER = "IncomeSGD.findLater";
    public final static String INCOME_SGD_FIND_CODE = "IncomeSGD.findCode";
    public final static String INCOME_SGD_FIND_CODE_UPDATE = "IncomeSGD.findCodeUpdate"; 
    //KPN_Reduction
    public final static String KPN_REDUCTION_FIND_ALL = "KPN_Reduction.findAll";
    public final static String KPN_REDUCTION_FIND_LATER = "KPN_Reduction.findLater";
    public final static String KPN_REDUCTION_FIND_CODE = "KPN_Reduction.findCode";
    public final static String KPN_REDUCTION_FIND_CODE_UPDATE = "KPN_Reduction.findCodeUpdate";
    //Activities
    public final static String ACTIVITIES_FIND_ALL = "Activities.findAll";
    public final static String ACTIVITIES_FIND_LATER = "Activities.findLater";
    public final static String ACTIVITIES_FIND_CODE = "Activities.findCode";
    public final static String ACTIVITIES_FIND_CODE_UPDATE = "Activities.findCodeUpdate";  
    //AdjustmentSGD
    public final static String ADJUSTMENT_SGD_FIND_ALL = "AdjustmentSGD.findAll";
    public final static String ADJUSTMENT_SGD_FIND_LATER = "AdjustmentSGD.findLater";
    public final static String ADJUSTMENT_SGD_FIND_CODE = "AdjustmentSGD.findCode";
    public final static String ADJUSTMENT_SGD_FIND_CODE_UPDATE = "AdjustmentSGD.findCodeUpdate";     
    //Services
    public final static String SERVICES_FIND_ALL = "Services.findAll";
    public final static String SERVICES_FIND_LATER = "Services.findLater";
    public final static String SERVICES_FIND_CODE = "Services.findCode";
    public final static String SERVICES_FIND_CODE_UPDATE = "Services.findCodeUpdate";   
    //TAX_NORM
    public final static String TAX_NORM_FIND_ALL = "TAX_NORM.findAll";
    public final static String TAX_NORM_FIND_LATER = "TAX_NORM.findLater";
    public final static String TAX_NORM_FIND_CODE = "TAX_NORM.findCode";
    public final static String TAX_NORM_FIND_CODE_UPDATE = "TAX_NORM.findCodeUpdate";
    //LAND_TAX_EXEMPTION
    public final static String LAND_TAX_EXEMPTION_FIND_ALL = "LAND_TAX_EXEMPTION.findAll";
    public final static String LAND_TAX_EXEMPTION_FIND_LATER = "LAND_TAX_EXEMPTION.findLater";
    public final static String LAND_TAX_EXEMPTION_FIND_CODE = "LAND_TAX_EXEMPTION.findCode";
    public final static String LAND_TAX_EXEMPTION_FIND_CODE_UPDATE = "LAND_TAX_EXEMPTION.findCodeUpdate";
    //STUFF_TAX_EXEMPTION
    public final static String STUFF_TAX_EXEMPTION_FIND_ALL = "STUFF_TAX_EXEMPTION.findAll";
    public final static String STUFF_TAX_EXEMPTION_FIND_LATER = "STUFF_TAX_EXEMPTION.findLater";
    public final static String STUFF_TAX_EXEMPTION_FIND_CODE = "STUFF_TAX_EXEMPTION.findCode";
    public final static String STUFF_TAX_EXEMPTION_FIND_CODE_UPDATE = "STUFF_TAX_EXEMPTION.findCodeUpdate";
    //Land
    public final static String LAND_FIND_ALL = "LAND.findAll";
    public final static String LAND_FIND_LATER = "LAND.findLater"; 
    public final static String LAND_FIND_CODE = "LAND.findCode"; 
    public final static String LAND_FIND_CODE_UPDATE = "LAND.findCodeUpdate";
    //TTCODE
    public final static String TTCODE_FIND_ALL = "TTCODE.findAll";
    public final static String TTCODE_FIND_LATER = "TTCODE.findLater"; 
    public final static String TTCODE_FIND_CODE = "TTCODE.findCode"; 
    public final static String TTCODE_FIND_CODE_UPDATE = "TTCODE.findCodeUpdate";
    public final static String GET_VAT_REPAYMENT_BY_ID = "VatRepaymen.GetVatRepaymentById";
    public final static String GET_VAT_CONFIRMATION_BY_ID = "VatConfirmation.GetVatConfirmationById";
    /**
     * Simplified repayment lookups come as a pair, one by repayment id and one by document id.
     */
    public final static String GET_SIMPLIFIED_VAT_REPAYMENT_BY_ID = "VatRepayment.GetSimplifiedVatRepaymentById";
    public final static String GET_SIMPLIFIED_VAT_REPAYMENT_BY_DOC_ID = "VatRepayment.GetSimplifiedVatRepaymentByDocId";
    public final static String TAX_DEPARTMENT_FIND_ALL_BY_CODE = "TaxDepartment.FindAllByCode";
    /**
     * Finds the repayment mode by id.
     */
    public final static String GET_VAT_REPAYMENT_MODE_BY_ID = "VatRepayment.GetRepaymentModeById";
    //Currency Transaction
    public final static String CT_FIND_ALL = "CT.findAll";
    /**
     * CT keeps the four-key shape, but its Update key is declared before findCode; DTC below does
     * the same.
     */
    public final static String CT_FIND_LATER = "CT.findLater";
    public final static String CT_FIND_CODE_UPDATE = "CT.findCodeUpdate";
    public final static String CT_FIND_CODE = "CT.findCode";
    //Dublicate Cert
    public final static String DTC_FIND_ALL = "DTC.findAll";
    public final static String DTC_FIND_LATER = "DTC.findLater";
    public final static String DTC_FIND_CODE_UPDATE = "DTC.findCodeUpdate";
    public final static String DTC_FIND_CODE = "DTC.findCode";
    /**
     * VAT suspension and resume keys have no prefix: decisions ready for processing for each, then
     * suspend decisions, the suspend account, and decisions by number.
     */
    public final static String FIND_VAT_SUSPEND_DECISIONS_READY_FOR_PROCESSING = "findVatSuspensionDecisionsReadyForProcessing";
    public final static String FIND_VAT_RESUME_DECISIONS_READY_FOR_PROCESSING = "findVatResumeDecisionsReadyForProcessing";
    public final static String FIND_VAT_SUSPEND_DECISIONS = "findVatSuspendDecisions";
    public final static String FIND_VAT_SUSPEND_ACCOUNT = "findVatSuspendAccount";
    public final static String FIND_VAT_SUSPEND_DECISIONS_BY_NUMBER = "findVatSuspendDecisionsByNumber";
    /**
     * Document lookups by status: one code and RNN, several codes and RNN, and one code and
     * IIN/BIN.
     */
    public final static String FIND_DOCUMENTS_BY_STATUS_CODE_AND_RNN = "Document.findDocumentsByStatusCodeAndRnn";
    public final static String FIND_DOCUMENTS_BY_STATUS_CODES_AND_RNN = "Document.findDocumentsByStatusCodesAndRnn";
    public final static String FIND_DOCUMENTS_BY_STATUS_CODE_AND_IIN_BIN = "Document.findDocumentsByStatusCodeAndIinBin";
    //INIS Registration Data;
    public final static String FIND_OPEN_INIS_REGISTRATIONS_FOR_TS_SYNCHR = "InisRegistration.findOpenInisRegistrations";
    /**
     * Pairs with the open INIS registrations key just above; this one finds the closed ones.
     */
    public final static String FIND_CLOSED_INIS_REGISTRATIONS_FOR_TS_SYNCHR = "InisRegistration.findClosedInisRegistrations";
    
    /**
     * Two keys without a prefix: active INIS types by RNN or BIN and tax department code, and
     * registrations by RNN or IIN/BIN.
     */
    public final static String FIND_ACTIVE_INIS_REGISTRATION_TYPES_BY_TAX_PAYER_RNN_OR_BIN = "findActiveInisRegistrationTypesByRnnOrBinAndTaxDepCode";
    public final static String FIND_INIS_REGISTRATIONS_BY_TAX_PAYER_RNN = "findInisRegistrationByTaxPayerRnnOrIinBin";
    
    
    public final static String FIND_TAX_PAYER_INACTIVITY_REQUEST_BY_GUID = "findTaxPayerInactivityRequestByGuid";
    
    /**
     * Already-received incoming declaration notifications, then the reverted ones. A third key,
     * for not-accepted ones, sits among the govOrg and staff keys.
     */
    public final static String FIND_ALREADY_RECEIVED_INCOMING_DECL_NOTIFICATIONS_FOR_TAX_PAYER = "findAlreadyReceivedIncomingDeclNotificationsForTaxPayer";
    public final static String FIND_ALREADY_RECEIVED_INCOMING_DECL_REVOKED_NOTIFICATIONS_FOR_TAX_PAYER = "findAlreadyReceivedIncomingDeclRevertedNotificationsForTaxPayer";
    /**
     * The reasonsFormReport keys start with a lower-case prefix: findAll, maximum SONO change
     * date, two access checks, and findLater.
     */
    public final static String REASONS_FORM_REPORT_FIND_ALL = "reasonsFormReport.findAll";
    public final static String REASONS_FORM_REPORT_MAX_SONO_CHANGE_DATE = "reasonsFormReport.maxSonoChangeDate";
    public final static String REASONS_FORM_REPORT_FIND_IS_ACCESS_CA = "reasonsFormReport.findIsAccessCa";
    public final static String REASONS_FORM_REPORT_FIND_IS_ACCESS_AREA = "reasonsFormReport.findIsAccessArea";
    public final static String REASONS_FORM_REPORT_FIND_LATER = "reasonsFormReport.findLater";
    /**
     * govOrg has findAll, findLater, a maximum change date and an active hierarchy list. The
     * caKgdStaff keys after it repeat the first three.
     */
    public final static String GOV_ORG_FIND_ALL="govOrg.findAll";
    public final static String GOV_ORG_FIND_LATER="govOrg.findLater";
    public final static String GOV_ORG_REPORT_MAX_SONO_CHANGE_DATE = "govOrg.maxSonoChangeDate";
    public final static String GOV_ORG_HIERARCHY_ACTIVE_LIST="govOrg.hierarchyActiveList";
    public final static String CA_KGD_STAFF_FIND_ALL="caKgdStaff.findAll";
    public final static String CA_KGD_STAFF_FIND_LATER="caKgdStaff.findLater";
    public final static String CA_KGD_STAFF_REPORT_MAX_SONO_CHANGE_DATE = "caKgdStaff.maxSonoChangeDate";
    public final static String FIND_ALREADY_NOT_ACCEPTED_INCOMING_DECL_NOTIFICATIONS_FOR_TAX_PAYER="findAlreadyNotAcceptedIncomingDeclNotificationsForTaxPayer";
    public final static String GET_ALL_SUBSCRIBERS="getAllSubscribers";
    /**
     * Suspension keys: without patent, without patent in a period, in a period, for a tax payer,
     * and an update by RNN. Postponements in a period use their own prefix.
     */
    public final static String FIND_SUSPENSIONS_WITHOUT_PATENT = "Suspension.findSuspensionsWithoutPatent";
    public final static String FIND_POSTPONEMENTS_IN_PERIOD = "Postponements.findPostponementsInPeriod";
    public final static String FIND_SUSPENSIONS_WITHOUT_PATENT_IN_PERIOD = "Suspension.findSuspensionsWithoutPatentInPeriod";
    public final static String FIND_SUSPENSIONS_IN_PERIOD = "Suspension.findSuspensionsInPeriod";
    public final static String FIND_SUSPENSIONS_FOR_TAX_PAYER = "Suspension.findSuspensionsForTaxPayer";
    public final static String UPDATE_SUSPENSIONS_BY_RNN = "Suspension.updateSuspensionsByRnn";    
    //Special Tax Mode
    public final static String FIND_PATENT_END_AFTER_DATE = "SpecialTaxMode.findPatentEndAfterDate";
    /**
     * SpecialTaxMode keys: patents ending after a date, patents starting after a date, and the
     * mode for a date.
     */
    public final static String FIND_PATENT_START_AFTER_DATE = "SpecialTaxMode.findPatentStartAfterDate";
    public final static String FIND_STM_FOR_DATE = "SpecialTaxMode.findSTMForDate";
    //Large Employer Mode
    public final static String FIND_LARGE_EMPLOYER_BY_RNN = "LargeEmployer.findByRnn";
    /**
     * Employer lookups each use their own prefix; the LargeEmployer one above is by RNN, and the
     * three here are by IIN.
     */
    public final static String FIND_LARGE_EMPLOYER_CH_BY_IIN = "LargeEmployerCh.findByIin";    
    public final static String FIND_MMSB_BY_IIN = "Mmsb.findByIin";
    public final static String FIND_AVIA_EMPLOYER_BY_IIN = "AviaEmployer.findByIin";        
    //Own Goods
    public final static String OWN_GOODS_FIND_ALL = "OwnGoodsList.All";
    /**
     * Own goods and conversions mirror each other: a list plus payer lookups by BIN and by active
     * BIN, and list filters by status, tax payer id and version. The OwnGoodsList operations are
     * capitalized, and the ConversionList ones are lower-case.
     */
    public final static String OWN_PAYER_GOODS_FIND_BIN_ACTIVE = "PayerOwnGoods.findByBinActive";
    public final static String OWN_PAYER_GOODS_FIND_BIN = "PayerOwnGoods.findByBin";    
    public final static String OWN_GOODS_FIND_BY_STATUS = "OwnGoodsList.Status"; 
    public final static String OWN_GOODS_FIND_BY_TP_ID = "OwnGoodsList.TpId";
    public final static String OWN_GOODS_FIND_BY_VERSION = "OwnGoodsList.Version";
    //Conversions of products and services
    public final static String CONVERSION_FIND_ALL = "ConversionList.all";
    public final static String CONVERSION_PAYER_FIND_BIN_ACTIVE = "PayerConversion.findByBinActive";
    public final static String CONVERSION_PAYER_FIND_BIN = "PayerConversion.findByBin";    
    public final static String CONVERSION_FIND_BY_STATUS = "ConversionList.status"; 
    public final static String CONVERSION_FIND_BY_TP_ID = "ConversionList.tpId";
    public final static String CONVERSION_FIND_BY_VERSION = "ConversionList.version";
    
    
    /**
     * Finds document ids for the VAT repayment check.
     */
    public final static String FIND_DOC_IDS_FOR_CHECK_VAT_REPAYMENT = "Document.findDocIdsForCheckVatRepayment";
    
    /**
     * The private constructor, together with the abstract modifier, leaves no way to create an
     * instance from outside, so the fields can only be read statically.
     */
    private CommonEntityConst() {        
    }
}
