/*
 * Shows the declaration opener's panel as a module page and decides whether navigation to it is
 * allowed. The constructor registers the page with the opener, and init wraps the opener's panel
 * in a one-cell container.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np.pages;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class FnoFillingPage extends ZAbstractModulePage {

    private NPDeclarationOpener npOpener;

    public FnoFillingPage(NPDeclarationOpener npOpener) {
        this.npOpener = npOpener;
        // Registers with the opener as soon as the page is built, before init has created
        // startPagePanel.
        this.npOpener.addModulePage(this);

    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(ContainerFactory.panel(npOpener.getPanel()));
    }

    @Override
    public boolean isCanGoToThisPage() {
        // Blocks navigation only when the open declaration carries an FNO document id and the
        // opener reports that id as missing; a null opener, declaration, FNO model, data or id
        // allows it.
        Long docId;
        if (npOpener != null && npOpener.getDeclaration() != null && npOpener.getDeclaration().getFnoModel() != null) {
            FnoData fnoData = npOpener.getDeclaration().getFnoModel().getFnoData();
            if (fnoData != null) {
                docId = fnoData.getDocumentId();
                if (docId != null) {
                    return npOpener.isDocumentExists(docId);
                }
            }
        }
        return true;
    }
}
