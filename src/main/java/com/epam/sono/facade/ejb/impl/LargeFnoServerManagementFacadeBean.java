package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.LargeFnoServerManagementFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.LargeFnoServerManagementFacadeRemote;

import javax.ejb.Stateless;

/**
 * Receives the large data of a document uploaded by a client, chunk by chunk.
 */
@Stateless(name = "LargeFnoServerManagementFacade")
public class LargeFnoServerManagementFacadeBean extends AbstractFacadeBean
        implements LargeFnoServerManagementFacadeRemote, LargeFnoServerManagementFacadeLocal {

    /**
     * The client passes append=false with the first chunk of a new upload, so the stored data is
     * written anew, and true for each chunk after it, also when it resumes an upload. The final
     * chunk closes the transmission in the same transaction.
     */
    @Override
    public void appendLargeFNODataChunk(Long fnoId, byte[] chunk, boolean finalChunk, boolean append)
            throws BusinessException {
        DocumentService documentService = getService(DocumentService.class);
        documentService.appendLargeFNODataChunk(fnoId, chunk, append);
        if (finalChunk) {
            documentService.finishLargeFNODataTransmission(fnoId);
        }
    }
}
