package com.epam.soto.localization.impl.enums;

/**
 * A enum for storing statuses.
 *
 */
public enum LocalizationStatusEnum {
    /**
     * Each constant is one outcome a localization can report.
     */
    SUCESSFUL, FAILED, WARNING
}
