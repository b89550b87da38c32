/*
 * Button that opens a popup menu just below itself when clicked. The menu holds one item per map
 * entry, enabled or disabled by the entry's Boolean value. Each item sends clicks to the one
 * shared listener and carries its title, or its resource key name, as the action command. The
 * shared listener tells the items apart by that command. Locale refreshes reach both the button
 * and the menu.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.container.ZwPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Button that shows a popup menu of items below itself.
 */
public class ZwPopupButton extends ZwButton {

    private ZwPopupMenu popup;

    public ZwPopupButton(final String title, final TreeMap<String, Boolean> items,
                         final ActionListener listener, final String iconName) {
        super(title, iconName);
        initPopup(items, listener);
    }

    public ZwPopupButton(final ResourceKeyHolder title, final Map<ResourceKeyHolder, Boolean> items,
                         final ActionListener listener, final String iconName) {
        // The menu is built before the key is set and the locale refreshed, so that refresh also
        // reaches the new menu items.
        super((String) null, iconName);
        initPopup(items, listener);
        setResKeyAndRefreshLocale(title);
    }

    public ZwPopupMenu getPopupMenu() {
        return popup;
    }

    @Override
    public void refreshLocale() {
        super.refreshLocale();
        // Refreshes the menu as well, so items made from resource keys follow the new locale.
        popup.refreshLocale();
    }

    private void initPopup(final TreeMap<String, Boolean> items, final ActionListener listener) {
        popup = new ZwPopupMenu(false);
        // A TreeMap keeps its keys sorted, so items appear in title order; every value must be
        // non-null, since it is unboxed for setEnabled.
        for (final String title : items.keySet()) {
            final ZwMenuItem menuItem = new ZwMenuItem(title);
            menuItem.addActionListener(listener);
            ((JMenuItem) menuItem.getJComponent()).setActionCommand(title);
            menuItem.setEnabled(items.get(title));
            popup.add(menuItem);
        }
        // The click handler is added only once the menu is fully built.
        addActionListener(new PopupButtonListener());
    }

    private void initPopup(final Map<ResourceKeyHolder, Boolean> items, final ActionListener listener) {
        popup = new ZwPopupMenu(false);
        // Items appear in the iteration order of the given map, and each value must be non-null
        // because it is unboxed.
        for (final ResourceKeyHolder title : items.keySet()) {
            final ZwMenuItem menuItem = new ZwMenuItem(title);
            menuItem.addActionListener(listener);
            // The resource key name serves as the action command
            ((JMenuItem) menuItem.getJComponent()).setActionCommand(title.name());
            menuItem.setEnabled(items.get(title));
            popup.add(menuItem);
        }
        addActionListener(new PopupButtonListener());
    }

    private class PopupButtonListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            final JComponent comp = getJComponent();
            // Shows the menu at x 0 and at y equal to the button's height, relative to the button,
            // so it opens under its lower-left corner.
            popup.getPopupMenu().show(comp, 0, comp.getSize().height);
        }
    }
}
