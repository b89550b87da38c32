/*
 * Builds a module whose root page wraps a second root page, which holds the SCF list page only
 * when the current user has the look permission. initStartPage builds this page tree once, on its
 * first call, and refreshes the root page on every call. The module listens for show-page events
 * from the list page and forwards each one to the root page by index. It supplies no menu of its
 * own.
 */
package com.epam.sono.desktop2.modules.scf.ni;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwMenu;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Модуль СУПЗ.
 */
public class SCFModule extends ZAbstractModule implements ZShowPageEventListener {

    private static final String MODULE_NAME = "scf_ni";

    /**
     * Guards init so the page tree is built only once; rootPane is assigned only inside init, so
     * refresh below relies on init having run first.
     */
    private boolean initialized = false;
    private SCFListPage scfListPage;

    @Override
    public String name() {
        return MODULE_NAME;
    }

    public static String staticName() {
        return MODULE_NAME;
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_SCF);
    }

    @Override
    public void initStartPage() {
        if (!initialized) {
            init();
            initialized = true;
        }

        rootPane.refresh();
    }

    public void init() {
        scfListPage = new SCFListPage();
        // The listener is registered even when the page is left out below, so page events only
        // arrive if the page was added.
        scfListPage.addShowPageEventListener(this);

        List<ZModulePage> mainPages = new ArrayList<>();
        // Without the permission the inner root page gets an empty page list, but the outer
        // structure is still built.
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_SCF_CA)) {
            mainPages.add(scfListPage);
        }
        ZRootModulePage mainRoot = new ZRootModulePage(mainPages);

        List<ZModulePage> pages = new ArrayList<>();
        pages.add(mainRoot);
        // rootPane is the inherited field that initStartPage refreshes and showPage forwards to.
        rootPane = new ZRootModulePage(pages);

        try {
            rootPane.setBtnStyleModule(this);
            rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            // An init failure is logged, not rethrown, so initStartPage still sets initialized and
            // refreshes the half-built root page.
            Logger.getLogger(getClass()).error("init()", e);
        }

    }

    ////////////////////////////////////////////////////////////////////////////
    // Обработка событий от страниц

    @Override
    public void showPage(ZShowPageEvent event) {
        // Every event gets a new notification object built from 0L; only the event index chooses
        // which page is shown.
        ZInteractionObject interaction = new InternalNotificationObject(0L);
        rootPane.showPage(event.getIndex(), interaction);
    }

    @Override
    public ZwMenu constructMenu() {

        // A null result means the module contributes no menu.
        return null;
    }
}
