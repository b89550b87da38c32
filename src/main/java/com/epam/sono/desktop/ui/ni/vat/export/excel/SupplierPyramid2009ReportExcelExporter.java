/*
 * Exports the 2009 supplier pyramid report by filling in the hooks of
 * SupplierPyramidReportExcelExporter. These hooks set the template and sheet by locale, the table
 * model type, the column layout of each data row, the taxpayer header block and an optional red
 * footer message. Child records are loaded lazily through PyramidReportHelper, and only when a
 * record's summary shows issued invoices. Every written row advances a progress count shown in an
 * ExportProgressDialog, so setProgressDialog and setProgressedRnn must both be called before any
 * rows are written.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.app.model.registration.vat.report.cell.SummaryPrescriptionInvoices;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.Supplier2009TableModel;

import java.util.ArrayList;

import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class SupplierPyramid2009ReportExcelExporter extends SupplierPyramidReportExcelExporter {

    private final String xlsFileRu = "excel/SupplierPyramid2009Report_RU.xls";
    private final String xlsFileKz = "excel/SupplierPyramid2009Report_KZ.xls";
    private static final String sheetNameRu = "Отчет Пирамида по поставщикам";
    private static final String sheetNameKz = "Жабдықтаушылар";
    private static final short FOOTER_ERROR_FONT_SIZE = 12;
    private static final int START_COLUMN_INDEX = 2;

    private String mesErrorForFooter;
    /**
     * countSaveRow counts the rows written so far; oldSaveRow is that count at the last dialog
     * refresh.
     */
    private int countSaveRow = 0;
    private int oldSaveRow = 0;
    private PyramidReportDto dto;
    private PyramidReportHelper pyramidReportHelper;

    private ExportProgressDialog progressDialog;
    /**
     * Total number of rows expected, used as the denominator of the progress percentage.
     */
    protected Long progressedRnn;

    public SupplierPyramid2009ReportExcelExporter(int sortColumnIndex, boolean ascending, PyramidReportDto dto, String mesErrorForFooter) {
        super(sortColumnIndex, ascending);
        this.dto = dto;
        this.mesErrorForFooter = mesErrorForFooter;
        // fillHeader writes rows 1 to 3, so row and firstRow both start at 3 and data rows follow
        // below.
        this.row = 3;
        this.firstRow = 3;
        pyramidReportHelper = new PyramidReportHelper();
    }

    @Override
    protected String getFileName() {
        return LocaleUtil.defaultLocaleIsKazakh() ? xlsFileKz : xlsFileRu;
    }

    @Override
    protected String getSheetName() {
        return LocaleUtil.defaultLocaleIsKazakh() ? sheetNameKz : sheetNameRu;
    }

    @Override
    protected TableModel getModel(ArrayList<Object[]> t, int level) {
        return new Supplier2009TableModel(level, t);
    }

    @Override
    public TableModel getNullModel() {
        return new Supplier2009TableModel(0);
    }

    /**
     * Model column 13 holds the Violations object, the same one fillRow splits into three cells.
     */
    @Override
    protected int getViolationColumn() {
        return 13;
    }

    @Override
    protected int getSequenceNumberColumn() {
        return 1;
    }

    @Override
    protected int getStartColumn() {
        return START_COLUMN_INDEX;
    }

    /**
     * Writes the RNN, the BIN when one is found, and the report period into column 3 of rows 1, 2
     * and 3.
     */
    @Override
    protected void fillHeader(HSSFSheet sheet) {
        //добавляем реквизиты предприятия
        fillHeaderCellValue(sheet, dto.getRnn(), 1, (short) 3);
        String bin = null;
        // A failed BIN lookup is ignored, and row 2 then keeps its template content.
        try {
            bin = TaxPayerHelper.findTaxPayerIinBinByRnn(dto.getRnn());
        } catch (FnoCheckException ignore) {
        }
        if (bin != null) {
            fillHeaderCellValue(sheet, bin, 2, (short) 3);
        }
        // Both period dates go through DateFormat.simpleFormat, so dto must carry a report period
        // with start and end dates.
        fillHeaderCellValue(sheet, "c " + DateFormat.simpleFormat(dto.getReportPeriod().getStartDate()) + " по " + DateFormat.simpleFormat(dto.getReportPeriod().getEndDate()), 3, (short) 3);
    }

    @Override
    protected void fillRow(ViolationsConverter converter, TableModel model, int shift, int correction, HSSFRow newRow) {
        createCell(model, shift, newRow, 0, 3);
        createCell(model, shift, newRow, 1, 4);
        createCell(model, shift, newRow, 2, 2);
        createCell(model, shift, newRow, 3, 5);
        createCell(model, shift, newRow, 4, 6);
        createCell(model, shift, newRow, 5, 7);
        createCell(model, shift, newRow, 6, 8);
        createCell(model, shift, newRow, 7, 9);
        createCell(model, shift, newRow, 8, 10);
        createCell(model, shift, newRow, 9, 11);
        createCell(model, shift, newRow, 10, 12);
        // The invoice summary in model column 14 fills sheet columns 11 to 13, the violations in
        // model column 13 fill 14 to 16 as R, D and V text, and model column 15 goes to column 17
        // as text. Pattern cells are always read at the unshifted column index.
        SummaryPrescriptionInvoices sum = (SummaryPrescriptionInvoices) model.getValueAt(0, 14);
        HSSFCell cell = createNewCell(newRow, (short) (11 + shift), patternDataRow, 11);
        setCellValue(cell, sum.getTotalIssuedInvoices());
        cell = createNewCell(newRow, (short) (12 + shift), patternDataRow, 12);
        setCellValue(cell, sum.getRnnIsNotFill());
        cell = createNewCell(newRow, (short) (13 + shift), patternDataRow, 13);
        setCellValue(cell, sum.getRnnIsNotVatPayer());
        Violations viols = (Violations) model.getValueAt(0, 13);
        cell = createNewCell(newRow, (short) (14 + shift), patternDataRow, 14);
        setCellValue(cell, converter.toPlainTextTypeR(viols, "\n"));
        cell = createNewCell(newRow, (short) (15 + shift), patternDataRow, 15);
        setCellValue(cell, converter.toPlainTextTypeD(viols, "\n"));
        cell = createNewCell(newRow, (short) (16 + shift), patternDataRow, 16);
        setCellValue(cell, converter.toPlainTextTypeV(viols, "\n"));
        cell = createNewCell(newRow, (short) (17 + shift), patternDataRow, 17);
        setCellValue(cell, model.getValueAt(0, 15).toString());
        updateProgress();
    }

    /**
     * The percentage is rows written over progressedRnn, truncated: with progressedRnn 200 the
     * eleventh row gives 5.5 and shows 5. The dialog refreshes only once more than 10 rows have
     * passed since the last refresh, that is at rows 11, 22, 33 and so on.
     */
    private void updateProgress() {
        countSaveRow++;
        Double percent = ((double) countSaveRow / (double) progressedRnn) * 100;
        int per = percent.intValue();
        if (countSaveRow - oldSaveRow > 10) {
            progressDialog.update(per, "(" + countSaveRow + "/" + progressedRnn + ")");
            oldSaveRow = countSaveRow;
        }
    }

    public void setProgressDialog(ExportProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void setProgressedRnn(Long progressedRnn) {
        this.progressedRnn = progressedRnn;
    }

    /**
     * Uses the style of pattern column j and writes model column z of the single model row into
     * sheet column j + shift.
     */
    private void createCell(TableModel model, int shift, HSSFRow newRow, int j, int z) {
        HSSFCell cell = createNewCell(newRow, (short) (j + shift), patternDataRow, j);
        Object value = model.getValueAt(0, z);
        setCellValue(cell, value);
    }

    @Override
    protected boolean isChildrenExist(PyramidRecord parent) {
        SummaryPrescriptionInvoices o = (SummaryPrescriptionInvoices) parent.getSupplierData()[14];
        boolean hasChild = o.getTotalIssuedInvoices() > 0;
        if (hasChild && !parent.isChildLoad()) {
            pyramidReportHelper.fillSubRecords(parent);
        }
        return hasChild;
    }

    @Override
    protected void fillMesErrorForFooter(HSSFWorkbook workbook, HSSFSheet sheet) {
        if (!StringUtil.isEmptyString(mesErrorForFooter)) {
            HSSFFont font = workbook.createFont();
            font.setFontHeightInPoints(FOOTER_ERROR_FONT_SIZE);
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            font.setColor(HSSFFont.COLOR_RED);
            HSSFCellStyle style = workbook.createCellStyle();
            style.setFont(font);

            HSSFCell cell = sheet.createRow(sheet.getLastRowNum() + 1).createCell((short) 0);
            cell.setCellStyle(style);
            super.setCellValue(cell, mesErrorForFooter);
        }
    }

}
