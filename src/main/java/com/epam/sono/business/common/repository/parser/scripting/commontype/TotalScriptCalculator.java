package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

/**
 * Calculates the field data by executing the calculation scripts of the FNO.
 */
public class TotalScriptCalculator extends ScriptCalculator {
	/**
	 * Progress counters. fieldTotalCount is an estimate made before any script runs, and
	 * fieldCount grows as fields are visited. Their ratio is the percentage sent to the observer.
	 */
	private int fieldTotalCount;
	private int fieldCount;
	private Observable observable;

	/**
	 * Names ("SHEET.FIELD") of form-level fields already calculated in this run, plus the
	 * row-field names of forms already finished. Later rows and forms skip these names, and a
	 * missing dependency with one of these names is accepted.
	 */
	private List<String> processedFNOFieldNames = new LinkedList<String>();

	public TotalScriptCalculator(FnoData fnoData, FNO fno,
			Observable observable) {
		super(fnoData, fno);
		this.observable = observable;
	}

	/**
	 * Executes all calculation scripts of FNO for the FNO data
	 * 
	 * @throws InterruptedException
	 * @throws CycleDependenceException
	 * @throws FieldDataNotFoundException
	 */
	public void executeAllCalcScripts() throws InterruptedException,
			CycleDependenceException, FieldDataNotFoundException {
		// Reset so that a repeated call recalculates everything from scratch.
		processedFNOFieldNames.clear();
		fieldCount = 0;
		fieldTotalCount = 0;

		// counting the total number of fields
		for (FormData formData : fnoData.getFormDatas()) {
			// Only forms with at least one sheet group holding at least one sheet are counted.
			// Every group is assumed to have as many rows as the first sheet of the first group.
			// Example: 2 groups, 3 rows, 4 + 5 fields per row across two sheets gives 3 * 2 * 9 =
			// 54 row fields.
			if (formData.getSheetGroupDatas().size() > 0
					&& formData.getSheetGroupDatas().get(0).getSheetDatas()
							.size() > 0) {
				SheetData firstSheetData = formData.getSheetGroupDatas().get(0)
						.getSheetDatas().get(0);
				int fieldsPerAllSheetsRow = 0;
				for (SheetData sheetData : formData.getSheetGroupDatas().get(0)
						.getSheetDatas()) {
					// Adds the sheet's own field list, counted for the first group only.
					fieldTotalCount += sheetData.getFieldDatas().size();
					if (firstSheetData.getRowDatas().size() > 0) {
						fieldsPerAllSheetsRow += sheetData.getRowDatas()
								.get(0).getFieldDatas().size();
					}
				}
				fieldTotalCount += firstSheetData.getRowDatas().size()
						* formData.getSheetGroupDatas().size()
						* fieldsPerAllSheetsRow;
			}
		}

		observable.notifyObservers(0);
		// iterating the FNO data
		for (int i = 0; i < fnoData.getFormDatas().size(); i++) {
			FormData formData = fnoData.getFormDatas().get(i);
			for (int j = 0; j < formData.getSheetGroupDatas().size(); j++) {
				SheetGroupData sheetGroupData = formData.getSheetGroupDatas()
						.get(j);
				if (sheetGroupData.getSheetDatas().size() > 0) {
					SheetData firstSheetData = sheetGroupData.getSheetDatas()
							.get(0);
					// iterating of rows for all sheets in group
					for (int r = 0; r < firstSheetData.getRowDatas().size(); r++) {
						// Each row starts from a copy of the shared list. A field calculated in
						// one row is then recalculated in the next row, while form-level fields
						// stay skipped.
						List<String> rowFieldsSkipper = new LinkedList<String>();
						rowFieldsSkipper.addAll(processedFNOFieldNames);
						for (int k = 0; k < sheetGroupData.getSheetDatas()
								.size(); k++) {
							SheetData sheetData = sheetGroupData
									.getSheetDatas().get(k);
							// Every sheet in the group must have at least as many rows as the
							// first sheet, or get(r) throws.
							RowData rowData = sheetData.getRowDatas().get(r);
							for (FieldData fieldData : rowData.getFieldDatas()) {
								// A fresh tree for each starting field, so cycle detection covers
								// only the chain reached from this field.
								List<FieldData> calculationTreeFields = new LinkedList<FieldData>();
								calculateFieldDataTreeRecursively(fieldData,
										rowFieldsSkipper, calculationTreeFields);
								fieldCount++;

							}
						}
					}
				}
			}
			// remember already processed fields for dependency check
			if (formData.getSheetGroupDatas().size() > 0) {
				// Recorded after all rows of the form are done. Scripts of later forms that name
				// these fields find them here when no row data matches.
				SheetGroupData sheetGroupData = formData.getSheetGroupDatas()
						.get(0);
				for (int k = 0; k < sheetGroupData.getSheetDatas().size(); k++) {
					SheetData sheetData = sheetGroupData.getSheetDatas()
							.get(k);
					if (sheetData.getRowDatas().size() > 0) {
						RowData rowData = sheetData.getRowDatas().get(0);
						for (FieldData fieldData : rowData.getFieldDatas()) {
							processedFNOFieldNames.add(fieldData
									.getParentSheetData().getName()
									+ "."
									+ fieldData.getName());
						}
					}
				}
			}
			// calculating the field datas loaded once on form
			if (formData.getSheetGroupDatas().size() > 0) {
				SheetGroupData sheetGroupData = formData.getSheetGroupDatas()
						.get(0);
				for (int k = 0; k < sheetGroupData.getSheetDatas().size(); k++) {
					SheetData sheetData = sheetGroupData.getSheetDatas()
							.get(k);
					for (FieldData fieldData : sheetData.getFieldDatas()) {
						// Only form-level fields (no parent row) that were not already calculated
						// as a dependency of some row field.
						if (fieldData.getParentRowData() == null
								&& !processedFNOFieldNames.contains(fieldData
										.getParentSheetData().getName()
										+ "."
										+ fieldData.getName())) {
							List<FieldData> treeFields = new LinkedList<FieldData>();
							calculateFieldDataTreeRecursively(fieldData,
									processedFNOFieldNames, treeFields);
						}
						// Counted even when skipped, so the count tracks the estimate in
						// fieldTotalCount.
						fieldCount++;

					}
				}
			}
		}
		LOGGER.debug("field count: {} - total field count {}", fieldCount,
				fieldTotalCount);
	}

	/**
	 * Recursively calculates the value of <b>fieldData</b>, first calculating
	 * the fields its calculation script depends on.
	 * 
	 * @param fieldData
	 *            - the field data to calculate; its full name satisfies the
	 *            pattern SHEET_NAME.FIELD_NAME
	 * @param processedFieldNames
	 *            - set, containing all field names, already been processed in
	 *            the same row or previously
	 * @param calculationTreeFields
	 *            - set, containing all field datas, that are analyzed on this
	 *            step of recursion
	 * @throws CycleDependenceException
	 *             - thrown when found cycle dependence in scripts on FNO; the
	 *             cause is thrown with names of fields, where this cycle was
	 *             observed
	 * @throws FieldDataNotFoundException
	 *             - thrown when the field, participating in calculation
	 *             script, was not found; the cause is thrown with the names of
	 *             this fields
	 */
	private void calculateFieldDataTreeRecursively(FieldData fieldData,
			List<String> processedFieldNames,
			List<FieldData> calculationTreeFields)
			throws CycleDependenceException, FieldDataNotFoundException {
		// check if it's already been processed
		String fullFieldName = fieldData.getParentSheetData().getName() + "."
				+ fieldData.getName();
		// Fields are matched by "SHEET.FIELD" name, not by instance, so an equally named field in
		// another row counts as done only within the same list.
		if (!processedFieldNames.contains(fullFieldName)) {
			// Added before the dependencies are visited, so reaching this field again in the same
			// chain is reported as a cycle.
			calculationTreeFields.add(fieldData);
			// calculate where necessary
			Script script = findScriptByField(fullFieldName,
					ScriptType.CALC.toString());
			if (script != null) {
				// calculate the fields the script depends on first
				for (String dependingFieldName : script.getFields()) {
					// A script reading its own field is not a dependency and must not be reported
					// as a cycle.
					if (!dependingFieldName.equals(fullFieldName)) {
						FieldData dependingFieldData = findFieldDataByName(
								dependingFieldName, fieldData.getParentRowData());
						if (dependingFieldData == null) {
							// there is no such field in the data
							if (processedFNOFieldNames
									.contains(dependingFieldName)) {
								continue;
							}
							throw new FieldDataNotFoundException(
									dependingFieldName);
						}
						// it wasn't visited on this step of recursion
						if (!calculationTreeFields.contains(dependingFieldData)) {
							calculateFieldDataTreeRecursively(
									dependingFieldData, processedFieldNames,
									calculationTreeFields);
						} else {
							// it was already visited on this step of
							// recursion
							String errMessage = "Loop in scripts on form for: "
									+ fullFieldName;
							LOGGER.error(errMessage);
							throw new CycleDependenceException(
									calculationTreeFields, errMessage);
						}
					}
				}
				// finally calculate the field:
				executeScriptOnField(fieldData, script,
						new Names(fieldData.getName(), fieldData
								.getParentSheetData().getName()));
				// add it to the processed fields, so no need to recalculate it
				// on the same row
				if (fieldData.getParentRowData() == null) {
					processedFNOFieldNames.add(fullFieldName);
				}
				// Names are recorded only after a script has run. Fields without a CALC script are
				// looked up again each time they are reached.
				processedFieldNames.add(fullFieldName);
			}
			calculationTreeFields.remove(fieldData);
			// Reports only when fieldCount is a multiple of 10000. Example: 25000 of 100000 gives
			// 25.
			if (fieldCount % 10000 == 0) {
				observable.notifyObservers(fieldTotalCount > 0 ? 100
						* fieldCount / fieldTotalCount : 0);
			}
		} else {
			LOGGER.debug(" Skipping '{}'. Field has been already calculated.",
					fullFieldName);
		}
	}

	/**
	 * Finds field data by some composite name
	 * 
	 * @param fullName
	 *            - the composite name in pattern <b>SheetName.FieldName</b>
	 * @param rowData
	 *            - depending RowData for fields of table
	 * @return corresponding FieldData
	 */
	private FieldData findFieldDataByName(String fullName, RowData rowData) {
		if (rowData != null) {
			// The row number is used as a list index into every sheet of the group, so numbers
			// must match positions.
			int rowNumber = rowData.getNumber();
			SheetGroupData sheetGroupData = rowData.getParentSheetData()
					.getParentSheetGroupData();
			// for fields, loaded for each row
			for (int k = 0; k < sheetGroupData.getSheetDatas().size(); k++) {
				SheetData sheetData = sheetGroupData.getSheetDatas().get(k);

				RowData sheetRowData = sheetData.getRowDatas().get(rowNumber);
				for (FieldData fieldData : sheetRowData.getFieldDatas()) {
					if (fullName.equals(fieldData.getParentSheetData()
							.getName()
							+ "." + fieldData.getName())) {
						return fieldData;
					}
				}
			}
		}
		// for fields, loaded once on form
		for (int i = 0; i < fnoData.getFormDatas().size(); i++) {
			FormData formData = fnoData.getFormDatas().get(i);

			if (formData.getSheetGroupDatas().size() > 0) {
				SheetGroupData sheetGroupData = formData.getSheetGroupDatas()
						.get(0);
				for (int k = 0; k < sheetGroupData.getSheetDatas().size(); k++) {
					SheetData sheetData = sheetGroupData.getSheetDatas()
							.get(k);
					for (FieldData fieldData : sheetData.getFieldDatas()) {
						if (fieldData.getParentRowData() == null
								&& fullName.equals(sheetData.getName() + "."
										+ fieldData.getName())) {
							return fieldData;
						}
					}
				}
			}
		}
		// Null leaves it to the caller to accept or reject the missing field.
		return null;
	}

	/**
	 * Executes scripts for calculation of <b>fieldData</b>- using context
	 * associated with this row
	 * 
	 * @param fieldData
	 *            - field data, to be calculated
	 * @param script
	 *            - script for field data calculation
	 * @param names
	 *            - contains the name of field to be calculated and the name of
	 *            associated sheet
	 */
	private void executeScriptOnField(FieldData fieldData, Script script,
			Names names) {
		LOGGER.info("Calculating field '{}'", names.getFullName());
		Context context = dataContext.getContext(fieldData);
		CreateASTStrategy strategy = new CreateByField(this, fieldData);
		executeSingleScript(script, strategy, context, names);
	}

}
