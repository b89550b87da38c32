/*
 * Serializable bean for one record of a motivated refusal: its own id, a refusalId held as a plain
 * Long rather than an object reference, and a MotivatedRefusalType, all null until set.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;

import java.io.Serializable;

public class MotivatedRefusalRecordData implements Serializable {

    private static final long serialVersionUID = 5493698220799914945L;
    private Long id;
    private Long refusalId;
    private MotivatedRefusalType refusalType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRefusalId() {
        return refusalId;
    }

    public void setRefusalId(Long refusalId) {
        this.refusalId = refusalId;
    }

    /**
     * Returns null until setRefusalType is called, because no default type is assigned.
     */
    public MotivatedRefusalType getRefusalType() {
        return refusalType;
    }

    public void setRefusalType(MotivatedRefusalType refusalType) {
        this.refusalType = refusalType;
    }

}
