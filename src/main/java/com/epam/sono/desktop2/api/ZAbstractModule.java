/*
 * Base for modules that show a single start page. activate calls initStartPage, requires startPage
 * to be non-null, then gives that page's panel, the extra buttons and the info text to the shell
 * area and revalidates it. The three menus (plain menu, action menu and outlook tab) are built
 * lazily by their getters and cached once a non-null value comes back. setLiteModeMenu and
 * refreshLocale both go through those getters, so either one builds any menu not yet built. Lite
 * mode disables enabled menus and records, in a Swing client property, which ones were already
 * disabled, so that leaving lite mode does not enable them.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.List;

import javax.swing.JComponent;

/**
 * Parent abstract class for all modules. Gives common methods for all modules
 */
public abstract class ZAbstractModule implements ZModule
{
    /**
     * Page that activate displays; set through setRootPanel, and activate returns early while it
     * is still null.
     */
    protected ZModulePage startPage;
    /**
     * Holds an empty one-cell panel from the constructor until activate replaces it with the start
     * page's panel.
     */
    protected ZwPanel modulePane;
    /**
     * Only read by refreshLocale, which skips it while it is null.
     */
    protected ZRootModulePage rootPane;
    /**
     * Lite state last applied; setLiteModeMenu compares against it, so repeating the same state
     * does nothing.
     */
    protected boolean currentModeMenuIsLite = false;
    private ZwMenu moduleMenu;
    private ZModuleMenu moduleActionMenu;
    private ZwOutlookTab moduleOutlookTab;
    /**
     * Passed as-is to area.setButtons on each activation and relocalized in refreshLocale; may be
     * null.
     */
    protected List<ZwButton> additionalBtn;
    /**
     * Built once when the class loads, from two localized pieces around a quoted {0} placeholder,
     * so a later locale change does not alter it.
     */
    public static final String MODULE_HAS_CHANGES = CommonBundleHolder.getMessage(
            AppKeyHolder.Z_ABSTRACT_MODULE_MODULE)
            + " \"{0}\" " + CommonBundleHolder.getMessage(
            AppKeyHolder.Z_ABSTRACT_MODULE_UNSAVED_DATA);

    public ZAbstractModule()
    {
        this.modulePane = ContainerFactory.panelOneCell("MODULE PANE");
    }

    public void setRootPanel(ZModulePage rootPage)
    {
        this.startPage = rootPage;
    }

    @Override public void activate(ShellModuleArea area)
    {
        initStartPage();
        // Returns before touching the area, so whatever the area showed before stays on screen.
        if (startPage == null) //  not inited properly
        {
            return;
        }
        // Keeps modulePane pointing at the panel that is actually painted.
        modulePane = startPage.getPanel();
        area.paintPanel(modulePane);
        area.setButtons(additionalBtn);
        area.setInfoText(startupInfo());
        // Runs last, so the layout is recomputed once, after the panel, buttons and text have all
        // changed.
        area.revalidate();
    }

    @Override
    public ZModuleMenuType getModuleMenuType()
    {
        return ZModuleMenuType.SIMPLE_MENU;
    }

    @Override public ZwMenu menu()
    {
        // The builder runs again on each call for as long as it returns null.
        if (moduleMenu == null)
        {
            moduleMenu = constructMenu();
        }
        return moduleMenu;
    }

    protected abstract ZwMenu constructMenu();

    @Override public ZModuleMenu moduleMenu()
    {
        if (moduleActionMenu == null)
        {
            moduleActionMenu = constructModuleMenu();
        }
        return moduleActionMenu;
    }

    /**
     * A null result is not cached, so moduleMenu calls this again on each request.
     */
    protected ZModuleMenu constructModuleMenu()
    {
        return null;
    }

    @Override public ZShowPageEventListener pageShower()
    {
        return null;
    }

    @Override public ZwOutlookTab outlookMenuTab()
    {
        if (moduleOutlookTab == null)
        {
            moduleOutlookTab = constructOutlookTab();
        }
        return moduleOutlookTab;
    }

    public ZwOutlookTab constructOutlookTab()
    {
        return null;
    }

    @Override public void deactivate()
    {
    }

    @Override
    public void setLiteModeMenu(boolean isLite)
    {
        // Example: two calls with true in a row apply the freeze once; the second call is skipped
        // here.
        if (currentModeMenuIsLite != isLite)
        {
            currentModeMenuIsLite = isLite;
            setLiteModeMenu(isLite, menu());
            setLiteModeMenu(isLite, moduleMenu());
            setLiteModeMenu(isLite, outlookMenuTab());
        }
    }

    /**
     * Freeze or unfreeze one menu. Entering lite mode: an enabled item is flagged false and
     * disabled, and a disabled item is flagged true. Leaving lite mode: a disabled item with a
     * false or missing flag is enabled again, a flagged one stays disabled, and both have the flag
     * reset to false. Example: item A is enabled and item B is disabled before lite mode.
     * Afterwards both are disabled with flags false and true. Leaving lite mode enables A and
     * leaves B disabled.
     */
    protected void setLiteModeMenu(boolean isLite, ZwAbstractComponent item)
    {
        String paramKey = "freeze_disabled";
        if (item != null)
        {
            JComponent jCom = item.getJComponent();
            if (!item.isEnabled())// disabled
            {
                if (isLite)// switched to Lite (freeze too)
                {
                    jCom.putClientProperty(paramKey, true);//mark as frozen, because disabled
                } else // unfreezing
                {
                    Object prop = jCom.getClientProperty(paramKey);
                    // A missing property means the item was never seen while entering lite mode,
                    // so it is treated as not frozen.
                    if (prop == null || !(Boolean) prop)// not marked as frozen
                    {
                        item.setEnabled(true);
                    }
                    // isFrozen write to property
                    jCom.putClientProperty(paramKey, false);
                }
            } else// enabled
            {
                // The flag is cleared even for an enabled item, so a stale true from an earlier
                // cycle cannot keep it disabled later.
                jCom.putClientProperty(paramKey, false);//unmark
                // !isLite  to disable when isLite
                item.setEnabled(!isLite);
            }
        }
    }

    @Override public ZModuleClosureResponse closeConditional()
    {
        return ZModuleClosureResponse.SUCCESSFUL;
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType)
    {
    }

    @Override
    public void refreshLocale()
    {
        // forcing lazy initialization of all menus to have all menus refreshed
        outlookMenuTab();
        // The getters are called first so that menus never requested yet exist before they are
        // relocalized.
        menu();
        moduleMenu();

        if (moduleMenu != null)
        {
            moduleMenu.refreshLocale();
        }
        if (moduleActionMenu != null)
        {
            moduleActionMenu.refreshLocale();
        }
        if (additionalBtn != null)
        {
            for (ZwButton item : additionalBtn)
            {
                item.refreshLocale();
            }
        }
        if (rootPane != null)
        {
            rootPane.refreshLocale();
        }
    }
}
