/*
 * Loads guides-history records through the facade and exposes them as a seven-column table, one
 * row per record, in the column order given to the superclass constructor.
 * updateData(GuidesHistoryFilter) is the only working load path: the list-based overload and
 * saveAll throw UnsupportedOperationException. fullCount holds the number of records from the last
 * load, and saveResult hands the model with the caller's criteria lines to LoggerExporter for
 * Excel output.
 */
package com.epam.sono.desktop2.modules.logger.tslog;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.facade.api.ts.SotoGuidesHistoryFacade;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.GuidesHistory;
import com.epam.soto.persistence.entity.search.GuidesHistoryFilter;
import com.epam.soto.persistence.entity.search.GuidesHistoryResult;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Table model for guides history.
 */
public class TSGuidesHistoryTableModel extends AbstractLoggerTableModel {

    private final static long serialVersionUID = -7247665803025199309L;
    /**
     * The localized page title doubles as the Excel sheet name.
     */
    private final String SHEET_NAME = GuiBundleHolder.getMessage(TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_TITLE);
    private final LoggerExporter EXCEL_EXPORTER = new LoggerExporter();
    /**
     * The date column shows the action time as text with a 24-hour clock.
     */
    private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    /**
     * The facade is obtained once, when the model is constructed, and reused for every query.
     */
    private final SotoGuidesHistoryFacade GUIDES_HISTORY_FACADE = SotoDelegate.getGuidesHistoryFacade();
    private long fullCount;

    public TSGuidesHistoryTableModel() {
        // Column keys in display order; createRow must build its array in exactly this order.
        super(TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_ID,
                TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_DATE,
                TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_ACTION,
                TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_INFO,
                TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_GUIDE,
                TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_USER,
                TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_IP);
    }

    public void updateData(GuidesHistoryFilter filter) {
        // Old rows are removed before the query, so an empty result leaves an empty table.
        clear();
        GuidesHistoryResult result = GUIDES_HISTORY_FACADE.getGuidesHistory(filter);
        // The count is the size of the returned list, not a separate total from the facade.
        fullCount = result.getList().size();
        if (fullCount > 0) {
            for (GuidesHistory history : result.getList()) {
                Object[] row = createRow(history);
                addRow(row);
            }
            // Listeners are notified once after all rows are added rather than per row.
            fireTableDataChanged();
        }
    }

    public Object[] createRow(GuidesHistory h) {
        return new Object[]{h.getId(), DATE_FORMAT.format(h.getActionStamp()), h.getAction(),
            h.getInfo(), h.getGuide(), h.getUserFullName(), h.getUserIp()};
    }

    @Override
    public long getFullCount() {
        return fullCount;
    }

    /**
     * Not used in this class because we have the object GuidesHistoryFilter.
     */
    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveResult(final String file, final List<String> param) throws IOException {
        // Exports this model's rows to the given path, with the criteria lines passed through
        // unchanged.
        EXCEL_EXPORTER.exportExcel(this, file, SHEET_NAME, param);
    }

    @Override
    public void saveAll(final List<LoggerSqlParam> params, final String file, final List<String> param) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDescriptionValue(int selectedRowIndex) {
        // This table has no description column, so every row yields an empty string.
        return "";
    }

}
