package com.epam.sono.business.server.api.state;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.state.messages.Message;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * Interface for lifecycle manager for abstract data entity.  
 */
public interface StateMachineService<EntityType> extends Service {
	
	/**
	 * Applies the message to an existing entity and moves it through its lifecycle. Any failure
	 * surfaces as BusinessException.
	 */
	void processMessage(EntityType entity, Message msg) throws BusinessException;

	/**
	 * The method creates new entity as result of the message.
	 * 
	 * @param msg Message contains full information about new entity.
	 * @return New entity.
	 */
	EntityType createNew(Message msg) throws BusinessException;

}
