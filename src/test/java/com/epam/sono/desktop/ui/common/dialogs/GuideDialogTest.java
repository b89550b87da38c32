/*
 * Builds a minimal form chain of main form, sheet group, sheet and text field whose field points
 * at the name column of the countries guide. It then opens GuideDialog for a text box already
 * holding Kazakhstan and checks that the table row with that value is preselected. Reflection
 * swaps the dialog's referenceHelper for a two-row in-memory guide, so no server is needed. The
 * dialog is shown through invokeLater, so the test polls the open windows for its table and reads
 * the selection on the event thread.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFno;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The guide picker opened for a field that already holds a value of its guide column. */
public class GuideDialogTest {

    @Test
    public void rowHoldingTheFieldsValueInItsGuideColumnIsPreselected() throws Exception {
        // Each level is linked to its parent, so the field can reach the form whose code is set
        // here.
        MainForm form = new MainForm();
        form.setCode("101.00");
        SheetGroup group = new SheetGroup();
        group.setParentForm(form);
        Sheet sheet = new Sheet();
        sheet.setSheetGroup(group);
        final InputField field = new TextField();
        field.setSheet(sheet);
        field.setReferenceKey("countries");
        field.setReferenceColumnKey("name");
        final JTextField text = new JTextField("Kazakhstan");

        final GuideDialog dialog = new GuideDialog();
        // referenceHelper is a private field of GuideDialog; it is replaced after construction and
        // before showDialog so that the dialog reads its rows from CountriesGuide.
        java.lang.reflect.Field helper = GuideDialog.class.getDeclaredField("referenceHelper");
        helper.setAccessible(true);
        helper.set(dialog, new CountriesGuide());
        // invokeLater returns at once, so the test thread goes on to search for the dialog instead
        // of waiting on it.
        SwingUtilities.invokeLater(() -> dialog.showDialog(field, text));

        final JTable[] table = new JTable[1];
        // Polls every 20 ms for up to 30 seconds; if no showing dialog with a table turns up,
        // table[0] stays null and the read below fails with a NullPointerException instead of
        // hanging.
        long end = System.currentTimeMillis() + 30000;
        while (table[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    table[0] = find(w);
                }
            }
        }
        final int[] selected = new int[1];
        // Reads the selection and closes the dialog on the event thread, where Swing components
        // are meant to be used.
        SwingUtilities.invokeAndWait(() -> {
            selected[0] = table[0].getSelectedRow();
            dialog.die();
        });
        // Row 1 is the KZ row: getGuideColumnNumber returns 2, and column 2 of that row holds
        // Kazakhstan, the text field's value.
        assertEquals(1, selected[0]);
    }

    /**
     * Depth-first search that returns the first JTable among the container's descendants, or null
     * if there is none.
     */
    private static JTable find(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTable) {
                return (JTable) c;
            }
            if (c instanceof Container) {
                JTable table = find((Container) c);
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }

    /** Code, number and name columns, then the row id; the name is the guide column. */
    private static class CountriesGuide implements GuideToFno {
        @Override
        public List<Object[]> getGuideData(String guide) {
            // Two rows in fixed order, so the Kazakhstan row is index 1 of the table.
            List<Object[]> rows = new ArrayList<Object[]>();
            rows.add(new Object[] {"RU", "643", "Russia", 1L});
            rows.add(new Object[] {"KZ", "398", "Kazakhstan", 2L});
            return rows;
        }

        @Override
        public ResourceKeyHolder[] getGuideColumnNames(String guide) {
            // Any three resource keys give the table three headers; the test checks none of their
            // texts.
            return new ResourceKeyHolder[] {DesktopKeyHolder.CFNOPAGE_LABEL_SEARCH, DesktopKeyHolder.CFNOPAGE_SELECTBUTTON,
                    DesktopKeyHolder.CFNOPAGE_CANCEL_BUTTON};
        }

        @Override
        public int getGuideColumnNumber(String guide, String column) {
            // Returns column 2 for every guide and column, which points the preselection at the
            // name values.
            return 2;
        }

        @Override
        public Map<String, String> getGuideCodeNameMap() {
            // The remaining lookups are left null; only the data, the column names and the column
            // number are supplied.
            return null;
        }

        @Override
        public Map<String, String> getColumnCodeName(String guide) {
            return null;
        }

        @Override
        public Vector<String> getSimpleGuideValuesList(String guide, String column) {
            return null;
        }

        @Override
        public String[] getSimpleGuideValuesArray(String guide, String column) {
            return null;
        }
    }
}
