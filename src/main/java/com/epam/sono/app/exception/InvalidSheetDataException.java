/*
 * Validation exception that carries the Excel rows found invalid.
 */
package com.epam.sono.app.exception;

import com.epam.sono.app.helper.excel.InvalidExcelRow;

import java.util.List;

public class InvalidSheetDataException extends ExcelValidationException {

    private static final long serialVersionUID = 4212034757755880883L;
    private List<InvalidExcelRow> invalidRowsInSheet;

    public List<InvalidExcelRow> getInvalidRowsInSheet() {
        return invalidRowsInSheet;
    }

    public InvalidSheetDataException(List<InvalidExcelRow> invalidRows) {
        // The message is the same whatever the list holds; the list is stored as given, not
        // copied.
        super("Invalid sheets got");
        invalidRowsInSheet = invalidRows;
    }

}
