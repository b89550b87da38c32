/*
 * Maps suspension-decision and FNO 001 validation constants to resource-bundle key strings for
 * localized report text. Each constant's key is stored by the private constructor and returned
 * unchanged by getKey from ResourceKeyHolder.
 */
package com.epam.sono.resources.holders;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Holder for suspension report keys.
 */
public enum SuspensionReportKeyHolder implements ResourceKeyHolder {
    
        /**
         * Decision keys come in pairs: a plain key and one ending in _RP, and each points to its
         * own bundle entry.
         */
        DECISION_DECEPT_ST73("Decision.Decept_ST73"),
        DECISION_DECEPT_ST73_RP("Decision.Decept_ST73_RP"),
        DECISION_DECEPT_NFNN("Decision.Decept_NFNN"),
        DECISION_DECEPT_NFNN_RP("Decision.Decept_NFNN_RP"),
        DECISION_DECEPT_ST579("Decision.Decept_ST579"),
        DECISION_DECEPT_ST579_RP("Decision.Decept_ST579_RP"),
        DECISION_DECEPT_NZ("Decision.Decept_NZ"),
        DECISION_DECEPT_NZ_RP("Decision.Decept_NZ_RP"),
        DECISION_DECEPT_EHD_STATUS("Decision.Decept_EHD_STATUS"),
        DECISION_DECEPT_EHD_STATUS_RP("Decision.Decept_EHD_STATUS_RP"),
        DECISION_DECEPT_ST73_P1("Decision.Decept_ST73_P1"),
        DECISION_DECEPT_ST73_P1_RP("Decision.Decept_ST73_P1_RP"),
        /**
         * These status keys have no _RP partner. The key string is what gets looked up, not the
         * constant name.
         */
        DECISION_STATUS_ACCEPTED2("Decision.STATUS_ACCEPTED2"),
        DECISION_STATUS_PROCESSED_BY_NK("Decision.STATUS_PROCESSED_BY_NK"),
        DECISION_STATUS_PROCESSED_BY_NK_WITH_REJECTION("Decision.PROCESSED_BY_NK_WITH_REJECTION"),
    
        /**
         * Unlike the Decision group, each _RP constant in this block carries the same key as its
         * unsuffixed counterpart below, so both resolve to the same text.
         */
        FNO_001_VALIDATE_ABSENCE_TAX_ACCOUNTING_RP("FNO_001_VALIDATE.ABSENCE_TAX_ACCOUNTING"),
        FNO_001_VALIDATE_ERROR_GAMBLING_RP("FNO_001_VALIDATE.ERROR_GAMBLING"),
        FNO_001_VALIDATE_INVALID_SNR_RP("FNO_001_VALIDATE.INVALID_SNR"),
        FNO_001_VALIDATE_INVALID_REGTYPE_BY_TAXORG_RP("FNO_001_VALIDATE.INVALID_REGTYPE_BY_TAXORG"),
        FNO_001_VALIDATE_TP_INACTIVE_REASON_RP("FNO_001_VALIDATE.TP_INACTIVE_REASON"),
        FNO_001_VALIDATE_OVERFLOW_PERIOD_3YEARS_RP("FNO_001_VALIDATE.OVERFLOW_PERIOD_3YEARS"),
        FNO_001_VALIDATE_OVERFLOW_PERIOD_5YEARS_RP("FNO_001_VALIDATE.OVERFLOW_PERIOD_5YEARS"),
        FNO_001_VALIDATE_INVALID_SUSPENSION_CLAUSE_RP("FNO_001_VALIDATE.INVALID_SUSPENSION_CLAUSE"),
        FNO_001_VALIDATE_ABSENCE_TAX_ACCOUNTING("FNO_001_VALIDATE.ABSENCE_TAX_ACCOUNTING"),
        FNO_001_VALIDATE_ERROR_GAMBLING("FNO_001_VALIDATE.ERROR_GAMBLING"),
        FNO_001_VALIDATE_INVALID_SNR("FNO_001_VALIDATE.INVALID_SNR"),
        FNO_001_VALIDATE_INVALID_REGTYPE_BY_TAXORG("FNO_001_VALIDATE.INVALID_REGTYPE_BY_TAXORG"),
        FNO_001_VALIDATE_TP_INACTIVE_REASON("FNO_001_VALIDATE.TP_INACTIVE_REASON"),
        FNO_001_VALIDATE_OVERFLOW_PERIOD_3YEARS("FNO_001_VALIDATE.OVERFLOW_PERIOD_3YEARS"),
        FNO_001_VALIDATE_OVERFLOW_PERIOD_5YEARS("FNO_001_VALIDATE.OVERFLOW_PERIOD_5YEARS"),
        FNO_001_VALIDATE_INVALID_SUSPENSION_CLAUSE("FNO_001_VALIDATE.INVALID_SUSPENSION_CLAUSE"),
    
    /**
     * Closes the constant list so that the field and constructor can follow.
     */
    ;

    /**
     * Written only by the constructor.
     */
    private String key;

    private SuspensionReportKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the key string for ReportBundleHolder to resolve.
     */
    @Override
    public String getKey() {
        return this.key;
    }
}
