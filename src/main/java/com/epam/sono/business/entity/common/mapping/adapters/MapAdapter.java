/*
 * Turns any Map into a MapWrapper list of key/value element wrappers for JAXB, and builds a
 * HashMap from that list when reading.
 */
package com.epam.sono.business.entity.common.mapping.adapters;

import com.epam.sono.business.entity.common.mapping.wrappers.MapElementWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.MapWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter for serializing/de-serializing maps.
 * Support Map (all)
 */
public class MapAdapter extends XmlAdapter<MapWrapper, Map<?, ?>> {

    @Override
    public MapWrapper marshal(Map<?, ?> map) throws Exception {
        if (map == null) {
            return null;
        }

        MapWrapper wrapper = new MapWrapper();

        // The raw entry type lets keys and values of any type be wrapped without generic casts;
        // elements follow the source map's iteration order.
        for (@SuppressWarnings("rawtypes") // Support all
        Map.Entry entry : map.entrySet()) {
            wrapper.getList().add(new MapElementWrapper(entry.getKey(), entry.getValue()));
        }
        return wrapper;
    }

    @Override
    public Map<?, ?> unmarshal(MapWrapper wrapper) throws Exception {
        if (wrapper == null) {
            return null;
        }

        // The result is always a HashMap, whatever the original map type was, so ordering is lost;
        // a repeated key in the list keeps the last value.
        Map<Object, Object> map = new HashMap<Object, Object>();

        for (MapElementWrapper elem : wrapper.getList()) {
            map.put(elem.getKey(), elem.getValue());
        }
        return map;
    }
}
