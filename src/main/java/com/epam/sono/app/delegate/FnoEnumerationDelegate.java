package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.FieldData;

/**
 * Interface that should be used to enumerate all fieldDatas only for main logic.
 */
public interface FnoEnumerationDelegate {

    boolean hasMoreElements();

    /**
     * Names follow java.util.Enumeration, so check hasMoreElements before each call.
     */
    FieldData nextElement();
}
