/*
 * A module owning seven pages held in a ZRootModulePage, where each page's position in the list is
 * its FNO_* index. It switches among them on show-page events from its menu, the list page and the
 * shared declaration opener. Pages are built lazily on the first initStartPage. showPage records
 * the FNO code and payer RNN from the event payload, and startupInfo puts them into the module's
 * message, whose key activate picks from the start page type. closeConditional reports unsaved
 * input on the certify and protocol pages before falling back to the default closing response.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo;

import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.uo.UODeclarationOpener;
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
import com.epam.sono.desktop2.api.event.interaction.FnoUOInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoConsiderationProtocolReport;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.AcceptedFnoDialog;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.CertifyFnoDialog;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.FnoConsiderationProtocolDialog;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.FnoConsiderationProtocolPreview;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.FnoViewingPage;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.ImportDialogUO;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.StubPreviewPage;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Module holding the FNO list, viewing, import, certification and protocol pages.
 */
public class FnoCompletionUOModule extends ZAbstractModule implements ZShowPageEventListener {

    private static final Logger LOGGER = Logger.getLogger(FnoCompletionUOModule.class);

    private static final String MODULE_NAME = "fno-completion-uo";
    /**
     * These indices must match the order in which init adds pages. Reordering either one makes
     * showPage open the wrong page.
     */
    public static final int FNO_LIST_PAGE = 0;
    public static final int FNO_VIEWING_PAGE = 1;
    public static final int FNO_IMPORT_PAGE = 2;
    public static final int CERTIFY_FNO_PAGE = 3;
    public static final int STUB_FNO_PAGE = 4;
    public static final int FNO_CONSIDERATION_PROTOCOL_PAGE = 5;
    public static final int FNO_CONSIDERATION_PROTOCOL_PREVIEW = 6;

    /**
     * Created together with the module. The constructor registers the module as its listener, so
     * list clicks in the menu or tab come back to showPage.
     */
    private FnoCompletionUOMenu menu = new FnoCompletionUOMenu();

    private UODeclarationOpener uoOpener;
    private boolean initialized;
    private ResourceKeyHolder infoText;

    private FnoConsiderationProtocolDialog fnoConsiderationProtocolPage;
    private FnoConsiderationProtocolPreview fnoConsiderationProtocolPreview;
    private CertifyFnoDialog certifyFnoPage;

    //values passed to the startup info message
    private String fnoCode;
    private String rnn;

    public FnoCompletionUOModule() {
        menu.addShowPageEventListener(this);
        initialized = false;
        // This default key is used until activate selects another one.
        infoText = CommonKeyHolder.MENU_REGISTER_ACCEPTED_FNO;
    }

    @Override
    public String name() {
        return MODULE_NAME;
    }

    public static String staticName() {
        return MODULE_NAME;
    }

    @Override
    public ZwMenu constructMenu() {
        return menu.constructMenu();
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void initStartPage() {
        // The guard builds the pages only once, but rootPane.refresh runs on every call.
        if (!initialized) {
            init();
        }

        rootPane.refresh();
    }

    public void init() {
        // A single opener is shared by the list, viewing, certify and protocol pages. It is
        // registered as a listener so its show-page events are routed back to this module.
        uoOpener = new UODeclarationOpener();
        uoOpener.addShowPageEventListener(this);

        AcceptedFnoDialog acceptedFnoPage = new AcceptedFnoDialog(uoOpener);
        acceptedFnoPage.addShowPageEventListener(this);
        FnoViewingPage viewingPage = new FnoViewingPage(uoOpener);
        // The certify page and the two protocol pages are kept in fields because showPage and
        // closeConditional use them later.
        certifyFnoPage = new CertifyFnoDialog(this, uoOpener);
        ImportDialogUO importPage = new ImportDialogUO();
        StubPreviewPage stubPreviewPage = new StubPreviewPage();
        fnoConsiderationProtocolPage = new FnoConsiderationProtocolDialog(this, uoOpener);
        fnoConsiderationProtocolPreview = new FnoConsiderationProtocolPreview();

        List<ZModulePage> pages = new ArrayList<ZModulePage>();

        pages.add(acceptedFnoPage);
        pages.add(viewingPage);
        pages.add(importPage);
        pages.add(certifyFnoPage);
        pages.add(stubPreviewPage);
        pages.add(fnoConsiderationProtocolPage);
        pages.add(fnoConsiderationProtocolPreview);

        // If rootPane.init throws, the error is only logged and initialized still becomes true, so
        // init is not attempted again.
        rootPane = new ZRootModulePage(pages);
        try {
            rootPane.setBtnStyleModule(FnoCompletionUOModule.this);
            rootPane.init();
        } catch (ZCannotInitModulePageException ex) {
            LOGGER.error("init()", ex);
        }

        initialized = true;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public ZwOutlookTab constructOutlookTab() {
        return menu.constructOutlookTab();
    }

    @Override
    public void activate(ShellModuleArea area) {
        // The key is chosen before super.activate runs. ImportDialogUO has no branch, so an import
        // start page keeps whatever key was set last.
        if (startPage instanceof AcceptedFnoDialog) {
            infoText = CommonKeyHolder.MENU_REGISTER_ACCEPTED_FNO;
        } else if (startPage instanceof FnoViewingPage) {
            infoText = UOShellKeyHolder.REGISTER_VIEW_FNO;
        } else if (startPage instanceof CertifyFnoDialog) {
            infoText = UOShellKeyHolder.CERTIFY_FNO;
        } else if (startPage instanceof FnoConsiderationProtocolDialog) {
            infoText = UOShellKeyHolder.PROTOCOL_UO_TITLE;
        } else if (startPage instanceof StubPreviewPage) {
            infoText = UOShellKeyHolder.STUB_CERTIFY_FNO;
        } else if (startPage instanceof FnoConsiderationProtocolPreview) {
            infoText = UOShellKeyHolder.PROTOCOL_UO_TITLE;
        }

        super.activate(area);
        // The protocol page's toolbar is shown only after the base activation has run.
        if (startPage instanceof FnoConsiderationProtocolDialog) {
            ((FnoConsiderationProtocolDialog) startPage).showToolbar();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showPage(ZShowPageEvent event) {
        // Code and RNN are reset on every call, so a page shown without payload gets empty
        // strings. Example: an FNO_LIST_PAGE event leaves both as "" and passes an empty
        // interaction object.
        FnoUOInteractionObject intObject = new FnoUOInteractionObject();
        fnoCode = "";
        rnn = "";
        // For the certify and stub pages the payload must be a FnoData with a document, since it
        // is cast and dereferenced without checks.
        if (FnoCompletionUOModule.CERTIFY_FNO_PAGE == event.getIndex()
                || FnoCompletionUOModule.STUB_FNO_PAGE == event.getIndex()) {
            FnoData fnoData = (FnoData) event.getSendObject();
            intObject.setFnoData(fnoData);
            fnoCode = fnoData.getCode();
            rnn = fnoData.getDocument().getPayerRnn();
        } else if (FnoCompletionUOModule.FNO_CONSIDERATION_PROTOCOL_PAGE == event.getIndex()) {
            FnoData fnoData = (FnoData) event.getSendObject();
            // The protocol page receives its data through initForm rather than the interaction
            // object, so intObject stays empty for this index.
            fnoConsiderationProtocolPage.initForm(fnoData);
            fnoCode = fnoData.getCode();
            rnn = fnoData.getDocument().getPayerRnn();
        } else if (FnoCompletionUOModule.FNO_CONSIDERATION_PROTOCOL_PREVIEW
                == event.getIndex()) {
            // The preview accepts either a FnoData or a protocol report. Any other payload leaves
            // the code and RNN as "" and the interaction object empty.
            if (event.getSendObject() instanceof FnoData) {
                FnoData fnoData = (FnoData) event.getSendObject();
                intObject.setFnoData(fnoData);
                fnoCode = fnoData.getCode();
                rnn = fnoData.getDocument().getPayerRnn();
            } else if (event.getSendObject() instanceof FnoConsiderationProtocolReport) {
                FnoConsiderationProtocolReport protocol = (FnoConsiderationProtocolReport) event
                        .getSendObject();
                intObject.setProtocolReport(protocol);
                fnoCode = protocol.getCode();
                rnn = protocol.getRnn();
            }
        }
        // The index from the event is passed straight to the root page, and updateForm runs after
        // every switch.
        rootPane.showPage(event.getIndex(), intObject);
        rootPane.updateForm();
    }

    @Override
    /**
     * Message shown for the module, with the current FNO code and RNN.
     */
    public MessageWraper startupInfo() {
        return infoText != null ? new MessageWraper(infoText, fnoCode, rnn) : null;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public ZModuleClosureResponse closeConditional() {
        // Before init the page fields are null, so the checks run only once the module is
        // initialized. Both pages are checked so that both messages are collected. The states set
        // holds UNFINISHED_USER_INPUT once, even when both pages have changes.
        if (initialized) {
            List<String> messages = new ArrayList<String>();
            Set<ZModuleClosureResponse.ZModuleClosureResponseState> states = new HashSet<ZModuleClosureResponse.ZModuleClosureResponseState>();
            if (certifyFnoPage.isChanged()) {
                states.add(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
                messages.add(GuiBundleHolder
                        .getMessage(UOShellKeyHolder.CERTIFY_FNO_CLOSE_UNSAVED_MSG));
            }

            if (fnoConsiderationProtocolPage.isChanged()) {
                states.add(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
                messages.add(GuiBundleHolder
                        .getMessage(UOShellKeyHolder.PROTOCOL_CLOSE_UNSAVED_MSG));
            }

            // The default response is returned only when neither page reports changes.
            if (!messages.isEmpty()) {
                return new ZModuleClosureResponse(states, messages);
            }
            return super.closeConditional();
        } else {
            return super.closeConditional();
        }
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
        // Only USER_CHANGE refreshes are handled. The menu and tab are disabled while the security
        // context reports an expired key, which requires that both were constructed earlier.
        if (refreshType != ZModuleRefreshType.USER_CHANGE) {
            return;
        }

        // refresh menu
        menu.setEnabled(!UOSecurityContext.getInstance().isExpiredKey());
    }

}
