/*
 * Drives the VAT registration module, which holds one root page with nine sub-pages and switches
 * between them on show-page events. init builds every page and registers the module as each page's
 * show-page listener, so a page requesting navigation comes back into showPage. showPage then
 * routes the event's send object and index to the root page. A field set by the overridden back()
 * decides which start title startupInfo reports. closeConditional blocks closing while the
 * declaration or resolution page holds unsaved changes.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.payer.PayerInfo;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.api.ZModuleClosureResponse.ZModuleClosureResponseState;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.common.notification.NotificationPreviewPage;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.eregistration.pages.fno.NewVatDeclarationPage;
import com.epam.sono.desktop2.modules.eregistration.pages.fno.NewVatResolutionPage;
import com.epam.sono.desktop2.modules.eregistration.pages.fno.ViewDeclarationPage;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.VatEditPage;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.FnoSearchPage;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.PayerSearchPage;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.logger.SimpleLoggerPage;
import com.epam.sono.desktop2.modules.logger.vatlog.VatPayerLoggerTableModel;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VatRegistrationModule extends ZAbstractModule implements ZShowPageEventListener {

	/**
	 * Returned both by staticName and by name, and used by showPage to activate this module in the
	 * ModuleManager.
	 */
	private static final String MODULE_NAME = "vatRegModule";

	public static String staticName() {
		return MODULE_NAME;
	}

	/**
	 * Set to 1 by back() when returning should land on the FNO search page; startupInfo resets any
	 * other value to 0.
	 */
	private int	startPageIndex = 0;

	/**
	 * These values are positions in the pages list built in init; index 0 is the payer search
	 * root, so FNO_SEARCH is 1 and VAT_UNREG_REJECT_PAGE is 8.
	 */
	public static final int FNO_SEARCH = 1;
	public static final int VAT_NEW_DECLARATION = 2;
	public static final int VAT_NEW_RESOLUTION = 3;
	public static final int VAT_INFO_PAGE = 4;
	public static final int VAT_VIEW_DECLARATION = 5;
	public static final int VIEW_LOGGER_PAGE = 6;
	public static final int VAT_EDIT_PAGE = 7;
	public static final int VAT_UNREG_REJECT_PAGE = 8;

	/**
	 * Only kept while the VAT info page is shown; getTitleParam needs it to look up the payer.
	 */
	private Long payerId;
	
	/**
	 * Makes init run lazily, once, from initStartPage.
	 */
	private boolean initialized;

	private NewVatDeclarationPage newVatDeclarationController;
	private NewVatResolutionPage newVatResolutionController;
	
	private PayerSearchPage payerSearchPage;
	private FnoSearchPage fnoSearchPage;
	private VatInfoPage vatInfoPage;
	private ViewDeclarationPage viewDeclarationPage;
	private VatEditPage vatEditPage;
	private NotificationPreviewPage vatUnregRejectPage;

	public VatRegistrationModule() {
		super();
		// An empty list lets hideAdditionalButtons loop safely before init replaces it with the
		// search page's toolbar.
		additionalBtn = new ArrayList<ZwButton>();
		initialized = false;
	}

	@Override
	protected ZwMenu constructMenu() {
		return null;
	}

	@Override
	public String name() {
		return MODULE_NAME;
	}

	@Override
	public MessageWraper startupInfo() {
		// Index 1 gives the FNO search title; any other value is normalised to 0 and gives the
		// payer search title.
		if (startPageIndex == 1){
			return new MessageWraper(DesktopKeyHolder.FNOSEARCHPAGE_TITLE);
		}
		else{
			startPageIndex = 0;
			return new MessageWraper(DesktopKeyHolder.PAYERSEARCH_TITLE);			
		}
	}

	public void init() {
		payerSearchPage = new PayerSearchPage();
		payerSearchPage.addShowPageEventListener(this);

		newVatDeclarationController = new NewVatDeclarationPage();
		newVatDeclarationController.addShowPageEventListener(this);

		fnoSearchPage = new FnoSearchPage();
		fnoSearchPage.addShowPageEventListener(this);

		newVatResolutionController = new NewVatResolutionPage();
		newVatResolutionController.addShowPageEventListener(this);

		vatInfoPage = new VatInfoPage();
		vatInfoPage.addShowPageEventListener(this);

		viewDeclarationPage = new ViewDeclarationPage();
		vatEditPage = new VatEditPage();
		vatEditPage.addShowPageEventListener(this);

		vatUnregRejectPage = new VatNotificationPreviewPage();
		vatUnregRejectPage.setOnlineModeOn(true);
		vatUnregRejectPage.addShowPageEventListener(this);
		
		// Not kept in a field; it can only be reached through its position (VIEW_LOGGER_PAGE) in
		// the pages list.
		SimpleLoggerPage loggerPage = new SimpleLoggerPage(new VatPayerLoggerTableModel(), ERegistrationKeyHolder.EREGISTRATION_MODULE_PAGE_TITLE_OPERATION_JOURNAL);
		loggerPage.addShowPageEventListener(this);

		// A failure here is only logged, so the rest of the module still builds with this page in
		// place.
		try {
			viewDeclarationPage.init();
		} catch (ZCannotInitModulePageException e) {
			Logger.getLogger(this.getClass()).error(e.getMessage(), e);
		}
		viewDeclarationPage.addShowPageEventListener(this);


		// Wrapping the payer search page in its own root page puts it at index 0 of the outer
		// list.
		List<ZModulePage> main = new ArrayList<ZModulePage>();

		main.add(payerSearchPage);

		ZRootModulePage mainRoot = new ZRootModulePage(main);

		// The module's extra buttons are the search page's toolbar, which hideAdditionalButtons
		// hides before any other page is shown.
		additionalBtn = payerSearchPage.createToolbar();

		List<ZModulePage> pages = new ArrayList<ZModulePage>();

		// The insertion order must match the index constants; inserting or reordering a page
		// shifts every later index.
		pages.add(mainRoot);
		pages.add(fnoSearchPage);
		pages.add(newVatDeclarationController);
		pages.add(newVatResolutionController);
		pages.add(vatInfoPage);
		pages.add(viewDeclarationPage);
		pages.add(loggerPage);
		pages.add(vatEditPage);
		pages.add(vatUnregRejectPage);

		rootPane = new ZRootModulePage(pages) {
			@Override
			public void back() {
				// remembers whether going back should return to the FNO search start page
				switch (rootPane.getLastQueueIdx()) {
					case	VAT_VIEW_DECLARATION:
						startPageIndex = 1;
						break;
					case	VIEW_LOGGER_PAGE:
						// A logger page reached with a queue of exactly three entries sets 1; with
						// any other size no assignment is made, so the previous startPageIndex is
						// kept.
						if (rootPane.getQueueSize() == 3)
							startPageIndex = 1;
						break;
					default:
						startPageIndex = 0;
				}
				super.back();
			}
		};

		try {
			rootPane.setBtnStyleModule(this);
			rootPane.init();
		} catch (ZCannotInitModulePageException ex) {
			Logger.getLogger(this.getClass()).error("init()", ex);
		}
		
		// Set even when rootPane.init failed, so initStartPage never retries init.
		initialized = true;
	}

	@Override
	public void initStartPage() {
		// The first call builds everything; every call then refreshes the root page.
		if (!initialized)
			init();

		rootPane.refresh();
	}

	@Override
	public void showPage(ZShowPageEvent event) {
		// The module is activated before the event's send object is looked at, so a send object of
		// any other type only activates it and shows no page.
		ModuleManager.getInstance().activate(name());

		Object interactionObject = event.getSendObject();

		if (interactionObject instanceof RegistrationInteractionObject) {
			RegistrationInteractionObject registrationInteractionObject = (RegistrationInteractionObject)interactionObject;

			// Every other index clears payerId, so getTitleParam returns null off the info page.
			if (event.getIndex() == VatRegistrationModule.VAT_INFO_PAGE) {
				payerId = registrationInteractionObject.getPayerId();
			} else {
				payerId = null;
			}

			hideAdditionalButtons();
			rootPane.showPage(event.getIndex(), registrationInteractionObject);
		}

		if (interactionObject instanceof LoggerInteractionObject) {
			LoggerInteractionObject loggerInteractionObject = (LoggerInteractionObject)interactionObject;
			hideAdditionalButtons();
			rootPane.showPage(event.getIndex(), loggerInteractionObject);
		}

		if (interactionObject instanceof InternalNotificationObject) {
			hideAdditionalButtons();
			rootPane.showPage(event.getIndex(), (InternalNotificationObject) interactionObject);
		}
	}

	@Override
	public ZModuleClosureResponse closeConditional() {
		List<String> messages = new ArrayList<String>();
		Set<ZModuleClosureResponseState> states = new HashSet<ZModuleClosureResponseState>();

		// Null checks cover a close before init has run. If both pages changed, the same message
		// is added twice, while the state set keeps one entry.
		if (newVatDeclarationController != null && newVatDeclarationController.isChanged()) {
			states.add(ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
			messages.add(GuiBundleHolder.getMessage(ERegistrationKeyHolder.DECL_CLOSE_MESSAGE));
		}

		if (newVatResolutionController != null && newVatResolutionController.isChanged()) {
			states.add(ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
			messages.add(GuiBundleHolder.getMessage(ERegistrationKeyHolder.DECL_CLOSE_MESSAGE));
		}
		
		// Unsaved input takes priority; only a clean module falls through to the inherited closing
		// logic.
		if (!messages.isEmpty()) {
			return new ZModuleClosureResponse(states, messages);
		}
	
		return super.closeConditional();
	}

    /**
     * Gives the RNN and payer name only while the start page is the VAT info page and a payer id
     * is known. A name longer than 50 characters is cut to its first 49, so a 60-character name
     * becomes 49 characters, while a 50-character name stays whole.
     */
    private Object[] getTitleParam() {

        if (startPage instanceof VatInfoPage && payerId != null) {
            PayerInfo payerInfo = TaxPayerHelper.getPayerInfo(payerId);

            String rnn = payerInfo.getRnn();
            String name = payerInfo.getPayerName();
            if (name.length() > 50) {
                name = name.substring(0, 49);
            }
            return new String[] {rnn, name};
        } else {
            return null;
        }
    }

    private void hideAdditionalButtons() {
        for (ZwButton button : additionalBtn) {
            button.setVisible(false);
        }
    }

}
