/*
 * Stateless facade that forwards FNO processing requests to services resolved through the
 * inherited getService. processFno and processLargeFno pass straight to
 * FnoBusinessHandlingService. processSuspensionAfterAccept first loads a Document by id and then
 * hands it to FnoDataService for a suspension check.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoBusinessHandlingService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.FnoBusinessHandlingFacade;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Facade for FNO statuses handling processes
 *
 */
@Stateless
public class FnoBusinessHandlingFacadeBean extends AbstractFacadeBean implements FnoBusinessHandlingFacade {
    /** {@inheritDoc} */
    @Override
    public void processFno(FnoData fnoData) throws BusinessException {
        getFnoBusinessHandlingService().processFno(fnoData);
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void processLargeFno(Long docId) {
        // REQUIRED joins the caller's transaction or starts a new one, so this processing commits
        // or rolls back together with it.
        getFnoBusinessHandlingService().processLargeFno(docId);
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void processSuspensionAfterAccept(Long docId) {
        // Both lookups run in the same REQUIRED transaction, so the check on the next line sees
        // exactly the document loaded here; whatever findDocumentById returns for an unknown id is
        // passed on unchecked.
        Document document = getService(DocumentService.class).findDocumentById(docId);
        getService(FnoDataService.class).checkSuspensionAfterDocAccept(document);
    }

    /**
     * This method returns service to work with FnoBusinessHandlingService
     *
     * @return FnoBusinessHandlingService
     */
    private FnoBusinessHandlingService getFnoBusinessHandlingService() {
        return getService(FnoBusinessHandlingService.class);
    }
}
