package com.epam.sono.business.server.api;

/**
 * Service for any loggers that write info to the database
 */
public interface ApplicationDBLoggingService extends Service {

    /**
     * The two-argument overload below is the same call without key.
     */
    void addLog(String key, String className, String text);

    void addLog(String className, String text);
}
