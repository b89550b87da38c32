/*
 * Enumerates registry kinds, each tied to the RegistryItem class for its items. Registry stores
 * the ordinal in FILE_TYPE, so the order of declaration must stay stable.
 */
package com.epam.soto.persistence.entity.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public enum RegistryType {
    DECLARATION_REGISTRY(DeclarationRegistryItem.class),
    REQUEST_REGISTRY(RequestRegistryItem.class),
    NOTIFICATION_REGISTRY(NotificationRegistryItem.class),
    FLK_REGISTRY(FlkRegistryItem.class),
    IDENTIFICATION_REGISTRY(IdentificationRegistryItem.class),
    UNDEFINED_REGISTRY(null);

    /**
     * Leaves out UNDEFINED_REGISTRY and lists FLK_REGISTRY before NOTIFICATION_REGISTRY, unlike
     * values().
     */
    public static final RegistryType[] VALUES = {DECLARATION_REGISTRY, REQUEST_REGISTRY, FLK_REGISTRY, IDENTIFICATION_REGISTRY, NOTIFICATION_REGISTRY};

    /**
     * Null only for UNDEFINED_REGISTRY.
     */
    public final Class<? extends RegistryItem> itemClass;

    RegistryType(Class<? extends RegistryItem> itemClass) {
        this.itemClass = itemClass;
    }

    /**
     * Converts each exact constant name through valueOf: an unknown name throws
     * IllegalArgumentException, and an empty set gives an empty list.
     */
    public static Collection<RegistryType> valuesOf(Set<String> registryTypeNameSet) {
        Collection<RegistryType> registryTypes = new ArrayList<RegistryType>();
        for (String registryTypeName : registryTypeNameSet) {
            registryTypes.add(RegistryType.valueOf(registryTypeName));
        }
        return registryTypes;
    }
}
