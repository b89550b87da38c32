package com.epam.sono.desktop.ui.ni.vat.export.excel2007;

import com.epam.sono.business.util.logging.Logger;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;

import java.util.HashMap;
import java.util.Map;

/**
 * Class which encapsulates COM interface
 * 
 */

public class ExcelComWrapper {

	/**
	 * All fields are set by OpenExcelFile; every cell method needs it to have been called first.
	 */
	private ActiveXComponent excel;
	private Dispatch workbooks;
	private Dispatch workbook;
	private Dispatch sheet;

	// Use Excel in "editing" mode (default)
	private static boolean READONLY = false;

	private static int LATIN_ALPHABET_LENGTH = 26;

	private static final Logger LOG = Logger.getLogger(ExcelComWrapper.class);

	/**
	 * Opens Excel file
	 * 
	 * @param file
	 *            Absolute path to file
	 * @param isVisible
	 *            If true, Excel window will be shown
	 */
	public void OpenExcelFile(String file, boolean isVisible) {
		// Starts its own Excel instance, which closeExcel must later quit.
		excel = new ActiveXComponent("Excel.Application");
		excel.setProperty("Visible", new Variant(isVisible));
		workbooks = excel.getProperty("Workbooks").toDispatch();
		// Positional arguments of Workbooks.Open: file name, UpdateLinks, ReadOnly.
		workbook = Dispatch.invoke(workbooks, "Open", Dispatch.Method, new Object[]{file, new Variant(false), new Variant(READONLY)},
				new int[1]).toDispatch();
		// All later cell operations act on the sheet that was active when the file opened.
		sheet = Dispatch.get(workbook, "ActiveSheet").toDispatch();
	}

	/**
	 * Checks if Excel automation by version is available
	 * 
	 * @param excelVersion
	 *            String with Excel version which can be get with method
	 *            excel.getProperty("Version").getString()
	 * @return true if automation available, otherwise false
	 */
	public static boolean isExcelAutomationAvailable(String excelVersion) {
		boolean isAvailable = false;
		ActiveXComponent excel = null;
		try {
			// Returns false on non-Windows without touching COM. Any Throwable, such as a missing
			// native library or a null excelVersion, also yields false.
			if (System.getProperty("os.name").indexOf("Windows") >= 0) {
				excel = new ActiveXComponent("Excel.Application");
				if (excelVersion.equals(excel.getProperty("Version").getString())) {
					isAvailable = true;
				}
			}
		} catch (Throwable e) {
			isAvailable = false;
		} finally {
			if (excel != null) {
				// Releases the COM reference only; no Quit is sent to this Excel instance.
				excel.safeRelease();
			}
		}
		return isAvailable;
	}

	/**
	 * Saves and closes the workbook, quits Excel.
	 * 
	 * @param isQuit
	 *            value passed as the argument of the workbook Close call
	 */
	public void closeExcel(boolean isQuit) throws Exception {
		// Saves first, then passes isQuit as the Close argument. Errors are logged rather than
		// thrown, and ComThread.Release runs either way.
		try {
			try {
				if (workbook != null) {
					Dispatch.call(workbook, "Save");
					Dispatch.call(workbook, "Close", new Variant(isQuit));
				}
			} finally {
				if (excel != null) {
					excel.invoke("Quit", new Variant[]{});
				}
			}
		} catch (Exception e) {
			LOG.error("Failed to close Excel application", e);
		}
		ComThread.Release();
	}

	/**
	 * Sets a cell Value parameter
	 * 
	 * @param position
	 *            A1 Notation for cell
	 * @param value
	 *            A value to set to cell
	 */
	public void setValue(String position, String value) {
		setCellParameter(position, "Value", value);
	}

	/**
	 * Sets a cell parameter
	 * 
	 * @param position
	 *            A1 Notation for cell
	 * @param type
	 *            Excel property of the cell to set
	 * @param value
	 *            A value to set to cell
	 */
	public void setCellParameter(String position, String type, String value) {
		Dispatch cell = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{position}, new int[1]).toDispatch();
		Dispatch.put(cell, type, value);
	}

	/**
	 * Gets cell value by position
	 * 
	 * @param position
	 *            A1 Notation for cell
	 * @return String value of a cell
	 */
	public String getValue(String position) {
		Object cell = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{position}, new int[1]).toDispatch();
		String value = Dispatch.get((Dispatch) cell, "Value").toString();
		// A cell whose text is literally "null" also comes back as null.
		if (value.equals("null")) {
			value = null;
		}
		return value;
	}

	/**
	 * Gets a cell parameter value
	 * 
	 * @param position
	 *            A1 Notation for cell
	 * @param parameter
	 *            Excel property of the cell to get
	 * @return property value
	 */
	public String getParameter(String position, String parameter) {
		Dispatch cell = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{position}, new int[1]).toDispatch();
		return Dispatch.get(cell, parameter).toString();
	}

	/**
	 * Merges cells specified in range
	 * 
	 * @param range
	 *            Range in A1 Notation
	 */
	public void mergeCells(String range) {
		Dispatch d = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{range}, new int[1]).toDispatch();
		Dispatch.call(d, "Merge");
	}

	/**
	 * Groups rows from start to end
	 * 
	 * @param fromRow
	 *            from row
	 * @param toRow
	 *            to row
	 */
	public void groupRows(int fromRow, int toRow) {
		if (toRow < fromRow) {
			return;
		}
		// The range text is built as "toRow:fromRow", for example 5 and 9 give "9:5"; Excel
		// accepts either order. Rows are 1-based.
		Dispatch rows = Dispatch
				.invoke(sheet, "Rows", Dispatch.Get, new Object[]{String.valueOf(toRow) + ":" + String.valueOf(fromRow)}, new int[1])
				.toDispatch();
		Dispatch.call(rows, "Group");
	}

	/**
	 * Copies specified source cells to target cells
	 * 
	 * @param destRange
	 *            Range in A1 Notation where to copy to
	 * @param sourceRange
	 *            Range in A1 Notation where to copy from
	 */
	public void copyCells(String destRange, String sourceRange) {
		Dispatch sourceCells = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{sourceRange}, new int[1]).toDispatch();
		// Goes through the clipboard and the selection, so prior clipboard content is replaced.
		// The last call resets the selection to A1.
		Dispatch.call(sourceCells, "Copy");
		Dispatch destCells = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{destRange}, new int[1]).toDispatch();
		Dispatch.call(destCells, "Select");
		Dispatch.call(sheet, "Paste");
		Dispatch.call(Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{"A1"}, new int[1]).toDispatch(), "Select");
	}

	/**
	 * Converts table coordinates to A1 Notation for cell
	 * 
	 * @param i
	 *            Row number. Indexing starts from zero
	 * @param j
	 *            Column number. Indexing starts from zero
	 * 
	 * @return Cell position in A1 Notation
	 */
	public static String convertToExcelPosition(int i, int j) {
		// Letters form a base-26 system with no zero digit, hence the -1. For example, j=25 is Z,
		// 26 is AA, 701 is ZZ, 702 is AAA, and (0, 27) gives "AB1".
		String position = "";
		while (j > LATIN_ALPHABET_LENGTH - 1) {
			int temp = j % LATIN_ALPHABET_LENGTH;
			j = j / LATIN_ALPHABET_LENGTH - 1;
			position = String.valueOf((char) (65 + temp)) + position;
		}
		position = String.valueOf((char) (65 + j)) + position;
		return position + String.valueOf(i + 1);
	}

	/**
	 * Sets the font parameters of cell
	 * 
	 * @param position
	 *            position of a cell in A1 Notation
	 * @param parameters
	 *            map of font parameters with their values to change
	 */
	public void setCellFontParameters(String position, HashMap<String, Object> parameters) {
		Dispatch cell = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{position}, new int[1]).toDispatch();
		// Setting the font through Characters applies it to the whole text of the cell.
		Dispatch characters = Dispatch.get(cell, "Characters").toDispatch();
		Dispatch font = Dispatch.get(characters, "Font").toDispatch();
		for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
			Dispatch.put(font, parameter.getKey(), parameter.getValue());
		}
	}

	/**
	 * Clears format of a given cell position A with A1 notation
	 * 
	 * @param position
	 *            position of a cell in A1 notation
	 */
	public void clearCellFormat(String position) {
		Dispatch cell = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{position}, new int[1]).toDispatch();
		// Range.Clear removes the cell contents as well as the formatting.
		Dispatch.call(cell, "Clear");
	}

	/**
	 * Sets values to multiple cells
	 * 
	 * @param startPosition
	 *            int array of index of the position of the first cell in range
	 * @param values
	 *            SafeArray of values dimension os that rows is in the first
	 *            SafeArray dimension and columns are in the second
	 * @param rows
	 *            number of rows in the values SafeArray
	 * @param columns
	 *            number of columns to put in the sheet for all the rows. not
	 *            more than values.getUBound(2) should be given
	 */

	public void setValuesToRangeOfCells(int[] startPosition, SafeArray values, int rows, int columns) {
		// A null array writes nothing.
		if (values != null) {
			// Excel Cells indexes are 1-based (row, column). For example, start {2, 3} with 4 rows
			// and 5 columns fills C2:G5.
			Dispatch rangeStart = Dispatch.call(sheet, "Cells", startPosition[0], startPosition[1]).toDispatch();
			Dispatch rangeEnd = Dispatch.call(sheet, "Cells", startPosition[0] + rows - 1, startPosition[1] + columns - 1).toDispatch();
			Dispatch range = Dispatch.call(sheet, "Range", rangeStart, rangeEnd).toDispatch();
			Dispatch.put(range, "Value", values);
		}
	}
}
