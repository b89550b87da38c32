/*
 * Renders a Rectangle item as a panel filled with its brush color, and draws a line border only
 * when a border width is set.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.converter.SizeConverter;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

class RectangleFNOViewItemRenderer extends AbstractFNOFieldRenderer {

    protected RectangleFNOViewItemRenderer(FNOFieldRendereringContext renderingContext) {
        super(renderingContext);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        JComponent filledRect = new JPanel();
        renderingContext.initAntiAliasing(filledRect);
        Rectangle rectangle = (Rectangle)widget;
        // Null brush or border colors default to black, and the integers are read as RGB with full
        // alpha. A border width that converts to 0 pixels gives a border that draws nothing.
        Color color = rectangle.getBrushColor() == null ? Color.BLACK : new Color(rectangle.getBrushColor().intValue());
        Color borderColor = rectangle.getBorderColor() == null ? Color.BLACK : new Color(rectangle.getBorderColor().intValue());
        if (rectangle.getBorderWidth() != null) {
            int thickness = SizeConverter.toPixels(rectangle.getBorderWidth());
            filledRect.setBorder(BorderFactory.createLineBorder(borderColor, thickness));
        }
        filledRect.setBackground(color);
        return filledRect;
    }
}
