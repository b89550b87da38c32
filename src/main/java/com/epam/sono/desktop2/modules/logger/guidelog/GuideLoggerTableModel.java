/*
 * Backs a table of guide change-history entries. Rows come from the logger delegate as Object
 * arrays in one of two ways: a paged search built from caller-supplied parameters, or a lookup
 * tied to one guide record taken from an interaction object, with no row cap. Each load first
 * clears the rows, then appends the new ones and stores the delegate's total count. saveResult
 * exports only the rows currently loaded to Excel. saveAll instead asks the delegate for a full
 * export built from the search parameters and this model's column headers.
 */
package com.epam.sono.desktop2.modules.logger.guidelog;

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
import com.epam.sono.desktop2.modules.guides.Guides;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuideLoggerTableModel extends AbstractLoggerTableModel {
    private static final long serialVersionUID = -579609219854205010L;

    /**
     * Resolved once when the instance is created; used only as the sheet title in saveResult.
     */
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_TITLE);

    private static final Logger LOG = Logger.getLogger(GuideLoggerTableModel.class);

    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

    private LoggerExporter excelExporter = new LoggerExporter();

    /**
     * Passed as the row limit when loading from an interaction object, so that lookup has no page
     * cap.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;

    /**
     * Total count reported by the delegate for the last query, returned by getFullCount; in the
     * paged search it can exceed the rows actually added.
     */
    private long fullCount;

    /**
     * Position of the description key in the constructor's header order (zero-based: id 0, date 1,
     * guide 2, record id 3, code 4, operation 5, description 6).
     */
    private final int DESCRIPTION_COLUMN_INDEX = 6;

    public GuideLoggerTableModel() {
        super(DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_ID,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_DATE_TIME,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_GUIDE,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_GUIDE_RECORD_ID,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_GUIDE_CODE,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_OPERATION,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_DESCRIPTION,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
                DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_IP_ADDRESS,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_SYSTEM_SENDER,
                DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_SYSTEM_SENDER_VERSION);

        // With the header order above, indices 0, 1, 5, 6, 8, 7 name id, date-time, operation,
        // description, user and user login.
        simpleColum = new Integer[]{0, 1, 5, 6, 8, 7};
    }

    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
        // Clearing first means a query with no results leaves an empty table, though the change
        // event below fires only when the count is positive.
        clear();
        ListModel<Object[]> listModel = loggerDelegate.findGuidesHistory(params, rowsOnPage);
        this.fullCount = listModel.getFullCount();
        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                // Column 2 holds a Guides constant name and is swapped for its localized title,
                // with null becoming an empty string; Enum.valueOf throws IllegalArgumentException
                // for a name that matches no constant.
                item[2] = item[2] != null ? GuiBundleHolder.getMessage(Guides.valueOf(item[2].toString()).getResourceKey()) : "";
                addRow(item);
            }
            fireTableDataChanged();
        }
    }

    @Override
    public void updateData(LoggerInteractionObject interactionObject) {
        // The base class is called before the null check, so it also receives a null argument.
        super.updateData(interactionObject);
        LOG.debugMethodStarts("updateData");
        if (interactionObject == null) {
            LOG.warn("Instance of LoggerInteractionObject is null. Returning.");
            LOG.debugMethodEnds("updateData");
            return;
        }
        clear();
        List<LoggerSqlParam> params = new ArrayList<>();
        // The guide filter is added only when both the guide name and the record id are present;
        // otherwise the delegate gets an empty parameter list.
        if (!StringUtil.isEmptyString(interactionObject.getGiudName()) && interactionObject.getGuidRecID() != null) {
            params.add(new LoggerSqlParam(LoggerSQLEnum.GUID_GUIDE_TABLE_NAME, ParamType.equal, interactionObject.getGiudName()));
            params.add(new LoggerSqlParam(LoggerSQLEnum.GUID_GUIDE_RECORD_ID, ParamType.equal, interactionObject.getGuidRecID()));
            // Выбираем действия по данному справочнику из истории справочников
            params.add(new LoggerSqlParam(LoggerSQLEnum.GUID_ACTION_ID, ParamType.in, LoggerSQLEnum.GUID_SIMPLE_ACTION_PAGE));
        }
        ListModel<Object[]> listModel = loggerDelegate.findGuidesHistory(params, MAX_COUNT);
        this.fullCount = listModel.getFullCount();
        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                // Unlike the paged search, this path adds column 2 as returned, without localizing
                // it.
                addRow(item);
            }
        } else {
            clear();
        }
        // Fired on both branches, so the view also refreshes after an empty result.
        fireTableDataChanged();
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
        // Headers are the localized column names in index order, so the full export uses the same
        // captions as the table.
        String[] headers = new String[getColumnCount()];
        for (int i = 0; i < getColumnCount(); i++) {
            headers[i] = getColumnName(i);
        }
        // The export is produced from the search parameters rather than from rows held in this
        // model; its bytes go to the exporter's tar-bz save.
        byte[] file = loggerDelegate.findGuidesHistoryAll(params, headers, searchParam);
        excelExporter.saveAllInTarBz(file, filePath);
        LOG.info("save all guides log done");
    }
    @Override
    public String getDescriptionValue(int selectedRowIndex){
        // Reads column 6 through getSuperValueAt and maps a null cell to an empty string.
        return StringUtil.isNullObject(getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX))?"":getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX).toString();
    }
}
