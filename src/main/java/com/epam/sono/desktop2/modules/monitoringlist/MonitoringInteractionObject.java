package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

/** Monitoring interaction object */
public class MonitoringInteractionObject implements ZInteractionObject {

    /** Active tab index */
    private int activeTabIndex = 0;

    /** currently active taxpayer */
    private TaxPayer taxPayer;

    /** current monitoring list */
    private MonitoringList monitoringList;

    @Override
    public Long getDocId(int index) {
        // This object carries no documents, so all document accessors return null.
        return null;
    }

    @Override
    public String getNamingPage() {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        return null;
    }

    /**
     * @return the activeTabIndex
     */
    public int getActiveTabIndex() {
        // Starts at 0, the first tab, until set.
        return activeTabIndex;
    }

    /**
     * @param activeTabIndex the activeTabIndex to set
     */
    public void setActiveTabIndex(int activeTabIndex) {
        // Stored as given, with no check against the number of tabs.
        this.activeTabIndex = activeTabIndex;
    }

    /**
     * @return the taxPayer
     */
    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    /**
     * @param taxPayer the taxPayer to set
     */
    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    /**
     * @return the monitoringList
     */
    public MonitoringList getMonitoringList() {
        return monitoringList;
    }

    /**
     * @param monitoringList the monitoringList to set
     */
    public void setMonitoringList(MonitoringList monitoringList) {
        this.monitoringList = monitoringList;
    }
}
