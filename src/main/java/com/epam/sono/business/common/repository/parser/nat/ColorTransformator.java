package com.epam.sono.business.common.repository.parser.nat;

import java.awt.Color;

/**
 * Class for reformatting colors provided by ARGB format to RGB
 */
public class ColorTransformator {

    private static final String COLOR_DELPHI_WHITE = "clWhite";
    private static final String COLOR_DELPHI_BLACK = "clBlack";
    private static final String COLOR_RGB_WHITE = "#ffffff";
    private static final String COLOR_RGB_BLACK = "#000000";

    /**
     * Delphi names map straight to hex. Any other value is read as "#AABBGGRR" and reordered to
     * "#RRGGBB" with the alpha pair dropped, so "#00102030" gives "#302010".
     */
    public static String getColorStyle(String color) {
        if (color.equalsIgnoreCase(COLOR_DELPHI_BLACK)) {
            return COLOR_RGB_BLACK;
        } else if (color.equalsIgnoreCase(COLOR_DELPHI_WHITE)) {
            return COLOR_RGB_WHITE;
        }
        StringBuilder colorStyle = new StringBuilder();
        colorStyle.append("#");
        colorStyle.append(color.substring(7));                 //Red
        colorStyle.append(color.substring(5, 7));   //Green
        colorStyle.append(color.substring(3, 5));  //Blue
        return colorStyle.toString();
    }

    public static Color reformat(String rgb) {
        Color color;
        if (rgb.length() == 9) { // Alpha channel exists - it is inverted into the color's alpha
            // Worked example: for "#00102030" the alpha byte 00 becomes opacity 255, and the
            // colour is red 0x30, green 0x20, blue 0x10.
            int ch1 = Integer.parseInt(rgb.substring(1, 3), 16);
            int ch2 = Integer.parseInt(rgb.substring(3, 5), 16);
            int ch3 = Integer.parseInt(rgb.substring(5, 7), 16);
            int ch4 = Integer.parseInt(rgb.substring(7, 9), 16);
            // ABGR -> RGBA
            color = new Color(ch4, ch3, ch2, 255 - ch1);

            // If no alpha channel - only the Delphi named colors are recognized, anything else is black
        } else if ("clBlack".equalsIgnoreCase(rgb)) {
            color = new Color(0, 0, 0, 255);
        } else if ("clWhite".equalsIgnoreCase(rgb)) {
            color = new Color(255, 255, 255, 255);
        } else {
            color = new Color(0, 0, 0, 255);
        }
        return color;
    }

    public static Integer reformatToInteger(String rgb) {
        Color color = reformat(rgb);
        return null == color ? 0 : color.getRGB();
    }
}
