/*
 * Sorts VAT certificates by delivery date, earliest first, placing null and undated certificates
 * first and equal to each other, then breaks date ties with the id.
 */
package com.epam.sono.business.common.util.vat;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;

import java.util.Comparator;

public class VatCertificateByIdAndDeliveryDateComparator implements Comparator<VatCertificate> {

    @Override
    public int compare(VatCertificate o1, VatCertificate o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        boolean undated1 = o1 == null || o1.getDeliveryDate() == null;
        boolean undated2 = o2 == null || o2.getDeliveryDate() == null;
        if (undated1 && undated2) {
            return 0;
        }
        if (undated1) {
            return -1;
        }
        if (undated2) {
            return 1;
        }
        int result = o1.getDeliveryDate().compareTo(o2.getDeliveryDate());
        // On equal dates the id decides: a missing id on the first argument puts it first, a
        // missing id on the second puts it after, and otherwise ids compare ascending. For
        // example, ids 7 and 3 on the same date give a positive result, so 3 sorts first.
        if (result == 0) {
            if (o1.getId() == null) {
                return -1;
            } else if (o2.getId() == null) {
                return 1;
            }
            return o1.getId().compareTo(o2.getId());
        }
        return result;
    }

}
