/*
 * Gives export clients a count of objects, a page of objects of a given class, and a way to store
 * and query export history. Each call is forwarded to ExportService, fetched through the inherited
 * getService.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.integration.exporting.history.ExportHistoryDto;
import com.epam.sono.business.server.api.ExportService;
import com.epam.sono.facade.ejb.api.local.ExportFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.ExportFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "ExportFacade")
public class ExportFacadeBean extends AbstractFacadeBean implements ExportFacadeRemote, ExportFacadeLocal {

    private ExportService getExportService() {
        return getService(ExportService.class);
    }

    @Override
    public Long getExportObjectsCount(Class clazz) {
        return getExportService().getExportObjectsCount(clazz);
    }

    /**
     * startIndex and count are passed unchanged, so a caller pages through the objects by pairing
     * them with getExportObjectsCount for the same class.
     */
    @Override
    public <T> List<T> getExportObjects(Class<T> clazz, int startIndex, int count) {
        return getExportService().getExportObjects(clazz, startIndex, count);
    }

    @Override
    public void saveHistory(ExportHistory history) {
        getExportService().saveHistory(history);
    }

    @Override
    public List<ExportHistory> findHistory(ExportHistoryDto dto) {
        return getExportService().findHistory(dto);
    }
}
