/*
 * Loads error statistics (exception, call count, part) into a table and exports them to Excel.
 * updateData clears the rows and refills them from the delegate's error statistic. It then reads
 * the date bounds and the stack-trace filter from the search params. saveResult passes these,
 * together with the rows, to the exporter. If saveResult runs before any updateData, both dates
 * and the exception are null.
 */
package com.epam.sono.desktop2.modules.logger.statlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.util.Date;
import java.util.List;

@SuppressWarnings("ALL")
public class StatisticsErrorsTableModel extends AbstractLoggerTableModel {
    
    private static final long serialVersionUID = -2944344060984294570L;

    private final String sheetName = GuiBundleHolder.
            getMessage(DesktopKeyHolder.STATISTICS_ERRORS_EXCEL_EXPORT_SHEETNAME);
    private final String reportHeadName = GuiBundleHolder.
            getMessage(DesktopKeyHolder.STATISTICS_ERRORS_TABLE_MODEL);
    private final LoggerDelegate loggerDelegate;
    private LoggerExporter excelExporter;
    /**
     * start and end are assigned only when a matching date param exists, so they carry over from
     * earlier searches that had them.
     */
    private Date start;
    private Date end;
    /**
     * Holds the stack-trace filter text for the export; it is never null after updateData runs
     * with a non-empty param list.
     */
    private String exception;
    private long fullCount;
    
    public StatisticsErrorsTableModel() {
        super(DesktopKeyHolder.STATISTICS_ERRORS_TABLE_MODEL_ID,
                DesktopKeyHolder.STATISTICS_ERRORS_TABLE_MODEL_EXCEPTION,
                DesktopKeyHolder.STATISTICS_ERRORS_TABLE_MODEL_CALL_COUNT,                
                DesktopKeyHolder.STATISTICS_ERRORS_TABLE_MODEL_PART);
        this.loggerDelegate = new LoggerDelegateImpl();
        excelExporter = new LoggerExporter();
    }

    @Override
    public void updateData(LoggerInteractionObject interactionObject) {
        
    }

    @Override
    public long getFullCount() {
        return fullCount;
    }

    @Override
    public String getDescriptionValue(int selectedRowIndex) {
        return "";
    }

    @Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
        
        clear();
        
        // fullCount is the delegate's total, not the number of rows added; when it is zero, no
        // change event is fired here.
        ListModel<Object[]> listModel = loggerDelegate.getErrorStatistic(params);
        this.fullCount = listModel.getFullCount();
        if (listModel.getFullCount() > 0) {
            for (Object[] row : listModel.getRows()) {
                addRow(row);
            }
            fireTableDataChanged();
        }
        
        // The two date checks are exclusive, so one param sets at most one bound; moreThan gives
        // start and lessThan gives end. The casts expect a Date, and any other value throws
        // ClassCastException.
        for(LoggerSqlParam param : params) {
            if(param.getFieldEnum().equals(LoggerSQLEnum.FACADE_SEARCH_DATE)
                            && param.getParamType().equals(ParamType.moreThan)) {
                start = (Date) param.getParam();
            }
            
            else if(param.getFieldEnum().equals(LoggerSQLEnum.FACADE_SEARCH_DATE)
                            && param.getParamType().equals(ParamType.lessThan)) {
                end = (Date) param.getParam();
            }
            
            // This if/else runs for every param, so exception reflects only the last one. For
            // example, with [stack-trace "X", date moreThan] it ends as "", while with the order
            // reversed it ends as "X". A null stack-trace value also becomes "".
            if(param.getFieldEnum().equals(LoggerSQLEnum.FACADE_SEARCH_STACK_TRACE)) {
                exception = (String) param.getParam() != null ? (String) param.getParam(): "";
            }
            else {
                exception = "";
            }            
        }
        updateSort(); 
    }

    /**
     * Passes true together with the exception filter, where the facade models pass false and an
     * empty string.
     */
    @Override
    public void saveResult(String file, List<String> param) {
        excelExporter.exportStatisticExcel(this, file, sheetName, reportHeadName, true, start, end, exception);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> params, String file,List<String> param) {
        
    }

    public void saveAll(String file) {
        
        
    }
}
