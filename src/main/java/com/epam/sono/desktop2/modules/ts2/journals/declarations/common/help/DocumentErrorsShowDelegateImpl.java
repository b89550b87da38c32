/*
 * Shows a declaration's Flk and identification errors in a dialog owned by the application frame.
 * Each call fetches fresh errors from the TS facade by the declaration's XML id and builds a new
 * dialog. The second overload also sets a localized title before showing it.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.common.help;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationErrors;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.journals.declarations.common.dialogs.FlkAndIdentificationErrorsDialog;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;

public class DocumentErrorsShowDelegateImpl implements DocumentErrorsShowDelegate {


    @Override
    public void showFlkAndIdentificationErrors(DeclarationData document) {
        FlkAndIdentificationErrorsDialog dialog = createFlkAndIdentificationErrorDialog(document);
        dialog.showDialog();
    }
    
    @Override
    public void showFlkAndIdentificationErrors(DeclarationData document, TSKeyHolder titleKeyHolder) {
        FlkAndIdentificationErrorsDialog dialog = createFlkAndIdentificationErrorDialog(document);
        // The title must be set before showDialog, or the dialog opens with its own title.
        dialog.setDialogTitle(GuiBundleHolder.getMessage(titleKeyHolder));
        dialog.showDialog();
    }

    private FlkAndIdentificationErrorsDialog createFlkAndIdentificationErrorDialog(DeclarationData document) {
        // Server round trip on every call; the document must carry the XML id the facade looks
        // errors up by.
        DeclarationErrors errors = SotoDelegate.getTSFacade().findErrorsForDeclaration(document.getXmlId());
        FlkAndIdentificationErrorsDialog dialog = new FlkAndIdentificationErrorsDialog(SonoClientNI.getApplicationFrame(), true);
        // Both error lists are filled before the dialog is returned, so callers only add a title
        // and show it.
        dialog.setFlkErrors(errors.getLocalizeFlkErrors());
        dialog.setIdentificationErrors(errors.getLocalizeIdentifiactionErrors());
        dialog.setResizable(true);
        return dialog;
    }
}
