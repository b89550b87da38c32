/*
 * Backs the FOK operation-log search table. updateData clears the rows, loads one page of history
 * rows from the logger delegate and keeps the server's total match count. There are two ways to
 * export: write the rows the model currently holds to an Excel sheet titled from the resource
 * bundle, or ask the delegate for a complete export of all matches and store the returned bytes as
 * a tar.bz2 archive.
 */
package com.epam.sono.desktop2.modules.logger.foklog;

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

public class FokLoggerTableModel extends AbstractLoggerTableModel {

	private static final long serialVersionUID = 2723973330501110933L;

	private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_TITLE);

	private static final Logger LOG = Logger.getLogger(FokLoggerTableModel.class);

	private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

	private LoggerExporter excelExporter = new LoggerExporter();

	/**
	 * Total number of matches reported by the last updateData call; it can be larger than the
	 * number of rows held when results are paged.
	 */
	private long fullCount;

	/**
	 * Creates table model
	 */
	public FokLoggerTableModel() {
		super(DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_ID, DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_DATE_TIME,
				DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_FNO, DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_YEAR,
				DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_OPERATION, DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN,
				DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER, DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_IP_ADDRESS,
				DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_SYSTEM_SENDER, DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_SYSTEM_SENDER_VERSION);
	}

	@Override
	public void updateData(List<LoggerSqlParam> params, int rowsOnPage) {
		// Old rows are removed first so the table holds only the page just fetched.
		clear();
		ListModel<Object[]> listModel = loggerDelegate.findFokHistory(params, rowsOnPage);
		fullCount = listModel.getFullCount();
		// Rows are appended and listeners notified only when the reported total is positive.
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
		
		// Header captions come from the model's own columns, so the full export uses the same
		// column titles and order as the table.
		String[] headers = new String[getColumnCount()];

		for (int i = 0; i < getColumnCount(); i++) {
			headers[i] = getColumnName(i);
		}

		byte[] file = loggerDelegate.findFokHistoryAll(params, headers, searchParam);
		
		// The delegate builds the whole export as a byte array; the exporter only writes those
		// bytes to filePath.
		excelExporter.saveAllInTarBz(file, filePath);

		LOG.info("save all FOK log done");
	}

	@Override
	public String getDescriptionValue(int selectedRowIndex) {
		// Rows in this log carry no description, so every index yields an empty string.
		return "";
	}

	public void saveXml(List<String> ids, String zipFiles) {
		excelExporter.exportXML(zipFiles, ids, LoggerExporter.SourceType.fok);		
	}
}
