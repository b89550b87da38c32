/*
 * Provides a settings module with a single empty page and no menu, since constructMenu returns
 * null. init builds the page list and root page, and initStartPage calls it only until the first
 * run has set initialized. On a user change, refresh sets the global locale from the current
 * user's language setting.
 */
package com.epam.sono.desktop2.modules.settings;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZEmptyModulePage;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwMenu;

import java.util.ArrayList;
import java.util.List;

public class SettingsNIModule extends ZAbstractModule {

    private static final String MODULE_NAME = "settings_ni";

    private List<ZModulePage> pageList;

    /**
     * Set at the end of init even if rootPane.init failed, so a failed start is not retried
     * through initStartPage.
     */
    private boolean initialized;
    
    /**
     * Здесь инициализируем в любом случае
     */
    public void init() {
        // init can also be called directly; each call builds a new page list and root page.
        pageList = new ArrayList<ZModulePage>();

        pageList.add(new ZEmptyModulePage());

        rootPane = new ZRootModulePage(pageList);
        rootPane.setBtnStyleModule(this);
        try {
            rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            // An init failure is only logged, and the module still counts as initialized.
            Logger.getLogger(getClass()).error("init()", e);
        }
        this.initialized = true;
    }

    @Override
    public void initStartPage() {
        if (!this.initialized) {
            init();
        }
    }

    @Override
    protected ZwMenu constructMenu() {
        return null;
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
    	// Only a user change affects the locale; every other refresh type returns at once.
    	if (refreshType != ZModuleRefreshType.USER_CHANGE) {
    		return;
    	}
    	LocaleUtil.setLocale(SecurityContext.getInstance().getCurrentSetting().getLangType().getLocale());
    }

    @Override
    public String name() {
        return MODULE_NAME;
    }

    public static String staticName() {
        return MODULE_NAME;
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(CommonKeyHolder.MENU_SETTINGS);
    }
}
