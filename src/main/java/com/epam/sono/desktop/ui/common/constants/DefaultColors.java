/*
 * Shared color constants for marking form fields as valid, invalid or found, and for highlighting
 * selected table rows. The private constructor keeps the class from being instantiated.
 */
package com.epam.sono.desktop.ui.common.constants;

import java.awt.Color;

/**
 * Colors marking the state of form fields and table rows.
 */
public final class DefaultColors {

    public static final Color VALID_BORDER_COLOR = new Color(122, 145, 169);
    public static final Color INVALID_BORDER_COLOR = Color.RED;
    public static final Color FIND_COMPONENT_BORDER_COLOR = Color.BLUE;
    public static final Color VALID_BACKGROUND_COLOR = Color.WHITE;
    public static final Color INVALID_BACKGROUND_COLOR = Color.PINK;
    public static final Color SELECTED_ROW_COLOR = new Color(184, 207, 229);

    private DefaultColors() {
    }
}
