/*
 * Local EJB view of the document state machine that adds three ways to run an Action on a Document
 * within a TransitionContext.
 */
package com.epam.sono.facade.ejb.api.local.state;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.state.DocStateMachineService;
import com.epam.sono.business.server.api.state.actions.Action;
import com.epam.sono.business.server.api.state.actions.TransitionContext;
import com.epam.sono.business.util.exception.BusinessException;

import javax.ejb.Local;

@Local
public interface DocStateMachineServiceLocal extends DocStateMachineService {

    public static final String SERVICE_NAME = "DocStateMachineService";

    /**
     * All three run methods take the same context, action and document and declare
     * BusinessException, so callers can switch between them without changing arguments.
     */
    void runRequiresNew(final TransitionContext context, Action<Document> action, Document document) throws BusinessException;

    void runRequired(final TransitionContext context, Action<Document> action, Document document) throws BusinessException;

    void runNotSupported(final TransitionContext context, Action<Document> action, Document document) throws BusinessException;

}
