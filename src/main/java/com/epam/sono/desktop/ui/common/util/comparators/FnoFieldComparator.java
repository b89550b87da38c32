/*
 * Orders form fields by where they sit. For each field it finds the sheet, falling back to the
 * sheet of the field's row, then that sheet's group and the group's parent form. FnoDomCompare is
 * applied from the outermost level inward (form, sheet group, sheet, then field), and the first
 * non-zero result decides.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.desktop.ui.common.util.comparators.util.FnoDomCompare;

import java.util.Comparator;

public class FnoFieldComparator implements Comparator<Field> {

    @Override
    public int compare(Field field1, Field field2) {
        Sheet sheet1 = field1.getSheet();
        Sheet sheet2 = field2.getSheet();
        // A field with no sheet of its own must have a row, and each sheet must have a sheet
        // group, or a NullPointerException follows.
        if ( sheet1 == null ) sheet1 = field1.getRow().getSheet();
        if ( sheet2 == null ) sheet2 = field2.getRow().getSheet();
        SheetGroup shgrp1 = sheet1.getSheetGroup();
        SheetGroup shgrp2 = sheet2.getSheetGroup();
        Form form1 = shgrp1.getParentForm();
        Form form2 = shgrp2.getParentForm();
        int result;

        result = FnoDomCompare.compare(form1, form2);
        if( result != 0 ) return result;

        result = FnoDomCompare.compare(shgrp1, shgrp2);
        if( result != 0 ) return result;

        result = FnoDomCompare.compare(sheet1, sheet2);
        if( result != 0 ) return result;

        return FnoDomCompare.compare(field1, field2);
    }
}
