/*
 * Forwards export counting, paged object retrieval, and history saving and searching to an
 * ExportFacade, with no logging or checks of its own.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.integration.exporting.history.ExportHistoryDto;
import com.epam.sono.facade.api.ExportFacade;

import java.util.List;

public class ExportDelegateImpl implements ExportDelegate {
    /**
     * Package-private and non-final, so other code in this package can read or replace it after
     * construction.
     */
    ExportFacade facade;


    /**
     * Unlike the lazily initialized delegates in this package, this one looks up the facade
     * eagerly. A lookup failure therefore surfaces when the delegate is constructed, not on its
     * first call.
     */
    public ExportDelegateImpl() {
        facade = ServiceLocator.getInstance().getService("ExportFacade", ExportFacade.class);
    }

    @Override
    public Long getExportObjectsCount(Class classe) {
        return facade.getExportObjectsCount(classe);
    }

    @Override
    public <T extends Identifiable> List<T> getExportObjects(Class<T> classe, int startIndex, int count) {
        return facade.getExportObjects(classe, startIndex, count);
    }

    @Override
    public void saveHistory(ExportHistory history) {
        facade.saveHistory(history);
    }

    @Override
    public List<ExportHistory> findHistory(ExportHistoryDto searchDto) {
        return facade.findHistory(searchDto);
    }
}
