package com.epam.sono.desktop.installer.autoupdate;

/**
 * Enumeration of auto update modes: disabled or on start.
 *
 */
public enum AutoUpdateModeEnum {
    /**
     * Matched against the upper-cased schedule setting, so renaming a constant breaks
     * configuration parsing.
     */
    DISABLED,
    ON_START;
}
