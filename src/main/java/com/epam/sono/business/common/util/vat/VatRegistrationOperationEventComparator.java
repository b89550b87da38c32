/*
 * Sorts VAT registration operation events by event date ascending alone, so events on the same
 * date compare equal whatever their ids.
 */
package com.epam.sono.business.common.util.vat;

import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;

import java.util.Comparator;

public class VatRegistrationOperationEventComparator implements Comparator<VatRegistrationOperationEvent> {

    @Override
    public int compare(VatRegistrationOperationEvent o1, VatRegistrationOperationEvent o2) {
        // Null events and events without a date count as equal and come before every dated event.
        if ((o1 == null || o1.getEventDate() == null) && (o2 == null || o2.getEventDate() == null)) {
            return 0;
        }
        if (o1 == null || (o1 != null && o1.getEventDate() == null)) {
            return -1;
        }
        if (o2 == null || (o2 != null && o2.getEventDate() == null)) {
            return 1;
        }
        return o1.getEventDate().compareTo(o2.getEventDate());
    }

}
