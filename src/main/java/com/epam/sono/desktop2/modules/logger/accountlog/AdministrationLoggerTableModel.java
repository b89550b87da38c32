/*
 * Shows administration audit-log records as table rows and exports them. Rows come from the logger
 * delegate, either for a filter list supplied by the caller or for filters built from an
 * interaction object's role, account or tax organization code. Each load overwrites fullCount with
 * the total the delegate reports, which getFullCount returns. Export either writes the rows loaded
 * in the model through the exporter, or asks the delegate for the full result with this model's
 * column headers and saves those bytes as an archive.
 */
package com.epam.sono.desktop2.modules.logger.accountlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.AdministrationObjectType;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Column order fixed by the constructor: id, date, object type, operation, object, parameter,
 * previous value, new value, user login, user, IP, client type, client version.
 */
public class AdministrationLoggerTableModel extends AbstractLoggerTableModel{

    private static final long serialVersionUID = 6335408615977007627L;
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.ADMINISTRATION_LOGGER_TITLE);
    private static final Logger LOG = Logger.getLogger(AdministrationLoggerTableModel.class);
    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
    private LoggerExporter excelExporter = new LoggerExporter();
    /**
     * Passed as the row limit when loading from an interaction object, so that path requests every
     * matching record.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Holds the total reported by the delegate for the latest query.
     */
    private long fullCount;

    public AdministrationLoggerTableModel() {
        super(DesktopKeyHolder.ADMINISTRATION_LOGGER_ID,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_DATE,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_TYPE_OBJECT,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_OPERATION,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_OBJECT,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_PARAM,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_LAST_VALUE,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_NEW_VALUE,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_IP,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_CLIENT_TYPE,
                DesktopKeyHolder.ADMINISTRATION_LOGGER_CLIENT_VERSION
        );

        // Indexes into the thirteen constructor columns, listing user (9) before login (8) and
        // leaving out object type, object, IP, client type and client version.
        this.simpleColum = new Integer[]{0,1,3,5,6,7,9,8};
    }

    @Override
    public long getFullCount() {
        return fullCount;
    }

    @Override
    public void updateData(List<LoggerSqlParam> loggerSqlParams, int requestRowCount) {
        // Cleared before querying, so rows from an earlier search are dropped.
        clear();
        ListModel<Object[]> list = this.loggerDelegate.findAdministrationHistory(loggerSqlParams, requestRowCount);
        fullCount = list.getFullCount();
        // Rows are added, and a change event fired, only when the reported total is positive.
        if (list.getFullCount() > 0) {
            for (Object[] obj : list.getRows()) {
                addRow(obj);
            }
            fireTableDataChanged();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateData(LoggerInteractionObject interactionObject) {
        // The superclass handler runs first, even when the argument is null.
        super.updateData(interactionObject);
        LOG.debugMethodStarts("updateData");
        if(interactionObject == null) {
            LOG.warn("Instance of LoggerInteractionObject is null. Returning.", new Object[]{});
            LOG.debugMethodEnds("updateData");
            return;
        }
        clear();
        List<LoggerSqlParam> loggerSqlParams = new ArrayList<LoggerSqlParam>();

        // Only one branch applies, checked in order: role, then account, then tax organization
        // code. With none set, the list stays empty and the query runs with no filters.
        if(interactionObject.getRoleId() != null) {
            loggerSqlParams.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_ROLE_ID, ParamType.equal, interactionObject.getRoleId()));
            // Each branch also excludes operations in the ADMINISTRATION_SIMPLE_ACTION_PAGE group
            // through a notIn condition.
            loggerSqlParams.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_OPERATION,
                    ParamType.notIn, LoggerSQLEnum.ADMINISTRATION_SIMPLE_ACTION_PAGE));
        } else if (interactionObject.getAccountId() != null) {
            loggerSqlParams.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_ACCOUNT_ID, ParamType.equal, interactionObject.getAccountId()));
            loggerSqlParams.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_OPERATION,
                    ParamType.notIn, LoggerSQLEnum.ADMINISTRATION_SIMPLE_ACTION_PAGE));
        } else if(interactionObject.getTaxOrgCode() != null) {
            // For a tax organization code, records are limited to the operationDate object type,
            // and the object must contain the code.
            loggerSqlParams.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_TYPE_OBJECT, ParamType.equal,
                    AdministrationObjectType.operationDate));
            loggerSqlParams.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_OBJECT, ParamType.contain,
                    interactionObject.getTaxOrgCode()));
            loggerSqlParams.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_OPERATION,
                    ParamType.notIn, LoggerSQLEnum.ADMINISTRATION_SIMPLE_ACTION_PAGE));
        }

        ListModel<Object[]> list = this.loggerDelegate.findAdministrationHistory(loggerSqlParams, MAX_COUNT);
        fullCount = list.getFullCount();
        if (list.getFullCount() > 0) {
            for (Object[] obj : list.getRows()) {
                addRow(obj);
            }
            fireTableDataChanged();
            // Re-sorting happens here, after the rows are added. The other updateData does not
            // re-sort.
            updateSort();
        }

        LOG.debugMethodEnds("updateData");
    }

    @Override
    public void saveResult(String path, List<String> searchParam) throws IOException {
        // Writes the model's loaded rows under the localized administration-log sheet title.
        excelExporter.exportExcel(this, path, sheetName, searchParam);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> searchParams, String fileName, List<String> sortable) throws IOException {
        // Headers are taken from this model, so the full export uses the same column names and
        // order as the table.
        String[] columnName = new String[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++) {
            columnName[i] = getColumnName(i);
        }
        byte[] result = this.loggerDelegate.findAdministrationHistoryAll(searchParams, columnName, sortable);
        excelExporter.saveAllInTarBz(result, fileName);
        LOG.info("save all document log done", new Object[0]);
    }

    @Override
    public String getDescriptionValue(int selectedRowIndex) {
        // Returns an empty description for every row.
        return "";
    }
}
