/*
 * Table model for the own-goods history log. It fetches rows through a logger delegate, loads them
 * into the inherited table and keeps the total count reported by the query. It can also export
 * either the rows on screen or the full result. There are two refresh paths. One takes a filter
 * list and a page size. The other takes an interaction object, filters by its own-list id, fetches
 * with no practical row limit and then hands the object to the parent. Exports go through
 * LoggerExporter; the full export is a byte array built by the delegate and written as an archive.
 */
package com.epam.sono.desktop2.modules.logger.owngoods;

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

public class OwnGoodsLoggerTableModel extends AbstractLoggerTableModel {
	private static final long serialVersionUID = 561365337337632220L;

	private final String sheetName = GuiBundleHolder.getMessage(CommonKeyHolder.MENU_OWNGOODS_SUBJECTS);
	
	private static final Logger LOG = Logger.getLogger(OwnGoodsLoggerTableModel.class);
	
	private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
	
	private LoggerExporter excelExporter = new LoggerExporter();
	
	/**
	 * Used as the page size on the interaction-object path, so that query is limited only by the
	 * largest int.
	 */
	private static final int MAX_COUNT = Integer.MAX_VALUE;
	
	/**
	 * Ninth entry of the header keys passed in the constructor,
	 * SUBJECT_LOGGER_SEARCH_PAGE_DESCRIPTION, counting from 0.
	 */
	private final int DESCRIPTION_COLUMN_INDEX = 8;
	
	private long fullCount;
	
	public OwnGoodsLoggerTableModel() {
		super(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_RECORD_ID, 
				DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DATE_TIME,
				DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OBJECT_TYPE,
			 	CommonListKeyHolder.COMMON_IMPORT_DATE,
			 	CommonListKeyHolder.COMMON_ADD_DATE,
			 	CommonListKeyHolder.COMMON_VERSION,
			 	CommonListKeyHolder.COMMON_BIN,
			 	DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OPERATION,
			 	DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DESCRIPTION,
			 	DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
			 	DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER,
			 	DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_IP_ADDRESS);
		// These are positions in the header list above: 8 is description, 9 user login, 10 user
		// and 11 IP address.
		simpleColum = new Integer[] {0,1,8,9,11,10};
	}
	
	@Override
	public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
		// Clearing first stops rows of the previous query from surviving. fullCount is overwritten
		// even when it is 0, but no change event is fired here for an empty result.
		clear();
		ListModel<Object[]> listModel = loggerDelegate.findOwnGoodsHistory(params, rowsOnPage);
		fullCount = listModel.getFullCount();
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
		if (interactionObject==null) {
			LOG.warn("Instance of LoggerInteractionObject is null. Returning.");
			LOG.debugMethodEnds("updateData");
			return;
		}
		clear();
		List<LoggerSqlParam> params = new ArrayList<LoggerSqlParam>();
		// Without an own-list id the parameter list stays empty, so the delegate is called with no
		// filters at all.
		if (interactionObject.getOwnListId()!=null) {
			params.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ID, ParamType.equal, interactionObject.getOwnListId() ));
			params.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ACTION_TYPE_ID, ParamType.in, LoggerSQLEnum.MON_SIMPLE_ACTION_PAGE ));
		}
		ListModel<Object[]> listModel = loggerDelegate.findOwnGoodsHistory(params, MAX_COUNT);
		fullCount = listModel.getFullCount();
		if (listModel.getFullCount() > 0) {
			for (Object[] item : listModel.getRows()) {
				addRow(item);
			}
			fireTableDataChanged();
		}
		// The parent update runs only after the new rows have been loaded.
		super.updateData(interactionObject);
		LOG.debugMethodEnds("updateData");
	}
	
	@Override
	public long getFullCount(){
		return fullCount;
	}
	
	@Override
	public void saveResult(String file, List<String> param) throws IOException {
		excelExporter.exportExcel(this, file, sheetName, param);	
	}
	
	@Override
	public void saveAll(List<LoggerSqlParam> params, String filePath, List<String> searchParam)  throws IOException {
		// Column captions are taken from the live model, so the server-built full export uses the
		// same headers as the table.
		String[] headers = new String[getColumnCount()];
		for (int i = 0; i < getColumnCount(); i++) {
			headers[i] = getColumnName(i);
		}
		byte[] file = loggerDelegate.findOwnGoodsHistoryAll(params, headers, searchParam);
		excelExporter.saveAllInTarBz(file, filePath);
		LOG.info("save all own good subject log done");
	}
	
	@Override
	public String getDescriptionValue(int selectedRowIndex) {
		// A null cell gives an empty string; otherwise the cell is read a second time and
		// converted with toString.
		return StringUtil.isNullObject(this.getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX)) ? "" : this.getSuperValueAt(selectedRowIndex, DESCRIPTION_COLUMN_INDEX).toString();
	}
	
}
