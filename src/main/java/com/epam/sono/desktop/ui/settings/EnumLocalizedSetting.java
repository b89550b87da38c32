/*
 * A drop-down setting whose choices are SettingsKeyHolder constants, with the stored value being a
 * constant's name. The choices are the default configuration's possible values for the parameter,
 * or only the current value when none are listed. The combo box is created in render.
 * enterDefaultValue, getEnteredValue and setEnabled therefore need render to have run first.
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

public class EnumLocalizedSetting extends AbstractGuiSetting {

    private static final Logger LOGGER = Logger.getLogger(EnumLocalizedSetting.class);

    private JComboBox comboBox;

    public EnumLocalizedSetting(String name, ExternalConfigurationParameter parameter, ExternalClientConfiguration configuration) {
        super(name, parameter, configuration);
    }

    @Override
    public void render(JPanel panel) {
        JPanel simplePanel = new JPanel();
        SpringLayout layout = new SpringLayout();
        simplePanel.setLayout(layout);
        // This fallback list holds only the current value. Enum valueOf throws
        // IllegalArgumentException for a name with no constant and NullPointerException for null.
        SettingsKeyHolder[] possibleValues = new SettingsKeyHolder[]{SettingsKeyHolder.valueOf(getValue())};
        String[] newStringValues = configuration.getDefaultConfiguration().getPossibleParameterValues(getConfigurationParameter());
        if (newStringValues != null) {
            SettingsKeyHolder[] newValues = new SettingsKeyHolder[newStringValues.length];
            // Each listed string is turned into the constant of the same name, keeping the
            // configured order.
            for (int i = 0; i < newStringValues.length; i++) {
                newValues[i] = SettingsKeyHolder.valueOf(newStringValues[i]);
            }
            possibleValues = newValues;
        }
        JLabel label = new JLabel(getName() + ": ");
        comboBox = new JComboBox(possibleValues);
        // The height is capped at 22 px so a box-layout parent does not stretch the combo box.
        comboBox.setMaximumSize(new Dimension(1000, 22));
        // The stored value is preselected.
        comboBox.setSelectedItem(SettingsKeyHolder.valueOf(getValue()));
        simplePanel.add(label, "After");
        simplePanel.add(comboBox, "Center");
        // The label sits 5 px from the panel's left and top edges, and the combo box sits 5 px
        // right of the label. The panel's right and bottom edges lie 5 px beyond the combo box, so
        // the panel wraps both components.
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
        // The default must also be the name of a constant.
        comboBox.setSelectedItem(SettingsKeyHolder.valueOf(getDefaultValue()));
    }

    @Override
    public String getEnteredValue() {
        // The constant's name is returned, which is the same form valueOf reads back in render.
        return ((SettingsKeyHolder) comboBox.getSelectedItem()).name();
    }

    @Override
    public void setEnabled(boolean b) {
        comboBox.setEnabled(b);
    }

}
