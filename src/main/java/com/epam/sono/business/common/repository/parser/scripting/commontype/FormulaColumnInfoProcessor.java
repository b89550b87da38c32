/*
 * Sums or counts the numeric values of one named field across the document that owns the current
 * field, picking the statistic by an info-type code. getValue walks the document with
 * FormulaPageSumProcessor.iterateFnoData, gathers values per sheet group in a map and a set, and
 * on each group change flushes them through applyAction into the shared result. setValueField and
 * setInfoType must be called before getValue, because the walk reads both.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Aggregates the values of the value field over the whole document according
 * to the info type (sum of positives, sum of negatives, absolute sum of
 * negatives, count of positives, count of negatives).
 * 
 */
public class FormulaColumnInfoProcessor implements DataValueHolder {

	private FieldData currentField;
	private String valueField;
	private String infoType;
	/**
	 * Holds the value being applied; the callback writes it and applyAction reads it.
	 */
	private Object value;
	private double result;

	public FormulaColumnInfoProcessor(FieldData currentField) {
		super();
		this.currentField = currentField;
	}

	public void setValueField(String valueField) {
		this.valueField = valueField;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	/* (non-Javadoc)
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValue()
	 */
	@Override
	public Object getValue() throws NullValueException {

		FnoData fnoData = currentField.getParentSheetData().getParentSheetGroupData().getParentFormData()
				.getParentFnoData();

		// Reset so a second getValue call does not add onto the previous total.
		result = 0;

		final Map<Integer, Object> rowsValues = new HashMap<Integer, Object>();
		final Set<Object> values = new HashSet<Object>();

		FormulaPageSumProcessor.iterateFnoData(fnoData, new FormulaPageSumProcessor.FieldDataCallback() {

			public boolean onFieldData(String sheetName, FieldData field, Integer rowInd) {
				if (rowInd != null) {
					String fullFieldName = sheetName + "." + field.getName();
					// Only the first value seen for a row index is kept, so each row counts once
					// per group.
					if (fullFieldName.equalsIgnoreCase(valueField) && !rowsValues.containsKey(rowInd)) {
						rowsValues.put(rowInd, FormulaPageSumProcessor.prepareFieldValue(field.getData()));
					}
				} else {
					String fullFieldName = sheetName + "." + field.getName();
					if (fullFieldName.equalsIgnoreCase(valueField)) {
						// A set, so equal values without a row index count once per group.
						values.add(FormulaPageSumProcessor.prepareFieldValue(field.getData()));
					}
				}
				return false;
			}

			public void onNextSheetGroup() {
				for (Map.Entry<Integer, Object> e : rowsValues.entrySet()) {
					value = e.getValue();
					applyAction();
				}
				for (Object o : values) {
					value = o;
					applyAction();
				}
				// Cleared so one group's values are not applied again in the next.
				rowsValues.clear();
				values.clear();
			}
		});

		return result;
	}

	/**
	 * Non-Double values are skipped, and an unknown info type adds nothing. For values 3, -2 and
	 * 5: type 1 gives 8, type 2 gives -2, type 3 gives 2, type 4 gives 2 and type 5 gives 1.
	 */
	private void applyAction() {
		if (!(value instanceof Double)) {
			return;
		}
		if ("1".equals(infoType)) {
			if ((Double) value > 0) {
				result += (Double) value;
			}
		} else if ("2".equals(infoType)) {
			if ((Double) value < 0) {
				result += (Double) value;
			}
		} else if ("3".equals(infoType)) {
			if ((Double) value < 0) {
				result += -1.0 * (Double) value;
			}
		} else if ("4".equals(infoType)) {
			if ((Double) value > 0) {
				result += 1.0;
			}
		} else if ("5".equals(infoType)) {
			if ((Double) value < 0) {
				result += 1.0;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValueType()
	 */
	@Override
	public ExpressionDataType getValueType() {
		return null;
	}

}
