/*
 * Builds a two-tab page holding a local and a server search page for applications, both given the
 * module's NPDeclarationOpener, and passes permission and profile changes on to them.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

/**
 * Root page for search applications pages.
 */
public class ApplicationsRootPage extends ZAbstractModulePage {

    private ApplicationsSearchPage localPage;
    private ApplicationsSearchPage serverPage;
    private NPDeclarationOpener npOpener;

    public ApplicationsRootPage(NPDeclarationOpener npOpener) {
        this.npOpener = npOpener;
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        localPage = new ApplicationsSearchLocalPage(npOpener);
        serverPage = new ApplicationsSearchServerPage(npOpener);
        // A failing sub-page is only logged and the tabs are still built, so the error never
        // reaches the module's init.
        try {
            localPage.init();
            serverPage.init();
        } catch (ZCannotInitModulePageException ex) {
            Logger.getLogger(this.getClass()).error("init()", ex);
        }
        // Tab order is the local (offline) search first, then the server (online) one.
        ZwTabbedPane tabbedPane = ContainerFactory.panelTabbed(true);
        tabbedPane.addTab(ComponentFactory.tabWithPanel(FnoCompletionKeyHolder.OFFLINE_SEARCH, localPage.getPanel()));
        tabbedPane.addTab(ComponentFactory.tabWithPanel(FnoCompletionKeyHolder.ONLINE_SEARCH, serverPage.getPanel()));
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(tabbedPane);
    }

    public void checkPermissions() {
        // Only the local page re-checks permissions, and only after init has created it.
        localPage.checkPermissions();
    }

    public void changedProfile() {
        // The null checks let this be called before init without effect.
        if (localPage != null) {
            localPage.profileChange();
        }
        if (serverPage != null) {
            serverPage.profileChange();
        }
    }
}
