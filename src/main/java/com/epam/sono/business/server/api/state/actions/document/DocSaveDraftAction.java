/*
 * Draft save action: it runs the shared saveDocument flow with only the parameter check, marks the
 * document for synchronous charging and clears its submit date.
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

public class DocSaveDraftAction extends AbstractDocNPAction {

    private static final Logger LOG = Logger.getLogger(DocSaveDraftAction.class);

    @Override
    public void execute(TransitionContext transitionContext, Document proxyDocument)
            throws BusinessException {
        // Casts the context the same way as the enqueue action; SaveDraftFromCabinetNPAction
        // reuses this body through super.
        saveDocument(((DocumentTransitionContext) transitionContext).getFnoBinaryData(), proxyDocument);
    }

    @Override
    protected void callFnoCheckService(FnoCheckService fnoCheckService, FnoData dataObject)
            throws FnoCheckException {
        // Unlike DocEnqueueToNKAction, type checks are not run for a draft.
        fnoCheckService.checkFnoParameters(dataObject);
    }

    @Override
    protected void setDocSubmitDate(Document proxyDocument) {
        // SaveDraftFromCabinetNPAction overrides this to stamp the current time instead.
        proxyDocument.setSubmitDate(null);
    }

    @Override
    protected void setDocSynchCharge(Document proxyDocument) {
        proxyDocument.setSyncCharge(true);
    }
}
