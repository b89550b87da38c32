/*
 * A Swing search page that finds notifications for the current taxpayer profile and shows them in
 * a table. init builds a filter panel over a result panel inside a vertical split. The filters are
 * RNN and IIN/BIN locked to the profile, notice name, FNO reason, a tax period holding two date
 * periods, and a row limit. The Find button validates the periods and fields, then
 * initFindNotifications builds a NotificationSearchCriteria and replaces the shared notifications
 * list, which fillTable copies into the model. View, print and XML export act on the hidden ID
 * column of the selected row, while printing the whole table reuses the stored searchCriteria.
 */
package com.epam.sono.desktop2.modules.notification.np;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.IinNotFoundException;
import com.epam.sono.business.util.exception.business.RnnIinNonconformityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.common.notification.SaveXmlFileChooser;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.NotificationConst;
import com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.NotificationCustomReport;
import com.epam.sono.resources.SuspensionCustomReport;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;

public class NoticeSearchPage extends ZAbstractModulePage {
	/**
	 * Index of the ID column among the seven columns given to the model in initResults
	 * (NOTICE_NAME is 0, ID is 6). LocalSearchResults reports one column fewer, so the ID is read
	 * only through model.getValueAt.
	 */
	private static final int NUMBER_OF_HIDDEN_ID_COLUMN = 6;

	/** Бандл */
	private static final String NAME_COMBO_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NAME_COMBO_TITLE);

	private static final String REASON_CHOICE_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.REASON_CHOICE_TITLE);

	private static final String RNN_COMBO_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.RNN_COMBO_TITLE);

	private static final String IIN_BIN = GuiBundleHolder.getMessage(NotificationKeyHolder.IIN_BIN);

	private static final String DATE_FNO_ARRIVAL_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.DATE_FNO_ARRIVAL_TITLE);

	private static final String DATE_NOTICE_FORMATION_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.DATE_NOTICE_FORMATION_TITLE);

	private static final String CONTENT_BOX_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.CONTENT_BOX_TITLE);

	private ZwPanel content;
	private ZwBox toolbarBox;
	private ZwBox resultToolbarBox;
	private ZwBox filterBox;
	private ZwBox resultBox;
	private ZwBox buttonBox;
	private ZwSplitPane split;
	private ZwScrollPane scrollPane;

	private ZwButton printButton;
	private ZwButton viewButton;
	private ZwButton saveAsXmlButton;
	private ZwButton printTableButton;

	private ZLabeledCombo rnnCombo;
	private ZIinField iinField;
	private ZChoicedField nameChoice;
	private ZChoicedField reasonChoice;
	private ZDatePeriod dateFnoArrival;
	private ZDatePeriod dateNoticeFormation;
	private ZTaxPeriod taxPeriod;

	private ZwComboBox countCombo;
	private ZwButton defaultValueButton;
	private ZwButton applyButton;

	private ZwLabel resultLabel;
	private ZwTable resultTable;
	private ZwScrollPane resultTableScrollPane;
	private ZwBox foundNothingMessageBox;
	/**
	 * Tracks whether foundNothingMessageBox is outside resultBox. It starts true because the box
	 * is not yet attached, so the first switchResultDependsEltsState(false) appends it.
	 */
	private boolean hasResultPrevVal = Boolean.TRUE;
	private SearchResultsTableModel<SearchResultNotification> model;

	/**
	 * Result of the last search. changedProfile, the ShowResultsListener constructor and
	 * initFindNotifications replace it with a new list rather than clearing it.
	 */
	private List<SearchResultNotification> notifications;

	/** Delegate */
	private NotificationSearchCriteria searchCriteria;
	/**
	 * Created at the start of init, because initFilter already uses it to load the FNO reason
	 * names.
	 */
	private NotificationDelegate notificationDelegate;

	/** Listeners */
	private ShowViewListener showViewListener = new ShowViewListener();
	/**
	 * The view, print and XML listeners are each attached to both a toolbar button and a table
	 * popup item. The table-print listener is attached only to printTableButton.
	 */
	private PrintSelectedRowListener printSelectedRowListener = new PrintSelectedRowListener();
	private ViewTableListener viewTableListener = new ViewTableListener();
	private SaveXmlListener saveXmlListener = new SaveXmlListener();

	/** Размеры компонентов */
	private static final int DEFAULT_BUTTON_WIDTH = 200;
	private static final int APPLY_BUTTON_WIDTH = 150;
	private static final int IIN_FIELD_WIDTH = 200;
	private static final Dimension RNN_COMBOBOX_DIM = new java.awt.Dimension(200, 23);
	private static final Dimension NAME_COMBOBOX_DIM = new java.awt.Dimension(700, 23);
	private static final Dimension REASON_CHOICE_DIM = new java.awt.Dimension(700, 23);
	private static final Dimension COUNT_COMBO_DIM = new java.awt.Dimension(60, 25);

	/**
	 * Limit passed to the max-length validator of the RNN combo.
	 */
	private static final int RNN_MAX_LENGTH = 12;

	@Override
	public void init() throws ZCannotInitModulePageException {
		// Must exist before initFilter runs, since initFilter calls findFnoNames on it.
		notificationDelegate = new NotificationDelegateImpl();

		startPagePanel = ContainerFactory.box(false);
		// initContainers must come first because every later step adds into its boxes.
		// initResultToolbar must precede initResults, because switchResultDependsEltsState enables
		// the toolbar buttons. initFilter runs before initResults, so its changedProfile call
		// reaches fillTable while model is still null and fills nothing.
		initContainers();
		initResultToolbar();
		initFilter();
		initResults();

		// scrollPane wraps the whole split, so both the filter and the result panels scroll
		// together.
		content.add(toolbarBox);
		content.add(scrollPane);

		setAsContent(content);
	}

	/**
	 * Инициализация контейнеров
	 */
	private void initContainers() {
		content = ContainerFactory.box(false);
		toolbarBox = ContainerFactory.box(true, false);
		resultToolbarBox = ContainerFactory.box(true, false);
		filterBox = ContainerFactory.box(false, false, NotificationKeyHolder.SEARCH_CRITERIA_TITLE);
		resultBox = ContainerFactory.box(false, false, NotificationKeyHolder.SEARCH_RESULR_TITLE);
		buttonBox = ContainerFactory.box(true, false);
		// filterBox sits above resultBox. fillTable later calls resetToPrefferedSizes so the
		// divider follows the changed table size.
		split = ContainerFactory.splitPaneVertical(filterBox, resultBox);
		scrollPane = ContainerFactory.scrollPane(split);
	}

	/**
	 * Создание окна просмотра
	 */
	private void initResultToolbar() {
		// These four buttons form the result header line added in initResults, and all of them are
		// enabled or disabled together by switchResultDependsEltsState.
		viewButton = ComponentFactory.button(NotificationKeyHolder.VIEW_TITLE, "/more_search.png");
		viewButton.addActionListener(showViewListener);
		viewButton.setFixWidth(150);
		printButton = ComponentFactory.button(NotificationKeyHolder.PRINT_TITLE, "/printer.png");
		printButton.addActionListener(printSelectedRowListener);
		printButton.setFixWidth(150);
		saveAsXmlButton = ComponentFactory.button(NotificationKeyHolder.EXPORT_XML_TITLE, "/page_save.png");
		saveAsXmlButton.addActionListener(saveXmlListener);
		saveAsXmlButton.setFixWidth(DEFAULT_BUTTON_WIDTH);
		printTableButton = ComponentFactory.button(NotificationConst.PRINT_TABLE_TITLE, "/printer.png");
		printTableButton.addActionListener(viewTableListener);
		printTableButton.setFixWidth(DEFAULT_BUTTON_WIDTH);
		resultToolbarBox.add(viewButton);
		resultToolbarBox.add(printButton);
		resultToolbarBox.add(saveAsXmlButton);
		resultToolbarBox.add(printTableButton);
	}

	/**
	 * Rebuilds the RNN combo from the current profile: it holds only the profile's RNN, and the
	 * IIN field gets the profile's BIN. With no profile the combo stays empty and the IIN text is
	 * left as it was. Afterwards it empties the results, which matters only once model exists.
	 */
	public void changedProfile() {
		rnnCombo.combo().removeAllItems();
		TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
		if (profile != null) {
			rnnCombo.combo().addItems(new String[] { profile.getRnn() });
			iinField.setText(profile.getBin());
		}

		notifications = new ArrayList<SearchResultNotification>();
		fillTable(notifications);
	}

	/**
	 * Заполнение окна для ввода данных поиска
	 */
	private void initFilter() {
		// The combo is disabled, so its only content is what changedProfile puts in.
		rnnCombo = ZFactory.labeledCombo(CommonKeyHolder.RNN, new String[] {}, true);
		rnnCombo.combo().setSize(RNN_COMBOBOX_DIM);
		rnnCombo.combo().setEnabled(false);
		// полю ИИН/БИН установить размер, равный размеру поля РНН, и запретить пользователю
		// редактировать данные
		iinField = ZFactory.iinField();
		iinField.setFixWidth(IIN_FIELD_WIDTH);
		iinField.setEnabled(false);
		changedProfile();

		// The list starts with an empty entry so a blank choice means no name filter, which
		// initDefFilterValues selects by default.
		List<String> nameList = getDefComboList();
		nameList.addAll(NotificationNameEnum.getNameList());
		nameChoice = ZFactory.labeledChoiceField(NAME_COMBO_TITLE, nameList);
		nameChoice.choice().setPreferredSize(NAME_COMBOBOX_DIM);

		// The LinkedHashMap keeps the blank null-keyed entry first, followed by the delegate's
		// entries in their own order. If the lookup throws ServiceLocationException, the failure
		// is only logged and the choice offers just the blank entry.
		Map<String, String> fnoReceptionReasons = getDefComboMap();
		try {
			fnoReceptionReasons.putAll(notificationDelegate.findFnoNames("RUS"));
		} catch (ServiceLocationException ex) {
			Logger.getLogger(getClass()).info("initFilter()", ex.getMessage());
		}

		reasonChoice = ZFactory.labeledChoiceField(REASON_CHOICE_TITLE, fnoReceptionReasons);
		reasonChoice.setEditable(false);
		reasonChoice.choice().setPreferredSize(REASON_CHOICE_DIM);

		/** Период поступления в ФНО */

		dateFnoArrival = ZFactory.datePeriod(DATE_FNO_ARRIVAL_TITLE);
		/** Период формирования уведомления */
		dateNoticeFormation = ZFactory.datePeriod(DATE_NOTICE_FORMATION_TITLE);

		/** Период отчетности */
		taxPeriod = ZFactory.taxPeriod(true);
		// Both date periods live inside the tax period's content box, so they appear within that
		// section of the filter.
		taxPeriod.getContentBox().add(dateFnoArrival, true);
		taxPeriod.getContentBox().add(dateNoticeFormation, true);

		// Row limit offered to the user. initFindNotifications parses the chosen text, for example
		// "50" becomes a resultCount of 50.
		String[] counts = { "10", "20", "50", "100", "200", "500", "1000" };
		countCombo = ComponentFactory.comboBox(counts);
		countCombo.setFixSize(COUNT_COMBO_DIM);
		defaultValueButton = ComponentFactory.button(CommonKeyHolder.CLEAR, "/reload.png");
		defaultValueButton.setFixWidth(DEFAULT_BUTTON_WIDTH);
		defaultValueButton.addActionListener(new ApplyDefValListener());
		applyButton = ComponentFactory.button(CommonKeyHolder.FIND);
		applyButton.setFixWidth(APPLY_BUTTON_WIDTH);
		applyButton.addActionListener(new ShowResultsListener());
		buttonBox.setAlignmentY(0.5f);
		buttonBox.strut();
		buttonBox.add(ComponentFactory.label(NotificationConst.ROWS_LIMIT_TITLE));
		buttonBox.strut();
		buttonBox.add(countCombo);
		buttonBox.glue();
		buttonBox.add(defaultValueButton);
		buttonBox.strut();
		buttonBox.add(applyButton);

		// First line holds RNN, IIN/BIN and name, second line the reason choice, followed by the
		// tax period block and the button row.
		filterBox.addLine(2, rnnCombo, iinField, nameChoice);
		filterBox.addLine(1, reasonChoice);
		filterBox.strut();
		filterBox.add(taxPeriod);
		filterBox.strut();
		filterBox.add(buttonBox);

		initFieldValidators();
		initDefFilterValues();
	}

	/**
	 * Установка значений валидаторов для полей
	 */
	private void initFieldValidators() {
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		// One dd.MM.yyyy date validator instance is shared by all three period widgets. The RNN
		// combo must pass the digits-only, RNN and 12-character checks.
		Validator datePeriodValidator = vFactory.getDateValidator("dd.MM.yyyy", true);
		Validator onlyDigitsValidator = vFactory.getPatternValidator("\\d+", false);
		Validator rnnValidator = vFactory.getRnnValidator();
		Validator rnnMaxLengthValidators = vFactory.getMaxLengthValidator(RNN_MAX_LENGTH, false);
		taxPeriod.datePeriod().addValidators(datePeriodValidator);
		dateFnoArrival.addValidators(datePeriodValidator);
		dateNoticeFormation.addValidators(datePeriodValidator);
		rnnCombo.combo().addValidators(onlyDigitsValidator, rnnValidator, rnnMaxLengthValidators);
	}

	/**
	 * Установка значений полям ввода
	 */
	private void initDefFilterValues() {
		// The combo is empty when there is no profile, so index 0 is selected only if a row
		// exists.
		if (rnnCombo.combo().getRowCount() > 0) {
			rnnCombo.combo().setSelectedIndex(0);
		}
		// Restores every filter to its default. The result table and the stored searchCriteria are
		// left unchanged.
		nameChoice.setDefaultValue("");
		nameChoice.switchToDefaultValue();
		reasonChoice.setDefaultValue("");
		reasonChoice.switchToDefaultValue();
		dateFnoArrival.getStartDateChooser().switchToDefaultValue();
		dateFnoArrival.getEndDateChooser().switchToDefaultValue();
		dateNoticeFormation.switchToDefaultValue();
		taxPeriod.switchToDefaultValue();
		countCombo.setSelectedIndex(0); // "10"
	}

	/**
	 * Вызываем метод поиска в БД
	 */
	private void initFindNotifications() {
		// A fresh criteria object is built for every search and kept in the field, because
		// getSearchCriteriaMap reads it later for the table printout.
		searchCriteria = new NotificationSearchCriteria();
		// период отчетности
		if (taxPeriod.isPeriodSelected()) {
			searchCriteria.setPeriodStartDate(taxPeriod.getStartDate());
			searchCriteria.setPeriodEndDate(taxPeriod.getEndDate());
		} else {
			TabDocPeriod tabPeriod = taxPeriod.getStartPeriod().getPeriod();
			if (tabPeriod != null) {
				searchCriteria.setPeriodStart(tabPeriod.getStartDate());
				searchCriteria.setPeriodEnd(tabPeriod.getEndDate());
			}
			Integer year = taxPeriod.getStartPeriod().getYear();
			if (year != null) {
				searchCriteria.setReportYear(year);
			}
		}
		// With no selected item, String.valueOf yields the text "null" instead of a null value.
		searchCriteria.setRnn(String.valueOf(rnnCombo.combo().getSelectedItem()));
		searchCriteria.setBin(iinField.getText());
		searchCriteria.setName(nameChoice.getText());
		searchCriteria.setCode(reasonChoice.getText());
		searchCriteria.setSubmitStartDate(dateFnoArrival.getStartDate());
		searchCriteria.setSubmitEndDate(dateFnoArrival.getEndDate());
		searchCriteria.setCreateDate(dateNoticeFormation.getStartDate());
		searchCriteria.setCreateDateTo(dateNoticeFormation.getEndDate());
		searchCriteria.setResultCount(Integer.parseInt(countCombo.getSelectedItem().toString()));
		// NP_LOCAL is the search case sent with every search from this page.
		searchCriteria.setSearchCase(SearchCaseEnum.NP_LOCAL);

		// The list is replaced before the call, so on any caught exception it stays empty. The
		// caller then still runs fillTable, which shows the nothing-found message under the error
		// dialog.
		notifications = new ArrayList<SearchResultNotification>();

		try {
			notifications.addAll(notificationDelegate.findNotifications(searchCriteria));
		} catch (IinNotFoundException e) {
			JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
					GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_NOT_FOUND),
					NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);
		} catch (RnnIinNonconformityException e) {
			JOptionPane.showMessageDialog(
					AbstractSonoClient.getApplicationFrame(),
					GuiBundleHolder
							.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_BIN_RNN_NOT_OF_SAME_TAXPAYER),
					NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);
		} catch (BusinessException e) {
			JOptionPane
					.showMessageDialog(
							AbstractSonoClient.getApplicationFrame(),
							GuiBundleHolder
									.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_RNN_OR_IIN_INCORRECT),
							NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Создание таблицы для отображения результата поиска
	 */
	private void initResults() {
		resultTable = ComponentFactory.table();
		// Column order fixes NUMBER_OF_HIDDEN_ID_COLUMN: ID is the seventh column, index 6.
		model = new LocalSearchResults(CommonTableColumn.NOTICE_NAME, CommonTableColumn.RNN, CommonTableColumn.BIN,
				CommonTableColumn.TAX_PERIOD, CommonTableColumn.CREATE_DATE, CommonTableColumn.FNO_NAME,
				CommonTableColumn.ID);
		resultTable.setModel(model);

		// The popup items reuse the toolbar's listener instances, so the menu and the buttons
		// behave identically on the selected row.
		ZModuleMenuAction viewMenuAction = ZFactory.moduleMenuAction(NotificationKeyHolder.VIEW_TITLE, 1);
		viewMenuAction.addActionListener(showViewListener);
		ZModuleMenuAction printMenuAction = ZFactory.moduleMenuAction(NotificationKeyHolder.PRINT_TITLE, 2);
		printMenuAction.addActionListener(printSelectedRowListener);
		ZModuleMenuAction saveXmlMenuAction = ZFactory.moduleMenuAction(NotificationKeyHolder.EXPORT_XML_TITLE, 3);
		saveXmlMenuAction.addActionListener(saveXmlListener);

		ZwLabel lbl = ComponentFactory.label(NotificationKeyHolder.RESULT_LABEL);
		resultLabel = ComponentFactory.label("0");
		// Header line shows a label, the row count that fillTable rewrites, and the result
		// toolbar.
		resultBox.addLine(2, lbl, resultLabel, resultToolbarBox);
		resultBox.strut(5);

		resultTable.setPopupItems(viewMenuAction, printMenuAction, saveXmlMenuAction);
		resultTableScrollPane = ComponentFactory.scrollTable(resultTable);
		resultBox.add(resultTableScrollPane);
		resultBox.strut();

		// Glue above and below the label centers the message vertically. The box is not added
		// here; switchResultDependsEltsState attaches it.
		foundNothingMessageBox = ContainerFactory.box(false, false);
		foundNothingMessageBox.glue();
		foundNothingMessageBox.addLine(-1000, ComponentFactory
				.label(NotificationConst.FOUND_NOTHING_MESSAGE));
		foundNothingMessageBox.glue();

		// With hasResultPrevVal true, this call appends the message box and disables the result
		// buttons. The next line then hides the box, so before any search neither the table nor
		// the message is visible.
		switchResultDependsEltsState(Boolean.FALSE);
		foundNothingMessageBox.setVisible(Boolean.FALSE);
	}

	/**
	 * Заполняем комбобоксы Наименование и Примечание ФНО
	 */
	private List<String> getDefComboList() {
		// A new list is returned on each call because the caller appends the enum names to it.
		List<String> list = new ArrayList<String>();
		list.add("");
		return list;
	}

	/**
	 * Заполняем комбобоксы Наименование и Примечание ФНО
	 */
	private Map<String, String> getDefComboMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// The null key is the blank choice value, and the insertion order keeps it first.
		map.put(null, "");
		return map;
	}

	/**
	 * Заполнение таблицы для отображения результата поиска
	 */
	private void fillTable(List<SearchResultNotification> notifications) {
		// model is null during the initFilter phase of init, which makes the call a no-op then.
		if (model != null) {
			// Element state is switched before the rows are rebuilt. For example, 3 results enable
			// the buttons, show the table and set the count label to "3".
			switchResultDependsEltsState(notifications.size() > 0);

			model.clear();
			for (SearchResultNotification n : notifications) {
				model.addRow(n);
			}
			split.resetToPrefferedSizes();
			model.fireTableDataChanged();
			resultTable.revalidate();

			resultLabel.setText(String.valueOf(notifications.size()));
		}
	}

	/**
	 * Если есть результат - показать компоненты таблицы, иначе - показать только сообщение, что
	 * результаты не найдены и заблокировать кнопки, работающие с результатом поиска
	 */
	private void switchResultDependsEltsState(boolean hasResult) {
		// All four result buttons follow hasResult, including the table print button.
		viewButton.setEnabled(hasResult);
		printButton.setEnabled(hasResult);
		saveAsXmlButton.setEnabled(hasResult);
		printTableButton.setEnabled(hasResult);

		resultTableScrollPane.setVisible(hasResult);

		foundNothingMessageBox.setVisible(!hasResult);

		// The box is moved only when the state changes, so repeated calls with the same value
		// never add it twice. For example, two empty searches in a row add it on the first call
		// and skip on the second.
		if (hasResultPrevVal != hasResult) {// изменилось состояние hasResult -
			// перестроить компоненты
			if (hasResult) {// показать компоненты таблицы
				// The box was appended last by the else branch, which is why it is removed as the
				// last element.
				resultBox.removeLast(foundNothingMessageBox);
			} else {
				resultBox.add(foundNothingMessageBox);
			}
			hasResultPrevVal = hasResult;
		}
		resultBox.repaint();
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(NotificationKeyHolder.NOTICESEARCHPAGE_MODULENAME);
	}

	/**
	 * Only resets the selections. It does not reload the name or reason lists.
	 */
	public void loadComboDatas() {
		initDefFilterValues();
	}

	/**
	 * Заполнение карты параметрами поиска
	 */
	private Map<String, Object> getSearchCriteriaMap() {
		// Returns null before any search has run. The TreeMap orders entries by their localized
		// titles.
		Map<String, Object> searchCriteriaMap = null;
		if (searchCriteria != null) {
			searchCriteriaMap = new TreeMap<String, Object>();
			searchCriteriaMap.put(NAME_COMBO_TITLE, searchCriteria.getName());
			searchCriteriaMap.put(REASON_CHOICE_TITLE, searchCriteria.getFnoName());
			searchCriteriaMap.put(RNN_COMBO_TITLE, searchCriteria.getRnn());
			searchCriteriaMap.put(IIN_BIN, searchCriteria.getBin());
			// The three period texts are read from the widgets at print time, not from the stored
			// criteria, so they show the widgets' current values.
			searchCriteriaMap.put(DATE_FNO_ARRIVAL_TITLE, dateFnoArrival.getSelectedPeriodStr());
			searchCriteriaMap.put(DATE_NOTICE_FORMATION_TITLE, dateNoticeFormation.getSelectedPeriodStr());
			searchCriteriaMap.put(CONTENT_BOX_TITLE, taxPeriod.getSelectedPeriodStr());
		}
		return searchCriteriaMap;

	}

	/*** подклассы**/

	private class ShowResultsListener implements ActionListener {

		/**
		 * Created in initFilter, so this resets notifications to an empty list during page setup.
		 */
		public ShowResultsListener() {
			notifications = new ArrayList<SearchResultNotification>();
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// The work is queued through ZSpecialFactory.invokeLater instead of running inside the
			// click handler.
			Runnable runner = new Runnable() {
				public void run() {
					// The && chain stops at the first failed check. Any failure shows one generic
					// error dialog and leaves the current results untouched.
					if (dateFnoArrival.checkPeriod() && dateNoticeFormation.checkPeriod()
							&& taxPeriod.checkPeriod() && taxPeriod.datePeriod().validate()
							&& dateFnoArrival.validate() && dateNoticeFormation.validate()
							&& rnnCombo.combo().validate() && iinField.textField().validate()) {
						// initFindNotifications must run first because it replaces the
						// notifications field that fillTable then reads.
						initFindNotifications();
						fillTable(notifications);
					} else {
						JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
								GuiBundleHolder.getMessage(NotificationKeyHolder.NOTICESEARCHPAGE_MESSAGEDIALOG_MESSAGE),
								NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);
					}
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}
	}

	private class ApplyDefValListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent event) {
			Runnable runner = new Runnable() {
				public void run() {
					// Resets only the filter fields. The displayed results stay as they are.
					initDefFilterValues();
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}
	}

	private class ShowViewListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {

			// Opens the preview page and passes it the selected notification's ID. With no
			// selected row, nothing happens.
			ZShowPageEvent event = new ZShowPageEvent(e, "view");
			event.setIndex(NotificationNPModule.NOTIFICATION_PREVIEW_PAGE);
			int selectedRow = resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				Long notificationId = (Long) model.getValueAt(selectedRow, NUMBER_OF_HIDDEN_ID_COLUMN);
				event.setSendObject(notificationId);
				getShowPageListener().showPage(event);
			}
		}
	}

	private class PrintSelectedRowListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			int selectedRow = resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				Long notificationId = (Long) model.getValueAt(selectedRow, NUMBER_OF_HIDDEN_ID_COLUMN);
				// Loads the full notification by ID. Suspension decisions and receptions print
				// through SuspensionCustomReport, and every other type prints through
				// NotificationCustomReport.
				Notification notification = notificationDelegate.findNotificationById(notificationId);

				if (notification instanceof SuspensionDecision || notification instanceof SuspensionReception) {
					ZFactory.jasperReport(new SuspensionCustomReport(notification)).print();
				} else {
					ZFactory.jasperReport(new NotificationCustomReport(1, notification))
							.print();
				}
			}
		}
	}

	private class ViewTableListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// The model has rows only after a search, because changedProfile always fills it with
			// an empty list. So getSearchCriteriaMap returns a non-null map whenever this report
			// is built.
			if ((model != null) && (model.getRowCount() > 0)) {
				ZFactory.jasperReport(
						new NotificationCustomReport(2, model,
								getSearchCriteriaMap())).viewInNewFrame();
			}
		}
	}

	private class SaveXmlListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			int selectedRow = resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				Long notificationId = (Long) model.getValueAt(selectedRow, NUMBER_OF_HIDDEN_ID_COLUMN);
				// The selected row's ID is handed to the shared SaveXmlFileChooser, which handles
				// the export from there.
				SaveXmlFileChooser.getInstance().init(notificationId);
			}
		}
	}

	/**
	 * Table model for this page that hides its trailing ID column from the table and returns no
	 * row id through getId.
	 */
	private class LocalSearchResults extends SearchResultsTableModel<SearchResultNotification> {
		private static final long serialVersionUID = -6998154296778277965L;

		public LocalSearchResults(CommonTableColumn... columns) {
			super(columns);
		}

		@Override
		public int getColumnCount() {
			// Reports one fewer column than the base model, so the last column given in
			// initResults, ID, is not shown while model.getValueAt(row, 6) still reads it.
			return super.getColumnCount() - 1;
		}

		@Override
		public Object getId(int row) {
			// Returns null for every row. The listeners take the ID from column 6 instead.
			return null;
		}
	}

}
