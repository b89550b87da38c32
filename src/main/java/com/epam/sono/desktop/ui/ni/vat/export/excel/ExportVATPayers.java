/*
 * Exports the rows held in a VAT-payer export model to an Excel file on a background thread. The
 * thread waits on its own monitor until setDone(false) wakes it; processExport then chooses the
 * .xls (HSSF) or .xlsx (streaming SXSSF) writer from the path extension and sets done back to
 * true. Each writer fills a header row from the model's column names and then one row per search
 * result. getRow turns a result into cell values, and getModelRow chooses the columns for the
 * model's status filter. Progress goes to the ProcessView on the Swing event thread, and
 * interruptExport sets a flag that is checked between rows.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.delegate.ImportDelegate;
import com.epam.sono.app.delegate.ImportDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatRegistrationOperationEventComparator;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.dto.VatSearchResultDTO;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result.VatPayerTableForExportModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Start the thread once; each later export is started by calling setDone(false) rather than by
 * starting a new thread.
 */
public class ExportVATPayers extends Thread {

    private static final Logger LOGGER = Logger.getLogger(ExportVATPayers.class);

    private ProcessView view;

    /**
     * Fraction of data rows written, from 0 to 1, which process() turns into a percentage; for
     * example, 40 of 200 rows gives 0.2 and shows 20.
     */
    private double progress;

    /**
     * Set by interruptExport, by an unknown extension, by a save failure or by too many rows for
     * .xls; processExport clears it at the start of each export.
     */
    private Boolean interrupted = false;

    /**
     * Starts as true so run() waits until the first setDone(false).
     */
    private boolean done = true;

    private String path;

    private String sheetTitle;

    private VatPayerTableForExportModel model;

    /**
     * Replaced with a new workbook by initExcel on every .xls export.
     */
    private HSSFWorkbook workbook;

    /**
     * Replaced with a new workbook by initExcel2007 on every .xlsx export and disposed of after
     * saving.
     */
    private SXSSFWorkbook workbook2007;

    /**
     * The delegate refresh runs once the reload counter is above this value; with a counter that
     * starts at 0, the first refresh happens before the 50002nd data row.
     */
    private static final int ITERATION_NUMBER_TO_RELOAD_BEAN = 50000;

    /**
     * Dates are written as text with no leading zeros on day or month and a four-digit year.
     */
    private static final String DATE_FORMAT_FOR_SAVE = "d.M.yyyy";

    /**
     * Shows up to three decimals and drops trailing zeros, so 0.2 shows as "20" and 1/3 shows as
     * "33.333".
     */
    private DecimalFormat progressFormat = new DecimalFormat("###.###");

    /**
     * Only stores the arguments; nothing is exported until the thread is started and
     * setDone(false) is called.
     */
    public ExportVATPayers(ProcessView view, String path, String sheetTitle, VatPayerTableForExportModel model) {
        this.view = view;
        this.path = path;
        this.sheetTitle = sheetTitle;
        this.model = model;

    }

    /**
     * Synchronized so that wait() can be called; wait() releases the monitor, which lets setDone
     * get in and notify. While processExport runs, the monitor stays held, so a call to setDone
     * blocks until that export ends.
     */
    @Override
    public synchronized void run() {
        try {
            while (true) {
                // After each export, processExport sets done to true, so the loop goes back to
                // waiting rather than exporting again.
                if (done) {
                    this.wait();
                } else {
                    processExport();
                }
            }
        } catch (InterruptedException ex) {
            // An InterruptedException from wait() ends the loop and the thread; later calls to
            // setDone then start nothing.
            LOGGER.error("Error occures", ex);
        }
    }

    private void processExport() {

        // Resets the progress bar and hint on the event thread before any rows are written.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                view.setProgress(0);
                view.setHint("0");
            }
        });

        // Clears any cancel left over from an earlier export.
        this.interrupted = false;
        int dotIndex = path.lastIndexOf('.');
        // The extension keeps its dot and the match is case-sensitive, so "a.XLSX" gives ".XLSX",
        // which matches neither branch, and a path without a dot gives "". In both cases nothing
        // is written and the export is only marked as interrupted.
        String ext = dotIndex >= 0 ? path.substring(dotIndex) : "";

        try {
            if (ext.equals(".xls")) {
                exportExcel();
            } else if (ext.equals(".xlsx")) {
                exportExcel2007();
            } else {
                interrupted = true;
            }
        } catch (IOException ex) {
            // A failed write ends this export as stopped; the thread stays alive for the next one.
            LOGGER.error("Error when saving a file", ex);
            interrupted = true;
            view.paintProcesstStopped();
        }
        // Calls the synchronized setDone while already holding the monitor, which is allowed; done
        // is set to true, so run() goes back to waiting.
        setDone(true);
    }

    //Get row
    private Object[] getRow(VatSearchResultDTO row, int numberRow) {
        // A new delegate is created for every row, but it is used only to load the certificate
        // when the certificate is suspended.
        VatRegistrationDelegate registrationDelegate = new VatRegistrationDelegateImpl();

        Date registrationRegDate = row.getRegistrationRegDate();
        Date registrationUnRegDate = row.getRegistrationUnregDate();
        // valueOf throws IllegalArgumentException for a reason code with no matching constant,
        // while the two other converters return null for unknown codes.
        VatUnregReasonEnum registrationUnregReason = convertVatUnregReasonEnum(row.getRegistrationUnregReason());
        Long certificateId = row.getCertificateId();
        String certificateNumber = row.getCertificateNumber();
        String certificateSeries = row.getCertificateSeries();
        VatCertificateStatusEnum certificateStatus = convertVatCertificateStatusEnum(row.getCertificateStatus());
        Date certificateDeliveryDate = row.getCertificateDeliveryDate();
        String payerRnn = row.getPayerRnn();
        String payerIin = row.getPayerIinBin();
        TaxPayerTypeEnum PayerType = convertTaxPayerTypeEnum(row.getPayerType());
        String payerJurName = row.getPayerJurName();
        String payerName = row.getPayerName();
        String payerMidName = row.getPayerMidName();
        String payerSurName = row.getPayerSurName();

        Date certificateSuspensionStartDate = null;
        Date certificateSuspensionEndDate = null;

        String payerNameRus = null;
        // When the default locale is Kazakh, the name is looked up by RNN, which is one service
        // call per row.
        String payerNameKaz = LocaleUtil.defaultLocaleIsKazakh() ? getKazPayerName(payerRnn) : null;

        // Juridical persons and individual businessmen use the juridical name when there is one,
        // and otherwise the joined surname, name and middle name; natural persons always use the
        // joined name. Any other or unknown type leaves the name null, which is written as a
        // single space.
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(PayerType)
                || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(PayerType)) {
            if (payerJurName != null) {
                payerNameRus = payerJurName;
            } else {
                payerNameRus = StringUtil.concatenate(payerSurName, payerName, payerMidName);
            }
        } else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(PayerType)) {
            payerNameRus = StringUtil.concatenate(payerSurName, payerName, payerMidName);
        }

        // The Kazakh name is used when it was found; otherwise the name falls back to
        // payerNameRus.
        String resultPayerName = LocaleUtil.defaultLocaleIsKazakh() && payerNameKaz != null  ? payerNameKaz : payerNameRus;
    
        // Suspension dates are filled only for suspended certificates. The certificate's events
        // are sorted with the comparator and scanned from the end, so the suspension event that
        // sorts last gives the start and end dates.
        if (VatCertificateStatusEnum.SUSPENDED.equals(certificateStatus)) {
            VatCertificate vatCertificate = registrationDelegate.getVatCertificateById(certificateId);
            Set<VatRegistrationOperationEvent> events = vatCertificate.getVatRegistrationOperationEvents();
            VatRegistrationOperationEvent[] arrayEvents = events.toArray(new VatRegistrationOperationEvent[events.size()]);
            Arrays.sort(arrayEvents, new VatRegistrationOperationEventComparator());

            for (int i = arrayEvents.length - 1; i >= 0; i--) {
                if (arrayEvents[i].getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED)) {
                    certificateSuspensionStartDate = arrayEvents[i].getSuspensionStartDate();
                    certificateSuspensionEndDate = arrayEvents[i].getSuspensionEndDate();
                    break;
                }
            }
        }

        // The row number and all candidate values are passed; getModelRow keeps only the columns
        // used by the current status filter.
        return getModelRow(numberRow,
                payerRnn,
                payerIin,
                resultPayerName,
                certificateSeries,
                certificateNumber,
                EnumDictionary.toString(certificateStatus),
                registrationRegDate,
                registrationUnRegDate,
                certificateDeliveryDate,
                EnumDictionary.toString(registrationUnregReason),
                certificateSuspensionStartDate,
                certificateSuspensionEndDate);
    }

    /**
     * A null reason gives null, and the row then passes null to EnumDictionary.toString.
     */
    private VatUnregReasonEnum convertVatUnregReasonEnum(String reason) {

        if (reason == null) {
            return null;
        }

        return VatUnregReasonEnum.valueOf(VatUnregReasonEnum.class, reason);
    }

    /**
     * Maps the stored status code to the enum by exact string match; null or any unrecognised code
     * gives null.
     */
    private VatCertificateStatusEnum convertVatCertificateStatusEnum(String status) {

        if (status == null) {
            return null;
        }

        if (status.equals("FORMED")) {
            return VatCertificateStatusEnum.FORMED;
        } else if (status.equals("IS_VALID")) {
            return VatCertificateStatusEnum.IS_VALID;
        } else if (status.equals("NON_VALID")) {
            return VatCertificateStatusEnum.NON_VALID;
        } else if (status.equals("SUSPENDED")) {
            return VatCertificateStatusEnum.SUSPENDED;
        } else if (status.equals("REPLACED")) {
            return VatCertificateStatusEnum.REPLACED;
        } else {
            return null;
        }

    }

    /**
     * An exact string match as well; an unknown type gives null, so getRow leaves the payer name
     * unset.
     */
    private TaxPayerTypeEnum convertTaxPayerTypeEnum(String type) {

        if (type == null) {
            return null;
        }

        if (type.equals("NATURAL_PERSON")) {
            return TaxPayerTypeEnum.NATURAL_PERSON;
        } else if (type.equals("JURIDICAL_PERSON")) {
            return TaxPayerTypeEnum.JURIDICAL_PERSON;
        } else if (type.equals("INDIVIDUAL_BUSINESSMAN")) {
            return TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN;
        } else if (type.equals("INVALID_TAX_PAYER")) {
            return TaxPayerTypeEnum.INVALID_TAX_PAYER;
        } else {
            return null;
        }

    }

    //Get row for model
    private Object[] getModelRow(int numberRow, String rnn, String iinbin, String name, String certificateSeries, String certificateNumber,
            String certificateStatus, Date registrationRegDate, Date registrationUnRegDate, Date certificateDeliveryDate, String registrationUnregReason,
            Date certificateSuspensionStartDate, Date certificateSuspensionEndDate) {

        // The layout follows the model's status filter, not the status of this row. Both exporters
        // read line[j] for j up to model.getColumnCount(), so each array's length has to match the
        // column count the model reports for that filter: 6 for FORMED, 9 for IS_VALID and
        // REPLACED, 11 for NON_VALID and SUSPENDED, and 13 for ALL.
        Object[] newModelRow = null;

        switch (model.getCertificateStatus()) {

            // Formed certificates have no series, number or delivery date, so those columns are
            // left out.
            case FORMED:
                newModelRow = new Object[] {
                    numberRow,
                    iinbin,
                    rnn,
                    name,      
                    certificateStatus,
                    registrationRegDate
                };
                break;

                    
            case IS_VALID:
                newModelRow = new Object[] {
                    numberRow,
                    iinbin,
                    rnn,
                    name,
                    certificateSeries,
                    certificateNumber,
                    certificateStatus,
                    registrationRegDate,
                    certificateDeliveryDate
                };
                break;

            case REPLACED:
                newModelRow = new Object[] {
                    numberRow,
                    iinbin,
                    rnn,
                    name,
                    certificateSeries,
                    certificateNumber,
                    certificateStatus,
                    registrationRegDate,
                    certificateDeliveryDate
                };
                break;

            // Adds the deregistration date and reason after the delivery date.
            case NON_VALID:
                newModelRow = new Object[]{
                    numberRow,
                    iinbin,
                    rnn,
                    name,
                    certificateSeries,
                    certificateNumber,
                    certificateStatus,
                    registrationRegDate,
                    certificateDeliveryDate,
                    registrationUnRegDate,
                    registrationUnregReason
                };
                break;

            // Adds the suspension start and end dates that getRow found from the certificate's
            // events.
            case SUSPENDED:
                newModelRow = new Object[]{
                    numberRow,
                    iinbin,
                    rnn,
                    name,
                    certificateSeries,
                    certificateNumber,
                    certificateStatus,
                    registrationRegDate,
                    certificateDeliveryDate,
                    certificateSuspensionStartDate,
                    certificateSuspensionEndDate
                };
                break;
                
            // Uses every column: the deregistration fields come before the suspension fields, in
            // the same order as the NON_VALID and SUSPENDED layouts.
            case ALL:
                newModelRow = new Object[]{
                    numberRow,
                    iinbin,
                    rnn,
                    name,
                    certificateSeries,
                    certificateNumber,
                    certificateStatus,
                    registrationRegDate,
                    certificateDeliveryDate,
                    registrationUnRegDate,
                    registrationUnregReason,
                    certificateSuspensionStartDate,
                    certificateSuspensionEndDate
                };
                break;
        }

        return newModelRow;
    }

    private void exportExcel() throws IOException {

            // Creates a new workbook with its header in row 0, so data rows start at index 1.
            HSSFSheet sheet = this.initExcel();

            // The last row index of an .xls sheet is 65535, and row 0 is the header, so 65535
            // results fit in rows 1 to 65535. One more result stops the export before any data row
            // is written.
            if (model.getListRowsForExport().getRows().size() > SpreadsheetVersion.EXCEL97.getLastRowIndex()) {
                LOGGER.error("Too many rows for an .xls sheet");
                interrupted = true;
                view.paintProcesstStopped();
                return;
            }

            // One data style is created and shared by every cell, rather than a new style for each
            // cell, because a workbook limits how many styles it can hold.
            HSSFCellStyle styleFont = workbook.createCellStyle();
            HSSFFont font = workbook.createFont();
            font.setFontName("Arial");
            font.setFontHeightInPoints((short) 10);
            styleFont.setAlignment(CellStyle.ALIGN_CENTER);
            styleFont.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
            styleFont.setWrapText(true);
            styleFont.setFont(font);

            // Data
            ImportDelegate importDelegate = new ImportDelegateImpl();
            // reload counts rows since the last delegate refresh, count is the index of the result
            // being written, and countLine counts rows since the last progress update.
            int reload = 0;
            int count = 0;
            int countLine = 0;
            while (count < model.getListRowsForExport().getRows().size()) {
                // Checked before every row, so a cancel takes effect between rows; after a cancel
                // the partly filled workbook is never saved.
                if (interrupted) {
                    break;
                }

                if (reload > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                    reload = 0;
                    importDelegate.reLookupFacade();
                }

                // Sheet row count + 1 skips the header, and numberRow is also count + 1, so the
                // first data row shows 1 in its number column.
                HSSFRow row = sheet.createRow(count + 1);
                Object[] line = getRow(model.getListRowsForExport().getRows().get(count), count + 1);
                for (int j = 0; j < model.getColumnCount(); j++) {
                    HSSFCell cell = row.createCell((short) j);
                    Object value = line[j];
                    // Every value is written as text: dates in DATE_FORMAT_FOR_SAVE, other values
                    // through toString(), and null as a single space.
                    if (value instanceof Date) {
                        value = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format((Date) value);
                    }

                    cell.setCellValue(value != null ? value.toString() : " ");

                    cell.setCellStyle(styleFont);

                }
                // countLine first reaches 20 after 21 rows and then every 20 rows. progress uses
                // count, the rows written before this one, so with 200 results the first update
                // shows 10%.
                if (countLine == 20) {
                    if (interrupted) {
                        break;
                    }
                    countLine = 0;

                    progress = (double) count / model.getListRowsForExport().getRows().size();

                    process();
                }
                reload++;
                count++;
                countLine++;
            }
            // After the loop, count equals the number of results, so this final update shows 100%.
            // An empty list leaves countLine at 0 and sends no update.
            if (countLine > 0) {
                if (interrupted) {
                    return;
                }
                progress = (double) count / model.getListRowsForExport().getRows().size();

                process();
            }
            if (!interrupted) {
                saveExportExcel();
                // The model's rows are cleared after saving, so a second export from the same
                // model writes only the header.
                model.getListRowsForExport().getRows().clear();
                view.paintProcesstStopped();
            }
    }

    /**
     * The lookup passes RNN and language argument 0. A NoObjectException is logged and gives null,
     * so getRow falls back to the other name.
     */
    private String getKazPayerName(String rnn) {
        TaxPayerPersonName personName = null;
        String kazName = null;
        TaxPayerProfileDelegate profileDelegate = new TaxPayerProfileDelegateImpl();
        try {
            personName = profileDelegate.findTaxPayerNameByRnnAndLang(rnn, 0);
        } catch (NoObjectException ie) {
            LOGGER.error(ie.getDetailMessage());
        }
        if (personName != null) {
            kazName = getFullKazPayerName(personName);
        }
        return kazName;
    }

    /**
     * A non-empty juridical name wins, and a null juridical name counts as empty; otherwise the
     * surname, name and middle name are joined.
     */
    private String getFullKazPayerName(TaxPayerPersonName personName) {
        String juridical = personName.getJuridicalName() == null ? "" : personName.getJuridicalName();
        String individual = StringUtil.concatenate(personName.getSurname(), personName.getName(), personName.getMiddleName());
        if (juridical.length() == 0) {
            return individual;
        } else {
            return juridical;
        }
    }

    private void exportExcel2007() throws IOException {

        // Unlike exportExcel, there is no row-limit check before writing; the loop below follows
        // the same counter, cancel and progress rules.
        Sheet sheet = this.initExcel2007();

        CellStyle styleFont = workbook2007.createCellStyle();
        Font font = workbook2007.createFont();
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
        while (count < model.getListRowsForExport().getRows().size()) {
            if (interrupted) {
                break;
            }
            if (reload > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                reload = 0;
                delegate.reLookupFacade();
            }
            // Row indexes are offset by 1 past the header, the same as in the .xls path.
            Row row = sheet.createRow(count + 1);
            Object[] line = getRow(model.getListRowsForExport().getRows().get(count), count + 1);
            for (int j = 0; j < model.getColumnCount(); j++) {
                Cell cell = row.createCell((short) j);
                Object value = line[j];
                if (value instanceof Date) {
                    value = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format((Date) value);
                }

                cell.setCellValue(value != null ? value.toString() : " ");

                cell.setCellStyle(styleFont);

            }

            if (countLine == 20) {
                if (interrupted) {
                    break;
                }
                countLine = 0;
                progress = (double) count / model.getListRowsForExport().getRows().size();

                process();
            }

            reload++;
            count++;
            countLine++;
        }
        if (countLine > 0) {
            if (interrupted) {
                return;
            }
            progress = (double) count / model.getListRowsForExport().getRows().size();

            process();
        }
        if (!interrupted) {
            // Saving also disposes of the streaming workbook, so this workbook cannot be used
            // again afterwards.
            saveExportExcel2007();
            model.getListRowsForExport().getRows().clear();
            view.paintProcesstStopped();
        }
    }

    /**
     * Creates or overwrites the file at path with the whole HSSF workbook.
     */
    private void saveExportExcel() throws IOException {
        FileOutputStream fileOut = new FileOutputStream(path);
        workbook.write(fileOut);
        fileOut.close();
    }

    /**
     * dispose() removes the temporary files behind the streaming workbook, so it has to run after
     * write().
     */
    private void saveExportExcel2007() throws IOException {
        FileOutputStream fileOut = new FileOutputStream(path);
        workbook2007.write(fileOut);
        fileOut.close();
        workbook2007.dispose();
    }

    /**
     * Column widths are in 1/256 of a character: 2333 is about 9 characters, 4074 about 16, 6666
     * about 26 for the name column, and 4629 about 18. The loop sets columns 4 up to and including
     * the column count.
     */
    private HSSFSheet initExcel() {
        workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(sheetTitle);

        HSSFCellStyle styleFontHeader = workbook.createCellStyle();
        HSSFFont fontHeader = workbook.createFont();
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

        sheet.setColumnWidth(0, 2333);
        sheet.setColumnWidth(1, 4074);
        sheet.setColumnWidth(2, 4074);
        sheet.setColumnWidth(3, 4074+2592);
        for (int i = 4; i < model.getColumnCount() + 1; i++) {
            sheet.setColumnWidth(i, 4629);
        }

        // Header cells use the model's column names in column order, in bold with thin borders.
        HSSFRow row = sheet.createRow(0);
        for (int j = 0; j < model.getColumnCount(); j++) {
            HSSFCell cell = row.createCell((short) j);
            String columnName = model.getColumnName(j);
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    private Sheet initExcel2007() {
        // The streaming window is model.getRowCount() + 1 rows, which is how many rows SXSSF keeps
        // in memory before it flushes older rows to a temporary file.
        workbook2007 = new SXSSFWorkbook(model.getRowCount() + 1);
        Sheet sheet = workbook2007.createSheet(sheetTitle);

        CellStyle styleFontHeader = workbook2007.createCellStyle();
        Font fontHeader = workbook2007.createFont();
        fontHeader.setFontName("Arial");
        fontHeader.setBoldweight(Font.BOLDWEIGHT_BOLD);
        fontHeader.setFontHeightInPoints((short) 10);
        styleFontHeader.setAlignment(CellStyle.ALIGN_CENTER);
        styleFontHeader.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleFontHeader.setBorderBottom(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderLeft(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderRight(CellStyle.BORDER_THIN);
        styleFontHeader.setBorderTop(CellStyle.BORDER_THIN);
        styleFontHeader.setWrapText(true);
        styleFontHeader.setFont(fontHeader);

        // This style is set up with the same font and alignment as the data style that
        // exportExcel2007 builds for its cells.
        CellStyle styleFont = workbook2007.createCellStyle();
        Font font = workbook2007.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints((short) 10);
        styleFont.setAlignment(CellStyle.ALIGN_CENTER);
        styleFont.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleFont.setWrapText(true);
        styleFont.setFont(font);

        sheet.setColumnWidth(0, 2333);
        sheet.setColumnWidth(1, 4074);
        sheet.setColumnWidth(2, 4074);
        sheet.setColumnWidth(3, 4074+2592);
        for (int i = 4; i < model.getColumnCount() + 1; i++) {
            sheet.setColumnWidth(i, 4629);
        }

        Row row = sheet.createRow(0);
        for (int j = 0; j < model.getColumnCount(); j++) {
            Cell cell = row.createCell((short) j);
            String columnName = model.getColumnName(j);
            cell.setCellValue(columnName);
            cell.setCellStyle(styleFontHeader);
        }
        return sheet;
    }

    /**
     * progress is read when the posted Runnable runs on the event thread, not when it is posted,
     * so the view may show a later value. For example, 0.1 gives a bar value of 10 and the hint
     * "10".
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
     * Only false wakes the thread. Because the method is synchronized, a call made while an export
     * is running waits until that export returns to wait().
     */
    public synchronized void setDone(boolean done) {
        this.done = done;
        if (!this.done) {
            notify();
        }
    }

    /**
     * Not synchronized, so it can be called while run() holds the monitor during an export; the
     * running writer notices the flag at its next check before a row or at a progress point.
     */
    public void interruptExport() {
        this.interrupted = true;
    }

}
