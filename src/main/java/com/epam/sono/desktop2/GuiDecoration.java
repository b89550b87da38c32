/*
 * Holds the shared Swing look of the desktop GUI as static constants that components read
 * directly: fonts, colours and borders. Fonts are built from two family names and colours from RGB
 * triples. Several borders reuse colours defined earlier in the class, so BORDER_* fields depend
 * on COLOR_BORDER and COLOR_BORDER_ERROR being initialised first, which their textual order
 * ensures.
 */
package com.epam.sono.desktop2;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class GuiDecoration {

    /**
     * The private constructor means the class only carries constants and is never instantiated.
     */
    private GuiDecoration() {}

    /**
     * FONT_NAME_1 backs the general component, menu, status and size fonts, and FONT_NAME_2 backs
     * the edit and tree fonts. If a family is not installed, java.awt.Font falls back to a default
     * logical face.
     */
    private static final String FONT_NAME_1 = "Microsoft Sans Serif";
    private static final String FONT_NAME_2 = "Arial";

    public static final Font FONT_COMPONENT = new Font(FONT_NAME_1, Font.PLAIN, 12);
    public static final Font FONT_COMPONENT_BOLD = new Font(FONT_NAME_1, Font.BOLD, 12);
    public static final Font FONT_EDIT = new Font(FONT_NAME_2, Font.PLAIN, 12);
    public static final Font FONT_MENU_MAIN = new Font(FONT_NAME_1, Font.BOLD, 12);
    public static final Font FONT_MENU_ITEM = new Font(FONT_NAME_1, Font.BOLD, 13);
    public static final Font FONT_STATUS_BAR = new Font(FONT_NAME_1, Font.PLAIN, 12);
    /**
     * These aliases point at the same Font object as their source, so they always render
     * identically. Assign one a new Font to change it on its own.
     */
    public static final Font FONT_TABLE_MENU_POPUP = FONT_COMPONENT;
    public static final Font FONT_TITLE = FONT_MENU_ITEM;
    public static final Font FONT_GROUP_TITLE = FONT_MENU_MAIN;
    public static final Font FONT_TREE_MAIN = new Font(FONT_NAME_2, Font.BOLD, 13);
    public static final Font FONT_TREE_SUB = FONT_TREE_MAIN;
    public static final Font FONT_TREE_LEAVES = new Font(FONT_NAME_2, Font.PLAIN, 13);
    public static final Font FONT_FUNCTION_TREE_MAIN = new Font(FONT_NAME_2, Font.ITALIC, 13);
    public static final Font FONT_FUNCTION_TREE_LEAVES = new Font(FONT_NAME_2, Font.PLAIN, 13);
    /**
     * The С before A in this name is the Cyrillic letter, so code must reference the constant with
     * that character.
     */
    public static final Font FONT_FUNCTION_TREE_LEAVES_СA = new Font(FONT_NAME_2, Font.BOLD, 13);
    public static final Font FONT_BIG = new Font(FONT_NAME_1, Font.BOLD, 14);
    public static final Font FONT_MEDIUM = new Font(FONT_NAME_1, Font.PLAIN, 12);
    public static final Font FONT_SMALL = new Font(FONT_NAME_1, Font.PLAIN, 10);

    /**
     * Colour components run from 0 to 255. COLOR_TREE_MAIN repeats this triple, COLOR_YELLOW
     * repeats the menu selection colour, and DEFAULT_PANEL repeats the module area colour, each as
     * a separate Color object.
     */
    public static final Color COLOR_DEFAULT_FOREGROUND = new Color(60, 91, 130);
    public static final Color COLOR_POPUP_MENU_TEM = Color.BLACK;
    public static final Color COLOR_TOOLTIP = new Color(255, 255, 225);
    public static final Color COLOR_TITLE_BAR_BGD = new Color(220, 234, 251);
    public static final Color COLOR_MENU_BGD = new Color(190, 218, 254);
    public static final Color COLOR_MENU_SELECTION_BGD = new Color(242, 227, 152);
    public static final Color COLOR_YELLOW = new Color(242, 227, 152);
    public static final Color COLOR_MODULE_AREA_BGD = new Color(168, 199, 238);
    public static final Color COLOR_STATUS_BAR_BGD = new Color(198, 222, 255);
    public static final Color COLOR_COMPONENT_BGD = new Color(234, 242, 253);
    public static final Color COLOR_TREE_MAIN = new Color(60, 91, 130);

    public static final Color COLOR_BORDER = new Color(122, 145, 169);
    public static final Color COLOR_BORDER_ERROR = Color.RED;

    /**
     * The outer matte line is 1 pixel on the right only, with inner padding of 5 top, 11 left, 5
     * bottom and 11 right. A shell menu entry therefore gets total insets of 5, 11, 5, 12.
     */
    public static final Border BORDER_SHELL_MENU = BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 0, 1, COLOR_BORDER),
            BorderFactory.createEmptyBorder(5, 11, 5, 11));
    /**
     * The 1-pixel black line plus 2, 3, 2, 3 padding gives total insets of 3, 4, 3, 4.
     */
    public static final Border BORDER_TOOLTIP = BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.BLACK, 1),
            BorderFactory.createEmptyBorder(2, 3, 2, 3));
    /**
     * This is the same right-hand separator as BORDER_SHELL_MENU without its padding.
     */
    public static final Border BORDER_SHELL_MENU_LAST = BorderFactory.createMatteBorder(0, 0, 0, 1, COLOR_BORDER);
    public static final Border BORDER_MENU_ITEM = BorderFactory.createEmptyBorder(5, 8, 5, 5);
    public static final Border BORDER_INFO_BAR = BorderFactory.createLineBorder(COLOR_BORDER, 1);
    public static final Border BORDER_AUTHENTICATION = BorderFactory.createLineBorder(COLOR_BORDER, 1);
    /**
     * It is two pixels wide. Swapping it in for the 1-pixel line borders above grows the insets by
     * one pixel per side, which shifts the content.
     */
    public static final Border BORDER_ERROR = BorderFactory.createLineBorder(COLOR_BORDER_ERROR, 2);

    public static final Color DEFAULT_PANEL = new Color(168, 199, 238);
    //AUTH
    public static final Color AUTH_LOGO_BGD = new Color(89, 129, 174);
    public static final Color AUTH_BGD = new Color(210, 228, 251);
    public static final Color AUTH_BORDER = new Color(122, 145, 169);
    //GUI MAIN_FRAM
    public static final Color TITLE_BAR = new Color(215, 230, 250);
    public static final Color MENU_BAR = new Color(183, 213, 250);
    public static final Color MENU = new Color(221, 234, 251);
    /**
     * The active menu and the active menu bar share one RGB value.
     */
    public static final Color MENU_BAR_ACTIVE = new Color(224, 237, 253);
    public static final Color MENU_ACTIVE = new Color(224, 237, 253);
    public static final Color MENU_BAR_BORDER = new Color(109, 160, 228);
    public static final Color STATUS_BAR = new Color(177, 211, 255);
    public static final Color MODULE_BGD = new Color(249, 249, 249);
    public static final Color MODULE_FILTER_BGD = new Color(234, 243, 255);

    public static final Color MODULE_BORDER = new Color(159, 195, 238);
    public static final Color MODULE_TOP = new Color(205, 223, 243);
    //LIST
    public static final Color TAB_BG_COLOR = new Color(200, 221, 242);
}
