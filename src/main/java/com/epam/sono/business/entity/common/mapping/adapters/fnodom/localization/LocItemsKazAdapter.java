/*
 * JAXB adapter that turns a map of Long keys to LocalizationItemKZT values into a wrapper holding
 * one key/value element per entry, and rebuilds the map when reading. This lets the map be written
 * as a flat list of elements. A null map or wrapper passes through as null.
 */
package com.epam.sono.business.entity.common.mapping.adapters.fnodom.localization;

import com.epam.sono.business.entity.common.mapping.wrappers.fnodom.localization.LocItemsKazElementWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.fnodom.localization.LocItemsKazWrapper;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LocItemsKazAdapter extends XmlAdapter<LocItemsKazWrapper, Map<Long, LocalizationItemKZT>> {

    @Override
    public LocItemsKazWrapper marshal(Map<Long, LocalizationItemKZT> v) throws Exception {
        if (v == null) return null;
        LocItemsKazWrapper wrapper = new LocItemsKazWrapper();
        // Elements are added in the iteration order of the given map, so the XML order follows
        // whatever Map implementation the caller supplied.
        for (Map.Entry<Long, LocalizationItemKZT> entry : v.entrySet()) {
            wrapper.getItems().add(new LocItemsKazElementWrapper(entry.getKey(), entry.getValue()));
        }
        return wrapper;
    }

    @Override
    public Map<Long, LocalizationItemKZT> unmarshal(LocItemsKazWrapper v) throws Exception {
        if (v == null) return null;
        Map<Long, LocalizationItemKZT> map = new HashMap<>();
        // Each element goes in through HashMap.put, so if a key appears twice in the XML, the
        // later element replaces the earlier one.
        for (LocItemsKazElementWrapper elem : v.getItems()) {
            map.put(elem.getKey(), elem.getValue());
        }
        return map;
    }
}
