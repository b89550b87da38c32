/*
 * Runs an endless loop that sends locally stored large content to the server in 10 KiB chunks, one
 * round per pass. Each round gets the pending records from a strategy chosen once from the client
 * context, uploads them one by one and reports start, success, failure or partial upload back to
 * that strategy. A single-permit semaphore is held while a round runs, so isUploading and wakeUp
 * can tell a running round from a waiting thread without blocking. stopUploadDocument raises a
 * flag that the chunk loop checks between remote calls. The check aborts the current document by
 * throwing InterruptedException, and an upload that was already started resumes from the size the
 * server reports.
 */
package com.epam.sono.app.util.upload;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.LargeFnoClientManagementDelegate;
import com.epam.sono.app.delegate.LargeFnoClientManagementDelegateImpl;
import com.epam.sono.app.delegate.LargeFnoServerManagementDelegate;
import com.epam.sono.app.delegate.LargeFnoServerManagementDelegateImpl;
import com.epam.sono.app.util.sync.SyncParamsHelper;
import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Thread for upload large FNO content to server
 */
public class UploadThread implements Runnable {

    private static final Logger LOGGER = Logger.getLogger(UploadThread.class);

    private static final int MIN_DELAY = 60;
    /**
     * Pause between rounds in seconds, never below 60; it is multiplied by THOUSAND to get the
     * milliseconds passed to wait.
     */
    private static final int DELAY = Math.max(MIN_DELAY, SyncParamsHelper.getFnoSyncInterval());
    private static final int THOUSAND = 1000;
    /**
     * 10 * 1024 = 10240 bytes per chunk.
     */
    private static final int UPLOAD_CHUNK_SIZE = 10 * 1024;

    private static LargeFnoClientManagementDelegate clientManagementDelegate =
            new LargeFnoClientManagementDelegateImpl();
    private static LargeFnoServerManagementDelegate serverManagementDelegate =
            new LargeFnoServerManagementDelegateImpl();
    private static FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    private UploadStrategy strategy;

    /**
     * Document being uploaded, or null between documents; stopUploadDocument and isUploading
     * compare against it.
     */
    private Long currentDocumentId;

    /**
     * One permit, held by runUpload for the whole round and released before the thread waits.
     */
    private Semaphore semaphore;
    private AtomicBoolean stopped;
    /**
     * Set by stopUploadDocument and cleared when runUpload catches the resulting
     * InterruptedException, so only the current document is aborted.
     */
    private AtomicBoolean uploadInterrupted;

    {
        // The upload strategy is fixed per instance from the client context when the object is
        // built.
        strategy = ClientContext.getInstance().isNP() ? new NPUploadStrategy() : new NIUploadStrategy();

        semaphore = new Semaphore(1);
        stopped = new AtomicBoolean(false);
        uploadInterrupted = new AtomicBoolean(false);
    }

    @Override
    public void run() {
        // The stop flag is read only between rounds, so a round that is already waiting finishes
        // its wait first; exceptions are logged so the loop keeps going.
        while (!stopped.get()) {
            try {
                runUpload();
            } catch (Exception e) {
                LOGGER.error("Unexpected error encountered while uploading large FNO datas", e);
            }
        }
    }

    /**
     * Aborts the current document before raising the stop flag, so the running round leaves its
     * chunk loop at the next check.
     */
    public void stopUpload() {
        stopUploadDocument(currentDocumentId);
        stopped.set(true);
    }

    public synchronized void stopUploadDocument(Long id) {
        // Objects.equals also matches two nulls; onPartiallyUploaded is reported only when a
        // document is actually in progress.
        if (Objects.equals(id, currentDocumentId)) {
            uploadInterrupted.set(true);
            if (currentDocumentId != null) {
                strategy.onPartiallyUploaded(id);
            }
        }
    }

    /**
     * If the permit is taken, a round is running and the result is true; if it is free, the thread
     * is waiting or between rounds and the result depends on currentDocumentId.
     */
    public boolean isUploading() {
        boolean uploading = true;
        if (semaphore.tryAcquire()) {
            uploading = currentDocumentId != null;
            semaphore.release();
        }
        return uploading;
    }

    /**
     * Notifies only when the permit is free. runUpload releases the permit inside the monitor
     * before calling wait, so taking the monitor here blocks until wait has released it, and the
     * notify is not lost.
     */
    public void wakeUp() {
        LOGGER.debug("Trying to manually wake the thread up");
        if (semaphore.tryAcquire()) {
            synchronized (this) {
                notifyAll();
            }
            semaphore.release();
            LOGGER.debug("The thread has been woken up");
        } else {
            LOGGER.debug("The thread is already running");
        }
    }

    private void runUpload() {

        // Held until the round ends; it is released in one of the two branches at the bottom.
        semaphore.acquireUninterruptibly();

        boolean needSleep;
        try {
        List<LargeFNOContent> contents = strategy.getContentsToSend();
        // An empty list means there is nothing to do, so the thread waits; a generic failure below
        // also forces a wait.
        needSleep = contents.isEmpty();

        for (LargeFNOContent largeContent : contents) {
            currentDocumentId = largeContent.getDocumentId();
            try {
                strategy.onUploadStart(largeContent.getDocumentId());

                tryToUploadLargeContent(largeContent);
                // Local content is deleted only after every chunk has been appended.
                clientManagementDelegate.deleteLargeFNOContent(largeContent.getId());

                strategy.onUploadSucceeded(largeContent.getDocumentId());

            } catch (BusinessException be) {

                LOGGER.error("Error while uploading large FNO content with id={} and document id={}", be,
                        largeContent.getId(), largeContent.getDocumentId());

                // A business failure, such as a missing server id or empty content, also deletes
                // the local content, so it is not retried.
                clientManagementDelegate.deleteLargeFNOContent(largeContent.getId());
                strategy.onUploadFailed(largeContent.getDocumentId(), be);

            } catch (InterruptedException ignored) {

                // The flag is cleared so the next document is not aborted at once; the content is
                // kept and no wait is forced.
                uploadInterrupted.set(false);
                LOGGER.warn("The uploading large FNO content with id={} and document id={} has been interrupted",
                        largeContent.getId(), largeContent.getDocumentId());
                strategy.onPartiallyUploaded(largeContent.getDocumentId());

            } catch (Exception e) {

                // Other failures keep the content for a later round and force a wait before
                // retrying.
                needSleep = true;
                LOGGER.error("Error while uploading large FNO content with id={} and document id={}", e,
                        largeContent.getId(), largeContent.getDocumentId());
                strategy.onPartiallyUploaded(largeContent.getDocumentId());

            }
            currentDocumentId = null;
        }
        } catch (RuntimeException e) {
            LOGGER.error("Unexpected error encountered while uploading large FNO datas", e);
            currentDocumentId = null;
            needSleep = true;
        }
        // wait releases the monitor and returns on wakeUp or after DELAY seconds.
        if (needSleep) {
            try {
                LOGGER.debug("Sleep upload thread.");
                synchronized (this) {
                    //Semaphore.release() should be first
                    semaphore.release();
                    wait(DELAY * THOUSAND);
                }
                LOGGER.debug("Wake up upload thread.");
            } catch (InterruptedException e) {
                LOGGER.info("Upload thread has been interrupted", e.getMessage());
            }
        } else {
            semaphore.release();
        }

    }

    /**
     * Sends one record. It looks up the server document, picks the start offset (the server size
     * when resuming, otherwise 0) and appends chunks until the server size reaches the client
     * size. For example, 25000 bytes from offset 0 go as 10240, 10240 and 4520, and only the last
     * is flagged as finishing.
     */
    private void tryToUploadLargeContent(LargeFNOContent largeContent) throws Exception {

        Long serverDocId = strategy.getServerId(currentDocumentId);
        if (serverDocId == null) {
            throw new BusinessException("The document ID on the server does not found in local document with ID="
                    + currentDocumentId);
        }

        // A null started flag counts as not started, so the upload begins from offset 0 without
        // append.
        boolean append = largeContent.isUploadStarted() != null ? largeContent.isUploadStarted() : false;

        Long sizeOnServer;
        if (append) {
            sizeOnServer = fnoDataDelegate.getLargeFNODataSize(serverDocId);
        } else {
            sizeOnServer = 0L;
        }

        // Interrupt checks sit between remote calls so that a stop request takes effect within one
        // call.
        checkInterrupted();

        Long sizeOnClient = clientManagementDelegate.getLargeFNODataSize(largeContent.getId());

        // Zero or negative size is a business error, so runUpload deletes the record.
        if (sizeOnClient <= 0) {
            throw new BusinessException(MessageFormat.format("Large FNO content with ID={0} is empty",
                    largeContent.getId()));
        }

        checkInterrupted();

        int chunkSize = 0;
        while (sizeOnServer < sizeOnClient) {

            checkInterrupted();

            long difference = (sizeOnClient - sizeOnServer);
            // A remainder of exactly 10240 bytes also counts as the last chunk.
            boolean finishTransmission = difference <= UPLOAD_CHUNK_SIZE;
            chunkSize = difference >= UPLOAD_CHUNK_SIZE ? UPLOAD_CHUNK_SIZE : (int) difference;

            // The start position is sizeOnServer + 1, so the first chunk starts at position 1.
            byte[] chunk = clientManagementDelegate.getChunkOfLargeFNOContent(largeContent.getId(),
                    sizeOnServer + 1, chunkSize);

            checkInterrupted();

            // append is false only for the first chunk of a fresh upload.
            serverManagementDelegate.appendLargeFNODataChunk(serverDocId, chunk, finishTransmission, append);

            // set flag that the uploading has been started
            if (!append) {
                // Recording the start lets a later round resume from the server's size instead of
                // restarting.
                clientManagementDelegate.updateUploadStarted(largeContent.getId(), true);
                append = true;
            }

            sizeOnServer += chunkSize;
        }
    }

    /**
     * Turns the stop flag into an InterruptedException, which runUpload handles as a partial
     * upload.
     */
    private void checkInterrupted() throws InterruptedException {
        if (uploadInterrupted.get()) {
            throw new InterruptedException();
        }
    }
}
