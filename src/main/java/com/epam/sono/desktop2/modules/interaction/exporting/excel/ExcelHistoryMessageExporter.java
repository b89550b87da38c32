/*
 * Writes the rows of a table model to an .xls or .xlsx workbook on a reusable background thread.
 * The sheet gets a header block that lists the search criteria, then a numbered data table, then a
 * footer with the export time and the current user's name. The thread idles in wait() while done
 * is true. setDone(false) wakes it, and processExport then picks one of four export paths from
 * typeMessages and the file extension, and sets done back to true when it finishes. Each path
 * builds the sheet with an init method, appends one row per model row, pushes progress to the view
 * on the Swing event thread every 20 rows, and saves only if interruptExport was not called
 * meanwhile.
 */
package com.epam.sono.desktop2.modules.interaction.exporting.excel;

import com.epam.sono.app.delegate.ImportDelegate;
import com.epam.sono.app.delegate.ImportDelegateImpl;
import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.interaction.outgoing.OutgoingMessagesPageConst;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Extends Thread so that one instance can serve repeated exports: the caller starts it once and
 * triggers each export with setDone(false). Because run is synchronized, the worker holds this
 * object's monitor for the whole of an export and releases it only inside wait().
 */
public class ExcelHistoryMessageExporter extends Thread {

    private static final Logger LOGGER = Logger.getLogger(ExcelHistoryMessageExporter.class);
    /**
     * Receives the progress value, the hint text and the stopped state; progress and hint updates
     * reach it through SwingUtilities.invokeLater.
     */
    private ProcessView view;
    /**
     * Set by the .xls init methods and then read by the styling code and by saveExportExcel, so
     * each .xls export must call its init method before anything else.
     */
    private HSSFWorkbook workbook;
    /**
     * Same role for .xlsx exports: a new SXSSFWorkbook replaces it on each export, and it is
     * disposed after saving.
     */
    private SXSSFWorkbook workbook2007;
    /**
     * Fraction from 0.0 to 1.0 of model rows written. The worker thread writes it, and the
     * Runnable queued by process reads it only when that Runnable runs, so the view may show a
     * later value than the one that queued the update.
     */
    private double progress;
    /**
     * Stop flag, checked before every row. interruptExport sets it from another thread, and
     * processExport sets it for unsupported input; processExport also clears it at the start of
     * each export, so a stop requested while the worker is idle is dropped.
     */
    private Boolean interrupted = false;
    /**
     * Starts as true so the worker waits after start() until setDone(false) is called;
     * processExport sets it back to true when an export ends.
     */
    private boolean done = true;
    /**
     * Output file; the text from its last '.' onwards selects the format and must be exactly
     * ".xls" or ".xlsx".
     */
    private String path;
    private String sheetTitle;
    /**
     * 1 selects the outgoing-message layout and 2 the ingoing one; any other value stops the
     * export without writing a file.
     */
    private int typeMessages;
    /**
     * Search criteria printed line by line in the header block of the sheet.
     */
    private EISSearchDto parameters;
    /**
     * Source of the column names and rows. Its row count is read again on every loop pass, and it
     * is cleared after a successful save.
     */
    private ZAbstractTableModel<? extends Object> model;
    /**
     * Row count after which the export loops call reLookupFacade on their delegate; the loops show
     * exactly which rows trigger it.
     */
    private static final int ITERATION_NUMBER_TO_RELOAD_BEAN = 50000;
    private static final String EXTENSION_EXCEL = ".xls";
    private static final String EXTENSION_EXCEL_2007 = ".xlsx";
    /**
     * Header text for the prepended row-number column, which is column 0 in every layout.
     */
    private static final String COLUMN_NUMBER = "№";
    private static final int OUTGOING_MESSAGE_TYPE = 1;
    private static final int INGOING_MESSAGE_TYPE = 2;
    /**
     * Shows the percentage with up to three decimals, so 6.6666… becomes "6.667" and 50.0 becomes
     * "50".
     */
    private DecimalFormat progressFormat = new DecimalFormat("###.###");
    /**
     * DATE_FORMAT prints the criteria dates in the header at day level; LONG_DATE_FORMAT stamps
     * the footer with the moment of export, down to the second.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    private static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    /**
     * Only stores its arguments and does not start the thread; nothing is exported until both
     * start() and setDone(false) have been called.
     */
    public ExcelHistoryMessageExporter(ProcessView view, String path, String sheetTitle,
        ZAbstractTableModel<? extends Object> model, int typeMessages, EISSearchDto parameters) {
        this.view = view;
        this.path = path;
        this.sheetTitle = sheetTitle;
        this.model = model;
        this.typeMessages = typeMessages;
        this.parameters = parameters;
    }

    @Override
    public synchronized void run() {
        try {
            while (true) {
                if (done) {
                    wait();
                } else {
                    processExport();
                }
            }
        } catch (InterruptedException ex) {
            LOGGER.error("Error occures", ex);
        }
    }

    private void processExport() {
        // Resets the bar and hint on the event thread before any row is written, so a second
        // export does not begin from the last one's 100.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                view.setProgress(0);
                view.setHint("0");
            }
        });
        // Clears a stop flag left over from the previous export, or from an interruptExport call
        // made while the worker was idle.
        interrupted = false;
        // Takes everything from the last '.' onwards, so "out/report.xlsx" yields ".xlsx". The
        // comparisons below are exact and case-sensitive, so ".XLS" falls through to the else
        // branches.
        String ext = path.substring(path.lastIndexOf('.'));
        try {
            switch (typeMessages) {
                case OUTGOING_MESSAGE_TYPE:
                    if (ext.equals(EXTENSION_EXCEL)) {
                        exportOutgoingMessagesExcel();
                    } else if (ext.equals(EXTENSION_EXCEL_2007)) {
                        exportOutgoingMessagesExcel2007();
                    } else {
                        // An unsupported extension only sets the stop flag; unlike the
                        // unknown-type branch below, it does not repaint the view as stopped here.
                        interrupted = true;
                    }
                    break;
                case INGOING_MESSAGE_TYPE:
                    if (ext.equals(EXTENSION_EXCEL)) {
                        exportIngoingMessagesExcel();
                    } else if (ext.equals(EXTENSION_EXCEL_2007)) {
                        exportIngoingMessagesExcel2007();
                    } else {
                        interrupted = true;
                    }
                    break;
                default:
                    interrupted = true;
                    view.paintProcesstStopped();
                    break;
            }
        } catch (IOException ex) {
            LOGGER.error("Error when saving a file", ex);
            interrupted = true;
            view.paintProcesstStopped();
        } catch (IllegalArgumentException ex) {
            LOGGER.error("Error when saving a file", ex);
            interrupted = true;
            view.paintProcesstStopped();
        }
        // Reached after success, interrupt, an unsupported type or extension, an IOException or a
        // row past the .xls limit; run then goes back to wait(). The call re-enters the monitor
        // run already holds.
        setDone(true);
    }

    // Prepends the row number to the line values.
    private Object[] getRowWithNumberLine(Object[] line, int number) {
        // The result is one element longer than line, so line {"A", "B"} with number 3 gives {3,
        // "A", "B"}; the number is stored as a boxed Integer.
        Object[] newRow = new Object[line.length + 1];
        newRow[0] = number;
        for (int i = 1; i < newRow.length; i++) {
            newRow[i] = line[i - 1];
        }
        return newRow;
    }

    /**
     * Writes the outgoing-message sheet as .xls. initOutgoingMessagesExcel builds header rows 0 to
     * 13 and sets workbook, then data rows start at row 14, directly under the column headers.
     */
    private void exportOutgoingMessagesExcel() throws IOException {
        HSSFSheet sheet = initOutgoingMessagesExcel();
        // Bordered, centred, wrapping style for data cells. It is created anew on each export
        // because styles and fonts belong to the workbook that the init call just replaced.
        HSSFCellStyle styleFont = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        styleFont.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styleFont.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        styleFont.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styleFont.setBorderTop(HSSFCellStyle.BORDER_THIN);
        styleFont.setWrapText(true);
        styleFont.setFont(font);

        // Bold style used only for the two footer lines.
        HSSFCellStyle styleBold = workbook.createCellStyle();
        HSSFFont fontBold = workbook.createFont();
        fontBold.setFontName("Arial");
        fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontBold.setFontHeightInPoints((short) 10);
        styleBold.setFont(fontBold);

        Object[] line;
        Object value;
        HSSFRow row;
        HSSFCell cell;
        // A fresh delegate for each export, used in this method only for the periodic
        // reLookupFacade call.
        ImportDelegate importDelegate = new ImportDelegateImpl();
        int reload = 0;
        int count = 0;
        // Must stay one below the column-header row 13 written by initOutgoingMessagesExcel;
        // changing either value means changing the other.
        int countRow = 14;
        int countLine = 0;
        // Both conditions are checked before each row, so an interruptExport call takes effect
        // once the current row is finished.
        while (count < model.getRowCount() && !interrupted) {
            // reload counts the rows written since the last reset, so the first re-lookup runs
            // before model row 50,001 and then every 50,001 rows after it (100,002, 150,003 and so
            // on).
            if (reload > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                reload = 0;
                importDelegate.reLookupFacade();
            }
            // .xls sheets allow row indexes 0–65535, and HSSF rejects a larger index with
            // IllegalArgumentException, which stops the export. Data starts at row 14 and the
            // footer sits at countRow + 3, so this export fits at most 65,518 model rows.
            row = sheet.createRow(countRow);
            // count + 1 makes the visible numbering start at 1 for model row 0.
            line = getRowWithNumberLine(model.getRow(count), count + 1);
            // Runs getColumnCount() + 1 times to cover the number column, so every model row must
            // hold at least getColumnCount() values.
            for (int j = 0; j < model.getColumnCount() + 1; j++) {
                cell = row.createCell((short) j);
                // Because line is typed Object[], the compiler always picks format(Object) here:
                // null becomes an empty string, and a Date prints through toString rather than
                // DATE_FORMAT.
                value = format(line[j]);
                cell.setCellValue(value != null ? value.toString() : " ");
                cell.setCellStyle(styleFont);
            }
            // countLine is checked before it is incremented, so updates fire at count 20, 40, 60
            // and so on. For example, at count 20 of 300 rows progress is 0.0667, the bar shows 6
            // and the hint "6.667".
            if (countLine == 20 && !interrupted) {
                countLine = 0;
                progress = (double) count / model.getRowCount();
                process();
            }
            reload++;
            count++;
            countRow++;
            countLine++;
        }
        // After the loop, countRow is one past the last data row. With 5 model rows the data fills
        // rows 14 to 18 and countRow is 19, so rows 19 and 20 stay empty, the date goes to row 21
        // and the user line to row 22. The footer is written even after an interrupt, but the
        // workbook is then never saved.
        row = sheet.createRow(countRow + 2);
        cell = row.createCell((short) 0);
        cell.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_DATE_PRINT,
            (LONG_DATE_FORMAT.format(new Date()))));
        cell.setCellStyle(styleBold);
        row = sheet.createRow(countRow + 3);
        cell = row.createCell((short) 0);
        // Takes the full name from the current account in SecurityContext, so the footer names
        // whoever is logged in when the export runs.
        cell.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_USER_PRINT,
            (format(SecurityContext.getInstance().getCurrentAccount().getFullname()))));
        cell.setCellStyle(styleBold);
        // countLine is at least 1 once any row has been written, so this final update brings the
        // bar to 100. With an empty model it stays 0, which skips the 0/0 division.
        if (countLine > 0 && !interrupted) {
            progress = (double) count / model.getRowCount();
            process();
        }
        // Only an uninterrupted export writes the file, clears the model and marks the view
        // stopped; an interrupted one leaves both the model and any existing file as they were.
        if (!interrupted) {
            saveExportExcel();
            model.clear();
            view.paintProcesstStopped();
        }
    }

    /**
     * Same steps as exportOutgoingMessagesExcel, but using initIngoingMessagesExcel. That header
     * block has one more criteria row, so the data begins one row lower.
     */
    private void exportIngoingMessagesExcel() throws IOException {
        HSSFSheet sheet = initIngoingMessagesExcel();
        HSSFCellStyle styleFont = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        styleFont.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styleFont.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        styleFont.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styleFont.setBorderTop(HSSFCellStyle.BORDER_THIN);
        styleFont.setWrapText(true);
        styleFont.setFont(font);

        HSSFCellStyle styleBold = workbook.createCellStyle();
        HSSFFont fontBold = workbook.createFont();
        fontBold.setFontName("Arial");
        fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontBold.setFontHeightInPoints((short) 10);
        styleBold.setFont(fontBold);

        Object[] line;
        Object value;
        HSSFRow row;
        HSSFCell cell;
        ImportDelegate importDelegate = new ImportDelegateImpl();
        int reload = 0;
        int count = 0;
        // One below the ingoing column-header row 14. For n model rows the footer sits at countRow
        // + 3 = 18 + n, so an ingoing .xls export fits at most 65,517 rows before HSSF throws
        // IllegalArgumentException.
        int countRow = 15;
        int countLine = 0;
        while (count < model.getRowCount() && !interrupted) {
            if (reload > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                reload = 0;
                importDelegate.reLookupFacade();
            }
            row = sheet.createRow(countRow);
            line = getRowWithNumberLine(model.getRow(count), count + 1);
            for (int j = 0; j < model.getColumnCount() + 1; j++) {
                cell = row.createCell((short) j);
                value = format(line[j]);
                cell.setCellValue(value != null ? value.toString() : " ");
                cell.setCellStyle(styleFont);
            }
            if (countLine == 20 && !interrupted) {
                countLine = 0;
                progress = (double) count / model.getRowCount();
                process();
            }
            reload++;
            count++;
            countRow++;
            countLine++;
        }
        // With 5 model rows the data fills rows 15 to 19, and the footer lands on rows 22 and 23.
        row = sheet.createRow(countRow + 2);
        cell = row.createCell((short) 0);
        cell.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_DATE_PRINT,
            (LONG_DATE_FORMAT.format(new Date()))));
        cell.setCellStyle(styleBold);
        row = sheet.createRow(countRow + 3);
        cell = row.createCell((short) 0);
        cell.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_USER_PRINT,
            (format(SecurityContext.getInstance().getCurrentAccount().getFullname()))));
        cell.setCellStyle(styleBold);
        if (countLine > 0 && !interrupted) {
            progress = (double) count / model.getRowCount();
            process();
        }
        if (!interrupted) {
            saveExportExcel();
            model.clear();
            view.paintProcesstStopped();
        }
    }

    /**
     * Streaming .xlsx counterpart of exportOutgoingMessagesExcel, with the same row layout. The
     * .xlsx grid allows row indexes up to 1,048,575, so the .xls row cap does not apply here.
     */
    private void exportOutgoingMessagesExcel2007() throws IOException {
        Sheet sheet = initOutgoingMessagesExcel2007();
        CellStyle styleFont = workbook2007.createCellStyle();
        Font font = workbook2007.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(CellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleFont.setBorderBottom(CellStyle.BORDER_THIN);
        styleFont.setBorderLeft(CellStyle.BORDER_THIN);
        styleFont.setBorderRight(CellStyle.BORDER_THIN);
        styleFont.setBorderTop(CellStyle.BORDER_THIN);
        styleFont.setWrapText(true);
        styleFont.setFont(font);

        CellStyle styleBold = workbook2007.createCellStyle();
        Font fontBold = workbook2007.createFont();
        fontBold.setFontName("Arial");
        fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontBold.setFontHeightInPoints((short) 10);
        styleBold.setFont(fontBold);

        Object[] line;
        Object value;
        Row row;
        Cell cell;
        ImportDelegate delegate = new ImportDelegateImpl();
        int reload = 0;
        int count = 0;
        int countRow = 14;
        int countLine = 0;
        while (count < model.getRowCount() && !interrupted) {
            if (reload > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                reload = 0;
                delegate.reLookupFacade();
            }
            row = sheet.createRow(countRow);
            line = getRowWithNumberLine(model.getRow(count), count + 1);
            for (int j = 0; j < model.getColumnCount() + 1; j++) {
                cell = row.createCell((short) j);
                value = format(line[j]);
                cell.setCellValue(value != null ? value.toString() : " ");
                cell.setCellStyle(styleFont);
            }
            if (countLine == 20 && !interrupted) {
                countLine = 0;
                progress = (double) count / model.getRowCount();
                process();
            }
            reload++;
            count++;
            countRow++;
            countLine++;
        }

        row = sheet.createRow(countRow + 2);
        cell = row.createCell(0);
        cell.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_DATE_PRINT,
            (LONG_DATE_FORMAT.format(new Date()))));
        cell.setCellStyle(styleBold);
        row = sheet.createRow(countRow + 3);
        cell = row.createCell(0);
        cell.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_USER_PRINT,
            (format(SecurityContext.getInstance().getCurrentAccount().getFullname()))));
        cell.setCellStyle(styleBold);
        if (countLine > 0 && !interrupted) {
            progress = (double) count / model.getRowCount();
            process();
        }
        if (!interrupted) {
            // saveExportExcel2007 also disposes the workbook's temporary files, so workbook2007
            // cannot be written again afterwards; the next .xlsx export creates a new one.
            saveExportExcel2007();
            model.clear();
            view.paintProcesstStopped();
        }
    }

    /**
     * Ingoing .xlsx export: the ingoing row layout of exportIngoingMessagesExcel, written through
     * the streaming workbook as in exportOutgoingMessagesExcel2007.
     */
    private void exportIngoingMessagesExcel2007() throws IOException {
        Sheet sheet = initIngoingMessagesExcel2007();
        CellStyle styleFont = workbook2007.createCellStyle();
        Font font = workbook2007.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(CellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleFont.setBorderBottom(CellStyle.BORDER_THIN);
        styleFont.setBorderLeft(CellStyle.BORDER_THIN);
        styleFont.setBorderRight(CellStyle.BORDER_THIN);
        styleFont.setBorderTop(CellStyle.BORDER_THIN);
        styleFont.setWrapText(true);
        styleFont.setFont(font);

        CellStyle styleBold = workbook2007.createCellStyle();
        Font fontBold = workbook2007.createFont();
        fontBold.setFontName("Arial");
        fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontBold.setFontHeightInPoints((short) 10);
        styleBold.setFont(fontBold);

        Object[] line;
        Object value;
        Row row;
        Cell cell;
        ImportDelegate delegate = new ImportDelegateImpl();
        int reload = 0;
        int count = 0;
        // Data starts directly under the ingoing column-header row 14, matching
        // initIngoingMessagesExcel2007.
        int countRow = 15;
        int countLine = 0;
        while (count < model.getRowCount() && !interrupted) {
            if (reload > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                reload = 0;
                delegate.reLookupFacade();
            }
            row = sheet.createRow(countRow);
            line = getRowWithNumberLine(model.getRow(count), count + 1);
            for (int j = 0; j < model.getColumnCount() + 1; j++) {
                cell = row.createCell((short) j);
                value = format(line[j]);
                cell.setCellValue(value != null ? value.toString() : " ");
                cell.setCellStyle(styleFont);
            }
            if (countLine == 20 && !interrupted) {
                countLine = 0;
                progress = (double) count / model.getRowCount();
                process();
            }
            reload++;
            count++;
            countRow++;
            countLine++;
        }

        row = sheet.createRow(countRow + 2);
        cell = row.createCell(0);
        cell.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_DATE_PRINT,
            (LONG_DATE_FORMAT.format(new Date()))));
        cell.setCellStyle(styleBold);
        row = sheet.createRow(countRow + 3);
        cell = row.createCell(0);
        cell.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_USER_PRINT,
            (format(SecurityContext.getInstance().getCurrentAccount().getFullname()))));
        cell.setCellStyle(styleBold);
        if (countLine > 0 && !interrupted) {
            progress = (double) count / model.getRowCount();
            process();
        }
        if (!interrupted) {
            saveExportExcel2007();
            model.clear();
            view.paintProcesstStopped();
        }
    }

    /**
     * Writes the whole in-memory HSSF workbook in one call, creating or overwriting the file at
     * path. An IOException propagates to processExport, which logs it and marks the view stopped.
     */
    private void saveExportExcel() throws IOException {
        FileOutputStream fileOut;
        fileOut = new FileOutputStream(path);
        workbook.write(fileOut);
        fileOut.close();
    }

    /**
     * After writing, dispose deletes the temporary files that SXSSF used for flushed rows; it runs
     * only when both write and close succeed.
     */
    private void saveExportExcel2007() throws IOException {
        FileOutputStream fileOut;
        fileOut = new FileOutputStream(path);
        workbook2007.write(fileOut);
        fileOut.close();
        workbook2007.dispose();
    }

    /**
     * Creates a new .xls workbook and lays out the outgoing header block. Row 0 holds the
     * application line, row 2 the bold title, row 4 the bold criteria heading, rows 5 to 11 the
     * criteria and row 13 the bordered column headers; rows 1, 3 and 12 stay empty. Returns the
     * sheet, whose data rows start at row 14.
     */
    private HSSFSheet initOutgoingMessagesExcel() {
        workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(sheetTitle);

        // Column headers use the same bordered, centred, wrapping look as the data cells, but in
        // bold.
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

        HSSFCellStyle styleDefault = workbook.createCellStyle();
        HSSFFont fontDefault = workbook.createFont();
        fontDefault.setFontName("Arial");
        fontDefault.setFontHeightInPoints((short) 10);
        styleDefault.setFont(fontDefault);

        HSSFCellStyle styleBold = workbook.createCellStyle();
        HSSFFont fontBold = workbook.createFont();
        fontBold.setFontName("Arial");
        fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontBold.setFontHeightInPoints((short) 10);
        styleBold.setFont(fontBold);

        // Widths are in 1/256 of a character width, so the number column is about 9 characters
        // wide and each data column about 23.
        sheet.setColumnWidth(0, 2333);
        for (int i = 1; i < model.getColumnCount() + 1; i++) {
            sheet.setColumnWidth(i, 6000);
        }

        HSSFRow rowApplication = sheet.createRow(0);
        HSSFCell cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_APPLICATION));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(2);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_OUT_HISTORY));
        cellApplication.setCellStyle(styleBold);

        rowApplication = sheet.createRow(4);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_CRITERIA));
        cellApplication.setCellStyle(styleBold);

        rowApplication = sheet.createRow(5);
        cellApplication = rowApplication.createCell((short) 0);
        // Both dates fill placeholders of one localized message; which format overload runs
        // depends on the declared types of the getters.
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_SEND_DATE,
            (format(parameters.getStartDate())), format(parameters.getEndDate())));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(6);
        cellApplication = rowApplication.createCell((short) 0);
        // formatTitle shows a null filter as OutgoingMessagesPageConst.ALL, whereas format(Object)
        // would print an empty string.
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_RECEIVING_SYSTEM,
            (formatTitle(parameters.getSystem()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(7);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_MESSAGE_TYPE,
            (formatTitle(parameters.getDocumentType()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(8);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_IIN_BIN,
            (format(parameters.getIin()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(9);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_RNN,
            (format(parameters.getRnn()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(10);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_CHAIN_ID,
            (format(parameters.getChainId()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(11);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_PROCESSING_RESULT,
            (format(parameters.getStatus()))));
        cellApplication.setCellStyle(styleDefault);

        // The column headers sit on row 13, and the export loop writes data from row 14 onwards.
        HSSFRow row = sheet.createRow(13);
        String columnName;
        HSSFCell cell;
        // Index 0 is the number column, so model column i - 1 lines up under header cell i, just
        // as in getRowWithNumberLine.
        for (int i = 0; i < model.getColumnCount() + 1; i++) {
            cell = row.createCell((short) i);
            columnName = (i == 0 ? COLUMN_NUMBER : model.getColumnName(i - 1));
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    /**
     * Ingoing variant of the header block. It prints the receipt date, the sending system, a
     * request-number line, and getError as the processing result. The criteria therefore fill rows
     * 5 to 12 and the column headers move to row 14, so data starts at row 15.
     */
    private HSSFSheet initIngoingMessagesExcel() {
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

        HSSFCellStyle styleDefault = workbook.createCellStyle();
        HSSFFont fontDefault = workbook.createFont();
        fontDefault.setFontName("Arial");
        fontDefault.setFontHeightInPoints((short) 10);
        styleDefault.setFont(fontDefault);

        HSSFCellStyle styleBold = workbook.createCellStyle();
        HSSFFont fontBold = workbook.createFont();
        fontBold.setFontName("Arial");
        fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontBold.setFontHeightInPoints((short) 10);
        styleBold.setFont(fontBold);

        sheet.setColumnWidth(0, 2333);
        for (int i = 1; i < model.getColumnCount() + 1; i++) {
            sheet.setColumnWidth(i, 6000);
        }

        HSSFRow rowApplication = sheet.createRow(0);
        HSSFCell cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_APPLICATION));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(2);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_IN_HISTORY));
        cellApplication.setCellStyle(styleBold);

        rowApplication = sheet.createRow(4);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_CRITERIA));
        cellApplication.setCellStyle(styleBold);

        rowApplication = sheet.createRow(5);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_RECEIPT_DATE,
            (format(parameters.getStartDate())), format(parameters.getEndDate())));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(6);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_SENDING_SYSTEM,
            (formatTitle(parameters.getSystem()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(7);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_MESSAGE_TYPE,
            (formatTitle(parameters.getDocumentType()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(8);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_IIN_BIN,
            (format(parameters.getIin()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(9);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_RNN,
            (format(parameters.getRnn()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(10);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_REQUEST_NUMBER,
            (format(parameters.getRequestNumber()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(11);
        cellApplication = rowApplication.createCell((short) 0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_CHAIN_ID,
            (format(parameters.getChainId()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(12);
        cellApplication = rowApplication.createCell((short) 0);
        // getError goes through the format overload for its declared type; for a Boolean, null
        // becomes the ALL label and true or false the with-error or without-error label.
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_PROCESSING_RESULT,
            (format(parameters.getError()))));
        cellApplication.setCellStyle(styleDefault);

        HSSFRow row = sheet.createRow(14);
        String columnName;
        HSSFCell cell;
        for (int i = 0; i < model.getColumnCount() + 1; i++) {
            cell = row.createCell((short) i);
            columnName = (i == 0 ? COLUMN_NUMBER : model.getColumnName(i - 1));
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    private Sheet initOutgoingMessagesExcel2007() {
        // The constructor argument is the row access window: that many rows stay in memory and
        // older ones are flushed to a temporary file. Header, data and footer together come to
        // rowCount + 13 rows, so the first 12 rows are flushed during the export. Nothing touches
        // them again after they are created.
        workbook2007 = new SXSSFWorkbook(model.getRowCount() + 1);
        Sheet sheet = workbook2007.createSheet(sheetTitle);

        CellStyle styleFontHeader = workbook2007.createCellStyle();
        Font fontHeader = workbook2007.createFont();
        fontHeader.setFontName("Arial");
        fontHeader.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontHeader.setFontHeightInPoints((short) 10);
        styleFontHeader.setAlignment(CellStyle.ALIGN_CENTER);
        styleFontHeader.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleFontHeader.setBorderBottom(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderLeft(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderRight(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderTop(CellStyle.BORDER_THIN);
        styleFontHeader.setWrapText(true);
        styleFontHeader.setFont(fontHeader);

        CellStyle styleDefault = workbook2007.createCellStyle();
        Font fontDefault = workbook2007.createFont();
        fontDefault.setFontName("Arial");
        fontDefault.setFontHeightInPoints((short) 10);
        styleDefault.setFont(fontDefault);

        CellStyle styleBold = workbook2007.createCellStyle();
        Font fontBold = workbook2007.createFont();
        fontBold.setFontName("Arial");
        fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontBold.setFontHeightInPoints((short) 10);
        styleBold.setFont(fontBold);

        sheet.setColumnWidth(0, 2333);
        for (int i = 1; i < model.getColumnCount() + 1; i++) {
            sheet.setColumnWidth(i, 6000);
        }

        Row rowApplication = sheet.createRow(0);
        Cell cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_APPLICATION));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(2);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_OUT_HISTORY));
        cellApplication.setCellStyle(styleBold);

        rowApplication = sheet.createRow(4);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_CRITERIA));
        cellApplication.setCellStyle(styleBold);

        rowApplication = sheet.createRow(5);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_SEND_DATE,
            (format(parameters.getStartDate())), format(parameters.getEndDate())));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(6);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_RECEIVING_SYSTEM,
            (formatTitle(parameters.getSystem()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(7);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_MESSAGE_TYPE,
            (formatTitle(parameters.getDocumentType()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(8);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_IIN_BIN,
            (format(parameters.getIin()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(9);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_RNN,
            (format(parameters.getRnn()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(10);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_CHAIN_ID,
            (format(parameters.getChainId()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(11);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_PROCESSING_RESULT,
            (format(parameters.getStatus()))));
        cellApplication.setCellStyle(styleDefault);

        Row row = sheet.createRow(13);
        String columnName;
        Cell cell;
        for (int i = 0; i < model.getColumnCount() + 1; i++) {
            cell = row.createCell((short) i);
            columnName = (i == 0 ? COLUMN_NUMBER : model.getColumnName(i - 1));
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    private Sheet initIngoingMessagesExcel2007() {
        // Same window as the outgoing variant. This header block has 12 rows, so the sheet holds
        // rowCount + 14 rows and the first 13 are flushed.
        workbook2007 = new SXSSFWorkbook(model.getRowCount() + 1);
        Sheet sheet = workbook2007.createSheet(sheetTitle);

        CellStyle styleFontHeader = workbook2007.createCellStyle();
        Font fontHeader = workbook2007.createFont();
        fontHeader.setFontName("Arial");
        fontHeader.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontHeader.setFontHeightInPoints((short) 10);
        styleFontHeader.setAlignment(CellStyle.ALIGN_CENTER);
        styleFontHeader.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleFontHeader.setBorderBottom(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderLeft(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderRight(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderTop(CellStyle.BORDER_THIN);
        styleFontHeader.setWrapText(true);
        styleFontHeader.setFont(fontHeader);

        CellStyle styleDefault = workbook2007.createCellStyle();
        Font fontDefault = workbook2007.createFont();
        fontDefault.setFontName("Arial");
        fontDefault.setFontHeightInPoints((short) 10);
        styleDefault.setFont(fontDefault);

        CellStyle styleBold = workbook2007.createCellStyle();
        Font fontBold = workbook2007.createFont();
        fontBold.setFontName("Arial");
        fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        fontBold.setFontHeightInPoints((short) 10);
        styleBold.setFont(fontBold);

        sheet.setColumnWidth(0, 2333);
        for (int i = 1; i < model.getColumnCount() + 1; i++) {
            sheet.setColumnWidth(i, 6000);
        }

        Row rowApplication = sheet.createRow(0);
        Cell cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_APPLICATION));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(2);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_IN_HISTORY));
        cellApplication.setCellStyle(styleBold);

        rowApplication = sheet.createRow(4);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_CRITERIA));
        cellApplication.setCellStyle(styleBold);

        rowApplication = sheet.createRow(5);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_RECEIPT_DATE,
            (format(parameters.getStartDate())), format(parameters.getEndDate())));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(6);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_SENDING_SYSTEM,
            (formatTitle(parameters.getSystem()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(7);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_MESSAGE_TYPE,
            (formatTitle(parameters.getDocumentType()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(8);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_IIN_BIN,
            (format(parameters.getIin()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(9);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_RNN,
            (format(parameters.getRnn()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(10);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_REQUEST_NUMBER,
            (format(parameters.getRequestNumber()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(11);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_CHAIN_ID,
            (format(parameters.getChainId()))));
        cellApplication.setCellStyle(styleDefault);

        rowApplication = sheet.createRow(12);
        cellApplication = rowApplication.createCell(0);
        cellApplication.setCellValue(GuiBundleHolder.getMessage(DesktopKeyHolder.EXCEL_HISTORY_MESSAGE_PROCESSING_RESULT,
            (format(parameters.getError()))));
        cellApplication.setCellStyle(styleDefault);

        Row row = sheet.createRow(14);
        String columnName;
        Cell cell;
        for (int i = 0; i < model.getColumnCount() + 1; i++) {
            cell = row.createCell((short) i);
            columnName = (i == 0 ? COLUMN_NUMBER : model.getColumnName(i - 1));
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    /**
     * Queues a view update on the event thread; the Runnable reads progress when it runs, not when
     * it is queued. A progress of 0.5 shows 50 on the bar and "50" as the hint.
     */
    private void process() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                view.setProgress((int) (progress * 100));
                view.setHint(progressFormat.format(progress * 100));
            }
        });
    }

    /**
     * Uses the same monitor that run holds, so a call from another thread waits until the worker
     * is idle in wait(). Only false wakes the worker; true merely makes the next loop pass wait.
     */
    public synchronized void setDone(boolean done) {
        this.done = done;
        if (!this.done) {
            notify();
        }
    }

    /**
     * Not synchronized, so it can be called while an export holds the monitor. The loops check the
     * flag before each row; once it is set, the file is not written and the model is not cleared.
     */
    public void interruptExport() {
        interrupted = true;
    }

    /**
     * Turns null into an empty string. It is chosen for any argument whose static type has no more
     * specific overload below, which includes every data cell.
     */
    private String format(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * Used for filter fields where null means no filter, which is shown as
     * OutgoingMessagesPageConst.ALL.
     */
    private String formatTitle(Object o) {
        return o == null ? OutgoingMessagesPageConst.ALL : o.toString();
    }

    /**
     * Three-way filter label: null means all messages, true means with errors, and false means
     * without errors.
     */
    private String format(Boolean b) {
        if (b == null) {
            return OutgoingMessagesPageConst.ALL;
        }
        return b ? OutgoingMessagesPageConst.WITH_ERROR : OutgoingMessagesPageConst.WITHOUT_ERROR;
    }

    /**
     * Maps status codes 0 to 4 to labels and any other code to an empty string. A null argument
     * throws NullPointerException when the switch unboxes it.
     */
    private String format(Integer i) {
        switch (i) {
            case 0:
                return OutgoingMessagesPageConst.ALL;
            case 1:
                return OutgoingMessagesPageConst.SEND;
            case 2:
                return OutgoingMessagesPageConst.DELIVERED;
            case 3:
                return OutgoingMessagesPageConst.WITH_ERROR;
            case 4:
                return OutgoingMessagesPageConst.WITHOUT_ERROR;
            default:
                return "";
        }
    }

    /**
     * Prints null as an empty string. It shares the static DATE_FORMAT instance with every other
     * exporter of this class.
     */
    private String format(Date d) {
        return d == null ? "" : DATE_FORMAT.format(d);
    }
}
