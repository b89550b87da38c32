/*
 * Reads a workbook through JXL and feeds it to an ExcelDataHandler. Data rows are counted first so
 * that progress can be reported, then each data sheet's header is validated and its rows are
 * converted to typed values and handed to the handler. Invalid cells go to the inherited error
 * processor. An info sheet's code is checked against the form metadata.
 */
package com.epam.sono.app.helper.excel;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.BooleanCell;
import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

public class ExcelJXLLoader extends AbstractExcelLoader {

    private static final Logger LOGGER = Logger.getLogger(ExcelJXLLoader.class);

    public ExcelJXLLoader(File source) {
	super(source);
    }

    @Override
    public void load(ExcelDataHandler handler) throws Exception {
	LOGGER.debug("Start processing source: {}...", source);

	Workbook workbook = null;
	try {
	    checkCancelled();
	    workbook = Workbook.getWorkbook(source);
	    Sheet[] sheets = workbook.getSheets();

	    calculateTotalRows(sheets);

	    handler.handleProcessBegin();

	    for (Sheet sheet : sheets) {
		if (isDataSheet(sheet.getName())) {
		    LOGGER.debug("Processing sheet {}...", sheet.getName());
		    processSheet(sheet, handler);
		    LOGGER.debug("Finish processing sheet {}", sheet.getName());
		} else if (isInfoSheet(sheet.getName())) {
		    // Takes the form code from the second cell of the info sheet's first row, which is
		    // read as a label cell.
		    String code = ((LabelCell) sheet.getRow(0)[1]).getString();
		    handler.getImportFormMetaData().validateFormCode(code);
		}
	    }

	    handler.handleProcessFinish();

	    LOGGER.debug("Processing finished successfully");

	} catch (Exception e) {
	    // The handler is told of the failure before the exception is rethrown to the caller.
	    handler.handleError();
	    throw e;
	} finally {
	    errorProcessor.finishProcessing();
	    if (workbook != null) {
		workbook.close();
	    }
	}
	// Reached only when loading succeeded, after the error processor and the workbook have been
	// closed.
	checkCellFormattingErrors();
    }

    private void calculateTotalRows(Sheet[] sheets) {
	for (Sheet sheet : sheets) {
	    checkCancelled();
	    // Row 0 is the header. Counting stops at the first row whose first cell is empty, the same
	    // rule processSheet uses, so the total matches the rows that get handled.
	    for (int i = 1; i < sheet.getRows(); i++) {
		checkCancelled();
		if (sheet.getCell(0, i).getType() == CellType.EMPTY) {
		    break;
		}
		if (isDataSheet(sheet.getName())) {
		    addTotalRows(1);
		}
	    }
	}
    }

    private String[] getHeaderMeta(Cell[] header) {
	List<String> values = new ArrayList<String>();
	for (int i = 0; i < header.length; i++) {
	    // The header ends at an empty cell that is last or followed by another empty cell, so a
	    // lone gap is kept: [A, "", B, "", ""] gives [A, "", B].
	    if ((header[i].getType() == CellType.EMPTY) && ((i + 1 == header.length) || (header[i + 1].getType() == CellType.EMPTY))) {
		break;
	    } else
		values.add(header[i].getContents());
	}
	LOGGER.debug("Header meta: {}", values);
	return values.toArray(new String[values.size()]);
    }

    private void processSheet(Sheet sheet, ExcelDataHandler handler) throws BusinessException {
	String[] headerNames = getHeaderMeta(sheet.getRow(0));
	String[] headerMeta = handler.getImportFormMetaData().validateAndFormatHeaderColumns(headerNames);
	LOGGER.debug("Sheet data: {} rows, {} columns", sheet.getRows(), headerMeta.length);

	if (headerMeta.length > 0) {
	    handler.setHeaderInfo(headerMeta);

	    for (int i = 1; i < sheet.getRows(); i++) {
		checkCancelled();

		if (sheet.getCell(0, i).getType() == CellType.EMPTY) {
		    break;
		}
		InvalidExcelCell[] invalidCells = handler.processRows(convert(sheet.getRow(i), headerMeta.length), headerNames);
		if ((invalidCells != null) && (invalidCells.length > 0)) {
		    wasFormatErrors = true;
		    // i is zero-based, so i + 1 is the one-based row number in the sheet.
		    errorProcessor.processInvalidCells(sheet.getName(), invalidCells, i + 1);
		}
		addHandledRows(1);
		// Percent done, in integer arithmetic: 50 handled rows of 200 total gives 25.
		handler.notifyObservers(getHandledRows() * 100 / getTotalRows());
	    }
	}
    }

    private Object[][] convert(Cell[] range, int len) {
	// A row shorter than the header yields fewer values. Cell types not listed below stay null.
	if (range.length < len) {
	    len = range.length;
	}

	Object[][] result = new Object[1][len];
	for (int i = 0; i < len; i++) {
	    CellType type = range[i].getType();
	    if ((type == CellType.BOOLEAN) || (type == CellType.BOOLEAN_FORMULA)) {
		result[0][i] = ((BooleanCell) range[i]).getValue();
	    } else if ((type == CellType.DATE) || (type == CellType.DATE_FORMULA)) {
		result[0][i] = ((DateCell) range[i]).getDate();
	    } else if ((type == CellType.EMPTY) || (type == CellType.ERROR) || (type == CellType.FORMULA_ERROR)) {
		result[0][i] = null;
	    } else if ((type == CellType.LABEL) || (type == CellType.STRING_FORMULA)) {
		result[0][i] = ((LabelCell) range[i]).getString();
	    } else if ((type == CellType.NUMBER) || (type == CellType.NUMBER_FORMULA)) {
		result[0][i] = ((NumberCell) range[i]).getValue();
	    }
	}
	return result;
    }
}
