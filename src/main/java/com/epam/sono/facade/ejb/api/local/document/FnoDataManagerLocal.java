/*
 * Declares the local EJB view for merging a Document, processing large documents from a remote
 * path, and parsing stored content into the database as a Document.
 */
package com.epam.sono.facade.ejb.api.local.document;

import com.epam.sono.business.entity.fnodata.Document;

import javax.ejb.Local;

@Local
public interface FnoDataManagerLocal {

    void mergeDoc(Document document);

    void processLargeDocs(String remoteFilePath, boolean isNI);

    void processLargeDoc(Long documentId, String remoteFilePath, boolean isNI);

    Document parseContentAndLoadToDB(Long docId, String folderPath, String fileContentName) throws Exception;

    void processLargeDocsNewKNP();
}
