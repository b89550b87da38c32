package com.epam.sono.app.helper.excel;

import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * <p>
 * This is the JXL-based implementation of the excel exporter.
 * </p>
 * <p>
 * The current realization uses the JXL library.
 * </p>
 * <p>
 * <em>Thread Safety</em>: The implementation is mutable and not thread-safe.
 * </p>
 * 
 */
public class ExcelJXLExporter extends AbstractExcelExporter {

    private static final Logger LOGGER = Logger.getLogger(ExcelJXLExporter.class);
    /**
     * Used for counting a number of sheets in the workbook.
     */
    private int sheetsCount;

    /**
     * The workbook associated with this exporter.
     */
    private WritableWorkbook workbook;

    /**
     * Current worksheet in the associated workbook
     */
    private WritableSheet currentSheet;

    /**
     * Current position in the workbook [rowIndex, columnIndex]
     */
    private int[] position = { 0, 0 };

    @Override
    protected void startProcessing(File exportFile) throws Exception {
	checkCancelled();
	workbook = Workbook.createWorkbook(exportFile);
	// The first sheet goes at index 0. sheetsCount becomes 1, so its label is PAGE_LABEL followed
	// by 1.
	currentSheet = workbook.createSheet(PAGE_LABEL + (++sheetsCount), 0);
    }

    @Override
    protected void finishProcessing() {
	try {
	    if (workbook != null) {
		workbook.close();
	    }
	} catch (Exception cause) {
	    LOGGER.error("Failed to close workbook", cause);
	}
    }

    @Override
    protected void handleError(Exception e) {
	// There is no extra operations
    }

    @Override
    protected void createSheet() {
	checkCancelled();
	// Both label and index use the incremented count. For example, the second sheet gets suffix 2
	// and index 2.
	currentSheet = workbook.createSheet(PAGE_LABEL + (++sheetsCount), sheetsCount);
	// Each new sheet starts writing at its top-left cell.
	position[0] = 0;
	position[1] = 0;
    }

    @Override
    protected void saveToFile(File exportFile) throws Exception {
	checkCancelled();
	workbook.write();
    }

    @Override
    protected void printDeclarationDescription(String description) throws Exception {
	// For declaration description we set bold font and place it in top left cell
	putValueToCellAndMerge(description, position[0], position[1], position[1] + 10 - 1, true);
	position[0] += 2;
    }

    @Override
    protected void printCommonDeclarationData(Map<String, String> headerInformation) throws Exception {
	// Each entry takes one row: the key is merged over columns +0..+4, the value over +5..+9. One
	// blank row follows the block.
	for (Map.Entry<String, String> entity : headerInformation.entrySet()) {
	    // Print union of cells will be used for FNO name...
	    putValueToCellAndMerge(entity.getKey(), position[0], position[1], position[1] + 5 - 1, true);
	    // ... and for its value
	    putValueToCellAndMerge(entity.getValue(), position[0], position[1] + 5, position[1]
		    + 10 - 1, false);
	    position[0]++;
	}
	position[0] += 2;
    }

    @Override
    protected void printTableHeader(String[] tableHeader) throws Exception {
	checkCancelled();
	if (tableHeader != null) {
	    WritableCellFormat cellFormat = new WritableCellFormat();
	    cellFormat.setFont(new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD));
	    cellFormat.setAlignment(Alignment.CENTRE);
	    cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

	    // Print header descriptions
	    for (int i = position[1]; i < tableHeader.length; i++) {
		Label header = new Label(i, position[0], tableHeader[i], cellFormat);
		currentSheet.addCell(header);
	    }
	    position[0]++;
	    // Print column numbers
	    for (int i = position[1], j = 1; i < tableHeader.length; i++, j++) {
		Label header = new Label(i, position[0], Integer.toString(j), cellFormat);
		currentSheet.addCell(header);
	    }
	    position[0]++;
	}
    }

    @Override
    protected void printRangeOfData(List<String[]> range) throws Exception {
	// A null or empty range writes nothing and leaves the row position unchanged.
	if ((range != null) && (!range.isEmpty())) {
	    WritableCellFormat cellFormat = new WritableCellFormat();
	    cellFormat.setFont(new WritableFont(WritableFont.ARIAL, 10));
	    cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
	    for (String[] row : range) {
		// A row shorter than the header leaves its trailing cells blank.
		for (int i = position[1]; i < row.length; i++) {
		    Label header = new Label(i, position[0], row[i], cellFormat);
		    currentSheet.addCell(header);
		}
		position[0]++;
	    }
	}
    }

    private void putValueToCellAndMerge(String value, int row, int columnStart, int columnEnd, boolean bold) throws Exception {
	WritableCellFormat cellFormat = new WritableCellFormat();
	cellFormat.setFont(new WritableFont(WritableFont.ARIAL, 10, bold ? WritableFont.BOLD : WritableFont.NO_BOLD));
	cellFormat.setAlignment(Alignment.LEFT);
	Label descriptionLabel = new Label(columnStart, row, value, cellFormat);
	currentSheet.addCell(descriptionLabel);
	currentSheet.mergeCells(columnStart, row, columnEnd, row);
    }
}
