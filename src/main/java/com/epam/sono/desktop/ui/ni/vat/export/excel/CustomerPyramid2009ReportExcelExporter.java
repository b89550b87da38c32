/*
 * Adapts the customer pyramid Excel export to the 2009 report. It picks a template and sheet name
 * by locale and spreads each Violations value over three neighbouring cells. It writes header
 * values into fixed cells and appends an optional bold red error line below the data. The base
 * export calls these hooks in order: setCellValue for every body cell, then fillHeader, then
 * fillMesErrorForFooter.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.model.registration.vat.report.Customer2009HeaderWrapper;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.customer.CustomerPyramid2009ReportTableModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CustomerPyramid2009ReportExcelExporter extends CustomerPyramidReportExcelExporter {

    /**
     * xls file for russian locale.
     */
    private final String xlsFileRu = "excel/CustomerPyramid2009Report_RU.xls";

    /**
     * xls file for kazakh locale.
     */
    private final String xlsFileKz = "excel/CustomerPyramid2009Report_KZ.xls";

    private static final String SHEET_NAME_RU = "Отчет Пирамида по покупателям";

    private static final String SHEET_NAME_KZ = "Пирамида есебі";

    private static final short FOOTER_ERROR_FONT_SIZE = 12;

    private String mesErrorForFooter;

    private String rnn;

    private String iinBin;

    private Date startDate;

    private Date endDate;

    private ViolationsConverter converter;

    /**
     * @param rnn               string rnn
     * @param iinBin            string iinBin
     * @param endDate           End date of report period.
     * @param startDate         Start date of report period.
     * @param mesErrorForFooter String with error messages for footer
     */
    public CustomerPyramid2009ReportExcelExporter(final String rnn,
                                                  final String iinBin, final Date startDate, final Date endDate,
                                                  final String mesErrorForFooter) {
        this.rnn = rnn;
        this.iinBin = iinBin;
        this.startDate = startDate;
        this.endDate = endDate;
        this.mesErrorForFooter = mesErrorForFooter;
        this.converter = new ViolationsConverter();
    }

    @Override
    protected String getXlsTemplate() {
        return LocaleUtil.defaultLocaleIsKazakh()
                ? xlsFileKz : xlsFileRu;
    }

    /**
     * A Violations value fills its own cell with the R text and creates two cells at the following
     * column numbers for the D and V texts; a value at column 13 thus fills columns 13, 14 and 15.
     * Any other value goes to the base handling.
     */
    @Override
    protected void setCellValue(final HSSFCell cell, final Object value, final HSSFRow row,
                                final HSSFRow patternRow) {
        if (value instanceof Violations) {
            Violations viols = (Violations) value;
            HSSFCell valueCell = cell;
            valueCell.setCellValue(new HSSFRichTextString(value.toString()));

            super.setCellValue(valueCell, converter.toPlainTextTypeR(viols, "\n"));

            valueCell = createNewCell(row, (short) ((valueCell.getCellNum()) + 1),
                                    patternRow, valueCell.getCellNum());

            // Uses the two-argument setCellValue, not this four-argument override, so the text is
            // written without further expansion.
            setCellValue(valueCell, converter.toPlainTextTypeD(viols, "\n"));

            valueCell = createNewCell(row, (short) ((valueCell.getCellNum()) + 1),
                    patternRow, valueCell.getCellNum());

            setCellValue(valueCell, converter.toPlainTextTypeV(viols, "\n"));
        } else {
            super.setCellValue(cell, value);
        }
    }

    /**
     * The model must be a CustomerPyramid2009ReportTableModel; any other model fails on the cast.
     */
    @Override
    protected void fillHeader(final HSSFSheet sheet, final TableModel model) {
        // Customer2009HeaderWrapper -
        // значения, отображаемые в шапке отчета.
        Customer2009HeaderWrapper customer2009HeaderWrapper =
                ((CustomerPyramid2009ReportTableModel) model).getHeader();

        // Header values go to rows 2, 3, 4, 6, 7 and 8 as passed, all with column 7, matching
        // fixed positions in the template.
        fillHeaderCellValue(sheet, customer2009HeaderWrapper.getInvoices(), 2, (short) 7);
        fillHeaderCellValue(sheet, customer2009HeaderWrapper.getInvoicesWithoutRnn(), 3, (short) 7);
        fillHeaderCellValue(sheet, customer2009HeaderWrapper.getInvoicesNotVat(), 4, (short) 7);
        fillHeaderCellValue(sheet, rnn, 6, (short) 7);
        fillHeaderCellValue(sheet, iinBin, 7, (short) 7);

        // The period is written as a single text cell in dd.MM.yyyy format, start date first, then
        // end date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        fillHeaderCellValue(sheet, " c " + simpleDateFormat.format(this.startDate)
                + " по " + simpleDateFormat.format(endDate), 8, (short) 7);
    }

    @Override
    protected void fillMesErrorForFooter(final HSSFWorkbook workbook, final HSSFSheet sheet) {
        // Добавление текста ошибок после последней строки листа.
        if (!StringUtil.isEmptyString(this.mesErrorForFooter)) {

            // A new font and style are created on the workbook for each call and apply only to the
            // footer cell.
            HSSFFont font = workbook.createFont();
            font.setFontHeightInPoints(FOOTER_ERROR_FONT_SIZE);
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            font.setColor(HSSFFont.COLOR_RED);

            HSSFCellStyle cellStyle = workbook.createCellStyle();
            cellStyle.setFont(font);

            // The footer row is one past the last existing row, so it follows all data rows
            // written by the export.
            HSSFRow currentRow = sheet.createRow(sheet.getLastRowNum() + 1);

            HSSFCell valueCell = currentRow.createCell((short) 0);

            valueCell.setCellStyle(cellStyle);
            super.setCellValue(valueCell, this.mesErrorForFooter);
        }
    }

    @Override
    protected String getSheetName() {
        return LocaleUtil.defaultLocaleIsKazakh()
                ? SHEET_NAME_KZ : SHEET_NAME_RU;
    }

}
