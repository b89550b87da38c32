/*
 * Base class for state machine actions. It keeps the persisting-service helpers but blocks direct
 * Hibernate Session and SessionFactory access, so subclasses must go through the inherited service
 * and entity-manager methods.
 */
package com.epam.sono.business.server.api.state.actions;

import com.epam.sono.business.server.impl.AbstractPersistingService;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Abstract state machine action implementation. 
 */
public abstract class AbstractAction<EntityType> extends AbstractPersistingService implements Action<EntityType> {
	
	/**
	 * This method is final, so no subclass can reopen raw Session access, and any call fails at
	 * runtime.
	 */
	@Override
	protected final Session getSession() {
		throw new UnsupportedOperationException("You can't manipulate with entities directly, via Session. Use all the methods inherited from AbstractServerContextManager class instead.");
	}

	@Override
	protected final SessionFactory getSessionFactory() {
		throw new UnsupportedOperationException("You can't manipulate with entities directly, via SessionFactory. Use all the methods inherited from AbstractServerContextManager class instead.");
	}

}
