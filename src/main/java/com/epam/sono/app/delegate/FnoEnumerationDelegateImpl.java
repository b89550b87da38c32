/*
 * Wraps a FnoDataFieldsEnumeration built once from the SheetData passed to the constructor, and
 * forwards both enumeration calls to it. Callers therefore walk that sheet's fields through the
 * FnoEnumerationDelegate interface.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.SheetData;

/**
 * Class that should be used to enumerate all fieldDatas only for main logic.
 */
public class FnoEnumerationDelegateImpl implements FnoEnumerationDelegate {

    /**
     * Assigned in the constructor, so the null initializer is replaced before any method can run.
     */
    private FnoDataFieldsEnumeration delegate = null;

    public FnoEnumerationDelegateImpl(SheetData sheetData) {
        delegate = new FnoDataFieldsEnumeration(sheetData);
    }

    @Override
    public boolean hasMoreElements() {
        return delegate.hasMoreElements();
    }

    @Override
    public FieldData nextElement() {
        return delegate.nextElement();
    }
}
