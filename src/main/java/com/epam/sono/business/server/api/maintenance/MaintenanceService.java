/*
 * A single maintenance operation with no arguments and no result; its failure surfaces as
 * BusinessException.
 */
package com.epam.sono.business.server.api.maintenance;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

public interface MaintenanceService extends Service {

    void shutdownLocalDB() throws BusinessException;

}
