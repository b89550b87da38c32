/*
 * Exports the exchange-member agreement history shown in an EEHistoryTableModel to an Excel (.xls)
 * file on a background thread, using Apache POI. The export runs in a fixed order: initExcel
 * creates the workbook field and the header row, exportExcel writes one styled row per history
 * item, and saveExportExcel writes the workbook to path. Each data row combines the member's
 * identifiers and the taxpayer name, looked up through RegistryDelegate, with that history item's
 * date, action, reason and employee. Any IOException is only logged, so the caller gets no signal
 * that the save failed.
 */
package com.epam.sono.desktop.ui.ni.agreement.export.excel;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.model.registration.exchange.EEMemberInfo;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.eregistration.pages.ee.EEHistoryTableModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Runs on its own thread, so the UI that builds it is not blocked while the history is queried and
 * the file is written.
 */
public class ExportEEAgreementHistory extends Thread {

    private static final Logger LOGGER = Logger.getLogger(ExportEEAgreementHistory.class);

    private String path;
    private String sheetTitle;
    private EEHistoryTableModel model;
    private EEMemberInfo memberInfo;
    private HSSFWorkbook workbook;
    /**
     * A separate delegate is created for each export, and getExportList uses it to resolve the
     * taxpayer name from the member's RNN.
     */
    private RegistryDelegate delegate = new RegistryDelegateImpl();

    /**
     * Number of header-loop passes, not the number of header cells: pass 7 is skipped, so the
     * sheet gets 8 header cells (0 to 7).
     */
    private static final int COLUMN_COUNT = 9;

    /**
     * Prefixes of the reason text (line[6]) that cause the agreement number to be left blank in a
     * data row.
     */
    private static final String AGREEMENT_RUS = "Заявление";
    private static final String AGREEMENT_KAZ = "Эл. СТ-н";

    public ExportEEAgreementHistory(String path, String sheetTitle, EEHistoryTableModel model,
                                    EEMemberInfo memberInfo) {
        this.path = path;
        this.sheetTitle = sheetTitle;
        this.model = model;
        this.memberInfo = memberInfo;
    }

    /**
     * Synchronized on this thread object, so a direct call to run while the thread is running
     * waits instead of writing the same workbook field at the same time.
     */
    @Override
    public synchronized void run() {
        processExport();
    }

    private void processExport() {
        try {
            exportExcel();
        } catch (IOException ex) {
            // The failure is only logged, and the file at path may be missing or partly written.
            LOGGER.error("Error when saving a file", ex);
        }
    }

    private HSSFSheet initExcel() {
        // Stored in a field because exportExcel and saveExportExcel reuse this workbook, so
        // initExcel must run before them.
        workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(sheetTitle);
        HSSFCellStyle styleFontHeader = workbook.createCellStyle();
        HSSFFont fontHeader = workbook.createFont();
        fontHeader.setFontName("Arial");
        fontHeader.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontHeader.setFontHeightInPoints((short) 10);
        styleFontHeader.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        styleFontHeader.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        styleFontHeader.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styleFontHeader.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        styleFontHeader.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styleFontHeader.setBorderTop(HSSFCellStyle.BORDER_THIN);
        styleFontHeader.setWrapText(true);
        styleFontHeader.setFont(fontHeader);
        //Запись названий столбцов
        HSSFRow row = sheet.createRow(0);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            // POI column widths are in 1/256 of a character, so 4000 is about 15 characters; this
            // is set before the switch, so column 7 also gets this width when pass 7 is skipped.
            sheet.setColumnWidth(i, 4000);
            String columnName = "";
            switch (i) {
                case 0:
                    columnName = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_TAXPAYER_IIN_BIN);
                    break;
                case 1:
                    columnName = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_TAXPAYER_RNN);
                    break;
                case 2:
                    columnName = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_TAXPAYER_NAME);
                    break;
                case 3:
                    columnName = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_AGREEMENT_NUMBER);
                    break;
                // Header passes 4, 5, 6 and 8 take model columns 0, 1, 2 and 4, so model column 3
                // never appears in the header.
                case 4:
                case 5:
                case 6:
                case 8:
                    columnName = model.getColumnName(i - 4);
                    break;
                case 7:
                    continue;
                default:
                    break;
            }
            // Moves the pass-8 header left to fill the gap left by pass 7: i=8 gives cell 7, and
            // i=0..6 keep their own index.
            int columnPlace = i < 8 ? i : i - 1;
            HSSFCell cell = row.createCell((short) columnPlace);
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    private void exportExcel() throws IOException {
        HSSFSheet sheet = initExcel();
        HSSFCellStyle styleFont = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        styleFont.setWrapText(true);
        styleFont.setFont(font);
        // Row 0 holds the headers, so data item count goes to sheet row count+1.
        for (int count = 0; count < model.getData().size(); count++) {
            HSSFRow row = sheet.createRow(count + 1);
            Object[] line = getExportList().get(count);
            // Eight cells, matching the eight values getExportList puts in each row: identifiers
            // and name in 0 to 3, then date, action, reason and employee in 4 to 7.
            for (int j = 0; j < 8; j++) {
                HSSFCell cell = row.createCell((short) j);
                Object value = line[j];
                if (value instanceof Date) {
                    value = DateFormat.fullFormat((Date) value);
                }
                // Blanks the agreement number (cell 3) when the reason starts with AGREEMENT_RUS
                // or AGREEMENT_KAZ and is longer than that prefix. A reason exactly equal to the
                // prefix, such as AGREEMENT_RUS alone, is not long enough, so the number is kept.
                if (j == 3 && (line[6] != null && line[6].toString().length() > AGREEMENT_RUS.length() &&
                        line[6].toString().substring(0, AGREEMENT_RUS.length()).equals(AGREEMENT_RUS) ||
                        line[6] != null && line[6].toString().length() > AGREEMENT_KAZ.length() &&
                                line[6].toString().substring(0, AGREEMENT_KAZ.length()).equals(AGREEMENT_KAZ))) {
                    value = null;
                }
                // Null values, including a blanked agreement number, are written as a single space
                // instead of an empty cell.
                cell.setCellValue(value != null ? value.toString() : " ");
                cell.setCellStyle(styleFont);
            }
        }
        saveExportExcel();
    }

    private void saveExportExcel() throws IOException {
        // Creates or overwrites the file at path.
        FileOutputStream fileOut = new FileOutputStream(path);
        workbook.write(fileOut);
        fileOut.close();
    }

    public List<Object[]> getExportList() {
        List<Object[]> exportList = new ArrayList<>();
        String taxPayerName = null;
        try {
            // If the taxpayer cannot be found, the error is logged and the name column is filled
            // with an empty string, so the export still goes on.
            taxPayerName = delegate.findTaxPayerByRnn(memberInfo.getRnn()).getMainName().getFullName();
        } catch (NoObjectException ex) {
            LOGGER.error("Error occured during search tax payer", ex);
        }
        for (int i = 0; i < model.getRowCount(); i++) {
            HistoryItem item = model.getItem(i);
            // The order of this array sets which column each value lands in on the sheet;
            // exportExcel reads index 6 as the reason.
            Object[] row = new Object[]{memberInfo.getIinBin(), memberInfo.getRnn(),
                    taxPayerName != null ? taxPayerName : "", memberInfo.getAgreementNumber(),
                    item.getDate(), item.getAction(), item.getReason(), item.getEmployee()};
            exportList.add(row);
        }
        return exportList;
    }
}
