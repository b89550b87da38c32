/*
 * Item statuses, persisted by ordinal, so constant order is part of the stored data.
 */
package com.epam.soto.persistence.entity.data;

public enum DeclarationRegistryItemStatus {
    ACTIVE,
    REGISTRY_CANCELLED,
    ID_ERROR,
    EXCLUDED,
    ERROR,
    CHECKING
}
