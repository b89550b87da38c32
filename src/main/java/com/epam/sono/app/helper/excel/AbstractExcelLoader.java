package com.epam.sono.app.helper.excel;

import com.epam.sono.app.exception.ExcelCellFormatException;
import com.epam.sono.app.exception.ImportCancelledException;

import java.io.File;

/**
 * Base for Excel loaders: keeps progress counters, a cancel flag guarded by lock, and whether any
 * chunk had invalid cells.
 */
public abstract class AbstractExcelLoader implements ExcelFnoLoader {
	/** trace log file prefix */
	private static final String TRACE_FILE_PREFIX = "excel_import_";
	/** trace log file extension */
	private static final String TRACE_FILE_EXT = ".log";

	/** loading was cancelled */
	private boolean cancelled;
	/** synchronization lock */
	private final Object lock = new Object();
	/** rows count to load */
	private int totalRows;
	/** loaded rows count */
	private int handledRows;
	/** 'error message sheet names'(where message info is) */
	private static final String ERROR_MESSAGE_SHEET = "Протокол проверки данных";
	private static final String ERROR_MESSAGE_SHEET2 = "Протокол_проверки_данных";
	private static final String INFO_SHEET = "Info";
	/** error processor */
	protected ExcelErrorsProcessor errorProcessor;
	/** source to load */
	protected File source;
	/** trace file */
	protected File traceFile;
	/** contains error at previous step */
	protected boolean wasFormatErrors;

	public AbstractExcelLoader(File source) {
		this.source = source;
		// initialize trace file
		traceFile = new File(".." + File.separator + "logs" + File.separator
				+ TRACE_FILE_PREFIX + System.currentTimeMillis() + TRACE_FILE_EXT);
		errorProcessor = new ExcelErrorsProcessor(traceFile);
	}
	
	protected int getHandledRows() {
		return handledRows;
	}

	protected void addHandledRows(int handledRows) {
		this.handledRows += handledRows;
	}
	
	protected int getTotalRows() {
		return totalRows;
	}

	protected void addTotalRows(int totalRows) {
		this.totalRows += totalRows;
	}

	/**
	 * Only sets the flag; the loading thread stops at its next checkCancelled call by throwing
	 * ImportCancelledException.
	 */
	public void interupt() {
		synchronized (lock) {
			cancelled = true;
		}
	}

	/**
	 * Any sheet that is not one of the protocol sheets or the Info sheet counts as data, compared
	 * ignoring case.
	 */
	protected boolean isDataSheet(String sheetName) {
		/* sheet with trace data is not proper excel sheet */
		return !ERROR_MESSAGE_SHEET.equalsIgnoreCase(sheetName)
				&& !ERROR_MESSAGE_SHEET2.equalsIgnoreCase(sheetName)
				&& !INFO_SHEET.equalsIgnoreCase(sheetName);
	}
	
	protected boolean isInfoSheet(String sheetName) {
		return (INFO_SHEET.equalsIgnoreCase(sheetName));
	}

	protected void checkCancelled() {
		synchronized (lock) {
			if (cancelled) {
				throw new ImportCancelledException();
			}
		}
	}
	
	/**
	 * Called after all rows are processed, so every invalid cell is written to the trace file
	 * before this throws.
	 */
	protected void checkCellFormattingErrors() throws ExcelCellFormatException {
		if (wasFormatErrors) {
			throw new ExcelCellFormatException(traceFile, errorProcessor.getInvalidSheets());
		}
	}
}
