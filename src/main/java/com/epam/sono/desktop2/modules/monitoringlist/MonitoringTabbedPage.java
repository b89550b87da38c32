/*
 * Container page that holds the current, draft, find-list and find-taxpayer pages in a nested
 * ZRootModulePage. init records a journal action for the current account, builds the subpages and
 * adds a change listener. That listener refreshes the selected tab's form and records further
 * journal actions. The draft page receives the other three pages, and its unsaved-change flag is
 * what hasUnsavedChanges reports to the module.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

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

public class MonitoringTabbedPage extends ZAbstractModulePage {
	
	private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

	private static final String PAGE_NAME = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_TABBED_PAGE_PAGE_NAME);
	private static final Logger LOG = Logger.getLogger(MonitoringTabbedPage.class);
	private ArrayList<ZModulePage> pages;
	private ZRootModulePage rootPane;

	private CurrentListPage currentListPage;
	private DraftListPage draftListPage;
	private FindListPage findListPage;
	private FindTaxPayerPage findTaxPayerPage;
	
	

	@Override
	public void init() throws ZCannotInitModulePageException {
		
		// Records an action with code 8 for the current account each time the page is built.
		// Selecting tab 0 records the same code again.
		fnoActionJournalDelegate.saveMonitoringAction("", null, 8l, 
				SecurityContext.getInstance().getCurrentAccount().getId(), "");
		
		startPagePanel = ContainerFactory.box(false);

		currentListPage = new CurrentListPage();
		findListPage = new FindListPage();
		findTaxPayerPage = new FindTaxPayerPage();

		// Created last because it takes the other three pages as constructor arguments.
		draftListPage = new DraftListPage(currentListPage, findListPage, findTaxPayerPage);

		pages = new ArrayList<ZModulePage>();

		pages.add(currentListPage);
		pages.add(draftListPage);
		pages.add(findListPage);
		pages.add(findTaxPayerPage);

		// Navigation requests from these three pages go to the listener returned by
		// getShowPageListener. The draft page gets no such listener.
		currentListPage.addShowPageEventListener(getShowPageListener());
		findListPage.addShowPageEventListener(getShowPageListener());
		findTaxPayerPage.addShowPageEventListener(getShowPageListener());

		rootPane = new ZRootModulePage(pages);
		try {
			rootPane.init();
			// The listener is added only after rootPane.init succeeds. On failure, init returns
			// without placing rootPane in startPagePanel.
			rootPane.addChangeListener(new TabbedPaneChange());
		} catch (ZCannotInitModulePageException e) {
			LOG.error("init()", e, new Object[] {});
			return;
		}

		startPagePanel.add(rootPane);
	}

	private class TabbedPaneChange implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			JTabbedPane tp = (JTabbedPane) e.getSource();

			// Cases follow the order of the pages list: 0 is current, 1 draft, 2 find list and 3
			// find taxpayer. The draft tab records action code 1 and refreshes no form.
			switch (tp.getSelectedIndex()) {
			case 0:
				currentListPage.updateForm();
				fnoActionJournalDelegate.saveMonitoringAction("", null, 8l, 
						SecurityContext.getInstance().getCurrentAccount().getId(), "");
				break;
			case 1:
				fnoActionJournalDelegate.saveMonitoringAction("", null, 1l, 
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
	 * False until init has created the draft page.
	 */
	public boolean hasUnsavedChanges() {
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
