/*
 * Plugs the UO service area into the shell as the module "service_uo" with two pages: the event
 * journal and the deputy guide. It registers itself as the show-page listener of its menu factory
 * and of both pages. Clicks there come back to showPage, which activates this module through the
 * ModuleManager and switches the root page to the event's index. The root page is built lazily by
 * init on the first initStartPage, and showPage works on that root page. Language changes reach
 * the menu only through refresh with USER_CHANGE.
 */
package com.epam.sono.desktop2.modules.service.uo;

import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.ServiceUOInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.service.uo.pages.GuideDialog;
import com.epam.sono.desktop2.modules.service.uo.pages.JournalActionDialog;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

public class ServiceUOModule extends ZAbstractModule implements ZShowPageEventListener {

    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(ServiceUOModule.class);
    /** Module name */
    private static final String MODULE_NAME = "service_uo";
    /** Actions form */
    public static final int SERVICE_ACTIONS_PAGE = 0;
    /** Guide form */
    public static final int SERVICE_GUIDE_PAGE = 1;

    /**
     * Its constructor call below makes this module the target of every menu and outlook-tab click.
     */
    private ServiceUOMenuFactory menu = new ServiceUOMenuFactory();
    /**
     * Guards init so the pages and the root page are built only once.
     */
    private boolean initialized;
    /**
     * Resource key returned by startupInfo; it starts as the journal title and is recomputed on
     * each activate.
     */
    private ResourceKeyHolder infoText;

    public ServiceUOModule() {
        menu.addShowPageEventListener(this);
        initialized = false;
        this.infoText = CommonKeyHolder.MENU_JOURNAL_EVENTS;
    }

    @Override
    public String name() {
        return MODULE_NAME;
    }

    @Override
    public ZwMenu constructMenu() {
        return menu.constructMenu();
    }

    @Override
    public void initStartPage() {
        // Lazy build; the root page is refreshed on every call, even when init ran earlier.
        if (!initialized) {
            init();
        }
        rootPane.refresh();
    }

    /**
     * The list order must match SERVICE_ACTIONS_PAGE = 0 and SERVICE_GUIDE_PAGE = 1, because
     * showPage passes the event index straight to the root page.
     */
    public void init() {
        JournalActionDialog journalActionPage = new JournalActionDialog();
        journalActionPage.addShowPageEventListener(this);
        GuideDialog guideDialog = new GuideDialog();
        guideDialog.addShowPageEventListener(this);
        List<ZModulePage> pages = new ArrayList<ZModulePage>();
        pages.add(journalActionPage);
        pages.add(guideDialog);
        rootPane = new ZRootModulePage(pages);
        try {
            // If this throws ZCannotInitModulePageException, the error is only logged and
            // initialized still becomes true, so initStartPage does not retry.
            rootPane.setBtnStyleModule(this);
            rootPane.init();
        } catch (ZCannotInitModulePageException ex) {
            LOGGER.error("init()", ex);
        }
        initialized = true;
    }

    @Override
    public ZwOutlookTab constructOutlookTab() {
        return menu.constructOutlookTab();
    }

    @Override
    public MessageWraper startupInfo() {
        // Null when activate found neither known page as the start page.
        return infoText != null ? new MessageWraper(infoText) : null;
    }

    @Override
    public void activate(ShellModuleArea area) {
        // Maps the inherited start page to its title key before delegating to the superclass: the
        // journal or guide title, otherwise null.
        if (startPage instanceof JournalActionDialog) {
            infoText = CommonKeyHolder.MENU_JOURNAL_EVENTS;
        } else if( startPage instanceof GuideDialog) {
            infoText = CommonKeyHolder.MENU_GUIDE_UO;
        } else {
            infoText = null;
        }
        super.activate(area);
    }

    @Override
    public void showPage(ZShowPageEvent event) {
        // A new empty interaction object is created for each request.
        ServiceUOInteractionObject intObject = new ServiceUOInteractionObject();
        // Brings this module to the front in the shell before its page is switched.
        ModuleManager.getInstance().activate(MODULE_NAME);
        rootPane.showPage(event.getIndex(), intObject, false);
        rootPane.updateForm();
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
    	// Every refresh type other than USER_CHANGE is ignored.
    	if( refreshType != ZModuleRefreshType.USER_CHANGE)
    		return;
    	
        // Re-applies the stored language to the menu check marks and the locale; no message
        // appears, because manualChange is false here.
        menu.refresh(UOSecurityContext.getInstance().getCurrentSetting().getLangType());
    }
}
