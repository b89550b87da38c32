/*
 * Builds an FnoData for form 300.00, version 5, whose single sheet holds rnn, iin and
 * rating_auth_code fields, and hands it to a BarcodeReadPage through a show-page event. It then
 * calls the page's private isPageFromOtherFno reflectively with the same version, code, rnn and
 * authority code, and expects false. Initialising, showing and querying run in that order inside
 * one invokeAndWait, so all Swing work happens on the event thread. Any exception is rethrown
 * unchecked so that invokeAndWait reports it and the test fails.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.barcode;

import static org.junit.Assert.assertFalse;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Scanning pages into a declaration that is already open. */
public class BarcodeReadPageTest {

    @Test
    public void pageOfTheOpenDeclarationIsAccepted() throws Exception {
        FnoData fnoData = new FnoData();
        fnoData.setCode("300.00");
        fnoData.setVersion(5);
        // Each collection is set before its add call, so the test does not rely on the entities'
        // defaults.
        fnoData.setFormDatas(new ArrayList<FormData>());
        FormData form = new FormData();
        form.setSheetGroupDatas(new ArrayList<SheetGroupData>());
        fnoData.addFormData(form);
        SheetData sheet = new SheetData();
        sheet.setFieldDatas(new LinkedHashSet<FieldData>());
        sheet.setRowDatas(new ArrayList<>());
        // Each pair is a field name and its value; rnn and rating_auth_code must match the
        // arguments passed to isPageFromOtherFno below.
        String[][] fields = {{"rnn", "600400000001"}, {"iin", "800101300001"}, {"rating_auth_code", "6205"}};
        for (String[] nameAndData : fields) {
            FieldData field = new FieldData();
            field.setName(nameAndData[0]);
            field.setData(nameAndData[1]);
            sheet.addFieldData(field);
        }
        SheetGroupData page = new SheetGroupData();
        page.addSheetData(sheet);
        form.addSheetGroup(page);
        final FnoCompletionInteractionObject sent = new FnoCompletionInteractionObject();
        sent.setSendObject(fnoData);
        final BarcodeReadPage barcodePage = new BarcodeReadPage(null);
        // The parameter types must match the private method's signature exactly, including boxed
        // Integer and primitive booleans, or getDeclaredMethod throws NoSuchMethodException.
        final Method fromOtherFno = BarcodeReadPage.class.getDeclaredMethod("isPageFromOtherFno", Integer.class,
                String.class, String.class, String.class, boolean.class, boolean.class);
        fromOtherFno.setAccessible(true);
        // A one-element array lets the lambda hand out its result, because the locals it captures
        // must be effectively final.
        final boolean[] rejected = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                barcodePage.init();
                ZShowPageEvent event = new ZShowPageEvent(this, "barcode");
                event.setSendObject(sent);
                barcodePage.performShowPageEvent(event);
                // Arguments in signature order: version 5, code 300.00, then the rnn and authority
                // code from the sheet, then true and false.
                rejected[0] = (Boolean) fromOtherFno.invoke(barcodePage, 5, "300.00", "600400000001", "6205", true, false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertFalse(rejected[0]);
    }
}
