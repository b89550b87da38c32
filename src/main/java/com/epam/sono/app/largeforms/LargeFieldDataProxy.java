/*
 * Wraps a large-form field so that it can stand in wherever a field proxy is expected. Reads of
 * the name and data go straight to the wrapped field. A write updates the wrapped field and then
 * persists it to the large local database through the data delegate. The parent sheet and row go
 * to the base class, and the row's number is used when a failed save is logged.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.business.common.largesupport.FieldDataProxy;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.logging.Logger;

public class LargeFieldDataProxy extends FieldDataProxy {

    private static final Logger LOGGER = Logger.getLogger(LargeFieldDataProxy.class);

    private FieldDataLarge delegate;

    private FnoDataDelegate fnoDataDelegate;

    private LargeLocalDB largeDB;

    public LargeFieldDataProxy(FieldDataLarge delegate, SheetData parentSheetData, RowData parentRowData,
            FnoDataDelegate fnoDataDelegate, LargeLocalDB largeDB) {
        super(parentSheetData, parentRowData);
        this.delegate = delegate;
        this.fnoDataDelegate = fnoDataDelegate;
        this.largeDB = largeDB;
    }

    @Override
    public String getData() {
        return delegate.getData();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public void setData(String data) {
        delegate.setData(data);
        // The in-memory value is set before the save, so when the save throws, the wrapped field
        // keeps the new value while the database keeps the old one; the failure is only logged and
        // never reaches the caller.
        try {
            fnoDataDelegate.saveLargeFieldData(largeDB.getAdaptedInstance() , delegate);
        } catch (FnoLargeDataException e) {
            LOGGER.error("Failed to save row changes to field {} in row number {}", e, getName(), parentRowData.getNumber());
        }
    }
}
