/*
 * Puts the monitoring-subjects module into the desktop shell. It offers a menu item and an
 * outlook-tab button, and both open the tabbed root page through one listener that checks
 * permission first. Pages are built lazily by initStartPage/init. The module is its own page-show
 * listener, so navigation requests from the tabbed and logger pages return to showPage, which
 * activates the module and then routes the request to rootPane. Closing reads the tabbed page's
 * unsaved-change flag, and refreshing reapplies the menu permission.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.logger.SimpleLoggerPage;
import com.epam.sono.desktop2.modules.logger.monitoringlog.MonitoringLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class MonitoringListModule extends ZAbstractModule implements ZShowPageEventListener {

	public static final String MODULE_NAME = "monitoring_list";

	/**
	 * Page ids match positions in the pages list that init builds: 0 is the tabbed page, 1 and 2
	 * are the two view pages and 3 is the logger page. Reordering the adds there breaks these ids.
	 */
	public static final int TABBED_ROOT_PAGE = 0;
	public static final int VIEW_MONITORING_LIST_PAGE = 1;
	public static final int VIEW_MONITORING_SUBJECT_PAGE = 2;
	public static final int VIEW_LOGGER_PAGE = 3;

	private List<ZModulePage> pages;

	private MonitoringTabbedPage tabbedPage;

	private ViewFindedListPage viewFindedListPage;

	private ViewFindedTaxPayerPage viewFindedTaxPayerPage;

	private ZwMenu menu;

	/**
	 * Set at the end of init. It stays false if rootPane.init throws, so the next initStartPage
	 * call builds every page again.
	 */
	private boolean initialized;

	/**
	 * Resolved once when the class loads, so it keeps the bundle text current at that moment.
	 */
	private static final String UNFINISHED_PROCESS = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.UNFINISHED_PROCESS);

	@Override
	public String name() {
		return MODULE_NAME;
	}

	@Override
	public MessageWraper startupInfo() {
		return new MessageWraper(CommonKeyHolder.MENU_MONITORING_SUBJECTS);
	}

	@Override
	public ZwMenu constructMenu() {
		// Kept in a field because refresh toggles its visibility, so refresh needs this method to
		// have run first.
		menu = ContainerFactory.menu(CommonKeyHolder.MENU_MONITORING_SUBJECTS, false);
		menu.addActionListener(new TabbedRootListener());
		return menu;
	}

	@Override
	public ZwOutlookTab constructOutlookTab() {
		List<ZwButton> tabButtons = new ArrayList<ZwButton>();

		ZwButton btn = ComponentFactory.button(CommonKeyHolder.MENU_MONITORING_SUBJECTS, null);
		tabButtons.add(btn);
		btn.addActionListener(new TabbedRootListener());

		return ComponentFactory.outlookTab(CommonKeyHolder.MENU_MONITORING_SUBJECTS, tabButtons);
	}

	/**
	 * Used by both the menu item and the tab button. With the permission it builds the pages if
	 * needed and asks showPage for page 0 with a fresh interaction object. Without it, it only
	 * shows a dialog.
	 */
	private class TabbedRootListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION)) {
				initStartPage();
				ZShowPageEvent event = new ZShowPageEvent(e, "MonitoringTabbedPage", TABBED_ROOT_PAGE);
				// The index gets the same value as the id, so a later read of either field points
				// at the tabbed page.
				event.setIndex(event.getId());
				event.setSendObject(new MonitoringInteractionObject());
				showPage(event);
			} else {
				JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
						GuiBundleHolder.getMessage(MonitoringlistKeyHolder.NO_PERMISSION));
			}
		}
	}

	@Override
	public ZShowPageEventListener pageShower() {
		return this;
	}

	@Override
	public void initStartPage() {
		if (!initialized) {
			init();
		}
	}

	@Override
	public ZModuleClosureResponse closeConditional() {
		// Only a tabbed page that exists and has unsaved changes blocks closing, and it does so
		// with the UNFINISHED_PROCESS message. A module that was never opened, or has nothing
		// pending, closes with a default response.
		if (tabbedPage != null && !tabbedPage.hasUnsavedChanges()) {
			return new ZModuleClosureResponse();
		} else {
			if (tabbedPage != null && tabbedPage.hasUnsavedChanges()) {
				return new ZModuleClosureResponse(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_PROCESSES, UNFINISHED_PROCESS);
			} else {
				return new ZModuleClosureResponse();
			}
		}
	}

	@Override
	public void refresh(ZModuleRefreshType refreshType) {
		// Only user switches matter here, because menu visibility depends on the new user's
		// permission.
		if (refreshType != ZModuleRefreshType.USER_CHANGE) {
			return;
		}
		menu.setVisible(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION));
	}

	/**
	 * Creates fresh page objects on every call. Without the permission nothing is registered and
	 * rootPane is not assigned, yet the module is still marked initialized.
	 */
	public void init() {
		tabbedPage = new MonitoringTabbedPage();
		viewFindedListPage = new ViewFindedListPage();
		viewFindedTaxPayerPage = new ViewFindedTaxPayerPage();
		SimpleLoggerPage loggerPage = new SimpleLoggerPage(new MonitoringLoggerTableModel(),
				MonitoringlistKeyHolder.MONITORINGLISTMODULE_PAGE_TITLE_OPERATION_JOURNAL);
		loggerPage.addShowPageEventListener(this);
		pages = new ArrayList<ZModulePage>();

		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION)) {
			pages.add(tabbedPage);
			pages.add(viewFindedListPage);
			pages.add(viewFindedTaxPayerPage);
			pages.add(loggerPage);
			tabbedPage.addShowPageEventListener(this);

			rootPane = new ZRootModulePage(pages);
			rootPane.setBtnStyleModule(this);
			try {
				rootPane.init();
			} catch (ZCannotInitModulePageException e) {
				Logger.getLogger(MonitoringListModule.this.getClass()).error("init()", e, new Object[] {});
				return;
			}

		}

		initialized = true;
	}

	@Override
	public void showPage(ZShowPageEvent event) {
		// обязательно перед переходом на страницу обеспечить показ модуля на который переходим
		ModuleManager.getInstance().activate(MODULE_NAME);

		// Logger interaction objects are routed by the event's index, with no permission check.
		// Any other object is cast to MonitoringInteractionObject and routed by id. The third
		// argument is true for every page except the tabbed root.
		Object interactionObject = event.getSendObject();
		if (interactionObject instanceof LoggerInteractionObject) {
			LoggerInteractionObject loggerInteractionObject = (LoggerInteractionObject) interactionObject;
			rootPane.showPage(event.getIndex(), loggerInteractionObject);
		} else {
			if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION)) {
				rootPane.showPage(event.getId(), (MonitoringInteractionObject) event.getSendObject(), event.getId() != TABBED_ROOT_PAGE);
			}
		}
	}

}
