/*
 * Table model for the monitoring results, with five columns: the id, the report's date and time,
 * the report type label, the status text and the author's full name. createRow builds each row as
 * an array, and reportById keeps every loaded ReportItem so reportIsFinished can answer from the
 * id alone. Author names come from the administration delegate once per login and are cached for
 * later rows. One updateModel overload replaces all rows from a response, and the other rewrites
 * the single row whose id matches.
 */
package com.epam.sono.desktop2.modules.ts.monitoring;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Selectable;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiMonitoringReportEnum;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.reports.monitoring.ReportListResponse;
import com.epam.soto.reports.monitoring.list.ReportItem;
import com.epam.soto.reports.monitoring.list.ReportStatus;
import com.epam.soto.reports.monitoring.list.ReportType;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class TSMonitoringResultModel extends ZAbstractTableModel<Object> implements Selectable {
	/**
	 * COLUMN_COUNT.
	 */
	private final static int COLUMN_COUNT = 5;
	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -6111147956447859005L;
	/**
	 * reportById.
	 */
	private Map<Long, ReportItem> reportById = new HashMap<>();
	/**
	 * accountNamesMap.
	 */
	private Map<String, String> accountNamesMap = new HashMap<>();
	/**
	 * SIMPLE_DATE_FORMAT.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT =
			new SimpleDateFormat(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS.getFormat());

	private AdministrationDelegate administrationDelegate = new AdministrationDelegateImpl();

	public TSMonitoringResultModel() {
		super(
				"ID",
				GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_MONITORING_PAGE_DATE_TIME),
				GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_MONITORING_PAGE_NAME_REPORT_TABLE),
				GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_MONITORING_PAGE_STATUS),
				GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_MONITORING_PAGE_FIO_NI)
				);
	}

	/**
	 * @param reportItem
	 *            ReportItem
	 * @return Object[]
	 */
	private Object[] createRow(final ReportItem reportItem) {
		// Each login is looked up once, and an unknown account is cached as an empty name, so it
		// is not queried again.
		if (!accountNamesMap.containsKey(reportItem.getAuthorLogin())) {
			AccountLite al = administrationDelegate.findAccountByLogin(reportItem.getAuthorLogin());
			accountNamesMap.put(reportItem.getAuthorLogin(), al != null ? al.getFullname() : "");
		}
		// The id is stored as a string, and only the FINISHED status shows the finished text,
		// while every other status shows the in-progress text.
		return new Object[] {
				String.valueOf(reportItem.getId()),
				String.valueOf(SIMPLE_DATE_FORMAT.format(reportItem.getDate())),
				getValue(reportItem.getType()),
				reportItem.getStatus().toString().equals("FINISHED")
                            ? GuiBundleHolder.getMessage(TSKeyHolder.REPORTING_STATUS_FINISHED)
                            : GuiBundleHolder.getMessage(TSKeyHolder.REPORTING_STATUS_IN_PROGRESS),
				accountNamesMap.get(reportItem.getAuthorLogin()) };
	}

	/**
	 * @param reportListResponse
	 *            ReportListResponse
	 * @return int
	 */
	public int updateModel(final ReportListResponse reportListResponse) {
		clear();
		// A null response or a null report list leaves the model empty, and the return value is
		// the new row count.
		if (reportListResponse != null && reportListResponse.getReports() != null) {
			for (ReportItem document : reportListResponse.getReports()) {
				Object[] row = createRow(document);
				addRow(row);
				reportById.put(document.getId(), document);
			}
		}
		fireTableDataChanged();
		return this.data.size();
	}

	/**
	 * @param reportItem
	 *            ReportItem
	 * @return int
	 */
	public int updateModel(final ReportItem reportItem) {
		int index = 0;
		// Scans for the row whose id string matches, and when none matches the data stays as it is
		// and only a change event fires.
		for (Object[] obj : data) {
			// the id column holds the id as a string, see createRow
			if (!obj[0].equals(String.valueOf(reportItem.getId()))) {
				index++;
				continue;
			}
			this.data.set(index, createRow(reportItem));
			if (reportById.containsKey(reportItem.getId())) {
				reportById.remove(reportItem.getId());
			}
			reportById.put(reportItem.getId(), reportItem);
			break;
		}
		fireTableDataChanged();
		return this.data.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	/**
	 * @param reportType
	 *            ReportType
	 * @return String
	 */
	public String getValue(final ReportType reportType) {
		// Finds the GUI entry whose report type has the same enum name as the given type, skipping
		// ALL, and returns its text, or an empty string when none matches.
		for (GuiMonitoringReportEnum monitoringReportEnum : GuiMonitoringReportEnum.values()) {
			if (monitoringReportEnum == GuiMonitoringReportEnum.ALL) {
				continue;
			}
			if (monitoringReportEnum.getReportType().name().equals(reportType.name())) {
				return monitoringReportEnum.toString();
			}
		}
		return "";
	}

	@Override
	public void addRow(final Object[] vals) {
		this.data.add(vals);
	}

	@Override
	public void clear() {
		this.data.clear();
	}

	/**
	 * @param reportId
	 *            Long
	 * @return boolean
	 */
	public boolean reportIsFinished(final Long reportId) {
		ReportItem row = reportById.get(reportId);
		// An id that was never loaded into reportById counts as not finished.
		return row != null && row.getStatus().name().equals(ReportStatus.FINISHED.name());
	}

}
