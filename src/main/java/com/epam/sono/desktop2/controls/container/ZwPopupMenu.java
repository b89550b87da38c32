package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwMenuItem;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Popup menu wrapper; added items are tracked so that refreshLocale can reach them.
 */
public class ZwPopupMenu extends ZwAbstractComponent {

    private JPopupMenu popup;
    private List<ZwMenuItem> items = new ArrayList<>();
    private boolean defaultDecoration;

    /**
     * Creates pop-up menu
     * @param asDefaultComponent
     *         Specifies whether apply that configuration to contained components
     */
    public ZwPopupMenu(boolean asDefaultComponent) {
        popup = new JPopupMenu();
        defaultDecoration = asDefaultComponent;
        setComponent(popup);
    }

    /**
     * Appends the specified menu item to the end of this menu
     * @param item
     *         The ZwMenuItem to be added to the menu.
     */
    public void add(ZwMenuItem item) {
        JComponent comp = item.getJComponent();
        // With default decoration, every added item's component must be a JMenuItem, or the cast
        // below throws ClassCastException.
        if (defaultDecoration) {
            comp.setFont(GuiDecoration.FONT_COMPONENT);
            ((JMenuItem) comp).setForeground(GuiDecoration.COLOR_POPUP_MENU_TEM);
        }
        popup.add(comp);
        items.add(item);
    }

    public void separator(){
        // Separators are not tracked in items, so refreshLocale skips them.
        popup.add(new JSeparator());
    }

    /**
     * Returns collection of menu items
     */
    public List<ZwMenuItem> getMenuItems(){
        // Returns the live list; changes to it are not reflected in the popup.
        return items;
    }

    /**
     * Returns wrapped JPopupMenu
     */
    public JPopupMenu getPopupMenu() {
        return popup;
    }

    @Override
    public void refreshLocale() {
        for (ZwMenuItem item: items)
            item.refreshLocale();
    }
}
