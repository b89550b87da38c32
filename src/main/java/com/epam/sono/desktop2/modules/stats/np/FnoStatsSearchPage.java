/*
 * Builds a statistics page with a filter panel above a results table, a count label, and buttons
 * for .xls export, .xlsx export and a printable report. init must run before initData, because
 * initData sets the model on the table and initializes the filter that init creates. updateTable
 * reruns the model's search and shows how many rows were kept. Export runs on a background thread,
 * and its outcome is shown through ErrorShower, which is queued with ZSpecialFactory.invokeLater.
 * getSearchCriteriaMap turns the filter's current parameters into the labelled criteria that go
 * with the report and the exports.
 */
package com.epam.sono.desktop2.modules.stats.np;

import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.NotificationCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <!-- FnoStatsSearchPage -->
 */
public class FnoStatsSearchPage extends ZAbstractModulePage {

	private ZwTable myFnoTable;
	private ZwLabel resultLabel;

	private FnoStatTableModel dataModel;
	private FnoStatFilter filter;

	private ZwBox resultToolbarBox;

	private ZwButton saveAsExcelButton;
	private ZwButton saveAsExcel2007Button;
	private ZwButton printTableButton;

	private ViewTableListener viewTableListener;

	private SaveExcelListener saveExcelListener;
	private SaveExcelListener saveExcel2007Listener;

	private static final int DEFAULT_BUTTON_WIDTH = 200;

	private static final String XLS_EXTENSION = ".xls";
	private static final String XLSX_EXTENSION = ".xlsx";

	/**
	 * Method FnoStatsSearchPage.
	 */
	public FnoStatsSearchPage() {
		startPagePanel = ContainerFactory.panelOneCell();
		// Listeners are made here because initStaticComponents, run from init, attaches them to
		// the buttons.
		viewTableListener = new ViewTableListener();
        saveExcelListener = new SaveExcelListener();
	}

	/**
	 * Method initStaticComponents.
	 */
	private void initStaticComponents() {
		myFnoTable = ComponentFactory.table();
		myFnoTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myFnoTable.setRowHeight(20);
		ZwScrollPane myFnoTableScroller = ContainerFactory.scrollPane(myFnoTable);

		ZwLabel lbl = ComponentFactory.label(NotificationKeyHolder.RESULT_LABEL);
		// Starts at 0 and is replaced with the row count after each search.
		resultLabel = ComponentFactory.label("0");

		saveAsExcelButton = ComponentFactory.button(
				GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATSEARCHPAGE_EXPORT_EXCEL_TITLE), "/page_save.png");
		saveAsExcelButton.addActionListener(saveExcelListener);
		saveAsExcelButton.setFixWidth(DEFAULT_BUTTON_WIDTH);

		saveAsExcel2007Button = ComponentFactory.button(
				GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATSEARCHPAGE_EXPORT_EXCEL_2007_TITLE), "/page_save.png");
		// Shares the .xls button's listener. SaveExcelListener compares the event's action command
		// with the .xls title, and any other command takes the .xlsx path.
		saveAsExcel2007Button.addActionListener(saveExcelListener);
		saveAsExcel2007Button.setFixWidth(DEFAULT_BUTTON_WIDTH);

		printTableButton = ComponentFactory.button(
				GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATSEARCHPAGE_PRINT_TABLE_TITLE), "/printer.png");
		printTableButton.addActionListener(viewTableListener);
		printTableButton.setFixWidth(DEFAULT_BUTTON_WIDTH);

		resultToolbarBox = ContainerFactory.box(true, false);
		resultToolbarBox.add(saveAsExcelButton);
		resultToolbarBox.add(saveAsExcel2007Button);
		resultToolbarBox.add(printTableButton);

		ZwBox buttonBox = ContainerFactory.box(false, false);
		buttonBox.addLine(2, lbl, resultLabel, resultToolbarBox);

		ZwBox tableBox = ContainerFactory.box(false, false, DesktopKeyHolder.MYFNOTABLE_TABLE_TITLE);
		tableBox.add(buttonBox);
		tableBox.strut();
		tableBox.add(myFnoTableScroller);

		// The filter gets a reference to this page and must be initialized before its panel is
		// placed in the split pane.
		filter = new FnoStatFilter(this);
		filter.init();
		
		ZwSplitPane splitPane = ContainerFactory.splitPaneVertical(filter.getPanel(), tableBox);
		splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());

		startPagePanel.add(splitPane);
	}
	
	/**
	 * Method changedProfile.
	 */
	public void changedProfile() {
		// Both checks guard calls made before init or initData. The table is emptied so the
		// previous profile's results do not stay visible, and then the filter is told of the
		// change.
		if (filter != null) {
			if (dataModel != null) {
				dataModel.clear();
				myFnoTable.revalidate();
			}
			filter.changedProfile();
		}
	}

	/**
	 * Method initListeners.
	 */
	private void initListeners() {
		ListSelectionListener selListener = new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
			}
		};
		myFnoTable.getSelectionModel().addListSelectionListener(selListener);
		myFnoTable.getColumnModel().getSelectionModel().addListSelectionListener(selListener);
	}

	/**
	 * Method initData.
	 */
	public void initData() {
		// The model is created and attached only once, and its init loads the FNO descriptions;
		// later calls only clear rows and reinitialize the filter. This needs init to have built
		// the table and filter already.
		if (dataModel == null) {
			dataModel = new FnoStatTableModel();
			myFnoTable.setModel(dataModel);
			dataModel.init();
		}
		dataModel.clear();
		filter.initData();
	}

	/**
	 * Method updateTable.
	 * @param searchParameters FnoSearchParameters
	 */
	public void updateTable(FnoSearchParameters searchParameters) {
		// num is the number of rows kept after the model's code filters, and the label shows it.
		// The selection is cleared because the old rows were replaced.
		int num = dataModel.updateModel(searchParameters);
		myFnoTable.revalidate();
		myFnoTable.getSelectionModel().clearSelection();
		resultLabel.setText(String.valueOf(num));
	}

	/**
	 * @see com.epam.sono.desktop2.api.ZAbstractModulePage#init()
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		// Components come first, since initListeners registers on the table built there.
		initStaticComponents();
		initListeners();
	}

	/**
	 * <!-- ViewTableListener -->
	 */
	private class ViewTableListener implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// Nothing happens on an empty table. The report gets the model and the criteria map,
			// which is null when no search parameters are set.
			if (dataModel != null && dataModel.getRowCount() > 0) {
				ZFactory
						.jasperReport(
								new NotificationCustomReport(6, dataModel, getSearchCriteriaMap())).viewInNewFrame();
			}
		}

	}

	/**
	 * Method getSearchCriteriaMap.
	 * @return Map<String,Object>
	 */
	private Map<String, Object> getSearchCriteriaMap() {
		// Stays null when the filter holds no parameters, and callers pass that null on to the
		// report and the exporter.
		Map<String, Object> searchCriteriaMap = null;
		if (filter.getSearchParameters() != null) {
			// LinkedHashMap keeps insertion order, so the criteria are listed in the order they
			// are put here.
			searchCriteriaMap = new LinkedHashMap<String, Object>();
			searchCriteriaMap.put(GuiBundleHolder.getMessage(CommonKeyHolder.RNN), filter.getSearchParameters().getRnn());
			searchCriteriaMap.put(GuiBundleHolder.getMessage(CommonKeyHolder.IIN_BIN), filter.getSearchParameters()
					.getBin());
			searchCriteriaMap.put(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_LABEL_STATUS),
					FnoSearchHelper.getDocStatusDescription(filter.getSearchParameters().getDocStatus()));
			searchCriteriaMap.put(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_FNO_NAME),
					filter.getSearchParameters().getCode());
			searchCriteriaMap.put(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOSEARCHONSERVERPAGE_FORMTYPECOMBO),
					FnoSearchHelper.getDeclarationTypeDescription(filter.getSearchParameters().getDeclType()));
			// Periods are shown to the user as "period.year"
			if (filter.getSearchParameters().getReportYear() != null) {
				// Period bounds are added only when a report year is set; a start period P with
				// year Y gives "P.Y". Each bound is skipped separately when it is null.
				if (filter.getSearchParameters().getPeriodStart() != null) {
					searchCriteriaMap.put(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATSEARCHPAGE_TAX_PERIOD_FROM),
							filter.getSearchParameters().getPeriodStart() + "."
									+ filter.getSearchParameters().getReportYear());
				}
				if (filter.getSearchParameters().getPeriodEnd() != null) {
					searchCriteriaMap.put(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATSEARCHPAGE_TAX_PERIOD_TO),
							filter.getSearchParameters().getPeriodEnd() + "."
									+ filter.getSearchParameters().getReportYear());
				}
			}
			// Both submit date bounds are always put, formatted by DateUtil with the dotted
			// day-month-year pattern.
			searchCriteriaMap.put(
					GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATSEARCHPAGE_SUBMIT_DATE_FROM),
					DateUtil.formatDate(filter.getSearchParameters().getSubmitStartDate(),
							DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
			searchCriteriaMap.put(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATSEARCHPAGE_SUBMIT_DATE_TO),
					DateUtil.formatDate(filter.getSearchParameters().getSubmitEndDate(),
							DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
		}
		return searchCriteriaMap;
	}

	/**
	 * Listener exporting the table to an Excel file.
	 */
	private class SaveExcelListener implements ActionListener {

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			final ZFileChooser fileChooser;
			// The two branches differ only in the extension handed to the chooser.
			if(e.getActionCommand().equals(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSTATSEARCHPAGE_EXPORT_EXCEL_TITLE))) {
				fileChooser = ZFactory.fileSaveChooser(DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_FILE_TITLE,
						DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_CHOOSER_TITLE,
						DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_FILE_PATH, XLS_EXTENSION,
						DesktopKeyHolder.NPDECLARATION_XLS);
			}else {
				fileChooser = ZFactory.fileSaveChooser(DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_FILE_TITLE,
						DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_CHOOSER_TITLE,
						DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_FILE_PATH, XLSX_EXTENSION,
						DesktopKeyHolder.NPDECLARATION_XLS);
			}
			// Runs once the user picks a file. The file is read and the dialog closed and disposed
			// before any export work begins.
			fileChooser.addListener(new ActionListener() {

				/** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
				@Override
				public void actionPerformed(ActionEvent e) {
					final File file = fileChooser.getChoseFile();
					fileChooser.closeDialog();
					fileChooser.getDialog().dispose();

					Runnable worker = new Runnable() {

						@Override
						public void run() {
							try {
								ExcelStatExporter exporter = new ExcelStatExporter();
								// The format follows the ending of the canonical path, not which
								// button was pressed: a path ending in .xls uses export, and
								// anything else uses export2007format.
								if (file.getCanonicalPath().endsWith(XLS_EXTENSION)) {
									exporter.export(file.getCanonicalPath(), dataModel, getSearchCriteriaMap());
								} else {
									exporter.export2007format(dataModel, file, getSearchCriteriaMap());
								}
								// Success and failure dialogs are handed to
								// ZSpecialFactory.invokeLater instead of being shown from this
								// worker thread.
								ZSpecialFactory.invokeLater(new ErrorShower(
									DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_DATA_COMPLETED, null, JOptionPane.INFORMATION_MESSAGE));
							} catch (Exception e) {
								// On failure the exception goes into ErrorShower, which rethrows
								// it after the dialog is closed.
								ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_ERRORINPROCESSING,
										DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_ERROR, e));
							}

						}
					};

					// Running the export on its own named thread lets this listener return at once
					// instead of waiting for the file to be written.
					new Thread(worker, "Excel Stat Exporter").start();

				}
			});
			// The file listener is registered before init is called on the chooser.
			fileChooser.init();
		}
	}

	/**
	 * ErrorShower
	 */
	protected class ErrorShower implements Runnable {

		/**
		 * Text ready for display, either looked up from a key or passed in as is.
		 */
		private String errorMessage;

		/**
		 * Kept as a key and resolved only in run; a null key gives an empty title.
		 */
		private ResourceKeyHolder errorTitle;

		private Exception exception;

		/**
		 * OK_OPTION is 0, the same value as JOptionPane.ERROR_MESSAGE, so unless a type is passed
		 * the dialog is shown as an error message.
		 */
		private int dialogType = JOptionPane.OK_OPTION;

		/**
		 * Constructor for ErrorShower.
		 * @param errorMessage ResourceKeyHolder
		 * @param errorTitle ResourceKeyHolder
		 * @param exception Exception
		 */
		public ErrorShower(ResourceKeyHolder errorMessage, ResourceKeyHolder errorTitle, Exception exception) {
			// Delegates to the two-key constructor, then keeps the exception for run to rethrow.
			this(errorMessage, errorTitle);
			this.exception = exception;
		}

		/**
		 * Constructor for ErrorShower.
		 * @param errorMessage ResourceKeyHolder
		 * @param errorTitle ResourceKeyHolder
		 */
		public ErrorShower(ResourceKeyHolder errorMessage, ResourceKeyHolder errorTitle) {
			// The message is resolved from its key here, while the title waits until run.
			this.errorMessage = GuiBundleHolder.getMessage(errorMessage);
			this.errorTitle = errorTitle;
		}

		/**
		 * Constructor for ErrorShower.
		 * @param errorMessage String
		 * @param errorTitle ResourceKeyHolder
		 */
		public ErrorShower(String errorMessage, ResourceKeyHolder errorTitle) {
			this.errorMessage = errorMessage;
			this.errorTitle = errorTitle;
		}

		/**
		 * Constructor for ErrorShower.
		 * @param errorMessage ResourceKeyHolder
		 * @param errorTitle ResourceKeyHolder
		 * @param dialogType int
		 */
		public ErrorShower(ResourceKeyHolder errorMessage, ResourceKeyHolder errorTitle, int dialogType) {
			this(errorMessage, errorTitle);
			this.dialogType = dialogType;
		}

		@Override
		public void run() {
			// showMessageDialog blocks until the user closes the dialog. Only then is a stored
			// exception rethrown inside a RuntimeException, which escapes run.
			JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), errorMessage,
					errorTitle != null ? GuiBundleHolder.getMessage(errorTitle) : "", dialogType);
			if (exception != null) {
				throw new RuntimeException(exception);
			}
		}
	}
	
}
