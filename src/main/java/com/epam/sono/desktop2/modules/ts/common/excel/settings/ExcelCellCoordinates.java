package com.epam.sono.desktop2.modules.ts.common.excel.settings;

/**
 * Zero-based position of a cell on an Excel sheet.
 */
public class ExcelCellCoordinates {
    private final int column;
    private final int row;

    public ExcelCellCoordinates(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }
}
