package com.epam.soto.persistence.entity.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Stored by ordinal. Add new constants only at the end, and keep CHECKING_FLK, because removing it
 * would shift every later stored value.
 */
public enum RegistryStatus {
    /**
     * Registry's id collected
     */
    INITIAL,
    /**
     * XML file is generated
     */
    XML_READY,
    /**
     * XML file is being processed for future sending to eDeclaration
     */
    XML_PROCESSING,
    /**
     * File was sent for FlkCheck but flk result wasn't received
     */
    @Deprecated
    CHECKING_FLK,
    /**
     * Registry is waiting to be processed by autoProcessingJob
     */
    PENDING,
    /**
     * Registry is being validated (used for invalid registries)
     */
    VALIDATING,
    /**
     * Registry is being sent to eDeclaration
     */
    SENDING,
    /**
     * Registry was successfully processed
     */
    PROCESSED,
    /**
     * Technical blocking error
     */
    INTERNAL_ERROR,
    /**
     * Error not related to Technical. Can be fixed by user changes
     */
    ERROR,
    /**
     * Registry is cancelled for any reason
     */
    CANCELLED,

    // statuses related to Flk checking
    /**
     * Flk check finished good
     */
    CHECK_READY,
    /**
     * Registry is being checked by Flk
     */
    CHECKING,
    /**
     * Registry in process (used for request registry)
     */
    IN_PROCESS,

    ;

    private static final long serialVersionUID = -8822956343834086800L;

    public Object readResolve() {
        return values()[ordinal()];
    }

    /**
     * Order follows the set's iteration order. An empty set gives an empty list. An unknown name
     * throws IllegalArgumentException, and a null name throws NullPointerException.
     */
    public static Collection<RegistryStatus> valuesOf(Set<String> registryStatusNameSet) {
        Collection<RegistryStatus> registryStatuses = new ArrayList<RegistryStatus>();
        for (String registryStatusName : registryStatusNameSet) {
            registryStatuses.add(RegistryStatus.valueOf(registryStatusName));
        }
        return registryStatuses;
    }
}
