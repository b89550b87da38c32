package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.fixerrors.TemporaryFnoData;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;

import java.util.List;

public interface CorrectFnoDataFacade {
    String SERVICE_NAME = "CorrectFnoDataFacade";

    //getting number of documents for correction
    Long getNumberOfDocumentsForCorrection();

    //getting list of documents for correction replacing of duplicates data
    List<DocumentSimple> getListOfDocumentsForCorrection(int firstResult, int maxResults);

    //getting and filling temporary entity for preserving original FnoData after parsing
    TemporaryFnoData createAndFillTemporaryFnoData(DocumentSimple document);

    //correcting fnoData entity of document with possible duplicated data
    void correctDocumentWithDuplicateRows(DocumentSimple document, TemporaryFnoData temporaryFnoData) throws BusinessException;

    /**
     * Takes a Long lastDocId rather than the firstResult and maxResults pair used above.
     */
    List<Long> findDocumentsForParsing(Long lastDocId);

    /**
     * Declares SaveDocumentException, not the broader BusinessException declared by
     * correctDocumentWithDuplicateRows.
     */
    FnoData parseDocument(Long documentId) throws SaveDocumentException;

    int revertDocumentStatus(Long id, DocStatusEnum status);
}
