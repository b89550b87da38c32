package com.epam.sono.app.helper.excel;

import com.epam.sono.business.util.logging.Logger;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Writes the export through Excel over COM; position holds the 1-based row and column where the
 * next block starts.
 */
public class ExcelCOMExporter extends AbstractExcelExporter {

  private static final Logger LOGGER = Logger.getLogger(ExcelCOMExporter.class);

  private static final int EXCEL_CELL_LEFT_ALIGNMENT = -4131;
  private static final int xlContinuous = 1;

  private Dispatch application;
  private Dispatch workbook;
  private Dispatch sheets;
  private Dispatch currentSheet;
  private int sheetsCount;
  private int[] position = { 1, 1 };// array of 2 elements - current row and
                                    // current cell to start with

  @Override
  protected void startProcessing(File exportFile) throws Exception {
    // Must run before any COM call on this thread and is paired with ComThread.Release in
    // finishProcessing.
    ComThread.InitSTA();
    ActiveXComponent excel = ActiveXComponent.createNewInstance("Excel.Application");
    if (excel == null) {
      excel = new ActiveXComponent("Excel.Application");
    }
    application = excel.getProperty("Application").toDispatch();
    // Keeps Excel from opening prompt dialogs, such as on SaveAs over an existing file, which
    // would block the COM calls.
    Dispatch.put(application, "DisplayAlerts", false);
    // create workbook
    Dispatch workbooks = Dispatch.get(application, "Workbooks").toDispatch();
    checkCancelled();
    workbook = Dispatch.call(workbooks, "Add").toDispatch();
    sheets = Dispatch.get(workbook, "Sheets").toDispatch();
    // order of next commands is important - first get Count, then use 2 instead
    // of
    // one after each iteration - Count is changing and we cannot check it
    // properly after few iterations
    int count = Dispatch.get(sheets, "Count").getInt();
    // With a new workbook of 3 sheets, count is 3, so the loop deletes sheet 2 twice and leaves
    // only sheet 1.
    for (int i = 1; i < count; i++) {
      Dispatch sheet = Dispatch.call(workbook, "Sheets", 2).toDispatch();
      Dispatch.call(sheet, "Delete");
    }
    // always work with first sheet
    currentSheet = Dispatch.call(workbook, "Sheets", 1).toDispatch();
    // sheetsCount numbers the sheets in creation order, so the first sheet gets PAGE_LABEL + 1.
    Dispatch.put(currentSheet, "Name", PAGE_LABEL + (++sheetsCount));
  }

  @Override
  protected void finishProcessing() {
    // Closes without saving; only saveToFile writes the file. Close errors are logged rather than
    // thrown, so Release still runs.
    try {
      if (null != workbook) {
        Dispatch.call(workbook, "Close", false);
      }
      if (null != application) {
        Dispatch.call(application, "Quit");
      }
    } catch (Exception cause) {
      LOGGER.error("Failed to close Excel application", cause);
    }
    ComThread.Release();
  }

  @Override
  protected void handleError(Exception e) {
    // nothing to do
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void createSheet() {
    checkCancelled();
    // A missing Before and After=currentSheet puts the new sheet after the current one; writing
    // restarts at row 1, column 1.
    currentSheet = Dispatch.call(sheets, "Add", Variant.VT_MISSING, currentSheet).toDispatch();
    Dispatch.put(currentSheet, "Name", PAGE_LABEL + (++sheetsCount));
    position[0] = 1;
    position[1] = 1;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void saveToFile(File exportFile) throws Exception {
    checkCancelled();
    // Excel is given a path with backslash separators.
    Dispatch.call(workbook, "SaveAs", exportFile.getAbsolutePath().replace('/', '\\'));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void printDeclarationDescription(String description) throws Exception {
    // The description is merged over 10 columns, e.g. columns 1 to 10 when position[1] is 1; one
    // empty row follows.
    putValueToCellAndMerge(description, position[0], position[1], position[1] + 10 - 1,
        true);
    position[0] += 2; // shift for 2 rows
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void printCommonDeclarationData(Map<String, String> headerInformation) throws Exception {
    // write filters and their values
    for (Map.Entry<String, String> entry : headerInformation.entrySet()) {
      // put header title
      putValueToCellAndMerge(entry.getKey(), position[0], position[1], position[1] + 5 - 1, true);
      // put header values
      putValueToCellAndMerge(entry.getValue(), position[0], position[1] + 5, position[1] + 10 - 1,
          false);
      // Each filter takes one row: the key is merged over the first 5 columns and the value over
      // the next 5.
      position[0]++;
    }

    // shift for two rows
    position[0] += 2;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void printTableHeader(String[] tableHeader) throws Exception {
    checkCancelled();
    // A null header writes neither header row and leaves position unchanged.
    if (null != tableHeader) {
      // put readable header
      Dispatch rangeStart = Dispatch.call(currentSheet, "Cells", position[0], position[1])
          .toDispatch();
      // remember position of the end of this range
      Dispatch rangeEnd = Dispatch.call(currentSheet, "Cells", position[0],
          position[1] + tableHeader.length - 1).toDispatch();
      // create range
      Dispatch range = Dispatch.call(currentSheet, "Range", rangeStart, rangeEnd).toDispatch();
      Dispatch font = Dispatch.get(range, "Font").toDispatch();
      // make it bold
      Dispatch.put(font, "Bold", true);
      // setting  number format for cell - text
      Dispatch.put(range, "NumberFormat", "@");
      // put cells header values
      Dispatch.put(range, "Value", tableHeader);
      // add border to range
      Dispatch border = Dispatch.get(range, "Borders").toDispatch();
      Dispatch.put(border, "LineStyle", xlContinuous);
      // shift for one row to add column indexes
      position[0]++;
    }

    // put column ids and format them properly
    if (null != tableHeader) {
      // The second header row numbers the columns as text, e.g. "1", "2", "3" for three headers.
      Dispatch rangeStart = Dispatch.call(currentSheet, "Cells", position[0], position[1])
          .toDispatch();
      Dispatch rangeEnd = Dispatch.call(currentSheet, "Cells", position[0],
          position[1] + tableHeader.length - 1).toDispatch();
      Dispatch range = Dispatch.call(currentSheet, "Range", rangeStart, rangeEnd).toDispatch();
      // make indexes bold
      Dispatch font = Dispatch.get(range, "Font").toDispatch();
      Dispatch.put(font, "Bold", true);
      // set number format
      Dispatch.put(range, "NumberFormat", "@");
      // add border to range
      Dispatch border = Dispatch.get(range, "Borders").toDispatch();
      Dispatch.put(border, "LineStyle", xlContinuous);
      // put index header values
      String[] nums = new String[tableHeader.length];
      for (int i = 0; i < tableHeader.length; i++) {
        nums[i] = Integer.toString(i + 1);
      }
      Dispatch.put(range, "Value", nums);
      // shift for next line
      position[0]++;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void printRangeOfData(List<String[]> range) throws Exception {
    // A null or empty list writes nothing and does not move position.
    if ((null != range) && (!range.isEmpty())) {
      int rows = range.size();
      // Column count comes from the first row; a shorter later row throws
      // ArrayIndexOutOfBoundsException, and extra elements are dropped.
      int columns = range.get(0).length;
      SafeArray array = new SafeArray(Variant.VariantVariant, rows, columns);
      checkCancelled();
      for (int i = 0; i < rows; i++) {
        for (int j = 0; j < columns; j++) {
          array.setVariant(i, j, new Variant(range.get(i)[j]));
        }
      }
      // The whole block is written with one Value put instead of one COM call per cell.
      setValuesToRangeOfCells(position, array, rows, columns);
      position[0] += rows; // shift position on required number
    }
  }

  private void putValueToCellAndMerge(String value, int row, int columnStart, int columnEnd,
      boolean bold) {
    Dispatch rangeStart = Dispatch.call(currentSheet, "Cells", row, columnStart).toDispatch();
    // The text format is set before the value so Excel stores the string as given instead of
    // converting it.
    Dispatch.put(rangeStart, "NumberFormat", "@");
    Dispatch.put(rangeStart, "Value", value);
    Dispatch rangeEnd = Dispatch.call(currentSheet, "Cells", row, columnEnd).toDispatch();
    Dispatch range = Dispatch.call(currentSheet, "Range", rangeStart, rangeEnd).toDispatch();
    // merge cells and set alignment to left
    Dispatch.call(range, "Merge");
    Dispatch.put(range, "HorizontalAlignment", EXCEL_CELL_LEFT_ALIGNMENT);
    // set font to bold if requested
    if (bold) {
      Dispatch font = Dispatch.get(range, "Font").toDispatch();
      Dispatch.put(font, "Bold", true);
    }
  }

  /**
   * The range covers rows by columns from startPosition, e.g. start (5,1), 3 rows and 4 columns
   * fill rows 5–7, columns 1–4.
   */
  private void setValuesToRangeOfCells(int[] startPosition, SafeArray values, int rows, int columns) {
    if (null != values) {
      // create start point of the range
      Dispatch rangeStart = Dispatch.call(currentSheet, "Cells", startPosition[0], startPosition[1])
          .toDispatch();
      // create end point
      Dispatch rangeEnd = Dispatch.call(currentSheet, "Cells", startPosition[0] + rows - 1,
          startPosition[1] + columns - 1).toDispatch();
      // retrieve range
      Dispatch range = Dispatch.call(currentSheet, "Range", rangeStart, rangeEnd).toDispatch();
      // set number format
      Dispatch.put(range, "NumberFormat", "@");
      // fill range
      Dispatch.put(range, "Value", values);
      // fill borders
      Dispatch border = Dispatch.get(range, "Borders").toDispatch();
      Dispatch.put(border, "LineStyle", xlContinuous);
    }
  }

}
