/*
 * Backs a table of document history log records with thirteen columns. updateData with a parameter
 * list clears the rows, fetches a page of document history through the logger delegate, adds each
 * row and keeps the total count. The interaction-object overload leaves the table unchanged. One
 * exporter handles all output. Loaded rows go to an Excel sheet. The full result set is built by
 * the delegate from the column headers and saved as a tar-bz archive. Lists of document ids are
 * exported to XML in either the current or the old format.
 */
package com.epam.sono.desktop2.modules.logger.doclog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class DocumentLoggerTableModel extends AbstractLoggerTableModel {

    private static final long serialVersionUID = 4188618149901453049L;
    /**
     * Resolved once per instance from the GUI message bundle and used as the worksheet title in
     * saveResult.
     */
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_TITLE);
    private static final Logger LOG = Logger.getLogger(DocumentLoggerTableModel.class);
    private final LoggerDelegate loggerDelegate;
    private LoggerExporter excelExporter;

    /**
     * Position in the constructor's header order: 0 id, 1 date, 2 action, 3 description.
     */
    private final int DESCRIPTION_COLUMN_INDEX = 3;

    /**
     * Total reported by the last query, which can be larger than the rows loaded on the current
     * page.
     */
    private long fullCount;

    public DocumentLoggerTableModel() {
        super(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_ID, DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_DATE,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_ACTION, DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_DESCRIPTION,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_REG_NUM, DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CODE_FNO,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_RNN, DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN, DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IP, DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CLIENT,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CLIENT_VERSION);
        loggerDelegate = new LoggerDelegateImpl();
        excelExporter = new LoggerExporter();
    }

    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {

        // Clearing first keeps rows from a previous search from mixing with the new page.
        clear();

        ListModel<Object[]> listModel = loggerDelegate.findDocHistory(params, rowsOnPage);
        // Stored even when zero, so an empty result also resets the count shown for the search.
        fullCount = listModel.getFullCount();

        // No change event is fired here when nothing matched; the table just stays cleared.
        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                this.addRow(item);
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
    public void saveResult(final String file, final List<String> param) throws IOException {
        excelExporter.exportExcel(this, file, sheetName, param);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> params, String filePath, List<String> searchParam)
        throws IOException {

        // Headers come from the current column names so the full export matches the table's
        // labels.
        String[] headers = new String[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++) {
            headers[i] = getColumnName(i);
        }

        // The delegate builds the complete file content from the filters, headers and search
        // parameter text; the exporter only writes those bytes.
        byte[] file = loggerDelegate.findDocHistoryAll(params, headers, searchParam);
        excelExporter.saveAllInTarBz(file, filePath);
        LOG.info("save all document log done");
    }

    @Override
    public String getDescriptionValue(int selectedRowIndex) {
        // Null descriptions become an empty string; otherwise the cell's toString() is returned.
        return StringUtil.isNullObject(this.getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX))
                ? "" : this.getSuperValueAt(selectedRowIndex,
                DESCRIPTION_COLUMN_INDEX).toString();
    }

    /**
     * Save (export) selected data to xml-file kept in zip-archive
     *
     * @param ids       List of document ids
     * @param zipFiles  Archive file
     */
    public void saveXml(List<String> ids, String zipFiles) {
        // Only the source type differs between this and saveOldXml.
        excelExporter.exportXML(zipFiles, ids, LoggerExporter.SourceType.doc);
    }

    /**
     * Save (export) selected data to old-format xml-file kept in zip-archive
     *
     * @param ids       List of document ids
     * @param zipFiles  Archive file
     */
    public void saveOldXml(List<String> ids, String zipFiles) {
        excelExporter.exportXML(zipFiles, ids, LoggerExporter.SourceType.oldDoc);
    }
}
