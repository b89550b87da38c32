/*
 * Shows one configuration setting as an editable text field, with the setting's default in a
 * disabled field below it and a check box that copies the default into the editable field. The
 * `text` field outlives render, so getEnteredValue, enterDefaultValue and setEnabled act on
 * whatever render placed in the panel. render must run before the field shows the stored value.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WithDefaultSetting extends AbstractGuiSetting {

    /**
     * Created with the object rather than in render, so it can be read or reset even if render
     * never ran; in that case getEnteredValue returns an empty string.
     */
    private final JTextField text = new JTextField();

    public WithDefaultSetting(final String name, final ExternalConfigurationParameter parameter, final ExternalClientConfiguration configuration) {
        super(name, parameter, configuration);
    }

    @Override
    public void render(final JPanel panel) {
        final JPanel miniPanel = new JPanel();
        // BoxLayout stacks the three children top to bottom and honours their maximum sizes, so
        // the 22-pixel height caps keep both text fields from stretching to fill the box.
        miniPanel.setLayout(new BoxLayout(miniPanel, BoxLayout.PAGE_AXIS));
        miniPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(getName()), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        miniPanel.setMinimumSize(new Dimension(2000, 200));
        text.setText(getValue());
        text.setMaximumSize(new Dimension(1000, 22));
        final JTextField defaultText = new JTextField();
        defaultText.setEditable(false);
        defaultText.setEnabled(false);
        defaultText.setMaximumSize(new Dimension(1000, 22));
        defaultText.setText(getDefaultValue());
        final JCheckBox checkBox = new JCheckBox(GuiBundleHolder.getMessage(SettingsKeyHolder.WITHDEFAULTSETTINGS));
        checkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Checking the box copies the default and locks the field. Unchecking only unlocks
                // it, so the default stays until the user edits it.
                if (checkBox.isSelected()) {
                    text.setEditable(false);
                    text.setText(defaultText.getText());
                } else {
                    text.setEditable(true);
                }
            }
        });
        miniPanel.add(text);
        miniPanel.add(checkBox);
        miniPanel.add(defaultText);
        panel.add(miniPanel);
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
    public void setEnabled(final boolean enabled) {
        text.setEnabled(enabled);
    }
}
