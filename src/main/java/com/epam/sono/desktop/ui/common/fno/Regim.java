/*
 * Six modes: draw, search, focus, and adding, removing or auto-adding rows.
 */
package com.epam.sono.desktop.ui.common.fno;

public enum Regim {
    DRAW,
    SEARCH,
    FOCUS,
    ADD_ROW,
    REMOVE_ROW,
    AUTO_ADD_ROW
}
