/*
 * Writes invoice records, read one by one from a PackedListUnzipper, into an .xlsx file through
 * POI's streaming workbook, split across sheets of at most maxRowsOnSheet data rows. export works
 * out how many sheets are needed. For each sheet it builds a header block, in either the customer
 * or the supplier layout chosen by isCustomer, then writes data rows from START_ROW down. After
 * the last sheet it can append a red message below the rows of the first sheet, sends a final
 * progress update, writes the file and disposes of the workbook. setProgressDialog has to be
 * called before export, because every progress update calls the dialog directly. The workbook,
 * defaultStyle and the row counters live in fields shared by all the steps.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel2007;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.search.PackedListUnzipper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.entity.registration.vat.repayment.report.ExtendedInvoice2009;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * One instance holds the state of one export run: the target file, the workbook, the current data
 * style and the running row counters.
 */
public class Excel2007ExtendedInvoiceExporter extends Excel2007Exporter {

    private final static Logger LOG = Logger.getLogger(Excel2007ExtendedInvoiceExporter.class);
    private static final String ARIAL_FONT = "Arial";


    private File file;
    private SXSSFWorkbook workbook;
    private CellStyle defaultStyle;
    /**
     * Optional text appended in red under the data of the first sheet; skipped when StringUtil
     * reports it empty.
     */
    private String mesErrorForFooter;
    /**
     * Rows 0-4 hold taxpayer details and rows 5-6 a two-level table header, so data starts at row
     * 7; the freeze pane uses the same value to keep those seven rows in view while scrolling.
     */
    private static final int START_ROW = 7;

    private String rnn;
    private DateInterval period;
    /**
     * Data rows per sheet; adding the 7 header rows keeps each sheet under the 1,048,576-row limit
     * of the .xlsx format.
     */
    private int maxRowsOnSheet = 1000000;
    /**
     * The 1-based sheet number is appended, giving names like "Sheet 1" and "Sheet 2".
     */
    private String defaultSheetName = "Sheet ";
    /**
     * Boxed flag chosen by the caller; createSheet unboxes it, so a null value throws
     * NullPointerException on the first sheet.
     */
    private Boolean isCustomer;

    private ExportProgressDialog progressDialog;
    /**
     * Counts data rows written so far across every sheet, not per sheet; updateProgress increments
     * it.
     */
    private int countSaveRow = 0;
    /**
     * Value of countSaveRow at the last progress report, used to space out dialog updates.
     */
    private int oldSaveRow = 0;
    /**
     * Total element count captured by export; the denominator of the progress percentage.
     */
    private int totalSize;

    /**
     * Turns a Violations value into the text shown in the three control columns, one conversion
     * per column.
     */
    private ViolationsConverter converter;

    public Excel2007ExtendedInvoiceExporter(String rnn, DateInterval period,
                                            Boolean isCustomer, File file,
                                            String mesErrorForFooter) {
        this.rnn = rnn;
        this.period = period;
        this.isCustomer = isCustomer;
        this.mesErrorForFooter = mesErrorForFooter;
        this.file = file;

        // One converter is created per exporter and reused for every row.
        converter = new ViolationsConverter();


    }


    /**
     * Any exception from the unzipper, the registry lookups or file output is passed on to the
     * caller after the stream is closed and the workbook disposed.
     */
    public void export(PackedListUnzipper listUnzipper) throws Exception {

        // файл для записи
        OutputStream os = null;
        try {
            // The element count is narrowed to int here, while fillSheet compares against the
            // untruncated count returned by the unzipper.
            int rowSize = (int) listUnzipper.getTotalElementCount();
            totalSize = rowSize;
            // One sheet always exists, so an empty list still gives a file with a single
            // header-only sheet.
            int pageNum = 1;
            os = new FileOutputStream(file);

            workbook = new SXSSFWorkbook();

            // Ceiling division by repeated subtraction. For 2,500,000 elements: 1,500,000 remain
            // after the first sheet, giving page 2; 500,000 remain, giving page 3; then the count
            // drops below zero and the loop stops at 3. Exactly 2,000,000 stops at 2.
            if (rowSize > maxRowsOnSheet) {

                rowSize -= maxRowsOnSheet;
                while (rowSize > 0) {

                    pageNum++;
                    rowSize = rowSize - maxRowsOnSheet;
                }
            }

            // Sheets are created and filled strictly in order, because fillSheet pulls elements
            // sequentially from the unzipper and uses the defaultStyle built by that sheet's own
            // header call.
            for (int i = 1; i <= pageNum; i++) {
                Sheet sheet = createSheet(defaultSheetName, i);

                fillSheet(sheet, listUnzipper, i);


            }

            // Runs after all sheets are filled, so the footer lands below the last data row of the
            // first sheet.
            fillMesErrorForFooter();
            // updateProgress only reports after more than 10 new rows, so the last few rows may
            // never be shown; this forces the dialog to 100 with the final counts.
            progressDialog.update(100, "(" + countSaveRow + "/" + totalSize + ")");


            // SXSSF keeps only recent rows in memory and spills older ones to temporary files;
            // write assembles everything into the stream.
            workbook.write(os);
            os.flush();
            LOG.info("Export finished");
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on success and on failure; dispose removes the temporary files SXSSF created
            // for flushed rows.
            FileUtil.safeClose(os, "ExtendedPyramidExcelOS");
            if (workbook != null) {
                workbook.dispose();
            }
        }

    }

    /**
     * Dispatches on isCustomer. Both branches create and return a new named sheet and reset
     * defaultStyle for the data rows that follow.
     */
    private Sheet createSheet(String name, int i) {
        Sheet sheet = null;
        if (isCustomer) {
            sheet = fillCustomerHeader(name, i);
        } else {
            sheet = fillSupplierHeader(name, i);
        }
        return sheet;
    }

    /**
     * Builds the supplier layout: five label/value rows describing the taxpayer identified by rnn,
     * then a two-row table header with 20 columns. The taxpayer is labelled as the customer, and
     * the table columns describe suppliers.
     */
    private Sheet fillSupplierHeader(String nameSheet, int i) {

        Sheet sheet = workbook.createSheet(nameSheet + i);
        sheet.createFreezePane(0, START_ROW);

        // Lookups run again for every sheet, so a multi-sheet export queries the registry once per
        // sheet.
        RegistryDelegate delegate = new RegistryDelegateImpl();

        VatRegistration vatRegistration = TaxPayerHelper.getVatRegistration(rnn);

        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

        String bin = null;
        // A failed BIN lookup is only logged; bin stays null and the value cell is written with
        // null.
        try {
            bin = delegate.findTaxPayerIinBinByRnn(rnn);
        } catch (FnoCheckException e1) {
            LOG.warn("Can't find tax payer bin ", e1);
        }
        String name = null;
        // A missing taxpayer name is handled the same way: logged, with null written in its place.
        try {
            name = delegate.findTaxPayerNameByRnn(rnn);
        } catch (NoObjectException e) {
            LOG.warn("Can't find tax payer name ", e);
        }

        // Filled as "series number" only when both the registration and its certificate exist;
        // otherwise it stays null.
        String vatCert = null;
        if (vatRegistration != null) {

            VatCertificate certificate = vatRegistration.getCertificate();
            if (certificate != null) {

                vatCert = certificate.getSeries() + " " + certificate.getNumber();
            }
        }

        int stringCount = 0;


        // Columns 0-19 cover the whole table. POI measures width in 1/256ths of a character, so
        // 7000 is about 27 characters.
        for (int j = 0; j < 20; j++) {
            sheet.setColumnWidth(j, 7000);
        }

        // defaultStyle
        defaultStyle = workbook.createCellStyle();
        Font fontDS = workbook.createFont();
        fontDS.setFontName(ARIAL_FONT);
        fontDS.setFontHeightInPoints((short) 10);

        defaultStyle.setWrapText(true);
        defaultStyle.setAlignment(CellStyle.ALIGN_CENTER);
        defaultStyle.setFont(fontDS);

        // headerStyle
        CellStyle headerStyle = workbook.createCellStyle();
        Font fontHS = workbook.createFont();
        fontHS.setFontHeightInPoints((short) 12);
        fontHS.setFontName(ARIAL_FONT);
        fontHS.setBoldweight(Font.BOLDWEIGHT_BOLD);

        headerStyle.setAlignment(CellStyle.ALIGN_RIGHT);
        headerStyle.setFont(fontHS);

        // Plain 12-point style for the values beside those labels.
        CellStyle headerDefaultStyle = workbook.createCellStyle();
        Font fontHDS = workbook.createFont();
        fontHDS.setFontHeightInPoints((short) 12);
        fontHDS.setFontName(ARIAL_FONT);
        headerDefaultStyle.setFont(fontHDS);


        // Bold, centred, wrapped 11-point style with medium borders on all sides, used for every
        // cell of the table header.
        CellStyle headerTable = workbook.createCellStyle();
        Font fontHTS = workbook.createFont();
        fontHTS.setFontHeightInPoints((short) 11);
        fontHTS.setFontName(ARIAL_FONT);
        fontHTS.setBoldweight(Font.BOLDWEIGHT_BOLD);

        headerTable.setAlignment(CellStyle.ALIGN_CENTER);
        headerTable.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

        headerTable.setBorderBottom(CellStyle.BORDER_MEDIUM);
        headerTable.setBorderLeft(CellStyle.BORDER_MEDIUM);
        headerTable.setBorderRight(CellStyle.BORDER_MEDIUM);
        headerTable.setBorderTop(CellStyle.BORDER_MEDIUM);
        headerTable.setWrapText(true);
        headerTable.setFont(fontHTS);

        // Rows 0-4 merge columns 0-1, so each label spans two columns and its value goes in column
        // 2. In rows 5-6, columns 0-15 and 19 are merged vertically. Columns 16-18 are merged only
        // across row 5, under one heading, and row 6 gives their three sub-headings.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));     //0
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 1));     //1
        sheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 1));     //2
        sheet.addMergedRegion(new CellRangeAddress(3, 3, 0, 1));     //3
        sheet.addMergedRegion(new CellRangeAddress(4, 4, 0, 1));     //4
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 0, 0));  //5
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 1, 1));  //6
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 2, 2));   //7
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 3, 3));  //8
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 4, 4));   //9
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 5, 5));  //10
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 6, 6));  //11
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 7, 7));   //12
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 8, 8));  //13
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 9, 9));   //14
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 10, 10)); //15
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 11, 11)); //16
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 12, 12));  //17
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 13, 13));  //18
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 14, 14));//19
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 15, 15));//20
        sheet.addMergedRegion(new CellRangeAddress(5, 5, 16, 18));//21
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 19, 19));//22

        Row row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_IIN_BIN_CUSTOMER));
        setCellValue(row, 2, headerDefaultStyle, bin);
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_PERIOD));
        // The period cell reads as a localized "from" word, the start date, a localized "till"
        // word and the end date, all formatted dd.MM.yyyy.
        setCellValue(row, 2, headerDefaultStyle, CommonBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_FROM) + " " + format.format(period.getStartDate()) + " " + CommonBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_TILL) + " " + format.format(period.getEndDate()));
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NAME_NP));
        setCellValue(row, 2, headerDefaultStyle, name);
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_RNN_CUSTOMER));
        setCellValue(row, 2, headerDefaultStyle, rnn);
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_AND_SERIES));
        setCellValue(row, 2, headerDefaultStyle, vatCert);
        // Row 5 is the upper half of the table header. Each heading sits in the top cell of its
        // vertical merge.
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_RNN_SUPPLIER));
        setCellValue(row, 1, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_IIN_BIN_SUPPLIER));
        setCellValue(row, 2, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NAME_SUPPLIER));
        setCellValue(row, 3, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_KNO));
        setCellValue(row, 4, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_TAX_PERIOD));
        setCellValue(row, 5, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_TYPE_DECLARATION));
        setCellValue(row, 6, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_AND_SERIES_VAT));
        setCellValue(row, 7, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_DATE_CERTIFICATE_VAT));
        setCellValue(row, 8, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_FIO_VAT));
        setCellValue(row, 9, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_DECLARATION));
        setCellValue(row, 10, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_LINE_INVOICE));
        setCellValue(row, 11, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_INVOICE));
        setCellValue(row, 12, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_DATE_INVOICE));
        setCellValue(row, 13, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_SUMM_WITHOUT_VAT));
        setCellValue(row, 14, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_SUMM_VAT));
        setCellValue(row, 15, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_SUMM_VAT_PERIOD));
        setCellValue(row, 16, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_CONTROL_DISORDER));
        // Columns 17 and 18 lie inside the region merged with column 16, so they get no text, only
        // the header style.
        setCellValue(row, 17, headerTable, null);
        setCellValue(row, 18, headerTable, null);
        setCellValue(row, 19, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_STATUS));
        row = sheet.createRow(stringCount++);

        // set row height
        row.setHeight((short) 1000);

        // Columns 0-15 of row 6 are the lower halves of the vertical merges, written with the
        // header style and no text.
        for (int j = 0; j < 16; j++) {
            setCellValue(row, j, headerTable, null);
        }

        setCellValue(row, 16, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_BY_REG));
        setCellValue(row, 17, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_BY_DATE));
        setCellValue(row, 18, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_BY_TURNOVER));



        // Column 19 is also the lower half of a vertical merge, so it gets no text.
        setCellValue(row, 19, headerTable, null);

        return sheet;
    }


    /**
     * Same structure, merges and styles as fillSupplierHeader but with the customer-variant
     * message keys. The taxpayer identified by rnn is labelled as the supplier, and the table
     * columns describe customers.
     */
    private Sheet fillCustomerHeader(String nameSheet, int i) {

        Sheet sheet = workbook.createSheet(nameSheet + i);
        sheet.createFreezePane(0, START_ROW);

        RegistryDelegate delegate = new RegistryDelegateImpl();
        VatRegistration vatRegistration = TaxPayerHelper.getVatRegistration(rnn);
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");


        // As in the supplier layout, lookup failures are logged, and the missing value is written
        // as null.
        String bin = null;
        try {
            bin = delegate.findTaxPayerIinBinByRnn(rnn);
        } catch (FnoCheckException e1) {
            LOG.warn("Can't find tax payer bin ", e1);
        }

        String name = null;
        try {
            name = delegate.findTaxPayerNameByRnn(rnn);
        } catch (NoObjectException e1) {
            LOG.warn("cant find tax payer name ", e1);
        }

        String vatCert = null;
        if (vatRegistration != null) {

            VatCertificate certificate = vatRegistration.getCertificate();
            if (certificate != null) {

                vatCert = certificate.getSeries() + " " + certificate.getNumber();
            }
        }

        int stringCount = 0;


        // Same 20 columns at 7000 units each, matching the supplier layout.
        for (int j = 0; j < 20; j++) {
            sheet.setColumnWidth(j, 7000);
        }

        // defaultStyle
        defaultStyle = workbook.createCellStyle();
        Font fontDS = workbook.createFont();
        fontDS.setFontName(ARIAL_FONT);
        fontDS.setFontHeightInPoints((short) 10);

        defaultStyle.setWrapText(true);
        defaultStyle.setAlignment(CellStyle.ALIGN_CENTER);
        defaultStyle.setFont(fontDS);

        // headerStyle
        CellStyle headerStyle = workbook.createCellStyle();
        Font fontHS = workbook.createFont();
        fontHS.setFontHeightInPoints((short) 12);
        fontHS.setFontName(ARIAL_FONT);
        fontHS.setBoldweight(Font.BOLDWEIGHT_BOLD);

        headerStyle.setAlignment(CellStyle.ALIGN_RIGHT);
        headerStyle.setFont(fontHS);

        CellStyle headerDefaultStyle = workbook.createCellStyle();
        Font fontHDS = workbook.createFont();
        fontHDS.setFontHeightInPoints((short) 12);
        fontHDS.setFontName(ARIAL_FONT);
        headerDefaultStyle.setFont(fontHDS);


        CellStyle headerTable = workbook.createCellStyle();
        Font fontHTS = workbook.createFont();
        fontHTS.setFontHeightInPoints((short) 11);
        fontHTS.setFontName(ARIAL_FONT);
        fontHTS.setBoldweight(Font.BOLDWEIGHT_BOLD);

        headerTable.setAlignment(CellStyle.ALIGN_CENTER);
        headerTable.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

        headerTable.setBorderBottom(CellStyle.BORDER_MEDIUM);
        headerTable.setBorderLeft(CellStyle.BORDER_MEDIUM);
        headerTable.setBorderRight(CellStyle.BORDER_MEDIUM);
        headerTable.setBorderTop(CellStyle.BORDER_MEDIUM);
        headerTable.setWrapText(true);
        headerTable.setFont(fontHTS);

        // Same merge layout as the supplier header, so both variants share one column structure
        // for fillSheet.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));     //0
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 1));     //1
        sheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 1));     //2
        sheet.addMergedRegion(new CellRangeAddress(3, 3, 0, 1));     //3
        sheet.addMergedRegion(new CellRangeAddress(4, 4, 0, 1));     //4
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 0, 0));  //5
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 1, 1));  //6
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 2, 2));   //7
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 3, 3));  //8
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 4, 4));   //9
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 5, 5));  //10
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 6, 6));  //11
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 7, 7));   //12
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 8, 8));  //13
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 9, 9));   //14
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 10, 10)); //15
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 11, 11)); //16
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 12, 12));  //17
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 13, 13));  //18
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 14, 14));//19
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 15, 15));//20
        sheet.addMergedRegion(new CellRangeAddress(5, 5, 16, 18));//21
        sheet.addMergedRegion(new CellRangeAddress(5, 6, 19, 19));//22


        // Rows 0-4 put a label in merged columns 0-1 and its value in column 2, with the swapped
        // labels of this variant.
        Row row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_IIN_BIN_SUPPLIER));
        setCellValue(row, 2, headerDefaultStyle, bin);
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_PERIOD));
        setCellValue(row, 2, headerDefaultStyle, CommonBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_FROM) + " " + format.format(period.getStartDate()) + " " + CommonBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_TILL) + " " + format.format(period.getEndDate()));
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NAME_NP));
        setCellValue(row, 2, headerDefaultStyle, name);
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_RNN_SUPPLIER));
        setCellValue(row, 2, headerDefaultStyle, rnn);
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_AND_SERIES));
        setCellValue(row, 2, headerDefaultStyle, vatCert);
        // Table headings in row 5; the first three columns name the customer side in this variant.
        row = sheet.createRow(stringCount++);
        setCellValue(row, 0, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_RNN_CUSTOMER));
        setCellValue(row, 1, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_IIN_BIN_CUSTOMER));
        setCellValue(row, 2, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NAME_CUSTOMER));
        setCellValue(row, 3, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_KNO));
        setCellValue(row, 4, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_TAX_PERIOD));
        setCellValue(row, 5, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_TYPE_DECLARATION));
        setCellValue(row, 6, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_AND_SERIES_VAT));
        setCellValue(row, 7, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_DATE_CERTIFICATE_VAT));
        setCellValue(row, 8, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_FIO_VAT));
        setCellValue(row, 9, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_DECLARATION));
        setCellValue(row, 10, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_LINE_INVOICE));
        setCellValue(row, 11, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_NUMBER_INVOICE));
        setCellValue(row, 12, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_DATE_INVOICE));
        setCellValue(row, 13, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_SUMM_WITHOUT_VAT));
        setCellValue(row, 14, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_SUMM_VAT));
        setCellValue(row, 15, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_SUMM_VAT_PERIOD));
        setCellValue(row, 16, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_CONTROL_DISORDER));
        setCellValue(row, 17, headerTable, null);
        setCellValue(row, 18, headerTable, null);
        setCellValue(row, 19, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_STATUS));
        row = sheet.createRow(stringCount++);

        // set row height
        row.setHeight((short) 1000);

        for (int j = 0; j < 16; j++) {
            setCellValue(row, j, headerTable, null);
        }

        setCellValue(row, 16, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_BY_REG));
        setCellValue(row, 17, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_BY_DATE));
        setCellValue(row, 18, headerTable, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMEREXTENDEDPYRAMIDREPORTEXCELEXPORTER_BY_TURNOVER));
        setCellValue(row, 19, headerTable, null);

        return sheet;
    }

    private void fillMesErrorForFooter() {

        // Adds nothing when the message is empty; otherwise writes it once, on the first sheet
        // only, even when there are several sheets.
        if (!StringUtil.isEmptyString(mesErrorForFooter)) {
            Sheet sheet = workbook.getSheetAt(0);

            // A dedicated bold red 12-point font, separate from the table styles.
            Font fontFS = workbook.createFont();
            fontFS.setFontHeightInPoints((short) 12);
            fontFS.setBoldweight(Font.BOLDWEIGHT_BOLD);
            fontFS.setColor(Font.COLOR_RED);

            CellStyle style = workbook.createCellStyle();
            style.setFont(fontFS);

            // footer goes below the last filled row
            setCellValue(sheet.createRow(sheet.getLastRowNum() + 1), 0, style, mesErrorForFooter);
        }
    }


    /**
     * Writes the data rows for sheet i. Sheet i covers elements (i-1)*maxRowsOnSheet up to
     * min(i*maxRowsOnSheet, total) - 1; for 2,500,000 elements, sheet 3 covers 2,000,000 to
     * 2,499,999. The index only sets how many rows to write. Elements come from getNextElement in
     * stream order, so each sheet must be filled once, in ascending order.
     */
    private void fillSheet(Sheet sheet, PackedListUnzipper auditTrailUnzipper, int i) throws IOException, ClassNotFoundException {

        // Row offset within this sheet, restarting at 0 for each sheet so data always begins at
        // START_ROW.
        int valueString = 0;
        for (int currentElementNumber = (i - 1) * maxRowsOnSheet; currentElementNumber
                < Math.min(i * maxRowsOnSheet, auditTrailUnzipper.getTotalElementCount()); currentElementNumber++, valueString++) {

            // next invoice from unzipper
            ExtendedInvoice2009 invoice2009 = (ExtendedInvoice2009) auditTrailUnzipper.getNextElement();
            Row row = sheet.createRow(START_ROW + valueString);

            // Columns 0-15 map one to one onto the header columns of both layouts.
            setCellValue(row, 0, defaultStyle, invoice2009.getRnn());
            setCellValue(row, 1, defaultStyle, invoice2009.getBin());
            setCellValue(row, 2, defaultStyle, invoice2009.getTaxPayerName());
            setCellValue(row, 3, defaultStyle, invoice2009.getKno());
            setCellValue(row, 4, defaultStyle, invoice2009.getDocumentPeriod());
            setCellValue(row, 5, defaultStyle, invoice2009.getDeclarationType());
            setCellValue(row, 6, defaultStyle, invoice2009.getCertificateSeriesAndNumber());
            // Only the certificate date is formatted here, as dd.MM.yyyy; every other value is
            // passed on exactly as the invoice returns it.
            setCellValue(row, 7, defaultStyle, DateUtil.formatDate(invoice2009.getCertificateDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            setCellValue(row, 8, defaultStyle, invoice2009.getInspectorFullName());
            setCellValue(row, 9, defaultStyle, invoice2009.getRegisterNumber());
            setCellValue(row, 10, defaultStyle, invoice2009.getLineNumber());
            setCellValue(row, 11, defaultStyle, invoice2009.getInvoiceNumber());
            setCellValue(row, 12, defaultStyle, invoice2009.getIssueDate());
            setCellValue(row, 13, defaultStyle, invoice2009.getTotalCostWithoutVat());
            setCellValue(row, 14, defaultStyle, invoice2009.getVatSum());
            setCellValue(row, 15, defaultStyle, invoice2009.getVatSumReckoned());


            // The stored violations value is decoded once. The converter then produces three
            // texts, one for each sub-column of the control header, with several entries separated
            // by line breaks.
            Violations violations = new Violations(invoice2009.getViolationsValue());
            setCellValue(row, 16, defaultStyle, converter.toPlainTextTypeR(violations, "\n"));
            setCellValue(row, 17, defaultStyle, converter.toPlainTextTypeD(violations, "\n"));
            setCellValue(row, 18, defaultStyle, converter.toPlainTextTypeV(violations, "\n"));


            // The stored status value is wrapped, and its toString output fills the last column.
            VatTaxPayerStatus payerStatus = new VatTaxPayerStatus(invoice2009.getPayerStatus());
            setCellValue(row, 19, defaultStyle, payerStatus.toString());

            // Called once per written row, so countSaveRow tracks rows across all sheets.
            updateProgress();
        }
    }

    /**
     * Must be set before export runs, because updateProgress and export call the dialog without
     * checking for null.
     */
    public void setProgressDialog(ExportProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Increments the global row count and reports to the dialog only when more than 10 rows have
     * passed since the last report. The first report comes at row 11, the next at row 22. The
     * percentage is truncated: 250 of 1000 rows gives 25. An empty export never gets here, so
     * totalSize is never 0 in the division.
     */
    private void updateProgress() {
        countSaveRow++;
        Double percent = (countSaveRow / (double) totalSize) * 100d;
        int per = percent.intValue();
        // Throttles dialog updates; export sends the final 100 percent itself after the last
        // sheet.
        if (countSaveRow - oldSaveRow > 10) {
            progressDialog.update(per, "(" + countSaveRow + "/" + totalSize + ")");
            oldSaveRow = countSaveRow;
        }
    }
}
