/*
 * Renders a VatTaxPayerStatus value as a centered row of small boxed red-on-white labels, one for
 * each status in its list. Each label gets its text and tooltip from VatPayerStatusConverter. The
 * parent supplies the row colors and the striped wrapper, and the row height grows to fit the
 * labels. A null value keeps the parent's component.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.VatPayerStatusConverter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
 * Table cell renderer that paints its background in colored stripes
 * to demonstrate the violations and shows the set of statuses in the  
 * <i>VAT</i> return TOC table.
 *
 */
public class PayerStatusCellRenderer extends ColorableTableCellRenderer {

	private static final long serialVersionUID = -7202995025261638295L;

	public PayerStatusCellRenderer()  {
	}

	public PayerStatusCellRenderer(int violationColumn)  {
		super(violationColumn);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent renderedComponent = getTableCellRendererComponentWithoutWrapper(table, value, isSelected, hasFocus, row, column);
		// A non-null value must be a VatTaxPayerStatus, or the cast below throws.
		if (value != null) {
			Box stuffing = Box.createHorizontalBox();
			// Glue on both sides centers the labels in the cell.
			stuffing.add(Box.createHorizontalGlue());
			VatPayerStatusConverter converter = new VatPayerStatusConverter();
			VatTaxPayerStatus statuses = (VatTaxPayerStatus) value;
			for (TaxPayerStatusEnum status : statuses.getStatusesList()) {
				addLabel(stuffing, converter.getStatus(status), converter.getToolTipText(status) );
			}
			stuffing.add(Box.createHorizontalGlue());
			stuffing.setFont(renderedComponent.getFont());
			// The row height only grows, so the tallest status set seen in that row decides its
			// height.
			int height = stuffing.getPreferredSize().height;
			if (table.getRowHeight(row) < height) {
				table.setRowHeight(row, height);
			}
			// The border is copied so that wrapStuffing can move a focus border onto the panel.
			stuffing.setBorder(renderedComponent.getBorder());
			renderedComponent = stuffing;
		}
		return wrapStuffing(renderedComponent, isSelected);
	}
	
	private JLabel createLabel(final String status, final String toolTipText) {
		JLabel label = new JLabel() {
			private static final long serialVersionUID = -4324414065060155680L;

			@Override
			public String getToolTipText(MouseEvent e) {
				// A blank or null status shows no tooltip, even when a tooltip text was given.
				return status == null || status.length() == 0 ? null : toolTipText;
			}		
		};
		// A non-null text registers the label for tooltips; the text actually shown comes from the
		// override above.
		label.setToolTipText(toolTipText);
		CompoundBorder border = BorderFactory.createCompoundBorder( 
							BorderFactory.createLineBorder(Color.BLACK),
							BorderFactory.createEmptyBorder(0, 1, 1, 2));
		CreatorUtil.setFontStyle(label, Font.BOLD);
		label.setBorder(border);
		label.setText(status);
		// The width is fixed at 25 pixels, while the height keeps the value computed from the bold
		// text and border.
		label.setPreferredSize(new Dimension(25, label.getPreferredSize().height));
        label.setOpaque(true);
        label.setForeground(Color.RED);
        label.setBackground(Color.WHITE);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
	}
	
	private void addLabel(Box box, String status, String toolTipText) {
		JLabel label = createLabel(status, toolTipText);
		// BoxLayout ignores the constraint, so labels are placed in the order they are added.
		box.add(label, BorderLayout.CENTER);
		// Adds a one-pixel gap after every label, the last one included.
		box.add(Box.createHorizontalStrut(1));
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		String tip = null;
		Component c = getComponentAt(event.getPoint());
		if (c instanceof JComponent) {
			tip = ((JComponent)c).getToolTipText(event);
		} else {
			tip = getToolTipText();
		}
		return tip;
	}
}
