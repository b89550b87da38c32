/*
 * Holds map entries as a list of VatRepJournalAttrMapItemWrapper key/value pairs. The constructor
 * and setList store the given list reference without copying, so changes to it show through
 * getList.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.registration.vat.repayment;

import java.util.List;

public class VatRepJournalAttrMapWrapper 
{

    private List<VatRepJournalAttrMapItemWrapper> list;

    public VatRepJournalAttrMapWrapper() {} 

    public VatRepJournalAttrMapWrapper(List<VatRepJournalAttrMapItemWrapper> result) 
    {
        this.list = result; 
    }

    public List<VatRepJournalAttrMapItemWrapper> getList() 
    {
        return list; 
    }
    
    public void setList(List<VatRepJournalAttrMapItemWrapper> list) 
    {
        this.list = list; 
    }

}
