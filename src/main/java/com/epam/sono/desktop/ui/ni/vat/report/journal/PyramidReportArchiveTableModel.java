/*
 * Keeps the journal table model's behaviour and helper and changes only the column count, to 18
 * columns, indices 0 to 17, the same range the PyramidReportDtoComparator switch accepts.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.app.helper.search.PyramidReportHelper;

public class PyramidReportArchiveTableModel extends PyramidReportJournalTableModel {

    private static final long serialVersionUID = -978710069479352760L;



    public static final int COLUNM_COUNT = 18;


    public PyramidReportArchiveTableModel(PyramidReportHelper helper) {
        super(helper);
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     * @return number of columns.
     */
    public int getColumnCount() {
        return COLUNM_COUNT;
    }
}
