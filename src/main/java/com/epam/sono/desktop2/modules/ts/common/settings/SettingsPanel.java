/*
 * Builds a checkbox panel for visibility settings and routes checkbox edits into a SettingsManager
 * under a fixed root key. getSettingsPanel must run before the item-dependent methods do anything,
 * since loadSettings and isValidSettings work only on the items it creates. Checkbox changes are
 * buffered until saveSettings; loadSettings and resetSettings push stored values back into the
 * checkboxes.
 */
package com.epam.sono.desktop2.modules.ts.common.settings;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingsPanel implements ISettings {

    private final SettingsManager settingsFacade;
    private final List<? extends ISettingParameterInfo> settingParameters;
    /**
     * Pairs each shown checkbox with its descriptor; rebuilt on every getSettingsPanel call.
     */
    private List<SettingItem> settingParametersItems = new ArrayList<SettingItem>();

    public SettingsPanel(String settingKey, List<? extends ISettingParameterInfo> settingParameters) {
        this.settingsFacade = new SettingsManager("sono_client_ni__ts_settings", settingKey, settingParameters);
        this.settingParameters = settingParameters;
    }

    public ZwPanel getSettingsPanel() {
        // Loading first makes each new checkbox start from the stored visibility.
        loadSettings();
        ZwPanel settingsPanel = ContainerFactory.panel();
        settingsPanel.setLayout(new BorderLayout());
        ZwPanel boxPanel = ContainerFactory.panel();
        boxPanel.setLayout(new BoxLayout(boxPanel.getJComponent(), BoxLayout.Y_AXIS));
        // Drops pairs from any earlier panel so later calls act only on the checkboxes built here.
        settingParametersItems.clear();
        for (final ISettingParameterInfo param : settingParameters) {
            // System entries get no checkbox and are never changed through this panel.
            if (param.isSystem()) {
                continue;
            }
            ZwCheckbox checkBox = new ZwCheckbox(param.getTitle(), param.isVisible());
            checkBox.setEnabled(param.isEnabled());
            checkBox.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    JCheckBox jCheckbox = (JCheckBox) e.getSource();
                    // State changes on a disabled checkbox are not recorded, so non-editable
                    // settings never enter the buffer.
                    if (!jCheckbox.isEnabled()) {
                        return;
                    }
                    settingsFacade.setValue(param.getName(), jCheckbox.isSelected());
                }
            });
            boxPanel.add(checkBox);
            settingParametersItems.add(new SettingItem(param, checkBox));
        }
        final ZwCheckbox selectAll = new ZwCheckbox(GuiBundleHolder.getMessage(TSKeyHolder.SETTINGS_SELECT_ALL), false);
        selectAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Applies the "select all" state to every enabled item, updating both the checkbox
                // and the descriptor's visibility.
                for (SettingItem pair : settingParametersItems) {
                    if (!pair.params.isEnabled()) {
                        continue;
                    }
                    pair.checkBox.setChecked(selectAll.isSelected());
                    pair.params.setVisible(selectAll.isSelected());
                }
            }
        });
        ZwBox generalBox = new ZwBox(false, false);
        generalBox.add(selectAll);
        generalBox.add(ContainerFactory.scrollPane(boxPanel));
        settingsPanel.add(generalBox, BorderLayout.CENTER);
        return settingsPanel;
    }

    /**
     * True when at least one shown checkbox is selected; false when none is, or when no panel has
     * been built.
     */
    public boolean isValidSettings() {
        for (SettingItem pair : settingParametersItems) {
            if (pair.checkBox.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadSettings() {
        settingsFacade.loadSettings();
        // Resyncs checkboxes with the descriptors the facade just reloaded.
        for (SettingItem pair : settingParametersItems) {
            pair.checkBox.setChecked(pair.params.isVisible());
        }
    }

    @Override
    public void saveSettings() {
        settingsFacade.saveSettings();
    }

    @Override
    public void rollbackChangeInSettings() {
        settingsFacade.rollbackChangeInSettings();
    }

    @Override
    public void resetSettings() {
        settingsFacade.resetSettings();
        // The facade already reloads descriptors after clearing; this second load also sets the
        // checkboxes back to the default values.
        loadSettings();
    }

    @Override
    public boolean hasChangeInSettings() {
        return settingsFacade.hasChangeInSettings();
    }

    /**
     * Links one descriptor to the checkbox that edits it.
     */
    private class SettingItem {
        public final ISettingParameterInfo params;
        public final ZwCheckbox checkBox;

        public SettingItem(ISettingParameterInfo params, ZwCheckbox checkBox) {
            this.params = params;
            this.checkBox = checkBox;
        }
    }

}
