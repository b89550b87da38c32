/*
 * Backs a table of conversion history log records. Each refresh clears the rows, fetches matching
 * records through the logger delegate, adds each returned row and keeps the total count the query
 * reports. Filters come either from a prepared parameter list with a page size, or from an
 * interaction object. The interaction object is turned into parameters, fetched with no practical
 * row limit, then passed to the base class. Loaded rows export to an Excel sheet. Saving
 * everything sends the current column headers to the delegate and hands the returned bytes to the
 * exporter's tar-bz save.
 */
package com.epam.sono.desktop2.modules.logger.conversion;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConversionLoggerTableModel extends AbstractLoggerTableModel {

    private static final long serialVersionUID = 562365347337632320L;
    /**
     * Resolved once per instance from the GUI message bundle and used as the worksheet title in
     * saveResult.
     */
    private final String sheetName = GuiBundleHolder.getMessage(CommonKeyHolder.MENU_CONVERSION_SUBJECTS);
    private static final Logger LOG = Logger.getLogger(ConversionLoggerTableModel.class);

    private final LoggerDelegate loggerDelegate;
    private LoggerExporter excelExporter;

    /**
     * Passed as the row limit when loading from an interaction object, so that fetch is
     * effectively unpaged.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Position in the constructor's header order: 0 record id, 1 date/time, 2 object type, 3
     * import date, 4 add date, 5 version, 6 bin, 7 operation, 8 description.
     */
    private final int DESCRIPTION_COLUMN_INDEX = 8;

    /**
     * Total reported by the last query, which can exceed the rows loaded when a page size limits
     * the fetch.
     */
    private long fullCount;

    public ConversionLoggerTableModel() {
        super(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_RECORD_ID,
              DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DATE_TIME,
              DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OBJECT_TYPE,
              CommonListKeyHolder.COMMON_IMPORT_DATE, CommonListKeyHolder.COMMON_ADD_DATE,
              CommonListKeyHolder.COMMON_VERSION, CommonListKeyHolder.COMMON_BIN,
              DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OPERATION,
              DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DESCRIPTION,
              DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
              DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
              DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_IP_ADDRESS);
        loggerDelegate = new LoggerDelegateImpl();
        excelExporter = new LoggerExporter();
        // Indexes 0, 1, 8, 9, 11, 10 map to record id, date/time, description, user login, IP
        // address and user, in that order.
        simpleColum = new Integer[] { 0, 1, 8, 9, 11, 10 };
    }

    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {

        // Clearing first keeps rows from a previous search from accumulating with the new ones.
        clear();

        ListModel<Object[]> listModel = loggerDelegate.findConversionHistory(params, rowsOnPage);
        // Stored even when zero, so a search with no matches also resets the count.
        fullCount = listModel.getFullCount();

        // The change event is fired only when records were found; with a zero count nothing is
        // fired here after clear().
        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                this.addRow(item);
            }

            fireTableDataChanged();
        }
    }

    @Override
    public void updateData(LoggerInteractionObject interactionObject) {
        LOG.debugMethodStarts("updateData");
        // Returning before clear() leaves the current rows and count unchanged for a null
        // argument.
        if (null == interactionObject) {
            LOG.warn("Instance of LoggerInteractionObject is null. Returning.");
            LOG.debugMethodEnds("updateData");
            return;
        }
        clear();
        List<LoggerSqlParam> params = new ArrayList<>();
        // Without an own list id no parameters are added, so the query runs with an empty filter
        // list.
        if (interactionObject.getOwnListId() != null) {
            params.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ID,
                                          ParamType.equal, interactionObject.getOwnListId()));
            params.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ACTION_TYPE_ID,
                                          ParamType.in, LoggerSQLEnum.MON_SIMPLE_ACTION_PAGE));
        }
        // Same load steps as the paged overload, but with MAX_COUNT as the limit.
        ListModel<Object[]> listModel = loggerDelegate.findConversionHistory(params, MAX_COUNT);
        fullCount = listModel.getFullCount();

        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                this.addRow(item);
            }
            fireTableDataChanged();
        }
        // The base class is updated only after the rows and count are in place.
        super.updateData(interactionObject);
        LOG.debugMethodEnds("updateData");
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

        // The full export uses the same column labels that the table currently shows.
        String[] headers = new String[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++) {
            headers[i] = getColumnName(i);
        }

        byte[] file = loggerDelegate.findConversionHistoryAll(params, headers, searchParam);
        excelExporter.saveAllInTarBz(file, filePath);
        LOG.info("save all conversion subject log done");
    }

    @Override
    public String getDescriptionValue(int selectedRowIndex) {
        // Null values in the description column become an empty string; otherwise the cell's
        // toString() is returned.
        return StringUtil.isNullObject(this.getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX))
                ? "" : this.getSuperValueAt(selectedRowIndex,
                                            DESCRIPTION_COLUMN_INDEX).toString();
    }
}
