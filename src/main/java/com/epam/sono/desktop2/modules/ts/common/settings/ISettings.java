/*
 * Lifecycle of a settings store: load, save or discard pending edits, reset, and check for pending
 * edits.
 */
package com.epam.sono.desktop2.modules.ts.common.settings;

public interface ISettings {

    void loadSettings();

    void saveSettings();

    void rollbackChangeInSettings();

    void resetSettings();

    boolean hasChangeInSettings();
}
