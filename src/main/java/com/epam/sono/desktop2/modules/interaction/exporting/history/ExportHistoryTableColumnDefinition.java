/*
 * Describes the six columns of the export history table. Each enum constant carries a position and
 * a header text that is read from the GUI bundle when the enum is first loaded. The definition
 * reports the column count and the header names from the constants in declaration order.
 */
package com.epam.sono.desktop2.modules.interaction.exporting.history;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.table.TableColumnDefinition;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;

public class ExportHistoryTableColumnDefinition extends TableColumnDefinition {

    /**
     * Столбцы таблицы истории выгрузки.
     */
    public enum ExportHistoryColumns {

        /**
         * Система
         */
        SYSTEM(0, GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORTHISTORYTABLECOLUMNDEFINITION_SYSTEM)),
        DATA_TYPE(1, GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORTHISTORYTABLECOLUMNDEFINITION_DATA_TYPE)),
        DATE_BEG(2, GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORTHISTORYTABLECOLUMNDEFINITION_DATE_BEG)),
        DATE_END(3, GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORTHISTORYTABLECOLUMNDEFINITION_DATE_END)),
        LINESCOUNT(4, GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORTHISTORYTABLECOLUMNDEFINITION_LINESCOUNT)),
        EMPLOYEE(5, GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORTHISTORYTABLECOLUMNDEFINITION_EMPLOYEE));

        /**
         * position matches each constant's declaration order, but neither getColumnName nor the
         * content class reads it; both index values() directly, so reordering the constants
         * reorders the columns.
         */
        private int position;
        private String columnName;

        private ExportHistoryColumns(int pos, String name) {
            this.position = pos;
            this.columnName = name;
        }

        public String getName() {
            return this.columnName;
        }

        public int getPosition() {
            return this.position;
        }
    }

    @Override
    public int getColumnCount() {
        return ExportHistoryColumns.values().length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // columnIndex is used directly as an index into values(), so any index outside 0 to 5
        // throws ArrayIndexOutOfBoundsException.
        return ExportHistoryColumns.values()[columnIndex].getName();
    }
}
