/*
 * Builds a search page over the administration action log: a filter panel with date range, object
 * type, action, login, author, client IP, client type and client version controls, plus the table,
 * export and print actions that work on it. createFilterPanel first loads the combo lists through
 * the logger delegate and then creates the controls, and the controls depend on those lists. find
 * turns the controls into a list of LoggerSqlParam conditions and, in the same pass, a list of
 * readable filter texts kept in searchParam. The table model runs the query with the conditions,
 * and the texts go to the security journal and into saved files. Choosing an object type rebuilds
 * the action list and switches the object text field on or off.
 */
package com.epam.sono.desktop2.modules.logger.accountlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.logging.AdministrationActionType;
import com.epam.sono.business.entity.logging.AdministrationObjectType;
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
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwSteppedComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class AdministrationLoggerPage extends AbstractLoggerPage {

	private static final Logger LOG = Logger
			.getLogger(AdministrationLoggerPage.class);

	/**
	 * Readable "label: value" texts from the most recent createFilterParam call; log, save and
	 * print reuse them, so they describe the last search rather than the current state of the
	 * controls.
	 */
	private List<String> searchParam;

	/**
	 * Source of the client type list and of every administration action type shown in the filters.
	 */
	private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
	private AdministrationLoggerTableModel tableModel;

	/**
	 * Actions offered in the action combo: the entries of typeActionAll whose object type matches
	 * the selected object type, always with allType first.
	 */
	private List<AdministrationActionType> typeAction;
	private List<AdministrationActionType> typeActionAll;
	/**
	 * Sentinel "all" entry with id -1; when it is selected, createFilterParam adds no action
	 * condition, because it compares the selection with this instance.
	 */
	private final AdministrationActionType allType = new AdministrationActionType(
			-1L, "Все", "Барлығы", "ALL");

	private List<TabSenderType> clientType;
	/**
	 * Sentinel "all" client type with id -1, inserted at the head of clientType; selecting it
	 * drops the sender condition from the filter.
	 */
	private final TabSenderType allClient = new TabSenderType(-1L);

	// поиск
	private ZwLabel dateControlLbl;
	private ZDatePeriod dateControl;

	private ZwLabel typeObjectControlLbl;
	private ZwSteppedComboBox typeObjectControl;

	private ZwLabel objectControlLbl;
	private ZwTextFieldType objectControl;

	private ZwLabel typeActionControlLbl;
	private ZwComboBox typeActionControl;

	private ZwLabel userLoginControlLbl;
	private ZwTextFieldType userLoginControl;

	private ZwLabel authorControlLbl;
	private ZwTextFieldType authorControl;

	private ZwLabel clientIpControlLbl;
	private ZwFormattedTextField clientIpControl;
	private ZwLabel clientTypeControlLbl;
	private ZwComboBox clientTypeControl;
	private ZwLabel clientVersionControlLbl;
	private ZwTextFieldType clientVersionControl;

	private final String DEFAULT_FILE_NAME = "AdministrationLog_";
	private final String EXTENSION_EXCEL = ".xls";
	private final String EXTENSION_ARCHIVE = ".tar.bz2";

	private final String DATE_FORMAT = "dd.MM.yyyy";
	/**
	 * Timestamp for default export names, giving for example AdministrationLog_<stamp>.xls in
	 * fileChose.
	 */
	private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
	private final String COLON_AND_SPACE = ": ";
	private final String DASH = " - ";
	private final String DATE_FROM = GuiBundleHolder
			.getMessage(CommonKeyHolder.FROM) + " ";
	private final String DATE_TO = " "
			+ GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
	/**
	 * Two spaces, placed between the match type and the value in the object filter text, where the
	 * other text filters use DASH instead.
	 */
	private final String SPACE = "  ";
	private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
	/**
	 * System property key whose value is the directory that print joins with TEMP_PRINT_FILE.
	 */
	private final String TEMP_PRINT_FILE_DIR = "user.dir";

	/**
	 * Needs typeAction, clientType and allType ready, so it must run after initComboControls; the
	 * object field starts disabled because the object type starts at "all".
	 */
	private void initControls() {
		dateControlLbl = ComponentFactory
				.label(DesktopKeyHolder.ADMINISTRATION_LOGGER_DATE_SEARCH);
		dateControl = ZFactory.datePeriod("", new Date(), new Date(), false,
				false, 0);

		typeObjectControlLbl = ComponentFactory
				.label(DesktopKeyHolder.ADMINISTRATION_LOGGER_OBJECT_TYPE);

		objectControlLbl = ComponentFactory
				.label(DesktopKeyHolder.ADMINISTRATION_LOGGER_OBJECT);
		objectControl = ComponentFactory.ZwTextFieldType();
		objectControl.setEnabled(false);
		objectControl.setMaxLength(100);

		typeActionControlLbl = ComponentFactory
				.label(DesktopKeyHolder.ADMINISTRATION_LOGGER_OPERATION);
		typeActionControl = ComponentFactory.comboBox(typeAction);
		typeActionControl.setSelectedItem(allType);

		userLoginControlLbl = ComponentFactory
				.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
		userLoginControl = ComponentFactory.ZwTextFieldType();

		authorControlLbl = ComponentFactory
				.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
		authorControl = ComponentFactory.ZwTextFieldType();

		clientIpControlLbl = ComponentFactory
				.label(DesktopKeyHolder.EEXCHANGE_LOGGER_IP);
		clientIpControl = ZFactory.ipField();
		clientTypeControlLbl = ComponentFactory
				.label(DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_TYPE);
		clientTypeControl = ComponentFactory.comboBox(clientType);
		clientVersionControlLbl = ComponentFactory
				.label(DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_VERSION);
		clientVersionControl = ComponentFactory.ZwTextFieldType();
		clientVersionControl.setMaxLength(100);

	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(DesktopKeyHolder.ADMINISTRATION_LOGGER_TITLE);
	}

	@Override
	protected void restoreDefaultData() {
		super.restoreDefaultData();
		// Returns each control to its state after createFilterPanel: "all" object type and action,
		// all clients, 25 result rows, empty text fields.
		objectControl.clean();
		authorControl.clean();
		typeObjectControl
				.setSelectedIndexedItem(AdministrationObjectType.all);
		typeActionControl.setSelectedItem(allType);
		resultRowControl.setSelectedItem(25);
		userLoginControl.clean();
		authorControl.clean();
		clientIpControl.clean();
		clientTypeControl.setSelectedItem(allClient);
		clientVersionControl.clean();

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

	@Override
	protected AbstractLoggerTableModel createTableModel() {
		tableModel = new AdministrationLoggerTableModel();
		return tableModel;
	}

	@Override
	protected void find() {
		// When the date range fails validation, nothing is queried, logged or resized.
		if (!validateDatePeriods(dateControl)) {
			return;
		}
		// createFilterParam also refreshes searchParam here, so the log call below records this
		// search; the row limit is parsed from the text of the selected page size.
		tableModel.updateData(createFilterParam(),
				Integer.parseInt(resultRowControl.getSelectedItem().toString()));
		// Shows the total number of matches reported by the model next to the number of rows
		// actually loaded into the table.
		fullCountLabel.setResourceParams(tableModel.getFullCount(),
				resultTable.getRowCount());
		fullCountLabel.refreshLocale();
		resultTable.setTextAreaCellRenderer();
		log();
		resizeTable();
	}

	private void initComboControls() {
		// allClient is put at index 0 of the list the delegate returns, so that list itself gets
		// the extra entry.
		clientType = loggerDelegate.getTabSenderTypes();
		allClient.setSenderDesc("Все");
		clientType.add(0, allClient);

		typeAction = new ArrayList<AdministrationActionType>();

		// Maps each object type to the resource key of its display text; the stepped combo is
		// built from this map, and its popup is widened to 700 pixels.
		HashMap<AdministrationObjectType, DesktopKeyHolder> typeDesc = new HashMap<AdministrationObjectType, DesktopKeyHolder>();
		typeDesc.put(AdministrationObjectType.all, DesktopKeyHolder.ALL);
		typeDesc.put(AdministrationObjectType.account,
				DesktopKeyHolder.ACCOUNT);
		typeDesc.put(AdministrationObjectType.role, DesktopKeyHolder.ROLE);
		typeDesc.put(AdministrationObjectType.operationDate,
				DesktopKeyHolder.OPERATION_DATE);
		typeDesc.put(AdministrationObjectType.securityJournal,
				DesktopKeyHolder.SECURITY_JOURNAL);

		typeObjectControl = ComponentFactory.steppedComboBox(typeDesc);
		typeObjectControl.setPopupWidth(700);
		typeObjectControl
				.setSelectedIndexedItem(AdministrationObjectType.all);

		// Initial action list: the selection is "all" at this point, so only actions whose
		// getTypeObject equals the description of "all" are kept, then allType goes in front.
		typeActionAll = loggerDelegate.getAdministrationActionType();
		for (AdministrationActionType type : typeActionAll) {
			if (type.getTypeObject().equals(
					typeObjectControl.getSelectedIndexedDesc().toString())) {
				typeAction.add(type);
			}
		}
		typeAction.add(0, allType);

		// Each object type change filters typeActionAll again for the new type, gives the action
		// combo a fresh model built from the new list, and resets the action to allType. The
		// object field is enabled and relabelled for account, role and operation date, and
		// disabled with the generic label for "all" and the security journal.
		typeObjectControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				typeAction.clear();
				for (AdministrationActionType type : typeActionAll) {
					if (type.getTypeObject().equals(
							typeObjectControl.getSelectedIndexedDesc()
									.toString())) {
						typeAction.add(type);
					}
				}
				// The combo was built from the earlier list, so a new DefaultComboBoxModel is
				// needed before it shows the refilled entries.
				typeAction.add(0, allType);
				((JComboBox) typeActionControl
						.getJComponent())
						.setModel(new DefaultComboBoxModel<Object>(
								typeAction.toArray()));
				typeActionControl.setSelectedItem(allType);
				if (typeObjectControl.getSelectedIndexedItem().toString()
						.equals(AdministrationObjectType.all.toString())) {
					objectControl.setEnabled(false);
					objectControlLbl
							.setText(GuiBundleHolder
									.getMessage(DesktopKeyHolder.ADMINISTRATION_LOGGER_OBJECT));
				} else if (typeObjectControl.getSelectedIndexedItem()
						.toString()
						.equals(AdministrationObjectType.account.toString())) {
					objectControl.setEnabled(true);
					objectControlLbl
							.setText(GuiBundleHolder
									.getMessage(AdministrationKeyHolder.USERLIST_COLUMN_ACCOUNT));
				} else if (typeObjectControl.getSelectedIndexedItem()
						.toString()
						.equals(AdministrationObjectType.role.toString())) {
					objectControl.setEnabled(true);
					objectControlLbl
							.setText(GuiBundleHolder
									.getMessage(DesktopKeyHolder.ADMINISTRATION_NAME_ROLE));
				} else if (typeObjectControl
						.getSelectedIndexedItem()
						.toString()
						.equals(AdministrationObjectType.operationDate
								.toString())) {
					objectControl.setEnabled(true);
					objectControlLbl
							.setText(GuiBundleHolder
									.getMessage(DesktopKeyHolder.ADMINISTRATION_NAME_NO));
				} else if (typeObjectControl
						.getSelectedIndexedItem()
						.toString()
						.equals(AdministrationObjectType.securityJournal
								.toString())) {
					objectControl.setEnabled(false);
					objectControlLbl
							.setText(GuiBundleHolder
									.getMessage(DesktopKeyHolder.ADMINISTRATION_LOGGER_OBJECT));
				}

			}
		});
	}

	@Override
	protected ZwPanel createFilterPanel() {

		// Set before anything is built, since this page works without the inherited description
		// field.
		isRenderDescriptionField = false;
		// Order matters: initControls reads typeAction and clientType, which initComboControls
		// fills.
		initComboControls();
		initControls();

		ZwBox box = ContainerFactory.box(false, false);

		// Nine label/control pairs and two empty labels give 20 cells. The layout call below
		// arranges them as 5 rows of 4 columns, two filters per row, for example date with author
		// and object type with user login.
		ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
		grid.setLayout(new SpringLayout());
		grid.add(dateControlLbl);
		grid.add(dateControl);
		grid.add(authorControlLbl);
		grid.add(authorControl);
		grid.add(typeObjectControlLbl);
		grid.add(typeObjectControl);
		grid.add(userLoginControlLbl);
		grid.add(userLoginControl);
		grid.add(objectControlLbl);
		grid.add(objectControl);
		grid.add(clientTypeControlLbl);
		grid.add(clientTypeControl);
		grid.add(typeActionControlLbl);
		grid.add(typeActionControl);
		grid.add(clientVersionControlLbl);
		grid.add(clientVersionControl);
		grid.add(clientIpControlLbl);
		grid.add(clientIpControl);
		grid.add(new ZwLabel());
		grid.add(new ZwLabel());

		SpringUtilities.makeCompactGrid(grid.getJComponent(), 5, 4, 5, 5, 5, 5);
		box.add(grid);

		return box;
	}

	/**
	 * Builds the query conditions and, in the same pass, a fresh searchParam. Text filters are
	 * used only when their text is not blank after trimming, and they use the match type chosen in
	 * the field. Object type, action and client type texts are always recorded, even when set to
	 * "all", though they add a condition only when something else is picked.
	 */
	private List<LoggerSqlParam> createFilterParam() {
		List<LoggerSqlParam> list = new ArrayList<LoggerSqlParam>();
		searchParam = new ArrayList<String>();

		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		// With both dates set the text becomes "<label>: <from> <start> <till>  <end>" in
		// dd.MM.yyyy form; with one date only that half appears, and with neither the text is not
		// recorded.
		String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;

		if (!StringUtil.isNullObject(dateControl.getStartDate())) {
			// Start and end dates give two conditions on the same column: moreThan for the start
			// and lessThan for the end.
			list.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_DATE, ParamType.moreThan,
					dateControl.getStartDateChooser().getDate()));
			String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
			dateParam = dateParam + DATE_FROM + dateStart;

		}
		if (!StringUtil.isNullObject(dateControl.getEndDate())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_DATE, ParamType.lessThan,
					dateControl.getEndDateChooser().getDate()));
			String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
			dateParam = dateParam + DATE_TO + dateEnd;
		}

		if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
			searchParam.add(dateParam);
		}

		if (!typeObjectControl.getSelectedIndexedItem().toString()
				.equals(AdministrationObjectType.all.toString())) {
			// The condition compares against the object type's description string, the same value
			// that action types carry in getTypeObject.
			list.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_TYPE_OBJECT, ParamType.equal,
					typeObjectControl.getSelectedIndexedDesc().toString()));
		}
		searchParam.add(typeObjectControlLbl.getTitle() + COLON_AND_SPACE + typeObjectControl.getSelectedItem().toString());

		if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl.getType(),
					userLoginControl.getText()));
			searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE  + userLoginControl.getTypeDesc()
					.toLowerCase() + DASH + userLoginControl.getText());
		}

		if (!StringUtil.isEmptyStringTrim(objectControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_OBJECT, objectControl.getType(),
					objectControl.getText()));
			searchParam.add(objectControlLbl.getTitle() + COLON_AND_SPACE  + objectControl.getTypeDesc().toLowerCase()
					+ SPACE + objectControl.getText());
		}

		// Compared with the allType instance; any other action adds an equality condition on its
		// id.
		if (!typeActionControl.getSelectedItem().equals(allType)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_OPERATION, ParamType.equal,
					((AdministrationActionType) typeActionControl.getSelectedItem()).getId()));
		}
		searchParam.add(typeActionControlLbl.getTitle() + COLON_AND_SPACE + typeActionControl.getSelectedItem().toString());

		if (!StringUtil.isEmptyStringTrim(authorControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR_FULL_NAME, authorControl.getType(),
					authorControl.getText()));
			searchParam.add(authorControlLbl.getTitle() + COLON_AND_SPACE + authorControl.getTypeDesc().toLowerCase()
					+ DASH + authorControl.getText());
		}

		if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_CLIENT_IP, ParamType.equal,
					clientIpControl.getText()));
			searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());
		}

		// Same sentinel check as for actions, using allClient and the sender id.
		if (!clientTypeControl.getSelectedItem().equals(allClient)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_SENDER_ID, ParamType.equal,
					((TabSenderType) clientTypeControl.getSelectedItem()).getId()));
		}
		searchParam.add(clientTypeControlLbl.getTitle() + COLON_AND_SPACE + clientTypeControl.getSelectedItem().toString());

		if (!StringUtil.isEmptyStringTrim(clientVersionControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.ADMINISTRATION_SEARCH_BUILD_INFO, clientVersionControl.getType(),
					clientVersionControl.getText()));
			searchParam.add(clientVersionControlLbl.getTitle() + COLON_AND_SPACE
					+ clientVersionControl.getTypeDesc().toLowerCase() + DASH + clientVersionControl.getText());
		}
		return list;
	}

	@Override
	protected void save() {
		// Exports the rows already loaded in the table to a single .xls file.
		fileChose(EXTENSION_EXCEL, false);
	}

	@Override
	protected void saveAll() {
		// Exports every match to a .tar.bz2 archive; trySave runs the filter again from the
		// current controls for this case.
		fileChose(EXTENSION_ARCHIVE, true);
	}

	@Override
	protected void saveXML() {
	}

	@Override
	protected void print() {

		// The temp file path is the working directory from the user.dir property followed by
		// TEMP_PRINT_FILE. The current table is written there, then printed, and the inherited
		// helper deletes the file.
		Properties sysProperties = System.getProperties();
		String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR)
				+ TEMP_PRINT_FILE;
		trySave(printTempFile, false);
		printAndDeleteTempFile(printTempFile);

	}

	@Override
	protected void log() {
		// Writes the filter texts of the last search to the security journal, so find must build
		// searchParam before this call.
		fnoActionJournalDelegate.saveSecurityJournalAction(22L, null, searchParam.toString(), null, null);
	}

	/**
	 * Offers a save dialog limited to folders and files ending in the given extension, ignoring
	 * case, with a timestamped default name. If the chosen name lacks the extension it is
	 * appended; for example "report" becomes "report.xls". Cancelling the dialog saves nothing.
	 */
	private void fileChose(final String extension, final boolean isAll) {
		String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE)
				.format(new Date());

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(GuiBundleHolder
				.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(final File f) {
				String fileName = f.getName().toUpperCase();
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
			file = file.endsWith(extension) ? file : file + extension;
			trySave(file, isAll);
		}
	}

	/**
	 * For a full export, createFilterParam runs first among the arguments, so the searchParam
	 * passed with it already matches the new conditions. A plain save reuses the texts of the last
	 * search. Only IOException is caught: it is logged and shown in an error dialog, and other
	 * failures propagate.
	 */
	private void trySave(String file, boolean isAll) {
		try {
			if (isAll) {
				tableModel.saveAll(createFilterParam(), file, searchParam);
			} else {
				tableModel.saveResult(file, searchParam);
			}
		} catch (IOException ex) {
			LOG.error("Save file error: " + ex);
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
					GuiBundleHolder
							.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
					GuiBundleHolder
							.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE),
					JOptionPane.ERROR_MESSAGE);
		}
	}

}
