/*
 * Plugs the own goods list into the desktop shell. A menu item and an outlook-tab button each get
 * a listener that checks the R_MON_OWNGOODS_LIST_FUNCTION permission, builds the pages through
 * initStartPage and sends a show event for the tabbed root page to showPage. init creates the
 * tabbed page, the found-list and found-taxpayer view pages and a logger page, and wraps them in a
 * ZRootModulePage only when the user holds the permission. The module registers itself as
 * show-page listener on the tabbed and logger pages, so their events come back to showPage.
 * closeConditional asks the tabbed page for unsaved draft changes, and refresh shows or hides the
 * menu by the same permission.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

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
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.logger.SimpleLoggerPage;
import com.epam.sono.desktop2.modules.logger.owngoods.OwnGoodsLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Own goods list module.
 *
 */
public class OwnGoodsListModule extends ZAbstractModule implements ZShowPageEventListener {

    /**
     * Returned by name() and passed to ModuleManager.activate in showPage, so the shell can find
     * this module by it.
     */
    public final static String MODULE_NAME = "owngoods_list";

    /**
     * Page indexes in the root pane; they follow the order init adds the pages (tabbed, found
     * list, found tax payer), and the logger page added after them takes index 3.
     */
    public static final int TABBED_ROOT_PAGE = 0;
    public static final int VIEW_OWN_GOODS_LIST_PAGE = 1;
    public static final int VIEW_OWN_GOODS_SUBJECT_PAGE = 2;

    private List<ZModulePage> pages;
    private OwnGoodsTabbedPage tabbedPage;
    private ViewFindedListPage viewFindedListPage;
    private ViewFindedTaxPayerPage viewFindedTaxPayerPage;
    private ZwMenu menu;
    
    /**
     * Stays false when rootPane.init fails, so the next initStartPage builds the pages again.
     */
    private boolean initialized;

    /**
     * Looked up once, when the class is loaded, and reused as the message of every
     * UNFINISHED_PROCESSES closure response.
     */
    private static final String UNFINISHED_PROCESS = GuiBundleHolder.getMessage(CommonListKeyHolder.UNFINISHED_PROCESS);

    @Override
    public String name() {
        return MODULE_NAME;
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_OWNGOODS_SUBJECTS);
    }

    @Override
    public ZwMenu constructMenu() {
        // Kept in a field because refresh later toggles its visibility, so refresh expects
        // constructMenu to have run first.
        menu = ContainerFactory.menu(CommonKeyHolder.MENU_OWNGOODS_SUBJECTS, false);
        menu.addActionListener(new TabbedRootListener());

        return menu;
    }

    @Override
    public ZwOutlookTab constructOutlookTab() {
        List<ZwButton> tabButtons = new ArrayList<ZwButton>();
        ZwButton btn = ComponentFactory.button(CommonKeyHolder.MENU_OWNGOODS_SUBJECTS, null);
        tabButtons.add(btn);
        // The tab button and the menu each get their own listener instance but behave the same.
        btn.addActionListener(new TabbedRootListener());

        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_OWNGOODS_SUBJECTS, tabButtons);
    }

    private class TabbedRootListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Checked on each click, so a user without the right gets a dialog instead of the
            // page.
            if (SecurityContext.getInstance().checkPermission(
                FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION)) {
                OwnGoodsListModule.this.initStartPage();
                ZShowPageEvent event = new ZShowPageEvent(e, OwnGoodsTabbedPage.class.getSimpleName(), TABBED_ROOT_PAGE);
                // The index copies the id, TABBED_ROOT_PAGE (0), so the event addresses the same
                // page by either value.
                event.setIndex(event.getId()); 
                // Must be an OwnGoodsInteractionObject, because the non-logger path of showPage
                // casts the sent object to that type.
                event.setSendObject(new OwnGoodsInteractionObject());
                OwnGoodsListModule.this.showPage(event);
            } else {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(CommonListKeyHolder.NO_PERMISSION));
            }
        }

    }

    @Override
    public ZShowPageEventListener pageShower() {
        return this;
    }

    @Override
    public void initStartPage() {
        // Pages are built on the first call and again only if an earlier init returned before
        // setting the flag.
        if (!initialized) { // Only when needed!
            init();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ZModuleClosureResponse closeConditional() {
        // Closing is allowed when the pages were never built (tabbedPage is null) or the draft
        // page reports no unsaved changes; otherwise the response carries UNFINISHED_PROCESSES and
        // the message.
        if (this.tabbedPage == null || !this.tabbedPage.hasUnsavedChanges()) {
            return new ZModuleClosureResponse();
        } else if (this.tabbedPage != null && this.tabbedPage.hasUnsavedChanges()) {
            return new ZModuleClosureResponse(
                ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_PROCESSES,
                UNFINISHED_PROCESS);
        } else {
            return new ZModuleClosureResponse();
        }
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
        // Only a user change can alter the permission, so other refresh types leave the menu as it
        // is.
        if (refreshType != ZModuleRefreshType.USER_CHANGE) {
            return;
        }
        menu.setVisible(
            SecurityContext.getInstance().checkPermission(
                FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION));
    }

    public void init() {
        // The pages are created whatever the permission, so closeConditional can query tabbedPage
        // even when no root pane was built.
        this.tabbedPage = new OwnGoodsTabbedPage();
        this.viewFindedListPage = new ViewFindedListPage();
        this.viewFindedTaxPayerPage = new ViewFindedTaxPayerPage();
        SimpleLoggerPage loggerPage = new SimpleLoggerPage(new OwnGoodsLoggerTableModel(), CommonListKeyHolder.COMMON_OPERATION_JOURNAL);
        // Show events raised by the logger page come back to showPage, where a
        // LoggerInteractionObject selects the logger branch.
        loggerPage.addShowPageEventListener(this);

        pages = new ArrayList<ZModulePage>();
        
        if (SecurityContext.getInstance().checkPermission(
            FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION)) {
            // The add order fixes the page indexes used by the constants above and by showPage.
            pages.add(tabbedPage);
            pages.add(viewFindedListPage);
            pages.add(viewFindedTaxPayerPage);
            pages.add(loggerPage);
            tabbedPage.addShowPageEventListener(this);

            this.rootPane = new ZRootModulePage(pages);
            this.rootPane.setBtnStyleModule(this);

            try {
                this.rootPane.init();
            } catch (ZCannotInitModulePageException e) {
                // Returns before initialized is set, so the build is retried on the next
                // initStartPage.
                Logger.getLogger(getClass()).error("init()", e);
                return;
            }
        }
        // Also reached when the permission is missing, so later calls to initStartPage do not
        // build the pages again.
        initialized = true;
    }
    
 
    @Override
    public void showPage(ZShowPageEvent event) {
        // The module is activated before the page is switched, on both branches below.
        ModuleManager.getInstance().activate(MODULE_NAME);
        Object interactionObject = event.getSendObject();
        // Logger events select a page by event index and need no permission check; other events
        // need the permission, select by id, and pass false as the last argument only for the
        // tabbed root page.
        if (interactionObject instanceof LoggerInteractionObject) {
            LoggerInteractionObject loggerInteractionObject = (LoggerInteractionObject)interactionObject;
            this.rootPane.showPage(event.getIndex(), loggerInteractionObject);
        } else if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION)) {
            this.rootPane.showPage(event.getId(), (OwnGoodsInteractionObject) event.getSendObject(), event.getId() != TABBED_ROOT_PAGE);
        }
            
    }

}
