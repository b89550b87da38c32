package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.LargeFnoClientManagementDelegate;
import com.epam.sono.app.delegate.LargeFnoClientManagementDelegateImpl;
import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.MissingFnoLargeDataException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * Shared instance that copies large FNO data chunk by chunk into the local DB and notifies
 * observers of the download percentage as an Integer.
 */
public class LargeFNOContentDownloader extends Observable {
    private static final Logger LOG = Logger.getLogger(LargeFNOContentDownloader.class);

    /**
     * Chunk size in bytes: 10 * 1024 = 10240.
     */
    private static final int DOWNLOAD_CHUNK_SIZE = 10 * 1024;

    private static final LargeFNOContentDownloader INSTANCE =  new LargeFNOContentDownloader();

    private static FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
    private static LargeFnoClientManagementDelegate clientManagementDelegate = new LargeFnoClientManagementDelegateImpl();
    private static LargeFnoClientManagementDelegate managementDelegate = new LargeFnoClientManagementDelegateImpl();

    private LargeFNOContentDownloader() {
    }

    /**
     * Open by a large FNO model used to validate the correct access to this
     * method
     *
     * @param fnoModel
     *            large FNO model
     * @return an instance of the downloader
     * @throws IllegalArgumentException
     *             if the fno is not large one
     */
    public static LargeFNOContentDownloader getInstance(FnoModel fnoModel) {
        // Only large FNOs may obtain the shared instance; fnoModel.getFno() is read for the
        // message, so it must be non-null here.
        if (!FnoHelper.shouldProcessAsLargeFNO(fnoModel)) {
            throw new IllegalArgumentException("Provided FNO is not large: " + fnoModel.getFno().getCode());
        }
        return INSTANCE;
    }

    /**
     * Starts the sequence downloading of the large  FNO
     * content by chunk and then imports it when all the content downloaded.
     * 
     * @param docId
     * 		the low level document ID in DB
     * @param callback
     * 		the callback used to notify of the downloading operation
     * 
     * @return the import result of the downloaded large FNO
     * @throws BusinessException
     * 		in case of business error
     */
    public AbstractFNOImporter.ImportResult downloadAndImportLargeContent(Long docId, DownloadCallback callback) throws BusinessException {
        // The import reads the local copy, so the download must complete first.
        downloadLargeContentIntoLocalDB(docId, callback);

        return importDownloadedLargeContent(docId, callback);
    }

    /**
     * Starts the sequence downloading of the large BLOB
     * content by chunk and then saves it into file.
     * 
     * @param docId
     *           the low level document ID in DB
     * @param exportFile
     *            the file the data will be saved to
     * @param callback
     *            the callback used to notify of the downloading operation
     * 
     * @throws BusinessException
     *             in case of business error
     */
    public void downloadAndLoadDownloadedContentToFile(Long docId, File exportFile, DownloadCallback callback) throws BusinessException {
        this.downloadLargeContentIntoLocalDB(docId, callback);

        managementDelegate.loadDownloadedLargeFNODataToFile(docId, exportFile.getAbsolutePath(), true);
    }

    /*
     * Downloads data and stores it into local DB by chunks from
     * remote DB while the all data will not be downloaded
     */
    private void downloadLargeContentIntoLocalDB(Long docId, DownloadCallback callback) throws BusinessException {
        LargeFNOContent content = managementDelegate.getDownloadedLargeFnoContent(docId);
        Long sizeOnServer = fnoDataDelegate.getLargeFNODataSize(docId);

        // A null or zero size on the server means nothing to download and is reported as
        // MissingFnoLargeDataException.
        if (sizeOnServer != null && sizeOnServer > 0) {
            LargeFNOContent largeContent = clientManagementDelegate.getDownloadedLargeFnoContent(docId);
            Long sizeOnClient = 0L;
            boolean fullyDownloaded =false;

            // No local entry yet: start from zero bytes with a new entry recording the current
            // server size.
            if (largeContent == null) {
                // create the entry large FNO content
                clientManagementDelegate.createLargeFNOContentForDownload(docId, sizeOnServer);

            } else {
                sizeOnClient = clientManagementDelegate.getLargeFNODataSize(largeContent.getId());

                // In case the length on server changed from the time that the size on client was calculated
                // delete local data and recreate the content
                boolean changedOnServer = !sizeOnServer.equals(largeContent.getSizeOnServer());

                // Complete when the local byte count equals the size recorded when the entry was
                // created, e.g. 25600 of 25600.
                fullyDownloaded = sizeOnClient.equals(largeContent.getSizeOnServer());
                // restore from scratch if the server data is changed  unless the server data was fully downloaded and
                // reloading is not allowed by the callback
                if (changedOnServer && (!fullyDownloaded | (fullyDownloaded && callback.shouldReloadExistingLargeContent()))) {
                    managementDelegate.deleteLargeFNOContent(content.getId());
                    clientManagementDelegate.createLargeFNOContentForDownload(docId, sizeOnServer);

                    sizeOnClient = 0L;
                    fullyDownloaded = false;
                }
            }

            // A partial copy resumes from its current local size rather than from the start.
            if (!fullyDownloaded) {
                downloadLargeContent(docId, callback, sizeOnClient, sizeOnServer);
            }
        } else {
            LOG.warn("No large data available for the document with ID: " + docId);

            throw new MissingFnoLargeDataException();
        }
    }

    /*
     * Downloads data and store it into local DB by chunks
     */
    private void downloadLargeContent(Long docId, DownloadCallback callback, Long sizeOnClient, Long sizeOnServer) throws BusinessException {
        // incremental downloading of the large data
        Observer observer = callback.getProgressObserver();
        if (observer != null) {
            // Observers are removed when the loop ends, whether or not it completes.
            addObserver(observer);
        }

        // do downloading now

        try {
        while(sizeOnClient < sizeOnServer) {
            // Cancellation is checked before each chunk, so an abort takes effect between chunks.
            checkOperationAborted(callback);

            int chunkSize;
            long difference = sizeOnServer - sizeOnClient;
            // The last chunk is cut to the remainder: 25000 bytes download as 10240, 10240 and
            // 4520.
            if (difference >= DOWNLOAD_CHUNK_SIZE) {
                chunkSize = DOWNLOAD_CHUNK_SIZE;
            } else {
                chunkSize = (int) difference;
            }

            byte[] chunk;
            // Business exceptions pass through unchanged; anything else is logged and wrapped in a
            // BusinessException.
            try {
                // Positions are 1-based: after 10240 bytes the next chunk starts at 10241.
                chunk = fnoDataDelegate.getLargeFNODataChunk(docId, sizeOnClient + 1, chunkSize);
            } catch (BusinessException be) {
                throw be;
            } catch (Exception e) {// catch all exceptions thrown by the business layer
                LOG.error("Unexpected Exception thrown in Server: ", e);

                throw new BusinessException(e);
            }

            clientManagementDelegate.appendDownloadedLargeFNOContent(docId, chunk, sizeOnServer);

            // Progress advances by the requested chunk size, not by chunk.length; the percentage
            // is sizeOnClient * 100 / sizeOnServer, e.g. 20480 of 25000 gives 81.
            sizeOnClient += chunkSize;

            // operation as observable
            updateProgress((int) (sizeOnClient * 100 / sizeOnServer));
        }
        } finally {
            deleteObservers();
        }
    }

    /**
     * Gets content from local DB of the blob downloaded from the server and import it as a simple FNO
     */
    private AbstractFNOImporter.ImportResult importDownloadedLargeContent(Long docId, DownloadCallback callback) throws BusinessException {
        AbstractFNOImporter.ImportResult result = null;

        Observer observer = callback.getProgressObserver();

        checkOperationAborted(callback);

        callback.beforePrepareImportDownloadedContent();

        // write data into temporary file from local large DB
        File file = new File(FNOImportStrategy.getPathToTheTemporaryFolder() + "_exported_fno.xml");
        // mkdir creates only the last path level; a failure is logged, not thrown.
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdir()) {// creates temporary folder
                LOG.warn("The temporary folder" + file.getParentFile() + " wasn't created");
            }
        }

        clientManagementDelegate.loadDownloadedLargeFNODataToFile(docId, file.getAbsolutePath(), false);

        AbstractFNOImporter fnoImporter = AbstractFNOImporter.getInstance(file);

        if (observer != null) {
            fnoImporter.addObserver(observer);
        }

        // add callback for notify
        fnoImporter.setBeforeLightContentCallback(new Runnable() {
            @Override
            public void run() {
                callback.beforeImportDownloadedContent();
            }
        });

        // Cancel does nothing here; the importer polls checkCancelled, which follows the
        // callback's abort flag.
        fnoImporter.setCancelOperation(new AbstractFNOImporter.CancelOperation() {
            @Override
            public void cancel() {
            }

            @Override
            public void checkCancelled() throws ImportCancelledException {
                if (callback.isOperationAborted()) {
                    throw new ImportCancelledException();
                }
            }
        });

        checkOperationAborted(callback);

        // do import
        try {
            // Import cancellation becomes OperationCancelledException, and any other failure,
            // including one from the callback, is wrapped with the document ID. The temporary file
            // is deleted in every case.
            result = fnoImporter.importFNO(false, false);
            callback.afterImportDownloadedContent(result);

        } catch (com.epam.sono.app.exception.ImportCancelledException ice) {
            throw new OperationCancelledException();
        } catch (Exception e) {
            throw new BusinessException("Failed to import downloaded content for the document with ID: " + docId, e);
        } finally {
            if (!file.delete()) {
                LOG.warn("Failed to remove temporary downloaded file: " + file.getAbsolutePath());
            }
        }

        return result;
    }

    // checks if the operation aborted to throw an business exception in such case
    private void checkOperationAborted(DownloadCallback callback) throws BusinessException {
        if (callback.isOperationAborted()) {
            throw new OperationCancelledException();
        }
    }

    // notifies observers of the changed progress
    private void updateProgress(int percent) {
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers(percent);
    }

    /**
     * The callback to manage and notify importing operation
     */
    public interface DownloadCallback {

        /**
         * Checks whether reload existing large FNO content
         * @return true if existing content is to be reloaded
         */
        boolean shouldReloadExistingLargeContent();

        /**
         * Returns observer for monitoring download progress
         * @return observer instance
         */
        Observer getProgressObserver();

        /**
         * Callback method invoked right before preparing the downloaded content for import
         */
        void beforePrepareImportDownloadedContent();
        
        /**
         * Callback method invoked right before the importing downloaded content
         */
        void beforeImportDownloadedContent();

        /**
         * Callback method invoked after the operation of importing downloaded content
         * @param result operation
         */
        void afterImportDownloadedContent(AbstractFNOImporter.ImportResult result);

        /**
         * Checks the operation is not aborted. Used to notify the operation of
         * downloading or importing was aborted
         * @return false if the operation was not stopped. true otherwise.
         */
        boolean isOperationAborted();
    }
}
