package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;

/**
 * Interface defining components that handle possibly large volumes of
 * FNO data.
 */
public interface LargeLocalDBGroup {
    /**
     * Implementations expose the LargeFnoDBMapping they work with.
     */
    public LargeFnoDBMapping getMapping();
}
