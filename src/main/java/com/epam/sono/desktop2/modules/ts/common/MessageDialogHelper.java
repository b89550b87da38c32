/*
 * Shows localized Swing message and confirmation dialogs over the application frame, taking the
 * text from resource keys. The three message methods differ only in the title key and the
 * JOptionPane message type, and they share one private display method.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.holders.TSKeyHolder;

import javax.swing.JOptionPane;

public class MessageDialogHelper {

    public static void showMessageDialogInfo(ResourceKeyHolder key) {
        showMessageDialog(GuiBundleHolder.getMessage(TSKeyHolder.MESSAGE_DIALOG_INFO), GuiBundleHolder.getMessage(key), JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessageDialogWarning(ResourceKeyHolder key) {
        showMessageDialog(GuiBundleHolder.getMessage(TSKeyHolder.MESSAGE_DIALOG_WARNING), GuiBundleHolder.getMessage(key), JOptionPane.WARNING_MESSAGE);
    }

    public static void showMessageDialogError(ResourceKeyHolder key) {
        showMessageDialog(GuiBundleHolder.getMessage(TSKeyHolder.MESSAGE_DIALOG_ERROR), GuiBundleHolder.getMessage(key), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns true when the user picks Yes, because JOptionPane.OK_OPTION and YES_OPTION share the
     * value 0. Picking No or closing the dialog gives false.
     */
    public static boolean showConfirmDialog(ResourceKeyHolder key) {
        return showConfirmDialog(GuiBundleHolder.getMessage(key)) == JOptionPane.OK_OPTION;
    }

    /**
     * Blocks until the dialog is dismissed; the message comes before the title in the JOptionPane
     * argument order.
     */
    private static void showMessageDialog(String title, String message, int option) {
        JOptionPane.showMessageDialog(
                AbstractSonoClient.getApplicationFrame(),
                message,
                title,
                option
        );
    }

    /**
     * Blocks until the user answers and returns the JOptionPane option code that the public
     * overload compares.
     */
    private static int showConfirmDialog(String message) {
        return JOptionPane.showConfirmDialog(
                AbstractSonoClient.getApplicationFrame(),
                message,
                GuiBundleHolder.getMessage(TSKeyHolder.CONFIRM_DIALOG_TITLE),
                JOptionPane.YES_NO_OPTION
        );
    }
}
