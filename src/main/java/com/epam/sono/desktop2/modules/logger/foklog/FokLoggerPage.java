/*
 * Search page for the FOK operation log: createFilterPanel builds the filter controls, and find
 * turns their values into LoggerSqlParam filters, reloads the FokLoggerTableModel and records the
 * search through log(). createFilterParam also rebuilds searchParam, a readable list of "label:
 * value" lines that log(), the Excel export and the archive export reuse, so it must run before
 * them. Each selection control starts with an "all" entry; matching it adds no SQL filter. Export
 * actions open a file chooser restricted to one extension and pass the chosen path to the table
 * model.
 */
package com.epam.sono.desktop2.modules.logger.foklog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.FokActionType;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.api.combined.validated.ZIpField;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwSteppedComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class FokLoggerPage extends AbstractLoggerPage {

	private static final Logger LOG = Logger.getLogger(FokLoggerPage.class);
	/**
	 * Readable text of the filters most recently built by createFilterParam; it is null until that
	 * method first runs.
	 */
	private List<String> searchParam;
	private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
	private FokLoggerTableModel tableModel;
	private final String ALL = "Все";
	/**
	 * The "all" entry of the action type list; when it is selected, no action type filter is sent.
	 */
	private final FokActionType all = new FokActionType(-1L, "Все", "Барлығы");
	/**
	 * The "all" entry of the client type list, id -1; initControls sets its description to ALL.
	 */
	private final TabSenderType allType = new TabSenderType(-1L);

	private ZwLabel typeControlLbl;
	private ZwSteppedComboBox typeControl;

	private ZwLabel dateControlLbl;
	private ZDatePeriod dateControl;

	private ZwLabel fnoCodeControlLbl;
	private ZwComboBox fnoCodeControl;

	private ZwLabel userLoginControlLbl;
	private ZwTextFieldType userLoginControl;

	private ZwLabel userFIOControlLbl;
	private ZwTextFieldType userFIOControl;

	private ZwLabel clientIpControlLbl;
	private ZIpField clientIpControl;

	private ZwLabel clientTypeControlLbl;
	private ZwComboBox clientTypeControl;

	private ZwLabel clientVersionControlLbl;

	private ZwTextFieldType clientVersionControl;

	private javax.swing.JFileChooser fileChooser;

	private final String DEFAULT_FILE_NAME = "FOK_OperationLog_";
	private final String EXTENSION_EXCEL = ".xls";
	private final String EXTENSION_ARCHIVE = ".tar.bz2";
	
	private final String DATE_FORMAT = "dd.MM.yyyy";
	private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
	private final String COLON_AND_SPACE = ": ";
	private final String DASH = " - ";
	private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
	private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";

	/**
	 * Appended to the user.dir system property to form the path of the Excel file that print()
	 * writes before printing it.
	 */
	private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
	private final String TEMP_PRINT_FILE_DIR = "user.dir";

	@Override
	protected AbstractLoggerTableModel createTableModel() {
		tableModel = new FokLoggerTableModel();
		return tableModel;
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(DesktopKeyHolder.FOK_LOGGER_SEARCH_PAGE_TITLE);
	}

	@Override
	protected void restoreDefaultData() {
		// The base class resets its own state first; each filter control is then returned to its
		// "all" entry or emptied.
		super.restoreDefaultData();
		
		typeControl.setSelectedItem(all);
		fnoCodeControl.setSelectedItem("Все");
		userLoginControl.clean();
		userFIOControl.clean();
		clientIpControl.setText("");
		clientTypeControl.setSelectedItem(allType);
		clientVersionControl.clean();
	}

	@Override
	protected void find() {
		// An invalid date range stops the search before any query runs, so the table and the count
		// keep their previous contents.
		if (!validateDatePeriods(dateControl)) {
			return;
		}
		// The rows-per-page choice is parsed from the combo's text; createFilterParam also
		// refreshes searchParam, which log() reads afterwards.
		tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));
		// The label receives both the server's total match count and the number of rows actually
		// loaded, which can be lower.
		fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
		fullCountLabel.refreshLocale();
		log();
		resizeTable();
	}

	@Override
	protected void save() {
		fileChose(EXTENSION_EXCEL, false);
	}

	@Override
	protected void saveAll() {
		fileChose(EXTENSION_ARCHIVE, true);
	}

	@Override
	protected void saveXML() {

		final String extension;
		String fileName;

		String dateTime = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
		// Several selected rows are saved together as one archive; a single row is saved as a
		// plain XML file.
		extension = resultTable.getSelectedRows().length > 1 ? EXTENSION_ARCHIVE : ".xml";
		// The default name for a single row joins the values of columns 5, 6 and 3 with
		// underscores, read through getSuperValueAt.
		fileName = resultTable.getSelectedRows().length > 1 ? "XML_FOK_Documents_" + dateTime + EXTENSION_ARCHIVE
				: tableModel.getSuperValueAt(resultTable.getSelectedRow(), 5) + "_"
						+ tableModel.getSuperValueAt(resultTable.getSelectedRow(), 6) + "_"
						+ tableModel.getSuperValueAt(resultTable.getSelectedRow(), 3) + ".xml";
		fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));

		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public boolean accept(File f) {
				String fileName = f.getName().toUpperCase();
				return f.isDirectory() || fileName.endsWith(extension.toUpperCase());
			}

			@Override
			public String getDescription() {
				return extension;
			}

		});

		fileChooser.setAcceptAllFileFilterUsed(false);
		File defFile = new File(fileName);
		fileChooser.setSelectedFile(defFile);

		if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {

			String file = fileChooser.getSelectedFile().getAbsolutePath();

			// The extension is added when the typed name lacks it; the check is case-sensitive, so
			// "doc.XML" becomes "doc.XML.xml".
			file = file.endsWith(extension) ? file : file + extension;
			
			List<String> docId = new ArrayList<>();

			// Column 0 of each selected row supplies the document id handed to saveXml.
			for (int i : resultTable.getSelectedRows()) {
				docId.add(tableModel.getSuperValueAt(i, 0).toString());
			}
			tableModel.saveXml(docId, file);
		}

	}

	@Override
	protected void print() {
		Properties sysProperties = System.getProperties();
		String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;
		// The current table rows are written as Excel (isAll false) and the same path is then
		// printed and deleted.
		trySave(printTempFile, false);
		printAndDeleteTempFile(printTempFile);
	}

	@Override
	protected void log() {
		// Records the search for the logged-in account, passing the text of searchParam built by
		// the last createFilterParam call.
		long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
		fnoActionJournalDelegate.saveFokAction(4L, accountId, searchParam.toString(), null, null);
	}

	/**
	 * Builds the SQL filters and refills searchParam at the same time. A selection control adds a
	 * filter only when its item differs from the "all" entry, but its text is always added to
	 * searchParam. A text field contributes to both lists only when it holds more than whitespace.
	 */
	private List<LoggerSqlParam> createFilterParam() {
		List<LoggerSqlParam> list = new ArrayList<>();
		searchParam = new ArrayList<>();
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

		// Start and end dates share one line, for example only a start date gives "<label>:
		// <from-word> 01.02.2020".
		String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;
		if (!(StringUtil.isNullObject(dateControl.getStartDate()))) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_DATE, ParamType.moreThan,
					dateControl.getStartDateChooser().getDate()));
			String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
			dateParam = dateParam + DATE_FROM + dateStart;
		}
		if (!(StringUtil.isNullObject(dateControl.getEndDate()))) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_DATE, ParamType.lessThan,
					dateControl.getEndDateChooser().getDate()));
			String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
			dateParam = dateParam + DATE_TO + dateEnd;
		}
		// The date line is added only when at least one end of the period is set; otherwise it
		// would consist of the label alone.
		if (!(StringUtil.isNullObject(dateControl.getStartDate()))
				|| !(StringUtil.isNullObject(dateControl.getEndDate()))) {
			searchParam.add(dateParam);
		}

		if (!typeControl.getSelectedItem().equals(all)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_ACTION_TYPE, ParamType.equal,
					((FokActionType) typeControl.getSelectedItem()).getId()));

		}
		searchParam.add(typeControlLbl.getTitle() + COLON_AND_SPACE + typeControl.getSelectedItem().toString());

		if (!fnoCodeControl.getSelectedItem().equals(ALL)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_FOK_SEARCH_CODE_FNO, ParamType.equal,
					fnoCodeControl.getSelectedItem().toString()));

		}
		searchParam.add(fnoCodeControlLbl.getTitle() + COLON_AND_SPACE + fnoCodeControl.getSelectedItem().toString());

		if (!StringUtil.isEmptyStringTrim(userFIOControl.getText())) {
			// The field's own match type, chosen in the control, is sent as the comparison; its
			// description appears lowercased in the summary line.
			list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR, userFIOControl.getType(),
					userFIOControl.getText()));
			searchParam.add(userFIOControlLbl.getTitle() + COLON_AND_SPACE + userFIOControl.getTypeDesc().toLowerCase()
					+ DASH + userFIOControl.getText());

		}

		if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl.getType(),
					userLoginControl.getText()));
			searchParam
					.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE + userLoginControl.getTypeDesc().toLowerCase()
							+ DASH + userLoginControl.getText());

		}

		if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
			// The IP address is matched only with ParamType.equal, unlike the free-text fields
			// that use their chosen match type.
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_IP, ParamType.equal, clientIpControl.getText()));
			searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());

		}

		if (!clientTypeControl.getSelectedItem().equals(allType)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_CLIENT, ParamType.equal,
					((TabSenderType) clientTypeControl.getSelectedItem()).getId()));

		}
		searchParam
				.add(clientTypeControlLbl.getTitle() + COLON_AND_SPACE + clientTypeControl.getSelectedItem().toString());

		if (!StringUtil.isEmptyStringTrim(clientVersionControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_CLIENT_VERSION, clientVersionControl.getType(),
					clientVersionControl.getText()));
			searchParam.add(clientVersionControlLbl.getTitle() + COLON_AND_SPACE
					+ clientVersionControl.getTypeDesc().toLowerCase() + DASH + clientVersionControl.getText());

		}
		return list;

	}

	@Override
	protected ZwPanel createFilterPanel() {
		// The page shows no description field; the flag is set before the controls are built.
		isRenderDescriptionField = Boolean.FALSE;
		initControls();
		ZwBox box = ContainerFactory.box(false, false);
		ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
		grid.setLayout(new SpringLayout());

		grid.add(dateControlLbl);
		grid.add(dateControl);
		grid.add(userFIOControlLbl);
		grid.add(userFIOControl);
		grid.add(fnoCodeControlLbl);
		grid.add(fnoCodeControl);
		grid.add(userLoginControlLbl);
		grid.add(userLoginControl);
		grid.add(typeControlLbl);
		grid.add(typeControl);
		grid.add(clientTypeControlLbl);
		grid.add(clientTypeControl);
		grid.add(clientIpControlLbl);
		grid.add(clientIpControl);
		grid.add(clientVersionControlLbl);
		grid.add(clientVersionControl);

		// The 16 components fill a 4 x 4 grid row by row, so each row holds two label/control
		// pairs; the order of the add calls above fixes where each pair appears.
		SpringUtilities.makeCompactGrid(grid.getJComponent(), 4, 4, 5, 5, 5, 5);

		box.add(grid);
		return box;
	}

	private void initControls() {
		List<FokActionType> typeList = loggerDelegate.fokActionType();
		// Each "all" entry is put at index 0 of its list, so it comes first in its combo;
		// restoreDefaultData selects these entries again.
		typeList.add(0, all);
		List<TabSenderType> clientType = loggerDelegate.getTabSenderTypes();
		// The client type "all" entry gets the ALL text as its description before it joins the
		// list.
		allType.setSenderDesc(ALL);
		clientType.add(0, allType);
		List<String> fnoCodes = FnoRegistrationHelper.getFnoCodesWithMop();
		fnoCodes.add(0, ALL);

		dateControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_DATE);
		// Both ends of the period start at the current date.
		dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);

		typeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_ACTION);
		typeControl = ComponentFactory.steppedComboBox(typeList);
		typeControl.setPopupWidth(777);

		fnoCodeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CODE_FNO);
		fnoCodeControl = ComponentFactory.comboBox(fnoCodes);

		userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
		userLoginControl = ComponentFactory.ZwTextFieldType();

		userFIOControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
		userFIOControl = ComponentFactory.ZwTextFieldType();

		clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IP);
		clientIpControl = ZFactory.ipField();

		clientTypeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CLIENT);
		clientTypeControl = ComponentFactory.comboBox(clientType);

		clientVersionControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CLIENT_VERSION);

		clientVersionControl = ComponentFactory.ZwTextFieldType();
		// Client version input is limited to 100 characters.
		clientVersionControl.setMaxLength(100);
	}

	@Override
	protected void initAddition() {
		// Adds the column chooser and the export-all button to the buttons the base page provides.
		this.additionButtonPanel.add(chooseColumnButton);
		this.additionButtonPanel.add(saveXlsAllButton);
	}

	@Override
	protected void resizeTable() {
		resizeTable(false);
	}

	/**
	 * Shared by save and saveAll: the dialog lists only folders and files ending in the given
	 * extension, compared case-insensitively, and suggests DEFAULT_FILE_NAME plus the current time
	 * and the extension.
	 */
	private void fileChose(final String extension, boolean isAll) {
		String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());

		fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));

		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public boolean accept(final File f) {
				final String fileName = f.getName().toUpperCase();
				return f.isDirectory() || fileName.endsWith(extension.toUpperCase());
			}

			@Override
			public String getDescription() {
				return extension;
			}
		});

		fileChooser.setAcceptAllFileFilterUsed(false);
		final File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
		fileChooser.setSelectedFile(defFile);

		if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {

			String file = fileChooser.getSelectedFile().getAbsolutePath();
			// The path gets the extension when it does not already end with it, so "log" becomes
			// "log.xls"; the check is case-sensitive.
			file = file.endsWith(extension) ? file : file + extension;
			trySave(file, isAll);

		}
	}

	/**
	 * Only IOException is caught: it is logged and shown as an error dialog on the start page,
	 * while other exceptions propagate to the caller.
	 */
	private void trySave(final String file, boolean isAll) {
		try {
			if (isAll) {
				// The full export rebuilds the filters from the controls as they are now, which
				// also replaces searchParam, instead of reusing those of the last find.
				tableModel.saveAll(this.createFilterParam(), file, searchParam);
			} else {
				// The Excel export writes the rows already in the table with the searchParam of
				// the last search; it stays null if no search has run.
				tableModel.saveResult(file, searchParam);
			}
		} catch (IOException ex) {
			LOG.error("Save file error: " + ex);
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
					GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
					GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
		}

	}

}
