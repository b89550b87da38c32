/*
 * Runs a background thread that writes the rows of a table model to an Excel file, using the
 * legacy .xls workbook or the streaming .xlsx workbook depending on the extension of the target
 * path. The thread waits on its own monitor until setDone(false) wakes it. run then calls
 * processExport, which resets the progress view, writes a bold header row and one numbered row per
 * model row, and posts progress to the Swing event thread every 20 rows. It then saves the file,
 * clears the model and calls setDone(true) so the loop waits again. interruptExport sets a flag
 * that the row loops check; once it is set, rows stop being added and no file is written.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.delegate.ImportDelegate;
import com.epam.sono.app.delegate.ImportDelegateImpl;
import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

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
 * Excel save thread (enabled interruption saving using {@link #interruptExport()})
 */
public class Excel2003And2007Exporter extends Thread {

    private static final Logger LOGGER = Logger.getLogger(Excel2003And2007Exporter.class);

    // view
    private ProcessView view;

    // excel file and sheet
    private HSSFWorkbook workbook;
    /**
     * Created by initExcel2007 for each .xlsx export and disposed only after a successful save.
     */
    private SXSSFWorkbook workbook2007;

    // progress value
    private double progress;

    // export interrupted flag
    private Boolean interrupted = false;

    // this thread marker
    private boolean done = true;


    // file path
    private String path;

    private String sheetTitle;

    /**
     * Rows are read with getRow and column names with getColumnName; the model is cleared after
     * the file is written.
     */
    private ZAbstractTableModel<? extends Object> model;

    /**
     * The check happens before the counter is incremented, so reLookupFacade runs when reload
     * reaches 50001, which is once every 50001 rows.
     */
    private static final int ITERATION_NUMBER_TO_RELOAD_BEAN = 50000;

    // date format for save
    private static final String DATE_FORMAT_FOR_SAVE = "d.M.yyyy";

    // excel extension
    private static final String EXTENSION_EXCEL = ".xls";
    /**
     * Extensions are compared case-sensitively, so a path ending in ".XLSX" matches neither
     * constant.
     */
    private static final String EXTENSION_EXCEL_2007 = ".xlsx";

    // column number title
    private static final String COLUMN_NUMBER = "№";

    /**
     * Constructor
     *
     * @param view - used to show export progress status
     * @param path - save excel file path
     * @param sheetTitle - sheet title
     * @param model - table model to export
     */
    public Excel2003And2007Exporter(ProcessView view, String path, final String sheetTitle, final ZAbstractTableModel<? extends Object> model) {
        // The constructor does not start the thread. Because done starts as true, run only waits
        // after start() until setDone(false) is called.
        this.view = view;
        this.path = path;
        this.sheetTitle = sheetTitle;
        this.model = model;
    }

    /**
     * Main thread method
     */
    @Override
    public synchronized void run() {
        try {
            // The loop has no normal exit. Only an InterruptedException thrown from wait, for
            // example from Thread.interrupt, ends the thread.
            while (true) {
                // run is synchronized, so done is read while holding the monitor, and wait
                // releases the monitor so setDone can take it and notify.
                if (done) {
                    wait();
                } else {
                    // The monitor stays held for the whole export, so a setDone call from another
                    // thread blocks until processExport returns. interruptExport is not
                    // synchronized and can take effect mid-export.
                    processExport();
                }
            }
        } catch (InterruptedException ex) {
            LOGGER.error("Error occures", ex);
        }
    }

    /**
     * Export processing
     */
    private void processExport() {
        // The reset goes through invokeLater so the view is updated on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                view.setProgress(0);
                view.setHint("0");
            }
        });
        // This clears a flag left over from an earlier interrupted or failed export, so the new
        // export is not stopped at once.
        interrupted = false;

        // The extension is everything from the last dot onward, for example "report.xlsx" gives
        // ".xlsx".
        final String ext = path.substring(path.lastIndexOf('.'));

        try {

            if (ext.equals(EXTENSION_EXCEL)) {
                exportExcel();
            } else if (ext.equals(EXTENSION_EXCEL_2007)) {
                exportExcel2007();
            } else {
                // For any other extension no workbook is built and no file is written.
                interrupted = true;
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
        // This runs after success, interruption and the two caught failures, returning run to its
        // wait.
        setDone(true);
    }

    /**
     * Puts a 1-based row number in front of the model values. For example, {"A","B"} with number 3
     * gives {3,"A","B"}. The callers index up to getColumnCount, so a line needs at least that
     * many elements.
     */
    private Object[] getRowWithNumberLine(final Object[] line, final int number) {
        Object[] newRow = new Object[line.length + 1];
        newRow[0] = number;
        for (int i = 1; i< newRow.length; i++) {
            newRow[i] = line[i-1];
        }
        return newRow;
    }

    /**
     * Excel export
     *
     * @throws IOException
     */
    private void exportExcel() throws IOException {

        HSSFSheet sheet = initExcel();

        // cell style and a font of the rest of cells
        HSSFCellStyle styleFont = this.workbook.createCellStyle();
        HSSFFont font = this.workbook.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        styleFont.setWrapText(true);
        styleFont.setFont(font);

        ImportDelegate importDelegate = new ImportDelegateImpl();

        int reload = 0;
        int count = 0;
        int countLine = 0;

        // The loop stops early when interruptExport sets the flag, leaving the rows written so far
        // unsaved.
        for (; count < model.getRowCount() && !interrupted; count++, countLine++, reload++) {
            if (reload > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                reload = 0;
                importDelegate.reLookupFacade();
            }
            // Sheet row 0 holds the headers, so model row i goes to sheet row i + 1.
            HSSFRow row = sheet.createRow(count + 1);
            Object[] line = getRowWithNumberLine(model.getRow(count), count + 1);
            // There is one extra column because column 0 holds the row number.
            for (int j = 0; j < model.getColumnCount() + 1; j++) {
                HSSFCell cell = row.createCell((short) j);
                Object value = line[j];
                if (value instanceof Date) {
                    // Dates are written as text in day.month.year form, without leading zeros.
                    value = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format((Date) value);
                }
                // Every value is stored as a string cell, numbers included. Null becomes a single
                // space.
                cell.setCellValue(value != null ? value.toString() : " ");
                cell.setCellStyle(styleFont);
            }
            // progress calculation
            if (countLine == 20 && !interrupted) {
                countLine = 0;
                // countLine first reaches 20 at count 20, after 21 rows, and then every 20 rows.
                // With 100 rows, the first report is 20 / 100 = 0.2.
                progress = (double) count / model.getRowCount();
                process();
            }
        }
        // if the last values   
        if (countLine > 0 && !interrupted) {
            progress = (double) count / model.getRowCount();
            process();
        }
        // if not interrupted save the file
        if (!interrupted) {
            // The file is written and the model cleared only when the loop ran to the end.
            saveExportExcel();
            model.clear();
            view.paintProcesstStopped();
        }
    }

    /**
     * Excel export
     *
     * @throws IOException
     */
    private void exportExcel2007() throws IOException {

        // Same flow as the .xls export, but on the streaming workbook created by initExcel2007.
        Sheet sheet = initExcel2007();

        // cell style and a font of the rest of cells
        CellStyle styleFont = this.workbook2007.createCellStyle();
        Font font = this.workbook2007.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(CellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleFont.setWrapText(true);
        styleFont.setFont(font);

        ImportDelegate delegate = new ImportDelegateImpl();

        int reload = 0;
        int count = 0;
        int countLine = 0;

        // Row numbering, the 50001-row reload and the 20-row progress cadence match the .xls loop.
        for (; count < model.getRowCount() && !interrupted; count++, countLine++, reload++) {
            if (reload > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                reload = 0;
                delegate.reLookupFacade();
            }
            Row row = sheet.createRow(count + 1);
            Object[] line = getRowWithNumberLine(model.getRow(count), count + 1);
            for (int j = 0; j < model.getColumnCount() + 1; j++) {
                Cell cell = row.createCell((short) j);
                Object value = line[j];
                if (value instanceof Date) {
                    value = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format((Date) value);
                }
                cell.setCellValue(value != null ? value.toString() : " ");
                cell.setCellStyle(styleFont);
            }
            if (countLine == 20 && !interrupted) {
                countLine = 0;
                progress = (double) count / model.getRowCount();
                process();
            }
        }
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
     * Excel file save
     *
     * @throws IOException
     */
    private void saveExportExcel() throws IOException {
        FileOutputStream fileOut = new FileOutputStream(path);
        workbook.write(fileOut);
        fileOut.close();
    }

    /**
     * Excel file save
     *
     * @throws IOException
     */
    private void saveExportExcel2007() throws IOException {
        FileOutputStream fileOut = new FileOutputStream(path);
        workbook2007.write(fileOut);
        fileOut.close();
        // dispose removes the temporary files that SXSSF streams rows into. It is reached only
        // after write succeeds.
        workbook2007.dispose();
    }

    /**
     * Excel workbook initialization (add headers)
     */
    private HSSFSheet initExcel() {
        // A new workbook is created on every export, replacing the previous one held in the field.
        this.workbook = new HSSFWorkbook();
        HSSFSheet sheet = this.workbook.createSheet(sheetTitle);

        // cell style and the first line font (headers)
        HSSFCellStyle styleFontHeader = this.workbook.createCellStyle();
        HSSFFont fontHeader = this.workbook.createFont();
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

        // POI column widths are in 1/256ths of a character: about 9 characters for the number
        // column and about 23 for each data column.
        sheet.setColumnWidth(0, 2333);
        for (int i = 1; i < model.getColumnCount() + 1; i++) {
            sheet.setColumnWidth(i, 6000);
        }

        // initialization headers (the first row)
        HSSFRow row = sheet.createRow(0);
        for (int i = 0; i < model.getColumnCount() + 1; i++) {
            HSSFCell cell = row.createCell((short) i);
            // Header names shift by one because column 0 is the row-number column.
            String columnName = i == 0 ? COLUMN_NUMBER : model.getColumnName(i - 1);
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    /**
     * Excel workbook initialization (add headers)
     */
    private Sheet initExcel2007() {

        // The row access window is the row count plus the header row, so SXSSF keeps every row in
        // memory rather than flushing older rows to disk.
        this.workbook2007 = new SXSSFWorkbook(model.getRowCount() + 1);
        Sheet sheet = workbook2007.createSheet(sheetTitle);

        // cell style and the first line font (headers)
        CellStyle styleFontHeader = this.workbook2007.createCellStyle();
        Font fontHeader = this.workbook2007.createFont();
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

        // cell style and a font of the rest of cells
        CellStyle styleFont = this.workbook2007.createCellStyle();
        Font font = this.workbook2007.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(CellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleFont.setWrapText(true);
        styleFont.setFont(font);

        sheet.setColumnWidth(0, 2333);
        for (int i = 1; i < model.getColumnCount() + 1; i++) {
            sheet.setColumnWidth(i, 6000);
        }

        // initialization headers (first row)
        Row row = sheet.createRow(0);
        for (int i = 0; i < model.getColumnCount() + 1; i++) {
            Cell cell = row.createCell((short) i);
            String columnName = i == 0 ? COLUMN_NUMBER : model.getColumnName(i - 1);
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    /**
     * Progress viewer method
     */
    private void process() {

        // The Runnable reads the progress field when it runs on the event thread, so it may show a
        // value set after this call.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // The cast truncates, for example 0.3333 * 100 = 33.33 shows as 33, while the hint
                // keeps up to three decimals, "33.333".
                view.setProgress((int) (progress * 100));
                view.setHint(progressFormat.format(progress * 100));
            }
        });
    }

    /**
     * Sets the marker
     */
    public synchronized void setDone(boolean done) {
        // Only setting done to false wakes the waiting thread. setDone(true) just lets run wait
        // again after its current export.
        this.done = done;
        if (!this.done) {
            notify();
        }
    }

    /**
     * Stops and marks export interruption
     */
    public void interruptExport() {
        // Not synchronized, so it can be called while run holds the monitor during an export.
        this.interrupted = true;
    }

    /**
     * Formats percentages without trailing zeros, for example 20.0 as "20".
     */
    private DecimalFormat progressFormat = new DecimalFormat("###.###");
}
