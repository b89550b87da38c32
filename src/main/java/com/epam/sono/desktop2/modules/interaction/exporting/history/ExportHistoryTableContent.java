/*
 * Turns each ExportHistory row into table cell text, choosing the field through the enum constant
 * found at the column index in declaration order.
 */
package com.epam.sono.desktop2.modules.interaction.exporting.history;

import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.core.table.TableContent;

public class ExportHistoryTableContent extends TableContent<ExportHistory>{

    public ExportHistoryTableContent() {
    }

    @Override
    public Object getValueAt(int row, int column) {
        ExportHistory history = getEntity(row);
        ExportHistoryTableColumnDefinition.ExportHistoryColumns cn = ExportHistoryTableColumnDefinition.ExportHistoryColumns.values()[column];
        // Every value is returned as a string that starts with a space. A null field from a plain
        // getter appears as " null" through string concatenation.
        switch (cn){
            case DATA_TYPE:{
                return " " + history.getDataType();
            }
            case DATE_BEG:{
                return " " + DateUtil.formatDate(history.getBeginTime(),
                        DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
            }
            case DATE_END:{
                return " " + DateUtil.formatDate(history.getEndTime(),
                        DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
            }
            case EMPLOYEE:{
                return " " + history.getEmployee();
            }
            case LINESCOUNT:{
                return " " + history.getLinesCount();
            }
            case SYSTEM:{
                return " " + history.getSystem();
            }
        }
        // The switch covers all six constants, so "?" is only the return that Java needs after it.
        return "?";
    }

}
