/*
 * Desktop module for filling in FNO forms. It owns the menu and outlook tab, four pages plus a
 * notification preview, and one NPDeclarationOpener that the pages share to open declarations. The
 * pages are built lazily in init, which initStartPage triggers on first activation. The
 * initialized flag guards closeConditional and refresh, which would otherwise touch pages that do
 * not exist yet. The module is itself the ZShowPageEventListener for the menu, the opener and some
 * pages, so navigation requests from these reach showPage, which activates the module and switches
 * the root page by index.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.NPDeclaration;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationEvent;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationOpenerListener;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.modules.common.notification.NotificationPreviewPage;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.np.pages.FnoFillingPage;
import com.epam.sono.desktop2.modules.fnocompletion.np.pages.FnoListPage;
import com.epam.sono.desktop2.modules.fnocompletion.np.pages.FnoListSettings;
import com.epam.sono.desktop2.modules.fnocompletion.np.pages.FnoListSettingsPage;
import com.epam.sono.desktop2.modules.fnocompletion.np.pages.MyFnoPage;
import com.epam.sono.desktop2.shell.MainPanelFactory;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Фно
 */
public class FnoCompletionNPModule extends ZAbstractModule implements ZShowPageEventListener {
    private static final String MODULE_NAME = "fno-completion-np";
    
    /**
     * These are positions in the page list built in init. Reordering that list means changing
     * these constants and the indexes that FnoCompletionNPMenu sends.
     */
    public static final int MY_FNO_PAGE = 0;
    public static final int FNO_LIST_SETTINGS_PAGE = 1;
    public static final int FNO_LIST_PAGE = 2;
    public static final int FNO_FILLING_PAGE = 3;
    public static final int NOTIFICATION_PREVIEW_PAGE = 4;
    
    /**
     * Becomes true at the end of init even when the root page init throws, so a failed init is not
     * retried.
     */
    private boolean initialized;
    
    private NPDeclarationOpener npOpener;
    private FnoListSettings fnoListSettings;
    
    /**
     * Created with the module so the menu and tab can be built before init runs; the constructor
     * registers this module as its page listener.
     */
    private FnoCompletionNPMenu menu = new FnoCompletionNPMenu();
    
    /**
     * Chosen in activate from the start page's type and returned by startupInfo; it stays null
     * until activate has run.
     */
    private ResourceKeyHolder infoText;
    
    private FnoListPage fnoListPage;
    private FnoFillingPage fillingPage;
    private FnoListSettingsPage settingsPage;
    private MyFnoPage myFnoPage;

    /**
     * Default constructor
     */
    public FnoCompletionNPModule() {
        initialized = false;
        menu.addShowPageEventListener(this);
        // The opener exists from construction but gets its listeners only in init.
        npOpener = new NPDeclarationOpener();
    }
    
    public void init() {
        npOpener.addShowPageEventListener(this);
        // Before a new declaration is created, the declaration carried by the event, if there is
        // one, is told to die.
        npOpener.addDeclarationOpenerListener(new DeclarationOpenerListener() {

            @Override
            public void beforeCreate(DeclarationEvent event) {
                if (event.getDeclaration() != null) {
                    event.getDeclaration().die();
                }
            }
        });

        // The settings page and the list page are given the same FnoListSettings instance.
        fnoListSettings = new FnoListSettings();
        
        myFnoPage = new MyFnoPage(npOpener);
        myFnoPage.addShowPageEventListener(this);
        settingsPage = new FnoListSettingsPage(fnoListSettings);
        fnoListPage = new FnoListPage(npOpener, fnoListSettings);
        fillingPage = new FnoFillingPage(npOpener);
        
        NotificationPreviewPage notifPreviewPage = new NotificationPreviewPage();
        notifPreviewPage.addShowPageEventListener(this);
        
        // The order here defines the page indexes: 0 my forms, 1 list settings, 2 form list, 3
        // filling, 4 notification preview. This matches the constants above.
        List<ZModulePage> pages = new ArrayList<>();
        pages.add(myFnoPage);
        pages.add(settingsPage);
        pages.add(fnoListPage);
        pages.add(fillingPage);
        pages.add(notifPreviewPage);

        rootPane = new ZRootModulePage(pages);
        startPage = myFnoPage;
        
        // A page init failure is only logged; the module still counts as initialized afterwards.
        try {
            rootPane.setBtnStyleModule(this);
            rootPane.init();
        } catch (ZCannotInitModulePageException ex) {
            Logger.getLogger(this.getClass()).error("init()", ex);
        }        
        initialized = true;
    }
    
    @Override
    public void initStartPage() {
        // The first activation builds everything; later calls only refresh the root page.
        if (!initialized) {
            init();
        }
        rootPane.refresh();        
    }
    
    @Override
    public ZwOutlookTab constructOutlookTab() {
        return menu.constructOutlookTab();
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
    public void setLiteModeMenu(boolean isLite) {
        super.setLiteModeMenu(isLite);
        if (!isLite) {
            MainPanelFactory.getOutlook().selectTab(outlookMenuTab());
        }
    }

    @Override
    public void activate(ShellModuleArea area) {        
        initStartPage();
        // init sets startPage to myFnoPage, which selects MENU_MY_FORMS here. The other branches
        // apply only when startPage holds a different page.
        if (startPage instanceof MyFnoPage) {
            infoText = CommonKeyHolder.MENU_MY_FORMS;
        }        
        if (startPage instanceof FnoListSettingsPage) {
            infoText = CommonKeyHolder.MENU_TUNING_LIST_FNO;
        }
        if (startPage instanceof FnoListPage) {
            infoText = CommonKeyHolder.MENU_LIST_FNO;
        }
        if (startPage instanceof FnoFillingPage) {
            infoText = FnoCompletionKeyHolder.FNO_FILLING_TITLE;
        }        
        super.activate(area);
        rootPane.updateForm();
    }

    @Override
    public void showPage(ZShowPageEvent event) {
        // The module is activated before the page switch, so a request coming from the menu or
        // from a page shows that page within this module.
        ModuleManager.getInstance().activate(MODULE_NAME);
        
        ZInteractionObject interactionObject = new FnoCompletionInteractionObject();
        // Only the notification preview carries data: the event's send object has to be a Long,
        // which is wrapped in an InternalNotificationObject. Every other index gets a new
        // FnoCompletionInteractionObject.
        if (event.getIndex() == NOTIFICATION_PREVIEW_PAGE) {
            interactionObject = new InternalNotificationObject((Long) event.getSendObject());
        }
        
        rootPane.showPage(event.getIndex(), interactionObject);
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(infoText);
    }   

    @Override
    public ZModuleClosureResponse closeConditional() {
        if (initialized) {
            List<String> messages = new ArrayList<String>();
            // States go into a set, so when both the settings page and the filling page have
            // unsaved input, the response holds one UNFINISHED_USER_INPUT state but two messages.
            Set<ZModuleClosureResponse.ZModuleClosureResponseState> states = new HashSet<>();

            if (settingsPage.isChanged()) {
                states.add(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
                messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.MESSAGES_STTEINGS_PAGE));
            }

            if (fillingPage.isChanged()) {
                states.add(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT);
                messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.MESSAGES_FILLING_PAGE));
            }

            // Changes on the my-forms page are reported as unfinished processes rather than
            // unfinished user input.
            if (myFnoPage.isChanged()) {
                states.add(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_PROCESSES);
                messages.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.MESSAGES_MY_FNO_PAGE));
            }

            // When nothing is pending, the decision falls back to the base class.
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
        // Refresh requests before init are ignored because the pages do not exist yet.
        if (!initialized) {
            return;
        }
        
        switch (refreshType) {
            case USER_CHANGE:
                fnoListPage.checkPermissions();
                myFnoPage.checkPermissions();
                
                // An open declaration also re-checks its permissions; the opener's result is cast
                // to NPDeclaration.
                NPDeclaration declaration = (NPDeclaration) npOpener.getDeclaration();
                if (declaration != null) {
                    declaration.checkPermissions();
                }
                break;
            case PROFILE_CHANGE:
                myFnoPage.changedProfile();
                
                // The declaration variable belongs to the whole switch block, so it is reassigned
                // here rather than declared again.
                declaration = (NPDeclaration) npOpener.getDeclaration();
                TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
                if (profile != null && declaration != null && declaration.getFnoModel() != null) { // есть профиль плательщика и открыта декларация
                    FnoModel fnoModel = declaration.getFnoModel();
                    EditorMode mode = fnoModel.getEditable();
                    // A declaration opened in REVIEW mode keeps its values. In any other mode it
                    // takes the new profile, refills its fields from it and then rebuilds its
                    // dynamic components.
                    if (mode != EditorMode.REVIEW) {
                        fnoModel.setTaxpayerProfile(profile);
                        fnoModel.setValueFromTaxpayerProfile();
                        declaration.initDynamicComponents();
                    }
                }
                // The status bar is updated on every profile change, whether or not a declaration
                // is open.
                ClientCertificateChecker.updateStatusBar();
                break;
            default:
                // Any refresh type other than the two handled throws, so a new refresh type needs
                // its own case here.
                throw new AssertionError("Unknown refresh type :" + refreshType);
        }
    }
    
}
