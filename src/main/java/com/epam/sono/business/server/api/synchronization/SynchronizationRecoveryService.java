package com.epam.sono.business.server.api.synchronization;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.server.api.Service;

/**
 * processSynchronization returns true on errors, not on success.
 */
public interface SynchronizationRecoveryService extends Service {
	
	/**
	 * Produce synchronization data of a document. 
	 * 
	 * @return true - in case of errors. 
	 */
	public boolean processSynchronization(Synchronization synchObject);
	
}
