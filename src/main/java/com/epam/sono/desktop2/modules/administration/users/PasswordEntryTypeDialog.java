/*
 * Asks the user whether to generate a password or type one, asks again to confirm generation, and
 * returns the choice as a PasswordEntryType; one stateless instance is shared.
 */
package com.epam.sono.desktop2.modules.administration.users;

import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;

import java.awt.Component;

import javax.swing.JOptionPane;

public class PasswordEntryTypeDialog {

    private static final PasswordEntryTypeDialog instance = new PasswordEntryTypeDialog();

    /**
     * Button order must follow the enum order, because the chosen index is used directly as an
     * ordinal: index 0 is GENERATE and index 1 is MANUAL.
     */
    private static String[] BUTTONS = {
        AdministrationKeyHolder.PASSWORD_ENTRY_TYPE_DIALOG__BUTTON__GENERATE.toString(),
        AdministrationKeyHolder.PASSWORD_ENTRY_TYPE_DIALOG__BUTTON__MANUAL.toString()
    };

    public static PasswordEntryTypeDialog getInstance() {
        return instance;
    }

    private PasswordEntryTypeDialog() {
    }

    public PasswordEntryType execute(Component component) {
        int result = JOptionPane.showOptionDialog(
            component,
            AdministrationKeyHolder.PASSWORD_ENTRY_TYPE_DIALOG__DESCRIPTION.toString(),
            AdministrationKeyHolder.PASSWORD_ENTRY_TYPE_DIALOG__TITLE.toString(),
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,
            BUTTONS,
            null);

        // JOptionPane returns -1 when the dialog is closed without pressing a button, and that
        // maps to CANCEL.
        PasswordEntryType type = result != -1
            ? PasswordEntryType.values()[result]
            : PasswordEntryType.CANCEL;

        // Generation needs a second OK/Cancel warning; any answer other than OK turns the choice
        // into CANCEL.
        if (PasswordEntryType.GENERATE.equals(type)) {
            if (JOptionPane.showConfirmDialog(
                component,
                AdministrationKeyHolder.PASSWORD_ENTRY_TYPE_DIALOG__GENERATION_CONFIRMATION.toString(),
                AdministrationKeyHolder.PASSWORD_ENTRY_TYPE_DIALOG__TITLE.toString(),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE)
                    == JOptionPane.OK_OPTION) {
                return type;
            } else {
                type = PasswordEntryType.CANCEL;
            }
        }
        return type;
    }
}
