/*
 * Hooks ViewItem into the conversion that HierarchyConverter inherits. The only part specific to
 * this type is the method that supplies a new ViewItemWrapper.
 */
package com.epam.sono.business.entity.common.mapping.adapters.fnodom.layout;

import com.epam.sono.business.entity.common.mapping.adapters.HierarchyConverter;
import com.epam.sono.business.entity.common.mapping.wrappers.fnodom.layout.ViewItemWrapper;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;

public class ViewItemAdapter extends HierarchyConverter<ViewItemWrapper, ViewItem> {
    @Override
    protected ViewItemWrapper createWrapperInstance() {
        return new ViewItemWrapper();
    }
}
