package com.epam.sono.business.client.util;

import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;

import java.util.Comparator;

/**
 * Orders fields by form id, then sheet group id, then sheet position, then Y and X. Fields on
 * different forms never interleave.
 */
public class FnoFieldComparator implements Comparator<Field>{

    public int compare(Field field1, Field field2) {

        Sheet sheet1 = field1.getSheet();
        Sheet sheet2 = field2.getSheet();
        //in case that field does not have sheet -- it has row - take sheet from row
        if (sheet1 == null) { 
            sheet1 = field1.getRow().getSheet();
        }
        //in case that field does not have sheet -- it has row - take sheet from row
        if (sheet2 == null) { 
            sheet2 = field2.getRow().getSheet();
        }
        SheetGroup shgrp1 = sheet1.getSheetGroup();
        SheetGroup shgrp2 = sheet2.getSheetGroup();
        Form form1 = shgrp1.getParentForm();
        Form form2 = shgrp2.getParentForm();

        int result;
        if ((result = FnoDomCompare.compare(form1, form2)) != 0) {
            return result;
        }
        if ((result = FnoDomCompare.compare(shgrp1, shgrp2)) != 0) {
            return result;
        }
        if ((result = FnoDomCompare.compare(sheet1, sheet2)) != 0) {
            return result;
        }
        return FnoDomCompare.compare(field1, field2);
    }

}
