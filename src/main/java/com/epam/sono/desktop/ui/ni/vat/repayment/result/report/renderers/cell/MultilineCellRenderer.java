/*
 * Shows a cell's text as an HTML label so that newlines become visible line breaks, and grows the
 * row to fit the text. The parent renderer supplies the colors, font and focus border, and the
 * striped wrapper. Null values keep the parent's component unchanged.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Table cell renderer that paints its background in colored stripes
 * to demonstrate the violations and shows long text in the  
 * <i>VAT</i> return TOC table in several lines.
 *
 */
public class MultilineCellRenderer extends ColorableTableCellRenderer {

	private static final long serialVersionUID = 6034983767557399680L;
	
	private static final String HTML_TAG= "<html>";

	public MultilineCellRenderer()  {
	}

	public MultilineCellRenderer(int violationColumn)  {
		super(violationColumn);
	}

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
    	// Runs the parent first to refill the stripe colors and to get the font, the foreground,
    	// which is blue when the violation says not presented in invoices, and the focus border.
    	JComponent renderedComponent = getTableCellRendererComponentWithoutWrapper(table, value, isSelected, hasFocus, row, column);
        if (value != null) {
        	String srcText = value.toString();
        	// Text that already starts with the tag is used as is; otherwise "a\nb" becomes
        	// "<html>a<br>b".
        	if (!srcText.startsWith(HTML_TAG)) {
        		srcText = new StringBuilder(HTML_TAG).append(srcText.replace("\n", "<br>")).toString();
        	}
            JLabel stuffing = new JLabel(srcText);
            stuffing.setFont(renderedComponent.getFont());
            stuffing.setForeground(renderedComponent.getForeground());
            int height = stuffing.getPreferredSize().height;
            // The row height only grows and never shrinks, and it changes the table while
            // rendering.
            if (table.getRowHeight(row) < height) {
            	table.setRowHeight(row, height);
            }
            // The border is copied so that wrapStuffing can move a focus border onto the panel.
            stuffing.setBorder(renderedComponent.getBorder());
            renderedComponent = stuffing;
       }
        return wrapStuffing(renderedComponent, isSelected);
    }	
}
