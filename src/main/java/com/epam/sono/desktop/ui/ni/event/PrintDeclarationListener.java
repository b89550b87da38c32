/*
 * Opens the print dialog for one declaration identified by its registration number. On each action
 * it resolves the number to a document id, loads that document's form data, then looks up the
 * matching form definition in Russian localization in the local database, and shows a modal print
 * dialog. Any failed step shows an error box and stops the handler.
 */
package com.epam.sono.desktop.ui.ni.event;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Event listener for FNO printing.
 */
public class PrintDeclarationListener implements ActionListener {
    /**
     * Shared by every instance, since the delegates are created once per class.
     */
    private static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
    private static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();
    private String docRegNumber;

    public PrintDeclarationListener(String docRegNumber) {
        this.docRegNumber = docRegNumber;
    }

    /**
     * Lets one listener be reused for another document; the next action reads the new number.
     */
    public void setDocRegNumber(String docRegNumber) {
        this.docRegNumber = docRegNumber;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog is built first but is only filled and shown once every lookup below succeeds.
        final JDialog dialog = new JDialog(AbstractSonoClient.getApplicationFrame());
        dialog.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_PRINT_FNO));
        dialog.setModal(true);

        Long documentId = dataDelegate.findDocumentLightIdByRegisterNumber(docRegNumber);
        String errorText = GuiBundleHolder
                .getMessage(DesktopKeyHolder.PRINTDECLARATIONLISTENER_ERR_FNO_DATA, docRegNumber);

        if (documentId == null) {
            showErrorMessage(errorText);
            return;
        }

        FnoData fnoData = null;
        // Loaded with false as the second flag; a BusinessException here is reported with the lock
        // message rather than the not-found text.
        try {
            fnoData = dataDelegate.findFnoDataByDocId(documentId, false);
        } catch (BusinessException ex) {
            showErrorMessage(GuiBundleHolder
                    .getMessage(DesktopKeyHolder.PRINTDECLARATIONLISTENER_ERR_FNO_DATA_LOCK));
            return;
        }

        if (fnoData == null) {
            showErrorMessage(errorText);
            return;
        }

        // The form definition is looked up by the data's code and version.
        FNO fno = delegate.getFnoFromLocalDB(fnoData.getCode(), fnoData.getVersion(), Localizations.RUS.name());
        if (fno == null) {
            showErrorMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.PRINTDECLARATIONLISTENER_ERR_FNO, docRegNumber));
            return;
        }

        // The three init calls run before the panel is taken and added to the dialog.
        FnoPrintDialog printDialog = new FnoPrintDialog(dialog, fno, fnoData);
        printDialog.initStaticComponents();
        printDialog.initDynamicComponents();
        printDialog.initData();

        dialog.add(printDialog.getPanel());

        dialog.setSize(new Dimension(300, 200));
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * All failures use the application frame as parent and the same localized error title.
     */
    private void showErrorMessage(String msg) {
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), msg,
                GuiBundleHolder.getMessage(DesktopKeyHolder.PRINTDECLARATIONLISTENER_ERR_TITLE),
                JOptionPane.ERROR_MESSAGE);
    }

}
