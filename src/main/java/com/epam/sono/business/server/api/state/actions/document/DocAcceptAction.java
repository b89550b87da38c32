/*
 * Document acceptance step whose execution only logs its runtime class name at debug level. The
 * document and transition context are left unchanged, and nothing is thrown.
 */
package com.epam.sono.business.server.api.state.actions.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.state.actions.AbstractAction;
import com.epam.sono.business.server.api.state.actions.TransitionContext;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

public class DocAcceptAction extends AbstractAction<Document> {

    private static final Logger LOG = Logger.getLogger(DocAcceptAction.class);

    @Override
    public void execute(TransitionContext transitionContext, Document entity) throws BusinessException {
       LOG.debug(getClass().getName() + " executed.");
    }
}
