/*
 * Provides the settings module of the NP client: a language menu with Russian and Kazakh check
 * items, and a synchronization entry in both the menu and the outlook tab. Pages are built once,
 * with an empty page at index 0 and, only in offline mode, a SyncMainPage at index 1. A language
 * choice goes through LanguageListener, which saves it for a logged-in user, then refresh(lang),
 * which sets the check marks and changes the global locale only when it differs. refresh on a user
 * change does the same with the stored setting, or Russian when nobody is logged in.
 */
package com.epam.sono.desktop2.modules.settings;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZEmptyModulePage;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.ServiceNPInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckBoxMenuItem;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.settings.sync.SyncMainPage;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class SettingsNPModule extends ZAbstractModule {

    private static final String MODULE_NAME = "settings_np";
    
    /**
     * Index of the empty page in pageList.
     */
    public static final int SETTINGS_PAGE = 0;

    /**
     * Index of SyncMainPage, which is added only offline; the menu item and button leading to it
     * are disabled online.
     */
    public static final int SYNCHRONIZE_PAGE = 1;
    
    private List<ZModulePage> pageList;
    
    private ZwMenu languageSetting;

    private ZwCheckBoxMenuItem russianItem;
    
    private ZwCheckBoxMenuItem kazakhItem;
    
    private ZwMenuItem menuItemSyncPage;
    
    private boolean initialized = false;
    
    /**
     * True only while a logged-in user's menu choice is being applied; it makes refresh show the
     * language change message.
     */
    private boolean manualChange = false;

    /**
     * Однократная инициализация страниц модуля
     */
    @Override
    public void initStartPage() {
        if (!initialized) {
            pageList = new ArrayList<ZModulePage>();
            
            pageList.add(new ZEmptyModulePage());
            // In online mode the list holds just the empty page.
            if(!ClientContext.getInstance().isOnlineMode()) {
            	pageList.add(new SyncMainPage());
            }
                        
            rootPane = new ZRootModulePage(pageList);
            rootPane.setBtnStyleModule(this);
            try {
                rootPane.init();
            } catch (ZCannotInitModulePageException e) {
                // Failure is logged and initialized is still set, so the pages are not rebuilt.
                Logger.getLogger(getClass()).error("init()", e);
            }
            initialized = true;
        }
    }

    @Override
    public ZwMenu constructMenu() {
        // Russian starts checked; each item has its own LanguageListener, which tells them apart
        // by event source.
        russianItem = ComponentFactory.menuCheckBoxItem(CommonKeyHolder.MENU_RUSSIAN, true); 
        russianItem.addActionListener(new LanguageListener());
        kazakhItem = ComponentFactory.menuCheckBoxItem(CommonKeyHolder.MENU_KAZAKH, false);
        kazakhItem.addActionListener(new LanguageListener());
        languageSetting = ContainerFactory.menu(CommonKeyHolder.MENU_LANGUAGE);
        languageSetting.add(russianItem);
        languageSetting.add(kazakhItem);
        menuItemSyncPage = ComponentFactory.menuItem(CommonKeyHolder.MENU_SYNCHRONIZE);
        menuItemSyncPage.addActionListener(new SyncPageActionListener());
        // Enabled only offline, matching the page list built in initStartPage.
        menuItemSyncPage.setEnabled(!ClientContext.getInstance().isOnlineMode());
        
    	ZwMenu menu = ContainerFactory.menu(CommonKeyHolder.MENU_SETTINGS);
    	menu.add(languageSetting);
    	menu.add(menuItemSyncPage);

    	return menu;
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_SETTINGS);
    }

    @Override
    public String name() {
        return MODULE_NAME;
    }
    
    public static String staticName() {
        return MODULE_NAME;
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
    	if (refreshType != ZModuleRefreshType.USER_CHANGE) {
    		return;
    	}
    	NPSecurityContext context = NPSecurityContext.getInstance();
        if (context.isLoggedIn()) {
        	// A logged-in user's saved language wins; otherwise Russian is applied.
        	refresh(context.getCurrentSetting().getLangType());
        } else {
        	refresh(SettingLangTypeEnum.LANG_RUS);
        }
    }
    
    private void refresh(SettingLangTypeEnum langType) {
    	// Any type other than LANG_RUS checks the Kazakh item.
    	boolean isRussian = langType == SettingLangTypeEnum.LANG_RUS; 
    	russianItem.setSelected(isRussian);
        kazakhItem.setSelected(!isRussian);
        // The locale and client are refreshed only on a real change; for example, choosing Russian
        // while the locale is already Russian just resets the check marks.
        if (! langType.getLocale().equals(LocaleUtil.getLocale())) {
        	LocaleUtil.setLocale(langType.getLocale());
        	AbstractSonoClient.refreshLocale();
        	if (manualChange) {
        		AbstractSonoClient.showChangeLanguageInfoMessage();
        	}
        }
    }
    
    
    @Override
    public void setLiteModeMenu(boolean isLite) {
        // Acts only when the requested mode differs from the current one, then updates the sync
        // item and the outlook tab.
        if (currentModeMenuIsLite != isLite) {  
            currentModeMenuIsLite = isLite;
            setLiteModeMenu(isLite, menuItemSyncPage);
            setLiteModeMenu(isLite, outlookMenuTab());
        }
    }
    
    @Override
    public ZwOutlookTab constructOutlookTab() {
    	List<ZwButton> tabButtons = new ArrayList<ZwButton>();
    	ZwButton syncBttn = ComponentFactory.button(CommonKeyHolder.MENU_SYNCHRONIZE, null);
    	syncBttn.addActionListener(new SyncPageActionListener());
    	tabButtons.add(syncBttn);
    	syncBttn.setEnabled(!ClientContext.getInstance().isOnlineMode());
        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_SETTINGS, tabButtons);
    }
    
     private final class LanguageListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
        	// Any source other than the Russian item's component is taken as Kazakh.
        	boolean isRussian = e.getSource().equals(russianItem.getJComponent());
        	SettingLangTypeEnum lang = isRussian ? SettingLangTypeEnum.LANG_RUS : SettingLangTypeEnum.LANG_KAZ;
        	NPSecurityContext context = NPSecurityContext.getInstance();
        	if (context.isLoggedIn()) {
        		context.getCurrentSetting().setLangType(lang);
        		// The choice is saved before refresh applies it.
        		context.saveCurrentSetting();
        		// The flag is raised only around this call, so the message appears for a logged-in
        		// user's choice; without a login the language changes without saving or message.
        		manualChange = true;
        		refresh(lang);
        		manualChange = false;
        	} else {
        		refresh(lang);
        	}
        }

    }
     
     private class SyncPageActionListener implements ActionListener {
         
         @Override
         public void actionPerformed(ActionEvent e) {
             // Makes sure the pages exist before page 1 is requested.
             initStartPage();
             rootPane.showPage(SYNCHRONIZE_PAGE, new ServiceNPInteractionObject((String) null));
         }
     }
     
     /**
      * Activates this module, takes the page at the event's id from pageList, initializes it if it
      * has no panel yet, and paints that panel in the cleared shell area; pageList is built by
      * initStartPage, which must run first.
      */
     public void showPage(final ZShowPageEvent event) {
         ModuleManager.getInstance().activate(name());
         ZModulePage page = pageList.get(event.getId());
         if (page.getPanel() == null) {
             try {
                 page.init();
             } catch (ZCannotInitModulePageException e) {
                 // Failure is logged and the page's panel is painted as it stands.
                 Logger.getLogger(page.getClass()).error("init()", e);
             }
         }
         ShellModuleArea.getInstance().clear();
         ShellModuleArea.getInstance().paintPanel(page.getPanel());
     }
}
