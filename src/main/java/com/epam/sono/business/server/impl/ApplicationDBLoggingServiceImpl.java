/*
 * Writes application log entries to the database: each addLog builds an ApplicationSimpleLog from
 * its arguments and persists it through the inherited entity manager.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.logging.ApplicationSimpleLog;
import com.epam.sono.business.server.api.ApplicationDBLoggingService;

public class ApplicationDBLoggingServiceImpl extends AbstractPersistingService implements ApplicationDBLoggingService {

    @Override
    public void addLog(String key, String className, String text) {
        ApplicationSimpleLog log = new ApplicationSimpleLog(key, className, text);
        getEntityManager().persist(log);
    }

    /**
     * Same as the keyed overload, but builds the entry without a key.
     */
    @Override
    public void addLog(String className, String text) {
        ApplicationSimpleLog log = new ApplicationSimpleLog(className, text);
        getEntityManager().persist(log);
    }
}
