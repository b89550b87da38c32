package com.epam.sono.facade.api;

import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.integration.exporting.history.ExportHistoryDto;

import java.util.List;

public interface ExportFacade {
    String SERVICE_NAME = "ExportFacade";

    /**
     * Takes a raw Class, so unlike getExportObjects the element type is not checked at compile
     * time.
     */
    Long getExportObjectsCount(Class clazz);

    <T> List<T> getExportObjects(Class<T> clazz, int from, int quantity);

    /**
     * Save export history entry in the history table.
     *
     * @param history export history object.
     */
    void saveHistory(ExportHistory history);

    /**
     * Find the export history by given criteria
     *
     * @param criteria criteria for searching data.
     * @return List of {@link ExportHistory}
     */
    List<ExportHistory> findHistory(ExportHistoryDto criteria);
}
