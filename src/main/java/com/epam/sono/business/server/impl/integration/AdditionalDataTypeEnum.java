/*
 * Tax payer conditions that can be reported as additional information. getTypeByCodes picks one
 * from a pair of integer codes. Each of the thirteen constants is reached by exactly one pair. A
 * pair with no branch gives null.
 */
package com.epam.sono.business.server.impl.integration;

/**
 * Enumeration of additional data types that can be additionally infoemed from Inis(additional info)
 */
public enum AdditionalDataTypeEnum {
	TAX_PAYER_SUSPENSION,
	TAX_PAYER_STATUS_BANKRUPT,
	TAX_PAYER_STATUS_INACTIVE,
	TAX_PAYER_STATUS_FALSE,
	TAX_PAYER_STATUS_UNREHABILITATION_FALSE,
	TAX_PAYER_STATUS_INVALID_REGISTRATION,
	TAX_PAYER_STATUS_LIMITED_COMPETENT,
	TAX_PAYER_STATUS_INCAPABLE,
	TAX_PAYER_STATUS_CONVICTED,
	TAX_PAYER_STATUS_MISSING_UNACCOUNTED,
	TAX_PAYER_STATUS_MISSING_WANTED,
	TAX_PAYER_STATUS_DEAD_DEATH,
	TAX_PAYER_STATUS_DEAD_DECLARATION,
	/**
	 * The lone semicolon ends the constant list so the static method can follow.
	 */
	;

    /**
     * The branches test disjoint code pairs, so their order does not change the result. For
     * example (22, 3) gives TAX_PAYER_STATUS_INACTIVE and (22, 4) gives
     * TAX_PAYER_STATUS_INVALID_REGISTRATION, so the second code is needed to tell them apart. A
     * pair such as (13, 1) falls through every branch and returns null, which callers must handle.
     */
    public static AdditionalDataTypeEnum getTypeByCodes(int dicCode, int statusId) {
        // @formatter:off
        if (dicCode == 13 && statusId == 3) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_BANKRUPT;
        } else if (dicCode == 22 && statusId == 3) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_INACTIVE;
        } else if (dicCode == 22 && statusId == 4) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_INVALID_REGISTRATION;
        } else if (dicCode == 36 && statusId == 11) {
            return AdditionalDataTypeEnum.TAX_PAYER_SUSPENSION;
        } else if (dicCode == 41 && statusId == 1) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_FALSE;
        } else if (dicCode == 41 && statusId == 2) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_UNREHABILITATION_FALSE;
        } else if (dicCode == 61 && statusId == 2) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_LIMITED_COMPETENT;
        } else if (dicCode == 61 && statusId == 3) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_INCAPABLE;
        } else if (dicCode == 61 && statusId == 4) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_CONVICTED;
        } else if (dicCode == 62 && statusId == 1) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_MISSING_UNACCOUNTED;
        } else if (dicCode == 62 && statusId == 2) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_MISSING_WANTED;
        } else if (dicCode == 19 && statusId == 1) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_DEAD_DEATH;
        } else if (dicCode == 19 && statusId == 2) {
            return AdditionalDataTypeEnum.TAX_PAYER_STATUS_DEAD_DECLARATION;
        }

        // @formatter:on
        return null;
    }
}
