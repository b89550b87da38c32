/*
 * Backs the Sna logger table by sending paged history lookups and full exports to the Sna calls on
 * the inherited loggerDelegate. It also labels the table with a localized type name.
 */
package com.epam.sono.desktop2.modules.logger.snlog;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.List;

@SuppressWarnings("ALL")
public class SnaTableModel extends AbstractSnTableModel {

	private static final long serialVersionUID = -259981853655057406L;
	
	/**
	 * Fetches one page of rows, at most rowsOnPage of them, for the given search params.
	 */
	@Override
	protected ListModel<Object[]> findHistory(List<LoggerSqlParam> params,
												int rowsOnPage) {
		
		return loggerDelegate.findSnaHistory(params, rowsOnPage);
	}

	@Override
	 protected String getSnType() {
	 	return GuiBundleHolder.getMessage(DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_SNA);
	 }

	/**
	 * Returns every matching row as raw bytes rather than a page; headers and param are passed to
	 * the delegate unchanged.
	 */
	@Override
	public byte[] getHistory(List<LoggerSqlParam> params, String[] headers,
							 List<String> param) {
		return loggerDelegate.findSnaHistoryAll(params, headers,param);
	}

	
}
