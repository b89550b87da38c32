package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.exception.NestableException;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.stream.ProgressCounterCallback;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;

import java.io.File;
import java.io.InputStream;
import java.util.Observable;

/**
 * This class is responsible for importing other forms and FNO.<br/>
 * Use {@link #getInstance(File)} to get needed implementation for the importing file.<br/>
 * Simple usage example:<br/>
 * 
 * <pre>
 * {@code
 * 
 * try {
 * 	AbstractFNOImporter importer = AbstractFNOImporter.getInstance(file);
 * 	ImportResult importResult = importer.importFNO(showPDF, isImportFromFile);
 * 	//...use import result
 * } catch (InvalidImportSourceException e) {
 * 	//...supported types are: *.xml, *.bz2
 * } catch (Exception e) {
 * 	//import exception 
 * }
 * 
 * }
 * </pre>
 * 
 * You can also change cancel behavior of the import operation with
 * {@link #setCancelOperation(CancelOperation)} and observe import progress by
 * adding an observer to it
 * 
 * 
 */
public abstract class AbstractFNOImporter extends Observable {

    /**
     * Defines operations that might be taken during importing some content to
     * cancel it
     * 
     * 
     */
    public interface CancelOperation {

        /**
         * Sets cancellation flag
         */
        void cancel();

        /**
         * Throws an exception if importing operation should be cancelled
         * 
         * @throws ImportCancelledException
         */
        void checkCancelled() throws ImportCancelledException;
    }

    /**
     * A non-static inner class, so each result holds a reference to the importer that created it.
     */
    public class ImportResult {

        private FNO fno;

        private LargeLocalDBGroup localDBGroup;
        private FnoData fnoData;

        protected ImportResult(FNO fno, FnoData fnoData, LargeLocalDBGroup localDBGroup) {
            this.fno = fno;
            this.fnoData = fnoData;
            this.localDBGroup = localDBGroup;
        }

        public FNO getFno() {
            return fno;
        }

        public FnoData getFnoData() {
            return fnoData;
        }

        public LargeLocalDBGroup getLocalDBGroup() {
            return localDBGroup;
        }
    }

    /**
     * Guarded by cancelLock and never reset, so once cancelled, this importer keeps failing every
     * later check.
     */
    private boolean cancelled;
    private final Object cancelLock = new Object();

    /**
     * Default cancel behaviour. After setCancelOperation, cancel() and checkCancelled() use the
     * new object and this flag is no longer consulted.
     */
    protected CancelOperation cancelOperation = new CancelOperation() {

        public void cancel() {
            synchronized (cancelLock) {
                cancelled = true;
            }
        }

        public void checkCancelled() throws ImportCancelledException {
            synchronized (cancelLock) {
                if (cancelled) {
                    throw new ImportCancelledException();
                }
            }
        }
    };

    protected FnoDataDelegate dataDelegate;
    protected FNOImportStrategy importStrategy;

    /**
     * setChanged must come before notifyObservers, otherwise Observable drops the notification and
     * observers see no progress.
     */
    protected ProgressCounterCallback progressCallback = new ProgressCounterCallback() {

        public void updateProgress(int amount) {
            setChanged();
            notifyObservers(amount);
        }
    };

    protected File importFile;

    protected Runnable beforeLightContentCallback;

    protected Runnable beforeLargeContentCallback;

    protected Runnable finishCallback;

    /**
     * Creates an importer for import source
     * 
     * @param importFile
     *            file to import
     */
    protected AbstractFNOImporter(File importFile) {
        this.importFile = importFile;
        importStrategy = FNOImportStrategyFactory.getInstance().getFNOImportStrategy();
        // Callbacks default to a no-op because importFNO calls run() on them unconditionally; the
        // setters must not be given null.
        Runnable emptyOperation = new Runnable() {

            public void run() {
            }
        };

        beforeLargeContentCallback = emptyOperation;
        beforeLightContentCallback = emptyOperation;
        finishCallback = emptyOperation;
    }

    /**
     * Gets an importer for the given import source. Supported extensions are
     * *.xml and *.bz2.
     * 
     * @param importFile
     *            an import source for FNO
     * @return importer object for the given source
     * @throws InvalidImportSourceException
     *             if passed file does not exist or it has unsupported format
     */
    public static AbstractFNOImporter getInstance(File importFile) throws InvalidImportSourceException {
        // A missing file and an unsupported extension raise the same exception.
        if (importFile == null || !importFile.exists()) {
            throw new InvalidImportSourceException();
        }
        // Lower-casing makes the match case-insensitive, e.g. "DATA.XML" selects the XML importer.
        String name = importFile.getName().toLowerCase();
        if (name.endsWith(".xml")) {
            return new XMLFNOImporterProxy(importFile);
        } else if (name.endsWith(".bz2")) {
            return new BZ2FNOImporter(importFile);
        }
        throw new InvalidImportSourceException();
    }

    /**
     * Imports the FNO. If large content exists, it is imported too and passed
     * to the import strategy.
     * 
     * @param showPDF
     *            get largeForms for import
     * @param isImportFromFile
     *            flag depicts from what source import executes,
     *            from file or from server
     * @return result of import
     * @throws Exception
     *             sth is going wrong
     */
    public final ImportResult importFNO(boolean showPDF, boolean isImportFromFile) throws Exception {
        FnoModel fnoModel = null;
        FNOImportSource importSource = initializeImportSource(showPDF);

        // extract light content
        InputStream lightStream = null;
        beforeLightContentCallback.run();

        try {
            lightStream = importSource.getLightContent();
            fnoModel = importFnoData(lightStream);

            // The imported data never keeps a document id in the result.
            fnoModel.getFnoData().setDocumentId(null);
        } finally {
            if (lightStream != null) {
                lightStream.close();
            }
        }

        // extract large content
        LargeLocalDBGroup localDBGroup = null;
        // Large content is optional. When it is absent, localDBGroup stays null in the result and
        // the strategy is not notified.
        if (importSource.largeContentExists()) {
            beforeLargeContentCallback.run();
            InputStream largeStream = null;
            try {
                largeStream = importSource.getLargeContent(isImportFromFile);
                localDBGroup = importLargeContent(largeStream, fnoModel);
            } catch (NestableException ne) {
                throw (Exception) ne.getCause();
            } finally {
                if (largeStream != null) {
                    largeStream.close();
                }
            }

            // The strategy hears only about non-null groups.
            if (localDBGroup != null) {
                importStrategy.onLargeContentImported(localDBGroup);
            }
        }

        // Reached only when both phases succeed; any exception above skips the finish callback.
        finishCallback.run();
        return new ImportResult(fnoModel.getBaseFno(), fnoModel.getFnoData(), localDBGroup);
    }

    /**
     * Prepares the import source for import
     * 
     * @param showPDF
     *            get largeForms for import
     * @throws Exception
     */
    protected abstract FNOImportSource initializeImportSource(boolean showPDF) throws Exception;

    protected abstract FnoModel importFnoData(InputStream lightStream) throws Exception;

    protected abstract LargeLocalDBGroup importLargeContent(InputStream largeDataStream, FnoModel fnoModel) throws Exception;

    public synchronized void setBeforeLargeContentCallback(Runnable beforeLargeContentCallback) {
        this.beforeLargeContentCallback = beforeLargeContentCallback;
    }

    public synchronized void setBeforeLightContentCallback(Runnable beforeLightContentCallback) {
        this.beforeLightContentCallback = beforeLightContentCallback;
    }

    /**
     * Sets finish callback with specified callback
     * 
     * @param finishCallback
     *            Finish callback
     */
    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void setCancelOperation(CancelOperation cancelOperation) {
        this.cancelOperation = cancelOperation;
    }

    public void cancel() {
        cancelOperation.cancel();
    }

    /**
     * This calls a method declaring ImportCancelledException with no throws clause of its own, so
     * that exception is unchecked and propagates out of any subclass loop.
     */
    protected void checkCancelled() {
        cancelOperation.checkCancelled();
    }
}
