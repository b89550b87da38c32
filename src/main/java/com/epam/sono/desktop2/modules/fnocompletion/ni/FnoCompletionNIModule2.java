/*
 * Hosts a desktop module that puts a set of declaration pages (registration, data input, search,
 * view, correction, journals, barcode reading, recalls, postponements) behind one root page and
 * switches between them on show-page events. The menu, several pages and the shared
 * NIDeclarationOpener all send those events to this module. Its showPage either opens a dialog
 * itself or activates the module and hands the index to the root page. Pages are built lazily by
 * init on the first initStartPage or postponement-register request, and the initialized flag
 * guards the calls that touch them. activate picks a startup message from the current start page,
 * while closeConditional and deactivate report unsaved work and release the opened declaration.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.ImportDialog;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationEvent;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationOpenerListener;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop.ui.ni.fno.FnoActionJournalPage;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.api.ZModuleClosureResponse.ZModuleClosureResponseState;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.FnoSearchOnServerPage;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.audit.AuditJournalDialog;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.barcode.BarcodeReadPage;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall.RecallDialogPage;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall.RecallSearchRootPage;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.reg.FnoRegistrationPage;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.EmptyPageWrapper;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.FnoCorrectionPageWrapper;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.FnoDataInputPageWrapper;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.FnoViewPageWrapper;
import com.epam.sono.desktop2.modules.fnocompletion.ni.regnumber.FnoRegNumberDialog;
import com.epam.sono.desktop2.modules.postponement.PostponementRootPage;
import com.epam.sono.desktop2.modules.suspension.SuspensionNoticePreviewPage;
import com.epam.sono.desktop2.modules.suspension.ViewEventsListPage;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FnoCompletionNIModule2 extends ZAbstractModule implements ZShowPageEventListener {
    /**
     * Returned by name() and staticName(), and passed to ModuleManager.activate in showPage so a
     * show-page event brings this module forward.
     */
    private static final String MODULE_NAME = "fno-completion-ni";

    private FnoCompletionNIMenu menu = new FnoCompletionNIMenu();
    /**
     * Stays false until init has run; init sets it to true even when the root page fails to
     * initialise.
     */
    private boolean initialized;

    /**
     * Shared opener taken from the NIDeclarationOpener singleton, handed to the declaration pages
     * in init and fetched again on every activate.
     */
    private NIDeclarationOpener niOpener;

    /**
     * Message key chosen in activate and read by startupInfo; null means no startup message is
     * shown.
     */
    private ResourceKeyHolder infoText;

    /**
     * Each page constant equals the position of its page in the list built by init, e.g.
     * FNO_REGISTRATION_PAGE 1 is regPage, added right after the empty page at 0, and
     * FNO_POSTPONEMENT 13 is postponementRootPage. IMPORT_DIALOG and FNO_REG_NUMBER_DIALOG hold
     * placeholder pages, and FNO_POSTPONEMENT_REGISTER_DIALOG 999 has no page at all, because
     * showPage handles those three itself.
     */
    public static final int FNO_REGISTRATION_PAGE = 1;
    public static final int FNO_DATA_INPUT_PAGE = 2;
    public static final int FNO_SEARCH_PAGE = 3;
    public static final int FNO_VIEW_PAGE = 4;
    public static final int FNO_CORRECTION_PAGE = 5;
    public static final int FNO_ACTION_JOURNAL_PAGE = 6;
    public static final int BARCODE_PAGE = 7;
    public static final int RECALL_PAGE = 8;
    public static final int RECALL_REGISTER_PAGE = 9;
    public static final int AUDIT_JOURNAL_PAGE = 10;
    public static final int IMPORT_DIALOG = 11;
    public static final int FNO_REG_NUMBER_DIALOG = 12;
    public static final int FNO_POSTPONEMENT = 13;
    public static final int FNO_POSTPONEMENT_PREVIEW = 14;
    public static final int FNO_POSTPONEMENT_JOURNAL = 15;
    public static final int FNO_SNA_JOURNAL = 16;
    public static final int FNO_POSTPONEMENT_REGISTER_DIALOG = 999;


    /**
     * Kept as fields because closeConditional asks the first three for unsaved changes, and
     * back(), activate and deactivate switch the postponement buttons.
     */
    private FnoRegistrationPage regPage;
    private RecallDialogPage recallPage;
    private FnoCorrectionPageWrapper correctionPage;
    private PostponementRootPage postponementRootPage;


    /**
     * Constructor for the new FnoCompletion Module.
     */
    public FnoCompletionNIModule2() {
        initialized = false;

        // common menu and open document components initialization
        menu.addShowPageEventListener(this);
        niOpener = NIDeclarationOpener.getInstance();
        niOpener.addShowPageEventListener(this);
        // Before the opener creates a new declaration, the one carried by the event, if any, is
        // ended with die().
        niOpener.addDeclarationOpenerListener(new DeclarationOpenerListener() {
            @Override
            public void beforeCreate(DeclarationEvent event)  {
                if(event.getDeclaration() != null) {
                    event.getDeclaration().die();
                }
            }
            
        });
    }

    /**
     * call init methods for all related classes.
     */
    public void init() {
        // create the module pages
        EmptyPageWrapper emptyPage = new EmptyPageWrapper();
        // Pages that open or show declarations share the module's opener.
        regPage = new FnoRegistrationPage(niOpener);

        FnoDataInputPageWrapper dataInputPage = new FnoDataInputPageWrapper(niOpener);
        dataInputPage.addShowPageEventListener(this);

        FnoSearchOnServerPage searchPage = new FnoSearchOnServerPage(niOpener);

        FnoViewPageWrapper viewPage = new FnoViewPageWrapper(niOpener);
        correctionPage = new FnoCorrectionPageWrapper(niOpener);
        FnoActionJournalPage fnoActionJournalPage = new FnoActionJournalPage();

        BarcodeReadPage barcodePage = new BarcodeReadPage(niOpener);
        recallPage = new RecallDialogPage();
        RecallSearchRootPage recallSearchRootPage = new RecallSearchRootPage();

        AuditJournalDialog auditJournalPage = new AuditJournalDialog();

        SuspensionNoticePreviewPage previewPage = new SuspensionNoticePreviewPage();
        
        final List<ZModulePage> pages = new ArrayList<ZModulePage>();

        // Inherited button list, recreated on each init and passed to the postponement page's
        // addButtons below.
        additionalBtn =new ArrayList<>();

        pages.add(emptyPage);
        pages.add(regPage);
        pages.add(dataInputPage);
        pages.add(searchPage);
        pages.add(viewPage);
        pages.add(correctionPage);
        pages.add(fnoActionJournalPage);
        pages.add(barcodePage);
        pages.add(recallPage);
        pages.add(recallSearchRootPage);
        pages.add(auditJournalPage);
        // The two placeholders keep positions 11 and 12 taken, so the postponement, preview and
        // event journal pages land on 13, 14 and 15.
        pages.add(new EmptyPageWrapper()); //Import Dialog
        pages.add(new EmptyPageWrapper()); //FNO REG NUMBER DIALOG Dialog
        postponementRootPage = new PostponementRootPage();
        postponementRootPage.addShowPageEventListener(this);
        postponementRootPage.addButtons(additionalBtn);
        // A failed postponement page init only prints the stack trace; the page is still added to
        // the list.
        try {
            postponementRootPage.init();
        } catch (ZCannotInitModulePageException e) {
            e.printStackTrace();
        }
        ViewEventsListPage eventJournalPage = new ViewEventsListPage();
        eventJournalPage.addShowPageEventListener(this);
        previewPage.addShowPageEventListener(this);
        pages.add(postponementRootPage);
        pages.add(previewPage);
        pages.add(eventJournalPage);

        // Overrides back so that, after the usual navigation, the postponement buttons are enabled
        // only when the start page is the postponement page.
        rootPane = new ZRootModulePage(pages) {
            @Override
            public void back() {
                //do usual stuff
                super.back();
                //update buttons
                postponementRootPage.enableButtons(FnoCompletionNIModule2.this.startPage instanceof PostponementRootPage);
            }
        };
        // A failure here is logged and does not stop the module from being marked as initialised.
        try {
            this.rootPane.setBtnStyleModule(this);
            this.rootPane.init();
        } catch (ZCannotInitModulePageException ex) {
            Logger.getLogger(this.getClass()).error("init()",ex);
        }

        this.initialized = true;
    }

    /**
     * Method for initializing the start page after module switching
     */
    @Override
    public void initStartPage()  {
	    // The first display builds all pages; later calls only refresh the root page.
	    if (!this.initialized) {
	        init();
	    }
        this.rootPane.refresh();
    }

    /**
     * Method to construct collapsed tab for "Favorites and Applications" bar
     */
    @Override
    public ZwOutlookTab constructOutlookTab() {
        return this.menu.constructOutlookTab();
    }

    /**
     * Method to pass the refresh event to the menu
     */
    @Override
    public void refresh(ZModuleRefreshType refreshType) {
        // Only a user change refreshes the menu; every other refresh type is ignored.
        if(refreshType != ZModuleRefreshType.USER_CHANGE){
            return;
        }
        this.menu.refresh();
    }

    @Override
    public String name() {
        return MODULE_NAME;
    }

    /**
     * Gives the module name to callers that have no instance.
     */
    public static String staticName() {
        return MODULE_NAME;
    }

    /**
     * Method to construct menu for "Favorites and Applications" bar
     */
    @Override
    public ZwMenu constructMenu() {
        return this.menu.constructMenu();
    }

    /**
     * Method will be invoked when module is shown and active to user on shell and got the focus
     */
    @Override
    public void activate(ShellModuleArea area) {
        // to present certain info dialog at the start showing
        if (startPage instanceof EmptyPageWrapper) infoText = null;
        // The checks are independent, so a start page of none of these types, such as the preview
        // or event journal page, leaves infoText at its previous value.
        if (startPage instanceof FnoRegistrationPage) infoText = CommonKeyHolder.MENU_REGISTRATION_FNO;
        if (startPage instanceof FnoDataInputPageWrapper) infoText = FnoCompletionKeyHolder.FNO_DATA_INPUT_TITLE;
        // The search page also reloads its data on each activation.
        if (startPage instanceof FnoSearchOnServerPage) {infoText = CommonKeyHolder.MENU_SEARCH_FNO; ((FnoSearchOnServerPage)startPage).initData();}
        if (startPage instanceof FnoViewPageWrapper) infoText = FnoCompletionKeyHolder.FNO_VIEW_TITLE;
        if (startPage instanceof FnoCorrectionPageWrapper) infoText = FnoCompletionKeyHolder.FNO_CORRECTION_TITLE;
        if (startPage instanceof FnoActionJournalPage) infoText = FnoCompletionKeyHolder.FNO_ACTION_JOURNAL_TITLE;
        if (startPage instanceof BarcodeReadPage) infoText = FnoCompletionKeyHolder.BARCODE_TITLE;
        if (startPage instanceof RecallDialogPage) infoText = CommonKeyHolder.MENU_CREATE_REQUEST_FOR_RECALL;
        if (startPage instanceof RecallSearchRootPage) infoText = CommonKeyHolder.MENU_RECALL_JOURNAL;
        if (startPage instanceof AuditJournalDialog) infoText = CommonKeyHolder.MENU_JOURNAL_ORDERS;
        boolean isPostponement = startPage instanceof  PostponementRootPage;
        if (isPostponement) infoText = CommonKeyHolder.MENU_POSTPONEMENT;
        // The field is null until init has run.
        if(postponementRootPage != null){
            postponementRootPage.enableButtons(isPostponement);
        }

        // Registers this module on the opener held so far, then fetches the singleton again and
        // registers on that instance, which later calls here use.
        niOpener.addShowPageEventListener(this);
        niOpener = NIDeclarationOpener.getInstance();
        niOpener.addShowPageEventListener(this);
        super.activate(area);
    }

    /**
     * Event listener for showing all fno-completion pages
     */
    @Override
    public void showPage(ZShowPageEvent event) {
        // Indexes 11, 12 and 999 are handled here without the root page; any other index goes to
        // the root page.
        if(event.getIndex() == IMPORT_DIALOG){
            showImportDialog();
        }
        else if(event.getIndex() == FNO_REG_NUMBER_DIALOG){
            showFnoRegNumberDialog();
        }
        else if(event.getIndex() == FNO_POSTPONEMENT_REGISTER_DIALOG){
            // Registering a postponement needs the postponement page, so the module is built first
            // if needed.
            if (!this.initialized) {
	            init();
	        }
            postponementRootPage.registerApplication();
        }
        else {
            // The module is activated before the root page shows the requested page, and the
            // event's payload travels in a new interaction object.
            ModuleManager.getInstance().activate(MODULE_NAME);
            FnoCompletionInteractionObject interactionObject = new FnoCompletionInteractionObject();
            interactionObject.setSendObject(event.getSendObject());
            rootPane.showPage(event.getIndex(), interactionObject);
        }
    }

    /**
     * To show some info dialog when we switch to module
     */
    @Override
    public MessageWraper startupInfo() {
        // Null when activate found no message key, for example for the empty page.
        return infoText != null ? new MessageWraper(infoText) : null;
    }


    /**
     * Show the import dialog
     */
    public void showImportDialog(){
        // The dialog gets a localised title, the application frame as owner and the shared opener.
        ImportDialog id = new ImportDialog(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.IMPORT_TITLE), AbstractSonoClient.getApplicationFrame(),niOpener);
        id.initStaticComponents();

    }


    /**
     * Show the Fno Reg Number Dialog
     */
    public void showFnoRegNumberDialog() {
        FnoRegNumberDialog dialog = new FnoRegNumberDialog();
        dialog.init();
    }


    @Override
    public ZModuleClosureResponse closeConditional() {
        // Before init the page fields are null, so the unsaved-work checks run only once the
        // module is built.
        if (this.initialized) {
            List<String> messages = new ArrayList<String>();
            // Every source adds the same state, so the set holds at most one entry while the
            // message list gets one line per source; a changed recall page plus an open
            // declaration give one state and two messages.
            Set<ZModuleClosureResponseState> states = new HashSet<ZModuleClosureResponseState>();
            if (recallPage.isChanged()) {
                states.add(ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
                messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.messages_recallPage));
            }
            if (regPage.isChanged()) {
                states.add(ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
                messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.messages_regPage));
            }
            if (correctionPage.isChanged()) {
                states.add(ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
                messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.messages_correctionPage));
            }
            if (niOpener.isDeclarationOpen()) {
                states.add(ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
                messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.messages_niOpener));
            }
            // With no unsaved work the decision is left to the base class.
            if (!messages.isEmpty()) {
                return new ZModuleClosureResponse(states, messages);
            }
            return super.closeConditional();
        }
        return super.closeConditional();
    }

    public ZRootModulePage getRootModulePage(){
        return rootPane;
    }

    @Override
    public void deactivate() {
        // An open declaration is unlocked when the module loses focus, so it is not left locked.
        if (niOpener.isDeclarationOpen()) {
            niOpener.unlockCurrentDoc();
        }
        // Postponement buttons are disabled on leaving; activate enables them again only for the
        // postponement page.
        if(postponementRootPage != null) postponementRootPage.enableButtons(false);
    }
}
