/*
 * Wraps a FormData and exposes only its first sheet group data, wrapped for the given FNO form and
 * row list builder. With page breaks, the sheet group list is a SheetGroupDataProxyList; without
 * them, it is a one-element list holding a single SheetGroupDataProxy. Name, number, id and
 * multiplied number come from the delegate, the parent is the FnoData passed in, and every setter
 * throws.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.Form;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Transient;

/**
 * A wrapper for original FormData object. Same as all other proxies in this
 * package, this class proxies all of the low-level method to original delegate,
 * injecting its own FNO data, as well as SheetGroupDatas
 */
public class FormDataProxy extends FormData {

    /**
     * The source of the scalar getters, and the basis of equality and hash code.
     */
    private FormData delegate;

    /**
     * The parent given by the caller; FnoDataProxy passes itself here.
     */
    private FnoData parentFno;

    private List<SheetGroupData> sheetGroupDatas;

    public FormDataProxy(FormData delegate, FnoData parentFno, Form form,
            RowListBuilder rowListBuilder, boolean considerPageBreaks) {
        this.delegate = delegate;
        this.parentFno = parentFno;
        // Both branches read get(0), so the delegate must hold at least one sheet group data, and
        // any further groups are not exposed.
        if (considerPageBreaks) {
            // The page-break choice is recorded only by which list type is built; the flag itself
            // is not stored.
            this.sheetGroupDatas = new SheetGroupDataProxyList(
                    delegate.getSheetGroupDatas().get(0), form, rowListBuilder,
                    this);
        } else {
            this.sheetGroupDatas = new ArrayList<SheetGroupData>(1);
            // Without page breaks exactly one group proxy exists, built with null as its last
            // argument.
            this.sheetGroupDatas.add(new SheetGroupDataProxy(delegate
                    .getSheetGroupDatas().get(0), this, form, rowListBuilder,
                    null));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two proxies are equal when their delegates are; a plain FormData is compared with the
        // delegate through that object's own equals.
        if (obj instanceof FormDataProxy) {
            FormDataProxy that = (FormDataProxy) obj;
            return that.delegate.equals(this.delegate);
        } else if (obj instanceof FormData) {
            FormData that = (FormData) obj;
            return that.equals(this.delegate);
        }
        return false;
    }

    @Override
    public Long getId() {
        return delegate.getId();
    }

    /**
     * Unlike getId, this is not read from the delegate; calling it throws.
     */
    public Long getLocalDbId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public Integer getNumber() {
        return delegate.getNumber();
    }

    /**
     * Returns the multiplied number of the delegated object
     */
    @Override
    @Transient
    public int getMultipliedNumber() {
        return delegate.getMultipliedNumber();
    }

    @Override
    public FnoData getParentFnoData() {
        return parentFno;
    }

    @Override
    public List<SheetGroupData> getSheetGroupDatas() {
        // Returns the list built in the constructor, the same instance on each call.
        return sheetGroupDatas;
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return "Proxy object for the following object: \n"
                + delegate.toString();
    }

    public boolean addSheetGroup(SheetGroupData sheetGroupData) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setId(Long id) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setLocalDbId(Long localDbId) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setName(String name) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setNumber(Integer number) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public void setParentFnoData(FnoData parentFnoData) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setSheetGroupDatas(List<SheetGroupData> sheetGroupDatas) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

}
