/*
 * Registers the applications section in the desktop shell: a menu and an outlook tab whose actions
 * open pages of a root page, plus reactions to user and profile changes. init builds the page list
 * once, in a fixed order whose positions line up with REG_PAGE and POSTPONEMENT_PAGE. It gives one
 * NPDeclarationOpener to the register page, the search root page and the filling page, so they all
 * share the declaration the opener holds. Menu items and buttons build a ZShowPageEvent and pass
 * it to showPage, which activates this module before switching pages. activate and initStartPage
 * run init lazily, and refresh does nothing until init has finished.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.NPDeclaration;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationEvent;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationOpenerListener;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.ServiceNPInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.EmptyPageWrapper;
import com.epam.sono.desktop2.modules.fnocompletion.np.pages.FnoFillingPage;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileListPage;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * NP module for applications.
 */
public class ApplicationNPModule extends ZAbstractModule implements ZShowPageEventListener {
    /**
     * Returned by both name() and staticName(); showPage passes it to ModuleManager.activate to
     * bring this module forward.
     */
    private static final String MODULE_NAME = "APPLICATION_NP";
    /**
     * Page indexes handed to rootPane.showPage. They line up with the list built in init, where
     * the register page is added first (0) and the search root page second (1), so reordering that
     * list changes which page each listener opens.
     */
    private static final int REG_PAGE = 0;
    public static final int POSTPONEMENT_PAGE = 1;

    /**
     * One opener shared by every declaration page and listened to by this module, so a page
     * request raised through it also ends up in showPage.
     */
    private NPDeclarationOpener npOpener = new NPDeclarationOpener();
    /**
     * Set at the end of init; it keeps refresh from touching pages that do not exist yet and makes
     * initStartPage build the pages only once.
     */
    private boolean initialized;
    /**
     * Assigned only in constructOutlookTab and kept so that refresh can show or hide it when the
     * user changes.
     */
    private ZwButton btnPostponement;
    private ApplicationRegisterPage applicationRegisterPage;
    private ApplicationsRootPage applicationsSearchPage;

    public void init() {
        List<ZModulePage> pages = new ArrayList<ZModulePage>();
        applicationsSearchPage = new ApplicationsRootPage(npOpener);
        // The search root page reports its page requests back through showPage.
        applicationsSearchPage.addShowPageEventListener(this);
        applicationRegisterPage = new ApplicationRegisterPage(npOpener);

        pages.add(applicationRegisterPage);
        pages.add(applicationsSearchPage);
        pages.add(new EmptyPageWrapper());
        pages.add(new FnoFillingPage(npOpener));
        rootPane = new ZRootModulePage(pages);
        rootPane.setBtnStyleModule(this);
        // The start page is the search root page, although it is second in the list.
        startPage = applicationsSearchPage;
        // rootPane is initialised before the two pages. A failure in any of them is only logged;
        // init carries on and still sets initialized to true.
        try {
            rootPane.init();
            applicationsSearchPage.init();
            applicationRegisterPage.init();

        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(this.getClass()).error("init()", e);
        }
        npOpener.addShowPageEventListener(this);
        // Before the opener creates a declaration, the declaration carried by the event, if any,
        // is shut down with die().
        npOpener.addDeclarationOpenerListener(new DeclarationOpenerListener() {
            @Override
            public void beforeCreate(DeclarationEvent event) {
                if (event.getDeclaration() != null) {
                    event.getDeclaration().die();
                }
            }
        });
        initialized = true;
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
        if (!initialized) {
            // Nothing to refresh until init has built the pages.
            return;
        }
        switch (refreshType) {
            case USER_CHANGE:
                //important note 0: call services to recompute page permissions. different checkers recompute in different way
                applicationRegisterPage.checkPermissions();
                applicationsSearchPage.checkPermissions();
                // Only an open declaration re-checks its permissions; with none open the opener
                // gives null.
                NPDeclaration dec = (NPDeclaration) npOpener.getDeclaration();
                if (dec != null) {
                    dec.checkPermissions();
                }
                // show postponement button only if input is permitted
                boolean isEnable = NPSecurityContext.getInstance()
                        .checkPermission(NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO);
                btnPostponement.setVisible(isEnable);
                break;
            case PROFILE_CHANGE:
                //important note1: call refresh for the all pages because each of them is fully rebuild on profile change
                applicationsSearchPage.changedProfile();
                applicationRegisterPage.checkPermissions();
                NPDeclaration declaration = (NPDeclaration) npOpener.getDeclaration();
                TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
                // The open declaration is refilled from the new profile only when a profile
                // exists, the declaration has a model and that model is not in REVIEW mode; a
                // declaration under review keeps its data.
                if (profile != null && declaration != null && declaration.getFnoModel() != null) {
                    FnoModel fnoModel = declaration.getFnoModel();
                    EditorMode mode = fnoModel.getEditable();
                    if (mode != EditorMode.REVIEW) {
                        fnoModel.setTaxpayerProfile(profile);
                        fnoModel.setValueFromTaxpayerProfile();
                        declaration.initDynamicComponents();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initStartPage() {
        if (!initialized) {
            // First activation builds the pages; later calls only refresh the root page.
            init();
        }
        // force update start page
        rootPane.refresh();
    }

    @Override
    public ZwMenu constructMenu() {
        // Both items activate the module. The list item opens the postponement page, and the
        // registration item goes through FillInFnoListener, which may stop at a message dialog
        // instead.
        ZwMenu menu = ContainerFactory.menu(CommonKeyHolder.MENU_APPLICATIONS);
        ZwMenuItem menuPostponement = ComponentFactory.menuItem(CommonKeyHolder.MENU_APPLICATIONS_LIST);
        ZwMenuItem postponeRegistration = ComponentFactory.menuItem(CommonKeyHolder.MENU_APPLICATIONS_REG);

        menuPostponement.setActivateModuleFlag(true);
        postponeRegistration.setActivateModuleFlag(true);

        menuPostponement.addActionListener(new PostponementListener());
        postponeRegistration.addActionListener(new FillInFnoListener());

        menu.add(menuPostponement);
        menu.add(postponeRegistration);
        return menu;
    }

    @Override
    public ZwOutlookTab constructOutlookTab() {
        // Only btnPostponement gets a listener here; btnApplications is added without one.
        List<ZwButton> tabButtons = new ArrayList<>();
        ZwButton btnApplications = ComponentFactory.button(CommonKeyHolder.MENU_APPLICATIONS);
        btnPostponement = ComponentFactory.button(CommonKeyHolder.MENU_APPLICATIONS_LIST);
        btnPostponement.addActionListener(new PostponementListener());
        tabButtons.add(btnApplications);
        tabButtons.add(btnPostponement);
        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_APPLICATIONS, tabButtons);
    }

    @Override
    public void showPage(ZShowPageEvent event) {
        // we get event from NpDeclaration page. And need to activate module because we make it from menu item about filling
        ModuleManager.getInstance().activate(staticName());
        // No other data goes to the target page: the interaction object is built from a null
        // string.
        ZInteractionObject interactionObject = new ServiceNPInteractionObject((String) null);
        rootPane.showPage(event.getIndex(), interactionObject);
    }

    /**
     * Listener of applications button.
     */
    private class PostponementListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens page POSTPONEMENT_PAGE. The index is also set on the event because showPage
            // reads it through getIndex().
            ZShowPageEvent event = new ZShowPageEvent(e, "posponement-journal", POSTPONEMENT_PAGE);
            event.setIndex(POSTPONEMENT_PAGE);
            showPage(event);
        }
    }

    @Override
    public String name() {
        return staticName();
    }

    public static String staticName() {
        return MODULE_NAME;
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_APPLICATIONS);
    }

    private class FillInFnoListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // For the SUSPENSION code, if isMop is true for its type and ProfileListPage reports
            // no profile, a message dialog appears instead of the register page; in every other
            // case page REG_PAGE opens.
            String code = FnoCodeEnum.SUSPENSION.getCode();
            if (isMop(code) && !ProfileListPage.isProfilePresentFlag()) {
                showProfileNotPresentDialog();
            } else {
                ZShowPageEvent event = new ZShowPageEvent(e, "fno_list", REG_PAGE);
                event.setIndex(REG_PAGE);
                showPage(event);
            }
        }
    }

    private void showProfileNotPresentDialog() {
        // The dialog is placed over the start page's component, so startPage must already be set,
        // which init does.
        JOptionPane.showMessageDialog(this.startPage.getJComponent()
                , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOLISTPAGE_SHOWMESSAGEDIALOG));
    }

    private boolean isMop(String code) {
        // Looks the code up as a TabDoc; an unknown code, giving a null result, counts as false.
        TabDoc tabDoc = new TabDelegateImpl().findFnoTypeByCode(code);
        return tabDoc != null && tabDoc.getMopFlag();
    }

    public void back() {
        // to the root page
        rootPane.back();
    }

    @Override
    public void activate(ShellModuleArea area) {
        // important refresh module before change its page to current
        initStartPage();
        // The shell switch comes after initStartPage so rootPane exists, and updateForm runs last.
        super.activate(area);
        rootPane.updateForm();
    }
}
