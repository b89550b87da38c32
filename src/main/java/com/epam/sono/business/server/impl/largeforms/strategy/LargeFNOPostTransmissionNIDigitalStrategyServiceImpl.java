/*
 * Handles a document after transmission on the digital NI route. It first records SENT, then tries
 * to accept the document. If accepting fails, it marks the document as not accepted and logs the
 * error instead of rethrowing.
 */
package com.epam.sono.business.server.impl.largeforms.strategy;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionNIDigitalStrategyService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

/**
 * Implementation of LargeFNOPostTransmissionNIDigitalStrategyService
 */
public class LargeFNOPostTransmissionNIDigitalStrategyServiceImpl extends
	AbstractService implements LargeFNOPostTransmissionNIDigitalStrategyService {
    /**
     * Logger instance
     */
    private static final Logger LOGGER = Logger
	    .getLogger(LargeFNOPostTransmissionNIDigitalStrategyServiceImpl.class);

    @Override
    public void performPostTransmissionProcessing(final DocumentLight document)
	    throws BusinessException {
	// 1. mark the document in DB as SENT
	getService(DocumentService.class).updateDocumentStatus(document.getId(),
		DocStatusEnum.SENT.getStatusId());

	// A BusinessException from accepting, logging or merging is caught here and not rethrown, so
	// the method returns normally and the SENT status from step 1 stays in place.
	try {
	    // 2. [NI] ACCEPT the document
	    getService(FnoDataService.class).acceptDocument(document.getId());

	    document.setDocNatId(-1L);
	    
	    getService(LogService.class).logMsg(document,
		    "LargeFNOPostTransmissionNIDigitalStrategyServiceImpl.performPostTransmissionProcessing");

	    // merge copies this document's state, including the -1 docNatId, into the persistence
	    // context; the returned managed instance is not kept.
	    getEntityManager().merge(document);
	} catch (BusinessException be) {
	    // This call sits outside any try, so if it throws, that exception leaves the method.
	    getService(FnoDataService.class).setDocumentAsNotAccepted(
		    document.getId());
	    LOGGER.error("Failed to accept the document: id={}", be,
		    document.getId());
	}
    }
}
