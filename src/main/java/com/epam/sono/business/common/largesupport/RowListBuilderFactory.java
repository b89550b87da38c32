package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.FormData;

/**
 * An instance of this interface is referenced by the parent FnoDataProxy to
 * inject into each of its forms.
 */
public interface RowListBuilderFactory {
    /**
     * 
     * @param formData
     * @return RowListBuilder "bound" to the provided FormData object. This
     *         should be the formData that holds the delegate sheet for the
     *         parent SheetGroup
     */
    public RowListBuilder getRowListBuilder(FormData formData);
}
