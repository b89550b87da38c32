package com.epam.sono.business.server.api.fno.fixerrors;

import com.epam.sono.business.entity.fnodata.fixerrors.TemporaryFnoData;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;

/**
 * Corrects documents with duplicate FnoData records.
 */
public interface CorrectDuplicateFnoRowsService extends Service {

    /**
     * Creates and fills new temporary FnoData object for the given document.
     * @param document document duplicate of which should be fixed
     * @return new temporary FnoData object
     */
    TemporaryFnoData createAndFillTemporaryFnoData(DocumentSimple document);

    /**
     * Count documents for fixing error with duplicate FnoData records.
     * @return count of document
     */
    Long getNumberOfDocumentsForCorrection();

    /**
     * Returns list of documents for fixing error with duplicate FnoData records.
     * @param index index
     * @param count count of rows to return
     * @return list of documents
     */
    List<DocumentSimple> getListOfDocumentsForCorrection(int index, int count);

    /**
     * Correct duplicate document and temporary FnoData
     * @param document duplicate document
     * @param temporaryFnoData temporary FnoData
     */
    void correctDocument(DocumentSimple document, TemporaryFnoData temporaryFnoData) throws BusinessException;


}
