/*
 * Sorts VAT registration operation events by event date ascending first and by id second. Null
 * events and undated events come first and compare equal to each other.
 */
package com.epam.sono.business.common.util.vat;

import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;

import java.util.Comparator;

public class VatRegistrationOperationEventByIdAndEventDateComparator
        implements Comparator<VatRegistrationOperationEvent> {

    @Override
    public int compare(VatRegistrationOperationEvent o1, VatRegistrationOperationEvent o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null || (o1 != null && o1.getEventDate() == null)) {
            return (o2 == null || o2.getEventDate() == null) ? 0 : -1;
        }
        if (o2 == null || (o2 != null && o2.getEventDate() == null)) {
            return 1;
        }
        int result = o1.getEventDate().compareTo(o2.getEventDate());
        // Same event date: a missing id on the first argument returns -1 and a missing id on the
        // second returns 1; otherwise the id comparison replaces the zero result.
        if (result == 0) {
            if (o1.getId() == null) {
                return -1;
            } else if (o2.getId() == null) {
                return 1;
            }
            result = o1.getId().compareTo(o2.getId());
        }
        return result;
    }

}
