/*
 * Declares a count of exportable entities of a class, paged retrieval of those entities, and
 * saving and searching of export history records.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.integration.exporting.history.ExportHistoryDto;

import java.util.List;

public interface ExportDelegate {
    Long getExportObjectsCount(Class classe);
    <T extends Identifiable> List<T> getExportObjects(Class<T> classe, int startIndex, int count);

    void saveHistory(ExportHistory history);
    List<ExportHistory> findHistory(ExportHistoryDto searchDto);
}
