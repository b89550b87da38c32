/*
 * One step run during a state transition, given the transition context and the target entity.
 */
package com.epam.sono.business.server.api.state.actions;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * State machine action.
 */
public interface Action<EntityType> {
	
	void execute(TransitionContext transitionContext, EntityType entity) throws BusinessException;

}
