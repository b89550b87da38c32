/*
 * Keeps a list of setting descriptors in step with stored per-user preferences. Edits are buffered
 * through a PreferencesManager without autoSave, so they reach storage only on saveSettings.
 * Loading copies each stored visibility into its descriptor, using the descriptor's default when
 * nothing is stored.
 */
package com.epam.sono.desktop2.modules.ts.common.settings;

import com.epam.sono.business.util.StringUtil;

import java.util.List;

public class SettingsManager implements ISettings {

    private final PreferencesManager settingsManager;
    private final List<? extends ISettingParameterInfo> settings;

    public SettingsManager(String rootKey, String settingKey, List<? extends ISettingParameterInfo> settings) {
        if (StringUtil.isEmptyStringTrim(rootKey)) {
            throw new IllegalArgumentException("rootKey is empty");
        }
        if (StringUtil.isEmptyStringTrim(settingKey)) {
            throw new IllegalArgumentException("settingKey is empty");
        }
        if (settings == null) {
            throw new IllegalStateException("settings is null");
        }
        // autoSave is false so that edits can be rolled back before saveSettings.
        this.settingsManager = new PreferencesManager(rootKey, settingKey, false);
        this.settings = settings;
    }

    public void setValue(String key, boolean value) {
        settingsManager.setValue(key, value);
    }

    @Override
    public void loadSettings() {
        for (ISettingParameterInfo info : settings) {
            // A null entry or blank name fails the whole load, but descriptors earlier in the list
            // have already been updated.
            if (info == null || StringUtil.isEmptyStringTrim(info.getName())) {
                throw new IllegalArgumentException("ISettingParameterInfo is not valid");
            }
            // Example: name "ShowDate" with default true and no stored "showdate" key gives
            // visible true.
            boolean visible = settingsManager.getValue(info.getName(), info.isDefaultVisible());
            info.setVisible(visible);
        }
    }

    @Override
    public void saveSettings() {
        settingsManager.saveChanges();
        // Reloading after the save makes every descriptor reflect the values just written.
        loadSettings();
    }

    @Override
    public void rollbackChangeInSettings() {
        // Only the buffered edits are dropped; descriptors keep their current visibility until the
        // next load.
        settingsManager.rollbackChanges();
    }

    @Override
    public void resetSettings() {
        settingsManager.resetChanges();
        // After stored values are cleared, the reload sets every descriptor back to its
        // isDefaultVisible value.
        loadSettings();
    }

    @Override
    public boolean hasChangeInSettings() {
        return settingsManager.hasChanges();
    }

}
