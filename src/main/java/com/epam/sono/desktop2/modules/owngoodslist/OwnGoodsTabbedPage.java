/*
 * Builds the tabbed root page of the module: four inner pages (current list, draft list, find
 * list, find tax payer) in a nested ZRootModulePage placed into startPagePanel. The draft list
 * page receives the other three pages when it is constructed, and its hasUnsavedChanges flag is
 * what the module reads before closing. A change listener on the tab pane refreshes the form of
 * the selected tab and, for the first two tabs, writes an own goods action journal entry for the
 * current account.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.util.ArrayList;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class OwnGoodsTabbedPage extends ZAbstractModulePage {
    private FnoActionJournalDelegate fnoActionJournalDelegate =
            new FnoActionJournalDelegateImpl();
    private static final String PAGE_NAME = GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.TABBED_PAGE_PAGE_NAME);
    private static final Logger LOG = Logger.getLogger(OwnGoodsTabbedPage.class);

    private ArrayList<ZModulePage> pages;
    private ZRootModulePage rootPane;

    private CurrentListPage currentListPage;
    private DraftListPage draftListPage;
    private FindListPage findListPage;
    private FindTaxPayerPage findTaxPayerPage;

    @Override
    public void init() throws ZCannotInitModulePageException {
        // Writes a journal entry with action code 7 for the current account, the same code the
        // listener writes when tab 0 is selected.
        fnoActionJournalDelegate.saveOwnGoodsAction("", null, 7L,
                SecurityContext.getInstance().getCurrentAccount().getId(), "");
        startPagePanel = ContainerFactory.box(false);

        currentListPage = new CurrentListPage();
        findListPage = new FindListPage();
        findTaxPayerPage = new FindTaxPayerPage();
        // Constructed last because it takes the three other pages.
        draftListPage = new DraftListPage(currentListPage,findListPage,findTaxPayerPage);

        pages = new ArrayList<>();
        pages.add(currentListPage);
        pages.add(draftListPage);
        pages.add(findListPage);
        pages.add(findTaxPayerPage);

        // Only these three pages forward show events to this page's listener; the draft page gets
        // none.
        currentListPage.addShowPageEventListener(getShowPageListener());
        findListPage.addShowPageEventListener(getShowPageListener());
        findTaxPayerPage.addShowPageEventListener(getShowPageListener());

        this.rootPane = new ZRootModulePage(pages);
        try {
            this.rootPane.init();
            // The listener is added only after init succeeds; on failure init returns before
            // rootPane is added, leaving startPagePanel empty.
            rootPane.addChangeListener(new TabbedPaneChange());
        } catch (ZCannotInitModulePageException e) {
            LOG.error("init()", e);
            return;
        }

        startPagePanel.add(rootPane);
    }

    public boolean hasUnsavedChanges() {
        // Returns false before init has created the draft page.
        if (draftListPage != null) {
            return draftListPage.hasUnsavedChanges;
        } else {
            return false;
        }
    }

    @Override
    public String name() {
        return PAGE_NAME;
    }

    private class TabbedPaneChange implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            JTabbedPane tp = (JTabbedPane) e.getSource();
            // Tab indexes follow the order of the pages list: 0 current, 1 draft, 2 find list, 3
            // find tax payer.
            switch (tp.getSelectedIndex()) {
                case 0:
                    currentListPage.updateForm();
                    fnoActionJournalDelegate.saveOwnGoodsAction("", null, 7L,
                            SecurityContext.getInstance().getCurrentAccount().getId(), "");

                    break;
                // The draft tab writes a journal entry with action code 1 but refreshes no form.
                case 1:
                    fnoActionJournalDelegate.saveOwnGoodsAction("", null, 1L,
                            SecurityContext.getInstance().getCurrentAccount().getId(), "");

                    break;
                case 2:
                    findListPage.updateForm();
                    break;
                case 3:
                    findTaxPayerPage.updateForm();
                    break;
                default:
                    break;
            }
        }
    }
}
