/*
 * Base for modules that show several pages as closable tabs inside one panel. The first activate
 * builds the page pool, the panel and the tab container and paints them into the shell area. Later
 * activations only reset the buttons and the info text. deactivate clears the flag and the pool,
 * so the next activate builds everything again. showPage runs init once for each page not yet in
 * the pool, then selects its tab by title or name. activate must come before showPage or
 * addChangeListener, because the pool and the tab pane are null until then. The menu caching and
 * lite mode follow the same rules as the single-page base.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwClosableTabbedPane;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * Common class for all multiple page modules. Allows to open page for example
 * for various requests.
 */
public abstract class ZAbstractMultiplePageModule implements ZModule
{
    /**
     * Outer one-cell panel that holds the tab container; refreshLocale walks it.
     */
    private ZwPanel zPagePane;
    private ZwClosableTabbedPane zTabbedPane;
    /**
     * Pages already initialized; membership is checked with equals through indexOf.
     */
    private List<ZModulePage> zpagesPool;
    protected boolean currentModeMenuIsLite = false;
    private ZModuleMenu moduleActionMenu;
    private ZwOutlookTab moduleOutlookTab;
    /**
     * Becomes true on the first addChangeListener and is never reset, not even by deactivate.
     */
    private boolean isChangeListenerSet;
    /**
     * Guards the one-time building in activate and is cleared by deactivate.
     */
    private boolean activated = false;

    protected abstract ZModuleMenu constructModuleMenu();

    @Override
    public abstract ZShowPageEventListener pageShower();

    public ZAbstractMultiplePageModule()
    {
        isChangeListenerSet = false;
    }

    @Override
    public void activate(ShellModuleArea area)
    {
        // Later activations skip rebuilding, so open tabs survive switching away from and back to
        // the module while it stays activated.
        if (!activated)
        {
            zpagesPool = new ArrayList<>();
            zPagePane = ContainerFactory.panelOneCell("MODULE PANE");
            zTabbedPane = ContainerFactory.panelClosableTabbed();
            zPagePane.add(zTabbedPane);
            area.paintPanel(zPagePane);
            activated = true;
        }
        // These modules never show extra buttons, so any left by a previous module are replaced
        // with null.
        area.setButtons(null);
        area.setInfoText(startupInfo());
        area.revalidate();
    }

    @Override
    public void deactivate()
    {
        // The panel is not removed from the area here; the next activate paints a freshly built
        // one.
        activated = false;
        if (zpagesPool != null)
        {
            zpagesPool.clear();
        }
    }

    @Override
    public ZwMenu menu()
    {
        return null;
    }

    @Override
    public ZModuleMenuType getModuleMenuType()
    {
        return ZModuleMenuType.ACTION_MENU;
    }

    /**
     * Shows the given module page in a tab, initializing it on first show.
     *
     * @param page
     */
    public void showPage(ZModulePage page)
    {
        // -1 means the page is new, so init must run before its panel is shown.
        int indexInPool = zpagesPool.indexOf(page);
        if (indexInPool == -1)// not in pool
        {
            try
            {
                page.init();
            } catch (ZCannotInitModulePageException exc)
            {
                // showErrorPage always throws, so the caller of showPage gets a RuntimeException
                // after the error tab appears.
                showErrorPage(page, exc);
                return;
            }
            zpagesPool.add(page);
        }
        if (page.pageTitle() != null)
        {
            // A title, when present, labels the tab; otherwise the page's name string is used.
            zTabbedPane.setSelected(page.pageTitle(), page.getPanel());
        } else
        {
            zTabbedPane.setSelected(page.name(), page.getPanel());
        }
    }

    private void showErrorPage(ZModulePage page, ZCannotInitModulePageException exc)
    {
        // The page is pooled even though init failed, so a later showPage for it skips init and
        // selects page.getPanel() directly.
        zpagesPool.add(page);
        ZwPanel errPanel = ContainerFactory.panel();

        errPanel.add(ComponentFactory.label(CommonBundleHolder.getMessage(
                AppKeyHolder.Z_ABSTRACT_MULTIPLE_PAGE_MODULE_ERROR_TRYING_LOAD_PAGE) + "\n"));
        if (page.pageTitle() != null)
        {
            zTabbedPane.setSelected(page.pageTitle(), errPanel);
        } else
        {
            zTabbedPane.setSelected(page.name(), errPanel);
        }
        // Revalidated before throwing, so the error tab is laid out even though the exception ends
        // the call.
        ShellModuleArea.getInstance().revalidate();

        // Wraps the underlying cause in an unchecked exception.
        throw new RuntimeException(exc.getOriginalError());
    }

    @Override
    public ZModuleMenu moduleMenu()
    {
        if (moduleActionMenu == null)
        {
            moduleActionMenu = constructModuleMenu();
        }
        return moduleActionMenu;
    }

    @Override
    public ZwOutlookTab outlookMenuTab()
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

    /**
     * Returns whether the module is active.
     * 
     * @return activity status
     */
    public boolean isActivated()
    {
        return activated;
    }

    @Override
    public void initStartPage()
    {
        // Not needed for multiple page modules.
    }

    @Override public ZModuleClosureResponse closeConditional()
    {
        return ZModuleClosureResponse.SUCCESSFUL;
    }

    /**
     * menu() returns null here, so the first of the three updates has no effect.
     */
    @Override
    public void setLiteModeMenu(boolean isLite)
    {
        if (currentModeMenuIsLite != isLite)
        {
            currentModeMenuIsLite = isLite;
            setLiteModeMenu(isLite, menu());
            setLiteModeMenu(isLite, moduleMenu());
            setLiteModeMenu(isLite, outlookMenuTab());
        }
    }

    protected void setLiteModeMenu(boolean isLite, ZwAbstractComponent item)
    {
        // Uses a different property key from the single-page base; the freeze steps are the same:
        // frozen items stay disabled when lite mode ends.
        String paramKey = "freeze_disable_state";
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
                    if (prop == null || !(Boolean) prop)// not marked as frozen
                    {
                        item.setEnabled(true);
                    }
                    // isFrozen write to property
                    jCom.putClientProperty(paramKey, false);
                }
            } else// enabled
            {
                jCom.putClientProperty(paramKey, false);//unmark
                // !isLite  to disable when isLite
                item.setEnabled(!isLite);
            }
        }
    }

    @Override public void refresh(ZModuleRefreshType refreshType)
    {
    }

    @Override
    public void refreshLocale()
    {
        // forcing lazy initialization of all menus to have all menus refreshed
        outlookMenuTab();
        // Builds the action menu if it was never requested, so it exists before being relocalized.
        moduleMenu();

        if (moduleActionMenu != null)
        {
            moduleActionMenu.refreshLocale();
        }

        // Null before the first activation, in which case no page text is refreshed.
        if (zPagePane != null)
        {
            zPagePane.refreshLocale();
        }
    }

    public void addChangeListener(ChangeListener listener)
    {
        // Throws NullPointerException before the first activate, because the tab pane does not
        // exist yet.
        zTabbedPane.addChangeListener(listener);
        isChangeListenerSet = true;
    }

    public ChangeListener[] getChangeListener()
    {
        return zTabbedPane.getChangeListener();
    }

    public boolean isChangeListenerSet()
    {
        return isChangeListenerSet;
    }

}
