/*
 * Builds data with two forms whose groups each hold one sheet named P and runs
 * FormulaPageSumProcessor from the first form's header field. It counts row keys P.K against the
 * condition @calc(P.A*3).
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;

import org.junit.Test;

/** pagesum counting row keys against a "@calc(...)" of the form's header field. */
public class FormulaPageSumProcessorTest {

    /**
     * Creates one named field holding the given text.
     */
    private static FieldData field(String name, String data) {
        FieldData field = FnoDataFactory.createFieldData();
        field.setName(name);
        field.setData(data);
        return field;
    }

    /** A sheet "P" with an optional header A and one row per key K. */
    private static SheetGroupData group(String header, String... keys) {
        // The header A goes on the sheet itself and each key K goes in its own row, which keeps
        // them apart in the data tree.
        SheetData sheet = FnoDataFactory.createSheetData();
        sheet.setName("P");
        if (header != null) {
            sheet.addFieldData(field("A", header));
        }
        for (String key : keys) {
            RowData row = FnoDataFactory.createRowData();
            sheet.addRowData(row);
            row.addFieldData(field("K", key));
        }
        SheetGroupData group = FnoDataFactory.createSheetGroupData();
        group.addSheetData(sheet);
        return group;
    }

    /** The keys of a form's second group, which has no header, are not counted against the next form. */
    @Test
    public void keysOfAGroupWithoutHeaderAreNotCountedInTheNextForm() throws Exception {
        FnoData fno = FnoDataFactory.createFnoData();
        FormData first = FnoDataFactory.createFormData();
        // The first form has a group with A = 1000 and key 3000, plus a headerless group with keys
        // 5 and 3000. The second form has A = 1000 and key 5.
        first.addSheetGroup(group("1000", "3000"));
        first.addSheetGroup(group(null, "5", "3000"));
        fno.addFormData(first);
        FormData second = FnoDataFactory.createFormData();
        second.addSheetGroup(group("1000", "5"));
        fno.addFormData(second);

        // The first group's sheet has only field A, so the first field is the header the processor
        // starts from.
        FieldData current = first.getSheetGroupDatas().get(0).getSheetDatas().get(0).getFieldDatas().iterator().next();
        FormulaPageSumProcessor processor = new FormulaPageSumProcessor(current);
        processor.setKeyField("P.K");
        // With A = 1000 the condition is 3000. The expected count is 1.0, even though the key 3000
        // appears in both groups of the first form.
        processor.setCondition("@calc(P.A*3)");
        // getValue returns a Double here, and the delta 0 requires an exact match.
        assertEquals(1.0, (Double) processor.getValue(), 0.0);
    }
}
