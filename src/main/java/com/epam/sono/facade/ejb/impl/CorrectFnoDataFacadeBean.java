/*
 * Serves a batch job that repairs documents with duplicate FNO rows and re-parses documents,
 * splitting the work into calls that each set their own transaction behaviour. A caller counts and
 * pages through the documents needing correction, builds temporary FNO data for one document, and
 * then corrects that document with it. Candidates for parsing are fetched outside any transaction,
 * and each one is then parsed or has its status set back by id.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.fixerrors.TemporaryFnoData;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.fno.fixerrors.CorrectDuplicateFnoRowsService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.facade.ejb.api.local.CorrectFnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.CorrectFnoDataFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "CorrectFnoDataFacade")
public class CorrectFnoDataFacadeBean extends AbstractFacadeBean implements CorrectFnoDataFacadeRemote, CorrectFnoDataFacadeLocal {

    @Override
    public Long getNumberOfDocumentsForCorrection() {
        return getService(CorrectDuplicateFnoRowsService.class).getNumberOfDocumentsForCorrection();
    }

    /**
     * firstResultIdx and maxResults are passed unchanged to the service as the page start and
     * size.
     */
    @Override
    public List<DocumentSimple> getListOfDocumentsForCorrection(int firstResultIdx, int maxResults)  {
        return getService(CorrectDuplicateFnoRowsService.class).getListOfDocumentsForCorrection(firstResultIdx, maxResults);
    }

    /**
     * REQUIRES_NEW suspends any caller transaction, so the temporary data is committed on its own
     * when this call returns.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public TemporaryFnoData createAndFillTemporaryFnoData(DocumentSimple document) {
        return getService(CorrectDuplicateFnoRowsService.class).createAndFillTemporaryFnoData(document);
    }

    /**
     * Runs in a transaction separate from both the caller's and the one that built tempFnoData.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void correctDocumentWithDuplicateRows(DocumentSimple document, TemporaryFnoData tempFnoData) throws BusinessException {
        getService(CorrectDuplicateFnoRowsService.class).correctDocument(document, tempFnoData);
    }

    /**
     * NOT_SUPPORTED runs the id query with any caller transaction suspended; docCount is handed to
     * the service as is.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<Long> findDocumentsForParsing(Long docCount) {
        return getService(DocumentService.class).findDocumentIdsForParsing(docCount);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public FnoData parseDocument(Long docId) throws SaveDocumentException {
        return getService(DocumentService.class).parseDocument(docId);
    }

    /**
     * Converts the enum to its status id for the service and returns the service's int result,
     * inside a transaction of its own.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public int revertDocumentStatus(Long docId, DocStatusEnum status) {
        return getService(DocumentService.class).updateDocumentStatus(docId, status.getStatusId());
    }
}
