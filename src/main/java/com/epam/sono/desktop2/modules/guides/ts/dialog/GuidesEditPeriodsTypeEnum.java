/*
 * Which period dates an edit applies: both, only start, or only expire.
 */
package com.epam.sono.desktop2.modules.guides.ts.dialog;

public enum GuidesEditPeriodsTypeEnum {
    EDIT_ALL,
    EDIT_START_DATE,
    EDIT_EXPIRE_DATE
}
