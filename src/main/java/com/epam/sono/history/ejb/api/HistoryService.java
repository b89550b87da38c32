package com.epam.sono.history.ejb.api;

/**
 * Remote business interface of a service of the history server, looked up under its JNDI root.
 */
public interface HistoryService {
}
