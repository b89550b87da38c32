/*
 * Registers the sna module with the shell and builds its pages lazily. initStartPage creates the
 * journal, operation journal and view pages once, wraps them in a ZRootModulePage and makes the
 * journal the start page. Page-switch requests from the journal and view pages come back through
 * showPage, which activates the module and forwards only SnaInteractionObject payloads to the root
 * page by index.
 */
package com.epam.sono.desktop2.modules.sna;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.sna.print.SnaViewPage;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

public class SnaModule extends ZAbstractModule implements ZShowPageEventListener {

    public static final String MODULE_NAME = "sna";
    private boolean initialized = false;

    /********************************************
     * CONSTANTS FOR PAGE SHOWING
     *******************************************/
    public static final int OPERATION_JOURNAL = 1;
    /**
     * These values equal the positions at which init adds the operation journal (1) and the view
     * page (2), after the journal at 0.
     */
    public static final int SNA_VIEW_PAGE = 2;

    public SnaModule() {
        super();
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
        return new MessageWraper(CommonKeyHolder.MENU_SNA_JOURNAL);
    }

    @Override
    public void initStartPage() {
        // If init failed earlier, initialized is still false and init runs again on the next call.
        // refresh runs either way, and rootPane is assigned before rootPane.init, so it exists
        // even after a failure.
        if (!initialized) {
            init();
        }

        rootPane.refresh();
    }

    private void init() {
        List<ZModulePage> pages = new ArrayList<>();
        SnaJournalPage rootPage = new SnaJournalPage();
        SnaViewPage snaViewPage = new SnaViewPage();
        SnaOperationJournal snaOperationJournal = new SnaOperationJournal();
        pages.add(rootPage);
        pages.add(snaOperationJournal);
        pages.add(snaViewPage);

        // Of the three pages, only these two are wired to showPage here.
        rootPage.addShowPageEventListener(this);
        snaViewPage.addShowPageEventListener(this);

        rootPane = new ZRootModulePage(pages);
        rootPane.setBtnStyleModule(this);
        startPage = rootPage;

        try {
            rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(getClass()).error("init()", e);
            return;
        }

        initialized = true;
    }

    @Override
    public ZShowPageEventListener pageShower() {
        return this;
    }

    @Override
    public void showPage(ZShowPageEvent event) {
        // Activation happens for every event, even when the payload is not an SnaInteractionObject
        // and no page is shown.
        ModuleManager.getInstance().activate(MODULE_NAME);

        if (event.getSendObject() instanceof SnaInteractionObject) {
            rootPane.showPage(event.getIndex(), (ZInteractionObject) event.getSendObject());
        }
    }
    
    @Override
    public void activate(ShellModuleArea area) {
        super.activate(area);
        rootPane.updateForm();
    }
}
