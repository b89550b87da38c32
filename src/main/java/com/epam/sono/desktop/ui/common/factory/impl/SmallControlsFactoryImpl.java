/*
 * Returns plain Swing controls through a single shared instance, so callers get a text field,
 * check box, label, text area or combo box with only Swing's defaults and an optional text. Each
 * call constructs a new component; none is cached or shared.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.factory.SmallControlsFactory;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SmallControlsFactoryImpl implements SmallControlsFactory {

    private static final SmallControlsFactory INSTANCE = new SmallControlsFactoryImpl();

    public static SmallControlsFactory getInstance() {
        return INSTANCE;
    }

    private SmallControlsFactoryImpl() {
    }

    @Override
    public JTextField createSimpleField() {
        return new JTextField();
    }

    @Override
    public JCheckBox createSimpleCheckBox() {
        return new JCheckBox();
    }

    @Override
    public JCheckBox createSimpleCheckBox(String text) {
        return new JCheckBox(text);
    }

    @Override
    public JLabel createSimpleLabel() {
        return new JLabel();
    }

    @Override
    public JLabel createSimpleLabel(String text) {
        return new JLabel(text);
    }

    @Override
    public JTextArea createTextArea() {
        return new JTextArea();
    }

    @Override
    public JComboBox createComboBox() {
        return new JComboBox<>();
    }
}
