/*
 * Revocation statuses, stored by ordinal, so the order of the constants must stay fixed.
 */
package com.epam.soto.persistence.entity.data;

public enum RevokedDeclarationStatus {
        @Deprecated
        INITIAL,
        CONFIRMED,
        RECEIVED,
        FLK_ERROR
}
