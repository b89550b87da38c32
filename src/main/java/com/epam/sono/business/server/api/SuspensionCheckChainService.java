/*
 * Service contract that runs a check chain on suspension document data after acceptance; failures
 * surface as the checked FnoCheckException.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.server.util.SuspensionDocumentData;
import com.epam.sono.business.util.exception.business.FnoCheckException;

public interface SuspensionCheckChainService extends Service {

    void executeChainAfterAccept(SuspensionDocumentData documentData) throws FnoCheckException;

}
