/*
 * Basic tabbed pane look that widens each tab to make room for a cross at its right. It paints the
 * cross after the tab and shifts the title left so it stays centred in the remaining space. On a
 * mouse release over the cross of an enabled tab, it calls fireCloseListener on a
 * ClosableTabbedPane.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.component.closable;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pane look that draws a small cross at the right of each tab; a click on the cross asks
 * the ClosableTabbedPane to close that tab (fireCloseListener).
 */
class ClosableTabbedPaneUI extends BasicTabbedPaneUI {

    /**
     * The cross fills a CROSS_SIZE pixel square, and CROSS_GAP pixels separate it from the right
     * edge of the tab, so each tab grows by 14 pixels.
     */
    private static final int CROSS_SIZE = 8;
    private static final int CROSS_GAP = 6;

    @Override
    protected void installListeners() {
        super.installListeners();
        tabPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                int index = tabForCoordinate(tabPane, e.getX(), e.getY());
                // A release outside any tab gives -1; disabled tabs and panes that are not a
                // ClosableTabbedPane ignore the click.
                if (index >= 0 && tabPane.isEnabledAt(index) && crossBounds(index).contains(e.getPoint())
                        && tabPane instanceof ClosableTabbedPane) {
                    ((ClosableTabbedPane) tabPane).fireCloseListener(index);
                }
            }
        });
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        return super.calculateTabWidth(tabPlacement, tabIndex, metrics) + CROSS_SIZE + CROSS_GAP;
    }

    @Override
    protected void paintText(Graphics g, int tabPlacement, java.awt.Font font, FontMetrics metrics, int tabIndex,
            String title, Rectangle textRect, boolean isSelected) {
        Rectangle shifted = new Rectangle(textRect);
        // Moving the text back by half the added width, 7 pixels, keeps it centred in the part of
        // the tab left of the cross.
        shifted.x -= (CROSS_SIZE + CROSS_GAP) / 2;
        super.paintText(g, tabPlacement, font, metrics, tabIndex, title, shifted, isSelected);
    }

    @Override
    protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect,
            Rectangle textRect) {
        super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
        Rectangle cross = crossBounds(tabIndex);
        g.setColor(tabPane.isEnabledAt(tabIndex) ? Color.DARK_GRAY : Color.GRAY);
        g.drawLine(cross.x, cross.y, cross.x + CROSS_SIZE, cross.y + CROSS_SIZE);
        g.drawLine(cross.x, cross.y + CROSS_SIZE, cross.x + CROSS_SIZE, cross.y);
    }

    private Rectangle crossBounds(int tabIndex) {
        Rectangle tab = getTabBounds(tabPane, tabIndex);
        // Example: a tab at x 10 with width 100 and height 20 puts the cross at x 96 and 6 pixels
        // below the tab top, 8 by 8 pixels in size.
        return new Rectangle(tab.x + tab.width - CROSS_SIZE - CROSS_GAP, tab.y + (tab.height - CROSS_SIZE) / 2,
                CROSS_SIZE, CROSS_SIZE);
    }
}
