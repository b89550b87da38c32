/*
 * Checks that the index column of several sheets in a sheet group holds positive numbers that
 * strictly increase, with empty rows allowed only at the end. It also checks that every sheet
 * carries the same sequence of numbers. The public validate walks the parallel sheetNames,
 * indexFieldNames and mandatorySheets arrays, runs the private per-sheet validate, and compares
 * each resulting list with the first one it accepted. Errors go into the CheckFnoOutcome through
 * the two addError methods, which subclasses may override. A sheet missing from the group aborts
 * the whole run with ChainExecutionException.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.fno.check.ts.RowsValidatorService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RowsValidatorServiceImpl extends BaseValidationServiceImpl implements RowsValidatorService {

	/**
	 * Messages are one-based: the row-level addError fills %d with index + 1.
	 */
	private static final String ERROR_ROW_PREFIX = "Строка %d. ";
	private static final String INCORRECT_VALUE = ERROR_ROW_PREFIX + "Ожидается целое положительное число";
	private static final String INCORRECT_ORDER = ERROR_ROW_PREFIX + "Нарушение нумерации";
	private static final String NO_GAPS = ERROR_ROW_PREFIX + "Пропуски в заполнении недопустимы";
	private static final String INCORRECT_SHEETS_ORDER = "Отличается нумерация записей на разных страницах";

	@Override
	public void validate(SheetGroupData sgd, String[] sheetNames, String[] indexFieldNames, boolean[] mandatorySheets,
		CheckFnoOutcome outcome) throws ChainExecutionException {
		// Reference numbering is taken from the first sheet that passes its own checks and is
		// either mandatory or non-empty, and later qualifying sheets must equal it exactly.
		List<Integer> sheetOrder = null;
		for (int i = 0; i < sheetNames.length; i++) {
			String sheetName = sheetNames[i];
			String indexFieldName = indexFieldNames[i];
			boolean mandatorySheet = mandatorySheets[i];
			SheetData sd = findSheet(sgd, sheetName);
			if (sd == null) {
				throw new ChainExecutionException("sheet not found name=" + sheetName);
			} else {
				List<Integer> currentSheetOrder = this.validate(sd, indexFieldName, outcome);
				// A null list means the sheet already reported its own error, so it is not
				// compared. An empty optional sheet is skipped, but an empty mandatory one counts,
				// so after a reference of [1, 2] it is reported as a mismatch.
				if (currentSheetOrder != null && (mandatorySheet || currentSheetOrder.size() > 0)) {
					if (sheetOrder == null) {
						sheetOrder = currentSheetOrder;
					} else {
						if (!this.compareOrder(sheetOrder, currentSheetOrder)) {
							this.addError(INCORRECT_SHEETS_ORDER, indexFieldName, outcome);
						}
					}
				}
			}
		}
	}

	private boolean compareOrder(Collection<Integer> col1, Collection<Integer> col2) {
		return col1.equals(col2);
	}

	/**
	 * Returns the index values in row order, or null once an error is found, because the first
	 * error ends the scan. Example: values 1, 2, 5 give [1, 2, 5], while 1, 3, 3 report a
	 * numbering error on row 3.
	 */
	private List<Integer> validate(SheetData sd, String indexName, CheckFnoOutcome outcome) throws ChainExecutionException {
		List<Integer> res = new ArrayList<>();
		boolean hadErrors = false;
		int currentNumber = 0;
		boolean hadEmpty = false;
		int index = 0;
		for (RowData rd : sd.getRowDatas()) {
			String indexValStr = null;
			for (FieldData fd : rd.getFieldDatas()) {
				// The first field with this name and non-empty data supplies the row's index
				// value.
				if (!StringUtil.isEmptyString(fd.getData()) && indexName.equals(fd.getName())) {
					indexValStr = fd.getData();
					break;
				}
			}
			// One numbered row after any empty row is a gap error, so only trailing empty rows
			// pass.
			if (indexValStr == null) {
				hadEmpty = true;
			} else {
				if (hadEmpty) {
					this.addError(NO_GAPS, index, indexName, outcome);
					hadErrors = true;
					break;
				} else {
					int val = parsePositiveNumber(indexValStr);
					// A result of 0 from parsePositiveNumber is treated as an invalid value.
					if (val == 0) {
						this.addError(INCORRECT_VALUE, index, indexName, outcome);
						hadErrors = true;
						break;
					} else if (val <= currentNumber) {
						this.addError(INCORRECT_ORDER, index, indexName, outcome);
						hadErrors = true;
						break;
					} else {
						res.add(val);
						currentNumber = val;
					}
				}
			}
			// Empty rows are counted too, so the reported row number is the row's position in the
			// sheet.
			index++;
		}
		return hadErrors ? null : res;
	}

	protected void addError(String fmt, int index, String fieldName, CheckFnoOutcome outcome) {
		outcome.addCheckErrorMessage(fieldName, String.format(fmt, index + 1));
	}

	protected void addError(String fmt, String fieldName, CheckFnoOutcome outcome) {
		outcome.addCheckErrorMessage(fieldName, fmt);
	}

	private static SheetData findSheet(SheetGroupData sgd, String name) {
		if (sgd != null) {
			List<SheetData> sdl = sgd.getSheetDatas();
			if (sdl != null) {
				for (SheetData sd : sdl) {
					if (name.equals(sd.getName())) {
						return sd;
					}
				}
			}
		}
		return null;
	}

}
