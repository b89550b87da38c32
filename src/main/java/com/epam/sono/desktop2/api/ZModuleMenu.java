/*
 * Wrapper around a Swing JMenu that also keeps its own lists of the actions and submenus added
 * through it. Those lists let refreshLocale reach each tracked child after the menu's own locale
 * refresh. Separators go only into the JMenu and are not tracked, and removeAll clears the JMenu
 * and both lists together so they stay in step.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwSeparator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JSeparator;

public class ZModuleMenu extends ZwAbstractComponent {

    /**
     * These lists hold only what the add methods register; the JMenu can also hold separators that
     * the lists do not record.
     */
    private List<ZModuleMenuAction> actions = new ArrayList<>();
    private List<ZModuleMenu> subMenus = new ArrayList<>();
    private JMenu menu;

    public ZModuleMenu(final String title) {
        this.menu = new JMenu(title);
        this.setComponent(this.menu);
    }

    public ZModuleMenu(final ResourceKeyHolder resourceKey) {
        // The cast selects the String constructor, because a bare null would match both that
        // constructor and this one; the JMenu is created with no title, and the key is stored
        // before refreshLocale runs, at a point when there are no children to cascade into.
        this((String) null);
        this.setResKey(resourceKey);
        this.refreshLocale();
    }

    public String getTitle() {
        return menu.getText();
    }

    @Override
	public void setTitle(final String title) {
        menu.setText(title);
    }

    public void add(final ZModuleMenuAction action) {
        actions.add(action);
        // Adds the action to both the list and the JMenu; adding it directly through asMenu()
        // would leave it out of the locale refresh.
        menu.add(action.getJComponent());
    }

    public void add(final ZwSeparator separator) {
        menu.add(separator.getJComponent());
    }

    public void add(final ZModuleMenu subMenu) {
        subMenus.add(subMenu);
        // Nested menus are restyled with the menu-item border and font when they are added here.
        subMenu.getJComponent().setBorder(GuiDecoration.BORDER_MENU_ITEM);
        subMenu.getJComponent().setFont(GuiDecoration.FONT_MENU_ITEM);
        menu.add(subMenu.getJComponent());
    }

    /**
     * Clears the JMenu and both lists together, so a later locale refresh does not reach children
     * that were removed.
     */
    public void removeAll() {
        menu.removeAll();
        actions.clear();
        subMenus.clear();
    }

    /**
     * Returns the live list, not a copy, and the same holds for allSubMenus.
     */
    public List<ZModuleMenuAction> allActions() {
        return actions;
    }

    public List<ZModuleMenu> allSubMenus() {
        return subMenus;
    }

    public JMenu asMenu() {
        // Casts the inherited component field, which the constructor filled by passing this menu
        // to setComponent.
        return (JMenu) component;
    }

    public void separator() {
        menu.add(new JSeparator());
    }

    @Override
	protected void configure() {
        menu.setBackground(GuiDecoration.COLOR_MENU_BGD);
        menu.setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        menu.setBorder(GuiDecoration.BORDER_SHELL_MENU);
        menu.setFont(GuiDecoration.FONT_MENU_MAIN);

    }

    /**
     * Refreshes this menu first, then each action, then each submenu, which in turn refreshes its
     * own children, so the refresh reaches the whole tracked tree.
     */
    @Override
    public void refreshLocale() {
        super.refreshLocale();
        for (final ZModuleMenuAction action : actions) {
            action.refreshLocale();
        }
        for (final ZModuleMenu item : subMenus) {
            item.refreshLocale();
        }
    }

}
