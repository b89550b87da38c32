package com.epam.sono.facade.api;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * This facade processes operations with incoming large fno data directly on server side.
 */
public interface LargeFnoServerManagementFacade {
    /**
     * Server-side counterpart of the client facade; chunks here are keyed by fnoId rather than by
     * a client document id.
     */
    String SERVICE_NAME = "LargeFnoServerManagementFacade";

    /**
     * Appends chunk to incoming blob data for large FNO files
     * @param fnoId
     * @param chunkAry content of chunk to append
     * @param isFinalChunk is this chunk if the last one
     * @param append whether the chunk is added to the stored data (if false, it replaces it)
     * @throws BusinessException
     */
    void appendLargeFNODataChunk(Long fnoId, byte[] chunkAry, boolean isFinalChunk, boolean append)
            throws BusinessException;
}
