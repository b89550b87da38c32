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
 * Extended usage over baseclass. Processes information only if "excise_priv"
 * flag is set.
 * </p>
 * 
 */
public class FormulaCExciseBaseSumProcessor extends FormulaColumnProcessor {

	/**
	 * Default constructor
	 * 
	 * @param currentField
	 *            target field for this processor
	 */
	public FormulaCExciseBaseSumProcessor(FieldData currentField, String fieldName) {
		super(currentField, fieldName);
	}

	/* (non-Javadoc)
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValue()
	 */
	@Override
	public Object getValue() throws NullValueException {
		// Sums over every sheet of every sheet group of the parent form, not only the sheet
		// holding the target field. Rows without the flag add zero.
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

	/* (non-Javadoc)
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.FormulaColumnProcessor#proceedPage(com.epam.sono.business.entity.fnodata.SheetData)
	 */
	protected BigDecimal proceedPage(SheetData page) {
		// This method is redeclared here because the base class's findValueInRow is private. Only
		// this copy of the loop calls the flag-checking lookup below.
		BigDecimal subsum = new BigDecimal(0);
		Iterator rows = page.getRowDatas().iterator();
		while (rows.hasNext()) {
			String str = findValueInRow((RowData) rows.next());
			// Unflagged rows and rows lacking the summed field return null, and they count as zero
			// just like empty data.
			if (str == null || str.length() == 0) {
				str = "0";
			}
			BigDecimal currentValue;
			try {
				currentValue = new BigDecimal(str);
			} catch (NumberFormatException nfe) {
				// Values written with a decimal comma are retried with a dot, so "12,5" adds 12.5.
				// Text that still cannot be parsed throws NumberFormatException out of getValue.
				currentValue = new BigDecimal(str.replace(',', '.'));
			}

			subsum = subsum.add(currentValue);
		}
		return subsum;
	}

	/**
	 * Returns the value of the summed field in the row, or null if the row's
	 * "excise_priv" flag is not set.
	 */
	protected String findValueInRow(RowData row) {
		//-- Excise PRIV should be checked
		boolean isChecked = false;
		Iterator fields = row.getFieldDatas().iterator();
		FieldData currentData = null;
		while (fields.hasNext()) {
			currentData = (FieldData) fields.next();
			// Only the first field named "excise_priv" decides, and the name match is
			// case-sensitive.
			if (currentData.getName().equals("excise_priv")) {
				// Boolean.valueOf is true only for "true" in any letter case. Null, "1" or any
				// other text leaves the row unflagged.
				isChecked = Boolean.valueOf(currentData.getData());
				break;
			}
		}
		if (!isChecked)
			return null;
		//-- checkbox is set, looking for the summed field
		fields = row.getFieldDatas().iterator();
		FieldData cd = null;
		while (fields.hasNext()) {
			cd = (FieldData) fields.next();
			// The summed field name must match exactly, case-sensitive, and the first match wins.
			if (cd.getName().equals(fieldName)) {
				return cd.getData();
			}
		}
		return null;
	}

}
