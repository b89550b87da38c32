/*
 * Imports spreadsheet rows into the opened form of an FNO model. processImport validates the file,
 * builds field metadata from the opened form and hands this handler to a loader. The header names
 * supplied through setHeaderInfo then name each column when processRows converts cells into
 * imported fields. All converted rows go to MultipleFormImporter in one call, and cells that fail
 * formatting are returned instead of aborting the import.
 */
package com.epam.sono.app.helper.fno.importing.multiple;

import com.epam.sono.app.exception.FieldFormatException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.helper.excel.ExcelDataHandler;
import com.epam.sono.app.helper.excel.ExcelFnoLoader;
import com.epam.sono.app.helper.excel.ExcelServiceFactory;
import com.epam.sono.app.helper.excel.ImportFormMetaData;
import com.epam.sono.app.helper.excel.InvalidExcelCell;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.helper.fno.importing.multiple.model.MultipleFieldImported;
import com.epam.sono.app.helper.fno.importing.multiple.model.MultipleRowImported;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultipleRowExcelDataHandler extends ExcelDataHandler {

	/**
	 * The following properties needed for creating and filling the form
	 * with the data.
	 */
	private ImportFormMetaData formMeta;
	private String[] headerInfo;
	private FnoModel fnoModel;

	private MultipleFormImporter importer = new MultipleFormImporter();

	public void processImport(FnoModel fnoModel, File file) throws Exception {
        // A null, missing or directory path is rejected before any handler state is changed.
        if (file == null || !file.exists() || !file.isFile()) {
            throw new InvalidImportSourceException();
        }

		this.fnoModel = fnoModel;
		Form openedForm = fnoModel.getOpenedForm();

		// The metadata is built per import, so it reflects the form that is open at this moment.
		formMeta = new ImportFormMetaData(openedForm, LargeFormsHelper.collectFields(openedForm), null);

		ExcelFnoLoader loader = ExcelServiceFactory.getExcelFnoLoader(file);
		loader.load(this);
	}

	@Override
	public void handleProcessBegin() throws BusinessException {

	}

	@Override
	public void handleProcessFinish() throws BusinessException {

	}

	@Override
	public void handleError() {

	}

	@Override
	public InvalidExcelCell[] processRows(Object[][] rowData, String[] headerMeta) throws BusinessException {

		List<InvalidExcelCell> invalidCells = new ArrayList<>();
		List<MultipleRowImported> importedRows = new ArrayList<>();

		for (int i = 0; i < rowData.length; i++) {
			MultipleRowImported rowImported = new MultipleRowImported();

			// headerInfo must already be set and have at least as many entries as each row has
			// cells.
			for (int j = 0; j < rowData[i].length; j++) {
				MultipleFieldImported fieldImported = new MultipleFieldImported();
				// Names are lower-cased here, and the importer compares field names ignoring case.
				String fieldName = headerInfo[j].toLowerCase();
				fieldImported.setFieldName(fieldName);

				String fieldValue = "";
				try {
					// On a FieldFormatException the value stays empty and the cell is recorded
					// with a 0-based row and a 1-based column: a bad cell at i=0, j=1 is reported
					// as row 0, column 2.
					fieldValue = formMeta.formatFieldData(fieldName, rowData[i][j]);
				} catch (FieldFormatException ex) {
					// Suppressing this exception and leaving the value empty.
					invalidCells.add(new InvalidExcelCell(i, j + 1, String.valueOf(rowData[i][j])));
				}
				fieldImported.setFieldValue(fieldValue);

				rowImported.addField(fieldImported);
			}

			importedRows.add(rowImported);
		}

		// The importer receives the rows only after every row has been converted, including rows
		// with invalid cells.
		importer.importToModel(fnoModel, importedRows);

		return invalidCells.toArray(new InvalidExcelCell[invalidCells.size()]);
	}

    @Override
    public void setHeaderInfo(String[] headerInfo) {
        this.headerInfo = headerInfo;
    }

    @Override
    public ImportFormMetaData getImportFormMetaData() {
        return formMeta;
    }
}
