/*
 * Lists two kinds of module refresh, USER_CHANGE and PROFILE_CHANGE.
 */
package com.epam.sono.desktop2.api;

public enum ZModuleRefreshType {
    USER_CHANGE,
    PROFILE_CHANGE
}
