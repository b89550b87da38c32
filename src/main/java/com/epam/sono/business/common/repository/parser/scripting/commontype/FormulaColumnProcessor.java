package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * <p>
 * Base class for all the processors which work with columns data.
 * </p>
 */
public abstract class FormulaColumnProcessor implements DataValueHolder {

	/**
	 * Target field data for which this Processor was created
	 */
	protected FieldData fieldData = null;

	/**
	 * Name of the field which should be summed
	 */
	protected String fieldName = null;

	protected final static String ZERO = "0";

	protected final static String ONE = "1";

	/**
	 * Default constructor
	 * 
	 * @param currentField
	 *            target field for this processor
	 */
	public FormulaColumnProcessor(FieldData currentField, String fieldName) {
		fieldData = currentField;
		this.fieldName = fieldName;
	}

	/**
	 * Trying to find FieldData with the specified <code>, and return its value
	 * as a string data<br>
	 * If such field could not be found, method returns null<br>
	 * This method is used during summing the abstract column and should be
	 * implemented differently if not abstract columns should be summed
	 * 
	 * @param row
	 *            horizontal row data
	 * @return String which represents value of the code
	 */
	private String findValueInRow(RowData row) {
		// This method is private, so the same-named methods in subclasses do not replace it; a
		// subclass that needs its own lookup must also redeclare proceedPage. It returns the first
		// field whose name equals fieldName exactly, case-sensitive.
		Iterator fields = row.getFieldDatas().iterator();
		FieldData currentData = null;
		while (fields.hasNext()) {
			currentData = (FieldData) fields.next();
			if (currentData.getName().equals(fieldName)) {
				return currentData.getData();
			}
		}
		return null;
	}

	/**
	 * Sums the values of the field in all rows of the page; missing or empty
	 * values count as zero.
	 * 
	 * @param page
	 *            sheet to process
	 * @return sum of the column on the page
	 */
	protected BigDecimal proceedPage(SheetData page) {
		BigDecimal subsum = new BigDecimal(0);
		Iterator rows = page.getRowDatas().iterator();
		while (rows.hasNext()) {
			String str = findValueInRow((RowData) rows.next());
			// Rows without the field, or with empty data, count as zero.
			if (str == null || str.length() == 0) {
				str = "0";
			}
			BigDecimal currentValue;
			try {
				currentValue = new BigDecimal(str);
			} catch (NumberFormatException nfe) {
				// A decimal comma is retried as a dot, so "3,75" adds 3.75. Other unparsable text
				// throws NumberFormatException.
				currentValue = new BigDecimal(str.replace(',', '.'));
			}

			// The sum keeps the largest scale seen, so "1.50" plus "2" gives 3.50.
			subsum = subsum.add(currentValue);
		}
		return subsum;
	}

	/* (non-Javadoc)
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValue()
	 */
	public abstract Object getValue() throws NullValueException;

	/* (non-Javadoc)
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValueType()
	 */
	public ExpressionDataType getValueType() {
		return ExpressionDataType.FLOAT;
	}

}
