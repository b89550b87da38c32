/*
 * Builds the application's buttons as a single shared instance that holds no fields. Icon buttons
 * look up the icon name as a classpath resource and are returned without an icon when it is
 * missing. Each popup variant fills a JPopupMenu, wires every item to the one listener the caller
 * passes, and adds a listener to the button that opens the menu just below it. A click on the
 * button therefore shows the menu, and a click on an item reaches the caller.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.factory.ButtonComponentFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

public final class ButtonComponentFactoryImpl implements ButtonComponentFactory {

    /**
     * Created once, when the class loads, and shared by all callers.
     */
    private static final ButtonComponentFactory INSTANCE = new ButtonComponentFactoryImpl();

    public static ButtonComponentFactory getInstance() {
        return INSTANCE;
    }

    private ButtonComponentFactoryImpl() {
    }

    @Override
    public JButton createButton(String label, String iconName) {
        final JButton button = new JButton(label);
        // The leading slash makes the lookup start at the classpath root instead of this class's
        // package, so an iconName of "icons/add.png" is looked up as "/icons/add.png".
        URL url = getClass().getResource("/" + iconName);
        // A missing resource gives null, and the button is then returned with its label only,
        // without throwing.
        if (url != null) {
            button.setIcon(new ImageIcon(url));
        }
        return button;
    }

    @Override
    public JButton createButton(String iconName) {
        JButton button = new JButton();
        URL url = getClass().getResource("/" + iconName);
        if (url != null) {
            button.setIcon(new ImageIcon(url));
        }
        return button;
    }

    @Override
    public JButton createPopupButton(String headerName, String[] rows, ActionListener actionListener) {
        final JButton bttnAddForm = new JButton(headerName);
        final JPopupMenu popup = new JPopupMenu();
        for (int i = 0; i < rows.length; i++) {
            final JMenuItem menuItem = new JMenuItem(rows[i]);
            menuItem.addActionListener(actionListener);
            // The row text becomes the action command, which is how the shared listener tells the
            // items apart. Two rows with the same text send the same command, and an empty rows
            // array gives a popup with no items.
            menuItem.setActionCommand(rows[i]);
            popup.add(menuItem);
        }

        bttnAddForm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Coordinates are relative to the button: x 0 and y equal to its height put the
                // menu's top-left corner at the button's bottom-left, so a 25-pixel-tall button
                // opens the menu at (0, 25).
                popup.show(bttnAddForm, 0, bttnAddForm.getSize().height);
            }
        });
        return bttnAddForm;
    }

    @Override
    public JRadioButton createRadioButton(String title, boolean isSelected, ButtonGroup buttonGroup) {
        JRadioButton radioButton = new JRadioButton();
        radioButton.setText(title);
        radioButton.setSelected(isSelected);
        // setSelected runs before add. ButtonGroup keeps the first selected button it receives and
        // clears any later one that arrives already selected, so only one button per group stays
        // selected.
        buttonGroup.add(radioButton);
        return radioButton;
    }

    @Override
    public JButton createPopupButton(String headerName, String iconName, String[] rows, ActionListener actionListener) {
        // Reuses createButton, so the icon lookup and the missing-icon behaviour match the plain
        // icon button.
        final JButton bttnAddForm = createButton(headerName, iconName);
        final JPopupMenu popup = new JPopupMenu();
        for (int i = 0; i < rows.length; i++) {
            final JMenuItem menuItem = new JMenuItem(rows[i]);
            menuItem.addActionListener(actionListener);
            menuItem.setActionCommand(rows[i]);
            popup.add(menuItem);
        }

        bttnAddForm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                popup.show(bttnAddForm, 0, bttnAddForm.getSize().height);
            }
        });
        return bttnAddForm;
    }

    @Override
    public JButton createPopupButton(final String headerName, final JMenuItem[] rows, ActionListener actionListener) {
        final JButton bttnAddForm = new JButton(headerName);
        final JPopupMenu popup = new JPopupMenu();
        for (int i = 0; i < rows.length; i++) {
            // The caller's items are changed: each one gets the listener added, and an item passed
            // in on two calls gets it twice and fires it twice per click.
            rows[i].addActionListener(actionListener);
            // Action commands stay as the caller set them. Adding an item to this popup takes it
            // out of any container it was in before.
            popup.add(rows[i]);
        }

        bttnAddForm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                popup.show(bttnAddForm, 0, bttnAddForm.getSize().height);
            }
        });
        return bttnAddForm;
    }
}
