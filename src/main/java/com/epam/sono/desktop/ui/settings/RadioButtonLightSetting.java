/*
 * A variant of RadioButtonSetting that draws each option as a compact row. The radio button is on
 * the left, and the option's subsettings sit in a flow panel to its right, with no titled border.
 * It uses the parent's items, group and currentValue. Selection changes go through the parent's
 * actionPerformed and setActiveRadioButton.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonLightSetting extends RadioButtonSetting {

    public RadioButtonLightSetting(String name, ExternalConfigurationParameter parameter, ExternalClientConfiguration configuration) {
        // The parent constructor passes a null name, so the inherited name field is set
        // afterwards.
        super(parameter, configuration);
        this.name = name;
    }

    @Override
    public void render(JPanel panel) {
        currentValue = getValue();
        group = new ButtonGroup();
        for (RadioButtonSetting.Item button : items) {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new BorderLayout());
            JPanel miniPanel = new JPanel();
            JRadioButton jRadioButton = new JRadioButton(button.getName());
            if (button.getValue().equals(currentValue)) {
                jRadioButton.setSelected(true);
            }
            jRadioButton.addActionListener(this);
            jRadioButton.setActionCommand(button.getValue());
            group.add(jRadioButton);
            miniPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            miniPanel.setMaximumSize(new Dimension(1000, 30));
            buttonPanel.add(jRadioButton, BorderLayout.WEST);
            buttonPanel.add(miniPanel, BorderLayout.CENTER);
            if (button.getSubsettings() != null) {
                for (AbstractGuiSetting setting : button.getSubsettings()) {
                    // These subsettings are drawn with render, not checkedRender, so their
                    // rendered flag stays false. resetToDefault on them throws, and
                    // resetToDefaultAndSave leaves their controls unchanged.
                    setting.render(miniPanel);
                }
            }
            panel.add(buttonPanel);
            // Each option row is capped at 40 px high.
            buttonPanel.setMaximumSize(new Dimension(1000, 40));
        }
        // After all rows are built, only the chosen option's subsettings are enabled.
        setActiveRadioButton(currentValue);
    }
}
