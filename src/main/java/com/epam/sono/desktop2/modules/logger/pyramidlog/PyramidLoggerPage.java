/*
 * Search page for the pyramid operation log. It builds a filter panel (period, operation,
 * description, IIN/RNN, author, login, IP, sender system and its version). On find it validates
 * the period and turns every filled control into a LoggerSqlParam. It also collects a readable
 * line per filter in searchParam, reloads the table model and refreshes the count label. Finally
 * it records the view action with those lines. Save, save-all and print all end in trySave, which
 * hands searchParam to the exporter. log and the export paths read searchParam as left by the most
 * recent createFilterParam call.
 */
package com.epam.sono.desktop2.modules.logger.pyramidlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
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

/**
 * Operation log page which extends abstract page.
 *
 */
public class PyramidLoggerPage extends AbstractLoggerPage {

	private final LoggerDelegate loggerDelegate  = new LoggerDelegateImpl();

	private PyramidLoggerTableModel tableModel;

	private ZwLabel dateControlLbl;

	private ZDatePeriod dateControl;

	private ZwLabel operationLbl;

	private ZwSteppedComboBox operationList;

	private ZwLabel descriptionLbl;

	private ZwTextFieldType descriptionField;

	private ZIinRnnField iinRnnControl;

	private ZwLabel userLoginControlLbl;

	private ZwTextFieldType userLoginControl;

	private ZwLabel authorLbl;

	private ZwTextFieldType authorField;

	private ZwLabel ipAddressLbl;

	private ZwFormattedTextField ipAddressField;

	private ZwLabel systemSenderLbl;

	private ZwComboBox systemSenderList;

	private ZwLabel systemSenderVersionLbl;

	private ZwTextFieldType systemSenderVersionField;

	private List<String> searchParam;

	/**
	 * Sentinel placed first in the operation combo with id -1. While it is selected,
	 * createFilterParam adds no action filter.
	 */
	private final PyramidActionType pyramidActionTypeAll = new PyramidActionType(-1L, GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMID_LOGGER_ALL), GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMID_LOGGER_ALL));

	/**
	 * Sender counterpart of the operation sentinel. Its description is set to allCode in
	 * initComboBoxes.
	 */
	private final TabSenderType tabSenderTypeAll = new TabSenderType(-1L);

	private final String allCode = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMID_LOGGER_ALL);

	private final String DEFAULT_FILE_NAME = "PyramidOperationLog_";

	private final String EXTENSION_EXCEL = ".xls";

	private final String EXTENSION_ARCHIVE = ".tar.bz2";

	private final String DATE_FORMAT = "dd.MM.yyyy";

	/**
	 * Timestamp for default file names, giving PyramidOperationLog_ plus
	 * year-month-day_hours-minutes-seconds plus the extension. hh is the 12-hour field.
	 */
	private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";

	private final String COLON_AND_SPACE = ": ";

	private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";

	private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";

	/**
	 * Appended to the user.dir system property in print, so the temporary workbook lands in the
	 * working directory with a backslash separator.
	 */
	private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";

	private final String TEMP_PRINT_FILE_DIR = "user.dir";
	
	private static final int DESCRIPTION_FIELD_MAX_LENGTH = 256;

	private static final int AUTHOR_FIELD_MAX_LENGTH = 250;

	private static final int SYSTEM_SENDER_VERSION_FIELD_MAX_LENGTH = 100;
	
	/**
	 * Used as the insertion index for both sentinels, which is why index 0 means "all" in
	 * restoreDefaultData. It is also passed to the date-period and IIN/RNN controls.
	 */
	private static final int DIGIT_ZERO = 0;

	private static final Logger LOG =  Logger.getLogger(PyramidLoggerPage.class);

	@Override
	protected AbstractLoggerTableModel createTableModel() {
		tableModel = new PyramidLoggerTableModel();
		return tableModel;
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_TITLE);
	}

	@Override
	protected void find() {

		// An invalid period stops the search before the table, label or action log are touched.
		if(!validateDatePeriods(dateControl)) {
			return;
		}
		// The page size is parsed from the selected row-count item. createFilterParam also
		// rebuilds searchParam here, before log uses it.
		tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));		
		// The label receives the total count from the query and the number of rows actually shown.
		fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
		fullCountLabel.refreshLocale();
		log();
		resizeTable();
	}

	@Override
	protected ZwPanel createFilterPanel() {
		// Controls and combo boxes must exist before they are added below. The combos need
		// delegate calls to fetch their items.
		initControls();
		initComboBoxes();

		ZwBox box = ContainerFactory.box(false, false);
		box.add(iinRnnControl);

		ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
		grid.setLayout(new SpringLayout());
		grid.add(dateControlLbl);
		grid.add(dateControl);

		grid.add(authorLbl);
		grid.add(authorField);

		grid.add(operationLbl);
		grid.add(operationList);

		grid.add(userLoginControlLbl);
		grid.add(userLoginControl);

		grid.add(descriptionLbl);
		grid.add(descriptionField);

		grid.add(systemSenderLbl);
		grid.add(systemSenderList);

		grid.add(ipAddressLbl);
		grid.add(ipAddressField);

		grid.add(systemSenderVersionLbl);
		grid.add(systemSenderVersionField);

		// The 16 components were added as label/control pairs into a 4 by 4 grid, so each row
		// holds two pairs. Changing the add order moves fields between rows and columns. The
		// numbers 5, 5, 5, 5 are the initial offsets and paddings.
		SpringUtilities.makeCompactGrid(grid.getJComponent(), 4, 4, 5, 5, 5, 5);
		box.add(grid);

		return box;
	}

	@Override
	protected void save() {
		// Writes only the rows currently held by the table model to an Excel file.
		fileChose(EXTENSION_EXCEL, false);

	}

	@Override
	protected void saveAll() {
		// Writes the full result, re-queried on the server, as a tar.bz2 archive.
		fileChose(EXTENSION_ARCHIVE, true);
	}

	@Override
	protected void saveXML() {
		/* hide */
	}

	@Override
	protected void log() {
		long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
		// The search summary is stored as the list's toString, i.e. its lines in brackets
		// separated by commas.
		fnoActionJournalDelegate.savePyramidAction(null, null, PyramidActionType.VIEW_OPERATION_JOURNAL, null, null, null, null, accountId, searchParam.toString());
	}

	@Override
	protected void print() {
		Properties sysProperties = System.getProperties();
		// Writes the current rows to the temporary file without the archive path, then the
		// inherited helper prints and deletes it.
		String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;
		trySave(printTempFile, false);
		printAndDeleteTempFile(printTempFile);
	}

	@Override
	protected void restoreDefaultData() {
		super.restoreDefaultData();
		dateControl.setStartDate(new Date());
		dateControl.setEndDate(new Date());
		iinRnnControl.clean();
		descriptionField.clean();
		systemSenderVersionField.clean();
		userLoginControl.clean();
		authorField.clean();
		// The author field is refilled with the current user's full name. Because a non-empty
		// author adds a filter, the default search is limited to that user.
		authorField.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());
		ipAddressField.clean();
		// Index 0 is the "all" sentinel inserted in initComboBoxes, so no operation or sender
		// filter applies after a reset.
		operationList.setSelectedIndex(0);
		systemSenderList.setSelectedIndex(0);
		// Resets the rows-per-page selector to 25.
		resultRowControl.setSelectedItem(25);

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

	private void initControls() {
		dateControlLbl = ComponentFactory.label(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_OPERATION_PERIOD);
		dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false,DIGIT_ZERO);
		operationLbl = ComponentFactory.label(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_OPERATION);
		descriptionLbl = ComponentFactory.label(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_DESCRIPTION);
		descriptionField = ComponentFactory.ZwTextFieldType();
		descriptionField.setMaxLength(DESCRIPTION_FIELD_MAX_LENGTH);
		iinRnnControl = new  ZIinRnnField(DIGIT_ZERO);
		userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
		userLoginControl = ComponentFactory.ZwTextFieldType();
		authorLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
		authorField = ComponentFactory.ZwTextFieldType();
		authorField.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());
		authorField.setMaxLength(AUTHOR_FIELD_MAX_LENGTH);
		ipAddressLbl = ComponentFactory.label(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_IP_ADDRESS);
		ipAddressField = ZFactory.ipField();
		systemSenderLbl = ComponentFactory.label(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_SYSTEM_SENDER);
		systemSenderVersionLbl = ComponentFactory.label(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_SYSTEM_SENDER_VERSION);
		systemSenderVersionField = ComponentFactory.ZwTextFieldType(); 
		systemSenderVersionField.setMaxLength(SYSTEM_SENDER_VERSION_FIELD_MAX_LENGTH);
	}

	private void initComboBoxes() {
		List<PyramidActionType> pyramidActionTypesList = loggerDelegate.getPyramidActionTypes();
		// The sentinel is inserted at the head of the list returned by the delegate, so that list
		// must accept add.
		pyramidActionTypesList.add(DIGIT_ZERO, pyramidActionTypeAll);

		List<TabSenderType> clientTypeList = loggerDelegate.getTabSenderTypes();
		tabSenderTypeAll.setSenderDesc(allCode);
		clientTypeList.add(DIGIT_ZERO, tabSenderTypeAll);;

		operationList = ComponentFactory.steppedComboBox(pyramidActionTypesList);
		// The popup is widened to 700 pixels, independent of the combo's own width.
		operationList.setPopupWidth(700);
		systemSenderList = ComponentFactory.comboBox(clientTypeList);
	}

	private List<LoggerSqlParam> createFilterParam() {
		List<LoggerSqlParam> list = new ArrayList<LoggerSqlParam>();
		// searchParam is replaced on every call. The lines built below are what log and the
		// exporters receive.
		searchParam =  new ArrayList<String>();
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

		// dateParam starts as the period label plus ": ". Each bound then appends its own text,
		// for example label + ": " + from-text + " dd.MM.yyyy" + till-text + " dd.MM.yyyy".
		String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;

		if (!StringUtil.isNullObject(dateControl.getStartDate())) {
			// Presence is tested with getStartDate, but the value sent and formatted comes from
			// the start date chooser.
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_ACTION_DATE, ParamType.moreThan, dateControl.getStartDateChooser().getDate()));
			String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
			dateParam = dateParam + DATE_FROM + dateStart;
		}

		if (!StringUtil.isNullObject(dateControl.getEndDate())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_ACTION_DATE, ParamType.lessThan, dateControl.getEndDateChooser().getDate()));
			String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
			dateParam = dateParam + DATE_TO + dateEnd;
		}

		// The period line is added only when at least one bound is set; with both empty it is left
		// out.
		if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
			searchParam.add(dateParam);
		}

		// The filter is skipped for the sentinel, yet the summary line below is always added,
		// showing the "all" text in that case.
		if (!operationList.getSelectedItem().equals(pyramidActionTypeAll)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_ACTION_ID, ParamType.equal, ((PyramidActionType) operationList.getSelectedItem()).getId()));
		}
		searchParam.add(new StringBuffer().append(operationLbl.getTitle()).append(":").append(" ").append(operationList.getSelectedItem()).toString());

		if (!StringUtil.isEmptyStringTrim(descriptionField.getText())) {
			// The field supplies its own match type through getType, and the summary shows that
			// type's description in lower case before the text.
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_ADD_INFO, descriptionField.getType(), descriptionField.getText()));
			searchParam.add(new StringBuffer().append(descriptionLbl.getTitle()).append(":").append(" ").append(descriptionField.getTypeDesc().toLowerCase()).append(" ").append("-").append(" ")
					.append(descriptionField.getText()).toString());
		}

		// RNN and IIN are checked independently, so either one or both can become filters.
		if (!StringUtil.isEmptyStringTrim(iinRnnControl.getRnn())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_RNN, ParamType.equal, iinRnnControl.getRnn()));
			searchParam.add(new StringBuffer().append(GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMID_LOGGER_RNN)).append(":").append(" ").append(iinRnnControl.getRnn()).toString());
		}
		if (!StringUtil.isEmptyStringTrim(iinRnnControl.getIin())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_BIN, ParamType.equal, iinRnnControl.getIin()));
			searchParam.add(new StringBuffer().append(GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMID_LOGGER_BIN)).append(":").append(" ").append(iinRnnControl.getIin()).toString());
		}

		if (!StringUtil.isEmptyStringTrim(authorField.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR_FULL_NAME, authorField.getType(), authorField.getText()));
			searchParam.add(new StringBuffer().append(authorLbl.getTitle()).append(":").append(" ").append(authorField.getTypeDesc().toLowerCase()).append(" ").append("-").append(" ")
					.append(authorField.getText()).toString());
		}

		if (!StringUtil.isEmptyStringTrim(ipAddressField.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_CLIENT_IP, ParamType.equal, ipAddressField.getText()));
			searchParam.add(new StringBuffer().append(ipAddressLbl.getTitle()).append(":").append(" ").append(ipAddressField.getText()).toString());
		}
		if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl.getType(),
					userLoginControl.getText()));
			searchParam.add(userLoginControlLbl.getTitle()+COLON_AND_SPACE + userLoginControl.getTypeDesc().toLowerCase()+ " - " + userLoginControl.getText());
		}

		// Works like the operation combo: no filter for the sentinel, but the sender line is
		// always added to the summary.
		if (!systemSenderList.getSelectedItem().equals(tabSenderTypeAll)) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_TAB_SENDER_ID, ParamType.equal, ((TabSenderType) systemSenderList.getSelectedItem()).getId()));
		}
		searchParam.add(new StringBuffer().append(systemSenderLbl.getTitle()).append(":").append(" ").append(systemSenderList.getSelectedItem()).toString());

		if (!StringUtil.isEmptyStringTrim(systemSenderVersionField.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.PYRAMID_SENDER_VERSION, systemSenderVersionField.getType(), systemSenderVersionField.getText()));
			searchParam.add(new StringBuffer().append(systemSenderVersionLbl.getTitle()).append(":").append(" ").append(systemSenderVersionField.getTypeDesc().toLowerCase()).append(" ").append("-")
					.append(" ").append(systemSenderVersionField.getText()).toString());
		}
		return list;
	}

	private void fileChose(String extension, boolean isAll) {
		// The current time forms part of the suggested file name, so repeated exports in the same
		// second propose the same name.
		String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
		
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
		javax.swing.filechooser.FileFilter filter = new javax.swing.filechooser.FileFilter() {
			@Override
			public boolean accept(File f) {
				String fileName = f.getName().toUpperCase();
				// Matching ignores case. Directories always pass so the user can navigate.
				return f.isDirectory() || fileName.endsWith(extension.toUpperCase());
			}

			
			public String getDescription() {
				return extension;
			}
		};
		fileChooser.setFileFilter(filter);
		// Only this filter is offered, so the dialog lists folders and files with the given
		// extension.
		fileChooser.setAcceptAllFileFilterUsed(false);
		File defFile = new File(DEFAULT_FILE_NAME+defaultDate+extension);
		fileChooser.setSelectedFile(defFile);
		if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
			String file = fileChooser.getSelectedFile().getAbsolutePath();
			// This check is case-sensitive. "report.XLS" with ".xls" becomes "report.XLS.xls",
			// while "report.xls" is kept unchanged.
			file = file.endsWith(extension) ? file : file + extension;
			trySave(file, isAll);

		}
	}

	private void trySave(String file, boolean isAll) {
		try {
			// saveAll calls createFilterParam again, so the full export uses the controls' current
			// values and rebuilds searchParam. saveResult uses the summary left by the last call.
			if (isAll)
				tableModel.saveAll(createFilterParam(), file, searchParam);
			else
				tableModel.saveResult(file, searchParam);

		} catch (IOException ex) {
			// Only IOException is handled: it is logged and shown as an error dialog over the
			// start page. Any other exception propagates.
			LOG.error("Save file error: " + ex);

			JOptionPane.showMessageDialog(startPagePanel.getJComponent(), GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
					GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
		}
	}

}
