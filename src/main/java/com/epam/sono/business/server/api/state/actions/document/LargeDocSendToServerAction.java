/*
 * Document transition step whose execute body is empty, so running it changes neither the document
 * nor the context.
 */
package com.epam.sono.business.server.api.state.actions.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.state.actions.AbstractAction;
import com.epam.sono.business.server.api.state.actions.TransitionContext;
import com.epam.sono.business.util.exception.BusinessException;

public class LargeDocSendToServerAction  extends AbstractAction<Document> {

    @Override
    public void execute(TransitionContext transitionContext, Document entity) throws BusinessException {
    }

}
