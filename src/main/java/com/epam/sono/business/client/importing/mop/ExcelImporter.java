/*
 * Reads an .xls workbook through Apache POI and returns, for each defined workbook name, the value
 * of the cell it points to as text. Numeric cells are formatted with a pattern of up to five
 * fraction digits. A formula cell is first tried as a number and, if that throws, read as a
 * string. Any failure on one name is logged and that name is left out, so the result may hold
 * fewer entries than the workbook has names.
 */
package com.epam.sono.business.client.importing.mop;

import com.epam.sono.business.util.NumberFormat;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFName;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellReference;

public class ExcelImporter {
	private static Logger logger = Logger.getLogger(ExcelImporter.class);

	public Map<String, String> importFields(File file) throws IOException {
		InputStream inputStream = new FileInputStream(file);
		try {
			HSSFWorkbook workbook = new HSSFWorkbook(inputStream);
			return processBook(workbook);
		} finally {
			// Closes the file stream whether parsing succeeds or throws.
			inputStream.close();
		}
	}

	private Map<String, String> processBook(HSSFWorkbook workbook) {
		Map<String, String> result = new HashMap<String, String>();
		int nameCount = workbook.getNumberOfNames();
		for (int nameIndex = 0; nameIndex < nameCount; nameIndex++) {
			try {
				HSSFName name = workbook.getNameAt(nameIndex);
				// Expects the name to refer to a single cell on a named sheet; a range, or a
				// missing sheet or row, throws below and is caught, so that name is skipped.
				CellReference ref = new CellReference(name.getReference());
				String sheetName = ref.getSheetName();
				HSSFSheet sheet = workbook.getSheet(sheetName);
				HSSFCell cell = sheet.getRow(ref.getRow()).getCell(ref.getCol());
				String value;
				switch (cell.getCellType()) {
				case HSSFCell.CELL_TYPE_NUMERIC:
					value = NumberFormat.formatDouble(cell.getNumericCellValue(), "#.#####");
					break;
				case HSSFCell.CELL_TYPE_BOOLEAN:
					value = String.valueOf(cell.getBooleanCellValue());
					break;
				case HSSFCell.CELL_TYPE_FORMULA:
					try {
						// A formula with a text result makes getNumericCellValue throw, so the
						// catch reads its string value instead.
						value = NumberFormat.formatDouble(cell.getNumericCellValue(), "#.#####");
					} catch (RuntimeException notNumeric) {
						value = cell.getRichStringCellValue().getString();
					}
					break;
				default:
					// String and blank cells are read as rich text.
					value = cell.getRichStringCellValue().getString();
					break;
				}
				// A duplicate name overwrites the value stored for the earlier one.
				result.put(name.getNameName(), value);
			} catch (Exception e) {
				logger.debug("Couldn't get cell value", e);
			}
		}
		return result;
	}
}
