/*
 * Table model holding suspension export rows, typed to SearchResultNotification.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

/**
 * Экспорт данных в excel.
 */
public class SuspensionExportToExcelTableModel extends ZAbstractTableModel<SearchResultNotification> {

    private static final long serialVersionUID = 2149980740922168915L;

    /**
     * Column headers come from the given resource keys, in the order they are passed.
     */
    public SuspensionExportToExcelTableModel(ResourceKeyHolder... columnResKeys) {
        super(columnResKeys);
    }
}
