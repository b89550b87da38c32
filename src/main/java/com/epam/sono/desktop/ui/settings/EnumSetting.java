/*
 * A drop-down setting that holds plain strings. The choices are the default configuration's
 * possible values for the parameter, or only the current value when none are listed. render builds
 * a label and a combo box in a SpringLayout panel. The combo box exists only after render, so the
 * other overrides need render to have run first.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.apache.log4j.Logger;

public class EnumSetting extends AbstractGuiSetting {

    private static final Logger LOGGER = Logger.getLogger(EnumSetting.class);

    private JComboBox comboBox;

    public EnumSetting(String name, ExternalConfigurationParameter parameter, ExternalClientConfiguration configuration) {
        super(name, parameter, configuration);
    }

    @Override
    public void render(JPanel panel) {
        JPanel simplePanel = new JPanel();
        SpringLayout layout = new SpringLayout();
        simplePanel.setLayout(layout);
        // This fallback list holds only the current value.
        String[] possibleValues = new String[]{getValue()};
        String[] newValues = configuration.getDefaultConfiguration().getPossibleParameterValues(getConfigurationParameter());
        if (newValues != null) {
            possibleValues = newValues;
        }
        JLabel label = new JLabel(getName() + ": ");
        comboBox = new JComboBox(possibleValues);
        comboBox.setMaximumSize(new Dimension(1000, 22));
        // The stored value is preselected.
        comboBox.setSelectedItem(getValue());
        simplePanel.add(label, "After");
        simplePanel.add(comboBox, "Center");
        // The panel keeps 5 px around the label and the combo box, with the combo box 5 px right
        // of the label.
        layout.putConstraint(SpringLayout.WEST, label, 5, SpringLayout.WEST, simplePanel);
        layout.putConstraint(SpringLayout.NORTH, label, 5, SpringLayout.NORTH, simplePanel);
        layout.putConstraint(SpringLayout.WEST, comboBox, 5, SpringLayout.EAST, label);
        layout.putConstraint(SpringLayout.NORTH, comboBox, 5, SpringLayout.NORTH, simplePanel);
        layout.putConstraint(SpringLayout.EAST, simplePanel, 5, SpringLayout.EAST, comboBox);
        layout.putConstraint(SpringLayout.SOUTH, simplePanel, 5, SpringLayout.SOUTH, comboBox);
        panel.add(simplePanel);
    }

    @Override
    public void enterDefaultValue() {
        // Selects the default value.
        comboBox.setSelectedItem(getDefaultValue());
    }

    @Override
    public String getEnteredValue() {
        // Returns an empty string when nothing is selected, so trim() in save never sees null.
        return comboBox.getSelectedItem() == null ? "" : comboBox.getSelectedItem().toString();
    }

    @Override
    public void setEnabled(boolean b) {
        // Only the combo box is enabled or disabled; the label stays as it is.
        comboBox.setEnabled(b);
    }

}
