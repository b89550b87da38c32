/*
 * Read-only table model for an action journal: each row is one FnoActionView from the list passed
 * in, with six localized columns for row number, time, action, description, login and employee.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.business.entity.logging.FnoActionView;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZArrayListTableModel;

import java.util.List;

public class ActionJournalTableModel extends ZArrayListTableModel {

	/**
	 * Headers are resolved from the bundle once, when the class loads.
	 */
	private static final String NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_ID);
	private static final String DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_DATE);
	private static final String ACTION = GuiBundleHolder.getMessage(DesktopKeyHolder.ADMINISTRATION_LOGGER_OPERATION);
	private static final String DESC = GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_PAYER_LOGGER_DESC);
	private static final String LOGIN =GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN); 
	private static final String EMPLOYEE = GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
	private static final long serialVersionUID = 7126717139271454572L;
    private List<FnoActionView> list;
    /**
     * Column count and headers come from this array; an index past its last position throws
     * ArrayIndexOutOfBoundsException in getColumnName.
     */
    private String[] columnName = {NUMBER, DATE, ACTION, DESC, LOGIN, EMPLOYEE};
    
    @Override
    public int getColumnCount() {
        return columnName.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnName[columnIndex];
    }
    
    public ActionJournalTableModel(List<FnoActionView> list) {
        setColumnNames(columnNames);
        this.list = list;
    }

    @Override
    public int getRowCount() {
        // The list reference is kept as passed, so it must be non-null, and rows are read from it
        // on each call.
        return list.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String value = null;
        FnoActionView view = list.get(rowIndex);

        switch (columnIndex) {
            case 0:
                // The first column is the 1-based row position, not a value from the view: row 0
                // shows "1".
                value = Integer.toString(rowIndex + 1);
                break;
            case 1:
                value = DateUtil.formatDate(view.getDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
                break;
            case 2:
                value = view.getName();
                break;
            case 3:
                value = view.getDescription();
                break;
            case 4:
                value = view.getLogin();
                break;
            case 5:
                value = view.getInspector();
                break;
        }

        // Any column index outside 0 to 5 leaves the value null.
        return value;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
