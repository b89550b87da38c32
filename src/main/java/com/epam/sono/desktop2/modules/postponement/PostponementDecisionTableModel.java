/*
 * Table model for the postponement decision search results. It keeps every column given to the
 * constructor but reports one fewer, so the trailing notification id column is hidden. The page
 * still reads that id through getValueAt at the hidden index. getId always returns null.
 */
package com.epam.sono.desktop2.modules.postponement;

import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel;

public class PostponementDecisionTableModel extends
        SearchResultsTableModel<SearchResultNotification>
{

    private static final long  serialVersionUID = -4055704357080137207L;

    public PostponementDecisionTableModel(CommonTableColumn... columns)
    {
        super(columns);
    }

    /**
     * Do NOT show the last column - that is id of notification!
     */
    @Override
    public int getColumnCount()
    {
        return super.getColumnCount()-1;
    }

    /**
     * Always returns null; callers in this package read the id through the hidden column instead.
     */
    @Override
    public Object getId(int row) {
        return null;
    }
}
