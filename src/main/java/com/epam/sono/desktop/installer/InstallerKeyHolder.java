/*
 * Lists the resource keys for the auto-update dialog texts and button labels; each constant stores
 * its key string and returns it from getKey for message lookup.
 */
package com.epam.sono.desktop.installer;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Contains localization keys used by installer auto update messages.
 */
public enum InstallerKeyHolder implements ResourceKeyHolder {

    /**
     * The cancel and OK keys both label the dialog's single closing button, picked by whether a
     * Cancel button is wanted.
     */
    AUTOUPDATE_BUTTON_CANCEL_TITLE("autoupdate.button.cancel"),
    AUTOUPDATE_BUTTON_OK_TITLE("autoupdate.button.ok"),
    AUTOUPDATE_MESSAGE_BODY_CANNOT_CONNECT_TO_SONO("autoupdate.message.body.cannot.connect.to.sono"),
    AUTOUPDATE_MESSAGE_BODY_CANNOT_CONNECT_TO_SONO_AND_UPDATE("autoupdate.message.body.cannot.connect.to.sono.and.update"),
    AUTOUPDATE_MESSAGE_BODY_UPDATE_ERROR("autoupdate.message.body.update.error"),
    AUTOUPDATE_MESSAGE_BODY_ASK_UPDATE("autoupdate.message.body.ask.update"),
    AUTOUPDATE_SERVER_AND_CLIENT_SERVER_MISMATCH("autoupdate.message.body.server.and.client.build.mismatch");

    /**
     * Resource key.
     */
    private String key;

    InstallerKeyHolder(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
