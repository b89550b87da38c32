/*
 * Registers the conversion-list module with the desktop shell. Its menu item and outlook-tab
 * button both open the tabbed root page through TabbedRootListener, which first checks the
 * R_MON_OWNGOODS_LIST_FUNCTION permission. init builds the pages lazily on the first request and
 * places them in a ZRootModulePage only for permitted users. The module also serves as the page
 * shower for its own pages, routing their ZShowPageEvents to the root pane, and it blocks closing
 * while the tabbed page has unsaved changes.
 */
package com.epam.sono.desktop2.modules.conversion;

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
import com.epam.sono.desktop2.modules.logger.conversion.ConversionLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ConversionListModule extends ZAbstractModule implements ZShowPageEventListener
{
    public static final String MODULE_NAME = "conversion_list";

    /**
     * Page ids used in show events. They line up with the order in which tabbedPage,
     * viewFindedListPage and viewFindedTaxPayerPage are added to pages in init.
     */
    public static final int TABBED_ROOT_PAGE = 0;
    public static final int VIEW_CONVERSION_LIST_PAGE = 1;
    public static final int VIEW_CONVERSION_SUBJECT_PAGE = 2;

    private List<ZModulePage> pages;
    private ConversionTabbedPage tabbedPage;
    private ViewFindedListPage viewFindedListPage;
    private ViewFindedTaxPayerPage viewFindedTaxPayerPage;

    /**
     * Kept so that refresh can toggle its visibility when the user changes.
     */
    private ZwMenu menu;
    /**
     * Set once init completes, so the pages are built only once. It stays false when rootPane.init
     * fails, so a later request retries.
     */
    private boolean initialized;

    private static final String UNFINISHED_PROCESS = GuiBundleHolder.getMessage(CommonListKeyHolder.UNFINISHED_PROCESS);
    
    @Override
    public String name()
    {
        return MODULE_NAME;
    }

    @Override
    public MessageWraper startupInfo()
    {
        return new MessageWraper(CommonKeyHolder.MENU_CONVERSION_SUBJECTS);
    }

    @Override
    public ZwMenu constructMenu()
    {
        menu = ContainerFactory.menu(CommonKeyHolder.MENU_CONVERSION_SUBJECTS, false);
        // The menu and the outlook-tab button each get their own listener instance with the same
        // behaviour.
        menu.addActionListener(new TabbedRootListener());
        return menu;
    }
    
    @Override
    public ZwOutlookTab constructOutlookTab()
    {
        List<ZwButton> tabButtons = new ArrayList<ZwButton>();
        ZwButton btn = ComponentFactory.button(CommonKeyHolder.MENU_CONVERSION_SUBJECTS, null);
        tabButtons.add(btn);
        btn.addActionListener(new TabbedRootListener());
        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_CONVERSION_SUBJECTS, tabButtons);
    }
    
    private class TabbedRootListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Without the permission, only a dialog is shown and no pages are built.
            if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION))
            {
                initStartPage();
                ZShowPageEvent event = new ZShowPageEvent(e, ConversionTabbedPage.class.getSimpleName(), TABBED_ROOT_PAGE);
                // Copies the id into the index so that code reading either field sees
                // TABBED_ROOT_PAGE.
                event.setIndex(event.getId());
                // A fresh interaction object is sent on every open of the root page.
                event.setSendObject(new ConversionInteractionObject());
                showPage(event);
            }
            else
            {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(CommonListKeyHolder.NO_PERMISSION));
            }
        }

    }

    @Override
    public ZShowPageEventListener pageShower()
    {
        return this;
    }

    @Override
    public void initStartPage()
    {
        if(!initialized)
        {
            init();
        }
    }
    
    @Override
    public ZModuleClosureResponse closeConditional()
    {
        // Closing is allowed when the tabbed page was never built or has nothing unsaved.
        // Otherwise the shell is told a process is unfinished and is given the UNFINISHED_PROCESS
        // message.
        if (tabbedPage == null || !tabbedPage.hasUnsavedChanges())
        {
            return new ZModuleClosureResponse();
        } 
        else if(tabbedPage != null && tabbedPage.hasUnsavedChanges())
        {
            return new ZModuleClosureResponse(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_PROCESSES, UNFINISHED_PROCESS);
        }
        return new ZModuleClosureResponse();
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType)
    {
    	// Only user changes are handled, since the menu's visibility depends solely on the current
    	// user's permission.
    	if (refreshType != ZModuleRefreshType.USER_CHANGE)
    		return;
    	menu.setVisible(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION));
    }

    public void init()
    {
        tabbedPage = new ConversionTabbedPage();
        viewFindedListPage = new ViewFindedListPage();
        viewFindedTaxPayerPage = new ViewFindedTaxPayerPage();
        // The operation-journal page reports its navigation events back to this module.
        SimpleLoggerPage loggerPage = new SimpleLoggerPage(new ConversionLoggerTableModel(), CommonListKeyHolder.COMMON_OPERATION_JOURNAL);
        loggerPage.addShowPageEventListener(this);

        pages = new ArrayList<ZModulePage>();
        // Without the permission, pages stays empty and rootPane is not created, yet initialized
        // is still set, so init is not repeated.
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION))
        {
            pages.add(tabbedPage);
            pages.add(viewFindedListPage);
            pages.add(viewFindedTaxPayerPage);
            pages.add(loggerPage);
            
            tabbedPage.addShowPageEventListener(this);

            rootPane = new ZRootModulePage(pages);
            rootPane.setBtnStyleModule(this);

            try
            {
                rootPane.init();
            }
            catch (ZCannotInitModulePageException e)
            {
                // Returns before initialized is set, so the next initStartPage call rebuilds every
                // page.
                Logger.getLogger(getClass()).error("init()", e);
                return;
            }
        }
        initialized = true;
    }

    @Override
    public void showPage(ZShowPageEvent event)
    {
        // Brings this module to the front before switching pages.
        ModuleManager.getInstance().activate(MODULE_NAME);
        Object interactionObject = event.getSendObject();
        // Journal events are routed by index and skip the permission check. All other events need
        // the permission and carry a ConversionInteractionObject, and the last argument is true
        // for any page other than the tabbed root.
        if(interactionObject instanceof LoggerInteractionObject)
        {
            LoggerInteractionObject loggerInteractionObject = (LoggerInteractionObject) interactionObject;
            rootPane.showPage(event.getIndex(), loggerInteractionObject);
        }
        else if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION))
            rootPane.showPage(event.getId(), (ConversionInteractionObject)event.getSendObject(), event.getId() != TABBED_ROOT_PAGE);
    }
}
