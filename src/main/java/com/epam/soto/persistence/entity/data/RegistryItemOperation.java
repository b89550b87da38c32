/*
 * Fixed set of seven item operation constants with no behaviour attached.
 */
package com.epam.soto.persistence.entity.data;

public enum RegistryItemOperation {
    EXCLUDE,
    INCLUDE,
    SKIP_VALIDATION,
    RESTORE_VALIDATION,
    SET_ERROR_RESOLVED,
    CLEAR_ERROR_RESOLVED,
    DELETE,
    ;
}
