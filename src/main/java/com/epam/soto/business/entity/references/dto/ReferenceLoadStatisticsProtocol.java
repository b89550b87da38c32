/*
 * Groups the records of a reference load into four lists (added, enabled, missing and changed)
 * that are set at construction and exposed through getters only.
 */
package com.epam.soto.business.entity.references.dto;

import java.io.Serializable;
import java.util.List;

public class ReferenceLoadStatisticsProtocol implements Serializable {
    private static final long serialVersionUID = 466619406450430151L;

    private List<ReferenceLoadMarkedRecord> addedRecords;
    private List<ReferenceLoadMarkedRecord> enabledRecords;
    private List<ReferenceLoadMarkedRecord> missingRecords;
    private List<ReferenceLoadMarkedRecord> changedRecords;

    /**
     * The lists are stored as given rather than copied, so later changes the caller makes to them
     * show through the getters, and null arguments stay null.
     */
    public ReferenceLoadStatisticsProtocol(final List<ReferenceLoadMarkedRecord> addedRecords,
                                           final List<ReferenceLoadMarkedRecord> enabledRecords,
                                           final List<ReferenceLoadMarkedRecord> missingRecords,
                                           final List<ReferenceLoadMarkedRecord> changedRecords) {
        this.addedRecords = addedRecords;
        this.enabledRecords = enabledRecords;
        this.missingRecords = missingRecords;
        this.changedRecords = changedRecords;
    }

    /**
     * Returns the stored list itself, so a caller can change the protocol's contents through it;
     * the other three getters behave the same way.
     */
    public List<ReferenceLoadMarkedRecord> getAddedRecords() {
        return addedRecords;
    }

    public List<ReferenceLoadMarkedRecord> getEnabledRecords() {
        return enabledRecords;
    }

    public List<ReferenceLoadMarkedRecord> getMissingRecords() {
        return missingRecords;
    }

    public List<ReferenceLoadMarkedRecord> getChangedRecords() {
        return changedRecords;
    }
}
