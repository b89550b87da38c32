package com.epam.sono.app.delegate;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Server-side counterpart that receives large FNO data for a document one chunk at a time.
 */
public interface LargeFnoServerManagementDelegate {

    /**
     * Append received data chunk for large FNO data.
     * 
     * @param documentId
     *            FNO document ID
     * @param largeFnoDataChunk
     *            received chunk of large data
     * @param transmissionFinished
     *            flag if transmission is finished
     * @param append
     *            flag if chunk should be appended
     * @throws BusinessException
     *             exception
     */
    void appendLargeFNODataChunk(Long documentId, byte[] largeFnoDataChunk, boolean transmissionFinished,
            boolean append) throws BusinessException;
}
