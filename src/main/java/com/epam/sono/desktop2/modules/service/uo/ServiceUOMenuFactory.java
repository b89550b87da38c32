/*
 * Builds the Service menu and outlook tab for the UO service module, and routes their clicks.
 * Journal and guide items and buttons turn a click into a ZShowPageEvent that carries a page
 * index, and pass it to the one registered ZShowPageEventListener; nothing is sent if none is
 * registered. The language check-box items write the chosen language into the current
 * security-context setting and save it, then call refresh. refresh syncs the check marks and
 * switches the application locale only when it differs from the current one. Menu items and
 * buttons live in static fields, so constructMenu must run before refresh, and every new
 * construction overwrites them for all instances.
 */
package com.epam.sono.desktop2.modules.service.uo;

import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckBoxMenuItem;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public final class ServiceUOMenuFactory {

    /**
     * Set to true only while LanguageListener calls refresh, so the language-change message
     * appears for a pick made by the user and not for refreshes started elsewhere.
     */
    private boolean manualChange = false;

    /**
     * Static, so it is shared by every instance; each constructMenu call replaces it.
     */
    private static ZwMenuItem menuJournal;

    private static ZwMenuItem menuGuideUO;

    private static ZwCheckBoxMenuItem russianItem;

    private static ZwCheckBoxMenuItem kazakhItem;

    private static ZwButton btnJournal;

    private static ZwButton btnGuideUO;

    /**
     * Holds a single listener; a second addShowPageEventListener call replaces the first instead
     * of adding to it.
     */
    private ZShowPageEventListener showPageListener;

    /**
     * add {@link ZShowPageEventListener} listener
     *
     * @param showPageListener {@link ZShowPageEventListener} to add
     */
    public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
        this.showPageListener = showPageListener;
    }

    public ServiceUOMenuFactory() {

    }

    /**
     * Construct submenu for Service menu item
     *
     * @return {@link ZwMenu} object
     */
    public ZwMenu constructMenu() {
        // Russian starts checked and Kazakh unchecked; refresh later sets both from the saved
        // setting.
        russianItem = ComponentFactory.menuCheckBoxItem(CommonKeyHolder.MENU_RUSSIAN, true);
        kazakhItem = ComponentFactory.menuCheckBoxItem(CommonKeyHolder.MENU_KAZAKH, false);

        ZwMenu languageSetting = ContainerFactory.menu(CommonKeyHolder.MENU_LANGUAGE);
        languageSetting.add(russianItem);
        languageSetting.add(kazakhItem);

        ZwMenu zwMenu = ContainerFactory.menu(CommonKeyHolder.MENU_SERVICE);
        menuJournal = ComponentFactory.menuItem(CommonKeyHolder.MENU_JOURNAL_EVENTS);
        menuGuideUO = new ZwMenuItem(CommonKeyHolder.MENU_GUIDE_UO);

        zwMenu.add(menuJournal);
        zwMenu.add(menuGuideUO);
        zwMenu.add(languageSetting);

        // Needs the four fields assigned above; calling it earlier would dereference null fields.
        initListeners();
        return zwMenu;
    }

    public ZwOutlookTab constructOutlookTab() {
        ArrayList<ZwButton> tabButtons = new ArrayList<ZwButton>();

        btnJournal = ComponentFactory.button(CommonKeyHolder.MENU_JOURNAL_EVENTS, null);
        btnGuideUO = ComponentFactory.button(CommonKeyHolder.MENU_GUIDE_UO, null);

        tabButtons.add(btnJournal);
        tabButtons.add(btnGuideUO);

        // Must follow the two button assignments, since it attaches listeners to those static
        // fields.
        initOutlookTabListeners();

        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_SERVICE, tabButtons);
    }

    private void initListeners() {
        menuJournal.addActionListener(new JournalActionListener());
        menuGuideUO.addActionListener(new GuideListener());
        russianItem.addActionListener(new LanguageListener());
        kazakhItem.addActionListener(new LanguageListener());
    }

    private void initOutlookTabListeners() {
        btnJournal.addActionListener(new JournalActionListener());
        btnGuideUO.addActionListener(new GuideListener());
    }

    private class JournalActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // With no listener registered, the click is dropped silently.
            if (showPageListener != null) {
                ZShowPageEvent event = new ZShowPageEvent(e, "actions-list");
                // The index picks the page in the module's page list; SERVICE_ACTIONS_PAGE is 0,
                // the journal page.
                event.setIndex(ServiceUOModule.SERVICE_ACTIONS_PAGE);
                showPageListener.showPage(event);
            }
        }
    }

    private class GuideListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (showPageListener != null) {
                ZShowPageEvent event = new ZShowPageEvent(e, "guide-uo");
                event.setIndex(ServiceUOModule.SERVICE_GUIDE_PAGE);
                showPageListener.showPage(event);
            }
        }
    }

    private final class LanguageListener implements java.awt.event.ActionListener {
        @Override
        public final void actionPerformed(java.awt.event.ActionEvent e) {
            // The source is compared with the Swing component behind russianItem; any other
            // source, including the Kazakh item, selects Kazakh.
            boolean isRussian = e.getSource().equals(russianItem.getJComponent());
            UOSecurityContext.getInstance().getCurrentSetting().setLangType(isRussian ? SettingLangTypeEnum.LANG_RUS : SettingLangTypeEnum.LANG_KAZ);
            // Saved before refresh, so the persisted setting already matches the language being
            // applied.
            UOSecurityContext.getInstance().saveCurrentSetting();
            // Brackets refresh so that only this path shows the change-language message.
            manualChange = true;
            refresh(UOSecurityContext.getInstance().getCurrentSetting().getLangType());
            manualChange = false;
        }
    }

    /**
     * Sets both check marks so exactly one is selected; for example, LANG_KAZ gives isRussian
     * false, which unchecks Russian and checks Kazakh.
     */
    public void refresh(SettingLangTypeEnum langType) {
        boolean isRussian = langType == SettingLangTypeEnum.LANG_RUS;
        russianItem.setSelected(isRussian);
        kazakhItem.setSelected(!isRussian);

        // Picking the language already in use skips the locale switch, the client refresh and the
        // message.
        if (!langType.getLocale().equals(LocaleUtil.getLocale())) {
            LocaleUtil.setLocale(langType.getLocale());
            AbstractSonoClient.refreshLocale();
            if (manualChange) {
                AbstractSonoClient.showChangeLanguageInfoMessage();
            }
        }
    }
}
