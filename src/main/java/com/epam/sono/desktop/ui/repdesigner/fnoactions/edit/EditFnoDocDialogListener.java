/*
 * Handles Done for EditFnoDocDialog. It copies the panel's document and version fields into a
 * fresh FnoParameters and saves them against the edited version's id. It then confirms in a
 * message box and closes the dialog's frame.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.edit;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.desktop.ui.repdesigner.panels.FnoParametersUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listener for the edit FNO doc dialog
 */
class EditFnoDocDialogListener implements ActionListener {

    private EditFnoDocDialog dialog;

    public static final String STATUS_DOC_EDIT_TITLE = "?????? ?????????????? ???????? ???";
    public static final String DOC_EDIT_SUCCESSFUL_MESSAGE = "???????? ??? ??????? ????????";

    public EditFnoDocDialogListener(EditFnoDocDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ("Done".equals(e.getActionCommand())) {

            FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
            FnoParameters fnoParameters = new FnoParameters();
            // The && short-circuits, so version fields are not read when document fields fail. If
            // either fill returns false, nothing is saved and the frame stays open.
            boolean validFillStatus = FnoParametersUtil.fillFnoDocParameters(dialog.getFnoParametersPanel(), fnoParameters) && FnoParametersUtil.fillFnoVersionParameters(dialog.getFnoParametersPanel(), fnoParameters);
            if (validFillStatus) {
                delegate.updateTabDocVersion(dialog.getTabDocVersionForEditing().getId(), fnoParameters);
                // With a null parent, the message box uses a default frame rather than the
                // dialog's frame.
                JOptionPane.showMessageDialog(null, DOC_EDIT_SUCCESSFUL_MESSAGE, STATUS_DOC_EDIT_TITLE, JOptionPane.INFORMATION_MESSAGE);
                dialog.getParentFrame().dispose();
            }

        }
    }
}
