/*
 * Enumerates localization keys for VAT repayment pages, pyramid report search fields, decline
 * dialogs and unregistration, each constant carrying the key string it returns through getKey as a
 * ResourceKeyHolder. Callers can pass a constant instead of a raw key string, so each key's text
 * lives in one place.
 */
package com.epam.sono.business.util.localization.resources;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Constant names and key strings follow different patterns and often differ in wording, so a
 * search for where a text is defined must use the key string, not the constant name.
 */
public enum VatRepaymentKeyHolder implements ResourceKeyHolder {
    /**
     * The entries through FNO300_THREE_MONTH_ENOUGH use dotted lower-case keys under the
     * vat.repayment.fno300 prefix.
     */
    FNO300_RESULT_NORMAL("vat.repayment.fno300.result.normal"),
    /**
     * These two constants start with FORM300, yet their keys sit under vat.repayment.fno300 like
     * their neighbours.
     */
    FORM300_WRONG_TAX_PAYER_CERTIFICATE("vat.repayment.fno300.wrong.tax.payer.certificate"),
    FORM300_DEBIT_BALANCE_IS_NEGATIVE("vat.repayment.fno300.debit.balance.is.negative"),
    FNO300_REJECT_TIMEOUT("vat.repayment.fno300.reject.timeout"),
    /**
     * The absent/enough pairs for monitoring, owngoods, conversion and threemonth have keys ending
     * in list.absent and list.enough, while the constant names drop the word list.
     */
    FNO300_MONITORING_ABSENT("vat.repayment.fno300.monitoring.list.absent"),
    FNO300_LITTLE("vat.repayment.fno300.little"),
    FNO300_MONITORING_ENOUGH("vat.repayment.fno300.monitoring.list.enough"),
    /**
     * This key mixes underscores into the dotted form and must be written exactly as
     * reject_audit_petition wherever the text is defined.
     */
    FNO300_REJECT_AUDIT_PETITION("vat.repayment.fno300.reject_audit_petition"),
    FNO300_OWNGOODS_ABSENT("vat.repayment.fno300.owngoods.list.absent"),
    FNO300_OWNGOODS_ENOUGH("vat.repayment.fno300.owngoods.list.enough"),
    FNO300_CONVERSION_ABSENT("vat.repayment.fno300.conversion.list.absent"),
    FNO300_CONVERSION_ENOUGH("vat.repayment.fno300.conversion.list.enough"),
    FNO300_THREE_MONTH_ABSENT("vat.repayment.fno300.threemonth.list.absent"),
    FNO300_THREE_MONTH_ENOUGH("vat.repayment.fno300.threemonth.list.enough"),
    /**
     * From here the keys take the VatRepaymentPageConst.NAME form, and the constants add a
     * VATREPAYMENTPAGECONST_STATUS_ prefix.
     */
    VATREPAYMENTPAGECONST_STATUS_UNKNOWN("VatRepaymentPageConst.STATUS_UNKNOWN"),
    /**
     * Except for STATUS_UNKNOWN, the key leaves out the STATUS_ part of the constant name:
     * FORM_302_ACCEPTED here, not STATUS_FORM_302_ACCEPTED.
     */
    VATREPAYMENTPAGECONST_STATUS_FORM_302_ACCEPTED("VatRepaymentPageConst.FORM_302_ACCEPTED"),
    VATREPAYMENTPAGECONST_STATUS_FORM_302_PROCESSED("VatRepaymentPageConst.FORM_302_PROCESSED"),
    VATREPAYMENTPAGECONST_STATUS_REPORT_PYRAMID_DOING("VatRepaymentPageConst.REPORT_PYRAMID_DOING"),
    VATREPAYMENTPAGECONST_STATUS_REPORT_PYRAMID_COMPLETED("VatRepaymentPageConst.REPORT_PYRAMID_COMPLETED"),
    VATREPAYMENTPAGECONST_STATUS_SUM_CONFIRMED_FULLY("VatRepaymentPageConst.SUM_CONFIRMED_FULLY"),
    VATREPAYMENTPAGECONST_STATUS_SUM_CONFIRMED_PARTLY("VatRepaymentPageConst.SUM_CONFIRMED_PARTLY"),
    VATREPAYMENTPAGECONST_STATUS_SUM_NOT_CONFIRMED("VatRepaymentPageConst.SUM_NOT_CONFIRMED"),
    VATREPAYMENTPAGECONST_STATUS_FORM_332_PROCESSED("VatRepaymentPageConst.FORM_332_PROCESSED"),
    VATREPAYMENTPAGECONST_STATUS_FORM_332_PROCESSED_AGAIN("VatRepaymentPageConst.FORM_332_PROCESSED_AGAIN"),
    VATREPAYMENTPAGECONST_STATUS_FORM_300_PROCESSED("VatRepaymentPageConst.FORM_300_PROCESSED"),
    VATREPAYMENTPAGECONST_STATUS_FORM_300_PROCESSED_FOR_CONTROL_INVOICE("VatRepaymentPageConst.FORM_300_PROCESSED_FOR_CONTROL_INVOICE"),
    VATREPAYMENTPAGECONST_STATUS_FORM_300_ACCEPTED("VatRepaymentPageConst.FORM_300_ACCEPTED"),
    VATREPAYMENTPAGECONST_STATUS_FORM_300_REFUSED("VatRepaymentPageConst.FORM_300_REFUSED"),
    VATREPAYMENTPAGECONST_STATUS_REDUCTIVE_CONFIRMED("VatRepaymentPageConst.REDUCTIVE_CONFIRMED"),
    VATREPAYMENTPAGECONST_STATUS_REDUCTIVE_EXPIRED("VatRepaymentPageConst.REDUCTIVE_EXPIRED"),
    VATREPAYMENTPAGECONST_STATUS_MANUAL_STOP("VatRepaymentPageConst.MANUAL_STOP"),
    VATREPAYMENTPAGECONST_STATUS_FORM_300_REFUSED_BY_INSPECTOR("VatRepaymentPageConst.FORM_300_REFUSED_BY_INSPECTOR"),
    VATREPAYMENTPAGECONST_STATUS_EKNA_NOTICE_STOPPED("VatRepaymentPageConst.EKNA_NOTICE_STOPPED"),
    VATREPAYMENTPAGECONST_STATUS_EKNA_NOTICE_CANCELED("VatRepaymentPageConst.EKNA_NOTICE_CANCELED"),
    VATREPAYMENTPAGECONST_STATUS_GENERALLY("VatRepaymentPageConst.GENERALLY"),
    VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_RETURN("VatRepaymentPageConst.VAT_SUM_CONFIRMED_RETURN"),
    VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_PARTLY("VatRepaymentPageConst.VAT_SUM_CONFIRMED_PARTLY"),
    VATREPAYMENTPAGECONST_STATUS_VAT_SUM_NOT_CONFIRMED("VatRepaymentPageConst.VAT_SUM_NOT_CONFIRMED"),
    VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_BY_BLOCKCHAIN_FULLY("VatRepaymentPageConst.VAT_SUM_CONFIRMED_BY_BLOCKCHAIN_FULLY"),
    VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_BY_BLOCKCHAIN_PARTLY("VatRepaymentPageConst.VAT_SUM_CONFIRMED_BY_BLOCKCHAIN_PARTLY"),
    VATREPAYMENTPAGECONST_STATUS_VAT_SUM_NOT_CONFIRMED_BY_BLOCKCHAIN("VatRepaymentPageConst.VAT_SUM_NOT_CONFIRMED_BY_BLOCKCHAIN"),
    VATREPAYMENTPAGECONST_STATUS_VAT_WAIT_FORM_333_SIMPLE("VatRepaymentPageConst.VAT_WAIT_FORM_333_SIMPLE"),
    VATREPAYMENTPAGECONST_STATUS_VAT_WAIT_FORM_333_CONTROL("VatRepaymentPageConst.VAT_WAIT_FORM_333_CONTROL"),
    VATREPAYMENTPAGECONST_STATUS_VAT_WAIT_FORM_333_PILOT("VatRepaymentPageConst.VAT_WAIT_FORM_333_PILOT"),
    /**
     * These four use the VatConfirmationPageConst key prefix, and their constant names carry no
     * STATUS_ part.
     */
    VATCONFIRMATIONPAGECONST_FORM_027_ACCEPTED("VatConfirmationPageConst.FORM_027_ACCEPTED"),
    VATCONFIRMATIONPAGECONST_FORM_027_VALID_SUM_ACCEPTED("VatConfirmationPageConst.FORM_027_VALID_SUM_ACCEPTED"),
    VATCONFIRMATIONPAGECONST_FORM_027_REFUSED("VatConfirmationPageConst.FORM_027_REFUSED"),
    VATCONFIRMATIONPAGECONST_FORM_027_VALID_SUM_PROCESSED("VatConfirmationPageConst.FORM_027_VALID_SUM_PROCESSED"),
    /**
     * Although it sits among the confirmation keys, this one uses the VatRepaymentPageConst prefix
     * like the status keys above.
     */
    VATREPAYMENTPAGECONST_STATUS_FORM_027_REFUSED_BY_INSPECTOR("VatRepaymentPageConst.FORM_027_REFUSED_BY_INSPECTOR"),
    DECLINEDIALOG_OLD_PERIOD("DeclineDialog.OLD_PERIOD"),
    /**
     * Unregistration keys do not mirror their names: UNREG_CHANGE_NEW_DATE maps to
     * Unregistration.CHANGE_DATE and its reason variant to Unregistration.CHANGE_DATE_REASON.
     */
    UNREG_CHANGE_NEW_DATE("Unregistration.CHANGE_DATE"),
    UNREG_CHANGE_NEW_DATE_REASON("Unregistration.CHANGE_DATE_REASON"),
    DECLINEDIALOG_OLD_PERIOD_WITH("DeclineDialog.OLD_PERIOD_WITH"),
    DECLINEDIALOG_OLD_PERIOD_ON("DeclineDialog.OLD_PERIOD_ON"),
    UNREG_ADD_INFO("Unregistration.ADD_INFO"),
    /**
     * Pyramid report search keys return to dotted lower case under pyramid.report.search; each
     * constant name is its key upper-cased with underscores, except the two before2009 keys, whose
     * names read BEFORE_2009.
     */
    PYRAMID_REPORT_SEARCH_PARAMS("pyramid.report.search.params"),
    PYRAMID_REPORT_SEARCH_RNN("pyramid.report.search.rnn"),
    PYRAMID_REPORT_SEARCH_BIN("pyramid.report.search.bin"),
    PYRAMID_REPORT_SEARCH_KNO("pyramid.report.search.kno"),
    PYRAMID_REPORT_SEARCH_ALL("pyramid.report.search.all"),
    PYRAMID_REPORT_SEARCH_SUPP_BEFORE_2009("pyramid.report.search.supp.before2009"),
    PYRAMID_REPORT_SEARCH_CUST_BEFORE_2009("pyramid.report.search.cust.before2009"),
    PYRAMID_REPORT_SEARCH_SUPP("pyramid.report.search.supp"),
    PYRAMID_REPORT_SEARCH_CUST("pyramid.report.search.cust"),
    PYRAMID_REPORT_SEARCH_MLVL("pyramid.report.search.mlvl"),
    PYRAMID_REPORT_SEARCH_REPORT_TYPE("pyramid.report.search.report.type"),
    PYRAMID_REPORT_SEARCH_PERIOD_FROM("pyramid.report.search.period.from"),
    PYRAMID_REPORT_SEARCH_PERIOD_TILL("pyramid.report.search.period.till"),
    PYRAMID_REPORT_SEARCH_TAXOFFICER_FIO("pyramid.report.search.taxofficer.fio"),
    PYRAMID_REPORT_SEARCH_REPORT_CREATE_DATE("pyramid.report.search.report.create.date"),
    PYRAMID_REPORT_SEARCH_ELEMENTS_ON_PAGE("pyramid.report.search.elements.on.page"),

    /**
     * These tax payer type keys use the VatRepaymentPageConst prefix though their constant names
     * carry none; the key suffix equals the constant name, as it does for the SIMPLE_TYPE keys
     * below.
     */
    TAX_PAYER_TYPE_JURIDICAL_PERSON("VatRepaymentPageConst.TAX_PAYER_TYPE_JURIDICAL_PERSON"),
    TAX_PAYER_TYPE_NATURAL_PERSON("VatRepaymentPageConst.TAX_PAYER_TYPE_NATURAL_PERSON"),
    TAX_PAYER_TYPE_INDIVIDUAL_BUSINESSMAN("VatRepaymentPageConst.TAX_PAYER_TYPE_INDIVIDUAL_BUSINESSMAN"),
    SIMPLE_TYPE_MONIT("VatRepaymentPageConst.SIMPLE_TYPE_MONIT"),
    SIMPLE_TYPE_OWNGOODS("VatRepaymentPageConst.SIMPLE_TYPE_OWNGOODS"),
    SIMPLE_TYPE_CONVERS("VatRepaymentPageConst.SIMPLE_TYPE_CONVERS");


    /**
     * Each key is set once here as the enum initializes; enum constructors are implicitly private,
     * so no other instances can be created.
     */
    VatRepaymentKeyHolder(String key) {
        this.key = key;
    }
    private String key;

    /**
     * Returns the key string exactly as declared above.
     */
    public String getKey() {
        return key;
    }
}
