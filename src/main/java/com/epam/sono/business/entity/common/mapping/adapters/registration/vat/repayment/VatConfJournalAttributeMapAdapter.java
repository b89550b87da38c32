/*
 * JAXB adapter that turns a map from VatConfirmationJournalAttributePK keys to
 * VatConfirmationJournalAttribute values into a wrapper around a list of key/value items, and
 * back. Marshalling builds the whole list first and hands it to the wrapper constructor.
 * Unmarshalling reads the list into a new HashMap. Null maps to null.
 */
package com.epam.sono.business.entity.common.mapping.adapters.registration.vat.repayment;

import com.epam.sono.business.entity.common.mapping.wrappers.registration.vat.repayment.VatConfJournalAttrMapItemWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.registration.vat.repayment.VatConfJournalAttrMapWrapper;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalAttribute;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalAttributePK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter needed to map key field of the HashMap with Serializable values to xml.
 */
public class VatConfJournalAttributeMapAdapter
        extends XmlAdapter<VatConfJournalAttrMapWrapper, Map<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute>> {

    @Override
    public VatConfJournalAttrMapWrapper
    marshal(Map<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute> v) throws Exception {
        if (v == null) return null;
        // The list is built in the map's iteration order. An empty map produces a wrapper around
        // an empty list, not null.
        List<VatConfJournalAttrMapItemWrapper> result = new ArrayList<>();
        for (Map.Entry<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute> entry : v.entrySet()) {
            result.add(new VatConfJournalAttrMapItemWrapper(entry.getKey(), entry.getValue()));
        }

        return new VatConfJournalAttrMapWrapper(result);
    }

    @Override
    public Map<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute>
    unmarshal(VatConfJournalAttrMapWrapper v) throws Exception {
        // Unlike marshal, this side also treats a wrapper whose list is null as absent and returns
        // null. An empty list instead yields an empty HashMap.
        if (v == null || v.getList() == null) return null;

        Map<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute> result = new HashMap<>();
        for (VatConfJournalAttrMapItemWrapper item : v.getList()) {
            // Keys are composite PK objects, so HashMap matching relies on their equals and
            // hashCode. If two items have equal keys, the later item's value replaces the earlier
            // one.
            result.put(item.getKey(), item.getValue());
        }
        return result;
    }
}
