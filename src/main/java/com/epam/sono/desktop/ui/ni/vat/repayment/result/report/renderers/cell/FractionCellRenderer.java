/*
 * Shows numeric cell values as text from a Russian-locale NumberFormat with a fixed count of
 * fraction digits and a cap on integer digits, and sets the configured alignment. Stripes and row
 * colors come from the parent renderer. applyRenderer registers one instance as the table's
 * default for Double, Float and BigDecimal columns.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell;

import com.epam.sono.business.util.LocaleUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Table cell renderer that shows the <i>float</i>
 * data in the <i>VAT</i> return TOC table in nice appearance.
 * <br>
 * <br>Integer part and fractional scale of <i>float</i> data
 * are configurable parameters.
 * <br>By default the column cells are aligned to the right.
 *
 */
public class FractionCellRenderer extends ColorableTableCellRenderer {

	private static final long serialVersionUID = -785411973834037332L;
	
	public static final int DEFAULT_INTEGER = 13;
	public static final int DEFAULT_FRACTION = 0;
	public static final int DEFAULT_ALIGNMENT = SwingConstants.RIGHT;
	
	private int integer;
	private int fraction;
	private int alignment;
	/**
	 * Static, so all instances share one formatter and each init replaces it; getFormatted
	 * re-applies this instance's digit limits before each use.
	 */
	private static NumberFormat formatter;
		
	public FractionCellRenderer() {
		this(DEFAULT_INTEGER, DEFAULT_FRACTION, DEFAULT_ALIGNMENT);
	}

	public FractionCellRenderer(int violationColumn) {
		this(DEFAULT_INTEGER, DEFAULT_FRACTION, DEFAULT_ALIGNMENT, violationColumn);
	}

	public FractionCellRenderer(int integer, int fraction, int alignment, int violationColumn) {
		super(violationColumn);
		init(integer, fraction, alignment);
	}
	
	public FractionCellRenderer(int integer, int fraction, int alignment) {
		init(integer, fraction, alignment);
	}
	
	private void init(int integer, int fraction, int alignment) {
		this.integer = integer;
		this.fraction = fraction;
		this.alignment = alignment;
		formatter = NumberFormat.getInstance(LocaleUtil.RUS_LOCALE);
	}

	@Override
	protected void setValue(Object value) {
		// Numbers skip the default toString text and use the locale format instead.
		if (value instanceof Number) {
			setText(getFormatted((Number)value));
		} else {
			super.setValue(value);
		}
		// Alignment is applied to every value, numeric or not.
		setHorizontalAlignment(alignment);
	}
	
	public String getFormatted(Number value) {
		if (value == null) {
			return null;
		}
		// With the default 0 fraction digits, 1234.56 is rounded to 1235 and printed with the
		// locale's grouping separator; digits above the integer cap are dropped from the left.
		formatter.setMaximumIntegerDigits(integer);
		formatter.setMaximumFractionDigits(fraction);
		formatter.setMinimumFractionDigits(fraction);
		// Values pass through double, so a BigDecimal keeps only double precision here.
		return formatter.format(value.doubleValue());
	}
	
	public void applyRenderer(JTable table) {
		table.setDefaultRenderer(Double.class, this);
		table.setDefaultRenderer(Float.class, this);
		table.setDefaultRenderer(BigDecimal.class, this);
	}
}
