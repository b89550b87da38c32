/*
 * Narrows NPDeclaration's toolbar for applications. setButtonsVisible shows the editing buttons as
 * asked, keeps Send visible while the status is certificated, hides certification, Excel import
 * and export, and shuts down the tree's popup.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.desktop.ui.common.fno.NPDeclaration;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;

public class NPApplication extends NPDeclaration {

    @Override
    public void setButtonsVisible(boolean visible) {
        // Send stays visible in the certificated status even when visible is false.
        btnSendDecl.setVisible(visible || isCertificatedStatus());

        btnClean.setVisible(visible);
        btnSaveDecl.setVisible(visible);

        btnRecalcAll.setVisible(visible);
        btnValidateAll.setVisible(visible);

        btnCertUO.setVisible(false);
        btnExcelSheetImport.setVisible(false);
        btnExport.setVisible(false);
        checkPermissions();

        // Runs on every call, whatever visible is; the cast requires the tree to be a
        // SimpleFnoTree.
        if (getFnoTree() != null) {
            ((SimpleFnoTree) getFnoTree()).setPopupMenuActive(false);
            getFnoTree().die();
        }
    }
    @Override
    public void enableButtons() {
        // Calling super first lets the hides below override anything the parent showed.
        super.enableButtons();
        btnCertUO.setVisible(false);
        btnExcelSheetImport.setVisible(false);
        btnExport.setVisible(false);
        btnRecalcAll.setVisible(false);
        btnSearch.setVisible(false);
    }
}
