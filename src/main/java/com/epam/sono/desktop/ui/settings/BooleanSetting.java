/*
 * A check box setting that stores "true" or "false" and can carry subsettings. The subsettings are
 * drawn below the box and are enabled only while it is ticked. The box's initial state comes from
 * the stored value. Clicks and default resets re-apply the enabling of the subsettings.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class BooleanSetting extends AbstractGuiSetting implements ActionListener {

    /**
     * Field initializers run after the super constructor, so getName() already returns the given
     * name here.
     */
    private JCheckBox checkBox = new JCheckBox(getName());
    private AbstractGuiSetting[] subsettings;

    public BooleanSetting(String name, ExternalConfigurationParameter param, ExternalClientConfiguration configuration
            , AbstractGuiSetting... subsettings) {
        // Subsettings are assigned only after this call returns, so they are still null during the
        // other constructor.
        this(name, param, configuration);
        this.subsettings = subsettings;
    }

    public BooleanSetting(String name, ExternalConfigurationParameter param, ExternalClientConfiguration configuration) {
        super(name, param, configuration);
        // The box is ticked only when the stored value is exactly "true". A null value leaves it
        // unticked.
        checkBox.setSelected(getValue() != null && getValue().equals(Boolean.TRUE.toString()));
        checkBox.addActionListener(this);
    }

    @Override
    public void render(JPanel panel) {
        // The check box row sits on top, and the subsettings stack vertically below it in a
        // page-axis panel. The row's height is capped at 30 px so BoxLayout does not stretch it.
        JPanel miniPanel = new JPanel();
        miniPanel.setLayout(new BoxLayout(miniPanel, BoxLayout.PAGE_AXIS));
        JPanel microPanel = new JPanel();
        microPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        microPanel.add(checkBox);
        microPanel.setMaximumSize(new Dimension(1000, 30));
        miniPanel.add(microPanel);
        if (subsettings != null) {
            for (AbstractGuiSetting subsetting : subsettings) {
                // Drawing through checkedRender marks each subsetting as rendered, so it can later
                // be reset.
                subsetting.checkedRender(miniPanel);
            }
        }
        panel.add(miniPanel);
        // Once drawn, the subsettings take the enabled state that matches the box.
        enableOrDisableSubsettings();
    }

    @Override
    public String getEnteredValue() {
        return checkBox.isSelected() ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
    }

    @Override
    public void setEnabled(boolean b) {
        checkBox.setEnabled(b);
        if (subsettings != null) {
            for (AbstractGuiSetting subsetting : subsettings) {
                subsetting.setEnabled(b && checkBox.isSelected());
            }
        }
    }

    @Override
    public AbstractGuiSetting[] getSubsettings() {
        return subsettings;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        enableOrDisableSubsettings();
    }

    private void enableOrDisableSubsettings() {
        if (subsettings != null) {
            for (AbstractGuiSetting subsetting : subsettings) {
                subsetting.setEnabled(checkBox.isSelected());
            }
        }
    }

    @Override
    public void enterDefaultValue() {
        // equalsIgnoreCase makes "TRUE" or "true" tick the box. Any other default, null included,
        // unticks it.
        if (Boolean.TRUE.toString().equalsIgnoreCase(getDefaultValue())) {
            checkBox.setSelected(true);
        } else {
            checkBox.setSelected(false);
        }
        enableOrDisableSubsettings();
    }

    /**
     * setSelected fires no action event, so the enabled state of the subsettings is not updated
     * here.
     */
    public void setSelected(boolean isSelected) {
        checkBox.setSelected(isSelected);
    }
}
