/*
 * Draws a circle or ellipse view item on a transparent panel. Border color defaults to black when
 * absent, and fill is optional. Size, border width and colors are converted once when the panel is
 * built. The paint code closes over those final values, so the panel keeps the values read at
 * creation.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.converter.SizeConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CircleFNOViewItemRenderer extends AbstractFNOFieldRenderer {

    protected CircleFNOViewItemRenderer(FNOFieldRendereringContext context) {
        super(context);
    }
    @Override
    protected JComponent createComponent(Widget widget) {
        Circle circle = (Circle) widget;
        final int w = SizeConverter.toPixels(circle.getWidth()), h = SizeConverter.toPixels(circle.getHeight());
        final Integer bColor = circle.getBorderColor();
        final Color color = bColor==null ? Color.BLACK : new Color(bColor);
        final Integer xColor = circle.getBrushColor();
        final Color fillColor = xColor==null ? null : new Color(xColor);
        final int thick = SizeConverter.toPixels(circle.getBorderWidth());

        JPanel panel = new JPanel() {
            private static final long serialVersionUID = -4946739689547390630L;

            public void paintComponent(Graphics g) {
                super.paintComponent(g);

                Graphics2D g2d = (Graphics2D) g;
                g2d.setColor(color);

                BasicStroke bs = new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, null, 0.0f);
                g2d.setStroke(bs);

                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // The outline is inset by half the stroke width because a stroke is centred on its
                // path. With w=20 and thick=4 the oval starts at (2,2) with size 15x15, so the
                // 4-pixel line covers 0 to 19 and stays inside the panel.
                g2d.drawOval(thick/2, thick/2, w-thick-1, h-thick-1);

                // The fill is painted after the outline, over an area starting at (1,1), so where
                // the two overlap the fill colour shows.
                if (fillColor != null) {
                	g2d.setColor(fillColor);
                    g2d.fillOval(1, 1, w-1, h-1);
                }

            }
        };
        renderingContext.initAntiAliasing(panel);
        panel.setOpaque(false);
        return panel;
    }
}
