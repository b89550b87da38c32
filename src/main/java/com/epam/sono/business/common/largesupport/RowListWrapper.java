package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.RowData;

import java.util.List;
import java.util.ListIterator;

/**
 * A wrapper for an original list of RowData objects. Each row obtained from
 * this list is wrapped into a RowDataProxy bound to the sheet data proxy.
 */
public class RowListWrapper extends AbstractRowDataList<RowData> {

    public RowListWrapper(List<RowData> wrappedList,
            SheetDataProxy sheetDataProxy, boolean hasPageBreaks) {
        super(sheetDataProxy, wrappedList, hasPageBreaks);
    }

    @Override
    public RowData set(int index, RowData element) {
        // Unlike the inherited writes, this one passes through at the shifted index. It returns
        // the raw previous row, not a proxy.
        return this.list.set(transformIndex(index), element);
    }

    @Override
    protected RowData create(RowData rowToBeWrapped, int index) {
        // The row number is the local index, which is what indexOf reports back.
        return new RowDataProxy(rowToBeWrapped, sheetDataProxy,
                Integer.valueOf(index));
    }

    @Override
    protected ListIterator<RowData> getActualListIterator(int index) {
        return this.list.listIterator(index);
    }
}
