/*
 * Group of radio buttons kept both in a Swing ButtonGroup, which makes them exclusive, and in a
 * Vector for iteration. add and removeAll keep the two in step. Locale refreshes and the
 * default-value switch go through the Vector.
 */
package com.epam.sono.desktop2.controls;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;

public class ZwRadioGroup extends ZwAbstractComponent {
    private ButtonGroup group = new ButtonGroup();
    private Vector<ZwRadioButton> buttons = new Vector<ZwRadioButton>();

    public void add(final ZwRadioButton zwRadioButton) {
        group.add(zwRadioButton.getAbstractButton());
        buttons.add(zwRadioButton);
    }

    public void removeAll() {
        for (final ZwRadioButton button : buttons) {
            // Each button is detached from the ButtonGroup before the list is cleared, so the
            // exclusive selection no longer ties them together.
            group.remove(button.getAbstractButton());
        }
        buttons.removeAllElements();
    }

    public Enumeration<ZwRadioButton> getElements() {
        return buttons.elements();
    }

    public ZwRadioButton getSelected() {
        // Returns the first selected button in insertion order, or null when none is selected or
        // the group is empty.
        for (final ZwRadioButton button : buttons) {
            if (button.isSelected()) {
                return button;
            }
        }
        return null;
    }

    @Override
    public void refreshLocale() {
        // Only the buttons are refreshed; the superclass refreshLocale is not called.
        for (final ZwRadioButton button : buttons) {
            button.refreshLocale();
        }
    }

    @Override
    public void switchToDefaultValue() {
        if (defaultValue == null) {
            throw new IllegalStateException("Default value must be set.");
        }
        for (final ZwRadioButton button : buttons) {
            // The default value is compared by equals with each button, so it must be one of the
            // ZwRadioButton instances in the group.
            if (button.equals(defaultValue)) {
                button.setSelected(true);
            }
        }
    }
}
