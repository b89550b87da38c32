/*
 * Shows a vertical stack of tabs with a JOutlookBar, where each added ZwOutlookTab becomes one
 * tab. The tabs list runs parallel to the Swing tabs: the tab at position i in the list is tab i
 * in the bar. getIndex, selectTab, setEnabledTab and refreshLocale all rely on that match. addTab
 * is the only place that grows both, and it adds to each in the same call.
 */
package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.l2fprod.common.swing.JOutlookBar;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ZwOutlookBar extends ZwAbstractContainer {

    private JOutlookBar outlook;

    private List<ZwOutlookTab> tabs = new ArrayList<>();

    /**
     * Creates vertical panel with several panels that were switched by clicking on concrete panel options
     */
    public ZwOutlookBar() {
        super();
        outlook = new JOutlookBar();
        // Fixes the minimum width at 168 but keeps the minimum height the JOutlookBar works out
        // itself.
        outlook.setMinimumSize(new Dimension(168, outlook.getMinimumSize().height));
        outlook.setTabPlacement(JTabbedPane.LEFT);
        outlook.setBackground(GuiDecoration.DEFAULT_PANEL);
        setComponent(outlook);
    }

    /**
     * Scans by the Swing tab count and compares each entry with equals. It returns -1 when the tab
     * was never added, so callers must pass a tab that went through addTab.
     */
    private int getIndex(ZwOutlookTab tab) {
        for (int i = 0; i < outlook.getTabCount(); i++) {
            if (tab.equals(tabs.get(i))) return i;
        }
        return -1;
    }

    /**
     * Enables/disables the given tab; updates visual appearance of the tab
     */
    public void setEnabledTab(ZwOutlookTab tab, boolean isEnabled) {
        outlook.setEnabledAt(getIndex(tab), isEnabled);
    }

    /**
     * Makes the given tab visible
     */
    public void selectTab(ZwOutlookTab tab) {
        outlook.setSelectedIndex(getIndex(tab));
    }

    /**
     * Adds a component represented by a tab with corresponding title and tooltip
     */
    public void addTab(ZwOutlookTab tab) {
        // A null tab is ignored, so neither the list nor the bar changes and they stay matched.
        if (tab != null) {
            JScrollPane scroll = outlook.makeScrollPane(tab.getJComponent());
            outlook.addTab(tab.getTitle(), scroll);
            tabs.add(tab);

            // Looks up the index by the scroll wrapper that was just added, so the alignment and
            // tooltip go to the new tab.
            int index = outlook.indexOfComponent(scroll);
            outlook.setAlignmentAt(index, JTabbedPane.LEFT);
            outlook.setToolTipTextAt(index, tab.getToolTipText());
        }
    }

    @Override
    public void refreshLocale() {
        // Each tab refreshes its own text first, and then its title and tooltip are copied onto
        // the Swing tab at the same index.
        for (int i = 0; i < outlook.getTabCount(); i++) {
            ZwOutlookTab item = tabs.get(i);
            item.refreshLocale();
            outlook.setTitleAt(i, item.getTitle());
            outlook.setToolTipTextAt(i, item.getToolTipText());
        }
    }
}
