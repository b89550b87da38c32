/*
 * JAXB adapter that converts a map from VatRepaymentJournalAttributePK keys to
 * VatRepaymentJournalAttribute values into a wrapper list of key/value items, and rebuilds a
 * HashMap from that list. It follows the same flow as the confirmation-journal adapter with the
 * repayment types. Null in gives null out.
 */
package com.epam.sono.business.entity.common.mapping.adapters.registration.vat.repayment;

import com.epam.sono.business.entity.common.mapping.wrappers.registration.vat.repayment.VatRepJournalAttrMapItemWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.registration.vat.repayment.VatRepJournalAttrMapWrapper;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalAttribute;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalAttributePK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter needed to map key field of the HashMap with Serializable values to xml.
 */
public class VatRepJournalAttributeMapAdapter
        extends XmlAdapter<VatRepJournalAttrMapWrapper, Map<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute>> {

    @Override
    public VatRepJournalAttrMapWrapper
    marshal(Map<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute> v) throws Exception {
        if (v == null) return null;
        // One item is created per entry, in the given map's iteration order. The completed list is
        // then passed to the wrapper constructor.
        List<VatRepJournalAttrMapItemWrapper> result = new ArrayList<>();
        for (Map.Entry<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute> entry : v.entrySet()) {
            result.add(new VatRepJournalAttrMapItemWrapper(entry.getKey(), entry.getValue()));
        }

        return new VatRepJournalAttrMapWrapper(result);
    }

    @Override
    public Map<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute>
    unmarshal(VatRepJournalAttrMapWrapper v) throws Exception {
        // A missing wrapper and a wrapper with a null list both return null. Only an existing
        // list, even an empty one, produces a map.
        if (v == null || v.getList() == null) return null;

        Map<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute> result = new HashMap<>();
        for (VatRepJournalAttrMapItemWrapper item : v.getList()) {
            // Composite PK keys are compared through their equals and hashCode. If two items share
            // a key, the last one read wins.
            result.put(item.getKey(), item.getValue());
        }
        return result;
    }
}
