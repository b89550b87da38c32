/*
 * Links SearchPropertyValueHolder to its XML form, SearchPropertyValueWrapper, and leaves the
 * conversion both ways to the wrapper class.
 */
package com.epam.sono.business.entity.common.mapping.adapters;

import com.epam.sono.business.entity.common.mapping.wrappers.list.SearchPropertyValueHolder;
import com.epam.sono.business.entity.common.mapping.wrappers.list.SearchPropertyValueWrapper;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class SearchPropertyValueAdapter extends XmlAdapter<SearchPropertyValueWrapper, SearchPropertyValueHolder> {

    @Override
    public SearchPropertyValueHolder unmarshal(SearchPropertyValueWrapper wrapper) throws Exception {
        if (wrapper == null) {
            return null;
        }

        // Only a null wrapper is handled here; toValue does the rest of the conversion.
        return wrapper.toValue();
    }

    @Override
    public SearchPropertyValueWrapper marshal(SearchPropertyValueHolder holder) throws Exception {
        // There is no null check here, so a null holder is passed to createFrom as it is.
        return SearchPropertyValueWrapper.createFrom(holder);
    }
}
