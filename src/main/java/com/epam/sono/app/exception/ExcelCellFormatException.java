/*
 * Business exception for Excel cell format problems, carrying a trace file and the sheets found
 * invalid.
 */
package com.epam.sono.app.exception;

import com.epam.sono.app.helper.excel.InvalidExcelSheet;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.File;

public class ExcelCellFormatException extends BusinessException {

    private static final long serialVersionUID = 2310977386661600208L;

    private File traceFile;
    private InvalidExcelSheet[] invalidSheets;

    /**
     * Sets no message; both references are stored as given, so the array stays shared with the
     * caller.
     */
    public ExcelCellFormatException(File traceFile, InvalidExcelSheet[] invalidSheets) {
        this.traceFile = traceFile;
        this.invalidSheets = invalidSheets;
    }

    public File getTraceFile() {
        return traceFile;
    }

    public InvalidExcelSheet[] getInvalidSheets() {
        return invalidSheets;
    }
}
