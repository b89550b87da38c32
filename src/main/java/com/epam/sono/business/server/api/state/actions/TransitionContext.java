package com.epam.sono.business.server.api.state.actions;

/**
 * State transition context stores objects used during state transition. 
 */
public abstract class TransitionContext {
}
