/*
 * Builds one form whose two pages each hold a single named field, then converts it with
 * FnoDataHelper.convertFnoDataToSecondVersion. It checks that the form ends with one page whose
 * first sheet carries both fields.
 */
package com.epam.sono.app.helper.fno;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.junit.Test;

/** A form's pages folded onto one sheet when its data goes to format version 2 (large forms). */
public class FnoDataHelperSecondVersionTest {

    @Test
    public void fieldsOfEveryPageAreKept() {
        FnoData fnoData = new FnoData();
        fnoData.setFormDatas(new ArrayList<FormData>());
        FormData form = new FormData();
        form.setSheetGroupDatas(new ArrayList<SheetGroupData>());
        fnoData.addFormData(form);
        // Each pass makes a separate page with one sheet holding one field, field_1 on the first
        // page and field_2 on the second.
        for (String name : new String[] {"field_1", "field_2"}) {
            SheetData sheet = new SheetData();
            sheet.setFieldDatas(new LinkedHashSet<FieldData>());
            sheet.setRowDatas(new ArrayList<>());
            FieldData field = new FieldData();
            field.setName(name);
            sheet.addFieldData(field);
            SheetGroupData page = new SheetGroupData();
            page.addSheetData(sheet);
            form.addSheetGroup(page);
        }
        // Conversion works on the same FnoData, and the assertions read the very FormData object
        // built above.
        FnoDataHelper.convertFnoDataToSecondVersion(fnoData);
        assertEquals(1, form.getSheetGroupDatas().size());
        // Two fields on the merged sheet show that neither page's field was lost when the pages
        // were folded together.
        assertEquals(2, form.getSheetGroupDatas().get(0).getSheetDatas().get(0).getFieldDatas().size());
    }
}
