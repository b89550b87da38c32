package com.epam.soto.validation.keyholder;

import com.epam.soto.common.api.localization.ResourceKeyHolder;

/**
 * Holds validation specific localized message keys
 */
public enum  ValidationKeyHolder implements ResourceKeyHolder {

    /**
     * Unknown error occurred during transformation
     */
    VALIDATION_TRANSFORMATION_CRITICAL_ERROR("Validation.TRANSFORMATION_CRITICAL_ERROR"),

    /**
     * Unknown error occurred during validation
     */
    VALIDATION_VALIDATION_CRITICAL_ERROR("Validation.VALIDATION_CRITICAL_ERROR"),

    /**
     * FNO version is not checked by XSD
     */
    VALIDATION_FNO_VERSION_NOT_CHECKED_BY_XSD("Validation.FNO_VERSION_NOT_CHECKED_BY_XSD");

    /**
     * Each constant has one fixed key, and every key here starts with "Validation.".
     */
    private String key;

    ValidationKeyHolder(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        // Returns the explicit key, which differs from name(). For example,
        // VALIDATION_VALIDATION_CRITICAL_ERROR gives "Validation.VALIDATION_CRITICAL_ERROR".
        return key;
    }
}
