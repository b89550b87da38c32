/*
 * Builds an agreement search panel with one tax department entry and two numbers, and listens for
 * show-page events. It finds the button whose text is the bundle's declaration label and fires
 * that button's first action listener directly. The test expects exactly one event, whose index is
 * the module's page for creating a declaration. It is skipped without a display, because the panel
 * sizes itself by the screen.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationModule2;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Assume;
import org.junit.Test;

/** Electronic-exchange participants: the agreement search's Декларация button opens the module's page for a new declaration. */
public class EEDeclarationButtonTest {

    @Test
    public void declarationButtonOpensTheDeclarationPage() {
        Assume.assumeFalse("the search panel sizes itself by the screen", GraphicsEnvironment.isHeadless());
        // The department list is copied into an ArrayList, which unlike Arrays.asList can grow.
        EEAgreementSearchPanel panel = new EEAgreementSearchPanel(new ArrayList<TaxDepartmentLite>(Arrays.asList(TaxDepartmentLite.ALL)), Arrays.asList(10, 20));
        final List<ZShowPageEvent> shown = new ArrayList<ZShowPageEvent>();
        panel.setShowPageEventListener(new ZShowPageEventListener() {
            @Override
            public void showPage(ZShowPageEvent event) {
                shown.add(event);
            }
        });
        // The button is found by its label from the bundle, so the search follows the current
        // locale. A null result would fail on the next line.
        AbstractButton button = find((Container) panel.getPanel().getJComponent(), GuiBundleHolder.getMessage(ERegistrationKeyHolder.BUTTON_DECLARATION));
        // Calling the first listener directly skips doClick and any other listeners the button may
        // have.
        button.getActionListeners()[0].actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
        assertEquals(1, shown.size());
        // Checks which page was asked for, not only that some page was shown.
        assertEquals(ERegistrationModule2.CREATE_EE_DECL, shown.get(0).getIndex());
    }

    /**
     * Depth-first search for the first AbstractButton with exactly the given text. It returns null
     * when none matches.
     */
    private static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton found = c instanceof Container ? find((Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
