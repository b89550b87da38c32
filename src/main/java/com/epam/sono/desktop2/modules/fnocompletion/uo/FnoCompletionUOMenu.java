/*
 * Builds the FNO menu and the FNO outlook tab. Each has three entries: the accepted-FNO list,
 * fetching FNOs from the server, and importing from a file. Each entry gets its own instance of
 * the matching listener class. The list entry sends a show-page event for FNO_LIST_PAGE to the one
 * registered listener, while the other two entries create their pages directly. setEnabled touches
 * both the menu and the tab, so constructMenu and constructOutlookTab must both have run before it
 * is called.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.uo.pages.ImportFnoFromServer;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.ImportDialogUO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public final class FnoCompletionUOMenu {

    private ZwMenu menuFno;
    private ZwMenuItem menuItemListAcceptededFno;
    private ZwMenuItem menuItemGetFnoFromServer;
    private ZwMenuItem menuItemImport;
    private ZwButton btnListTakedFno;
    private ZwButton btnGetFnoFromServer;
    private ZwButton btnImport;
    private ZShowPageEventListener showPageListener;
    private ZwOutlookTab tabFno;

    /**
     * Only one listener is kept, and a later call replaces the earlier one. While none is set, the
     * list entries do nothing.
     */
    public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
        this.showPageListener = showPageListener;
    }

    public ZwMenu constructMenu() {
        menuFno = ContainerFactory.menu(CommonKeyHolder.MENU_FNO);
        menuItemListAcceptededFno = ComponentFactory.menuItem(CommonKeyHolder.MENU_REGISTER_ACCEPTED_FNO);
        menuItemGetFnoFromServer = ComponentFactory.menuItem(CommonKeyHolder.MENU_ACCEPT_FNO_FROM_SERVER);
        menuItemImport = ComponentFactory.menuItem(CommonKeyHolder.MENU_IMPORT_FNO_FROM_FILE);
        menuFno.add(menuItemListAcceptededFno);
        menuFno.add(menuItemGetFnoFromServer);
        menuFno.add(menuItemImport);
        initListeners();

        return menuFno;
    }


    /**
     * The buttons are created and wired before the tab is built from the list. The tab is stored
     * so setEnabled can reach it.
     */
    public ZwOutlookTab constructOutlookTab() {
        ArrayList<ZwButton> tabButtons = new ArrayList<ZwButton>();
        btnListTakedFno =
                ComponentFactory.button(CommonKeyHolder.MENU_REGISTER_ACCEPTED_FNO, null);
        btnGetFnoFromServer =
                ComponentFactory.button(CommonKeyHolder.MENU_ACCEPT_FNO_FROM_SERVER, null);
        btnImport =
                ComponentFactory.button(CommonKeyHolder.MENU_IMPORT_FNO_FROM_FILE, null);
        tabButtons.add(btnListTakedFno);
        tabButtons.add(btnGetFnoFromServer);
        tabButtons.add(btnImport);
        initTabListeners();
        tabFno = ComponentFactory.outlookTab(CommonKeyHolder.MENU_FNO, tabButtons);
        return tabFno;
    }

    /**
     * This depends on the button fields set in constructOutlookTab. Calling it again adds a second
     * listener to each button, so each click would run its action twice.
     */
    public void initTabListeners() {
        btnListTakedFno.addActionListener(new ListAcceptedFnoListener());
        btnGetFnoFromServer.addActionListener(new GetFnoFromServerListener());
        btnImport.addActionListener(new ImportListener());
    }

    /**
     * Like initTabListeners, this must follow the creation of the menu items in constructMenu, and
     * a repeated call doubles each action.
     */
    public void initListeners() {
        menuItemListAcceptededFno.addActionListener(new ListAcceptedFnoListener());
        menuItemGetFnoFromServer.addActionListener(new GetFnoFromServerListener());
        menuItemImport.addActionListener(new ImportListener());
    }

    public void setEnabled(boolean enabled) {
        menuFno.setEnabled(enabled);
        tabFno.setEnabled(enabled);
    }

    public class ListAcceptedFnoListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (showPageListener != null) {
                // The index tells the module's root page which of its pages to show. No payload
                // object is attached.
                ZShowPageEvent event = new ZShowPageEvent(e, "fno_list");
                event.setIndex(FnoCompletionUOModule.FNO_LIST_PAGE);
                showPageListener.showPage(event);
            }

        }
    }

    public class GetFnoFromServerListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only constructs an ImportFnoFromServer. No reference is kept and nothing else is
            // called on it.
            new ImportFnoFromServer();
        }
    }

    public class ImportListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            ImportDialogUO importDialog = new ImportDialogUO();
            // If init throws, the exception is logged only at debug level, and initData still runs
            // on the same dialog.
            try {
                importDialog.init();
            } catch (ZCannotInitModulePageException ex) {
                Logger.getLogger(FnoCompletionUOMenu.class)
                        .debug(ex.getMessage());
            }
            importDialog.initData();
        }
    }
}
