/*
 * Builds empty instances of the form-data tree (FnoData down through forms, sheet groups, sheets,
 * rows and child rows to fields) with their child collections already set, so callers can add
 * children straight away without null checks. Ordered levels (forms, sheet groups, sheets, rows)
 * get an ArrayList, while field and child-row collections get a HashSet. FieldData is the leaf and
 * gets no collection.
 */
package com.epam.sono.business.entity.fnodata.factory;

import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Raw ArrayList and HashSet instances are handed to the typed setters, which is an unchecked
 * conversion, so the warning is suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class FnoDataFactory {

    private FnoDataFactory() {
    }

    public static FnoData createFnoData() {
        FnoData fnoData = new FnoData();
        fnoData.setFormDatas(new ArrayList());
        return fnoData;
    }

    public static FormData createFormData() {
        FormData formData = new FormData();
        formData.setSheetGroupDatas(new ArrayList());
        return formData;
    }

    public static SheetGroupData createSheetGroupData() {
        SheetGroupData sheetGroupData = new SheetGroupData();
        sheetGroupData.setSheetDatas(new ArrayList());
        return sheetGroupData;
    }

    public static SheetData createSheetData() {
        SheetData sheetData = new SheetData();
        // Fields of a sheet go into a HashSet, so their order is not kept and entries that are
        // equal collapse into one; rows stay in insertion order in the list.
        sheetData.setFieldDatas(new HashSet());
        sheetData.setRowDatas(new ArrayList());
        return sheetData;
    }

    public static RowData createRowData() {
        RowData rowData = new RowData();
        rowData.setFieldDatas(new HashSet());
        // Child rows are also held in a set, so two equal child rows added to one row count once.
        rowData.setChildRowDatas(new HashSet());
        return rowData;
    }

    public static ChildRowData createChildRowData() {
        ChildRowData childRowData = new ChildRowData();
        childRowData.setFieldDatas(new HashSet());
        return childRowData;
    }

    public static FieldData createFieldData() {
        return new FieldData();
    }

}
