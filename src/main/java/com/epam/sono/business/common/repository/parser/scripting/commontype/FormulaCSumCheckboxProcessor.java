package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * <p>
 * Processor class used to support <i>csum</i> operation. It uses field's
 * <i>code</i> as a key name to proceed data. It accepts only field's codes as
 * an arguments.
 * </p>
 * <p>
 * Extended usage: extended key values. FieldData's marked as checkboxes will
 * also provide it's state ("1"-checked, "0"-not-checked) as an data string.
 * </p>
 */
public class FormulaCSumCheckboxProcessor extends FormulaCSumProcessor {

	/**
	 * Default constructor
	 * 
	 * @param currentField
	 *            target field for this processor
	 */
	public FormulaCSumCheckboxProcessor(FieldData currentField, String fieldName) {
		super(currentField, fieldName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.epam.sono.business.common.repository.parser.scripting.commontype
	 * .DataValueHolder #getValue()
	 */
	@Override
	public Object getValue() throws NullValueException {
		// Returns the BigDecimal sum for every form, whereas FormulaCSumProcessor may convert its
		// sum to double.
		SheetData sheetData = fieldData.getParentSheetData();
		SheetGroupData sgd = sheetData.getParentSheetGroupData();
		FormData fd = sgd.getParentFormData();
		Iterator groups = fd.getSheetGroupDatas().iterator();
		SheetGroupData currentGroup = null;
		SheetData currentPage = null;
		Iterator currentIterator = null;
		BigDecimal sum = new BigDecimal(0);
		while (groups.hasNext()) {
			currentGroup = (SheetGroupData) groups.next();
			currentIterator = currentGroup.getSheetDatas().iterator();
			while (currentIterator.hasNext()) {
				currentPage = (SheetData) currentIterator.next();
				BigDecimal current = proceedPage(currentPage);
				sum = sum.add(current);
			}
		}
		return sum;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.epam.sono.business.common.repository.parser.scripting.commontype
	 * .FormulaColumnProcessor #proceedPage(com.epam.sono.business.entity.fnodata
	 * .SheetData)
	 */
	@Override
	protected BigDecimal proceedPage(SheetData page) {
		// No empty-value or comma handling is needed here, because findValueInRow in this class
		// only ever returns "1" or "0".
		BigDecimal subsum = new BigDecimal(0);
		Iterator rows = page.getRowDatas().iterator();
		while (rows.hasNext()) {
			// Each row contributes 1 if its checkbox is set, so the page subsum is the count of
			// checked rows. For example, three rows with two checked give 2.
			String str = findValueInRow((RowData) rows.next());
			subsum = subsum.add(new BigDecimal(str));
		}
		return subsum;
	}

	/**
	 * Returns "1" if the checkbox field with the processed name is checked in
	 * the row, "0" otherwise.
	 */
	protected String findValueInRow(RowData row) {
		// --- trying to find FieldData with the specified <code>, and return
		// its value
		boolean isChecked = false;
		Iterator fields = row.getFieldDatas().iterator();
		FieldData currentData = null;
		while (fields.hasNext()) {
			currentData = (FieldData) fields.next();
			// Unlike the other csum lookups, the field name is matched ignoring case. The first
			// matching field decides.
			if (currentData.getName().equalsIgnoreCase(fieldName)) {
				// Only data equal to "true" in any case counts as checked. A missing field, null
				// or "1" all give "0".
				isChecked = Boolean.valueOf(currentData.getData()).booleanValue();
				break;
			}
		}
		return isChecked ? "1" : "0";
	}

}
