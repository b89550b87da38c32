package com.epam.sono.business.common.util;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The class is an enumeration implementation that allows you to iterate through
 * all fields (attributes) in all rows of sheets, which is specified as a constructor
 * argument.
 */
public class FnoDataFieldsEnumeration implements Enumeration<FieldData>
{
    private SheetData sheetData = null;

    private Iterator<FieldData> currentFieldsIterator = null;
    private Iterator<RowData> rowIterator = null;

    /**
     * Yields the sheet's own fields first, then the fields of each row in list order. A null field
     * set or a null row list adds nothing.
     */
    public FnoDataFieldsEnumeration(SheetData aSheetData)
    {
        this.sheetData = aSheetData;

        Set<FieldData> fieldDatas = aSheetData.getFieldDatas();
        if (fieldDatas != null)
        {
            currentFieldsIterator = fieldDatas.iterator();
        }

        List<RowData> rowDatas = sheetData.getRowDatas();
        // it could be that not all fnodata elements have rows
        if (rowDatas != null)
        {
            rowIterator = rowDatas.iterator();
        }
    }

    /**
     * Method to check is sheet still have more field items.
     */
    public boolean hasMoreElements()
    {
        // Only this method moves on to the next row, so callers must call it before every
        // nextElement. Calling nextElement alone stops at the end of the current field set.
        boolean result = currentFieldsIterator != null && currentFieldsIterator.hasNext();

        // skip rows without fields until one with fields is found
        while (!result && rowIterator != null && rowIterator.hasNext())
        {
            RowData rowData = rowIterator.next();

            Set<FieldData> currentFields = rowData.getFieldDatas();
            // Rows with a null or empty field set are passed over; the loop goes on until a row
            // yields a field or the rows run out.
            if (currentFields != null)
            {
                currentFieldsIterator = currentFields.iterator();
                result = currentFieldsIterator.hasNext();
            }
        }

        return result;
    }

    /**
     * Method for getting next fieldData item.
     */
    public FieldData nextElement() {
        if (currentFieldsIterator != null && currentFieldsIterator.hasNext())
        {
            return currentFieldsIterator.next();
        }
        else
        {
            throw new NoSuchElementException(" All fields on this sheet are iterated. ");
        }
    }
}
