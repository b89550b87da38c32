/*
 * Carries own-goods module state between pages as an interaction event payload: the active tab
 * index, the chosen tax payer and the own-goods list. The index starts at 0 until a sender sets
 * it. The setters store whatever they receive without checks. The interface methods for document
 * ids and page naming all return null, so a receiver gets no document ids from this object and
 * works only with the three held values.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

/**
 * Объект передачи данных о выделение/активации/открытии документа в модуле «Перечень собственных товаров»
 *
 *
 */
public class OwnGoodsInteractionObject implements ZInteractionObject {
    private int activeTabIndex = 0;
    private TaxPayer taxPayer;
    private OwnGoodsList ownGoodsList;


    public int getActiveTabIndex() {
        return activeTabIndex;
    }

    public void setActiveTabIndex(int activeTabIndex) {
        this.activeTabIndex = activeTabIndex;
    }

    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    /**
     * Get current own goods list
     */
    public OwnGoodsList getOwnGoodsList() {
        return ownGoodsList;
    }
    /**
     * Set transferred own goods list
     */
    public void setOwnGoodsList(OwnGoodsList ownGoodsList) {
        this.ownGoodsList = ownGoodsList;
    }


    @Override
    public Long getDocId(int rowNumber) {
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
