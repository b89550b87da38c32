/*
 * Builds the conversion module page. It writes a journal entry for the current account, creates
 * the four sub-pages, and connects the current-list, find-list and find-taxpayer pages to this
 * page's show-page listener. It then hosts all four in a ZRootModulePage inside a vertical box.
 * The draft-list page is given the other three so its save and approve actions can refresh them. A
 * tab-change listener refreshes the selected page and writes more journal entries, and
 * hasUnsavedChanges passes on the draft page's flag.
 */
package com.epam.sono.desktop2.modules.conversion;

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

public class ConversionTabbedPage extends ZAbstractModulePage {

    /**
     * Object for save to fno journal
     */
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    private static final String PAGE_NAME = GuiBundleHolder.getMessage(ConversionListKeyHolder.TABBED_PAGE_PAGE_NAME);
    private static final Logger LOG = Logger.getLogger(ConversionTabbedPage.class);

    /**
     * Holds the sub-pages in the order init adds them, and ZRootModulePage is built from this
     * list.
     */
    private ArrayList<ZModulePage> pages;

    private ZRootModulePage rootPane;

    private CurrentListPage currentListPage;
    private DraftListPage draftListPage;
    private FindListPage findListPage;
    private FindTaxPayerPage findTaxPayerPage;

    @Override
    public void init() throws ZCannotInitModulePageException {
        // Writes a journal entry first, before any component exists; a null current account would
        // throw here, before the page is built.
        fnoActionJournalDelegate.saveConversionAction("", null, 7L,
                SecurityContext.getInstance().getCurrentAccount().getId(), "");
        startPagePanel = ContainerFactory.box(false);

        currentListPage = new CurrentListPage();
        findListPage = new FindListPage();
        findTaxPayerPage = new FindTaxPayerPage();
        // Built last because it takes the other three pages as constructor arguments, and its save
        // and approve actions call them.
        draftListPage = new DraftListPage(currentListPage, findListPage, findTaxPayerPage);

        // Arrange sub-pages in tab pane
        pages = new ArrayList<ZModulePage>();
        pages.add(currentListPage);
        pages.add(draftListPage);
        pages.add(findListPage);
        pages.add(findTaxPayerPage);

        currentListPage.addShowPageEventListener(getShowPageListener());
        findListPage.addShowPageEventListener(getShowPageListener());
        findTaxPayerPage.addShowPageEventListener(getShowPageListener());

        rootPane = new ZRootModulePage(pages);
        try {
            rootPane.init();
            // The tab listener is only registered when rootPane.init() succeeds.
            rootPane.addChangeListener(new TabbedPaneChange());
        } catch (ZCannotInitModulePageException e) {
            // On failure the error is logged and init returns without adding rootPane, so
            // startPagePanel stays empty and no exception reaches the caller.
            LOG.error("init()", e);
            return;
        }
        startPagePanel.add(rootPane);
    }

    /**
     * The switch assumes tab indexes follow the order pages were added in init: 0 current, 1
     * draft, 2 find list, 3 find taxpayer; changing that order means changing these cases.
     */
    private class TabbedPaneChange implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            JTabbedPane tp = (JTabbedPane) e.getSource();
            // Index 0 reloads only if CurrentListPage.isChanged was set, for example by an approve
            // on the draft page. Index 1 only writes a journal entry, so the draft table keeps its
            // unsaved rows. Any other index, including -1 when nothing is selected, matches no
            // case.
            switch (tp.getSelectedIndex()) {
                case 0:
                    currentListPage.updateForm();
                    fnoActionJournalDelegate.saveConversionAction("", null, 7L,
                            SecurityContext.getInstance().getCurrentAccount().getId(), "");
                    break;
                case 1:
                    fnoActionJournalDelegate.saveConversionAction("", null, 1L,
                            SecurityContext.getInstance().getCurrentAccount().getId(), "");
                    break;
                case 2:
                    findListPage.updateForm();
                    break;
                case 3:
                    findTaxPayerPage.updateForm();
                    break;
            }
        }
    }

    /**
     * determines unsaved changes in current presentation
     */
    public boolean hasUnsavedChanges() {
        // The draft page is null before init, and then there is nothing unsaved.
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

}
