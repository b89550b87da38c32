package com.epam.sono.desktop.ui.settings;

/*
 * Special common interface for classes that are able to change the enabled state of setting
 * */

public interface EnableListener {
    /**
     * Receives true only while the radio item it belongs to is the chosen one.
     */
    void setEnabled(boolean isEnabled);
}
