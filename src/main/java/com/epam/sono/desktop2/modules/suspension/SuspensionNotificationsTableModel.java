/*
 * Table model for suspension search results that reuses the shared search-result model but hides
 * its trailing three columns and returns no row id.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel;

public class SuspensionNotificationsTableModel extends SearchResultsTableModel<SearchResultNotification> {

    /**
     * generated serial version UID
     */
    private static final long serialVersionUID = 2149980740922168905L;

    public SuspensionNotificationsTableModel(CommonTableColumn... columns) {
        super(columns);
    }

    @Override
    public int getColumnCount() {
        // Reports three fewer columns than the base, so a JTable shows only the leading base
        // columns. For example, a base of 8 shows 5.
        return super.getColumnCount() - 3;
    }

    @Override
    public Object getId(int row) {
        // Returns null for every row.
        return null;
    }

}
