/*
 * Shows the user's FNO in two tabs: a local table and a search on the server. init creates both
 * child pages and connects the table to this page's show-page listener. It then places both panels
 * in a tabbed pane. updateForm, checkPermissions and changedProfile pass their work on to the
 * child pages.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np.pages;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop.ui.np.fno.MyFnoTable;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.np.FnoSearchOnServerPage;

public class MyFnoPage extends ZAbstractModulePage {

    private ZwTabbedPane tabbedPane;
    private FnoSearchOnServerPage searchOnServerPage;
    private MyFnoTable searchLocalPage;
    private NPDeclarationOpener npOpener;

    public MyFnoPage(NPDeclarationOpener npOpener) {
        this.npOpener = npOpener;
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        searchLocalPage = new MyFnoTable(npOpener, this);
        // Gives the table this page's show-page listener, so page-change events the table raises
        // reach the same handler.
        searchLocalPage.addShowPageEventListener(getShowPageListener());
        searchOnServerPage = new FnoSearchOnServerPage(npOpener);
        // Both inits share one try block: if the local init throws, the server init is skipped,
        // the error is logged and the tabs are still built.
        try {
            searchLocalPage.init();
            searchOnServerPage.init();
        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(getClass()).error("init()", e);
        }
        tabbedPane = ContainerFactory.panelTabbed(true);
        tabbedPane.addTab(ComponentFactory.tabWithPanel(
                FnoCompletionKeyHolder.OFFLINE_SEARCH,
                searchLocalPage.getPanel()));
        tabbedPane.addTab(ComponentFactory.tabWithPanel(
                FnoCompletionKeyHolder.ONLINE_SEARCH,
                searchOnServerPage.getPanel()));
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(tabbedPane);
    }

    @Override
    public void updateForm() {
        searchLocalPage.initData();
    }

    public void checkPermissions() {
        // startPagePanel is set at the end of init, so a null value means the children do not
        // exist yet and the call is skipped.
        if (startPagePanel != null) {
            searchLocalPage.checkPermissions();
        }
    }

    public void changedProfile() {
        if (startPagePanel != null) {
            searchOnServerPage.changedProfile();
            searchLocalPage.changedProfile();
        }
    }
}
