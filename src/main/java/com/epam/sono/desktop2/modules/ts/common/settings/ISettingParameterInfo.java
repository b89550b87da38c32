/*
 * Describes one toggleable setting: key name, display title, current and default visibility,
 * whether it can be edited, and whether it is a system entry, which SettingsPanel leaves out.
 */
package com.epam.sono.desktop2.modules.ts.common.settings;

public interface ISettingParameterInfo {

    String getName();

    String getTitle();

    boolean isVisible();

    boolean isDefaultVisible();

    boolean isEnabled();

    boolean isSystem();

    void setVisible(boolean isVisible);

}
