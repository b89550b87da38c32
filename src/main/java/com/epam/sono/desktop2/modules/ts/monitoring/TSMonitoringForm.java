/*
 * Builds the search form of the report monitoring page as one vertical ZwBox: a report-type combo,
 * a date period bounded by a fixed earliest date and the current moment, a page-size spinner and a
 * row of action buttons. Every widget is created in the constructor, so the listener setters and
 * getters can be called right after it. The owner supplies the search, delete and export actions
 * through the setters, while the create button opens MonitoringCreateReportDialog itself and hands
 * it the search callback. toMonitoringReportSearchParameters reads the current widget values into
 * a ReportListFilter for the owner's query.
 */
package com.epam.sono.desktop2.modules.ts.monitoring;

import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiMonitoringReportEnum;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.MonitoringCreateReportDialog;
import com.epam.sono.desktop2.modules.ts.monitoring.help.MonitoringCreateReportCallback;
import com.epam.sono.desktop2.modules.ts.monitoring.help.MonitoringSearchReportsCallback;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.search.PagingData;
import com.epam.soto.reports.monitoring.ReportListFilter;
import com.epam.soto.reports.monitoring.list.ReportType;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class TSMonitoringForm {
	private static final int DATE_PERIOD_TITLE_STRUT = 10;
	/**
	 * WIDTH_OBJECT sizes the input controls and the main buttons, and WIDTH sizes the row labels
	 * so both labels share one width.
	 */
	private static final int WIDTH_OBJECT = 200;
	private static final int WIDTH = 150;
	private ArrayList<ActionListener> createReportListeners = new ArrayList<ActionListener>();
	/**
	 * Shared by every button; clear and delete narrow their width to 125 after it is applied.
	 */
	private final Dimension btnSize = new Dimension(WIDTH_OBJECT, 25);
	private ZwBox formBox;

	private ZLabeledCombo nameReport;
	private ZDatePeriod acceptDate;
	private ZwButton createBtn;
	private ZwButton exportToExcelButton;
	private ZwButton clearBtn;
	private ZwButton deleteBtn;
	private ZwButton searchBtn;
	private JSpinner spinner;
	/**
	 * Search.
	 */
	private MonitoringSearchReportsCallback searchReportsCallback;

	/**
	 * TSMonitoringForm constructor.
	 *
	 * @param callback
	 *            MonitoringSearchReportsCallback
	 */
	public TSMonitoringForm(final MonitoringSearchReportsCallback callback) {
		this.searchReportsCallback = callback;

		formBox = ContainerFactory.box(false, true);
		formBox.strut();

		final ZwBox reportBox = ContainerFactory.box(true, false);

		nameReport = ZFactory.labeledCombo(TSKeyHolder.DECLARATION_MONITORING_PAGE_NAME_REPORT,
				GuiMonitoringReportEnum.getFullList());
		nameReport.label().setFixWidth(WIDTH);
		// The combo width is WIDTH_OBJECT * 3 + 100, that is 200 * 3 + 100 = 700 pixels.
		nameReport.combo().setFixWidth(WIDTH_OBJECT * 3 + 100);
		reportBox.add(nameReport);
		formBox.add(nameReport);

		formBox.strut();
		acceptDate = new ZDatePeriod(TSKeyHolder.DECLARATION_MONITORING_PAGE_PERIOD_FORMATION_REPORT, false,
				DATE_PERIOD_TITLE_STRUT);
		acceptDate.label().setFixSize(new Dimension(WIDTH, 25));
		// The fixed earliest date is built with the deprecated year/month constructor, and
		// cleanInputData and TSMonitoringPage.search build the same value, so all three must be
		// changed together.
		final Date date = new Date(110, 6, 1);
		final Date currentDate = new Date();
		acceptDate.getStartDateChooser().setDate(date);
		acceptDate.getEndDateChooser().setDate(currentDate);
		// Both pickers may only select days between the earliest date and the moment the form was
		// built, because currentDate is captured once here.
		acceptDate.getStartDateChooser().setSelectableDateRange(date, currentDate);
		acceptDate.getEndDateChooser().setSelectableDateRange(date, currentDate);

		final ZwBox dateBox = ContainerFactory.box(true, false);
		dateBox.add(acceptDate);
		formBox.add(dateBox);

		formBox.strut();

		final ZwBox spinBox = ContainerFactory.box(true, false);

		// The page size starts at 20 and ranges from 10 to 100 in steps of 1, and
		// toMonitoringReportSearchParameters sends it as the PagingData page size.
		final SpinnerModel spinnerModel = new SpinnerNumberModel(20, 10, 100, 1);
		spinner = new JSpinner(spinnerModel);
		spinner.setMaximumSize(new Dimension(60, 20));
		final ZwBox spinnerBox = ContainerFactory.box(true, false);
		spinnerBox.setComponent(spinner);

		final ZwLabel countLabel = ComponentFactory.label(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_LABEL_COUNT);
		countLabel.setFixWidth(190);
		spinBox.addAndJam2Begin(countLabel);
		spinBox.addAndJam2Begin(spinnerBox);

		spinBox.glue();
		formBox.add(spinBox);

		final ZwBox buttonLeftBox = ContainerFactory.box(true, false);
		final ZwBox buttonRightBox = ContainerFactory.box(true, false);
		buttonRightBox.glue();

		// The left button group is right-aligned by a FlowLayout, and the right group keeps its
		// box layout with glue added before its buttons.
		buttonLeftBox.setLayout(new FlowLayout(FlowLayout.RIGHT));

		// Btns
		createBtn = ComponentFactory.button(TSKeyHolder.DECLARATION_MONITORING_PAGE_CREATE_REPORT_BTN,
				"/document-16x16.png");
		createBtn.setFixSize(btnSize);
		createBtn.setFixWidth(WIDTH_OBJECT);
		createBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The dialog gets two callbacks: one that moves the combo to a given report type,
				// and the page's search callback so it can refresh the results.
				MonitoringCreateReportDialog monitoringCreateReportDialog= new MonitoringCreateReportDialog(
						new MonitoringCreateReportCallback() {

					@Override
					public void selectNameReport(final int typeReport) {
						// The combo only moves when its first entry is not selected, and the +1
						// offset skips that first entry, so typeReport 0 selects index 1 and
						// typeReport 2 selects index 3.
						if (nameReport.combo().getSelectedIndex() != 0) {
							nameReport.combo().setSelectedIndex(typeReport +1);
						}

					}
				},
				searchReportsCallback);
				monitoringCreateReportDialog.show();
			}
		});

		searchBtn = ComponentFactory.button(TSKeyHolder.REQUEST_JOURNAL_FILTER_FIND_BUTTON, "/find_2.png");
		searchBtn.setFixWidth(WIDTH_OBJECT);
		searchBtn.setFixSize(btnSize);

		exportToExcelButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MONITORING_PAGE_LOAD_EXCEL_BTN, "/page_save.png");
		exportToExcelButton.setFixSize(btnSize);
		exportToExcelButton.setFixWidth(WIDTH_OBJECT);
		// Export and delete start disabled, and the page turns them on through
		// setExportToExcelButtonEnable and setDeleteBtnEnable when a table row is selected.
		exportToExcelButton.setEnabled(false);

		clearBtn = ComponentFactory.button(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_CLEAR_BUTTON);
		clearBtn.setFixSize(btnSize);
		clearBtn.setFixWidth(125);
		clearBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				cleanInputData();
			}
		});

		deleteBtn = ComponentFactory.button(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_DELETE_BUTTON);
		deleteBtn.setFixSize(btnSize);
		deleteBtn.setFixWidth(125);
		deleteBtn.setEnabled(false);

		buttonRightBox.add(clearBtn);
		buttonRightBox.strut();
		buttonRightBox.add(deleteBtn);
		buttonRightBox.strut();

		buttonLeftBox.add(createBtn);
		buttonLeftBox.strut();

		buttonLeftBox.add(searchBtn);
		buttonLeftBox.strut();

		buttonLeftBox.add(exportToExcelButton);

		// bottom
		final ZwBox buttonBox = ContainerFactory.box(true, false);
		buttonBox.add(buttonLeftBox);
		buttonBox.add(buttonRightBox);

		formBox.strut();
		formBox.add(buttonBox);
		formBox.strut();
	}

	/**
	 * clean all(and nested) displays.
	 */
	private void cleanInputData() {
		// Resets the combo to its first entry and the period to the constructor defaults, the
		// earliest date through now, while the spinner keeps its page size.
		nameReport.combo().setSelectedIndex(0);
		acceptDate.setStartDate(new Date(110, 6, 1));
		acceptDate.setEndDate(new Date());

	}

	/**
	 * @param actionListener
	 *            ActionListener
	 */
	public void setSearchActionListener(final ActionListener actionListener) {
		// addActionListener adds a listener rather than replacing one, so calling this or the
		// other listener setters twice makes one click run both listeners.
		searchBtn.addActionListener(actionListener);
	}

	/**
	 * @param actionListener
	 *            ActionListener
	 */
	public void setDeleteActionListener(final ActionListener actionListener) {
		deleteBtn.addActionListener(actionListener);
	}

	/**
	 * @param actionListener
	 *            ActionListener
	 */
	public void setExportActionListener(final ActionListener actionListener) {
		exportToExcelButton.addActionListener(actionListener);
	}

	/**
	 * @param enable
	 *            boolean
	 */
	public void setExportToExcelButtonEnable(final boolean enable) {
		exportToExcelButton.setEnabled(enable);
	}

	/**
	 * @param enable
	 *            boolean
	 */
	public void setDeleteBtnEnable(final boolean enable) {
		deleteBtn.setEnabled(enable);
	}

	/**
	 * @return ReportListFilter
	 */
	public ReportListFilter toMonitoringReportSearchParameters() {
		final ReportListFilter parameters = new ReportListFilter();
		// The cast relies on the combo holding GuiMonitoringReportEnum items from getFullList, and
		// a selection is needed because a null item would fail on getReportType.
		final ReportType reportType =
				(((GuiMonitoringReportEnum) nameReport.getSelectedItem()).getReportType());
		parameters.setReportType(reportType);
		parameters.setStartPeriod(acceptDate.getStartDate());
		parameters.setEndPeriod(acceptDate.getEndDate());
		final PagingData pd = new PagingData();
		// The spinner value is turned into its string form and then into an Integer, so 20 becomes
		// "20" and then 20, and the number model keeps it within 10 to 100.
		pd.setPageSize(Integer.valueOf(String.valueOf(spinner.getValue())));
		parameters.setPagingData(pd);
		return parameters;
	}

	/**
	 * @return {@link ZwBox}
	 */
	public ZwBox getPanel() {
		return formBox;
	}

	/**
	 * @param listener
	 *            ActionListener
	 */
	public void addCreateReportListener(final ActionListener listener) {
		createReportListeners.add(listener);
	}

	/**
	 * @return Date
	 */
	public Date getStartDate() {
		return acceptDate.getStartDate();
	}

	/**
	 * @return Date
	 */
	public Date getEndDate() {
		return acceptDate.getEndDate();
	}
}
