/*
 * Check box with empty text whose icon is a BoxIcon of fixed size, drawn directly with Graphics
 * calls, so the box and the tick come from this class rather than from the look and feel.
 */
package com.epam.sono.desktop.ui.common.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * Check box drawn with its own square icon, so it looks the same under every look and feel.
 */
public class CustomizedIconCheckBox extends JCheckBox {

    private static final long serialVersionUID = 1L;

    /**
     * Width and height of the icon in pixels; the border is drawn with SIZE - 1 so it stays inside
     * the filled square, covering 0 to 12 for 13.
     */
    private static final int SIZE = 13;

    public CustomizedIconCheckBox() {
        this(false);
    }

    public CustomizedIconCheckBox(boolean selected) {
        super("", selected);
        setIcon(new BoxIcon());
    }

    private static class BoxIcon implements Icon {

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            AbstractButton button = (AbstractButton) c;
            // A disabled box is filled light gray, an enabled one white.
            g.setColor(button.isEnabled() ? Color.WHITE : Color.LIGHT_GRAY);
            g.fillRect(x, y, SIZE, SIZE);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(x, y, SIZE - 1, SIZE - 1);
            if (button.isSelected()) {
                g.setColor(Color.BLACK);
                // Two passes one pixel apart vertically draw the tick two pixels thick: a short
                // stroke down from (3,5) to (5,7) and a long one up to (9,3), relative to the icon
                // corner.
                for (int i = 0; i < 2; i++) {
                    g.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
                    g.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
                }
            }
        }

        @Override
        public int getIconWidth() {
            return SIZE;
        }

        @Override
        public int getIconHeight() {
            return SIZE;
        }
    }
}
