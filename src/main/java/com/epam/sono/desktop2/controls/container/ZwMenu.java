package com.epam.sono.desktop2.controls.container;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwSeparator;
import com.epam.sono.desktop2.controls.zswingcontrols.JSafeMenuItem;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JSeparator;

/**
 * Menu wrapper backed by a JMenu when complex, otherwise by a plain menu item. It keeps its own
 * lists of items and sub menus so that refreshLocale can reach them.
 */
public class ZwMenu extends ZwMenuItem {

    private AbstractButton menu;
    private List<ZwMenuItem> items = new ArrayList<>();
    private List<ZwMenu> subMenus = new ArrayList<>();
    private boolean isComplex;

    public ZwMenu(String title, boolean isComplex) {
        super((isComplex) ? new JMenu(title) : new JSafeMenuItem(title));
        // configure() reads the component itself, so it does not depend on this assignment having
        // run.
        menu = (AbstractButton) getJComponent();
        this.isComplex = isComplex;
        // fitWidth reads isComplex, so it must run after isComplex is assigned on the line above.
        fitWidth();
    }

    public ZwMenu(ResourceKeyHolder resourceKey, boolean isComplex) {
        // Built with a null title; the text comes from the resource key once refreshLocale runs.
        this((String) null, isComplex);
        setResKey(resourceKey);
        refreshLocale();
    }

    /**
     * Sets component style
     */
    @Override
    protected void configure() {
        menu = (AbstractButton) getJComponent();

        menu.setBackground(GuiDecoration.COLOR_MENU_BGD);
        menu.setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        menu.setBorder(GuiDecoration.BORDER_SHELL_MENU);
        menu.setFont(GuiDecoration.FONT_MENU_MAIN);
    }

    /**
     * Appends menu item to a menu
     * @param item
     *         Menu item to append
     */
    public void add(ZwMenuItem item) {
        items.add(item);
        menu.add(item.getJComponent());
    }

    /**
     * Appends sub menu to a menu
     * @param submenu
     *         Menu item to append
     */
    public void add(ZwMenu submenu) {
        subMenus.add(submenu);
        // Sub menus get the item border and font, replacing the top-level look set in configure().
        submenu.getJComponent().setBorder(GuiDecoration.BORDER_MENU_ITEM);
        submenu.getJComponent().setFont(GuiDecoration.FONT_MENU_ITEM);
        menu.add(submenu.getJComponent());
    }

    /**
     * Appends separator to a menu
     * @param item
     *         Separator to append
     */
    public void add(ZwSeparator item) {
        // Separators are not tracked in items, so getMenuItems and refreshLocale skip them.
        menu.add(item.getJComponent());
    }

    /**
     * Returns list of  menu items in this menu
     */
    public List<ZwMenuItem> getMenuItems() {
        // Returns the live list; changes to it are not reflected in the Swing menu.
        return items;
    }

    /**
     * Returns list of sub menus in this menu
     */
    public List<ZwMenu> getSubMenus() {
        return subMenus;
    }

    /**
     * Adds a separator to the menu at the current position
     */
    public void separator() {
        menu.add(new JSeparator());
    }

    /**
     * Returns true if this menu is a JMenu able to contain sub menus
     */
    public boolean isComplex() {
        return isComplex;
    }

    // Sizes a plain menu item to the width it would have as a top-level JMenu
    private void fitWidth() {
        // Only plain items are resized. Width is that of a throwaway JMenu with the same text,
        // border and font, less 9 pixels; height keeps the item's own preferred height.
        if(!isComplex) {
            JMenu jm = new JMenu(menu.getText());
            jm.setBorder(GuiDecoration.BORDER_SHELL_MENU);
            jm.setFont(GuiDecoration.FONT_MENU_MAIN);
            menu.setSize(new Dimension(jm.getPreferredSize().width - 9, menu.getPreferredSize().height));
            menu.setMaximumSize(new Dimension(jm.getPreferredSize().width - 9, Short.MAX_VALUE));
        }
    }

    @Override
    public void refreshLocale() {
        super.refreshLocale();
        for (ZwMenuItem item: items)
            item.refreshLocale();

        for (ZwMenu item: subMenus)
            item.refreshLocale();
        // Width is recomputed after the text changes, since title length differs per locale.
        fitWidth();
    }

    public void clear() {
        // Also removes separators, which live only in the Swing menu.
        menu.removeAll();
        items.clear();
        subMenus.clear();
    }
}
