/*
 * Declares reading guide-change log elements, all or by table name, and saving one.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.guides.LogGuideChangeElement;

import java.util.List;

public interface LogGuideChangeElementService extends Service {

    List<LogGuideChangeElement> getLogGuideChangeElementByTabName(String tabName);

    List<LogGuideChangeElement> getLogGuideChangeElements();

    /**
     * Reports the outcome as a boolean, not the saved element.
     */
    boolean saveLogGuideChangeElement(LogGuideChangeElement element);

}
