/*
 * Builds a statistics page that filters by a date period and, for the error report, by stack-trace
 * text, and shows one of three table models picked by a radio group. createFilterPanel must run
 * first, because it builds the date, stack-trace and radio controls that createTableModel, find
 * and the save methods read. Switching the radio enables the stack-trace field only for the error
 * report and swaps the selected model into the result table and the parent class. find and print
 * rebuild the filter list from the controls and reload the current model; save, saveAll and print
 * write files through trySave.
 */
package com.epam.sono.desktop2.modules.logger.statlog;

import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZNamedRadio;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.ILoggerTableModel;
import com.epam.sono.desktop2.modules.logger.util.StatisticTypeEnum;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

public class StatisticsLoggerPage extends AbstractLoggerPage {

	private static final Logger LOG = Logger.getLogger(StatisticsLoggerPage.class);

	/**
	 * One model instance per report type lives as long as the page, so switching the radio back
	 * reuses the same model instead of building a new one.
	 */
	FacadeStatTableModel facadeStatTableModel = new FacadeStatTableModel();
	StatisticsFacadeClientVersionTableModel sourcesTableModel = new StatisticsFacadeClientVersionTableModel();
	StatisticsErrorsTableModel errorTableModel = new StatisticsErrorsTableModel();
	/**
	 * The currently selected model, set only by createTableModel and used by find, print and
	 * trySave.
	 */
	ILoggerTableModel tableModel;

	private ZwLabel dateControlLbl;
	private ZDatePeriod dateControl;
	private ZwLabel StackTraceControlLbl;
	private ZwTextFieldType StackTraceControl;

	private ZNamedRadio statTypeControl;
	private ZwBox radioBox;

	private JFileChooser fileChooser;
	/**
	 * The suggested export name is this prefix, then the formatted current time, then the
	 * extension.
	 */
	private final String DEFAULT_FILE_NAME = "FacadeStatistic_";
	private final String EXTENSION_EXCEL = ".xls";
	private final String EXTENSION_ARCHIVE = ".tar.bz2";

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(DesktopKeyHolder.STATISTIC_PAGE_TITLE);
	}

	@Override
	protected void initAddition() {
		fullCountLabel.setVisible(false);
		resultRowControl.setVisible(false);
	}

	@Override
	protected void resizeTable() {
	};

	@Override
	protected AbstractLoggerTableModel createTableModel() {
		ILoggerTableModel model = null;
		// Indexes 0, 1 and 2 select the facade, client-version and error models.
		if (statTypeControl.getSelectedIndex() == 0) {
			model = facadeStatTableModel;
		} else if (statTypeControl.getSelectedIndex() == 1) {
			model = sourcesTableModel;
		} else if (statTypeControl.getSelectedIndex() == 2) {
			model = errorTableModel;
		} else if (statTypeControl == null) {
			model = facadeStatTableModel;
		}
		// The same model goes to the table, the parent's tableModel field and this class's field,
		// so parent actions and this page's find and save work on one model.
		resultTable.setModel((ZAbstractTableModel) model);
		super.tableModel = (AbstractLoggerTableModel) model;
		tableModel = model;
		return (AbstractLoggerTableModel) model;
	}

	@Override
	protected void restoreDefaultData() {
		super.restoreDefaultData();
		// A reset sets both ends of the period to now and clears the stack-trace filter.
		dateControl.setStartDate(new Date());
		dateControl.setEndDate(new Date());
		StackTraceControl.clean();
	}

	@Override
	protected void find() {
		// An invalid period stops the search before any query runs.
		if (!validateDatePeriods(dateControl)) {
			return;
		}
		tableModel.updateData(createFilterParam(), 0);
		fullCountLabel.setResourceParams(tableModel.getFullCount(), tableModel.getFullCount());
		fullCountLabel.refreshLocale();
		// Installs the row-highlighting renderer on the result table.
		renderCells();
	}

	private void initControls() {
		dateControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_DATE_START);
		dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);
		StackTraceControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_STAT_ERROR);
		StackTraceControl = ComponentFactory.ZwTextFieldType();
		// The field starts disabled because the facade report, index 0, is selected first.
		StackTraceControl.setEnabled(false);
	}

	private void initStatisticTypeGroup() {
		// EnumMap iterates its keys in enum declaration order, not in insertion order.
		EnumMap<StatisticTypeEnum, String> statisticTypeDescription = new EnumMap<StatisticTypeEnum, String>(
				StatisticTypeEnum.class);
		statisticTypeDescription.put(StatisticTypeEnum.FACADE_STATISTIC,
				GuiBundleHolder.getMessage(DesktopKeyHolder.FACADE_STATISTIC_TABLE_MODEL));
		statisticTypeDescription.put(StatisticTypeEnum.STATISTICS_SOURCES,
				GuiBundleHolder.getMessage(DesktopKeyHolder.STATISTICS_FACADE_CLIENT_VERSION_TABLE_MODEL));
		statisticTypeDescription.put(StatisticTypeEnum.STATISTICS_FACADE_ERROR,
				GuiBundleHolder.getMessage(DesktopKeyHolder.STATISTICS_ERRORS_TABLE_MODEL));
		statTypeControl = ZFactory.namedRadio("", true, statisticTypeDescription);
		statTypeControl.setSelected(0, true);
		statTypeControl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The enabled state is updated before the model swap, and both follow the new
				// selection.
				setStackTrace((StatisticTypeEnum) statTypeControl.getSelectedItem());
				createTableModel();
			}
		});
		radioBox = ContainerFactory.box(true, false, GuiBundleHolder.getMessage(DesktopKeyHolder.STATISTIC_REPORT_TYPE));
		radioBox.add(statTypeControl);

	}

	private void setStackTrace(StatisticTypeEnum errorEnable) {
		// Only the error report takes a stack-trace filter; disabling the field keeps its text,
		// and createFilterParam reads the text whatever the enabled state.
		if (!errorEnable.equals(StatisticTypeEnum.STATISTICS_FACADE_ERROR)) {
			StackTraceControl.setEnabled(false);
		} else {
			StackTraceControl.setEnabled(true);
		}
	}

	/**
	 * Each filter is added only when present: the start date as FACADE_SEARCH_DATE moreThan, the
	 * end date as lessThan, and the stack text, when not blank after trimming, with the match type
	 * chosen in the field. For example, two set dates and empty text give a two-entry list, and
	 * nothing set gives an empty list.
	 */
	private List<LoggerSqlParam> createFilterParam() {
		List<LoggerSqlParam> list = new ArrayList<>();
		// Nullness is checked on getStartDate, while the value itself comes from the start date
		// chooser.
		if (!StringUtil.isNullObject(dateControl.getStartDate())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_DATE, ParamType.moreThan,
					dateControl.getStartDateChooser().getDate()));
		}
		if (!StringUtil.isNullObject(dateControl.getEndDate())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_DATE, ParamType.lessThan,
					dateControl.getEndDateChooser().getDate()));
		}

		if (!StringUtil.isEmptyStringTrim(StackTraceControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_STACK_TRACE, StackTraceControl.getType(),
					StackTraceControl.getText()));
		}
		return list;
	}

	@Override
	protected ZwPanel createFilterPanel() {
		isRenderDescriptionField = Boolean.FALSE;
		// The controls must exist before the radio group, whose listener touches the stack-trace
		// field, and before the grid adds them.
		initControls();
		initStatisticTypeGroup();
		ZwBox box = ContainerFactory.box(false, false);
		box.add(radioBox);
		ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
		grid.setLayout(new SpringLayout());
		grid.add(dateControlLbl);
		grid.add(dateControl);
		grid.add(StackTraceControlLbl);
		grid.add(StackTraceControl);
		// One row of four cells, in order date label, date period, stack-trace label and
		// stack-trace field, with 5-pixel origin and padding.
		SpringUtilities.makeCompactGrid(grid.getJComponent(), 1, 4, // rows, cols
				5, 5, // initX, initY
				5, 5);// xPad, yPad
		box.add(grid);
		return box;
	}

	@Override
	protected void save() {
		// The visible results go to an Excel file, while saveAll writes a tar.bz2 archive of every
		// match for the current filter.
		fileChose(EXTENSION_EXCEL, false);
	}

	@Override
	protected void saveAll() {
		fileChose(EXTENSION_ARCHIVE, true);
	}

	@Override
	protected void saveXML() {
	}

	@Override
	protected void print() {
		Properties sysProperties = System.getProperties();
		// The temporary file sits in the working directory and is joined with a backslash
		// separator; it is reloaded with argument 1, saved, printed and deleted.
		String printTempFile = (String) sysProperties.get("user.dir") + "\\sono_temp_print.xls";
		tableModel.updateData(createFilterParam(), 1);
		trySave(printTempFile, false);
		printAndDeleteTempFile(printTempFile);
	}

	@SuppressWarnings("serial")
	private void renderCells() {
		JTable table = (JTable) resultTable.getJComponent();
		// Registered for Object, so the colouring applies to every column that falls back to the
		// Object renderer.
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 4042571163668328911L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// Selected rows keep the default selection colour.
				if (!isSelected) {
					// rows with a value in the third column are highlighted
					Object val = resultTable.getValueAt(row, 2);
					// In the error report every unselected row is white; in the other reports a
					// non-empty third column greys the whole row, so a value "x" in column 2 makes
					// every cell of that row light grey.
					if (!statTypeControl.getSelectedItem().equals(StatisticTypeEnum.STATISTICS_FACADE_ERROR)) {
						if (val != null && val.toString().length() != 0) {
							c.setBackground(Color.LIGHT_GRAY);
						} else {
							// White must be set explicitly because the renderer reuses one
							// component for all cells and would otherwise keep the grey.
							c.setBackground(Color.WHITE);
						}
					} else {
						c.setBackground(Color.WHITE);
					}
				}
				return c;
			}
		});

	}

	private void fileChose(final String extension, boolean isAll) {
		String defaultDate = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
		fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				String fileName = f.getName().toUpperCase();
				// The match ignores case, and directories stay visible so the user can navigate.
				return f.isDirectory() || fileName.endsWith(extension.toUpperCase());
			}

			@Override
			public String getDescription() {
				return extension;
			}
		});
		fileChooser.setAcceptAllFileFilterUsed(false);
		File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
		fileChooser.setSelectedFile(defFile);
		if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
			String file = fileChooser.getSelectedFile().getAbsolutePath();
			// The extension is appended when missing, and this check is case-sensitive, so
			// "report.XLS" becomes "report.XLS.xls".
			file = (file.endsWith(extension)) ? file : file + extension;
			// saving to file
			trySave(file, isAll);
		}
	}

	/**
	 * With isAll true the data is queried again with the current filter through saveAll; with
	 * false the rows already in the model are written through saveResult. An IOException is logged
	 * and shown in an error dialog, and the page stays open.
	 */
	private void trySave(String file, boolean isAll) {
		try {
			if (isAll)
				tableModel.saveAll(createFilterParam(), file, null);
			else
				tableModel.saveResult(file, null);
		} catch (IOException ex) {
			LOG.error("Save file error: " + ex);
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
					GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
					GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
		}
	}
}
