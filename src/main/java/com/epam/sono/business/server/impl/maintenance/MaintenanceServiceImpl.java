/*
 * Shuts down the database behind the current session when its JDBC metadata reports an HSQL
 * product name. Any failure is logged and rethrown as a BusinessException.
 */
package com.epam.sono.business.server.impl.maintenance;

import com.epam.sono.business.server.api.maintenance.MaintenanceService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

public class MaintenanceServiceImpl extends AbstractPersistingService implements MaintenanceService {

	private static final Logger LOGGER = Logger.getLogger(MaintenanceServiceImpl.class);

	/**
	 * Sends shutdown command to HSQL database.
	 */
	@Override
	public void shutdownLocalDB() throws BusinessException {
		try {
			LOGGER.debug("Filushing the session changes...");

			// The product-name prefix check leaves other databases untouched, and the method then
			// only logs.
			if (getSession().connection().getMetaData().getDatabaseProductName().startsWith("HSQL Database Engine")) {
				// SHUTDOWN is sent as a native SQL statement.
				getSession().createSQLQuery("SHUTDOWN").executeUpdate();
			}
			LOGGER.debug("Flushing the session changes finished successfully");
		} catch (Exception e) {
			String message = "An error during flushing database occurs: ";
			LOGGER.error(message, e);
			throw new BusinessException(message, e);
		}
	}

}
