/*
 * Chooses whether the unload panel shows and applies the published-only filter (list mode) or not.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.unload;

public enum FnoUnloadModeEnum {
    MODE_LIST_UNLOAD,
    MODE_SINGLE_UNLOAD;
}
