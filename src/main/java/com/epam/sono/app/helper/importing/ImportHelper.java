/*
 * Runs imports of tax-payer data files on a dedicated worker thread and shows their progress in a
 * Swing view. A caller sets parameters with setParams and wakes the thread with setDone(false).
 * run then calls processImport, which checks the file extension and picks one line-by-line reader
 * by data type. Each reader parses lines through ImportDelegate and sends the parsed records to it
 * in batches. Status and error lines are queued onto the Swing event thread, which writes them to
 * the view and, if enabled, to an appended log file. A shared interrupted flag stops the read
 * loops, and an ImportHistory record is saved when the run ends.
 */
package com.epam.sono.app.helper.importing;

import com.epam.sono.app.delegate.ImportDelegate;
import com.epam.sono.app.delegate.ImportDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.app.model.constant.InteractionConstants;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.entity.history.ImportHistoryMessages;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import javax.swing.SwingUtilities;

/**
 * One instance is reused for successive imports. Its counters and flag are reset at the start of
 * each processImport, and the thread stays alive between runs, waiting on its own monitor.
 */
public class ImportHelper extends Thread {
    /*
     * ------------ instance variables ------------
     */
	private final Logger LOGGER = Logger.getLogger(ImportHelper.class);

    /**
     * Share of the file read so far, from 0 to about 1: estimated bytes read divided by the file
     * length. process turns it into a whole percent for the view.
     */
    private double progress;
    /**
     * Number of records the delegate accepted in the current run, summed from the null entries of
     * the arrays it returns.
     */
    private long accepted;
    /**
     * Start of the current run in milliseconds; setHint measures elapsed time and speed from it.
     */
    private long start;
    /**
     * Latest progress text, built by setHint on the worker thread and read on the event thread by
     * process.
     */
    private String hint;

    /**
     * True while no import is pending. run waits while it is set, and setDone(false) clears it and
     * wakes the thread.
     */
    private boolean done = true;
    /**
     * Set by interruptImport, by a failed file open, by a parse error when errors are not skipped,
     * or by a caught exception. Every read loop and every batch flush checks it, so once it is set
     * no further batch reaches the delegate.
     */
    private Boolean interrupted = false;

    /**
     * Reader over the import file, opened in UTF-16 by init at the start of each process method
     * and closed at its end.
     */
    private Scanner scanner;
    private ProcessView view;
    private File file;
    private String dataType;
    private boolean skipErrors;
    /**
     * Passed unchanged to the delegate's import calls for main, registry and OKED data.
     */
    private boolean skipVersion;

    /**
     * Opened in append mode by processImport when file logging is on and a path is given.
     */
    private FileOutputStream outputFileForImportLog;//log file
    private String fileForLog;//log file path
    /**
     * Decides, together with the flag passed to report, whether a report line goes to the view, to
     * the file or to both.
     */
    private boolean isLogInFile;//log file
    /**
     * Timestamp prefix for report lines. It is used only inside runnables on the Swing event
     * thread, so it is not shared between threads.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    /**
     * Shared by all instances. processAddressIP reads isIinBinRequiredNP from it once per run and
     * passes the answer to every address parse.
     */
    private static final RegistryDelegate registryDelegate = new RegistryDelegateImpl(true);

    private static final long ITERATION_NUMBER_TO_RELOAD_BEAN = 50000L;
    /**
     * Charset of the log file lines; the import file itself is read as UTF-16.
     */
    private static final String ENCODING_UTF_8 = "UTF-8";

    public ImportHelper() {
    }

    /**
     * DecimalFormat multiplies by 100 for a percent suffix. So 0.25 prints as 25 % and 0.123456 as
     * 12.346 %, using the locale's decimal separator.
     */
    private final DecimalFormat percent = new DecimalFormat("###.### %");

    /**
     * Only stores the values; they take effect at the next processImport. run holds this object's
     * monitor for the whole of an import, so a call from another thread blocks until that import
     * ends.
     */
    public synchronized void setParams(ProcessView view, File file, String fileForLog, String dataType, boolean skipErrors, boolean skipVersion, boolean isLogInFile){
    	this.view = view;
        this.file = file;
        this.dataType = dataType;
        this.skipErrors = skipErrors;
        this.skipVersion = skipVersion;
        this.fileForLog = fileForLog;
        this.isLogInFile = isLogInFile;
    }

    /**
     * Setting false wakes the worker waiting in run; setting true, as processImport does last,
     * sends run back to waiting. Like setParams, a call from another thread blocks while an import
     * runs.
     */
    public synchronized void setDone(boolean done) {
        this.done = done;
        if (!this.done) {
            notify();
        }
    }

    /**
     * wait() releases the monitor until setDone(false) notifies. processImport then runs with the
     * monitor held, and its final setDone(true) makes the next pass wait again. An
     * InterruptedException from wait ends the loop and with it the thread.
     */
    @Override
    public synchronized void run(){
        try{
            while (true) {
                if (done){
                    wait();
                } else {
                    processImport();
                }
            }
        }catch(InterruptedException e){
            LOGGER.error("Error occures", e);
        }
	}

    /**
     * Each process method calls this first. On a missing file it reports the fact, closes the log
     * stream and sets interrupted, so the run is recorded as interrupted.
     */
    private void init(){
        try {
            scanner = new Scanner(file, "UTF-16");
        } catch (FileNotFoundException e) {
            LOGGER.error("File not found", e);
            report(ImportHistoryMessages.FILE_NOT_FOUND, true);
            closeFile();
            interrupted = true;
        }
    }

	/**
	 * Runs one whole import on the calling thread: it resets state, reports the settings, checks
	 * the extension, dispatches on dataType, then reports the outcome and saves the history on the
	 * event thread. Results go only to the view, the log file and the history.
	 */
	public void processImport() {
        try{
            // If the log file cannot be opened, the error is ignored and the import continues.
            if(isLogInFile && !StringUtil.isEmptyString(fileForLog)){
                outputFileForImportLog = new FileOutputStream(fileForLog, true);
            }
        }catch(FileNotFoundException ex){
        }

        // Queued with invokeLater because this method runs on the worker thread, not on the Swing
        // event thread.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){
                view.paintProcessStarted();
                view.setProgress(0);
                view.setHint("");
            }
        });
        // Reset here so that values left by a previous run on this reused instance do not carry
        // over.
        threadCounter = 0;
        interrupted = false;
        accepted = 0;
        start = System.currentTimeMillis();
        // Declared final so the history-saving runnable below can capture it.
        final ImportHistory history = new ImportHistory();
        history.setBeginTime( new java.util.Date());
        history.setSystem(InteractionConstants.SYSTEM_INIS);
        history.setDataType(dataType);
        history.setLinesCount(0L);
        report(ImportHistoryMessages.FILE_PATH + ": "+ file.getAbsolutePath(), true);
        String skipString = skipErrors ? CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_YES) : CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_NO);
        report(ImportHistoryMessages.SKIP_ERRORS + ": "+ skipString, true);
        report(ImportHistoryMessages.IMPORT_STARTED, true);
        String path = file.getAbsolutePath();
        int dotIndex = path.lastIndexOf('.');
        // The extension is taken from the last dot of the whole path, so a path with no dot gives
        // an empty string. The comparison is case-sensitive: data.CSV falls into the other-format
        // branch.
        String ext = dotIndex >= 0 ? path.substring(dotIndex) : "";
        //если импортируемый файл - файл в формате CSV или TAB
        if (ext.equals(".csv") || ext.equals(".tab")) {
            report(ImportHistoryMessages.IMPORT_FILE_TRUE, true);
            try {
                // The four checks are independent. A dataType matching none of them reads nothing,
                // leaves interrupted false and ends as a successful import with zero lines.
                if (dataType.equals(InteractionConstants.DATA_TYPE_MAIN)) {processMainRegData (skipErrors, history, skipVersion);}
                if (dataType.equals(InteractionConstants.DATA_TYPE_REG)) {processRegistryData(skipErrors, history, skipVersion);}
                if (dataType.equals(InteractionConstants.DATA_TYPE_OKED)) {processOkedCodes (skipErrors, history, skipVersion);}
                if (dataType.equals(InteractionConstants.DATA_TYPE_ADDRESS_IP)) {processAddressIP(skipErrors, history);}
            } catch (IllegalArgumentException e) {
                LOGGER.error("Error occures while Scanner creating", e);
                interrupted = true;
                report(CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_ERROR_PARSING_FILE), false);
            } catch (NoSuchElementException e) {
                LOGGER.error("Error occures while scanning tab file with imported data", e);
                interrupted = true;
                report(CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_ERROR_PARSING_FILE), false);
            } catch (IllegalStateException e) {
                LOGGER.error("Error occures while scanning tab file with imported data", e);
                interrupted = true;
                report(CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_ERROR_PARSING_FILE), false);
            } catch (Exception e) {
                LOGGER.error("Error occures", e);
                interrupted = true;
                report(CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_FATAL_ERROR), false);
            } 
        }else{ //если импортируемый файл - файл иного формата
            interrupted = true;
            report(ImportHistoryMessages.IMPORT_FILE_FALSE, true);
            closeFile();
        }

        // Recorded even for an interrupted run, so it still counts the batches sent before the
        // stop.
        history.setLinesAccepted(accepted);
        // Only a run that finishes uninterrupted gets an end time.
        if(!interrupted){
            history.setEndTime(new java.util.Date());
            report(ImportHistoryMessages.IMPORT_SUCCEEDED, true);
            closeFile();
        }else{
            report(ImportHistoryMessages.IMPORT_INTERRUPTED, true);
            closeFile();
        }
        history.setInterrupted(interrupted);

        // Queued after every report runnable of this run. Because invokeLater runs tasks in order,
        // the view's log is read only after those lines are written.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){
                // ждём, пока все поставленные в очередь сообщения попадут в журнал
                while(threadCounter > 0){}
                    history.setReport(view.getLog());
                    history.setUserName(SecurityContext.getInstance().getCurrentAccount().getFullname());
                    try {
                        // A failure to save is only logged and shown in the view; the import
                        // itself is already finished.
                        new ImportDelegateImpl().saveHistory(history);
                    } catch (Exception e) {
                        LOGGER.error("Error occures while saving import history", e);
                        view.report("" + format.format(System.currentTimeMillis()) + " - " +
                            CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_ERROR_SAVING_IMPORT_HISTORY));
                    }
            }
        });
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){
                // Sets progress to 100 whether the run succeeded or was interrupted.
                view.paintProcesstStopped();
                view.setProgress(100);
                view.setHint("");
            }
        });

        // When called from run, this re-enters the monitor it already holds. With done true no
        // notify is sent, and the loop waits for the next setDone(false).
        setDone(true);
	}

    /**
     * Imports address lines in fixed batches of 20. A line that fails to parse is reported with
     * its 1-based number; it is skipped when errors are skipped, otherwise the run stops. After
     * the loop the remainder is sent unless the run was interrupted, so on a stop any parsed but
     * unsent records are dropped.
     */
    public void processAddressIP(boolean skipErrors, ImportHistory history){
        init();
        ImportDelegate delegate = new ImportDelegateImpl();
        boolean iinBinRequired = registryDelegate.isIinBinRequiredNP();
        List <TaxPayerAddress> commitListAddress = new ArrayList<TaxPayerAddress>(20);
        long readBytes = 0;
        // i is the 1-based line number used in messages and in the history line count; t counts
        // lines since the last reLookupFacade call.
        long i = 0, t = 0;
        while (scanner.hasNextLine() && !interrupted) {
            if (t > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                t = 0;
                delegate.reLookupFacade();
            }
            i++; t++;
            String line = scanner.nextLine();
            // UTF-16: два байта на символ
            readBytes += line.length() * 2;
            try{
                TaxPayerAddress tpa = delegate.parseTaxPayerAddress(line, iinBinRequired);
                commitListAddress.add(tpa);
            }catch(BusinessException e){
                LOGGER.error("Error occures during parsing line " + i + ": " + line, e);
                // When errors are skipped the bad line is only reported. Otherwise the loop ends,
                // and the partial batch is neither flushed here nor after the loop.
                interrupted = !skipErrors;
                report(ImportHistoryMessages.WRONG_LINE_DATA + " [" + CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_LINE) + i + "] - " + e.getMessage(), false);
            }
            // The size is checked after every line, so each batch holds exactly 20 records when
            // sent. Progress and hint change only at these flushes.
            if (commitListAddress.size() == 20 && !interrupted) {
                // For example, a returned array with 18 nulls and 2 messages adds 18 to accepted
                // and reports the 2 messages as error lines.
                accepted += report(delegate.importTaxPayerAddress(commitListAddress), false);
                // For example, 6000 estimated bytes read of a 24000-byte file gives 0.25, which
                // process shows as 25.
                progress = ((double)readBytes / (double)file.length());
                setHint(progress, readBytes);
                commitListAddress.clear();
            }
        }
        if (commitListAddress.size() > 0 && !interrupted) {
            accepted += report(delegate.importTaxPayerAddress(commitListAddress), false);
            commitListAddress.clear();
        }
        scanner.close();
        // Counts every line read, including lines that failed to parse, whereas accepted counts
        // only records the delegate accepted.
        history.setLinesCount(i);

    }

    /**
     * Same batch-of-20 flow as processAddressIP, for lines parsed by parseMainData and sent to
     * importTaxPayerData together with skipVersion.
     */
    public void processMainRegData(boolean skipErrors, ImportHistory history, boolean skipVersion){
        init();
        ImportDelegate delegate = new ImportDelegateImpl();
        List <TaxPayerImported> commitList = new ArrayList<TaxPayerImported>(20);
        long readBytes = 0;
        long i = 0, t = 0;
        while (scanner.hasNextLine() && !interrupted) {
            if (t > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                t = 0;
                delegate.reLookupFacade();
            }
            i++; t++;
            String line = scanner.nextLine();
            // The estimate leaves out line terminators and any byte-order mark, so progress stays
            // a little below the real share read. A 150-character line adds 300.
            readBytes += line.length() * 2;
            try{
                TaxPayerImported tp = delegate.parseMainData(line);
                commitList.add(tp);
            }catch(BusinessException e){
                LOGGER.error("Error occures during parsing line " + i + ": " + line, e);
                interrupted = !skipErrors;
                report(ImportHistoryMessages.WRONG_LINE_DATA + " [" + CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_LINE) + i + "] - " + e.getMessage(), false);
            }
            if (commitList.size() == 20 && !interrupted) {
                accepted += report(delegate.importTaxPayerData(commitList, skipVersion), false);
                progress = ((double)readBytes / (double)file.length());
                setHint(progress, readBytes);
                commitList.clear();
            }
        }
        if (!interrupted && commitList.size() > 0) {
            accepted += report(delegate.importTaxPayerData(commitList, skipVersion), false);
            commitList.clear();
        }
        scanner.close();
        history.setLinesCount(i);

    }

    /**
     * Groups consecutive lines by the tax payer's RNN instead of by a fixed size. The first line
     * is read on its own to seed previousRNN. Each later line then joins the current group or, if
     * its RNN differs, causes the group so far to be sent to importOkedCodes and starts a new
     * group.
     */
    public void processOkedCodes(boolean skipErrors, ImportHistory history, boolean skipVersion){
        init();
        ImportDelegate delegate = new ImportDelegateImpl();
        List <OkedCodeImported> commitList = new ArrayList<OkedCodeImported>(20);
        long readBytes = 0;
        long i = 0;
        OkedCodeImported oked;
        String previousRNN = "";
        String line = null;
        if(scanner.hasNextLine() && !interrupted){
            try{
                i++;
                line = scanner.nextLine();
                readBytes += line.length() * 2;
                oked = delegate.parseOkedCodes(line);
                previousRNN = oked.getTaxPayerRnn();
                commitList.add(oked);
            }catch(BusinessException e){
                LOGGER.error("Error occures during parsing line " + i + ": " + line, e);
                interrupted = !skipErrors;
                // i is always 1 here, which is why the line number in the message is written out
                // literally.
                report(ImportHistoryMessages.WRONG_LINE_DATA + " [" + CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_LINE) + "1] - " + e.getMessage(), false);
            }
            // The first line is not counted toward the reLookupFacade interval.
            long t = 0;
            while (scanner.hasNextLine() && !interrupted) {
                if (t > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                    t = 0;
                    delegate.reLookupFacade();
                }
                i++; t++;
                line = scanner.nextLine();
                readBytes += line.length() * 2;
                try{
                    oked = delegate.parseOkedCodes(line);
                    // коды одного налогоплательщика импортируются одной порцией
                    if(previousRNN.equals(oked.getTaxPayerRnn())){
                        commitList.add(oked);
                    }else{
                        // For RNNs A, A, B, reaching B sends [A, A] with A, and [B] waits for the
                        // next change or the final flush. One payer's lines must be adjacent,
                        // since a later run of the same RNN is sent as a separate group.
                        accepted += report(delegate.importOkedCodes(commitList, previousRNN, skipVersion), false);
                        progress = ((double)readBytes / (double)file.length());
                        // Progress moves only on an RNN change, so many lines of one payer hold
                        // the bar still.
                        setHint(progress, readBytes);
                        commitList.clear();
                        previousRNN = oked.getTaxPayerRnn();
                        commitList.add(oked);
                    }
                }catch(BusinessException e){
                    // A bad line does not close the current group, so the next good line with the
                    // same RNN still joins it.
                    LOGGER.error("Error occures during parsing line " + i + ": " + line, e);
                    interrupted = !skipErrors;
                    report(ImportHistoryMessages.WRONG_LINE_DATA + " [" + CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_LINE) + i + "] - " + e.getMessage(), false);
                }
            }
        }
        // Sends the last group, which no later RNN change could flush.
        if (!interrupted && commitList.size() > 0) {
            accepted += report(delegate.importOkedCodes(commitList, previousRNN, skipVersion), false);
            commitList.clear();
        }
        scanner.close();
        history.setLinesCount(i);

    }

    /**
     * Same RNN grouping as processOkedCodes, for lines parsed by parseRegistryData and sent to
     * importRegistryData with the group's RNN and skipVersion.
     */
    public void processRegistryData(boolean skipErrors, ImportHistory history, boolean skipVersion){
        init();
        ImportDelegate delegate = new ImportDelegateImpl();
        List <InisRegistryImported> commitList = new ArrayList<InisRegistryImported>(20);
        long readBytes = 0;
        long i = 0;
        InisRegistryImported registy;
        String previousRNN = "";
        String line = null;
        if (scanner.hasNextLine() && !interrupted) {
                try{
                    i++;
                    line = scanner.nextLine();
                    readBytes += line.length() * 2;
                    registy = delegate.parseRegistryData(line);
                    previousRNN = registy.getTaxPayerRnn();
                    commitList.add(registy);
                }catch(BusinessException e){
                    LOGGER.error("Error occures during parsing line " + i + ": " + line, e);
                    interrupted = !skipErrors;
                    report(ImportHistoryMessages.WRONG_LINE_DATA + " [" + CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_LINE) + "1] - " + e.getMessage(), false);
                }

            long t = 0;
            while (scanner.hasNextLine() && !interrupted) {
                if (t > ITERATION_NUMBER_TO_RELOAD_BEAN) {
                    t = 0;
                    delegate.reLookupFacade();
                }
                i++; t++;
                line = scanner.nextLine();
                readBytes += line.length() * 2;
                try{
                    registy = delegate.parseRegistryData(line);
                    if(previousRNN.equals(registy.getTaxPayerRnn())){
                        commitList.add(registy);
                    }else{
                        accepted += report(delegate.importRegistryData(commitList, previousRNN, skipVersion), false);
                        progress = ((double)readBytes / (double)file.length());
                        setHint(progress, readBytes);
                        commitList.clear();
                        previousRNN = registy.getTaxPayerRnn();
                        commitList.add(registy);
                    }
                }catch(BusinessException e){
                    LOGGER.error("Error occures during parsing line " + i + ": " + line, e);
                    interrupted = !skipErrors;
                    report(ImportHistoryMessages.WRONG_LINE_DATA + " [" + CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_LINE) + i + "] - " + e.getMessage(), false);
                }
            }
        }
        if (!interrupted && commitList.size() > 0) {
            accepted += report(delegate.importRegistryData(commitList, previousRNN, skipVersion), false);
            commitList.clear();
        }
        scanner.close();
        history.setLinesCount(i);

    }

    /**
     * Batch-of-20 import of special tax mode lines. Unlike the other readers, it passes the line
     * number to the parser, never calls reLookupFacade, and reports failures under PARSING_ERROR.
     */
    public void processStmCodes(boolean skipErrors, ImportHistory history){
        init();
        ImportDelegate delegate = new ImportDelegateImpl();
        List <SpecialTaxModeImported> commitList = new ArrayList<SpecialTaxModeImported>(20);
        long readBytes = 0;
        long i = 0;
        while (scanner.hasNextLine() && !interrupted) {
            i++;
            String line = scanner.nextLine();
            readBytes += line.length() * 2;
            try{
                SpecialTaxModeImported tp = delegate.parseStmCodes(line, i);
                commitList.add(tp);
            }catch(BusinessException e){
                LOGGER.error("Error occures during parsing line " + i + ": " + line, e);
                interrupted = !skipErrors;
                report(ImportHistoryMessages.PARSING_ERROR + " [" + CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_LINE) + i + "] - " + e.getMessage(), false);
            }
            if (commitList.size() == 20 && !interrupted) {
                accepted += report(delegate.importStmCodes(commitList), false);
                progress = ((double)readBytes / (double)file.length());
                setHint(progress, readBytes);
                commitList.clear();
            }
        }
        if (!interrupted && commitList.size() > 0) {
            accepted += report(delegate.importStmCodes(commitList), false);
            commitList.clear();
        }
        scanner.close();
        history.setLinesCount(i);

    }

    /**
     * Turns milliseconds into zero-padded HH:MM:SS, dropping any remainder below one second. Hours
     * do not wrap: 3725000 ms gives 01:02:05 and 360000000 ms gives 100:00:00.
     */
    private String formatTime(long x) {
    	x = x / 1000;
		StringBuffer sb = new StringBuffer();
		long d = x / 3600;
		x -= d * 3600;
		if (d < 10)
			sb.append('0');
		sb.append(d).append(":");
		d = x / 60;
		x -= d * 60;
		if (d < 10)
			sb.append('0');
		sb.append(d).append(":");
		if (x < 10)
			sb.append('0');
		sb.append(x);
		return sb.toString();
	}

    /**
     * The parameter named accepted is the progress fraction and size is the byte estimate. It
     * shows elapsed time t, projected total t / accepted, and speed size / t in bytes per
     * millisecond. For t = 10000, accepted = 0.25 and size = 15000000, that gives 25 %, 00:00:10
     * of 00:00:40 and a speed of 1500. Both divisions are in double, so a zero divisor does not
     * throw.
     */
    private void setHint(Double accepted, double size){
        long t = System.currentTimeMillis() - start;
        hint = CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_PROCESS) + " " + 
            percent.format(accepted) + ", " + CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_PASSED) +
            " " + formatTime(t) + " " + CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_OF) + " " +
            formatTime((long)(t / accepted)) + ", " + CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_SPEED) +
            " " + (long) (size / t) + " " + CommonBundleHolder.getMessage(AppKeyHolder.IMPORT_HELPER_KB_IN_SEC);
        process();
    }

    /**
     * The fields are read when the runnable runs, so a later setHint may already have replaced
     * them.
     */
    private void process() {
        SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run() {
                view.setProgress((int) (progress * 100));
                view.setHint(hint);
            }
        });
    }

    /**
     * Number of report runnables queued but not yet finished. It is incremented before invokeLater
     * and decremented in the runnable's finally block, so a line whose output throws still counts
     * down.
     */
    private volatile int threadCounter;

    /**
     * With isShowInView the line goes to the view, and also to the file when file logging is on.
     * Without it, the line goes only to the file when file logging is on, and otherwise to the
     * view. Per-line errors use false, so with file logging they appear only in the file.
     */
    private void report(final String message, final boolean isShowInView) {
        threadCounter++;
        SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run(){
            	try {
                    // The timestamp is taken when the runnable runs on the event thread, not when
                    // the line is queued.
                    String line = format.format(System.currentTimeMillis()) + " - " + message; 
	                if(isShowInView) {
	                    view.report(line);
	                    if(isLogInFile)
	                    	writeLineInFile(line);
	                }else if(isLogInFile){
	                	writeLineInFile(line);
	                }else{
	                    view.report(line);
	                }
	            } finally {
            	    threadCounter--;
            	}
            }
        });
    }

    /**
     * Writes one line as UTF-8 with a CRLF ending. It does nothing when no stream was opened, and
     * a write error closes the stream.
     */
    private void writeLineInFile(String line) {
        if (outputFileForImportLog == null) {
            return;
        }
    	try {
            outputFileForImportLog.write((line + "\r\n").getBytes(ENCODING_UTF_8));
        } catch (IOException ex) {
            closeFile();
        }
    }

    private void closeFile() {
        // Errors on close are ignored, so it can be called on any exit path of a run.
        try{if(outputFileForImportLog != null)outputFileForImportLog.close();}catch(IOException ex){}
    }

    /**
     * Выводит сообщения об ошибках; null-элементы считаются успешно принятыми строками.
     */
    private long report(final String[] messages, final boolean isShowInView) {
        // For example, ["bad line", null, null] reports one message and returns 2; a null array
        // returns 0.
        long result = 0;
        if (messages != null) {
            for (String mess : messages) {
                if (mess != null) {
                    report(mess, isShowInView);
                } else {
                    result++;
                }
            }
        }
        return result;
    }

	/**
	 * Not synchronized, so it can be called while run holds the monitor. The read loops see the
	 * flag before their next line, the pending batch is not sent, and the run ends as interrupted.
	 */
	public void interruptImport() {
		interrupted = true;
	}

}
