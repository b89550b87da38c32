/*
 * Builds a one-column main form and serves it 65536 generated rows through a proxied
 * FnoDataDelegate. It exports the form with ExcelJXLExporter into a temporary .xls file, then
 * reads the workbook back with JXL to check that the final row reached the last sheet. Reflection
 * replaces the exporter's private delegate and LargeLocalDBGroup's static localDBDelegate, so all
 * row data comes from the rows helper. largeLocalDB is evaluated as an argument of exportForm, so
 * the static delegate is already in place when export starts.
 */
package com.epam.sono.app.helper.excel;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.LargeLocalDbDelegate;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.largeforms.LargeLocalDBGroupState;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A large form is exported to Excel over as many sheets as its rows need. */
public class AbstractExcelExporterTest {

    /**
     * 65536 is the most rows one sheet of the .xls format holds, so this count sits exactly at the
     * point where export must spread over sheets.
     */
    private static final int ROW_COUNT = 65536;

    /**
     * TemporaryFolder makes a fresh directory before each test and deletes it afterwards, so
     * form.xls does not outlive the run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyRowOfAFormOf65536RowsIsExported() throws Exception {
        // The single column is named col, the same name the rows helper gives every
        // FieldDataLarge.
        Field column = new Field();
        column.setFieldName("col");
        column.setLabel("Col");
        Row row = new Row();
        row.setFields(new HashSet<Field>(Collections.singleton(column)));
        Sheet sheet = new Sheet();
        sheet.setRows(Collections.singletonList(row));
        // The field is both placed in the row layout and registered on the sheet itself.
        sheet.addField(column);
        SheetGroup sheetGroup = new SheetGroup();
        sheetGroup.setSheets(Collections.singletonList(sheet));
        MainForm form = new MainForm();
        form.setSheetGroup(sheetGroup);
        // An empty attachment list leaves the main form as the only form of the document.
        form.setAttachmentForms(new ArrayList<AttachmentForm>());
        final FNO fno = new FNO();
        fno.setMainForm(form);
        final FnoData fnoData = new FnoData();
        fnoData.setDocument(new Document());
        fnoData.getDocument().setId(1L);
        fnoData.setFormDatas(new ArrayList<FormData>());
        // The anonymous FnoModel hands back the fno and fnoData built above through the two
        // getters it overrides.
        FnoModel model = new FnoModel() {
            @Override
            public FNO getFno() {
                return fno;
            }

            @Override
            public FnoData getFnoData() {
                return fnoData;
            }
        };
        ExcelJXLExporter exporter = new ExcelJXLExporter();
        java.lang.reflect.Field delegate = AbstractExcelExporter.class.getDeclaredField("fnoDataDelegate");
        delegate.setAccessible(true);
        // getCountOfLargeRows reports 65536, and every other call is treated as a page request
        // whose args[1] and args[2] are start and length. For example, a call with 65000 and 1000
        // yields rows 65000 to 65535, which is 536 rows, because rows clamps at ROW_COUNT.
        delegate.set(exporter, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {FnoDataDelegate.class},
                (proxy, method, args) -> "getCountOfLargeRows".equals(method.getName()) ? ROW_COUNT : rows((Integer) args[1], (Integer) args[2])));
        File file = folder.newFile("form.xls");

        exporter.exportForm(form, model, largeLocalDB(), file);
        Workbook workbook = Workbook.getWorkbook(file);
        // Rows are numbered from 0, so the last value written is 65535. Finding it in the first
        // column of the last sheet's last row shows nothing was cut off at the sheet limit.
        jxl.Sheet last = workbook.getSheet(workbook.getNumberOfSheets() - 1);
        assertEquals(String.valueOf(ROW_COUNT - 1), last.getCell(0, last.getRows() - 1).getContents());
        // Closing the workbook releases the file it read.
        workbook.close();
    }

    /**
     * Builds the slice from start up to min(start + length, ROW_COUNT), excluding the end. Each
     * row carries one col field whose data is its own index as text, and a start at or beyond
     * ROW_COUNT yields an empty list.
     */
    private static List<RowDataLarge> rows(int start, int length) {
        List<RowDataLarge> rows = new ArrayList<RowDataLarge>();
        for (int i = start; i < Math.min(start + length, ROW_COUNT); i++) {
            FieldDataLarge fieldData = new FieldDataLarge();
            fieldData.setName("col");
            fieldData.setData(String.valueOf(i));
            RowDataLarge row = new RowDataLarge();
            row.setFieldDatas(new HashSet<FieldDataLarge>(Collections.singleton(fieldData)));
            rows.add(row);
        }
        return rows;
    }

    private LargeLocalDB largeLocalDB() throws Exception {
        // localDBDelegate is static, so set takes null as its target; the proxy answers every call
        // with null.
        java.lang.reflect.Field mappings = LargeLocalDBGroup.class.getDeclaredField("localDBDelegate");
        mappings.setAccessible(true);
        mappings.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {LargeLocalDbDelegate.class},
                (proxy, method, args) -> null));
        // The private four-argument constructor is called with an empty name array, a null id and
        // state, and false.
        Constructor<LargeLocalDBGroup> group = LargeLocalDBGroup.class.getDeclaredConstructor(
                String[].class, Long.class, LargeLocalDBGroupState.class, boolean.class);
        group.setAccessible(true);
        // LargeLocalDB.getInstance binds the group to the name form.
        return LargeLocalDB.getInstance(group.newInstance(new String[0], null, null, false), "form");
    }
}
