/*
 * Pairs one VatRepaymentJournalAttributePK key with one VatRepaymentJournalAttribute value, so
 * that a map of repayment journal attributes can be held as a list of entries by
 * VatRepJournalAttrMapWrapper. Both fields are stored as given, null included, with no checks.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.registration.vat.repayment;

import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalAttribute;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalAttributePK;

public class VatRepJournalAttrMapItemWrapper {

    private VatRepaymentJournalAttributePK key;
    private VatRepaymentJournalAttribute value;

    /**
     * Leaves key and value null until the setters run.
     */
    public VatRepJournalAttrMapItemWrapper() 
    {
    }

    public VatRepJournalAttrMapItemWrapper
                (VatRepaymentJournalAttributePK key, VatRepaymentJournalAttribute value) 
    {
        super();
        this.key = key;
        this.value = value;
    }

    public VatRepaymentJournalAttributePK getKey() 
    {
        return key; 
    }

    public void setKey(VatRepaymentJournalAttributePK key) 
    {
        this.key = key; 
    }

    public VatRepaymentJournalAttribute getValue() 
    {
        return value; 
    }

    public void setValue(VatRepaymentJournalAttribute value) 
    {
        this.value = value; 
    }

}
