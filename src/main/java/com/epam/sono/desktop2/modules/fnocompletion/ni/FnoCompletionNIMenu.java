/*
 * Builds the menu and the side-tab button panel for one desktop module, and sets which entries are
 * shown from the current user's permissions. constructMenu and constructOutlookTab each create
 * their components, attach them to a container depending on ClientContext.isNR(), and wire click
 * handlers. Most handlers turn a click into a ZShowPageEvent with a page id and index, and pass it
 * to the one registered ZShowPageEventListener. The suspension, "sna" and "isa" entries instead
 * activate a module through ModuleManager. refresh reads fields created by both construct methods,
 * so both must run before it is called.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.ZwSeparator;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.suspension.SuspensionModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Menu of FNO Completion.
 */
public class FnoCompletionNIMenu {

	/**
	 * Root menu returned by constructMenu; refresh hides it as a whole when the user holds none of
	 * the permissions checked in fnoVisible.
	 */
	private ZwMenu menuFno;

	private ZwMenuItem menuItemFnoRegistration;

	private ZwMenuItem menuItemDataInput;
	
	private ZwMenuItem menuItemImport;
	
	private ZwMenuItem menuItemBarcode;

	/**
	 * The two separators bracket the recall submenu and always take its visibility in refresh, so
	 * no stray separators remain when it is hidden.
	 */
	private ZwSeparator separatorDeclarationsStart;
	private ZwMenu menuItemDeclarations;
	private ZwMenuItem menuItemWithdrawal;
	private ZwMenuItem menuItemRecallRegister;
	private ZwMenuItem menuItemCorrection;

	private ZwSeparator separatorDeclarationsEnd;

	private ZwMenuItem menuItemFnoSearch;
	
	private ZwMenuItem menuItemFnoRegNumber;
	
	private ZwMenuItem menuSuspension;
	
	/**
	 * Submenu whose visibility is not checked directly but derived in refresh from its two child
	 * items.
	 */
	private ZwMenu menuPostponement;
	
	private ZwMenuItem menuRegisterApplication;
	
	private ZwMenuItem menuPostponementViewJournal;
	
	private ZwMenuItem menuSNAJournal;
	
	private ZwMenuItem menuIncomeCertificates;
	
	// buttons for tab
	private ZwButton btnFnoRegistration;
	private ZwButton btnDataInput;
	private ZwButton btnImport;
	private ZwButton btnBarcode;
	private ZwButton btnWithdrawal;
	private ZwButton btnRecallRegister;
	private ZwButton btnCorrection;
	private ZwButton btnFnoSearch;
	private ZwButton btnFnoRegNumber;

	/**
	 * Set only by constructOutlookTab; refresh dereferences it, so calling refresh before that
	 * method throws NullPointerException.
	 */
	private ZwOutlookTab outlookTab;
	
	/**
	 * Single target for every page event; the handlers read this field when clicked, not when
	 * wired, so a listener set after construction still takes effect.
	 */
	private ZShowPageEventListener showPageListener;

	/**
	 * Replaces any earlier listener rather than adding to a list; passing null makes page-opening
	 * clicks do nothing.
	 */
	public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
		this.showPageListener = showPageListener;
	}

	/**
	 * All items are created whichever branch is taken, so initListeners and refresh can use every
	 * field even when the NR branch attaches only one item.
	 */
	public ZwMenu constructMenu() {
		menuFno = ContainerFactory.menu(CommonKeyHolder.MENU_FNO_AND_APPLICATIONS);

		menuItemFnoRegistration = ComponentFactory.menuItem(CommonKeyHolder.MENU_REGISTRATION_FNO);

		menuItemFnoRegNumber = ComponentFactory.menuItem(CommonKeyHolder.MENU_GENERATOR_REGNUMBERS);
		
		menuItemDataInput = ComponentFactory.menuItem(CommonKeyHolder.MENU_DATA_ENTRY);
		
		menuItemImport = ComponentFactory.menuItem(CommonKeyHolder.MENU_IMPORT_FNO_FROM_FILE);

		menuItemBarcode = ComponentFactory.menuItem(CommonKeyHolder.MENU_SCAN_BARCODE);

		separatorDeclarationsStart = ComponentFactory.separator();
		menuItemDeclarations = ContainerFactory.menu(CommonKeyHolder.MENU_RECALL_FNO);
		menuItemWithdrawal = ComponentFactory.menuItem(CommonKeyHolder.MENU_CREATE_REQUEST_FOR_RECALL);
		menuItemRecallRegister = ComponentFactory.menuItem(CommonKeyHolder.MENU_RECALL_JOURNAL);
		menuItemCorrection = ComponentFactory.menuItem(CommonKeyHolder.MENU_JOURNAL_ORDERS);

		separatorDeclarationsEnd = ComponentFactory.separator();

		menuItemFnoSearch = ComponentFactory.menuItem(CommonKeyHolder.MENU_SEARCH_FNO);
		
		menuSuspension = ComponentFactory.menuItem(CommonKeyHolder.MENU_SUSPENSION);
		// Cleared on the three items whose handlers call ModuleManager directly instead of sending
		// a page event.
		menuSuspension.setActivateModuleFlag(false);
		
		menuPostponement = ContainerFactory.menu(CommonKeyHolder.MENU_POSTPONEMENT);
		menuRegisterApplication = ComponentFactory.menuItem(CommonKeyHolder.MENU_POSTPONEMENT_REGISTER);
		menuPostponementViewJournal = ComponentFactory.menuItem(CommonKeyHolder.MENU_POSTPONEMENT_JOURNAL);
		
		menuSNAJournal = ComponentFactory.menuItem(CommonKeyHolder.MENU_SNA_JOURNAL);
		menuSNAJournal.setActivateModuleFlag(false);
		
		menuIncomeCertificates = ComponentFactory.menuItem(CommonKeyHolder.MENU_INCOME_CERTIFICATES);
		menuIncomeCertificates.setActivateModuleFlag(false);

		// In the NR case only the registration-number generator is attached; the other items exist
		// but are never shown in this menu.
		if (ClientContext.getInstance().isNR()) {
			menuFno.add(menuItemFnoRegNumber);
		} else {
			menuFno.add(menuItemFnoRegistration);
			menuFno.add(menuItemFnoRegNumber);
			menuFno.add(menuItemDataInput);
			menuFno.add(menuItemImport);
			menuFno.add(menuItemBarcode);

			menuFno.add(separatorDeclarationsStart);
			menuFno.add(menuItemDeclarations);
			// Recall items go into a nested submenu, so hiding menuItemDeclarations hides all
			// three together.
			menuItemDeclarations.add(menuItemWithdrawal);
			menuItemDeclarations.add(menuItemRecallRegister);
			menuItemDeclarations.add(menuItemCorrection);
			menuFno.add(separatorDeclarationsEnd);
			
			menuFno.add(menuSuspension);
			
			menuFno.add(menuPostponement);
			menuPostponement.add(menuRegisterApplication);
			menuPostponement.add(menuPostponementViewJournal);
			
			menuFno.add(menuSNAJournal);
			
			menuFno.add(menuIncomeCertificates);

			menuFno.add(menuItemFnoSearch);
		}

		// Runs after every item is created, because initListeners adds a listener to each field
		// and would fail on a null one.
		initListeners();

		return menuFno;
	}

	/**
	 * Mirrors constructMenu for the side tab with nine buttons; suspension, postponement, SNA
	 * journal and income certificates have no button here.
	 */
	public ZwOutlookTab constructOutlookTab() {
		ArrayList<ZwButton> tabButtons = new ArrayList<ZwButton>();
		
		btnFnoRegistration = ComponentFactory.button(CommonKeyHolder.MENU_REGISTRATION_FNO, null);
		btnFnoRegNumber = ComponentFactory.button(CommonKeyHolder.MENU_GENERATOR_REGNUMBERS, null);
		btnDataInput = ComponentFactory.button(CommonKeyHolder.MENU_DATA_ENTRY, null);
		btnImport = ComponentFactory.button(CommonKeyHolder.MENU_IMPORT_FNO_FROM_FILE, null);
		btnBarcode = ComponentFactory.button(CommonKeyHolder.MENU_SCAN_BARCODE, null);
		btnWithdrawal = ComponentFactory.button(CommonKeyHolder.MENU_CREATE_REQUEST_FOR_RECALL, null);
		btnRecallRegister = ComponentFactory.button(CommonKeyHolder.MENU_RECALL_JOURNAL, null);
		btnCorrection = ComponentFactory.button(CommonKeyHolder.MENU_JOURNAL_ORDERS, null);
		btnFnoSearch = ComponentFactory.button(CommonKeyHolder.MENU_SEARCH_FNO, null);
		
		// Same NR rule as the menu: only the registration-number button is placed on the tab.
		if (ClientContext.getInstance().isNR()) {
			tabButtons.add(btnFnoRegNumber);
		} else {
			tabButtons.add(btnFnoRegistration);
			tabButtons.add(btnFnoRegNumber);
			tabButtons.add(btnDataInput);
			tabButtons.add(btnImport);
			tabButtons.add(btnBarcode);
			tabButtons.add(btnWithdrawal);
			tabButtons.add(btnRecallRegister);
			tabButtons.add(btnCorrection);
			tabButtons.add(btnFnoSearch);
		}
		
		// Listeners are attached before the tab is built; the button objects are the same ones
		// held in the list.
		initTabListeners();
		
		// The tab gets its buttons in list order, so the order of the adds above is the order
		// shown.
		outlookTab = ComponentFactory.outlookTab(CommonKeyHolder.MENU_FNO, tabButtons);
		return outlookTab;
	}

	/**
	 * Refresh visibility of menu items.
	 */
	public void refresh() {
		// Menu items and buttons are set separately below; each button uses the same permission as
		// its matching menu item, except the recall buttons, which are checked one by one instead
		// of through declarationsVisible.
		menuItemFnoRegistration.setVisible(SecurityContext.getInstance()
			.checkPermission(FunctionCodeEnum.R_FNO_DATA_REGISTER));
		menuItemFnoRegNumber.setVisible(SecurityContext.getInstance()
			.checkPermission(FunctionCodeEnum.R_FNO_DATA_GEN_REG_NUMBER));
		menuItemDataInput.setVisible(SecurityContext.getInstance()
			.checkPermission(FunctionCodeEnum.R_FNO_DATA_INPUT));
		menuItemImport.setVisible(SecurityContext.getInstance()
			.checkPermission(FunctionCodeEnum.R_FNO_DATA_REGISTER));
		menuItemBarcode.setVisible(SecurityContext.getInstance()
			.checkPermission(FunctionCodeEnum.R_FNO_DATA_REGISTER));
		
		// Import and barcode above reuse R_FNO_DATA_REGISTER, so one permission shows three
		// entries.
		menuSuspension.setVisible(SecurityContext.getInstance()
			.checkPermission(FunctionCodeEnum.R_SUSPENSION));
		
		menuSNAJournal.setVisible(SecurityContext.getInstance()
				.checkAnyPermissions(FunctionCodeEnum.R_SNA_JOURNAL_PROCESSING, 
						FunctionCodeEnum.R_SNA_JOURNAL_VIEW));
		
		menuIncomeCertificates.setVisible(SecurityContext.getInstance()
				.checkAnyPermissions(FunctionCodeEnum.R_ISA_JOURNAL_VIEW, 
						FunctionCodeEnum.R_ISA_JOURNAL_PROCESSING));
		
		
		// With no logged-in account the registration item is hidden outright, which also avoids
		// reading the tax department of a null account.
		if (SecurityContext.getInstance().getCurrentAccount() != null) {
			String currentTaxOrgCode = SecurityContext.getInstance().getCurrentAccount()
				.getTaxDepartment().getDepartmentCode();
			// Needs both the permission and a department code other than "0101"; e.g. a user with
			// R_POSTPONEMENT_REGISTRATION in department "0101" still does not see the item.
			menuRegisterApplication.setVisible(SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_POSTPONEMENT_REGISTRATION) &&
					!"0101".equals(currentTaxOrgCode));
		} else {
			menuRegisterApplication.setVisible(false);
		}
		
		menuPostponementViewJournal.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_POSTPONEMENT_APPROVAL));
		
		// Must run after both children are set, since it reads their isVisible(); e.g.
		// registration hidden and journal shown gives a visible submenu holding one item.
		menuPostponement.setVisible(menuPostponementViewJournal.isVisible() || 
				menuRegisterApplication.isVisible());
		
		// Either recall permission shows the whole recall submenu, even if one of its three items
		// leads to a page the user could not otherwise open.
		boolean declarationsVisible = SecurityContext.getInstance()
			.checkAnyPermissions(FunctionCodeEnum.R_RECALL_CREATE, FunctionCodeEnum.R_RECALL_VIEW);
		menuItemDeclarations.setVisible(declarationsVisible);
		separatorDeclarationsStart.setVisible(declarationsVisible);
		separatorDeclarationsEnd.setVisible(declarationsVisible);

		menuItemFnoSearch.setVisible(SecurityContext.getInstance()
			.checkPermission(FunctionCodeEnum.R_FNO_DATA_VIEW) ||
			SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_FNO_SEARCH));

		// The root is shown when any listed permission is held; the list covers the permissions
		// used by the items above, so a user who can see some item also sees the root and the tab.
		boolean fnoVisible = declarationsVisible || 
			SecurityContext.getInstance()
				.checkAnyPermissions(FunctionCodeEnum.R_FNO_DATA_VIEW,
					FunctionCodeEnum.R_FNO_SEARCH, FunctionCodeEnum.R_FNO_DATA_REGISTER,
					FunctionCodeEnum.R_FNO_DATA_INPUT, FunctionCodeEnum.R_FNO_DATA_CORRECT,
					FunctionCodeEnum.R_FNO_DATA_GEN_REG_NUMBER,
					FunctionCodeEnum.R_POSTPONEMENT_APPROVAL,
					FunctionCodeEnum.R_POSTPONEMENT_REGISTRATION,
					FunctionCodeEnum.R_SNA_JOURNAL_PROCESSING,
					FunctionCodeEnum.R_SNA_JOURNAL_VIEW,
					FunctionCodeEnum.R_SUSPENSION,
					FunctionCodeEnum.R_ISA_JOURNAL_VIEW,
					FunctionCodeEnum.R_ISA_JOURNAL_PROCESSING);
		menuFno.setVisible(fnoVisible);
		
		// Buttons follow; refresh sets them unconditionally, so constructOutlookTab must have been
		// called even if the tab is never displayed.
		btnFnoRegistration.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_FNO_DATA_REGISTER));
		btnFnoRegNumber.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_FNO_DATA_GEN_REG_NUMBER));
		btnDataInput.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_FNO_DATA_INPUT));
		btnImport.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_FNO_DATA_REGISTER));
		btnBarcode.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_FNO_DATA_REGISTER));
		btnWithdrawal.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_RECALL_CREATE));
		btnRecallRegister.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_RECALL_VIEW));
		btnCorrection.setVisible(SecurityContext.getInstance()
				.checkPermission(FunctionCodeEnum.R_RECALL_VIEW));
		btnFnoSearch.setVisible(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_FNO_DATA_VIEW) ||
				SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_FNO_SEARCH));
		// The tab shares the root menu's visibility rule, so the two are always shown or hidden
		// together.
		outlookTab.setVisible(fnoVisible);
	}
	
	/**
	 * Each button gets its own listener instance of the same class as its menu item, so button and
	 * item open the same page id and index.
	 */
	private void initTabListeners() {
		btnDataInput.addActionListener(new DataInputListener());
		btnFnoRegistration.addActionListener(new FnoRegistrationListener());
		btnWithdrawal.addActionListener(new WithdrawalListener());
		btnRecallRegister.addActionListener(new RecallRegisterListener());
		btnCorrection.addActionListener(new AuditJournalListener());
		btnFnoSearch.addActionListener(new FnoSearchlListener());
		btnImport.addActionListener(new ImportListener());
		btnBarcode.addActionListener(new BarcodeListener());
		btnFnoRegNumber.addActionListener(new FnoRegNumberListener());
	}

	/**
	 * Listeners are added even to items not attached in the NR case; they just never fire there.
	 */
	private void initListeners() {
		menuItemDataInput.addActionListener(new DataInputListener());
		menuItemFnoRegistration.addActionListener(new FnoRegistrationListener());
		menuItemWithdrawal.addActionListener(new WithdrawalListener());
		menuItemRecallRegister.addActionListener(new RecallRegisterListener());
		menuItemCorrection.addActionListener(new AuditJournalListener());
		menuItemFnoSearch.addActionListener(new FnoSearchlListener());
		menuItemImport.addActionListener(new ImportListener());
		menuItemBarcode.addActionListener(new BarcodeListener());
		menuSuspension.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Activates the module by name instead of sending a page event, so
				// showPageListener is not needed here.
				ModuleManager.getInstance().activate(SuspensionModule.staticName());
			}
		});
		menuRegisterApplication.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clicks are dropped silently when no page listener is registered.
				if (showPageListener != null) {
					ZShowPageEvent event = new ZShowPageEvent(e, "application-registration");
					// Uses page id "application-registration" with index 999; the journal item
					// below uses the same id with index 13, so the index is what tells the two
					// apart.
					event.setIndex(999);
					showPageListener.showPage(event);
				}
			}
		});
		// Always non-null after constructMenu, so the listener is always added in practice.
		if (menuPostponementViewJournal != null) {
			menuPostponementViewJournal.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if (showPageListener != null) {
						ZShowPageEvent event = new ZShowPageEvent(e, "application-registration");
						event.setIndex(13);
						showPageListener.showPage(event);
					}
				}
			});
		}
		
		menuSNAJournal.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// SNA journal and income certificates switch to other modules by the literal names
				// "sna" and "isa".
				ModuleManager.getInstance().activate("sna");
			}
		});
		
		menuIncomeCertificates.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				ModuleManager.getInstance().activate("isa");
			}
		});
		menuItemFnoRegNumber.addActionListener(new FnoRegNumberListener());
	}

	/**
	 * Inner (non-static) listener classes read the enclosing showPageListener at click time; each
	 * sends a fixed page id and index, so changing either changes which page opens from both the
	 * menu item and its button.
	 */
	public class FnoRegistrationListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				// Page id "fno-registration" with index 1.
				ZShowPageEvent event = new ZShowPageEvent(e, "fno-registration");
				event.setIndex(1);
				showPageListener.showPage(event);
			}
		}
	}

	public class DataInputListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				// Page id "data-input" with index 2.
				ZShowPageEvent event = new ZShowPageEvent(e, "data-input");
				event.setIndex(2);
				showPageListener.showPage(event);
			}
		}
	}

	public class WithdrawalListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				// Page id "recall" with index 8.
				ZShowPageEvent event = new ZShowPageEvent(e, "recall");
				event.setIndex(8);
				showPageListener.showPage(event);
			}
		}
	}

	public class RecallRegisterListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				// The id string is matched elsewhere as written, so it must stay exactly as is
				// here; index 9.
				ZShowPageEvent event = new ZShowPageEvent(e, "recall-regsiter");
				event.setIndex(9);
				showPageListener.showPage(event);
			}
		}
	}

	public class AuditJournalListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				// Wired to the correction item and button, which share R_RECALL_VIEW with the
				// recall register; index 10.
				ZShowPageEvent event = new ZShowPageEvent(e, "audit-journal");
				event.setIndex(10);
				showPageListener.showPage(event);
			}
		}
	}

	public class FnoSearchlListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				// Index 3; reached by the search item and button, which show with R_FNO_DATA_VIEW
				// or R_FNO_SEARCH.
				ZShowPageEvent event = new ZShowPageEvent(e, "fno-search");
				event.setIndex(3);
				showPageListener.showPage(event);
			}
		}
	}
	
	public class ImportListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				// Page id "import" with index 11; shares R_FNO_DATA_REGISTER with registration and
				// barcode.
				ZShowPageEvent event = new ZShowPageEvent(e, "import");
				event.setIndex(11);
				showPageListener.showPage(event);
			}
		}
	}

	public class FnoRegNumberListener implements ActionListener {
	
		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				// The only page reachable in the NR case; index 12.
				ZShowPageEvent event = new ZShowPageEvent(e, "fno-reg-number");
				event.setIndex(12);
				showPageListener.showPage(event);
			}
		}
	}

	
	public class BarcodeListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (showPageListener != null) {
				ZShowPageEvent event = new ZShowPageEvent(e, "barcode");
				// Page id "barcode" with index 7; shown with R_FNO_DATA_REGISTER like import.
				event.setIndex(7);
				showPageListener.showPage(event);
			}
		}
	}
	
}
