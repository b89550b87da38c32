/*
 * Pairs a String key with a ValidateDescriptor as one map entry. The no-argument constructor
 * leaves both null, and there are no setters.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.fnodom.fields;

import com.epam.sono.business.entity.validation.ValidateDescriptor;

public class ValDescrMapItemWrapper {

    private String key;
    private ValidateDescriptor value;

    public ValDescrMapItemWrapper() {
    }

    public ValDescrMapItemWrapper(String key, ValidateDescriptor value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public ValidateDescriptor getValue() {
        return value;
    }
}
