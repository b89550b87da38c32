/*
 * Describes what was read from a reference load's XML: the reference type, the row count and the
 * records marked as duplicates. The values can be set only through the three-argument constructor,
 * since the class has no setters.
 */
package com.epam.soto.business.entity.references.dto;

import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.io.Serializable;
import java.util.List;

public class ReferenceLoadXmlInfoProtocol implements Serializable {
    private static final long serialVersionUID = 8794813138081653061L;
    private int rowsCount;
    private SotoReferenceType referenceType;

    private List<ReferenceLoadMarkedRecord> duplicateInfoList;

    /**
     * Leaves referenceType and duplicateInfoList null and rowsCount 0, and none of them can be
     * changed afterwards.
     */
    public ReferenceLoadXmlInfoProtocol() {

    }

    /**
     * duplicateInfoList is kept as the same list object rather than a copy, so the caller's later
     * edits to it appear here.
     */
    public ReferenceLoadXmlInfoProtocol(final SotoReferenceType referenceType, final int rowsCount,
                                        final List<ReferenceLoadMarkedRecord> duplicateInfoList) {
        this.referenceType = referenceType;
        this.rowsCount = rowsCount;
        this.duplicateInfoList = duplicateInfoList;
    }

    public SotoReferenceType getReferenceType() {
        return referenceType;
    }

    public int getRowsCount() {
        return rowsCount;
    }

    public List<ReferenceLoadMarkedRecord> getDuplicateInfoList() {
        return duplicateInfoList;
    }
}
