/*
 * Holds map entries as a list of VatConfJournalAttrMapItemWrapper key/value pairs. The constructor
 * and setList keep the given list reference itself, so later changes to that list show through
 * getList.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.registration.vat.repayment;

import java.util.List;

public class VatConfJournalAttrMapWrapper {

    private List<VatConfJournalAttrMapItemWrapper> list;

    public VatConfJournalAttrMapWrapper() 
    {
    } 

    public VatConfJournalAttrMapWrapper(List<VatConfJournalAttrMapItemWrapper> result) 
    {
        this.list = result; 
    }

    public List<VatConfJournalAttrMapItemWrapper> getList() 
    {
        return list; 
    }

    public void setList(List<VatConfJournalAttrMapItemWrapper> list) 
    {
        this.list = list; 
    }

}
