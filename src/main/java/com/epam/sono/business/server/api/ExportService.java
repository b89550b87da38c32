package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.integration.exporting.history.ExportHistoryDto;

import java.util.List;

public interface ExportService extends Service {
    /**
     * Pair it with getExportObjects to page through all objects. For example, with a count of 250
     * and a limit of 100, the calls use offsets 0, 100 and 200.
     */
    Long getExportObjectsCount(Class objectClass);

    /**
     * Load export objects by pages.
     *
     * @param objectClass class of the exported objects
     * @param offset     first element to load
     * @param limit     maximum number of elements to load
     * @return            List of export objects
     */
    <T> List<T> getExportObjects(Class<T> objectClass, int offset, int limit);

    /**
     * Add new export history object into DB
     *
     * @param object Object to save.
     */
    void saveHistory(ExportHistory object);

    /**
     * Find export history by criteria
     *
     * @param criteria - filters
     ***/
    List<ExportHistory> findHistory(ExportHistoryDto criteria);
}
