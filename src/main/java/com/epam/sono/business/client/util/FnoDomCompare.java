package com.epam.sono.business.client.util;

import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

/**
 * Static three-way comparisons on a single numeric key. They use < and > rather than subtraction,
 * so far-apart values cannot overflow.
 */
public class FnoDomCompare {

    /**
     * Returns a -1 | 0 | 1 if form1 ordering is smaller | equals | bigger than form2.
     * @param form1
     * @param form2
     * @return
     */
    public static int compare(Form form1, Form form2) {
        // Forms are ordered by id alone.
        if (form1.getId() > form2.getId()) {
            return 1;
        }
        if (form1.getId() < form2.getId()) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns a -1 | 0 | 1 if shgrp1 ordering is smaller | equals | bigger than shgrp2.
     * @param shgrp1
     * @param shgrp2
     * @return
     */
    public static int compare(SheetGroup shgrp1, SheetGroup shgrp2) {
        // Sheet groups are ordered by id alone.
        if (shgrp1.getId() > shgrp2.getId()) {
            return 1;
        }
        if (shgrp1.getId() < shgrp2.getId()) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns a -1 | 0 | 1 if sheet1 ordering is smaller | equals | bigger than sheet2.
     * @param sheet1
     * @param sheet2
     * @return
     */
    public static int compare(Sheet sheet1, Sheet sheet2) {
        // Sheets are ordered by sheet position, not by id.
        if (sheet1.getSheetPosition() > sheet2.getSheetPosition()) {
            return 1;
        }
        if (sheet1.getSheetPosition() < sheet2.getSheetPosition()) {
            return -1;
        }
        return 0;
    }


    /**
     * Returns a -1 | 0 | 1 if field1 ordering is smaller | equals | bigger than field2.
     * @param field1
     * @param field2
     * @return
     */
    public static int compare(Widget field1, Widget field2) {

        // Widgets are ordered by Y first and by X only when Y is equal. Y 5 sorts before Y 7
        // whatever the X values are.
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
