/*
 * Builds a transparent Swing panel that paints one straight line for a Line layout item. Position,
 * size, color and stroke width are converted to pixels once, when the component is created, and
 * the anonymous panel's painter keeps those final values, so later changes to the Line object do
 * not reach the drawing.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.converter.SizeConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class LineFNOViewItemRenderer extends AbstractFNOFieldRenderer {

    protected LineFNOViewItemRenderer(FNOFieldRendereringContext renderingContext) {
        super(renderingContext);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        Line line = (Line)widget;
        final int x = SizeConverter.toPixels(line.getX());
        final int y = SizeConverter.toPixels(line.getY());
        final int width = SizeConverter.toPixels(line.getWidth());
        final int height = SizeConverter.toPixels(line.getHeight());
        // A missing border color falls back to black; otherwise the integer is read as 0xRRGGBB
        // with full alpha, because Color(int) ignores the high byte.
        final Color color = line.getBorderColor() == null ? Color.BLACK : new Color(line.getBorderColor().intValue());
        final int thick = SizeConverter.toPixels(line.getBorderWidth());
        JPanel panel = new JPanel(){

            private static final long serialVersionUID = -7528164645941495845L;

            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);

                Graphics2D g2d = (Graphics2D) g;
                g2d.setColor(color);

                // Butt caps stop the line at its end points instead of extending it by half the
                // stroke width, and no dash pattern is used.
                BasicStroke bs = new BasicStroke(thick, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER, 1, null,
                        0);
                g2d.setStroke(bs);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // The slope is chosen by comparing y with height, and coordinates are relative to
                // the panel. For example, x=10, y=50, width=110, height=20 draws from (0,30) to
                // (100,0), while y=20, height=50 draws from (0,0) to (100,30).
                if (y > height) {
                    g2d.drawLine(0, y - height, width - x, 0);
                } else {
                    g2d.drawLine(0, 0, width - x, height - y);
                }
            }
        };
        renderingContext.initAntiAliasing(panel);
        panel.setOpaque(false);
        return panel;
    }
}
