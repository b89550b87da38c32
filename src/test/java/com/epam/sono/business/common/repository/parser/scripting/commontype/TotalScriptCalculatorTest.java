/*
 * Builds a minimal form definition with one sheet S of four numeric fields, and a matching data
 * tree with the same sheet and field names. It then registers calculation scripts in a diamond: A
 * reads B and C, and B and C both read D. Finally it runs
 * TotalScriptCalculator.executeAllCalcScripts. The definition side (page, NumericField) and the
 * data side (SheetData, FieldData) are filled in the same loop, so every field exists on both. The
 * test passes when the run returns without throwing.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Observable;

import org.junit.Test;

/** The automatic calculation of a form (ScriptWorkDelegateImpl.executeAllCalcScripts). */
public class TotalScriptCalculatorTest {

    /**
     * Adds a CALC script for field that declares the fields it reads. Every script gets the same
     * constant body, so the test turns on the dependency sets rather than on the arithmetic.
     */
    private static void script(FNO fno, String field, String... fields) {
        Script script = FnoDOMFactory.createScript();
        script.setField(field);
        script.setType(ScriptType.CALC.toString());
        script.setScript("res = 1;");
        script.setFields(new HashSet<String>(Arrays.asList(fields)));
        fno.getScriptList().add(script);
    }

    /** A total over two fields that both read a third one is no cycle, and the calculation runs to its end. */
    @Test
    public void fieldsSharingADependencyAreCalculated() throws Exception {
        FNO fno = FnoDOMFactory.createFnoWithMainForm();
        fno.getMainForm().setSheetGroup(FnoDOMFactory.createSheetGroup());
        Sheet page = FnoDOMFactory.createSheet();
        page.setPageName("S");
        fno.getMainForm().getSheetGroup().getSheets().add(page);
        // D is reached twice along different paths. That makes it a shared dependency, not a
        // cycle, because no field reads itself through the chain.
        script(fno, "S.A", "S.B", "S.C");
        script(fno, "S.B", "S.D");
        script(fno, "S.C", "S.D");
        FnoData data = FnoDataFactory.createFnoData();
        FormData form = FnoDataFactory.createFormData();
        SheetGroupData group = FnoDataFactory.createSheetGroupData();
        SheetData sheet = FnoDataFactory.createSheetData();
        // The data sheet's name matches the page name S given to the definition's sheet.
        sheet.setName("S");
        // A LinkedHashSet keeps the field data in the order A, B, C, D as they are added.
        sheet.setFieldDatas(new LinkedHashSet<FieldData>());
        for (String name : new String[] {"A", "B", "C", "D"}) {
            NumericField numeric = FnoDOMFactory.numeric();
            numeric.setFieldName(name);
            // Each numeric field links back to its page and each FieldData to its SheetData. The
            // links further up, through group and form, are set after the loop.
            numeric.setSheet(page);
            page.getFields().add(numeric);
            FieldData field = FnoDataFactory.createFieldData();
            field.setName(name);
            field.setParentSheetData(sheet);
            sheet.getFieldDatas().add(field);
        }
        // Each level is both added to its parent's collection and given its parent reference, so
        // the tree can be walked in both directions.
        sheet.setParentSheetGroupData(group);
        group.getSheetDatas().add(sheet);
        group.setParentFormData(form);
        form.getSheetGroupDatas().add(group);
        data.getFormDatas().add(form);

        // No assertion follows. The test fails only if this call throws, which the method's throws
        // clause lets through.
        new TotalScriptCalculator(data, fno, new Observable()).executeAllCalcScripts();
    }
}
