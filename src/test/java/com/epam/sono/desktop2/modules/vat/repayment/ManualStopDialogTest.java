/*
 * setUp makes the local and EJB locators answer getGuideRecords with a single tax org of
 * department 0012. It then builds an editable ManualStop with every field filled, creates the
 * dialog on the Swing event thread and checks that OK starts enabled. Each test empties one
 * control on the event thread, reaching it through reflection, and expects OK to become disabled.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.util.locator.TestServiceLocators;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.registration.vat.ManualStop;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwTextField;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The manual stop dialog keeps OK enabled only while every field holds a valid value. */
public class ManualStopDialogTest {

    /**
     * Assigned inside invokeAndWait on the event thread and read afterwards on the test thread.
     */
    private ManualStopDialog dialog;

    @Before
    public void setUp() throws Exception {
        TaxOrg taxOrg = new TaxOrg();
        taxOrg.setDepartmentCode("0012");
        install("LocalServiceLocator", taxOrg);
        install("EJBServiceLocator", taxOrg);
        final ManualStop data = new ManualStop();
        data.setEditable(true);
        // All fields are filled so that the assertion at the end of setUp sees OK enabled; each
        // test then clears exactly one of them.
        data.setStopDate(new Date());
        data.setFirstName("Ivan");
        data.setLastName("Ivanov");
        data.setTaxOrgId(12L);
        data.setAuditEndDate(new Date());
        data.setActNumber(123L);
        data.setActDate(new Date());
        data.setSum("100");
        // invokeAndWait blocks until the dialog is fully built on the event thread.
        SwingUtilities.invokeAndWait(() -> dialog = new ManualStopDialog(null, false, data, new Date(0)));
        assertTrue(ok().isEnabled());
    }

    @Test
    public void clearingTheActNumberDisablesOk() throws Exception {
        SwingUtilities.invokeAndWait(() -> ((ZwTextField) field("actNumberTextField")).setText(""));
        assertFalse(ok().isEnabled());
    }

    @Test
    public void choosingTheBlankTaxOrgDisablesOk() throws Exception {
        // Index 0 is the blank entry, which comes before the single stubbed tax org.
        SwingUtilities.invokeAndWait(() -> ((ZwComboBox) field("taxOrgCodeCombo")).setSelectedIndex(0));
        assertFalse(ok().isEnabled());
    }

    private ZwButton ok() {
        return (ZwButton) field("okButton");
    }

    /**
     * Reflection failures are rethrown as IllegalStateException, which is unchecked, so the helper
     * can be called inside the lambdas given to invokeAndWait.
     */
    private Object field(String name) {
        try {
            Field f = ManualStopDialog.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the locator's facades answer getGuideRecords with the one tax org, anything else with null */
    private static void install(String locator, final TaxOrg taxOrg) throws Exception {
        // Every other facade method answers null.
        TestServiceLocators.install(locator, (proxy, method, args) -> method.getName().equals("getGuideRecords")
                ? Collections.singletonList(taxOrg) : null);
    }
}
