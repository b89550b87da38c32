/*
 * Shows one configuration value as a labeled text field. render builds the label and the field
 * from the current value. getEnteredValue, enterDefaultValue and setEnabled all work on those
 * components, so render must run before any of them.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Обычная настройка. Поле -> значение
 */
public class SimpleSetting extends AbstractGuiSetting {

    protected JTextField text;
    protected JLabel label;

    public SimpleSetting(String name, ExternalConfigurationParameter parameter, ExternalClientConfiguration configuration) {
        super(name, parameter, configuration);
    }

    @Override
    public void render(JPanel panel) {
        final JPanel simplePanel = new JPanel();
        //Пружинный лейаут
        SpringLayout layout = new SpringLayout();
        simplePanel.setLayout(layout);

        label = new JLabel(getName() + ": ");

        text = new JTextField();
        // Caps the height at 22, so the tab's stacking BoxLayout does not stretch the field
        // vertically.
        text.setMaximumSize(new Dimension(1000, 22));

        // SpringLayout ignores these BorderLayout names; the putConstraint calls below place both
        // components.
        simplePanel.add(label, BorderLayout.LINE_END);
        simplePanel.add(text, BorderLayout.CENTER);
        // A null value leaves the field empty.
        text.setText(getValue());
        //Привязываем лейбл к левому и верхнему краю панели
        layout.putConstraint(SpringLayout.WEST, label, 5, SpringLayout.WEST, simplePanel);
        layout.putConstraint(SpringLayout.NORTH, label, 5, SpringLayout.NORTH, simplePanel);

        layout.putConstraint(SpringLayout.WEST, text, 5, SpringLayout.EAST, label);
        layout.putConstraint(SpringLayout.NORTH, text, 5, SpringLayout.NORTH, simplePanel);

        // Tying the panel's east and south edges to the field gives the panel a preferred size
        // that wraps the label and the field with a 5 pixel margin.
        layout.putConstraint(SpringLayout.EAST, simplePanel, 5, SpringLayout.EAST, text);
        layout.putConstraint(SpringLayout.SOUTH, simplePanel, 5, SpringLayout.SOUTH, text);

        panel.add(simplePanel);
    }

    @Override
    public String getEnteredValue() {
        return text.getText();
    }

    @Override
    public void enterDefaultValue() {
        text.setText(getDefaultValue());
    }

    @Override
    public void setEnabled(boolean enabled) {
        text.setEnabled(enabled);
        label.setEnabled(enabled);
    }
}
