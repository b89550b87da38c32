/*
 * Static three-way comparisons for form-model entities, each returning 1, -1 or 0 in the way a
 * Comparator does. Forms and sheet groups are ordered by id, sheets by sheet position, and widgets
 * by their y coordinate first, with x as the tie-breaker.
 */
package com.epam.sono.desktop.ui.common.util.comparators.util;

import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

/**
 * ФНО Dom entities comperators.
 */
public  class FnoDomCompare {

    public static int compare(Form form1, Form form2) { // TODO USE code and version INSTEAD OF ID FOR COMPARSION ???
        if (form1.getId() > form2.getId()) {
            return 1;
        }
        if (form1.getId() < form2.getId()) {
            return -1;
        }
        return 0;
    }

    public static int compare(SheetGroup shgrp1, SheetGroup shgrp2) {
        if (shgrp1.getId() > shgrp2.getId()) {
            return 1;
        }
        if (shgrp1.getId() < shgrp2.getId()) {
            return -1;
        }
        return 0;
    }

    public static int compare(Sheet sheet1, Sheet sheet2) {
        if (sheet1.getSheetPosition() > sheet2.getSheetPosition()) {
            return 1;
        }
        if (sheet1.getSheetPosition() < sheet2.getSheetPosition()) {
            return -1;
        }
        return 0;
    }

    /**
     * Orders widgets in reading order: a widget at y=10, x=500 comes before one at y=20, x=0, and
     * x is compared only when both widgets share the same y.
     */
    public static int compare(Widget field1, Widget field2) {
        if (field1.getY() > field2.getY()) {
            return 1;
        }
        if (field1.getY() < field2.getY()) {
            return -1;
        }
        if (field1.getX() > field2.getX()) {
            return 1;
        }
        if (field1.getX() < field2.getX()) {
            return -1;
        }
        return 0;
    }

}
