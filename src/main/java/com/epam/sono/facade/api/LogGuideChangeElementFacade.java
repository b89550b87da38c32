package com.epam.sono.facade.api;

import com.epam.sono.business.entity.guides.LogGuideChangeElement;

import java.util.List;

/**
 * LogGuideChangeElementFacade
 */
public interface LogGuideChangeElementFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "LogGuideChangeElementFacade";

    /**
     * @return list of all entities of the class <code>LogGuideChangeElement</code>
     */
    List<LogGuideChangeElement> getLogGuideChangeElements();

    /**
     * @param tableName name db table
     * @return list of all entities of the class <code>LogGuideChangeElement</code> for specified <code>tableName</code>
     */
    List<LogGuideChangeElement> getLogGuideChangeElementByTableName(String tableName);
}
