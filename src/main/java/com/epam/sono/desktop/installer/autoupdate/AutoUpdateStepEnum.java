package com.epam.sono.desktop.installer.autoupdate;

/**
 * Enumeration of auto update steps.
 *
 */
public enum AutoUpdateStepEnum {

    /**
     * Declaration order sets ordinal(), so values() yields FIRST, SECOND, THIRD.
     */
    FIRST, SECOND, THIRD;
}
