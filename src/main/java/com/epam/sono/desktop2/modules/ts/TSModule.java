/*
 * Builds the menu, outlook tab and paged root view of the ts module, and routes every navigation
 * request to a page by index. Menu items and the tab button fire listeners that build a
 * ZShowPageEvent carrying one of the index constants and pass it to showPage. showPage builds the
 * page list on first use, opens the import dialog directly for IMPORT_DIALOG, and otherwise hands
 * the index plus a TSInteractionObject to the root page. refresh hides items the current user
 * lacks permissions for, and closeConditional reports unsaved recall input or an open declaration
 * before the module closes. The module shares one NIDeclarationOpener with its pages and registers
 * itself as that opener's show-page listener on activation.
 */
package com.epam.sono.desktop2.modules.ts;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.dialogs.ImportDialog;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationEvent;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationOpenerListener;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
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
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.ZwSeparator;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.EmptyPageWrapper;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.FnoViewPageWrapper;
import com.epam.sono.desktop2.modules.ts.common.TSInteractionObject;
import com.epam.sono.desktop2.modules.ts.journals.declarations.incoming.IncomingDeclarationsJournal;
import com.epam.sono.desktop2.modules.ts.journals.requests.incoming.IncomingRequestsJournal;
import com.epam.sono.desktop2.modules.ts.journals.requests.outgoing.OutgoingRequestsJournal;
import com.epam.sono.desktop2.modules.ts.monitoring.TSMonitoringPage;
import com.epam.sono.desktop2.modules.ts.references.ReferenceLoadPage;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.OutgoingDeclarationsJournal;
import com.epam.sono.desktop2.modules.ts2.recall.journal.RecallTSRegisterDialogPage;
import com.epam.sono.desktop2.modules.ts2.recall.register.TSRecallDialogPage;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts both as the module and as the show-page listener that its own menu listeners, its pages and
 * the declaration opener call back into.
 */
public class TSModule extends ZAbstractModule implements ZShowPageEventListener {

	private static final String MODULE_NAME = "ts";

	/**
	 * Set at the end of initStartPage even when the root page fails to init. closeConditional
	 * inspects the pages only once this is true, which also means recallPage has been assigned.
	 */
	private boolean init = false;

	private ZwButton statementSearchBtn;
	private ZwMenu menu;
	private ZwMenuItem menuItemOutgoingDeclarations;
	private ZwMenuItem menuItemLoadReference;
	private ZwMenuItem menuItemImport;

	/**
	 * Shared declaration opener, passed to the view, recall and import pages; activate re-reads it
	 * from the singleton and registers this module on it.
	 */
	private NIDeclarationOpener niOpener = NIDeclarationOpener.getInstance();

	/**
	 * Kept so closeConditional can ask whether recall input is still unsaved.
	 */
	private TSRecallDialogPage recallPage;

	/**
	 * Chosen in activate from the start page type; null makes startupInfo fall back to the module
	 * menu key.
	 */
	private ResourceKeyHolder infoText;

	private ZwMenu menuItemRecall;

    private ZwMenuItem menuItemRecallRegister;

    private ZwMenuItem menuItemWithdrawal;

    private ZwSeparator menuItemRecallSeparator;

	private ZwMenu menuItemRequest;
	private ZwMenuItem menuItemIncomingDeclarations;

	private ZwMenuItem menuItemRequestOutput;
	private ZwMenuItem menuItemRequestInput;

	private ZwMenuItem menuMonitoringReports;

	/**
	 * Indices into the page list built in initStartPage, where list position equals the constant:
	 * 0 is the outgoing declarations journal or a placeholder, 1 to 3 are placeholders, 4 is the
	 * declaration view, 5 recall, 6 recall register, 7 outgoing requests, 8 incoming declarations,
	 * 9 incoming requests, 10 monitoring and 11 reference loading. IMPORT_DIALOG (12) has no page,
	 * and showPage handles it before reaching the root page.
	 */
	public static final int DECLARATION_DIALOG = 0;
	public static final int RECALL_DIALOG = 5;
	public static final int RECALL_REESTR_DIALOG = 6;
	public static final int REQUEST_OUTPUT_DIALOG = 7;
	public static final int INCOMING_DECLARATION_DIALOG = 8;
	public static final int REQUEST_INPUT_DIALOG = 9;
	public static final int MODULE_PAGE = 10;
	public static final int LOAD_REFERENCE_DIALOG = 11;
	public static final int IMPORT_DIALOG = 12;

	public TSModule() {
		// Before the opener creates a new declaration, the one it currently holds is disposed with
		// die(), so the old one is not left alive beside the new one.
		niOpener.addDeclarationOpenerListener(new DeclarationOpenerListener() {
			@Override
			public void beforeCreate(final DeclarationEvent event) {
				if (event.getDeclaration() != null) {
					event.getDeclaration().die();
				}
			}
		});
	}

	/**
	 * Keeps each item in a field so refresh can toggle its visibility later, which means this must
	 * run before refresh. Every item's listener targets this module's showPage.
	 */
	public ZwMenu constructMenu() {
        menu = ContainerFactory.menu(CommonKeyHolder.MENU_TS);
		menuItemOutgoingDeclarations = ComponentFactory.menuItem(TSKeyHolder.MENU_DECLARATION);
		// The outlook tab button uses the same TSListener type, so both the button and this item
		// open DECLARATION_DIALOG.
		menuItemOutgoingDeclarations.addActionListener(new TSListener(this));

        menuItemRecallSeparator = ComponentFactory.separator();
		menuItemRecall = ContainerFactory.menu(TSKeyHolder.MENU_RECALL_FNO_328);
        menuItemWithdrawal = ComponentFactory.menuItem(TSKeyHolder.MENU_CREATE_REQUEST_FOR_RECALL);
		menuItemRecallRegister = ComponentFactory.menuItem(TSKeyHolder.MENU_REGISTER_REQUESTS_FOR_RECALL);
        menuItemWithdrawal.addActionListener(new WithdrawalListener(this));
		menuItemRecallRegister.addActionListener(new RecallRegisterListener(this));

		menuItemRequest = ContainerFactory.menu(TSKeyHolder.MENU_REQUEST);
		menuItemIncomingDeclarations = ComponentFactory.menuItem(TSKeyHolder.MENU_INCOMING_DECLARATION);
		menuItemIncomingDeclarations.addActionListener(new InputStatementActionListener(this));
		menuItemRequestOutput = ComponentFactory.menuItem(TSKeyHolder.MENU_REQUEST_OUTPUT);
		menuItemRequestOutput.addActionListener(new RequestOutputActionListener(this));
		menuItemRequestInput = ComponentFactory.menuItem(TSKeyHolder.MENU_REQUEST_INPUT);
		menuItemRequestInput.addActionListener(new RequestInputActionListener(this));
		menuItemRecall.add(menuItemWithdrawal);
		menuItemRecall.add(menuItemRecallRegister);
		menuItemRequest.add(menuItemRequestOutput);
		menuItemRequest.add(menuItemRequestInput);

		menuMonitoringReports = ComponentFactory.menuItem(TSKeyHolder.MENU_MONITORING_REPORTS);
		menuMonitoringReports.addActionListener(new MonitoringActionListener(this));

		menu.add(menuItemOutgoingDeclarations);
		menuItemLoadReference = ComponentFactory.menuItem(TSKeyHolder.MENU_LOAD_REFERENCE);
		menuItemLoadReference.addActionListener(new LoadReferenceListener(this));
		// The import opens through showPage at IMPORT_DIALOG, like the forms menu's import at its index.
		menuItemImport = ComponentFactory.menuItem(CommonKeyHolder.MENU_IMPORT_FNO_FROM_FILE);
		menuItemImport.addActionListener(e -> {
			// The event carries no payload, and showPage tests for this index before touching the
			// root page.
			final ZShowPageEvent event = new ZShowPageEvent(e, "import");
			event.setIndex(IMPORT_DIALOG);
			showPage(event);
		});
		menu.add(menuItemImport);

		// refresh gives the separator the same visibility as the recall submenu, so the separator
		// disappears along with it.
		menu.add(menuItemRecallSeparator);
		menu.add(menuItemRecall);
		menu.add(menuItemRequest);
		menu.add(menuMonitoringReports);
		menuItemRecall.add(menuItemWithdrawal);
		menuItemRecall.add(menuItemRecallRegister);
		menuItemRequest.add(menuItemIncomingDeclarations);
		menuItemRequest.add(menuItemRequestOutput);
		menuItemRequest.add(menuItemRequestInput);
		menu.add(menuItemLoadReference);

        return menu;
	}

	/**
	 * Builds a tab with a single search button that opens the outgoing declarations page, like the
	 * menu item; refresh hides the button and that menu item together.
	 */
	@Override
	public ZwOutlookTab constructOutlookTab() {
        List<ZwButton> tabButtons = new ArrayList<>();
        statementSearchBtn = ComponentFactory.button(CommonKeyHolder.MENU_TS_STATEMENT_SEARCH, null);
        tabButtons.add(statementSearchBtn);
		statementSearchBtn.addActionListener(new TSListener(this));

		return ComponentFactory.outlookTab(CommonKeyHolder.MENU_TS, tabButtons);
	}

    /**
     * Recomputes visibility only for USER_CHANGE; any other refresh type leaves the current state.
     * Uses the fields set by constructMenu and constructOutlookTab, so both must have run first.
     */
    @Override
    public void refresh(final ZModuleRefreshType refreshType) {
		if (refreshType != ZModuleRefreshType.USER_CHANGE) {
			return;
		}
    // Statement search is tested with checkAnyPermissions, while the other items go through the
    // checkPermission helper below.
    boolean showStatementSearchMenu =
      SecurityContext.getInstance().checkAnyPermissions(FunctionCodeEnum.R_TS_STATEMENT_SEARCH);
    menuItemOutgoingDeclarations.setVisible(showStatementSearchMenu);
		statementSearchBtn.setVisible(showStatementSearchMenu);
    // The whole menu is shown while at least one of its items is permitted; this is set at the end.

        boolean recallCreateVisible = checkPermission(FunctionCodeEnum.R_TS_RECALL_CREATE);
        menuItemWithdrawal.setVisible(recallCreateVisible);
		boolean recallViewVisible = checkPermission(FunctionCodeEnum.R_TS_RECALL_VIEW);
        menuItemRecallRegister.setVisible(recallViewVisible);
		// A submenu stays visible while any of its items is. For example, a user with
		// R_TS_RECALL_VIEW but without R_TS_RECALL_CREATE sees the separator and the recall
		// submenu holding only the register item.
		menuItemRecall.setVisible(recallCreateVisible || recallViewVisible);
        menuItemRecallSeparator.setVisible(recallCreateVisible || recallViewVisible);

		boolean inputDeclarationVisible = checkPermission(FunctionCodeEnum.R_TS_INPUT_DECLARATION_VIEW);
		boolean inputRequestVisible = checkPermission(FunctionCodeEnum.R_TS_INPUT_REQUEST_VIEW);
		boolean outputRequestVisible = checkPermission(FunctionCodeEnum.R_TS_OUTPUT_REQUEST_VIEW);
		menuItemIncomingDeclarations.setVisible(inputDeclarationVisible);
		menuItemRequestInput.setVisible(inputRequestVisible);
		menuItemRequestOutput.setVisible(outputRequestVisible);
		// The requests submenu follows the same rule over its three items.
		menuItemRequest.setVisible(inputDeclarationVisible || inputRequestVisible || outputRequestVisible);
		menuMonitoringReports.setVisible(checkPermission(FunctionCodeEnum.R_TS_MONITORING));
		menuItemLoadReference.setVisible(checkPermission(FunctionCodeEnum.R_TS_LOAD_REFERENCES));
		menu.setVisible(showStatementSearchMenu || recallCreateVisible || recallViewVisible
				|| inputDeclarationVisible || inputRequestVisible || outputRequestVisible
				|| checkPermission(FunctionCodeEnum.R_TS_MONITORING)
				|| checkPermission(FunctionCodeEnum.R_TS_LOAD_REFERENCES));
	}

	private boolean checkPermission(final FunctionCodeEnum func) {
		return SecurityContext.getInstance().checkPermission(func);
	}

	/**
	 * Builds the root page once; later calls only refresh it. The order of the pages.add calls
	 * fixes each page's index, so inserting or moving a page shifts it away from its constant.
	 */
	public void initStartPage() {
		if (init && rootPane != null) {
			rootPane.refresh();
            return;
		}

		final FnoViewPageWrapper viewPage = new FnoViewPageWrapper(niOpener);

		List<ZModulePage> pages = new ArrayList<ZModulePage>();
		final OutgoingDeclarationsJournal declarationPage = new OutgoingDeclarationsJournal();
		declarationPage.addShowPageEventListener(this);
		// Without R_TS_STATEMENT_SEARCH, slot 0 gets a placeholder so every later page keeps its
		// index. The journal is still created and given this module as listener, but it is not
		// added.
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_TS_STATEMENT_SEARCH)) {
			pages.add(declarationPage);
		} else {
			pages.add(new EmptyPageWrapper());
		}
		// Placeholders fill indices 1 to 3 so that the view page lands at 4.
		pages.add(new EmptyPageWrapper());
		pages.add(new EmptyPageWrapper());
		pages.add(new EmptyPageWrapper());
		pages.add(viewPage);
		// Kept in a field for closeConditional, and shares niOpener with the view page.
		recallPage = new TSRecallDialogPage(niOpener);
        pages.add(recallPage);
        final RecallTSRegisterDialogPage regPage = new RecallTSRegisterDialogPage();
        pages.add(regPage);

		// добавляем исходящие запросы
		final OutgoingRequestsJournal outgoingRequestsJournal = new OutgoingRequestsJournal();
		outgoingRequestsJournal.addShowPageEventListener(this);

		final IncomingRequestsJournal incomingRequestsJournal = new IncomingRequestsJournal();
		incomingRequestsJournal.addShowPageEventListener(this);

		// Added ahead of incoming declarations and incoming requests to match indices 7, 8 and 9,
		// even though the two request journals were created in a different order.
		pages.add(outgoingRequestsJournal);
		final IncomingDeclarationsJournal incomingDeclarationsPage = new IncomingDeclarationsJournal();
		incomingDeclarationsPage.addShowPageEventListener(this);
		pages.add(incomingDeclarationsPage);
		pages.add(incomingRequestsJournal);

		final TSMonitoringPage tsMonitoringPage = new TSMonitoringPage();
		tsMonitoringPage.addShowPageEventListener(this);
		pages.add(tsMonitoringPage);

		// страница загрузки справочника
		final ReferenceLoadPage referenceLoadPage = new ReferenceLoadPage();
		referenceLoadPage.addShowPageEventListener(this);
		pages.add(referenceLoadPage);

		rootPane = new ZRootModulePage(pages);
		// A failed init is logged and swallowed. init is still set to true below, so a later call
		// with a non-null rootPane only refreshes.
		try {
			rootPane.setBtnStyleModule(this);
			rootPane.init();
		} catch (final ZCannotInitModulePageException e) {
			Logger.getLogger(getClass()).error("init()", e);
		}
		init = true;
	}

	public String name() {
		return MODULE_NAME;
	}

	public static String staticName() {
		return MODULE_NAME;
	}

	@Override
	public MessageWraper startupInfo() {
		// Uses the key picked in activate and falls back to the module menu key when none is set,
		// as after activate with a placeholder start page.
		if (infoText != null) {
			return new MessageWraper(infoText);
		}
		return new MessageWraper(CommonKeyHolder.MENU_TS);
	}

	/**
	 * Handles navigation from the listeners below, from the pages registered in initStartPage and
	 * from the opener registered in activate.
	 */
	@Override
	public void showPage(final ZShowPageEvent event) {
		// Builds the pages on demand, so a menu click before the module was ever shown still finds
		// them.
		if (rootPane == null) {
			initStartPage();
		}

		final int index = event.getIndex();

		// Import is tested first because index 12 has no entry in the root page list.
		if (index == IMPORT_DIALOG) {
			showImportDialog();
		} else if (event.getSendObject() != null && event.getSendObject() instanceof TSInteractionObject) {
			rootPane.showPage(event.getIndex(), (TSInteractionObject) event.getSendObject());
		} else {
			// Any other payload is wrapped and its toString becomes the request id; for example, a
			// send object of 42 gives requestId "42". With no payload the object is left empty.
			final TSInteractionObject tsInteractionObject = new TSInteractionObject();

			if (event.getSendObject() != null) {
				tsInteractionObject.setRequestId(event.getSendObject().toString());
			}

			rootPane.showPage(event.getIndex(), tsInteractionObject);
		}
	}

	/**
	 * Opens the import dialog over the application frame with the shared opener, titled from the
	 * localized import title.
	 */
	public void showImportDialog() {
		final ImportDialog id = new ImportDialog(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.IMPORT_TITLE),
				AbstractSonoClient.getApplicationFrame(), niOpener, true);
		id.initStaticComponents();
	}

	/**
	 * Chooses the startup info key from the type of startPage, then rebinds the opener before
	 * delegating to the superclass.
	 */
	@Override
	public void activate(final ShellModuleArea area) {
		// A placeholder start page clears the key, so startupInfo falls back; page types not
		// listed here, such as the view or reference load page, get the module menu key.
		if (startPage instanceof EmptyPageWrapper) {
			infoText = null;
		} else if (startPage instanceof TSRecallDialogPage) {
			infoText = TSKeyHolder.MENU_CREATE_REQUEST_FOR_RECALL;
		} else if (startPage instanceof RecallTSRegisterDialogPage) {
			infoText = TSKeyHolder.MENU_REGISTER_REQUESTS_FOR_RECALL;
		} else if (startPage instanceof OutgoingDeclarationsJournal) {
			infoText = TSKeyHolder.MENU_DECLARATION;
		} else if (startPage instanceof IncomingDeclarationsJournal) {
			infoText = TSKeyHolder.MENU_INCOMING_DECLARATION;
		} else if (startPage instanceof TSMonitoringPage) {
			infoText = TSKeyHolder.MENU_MONITORING_REPORTS;
		} else if (startPage instanceof IncomingRequestsJournal) {
			infoText = TSKeyHolder.MENU_REQUEST_INPUT;
		} else if (startPage instanceof OutgoingRequestsJournal) {
			infoText = TSKeyHolder.MENU_REQUEST_OUTPUT;
		} else {
			infoText = CommonKeyHolder.MENU_TS;
		}

		// Re-read from the singleton and registered with this module as its show-page listener
		// before the superclass activation runs.
		niOpener = NIDeclarationOpener.getInstance();
		niOpener.addShowPageEventListener(this);

		super.activate(area);
	}

	/**
	 * When the module is left, releases the lock on a declaration still open in the opener and
	 * leaves other state as it is.
	 */
	@Override
	public void deactivate() {
		if (niOpener != null && niOpener.isDeclarationOpen()) {
			niOpener.unlockCurrentDoc();
		}
	}

	/**
	 * Before init no pages exist, so only the superclass decides. After init, each pending issue
	 * adds UNFINISHED_USER_INPUT plus a localized message; because states is a Set, two issues
	 * give one state and two messages.
	 */
	@Override
	public ZModuleClosureResponse closeConditional() {
		if (init) {
			final List<String> messages = new ArrayList<String>();
			final Set<ZModuleClosureResponse.ZModuleClosureResponseState> states = new HashSet<ZModuleClosureResponse.ZModuleClosureResponseState>();
			if (recallPage.isChanged()) {
				states.add(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
				messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.messages_recallPage));
			}
			if (niOpener.isDeclarationOpen()) {
				states.add(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
				messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.messages_niOpener));
			}
			if (!messages.isEmpty()) {
				return new ZModuleClosureResponse(states, messages);
			}
			return super.closeConditional();
		}
		return super.closeConditional();
	}

	/**
	 * Activates the module by name through ModuleManager, then asks the listener to show
	 * DECLARATION_DIALOG.
	 */
	private class TSListener implements ActionListener {

		private ZShowPageEventListener showPageListener;

		public TSListener(final ZShowPageEventListener showPageListener) {
			this.showPageListener = showPageListener;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			ModuleManager.getInstance().activate(name());
			// The null check skips the event when no listener was given, though every constructor
			// call in this class passes this module.
			if (showPageListener != null) {
				final ZShowPageEvent event = new ZShowPageEvent(e, "outgoing declarations");
				event.setIndex(DECLARATION_DIALOG);
				showPageListener.showPage(event);
			}
		}

	}

	/**
	 * Unlike TSListener, this does not activate the module first; it only asks the listener to
	 * show LOAD_REFERENCE_DIALOG.
	 */
	public class LoadReferenceListener implements ActionListener {
		private ZShowPageEventListener showPageListener;

		public LoadReferenceListener(final ZShowPageEventListener showPageListener) {
			this.showPageListener = showPageListener;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (showPageListener != null) {
				final ZShowPageEvent event = new ZShowPageEvent(e, "load reference");
				event.setIndex(LOAD_REFERENCE_DIALOG);
				showPageListener.showPage(event);
			}
		}
	}

	/**
	 * Shows the recall request page at RECALL_DIALOG without activating the module first.
	 */
	public class WithdrawalListener implements ActionListener {
		private ZShowPageEventListener showPageListener;

		public WithdrawalListener(final ZShowPageEventListener showPageListener) {
			this.showPageListener = showPageListener;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (showPageListener != null) {
				final ZShowPageEvent event = new ZShowPageEvent(e, "recall");
				event.setIndex(RECALL_DIALOG);
				showPageListener.showPage(event);
			}
		}
	}

    /**
     * Shows the recall register page at RECALL_REESTR_DIALOG without activating the module first.
     */
    public class RecallRegisterListener implements ActionListener {
        private ZShowPageEventListener showPageListener;

        public RecallRegisterListener(final ZShowPageEventListener showPageListener) {
            this.showPageListener = showPageListener;
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            if (showPageListener != null) {
                final ZShowPageEvent event = new ZShowPageEvent(e, "recall-register");
                event.setIndex(RECALL_REESTR_DIALOG);
                showPageListener.showPage(event);
            }
        }
    }
	/**
	 * Activates the module, then shows the outgoing requests journal at REQUEST_OUTPUT_DIALOG;
	 * showPage picks the page by the index, not by the event text.
	 */
	private class RequestOutputActionListener implements ActionListener {

		private ZShowPageEventListener showPageListener;


		public RequestOutputActionListener(final ZShowPageEventListener showPageListener) {
			this.showPageListener = showPageListener;
		}


		@Override
		public void actionPerformed(final ActionEvent e) {
			ModuleManager.getInstance().activate(name());
			if (showPageListener != null) {
				final ZShowPageEvent event = new ZShowPageEvent(e, "recall-request");
				event.setIndex(REQUEST_OUTPUT_DIALOG);
				showPageListener.showPage(event);
			}
		}
	}

	/**
	 * Activates the module, then shows the incoming requests journal at REQUEST_INPUT_DIALOG.
	 */
	private class RequestInputActionListener implements ActionListener {


		private ZShowPageEventListener showPageListener;

		public RequestInputActionListener(final ZShowPageEventListener showPageListener) {
			this.showPageListener = showPageListener;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			ModuleManager.getInstance().activate(name());
			if (showPageListener != null) {
				final ZShowPageEvent event = new ZShowPageEvent(e, "input-request");
				event.setIndex(REQUEST_INPUT_DIALOG);
				showPageListener.showPage(event);
			}
		}
	}

	/**
	 * Activates the module, then shows the incoming declarations journal at
	 * INCOMING_DECLARATION_DIALOG.
	 */
	private class InputStatementActionListener implements ActionListener {
		private ZShowPageEventListener showPageListener;

		public InputStatementActionListener(final ZShowPageEventListener showPageListener) {
			this.showPageListener = showPageListener;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			ModuleManager.getInstance().activate(name());
			if (showPageListener != null) {
				final ZShowPageEvent event = new ZShowPageEvent(e, "incoming declarations");
				event.setIndex(INCOMING_DECLARATION_DIALOG);
				showPageListener.showPage(event);
			}
		}

	}


	/**
	 * Shows the monitoring page at MODULE_PAGE without activating the module first.
	 */
	private class MonitoringActionListener implements ActionListener {

		private ZShowPageEventListener showPageEventListener;

		public MonitoringActionListener(final ZShowPageEventListener showPageEventListener) {
			this.showPageEventListener = showPageEventListener;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (showPageEventListener != null) {
				final ZShowPageEvent event = new ZShowPageEvent(e, "monitoring-search");
				event.setIndex(MODULE_PAGE);
				showPageEventListener.showPage(event);
			}
		}
	}
}
