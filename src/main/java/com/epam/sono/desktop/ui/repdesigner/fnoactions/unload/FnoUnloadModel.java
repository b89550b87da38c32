/*
 * Holds the id, code, version and state of one entry to unload. The writer reads the id to fetch
 * content, the code and version for the trace, and the state through isPublished for the
 * published-only filter.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.unload;

import com.epam.sono.business.entity.fnodom.FNO;

public class FnoUnloadModel {
    private Long fnoId;
    private Long fnoState;
    private String fnoCode;
    private Integer fnoVersion;


    /**
     * Without an explicit state the entry counts as draft, so isPublished is false and a
     * published-only unload skips it.
     */
    public FnoUnloadModel(Long fnoId, String fnoCode, Integer fnoVersion) {
        this.fnoId = fnoId;
        this.fnoCode = fnoCode;
        this.fnoVersion = fnoVersion;
        this.fnoState = FNO.DRAFT_STATUS;
    }

    public FnoUnloadModel(Long fnoId, String fnoCode, Integer fnoVersion, Long fnoState) {
        this.fnoId = fnoId;
        this.fnoCode = fnoCode;
        this.fnoVersion = fnoVersion;
        this.fnoState = fnoState;
    }

    public Long getFnoState() {
        return fnoState;
    }

    public void setFnoState(Long fnoState) {
        this.fnoState = fnoState;
    }

    public Long getFnoId() {
        return fnoId;
    }

    public void setFnoId(Long fnoId) {
        this.fnoId = fnoId;
    }

    public String getFnoCode() {
        return fnoCode;
    }

    public void setFnoCode(String fnoCode) {
        this.fnoCode = fnoCode;
    }

    public Integer getFnoVersion() {
        return fnoVersion;
    }

    public void setFnoVersion(Integer fnoVersion) {
        this.fnoVersion = fnoVersion;
    }

    /**
     * Compares through equals on the constant, so a null state gives false instead of throwing.
     */
    public boolean isPublished() {
        return FNO.PUBLISHED_STATUS.equals(getFnoState());
    }
}
