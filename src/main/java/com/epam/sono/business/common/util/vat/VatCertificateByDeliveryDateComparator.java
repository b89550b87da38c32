/*
 * Sorts VAT certificates by delivery date, earliest first, treating a null certificate the same as
 * one without a date.
 */
package com.epam.sono.business.common.util.vat;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;

import java.util.Comparator;

public class VatCertificateByDeliveryDateComparator implements Comparator<VatCertificate> {

    @Override
    public int compare(VatCertificate o1, VatCertificate o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null || (o1 != null && o1.getDeliveryDate() == null)) {
            // Here the first entry is undated: two undated entries compare equal, and an undated
            // entry sorts before any dated one.
            return (o2 == null || o2.getDeliveryDate() == null) ? 0 : -1;
        }
        if (o2 == null || (o2 != null && o2.getDeliveryDate() == null)) {
            return 1;
        }
        // Both dates are present, so Date.compareTo gives plain ascending order.
        return o1.getDeliveryDate().compareTo(o2.getDeliveryDate());
    }

}
