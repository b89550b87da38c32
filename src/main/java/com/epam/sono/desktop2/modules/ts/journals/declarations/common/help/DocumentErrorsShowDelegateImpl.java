/*
 * Loads a declaration's FLK and identification errors from the declaration facade and shows them
 * in a resizable dialog owned by the application frame. Both public methods build the dialog
 * through the same private factory method. The titled variant only adds a localized title before
 * showing it, so the two differ in nothing else.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.common.help;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.journals.declarations.common.dialogs.FlkAndIdentificationErrorsDialog;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationBase;
import com.epam.soto.persistence.entity.search.DocumentErrors;

/**
 * Используется с журналами GUI-2 по обработке деклараций.
 */
public class DocumentErrorsShowDelegateImpl implements DocumentErrorsShowDelegate {

    @Override
    public void showFlkAndIdentificationErrors(DeclarationBase document) {
        FlkAndIdentificationErrorsDialog dialog = createFlkAndIdentificationErrorDialog(document);
        dialog.showDialog();
    }

    @Override
    public void showFlkAndIdentificationErrors(DeclarationBase document, TSKeyHolder titleKeyHolder) {
        FlkAndIdentificationErrorsDialog dialog = createFlkAndIdentificationErrorDialog(document);
        // The key holder is resolved to text through the GUI bundle, and it is set before
        // showDialog so the dialog appears with that title rather than its default.
        dialog.setDialogTitle(GuiBundleHolder.getMessage(titleKeyHolder));
        dialog.showDialog();
    }

    private FlkAndIdentificationErrorsDialog createFlkAndIdentificationErrorDialog(DeclarationBase document) {
        // Errors are looked up by the declaration's XML id together with its direction, so
        // document must be non-null and both values must identify the stored declaration.
        DocumentErrors errors = SotoDelegate.getDeclarationFacade().findErrorsForDeclaration(document.getXmlId(), document.getDirection());

        FlkAndIdentificationErrorsDialog dialog = new FlkAndIdentificationErrorsDialog(SonoClientNI.getApplicationFrame(), true);
        // The dialog receives the localized forms of both error lists, not the raw errors.
        dialog.setFlkErrors(errors.getLocalizeFlkErrors());
        dialog.setIdentificationErrors(errors.getLocalizeIdentifiactionErrors());
        dialog.setResizable(true);
        return dialog;
    }
}
