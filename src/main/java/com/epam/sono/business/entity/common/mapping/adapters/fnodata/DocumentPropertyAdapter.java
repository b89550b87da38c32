/*
 * Converts a map of DocumentProperty values keyed by string into a DocumentPropertyWrapper list of
 * key/value items for JAXB, and builds the map again from that list on unmarshal.
 */
package com.epam.sono.business.entity.common.mapping.adapters.fnodata;

import com.epam.sono.business.entity.common.mapping.wrappers.fnodata.DocumentPropertyElementWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.fnodata.DocumentPropertyWrapper;
import com.epam.sono.business.entity.fnodata.DocumentProperty;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DocumentPropertyAdapter
        extends XmlAdapter<DocumentPropertyWrapper, Map<String, DocumentProperty>> {

    @Override
    public DocumentPropertyWrapper marshal(Map<String, DocumentProperty> map) throws Exception {
        if (map == null) {
            return null;
        }
        DocumentPropertyWrapper wrapper = new DocumentPropertyWrapper();

        // Each entry becomes one element wrapper, in the map's iteration order; a null input gives
        // a null output in both directions.
        for (Map.Entry<String, DocumentProperty> entry : map.entrySet()) {
            wrapper.getItems().add(new DocumentPropertyElementWrapper(entry.getKey(),
                    entry.getValue()));
        }

        return wrapper;
    }

    @Override
    public Map<String, DocumentProperty> unmarshal(DocumentPropertyWrapper wrapper)
            throws Exception {

        if (wrapper == null) return null;

        // A plain HashMap is built, so if the XML repeats a key, the later item overwrites the
        // earlier one.
        Map<String, DocumentProperty> map = new HashMap<>();

        for (DocumentPropertyElementWrapper elem : wrapper.getItems()) {
            map.put(elem.getKey(), elem.getValue());
        }

        return map;
    }
}
