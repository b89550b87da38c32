/*
 * Report monitoring page that stacks TSMonitoringForm over TSMonitoringResultPanel in a vertical
 * split pane and wires the form's buttons to the reporting facade. init must run before getPanel
 * or search, because it creates startPagePanel, which search uses as the parent of its message
 * dialogs. search checks the period, asks the facade for the report list, reloads the result panel
 * and turns export and delete off until a row is selected again. Delete removes the selected
 * reports and then searches again so the table shows the outcome.
 */
package com.epam.sono.desktop2.modules.ts.monitoring;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.common.TSReportUnloadDelegate;
import com.epam.sono.desktop2.modules.ts.monitoring.help.MonitoringSearchReportsCallback;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.reports.monitoring.ReportListFilter;
import com.epam.soto.reports.monitoring.ReportListIDRequest;
import com.epam.soto.reports.monitoring.ReportListResponse;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TSMonitoringPage extends ZAbstractModulePage {
	/**
	 * LOGGER.
	 */
	private static final Logger LOGGER = Logger.getLogger(TSMonitoringPage.class);
	/**
	 * response.
	 */
	private ReportListResponse reportListResponse;
	/**
	 * TSMonitoringForm.
	 */
	private final TSMonitoringForm searchForm;
	/**
	 * TSMonitoringResultPanel.
	 */
	private final TSMonitoringResultPanel searchPanel = new TSMonitoringResultPanel();


	/**
	 * TSMonitoringPage.
	 */
	public TSMonitoringPage() {
		// The form is built here with a callback to this page's search, so the create-report
		// dialog can refresh the results.
		searchForm = new TSMonitoringForm(new MonitoringSearchReportsCallback() {

			@Override
			public void search() {
				TSMonitoringPage.this.search();
			}
		});
	}

	/**
	 * init page.
	 *
	 * @throws ZCannotInitModulePageException
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		// init all panels
		searchPanel.init();
		searchForm.setSearchActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				search();
			}
		});

		searchForm.setDeleteActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				List<Long> arrayLong = searchPanel.getSelectRowsId();
				// An empty selection does nothing; otherwise all selected ids are removed in one
				// request and the list is reloaded.
				if (!arrayLong.isEmpty()) {
					ReportListIDRequest reportListRequest = new ReportListIDRequest();
					reportListRequest.setList(arrayLong);
					SotoDelegate.getReportingFacade().removeReportList(reportListRequest);
					search();
				}
			}
		});

		searchForm.setExportActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The selected id is read back from its string form in the table, and only a
				// positive id leads to saving the report under the panel's Excel name.
				Long rowId = Long.valueOf(searchPanel.getSelectRowId().toString());
				if (rowId > 0L) {
					new TSReportUnloadDelegate().saveReportInUserSelectedDirectory(rowId, searchPanel.getExcelName());
				}
			}
		});
		/**
		 * Create set listener.
		 */
		searchForm.addCreateReportListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				search();
			}
		});
		searchPanel.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			/**
			 * row selection has changed.
			 * @param e {@link ListSelectionEvent}
			 */
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				boolean enableExport = false;
				// Export is allowed only when a row is selected, its id is positive and the result
				// model reports that report as finished; otherwise it stays off.
				if (searchPanel.getTable().getSelectedRows().length > 0) {
					Long reportId = Long.valueOf(searchPanel.getSelectRowId().toString());
					if (reportId > 0L) {
						enableExport = searchPanel.getResultModel().reportIsFinished(reportId);
					}
				}
				searchForm.setExportToExcelButtonEnable(enableExport);
				searchForm.setDeleteBtnEnable(true);
			}
		});

		searchForm.getPanel().strut();

		ZwSplitPane splitPane = ContainerFactory
				.splitPaneVertical(searchForm.getPanel(), searchPanel.getPanel());
		// Moves the divider as far down as the result panel's minimum size allows, leaving the
		// rest of the height to the form.
		splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(splitPane);
	}

	/**
	 * search.
	 */
	public void search() {
		// cDate is this moment one day ahead, and Date normalizes the day, so the last day of a
		// month plus one rolls into the next month. An end date after it is rejected: at 14:00 on
		// day 10 the limit is 14:00 on day 11.
		Date cDate = new Date();
		cDate.setDate(cDate.getDate() + 1);
		ReportListFilter searchParameters = searchForm.toMonitoringReportSearchParameters();
		if (searchForm.getEndDate().after(cDate)) {
			JOptionPane.showMessageDialog(this.getPanel().getJComponent(),
					GuiBundleHolder.getMessage(TSKeyHolder.MONITORING_REPORT_DATE_PERIOD_DATE_CAN_NOT_MORE_CURRENT),
					GuiBundleHolder.getMessage(TSKeyHolder.MONITORING_REPORT_FORMATIVE_PERIOD_OF_THE_REPORT),
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		// This is the same fixed earliest date the form uses, and a start date before it is
		// rejected with a warning, so no query is made.
		Date date = new Date(110, 6, 1);
		if (searchForm.getStartDate().before(date)) {
			JOptionPane.showMessageDialog(this.getPanel().getJComponent(),
					GuiBundleHolder.getMessage(TSKeyHolder.MONITORING_REPORT_DATE_PERIOD_DATE_CAN_NOT_LESS_BEGIN),
					GuiBundleHolder.getMessage(TSKeyHolder.MONITORING_REPORT_FORMATIVE_PERIOD_OF_THE_REPORT),
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		reportListResponse = SotoDelegate.getReportingFacade().getReportList(searchParameters);
		searchPanel.clearTable();
		searchPanel.updateModel(reportListResponse);
		// Both selection-driven buttons are switched off after each reload, and the table's
		// selection listener turns them back on.
		searchForm.setExportToExcelButtonEnable(false);
		searchForm.setDeleteBtnEnable(false);
		if (searchPanel.getTable().getRowCount() == 0) {
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
					GuiBundleHolder.getMessage(TSKeyHolder.DATA_NOT_FOUND_MESSAGE),
					GuiBundleHolder.getMessage(TSKeyHolder.DATA_NOT_FOUND_TITLE),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Get page name.
	 *
	 * @return String
	 */
	@Override
	public String name() {
		return GuiBundleHolder.getMessage(TSKeyHolder.MENU_MONITORING_REPORTS);
	}

	/**
	 * @return {@link ZwPanel}
	 */
	@Override
	public ZwPanel getPanel() {
		return startPagePanel;
	}
}
