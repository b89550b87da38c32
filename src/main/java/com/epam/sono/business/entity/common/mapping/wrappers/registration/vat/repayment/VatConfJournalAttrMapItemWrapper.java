/*
 * Pairs one VatConfirmationJournalAttributePK key with one VatConfirmationJournalAttribute value,
 * so that a map of journal attributes can be held as a list of entries by
 * VatConfJournalAttrMapWrapper. Both fields are stored exactly as given, null included, with no
 * checks.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.registration.vat.repayment;

import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalAttribute;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalAttributePK;

public class VatConfJournalAttrMapItemWrapper 
{

    private VatConfirmationJournalAttributePK key;
    private VatConfirmationJournalAttribute value;

    /**
     * Leaves key and value null until the setters run.
     */
    public VatConfJournalAttrMapItemWrapper() 
    {
    }

    public VatConfJournalAttrMapItemWrapper
                (VatConfirmationJournalAttributePK key, VatConfirmationJournalAttribute value) 
    {
        super();
        this.key = key;
        this.value = value;
    }

    public VatConfirmationJournalAttributePK getKey() 
    {
        return key; 
    }

    public void setKey(VatConfirmationJournalAttributePK key) 
    {
        this.key = key; 
    }

    public VatConfirmationJournalAttribute getValue()
    {
        return value; 
    }

    public void setValue(VatConfirmationJournalAttribute value) 
    {
        this.value = value; 
    }

}
