/*
 * Backs a table of monitoring-history entries, in the same way as the guide model but with a
 * fifteen-column layout. Rows come from the logger delegate either through a paged search with
 * caller-supplied parameters or through a lookup filtered by one monitoring list id, with no row
 * cap. Each load clears the table, appends the rows and stores the delegate's total count.
 * saveResult writes the loaded rows to Excel. saveAll requests a complete export from the delegate
 * using the column headers.
 */
package com.epam.sono.desktop2.modules.logger.monitoringlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MonitoringLoggerTableModel extends AbstractLoggerTableModel {
    private static final long serialVersionUID = 561365337337632220L;

    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_TITLE);

    private static final Logger LOG = Logger.getLogger(MonitoringLoggerTableModel.class);

    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

    /**
     * Shared by both export methods: saveResult passes this model itself, and saveAll passes the
     * delegate's bytes.
     */
    private LoggerExporter excelExporter = new LoggerExporter();

    /**
     * Used as the row limit for the interaction-object lookup so all matching rows are requested.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;

    /**
     * Zero-based position of the description key among the fifteen header keys passed to the
     * constructor.
     */
    private final int DESCRIPTION_COLUMN_INDEX = 9;
    /**
     * Total count from the delegate for the last query, returned by getFullCount.
     */
    private long fullCount;

    public MonitoringLoggerTableModel() {
        super(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_RECORD_ID,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DATE_TIME,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OBJECT_TYPE,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_ORDER_DATE,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_ORDER_NUMBER,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_MONITORING_TYPE,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_SUBJECT_MONITORING_RNN,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_SUBJECT_MONITORING_IIN_BIN,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OPERATION,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DESCRIPTION,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_IP_ADDRESS,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_SYSTEM_SENDER,
                DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_SYSTEM_SENDER_VERSION);
        // With the header order above, indices 0, 1, 8, 9, 11, 10 name record id, date-time,
        // operation, description, user and user login.
        simpleColum = new Integer[]{0, 1, 8, 9, 11, 10};
    }

    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
        // Rows are cleared even if the query returns nothing, but the change event below fires
        // only for a positive count.
        clear();
        ListModel<Object[]> listModel = loggerDelegate.findMonitoringHistory(params, rowsOnPage);
        this.fullCount = listModel.getFullCount();
        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                addRow(item);
            }
            fireTableDataChanged();
        }
    }

    @Override
    public void updateData(LoggerInteractionObject interactionObject) {
        LOG.debugMethodStarts("updateData");
        if (interactionObject == null) {
            LOG.warn("Instance of LoggerInteractionObject is null. Returning.");
            LOG.debugMethodEnds("updateData");
            return;
        }
        clear();
        List<LoggerSqlParam> params = new ArrayList<>();
        // Both filters depend on the monitoring list id; without it the delegate gets an empty
        // parameter list.
        if (interactionObject.getMonitListId() != null) {
            params.add(new LoggerSqlParam(LoggerSQLEnum.MON_ID, ParamType.equal, interactionObject.getMonitListId()));
            // Выбираем действия по данному предмету наблюдения из истории мониторинга
            params.add(new LoggerSqlParam(LoggerSQLEnum.MON_ACTION_TYPE_ID, ParamType.in, LoggerSQLEnum.MON_SIMPLE_ACTION_PAGE));
        }
        // MAX_COUNT stands in for the page size here.
        ListModel<Object[]> listModel = loggerDelegate.findMonitoringHistory(params, MAX_COUNT);
        this.fullCount = listModel.getFullCount();
        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                addRow(item);
            }
            // Unlike the guide model, no change event is fired here when the result is empty.
            fireTableDataChanged();
        }
        // The base class is called after the rows are loaded and is never reached with a null
        // argument, which is the reverse of the guide model's order.
        super.updateData(interactionObject);
        LOG.debugMethodEnds("updateData");
    }


    @Override
    public long getFullCount() {
        return this.fullCount;
    }

    @Override
    public void saveResult(String file, List<String> param) throws IOException {
        excelExporter.exportExcel(this, file, sheetName,param);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> params, String filePath, List<String> searchParam) throws IOException {
        // Localized column names in index order become the headers of the full export.
        String[] headers = new String[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++) {
            headers[i] = getColumnName(i);
        }
        // The delegate builds the whole export from the parameters, independent of the rows
        // currently in this model.
        byte[] file = loggerDelegate.findMonitoringHistoryAll(params, headers, searchParam);
        excelExporter.saveAllInTarBz(file, filePath);
        LOG.info("save all monitoring subject log done");
    }
    @Override
    public String getDescriptionValue(int selectedRowIndex) {
        // Returns column 9 of the given row as text, with a null cell mapped to an empty string.
        return StringUtil.isNullObject(getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX))?"":getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX).toString();
    }
}
