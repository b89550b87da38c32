/*
 * Pairs each constant with a fixed resource key string, so callers can name a localized text by a
 * typed constant instead of by a raw string. Each constant passes a string literal to the private
 * constructor, which stores it in the key field, and getKey hands that string to any caller
 * working through the ResourceKeyHolder interface. Keys are dot-separated, and the first segment
 * groups them: GuideFields, GuidesJournalViewPage, GuidesViewPage, GuidesReport, GuidePage,
 * GuideJournalPage and GuideRecordsChangePeriodDialog. There is no shared mutable state and no
 * required call order, since each constant only returns its own string.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Constant order is declaration order, so values() returns the constants in this order and
 * ordinal() counts from DELETED at 0 and CODE_NK at 1 onward; inserting a constant mid-list shifts
 * the ordinal of every constant after it. Enum.valueOf matches the constant name, not the key, so
 * valueOf("DELETED") returns a constant while valueOf("GuideFields.DELETED") throws
 * IllegalArgumentException.
 */
public enum GuidesKeyHolder implements ResourceKeyHolder {
    /**
     * Every key from here to JOURNAL_UPDATE_RESULTS uses the GuideFields prefix, and each constant
     * name in this block is exactly the text after that prefix, so CODE_NK holds
     * "GuideFields.CODE_NK". A new field key can follow the same rule by repeating its constant
     * name. Nothing in the enum checks that two constants hold different keys, so a copied line
     * whose key text is left unedited makes two constants return the same string.
     */
    DELETED("GuideFields.DELETED"),
    CODE_NK("GuideFields.CODE_NK"),
    PARENT_CODE_NK("GuideFields.PARENT_CODE_NK"),
    /**
     * Paired suffixes in this block come in two spellings, _RUS/_KAZ here and _RU/_KZ in entries
     * such as MSU_CODE_NAME_RU. The key repeats whichever spelling its constant uses, so a new
     * entry has to copy the exact suffix of the resource entry it refers to rather than the
     * spelling of its neighbours.
     */
    NAME_RUS("GuideFields.NAME_RUS"),
    NAME_KAZ("GuideFields.NAME_KAZ"),
    ALIAS_NK("GuideFields.ALIAS_NK"),
    IS_ACTIV("GuideFields.IS_ACTIV"),
    LAST_UPDATE("GuideFields.LAST_UPDATE"),
    LEGAL_ADDRES("GuideFields.LEGAL_ADDRES"),
    RNN_NK("GuideFields.RNN_NK"),
    BIN_NK("GuideFields.BIN_NK"),
    FNAME_MANAGER("GuideFields.FNAME_MANAGER"),
    MNAME_MANAGER("GuideFields.MNAME_MANAGER"),
    LNAME_MANAGER("GuideFields.LNAME_MANAGER"),
    RATING_AUTHORITY_NK("GuideFields.RATING_AUTHORITY_NK"),
    RATING_AUTHORITY_PK("GuideFields.RATING_AUTHORITY_PK"),
    TAX_KBK("GuideFields.TAX_KBK"),
    TAX_NAME("GuideFields.TAX_NAME"),
    TAX_NAME_KAZ("GuideFields.TAX_NAME_KAZ"),
    TAX_SHORT_NAME("GuideFields.TAX_SHORT_NAME"),
    TAX_SHORT_NAME_KAZ("GuideFields.TAX_SHORT_NAME_KAZ"),
    TAX_START_DATE("GuideFields.TAX_START_DATE"),
    TAX_FINISH_DATE("GuideFields.TAX_FINISH_DATE"),
    /**
     * CODE, SYMBOL and NAME, like VALUE, MULTI and RATE further down, carry no group prefix in
     * their names, so their keys are the short forms "GuideFields.CODE", "GuideFields.NAME" and so
     * on. Any caller that uses one of these gets the same string as every other caller that uses
     * it.
     */
    CODE("GuideFields.CODE"),
    SYMBOL("GuideFields.SYMBOL"),
    NAME("GuideFields.NAME"),
    CUR_NAME_KAZ("GuideFields.CUR_NAME_KAZ"),
    MDT("GuideFields.MDT"),
    CURRENCY_CODE("GuideFields.CURRENCY_CODE"),
    MSU_BIN("GuideFields.MSU_BIN"),
    MSU_CODE("GuideFields.MSU_CODE"),
    MSU_CODE_NAME_KZ("GuideFields.MSU_CODE_NAME_KZ"),
    MSU_CODE_NAME_RU("GuideFields.MSU_CODE_NAME_RU"),
    MSU_CODE_UGD("GuideFields.MSU_CODE_UGD"),
    MSU_CODE_UGD_NAME_KZ("GuideFields.MSU_CODE_UGD_NAME_KZ"),
    MSU_CODE_UGD_NAME_RU("GuideFields.MSU_CODE_UGD_NAME_RU"),
    MSU_DATE_BEGIN("GuideFields.MSU_DATE_BEGIN"),
    MSU_DATE_END("GuideFields.MSU_DATE_END"),
    MSU_STATUS("GuideFields.MSU_STATUS"),
    MSU_CODE_KATO("GuideFields.MSU_CODE_KATO"),
    IS_CODE("GuideFields.IS_CODE"),
    IS_SHORT_NAME_RU("GuideFields.IS_SHORT_NAME_RU"),
    IS_NAME_RU("GuideFields.IS_NAME_RU"),
    IS_SHORT_NAME_KZ("GuideFields.IS_SHORT_NAME_KZ"),
    IS_NAME_KZ("GuideFields.IS_NAME_KZ"),
    INCOME_ADJUSTMENT_CODE("GuideFields.INCOME_ADJUSTMENT_CODE"),
    INCOME_ADJUSTMENT_DESCRIPTION_RU("GuideFields.INCOME_ADJUSTMENT_DESCRIPTION_RU"),
    INCOME_ADJUSTMENT_NAME_RU("GuideFields.INCOME_ADJUSTMENT_NAME_RU"),
    INCOME_ADJUSTMENT_DESCRIPTION_KZ("GuideFields.INCOME_ADJUSTMENT_DESCRIPTION_KZ"),
    INCOME_ADJUSTMENT_NAME_KZ("GuideFields.INCOME_ADJUSTMENT_NAME_KZ"),
    INCOME_SGD_CODE("GuideFields.INCOME_SGD_CODE"),
    INCOME_SGD_DESCRIPTION_RU("GuideFields.INCOME_SGD_DESCRIPTION_RU"),
    INCOME_SGD_NAME_RU("GuideFields.INCOME_SGD_NAME_RU"),
    INCOME_SGD_DESCRIPTION_KZ("GuideFields.INCOME_SGD_DESCRIPTION_KZ"),
    INCOME_SGD_NAME_KZ("GuideFields.INCOME_SGD_NAME_KZ"),
    KPN_REDUCTION_CODE("GuideFields.KPN_REDUCTION_CODE"),
    KPN_REDUCTION_DESCRIPTION_RU("GuideFields.KPN_REDUCTION_DESCRIPTION_RU"),
    KPN_REDUCTION_NAME_RU("GuideFields.KPN_REDUCTION_NAME_RU"),
    KPN_REDUCTION_DESCRIPTION_KZ("GuideFields.KPN_REDUCTION_DESCRIPTION_KZ"),
    KPN_REDUCTION_NAME_KZ("GuideFields.KPN_REDUCTION_NAME_KZ"),
    ACTIVITIES_CODE("GuideFields.ACTIVITIES_CODE"),
    ACTIVITIES_NAME_RU("GuideFields.ACTIVITIES_NAME_RU"),
    ACTIVITIES_NAME_KZ("GuideFields.ACTIVITIES_NAME_KZ"),
    ADJUSTMENT_SGD_CODE("GuideFields.ADJUSTMENT_SGD_CODE"),
    ADJUSTMENT_SGD_DESCRIPTION_RU("GuideFields.ADJUSTMENT_SGD_DESCRIPTION_RU"),
    ADJUSTMENT_SGD_NAME_RU("GuideFields.ADJUSTMENT_SGD_NAME_RU"),
    ADJUSTMENT_SGD_DESCRIPTION_KZ("GuideFields.ADJUSTMENT_SGD_DESCRIPTION_KZ"),
    ADJUSTMENT_SGD_NAME_KZ("GuideFields.ADJUSTMENT_SGD_NAME_KZ"),
    ISP_CODE("GuideFields.ISP_CODE"),
    ISP_NAME_RU("GuideFields.ISP_NAME_RU"),
    ISP_DESCRIPTION_RU("GuideFields.ISP_DESCRIPTION_RU"),
    ISP_NAME_KZ("GuideFields.ISP_NAME_KZ"),
    ISP_DESCRIPTION_KZ("GuideFields.ISP_DESCRIPTION_KZ"),
    SERVICES_CODE("GuideFields.SERVICES_CODE"),
    SERVICES_DESCRIPTION_RU("GuideFields.SERVICES_DESCRIPTION_RU"),
    SERVICES_DESCRIPTION_KZ("GuideFields.SERVICES_DESCRIPTION_KZ"),
    CFOL_CODE("GuideFields.CFOL_CODE"),
    CFOL_NAME_RU("GuideFields.CFOL_NAME_RU"),
    CFOL_DESCRIPTION_RU("GuideFields.CFOL_DESCRIPTION_RU"),
    CFOL_NAME_KZ("GuideFields.CFOL_NAME_KZ"),
    CFOL_DESCRIPTION_KZ("GuideFields.CFOL_DESCRIPTION_KZ"),
    RTI_CODE("GuideFields.RTI_CODE"),
    RTI_NAME_RU("GuideFields.RTI_NAME_RU"),
    RTI_DESCRIPTION_RU("GuideFields.RTI_DESCRIPTION_RU"),
    RTI_NAME_KZ("GuideFields.RTI_NAME_KZ"),
    RTI_DESCRIPTION_KZ("GuideFields.RTI_DESCRIPTION_KZ"),
    TAX_DEDUCTIONS_CODE("GuideFields.TAX_DEDUCTIONS_CODE"),
    TAX_DEDUCTIONS_SHORT_NAME_RU("GuideFields.TAX_DEDUCTIONS_SHORT_NAME_RU"),
    TAX_DEDUCTIONS_NAME_RU("GuideFields.TAX_DEDUCTIONS_NAME_RU"),
    TAX_DEDUCTIONS_SHORT_NAME_KZ("GuideFields.TAX_DEDUCTIONS_SHORT_NAME_KZ"),
    TAX_DEDUCTIONS_NAME_KZ("GuideFields.TAX_DEDUCTIONS_NAME_KZ"),
    OTHER_EXPENSES_CODE("GuideFields.OTHER_EXPENSES_CODE"),
    OTHER_EXPENSES_DESCRIPTION_RU("GuideFields.OTHER_EXPENSES_DESCRIPTION_RU"),
    OTHER_EXPENSES_DESCRIPTION_KZ("GuideFields.OTHER_EXPENSES_DESCRIPTION_KZ"),
    TAX_NORM_CODE("GuideFields.TAX_NORM_CODE"),
    TAX_NORM_NAME_KZ("GuideFields.TAX_NORM_NAME_KZ"),
    TAX_NORM_NAME_RU("GuideFields.TAX_NORM_NAME_RU"),
    TAX_NORM_DESCRIPTION_KZ("GuideFields.TAX_NORM_DESCRIPTION_KZ"),
    TAX_NORM_DESCRIPTION_RU("GuideFields.TAX_NORM_DESCRIPTION_RU"),
    LAND_TAX_EXEMPTION_CODE("GuideFields.LAND_TAX_EXEMPTION_CODE"),
    LAND_TAX_EXEMPTION_CODE_NAME_KZ("GuideFields.LAND_TAX_EXEMPTION_CODE_NAME_KZ"),
    LAND_TAX_EXEMPTION_CODE_NAME_RU("GuideFields.LAND_TAX_EXEMPTION_CODE_NAME_RU"),
    STUFF_TAX_EXEMPTION_CODE("GuideFields.STUFF_TAX_EXEMPTION_CODE"),
    STUFF_TAX_EXEMPTION_CODE_NAME_KZ("GuideFields.STUFF_TAX_EXEMPTION_CODE_NAME_KZ"),
    STUFF_TAX_EXEMPTION_CODE_NAME_RU("GuideFields.STUFF_TAX_EXEMPTION_CODE_NAME_RU"),
    LAND_CODE("GuideFields.LAND_CODE"),
    LAND_CODE_NAME_KZ("GuideFields.LAND_CODE_NAME_KZ"),
    LAND_CODE_NAME_RU("GuideFields.LAND_CODE_NAME_RU"),
    TTCODE_CODE("GuideFields.TTCODE_CODE"),
    TTCODE_CODE_NAME_KZ("GuideFields.TTCODE_CODE_NAME_KZ"),
    TTCODE_CODE_NAME_RU("GuideFields.TTCODE_CODE_NAME_RU"),
    DATE_SET("GuideFields.DATE_SET"),
    VALUE("GuideFields.VALUE"),
    MULTI("GuideFields.MULTI"),
    DATE_SET_MRP("GuideFields.DATE_SET_MRP"),
    RATE("GuideFields.RATE"),
    CHANGE_DATE("GuideFields.CHANGE_DATE"),
    DATE_W("GuideFields.DATE_W"),
    DATE_TYPE("GuideFields.DATE_TYPE"),
    PAY_CODE("GuideFields.PAY_CODE"),
    PAY_NAME("GuideFields.PAY_NAME"),
    REG_CODE("GuideFields.REG_CODE"),
    RNAME_RUS("GuideFields.RNAME_RUS"),
    RNAME_KAZ("GuideFields.RNAME_KAZ"),
    NON_RES_CODE("GuideFields.NON_RES_CODE"),
    NR_NAME_RUS("GuideFields.NR_NAME_RUS"),
    NR_RNAME_KAZ("GuideFields.NR_RNAME_KAZ"),
    SPEC_TAX_CODE("GuideFields.SPEC_TAX_CODE"),
    SPEC_NAME_RUS("GuideFields.SPEC_NAME_RUS"),
    SPEC_NAME_KAZ("GuideFields.SPEC_NAME_KAZ"),
    SPEC_SHORT_NAME_RUS("GuideFields.SPEC_SHORT_NAME_RUS"),
    SPEC_SHORT_NAME_KAZ("GuideFields.SPEC_SHORT_NAME_KAZ"),
    OKED_CODE("GuideFields.OKED_CODE"),
    OKED_NAME_RUS("GuideFields.OKED_NAME_RUS"),
    OKED_NAME_KAZ("GuideFields.OKED_NAME_KAZ"),
    OKED_START_DATE("GuideFields.OKED_START_DATE"),
    OKED_END_DATE("GuideFields.OKED_END_DATE"),
    SIZE_CODE("GuideFields.SIZE_CODE"),
    SIZE_NAME("GuideFields.SIZE_NAME"),
    SIZE_NAME_KAZ("GuideFields.SIZE_NAME_KAZ"),
    BSIZE_CODE("GuideFields.BSIZE_CODE"),
    BSIZE_NAME("GuideFields.BSIZE_NAME"),
    BSIZE_NAME_KAZ("GuideFields.BSIZE_NAME_KAZ"),
    SHORT_BSIZE_NAME("GuideFields.SHORT_BSIZE_NAME"),
    SHORT_BSIZE_NAME_KAZ("GuideFields.SHORT_BSIZE_NAME_KAZ"),
    BZ_CODE("GuideFields.BZ_CODE"),
    BZ_NAME("GuideFields.BZ_NAME"),
    BZ_NAME_KAZ("GuideFields.BZ_NAME_KAZ"),
    UO_CODE("GuideFields.UO_CODE"),
    IS_WATER("GuideFields.IS_WATER"),
    WATER("GuideFields.WATER"),
    UO_SHORT_NAME("GuideFields.UO_SHORT_NAME"),
    UO_NAME_KAZ("GuideFields.UO_NAME_KAZ"),
    UO_NAME_RUS("GuideFields.UO_NAME_RUS"),
    RNN_UO("GuideFields.RNN_UO"),
    BIN_UO("GuideFields.BIN_UO"),
    UO_CODE_NK_AREA("GuideFields.UO_CODE_NK_AREA"),
    IIN_UO("GuideFields.IIN_UO"),
    TN_CODE("GuideFields.TN_CODE"),
    TN_NAME("GuideFields.TN_NAME"),
    TN_NAME_KAZ("GuideFields.TN_NAME_KAZ"),
    FNO_CODE("GuideFields.FNO_CODE"),
    FNO_VERSION("GuideFields.FNO_VERSION"),
    BLOCK_END_YEAR("GuideFields.BLOCK_END_YEAR"),
    BLOCK_START_YEAR("GuideFields.BLOCK_START_YEAR"),
    RMP_RNN("GuideFields.RMP_RNN"),
    RMP_BIN("GuideFields.RMP_BIN"),
    RMP_NAME("GuideFields.RMP_NAME"),
    RMS_END_DATE("GuideFields.RMS_END_DATE"),
    POST_ID("GuideFields.POST_ID"),
    POST_SHORT_NAME("GuideFields.POST_SHORT_NAME"),
    POST_FULL_NAME("GuideFields.POST_FULL_NAME"),
    POST_PARENT_ID("GuideFields.POST_PARENT_ID"),
    SUBDIVISION_ID("GuideFields.SUBDIVISION_ID"),
    SUBDIVISION_SHORT_NAME("GuideFields.SUBDIVISION_SHORT_NAME"),
    SUBDIVISION_FULL_NAME("GuideFields.SUBDIVISION_FULL_NAME"),
    SUBDIVISION_PARENT_ID("GuideFields.SUBDIVISION_PARENT_ID"),
    UNIT_CODE("GuideFields.UNIT_CODE"),
    UNIT_NAME_RUS("GuideFields.UNIT_NAME_RUS"),
    UNIT_NAME_KAZ("GuideFields.UNIT_NAME_KAZ"),
    UNIT_SHORT_NAME_RUS("GuideFields.UNIT_SHORT_NAME_RUS"),
    UNIT_SHORT_NAME_KAZ("GuideFields.UNIT_SHORT_NAME_KAZ"),
    COUNTRY_CODE("GuideFields.COUNTRY_CODE"),
    COUNTRY_CODE_2_SIM("GuideFields.COUNTRY_CODE_2_SIM"),
    COUNTRY_CODE_3_SIM("GuideFields.COUNTRY_CODE_3_SIM"),
    COUNTRY_NAME_RUS("GuideFields.COUNTRY_NAME_RUS"),
    COUNTRY_NAME_KAZ("GuideFields.COUNTRY_NAME_KAZ"),
    COUNTRY_SHORT_NAME_RUS("GuideFields.COUNTRY_SHORT_NAME_RUS"),
    COUNTRY_SHORT_NAME_KAZ("GuideFields.COUNTRY_SHORT_NAME_KAZ"),
    CITIZENSHIP_TYPE("GuideFields.CITIZENSHIP_TYPE"),
    CITIZENSHIP_VALUE("GuideFields.CITIZENSHIP_VALUE"),
    DEBT_PERIOD_VALUE("GuideFields.DEBT_PERIOD_VALUE"),
    TAX_VALUE_VALUE("GuideFields.TAX_VALUE_VALUE"),
    PROFIT_KIND_CODE("GuideFields.PROFIT_KIND_CODE"),
    PROFIT_KIND_NAME_RUS("GuideFields.PROFIT_KIND_NAME_RUS"),
    PROFIT_KIND_NAME_KAZ("GuideFields.PROFIT_KIND_NAME_KAZ"),
    PROFIT_KIND_ACTIVE_DATE_FROM("GuideFields.PROFIT_KIND_ACTIVE_DATE_FROM"),
    PROFIT_KIND_ACTIVE_DATE_TO("GuideFields.PROFIT_KIND_ACTIVE_DATE_TO"),
    SERVICE_KIND_CODE("GuideFields.SERVICE_KIND_CODE"),
    SERVICE_KIND_ADVOCATE_NOTARY("GuideFields.SERVICE_KIND_ADVOCATE_NOTARY"),
    MINERAL_CODE("GuideFields.MINERAL_CODE"),
    MINERAL_NAME("GuideFields.MINERAL_NAME"),
    INTERNAT_CONVENTIONS_KIND_CODE("GuideFields.INTERNAT_CONVENTIONS_KIND_CODE"),
    INTERNAT_CONVENTIONS_KIND_NAME_RUS("GuideFields.INTERNAT_CONVENTIONS_KIND_NAME_RUS"),
    INTERNAT_CONVENTIONS_KIND_NAME_KAZ("GuideFields.INTERNAT_CONVENTIONS_KIND_NAME_KAZ"),
    TNVED_CODE("GuideFields.TNVED_CODE"),
    TNVED_NAME("GuideFields.TNVED_NAME"),
    TNVED_NAME_KAZ("GuideFields.TNVED_NAME_KAZ"),
    TNVED_START_DATE("GuideFields.TNVED_START_DATE"),
    TNVED_EXPIRE_DATE("GuideFields.TNVED_EXPIRE_DATE"),
    NGNI_CODE("GuideFields.NGNI_CODE"),
    NGNI_NAME_RUS("GuideFields.NGNI_NAME_RUS"),
    NGNI_NAME_KAZ("GuideFields.NGNI_NAME_KAZ"),
    NGNI_ADDRESS("GuideFields.NGNI_ADDRESS"),
    NGNI_PHONE("GuideFields.NGNI_PHONE"),
    NGNI_START_DATE("GuideFields.NGNI_START_DATE"),
    NGNI_EXPIRE_DATE("GuideFields.NGNI_EXPIRE_DATE"),
    OKEI_PARTITION("GuideFields.OKEI_PARTITION"),
    OKEI_CODE("GuideFields.OKEI_CODE"),
    OKEI_NAME_RUS("GuideFields.OKEI_NAME_RUS"),
    OKEI_NAME_KAZ("GuideFields.OKEI_NAME_KAZ"),
    OKEI_NATIONAL_SYMBOL("GuideFields.OKEI_NATIONAL_SYMBOL"),
    OKEI_INTERNATIONAL_SYMBOL("GuideFields.OKEI_INTERNATIONAL_SYMBOL"),
    OKEI_NATIONAL_LCODE("GuideFields.OKEI_NATIONAL_LCODE"),
    OKEI_INTERNATIONAL_LCODE("GuideFields.OKEI_INTERNATIONAL_LCODE"),
    OKEI_START_DATE("GuideFields.OKEI_START_DATE"),
    OKEI_EXPIRE_DATE("GuideFields.OKEI_EXPIRE_DATE"),
    OKSM_NCODE("GuideFields.OKSM_NCODE"),
    OKSM_LCODE1("GuideFields.OKSM_LCODE1"),
    OKSM_LCODE2("GuideFields.OKSM_LCODE2"),
    OKSM_NAME_RUS("GuideFields.OKSM_NAME_RUS"),
    OKSM_NAME_KAZ("GuideFields.OKSM_NAME_KAZ"),
    OKSM_SHORT_NAME_RUS("GuideFields.OKSM_SHORT_NAME_RUS"),
    OKSM_SHORT_NAME_KAZ("GuideFields.OKSM_SHORT_NAME_KAZ"),
    OKSM_START_DATE("GuideFields.OKSM_START_DATE"),
    OKSM_EXPIRE_DATE("GuideFields.OKSM_EXPIRE_DATE"),
    OKV_NCODE("GuideFields.OKV_NCODE"),
    OKV_LCODE("GuideFields.OKV_LCODE"),
    OKV_NAME_RUS("GuideFields.OKV_NAME_RUS"),
    OKV_NAME_KAZ("GuideFields.OKV_NAME_KAZ"),
    OKV_COMMENT("GuideFields.OKV_COMMENT"),
    OKV_START_DATE("GuideFields.OKV_START_DATE"),
    OKV_EXPIRE_DATE("GuideFields.OKV_EXPIRE_DATE"),
    SOUN_CODE("GuideFields.SOUN_CODE"),
    SOUN_NAME_RUS("GuideFields.SOUN_NAME_RUS"),
    SOUN_NAME_KAZ("GuideFields.SOUN_NAME_KAZ"),
    SOUN_PSONO("GuideFields.SOUN_PSONO"),
    SOUN_PUSH("GuideFields.SOUN_PUSH"),
    SOUN_POTCHDOC("GuideFields.SOUN_POTCHDOC"),
    SOUN_POTCH("GuideFields.SOUN_POTCH"),
    SOUN_ADDRESS("GuideFields.SOUN_ADDRESS"),
    SOUN_PHONE("GuideFields.SOUN_PHONE"),
    SOUN_START_DATE("GuideFields.SOUN_START_DATE"),
    SOUN_EXP_DATE("GuideFields.SOUN_EXP_DATE"),
    SPPUNO_CODE("GuideFields.SPPUNO_CODE"),
    SPPUNO_NAME_RUS("GuideFields.SPPUNO_NAME_RUS"),
    SPPUNO_NAME_KAZ("GuideFields.SPPUNO_NAME_KAZ"),
    SPPUNO_START_DATE("GuideFields.SPPUNO_START_DATE"),
    SPPUNO_EXPIRE_DATE("GuideFields.SPPUNO_EXPIRE_DATE"),
    PVVD_CODE("GuideFields.PVVD_CODE"),
    PVVD_NAME_RUS("GuideFields.PVVD_NAME_RUS"),
    PVVD_NAME_KAZ("GuideFields.PVVD_NAME_KAZ"),
    /**
     * FATCA_ and CRS_ entries come in sets of three forms, each with RUS and KAZ variants: a plain
     * name, a _UL form and a _PAYCODE form. FATCA_NAME has the plain form with its two variants,
     * while the CRS_ set starts at CRS_NAME_UL and has no plain CRS_NAME constant.
     */
    FATCA_NAME("GuideFields.FATCA_NAME"),
    FATCA_NAME_RUS("GuideFields.FATCA_NAME_RUS"),
    FATCA_NAME_KAZ("GuideFields.FATCA_NAME_KAZ"),
    FATCA_NAME_UL("GuideFields.FATCA_NAME_UL"),
    FATCA_NAME_RUS_UL("GuideFields.FATCA_NAME_RUS_UL"),
    FATCA_NAME_KAZ_UL("GuideFields.FATCA_NAME_KAZ_UL"),
    FATCA_NAME_PAYCODE("GuideFields.FATCA_NAME_PAYCODE"),
    FATCA_NAME_RUS_PAYCODE("GuideFields.FATCA_NAME_RUS_PAYCODE"),
    FATCA_NAME_KAZ_PAYCODE("GuideFields.FATCA_NAME_KAZ_PAYCODE"),
    CRS_NAME_UL("GuideFields.CRS_NAME_UL"),
    CRS_NAME_RUS_UL("GuideFields.CRS_NAME_RUS_UL"),
    CRS_NAME_KAZ_UL("GuideFields.CRS_NAME_KAZ_UL"),
    CRS_NAME_PAYCODE("GuideFields.CRS_NAME_PAYCODE"),
    CRS_NAME_RUS_PAYCODE("GuideFields.CRS_NAME_RUS_PAYCODE"),
    CRS_NAME_KAZ_PAYCODE("GuideFields.CRS_NAME_KAZ_PAYCODE"),
    SPOZ_CODE("GuideFields.SPOZ_CODE"),
    SPOZ_SHORT_NAME_RUS("GuideFields.SPOZ_SHORT_NAME_RUS"),
    SPOZ_SHORT_NAME_KAZ("GuideFields.SPOZ_SHORT_NAME_KAZ"),
    SPOZ_NAME_RUS("GuideFields.SPOZ_NAME_RUS"),
    SPOZ_NAME_KAZ("GuideFields.SPOZ_NAME_KAZ"),
    CIRCULATION_TYPE_CODE("GuideFields.CIRCULATION_TYPE_CODE"),
    CIRCULATION_TYPE_STATUS_DESCRIPTION("GuideFields.CIRCULATION_TYPE_STATUS_DESCRIPTION"),
    DOCUMENT_TYPE_CODE_CODE("GuideFields.DOCUMENT_TYPE_CODE_CODE"),
    DOCUMENT_TYPE_CODE_DESCRIPTION("GuideFields.DOCUMENT_TYPE_CODE_DESCRIPTION"),
    PROPERTY_KIND_CODE("GuideFields.PROPERTY_KIND_CODE"),
    PROPERTY_KIND_NAME_RUS("GuideFields.PROPERTY_KIND_NAME_RUS"),
    PROPERTY_KIND_NAME_KAZ("GuideFields.PROPERTY_KIND_NAME_KAZ"),
    PROVIDER_STATUS_CODE("GuideFields.PROVIDER_STATUS_CODE"),
    PROVIDER_STATUS_NAME_RUS("GuideFields.PROVIDER_STATUS_NAME_RUS"),
    PROVIDER_STATUS_NAME_KAZ("GuideFields.PROVIDER_STATUS_NAME_KAZ"),
    INVOICE_KIND_CODE("GuideFields.INVOICE_KIND_CODE"),
    INVOICE_KIND_NAME_RUS("GuideFields.INVOICE_KIND_NAME_RUS"),
    INVOICE_KIND_NAME_KAZ("GuideFields.INVOICE_KIND_NAME_KAZ"),
    /**
     * The six JOURNAL_ constants still use the GuideFields prefix, so they are separate keys from
     * the GuidesJournalViewPage keys in the next block even where the wording looks related.
     */
    JOURNAL_CHANGES_DATE("GuideFields.JOURNAL_CHANGES_DATE"),
    JOURNAL_CHANGES_TYPE("GuideFields.JOURNAL_CHANGES_TYPE"),
    JOURNAL_CHANGES_USER("GuideFields.JOURNAL_CHANGES_USER"),
    JOURNAL_UPDATE_DATE("GuideFields.JOURNAL_UPDATE_DATE"),
    JOURNAL_UPDATE_USER("GuideFields.JOURNAL_UPDATE_USER"),
    JOURNAL_UPDATE_RESULTS("GuideFields.JOURNAL_UPDATE_RESULTS"),

    /**
     * This block switches to the GuidesJournalViewPage prefix and drops it from most constant
     * names, so ALL_CHOOSE_LBL_HEAD holds "GuidesJournalViewPage.ALL_CHOOSE_LBL_HEAD". The
     * exceptions are GUIDES_JOURNAL_VIEW_PAGE_RES_AMOUNT_LBL_HEAD and
     * GUIDESJOURNALVIEWPAGE_DICTIONARYNAME, which keep a form of the prefix in the name, and
     * RES_AMOUNT_LBL_HEAD, whose key uses a different prefix.
     */
    ALL_CHOOSE_LBL_HEAD("GuidesJournalViewPage.ALL_CHOOSE_LBL_HEAD"),
    ALL_AMOUNT_LBL_HEAD("GuidesJournalViewPage.ALL_AMOUNT_LBL_HEAD"),
    RES_HEADER_LBL_HEAD("GuidesJournalViewPage.RES_HEADER_LBL_HEAD"),
    RES_HEADER_LBL_STARTUP("GuidesJournalViewPage.RES_HEADER_LBL_STARTUP"),
    /**
     * Java forbids two constants with the same name, and RES_AMOUNT_LBL_HEAD is taken two lines
     * below by the GuidesViewPage key, so this constant carries the page prefix. The two keys end
     * in the same segment but differ as strings: "GuidesJournalViewPage.RES_AMOUNT_LBL_HEAD" here
     * and "GuidesViewPage.RES_AMOUNT_LBL_HEAD" there.
     */
    GUIDES_JOURNAL_VIEW_PAGE_RES_AMOUNT_LBL_HEAD("GuidesJournalViewPage.RES_AMOUNT_LBL_HEAD"),
    PRINT_JOURNAL("GuidesJournalViewPage.PRINT_JOURNAL"),
    /**
     * This key sits in the journal block but uses the GuidesViewPage prefix, so renaming or moving
     * it does not touch the journal page's amount header two lines above.
     */
    RES_AMOUNT_LBL_HEAD("GuidesViewPage.RES_AMOUNT_LBL_HEAD"),
    /**
     * The last key segment here is camelCase, dictionaryName, while the constant name is all upper
     * case, so the key cannot be rebuilt by changing the case of the name. Keep the exact case of
     * the segment when adding or renaming such a key.
     */
    GUIDESJOURNALVIEWPAGE_DICTIONARYNAME("GuidesJournalViewPage.dictionaryName"),

    /**
     * GuidesReport keys put a mixed-case segment after the prefix, while the constant joins
     * GUIDESREPORT_ to an upper-case form of it. That form is not a fixed rule:
     * GUIDESREPORT_TAXORG holds "GuidesReport.TaxOrgGuide", and
     * GUIDESREPORT_INTERNAT_CONVENTIONS_KIND adds underscores that
     * "GuidesReport.InternatConventionsKind" lacks. Take the key from the constant's argument
     * rather than deriving it from the name.
     */
    GUIDESREPORT_DELETED("GuidesReport.deleted"),
    GUIDESREPORT_ROWCOUNTHEADER("GuidesReport.rowCountHeader"),
    GUIDESREPORT_PAGE("GuidesReport.page"),
    GUIDESREPORT_TAXORG("GuidesReport.TaxOrgGuide"),
    GUIDESREPORT_TAX("GuidesReport.Tax"),
    GUIDESREPORT_CURRENCYTYPE("GuidesReport.CurrencyType"),
    GUIDESREPORT_CURRENCYRATE("GuidesReport.CurrencyRate"),
    GUIDESREPORT_MRP("GuidesReport.MRP"),
    GUIDESREPORT_DAYSPRAV("GuidesReport.DaySprav"),
    GUIDESREPORT_PAYMENTTYPE("GuidesReport.PaymentType"),
    GUIDESREPORT_REGTYPES("GuidesReport.RegTypes"),
    GUIDESREPORT_REGMODEFEATURE("GuidesReport.RegModeFeature"),
    GUIDESREPORT_SPECTAXMODES("GuidesReport.SpecTaxModes"),
    GUIDESREPORT_OKEDFULL("GuidesReport.OkedFull"),
    GUIDESREPORT_ENTERPRISESIZE("GuidesReport.EnterpriseSize"),
    GUIDESREPORT_BUSINESSSIZE("GuidesReport.BusinessSize"),
    GUIDESREPORT_LEGALFORM("GuidesReport.LegalForm"),
    GUIDESREPORT_DEPUTE("GuidesReport.Depute"),
    GUIDESREPORT_GOODSNOMENC("GuidesReport.GoodsNomenc"),
    GUIDESREPORT_RAWMATTERIALSUPPLIER("GuidesReport.RawMatterialSupplier"),
    GUIDESREPORT_POST("GuidesReport.Post"),
    GUIDESREPORT_SUBDIVISION("GuidesReport.Subdivision"),
    GUIDESREPORT_CITIZENSHIP("GuidesReport.Citizenship"),
    GUIDESREPORT_DEBTPERIOD("GuidesReport.DebtPeriod"),
    GUIDESREPORT_OKCM("GuidesReport.OKCM"),
    GUIDESREPORT_TAXVALUE("GuidesReport.TaxValue"),
    GUIDESREPORT_UNIT("GuidesReport.Unit"),
    GUIDESREPORT_PROFITKIND("GuidesReport.ProfitKind"),
    GUIDESREPORT_SERVICEKIND("GuidesReport.ServiceKind"),
    GUIDESREPORT_MINERALS("GuidesReport.Minerals"),
    GUIDESREPORT_INTERNAT_CONVENTIONS_KIND("GuidesReport.InternatConventionsKind"),
    GUIDESREPORT_PROPERTY_KIND("GuidesReport.PropertyKind"),
    GUIDESREPORT_PROVIDER_STATUS("GuidesReport.ProviderStatus"),
    GUIDESREPORT_INVOICE_KIND("GuidesReport.InvoiceKind"),
    GUIDESREPORT_TNVED("GuidesReport.TNVED"),
    GUIDESREPORT_NGNI("GuidesReport.NGNI"),
    GUIDESREPORT_OKEI("GuidesReport.OKEI"),
    GUIDESREPORT_OKSM("GuidesReport.OKSM"),
    GUIDESREPORT_OKV("GuidesReport.OKV"),
    GUIDESREPORT_SOUN("GuidesReport.SOUN"),
    GUIDESREPORT_SPPUNO("GuidesReport.SPPUNO"),
    GUIDESREPORT_PVVD("GuidesReport.PVVD"),
    GUIDESREPORT_SPOZ("GuidesReport.SPOZ"),

    /**
     * Constant names here join GUIDESVIEWPAGE_ to an upper-case form of the key's camelCase
     * segment, so GUIDESVIEWPAGE_PRINTBUTTON holds "GuidesViewPage.printButton". Underscores mark
     * the camelCase word breaks in some entries, such as INCORRECT_BIN_FORMAT for
     * incorrectBinFormat, and are left out in others, such as EDITADDBUTTON for editAddButton.
     */
    GUIDESVIEWPAGE_PRINTBUTTON("GuidesViewPage.printButton"),
    GUIDESVIEWPAGE_SEARCHBUTTON("GuidesViewPage.searchButton"),
    GUIDESVIEWPAGE_EDITBUTTON("GuidesViewPage.editButton"),
    GUIDESVIEWPAGE_EDITADDBUTTON("GuidesViewPage.editAddButton"),
    GUIDESVIEWPAGE_EDITREMOVEBUTTON("GuidesViewPage.editRemoveButton"),
    GUIDESVIEWPAGE_EDITREDACTIONBUTTON("GuidesViewPage.editRedactionButton"),
    GUIDESVIEWPAGE_EDITSAVEBUTTON("GuidesViewPage.editSaveButton"),
    GUIDESVIEWPAGE_EDITPERIODBUTTON("GuidesViewPage.editPeriodButton"),
    GUIDESVIEWPAGE_EDITSHOWREMOVEDCHECKBOX("GuidesViewPage.editShowRemovedCheckbox"),
    GUIDESVIEWPAGE_INCORRECTFORMAT("GuidesViewPage.incorrectFormat"),
    GUIDESVIEWPAGE_INCORRECT_BIN_FORMAT("GuidesViewPage.incorrectBinFormat"),
    GUIDESVIEWPAGE_INCORRECT_RNN_FORMAT("GuidesViewPage.incorrectRnnFormat"),
    GUIDESVIEWPAGE_RNN_REQUIRED("GuidesViewPage.rnnRequired"),
    /**
     * The constant name and the key's last segment differ here: GUIDESVIEWPAGE_BIN_REQUIRED holds
     * "GuidesViewPage.iinRequired". When locating the text this constant refers to, search by the
     * key string, not by the constant name.
     */
    GUIDESVIEWPAGE_BIN_REQUIRED("GuidesViewPage.iinRequired"),
    GUIDESVIEWPAGE_EDITSTRINGNOTSELECTED("GuidesViewPage.editStringNotSelected"),
    GUIDESVIEWPAGE_DELETSTRINGNOTSELECTED("GuidesViewPage.deletStringNotSelected"),
    GUIDESVIEWPAGE_POST("GuidesViewPage.post"),
    GUIDESVIEWPAGE_SUBDIVISION("GuidesViewPage.subdivision"),
    GUIDESVIEWPAGE_DELETNOTCOMPLETE("GuidesViewPage.deletNotComplete"),
    GUIDESVIEWPAGE_USING("GuidesViewPage.using"),

    /**
     * GuidePage keys use two styles after the prefix: upper case with underscores, such as
     * PAGE_NAME_SUBMISSION and BUTTON_SAVE, and camelCase, such as chooseButton and addField. In
     * both cases the constant name is GUIDEPAGE_ followed by the segment in upper case.
     */
    GUIDEPAGE_PAGE_NAME_SUBMISSION("GuidePage.PAGE_NAME_SUBMISSION"),
    GUIDEPAGE_PAGE_NAME_PAYMENT("GuidePage.PAGE_NAME_PAYMENT"),
    GUIDEPAGE_CODE_FNO_FIELD("GuidePage.CODE_FNO_FIELD"),
    GUIDEPAGE_VERSION_FIELD("GuidePage.VERSION_FIELD"),
    GUIDEPAGE_FORMULA_FIELD("GuidePage.FORMULA_FIELD"),
    GUIDEPAGE_DESCRIPTION_TEXT_FIELD("GuidePage.DESCRIPTION_TEXT_FIELD"),
    GUIDEPAGE_YEAR_FIELD("GuidePage.YEAR_FIELD"),
    GUIDEPAGE_FUNCTION_LIBRARY("GuidePage.FUNCTION_LIBRARY"),
    GUIDEPAGE_ID("GuidePage.ID"),
    GUIDEPAGE_BUTTON_FILTER("GuidePage.BUTTON_FILTER"),
    GUIDEPAGE_BUTTON_CLEAR("GuidePage.BUTTON_CLEAR"),
    GUIDEPAGE_BUTTON_ADD("GuidePage.BUTTON_ADD"),
    GUIDEPAGE_BUTTON_SAVE("GuidePage.BUTTON_SAVE"),
    GUIDEPAGE_BUTTON_DELETE("GuidePage.BUTTON_DELETE"),
    GUIDEPAGE_ALL("GuidePage.ALL"),
    GUIDEPAGE_COMMON("GuidePage.COMMON"),
    GUIDEPAGE_ELIMINATION("GuidePage.ELIMINATION"),
    GUIDEPAGE_TYPE("GuidePage.TYPE"),
    GUIDEPAGE_TAX_PERIOD("GuidePage.TAX_PERIOD"),
    GUIDEPAGE_TYPE_PAYMENT("GuidePage.TYPE_PAYMENT"),
    GUIDEPAGE_REQUIRED("GuidePage.REQUIRED"),
    GUIDEPAGE_ERROR_PERIOD("GuidePage.ERROR_PERIOD"),
    GUIDEPAGE_ERROR_VERSION("GuidePage.ERROR_VERSION"),
    GUIDEPAGE_ERROR_FNO_CODE("GuidePage.ERROR_FNO_CODE"),
    GUIDEPAGE_ERROR_YEAR("GuidePage.ERROR_YEAR"),
    GUIDEPAGE_CHOOSEBUTTON("GuidePage.chooseButton"),
    GUIDEPAGE_SPBUTTON("GuidePage.spButton"),
    GUIDEPAGE_DESCRIPTIONLABEL("GuidePage.descriptionLabel"),
    /**
     * Some keys have three dot-separated segments, here "GuidePage.errorBox.setTitle" and, three
     * lines below, "GuidePage.submissionDateBox.setTitle". The constant name turns the inner dot
     * into an underscore, giving GUIDEPAGE_ERRORBOX_SETTITLE.
     */
    GUIDEPAGE_ERRORBOX_SETTITLE("GuidePage.errorBox.setTitle"),
    GUIDEPAGE_ERROR_CODE("GuidePage.ERROR_CODE"),
    GUIDEPAGE_ERROR_DESCRIPTION("GuidePage.ERROR_DESCRIPTION"),
    GUIDEPAGE_SUBMISSIONDATEBOX_SETTITLE("GuidePage.submissionDateBox.setTitle"),
    GUIDEPAGE_FUNCTIONLISTLABEL("GuidePage.functionListLabel"),
    GUIDEPAGE_ADDFIELD("GuidePage.addField"),
    GUIDEPAGE_ADDFUNCTION("GuidePage.addFunction"),
    GUIDEPAGE_FUNCTIONDESCRIPTIONLABEL("GuidePage.functionDescriptionLabel"),
    GUIDEPAGE_ID_FIELD("GuidePage.ID_FIELD"),
    /**
     * GUIDEPAGE_NOT_DELETED holds the all-lower-case segment notdeleted, without the underscore
     * its name has. The next constant, GUIDEPAGE_ERROR, holds "GuidePage.error", which is a
     * different string from the upper-case GuidePage.ERROR_ keys above.
     */
    GUIDEPAGE_NOT_DELETED("GuidePage.notdeleted"),
    GUIDEPAGE_ERROR("GuidePage.error"),

    /**
     * JOURNAL_NUMBER goes back to the GuideFields prefix, but its segment journal_number is lower
     * case, unlike every other GuideFields key in this enum. So here the key is not simply the
     * constant name placed after the prefix.
     */
    JOURNAL_NUMBER("GuideFields.journal_number"),

    /**
     * GuideJournalPage is a separate prefix from GuidesJournalViewPage above; the singular and
     * plural spellings produce different key strings.
     */
    GUIDE_JOURNAL_NAME_NOT_SELECTED("GuideJournalPage.guideNameNotSelected"),

    /**
     * Every key in this block starts with "GuideRecordsChangePeriodDialog.", while the constants
     * use the longer GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_ prefix. The rest of each name matches
     * the key segment, except that the three button constants add BUTTON_, so
     * GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_BUTTON_APPLY holds
     * "GuideRecordsChangePeriodDialog.APPLY".
     */
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_TITLE("GuideRecordsChangePeriodDialog.TITLE"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_BUTTON_APPLY("GuideRecordsChangePeriodDialog.APPLY"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_BUTTON_CANCEL("GuideRecordsChangePeriodDialog.CANCEL"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_BUTTON_DELETE("GuideRecordsChangePeriodDialog.DELETE"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_GROUP_START_DATE("GuideRecordsChangePeriodDialog.GROUP_START_DATE"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_GROUP_EXPIRE_DATE("GuideRecordsChangePeriodDialog.GROUP_EXPIRE_DATE"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_SAVE_CONFIRM_MESSAGE("GuideRecordsChangePeriodDialog.SAVE_CONFIRM_MESSAGE"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_DELETE_CONFIRM_MESSAGE("GuideRecordsChangePeriodDialog.DELETE_CONFIRM_MESSAGE"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_DELETED_ROWS_NOT_SELECTED("GuideRecordsChangePeriodDialog.DELETED_ROWS_NOT_SELECTED"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_EDIT_RECORDS_LIST_IS_EMPTY("GuideRecordsChangePeriodDialog.EDIT_RECORDS_LIST_IS_EMPTY"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_EDIT_ALL("GuideRecordsChangePeriodDialog.EDIT_ALL"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_EDIT_START_DATE("GuideRecordsChangePeriodDialog.EDIT_START_DATE"),
    GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_EDIT_EXPIRE_DATE("GuideRecordsChangePeriodDialog.EDIT_EXPIRE_DATE"),

    /**
     * From here to the end, the REASONS_FORM_REPORT_, GOV_ORG_ and CA_KDG_EMPLOYEE_ blocks go back
     * to the GuideFields rule, where the constant name equals the segment after the prefix. For
     * example, REASONS_FORM_REPORT_ID holds "GuideFields.REASONS_FORM_REPORT_ID".
     */
    REASONS_FORM_REPORT_ID("GuideFields.REASONS_FORM_REPORT_ID"),
    REASONS_FORM_REPORT_NAME_RUS("GuideFields.REASONS_FORM_REPORT_NAME_RUS"),
    REASONS_FORM_REPORT_NAME_KAZ("GuideFields.REASONS_FORM_REPORT_NAME_KAZ"),
    REASONS_FORM_REPORT_IS_ACCESS_CA("GuideFields.REASONS_FORM_REPORT_IS_ACCESS_CA"),
    REASONS_FORM_REPORT_IS_ACCESS_AREA("GuideFields.REASONS_FORM_REPORT_IS_ACCESS_AREA"),
    REASONS_FORM_REPORT_IS_CHANGE_GO("GuideFields.REASONS_FORM_REPORT_IS_CHANGE_GO"),
    REASONS_FORM_REPORT_IS_FILL_NUM_AND_DATE("GuideFields.REASONS_FORM_REPORT_IS_FILL_NUM_AND_DATE"),
    REASONS_FORM_REPORT_IS_CHANGE_INITIATOR("GuideFields.REASONS_FORM_REPORT_IS_CHANGE_INITIATOR"),
    REASONS_FORM_REPORT_IS_ATTACH_DOC("GuideFields.REASONS_FORM_REPORT_IS_ATTACH_DOC"),

    GOV_ORG_ID("GuideFields.GOV_ORG_ID"),
    GOV_ORG_NAME_RUS("GuideFields.GOV_ORG_NAME_RUS"),
    GOV_ORG_FULL_NAME_RUS("GuideFields.GOV_ORG_FULL_NAME_RUS"),
    GOV_ORG_NAME_KAZ("GuideFields.GOV_ORG_NAME_KAZ"),
    GOV_ORG_FULL_NAME_KAZ("GuideFields.GOV_ORG_FULL_NAME_KAZ"),
    GOV_ORG_PARENT_ID("GuideFields.GOV_ORG_PARENT_ID"),

    CA_KDG_EMPLOYEE_ID("GuideFields.CA_KDG_EMPLOYEE_ID"),
    CA_KDG_EMPLOYEE_LAST_NAME("GuideFields.CA_KDG_EMPLOYEE_LAST_NAME"),
    CA_KDG_EMPLOYEE_NAME("GuideFields.CA_KDG_EMPLOYEE_NAME"),
    CA_KDG_EMPLOYEE_MIDDLE_NAME("GuideFields.CA_KDG_EMPLOYEE_MIDDLE_NAME"),
    CA_KDG_EMPLOYEE_SUBDIVISION("GuideFields.CA_KDG_EMPLOYEE_SUBDIVISION"),
    CA_KDG_EMPLOYEE_POSITION("GuideFields.CA_KDG_EMPLOYEE_POSITION"),
    /**
     * The semicolon after this constant ends the constant list. A new constant added after
     * CA_KDG_EMPLOYEE_EMAIL needs a comma here and the semicolon after itself, and the field and
     * methods must stay below the list, because Java requires enum constants to come first.
     */
    CA_KDG_EMPLOYEE_EMAIL("GuideFields.CA_KDG_EMPLOYEE_EMAIL");


    /**
     * Holds the key passed in by the constant's declaration. The constructor is the only place in
     * this enum that assigns it, and every constant passes a non-null string literal, so getKey
     * returns a non-null string for each of them.
     */
    private String key;

    /**
     * Runs once for each constant, in declaration order, when the enum class initializes. Java
     * lets enum constructors be called only from the constant declarations above, so the set of
     * key strings is fixed by this source.
     */
    private GuidesKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the string stored for this constant, with no lookup or formatting:
     * GUIDEPAGE_BUTTON_SAVE.getKey() gives "GuidePage.BUTTON_SAVE" and
     * GUIDESREPORT_TAXORG.getKey() gives "GuidesReport.TaxOrgGuide". This enum does nothing to
     * turn the key into displayed text.
     */
    public String getKey() {
        return key;
    }
}
