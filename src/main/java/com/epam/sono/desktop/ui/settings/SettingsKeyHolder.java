/*
 * Lists the resource-bundle keys for the settings window's texts. Most constants carry an explicit
 * key string. The one constant built with no argument gets its key from DefaultKeyNamingStrategy
 * instead. toString returns the localized message, so a constant placed where text is expected
 * shows the translated text rather than its name.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.DefaultKeyNamingStrategy;
import com.epam.sono.desktop2.GuiBundleHolder;

public enum SettingsKeyHolder implements ResourceKeyHolder {
    SETTINGS_SECURITY_TAB("settings.security.tab"),
    SETTINGS_SAVED("settings.saved"),
    SETTINGS_SAVETITLE("settings.savetitle"),
    SETTINGS_SAVEERROR("settings.saveerror"),
    SETTINGS_TITLE("settings.title"),
    SETTINGS_CONNECTIONTYPE("settings.connectiontype"),
    SETTINGS_PROXY("settings.proxy"),
    SETTINGS_BIGFORMS("settings.bigforms"),
    SETTINGS_OKBUTTON("settings.okbutton"),
    SETTINGS_CANCELBUTTON("settings.cancelbutton"),
    SETTINGS_URL("settings.url"),
    SETTINGS_SECURITY_IP_URL("settings.security.ip.url"),
    SETTINGS_ADDRESS("settings.address"),
    SETTINGS_PORT("settings.port"),
    SETTINGS_NAME("settings.name"),
    SETTINGS_USINGSSL("settings.usingssl"),
    SETTINGS_USINGPROXY("settings.usingproxy"),
    SETTINGS_ADDRESS_PROXY("settings.address.proxy"),
    SETTINGS_BIGFORMSURL("settings.bigformsurl"),
    SETTINGS_AUTOUPDATE("settings.autoupdate"),
    SETTINGS_AUTOUPDATE_SHEDULE_DISABLED("settings.autoupdate.disabled"),
    SETTINGS_AUTOUPDATE_SHEDULE_ON_START("settings.autoupdate.onstart"),

    SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE("settings.autoupdate.download_type"),
    SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE_ECONOM("settings.autoupdate.download_type_econom"),
    SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE_FAST("settings.autoupdate.download_type_fast"),
    SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE_MIX("settings.autoupdate.download_type_mix"),

    SETTINGS_ADDRESS_SERVER("settings.address.server"),
    SETTINGS_TROUBLESHOOTING("settings.troubleshooting"),
    /**
     * These two keys lack the settings. prefix that most keys share, so their messages are looked
     * up under journaling names.
     */
    SETTINGS_APP_JOURNALING("journaling.application.operation"),
    SETTINGS_DB_JOURNALING("journaling.db.operations"),
    WITHDEFAULTSETTINGS("withdefaultsettings"),
    BYDEFAULT("bydefault"),
    RESETTODEFAULT("resettodefault"),
    RESETSETTINGS("resetsettings"),
    TOOLTIP("tooltip"),

    /**
     * The only constant that uses the no-argument constructor; its key comes from the naming
     * strategy applied to the constant itself, with an empty argument array.
     */
    SETTINGS__DONT_ASK_AGAIN;

    private String key;

    SettingsKeyHolder() {
        this.key = DefaultKeyNamingStrategy.getInstance().getKey(this, new String[0]);
    }

    SettingsKeyHolder(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Calls GuiBundleHolder on every call instead of caching the text.
     */
    public String toString() {
        return GuiBundleHolder.getMessage(this);
    }
}
