/*
 * Payload bundling an FnoData, an FnoConsiderationProtocolReport and a list of document ids. All
 * three are filled through setters after no-argument construction, and receivers read them back
 * through the getters.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoConsiderationProtocolReport;

import java.util.List;

public class FnoUOInteractionObject implements ZInteractionObject {

    private FnoData fnoData;
    private FnoConsiderationProtocolReport protocolReport;
    private List<Long> docIds;

    public FnoData getFnoData() {
        return fnoData;
    }

    public void setFnoData(FnoData fnoData) {
        this.fnoData = fnoData;
    }

    public FnoConsiderationProtocolReport getProtocolReport() {
        return protocolReport;
    }

    public void setProtocolReport(FnoConsiderationProtocolReport protocolReport) {
        this.protocolReport = protocolReport;
    }

    /**
     * Returns null for every index without reading docIds, so callers needing an entry must go
     * through getDocIds.
     */
    @Override
    public Long getDocId(int index) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        // Null until setDocIds is called.
        return docIds;
    }

    /**
     * Stores the caller's list reference as is.
     */
    public void setDocIds(List<Long> docIds) {
        this.docIds = docIds;
    }

    /**
     * Always null, because this payload names no page.
     */
    @Override
    public String getNamingPage() {
        return null;
    }

    

}
