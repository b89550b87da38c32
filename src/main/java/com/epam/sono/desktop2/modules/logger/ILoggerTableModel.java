/*
 * Declares what a logger table model offers: row counting, loading data from SQL parameters or an
 * interaction object, saving results to a file, and a row's description.
 */
package com.epam.sono.desktop2.modules.logger;

import com.epam.sono.business.entity.logging.LoggerSqlParam;

import java.io.IOException;
import java.util.List;

public interface ILoggerTableModel {
    
    /**
     * AbstractLoggerTableModel uses this count to locate the last row.
     */
    public long getFullCount();
    
    /**
     * rowsOnPage caps the number of rows to load.
     */
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage);
    
    public void updateData(LoggerInteractionObject interactionObject);
    
    public void saveResult(String file, List<String> searchParam) throws IOException;

    public void saveAll(List<LoggerSqlParam> params, String file, List<String> searchParam) throws IOException;
    
    public String getDescriptionValue(int selectedRow);
}
