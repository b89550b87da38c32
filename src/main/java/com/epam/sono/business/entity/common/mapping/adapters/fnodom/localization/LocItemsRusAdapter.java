/*
 * JAXB adapter that flattens a map of Long keys to LocalizationItemRUS values into a wrapper list
 * of key/value elements, and rebuilds a HashMap from that list on the way back. It mirrors the
 * Kazakh-language localization adapter with the RUS types. Null input gives null output in both
 * directions.
 */
package com.epam.sono.business.entity.common.mapping.adapters.fnodom.localization;

import com.epam.sono.business.entity.common.mapping.wrappers.fnodom.localization.LocItemsRusElementWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.fnodom.localization.LocItemsRusWrapper;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter needed to map key field of the HashMap with Serializable values to xml.
 */
public class LocItemsRusAdapter extends XmlAdapter<LocItemsRusWrapper, Map<Long, LocalizationItemRUS>> {

    @Override
    public LocItemsRusWrapper marshal(Map<Long, LocalizationItemRUS> v) throws Exception {
        if (v == null) return null;
        LocItemsRusWrapper wrapper = new LocItemsRusWrapper();
        // One element is created per entry, in the map's own iteration order. An empty map yields
        // a wrapper with an empty item list, not null.
        for (Map.Entry<Long, LocalizationItemRUS> entry : v.entrySet()) {
            wrapper.getItems().add(new LocItemsRusElementWrapper(entry.getKey(), entry.getValue()));
        }
        return wrapper;
    }

    @Override
    public Map<Long, LocalizationItemRUS> unmarshal(LocItemsRusWrapper v) throws Exception {
        if (v == null) return null;
        Map<Long, LocalizationItemRUS> map = new HashMap<>();
        // Duplicate keys in the XML collapse to one map entry, and the last element read wins.
        for (LocItemsRusElementWrapper elem : v.getItems()) {
            map.put(elem.getKey(), elem.getValue());
        }
        return map;
    }
}
