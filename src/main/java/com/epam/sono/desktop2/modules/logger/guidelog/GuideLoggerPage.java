/*
 * Implements the search page for the guide operation log: a grid of filter controls, a table model
 * that fetches matching rows, and export, print and audit actions. On each search,
 * createFilterParam turns the control values into LoggerSqlParam conditions and also rebuilds
 * searchParam, a list of readable filter lines. The table model receives the conditions, while
 * searchParam becomes the caption of exports and the text that log() writes to the action journal.
 * Combo boxes get a sentinel entry at index 0; selecting it adds no condition. Save, save-all and
 * print all go through trySave, which either exports the loaded rows or requests a full archive.
 */
package com.epam.sono.desktop2.modules.logger.guidelog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.GuideActionType;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwSteppedComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.guides.Guides;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;

/**
 * Implements page with search for Guide's operation log
 */
public class GuideLoggerPage extends AbstractLoggerPage {

	/**
	 * Used here only to load the sender types and guide action types shown in the combo boxes.
	 */
	private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

	/**
	 * A list of searching parameters goes here
	 */
	private List<String> searchParam;

	/**
	 * A list with all types of clients
	 */
	private List<TabSenderType> clientType;

	/**
	 * First option in clientType
	 */
	private final TabSenderType allClientType = new TabSenderType(-1L);

	/**
	 * A list with all types of actions
	 */
	private List<GuideActionType> guidesActionType;

	/**
	 * First option in guidesActionType
	 */
	private final GuideActionType allGuidesActionType = new GuideActionType(-1L, GuiBundleHolder
			.getMessage(DesktopKeyHolder.ALL), GuiBundleHolder.getMessage(DesktopKeyHolder.ALL));

	/**
	 * Journals
	 */
	private HashMap<String, ResourceKeyHolder> journals;

	/**
	 * Option for all journals
	 */
	private String allJournals = "all";

	/**
	 * Table model
	 */
	private GuideLoggerTableModel tableModel;

	/* ************************************************************
	 * 
	 * SEARCHING FIELDS GO HERE
	 * 
	 * ************************************************************
	 */

	private ZwLabel dateControlLbl;
	/**
	 * Date range; its start and end each add a bound only when set.
	 */
	private ZDatePeriod dateControl;

	private ZwLabel guideLbl;
	/**
	 * Built from the journals map; the selection is set and compared by map key through the
	 * indexed-item methods.
	 */
	private ZwSteppedComboBox guideList;

	private ZwLabel recordCodeLbl;
	private ZwTextFieldType recordCodeField;

	private ZwLabel operationLbl;
	/**
	 * Lists guidesActionType, whose first entry is the allGuidesActionType sentinel.
	 */
	private ZwSteppedComboBox operationList;

	private ZwLabel descriptionControlLbl;
	private ZwTextFieldType descriptionControl;

	private ZwLabel userLoginControlLbl;
	private ZwTextFieldType userLoginControl;

	private ZwLabel authorControlLbl;
	private ZwTextFieldType authorControl;

	private ZwLabel clientIpControlLbl;
	/**
	 * Its text is matched by equality only, not by a user-chosen match type like the other text
	 * fields.
	 */
	private ZwFormattedTextField clientIpControl;

	private ZwLabel clientTypeControlLbl;
	/**
	 * Lists clientType, whose first entry is the allClientType sentinel with id -1.
	 */
	private ZwComboBox clientTypeControl;

	private ZwLabel clientVersionControlLbl;
	private ZwTextFieldType clientVersionControl;

	/* ************************************************************
	 * 
	 * END OF SEARCHING FIELDS
	 * 
	 * ************************************************************
	 */

	/**
	 * Log
	 */
	private static final Logger LOG = Logger.getLogger(GuideLoggerPage.class);

	/**
	 * Length of fields
	 */
	private static final int TEXT_FIELD_MAX_LENGTH = 256;

	/**
	 * Used in saving operation
	 */
	private final String DEFAULT_FILE_NAME = "GuidesOperationLog_";

	/**
	 * Extension for excel file
	 */
	private final String EXTENSION_EXCEL = ".xls";

	/**
	 * Extension for archive
	 */
	private final String EXTENSION_ARCHIVE = ".tar.bz2";

	/**
	 * Date format for search parameters
	 */
	private final String DATE_FORMAT = "dd.MM.yyyy";

	/**
	 * Date format for saving file with GUI dialog file save
	 */
	private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";

	private final String COLON_AND_SPACE = ": ";

	private final String DASH = " - ";

	/**
	 * Together with DATE_TO, builds the date summary line: label, ": ", the localized "from" word,
	 * a space, the start date, a space, the localized "till" word, two spaces, the end date.
	 */
	private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";

	private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";

	private final String SPACE = "  ";

	/**
	 * Temp file used for printing
	 */
	private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";

	/**
	 * Directory of temp print file
	 */
	private final String TEMP_PRINT_FILE_DIR = "user.dir";

	/**
	 * Keeps the concrete model in tableModel so that find and trySave can call its search and
	 * export methods directly.
	 */
	protected AbstractLoggerTableModel createTableModel() {
		tableModel = new GuideLoggerTableModel();
		return tableModel;
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_TITLE);
	}

	/**
	 * Searches with filters and log
	 */
	protected void find() {
		// An invalid date range stops the search before the table, the count label or the audit
		// journal change.
		if (!validateDatePeriods(dateControl)) {
			return;
		}
		// The filter list is built while this call's arguments are evaluated, so searchParam is
		// current before log() runs; the page size is the number chosen in resultRowControl.
		tableModel.updateData(createFilterParam(), Integer.parseInt(
				resultRowControl.getSelectedItem().toString()));
		// The label shows the server-side total next to the number of rows actually loaded.
		fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
		fullCountLabel.refreshLocale();
		log();
		resizeTable();
	}

	/**
	 * Prints last search result
	 */
	@Override
	protected void print() {
		Properties sysProperties = System.getProperties();
		// The temp path is the working directory from the user.dir system property joined with the
		// backslash-prefixed file name.
		String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;
		// Writes only the rows currently loaded, not a full export, before printing and removing
		// that file.
		trySave(printTempFile, false);

		printAndDeleteTempFile(printTempFile);
	}

	/**
	 * Returns filter parameter from search component
	 * 
	 * @return A list of searching parameters
	 */
	private List<LoggerSqlParam> createFilterParam() {
		// Each call has two outputs: the returned conditions for the query and the rebuilt
		// searchParam field. Each control is checked on its own, so an empty form still yields the
		// operation, guide and client type summary lines.
		List<LoggerSqlParam> list = new ArrayList<LoggerSqlParam>();
		searchParam = new ArrayList<String>();

		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

		String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;

		// A set start date adds a moreThan bound and appends the "from" part to the summary.
		if (!StringUtil.isNullObject(dateControl.getStartDate())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.GUID_ACTION_DATE, ParamType.moreThan, dateControl.getStartDateChooser()
					.getDate()));
			String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
			dateParam += DATE_FROM + dateStart;
		}

		if (!StringUtil.isNullObject(dateControl.getEndDate())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.GUID_ACTION_DATE, ParamType.lessThan, dateControl.getEndDateChooser()
					.getDate()));
			String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
			dateParam += DATE_TO + dateEnd;
		}

		// The date line is added once, and only if at least one bound is set; with only an end
		// date it reads the label, a colon, then the "till" part.
		if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
			searchParam.add(dateParam);
		}

		// The sentinel is matched with equals and adds no condition, yet the operation line naming
		// the selected entry is always added to the summary.
		if (!operationList.getSelectedItem().equals(allGuidesActionType)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.GUID_ACTION_ID, ParamType.equal, (
					(GuideActionType) operationList.getSelectedItem()).getId()));
		}
		searchParam.add(operationLbl.getTitle() + COLON_AND_SPACE + operationList.getSelectedItem().toString());

		if (!StringUtil.isEmptyStringTrim(descriptionControl.getText())) {
			// Free-text fields pass the match type chosen on the field itself; the summary shows
			// that type's description in lower case, a dash, and the entered text.
			list.add(new LoggerSqlParam(LoggerSQLEnum.GUID_ADDITIONAL_INFO, descriptionControl
					.getType(), descriptionControl.getText()));
			searchParam.add(descriptionControlLbl.getTitle() + COLON_AND_SPACE + descriptionControl.getTypeDesc()
					.toLowerCase() + DASH + descriptionControl.getText());
		}

		// Compared by map key; any key other than allJournals filters on that guide's enum name.
		if (!guideList.getSelectedIndexedItem().toString().equals(allJournals)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.GUID_GUIDE_TABLE_NAME, ParamType.equal, guideList
					.getSelectedIndexedItem()));
		}

		searchParam.add(guideLbl.getTitle() + COLON_AND_SPACE + guideList.getSelectedItem().toString());

		if (!StringUtil.isEmptyStringTrim(recordCodeField.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.GUID_GUIDE_CODE, recordCodeField
					.getType(), recordCodeField.getText()));
			searchParam.add(recordCodeLbl.getTitle() + COLON_AND_SPACE + recordCodeField.getTypeDesc()
					.toLowerCase() + DASH + recordCodeField.getText());
		}

		if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl
					.getType(), userLoginControl.getText()));
			searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE + userLoginControl.getTypeDesc()
					.toLowerCase() + DASH + userLoginControl.getText());
		}

		if (!StringUtil.isEmptyStringTrim(authorControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR, authorControl.getType(), authorControl
					.getText()));
			searchParam.add(authorControlLbl.getTitle() + COLON_AND_SPACE + authorControl.getTypeDesc().toLowerCase()
					+ DASH
					+ authorControl.getText());
		}

		if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
			// The IP filter always uses equality, whatever is typed.
			list.add(new LoggerSqlParam(LoggerSQLEnum.GUID_CLIENT_IP, ParamType.equal, clientIpControl.getText()));
			searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());
		}

		// The client type sentinel adds no condition, but its summary line is still written below.
		if (!clientTypeControl.getSelectedItem().equals(allClientType)) {
			list
					.add(new LoggerSqlParam(LoggerSQLEnum.GUID_SENDER_ID, ParamType.equal, ((
							TabSenderType) clientTypeControl.getSelectedItem()).getId()));
		}
		searchParam.add(clientTypeControlLbl.getTitle() + COLON_AND_SPACE + clientTypeControl.getSelectedItem().toString());

		if (!StringUtil.isEmptyStringTrim(clientVersionControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.GUID_BUILD_INFO, clientVersionControl.getType(), clientVersionControl
					.getText()));
			searchParam.add(clientVersionControlLbl.getTitle() + COLON_AND_SPACE + clientVersionControl.getTypeDesc()
					.toLowerCase() + DASH + clientVersionControl.getText());
		}

		return list;

	}

	@Override
	protected ZwPanel createFilterPanel() {

		initControls();
		initComboControls();

		ZwBox box = ContainerFactory.box(false, false);
		ZwPanel grid = ContainerFactory.panelNoLayoutMgr();

		grid.setLayout(new SpringLayout());

		grid.add(dateControlLbl);
		grid.add(dateControl);

		grid.add(clientIpControlLbl);
		grid.add(clientIpControl);

		grid.add(guideLbl);
		grid.add(guideList);

		grid.add(authorControlLbl);
		grid.add(authorControl);

		grid.add(operationLbl);
		grid.add(operationList);

		grid.add(userLoginControlLbl);
		grid.add(userLoginControl);

		grid.add(recordCodeLbl);
		grid.add(recordCodeField);

		grid.add(clientTypeControlLbl);
		grid.add(clientTypeControl);

		grid.add(descriptionControlLbl);
		grid.add(descriptionControl);

		grid.add(clientVersionControlLbl);
		grid.add(clientVersionControl);

		// Twenty components in label/control pairs fill 5 rows by 4 columns, so each row holds two
		// filters: date and IP, guide and author, operation and login, record code and client
		// type, description and client version. Offsets and gaps are 5 px.
		SpringUtilities.makeCompactGrid(grid.getJComponent(), 5, 4, 5, 5, 5, 5);
		box.add(grid);

		return box;
	}

	/**
	 * 
	 * Saves result file
	 */
	@Override
	protected void save() {
		// Exports only the rows currently in the table to an .xls file.
		fileChose(EXTENSION_EXCEL, false);
	}

	@Override
	protected void saveAll() {
		// Exports every match as a .tar.bz2 archive, using filters rebuilt from the current
		// controls.
		fileChose(EXTENSION_ARCHIVE, true);
	}

	@Override
	protected void saveXML() {
	}

	@Override
	protected void restoreDefaultData() {
		super.restoreDefaultData();

		descriptionControl.clean();
		// Both dates reset to today, matching the period created in initControls.
		dateControl.setStartDate(new Date());
		dateControl.setEndDate(new Date());
		guideList.setSelectedIndex(0);
		// Index 0 is the sentinel prepended in initComboControls, so no operation filter remains.
		operationList.setSelectedIndex(0);
		recordCodeField.clean();
		userLoginControl.clean();
		authorControl.clean();
		clientIpControl.clean();
		clientTypeControl.setSelectedIndex(0);
		clientVersionControl.clean();
		// The author filter resets to the current user's full name rather than empty, as when the
		// controls are first built.
		authorControl.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());
	}

	@Override
	protected void initAddition() {
		additionButtonPanel.add(chooseColumnButton);
		additionButtonPanel.add(saveXlsAllButton);
	}

	@Override
	protected void resizeTable() {
		resizeTable(false);
	}

	/**
	 * logging of record search in audit table.
	 */
	protected void log() {
		long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
		// searchParam is stored through List.toString, which gives its lines in brackets,
		// separated by commas, together with the current account id.
		fnoActionJournalDelegate.saveGuideAction(9L, null, null, null, searchParam
				.toString(), accountId);
	}

	/**
	 * Initiates combo boxes for front end
	 */
	private void initComboControls() {
		// Each list gets a sentinel with id -1 at index 0; createFilterParam recognises it with
		// equals and adds no condition for it.
		clientType = loggerDelegate.getTabSenderTypes();
		allClientType.setSenderDesc("Все");
		clientType.add(0, allClientType);

		guidesActionType = loggerDelegate.guideActionType();
		guidesActionType.add(0, allGuidesActionType);

		// Only guides that are not journals and have isShowInNI set are offered, keyed by enum
		// name; the extra allJournals key maps to the ALL caption.
		journals = new HashMap<String, ResourceKeyHolder>();
		for (Guides guide : Guides.values()) {
			if (!guide.isJournal() && guide.isShowInNI()) {
				journals.put(guide.name(), guide.getResourceKey());
			}
		}
		journals.put(allJournals, DesktopKeyHolder.ALL);
	}

	/* ********************************************************
	 * Initiates all front end controls
	 * ********************************************************
	 */
	private void initControls() {
		// The combo data must exist before the combo boxes below are created from clientType,
		// journals and guidesActionType.
		initComboControls();

		dateControlLbl = ComponentFactory.label(DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_DATE_OPERATION);
		dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);

		guideLbl = ComponentFactory.label(DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_GUIDE);
		guideList = ComponentFactory.steppedComboBox(journals);
		guideList.setPopupWidth(777);
		// Starts on the allJournals entry, selected by its map key.
		guideList.setSelectedIndexedItem(allJournals);

		recordCodeLbl = ComponentFactory.label(DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_RECORD_CODE);
		recordCodeField = ComponentFactory.ZwTextFieldType();

		operationLbl = ComponentFactory.label(DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_OPERATION);
		operationList = ComponentFactory.steppedComboBox(guidesActionType);
		operationList.setPopupWidth(777);

		descriptionControlLbl = ComponentFactory.label(DesktopKeyHolder.GUIDE_LOGGER_SEARCH_PAGE_DESCRIPTION);
		descriptionControl = ComponentFactory.ZwTextFieldType();
		descriptionControl.setMaxLength(TEXT_FIELD_MAX_LENGTH);

		userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
		userLoginControl = ComponentFactory.ZwTextFieldType();

		authorControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
		authorControl = ComponentFactory.ZwTextFieldType();
		authorControl.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());
		authorControl.setMaxLength(TEXT_FIELD_MAX_LENGTH);

		clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_IP);
		clientIpControl = ZFactory.ipField();

		clientTypeControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_TYPE);
		clientTypeControl = ComponentFactory.comboBox(clientType);

		clientVersionControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_VERSION);
		clientVersionControl = ComponentFactory.ZwTextFieldType();
		// Client version text is limited to 100 characters; description and author use
		// TEXT_FIELD_MAX_LENGTH (256).
		clientVersionControl.setMaxLength(100);
	}

	/**
	 * Opens dialog to choose path to save file
	 * 
	 * @param extension
	 *            File extension of dialog
	 * @param isAll
	 *            Is it result file (or all file)
	 */
	private void fileChose(final String extension, boolean isAll) {

		// Timestamp for the suggested name: GuidesOperationLog_, then the time as
		// yyyy-MM-dd_hh-mm-ss on a 12-hour clock, then the extension.
		String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
		FileFilter filter = new FileFilter() {
			@Override
			public boolean accept(File f) {
				String fileName = f.getName().toUpperCase();
				// The match ignores case, so report.XLS passes the .xls filter; directories stay
				// visible for navigation.
				return f.isDirectory() || fileName.endsWith(extension.toUpperCase());
			}

			@Override
			public String getDescription() {
				return extension;
			}
		};
		fileChooser.setFileFilter(filter);
		// Removing the all-files filter leaves only the given extension selectable.
		fileChooser.setAcceptAllFileFilterUsed(false);
		File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
		fileChooser.setSelectedFile(defFile);
		if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
			String file = fileChooser.getSelectedFile().getAbsolutePath();
			// Appends the extension when it is missing, so a typed path ending in report becomes
			// report.xls; this check is case-sensitive.
			file = file.endsWith(extension) ? file : file + extension;
			trySave(file, isAll);
		}
	}

	/**
	 * Saves file
	 * 
	 * @param file
	 *            Path to file
	 * @param isAll
	 *            Whether to save all records instead of the current result
	 */
	private void trySave(String file, boolean isAll) {
		try {
			if (isAll) {
				// Filter params are rebuilt from the current controls first, and arguments
				// evaluate left to right. The searchParam passed is therefore the freshly rebuilt
				// list, even if the controls changed since the last search.
				tableModel.saveAll(createFilterParam(), file, searchParam);
			} else {
				// Exports the rows already loaded, captioned with searchParam from its most recent
				// build.
				tableModel.saveResult(file, searchParam);
			}
		} catch (IOException ex) {
			// Failures are logged and shown as an error dialog over the start page; nothing is
			// rethrown, so callers such as print carry on.
			LOG.error("Save file error: " + ex);

			JOptionPane.showMessageDialog(startPagePanel.getJComponent(), GuiBundleHolder
					.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY), GuiBundleHolder.getMessage(
					DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
		}
	}

}
