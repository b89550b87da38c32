/*
 * Radio button wrapper with a background from GuiDecoration and a text given directly or taken
 * from a resource key. Other code, such as ZwRadioGroup, uses getAbstractButton to put it into a
 * Swing ButtonGroup. Selection, action command and listeners go straight to the JRadioButton.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeListener;

/**
 * Radio button component.
 */
public class ZwRadioButton extends ZwAbstractComponent {
    private JRadioButton radioButton;

    public ZwRadioButton(final String title) {
        radioButton = new JRadioButton(title);
        radioButton.setBackground(GuiDecoration.DEFAULT_PANEL);
        setComponent(radioButton);
    }

    public ZwRadioButton(final ResourceKeyHolder resourceKey) {
        // Starts with no text; the locale refresh after setting the key provides the title.
        this((String) null);
        setResKey(resourceKey);
        refreshLocale();
    }

    public AbstractButton getAbstractButton() {
        // Exposed so a ButtonGroup can hold the underlying Swing button.
        return radioButton;
    }

    @Override
    public void setTitle(final String title) {
        radioButton.setText(title);
    }

    public void setSelected(final boolean selected) {
        radioButton.setSelected(selected);
    }

    public boolean isSelected() {
        return radioButton.isSelected();
    }

    public void setActionCommand(final String command) {
        radioButton.setActionCommand(command);
    }

    public String getActionCommand() {
        return radioButton.getActionCommand();
    }

    public void addActionListener(final ActionListener l) {
        radioButton.addActionListener(l);
    }

    public void addChangeListener(final ChangeListener l) {
        radioButton.addChangeListener(l);
    }
}
