/*
 * Carries a request id, a mark number and a mark date as a ZInteractionObject. The interface's
 * document-id and naming-page methods all return null here, so a receiver gets no document ids
 * from this object.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.Date;
import java.util.List;

public class TSInteractionObject implements ZInteractionObject {

    private String requestId;
    private Date markDate;
    private String markNum;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    /**
     * Callers must handle null from these overrides, including null rather than an empty list from
     * getDocIds.
     */
    @Override
    public Long getDocId(int index) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        return null;
    }

    @Override
    public String getNamingPage() {
        return null;
    }
}
