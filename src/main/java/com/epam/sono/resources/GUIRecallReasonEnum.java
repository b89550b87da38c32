/*
 * Wraps each RecallReasonEnum value in a display-side constant whose resource key is the business
 * enum's simple class name, a dot and the constant name. toString and toLocalizedString resolve
 * that key through ReportBundleHolder, and the FNO_RECALL_REASON bundle there names this class as
 * its key holder. valueOf(RecallReasonEnum) maps a business value back to its display constant.
 */
package com.epam.sono.resources;

import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.Locale;

public enum GUIRecallReasonEnum implements ResourceKeyHolder {
    /**
     * NI & NP
     */
    RECALL_DESTROY_BEFORE_TAX_CHECK_NI_NP(RecallReasonEnum.RECALL_DESTROY_BEFORE_TAX_CHECK_NI_NP),
    /**
     * NI & NP
     */
    RECALL_BY_PARAGRAPH2_ARTICLE68_ERROR_NI_NP(RecallReasonEnum.RECALL_BY_PARAGRAPH2_ARTICLE68_ERROR_NI_NP),
    /**
     * NP
     */
    RECALL_BY_NK_CODE_CHANGE_NP(RecallReasonEnum.RECALL_BY_NK_CODE_CHANGE_NP),
    /**
     * NP
     */
    RECALL_DESTROY_AFTER_TAX_CHECK_NP(RecallReasonEnum.RECALL_DESTROY_AFTER_TAX_CHECK_NP),
    /**
     * NP
     */
    RECALL_BY_TAX_PERIOD_CHANGE_NP(RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP),
    /**
     * NP
     */
    RECALL_BY_MINE_CHANGE_NP(RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP),
    /**
     * NI
     */
    RECALL_ERRONEUS_ENTERED_NI(RecallReasonEnum.RECALL_ERRONEUS_ENTERED_NI),
    /**
     * NI
     */
    RECALL_BY_TAX_TYPE_CHANGE_NI(RecallReasonEnum.RECALL_BY_TAX_TYPE_CHANGE_NI),
    /**
     * NI
     */
    RECALL_BY_TAX_PERIOD_CHANGE_NI(RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NI),
    /**
     * NI
     */
    RECALL_BY_MINE_CHANGE_NI(RecallReasonEnum.RECALL_BY_MINE_CHANGE_NI),
    /**
     * NP
     */
    RECALL_SUBMITED_WITHOUT_LIABILITY_NP(RecallReasonEnum.RECALL_SUBMITED_WITHOUT_LIABILITY_NP),
    /**
     * NI & NP
     */
    RECALL_BY_PARAGRAPH5_ARTICLE584_ERROR_NI_NP(RecallReasonEnum.RECALL_BY_PARAGRAPH5_ARTICLE584_ERROR_NI_NP),
    /**
     * NI & NP
     */
    RECALL_AFTER_TAX_CHECK_NI_NP(RecallReasonEnum.RECALL_AFTER_TAX_CHECK_NI_NP),
    /**
     * NP
     */
    RECALL_BY_CURRENCY_CODE_ERROR_NP(RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP),
    /**
     * NP
     */
    RECALL_BY_RESIDENT_STATUS_ERROR_NP(RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP),

    /**
     * NP
     */
    RECALL_TS_NP_ERROR(RecallReasonEnum.RECALL_TS_NP_ERROR),
    /**
     * NP
     */
    RECALL_TS_NP_IMPORT(RecallReasonEnum.RECALL_TS_NP_IMPORT),
    /**
     * NP
     */
    RECALL_TS_NP_NOT_SUM(RecallReasonEnum.RECALL_TS_NP_NOT_SUM),

    /**
     * NP
     */
    RECALL_TS_NP_CHANGE_SUM(RecallReasonEnum.RECALL_TS_NP_CHANGE_SUM),

    /**
     * NP
     */
    RECALL_BY_DECLARATION_TYPE_CHANGE_NP(RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP),

    /**
     * NP
     */
    RECALL_REACTIVATION_BEFORE_TAX_CHECK(RecallReasonEnum.RECALL_REACTIVATION_BEFORE_TAX_CHECK),

    /**
     * NP
     */
    RECALL_VIOLATION_OF_TERMS(RecallReasonEnum.RECALL_VIOLATION_OF_TERMS),

    /**
     * NP
     */
    RECALL_ABSENCE_OF_AN_OBLIGATION(RecallReasonEnum.RECALL_ABSENCE_OF_AN_OBLIGATION),

    /**
     * NP
     */
    RECALL_UNREPRESENTED(RecallReasonEnum.RECALL_UNREPRESENTED),

    /**
     * NP
     */
    RECALL_AFTER_STATUTE_OF_LIMITATIONS(RecallReasonEnum.RECALL_AFTER_STATUTE_OF_LIMITATIONS),

    /**
     * NP
     */
    RECALL_INCORRECT_TAX_ORG_CODE(RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE),

    /**
     * NP
     */
    RECALL_REACTIVATION_AFTER_TAX_CHECK(RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK),
    ;

    /**
     * The business value this constant stands for. Each constant is built from the
     * RecallReasonEnum constant of the same name, so the mapping is one to one.
     */
    private RecallReasonEnum recallReason;
    private String key;

    /**
     * The key is computed once per constant when the enum class initialises and never changes
     * afterwards.
     */
    GUIRecallReasonEnum(RecallReasonEnum recallReason) {
        this.recallReason = recallReason;
        // For example, RECALL_BY_MINE_CHANGE_NP gets the key
        // "RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP", which must exist in the bundle that
        // ReportBundleHolder resolves for this class.
        this.key = RecallReasonEnum.class.getSimpleName() + "." + recallReason.name();
    }

    public RecallReasonEnum getRecallReason() {
        return this.recallReason;
    }

    @Override
    public String toString() {
        // Passes a null locale through ReportBundleHolder.getMessage, with a single placeholder
        // Object as the message argument. Because toString is overridden, callers that need the
        // constant name must use name().
        return ReportBundleHolder.getMessage(this, new Object());
    }

    public String toLocalizedString(Locale locale) {
        // Same lookup as toString but with the caller's locale, so one constant can be rendered in
        // several languages.
        return ReportBundleHolder.getMessageExtended(this, locale, new Object());
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Overloads the compiler-generated valueOf(String) and scans values() linearly. A null
     * argument or an unmapped value yields null rather than an exception, so callers must check
     * the result.
     */
    public static GUIRecallReasonEnum valueOf(RecallReasonEnum recallReason) {
        for (GUIRecallReasonEnum guiReasonEnum : GUIRecallReasonEnum.values()) {
            if (guiReasonEnum.getRecallReason().equals(recallReason)) {
                return guiReasonEnum;
            }
        }
        return null;
    }
}
