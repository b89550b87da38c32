/*
 * Builds a desktop module that holds one statistics search page inside two nested root page
 * containers: an inner one set as the root panel, and an outer button-style one kept in rootPane.
 * Setup is lazy, so initStartPage runs init once and then refreshes the outer container. Profile
 * changes reach the page only after init has run. On a user change, the menu created by
 * constructMenu is shown and enabled only for admin users.
 */
package com.epam.sono.desktop2.modules.stats.np;

import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class StatsNpModule extends ZAbstractModule {

	protected static final Logger LOGGER = Logger.getLogger(StatsNpModule.class);
	private static final String MODULE_NAME = "stats_np";

	private FnoStatsSearchPage fnoStatSearchPage;

	private ZRootModulePage tabPage;

	/**
	 * Set only at the end of init; it guards initStartPage and changedProfile so the page is built
	 * once and is not touched before it exists.
	 */
	private boolean initialized = false;

	ZwMenu menu;

	public void init() {
		fnoStatSearchPage = new FnoStatsSearchPage();
		List<ZModulePage> pages = new ArrayList<ZModulePage>();
		pages.add(fnoStatSearchPage);
		tabPage = new ZRootModulePage(pages);
		// Init failures are logged and not rethrown, so setup continues and initialized still
		// becomes true.
		try {
			tabPage.init();
		} catch (ZCannotInitModulePageException ex) {
			Logger.getLogger(getClass()).error("init tabbed pane style pages", ex);
		}

		setRootPanel(tabPage);

		pages = new ArrayList<ZModulePage>();
		pages.add(tabPage);
		// rootPane is inherited; wrapping tabPage here gives the outer button-style container that
		// initStartPage refreshes.
		rootPane = new ZRootModulePage(pages);
		try {
			rootPane.setBtnStyleModule(this);
			rootPane.init();
		} catch (ZCannotInitModulePageException ex) {
			Logger.getLogger(getClass()).error("init button style pages", ex);
		}
		// Data loading comes only after both containers are initialised.
		fnoStatSearchPage.initData();
		initialized = true;
	}

	@Override
	public void initStartPage() {
		if (!initialized)
			init();
		rootPane.refresh();
	}

	@Override
	public void refresh(final ZModuleRefreshType refreshType) {
		// Only user changes matter here; any other refresh type leaves the menu as it is.
		if (refreshType != ZModuleRefreshType.USER_CHANGE)
			return;
		final boolean isAdmin = NPSecurityContext.getInstance().isCurrentUserAdmin();

		// menu is assigned in constructMenu, so that method must have run before a user-change
		// refresh.
		menu.setVisible(isAdmin);
		menu.setEnabled(isAdmin);
	}

	@Override
	public ZwOutlookTab constructOutlookTab() {
		return ComponentFactory.outlookTab(CommonKeyHolder.MENU_NP_STATISTICS, new ArrayList<>());
	}

	@Override
	public String name() {
		return MODULE_NAME;
	}

	public static String staticName() {
		return MODULE_NAME;
	}

	//////////////////////////////////////////////////
	/////////////////// Menu /////////////////////
	/////////////////////////////////////////////////
	@Override
	public ZwMenu constructMenu() {
		menu = ContainerFactory.menu(CommonKeyHolder.MENU_NP_STATISTICS, false);
		return menu;
	}

	@Override
	public MessageWraper startupInfo() {
		return new MessageWraper(CommonKeyHolder.MENU_NP_STATISTICS);
	}

	public void changedProfile() {
		if (initialized)
			fnoStatSearchPage.changedProfile();
	}

}
