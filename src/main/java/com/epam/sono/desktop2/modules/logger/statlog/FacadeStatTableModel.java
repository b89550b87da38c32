/*
 * Loads facade call statistics into a table and exports them to Excel. updateData clears the rows,
 * copies in the delegate's whole facade statistic, then reads the FACADE_SEARCH_DATE bounds from
 * the search params. saveResult later hands those bounds to the exporter as the report period, so
 * it should follow updateData; before that, start and end are null.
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
public class FacadeStatTableModel extends AbstractLoggerTableModel {

	private static final long serialVersionUID = 3736100993235069117L;

	/**
	 * Both titles are resolved once, when the instance is created.
	 */
	private final String sheetName = GuiBundleHolder.
			getMessage(DesktopKeyHolder.FACADE_STAT_TABLE_EXCEL_EXPORT_SHEETNAME);
	private final String reportHeadName = GuiBundleHolder.
			getMessage(DesktopKeyHolder.FACADE_STATISTIC_TABLE_MODEL);
	
	/**
	 * These are assigned only when a matching param is found and are never cleared, so a search
	 * without a date bound keeps the bound from the previous search.
	 */
	private Date start;
    private Date end;
	private long fullCount;
 
	private final LoggerDelegate loggerDelegate;
	private LoggerExporter excelExporter;

	/**
	 * Column keys are passed in display order: id, facade method, facade count, method count,
	 * part.
	 */
	public FacadeStatTableModel() {
		super(DesktopKeyHolder.FACADE_STAT_TABLE_MODEL_ID,
				DesktopKeyHolder.FACADE_STAT_TABLE_MODEL_NAME_FACADE_METHOD,
				DesktopKeyHolder.FACADE_STAT_TABLE_MODEL_FACADE_COUNT,
				DesktopKeyHolder.FACADE_STAT_TABLE_MODEL_METHOD_COUNT,
				DesktopKeyHolder.FACADE_STAT_TABLE_MODEL_PART);
		this.loggerDelegate = new LoggerDelegateImpl();
	    excelExporter = new LoggerExporter();
	}

	@Override
	public void updateData(LoggerInteractionObject interactionObject) {

	}
	
	@Override
    public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
        
        clear();
        
        ListModel<Object[]> listModel = loggerDelegate.getFacadeStatistic(params);
        // fullCount is the delegate's total, not the number of rows added; when it is zero, no
        // change event is fired here.
        this.fullCount = listModel.getFullCount();
		if (listModel.getFullCount() > 0) {
			for (Object[] row : listModel.getRows()) {
				addRow(row);
			}
			fireTableDataChanged();
		}
		
		// A moreThan param gives the lower bound and a lessThan param gives the upper one; if
		// several match, the last wins. The cast expects a Date, and any other value throws
		// ClassCastException.
		for(LoggerSqlParam param : params) {
            if(param.getFieldEnum().equals(LoggerSQLEnum.FACADE_SEARCH_DATE)
                            && param.getParamType().equals(ParamType.moreThan)) {
                start = (Date) param.getParam();
                continue;
            }

            if(param.getFieldEnum().equals(LoggerSQLEnum.FACADE_SEARCH_DATE)
                            && param.getParamType().equals(ParamType.lessThan)) {
                end = (Date) param.getParam();
                continue;
            }
        }
        updateSort();	
    }

	@Override
	public long getFullCount() {
		return fullCount;
	}

	@Override
	public String getDescriptionValue(int selectedRowIndex) {
		return "";
	}

	/**
	 * Passes false and an empty exception text, where the errors model passes true and its
	 * stack-trace filter.
	 */
	@Override
    public void saveResult(String file,List<String> param) {
        excelExporter.exportStatisticExcel(this, file, sheetName, reportHeadName, false, start, end, "");
    }

    @Override 
	public void saveAll(List<LoggerSqlParam> params, String file,List<String> param) {
	    
	}

	public void saveAll(String file) {
		
		
	}	
}
