/*
 * Renders a Violations value as one boxed red-on-white letter for each character of its string
 * form, centered and two pixels apart. Each letter's tooltip is an HTML description from
 * ViolationsConverter. The parent supplies the row colors and the striped wrapper, and the row
 * height grows to fit. Values of any other type keep the parent's component.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;

/**
 * Shows each violation type as a boxed letter with its description in the tooltip.
 */
public class ViolationsCellRenderer extends ColorableTableCellRenderer {

	private static final long serialVersionUID = 3823900969751791728L;
	
	private static final int ONE = 1;
	private static final int TWO = 2;

	public ViolationsCellRenderer(int violationColumn)  {
		super(violationColumn);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent renderedComponent = getTableCellRendererComponentWithoutWrapper(table, value, isSelected, hasFocus, row, column);
		if (value instanceof Violations) {
			Violations viols = (Violations) value;
			ViolationsConverter converter = new ViolationsConverter();
			// Tips sit at fixed positions, R first, then D, then V, with null for an absent type;
			// letter i of the string is paired with tips[i] by position.
			String[] tips = { viols.isExistTypeR() ? converter.toHtmlTypeR(viols) :null,
							  viols.isExistTypeD() ? converter.toHtmlTypeD(viols): null,
							  viols.isExistTypeV() ? converter.toHtmlTypeV(viols) : null};
			char[] chars = viols.toString().toCharArray();
			Box contentBox = Box.createHorizontalBox();
			contentBox.add(Box.createHorizontalGlue());
			for (int i = 0; i < chars.length; i++) {
				contentBox.add(createColumn(chars[i], tips[i]));
				// Gaps go only between letters, so three letters get two struts.
				if (i != chars.length - 1) {
					contentBox.add(Box.createHorizontalStrut(TWO));
				}
			}
			contentBox.add(Box.createHorizontalGlue());
			int height = contentBox.getPreferredSize().height;
			// The row height only grows and never shrinks.
			if (table.getRowHeight(row) < height) {
				table.setRowHeight(row, height);
			}
	        // The border is copied so that wrapStuffing can move a focus border onto the panel.
	        contentBox.setBorder(renderedComponent.getBorder());
	        renderedComponent = contentBox;
		}
       return wrapStuffing(renderedComponent, isSelected);
	}
	
	private JLabel createColumn(char inscription, String popupText) {
		return createColumn(String.valueOf(inscription), popupText);
	}

	private JLabel createColumn(final String inscription, final String popupText) {
		// The placeholder "W" only sizes the label; the real letter is set after the size has been
		// fixed.
		JLabel label = new JLabel("W") {
			private static final long serialVersionUID = -5117391882137257186L;

			@Override
			public String getToolTipText(MouseEvent e) {
				// A null popup text, which comes from an absent violation type, means no tooltip
				// is shown.
				return inscription == null || inscription.length() == 0 ? null : popupText;
			}		
		};
		// A non-null text registers the label for tooltips; the override supplies the text that is
		// actually shown.
		label.setToolTipText(inscription);
		CompoundBorder border = BorderFactory.createCompoundBorder( 
							BorderFactory.createLineBorder(Color.BLACK),
							BorderFactory.createEmptyBorder(0, TWO, ONE, TWO));
		CreatorUtil.setFontStyle(label, Font.BOLD);
		label.setBorder(border);
		// The size is measured with a bold W and the border, then fixed as preferred and minimum,
		// so every letter box has the same width whichever letter it shows.
		label.setPreferredSize(label.getPreferredSize());
		label.setMinimumSize(label.getPreferredSize());
		label.setText(inscription);
        label.setOpaque(true);
        label.setForeground(Color.RED);
        label.setBackground(Color.WHITE);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
	}
}
