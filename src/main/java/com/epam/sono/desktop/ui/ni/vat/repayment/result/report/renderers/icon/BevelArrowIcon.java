/*
 * Draws a square triangle outline size pixels on a side, from three lines, with the light color on
 * its left and top edges and the shadow color on its right and bottom ones. Its colors are fixed
 * once, in the constructor, from the look and feel's control colors.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Beveled triangle marking the sort direction in a table header: direction 0 points up
 * (ascending), any other down. A raised arrow has its light edge on top; a pressed one is drawn
 * sunk in.
 */
public class BevelArrowIcon implements Icon {

    /**
     * Used by the three-argument constructor.
     */
    private static final int DEFAULT_SIZE = 11;

    private final boolean up;
    private final int size;
    private final Color light;
    private final Color shadow;

    public BevelArrowIcon(int direction, boolean isRaisedView, boolean isPressedView) {
        this(direction, isRaisedView, isPressedView, DEFAULT_SIZE);
    }

    public BevelArrowIcon(int direction, boolean isRaisedView, boolean isPressedView, int size) {
        // Any direction other than 0, negative numbers included, gives a downward arrow.
        this.up = direction == 0;
        this.size = size;
        // UIManager returns null when the current look and feel has no such key, so white and gray
        // are used instead.
        Color high = UIManager.getColor("controlLtHighlight");
        Color dark = UIManager.getColor(isPressedView ? "controlDkShadow" : "controlShadow");
        high = high == null ? Color.WHITE : high;
        dark = dark == null ? Color.GRAY : dark;
        // Raised swaps nothing; not raised swaps light and shadow, so the same edges turn dark and
        // appear sunk.
        this.light = isRaisedView ? high : dark;
        this.shadow = isRaisedView ? dark : high;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // For the default size 11 at x = 0, y = 0: mid is 5 and bottom is 10, so the apex is at
        // (5, 0) and the base runs from (0, 10) to (10, 10).
        int mid = x + size / 2;
        int top = y, bottom = y + size - 1;
        if (up) {
            g.setColor(light);
            g.drawLine(mid, top, x, bottom);
            g.setColor(shadow);
            g.drawLine(x, bottom, x + size - 1, bottom);
            g.drawLine(x + size - 1, bottom, mid, top);
        } else {
            // Downward: the top edge and the left slope are light, the right slope is shadow.
            g.setColor(shadow);
            g.drawLine(mid, bottom, x + size - 1, top);
            g.setColor(light);
            g.drawLine(x, top, x + size - 1, top);
            g.drawLine(x, top, mid, bottom);
        }
    }

    /**
     * Width and height are both size, so the icon is always square.
     */
    @Override
    public int getIconWidth() {
        return size;
    }

    @Override
    public int getIconHeight() {
        return size;
    }
}
