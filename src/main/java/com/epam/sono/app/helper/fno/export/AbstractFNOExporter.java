package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.helper.fno.FnoExportCallback;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.ClientKeyStore;
import com.epam.sono.app.util.stream.ProgressCounterCallback;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.OperationCancelledException;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractFNOExporter {

    protected FnoModel fnoModel;
    protected File exportFile;
    protected FNOExportStrategy strategy;
    /**
     * The atomic flag lets interrupt() from another thread be seen by checkInterrupted().
     */
    protected AtomicBoolean isInterrupted = new AtomicBoolean(false);

    /**
     * This no-op default is always replaced by the constructor argument.
     */
    protected FnoExportCallback callback = new FnoExportCallback() {

        @Override
        public void receiveProgressPercent(int progress) {
            //nothing to implement
        }

        @Override
        public void receiveMessage(String message) {
            //nothing to implement
        }

        @Override
        public ClientKeyStore requestClientKeyStore() {
            return null;
        }

        @Override
        public TaxPayerProfile getTaxPayerProfile() {
            return null;
        }

    };

    /**
     * The callback field is read on every update, so progress goes to the callback set by the
     * constructor.
     */
    protected ProgressCounterCallback progressCallback = new ProgressCounterCallback() {

        @Override
        public void updateProgress(int progress) {
            callback.receiveProgressPercent(progress);
        }
    };

    protected interface FNOExportResult {

        /**
         * Whether file contains large content or not
         * 
         * @return {@code true} if file contains large content
         */
        boolean largeContentExists();

        /**
         * Get {@code OutputStream} to write light content to
         * 
         * @return {@code OutputStream} to write light content
         * @throws Exception
         */
        OutputStream getLightContentStream() throws Exception;

        /**
         * Whether light {@code OutputStream} should be closed after finishing writing content to it
         * 
         * @return {@code true} if light {@code OutputStream} should be closed
         */
        boolean needToCloseLightStream();

        /**
         * Get {@code OutputStream} to write large content to
         * 
         * @return {@code OutputStream} to write large content
         * @throws Exception
         */
        OutputStream getLargeContentStream() throws Exception;

    }

    public static AbstractFNOExporter getInstance(FnoModel fnoModel, File exportFile, FNOExportStrategy strategy,
            FnoExportCallback callback) {
        // Large FNOs use the file exporter for a manual export and the database exporter
        // otherwise. All other FNOs use SimpleFNOExporter.
        return FnoHelper.shouldProcessAsLargeFNO(fnoModel) ? ((strategy.isManualExport())
                ? new FileLargeFNOExporter(fnoModel, exportFile, strategy, callback)
                : new DatabaseLargeFNOExporter(fnoModel, exportFile, strategy, callback))
                : new SimpleFNOExporter(fnoModel, exportFile, strategy, callback);
    }

    protected AbstractFNOExporter(FnoModel fnoModel, File exportFile, FNOExportStrategy strategy,
            FnoExportCallback callback) {
        this.fnoModel = fnoModel;
        this.exportFile = exportFile;
        this.strategy = strategy;
        this.callback = callback;
    }

    /**
     * Interrupts exporting declaration to file
     * 
     */
    public void interrupt() {
        isInterrupted.set(true);
    }

    /**
     * Checks exporting was canceled by user
     * 
     * @throws OperationCancelledException
     */
    protected void checkInterrupted() throws OperationCancelledException {
        // The flag is never reset, so every check after interrupt() throws.
        if (isInterrupted.get()) {
            throw new OperationCancelledException();
        }
    }

    /**
     * The steps run in order: prepare, write light content, then large content only if the result
     * has any. afterExport always runs, even after a failure or cancellation.
     */
    public final void exportFNO(LargeLocalDBGroup largeDBGroup) throws Exception {
        try {
            beforeExport(largeDBGroup);
            FNOExportResult result = initializeExportResult();
            OutputStream lightOS = null;
            try {
                lightOS = result.getLightContentStream();
                processLigthContent(lightOS);
            } finally {
                // The light stream is closed only when the result asks for it. The large stream is
                // always closed.
                if (result.needToCloseLightStream() && lightOS != null) {
                    lightOS.close();
                }
            }
            if (result.largeContentExists()) {
                OutputStream largeOS = null;
                try {
                    largeOS = result.getLargeContentStream();
                    processLargeContent(largeOS, largeDBGroup);
                } finally {
                    if (largeOS != null) {
                        largeOS.close();
                    }
                }
            }
        } catch (OperationCancelledException e) {
            handleOperationAbortion();
            throw e;
        } catch (Exception e) {
            handleExportError();
            throw e;
        } catch (Throwable t) {
            handleExportError();
            throw new Exception("An unexpected error occurs during the export operation", t);
        } finally {
            afterExport(largeDBGroup);
        }
    }

    /**
     * In case of an error the partially exported file should be deleted
     * 
     */
    protected void handleExportError() {
        if (exportFile != null) {
            exportFile.delete();
        }
    }

    /**
     * In case of canceling the operation the partially exported file should be deleted
     * 
     */
    protected void handleOperationAbortion() {
        if (exportFile != null) {
            exportFile.delete();
        }
    }

    protected abstract void processLigthContent(OutputStream lightOS) throws Exception;

    protected abstract void processLargeContent(OutputStream largeOS, LargeLocalDBGroup largeDBGroup) throws Exception;

    protected abstract FNOExportResult initializeExportResult();

    protected void beforeExport(LargeLocalDBGroup largeDBGroup) {
        // exportFile must have a parent directory. Otherwise getParentFile returns null.
        File uploadTmpDir = exportFile.getParentFile();
        if (!uploadTmpDir.exists()) {
            uploadTmpDir.mkdirs();
        }
    }

    /**
     * This is a no-op hook, called from the finally block of exportFNO.
     */
    protected void afterExport(LargeLocalDBGroup largeDBGroup) {

    }

}
