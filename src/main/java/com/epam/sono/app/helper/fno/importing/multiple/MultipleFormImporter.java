package com.epam.sono.app.helper.fno.importing.multiple;

import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.importing.multiple.model.MultipleFieldImported;
import com.epam.sono.app.helper.fno.importing.multiple.model.MultipleRowImported;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.Form;

import java.util.List;

/**
 * Appends imported rows after the last filled row and never overwrites rows that are already
 * filled.
 */
public class MultipleFormImporter {

	private FnoModel fnoModel;

	/**
	 * Load excel data to the model
	 *
	 * @param fnoModel The fno model, that is needed to get fno data and to be able to add the rows
	 * @param importedRows The excel data
	 */
	public void importToModel(FnoModel fnoModel, List<MultipleRowImported> importedRows) {
		// Kept in a field because updateFormData adds rows through the model.
		this.fnoModel = fnoModel;
		Form openedForm = fnoModel.getOpenedForm();

		FormData formData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(
                fnoModel.getFnoData(),
		        openedForm.getFormName(),
                openedForm.getMultipliedNumber()
        );

		// Re-enumeration runs after all rows are written, so the numbering covers the new rows.
		updateFormData(formData, importedRows);

		// Make re-enumeration for the imported form
        FNOAutoEnumerator autoEnumerator = fnoModel.getFNOAutoEnumerator(
                openedForm.getFormName(),
                openedForm.getMultipliedNumber()
        );
        autoEnumerator.reEnumerateAutoEnumeratedFields();
	}

	/**
	 * Update a form data model according to multiple regime
	 *
	 * @param formData the form data to be updated
	 * @param importedRows multiple row model, containing the data for all the rows in the form
	 */
	private void updateFormData(FormData formData, List<MultipleRowImported> importedRows) {

		// Get the index of the row where the imported data should be stored
		int rowIndexToUpdate = MultipleFormHelper.getLastFilledRowIndex(formData) + 1;

		// Import starts at the last filled row plus one, so at 0 when no row is filled.
		for (MultipleRowImported rowImported : importedRows) {
			// Adds rows until the count exceeds the target index. Example: with 5 rows and index
			// 6, addRow(0) is called twice.
			for (int rowCount = FnoDataHelper.getRowDataCount(formData); rowIndexToUpdate > rowCount - 1; rowCount++) {
				fnoModel.addRow(0);
			}

			setValueToRow(formData, rowImported, rowIndexToUpdate);
			rowIndexToUpdate++;
		}
	}

	/**
	 * Set value to a row of the form
	 *
	 * @param formData the form data to be updated
	 * @param importedRow the row with the data
	 * @param rowIndexToUpdate this index of row in the form to be updated
	 */
	private void setValueToRow(FormData formData, MultipleRowImported importedRow, int rowIndexToUpdate) {
		for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
			List<SheetData> sheetDataList = sheetGroupData.getSheetDatas();

			for (SheetData sheetData : sheetDataList) {
				for (RowData rowData : sheetData.getRowDatas()) {
					int totalRowIndex = MultipleFormHelper.getTotalRowIndex(rowData);
					// Every sheet's row with this total index is updated, since sheets in a group
					// share indices.
					if (totalRowIndex == rowIndexToUpdate) {
						updateRowData(rowData, importedRow);
					}
				}
			}
		}
	}

	/**
	 * Update the existing row of the form
	 *
	 * @param rowData the row of a form to be updated
	 * @param importedRow the row data that contains the new values for the fields of a row
	 */
	private void updateRowData(RowData rowData, MultipleRowImported importedRow) {
		for (FieldData fieldData : rowData.getFieldDatas()) {
			String fieldValue = getFieldValueByName(importedRow, fieldData.getName());
			// Fields missing from the imported row get null, which replaces any value they held.
			fieldData.setData(fieldValue);
		}
	}

	/**
	 * Get the field value by its name, ignoring case.
	 *
	 * @param row the row field data from import excel
	 * @param fieldName the name of the field
	 * @return the value of the field, or null if the row has no such field
	 */
	private String getFieldValueByName(MultipleRowImported row, String fieldName) {
		for (MultipleFieldImported field : row.getFields()) {
			// On duplicate headers, the first matching field wins.
			if (fieldName.equalsIgnoreCase(field.getFieldName())) {
				return field.getFieldValue();
			}
		}

		return null;
	}

}
