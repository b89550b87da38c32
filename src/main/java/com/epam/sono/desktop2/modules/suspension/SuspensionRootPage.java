/*
 * Root page of the suspension module that places three subpages (application, decision and
 * notices) in a ZRootModulePage and refreshes the chosen subpage when the selected tab changes.
 * init builds the subpages, forwards their show-page events to this page's listener, initialises
 * the root pane and then attaches the tab listener. If the root pane fails to initialise, the
 * error is logged and the start panel stays empty.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.util.ArrayList;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class SuspensionRootPage extends ZAbstractModulePage {

    private static final Logger LOG = Logger.getLogger(SuspensionRootPage.class);
    private ApplicationPage applicationPage;
    private SuspensionDecisionPage suspensionDecisionPage;
    private SuspensionNoticePage noticePage;

    public SuspensionRootPage(ZAbstractModule module) {

    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);

        // The list order sets the tab indices: application is 0, decision is 1 and notices 2.
        // TabbedPaneChange relies on this order.
        ArrayList<ZModulePage> pages = new ArrayList<ZModulePage>();
        applicationPage = new ApplicationPage();
        suspensionDecisionPage = new SuspensionDecisionPage();
        pages.add(applicationPage);
        pages.add(suspensionDecisionPage);
        noticePage = new SuspensionNoticePage();
        pages.add(noticePage);

        // Each subpage's show-page events go to this page's listener, so navigation requests from
        // a tab reach the module.
        applicationPage.addShowPageEventListener(getShowPageListener());
        suspensionDecisionPage.addShowPageEventListener(getShowPageListener());
        noticePage.addShowPageEventListener(getShowPageListener());

        ZRootModulePage rootPane = new ZRootModulePage(pages);

        // On failure, init returns early after logging: the tab listener isn't attached and
        // nothing is added to the start panel.
        try {
            rootPane.init();
            rootPane.addChangeListener(new TabbedPaneChange());
        } catch (ZCannotInitModulePageException e) {
            LOG.error("init()", e, new Object[0]);
            return;
        }

        startPagePanel.add(rootPane);
    }



    /**
     * Reloads a subpage's form when its tab is selected, using the tab order set up in init.
     */
    private class TabbedPaneChange implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            // The event source must be a JTabbedPane, otherwise this cast throws
            // ClassCastException.
            JTabbedPane tp = (JTabbedPane) e.getSource();


            switch (tp.getSelectedIndex()) {
            case 0:
                applicationPage.updateForm();
                break;
            case 1:
               suspensionDecisionPage.updateForm();
               break;
            // The notices tab is not refreshed when it is selected.
            case 2:
               break;
			// Any other index also refreshes the application page. For example, getSelectedIndex
			// returns -1 when no tab is selected, which lands here.
			default:
				applicationPage.updateForm();
				break;
            }
        }

    }
}
