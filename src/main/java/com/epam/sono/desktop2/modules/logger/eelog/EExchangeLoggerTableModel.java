/*
 * Loads electronic-exchange history rows through LoggerDelegate into the table and serves them for
 * display and export. Rows come from one of two places: an explicit parameter list with a row cap,
 * or a LoggerInteractionObject filter that builds its own parameters, by document id first and
 * otherwise by agreement id. Each load clears the model first. It then adds rows and fires a
 * data-changed event only when the reported full count is positive. saveResult exports the rows
 * the model holds now. saveAll asks the delegate for the whole result as bytes and hands them to
 * the exporter's tar-bz save.
 */
package com.epam.sono.desktop2.modules.logger.eelog;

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

/**
 * Table model for the electronic exchange log. Sets the column headers.
 *
 */
public class EExchangeLoggerTableModel extends AbstractLoggerTableModel {

    private static final long serialVersionUID = 6412089695129488160L;
    /**
     * Resolved once, when the model is built, from the GUI bundle; saveResult uses it as the Excel
     * sheet name.
     */
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.EEXCHANGE_LOGGER_TITLE);
    private static final Logger LOG = Logger.getLogger(EExchangeLoggerTableModel.class);
    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

    private LoggerExporter excelExporter = new LoggerExporter();

    /**
     * Total match count reported by the last parameter-list load, kept apart from the table's row
     * count; the filter-based overload never updates it.
     */
    private long fullCount;
    /**
     * Position of the description column in the header order given to super: 0 id, 1 date, 2
     * object type, 3 operation, 4 description.
     */
    private final int DESCRIPTION_COLUMN_INDEX = 4;
    /**
     * Row cap for filter-based loads, so those queries are made with no practical limit.
     */
    private final int MAX_ROWNUM_VALUE = Integer.MAX_VALUE;

    public EExchangeLoggerTableModel() {

        super(DesktopKeyHolder.EEXCHANGE_LOGGER_ID,
                DesktopKeyHolder.EEXCHANGE_LOGGER_DATE,
                DesktopKeyHolder.EEXCHANGE_LOGGER_TYPE_OBJECT,
                DesktopKeyHolder.EEXCHANGE_LOGGER_OPERATION,
                DesktopKeyHolder.EEXCHANGE_LOGGER_DESC,
                DesktopKeyHolder.EEXCHANGE_LOGGER_RNN,
                DesktopKeyHolder.EEXCHANGE_LOGGER_IIN_BIN,
                DesktopKeyHolder.EEXCHANGE_LOGGER_REG_NUM,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
                DesktopKeyHolder.EEXCHANGE_LOGGER_IP,
                DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_TYPE,
                DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_VERSION);

        // Column indices for the inherited simpleColum field; in the header order above these are
        // id, date, operation, description, user and user login.
        simpleColum = new Integer[]{0, 1, 3, 4, 9, 8};
    }

    @Override
    public void updateData(List<LoggerSqlParam> param, int maxRows) {

        // Clearing first means a search with no matches leaves no stale rows behind.
        clear();

        ListModel<Object[]> result = loggerDelegate.findRegEEHistory(param, maxRows);
        this.fullCount = result.getFullCount();

        if (result.getFullCount() > 0) {
            for (Object[] row : result.getRows()) {
                addRow(row);
            }
            fireTableDataChanged();
        }
    }

    @Override
    public void updateData(LoggerInteractionObject filter) {
        // The superclass handling runs before the null check, so it also sees a null filter.
        super.updateData(filter);
        LOG.debugMethodStarts("updateData");

        if (filter == null) {
            LOG.warn("Instance of LoggerInteractionObject is null. Returning.");
            LOG.debugMethodEnds("updateData");
            return;
        }

        clear();

        ListModel<Object[]> result = null;

        // The document id wins. Its query is narrowed with an "in" parameter to the
        // REG_EE_SIMPLE_ACTION_PAGE_DECL action objects.
        if (filter.getFnoId() != null) {
            List<LoggerSqlParam> param = new ArrayList<LoggerSqlParam>();
            LoggerSqlParam p = new LoggerSqlParam(LoggerSQLEnum.REG_EE_DOC_ID, ParamType.equal, filter.getFnoId());
            param.add(p);
            p = new LoggerSqlParam(LoggerSQLEnum.REG_EE_ACTION_OBJECT, ParamType.in, LoggerSQLEnum.REG_EE_SIMPLE_ACTION_PAGE_DECL);
            param.add(p);
            result = loggerDelegate.findRegEEHistory(param, MAX_ROWNUM_VALUE);
        }

        // Runs only when no document query was made, so a filter carrying both ids loads document
        // history only.
        if (filter.getAgrId() != null && result == null) {
            List<LoggerSqlParam> param = new ArrayList<LoggerSqlParam>();
            LoggerSqlParam p = new LoggerSqlParam(LoggerSQLEnum.REG_AGREEMENT_ID, ParamType.equal, filter.getAgrId());
            param.add(p);
            p = new LoggerSqlParam(LoggerSQLEnum.REG_EE_ACTION_OBJECT, ParamType.in, LoggerSQLEnum.REG_EE_SIMPLE_ACTION_PAGE_AGR);
            param.add(p);
            result = loggerDelegate.findRegEEHistory(param, MAX_ROWNUM_VALUE);
        }

        // result stays null when neither id is set, and the table then stays empty.
        if (result != null && result.getFullCount() > 0) {
            for (Object[] row : result.getRows()) {
                addRow(row);
            }
            fireTableDataChanged();
        }
        LOG.debugMethodEnds("updateData");

    }

    @Override
    public long getFullCount() {
        return this.fullCount;
    }

    @Override
    public void saveResult(String path, List<String> paramResult) throws IOException {
        excelExporter.exportExcel(this, path, sheetName, paramResult);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> param, String path, List<String> paramResult) throws IOException {

        // Headers are gathered in display order so the delegate can label the exported columns the
        // same way.
        String[] columns = new String[getColumnCount()];

        for (int i = 0; i < getColumnCount(); i++) {
            columns[i] = getColumnName(i);
        }

        byte[] data = loggerDelegate.findRegEEHistoryAll(param, columns, paramResult);
        excelExporter.saveAllInTarBz(data, path);

        LOG.info("save all reg ee log done");
    }

    @Override
    public String getDescriptionValue(int rowIndex) {
        // A null cell becomes "", so callers never get null back.
        return StringUtil.isNullObject(getSuperValueAt(rowIndex, DESCRIPTION_COLUMN_INDEX)) ?
                "" : getSuperValueAt(rowIndex, DESCRIPTION_COLUMN_INDEX).toString();
    }
}
