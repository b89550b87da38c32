package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LargeFNOExportToDatabaseException;

import java.util.List;

/**
 * This facade contains client-side methods to process large FNO data.
 */
public interface LargeFnoClientManagementFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "LargeFnoClientManagementFacade";

    /**
     * Creates LargeFnoContent object in DB for entity with id <code>docId</code> if it was not there. Also updates
     * upload attributes of entity
     * @param docId internal Document id
     * @return LargeFnoContent
     */
    LargeFNOContent createLargeFNOContentForUpload(Long docId);

    /**
     * Creates LargeFnoContent object in DB for entity with id <code>docId</code> if it was not there. Also updates
     * download attributes of entity
     * @param docId internal Document id
     * @return LargeFnoContent
     */
    LargeFNOContent createLargeFNOContentForDownload(Long docId, Long size);

    /**
     * Exports data from temporary storage folder to database large file storage
     * @param docId
     * @param fileName
     */
    LargeFNOContent exportLargeFNOContentFromTemporaryStorage(Long docId, final String fileName)
            throws LargeFNOExportToDatabaseException;

    /**
     * This service is used for processing chunks of FNO records during upload/download
     * cycle. For upload upload chunk is defined as <code>chunkAry</code> array, flag <code>forDownloading</code>
     * picks the content kept for download or for upload, and <code>sizeOnServer</code> is stored with the
     * content kept for download. For download,
     * chunk should be read using separate service {@link #getChunkOfLargeFNOContent(Long, Long, Integer)}.
     * @param docId
     * @param chunkAry content of chunk to append
     * @param forDownloading whether the content kept for download is appended to
     * @param sizeOnServer size of the content on the server, stored when forDownloading is true
     * @throws BusinessException
     */
    void appendLargeFNOContent(Long docId, byte[] chunkAry, boolean forDownloading, Long sizeOnServer)
            throws BusinessException;

    /**
     * Retrieves LargeFnoContent object from DB storage
     * @param docId ID of internal document
     * @param forDownloading if true, the content kept for download is read, otherwise the content kept
     *                      for upload
     * @return LargeFnoContent object or null if there is no such object in db
     */
    LargeFNOContent getLargeFnoContentByDocId(Long docId, boolean forDownloading);

    /**
     * Returns doc_ids of all documents ready to upload from client to server
     * @return list of doc_id
     */
    List<Long> getLargeFnoDocumentIdsToUpload();

    /**
     * Downloads large FNO data and saves to file <code>fileName</code>
     * @param docId
     * @param fileName
     * @throws BusinessException
     */
    void loadDownloadedLargeFNODataToFile(Long docId, String fileName, boolean deleteOnWrite) throws BusinessException;

    /**
     * Returns whole content objects, while getLargeFnoDocumentIdsToUpload returns only their
     * document ids.
     */
    List<LargeFNOContent> findLargeFNOContentsToUpload();

    /**
     * Batch lookup keyed by the same internal document ids that the single-document methods of
     * this facade take as docId.
     */
    List<LargeFNOContent> findContentsToSendByDocIds(List<Long> docIds);

    /**
     * Downloads chunk of data from the database
     * @param docId id of the document
     * @param offset offset within file
     * @param length length of the chunk to download
     * @return chunk data for download
     * @throws BusinessException
     */
    byte[] getChunkOfLargeFNOContent(Long docId, Long offset, Integer length) throws BusinessException;

    /**
     * Returns length of the data to download
     * @param docId ID of Document
     * @return length of the data to download
     */
    Long getLargeFNODataSize(Long docId) throws BusinessException;

    /**
     * Keyed by the same internal document id as the create, append and chunk methods.
     */
    void deleteLargeFNOContent(Long docId);

    /**
     * Takes no arguments, so the implementation decides which contents count as obsolete, not the
     * caller.
     */
    void deleteObsoleteLargeFNOContents();

    /**
     * Sets the upload-started flag of the document's content to uploadFlagValue, so passing false
     * clears it.
     */
    void updateUploadStarted(Long docId, boolean uploadFlagValue);
}
