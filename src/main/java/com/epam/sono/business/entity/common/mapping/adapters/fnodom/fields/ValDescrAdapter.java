/*
 * Converts a map of ValidateDescriptor values keyed by string into a ValDescrMapWrapper list of
 * key/value items for JAXB, and builds a HashMap from it on unmarshal. Each descriptor's link to
 * its field is not set here; FieldAdapter sets it after the field is unmarshalled.
 */
package com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.wrappers.fnodom.fields.ValDescrMapItemWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.fnodom.fields.ValDescrMapWrapper;
import com.epam.sono.business.entity.validation.ValidateDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class ValDescrAdapter extends XmlAdapter<ValDescrMapWrapper,
        Map<String, ValidateDescriptor>> {
    @Override
    public ValDescrMapWrapper marshal(Map<String, ValidateDescriptor> map) throws Exception {
        if (map == null) {
            return null;
        }
        // Items are collected in the map's iteration order before the wrapper is built.
        List<ValDescrMapItemWrapper> result = new ArrayList<>();
        for (Map.Entry<String, ValidateDescriptor> entry : map.entrySet()) {
            result.add(new ValDescrMapItemWrapper(entry.getKey(), entry.getValue()));
        }
        return new ValDescrMapWrapper(result);
    }

    @Override
    public Map<String, ValidateDescriptor> unmarshal(ValDescrMapWrapper wrapper) throws Exception {
        // A missing item list is treated like a missing wrapper and gives null, not an empty map.
        if (wrapper == null || wrapper.getList() == null) {
            return null;
        }

        // If the list repeats a key, the last value wins.
        Map<String, ValidateDescriptor> result = new HashMap<>();

        for (ValDescrMapItemWrapper item : wrapper.getList()) {
            result.put(item.getKey(), item.getValue());
        }
        return result;
    }
}
