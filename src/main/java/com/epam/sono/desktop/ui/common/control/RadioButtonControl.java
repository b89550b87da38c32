/*
 * Shows one radio button for each constant of the current value's enum type, labelled from
 * enumDescription, inside a ButtonGroup so only one is selected. A click turns the button's label
 * back into a constant through findValueByName and stores it. updateComponent selects the button
 * that matches the value. It relies on the group listing buttons in the same order as
 * EnumSet.allOf, which is the order they were added in.
 */
package com.epam.sono.desktop.ui.common.control;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonControl<V extends Enum<V>> extends EnumControl<V> {

    private ButtonGroup buttonGroup;

    public RadioButtonControl(EnumMap<V, String> enumDescription, V value) {
        super(enumDescription, value);
        init();
    }

    private void init() {
        initButtonGroup();
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        Enumeration<AbstractButton> buttons = buttonGroup.getElements();
        while (buttons.hasMoreElements()) {
            panel.add(buttons.nextElement());
        }
        setComponent(panel);
    }

    private void initButtonGroup() {
        buttonGroup = new ButtonGroup();
        // The enum type comes from the current value's runtime class, so the value must be
        // non-null here and in updateComponent.
        Class<V> enumClass = (Class<V>) getValue().getClass();
        EnumSet<V> values = EnumSet.allOf(enumClass);
        for (final V value : values) {
            final JRadioButton button = new JRadioButton(getEnumDescription().get(value));
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The match goes by label text, so each constant needs its own description in
                    // enumDescription.
                    setValue(findValueByName(button.getText()));
                }
            });
            // Preselects the button for the initial value.
            if (value == getValue()) {
                button.setSelected(true);
            }
            buttonGroup.add(button);
        }
    }

    @Override
    protected void updateComponent() {
        Enumeration<AbstractButton> buttons = buttonGroup.getElements();
        Class<V> enumClass = (Class<V>) getValue().getClass();
        EnumSet<V> values = EnumSet.allOf(enumClass);
        for (V value : values) {
            // Steps through the buttons in step with the constants, so the nth button is taken to
            // be the nth constant. It stops at the first match.
            AbstractButton button = buttons.nextElement();
            if (value == getValue()) {
                button.setSelected(true);
                break;
            }
        }
    }

    public ButtonGroup getButtonGroup() {
        return buttonGroup;
    }

    public void setButtonGroup(ButtonGroup buttonGroup) {
        // updateComponent walks whatever group is set here; the buttons already in the panel stay
        // as they are.
        this.buttonGroup = buttonGroup;
    }

}
