/*
 * Renders a text label view item as a read-only, non-focusable styled text pane. HTML tags are
 * stripped from the label value, and the pane is sized from the item's dimensions. Alignment,
 * weight, posture, underline, font family, size and colour are applied to the document as
 * paragraph attributes. Focus events reaching the pane are reported to view-item and widget
 * listeners, not field listeners.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.TextAlignmentEnum;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.desktop.ui.common.control.TextPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.text.DefaultCaret;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

class LabelFNOViewItemRenderer extends AbstractFNOFieldRenderer {

    private TextAreaFocusListener textAreaFocusListener = new TextAreaFocusListener();

    protected LabelFNOViewItemRenderer(FNOFieldRendereringContext context) {
        super(context);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        Label text = (Label) widget;
        TextPane textPane = new TextPane();
        DefaultCaret textCaret = new DefaultCaret();
        // NEVER_UPDATE keeps the caret position unchanged when the document text is set.
        textCaret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        textPane.setCaret(textCaret);
        textPane.setBorder(BorderFactory.createEmptyBorder());
        textPane.setOpaque(false);
        textPane.setEditable(false);
        textPane.setFocusable(false);
        textPane.setText(text.getValue() != null ? StringUtil.removeHTMLTags(text.getValue()) : "");

        // If either width or height is zero or negative, the pane falls back to a fixed 500 by 50
        // pixel size.
        textPane.setSize((text.getWidth() > 0 && text.getHeight() > 0) ? new Dimension(SizeConverter.toPixels(text.getWidth()),
                SizeConverter.toPixels(text.getHeight())) : new Dimension(500, 50));

        textPane.setValignment(text.getVAlignment());

        // The values follow StyleConstants alignments: 0 left, 1 centre, 2 right, 3 justified. Any
        // other alignment keeps 0.
        int alignConstant = 0;
        if (text.getAlignment().equals(TextAlignmentEnum.RIGHT)) {
            alignConstant = 2;
        } else if (text.getAlignment().equals(TextAlignmentEnum.CENTER)) {
            alignConstant = 1;
        } else if (text.getAlignment().equals(TextAlignmentEnum.JUSTIFY)) {
            alignConstant = 3;
        }

        SimpleAttributeSet attrSet = new SimpleAttributeSet();
        StyleConstants.setAlignment(attrSet, alignConstant);
        // With the literal first, a null weight, posture or underline value just leaves that style
        // off.
        StyleConstants.setBold(attrSet, "bold".equals(text.getFont().getFontWeight()));
        StyleConstants.setItalic(attrSet, "italic".equals(text.getFont().getFontPosture()));
        StyleConstants.setUnderline(attrSet, "1".equals(text.getFont().getFontUnderline()));

        String fontName = text.getFont().getFontName();

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

        List<String> fontList = Arrays.asList(ge.getAvailableFontFamilyNames());
        // A font not installed on this machine is replaced. A name containing "Arial", such as
        // "Arial Narrow", becomes "Arial", and any other name becomes "Times New Roman".
        if (!fontList.contains(fontName)) {
            if (fontName.contains("Arial")) {
                fontName = "Arial";
            } else {
                fontName = "Times New Roman";
            }
        }

        StyleConstants.setFontFamily(attrSet, fontName);

        // The stored size is scaled by a fixed factor before pixel conversion; a size of 10
        // becomes about 3.53 before SizeConverter.toPixels.
        int fontSize = SizeConverter.toPixels(text.getFont().getFontSize() * 0.352777773956019);

        StyleConstants.setFontSize(attrSet, fontSize);
        StyleConstants.setForeground(attrSet, text.getFont().getFontColor() != null ? new Color(
                text.getFont().getFontColor()) : Color.BLACK);

        StyledDocument doc = textPane.getStyledDocument();
        // With replace set to false, these attributes are merged into the paragraph attributes
        // already there.
        doc.setParagraphAttributes(0, doc.getLength() - 1, attrSet, false);
        return textPane;
    }

    @Override
    protected void createListeners(Widget widget, JComponent component) {
        // The inherited focus wiring is replaced by a listener that reports to view-item and
        // widget listeners.
        TextPane textArea = (TextPane) component;
        textArea.addFocusListener(textAreaFocusListener);
    }

    private class TextAreaFocusListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
            JComponent component = (JComponent) e.getSource();
            renderingContext.fireViewItemFocusGained(component);
            renderingContext.fireWidgetFocusGained(component);
        }

        @Override
        public void focusLost(FocusEvent e) {
            JComponent component = (JComponent) e.getSource();
            renderingContext.fireViewItemFocusLost(component);
            renderingContext.fireWidgetFocusLost(component);
        }
    }
}
