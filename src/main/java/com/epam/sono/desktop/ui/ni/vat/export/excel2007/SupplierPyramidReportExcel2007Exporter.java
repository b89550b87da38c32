/*
 * Writes a supplier pyramid report, a tree of PyramidRecord nodes, to a single-sheet streaming
 * Excel 2007 workbook. export writes the title block and the first table header, then process
 * walks the tree depth first. Each record becomes one row, shifted right by its level. A record
 * with issued invoices also gets a nested table header and then its children, which
 * PyramidReportHelper loads on demand; the rows under a record are grouped so they can be
 * collapsed. The shared row cursor is advanced by createTableHeader and fillData, so these calls
 * must keep their order.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel2007;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.app.model.registration.vat.report.cell.SummaryPrescriptionInvoices;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.SortHelper;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.Supplier2009TableModel;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class SupplierPyramidReportExcel2007Exporter extends Excel2007Exporter {

    private static final int ONE = 1;
    private static final int TWO = 2;

    /**
     * Used both as the sheet name and as the title text in cell A1.
     */
    private static final String SHEET_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_SHEETNAME);
    private final static String ARIAL_FONT = "Arial";

    /**
     * Index of the last sheet row written. Each table header advances it by two, and fillData
     * pre-increments it before writing a record row.
     */
    private int row = 0;

    /**
     * Number of updateProgress calls so far; oldSaveRow holds this count as it was at the last
     * dialog refresh.
     */
    private int countSaveRow = 0;
    private int oldSaveRow = 0;
    private static final Logger LOG = Logger.getLogger(SupplierPyramidReportExcel2007Exporter.class);
    /**
     * Supplies the RNN and the report period shown in the title block.
     */
    private PyramidReportDto dto;

    private ExportProgressDialog progressDialog;
    /**
     * Loads a record's sub-records lazily, from isChildrenExist.
     */
    private PyramidReportHelper pyramidReportHelper;
    private String mesErrorForFooter;
    private Long progressedRnn;
    /**
     * The sort column and direction are applied to the children of every parent, at every level.
     */
    private int sortColumnIndex;
    private boolean ascending;

    /**
     * Workbook for export
     */
    private SXSSFWorkbook workbook;
    private Sheet sheet;
    private PyramidRecord root;
    /**
     * Shared style for every data cell; it is created in createHeader, so createHeader must run
     * before any fillData.
     */
    private CellStyle defaultStyle;

    public SupplierPyramidReportExcel2007Exporter(int sortColumnIndex, boolean ascending, PyramidReportDto dto,
                                                  String mesErrorForFooter) {
        this.sortColumnIndex = sortColumnIndex;
        this.ascending = ascending;
        this.dto = dto;
        this.mesErrorForFooter = mesErrorForFooter;
        // Starting at 3 puts the first table header on rows 4 and 5, so the six frozen rows are
        // exactly the title block plus that header.
        row = 3;
        pyramidReportHelper = new PyramidReportHelper();
    }

    /**
     * The progress dialog and setProgressedRnn must be set before this is called, since
     * updateProgress divides by the count and refreshes the dialog. Exceptions other than
     * IOException propagate without the log message, but the finally block still runs for them.
     */
    public void export(PyramidRecord root, File file) throws Exception {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            this.root = root;

            // SXSSFWorkbook keeps only a window of rows in memory and spills older rows to
            // temporary files; dispose in the finally block removes those files.
            workbook = new SXSSFWorkbook();
            sheet = workbook.createSheet(SHEET_NAME);

            createHeader();
            createTableHeader(0);

            // The root itself is not written as a row; only its descendants are.
            process(this.root, this.root.getArrayRecordData());

            fillMesErrorForFooter();

            workbook.write(os);
            os.flush();
            LOG.info("Export finished");
        }
        catch (IOException e) {
            LOG.error("Changes are not saved");
            throw e;
        }
        finally {
            // The stream is closed on every path, including when the exception above is rethrown.
            FileUtil.safeClose(os, "supplPyroExcelOS"); //$NON-NLS-1$
            if (workbook != null) {
                workbook.dispose();
            }
        }
    }

    /**
     * Fills rows 0 to 3: the title in column A, then labels in column C and values in column D for
     * the RNN, the IIN/BIN and the period. If the IIN/BIN lookup throws FnoCheckException, bin
     * stays null and is written as it is.
     */
    private void createHeader() {
        sheet.setDefaultColumnWidth(19);
        // Freezes the top six rows and no columns.
        sheet.createFreezePane(0,6);

        String bin = null;
        try {
            bin = TaxPayerHelper.findTaxPayerIinBinByRnn(dto.getRnn());
        }
        catch (FnoCheckException e) {
            // do nothing
        }

        defaultStyle = workbook.createCellStyle();

        Font defaultFont = workbook.createFont();

        defaultFont.setFontName(ARIAL_FONT);
        defaultFont.setFontHeightInPoints((short) 10);

        defaultStyle.setAlignment(CellStyle.ALIGN_CENTER);
        defaultStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        defaultStyle.setWrapText(true);
        defaultStyle.setFont(defaultFont);

        /*------------стиль заголовков--------------------------*/
        CellStyle titleStyle = workbook.createCellStyle();

        Font titleFont = workbook.createFont();
        titleFont.setFontHeightInPoints((short) 12);
        titleFont.setFontName(ARIAL_FONT);
        titleFont.setBoldweight(Font.BOLDWEIGHT_BOLD);

        titleStyle.setAlignment(CellStyle.ALIGN_LEFT);
        titleStyle.setFont(titleFont);

        /*---------стиль шапки----------------*/
        CellStyle headerStyle = workbook.createCellStyle();

        Font headerFont = workbook.createFont();
        headerFont.setFontHeightInPoints((short) 12);
        headerFont.setFontName(ARIAL_FONT);
        headerFont.setBoldweight(Font.BOLDWEIGHT_BOLD);

        headerStyle.setAlignment(CellStyle.ALIGN_RIGHT);
        headerStyle.setFont(headerFont);
        /*---------стиль инфо шапки----------------*/

        CellStyle headerInfoStyle = workbook.createCellStyle();

        Font headerInfoFont = workbook.createFont();
        headerInfoFont.setFontHeightInPoints((short) 10);
        headerInfoFont.setFontName(ARIAL_FONT);

        headerInfoStyle.setAlignment(CellStyle.ALIGN_LEFT);
        headerInfoStyle.setFont(headerInfoFont);

        /*--------- header begin -------------*/
        Row row = sheet.createRow(0);
        setCellValue(row, 0, titleStyle, SHEET_NAME);

        row = sheet.createRow(ONE);

        setCellValue(row, TWO, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_RNN_CUSTOMER));
        setCellValue(row, 3, headerInfoStyle, dto.getRnn());

        row = sheet.createRow(TWO);
        setCellValue(row, TWO, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_IIN_BIN_CUSTOMER));
        setCellValue(row, 3, headerInfoStyle, bin);

        row = sheet.createRow(3);
        setCellValue(row, TWO, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_PERIOD));
        setCellValue(row, 3, headerInfoStyle,
                GuiBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_FROM) + " " +
                        DateFormat.simpleFormat(dto.getReportPeriod().getStartDate()) +
                GuiBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_TILL) + " " +
                DateFormat.simpleFormat(dto.getReportPeriod().getEndDate()));
    }

    /**
     * Writes a two-row table header just below the current row, starting at column level. Columns
     * shift+1 to shift+10 and shift+17 are merged down both rows. Columns shift+11 to shift+13 and
     * shift+14 to shift+16 are merged across the first row, as captions over three sub-columns in
     * the second row. Example: level 0 with row 3 fills rows 4 and 5 in columns A to R and leaves
     * row at 5.
     */
    private void createTableHeader(int level) {

        final int shift = level;
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 1, shift + 1));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 2, shift + 2));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 3, shift + 3));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 4, shift + 4));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 5, shift + 5));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 6, shift + 6));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 7, shift + 7));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 8, shift + 8));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 9, shift + 9));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 10, shift + 10));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, shift + 11, shift + 13));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, shift + 14, shift + 16));
        sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, shift + 17, shift + 17));

        CellStyle headerTableStyle = workbook.createCellStyle();

        Font headerTableFont = workbook.createFont();
        headerTableFont.setFontHeightInPoints((short) 10);
        headerTableFont.setFontName(ARIAL_FONT);

        headerTableStyle.setAlignment(CellStyle.ALIGN_CENTER);
        headerTableStyle.setVerticalAlignment(CellStyle.VERTICAL_BOTTOM);
        headerTableStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
        headerTableStyle.setBorderLeft(CellStyle.BORDER_MEDIUM);
        headerTableStyle.setBorderRight(CellStyle.BORDER_MEDIUM);
        headerTableStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
        headerTableStyle.setWrapText(true);
        headerTableStyle.setFont(headerTableFont);


        Row rowH = sheet.createRow(row + ONE);
        // Evaluated left to right, level + 1 is added as an int before the label is concatenated,
        // so level 0 shows "1" followed by the label.
        setCellValue(rowH, shift, headerTableStyle, level + 1 + GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_LEVEL));
        setCellValue(rowH, shift + ONE, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_IIN_BIN));
        setCellValue(rowH, shift + TWO, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_KNO));
        setCellValue(rowH, shift + 3, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_TURNOVER_300_08));
        setCellValue(rowH, shift + 4, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_VAT_300_08));
        setCellValue(rowH, shift + 5, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_TURNOVER_300_00));
        setCellValue(rowH, shift + 6, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_VAT_300_00));
        setCellValue(rowH, shift + 7, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_TURNOVER_300_07));
        setCellValue(rowH, shift + 8, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_VAT_300_07));
        setCellValue(rowH, shift + 9, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_TURNOVER_DIFFERENCE));
        setCellValue(rowH, shift + 10, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_VAT_DIFFERENCE));
        setCellValue(rowH, shift + 11, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_INVOICE_NEXT_LEVEL));
        // Null cells still carry the bordered style, so borders are drawn across the whole merged
        // area.
        setCellValue(rowH, shift + 12, headerTableStyle, null);
        setCellValue(rowH, shift + 13, headerTableStyle, null);
        setCellValue(rowH, shift + 14, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_CONTROL_DISORDER));
        setCellValue(rowH, shift + 15, headerTableStyle, null);
        setCellValue(rowH, shift + 16, headerTableStyle, null);
        setCellValue(rowH, shift + 17, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_STATUS));

        rowH = sheet.createRow(row + TWO);
        // Height in twips: 600 is 30 points, which leaves room for the wrapped sub-column
        // captions.
        rowH.setHeight((short) 600);
        setCellValue(rowH, shift, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_RNN_SUPPLIER));
        setCellValue(rowH, shift + ONE, headerTableStyle, null);
        setCellValue(rowH, shift + TWO, headerTableStyle, null);
        setCellValue(rowH, shift + 3, headerTableStyle, null);
        setCellValue(rowH, shift + 4, headerTableStyle, null);
        setCellValue(rowH, shift + 5, headerTableStyle, null);
        setCellValue(rowH, shift + 6, headerTableStyle, null);
        setCellValue(rowH, shift + 7, headerTableStyle, null);
        setCellValue(rowH, shift + 8, headerTableStyle, null);
        setCellValue(rowH, shift + 9, headerTableStyle, null);
        setCellValue(rowH, shift + 10, headerTableStyle, null);
        setCellValue(rowH, shift + 11, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_ALL_INVOICE));
        setCellValue(rowH, shift + 12, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_NOT_FIELD));
        setCellValue(rowH, shift + 13, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_NOT_VAT));
        setCellValue(rowH, shift + 14, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_BY_REG));
        setCellValue(rowH, shift + 15, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_BY_DATE));
        setCellValue(rowH, shift + 16, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_BY_TURNOVER));
        setCellValue(rowH, shift + 17, headerTableStyle, null);
        // Leaves row on the second header line, so the next ++row in fillData writes just below
        // it.
        row += 2;
    }

    /**
     * Wraps the record's one supplier array in a Supplier2009TableModel for its level, so fillRow
     * always reads model row 0. The shift of level minus 1 lines the row up with the header
     * written by createTableHeader(level of the parent). This alignment holds when a child's level
     * is one more than its parent's.
     */
    private void fillData(PyramidRecord record) {
        ViolationsConverter converter = new ViolationsConverter();

        ArrayList<Object[]> data = new ArrayList<>();
        data.add(record.getSupplierData());

        TableModel model = getModel(data, record.getLevel());

        final int shift = record.getLevel() - 1;
        Row newRow = sheet.createRow(++row);
        fillRow(converter, model, shift, newRow);
        updateProgress();
    }

    /**
     * Sorts the parent's supplier rows by the chosen column, then rebuilds the child order by
     * matching the sequence number in column 1. A child with no matching row is skipped, and each
     * row takes only its first match. Each record is then written; if it has children, its nested
     * header and subtree follow. Example: a record on row 10 with its header on rows 11 and 12 and
     * children on 13 to 15 groups rows 11 to 15 under row 10.
     */
    private void process(PyramidRecord parent, ArrayList<PyramidRecord> levelRecords) {
        Iterator<PyramidRecord> it = levelRecords.iterator();
        if(levelRecords.size() > 0) {
            // This empty level-0 model only supplies the column class, so SortHelper compares
            // values by the column's type.
            TableModel tableModel = getNullModel();
            ArrayList<Object[]> data =  parent.getArraySupplierData();
            SortHelper.sortByColumn(data, sortColumnIndex, ascending, tableModel.getColumnClass(sortColumnIndex));
            // Reorder the child records to follow the sorted supplier rows, matched by sequence number
            ArrayList<PyramidRecord> sorted = new ArrayList<>();
            for (Object[] aData : data) {
                // The sequence number column must hold Integer values, or the cast fails.
                int index = (Integer)aData[getSequenceNumberColumn()];
                for (PyramidRecord child : levelRecords) {
                    // The Integer is unboxed for the comparison, so the numbers are compared by
                    // value, not by identity.
                    if (index == (Integer) child.getSupplierData()[getSequenceNumberColumn()]) {
                        sorted.add(child);
                        break;
                    }
                }
            }
            it = sorted.iterator();
        }
        while (it.hasNext()) {
            PyramidRecord record = it.next();
            fillData(record);
            // Captured after the record's own row, so the group covers only its header and
            // descendants.
            int begRow = row + 1;
            // This check may also load the children, which must happen before getArrayRecordData
            // is read.
            if (isChildrenExist(record)) {
                createTableHeader(record.getLevel());
                process(record, record.getArrayRecordData());
            }
            sheet.groupRow(begRow, row);
        }
    }

    private TableModel getModel(ArrayList<Object[]> data, int level) {
        return new Supplier2009TableModel(level, data);
    }

    private TableModel getNullModel() {
        return new Supplier2009TableModel(0);
    }

    /**
     * Model column holding each supplier row's sequence number, used to match sorted rows to their
     * child records.
     */
    private int getSequenceNumberColumn() {
        return 1;
    }

    /**
     * Maps model columns to sheet columns offset by shift. Model columns 3, 4 and 2 go to 0, 1 and
     * 2, and 5 to 12 go to 3 to 10. Column 14's invoice summary is split into three counts at 11
     * to 13. Column 13's violations are written as three newline-separated texts at 14 to 16, and
     * the status from column 15 goes to 17. Example: with shift 1, model column 3 lands in sheet
     * column B.
     */
    private void fillRow(ViolationsConverter converter, TableModel model, final int shift, Row newRow) {
        Cell cell;

        createCell(model, shift, newRow, 0, 3, defaultStyle);
        createCell(model, shift, newRow, 1, 4, defaultStyle);
        createCell(model, shift, newRow, 2, 2, defaultStyle);
        createCell(model, shift, newRow, 3, 5, defaultStyle);
        createCell(model, shift, newRow, 4, 6, defaultStyle);
        createCell(model, shift, newRow, 5, 7, defaultStyle);
        createCell(model, shift, newRow, 6, 8, defaultStyle);
        createCell(model, shift, newRow, 7, 9, defaultStyle);
        createCell(model, shift, newRow, 8, 10, defaultStyle);
        createCell(model, shift, newRow, 9, 11, defaultStyle);
        createCell(model, shift, newRow, 10, 12, defaultStyle);
        // Column 14 must hold a non-null SummaryPrescriptionInvoices, as must column 15 further
        // down for its toString.
        SummaryPrescriptionInvoices sum = ((SummaryPrescriptionInvoices) model.getValueAt(0, 14));
        cell = createNewCell(newRow, (short) (11 + shift), defaultStyle);
        setCellValue(cell, sum.getTotalIssuedInvoices());

        cell = createNewCell(newRow, (short) (12 + shift), defaultStyle);
        setCellValue(cell, sum.getRnnIsNotFill());

        cell = createNewCell(newRow, (short) (13 + shift), defaultStyle);
        setCellValue(cell, sum.getRnnIsNotVatPayer());

        Violations viols = (Violations) model.getValueAt(0, 13);

        cell = createNewCell(newRow, (short) (14 + shift), defaultStyle);
        // The violations are split by type into three texts, one per sub-column under the
        // control-disorder caption.
        setCellValue(cell, converter.toPlainTextTypeR(viols, "\n"));

        cell = createNewCell(newRow, (short) (15 + shift), defaultStyle);
        setCellValue(cell, converter.toPlainTextTypeD(viols, "\n"));

        cell = createNewCell(newRow, (short) (16 + shift), defaultStyle);
        setCellValue(cell, converter.toPlainTextTypeV(viols, "\n"));

        cell = createNewCell(newRow, (short) (17 + shift), defaultStyle);
        setCellValue(cell, model.getValueAt(0, 15).toString());
        updateProgress();
    }

    /**
     * Copies model cell (0, z) into sheet column j + shift; the index is cast to short.
     */
    private void createCell(TableModel model, int shift, Row newRow, int j, int z, CellStyle style) {
        Cell cell;
        cell = createNewCell(newRow, (short) (j + shift), style);
        Object value = model.getValueAt(0, z);
        setCellValue(cell, value);
    }

    /**
     * Decides on children from the issued-invoice count, not from the loaded list. When the count
     * is positive and the children are not loaded yet, it loads them into the record as a side
     * effect. A record with invoices but no loaded sub-records still gets a header and an empty
     * process call.
     */
    private boolean isChildrenExist(PyramidRecord parent) {
        SummaryPrescriptionInvoices o = (SummaryPrescriptionInvoices) parent.getSupplierData()[14];
        boolean hasChild = o.getTotalIssuedInvoices() > 0;
        if (hasChild && !parent.isChildLoad()) {
            pyramidReportHelper.fillSubRecords(parent);
        }
        return hasChild;
    }

    /**
     * Inserts error message to excel file
     */
    private void fillMesErrorForFooter() {
        // The message goes in column A of a new row after the last row written, in bold red
        // 12-point type, and is skipped when StringUtil reports it empty.
        if (!StringUtil.isEmptyString(mesErrorForFooter)) {
            Font font = workbook.createFont();
            font.setFontHeightInPoints((short) 12);
            font.setBoldweight(Font.BOLDWEIGHT_BOLD);
            font.setColor(Font.COLOR_RED);
            CellStyle style = workbook.createCellStyle();
            style.setFont(font);
            setCellValue(sheet.createRow(sheet.getLastRowNum() + 1), 0, style, mesErrorForFooter);
         }
    }

    /**
     * Must be set before export; updateProgress calls this dialog.
     */
    public void setProgressDialog(ExportProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Expected total used as the progress denominator; it must be set before export, since it is
     * unboxed in updateProgress.
     */
    public void setProgressedRnn(Long progressedRnn) {
        this.progressedRnn = progressedRnn;
    }

    /**
     * Computes the percentage as countSaveRow / progressedRnn * 100, truncated to an int. The
     * dialog is refreshed only once more than ten calls have passed since the last refresh, so on
     * calls 11, 22, 33 and so on. Example: with a total of 200 and a count of 11, the percentage
     * is 5.5, shown as 5 with the text "(11/200)".
     */
    private void updateProgress() {

        countSaveRow++;
        Double percent = ((double) countSaveRow / progressedRnn) * 100;
        int one = percent.intValue();
        if (countSaveRow - oldSaveRow > 10) {
            progressDialog.update(one, "(" + countSaveRow + "/" + progressedRnn + ")");
            oldSaveRow = countSaveRow;
        }

    }

}
