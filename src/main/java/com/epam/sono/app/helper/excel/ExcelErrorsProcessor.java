package com.epam.sono.app.helper.excel;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates processing of invalid Excel cells.
 * It is assumed that the {@link #processInvalidCells(String, InvalidExcelCell[], int)}
 * is called sequentially in order of ascending of processed sheets.
 */
public class ExcelErrorsProcessor {

    private static final Logger LOGGER = Logger.getLogger(ExcelErrorsProcessor.class);

    private Writer writer;
    private InvalidExcelSheet currentSheet;
    private InvalidExcelRow currentRow;
    private File traceFile;
    /**
     * Once false, every later processInvalidCells call does nothing, so a broken trace file is
     * reported only once.
     */
    private boolean processorReady = true;

    private List<InvalidExcelRow> rangeOfRows = new ArrayList<InvalidExcelRow>();
    private List<InvalidExcelSheet> invalidSheets = new ArrayList<InvalidExcelSheet>();

    /**
     * Initializes the processor with the given trace file.
     * 
     * @param traceFile trace file the processor writes information about the import to.
     */
    public ExcelErrorsProcessor(File traceFile) {
	this.traceFile = traceFile;
    }

    /**
     * Closes the resources associated with this processor.
     */
    public void finishProcessing() {
	// The writer is null when nothing was traced, and then there is nothing to close.
	if (writer != null) {
	    try {
		writer.close();
	    } catch (IOException ioe) {
		LOGGER.error("Unable to close trace stream for the import operation: {}", ioe);
	    }
	}
    }

    /**
     * Processes invalid cells. The method assumes that it is called sequentially in order of ascending of processed
     * sheets.
     * 
     * @param sheetName name of the sheets which contains invalid cells.
     * @param invalidCells list of invalid cells, may be empty if all cells were loaded successfully.
     * @param startingRow number of the row in the sheet that is considered as starting for the given cells.
     */
    public void processInvalidCells(String sheetName, InvalidExcelCell[] invalidCells, int startingRow) {
	if (processorReady) {
	    try {
		// A sheet entry is reused only while consecutive calls pass the same name. Returning to an
		// earlier sheet adds a second entry for it, which is why calls must come in ascending
		// sheet order.
		initCurrentSheet(sheetName);

		for (InvalidExcelCell cell : invalidCells) {
		    // TODO: think how to merge cells with the same numbers within single row;
		    getCurrentErroneousRow(startingRow + cell.getRangeRowNumber()).addInvalidCell(cell);
		    // Counts every invalid cell, including several cells in the same row.
		    currentSheet.incrementErrorCount();
		}

		// The sheet summary is written before the rows gathered in this call. The rows are then
		// flushed and cleared, so each call prints only its own rows.
		trace(currentSheet.getTraceMessage());
		printRangeOfRows();
	    } catch (IOException ioe) {
		LOGGER.error("An exception occurs while tracing the import errors", ioe);
		processorReady = false;
	    } catch (IllegalStateException ignored) {
		// it means that an error occurs while preparing the output stream,
		// this exception is thrown only from one place and an error
		// is already logged so there is no need to loop within this method
		// during while operation
		processorReady = false;
	    }
	}
    }

    /**
     * Returns all invalid sheets processed before the invocation of this method.
     * 
     * @return all invalid sheets processed before the invocation of this method.
     */
    public InvalidExcelSheet[] getInvalidSheets() {
	return invalidSheets.toArray(new InvalidExcelSheet[invalidSheets.size()]);
    }

    private InvalidExcelRow getCurrentErroneousRow(int rowNumber) {
	// A new row entry is started only when the number differs from the previous cell's row. For
	// example, cells in rows 5, 6, 5 give three entries, not two.
	if ((currentRow == null) || (currentRow.getNumber() != rowNumber)) {
	    currentRow = new InvalidExcelRow(currentSheet, rowNumber);
	    rangeOfRows.add(currentRow);
	}
	return currentRow;
    }

    private void initCurrentSheet(String sheetName) throws IOException {
	// Compared with the previous call only, not with all sheets seen so far.
	if ((currentSheet == null) || (!currentSheet.getName().equals(sheetName))) {
	    currentSheet = new InvalidExcelSheet(sheetName);
	    invalidSheets.add(currentSheet);
	    currentRow = null;
	}
    }

    private void printRangeOfRows() throws IOException {
	for (InvalidExcelRow row : rangeOfRows) {
	    trace(row.toString());
	}
	rangeOfRows.clear();
    }

    private void trace(String message) throws IOException {
	// The trace file is created lazily, so it exists only if something was ever traced.
	if (writer == null) {
	    try {
		writer = new FileWriter(traceFile);
		LOGGER.info("Opened trace file for the import operation: {}", traceFile);

		String lineSeparator = System.getProperty("line.separator");
		writer.write(CommonBundleHolder.getMessage(AppKeyHolder.EXCEL_ERRORS_PROCESSOR_ERRORS_PROCESSING_DOCUMENT));
		writer.write(lineSeparator);
		writer.write(traceFile.getAbsolutePath());
		writer.write(lineSeparator);
		writer.write("==========================================");
		writer.write(lineSeparator);
	    } catch (IOException ioe) {
		LOGGER.error("Unable to create trace file for the import operation: {}", ioe, traceFile.getPath());
		// Open failures are already logged here. The unchecked exception lets processInvalidCells
		// disable the processor without logging again.
		throw new IllegalStateException();
	    }
	}
	writer.write(message);
    }
}
