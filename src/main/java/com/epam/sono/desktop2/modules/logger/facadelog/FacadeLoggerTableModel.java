/*
 * Table model for the facade call log: the constructor passes the column title keys to the base
 * model, and updateData clears the table, loads one page of rows from the logger delegate and
 * keeps the server's total match count in fullCount. saveResult writes only the rows currently in
 * the table to an Excel sheet. saveAll sends the filters and header names to the delegate, which
 * returns the file bytes that are then written as a tar.bz2 archive.
 */
package com.epam.sono.desktop2.modules.logger.facadelog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class FacadeLoggerTableModel extends AbstractLoggerTableModel {

	private static final long serialVersionUID = 3476939336812453607L;

	/**
	 * Title of the Excel sheet that saveResult writes, read from the GUI resource bundle when the
	 * model is created.
	 */
	private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_TITLE);

	private static final Logger LOG = Logger.getLogger(FacadeLoggerTableModel.class);
	private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

	private LoggerExporter excelExporter = new LoggerExporter();

	/**
	 * Total number of matching records reported by the last updateData call; it can exceed the
	 * rows held in the table, which are limited to one page.
	 */
	private long fullCount;

	public FacadeLoggerTableModel() {
		super(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_ID,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_DATE_START,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_FACADE_NAME,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_METHOD_NAME,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_DURATION,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_SIZE_IN,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_SIZE_OUT,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_EXCEPTION,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_USER,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_CLIENT_TYPE,
				DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_CLIENT_VERSION);
	}

	@Override
	public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {

		clear();

		ListModel<Object[]> listModel = loggerDelegate.findFacadeHistory(params, rowsOnPage);
		// Stored before the check below, so a search with no matches resets the count to zero
		// instead of keeping the previous total.
		fullCount = listModel.getFullCount();

		// Rows are added and the change event fired only when something matched; with a zero count
		// the table keeps the state left by clear().
		if (listModel.getFullCount() > 0) {
			for (Object[] item : listModel.getRows()) {
				addRow(item);
			}
			fireTableDataChanged();
		}

	}

	@Override
	public void updateData(LoggerInteractionObject interactionObject) {

	}

	@Override
	public long getFullCount() {
		return fullCount;
	}

	@Override
	public void saveResult(String file, List<String> param) throws IOException {

		excelExporter.exportExcel(this, file, sheetName, param);
		
		
	}

	@Override
	public void saveAll(List<LoggerSqlParam> params, String filePath, List<String> searchParam) throws IOException {
		
		// Headers come from this model's column names, so the file built by the delegate uses the
		// same header text as the table.
		String[] headers = new String[getColumnCount()];
		
		for (int i = 0; i < getColumnCount(); i++) {
			headers[i] = getColumnName(i);
		}

		byte[] file = loggerDelegate.findFacadeHistoryAll(params, headers, searchParam);
		excelExporter.saveAllInTarBz(file, filePath);
		LOG.info("save all facade log done");
	}

	@Override
	public String getDescriptionValue(int selectedRowIndex) {
		// No row of this model has a description; every index yields an empty string.
		return "";
	}

}
