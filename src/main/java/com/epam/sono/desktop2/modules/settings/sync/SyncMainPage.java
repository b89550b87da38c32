/*
 * Wraps one sync page in a single-tab tabbed pane and places that pane in the page's one-cell
 * panel. Everything is built in init, so startPagePanel stays unset until init runs.
 */
package com.epam.sono.desktop2.modules.settings.sync;

import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.settings.SyncKeyHolder;

public class SyncMainPage extends ZAbstractModulePage{

	private ZwTabbedPane tabbedPane;
	private SyncPage currentSyncPage;

	@Override
	public void init() throws ZCannotInitModulePageException {
		// true makes SyncPage subscribe to SyncManager and show the current run state.
		currentSyncPage = new SyncPage(true);
		
		tabbedPane = ContainerFactory.panelTabbed(true);
		tabbedPane.addTab(ComponentFactory.tabWithPanel(SyncKeyHolder.SYNCMAINPAGE_TITLE, currentSyncPage.getPanel()));
		
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(tabbedPane);
	}

}
