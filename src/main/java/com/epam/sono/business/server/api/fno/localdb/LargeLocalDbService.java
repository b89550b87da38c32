/*
 * Declares the local-database contract for large FNO data, in two parts. LargeFnoDBMapping records
 * tie a mapping to a document and can be marked obsolete or removed. LargeFNOContent records are
 * created, filled from a file or chunk by chunk, read back in chunks or written to a file, listed
 * for upload, and deleted.
 */
package com.epam.sono.business.server.api.fno.localdb;

import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LargeFNOExportToDatabaseException;

import java.util.List;

public interface LargeLocalDbService extends Service {

    LargeFnoDBMapping getLargeDBMappingByDocumentId(Long documentId, boolean createIfNotExists);

    void updateLargeDBMapping(Long mappingId, Long documentId);

    /**
     * Takes the mapping's own id, as updateLargeDBMapping does; the lookup method takes a document id.
     */
    void markDBMappingAsObsolete(Long dbMappingId);

    List<LargeFnoDBMapping> getUnboundLargeDBMappings();

    void removeLargeDBMapping(LargeFnoDBMapping dbMapping);

    /**
     * Large FNO contents of the local DB: the flag forDownloading tells downloaded data from data
     * kept for upload. Methods taking contentId work on LargeFNOContent.id.
     */
    LargeFNOContent createLargeFNOContent(Long documentId, boolean forDownloading, Long sizeOnServer);

    LargeFNOContent exportLargeFNOContentFromFile(Long documentId, String fileName)
            throws LargeFNOExportToDatabaseException;

    /**
     * Adds one byte chunk to the content of the given document; forDownloading and sizeOnServer
     * match the arguments of createLargeFNOContent.
     */
    void appendLargeFNOContent(Long documentId, byte[] chunk, boolean forDownloading, Long sizeOnServer)
            throws BusinessException;

    LargeFNOContent getLargeFNOContent(Long documentId, boolean forDownloading);

    List<Long> getLargeFnoDocumentIdsToUpload();

    List<LargeFNOContent> findLargeFNOContentsToUpload();

    List<LargeFNOContent> findContentsToSendByDocIds(List<Long> documentIds);

    void loadDownloadedLargeFNODataToFile(Long documentId, String fileName, boolean deleteOnWrite)
            throws BusinessException;

    /**
     * Reads a chunk of length bytes starting at position in the content with this id; a Long
     * position allows offsets past the int range.
     */
    byte[] getChunkOfLargeFNOContent(Long contentId, Long position, Integer length) throws BusinessException;

    Long getLargeFNODataSize(Long contentId) throws BusinessException;

    void deleteLargeFNOContent(Long contentId);

    void deleteObsoleteLargeFNOContents();

    /**
     * Sets or clears the upload-started flag of one content, found by its content id.
     */
    void updateUploadStarted(Long contentId, boolean uploadStarted);
}
