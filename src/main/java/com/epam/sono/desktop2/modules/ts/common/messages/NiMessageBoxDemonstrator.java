/*
 * Implements the message boxes with modal JOptionPane dialogs: each key is resolved to display
 * text through GuiBundleHolder, and the dialog is placed relative to the panel's underlying Swing
 * component.
 */
package com.epam.sono.desktop2.modules.ts.common.messages;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.resources.holders.TSKeyHolder;

import javax.swing.JOptionPane;

public class NiMessageBoxDemonstrator implements MessageBoxDemonstrator {

    @Override
    public void showErrorMessageDialog(TSKeyHolder message, TSKeyHolder title, ZwPanel mainComponent) {
        JOptionPane.showMessageDialog(mainComponent.getJComponent(),
                GuiBundleHolder.getMessage(message),
                GuiBundleHolder.getMessage(title),
                JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public boolean showConfirmDialog(TSKeyHolder message, TSKeyHolder title, ZwPanel mainComponent) {
        // Blocks until the user answers; closing the window yields CLOSED_OPTION, which falls into
        // the default branch together with NO_OPTION.
        int dialogAnswer = JOptionPane.showConfirmDialog(mainComponent.getJComponent(),
                GuiBundleHolder.getMessage(message),
                GuiBundleHolder.getMessage(title),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
        switch (dialogAnswer) {
            case JOptionPane.YES_OPTION:
                return false;
            default:
                return true;
        }
    }

}
