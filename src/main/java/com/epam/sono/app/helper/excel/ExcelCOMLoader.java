/*
 * Reads a workbook through Excel COM automation and passes its contents to an ExcelDataHandler.
 * load starts Excel on an STA thread and opens the source. It then scans every sheet once with
 * calculateTotalRows, storing each sheet's row count, column count, region and name, and summing
 * the data rows. Next it walks the stored sheets: data sheets go to processSheet, which fetches
 * rows in blocks and reports progress, and the Info sheet supplies a form code for validation.
 * Cleanup runs in finally, and cell-format errors are raised only after Excel has been closed.
 */
package com.epam.sono.app.helper.excel;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;

import java.io.File;
import java.util.Arrays;

public class ExcelCOMLoader extends AbstractExcelLoader {

  private static final Logger LOGGER = Logger.getLogger(ExcelCOMLoader.class);

  /**
   * Maximum number of rows fetched from Excel by one Value read in processSheet.
   */
  private static final int LOAD_RANGE = 1000;
  /** rows and columns of each sheets */
  private SheetMeta[] sheetMeta;

  public ExcelCOMLoader(File source) {
    super(source);
  }

  @Override
  public void load(ExcelDataHandler handler) throws Exception {
    // Declared outside the try so that the finally block can close whatever was opened before a
    // failure.
    Dispatch application = null, workbook = null;
    try {
      // Must precede any COM call on this thread; it is paired with ComThread.Release at the end
      // of finally.
      ComThread.InitSTA();
      ActiveXComponent excel = ActiveXComponent.createNewInstance("Excel.Application");
      // If createNewInstance returns null, the code falls back to constructing the component
      // directly.
      if (excel == null) {
        excel = new ActiveXComponent("Excel.Application");
      }
      LOGGER.debug("Start processing source: {}...", source);
      application = excel.getProperty("Application").toDispatch();
      checkCancelled();
      workbook = openWorkbook(application, source);
      // retrieve sheets
      Dispatch sheets = Dispatch.get(workbook, "Sheets").toDispatch();
      int sheetsCount = Dispatch.get(sheets, "Count").getInt();
      // The array is filled by calculateTotalRows before the loop below indexes it, and
      // processSheet's progress math relies on the totals summed there.
      this.sheetMeta = new SheetMeta[sheetsCount];
      // calculate common rows amount to process
      calculateTotalRows(workbook, sheetsCount);
      // notify observers
      handler.handleProcessBegin();
      // process sheets
      for (int i = 0; i < sheetMeta.length; i++) {
        checkCancelled();
        // Sheets that are neither data sheets nor the Info sheet, such as the check-protocol
        // sheets, are skipped.
        if (isDataSheet(sheetMeta[i].getSheetName())) {
          LOGGER.debug("Processing sheet {}...", i + 1);
          processSheet(handler, sheetMeta[i]);
          LOGGER.debug("Finish processing sheet {}", i + 1);
        } else if (isInfoSheet(sheetMeta[i].getSheetName())) {
          // On the Info sheet, the cell at row 1, column 2 of its region is read as the form code
          // and passed to validateFormCode.
          Dispatch codeCell = Dispatch.call(sheetMeta[i].getRegion(), "Cells", 1, 2).toDispatch();
          String code = Dispatch.get(codeCell, "Value2").getString();
          handler.getImportFormMetaData().validateFormCode(code);
        }
      }
      handler.handleProcessFinish();
      LOGGER.debug("Processing finished successfully");
    } catch (Exception e) {
      // The handler is told of the failure before the exception is rethrown; finally still runs
      // afterwards.
      handler.handleError();
      throw e;
    } finally {
      // Runs on success and on failure, so the trace output is finished either way.
      errorProcessor.finishProcessing();
      // safe close excel application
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
    // Runs only after a normal pass, once Excel has been released. It throws if any block reported
    // invalid cells, even though handleProcessFinish has already been called.
    checkCellFormattingErrors();
  }

  /**
   * Excel sheet indexes are 1-based, so sheet idx is stored at sheetMeta[idx - 1]. Only data
   * sheets add to the total, minus their header row; for example, a 251-row region adds 250.
   */
  private void calculateTotalRows(Dispatch workbook, int sheetsCount) {
    for (int idx = 1; idx <= sheetsCount; idx++) {
      checkCancelled();
      Dispatch sheet = Dispatch.call(workbook, "Sheets", idx).toDispatch();
      // retrieve 'working area' of the sheet
      Dispatch cells = Dispatch.get(sheet, "Cells").toDispatch();
      Dispatch region = Dispatch.get(cells, "CurrentRegion").toDispatch();
      Dispatch rows = Dispatch.get(region, "Rows").toDispatch();
      Dispatch columns = Dispatch.get(region, "Columns").toDispatch();
      int cols = Dispatch.get(columns, "Count").getInt();
      int rws = Dispatch.get(rows, "Count").getInt();
      String sheetName = Dispatch.get(sheet, "Name").getString();
      this.sheetMeta[idx - 1] = new SheetMeta(rws, cols, region, sheetName);
      // check that the sheet is not a log-sheet
      if (isDataSheet(sheetName)) {
        // count importing rows (without header)
        addTotalRows(rws - 1);
      }
    }
  }

  /**
   * Get meta data for header row from row passed in.
   * 
   * @param header
   *          some collection-like set of values - found header (first row of
   *          the processing range)
   * @return row collection with meta data regarding columns
   */
  private String[] getHeaderMeta(SafeArray header) {
    // Reads only row 1 of the header array. Error cells are skipped and stay null in the result.
    int ldim = header.getLBound(2);
    int udim = header.getUBound(2);
    String[] result = new String[udim - ldim + 1];
    for (int i = ldim; i <= udim; i++) {
      Variant v = header.getVariant(1, i);
      if (v.getvt() == Variant.VariantError) {
        continue;
      }
      result[i - 1] = v.toJavaObject() != null ? v.toString() : null;
    }
    LOGGER.debug("Header meta: {}", Arrays.toString(result));
    return result;
  }

  private Dispatch openWorkbook(Dispatch application, File source) {
    Dispatch workbooks = Dispatch.get(application, "Workbooks").toDispatch();
    return Dispatch.call(workbooks, "Open", source.getAbsolutePath()).toDispatch();
  }

  /**
   * Row 1 of the region is the header; rows from 2 onward are read in blocks. For 2501 rows the
   * blocks are 2–1001, 1002–2001 and 2002–2501, the last one shrunk to 500 rows, so the handled
   * rows add up to 2500.
   */
  private void processSheet(ExcelDataHandler handler, SheetMeta sheetMeta) throws BusinessException {
    LOGGER.debug("Sheet data: {} rows, {} columns", sheetMeta.getRowCount(),
        sheetMeta.getColumnCount());
    // get first line - header of the sheet
    Dispatch headerStart = Dispatch.call(sheetMeta.getRegion(), "Cells", 1, 1).toDispatch();
    Dispatch headerEnd = Dispatch.call(sheetMeta.getRegion(), "Cells", 1, sheetMeta.getColumnCount())
        .toDispatch();
    Dispatch headerRange = Dispatch.call(sheetMeta.getRegion(), "Range", headerStart, headerEnd)
        .toDispatch();
    Variant header = Dispatch.get(headerRange, "Value2");
    // get header column properties
    String[] headerNames = null;
    // For an empty header value, headerNames stays null, setHeaderInfo is not called, and
    // processRows receives null.
    if (header.getvt() != Variant.VariantEmpty) {
      headerNames = getHeaderMeta(header.toSafeArray());
      String[] headerMeta = handler.getImportFormMetaData().validateAndFormatHeaderColumns(headerNames);
      handler.setHeaderInfo(headerMeta); // hook for manager
    }
    // process overall rows of the sheet, excluding header
    int rangeIncrement = LOAD_RANGE - 1;
    int increment = LOAD_RANGE;
    for (int i = 2; i <= sheetMeta.getRowCount(); i += increment) {
      checkCancelled();
      // Fewer than LOAD_RANGE rows remain, so the block end and the step are cut to finish exactly
      // at the last row.
      if (sheetMeta.getRowCount() - i < LOAD_RANGE) {
        rangeIncrement = sheetMeta.getRowCount() - i;
        increment = sheetMeta.getRowCount() - i + 1;
      }
      // get first cell
      Variant fcVariant = Dispatch.call(sheetMeta.getRegion(), "Cells", i, 1);
      // get last cell
      Variant lcVariant = Dispatch.call(sheetMeta.getRegion(), "Cells", i + rangeIncrement,
          sheetMeta.getColumnCount());
      Dispatch firstCell = fcVariant.toDispatch();
      Dispatch lastCell = lcVariant.toDispatch();
      // get range associated with start and end cell
      Variant rVariant = Dispatch.call(sheetMeta.getRegion(), "Range", firstCell, lastCell);
      Dispatch range = rVariant.toDispatch();
      Variant sfa = Dispatch.get(range, "Value");
      SafeArray rangeContext = sfa.toSafeArray();
      // i, the sheet row of the block's first line, is passed so that invalid cells can be placed
      // on the sheet.
      InvalidExcelCell[] invalidCells = handler.processRows(convert(rangeContext), headerNames);
      if (null != invalidCells && invalidCells.length > 0) {
        wasFormatErrors = true;
        errorProcessor.processInvalidCells(sheetMeta.getSheetName(), invalidCells, i);
      }
      // Releases the variants and dispatches created for this block before the next block is
      // fetched.
      rangeContext.safeRelease();
      sfa.safeRelease();
      range.safeRelease();
      rVariant.safeRelease();
      lastCell.safeRelease();
      firstCell.safeRelease();
      lcVariant.safeRelease();
      fcVariant.safeRelease();
      addHandledRows(increment);
      // Integer percentage: 1000 handled of 2500 total gives 40. The loop only runs when rowCount
      // is at least 2, and that sheet has already added at least 1 to the total, so the divisor is
      // never zero.
      handler.notifyObservers(getHandledRows() * 100 / getTotalRows());
    }
  }

  /**
   * Convert rows from {@link SafeArray} type values to Java types; error
   * cells are left empty.
   * 
   * @param rangeContext
   *          range of values to converts
   * @return converted values
   */
  private Object[][] convert(SafeArray rangeContext) throws BusinessException {
    // Bounds are read from the array, and k - 1 and l - 1 map them into the 0-based result. Error
    // cells stay null, and every element variant is released after it is read.
    int ldim1 = rangeContext.getLBound(1);
    int udim1 = rangeContext.getUBound(1);
    int ldim2 = rangeContext.getLBound(2);
    int udim2 = rangeContext.getUBound(2);
    Object[][] result = new Object[udim1 - ldim1 + 1][udim2 - ldim2 + 1];
    for (int k = ldim1; k <= udim1; k++) {
      for (int l = ldim2; l <= udim2; l++) {
        Variant v = rangeContext.getVariant(k, l);
        if (v.getvt() != Variant.VariantError) {
          result[k - 1][l - 1] = v.toJavaObject();
        }
        v.safeRelease();
      }
    }
    return result;
  }

  /**
   * Wrapper to set meta (rows amount, columns amount and 'working area' region)
   */
  private class SheetMeta {

    /** rows on sheet 'working area' */
    private int rowCount;

    /** columns on sheet 'working area' */
    private int columnCount;

    /** used region - 'working area' of sheet */
    private Dispatch region;

    private String sheetName;

    /**
     * The region dispatch is kept from calculateTotalRows and reused by load and processSheet, so
     * it is used while the workbook is still open.
     */
    public SheetMeta(int rowCount, int columnCount, Dispatch region, String sheetName) {
      super();
      this.rowCount = rowCount;
      this.columnCount = columnCount;
      this.region = region;
      this.sheetName = sheetName;
    }

    public int getColumnCount() {
      return columnCount;
    }

    public Dispatch getRegion() {
      return region;
    }

    public int getRowCount() {
      return rowCount;
    }

    public String getSheetName() {
      return sheetName;
    }
  }
}
