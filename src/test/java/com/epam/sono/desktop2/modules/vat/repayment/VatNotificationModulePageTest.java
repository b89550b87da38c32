/*
 * Creates the notice page with a null first argument and a count of 27, initialises it, and checks
 * that the text gathered from its component tree contains "27".
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The VAT-repayment notice NI shows at login tells the count of tax obligation lists in processing. */
public class VatNotificationModulePageTest {

    @Test
    public void noticeShowsTheCount() throws Exception {
        VatNotificationModulePage page = new VatNotificationModulePage(null, 27L);
        page.init();
        String text = text(page.getPanel().getJComponent());
        assertTrue(text, text.contains("27"));
    }

    /**
     * Walks the tree depth-first: a text component returns its own text without looking at its
     * children, and any other container joins its children's text in order with no separator.
     */
    private static String text(Component c) {
        if (c instanceof JTextComponent) {
            return ((JTextComponent) c).getText();
        }
        StringBuilder b = new StringBuilder();
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                b.append(text(child));
            }
        }
        return b.toString();
    }
}
