/*
 * Document action that saves submitted XML through the shared saveDocument flow with both the
 * parameter and the type checks.
 */
package com.epam.sono.business.server.api.state.actions.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.FnoCheckService;
import com.epam.sono.business.server.api.state.actions.DocumentTransitionContext;
import com.epam.sono.business.server.api.state.actions.TransitionContext;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;

public class DocEnqueueToNKAction extends AbstractDocNPAction {

    private static final Logger LOG = Logger.getLogger(DocEnqueueToNKAction.class);

    @Override
    public void execute(TransitionContext transitionContext, Document proxyDocument)
            throws BusinessException {
        // The context must be a DocumentTransitionContext, or the cast throws ClassCastException.
        // Missing bytes fail inside saveDocument.
        saveDocument(((DocumentTransitionContext) transitionContext).getFnoBinaryData(), proxyDocument);
    }

    @Override
    protected void callFnoCheckService(FnoCheckService fnoCheckService, FnoData dataObject)
            throws FnoCheckException {
        // Parameters are checked before types, and the first check that throws stops the second.
        fnoCheckService.checkFnoParameters(dataObject);
        fnoCheckService.checkFnoTypes(dataObject);
    }

    /**
     * The empty hooks keep whatever submit date and sync-charge flag the document already has.
     */
    @Override
    protected void setDocSubmitDate(Document proxyDocument) {
    }

    @Override
    protected void setDocSynchCharge(Document proxyDocument) {
    }


}
