/*
 * A table model for operation log search results that fills its rows from a subclass query and
 * exports them either as Excel or as a compressed archive. updateData replaces the rows and
 * records the total match count, which can be larger than the number of rows shown. Subclasses
 * supply the paged query, the full export data and a type string for the exporter.
 */
package com.epam.sono.desktop2.modules.logger.snlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.sna.SnaKeyHolder;

import java.io.IOException;
import java.util.List;

public abstract class AbstractSnTableModel extends AbstractLoggerTableModel { // NOSONAR
    private static final long serialVersionUID = -8254170462711053922L;

    protected final LoggerDelegate
            loggerDelegate = new LoggerDelegateImpl();

    private LoggerExporter excelExporter = new LoggerExporter();
    private long fullCount;

    public AbstractSnTableModel() {
        // The fourteen message keys set the column headers in this order, from record id to client
        // type; saveAll reads them back through getColumnName.
        super(DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_ID,
                DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_DATE,
                DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_OPERATION,
                DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_DESCRIPTION,
                SnaKeyHolder.SNA_NUMBER,
                DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_SUPPLIER_RNN,
                DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_SUPPLIER_IIN,
                DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_RECIPIENT_RNN,
                DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_RECIPIENT_IIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_IP,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_CLIENT_VERSION,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_CLIENT_TYPE);

        // The first seven column indices, 0 to 6, are stored in simpleColum.
        this.simpleColum = new Integer[]{0, 1, 2, 3, 4, 5, 6};
    }

    @Override
    public long getFullCount() {
        return fullCount;
    }

    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage){
        // The old rows are cleared first, so a search with no matches leaves the table empty
        // rather than showing stale rows.
        clear();

        ListModel<Object[]> listModel = findHistory(params,rowsOnPage);
        // The total is saved even when it is zero, so getFullCount always reports the last query's
        // result.
        fullCount = listModel.getFullCount();
        if (listModel.getFullCount() > 0){
            for(Object[] item : listModel.getRows()){
                addRow(item);
            }
            this.fireTableDataChanged();
        }
    }

    protected abstract ListModel<Object[]> findHistory(List<LoggerSqlParam> params, int rowsOnPage);

    @Override
    public void saveResult(String file, List<String> param) throws IOException {
        excelExporter.exportExcel(this, file, getSnType(), param);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> params, String file, List<String> param) throws IOException {
        // The header array is built from the current column names, one per column, so the exported
        // file uses the same headings as the table.
        String []headers = new String[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++){
            headers[i] = getColumnName(i);
        }
        // The subclass returns the whole export as bytes for all matches, not just the loaded
        // page, and the exporter writes them to the .tar.bz2 file.
        byte []data = getHistory(params, headers, param);
        excelExporter.saveAllInTarBz(data, file);
    }

    protected abstract byte[] getHistory(List<LoggerSqlParam> params, String[] headers, List<String> param);

    protected abstract String getSnType();
    
    @Override
    public String getDescriptionValue(int selectedRowIndex) {
    	// not implemented
    	return null;
    }
}
