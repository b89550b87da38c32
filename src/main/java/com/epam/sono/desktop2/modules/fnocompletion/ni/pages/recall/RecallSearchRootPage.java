/*
 * Builds a recall journal page with two tabs. The recall application search page comes first and
 * the recall register page second. Both child pages pass their show-page events to this page's
 * listener. The tabbed pane is placed in a one-cell panel that becomes this page's start panel.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class RecallSearchRootPage extends ZAbstractModulePage {

    @Override
    public void init() throws ZCannotInitModulePageException {
        ZwTabbedPane tabbedPane = ContainerFactory.panelTabbed(true);
        final RecallRegisterDialogPage recallSearch = new RecallRegisterDialogPage();
        final RecallApplicationSearchPage recallApplicationSearch = new RecallApplicationSearchPage();
        // The listener is attached to each child page so navigation requests from either tab go
        // through this page.
        recallSearch.addShowPageEventListener(getShowPageListener());
        recallApplicationSearch.addShowPageEventListener(getShowPageListener());
        recallSearch.init();
        // Only the register page gets initData, so its table is filled when the journal opens; the
        // application search page is only initialized.
        recallSearch.initData();
        recallApplicationSearch.init();
        tabbedPane.addTab(ComponentFactory.tabWithPanel(CommonKeyHolder.MENU_RECALL_APPLICATIONS, recallApplicationSearch.getPanel()));
        tabbedPane.addTab(ComponentFactory.tabWithPanel(CommonKeyHolder.MENU_RECALL_REGISTER, recallSearch.getPanel()));
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(tabbedPane);
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonKeyHolder.MENU_RECALL_JOURNAL);
    }
}
