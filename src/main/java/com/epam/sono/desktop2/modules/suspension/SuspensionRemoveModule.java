/*
 * Provides a single static delete button shared by all callers. addDeleteBtn attaches a click
 * handler and adds the button to a panel. A click opens a SuspensionRemoveDialog owned by that
 * panel's window, but only while the button is enabled.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *  @description Action to invoke RemoveDialog
 */
public class SuspensionRemoveModule {

    protected static final String LABEL =
            GuiBundleHolder.getMessage(SuspensionKeyHolder.BUTTON_DELETE);
    /**
     * Static, so every caller shares one button; each addDeleteBtn call adds another listener to
     * it.
     */
    protected static ZwButton btnDelete = ComponentFactory.button(LABEL, null);

    protected static void addDeleteBtn(final JPanel parent) {

        btnDelete.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showDeleteDialog(parent);
            }

        });

        parent.add(btnDelete.getJComponent());
    }

    private static void showDeleteDialog(JPanel parent) {

        // Ignores clicks while the button is disabled.
        if (!btnDelete.isEnabled()) {
            return;
        }

        // The parent's window must be a Frame, otherwise the cast throws ClassCastException; a
        // panel with no window gives a null owner.
        SuspensionRemoveDialog dialog = new SuspensionRemoveDialog(
                (Frame) SwingUtilities.windowForComponent(parent));
        dialog.show();
    }

}
