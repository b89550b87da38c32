/*
 * Maps report constants to resource-bundle key strings, so report code can fetch localized text by
 * constant, as AbstractTSReceptionNotificationPrint does with ReportBundleHolder.getMessage. Each
 * constant passes its key to the private constructor, which stores it, and getKey from
 * ResourceKeyHolder returns it unchanged.
 */
package com.epam.sono.resources.holders;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Holder for notification report keys.
 */
public enum NotificationReportKeyHolder implements ResourceKeyHolder {

    /**
     * Most keys here use the NotificationCustomReport prefix. The key string decides which bundle
     * entry is read, not the constant name, and the two need not match letter for letter.
     */
    NOTICE__TS_DECL_CONF_TITLE("NotificationCustomReport.NOTICE__TS_DECL_CONF_TITLE"),
    NOTICE__TS_DECL_CONF_TITLE_TABLE_TAX_NAME("NotificationCustomReport.NOTICE__TS_DECL_CONF_TITLE_TABLE_TAX_NAME"),
    NOTICE__TS_INCOM_DECL_TITLE_TABLE_TAX_TYPE("NotificationCustomReport.NOTICE__TS_INCOM_DECL_TITLE_TABLE_TAX_TYPE"),
    NOTICE__TS_INCOMMING_DECL_CONF_TITLE("NotificationCustomReport.NOTICE__TS_INCOMMING_DECL_CONF_TITLE"),
    NOTICE__TS_REVOKED_BY_REPLACE("NotificationCustomReport.NOTICE__TS_REVOKED_BY_REPLACE"),
    NOTICE__TS_REVOKED_BY_DELETE("NotificationCustomReport.NOTICE__TS_REVOKED_BY_DELETE"),
    REPAYMENT_POSTFIX("NotificationCustomReport.REPAYMENT_POSTFIX"),
    REPAYMENT_CONFIRM_POSTFIX("NotificationCustomReport.REPAYMENT_CONFIRM_POSTFIX"),
    XML_NOT_SIGNED("NotificationCustomReport.XML_NOT_SIGNED"),
    XML_ERR_SIGNED("NotificationCustomReport.XML_ERR_SIGNED"),
    OF_YEAR("NotificationCustomReport.OF_YEAR"),
    YEAR("NotificationCustomReport.YEAR"),
    FROM("NotificationCustomReport.FROM"),
    NOTIFICATION_TYPE_NOTICE("NotificationCustomReport.NOTIFICATION_TYPE_NOTICE_328"),
    NOTIFICATION_TYPE_NOTICE_016("NotificationCustomReport.NOTIFICATION_TYPE_NOTICE"),
    NAME_TAX_PAYER_TITLE_FNO("NotificationCustomReport.NAME_TAX_PAYER_TITLE"),
    /**
     * These keys come from other bundle sections rather than NotificationCustomReport, so renaming
     * those sections changes these lookups too.
     */
    IIN_BIN_SEPARATE_TITLE("NotificationSearchPage.iinBinTitle"),
    RNN_SEPARATE_TITLE("NotificationSearchPage.rnnTitle"),
    IIN_TITLE("NotificationConst.IIN"),
    BIN_TITLE("NotificationConst.BIN"),
    NOTICE_TITLE("NotificationConst.NOTICE_TITLE"),
    /**
     * This key has no prefix and is looked up as the bare string.
     */
    SYSTEM_SOTO_USER("SYSTEM_SOTO_USER"),
    INCOMING_REQUEST_STATUS("INCOMING_REQUEST.STATUS"),
    
    PROVIDE_POSTPONEMENT_APPLICATION_OLD("NotificationNameEnum.PROVIDE_POSTPONEMENT_APPLICATION_OLD"),
    
    NOTICE_ACCEPTED_TITLE("NotificationCustomReport.NOTICE_ACCEPTED_TITLE"),
    
    NOTICE_ACCEPTED_TITLE_328("NotificationCustomReport.NOTICE_ACCEPTED_TITLE_328"),
    NOTICE_ACCEPTED_TITLE_016("NotificationCustomReport.NOTICE_ACCEPTED_TITLE_016"),
    NOTICE_ACCEPTED_TITLE_009_02("NotificationCustomReport.NOTICE_ACCEPTED_TITLE_009_02"),

    STM_APPL_ACCEPTED_TITLE("NotificationCustomReport.STM_APPL_ACCEPTED_TITLE"),
    SNR_NOTICE_ACCEPTED_TITLE("NotificationCustomReport.SNR_NOTICE_ACCEPTED_TITLE"),
    CERTIFICATE_ACCEPTED_TITLE("NotificationCustomReport.CERTIFICATE_ACCEPTED_TITLE"),
    
    /**
     * Translates for enum TaxType in confirmation declaration
     */
    NOTIFICATION_TAX_TYPE_VAT_SUM("TaxTypeInTaxElementTableTaxType.vatSum"),
    /**
     * Bundle keys are case-sensitive, so each suffix in this group must match its entry exactly,
     * including the capitalised ExciseFreedSum.
     */
    NOTIFICATION_TAX_TYPE_EXCISE_SUM("TaxTypeInTaxElementTableTaxType.exciseSum"),
    NOTIFICATION_TAX_TYPE_VAT_FREED_SUM("TaxTypeInTaxElementTableTaxType.vatFreedSum"),
    NOTIFICATION_TAX_TYPE_VAT_RECKONED_SUM("TaxTypeInTaxElementTableTaxType.vatReckonedSum"),
    NOTIFICATION_TAX_TYPE_VAT_POSTPONED_SUM("TaxTypeInTaxElementTableTaxType.vatPostponedSum"),
    NOTIFICATION_TAX_TYPE_EXCISE_FREED_SUM("TaxTypeInTaxElementTableTaxType.ExciseFreedSum"),
    
    /**
     * The lone semicolon closes the constant list, which Java requires before the field and
     * constructor that follow.
     */
    ;

    /**
     * Set once per constant by the constructor and only read afterwards.
     */
    private String key;

    private NotificationReportKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the stored key as is; ReportBundleHolder turns it into text.
     */
    @Override
    public String getKey() {
        return this.key;
    }
}
