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
 * Extended usage over baseclass. Processes information only if "nds_priv" flag
 * is set.
 * </p>
 * 
 */
public class FormulaCNdsBaseSumProcessor extends FormulaColumnProcessor {

	public FormulaCNdsBaseSumProcessor(FieldData currentField,
			String fieldName) {
		super(currentField, fieldName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder
	 * #getValue()
	 */
	@Override
	public Object getValue() throws NullValueException {
		// The whole parent form is summed, which means every sheet of every sheet group and not
		// just the target field's sheet.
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
	 * com.epam.sono.business.common.repository.parser.scripting.commontype.FormulaColumnProcessor
	 * #proceedPage(com.epam.sono.business.entity.fnodata.SheetData)
	 */
	protected BigDecimal proceedPage(SheetData page) {
		// Redeclared because FormulaColumnProcessor.findValueInRow is private, so the base
		// proceedPage would never reach the "nds_priv" check below.
		BigDecimal subsum = new BigDecimal(0);
		Iterator rows = page.getRowDatas().iterator();
		while (rows.hasNext()) {
			String str = findValueInRow((RowData) rows.next());
			// A null result, from an unflagged row or a missing field, counts as zero, and so does
			// empty data.
			if (str == null || str.length() == 0) {
				str = "0";
			}
			BigDecimal currentValue;
			try {
				currentValue = new BigDecimal(str);
			} catch (NumberFormatException nfe) {
				// Decimal commas get a second try as dots, so "0,20" adds 0.20. Other bad text
				// throws NumberFormatException.
				currentValue = new BigDecimal(str.replace(',', '.'));
			}

			subsum = subsum.add(currentValue);
		}
		return subsum;
	}

	/**
	 * Returns the value of the summed field in the row, or null if the row's
	 * "nds_priv" flag is not set.
	 */
	protected String findValueInRow(RowData row) {
		// -- Nds_PRIV should be checked
		boolean isChecked = false;
		Iterator fields = row.getFieldDatas().iterator();
		FieldData currentData = null;
		while (fields.hasNext()) {
			currentData = (FieldData) fields.next();
			// The first "nds_priv" field found decides, and its name must match exactly.
			if (currentData.getName().equals("nds_priv")) {
				// Only "true", ignoring case, sets the flag. Null, "1" or other text means the row
				// is skipped.
				isChecked = Boolean.valueOf(currentData.getData());
				break;
			}
		}
		if (!isChecked)
			return null;
		fields = row.getFieldDatas().iterator();
		FieldData cd = null;
		while (fields.hasNext()) {
			cd = (FieldData) fields.next();
			// Returns the first field named exactly fieldName, and its value may still be empty.
			if (cd.getName().equals(fieldName)) {
				return cd.getData();
			}
		}
		return null;
	}
}
