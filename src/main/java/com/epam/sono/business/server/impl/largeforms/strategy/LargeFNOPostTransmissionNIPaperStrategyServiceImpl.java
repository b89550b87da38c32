/*
 * Handles post-transmission for the paper NI route by setting the document straight to ACCEPTED,
 * with no separate accept call. It then sets docNatId to -1, logs the document and merges it back.
 */
package com.epam.sono.business.server.impl.largeforms.strategy;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionNIPaperStrategyService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

/**
 * Implementation of LargeFNOPostTransmissionNIPaperStrategyService
 */
public class LargeFNOPostTransmissionNIPaperStrategyServiceImpl extends
	AbstractService implements LargeFNOPostTransmissionNIPaperStrategyService {
    /**
     * Logger instance
     */
    private static final Logger LOGGER = Logger
	    .getLogger(LargeFNOPostTransmissionNIPaperStrategyServiceImpl.class);

    @Override
    public void performPostTransmissionProcessing(final DocumentLight document)
	    throws BusinessException {
        // find loads the status row by id and returns null if none exists; that value is passed on
        // to updateDocumentSimpleStatus as is.
        final TabDocStatus status =
                getEntityManager().find(TabDocStatus.class, DocStatusEnum.ACCEPTED.getStatusId());
        getService(DocumentService.class).updateDocumentSimpleStatus(document, status);
        // The -1 value is set before the log call and the merge, so both see it.
        document.setDocNatId(-1L);

        getService(LogService.class).logMsg(document,
                "LargeFNOPostTransmissionNIPaperStrategyServiceImpl.performPostTransmissionProcessing");
        // merge copies the document's state into the persistence context, so the new docNatId is
        // written with it.
        getEntityManager().merge(document);
    }
}
