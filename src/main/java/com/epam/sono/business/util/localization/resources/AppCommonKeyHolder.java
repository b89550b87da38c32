/*
 * Enumerates fixed resource keys for common labels. Each constant hands its dotted key to the
 * constructor, and getKey returns it unchanged, with nothing derived from the constant name.
 */
package com.epam.sono.business.util.localization.resources;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum AppCommonKeyHolder implements ResourceKeyHolder {

    /**
     * A key need not match its constant name: NAME_LABEL maps to common.label.fio and
     * INN_BIN_LABEL to common.label.bin.iin.
     */
    RNN_LABEL("common.label.rnn"),

    NAME_LABEL("common.label.fio"),

    TAXPAYER_LABEL("common.label.tax.payer.name"),

    QUARTER_LABEL("common.label.quarter"),

    YEAR_LABEL("common.label.year"),

    TAX_PERIOD_LABEL("common.label.tax.period"),

    PAGE_LABEL("common.label.page"),

    INN_BIN_LABEL("common.label.bin.iin"),

    TAX_AUTH_CODE("common.label.tax.authority.code"),

    TAX_FORM_TYPE("common.label.tax.form.type"),

    TAX_FORM_NOTICE_NUMBER("common.label.tax.notice.number"),

    TAX_FORM_NOTICE_DATE("common.label.tax.notice.date"),

    TYPE_PARENT("common.label.parent"),

    /**
     * The constant name is spelled differently from its key, common.label.immediate, and lookups
     * go by the key.
     */
    TYPE_IMMIDIATE("common.label.immediate"),

    TYPE_ADDITIONAL("common.label.additional"),

    TYPE_LIQUIDATION("common.label.liquidation"),

    TYPE_ONINFORMATION("common.label.oninformation"),

    /**
     * Every key in this list starts with common.label.
     */
    TYPE_LONGTERM("common.label.longtermcontract");

    // ----------------------------------------------------------------------------
    // Variables
    // ----------------------------------------------------------------------------

    private static final String LABEL_PREFIX = "common.label.";

    /**
     * Assigned once per constant by the constructor and never reassigned afterwards.
     */
    private String key;

    // ----------------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------------

    private AppCommonKeyHolder(String key) {
        this.key = key;
    }

    // ----------------------------------------------------------------------------
    // Public Methods
    // ----------------------------------------------------------------------------

    public String getKey() {
        return key;
    }
}
