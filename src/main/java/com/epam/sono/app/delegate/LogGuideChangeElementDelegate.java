/*
 * Declares reads of guide change log entries, returning either all of them or only those for one
 * table name.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.guides.LogGuideChangeElement;

import java.util.List;

public interface LogGuideChangeElementDelegate {
   List<LogGuideChangeElement>getLogGuideChangeElements();
   List<LogGuideChangeElement>getLogGuideChangeElementsByTableName(String tabName);
}
