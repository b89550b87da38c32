/*
 * Holds the log search results for the page, loading up to one page of rows from the logger
 * delegate and recording the server's total match count. It hands Excel, tar.bz2 and XML output to
 * a LoggerExporter. The constructor's header order fixes the column indices that the page reads by
 * number.
 */
package com.epam.sono.desktop2.modules.logger.tslog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class TSLoggerTableModel extends AbstractLoggerTableModel {

    private static final long serialVersionUID = 4188618149901453049L;

    private final String sheetName = GuiBundleHolder.getMessage(TSKeyHolder.TS_LOGGER_SEARCH_PAGE_TITLE);
    private static final Logger LOG = Logger.getLogger(TSLoggerTableModel.class);

    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

    /**
     * One exporter instance is shared by the Excel, archive and XML saves.
     */
    private LoggerExporter excelExporter = new LoggerExporter();

    /**
     * Total number of matches reported by the last updateData, which may exceed the number of rows
     * loaded.
     */
    private long fullCount;


    public TSLoggerTableModel() {
        // These are ten columns, with indices 0 id, 1 date, 2 action, 3 additional info, 4 user, 5
        // reg number, 6 code, 7 RNN, 8 IIN, 9 IP. The page's saveXML relies on indices 0, 5, 7 and
        // 8.
        super(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_ID, DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_DATE,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_ACTION,
                TSKeyHolder.TS_LOGGER_SEARCH_PAGE_ADDITIONAL_INFO,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_REG_NUM,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CODE_FNO,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_RNN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IP);
    }


    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
        // Old rows are cleared first, so an empty result leaves the table empty.
        clear();
        ListModel<Object[]> listModel = loggerDelegate.findTSDocHistory(params, rowsOnPage);

        // The count is stored even when it is zero. Rows are added and fireTableDataChanged is
        // called only when the count is positive.
        fullCount = listModel.getFullCount();
        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                addRow(item);
            }
            fireTableDataChanged();
        }
    }

    @Override
    public void updateData(LoggerInteractionObject interactionObject) {
    }

    @Override
    public long getFullCount() {
        return fullCount;
    }

    @Override
    public void saveResult(String file, List<String> param) throws IOException {
        excelExporter.exportExcel(this, file, sheetName, param);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> params, String filePath, List<String> searchParam) throws IOException {
        // Header names come from the current column names, so the server-built export uses the
        // same headers as the table.
        String[] headers = new String[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++) {
            headers[i] = getColumnName(i);
        }
        // The server runs the whole query and returns finished file bytes, which the exporter
        // writes to filePath as tar.bz2.
        byte[] file = loggerDelegate.findTSDocHistoryAll(params, headers, searchParam);
        excelExporter.saveAllInTarBz(file, filePath);
        LOG.info("save all document log done");
    }

    @Override
    public String getDescriptionValue(int selectedRowIndex) {
        // Every row returns an empty description.
        return "";
    }

    public void saveXml(List<String> ids, String zipFiles) {
        // The ids are record ids from column 0; the exporter writes their XML to the given path as
        // source type tsDoc.
        excelExporter.exportXML(zipFiles, ids, LoggerExporter.SourceType.tsDoc);
    }

}
