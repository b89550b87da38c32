/*
 * Supplies rows for a table of pyramid and VAT repayment history, loaded through a LoggerDelegate
 * and exported through a LoggerExporter. Rows come either from a caller-built parameter list with
 * a page size, or from an interaction object that is turned into filter parameters and queried
 * with no practical row limit. Each load clears the table, stores the delegate-reported total in
 * fullCount, and appends rows and fires a data change only when that total is positive. Export
 * writes either the loaded rows to an Excel sheet or a delegate-built archive of all matching
 * records.
 */
package com.epam.sono.desktop2.modules.logger.pyramidlog;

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

public class PyramidLoggerTableModel extends AbstractLoggerTableModel {
    private static final long   serialVersionUID = 7113925177911047878L;
    private static final Logger LOG              = Logger.getLogger(PyramidLoggerTableModel.class);

    private final String             sheetName   = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_TITLE);
    private static final int         MAX_COUNT       = Integer.MAX_VALUE;
    private final LoggerDelegate loggerDelegate  = new LoggerDelegateImpl();
    private         LoggerExporter excelExporter = new LoggerExporter();
    private         long                        fullCount;

    public PyramidLoggerTableModel() {
        super(
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_RECORD_ID,
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_DATE_TIME_ACTION,
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_OPERATION,
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_DESCRIPTION,
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_RNN,
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_IIN_BIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_IP_ADDRESS,
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_SYSTEM_SENDER,
                DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_SYSTEM_SENDER_VERSION);
        // Column indexes refer to the eleven keys passed above, in this order, so the user column
        // (index 7) is listed before user login (index 6).
        super.simpleColum = new Integer[]{0, 1, 2, 3, 7, 6};

    }

    @Override
    public long getFullCount() {
        return this.fullCount;
    }

    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
        this.clear();

        final ListModel<Object[]> listModel = this.loggerDelegate.findPyramidHistory(params, rowsOnPage);
        // The total is stored even when it is zero, so getFullCount reports 0 after an empty
        // search rather than the previous total.
        this.fullCount = listModel.getFullCount();

        // With a total of 0 no rows are added and no change event is fired here; the table is left
        // as clear() made it.
        if (listModel.getFullCount() > 0) {

            for (Object[] item : listModel.getRows()) {
                this.addRow(item);
            }

            this.fireTableDataChanged();
        }
    }

    @Override
    public void updateData(LoggerInteractionObject interactionObject) {
        // The parent runs before the null check, so it also receives a null interaction object.
        super.updateData(interactionObject);

        LOG.debugMethodStarts("updateData");
        if (interactionObject == null) {
            LOG.warn("Instance of LoggerInteractionObject is null. Returning.");
            LOG.debugMethodEnds("updateData");
            return;
        }
        this.clear();

        List<LoggerSqlParam> params = new ArrayList<LoggerSqlParam>();
        // A pyramid id takes precedence over a VAT id. If both are null, params stays empty and
        // the query below runs with no filter.
        if (interactionObject.getPyramidId() != null) {
            params.add(
                    new LoggerSqlParam(
                            LoggerSQLEnum.PYRAMID_ID,
                            ParamType.equal,
                            interactionObject.getPyramidId()));
            // Limits results to the action ids grouped under PYRAMID_SIMPLE_ACTION_PAGE.
            params.add(
                    new LoggerSqlParam(
                            LoggerSQLEnum.PYRAMID_ACTION_ID,
                            ParamType.in,
                            LoggerSQLEnum.PYRAMID_SIMPLE_ACTION_PAGE));
        } else if (interactionObject.getVatId() != null) {
            params.add(
                    new LoggerSqlParam(
                            LoggerSQLEnum.PYRAMID_VAT_REP_ID,
                            ParamType.equal,
                            interactionObject.getVatId()));
            params.add(
                    new LoggerSqlParam(
                            LoggerSQLEnum.PYRAMID_ACTION_ID,
                            ParamType.in,
                            LoggerSQLEnum.VAT_REPAYMENT_SIMPLE_ACTION_PAGE));
        }

        // MAX_COUNT is Integer.MAX_VALUE, so the whole matching history is requested in one load
        // instead of a page.
        final ListModel<Object[]>
                listModel =
                this.loggerDelegate.findPyramidHistory(params, MAX_COUNT);
        this.fullCount = listModel.getFullCount();

        if (listModel.getFullCount() > 0) {

            for (Object[] item : listModel.getRows()) {
                this.addRow(item);
            }

            this.fireTableDataChanged();
        }

        LOG.debugMethodEnds("updateData");
    }


    @Override
    public void saveResult(String file, List<String> param) throws IOException {
        // Exports only the rows currently held by this model, which are those of the last
        // updateData call, on a sheet named from the resource bundle.
        excelExporter.exportExcel(this, file, sheetName, param);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> params, String filePath, List<String> searchParam) throws
            IOException {
        // Headers come from the current column names, so the archive's columns carry the same
        // captions as the table.
        String[] headers = new String[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++) {
            headers[i] = getColumnName(i);
        }
        // The delegate builds the full export and returns it as bytes, which are then written to
        // filePath as a tar.bz archive.
        byte[] file = loggerDelegate.findPyramidHistoryAll(params, headers, searchParam);
        excelExporter.saveAllInTarBz(file, filePath);
        LOG.info("save all pyramid subject log done");
    }

    @Override
    public String getDescriptionValue(int selectedRowIndex){
        // A null cell yields an empty string; otherwise the cell is read a second time and
        // converted with toString.
        return StringUtil.isNullObject(super.getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX)) ? "" : super.getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX).toString();
    }

    /**
     * Index 3 is the fourth key passed to the constructor, the description column.
     */
    private final int DESCRIPTION_COLUMN_INDEX = 3;

}
