package com.epam.sono.facade.ejb.api.local.document;

import com.epam.sono.business.entity.fnodata.Document;

import javax.ejb.Local;

@Local
public interface FnoDataManagerLocal {

    void mergeDoc(Document document);

    void processLargeDocs(String file, boolean ftp);

    void processLargeDoc(Long documentId, String fileName, boolean ftp);

    /**
     * Declares plain Exception, so every caller must catch or rethrow it.
     */
    Document parseContentAndLoadToDB(Long docId, String fileName, String fileContent) throws Exception;

    void processLargeDocsNewKNP();
}
