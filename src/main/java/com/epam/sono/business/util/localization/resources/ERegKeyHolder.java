/*
 * Maps e-registration display texts to resource keys. Each constant passes its key string to the
 * constructor, and getKey returns it verbatim, never deriving it from the constant name. Many
 * agreement constants map Group_VALUE to Group.VALUE. Others depart from that pattern: some keys
 * add extra dots, and search-page constants gain a class-name prefix only in the key. Callers must
 * therefore use getKey rather than name() to get the key.
 */
package com.epam.sono.business.util.localization.resources;

import com.epam.sono.business.util.localization.UbiquitousKeyHolder;

public enum ERegKeyHolder implements UbiquitousKeyHolder {

    /**
     * Short lowercase keys with no qualifying prefix, equal to the constant name in lower case.
     */
    AUTO("auto"),

    PAYER("payer"),

    ALL("all"),

    /**
     * Agreement status
     */

    EEAgreementStatusEnum_FORMED("EEAgreementStatusEnum.FORMED"),
    /**
     * The key replaces the underscore after the group name with a dot:
     * EEAgreementStatusEnum_CONCLUDED gives EEAgreementStatusEnum.CONCLUDED.
     */
    EEAgreementStatusEnum_CONCLUDED("EEAgreementStatusEnum.CONCLUDED"),
    EEAgreementStatusEnum_ANNULED("EEAgreementStatusEnum.ANNULED"),

    /**
     * The key keeps the Annulmnt spelling exactly as it appears in the constant name.
     */
    EEAgreementAnnulmntReasonDocEnum_PAYER_STATEMENT("EEAgreementAnnulmntReasonDocEnum.PAYER_STATEMENT"),
    EEAgreementAnnulmntReasonDocEnum_INIS_MESSAGE("EEAgreementAnnulmntReasonDocEnum.INIS_MESSAGE"),

    /**
     * FORMED and ANNULED also occur under EEAgreementStatusEnum, but the different group prefix
     * keeps these keys distinct.
     */
    EEAgreementKeyStatusEnum_READY_TO_FORM("EEAgreementKeyStatusEnum.READY_TO_FORM"),
    EEAgreementKeyStatusEnum_FORMED("EEAgreementKeyStatusEnum.FORMED"),
    EEAgreementKeyStatusEnum_DELIVERED("EEAgreementKeyStatusEnum.DELIVERED"),
    EEAgreementKeyStatusEnum_ANNULED("EEAgreementKeyStatusEnum.ANNULED"),

    EERegCertificateRecallReasonEnum_REPLACEMENT("EERegCertificateRecallReasonEnum.REPLACEMENT"),
    EERegCertificateRecallReasonEnum_ANNULMENT("EERegCertificateRecallReasonEnum.ANNULMENT"),

    EERegCertificateStatusEnum_IS_ACTIVE("EERegCertificateStatusEnum.IS_ACTIVE"),
    EERegCertificateStatusEnum_ANNULED("EERegCertificateStatusEnum.ANNULED"),

    /**
     * Only the first underscore maps to a dot, so KEY_IS_DELIVERED keeps its inner underscores in
     * the key.
     */
    EEAgreementOperationEnum_FORMED("EEAgreementOperationEnum.FORMED"),
    EEAgreementOperationEnum_CONCLUDED("EEAgreementOperationEnum.CONCLUDED"),
    EEAgreementOperationEnum_KEY_IS_DELIVERED("EEAgreementOperationEnum.KEY_IS_DELIVERED"),

    EEAgreementOperationEnum_KEY_WAS_SENT("EEAgreementOperationEnum.KEY_WAS_SENT"),
    EEAgreementOperationEnum_CANCEL_KEY_DELIVERY("EEAgreementOperationEnum.CANCEL_KEY_DELIVERY"),

    EEAgreementOperationEnum_ANNULED("EEAgreementOperationEnum.ANNULED"),
    EEAgreementOperationEnum_KEY_REPLACEMENT("EEAgreementOperationEnum.KEY_REPLACEMENT"),

    /**
     * Reason keys keep the Enum-suffixed group name, unlike the EEAgreementOperationReason entries
     * further down.
     */
    EEAgreementOperationReasonEnum_INDEPENDENT_REPLACEMENT("EEAgreementOperationReasonEnum.INDEPENDENT_REPLACEMENT"),
    EEAgreementOperationReasonEnum_INIS_DISMS_MESSAGE("EEAgreementOperationReasonEnum.INIS_DISMS_MESSAGE"),
    EEAgreementOperationReasonEnum_INIS_MAIN_DISMS_MESSAGE("EEAgreementOperationReasonEnum.INIS_MAIN_DISMS_MESSAGE"),
    EEAgreementOperationReasonEnum_INIS_ADD_DISMS_MESSAGE("EEAgreementOperationReasonEnum.INIS_ADD_DISMS_MESSAGE"),
    EEAgreementOperationReasonEnum_REQUEST_DISMS("EEAgreementOperationReasonEnum.REQUEST_DISMS"),
    EEAgreementOperationReasonEnum_REQUEST_RESTRUCT("EEAgreementOperationReasonEnum.REQUEST_RESTRUCT"),
    EEAgreementOperationReasonEnum_REQUEST_REG("EEAgreementOperationReasonEnum.REQUEST_REG"),
    EEAgreementOperationReasonEnum_REQUEST_REPL("EEAgreementOperationReasonEnum.REQUEST_REPL"),

    /**
     * Unlike the groups above, these keys add a second dot: ADD_DISMIS_STATUS_FALSE maps to
     * ADD_DISMIS.STATUS_FALSE, so a single substitution on the constant name cannot rebuild the
     * key.
     */
    EEAgreementOperationReason_ADD_DISMIS_STATUS_FALSE("EEAgreementOperationReason.ADD_DISMIS.STATUS_FALSE"),
    EEAgreementOperationReason_ADD_DISMIS_STATUS_UNREHABILITATION_FALSE( "EEAgreementOperationReason.ADD_DISMIS.STATUS_UNREHABILITATION_FALSE"),
    EEAgreementOperationReason_ADD_DISMIS_STATUS_INVALID_REGISTRATION("EEAgreementOperationReason.ADD_DISMIS.STATUS_INVALID_REGISTRATION"),
    /**
     * UNREG_REASON_REORG likewise becomes UNREG_REASON.REORG, with two dots.
     */
    EEAgreementOperationReason_UNREG_REASON_REORG("EEAgreementOperationReason.UNREG_REASON.REORG"),

    /**
     * Back to the single-dot form under EEAgreementOperationReason, which has no Enum suffix.
     */
    EEAgreementOperationReason_SEPARAT("EEAgreementOperationReason.SEPARAT"),
    EEAgreementOperationReason_LIQUID_JP("EEAgreementOperationReason.LIQUID_JP"),
    EEAgreementOperationReason_MOVE("EEAgreementOperationReason.MOVE"),
    EEAgreementOperationReason_DEATH("EEAgreementOperationReason.DEATH"),
    EEAgreementOperationReason_INVALID_RNN("EEAgreementOperationReason.INVALID_RNN"),
    EEAgreementOperationReason_LIQUID("EEAgreementOperationReason.LIQUID"),
    EEAgreementOperationReason_DB_EXCEPTION("EEAgreementOperationReason.DB_EXCEPTION"),

    EEAgreementOperationReason_ID_MESSAGE("EEAgreementOperationReason.ID_MESSAGE"),

    /**
     * Actor keys follow the single-dot form: EEAgreementOperationActorEnum_TAXPAYER gives
     * EEAgreementOperationActorEnum.TAXPAYER.
     */
    EEAgreementOperationActorEnum_INSPECTOR("EEAgreementOperationActorEnum.INSPECTOR"),
    EEAgreementOperationActorEnum_TAXPAYER("EEAgreementOperationActorEnum.TAXPAYER"),
    EEAgreementOperationActorEnum_AUTOMATIC_ACTION("EEAgreementOperationActorEnum.AUTOMATIC_ACTION"),

    /**
     * Exchange Member Search page.
     */

    LABEL_RNN("ExchangeMemberSearchPageConst.LABEL_RNN"),
    /**
     * In the search-page entries, the key carries an ExchangeMemberSearchPageConst prefix that the
     * constant name omits.
     */
    LABEL_TAX_DEPARTMENT("ExchangeMemberSearchPageConst.LABEL_TAX_DEPARTMENT"),
    LABEL_EMPLOYEE("ExchangeMemberSearchPageConst.LABEL_EMPLOYEE"),
    LABEL_DECLARATION_ACCEPT_DATE("ExchangeMemberSearchPageConst.LABEL_DECLARATION_ACCEPT_DATE"),
    /**
     * LABEL_IIN maps to a key ending in LABEL_INN, so the constant name and the key suffix differ.
     */
    LABEL_IIN("ExchangeMemberSearchPageConst.LABEL_INN"),
    LABEL_JURIDICAL_NAME("ExchangeMemberSearchPageConst.LABEL_JURIDICAL_NAME"),
    LABEL_LAST_NAME("ExchangeMemberSearchPageConst.LABEL_LAST_NAME"),
    LABEL_FIRST_NAME("ExchangeMemberSearchPageConst.LABEL_FIRST_NAME"),
    LABEL_MIDDLE_NAME("ExchangeMemberSearchPageConst.LABEL_MIDDLE_NAME"),
    LABEL_TAX_COMMITTEE("ExchangeMemberSearchPageConst.LABEL_TAX_COMMITTEE"),
    LABEL_TAX_COMMITTEE_CODE("ExchangeMemberSearchPageConst.LABEL_TAX_COMMITTEE_CODE"),
    LABEL_DECLARATION_DATE("ExchangeMemberSearchPageConst.LABEL_DECLARATION_DATE"),
    LABEL_AGREEMENT_DATE("ExchangeMemberSearchPageConst.LABEL_AGREEMENT_DATE"),
    LABEL_AGREEMENT_NUMBER("ExchangeMemberSearchPageConst.LABEL_AGREEMENT_NUMBER"),
    LABEL_CANCELLATION_DATE("ExchangeMemberSearchPageConst.LABEL_CANCELLATION_DATE"),
    /**
     * LABEL_RESULT_ROW_COUNT and LABEL_RESULT_ROWS_COUNT point to two distinct keys.
     */
    LABEL_RESULT_ROW_COUNT("ExchangeMemberSearchPageConst.LABEL_RESULT_ROW_COUNT"),
    LABEL_RESULT_ROWS_COUNT("ExchangeMemberSearchPageConst.LABEL_RESULT_ROWS_COUNT"),
    LABEL_KEY_STATUS("ExchangeMemberSearchPageConst.LABEL_KEY_STATUS"),
    LABEL_AGREEMENT_STATUS("ExchangeMemberSearchPageConst.LABEL_AGREEMENT_STATUS"),
    LABEL_AGREEMENT_CANCELLATION_REASON("ExchangeMemberSearchPageConst.LABEL_AGREEMENT_CANCELLATION_REASON"),
    LABEL_AGREEMENT_CANCELLATION_REASON_PRINT("ExchangeMemberSearchPageConst.LABEL_AGREEMENT_CANCELLATION_REASON_PRINT"),

    COMBO_BOX_KEY_STATUS_ASSINGED("ExchangeMemberSearchPageConst.COMBO_BOX_KEY_STATUS_ASSINGED"),
    COMBO_BOX_KEY_STATUS_ISSUED("ExchangeMemberSearchPageConst.COMBO_BOX_KEY_STATUS_ISSUED"),
    COMBO_BOX_KEY_STATUS_ANNULEMENT("ExchangeMemberSearchPageConst.COMBO_BOX_KEY_STATUS_ANNULEMENT"),

    COMBO_BOX_AGREEMENT_STATUS_FORMED("ExchangeMemberSearchPageConst.COMBO_BOX_AGREEMENT_STATUS_FORMED"),
    COMBO_BOX_AGREEMENT_STATUS_CONCLUDED("ExchangeMemberSearchPageConst.COMBO_BOX_AGREEMENT_STATUS_CONCLUDED"),
    COMBO_BOX_AGREEMENT_STATUS_CANCELED("ExchangeMemberSearchPageConst.COMBO_BOX_AGREEMENT_STATUS_CANCELED"),

    COMBO_BOX_REASON_PAYER_BILL("ExchangeMemberSearchPageConst.COMBO_BOX_REASON_PAYER_BILL"),
    COMBO_BOX_REASON_INIS_MESSAGE("ExchangeMemberSearchPageConst.COMBO_BOX_REASON_INIS_MESSAGE"),
    COMBO_BOX_REASON_ALL("ExchangeMemberSearchPageConst.COMBO_BOX_REASON_ALL"),

    RADIO_BUTTON_PAYER_TYPE_JURIDICAL("ExchangeMemberSearchPageConst.RADIO_BUTTON_PAYER_TYPE_JURIDICAL"),
    RADIO_BUTTON_PAYER_TYPE_PHYSICAL("ExchangeMemberSearchPageConst.RADIO_BUTTON_PAYER_TYPE_PHYSICAL"),
    RADIO_BUTTON_PAYER_TYPE_INDIVIDUAL("ExchangeMemberSearchPageConst.RADIO_BUTTON_PAYER_TYPE_INDIVIDUAL"),

    /**
     * These two keys have no page prefix, unlike the search-page entries around them.
     */
    LABEL_START_DATE("LABEL_START_DATE"),
    LABEL_END_DATE("LABEL_END_DATE"),

    GROUP_PAYER_TYPE("ExchangeMemberSearchPageConst.GROUP_PAYER_TYPE"),
    ACTIVE_INIS_REG("ExchangeMemberSearchPageConst.ACTIVE_INIS_REG"),

    /**
     * Declaration incoming messages
     */

    DECL_RECEIPTOR_FIO("ExchangeMemberDeclarationSearchPageConst.RECEIPTOR_FIO"),
    /**
     * DECL_RECEIPTOR_FIO and this constant share the declaration-page prefix but point to
     * different keys, RECEIPTOR_FIO and LABEL_RECEIPTOR_FIO.
     */
    LABEL_RECEIPTOR_FIO("ExchangeMemberDeclarationSearchPageConst.LABEL_RECEIPTOR_FIO"),
    /**
     * LABEL_ORDER_COLUMN maps to a key ending in LABEL_ORDER, not ORDER_COLUMN.
     */
    LABEL_ORDER_COLUMN("ExchangeMemberDeclarationSearchPageConst.LABEL_ORDER");

    /**
     * The constant list already ended on the line above, so this lone semicolon declares nothing.
     */
    ;

    /**
     * Set by the only constructor, and every constant passes a string literal, so getKey never
     * returns null.
     */
    private String key;

    private ERegKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the stored key unchanged, with no lazy derivation, unlike AdminKeyHolder.
     */
    public String getKey() {
        return key;
    }
}
