/*
 * Stateless EJB facade, reachable through a remote and a local interface, that keeps no state of
 * its own and forwards every call unchanged to LargeLocalDbService. It looks the service up again
 * on each call through getService, which it inherits from AbstractFacadeBean. The two create
 * methods differ only in the download flag and the size they hand over. Each later call names its
 * content either by document id plus that flag or by content id.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.server.api.fno.localdb.LargeLocalDbService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LargeFNOExportToDatabaseException;
import com.epam.sono.facade.ejb.api.local.LargeFnoClientManagementFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.LargeFnoClientManagementFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

/**
 * Large FNO contents kept in the client's local DB for upload to and download from the server.
 * Contents are found by document id together with the download flag; the chunk, size, delete and
 * upload-started methods take the id of the content itself, as their callers pass it.
 */
@Stateless(name = "LargeFnoClientManagementFacade")
public class LargeFnoClientManagementFacadeBean extends AbstractFacadeBean
        implements LargeFnoClientManagementFacadeRemote, LargeFnoClientManagementFacadeLocal {

    /**
     * Upload contents are created with the download flag false and a null size, because only the
     * download variant below receives a size.
     */
    @Override
    public LargeFNOContent createLargeFNOContentForUpload(Long docId) {
        return getService(LargeLocalDbService.class).createLargeFNOContent(docId, false, null);
    }

    /**
     * Creates the content with the download flag true and the given size, the counterpart of the
     * upload variant above.
     */
    @Override
    public LargeFNOContent createLargeFNOContentForDownload(Long docId, Long size) {
        return getService(LargeLocalDbService.class).createLargeFNOContent(docId, true, size);
    }

    /**
     * Reads the named file into a content for docId, and a failed export reaches the caller as
     * LargeFNOExportToDatabaseException rather than as BusinessException.
     */
    @Override
    public LargeFNOContent exportLargeFNOContentFromTemporaryStorage(Long docId, String fileName)
            throws LargeFNOExportToDatabaseException {
        return getService(LargeLocalDbService.class).exportLargeFNOContentFromFile(docId, fileName);
    }

    /**
     * forDownloading selects the content the chunk is appended to; a downloaded chunk also carries
     * the data size on the server.
     */
    @Override
    public void appendLargeFNOContent(Long docId, byte[] chunkAry, boolean forDownloading, Long sizeOnServer)
            throws BusinessException {
        getService(LargeLocalDbService.class).appendLargeFNOContent(docId, chunkAry, forDownloading, sizeOnServer);
    }

    @Override
    public LargeFNOContent getLargeFnoContentByDocId(Long docId, boolean forDownloading) {
        return getService(LargeLocalDbService.class).getLargeFNOContent(docId, forDownloading);
    }

    /**
     * Returns only document ids, while findLargeFNOContentsToUpload below returns the content
     * entities, and the service decides which of them count as waiting.
     */
    @Override
    public List<Long> getLargeFnoDocumentIdsToUpload() {
        return getService(LargeLocalDbService.class).getLargeFnoDocumentIdsToUpload();
    }

    /**
     * deleteOnWrite is passed straight through, and the service decides what it does to the stored
     * data.
     */
    @Override
    public void loadDownloadedLargeFNODataToFile(Long docId, String fileName, boolean deleteOnWrite)
            throws BusinessException {
        getService(LargeLocalDbService.class).loadDownloadedLargeFNODataToFile(docId, fileName, deleteOnWrite);
    }

    @Override
    public List<LargeFNOContent> findLargeFNOContentsToUpload() {
        return getService(LargeLocalDbService.class).findLargeFNOContentsToUpload();
    }

    @Override
    public List<LargeFNOContent> findContentsToSendByDocIds(List<Long> docIds) {
        return getService(LargeLocalDbService.class).findContentsToSendByDocIds(docIds);
    }

    /**
     * offset is a Long, so positions beyond the int range, for example 3,000,000,000, can be
     * addressed, while the length of one chunk stays an Integer.
     */
    @Override
    public byte[] getChunkOfLargeFNOContent(Long contentId, Long offset, Integer length) throws BusinessException {
        return getService(LargeLocalDbService.class).getChunkOfLargeFNOContent(contentId, offset, length);
    }

    @Override
    public Long getLargeFNODataSize(Long contentId) throws BusinessException {
        return getService(LargeLocalDbService.class).getLargeFNODataSize(contentId);
    }

    @Override
    public void deleteLargeFNOContent(Long contentId) {
        getService(LargeLocalDbService.class).deleteLargeFNOContent(contentId);
    }

    @Override
    public void deleteObsoleteLargeFNOContents() {
        getService(LargeLocalDbService.class).deleteObsoleteLargeFNOContents();
    }

    /**
     * Sets the flag either way, so passing false clears it again.
     */
    @Override
    public void updateUploadStarted(Long contentId, boolean uploadStarted) {
        getService(LargeLocalDbService.class).updateUploadStarted(contentId, uploadStarted);
    }
}
