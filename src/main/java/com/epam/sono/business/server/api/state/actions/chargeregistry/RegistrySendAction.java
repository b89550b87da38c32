/*
 * Registry send step whose execution writes a debug line with the runtime class name and otherwise
 * leaves the context and registry untouched.
 */
package com.epam.sono.business.server.api.state.actions.chargeregistry;

import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.server.api.state.actions.AbstractAction;
import com.epam.sono.business.server.api.state.actions.TransitionContext;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

public class RegistrySendAction extends AbstractAction<Registry> {

    private static final Logger LOG = Logger.getLogger(RegistrySaveAction.class);

    /**
     * Nothing here throws despite the declared BusinessException, so callers never see a failure
     * from this step.
     */
    @Override
    public void execute(TransitionContext transitionContext, Registry entity) throws BusinessException {
        LOG.debug(getClass().getName() + " executed.");
    }
}
