/*
 * The interaction service module builds its page tree on first display. The tree is a main root
 * page that holds the export, import, outgoing-message and ingoing-message pages the user is
 * permitted to use, followed by the export history and import history pages. The module registers
 * itself as show-page listener on each page it creates, so a page that asks to switch pages is
 * routed through showPage to the root pane by index. initStartPage has to run before showPage,
 * because rootPane is only assigned inside init.
 */
package com.epam.sono.desktop2.modules.service.ni;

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
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.interaction.exporting.ExportPage;
import com.epam.sono.desktop2.modules.interaction.exporting.history.ExportHistoryPage;
import com.epam.sono.desktop2.modules.interaction.importing.ImportPage;
import com.epam.sono.desktop2.modules.interaction.importing.history.ImportHistoryPage;
import com.epam.sono.desktop2.modules.interaction.ingoing.IngoingMessagesPage;
import com.epam.sono.desktop2.modules.interaction.outgoing.OutgoingMessagesPage;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ServiceNIModule extends ZAbstractModule implements ZShowPageEventListener {
    /**
     * Positions in the root pane built by init: index 0 is the permission-filtered main page, 1
     * the export history page and 2 the import history page.
     */
    public static final int EXPORT_HISTORY_PAGE_INDEX = 1;
    public static final int IMPORT_HISTORY_PAGE_INDEX = 2;
    private static final String MODULE_NAME = "service_ni";
    
    
    private IngoingMessagesPage ingoingMessagesPage;
    private OutgoingMessagesPage outgoingMessagesPage;
    /**
     * Guards init so the page tree is built once per module instance.
     */
    private boolean initialized = false;

    @Override
    public String name() {
        return MODULE_NAME;
    }
    
    public static String staticName(){
        return MODULE_NAME;
    }
    
    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_INTERACTION);
    }
    
    @Override
    public void initStartPage() {
        // Pages are built on the first call; later calls only refresh the existing root pane. The
        // flag is set even when root pane initialisation failed and was logged, so init is not
        // retried.
        if (!initialized) {
            init();
            initialized = true;
        }
        rootPane.refresh();
    }
    
    public void init() {
        ExportPage exportPage = new ExportPage();
        exportPage.addShowPageEventListener(this);
        ImportPage importPage = new ImportPage();
        importPage.addShowPageEventListener(this);
        outgoingMessagesPage = new OutgoingMessagesPage();
        outgoingMessagesPage.addShowPageEventListener(this);
        ingoingMessagesPage = new IngoingMessagesPage();
        ingoingMessagesPage.addShowPageEventListener(this);

        // Export and import each accept either the operation permission or its history permission,
        // while each message list needs its own single permission. If the user holds none of
        // these, the main root page gets an empty list.
        List<ZModulePage> mainPages = new ArrayList<>();
        if (SecurityContext.getInstance().checkAnyPermissions(FunctionCodeEnum.R_INTERACTION_EXPORT_TO_FILES_CA,
                FunctionCodeEnum.R_INTERACTION_HISTORY_EXPORT_TO_FILES_CA)) {
            mainPages.add(exportPage);
        }
        if (SecurityContext.getInstance().checkAnyPermissions(FunctionCodeEnum.R_INTERACTION_IMPORT_FROM_FILES_CA,
                FunctionCodeEnum.R_INTERACTION_HISTORY_IMPORT_FROM_FILES_CA)) {
            mainPages.add(importPage);
        }
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_INTERACTION_LOOK_HISTORY_EXPORT_XML_CA)) {
            mainPages.add(outgoingMessagesPage);
        }
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_INTERACTION_LOOK_HISTORY_IMPORT_XML_CA)) {
            mainPages.add(ingoingMessagesPage);
        }

        ExportHistoryPage exportHistoryPage = new ExportHistoryPage();
        exportHistoryPage.addShowPageEventListener(this);
        ImportHistoryPage importHistoryPage = new ImportHistoryPage();
        importHistoryPage.addShowPageEventListener(this);

        ZRootModulePage mainRoot = new ZRootModulePage(mainPages);

        List<ZModulePage> pages = new ArrayList<>();
        pages.add(mainRoot);
        pages.add(exportHistoryPage);
        pages.add(importHistoryPage);
        // The order of this list has to match EXPORT_HISTORY_PAGE_INDEX and
        // IMPORT_HISTORY_PAGE_INDEX, because showPage selects pages by position.
        rootPane = new ZRootModulePage(pages);

        // A failed root pane init is only logged, so the module keeps whatever root pane state
        // init reached.
        try {
            rootPane.setBtnStyleModule(this);
            rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(getClass()).error("init()", e);
        }
    }
    
    @Override
    public void showPage(ZShowPageEvent event) {
        // Each page switch passes a new notification object built with 0L to the target page.
        ZInteractionObject i = new InternalNotificationObject(0L);
        rootPane.showPage(event.getIndex(), i);
    }
    
    /**
     * This module contributes no menu and no outlook tab; both methods return null.
     */
    @Override
    public ZwMenu constructMenu() {
        return null;
    }

    @Override
    public ZwOutlookTab constructOutlookTab() {
        return null;
    }

}
