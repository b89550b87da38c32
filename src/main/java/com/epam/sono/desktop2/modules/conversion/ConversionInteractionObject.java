/*
 * Holds conversion module state shared through the interaction object interface: the active tab
 * index, the chosen taxpayer and the conversion list. The naming page and document id methods
 * return null here.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class ConversionInteractionObject implements ZInteractionObject {

    /**
     * Starts at the first tab; the setter stores any int unchanged.
     */
    private int activeTabIndex = 0;
    private TaxPayer taxPayer;
    private ConversionList conversionList;

    public int getActiveTabIndex() {
        return activeTabIndex;
    }

    public void setActiveTabIndex(int index) {
        this.activeTabIndex = index;

    }

    @Override
    public String getNamingPage() {
        return null;
    }

    @Override
    public Long getDocId(int index) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        return null;
    }

    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    public ConversionList getConversionList() {
        return conversionList;
    }

    public void setConversionList(ConversionList list) {
        this.conversionList = list;
    }
}
