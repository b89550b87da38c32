/*
 * Builds the FNO menu and the matching outlook tab, each with three entries: form list, my forms
 * and list settings. Clicks from either are sent to a single ZShowPageEventListener as a
 * ZShowPageEvent carrying a page key and a page index. Menu items and tab buttons get separate
 * instances of the same three inner listener classes, so both controls lead to the same pages.
 * constructOutlookTab has to run before constructMenu, because constructMenu also attaches the
 * tab-button listeners and dereferences button fields that only constructOutlookTab creates.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public final class FnoCompletionNPMenu {

    private ZwMenu menuFno;
    private ZwMenuItem menuItemFnoList;
    private ZwMenuItem menuItemMyFno;
    private ZwMenuItem menuItemFnoListSettings;
    private ZwButton btnFnoList;
    private ZwButton btnMyFno;
    private ZwButton btnFnoListSettings;
    
    private ZShowPageEventListener showPageListener;
    
    /**
     * Only one listener is held; a later call replaces the earlier one instead of adding to it.
     */
    public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
        this.showPageListener = showPageListener;
    }
    
    public ZwMenu constructMenu() {
        menuFno = ContainerFactory.menu(CommonKeyHolder.MENU_FNO);

        menuItemFnoList = ComponentFactory.menuItem(CommonKeyHolder.MENU_LIST_FNO);
        menuItemMyFno = ComponentFactory.menuItem(CommonKeyHolder.MENU_MY_FORMS);
        menuItemFnoListSettings = ComponentFactory.menuItem(CommonKeyHolder.MENU_TUNING_LIST_FNO);
        
        menuFno.add(menuItemFnoList);
        menuFno.add(menuItemMyFno);
        menuFno.add(menuItemFnoListSettings);
        
        initListeners();
        // Uses btnFnoList, btnMyFno and btnFnoListSettings, which stay null until
        // constructOutlookTab has run.
        initTabListeners();
        return menuFno;
    }

    public ZwOutlookTab constructOutlookTab() {
        ArrayList<ZwButton> tabButtons = new ArrayList<ZwButton>();

        // The buttons reuse the menu items' resource keys, so the tab and the menu show the same
        // captions.
        btnFnoList = ComponentFactory.button(CommonKeyHolder.MENU_LIST_FNO, null);
        btnMyFno = ComponentFactory.button(CommonKeyHolder.MENU_MY_FORMS, null);
        btnFnoListSettings = ComponentFactory.button(CommonKeyHolder.MENU_TUNING_LIST_FNO, null);

        tabButtons.add(btnFnoList);
        tabButtons.add(btnMyFno);
        tabButtons.add(btnFnoListSettings);
        
        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_FNO, tabButtons);
    }
    
    private void initTabListeners() {
        btnFnoList.addActionListener(new FnoListActionListener());
        btnMyFno.addActionListener(new MyFnoActionListener());

        btnFnoListSettings.addActionListener(new FnoListSettingsListener());
    }
    
    private void initListeners() {
        menuItemFnoList.addActionListener(new FnoListActionListener());
        menuItemMyFno.addActionListener(new MyFnoActionListener());

        menuItemFnoListSettings.addActionListener(new FnoListSettingsListener());
    }
    
    public class MyFnoActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            // A click that arrives before any listener is registered is ignored instead of
            // failing.
            if (showPageListener != null) {
                ZShowPageEvent event = new ZShowPageEvent(e, "my_fno");
                // Index 0 is the position of MyFnoPage in the module's page list (MY_FNO_PAGE).
                event.setIndex(0);
                showPageListener.showPage(event);
            }
        }
    }   
    
    public class FnoListActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            if (showPageListener != null) {
                ZShowPageEvent event = new ZShowPageEvent(e, "fno_list");
                // Index 2 is the form list page position (FNO_LIST_PAGE), not this entry's place
                // in the menu.
                event.setIndex(2);
                showPageListener.showPage(event);
            }
        }
    }
    
    public class FnoListSettingsListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            if (showPageListener != null) {
                ZShowPageEvent event = new ZShowPageEvent(e, "fno_list_settings");
                // Index 1 is FNO_LIST_SETTINGS_PAGE; the indexes follow the module's page order,
                // not the order of the menu entries.
                event.setIndex(1);
                showPageListener.showPage(event);
            }
        }
    }
}
