/*
 * A variant of the labeled text field with a width given in columns, an optional label after the
 * field and an optional digits-only key filter. It rebuilds the components in render but stores
 * them in the inherited text and label fields. That way the inherited getEnteredValue and
 * enterDefaultValue work on this field.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Текстовая настройка с заданной шириной поля, подписью после поля и, при необходимости, вводом только цифр
 */
public class TextFieldSimpleSetting extends SimpleSetting {

    private int minimumWidth;
    private String textAfterField;
    private boolean isOnlyDigit;

    protected JLabel labelAfterField;

    /**
     * With this constructor the trailing label is built from null text, and digit filtering stays
     * off.
     */
    public TextFieldSimpleSetting(String name, ExternalConfigurationParameter parameter, ExternalClientConfiguration configuration, int minimumWidth) {
        super(name, parameter, configuration);
        this.minimumWidth = minimumWidth;
    }

    public TextFieldSimpleSetting(String name, ExternalConfigurationParameter parameter, ExternalClientConfiguration configuration, int minimumWidth, String textAfterField) {
        super(name, parameter, configuration);
        this.minimumWidth = minimumWidth;
        this.textAfterField = textAfterField;
    }

    public TextFieldSimpleSetting(String name, ExternalConfigurationParameter parameter, ExternalClientConfiguration configuration, int minimumWidth, String textAfterField, boolean isOnlyDigit) {
        super(name, parameter, configuration);
        this.minimumWidth = minimumWidth;
        this.textAfterField = textAfterField;
        this.isOnlyDigit = isOnlyDigit;
    }

    @Override
    public void render(JPanel panel) {
        final JPanel simplePanel = new JPanel();
        //Текстовые лейблы и нужная ширина
        label = new JLabel(getName() + ": ");
        labelAfterField = new JLabel(getTextAfterField());
        // minimumWidth is a column count passed to JTextField, not a pixel width. It is read only
        // at render time, so calling setMinimumWidth after render does not resize the field.
        text = new JTextField(minimumWidth);

        text.setMaximumSize(new Dimension(1000, 22));
        if (isOnlyDigit) {
            text.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent e) {
                    char keyChar = e.getKeyChar();
                    // position is the text length, not the caret position. In an empty field, 0 is
                    // refused and 1 is accepted; once the field holds 1, typing 0 gives 10.
                    // Backspace always passes, and any other non-digit key is consumed.
                    int position = text.getText().length();
                    // only digits and backspace, no leading zero
                    if (!Character.isDigit(keyChar) && keyChar != KeyEvent.VK_BACK_SPACE) {
                        e.consume();
                    } else if (keyChar == '0' && position == 0) {
                        e.consume();
                    }
                }
            });
        }

        // The panel keeps JPanel's default FlowLayout, which ignores these names and lays out in
        // add order: label, field, then trailing label.
        simplePanel.add(label, BorderLayout.LINE_END);
        simplePanel.add(text, BorderLayout.CENTER);
        simplePanel.add(labelAfterField, BorderLayout.LINE_START);

        text.setText(getValue());
        panel.add(simplePanel);
    }

    public int getMinimumWidth() {
        return minimumWidth;
    }

    protected void setMinimumWidth(int minimumWidth) {
        this.minimumWidth = minimumWidth;
    }

    public String getTextAfterField() {
        return textAfterField;
    }

    public void setTextAfterField(String textAfterField) {
        this.textAfterField = textAfterField;
    }

    /**
     * Also toggles the trailing label; like the parent version, it needs render to have created
     * the components first.
     */
    public void setEnabled(boolean enabled) {
        text.setEnabled(enabled);
        label.setEnabled(enabled);
        labelAfterField.setEnabled(enabled);
    }
}
