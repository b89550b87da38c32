package com.epam.sono.desktop.installer.autoupdate;

/**
 * Enumeration of auto update states: success, failed or update.
 *
 */
public enum AutoUpdateStateEnum {

    /**
     * SUCCESS also results when an error occurs before the update-required check.
     */
    SUCCESS, FAILED, UPDATE;
}
