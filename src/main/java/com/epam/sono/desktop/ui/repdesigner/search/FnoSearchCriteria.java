/*
 * Keys for findData criteria; only code, version and name are used.
 */
package com.epam.sono.desktop.ui.repdesigner.search;

public enum FnoSearchCriteria {
    FNO_NAME,
    FNO_CODE,
    FNO_TYPE,
    FNO_VERSION,
    FNO_STATUS;
}
