/*
 * Table model for the audit results. It turns each AdminAuditUIRecord into a nine-cell row: login,
 * revision date, revision time, and then action, object, parameter and old and new values
 * translated through AdministrationUtils.uiMap(). Only the date column reports a specific class,
 * Date.
 */
package com.epam.sono.desktop2.modules.administration.audit;

import com.epam.sono.business.entity.security.dto.AdminAuditUIRecord;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.administration.AdministrationUtils;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class AuditSearchResultsTableModel extends ZAbstractTableModel<Object> {
    private static final long serialVersionUID = -2898343825598807473L;
    
    /**
     * Column 1 keeps the raw revision Date, while column 2 shows the same instant as HH:mm:ss
     * text.
     */
    private static final int DATE_COLUMN_INDEX = 1;
    
    private void addRow(AdminAuditUIRecord uiRecord) {
        Object[] row = new Object[] {
            uiRecord.getOriginatorLogin(),
            uiRecord.getRevisionDate(),
            DateUtil.formatDate(uiRecord.getRevisionDate(), DateUtil.DateFormatEnum.HH_mm_ss_COLONS),
            AdministrationUtils.uiMap().get(uiRecord.getAction()),
            AdministrationUtils.uiMap().get(uiRecord.getAuditObject()),
            uiRecord.getDescriptorAuditObect(),
            AdministrationUtils.uiMap().get(uiRecord.getAuditObject() + "." + uiRecord.getNameParametr()),
            uiRecord.getOldValue() instanceof Timestamp ? DateUtil.formatDate(
                new Date(((Timestamp) uiRecord.getOldValue()).getTime()),
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS
            ) : uiRecord.getOldValue(),
            uiRecord.getNewValue() instanceof Timestamp ? DateUtil.formatDate(
                new Date(((Timestamp) uiRecord.getNewValue()).getTime()),
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS
            ) : uiRecord.getNewValue()
        };
        addRow(row);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == DATE_COLUMN_INDEX) {
            return Date.class;
        }
        return Object.class;
    }
    
    public void addRows(List<AdminAuditUIRecord> uiRecords) {
        // A null or empty list is ignored: no rows are added and no change event fires. Otherwise
        // a single change event fires after all rows, followed by a re-sort.
        if (uiRecords != null && uiRecords.size() > 0) {
            for (AdminAuditUIRecord uiRecord : uiRecords) {
                addRow(uiRecord);
            }
            fireTableDataChanged();
            updateSort();
        }
    }

}
