/*
 * Handles post-transmission for NP senders: it marks the document SENT, sets its docNatId to -1,
 * logs it and merges it back, in that order.
 */
package com.epam.sono.business.server.impl.largeforms.strategy;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionNPStrategyService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

/**
 * Implementation of LargeFNOPostTransmissionNPStrategyService
 */
public class LargeFNOPostTransmissionNPStrategyServiceImpl extends
	AbstractService implements LargeFNOPostTransmissionNPStrategyService {
    /**
     * Logger instance
     */
    private static final Logger LOGGER = Logger
	    .getLogger(LargeFNOPostTransmissionNPStrategyServiceImpl.class);

    @Override
    public void performPostTransmissionProcessing(final DocumentLight document) throws BusinessException {
        // getReference returns a proxy without loading the row; if the SENT id has no row, the
        // error shows only when the proxy is first read or the update is flushed.
        final TabDocStatus status = getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.SENT.getStatusId());
        getService(DocumentService.class).updateDocumentSimpleStatus(document, status);

        document.setDocNatId(-1L);

        getService(LogService.class).logMsg(document,
                "LargeFNOPostTransmissionNPStrategyServiceImpl.performPostTransmissionProcessing");
        // The merge comes last so the status change and the -1 value are both in the state copied
        // into the persistence context.
        getEntityManager().merge(document);
    }
}
