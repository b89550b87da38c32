/*
 * Read-only SheetGroupData for one page of a large form. Its id, equals and hashCode come from a
 * wrapped delegate group, and its number comes from a RowRange. The constructor builds one
 * SheetDataProxy per sheet in the form's sheet group, all from the delegate's first SheetData and
 * the same RowListBuilder. It then stamps the one-based page number on each sheet's form-level
 * fields. clone, and every setter and add method, throw.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.common.util.FnoDataUtil;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.ArrayList;
import java.util.List;

public class SheetGroupDataProxy extends SheetGroupData {

    private SheetGroupData delegate;
    private FormDataProxy parentFormProxy;

    private List<SheetData> sheetDataProxies;

    private RowRange rowRange;

    public SheetGroupDataProxy(SheetGroupData delegate, FormDataProxy parentFormProxy,
            Form form, RowListBuilder rowListBuilder, RowRange rowRange) {
        this.delegate = delegate;
        this.parentFormProxy = parentFormProxy;
        this.rowRange = rowRange;
        // Sheets come from the form layout, not from the delegate's list of sheet data.
        List<Sheet> sheets = form.getSheetGroup().getSheets();
        sheetDataProxies = new ArrayList<>(sheets.size());
        // Only the delegate's first SheetData feeds every sheet proxy. If that list is empty,
        // List.get(0) throws IndexOutOfBoundsException.
        SheetData delegateSheetData = delegate.getSheetDatas().get(0);
        for (Sheet sheet : sheets) {
            SheetDataProxy proxy = new SheetDataProxy(delegateSheetData, rowListBuilder, this,
                    sheet);
            sheetDataProxies.add(proxy);
            // The range index is zero-based and the page number starts at one: range index 0
            // stamps page 1 and range index 2 stamps page 3.
            FnoDataUtil.setPageNumberOnSheetFields(proxy.getFieldDatas(), rowRange.getIndex() + 1);
        }
    }

    public boolean addSheetData(SheetData sheetData) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Equality follows the delegate only, so proxies for different row ranges of the same
        // delegate group are equal. This matches hashCode.
        if (obj instanceof SheetGroupDataProxy) {
            SheetGroupDataProxy that = (SheetGroupDataProxy) obj;
            return that.delegate.equals(delegate);
        } else if (obj instanceof SheetGroupData) {
            SheetGroupData that = (SheetGroupData) obj;
            // Compared with a plain SheetGroupData, the result depends on that object's own equals
            // applied to the delegate.
            return that.equals(delegate);
        }
        return false;
    }

    @Override
    public Long getId() {
        return delegate.getId();
    }

    public Integer getNumber() {
        // Zero-based, one less than the page number stamped on the fields.
        return rowRange.getIndex();
    }

    @Override
    public FormData getParentFormData() {
        return parentFormProxy;
    }

    @Override
    public List<SheetData> getSheetDatas() {
        return sheetDataProxies;
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    public void setId(Long id) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setNumber(Integer number) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public void setParentFormData(FormData parentFormData) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setSheetDatas(List<SheetData> sheetDatas) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public String toString() {
        return "Proxy object for the following object: \n" + delegate.toString();
    }

    public RowRange getRowRange() {
        return rowRange;
    }

    /**
     * Row bounds and page position of one page, filled by SheetGroupDataProxyList.calculateBounds.
     * With 10 rows per sheet and 25 rows, page 2 gets from 20, to 25 and index 2.
     */
    public static class RowRange {

        private int from;
        private int to;
        private int index;

        public RowRange(int from, int to, int index) {
            this.from = from;
            this.to = to;
            this.index = index;
        }

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

        public int getIndex() {
            return index;
        }
    }

}
