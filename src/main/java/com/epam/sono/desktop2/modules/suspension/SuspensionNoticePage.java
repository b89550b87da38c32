/*
 * Builds a search page for suspension reception notices, with a filter panel above a result panel
 * in a vertical split, a table of the notices found, and actions to open or print the selected
 * one. init wires the containers, the toolbar, the filter and the results in that order, because
 * later steps add components that earlier ones create. The Find button defers a search built from
 * the filter fields to the notification delegate. That search refills the table model from the
 * shared notifications list and toggles the result controls through switchResultDependantStates.
 * View and Print each use a single listener instance, shared by the toolbar buttons and the table
 * popup, and both read the notification id from column index 5 of the selected row.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.model.notification.LogNotification;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.IinNotFoundException;
import com.epam.sono.business.util.exception.business.RnnIinNonconformityException;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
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
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.NotificationConst;
import com.epam.sono.desktop2.modules.notification.common.NotificationEventObservable;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.SuspensionCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class SuspensionNoticePage extends ZAbstractModulePage {

	/**
	 * Resolved once, when the class loads, from the message bundle and returned unchanged by
	 * name().
	 */
	private static final String NAME = GuiBundleHolder.getMessage(SuspensionKeyHolder.NAME);
	/**
	 * Sent as the notification type criterion of every search this page runs.
	 */
	public static final String SUSPENSION_TYPE = "SUSPENSION_RECEPTION";
	/**
	 * Row-limit choices. Each entry must parse as an int because initFindNotifications passes the
	 * selected one to Integer.parseInt. Index 0, "10", is the default that initDefFilterValues
	 * restores.
	 */
	String[] counts = new String[] { "10", "20", "50", "100", "200", "500", "1000" };

	private ZwPanel content;
	/**
	 * Панель инструментов
	 */
	private ZwBox toolbarBox;
	/**
	 * Панель фильтров. В ней размещены контролы управления поиском
	 */
	private ZwBox filterBox;
	/**
	 * Панель результатов. В ней размещена таблица по результатам поиска
	 */
	private ZwBox resultBox;
	/**
	 * Панель инструментов результатов. Состоит из двух кнопок: "Показать" и
	 * "Печать"
	 */
	private ZwBox resultToolbarBox;
	/**
	 * Пенель кнопок фильтров. Состоит из трех кнопок: комбобокс с кол-вом строк
	 * на странице,"Вернуть настройки по-умолчанию" и "Применить"
	 */
	private ZwBox buttonBox;
	/**
	 * Row holding the status label and statusChoice, added to filterBox as a single line.
	 */
	private ZwBox statusBox;

	/**
	 * Vertical split with filterBox on top and resultBox below. It is reset to its preferred sizes
	 * after each search.
	 */
	private ZwSplitPane split;

	/**
	 * Entries are an empty string, accepted and not accepted, in that order. The search tests
	 * indices 1 and 2, so reordering the array would break the status filter.
	 */
	private ZwComboBox statusChoice;
	/**
	 * Поле Код налогового органа
	 */
	private ZSearchableChooser codeNkChooser;
	/**
	 * Поле регистрационного номера ФНО
	 */
	private ZLabeledTextField regNumberFnoField;
	/**
	 * Кнопка-действие 'Показать'
	 */
	private ZwButton viewButton;
	/**
	 * Кнопка-действие 'Печать'
	 */
	private ZwButton printButton;
	/**
	 * Комбобокс с кол-вом строк на странице
	 */
	private ZwComboBox countCombo;
	/**
	 * Shows the COUNT message followed by the number of notices the last search found. It stays
	 * empty until the first search.
	 */
	private ZwLabel resultLabel;
	/**
	 * Таблица с результатами поиска
	 */
	private ZwTable resultTable;
	/**
	 * Скролл-панель для таблицы
	 */
	private ZwScrollPane resultTableScrollPane;
	/**
	 * Блок, отображаемый только когда запрос не находит результатов
	 */
	private ZwBox foundNothingMessageBox;
	/**
	 * Флаг, указывающий, нашёл ли последний поиск результаты
	 */
	private boolean hasResultPrevVal = Boolean.TRUE;

	/**
	 * Слушатель части Показать
	 */
	private ShowViewListener showViewListener;
	/**
	 * Слушатель части Печать
	 */
	private PrintSelectedRowListener printSelectedRowListener;

	// модель для виджета-таблицы результатов
	private SuspensionNotificationsTableModel theModel;
	/**
	 * Shared between initFindNotifications, which replaces it with a fresh list on every search,
	 * and the search runner, which copies it into theModel. It is replaced before the delegate
	 * call, so a failed search leaves it empty.
	 */
	private List<SearchResultNotification> notifications;

	/**
	 * Assigned in init, so the search and print listeners can only reach the server after init has
	 * run.
	 */
	private NotificationDelegate notificationDelegate;

	private static final int DEFAULT_BUTTON_WIDTH = 200;
	private static final int COUNT_COMBO_WIDTH = 60;
	private static final int DEFAULT_FIELD_WIDTH = 300;
	/**
	 * Index of the notification id in theModel: the sixth column given to the model in
	 * initResults, CommonTableColumn.ID. Both view and print cast the value at this index to Long.
	 */
	private static final int HIDE_COLUMN_NUMBER = 5;

	/**
	 * Listeners are created here, before init, because each instance is attached both to a result
	 * toolbar button and to the matching popup menu action of the table.
	 */
	public SuspensionNoticePage() {

		this.showViewListener = new ShowViewListener();
		this.printSelectedRowListener = new PrintSelectedRowListener();
	}

	@Override
	public String name() {

		return NAME;
	}

	@Override
	public void init() throws ZCannotInitModulePageException {

		notificationDelegate = new NotificationDelegateImpl();
		startPagePanel = ContainerFactory.box(false);

		// Order matters. initContainers creates the boxes the other steps fill. initToolbar must
		// precede initResults, which places resultToolbarBox and calls switchResultDependantStates
		// on viewButton and printButton.
		initContainers();
		initToolbar();
		initFilter();
		initResults();

		// Only toolbarBox and the split go into the page directly; the filter and result boxes
		// reach it through the split.
		content.add(toolbarBox);
		content.add(split);
		setAsContent(content);
	}

	private void initContainers() {

		content = ContainerFactory.box(false);
		toolbarBox = ContainerFactory.box(true, false);
		resultToolbarBox = ContainerFactory.box(true, false);
		filterBox = ContainerFactory.box(false, false);
		resultBox = ContainerFactory.box(false, false);
		buttonBox = ContainerFactory.box(true, false);
		statusBox = ContainerFactory.box(true, false);
		split = ContainerFactory.splitPaneVertical(filterBox, resultBox);
	}

	private void initToolbar() {

		viewButton = ComponentFactory
				.button(NotificationKeyHolder.VIEW_TITLE, "/more_search.png");
		viewButton.addActionListener(this.showViewListener);
		viewButton.setFixWidth(DEFAULT_BUTTON_WIDTH);

		printButton = ComponentFactory
				.button(NotificationKeyHolder.PRINT_TITLE, "/printer.png");
		printButton.addActionListener(this.printSelectedRowListener);
		printButton.setFixWidth(DEFAULT_BUTTON_WIDTH);

		resultToolbarBox.add(viewButton);
		resultToolbarBox.add(printButton);
	}

	/**
	 * Расмещение на панели фильтров контролов управления поиском
	 */
	private void initFilter() {

		regNumberFnoField = ZFactory
				.labeledTextField(NotificationKeyHolder.FNO_REG_NUM);
		regNumberFnoField.setFixWidth(DEFAULT_FIELD_WIDTH);

		codeNkChooser = ZFactory
				.labeledSearchableChooser(
						NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_CODE_NK_CHOICE_TITLE,
						FnoRegistrationHelper.getTaxCodesWithNames());

		String[] status = new String[] { "",
				GuiBundleHolder.getMessage(SuspensionKeyHolder.STATUS_ACCEPT),
				GuiBundleHolder.getMessage(SuspensionKeyHolder.STATUS_DECCEPT) };

		statusChoice = ComponentFactory.comboBox(status);
		countCombo = ComponentFactory.comboBox(counts);
		countCombo.setFixWidth(COUNT_COMBO_WIDTH);

		ZwButton defaultValueButton = ComponentFactory.button(
				CommonKeyHolder.CLEAR, "/reload.png");
		// Resets the filter fields only; the rows already in the table stay as they are.
		defaultValueButton.addActionListener(new ApplyDefValListener());

		ZwButton applyButton = ComponentFactory.button(CommonKeyHolder.FIND,
				"/find.png");
		// Constructing this listener also sets notifications to an empty list, so it is non-null
		// before any search runs.
		applyButton.addActionListener(new ShowResultsListener());

		buttonBox.setAlignmentY(0.5f);
		buttonBox.strut();
		buttonBox.add(ComponentFactory
				.label(NotificationConst.ROWS_LIMIT_TITLE));
		buttonBox.strut();

		buttonBox.add(countCombo);
		buttonBox.glue();
		buttonBox.add(defaultValueButton);
		buttonBox.strut();
		buttonBox.add(applyButton);

		filterBox
				.setTitle(GuiBundleHolder
						.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_FILTER_BOX));
		filterBox.add(regNumberFnoField);
		filterBox.strut();
		filterBox.add(codeNkChooser);
		filterBox.strut();
		statusBox.add(ComponentFactory.label(SuspensionKeyHolder.STATUS));
		statusBox.strut();
		statusBox.add(statusChoice);
		filterBox.add(statusBox);
		filterBox.strut();
		filterBox.add(buttonBox);

		resultBox
				.setTitle(GuiBundleHolder
						.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_RESULT_BOX));

		// Validators and defaults come last, once every filter control exists.
		initFieldValidators();
		initDefFilterValues();
	}

	private void initFieldValidators() {

		ValidatorFactory vFactory = ValidatorFactory.getInstance();

		Validator[] regNumberFnoFieldValidators = vFactory.getRnFnoValidator();
		regNumberFnoField.textField().addValidators(regNumberFnoFieldValidators);
	}

	private void initDefFilterValues() {

		this.regNumberFnoField.switchToDefaultValue();
		// The chooser's default is set to empty before switching to it, so a reset clears any
		// chosen tax authority code.
		codeNkChooser.setDefaultValue("");
		this.codeNkChooser.switchToDefaultValue();
		// Index 0 of statusChoice is the empty entry, so no status criterion is sent. Index 0 of
		// countCombo limits the result to 10 rows.
		this.statusChoice.setSelectedIndex(0);
		this.countCombo.setSelectedIndex(0);
	}

	/**
	 * Builds criteria from the filter fields plus fixed values and the tax department code of the
	 * logged-in account. The fixed values are the suspension FNO code, SUSPENSION_TYPE, the name
	 * literal, the notice flag and search case NI. The delegate's result is then stored in
	 * notifications. Each caught exception type shows its own error dialog over the application
	 * frame, and the list stays empty.
	 */
	private void initFindNotifications() {

		NotificationSearchCriteria searchCriteria = new NotificationSearchCriteria();
		searchCriteria.setRegNumber(regNumberFnoField.getText());
		searchCriteria.setTaxOrgCode(codeNkChooser.getText());
		searchCriteria.setFnoCode(FnoCodeEnum.SUSPENSION.getCode());
		searchCriteria.setNotificationType(SUSPENSION_TYPE);
		searchCriteria.setName("Решение");
		searchCriteria.setNotice(true);
		// A reception notice keeps its application's status text (the status column), so index 1
		// searches accepted and index 2 not accepted applications; the empty entry leaves it open.
		if (statusChoice.getSelectedIndex() == 1) {
			searchCriteria.setDocStatusStr(DocStatusEnum.ACCEPTED.name());
		} else if (statusChoice.getSelectedIndex() == 2) {
			searchCriteria.setDocStatusStr(DocStatusEnum.NOT_ACCEPTED.name());
		}
		// This cannot fail to parse, since countCombo holds only the numeric entries of counts.
		// For example, choosing "50" sets a limit of 50 rows.
		searchCriteria.setResultCount(Integer.parseInt(countCombo
				.getSelectedItem().toString()));
		searchCriteria
				.setAccountOrgCode(SecurityContext.getInstance()
						.getCurrentAccount().getTaxDepartment()
						.getDepartmentCode());
		searchCriteria.setSearchCase(SearchCaseEnum.NI);
		notifications = new ArrayList<SearchResultNotification>();

		try {
			notifications.addAll(notificationDelegate
					.findNotifications(searchCriteria));
		} catch (IinNotFoundException e) {
			JOptionPane
					.showMessageDialog(
							AbstractSonoClient.getApplicationFrame(),
							GuiBundleHolder
									.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_NOT_FOUND),
							NotificationConst.SEARCH_MESSAGE,
							JOptionPane.ERROR_MESSAGE);
		} catch (RnnIinNonconformityException e) {
			JOptionPane
					.showMessageDialog(
							AbstractSonoClient.getApplicationFrame(),
							GuiBundleHolder
									.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_BIN_RNN_NOT_OF_SAME_TAXPAYER),
							NotificationConst.SEARCH_MESSAGE,
							JOptionPane.ERROR_MESSAGE);
		} catch (BusinessException e) {
			JOptionPane
					.showMessageDialog(
							AbstractSonoClient.getApplicationFrame(),
							GuiBundleHolder
									.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_RNN_OR_IIN_INCORRECT),
							NotificationConst.SEARCH_MESSAGE,
							JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Расположение на панели результатов поиска таблицы с результатами
	 */
	private void initResults() {

		resultTable = ComponentFactory.table();

		theModel = new SuspensionNotificationsTableModel(
				CommonTableColumn.FNO_NAME, CommonTableColumn.FNO_STATUS,
				CommonTableColumn.FNO_REG_NUM, CommonTableColumn.FNO_CODE,
				CommonTableColumn.FNO_ERR_DESCRT, CommonTableColumn.ID);

		resultTable.setModel(theModel);

		ZModuleMenuAction viewMenuAction = ZFactory.moduleMenuAction(
				NotificationKeyHolder.VIEW_TITLE, 1);
		viewMenuAction.addActionListener(this.showViewListener);

		ZModuleMenuAction printMenuAction = ZFactory.moduleMenuAction(
				NotificationKeyHolder.PRINT_TITLE, 2);
		printMenuAction.addActionListener(this.printSelectedRowListener);

		this.resultLabel = ComponentFactory.label("");
		this.resultBox.addLine(1, this.resultLabel, this.resultToolbarBox);
		resultBox.strut(5);
	
		// The popup items reuse the toolbar listeners, so View or Print from the menu behaves
		// exactly like the matching button.
		resultTable.setPopupItems(viewMenuAction, printMenuAction);

		this.resultTableScrollPane = ComponentFactory.scrollTable(resultTable);
		resultBox.add(resultTableScrollPane);
		resultBox.strut();

		foundNothingMessageBox = ContainerFactory.box(false, false);
		foundNothingMessageBox.glue();

		foundNothingMessageBox
				.addLine(
						-1000,
						ComponentFactory
								.label(NotificationConst.FOUND_NOTHING_MESSAGE));

		foundNothingMessageBox.glue();

		// this disables the buttons and hides the table
		switchResultDependantStates(Boolean.FALSE);
		// but this sets the special message in turn to not visible
		foundNothingMessageBox.setVisible(Boolean.FALSE);
	}

	/**
	 * слушатель части "фильтр" (кнопка "Применить")
	 */
	private class ShowResultsListener implements ActionListener {

		/**
		 * Runs once, in initFilter, when the Find button is wired.
		 */
		public ShowResultsListener() {

			SuspensionNoticePage.this.notifications = new ArrayList<SearchResultNotification>();
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			// The search and the table refresh run later through ZSpecialFactory.invokeLater, not
			// inside the click handler itself.
			Runnable runner = new Runnable() {

				@Override
				public void run() {

					initFindNotifications();

					// Toggled before the model is filled. For example, zero notices hides the
					// table, disables View and Print, shows the nothing-found message and ends the
					// count label with 0.
					switchResultDependantStates(notifications.size() > 0);

					// Cleared first so rows from the previous search do not pile up under the new
					// ones.
					theModel.clear();

					for (SearchResultNotification n : notifications) {
						theModel.addRow(n);
					}
					// Split sizes are reset before the model change is announced, so the result
					// panel is laid out again for the new rows.
					split.resetToPrefferedSizes();
					theModel.fireTableDataChanged();
					resultTable.revalidate();
					resultLabel.setText(GuiBundleHolder.getMessage(SuspensionKeyHolder.COUNT) + notifications.size());
				}
			};

			ZSpecialFactory.invokeLater(runner);
		}
	}

	/**
	 * Данный метод реализует логику переключения статусов части контролов
	 * результата. Если результаты поиска пусты, то таблица и кнопки "Показать"
	 * и "Печать" переходят в соответствующее состояние и на панели с результатами
	 * поиска вместо таблицы появляется сообщение о том, что результатов не
	 * найдено.
	 * 
	 * @param hasResult
	 *            true - если есть результаты поиска
	 */
	private void switchResultDependantStates(boolean hasResult) {

		viewButton.setEnabled(hasResult);
		printButton.setEnabled(hasResult);
		resultTableScrollPane.setVisible(hasResult);
		foundNothingMessageBox.setVisible(!hasResult);

		// Components are added or removed only when the state flips, so foundNothingMessageBox is
		// never added twice. hasResultPrevVal starts true, so the first call, from initResults
		// with false, adds the box. A later search with results removes it, and an empty search
		// after that adds it back.
		if (this.hasResultPrevVal != hasResult) {
			if (hasResult) {
				resultBox.removeLast(foundNothingMessageBox);
			} else {
				resultBox.add(foundNothingMessageBox);
			}
			this.hasResultPrevVal = hasResult;
		}
		// Repaints on every call, including when only visibility and enabled states changed.
		resultBox.repaint();
	}

	/**
	 * Слушатель кнопки "Вернуть установки по умолчанию"
	 */
	private class ApplyDefValListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent ev) {

			Runnable runner = new Runnable() {

				@Override
				public void run() {

					initDefFilterValues();
				}
			};

			ZSpecialFactory.invokeLater(runner);
		}

	}

	/**
	 * Слушатель для показа модуля уведомлений
	 */
	private class ShowViewListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// The target page is addressed by the name "view" and index 1. The selected
			// notification's id goes along as the send object.
			ZShowPageEvent event = new ZShowPageEvent(e, "view", 1);
			event.setIndex(1);
			int selectedRow = SuspensionNoticePage.this.resultTable.getSelectedRow();
			// With no row selected, getSelectedRow returns -1 and the click does nothing.
			if (selectedRow >= 0) {
				Long notificationId = (Long) SuspensionNoticePage.this.theModel
						.getValueAt(selectedRow, HIDE_COLUMN_NUMBER);
				event.setSendObject(notificationId);

				SuspensionNoticePage.this.getShowPageListener().showPage(event);
			}
		}
	}

	/**
	 * Слушатель для печати.
	 */
	private class PrintSelectedRowListener extends NotificationEventObservable
			implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Same guard as the view listener: without a selected row nothing is loaded or
			// printed.
			int selectedRow = resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				Long notificationId = (Long) theModel.getValueAt(selectedRow,
						HIDE_COLUMN_NUMBER);
				// The report is built from the notification loaded again by id, not from the
				// values shown in the table row.
				Notification notification = notificationDelegate
						.findNotificationById(notificationId);
				ZFactory.jasperReport(new SuspensionCustomReport(notification))
						.print();

				// A journal entry is written only when the client context reports NI. It carries
				// the current account id, and three of its arguments are null.
				if (ClientContext.getInstance().isNI()) {
					new FnoActionJournalDelegateImpl().saveFnoAction(null, 12l,
							SecurityContext.getInstance().getCurrentAccount()
									.getId(), null, null);
				}
				// Observers are notified after the report is printed and after any journal entry,
				// with the notification id and zero.
				notifyObservers(new LogNotification(notificationId, 0L));

			}

		}

	}

}
