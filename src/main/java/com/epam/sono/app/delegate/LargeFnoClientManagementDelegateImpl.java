/*
 * Gives the client side access to large FNO content. It creates content records for upload or
 * download, appends data chunks, reads chunks and sizes back, exports to files and cleans up. Each
 * method forwards to a LargeFnoClientManagementFacade fetched lazily from the ServiceLocator. The
 * two append methods share the facade's single appendLargeFNOContent and differ by a boolean flag.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LargeFNOExportToDatabaseException;
import com.epam.sono.facade.api.LargeFnoClientManagementFacade;

import java.util.List;

/**
 * Implementation of {@link LargeFnoClientManagementDelegate}.
 */
public class LargeFnoClientManagementDelegateImpl implements LargeFnoClientManagementDelegate {

    /**
     * Cached facade; null until first use.
     */
    private LargeFnoClientManagementFacade facade;

    @Override
    public LargeFNOContent createLargeFNOContentForUpload(Long documentId) {
        return getLargeFnoClientManagementFacade().createLargeFNOContentForUpload(documentId);
    }

    @Override
    public LargeFNOContent createLargeFNOContentForDownload(Long documentId, Long remoteSize) {
        return getLargeFnoClientManagementFacade().createLargeFNOContentForDownload(documentId, remoteSize);
    }

    @Override
    public LargeFNOContent exportLargeFNOContentFromTemporaryStorage(Long documentId, String temporaryFilePath)
            throws LargeFNOExportToDatabaseException {
        return getLargeFnoClientManagementFacade().exportLargeFNOContentFromTemporaryStorage(documentId, temporaryFilePath);
    }

    @Override
    public void appendDownloadedLargeFNOContent(Long documentId, byte[] dataToAppend, Long totalSize) throws BusinessException {
        // Downloaded chunks go through the shared facade method with the flag set to true,
        // together with the caller's total size; appendUploadedLargeFNOContent passes false
        // instead.
        getLargeFnoClientManagementFacade().appendLargeFNOContent(documentId, dataToAppend, true, totalSize);
    }

    @Override
    public void appendUploadedLargeFNOContent(Long documentId, byte[] dataToAppend) throws BusinessException {
        getLargeFnoClientManagementFacade().appendLargeFNOContent(documentId, dataToAppend, false, documentId);
    }

    @Override
    public List<Long> getLargeFnoDocumentIdsToUpload() {
        return getLargeFnoClientManagementFacade().getLargeFnoDocumentIdsToUpload();
    }

    @Override
    public void loadDownloadedLargeFNODataToFile(Long contentId, String exportDestinationFolder, boolean shouldUnzipData)
            throws BusinessException {
        // shouldUnzipData is passed through unchanged; the delegate does no file work itself.
        getLargeFnoClientManagementFacade().loadDownloadedLargeFNODataToFile(contentId, exportDestinationFolder, shouldUnzipData);
    }

    @Override
    public List<LargeFNOContent> findLargeFNOContentsToUpload() {
        return getLargeFnoClientManagementFacade().findLargeFNOContentsToUpload();
    }

    @Override
    public byte[] getChunkOfLargeFNOContent(Long contentId, Long position, Integer length) throws BusinessException {
        // Position and length are handed unchanged to the facade, which returns the bytes of that
        // slice of the stored content.
        return getLargeFnoClientManagementFacade().getChunkOfLargeFNOContent(contentId, position, length);
    }

    @Override
    public Long getLargeFNODataSize(Long largeFNOContentId) throws BusinessException {
        return getLargeFnoClientManagementFacade().getLargeFNODataSize(largeFNOContentId);
    }
    
    @Override
    public LargeFNOContent getDownloadedLargeFnoContent(Long documentId) {
        // Only downloaded content is reachable here, because the lookup flag is always true.
        return getLargeFnoClientManagementFacade().getLargeFnoContentByDocId(documentId, true);
    }

    @Override
    public void deleteLargeFNOContent(Long largeFnoContentId) {
        getLargeFnoClientManagementFacade().deleteLargeFNOContent(largeFnoContentId);
    }

    @Override
    public void deleteObsoleteLargeFNOContents() {
        // No IDs are given; which contents count as obsolete is decided by the facade.
        getLargeFnoClientManagementFacade().deleteObsoleteLargeFNOContents();
    }

    private LargeFnoClientManagementFacade getLargeFnoClientManagementFacade() {
        if (facade == null) {
            // The locator is requested with false, whereas the server-side delegate calls
            // getInstance(true). The facade is fetched only once and then cached.
            facade = ServiceLocator.getInstance(false).getService("LargeFnoClientManagementFacade",
                    LargeFnoClientManagementFacade.class);
        }
        return facade;
    }

    @Override
    public List<LargeFNOContent> findContentsToSendByDocIds(List<Long> docIds) {
        return getLargeFnoClientManagementFacade().findContentsToSendByDocIds(docIds);
    }

    @Override
    public void updateUploadStarted(Long contentId, boolean uploadStarted) {
        // Sets the upload-started flag of one content record to the value given.
        getLargeFnoClientManagementFacade().updateUploadStarted(contentId, uploadStarted);
    }
}
