/*
 * Builds and drives the administration module of the desktop shell: a tab page holding the user,
 * role, audit and trading-day list pages, plus the user-creation, role-creation and logger pages
 * shown around it. Lazy setup in initStartPage creates the pages and buttons according to the
 * current account's permissions and wires this object as their show-page listener. Page requests
 * from buttons and child pages arrive in showPage, which wraps the sent object and routes it to a
 * page by index. The menu and outlook tab created by constructMenu and constructOutlookTab are
 * later shown or hidden by refresh whenever the user changes.
 */
package com.epam.sono.desktop2.modules.administration;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.InternalAdministrationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.administration.audit.AdministrationAuditPage;
import com.epam.sono.desktop2.modules.administration.logging.AdministrationLoggingHelper;
import com.epam.sono.desktop2.modules.administration.roles.RoleCreationPage;
import com.epam.sono.desktop2.modules.administration.roles.RolesListPage;
import com.epam.sono.desktop2.modules.administration.tradingdays.TradingDaysModulePage;
import com.epam.sono.desktop2.modules.administration.users.UserCreationPage;
import com.epam.sono.desktop2.modules.administration.users.UserListPage;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.logger.LoggerModule;
import com.epam.sono.desktop2.modules.logger.SimpleLoggerPage;
import com.epam.sono.desktop2.modules.logger.accountlog.AdministrationLoggerTableModel;
import com.epam.sono.desktop2.modules.scf.ni.SCFModule;
import com.epam.sono.desktop2.modules.service.ni.ServiceNIModule;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AdministrationModule extends ZAbstractModule implements ZShowPageEventListener {

	private static final String MODULE_NAME = "administration_ni";

	@Override
	public String name() {
		return MODULE_NAME;
	}

	/**
	 * Records journal entries when the roles or trading-days tab is shown; created on first
	 * initialisation, so it is null until initStartPage has run once.
	 */
	private FnoActionJournalDelegate journalDelegate;
	/**
	 * Guards initStartPage so pages, buttons and listeners are built once; later calls only
	 * refresh the already built root page.
	 */
	private boolean init = false;
	/**
	 * Static and exposed through getUserList, so it always holds the list page built by the most
	 * recent first initialisation of any instance.
	 */
	private static UserListPage userList;
	private UserCreationPage createUser;
	private RolesListPage rolesList;
	private AdministrationAuditPage auditList;
	/**
	 * Key of the audit page inside mainPages and its tab position in tabPage; stays 0 when audit
	 * permission is absent.
	 */
	private int auditPageIndex;
	private TradingDaysModulePage tradingDaysList;
	private SimpleLoggerPage loggerPage;
	private ZRootModulePage tabPage;
	/**
	 * Tab position to list page for the permitted list pages only, keyed 0,1,2... in insertion
	 * order; the LinkedHashMap keeps that order so tab indexes from tabPage line up with these
	 * keys.
	 */
	private Map<Integer, ZModulePage> mainPages;
	/**
	 * Pages of rootPane in display order; after setup tabPage is at 0, user creation at 1, role
	 * creation at 2 and the logger page at 3, which the indexes used by ButtonsListener rely on.
	 */
	private List<ZModulePage> allPages;
	private ZwButton addUserBtn;
	private ZwButton addRoleBtn;
	private ShellStatusBar bar;
	private GuidesDelegateImpl guigesService;
	private ZwMenu menu;
	private ZwMenuItem adminMenu;
	private ZwMenuItem scfMenu;
	private ZwMenuItem interactionMenu;
	private ZwMenuItem loggerMenu;
	private ZwButton adminBtn;
	private ZwButton interactionBtn;

	@Override
	public void initStartPage() {
		if (init) {
			rootPane.refresh();
		} else {
			bar = ShellStatusBar.getInstance();
			init = true;
			guigesService = new GuidesDelegateImpl();
			journalDelegate = new FnoActionJournalDelegateImpl();
			List<TaxOrg> taxOrgs = guigesService.getAllActiveTaxOrgForCurrentAccount();
			mainPages = new LinkedHashMap<>();
			allPages = new ArrayList<>();
			// Next free tab key; incremented only when a page is actually added, so hidden pages
			// leave no gaps. Example: roles and audit allowed but accounts not gives roles at 0
			// and audit at 1.
			int mainPageIdx = 0;
			// The user list is built and wired even without the accounts permission, because
			// updateGuides feeds it data in every case.
			userList = new UserListPage();
			userList.addShowPageEventListener(this);
			if (SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS)) {
				mainPages.put(mainPageIdx++, userList);
			}
			rolesList = new RolesListPage();
			rolesList.addShowPageEventListener(this);
			if (SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES)) {
				mainPages.put(mainPageIdx++, rolesList);
			}
			createUser = new UserCreationPage();
			createUser.addShowPageEventListener(this);
			allPages.add(createUser);
			RoleCreationPage createRole = new RoleCreationPage();
			createRole.addShowPageEventListener(this);
			allPages.add(createRole);
			loggerPage = new SimpleLoggerPage(new AdministrationLoggerTableModel(),
					CommonKeyHolder.SHOW_LOG);
			loggerPage.addShowPageEventListener(this);
			allPages.add(loggerPage);
			// Buttons in this list are the ones showPage hides; each is added only when the
			// matching list permission is held.
			additionalBtn = new ArrayList<>();
			addUserBtn = ComponentFactory.button(AdministrationKeyHolder.NEW_USER,
					"/user_add.png");
			addUserBtn.addActionListener(new ButtonsListener());
			if (SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS)) {
				additionalBtn.add(addUserBtn);
			}
			addRoleBtn = ComponentFactory.button(AdministrationKeyHolder.NEW_ROLE,
					"/role_add.png");
			addRoleBtn.addActionListener(new ButtonsListener());
			if (SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES)) {
				additionalBtn.add(addRoleBtn);
			}
			// Must come after createUser is built, since updateGuides fills both the user list and
			// the creation page.
			updateGuides(true);
			if (SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_AUDIT)) {
				auditPageIndex = mainPageIdx;
				auditList = new AdministrationAuditPage();
				mainPages.put(mainPageIdx++, auditList);
			}
			if (SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_ADMINISTRATION_TRAIDING_DAYS_CA)) {
				tradingDaysList = new TradingDaysModulePage();
				tradingDaysList.addShowPageEventListener(this);
				mainPages.put(mainPageIdx++, tradingDaysList);
			}
			// tabPage receives the permitted list pages in key order, so tab index n shows
			// mainPages.get(n).
			tabPage = new ZRootModulePage(new ArrayList<ZModulePage>(mainPages.values()));
			// Three pages are always added above, so tabPage ends at index 0 of rootPane, ahead of
			// the creation and logger pages.
			if (allPages.size() > 0) {
				allPages.add(0, tabPage);
			} else {
				allPages.add(tabPage);
			}
			if (tradingDaysList != null) {
				tradingDaysList.setTaxOrgs(taxOrgs);
			}
			// Initialisation failures are logged and setup continues, so the change listener is
			// still attached to tabPage.
			rootPane = new ZRootModulePage(allPages);
			try {
				rootPane.setBtnStyleModule(this);
				rootPane.init();
			} catch (ZCannotInitModulePageException e) {
				Logger.getLogger(getClass()).error("init()", e);
			}
			TabbedPaneChange tabbedPanelChange = new TabbedPaneChange();
			tabPage.addChangeListener(tabbedPanelChange);
			// Runs the first-tab handling once by hand, as no change event fires for the initial
			// selection; if no list page is permitted, get(0) is null and nothing happens.
			tabbedPanelChange.showFinderRecord(mainPages.get(0));
		}
	}

	/**
	 * Loads tax orgs, posts and departments once and hands the same lists to the user list and
	 * user creation page; with updateCB true both pages also rebuild their combo boxes from these
	 * sources.
	 */
	private void updateGuides(boolean updateCB) {
		List<TaxOrg> taxOrgs = guigesService.getAllActiveTaxOrgForCurrentAccount();
		List<Post> posts = guigesService.getActiveGuideRecords(false, Post.class);
		List<Subdivision> departments = guigesService
				.getActiveGuideRecords(false, Subdivision.class);
		userList.setTaxOrgsSource(taxOrgs);
		userList.setPostsSource(posts);
		userList.setDepartmentsSource(departments);
		createUser.setTaxOrgsSource(taxOrgs);
		createUser.setPostsSource(posts);
		createUser.setDepartmentsSource(departments);
		if (updateCB) {
			userList.updateCBs();
			createUser.updateCBs();
		}
	}

	@Override
	public ZwMenu constructMenu() {
		menu = ContainerFactory
				.menu(CommonKeyHolder.MENU_ADMINISTRATION);
		adminMenu = ComponentFactory.menuItem(CommonKeyHolder.MENU_MANAGE_USERS);
		adminMenu.addActionListener(new AdministrationListener());
		menu.add(adminMenu);
		scfMenu = ComponentFactory.menuItem(CommonKeyHolder.MENU_SCF);
		scfMenu.addActionListener(new SCFListener());
		scfMenu.setActivateModuleFlag(false);
		menu.add(scfMenu);
		interactionMenu = ComponentFactory
				.menuItem(CommonKeyHolder.MENU_INTERACTION);
		interactionMenu.addActionListener(new InterationListener());
		interactionMenu.setActivateModuleFlag(false);
		menu.add(interactionMenu);
		loggerMenu = ComponentFactory.menuItem(CommonKeyHolder.MENU_LOGGER);
		loggerMenu.addActionListener(new LoggerListener());
		loggerMenu.setActivateModuleFlag(false);
		menu.add(loggerMenu);
		return menu;
	}

	@Override
	public ZwOutlookTab constructOutlookTab() {
		List<ZwButton> tabButtons = new ArrayList<>();
		adminBtn = ComponentFactory
				.button(CommonKeyHolder.MENU_MANAGE_USERS, null);
		tabButtons.add(adminBtn);
		adminBtn.addActionListener(new AdministrationListener());
		interactionBtn = ComponentFactory
				.button(CommonKeyHolder.MENU_INTERACTION, null);
		tabButtons.add(interactionBtn);
		interactionBtn.addActionListener(new InterationListener());
		return ComponentFactory
				.outlookTab(CommonKeyHolder.MENU_ADMINISTRATION, tabButtons);
	}

	/**
	 * Acts only on USER_CHANGE events and dereferences menu items and buttons, so constructMenu
	 * and constructOutlookTab must have run before the first such event.
	 */
	@Override
	public void refresh(ZModuleRefreshType refreshType) {
		if (refreshType != ZModuleRefreshType.USER_CHANGE) {
			return;
		}
		// The admin entry and button are shown if any one of the four administration permissions
		// is held.
		boolean showAdminMenu = SecurityContext
				.getInstance()
				.checkAnyPermissions(
						FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS,
						FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES,
						FunctionCodeEnum.R_ADMINISTRATION_LOOK_AUDIT,
						FunctionCodeEnum.R_ADMINISTRATION_TRAIDING_DAYS_CA);
		boolean showSCFMenu = SecurityContext.getInstance()
				.checkPermission(
						FunctionCodeEnum.R_ADMINISTRATION_LOOK_SCF_CA);
		scfMenu.setVisible(showSCFMenu);
		boolean showInteractionMenu = SecurityContext
				.getInstance()
				.checkAnyPermissions(
						new FunctionCodeEnum[] {
								FunctionCodeEnum.R_INTERACTION_IMPORT_FROM_FILES_CA,
								FunctionCodeEnum.R_INTERACTION_HISTORY_IMPORT_FROM_FILES_CA,
								FunctionCodeEnum.R_INTERACTION_EXPORT_TO_FILES_CA,
								FunctionCodeEnum.R_INTERACTION_HISTORY_EXPORT_TO_FILES_CA,
								FunctionCodeEnum.R_INTERACTION_LOOK_HISTORY_IMPORT_XML_CA,
								FunctionCodeEnum.R_INTERACTION_LOOK_HISTORY_EXPORT_XML_CA });
		interactionMenu.setVisible(showInteractionMenu);
		menu.setVisible(showAdminMenu || showInteractionMenu);
		boolean showLoggerMenu = SecurityContext
				.getInstance()
				.checkAnyPermissions(
						new FunctionCodeEnum[] {
								FunctionCodeEnum.R_MONITORING_DOCUMENT_LOGGER,
								FunctionCodeEnum.R_MONITORING_FACADE_LOGGER,
								FunctionCodeEnum.R_MONITORING_REG_NDS_LOGGER,
								FunctionCodeEnum.R_VAT_PYRAMID_LOGGER,
								FunctionCodeEnum.R_MONITORING_LOGGER,
								FunctionCodeEnum.R_FOK_LOGGER,
								FunctionCodeEnum.R_REG_EL_LOGGER,
								FunctionCodeEnum.R_ADMIN_LOGGER,
								FunctionCodeEnum.R_SN_LOGGER});
		loggerMenu.setVisible(showLoggerMenu);
		adminBtn.setVisible(showAdminMenu);
		adminMenu.setVisible(showAdminMenu);
		interactionBtn.setVisible(showInteractionMenu);
		// The administration menu stays visible when the admin, interaction or logger group is
		// allowed; the SCF item alone does not keep it visible.
		menu.setVisible(showAdminMenu || showInteractionMenu || showLoggerMenu);
	}

	private class AdministrationListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			ModuleManager.getInstance().activate(
					AdministrationModule.this.name());
		}
	}

	private class SCFListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			ModuleManager.getInstance().activate(SCFModule.staticName());
		}
	}

	private class InterationListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			ModuleManager.getInstance().activate(ServiceNIModule.staticName());
		}
	}

	private class LoggerListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			ModuleManager.getInstance().activate(LoggerModule.staticName());
		}
	}

	@Override
	public MessageWraper startupInfo() {
		return new MessageWraper(AdministrationKeyHolder.MODULE_NAME);
	}

	/**
	 * Keeps the status bar record count and journal in step with the tab selected in tabPage.
	 */
	private class TabbedPaneChange implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			JTabbedPane tp = (JTabbedPane) e.getSource();
			// Tab index maps straight to a mainPages key, which holds because tabPage was built
			// from mainPages values in order.
			ZModulePage page = mainPages.get(tp.getSelectedIndex());
			showFinderRecord(page);
		}
		
		/**
		 * Chooses by page type: list pages report their search count to the status bar, and the
		 * roles tab refreshes its parameters and logs a role action. The trading-days tab also
		 * writes a journal entry named by the localised module title. Other types, including null,
		 * do nothing.
		 */
		public void showFinderRecord(ZModulePage page){
			AdministrationLoggingHelper loggingHelper = new AdministrationLoggingHelper();
			if (page instanceof UserListPage) {
				bar.showFindedRecords(userList.getCountSearchedRecords());
			} else if (page instanceof RolesListPage) {
				rolesList.updateRolesParam();
				loggingHelper.logRoleAction(10L, null, null);
			} else if (page instanceof AdministrationAuditPage) {
				bar.showFindedRecords(auditList.getCountSearchedRecords());
			} else if (page instanceof TradingDaysModulePage) {
				bar.showFindedRecords(tradingDaysList.getCountSearchedRecords());
				String objAction = GuiBundleHolder.getMessage(AdministrationKeyHolder.TRADINGDAYS_MODULE);
				journalDelegate.saveOperationDateAction(16L, objAction, null, null, null); 
			}
		}
	}

	/**
	 * Tells the two add buttons apart by comparing the event source with each button's Swing
	 * component.
	 */
	private class ButtonsListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource().equals(addUserBtn.getJComponent())) {
				ZShowPageEvent event = new ZShowPageEvent(e,
						AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATEUSER
								.name());
				// Index 1 is the user creation page in rootPane's page order.
				event.setIndex(1);
				AdministrationModule.this.showPage(event);
			} else if (e.getSource().equals(addRoleBtn.getJComponent())) {
				ZShowPageEvent event = new ZShowPageEvent(e,
						AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATEROLE
								.name());
				// Index 2 is the role creation page in rootPane's page order.
				event.setIndex(2);
				AdministrationModule.this.showPage(event);
			}
		}
	}

	/**
	 * Routes a show-page request to a page of rootPane, or to the audit tab inside tabPage.
	 */
	@Override
	public void showPage(ZShowPageEvent event) {
		InternalAdministrationObject admObj = new InternalAdministrationObject();
		// Index 6 sends the given Account to the audit tab inside tabPage without touching
		// rootPane or the add buttons.
		if (event.getIndex() == 6) {
			admObj.setAccount((Account) event.getSendObject());
			tabPage.showPage(auditPageIndex, admObj);
			return;
		}
		// The add buttons are hidden on every other navigation, including requests for the logger
		// page.
		for (ZwButton button : additionalBtn) {
			button.setVisible(false);
		}
		// Logger requests keep their own object type and are passed to rootPane unchanged.
		if (event.getSendObject() instanceof LoggerInteractionObject) {
			LoggerInteractionObject loggerInteractionObject = (LoggerInteractionObject) event
					.getSendObject();
			rootPane.showPage(event.getIndex(), loggerInteractionObject);
		} else {
			// Role, Account and Long payloads fill the matching field of the wrapper; any other
			// payload leaves all three unset, and the page name and action id are still copied.
			if (event.getSendObject() instanceof Role) {
				admObj.setRole((Role) event.getSendObject());
			} else if (event.getSendObject() instanceof Account) {
				admObj.setAccount((Account) event.getSendObject());
			} else if (event.getSendObject() instanceof Long) {
				admObj.setAccessLevelDepartment((Long) event.getSendObject());
			}
			admObj.setNamingPage(event.getPageName());
			admObj.setActionId(event.getId());
			rootPane.showPage(event.getIndex(), admObj);
		}
	}

	/**
	 * Returns null until some instance has completed its first initStartPage.
	 */
	public static UserListPage getUserList() {
		return userList;
	}
}
