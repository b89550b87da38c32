/*
 * Swing page that searches suspension-decision notifications and acts on the selected one. init
 * builds the containers, toolbar, filter form, table model and result area in that order, because
 * later steps use components made by earlier ones: initResults places resultToolbarBox from
 * initToolbar and binds theModel from initNotificationModel. Find runs findNotifications with the
 * filter values and loads the rows into theModel. updateButtonsState then enables view, print and
 * renewal-date actions from the selected row's hidden columns. A renewal-date edit opens the inner
 * DateChooser dialog, saves the changed SuspensionDecision, passes it to VAT registration and
 * patches the table cell in place.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.helper.search.ERegistrationHelper;
import com.epam.sono.app.model.notification.LogNotification;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.application.LetterTNDToResume;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.util.HideDateUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.combined.validated.ZDigitTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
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
import com.epam.sono.resources.SuspensionCustomReport;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * Module page holding the filter form above the result table in a vertical split, plus the dialogs
 * and listeners for the row actions.
 */
public class SuspensionDecisionPage extends ZAbstractModulePage {
	private static final Logger LOGGER = Logger.getLogger(SuspensionDecisionPage.class);

	/**
	 * Indexes into the row arrays returned by theModel.getRow. They match the positions in the
	 * column list passed in initNotificationModel: ID is at index 12, PROPRETY_SUSPENSION_CLAUSE
	 * at 13 and FNO_REG_NUM at 14. Reordering that list means updating these constants too.
	 */
	public static final int HIDDEN_COLUMN_ID = 12;
	public static final int HIDDEN_COLUMN_SUSPENSION_CLAUSE = 13;
	/**
	 * Position of CREATE_DATE in the column list; updateButtonsState reads the same index as the
	 * literal objects[1].
	 */
	public static final int COLUMN_DATE = 1;
	public static final int HIDDEN_COLUMN_DOCUMENT = 14;
	/**
	 * Character limit passed to the comment field of the by-letter dialog.
	 */
	public static final int MAX_LENGTH_REASON = 150;
	/**
	 * Digit limit for the tax-organ code field of the by-letter dialog.
	 */
	public static final  int MAX_LENGTH_KNO = 4;


	/**
	 * STATUS_COLUMN holds localized status text, which updateButtonsState compares with the
	 * rejected-status message. RENEWAL_DATE_COLUMN is BEGIN_DATE_RENEWAL, which is overwritten
	 * after a successful edit.
	 */
	public static final int STATUS_COLUMN = 6;
	public static final int RENEWAL_DATE_COLUMN = 11;

	/**
	 * Row-limit choices for countCombo. getRowCountFromInterface parses the selected entry with
	 * Integer.parseInt, so every entry must be a plain integer string. Index 0 ("10") is the
	 * default set by initDefFilterValues.
	 */
	public static final String[] counts = { "10", "20", "50", "100", "200",
			"500", "1000" };

	private ZwPanel content;

	private ZwBox filterBox;
	private ZwBox resultBox;
	private ZwBox toolbarBox;
	private ZwBox resultToolbarBox;
	private ZwBox buttonBox;
	private ZwComboBox cbStatusBox;
	private ZwCheckbox cbActiveNow;
	private ZwButton viewButton;
	private ZwButton printButton;
	private ZwButton btViewJournal;
	private ZwButton editRenewalDateButton;
	private ZwButton editRenewalDateByLetterButton;
	private ZwButton exportToExcelButton;
	/**
	 * Items for the popup renewal button, keyed by message key. Both are put with true in
	 * initToolbar, and the popup's action command tells EditRenewalDateByLetterListener which item
	 * was chosen.
	 */
	private TreeMap<ResourceKeyHolder, Boolean> editRenewalDateButtonItems = new TreeMap<>();
	private ZwComboBox countCombo;

	private ZwSplitPane split;

	private ZSearchableChooser codeNO;
	private ZwTextField tfIIN;
	private ZwTextField tfRNN;

	private ZwLabel resultLabel;
	private ZwTable resultTable;
	private ZwScrollPane resultTableScrollPane;
	private ZwBox foundNothingMessageBox;
	/**
	 * Tracks whether foundNothingMessageBox is currently left out of resultBox. It starts true
	 * while the box has not yet been added, so the first switchResultDependantState(false) call in
	 * initResults adds it exactly once.
	 */
	private boolean hasResultPrevVal = Boolean.TRUE;
	private SuspensionNotificationsTableModel theModel;

	private ShowViewListener showViewListener;
	private ShowJournalListener showJournalListener;
	private PrintSelectedRowListener printSelectedRowListener; 
	private static final int DEFAULT_BUTTON_WIDTH = 200;
	private static final int COUNT_COMBO_WIDTH = 60;
	private static final int DEFAULT_FIELD_WIDTH = 300;
	/**
	 * Resolved once when the class loads, so it keeps the locale active at that moment.
	 */
	private static final String RESTRICTED_MESSAGE = GuiBundleHolder
			.getMessage(SuspensionKeyHolder.ERROR_CORRECT_RESUME_IN_TAX_ORG);
	private ZDatePeriod datePeriod;
	/**
	 * Delegates created per page instance. They serve the search, the loads by id and the saves
	 * done by the renewal-date edits.
	 */
	private NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
	private RegistryDelegate registryDelegate = new RegistryDelegateImpl();
	/**
	 * Kept as fields so updateButtonsState can enable or disable the popup items together with the
	 * matching toolbar buttons.
	 */
	private ZModuleMenuAction viewMenuItem;


	private ZModuleMenuAction printMenuItem;

	/**
	 * The three listeners are shared by toolbar buttons and popup menu items. They must exist
	 * before init runs, because initToolbar and initResults attach them.
	 */
	public SuspensionDecisionPage() {
		this.showViewListener = new ShowViewListener();
		this.showJournalListener = new ShowJournalListener();
		this.printSelectedRowListener = new PrintSelectedRowListener();
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		// startPagePanel is an inherited field; it is given a vertical box here and this class
		// does not use it further.
		startPagePanel = ContainerFactory.box(false);
		initContainers();
		initToolbar();
		initFilter();
		initNotificationModel();
		initResults();
		content.add(toolbarBox);
		content.add(split);
		setAsContent(content);
	}

	private void initContainers() {
		this.content = ContainerFactory.box(false);
		this.toolbarBox = ContainerFactory.box(true, false);
		this.resultToolbarBox = ContainerFactory.box(true, false);
		this.filterBox = ContainerFactory.box(false, false);
		this.resultBox = ContainerFactory.box(false, false);
		this.buttonBox = ContainerFactory.box(true, false);
		this.split = ContainerFactory.splitPaneVertical(filterBox, resultBox);
	}

	/**
	 * Builds the result toolbar. The renewal-date control depends on the
	 * R_SUSPENSION_RENEWAL_DATE_BY_TND permission. With it, a popup button offers both the plain
	 * and the by-letter edit. Without it, a plain button offers only the plain edit. Only the
	 * chosen control is added to resultToolbarBox, and it starts disabled until updateButtonsState
	 * sees a suitable row.
	 */
	private void initToolbar() {
		this.viewButton = ComponentFactory.button(
				NotificationKeyHolder.VIEW_TITLE, "/more_search.png");
		this.viewButton.addActionListener(this.showViewListener);
		this.viewButton
				.setFixWidth(SuspensionDecisionPage.DEFAULT_BUTTON_WIDTH);

		this.btViewJournal = ComponentFactory.button(
				SuspensionKeyHolder.SUSPENSION_EVENT_JOURNAL,
				"/go_viewing_data.png");
		this.btViewJournal.addActionListener(this.showJournalListener);
		this.btViewJournal
				.setFixWidth(SuspensionDecisionPage.DEFAULT_BUTTON_WIDTH);

		this.printButton = ComponentFactory.button(
				NotificationKeyHolder.PRINT_TITLE, "/printer.png");
		this.printButton.addActionListener(this.printSelectedRowListener);
		this.printButton
				.setFixWidth(SuspensionDecisionPage.DEFAULT_BUTTON_WIDTH);

		resultToolbarBox.add(viewButton);
		resultToolbarBox.add(printButton);
		resultToolbarBox.add(btViewJournal);

		editRenewalDateButton = ComponentFactory
				.button(SuspensionKeyHolder.DECISION_EDIT_RESUMPTION_DATE);
		editRenewalDateButtonItems.put(SuspensionKeyHolder.DECISION_EDIT_RESUMPTION_DATE, true);
		editRenewalDateButtonItems.put(SuspensionKeyHolder.DECISION_EDIT_RESUMPTION_DATE_BY_LETTER, true);
		editRenewalDateByLetterButton = ComponentFactory.createPopupButton(SuspensionKeyHolder.DECISION_EDIT_RESUMPTION_DATE, editRenewalDateButtonItems, new EditRenewalDateByLetterListener());
		// Checked once at page build; a permission change takes effect only when the page is built
		// again.
		boolean permission = SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_SUSPENSION_RENEWAL_DATE_BY_TND);
		if(permission) {
			editRenewalDateByLetterButton.setVisible(true);
			editRenewalDateByLetterButton.setEnabled(false);
			editRenewalDateButton.setVisible(false);
			resultToolbarBox.add(editRenewalDateByLetterButton);
		}else {
			// Only the plain button gets EditRenewalDateListener here; the popup button got its
			// listener through createPopupButton above.
			editRenewalDateButton.addActionListener(new EditRenewalDateListener());
			editRenewalDateButton.setVisible(true);
			editRenewalDateButton.setEnabled(false);
			editRenewalDateByLetterButton.setVisible(false);
			resultToolbarBox.add(editRenewalDateButton);
		}
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(
				SuspensionKeyHolder.SUSPESION_DECISION_PAGE_NAME);
	}

	/**
	 * RNN and IIN fields each get an identifier-specific validator, a 12-character limit and a
	 * digits-only pattern. initFilter must create tfRNN and tfIIN before this runs.
	 */
	private void initFieldValidators() {
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
		Validator rnnValidator = vFactory.getRnnValidator();
		Validator rnnMaxLengthValidators = vFactory.getMaxLengthValidator(12,
				false);
		Validator iinValidator = vFactory.getBinValidator();
		Validator innMaxLengthValidators = vFactory.getMaxLengthValidator(12,
				false);

		tfRNN.addValidators(rnnValidator, rnnMaxLengthValidators,
				digitValidator);

		tfIIN.addValidators(iinValidator, innMaxLengthValidators,
				digitValidator);

	}

	/**
	 * Builds the filter form top to bottom: RNN, IIN, tax-organ chooser, creation-date period,
	 * status, active-now flag and row limit, then the Clear, Find and export buttons. It ends by
	 * resetting the defaults and attaching the validators.
	 */
	private void initFilter() {

		// Index 0 is an empty entry meaning no status filter. findNotifications maps index 1 to
		// decision status true and index 2 to false.
		String[] typeResult = new String[] { "",
				GuiBundleHolder
						.getMessage(SuspensionKeyHolder.DECISION_STATUS_ACCEPTED),
				GuiBundleHolder
						.getMessage(SuspensionKeyHolder.DECISION_STATUS_DECCEPTED) };

		cbStatusBox = ComponentFactory.comboBox(typeResult);
		cbActiveNow = ComponentFactory.checkBox(
				SuspensionKeyHolder.DECISION_ACTIVE_NOW, false);
		// Ticking active-now forces the status to index 1 and locks the combo, so an active-now
		// search always filters on status true. Unticking only unlocks the combo and keeps the
		// last selection.
		cbActiveNow.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (cbActiveNow.isSelected()) {
					cbStatusBox.setSelectedIndex(1);
					cbStatusBox.setEnabled(false);
				} else {
					cbStatusBox.setEnabled(true);
				}
			}
		});

		tfRNN = new ZwTextField();
		filterBox.add(labelEdit(CommonKeyHolder.RNN, tfRNN, null));
		filterBox.strut();
		tfIIN = new ZwTextField();
		filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_IIN, tfIIN,
				null));
		filterBox.strut();
		// Chooser over the tax codes and names from FnoRegistrationHelper. Its text is sent as
		// taxOrgCode in the search criteria.
		this.codeNO = new ZSearchableChooser((String) null,
				FnoRegistrationHelper.getTaxCodesWithNames()) {

			@Override
			protected void init(String title, ZwAbstractComponent body,
					boolean isGlue, boolean horizontalLayout, Integer strutValue) {

				// Whatever strutValue the superclass passes, it is replaced by 0.
				super.init(title, body, isGlue, horizontalLayout, 0);
			}

		};

		filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_CODE_NO, codeNO,
				null));

		filterBox.strut();

		countCombo = ComponentFactory.comboBox(counts);
		countCombo.setFixWidth(COUNT_COMBO_WIDTH);

		// Both date choosers have their maximum size reset to null, which in Swing returns them to
		// the default computed size instead of a fixed cap.
		datePeriod = ZFactory.datePeriod((String) null, false, 0);
		datePeriod.getStartDateChooser().dateChooser().setMaximumSize(null);
		datePeriod.getEndDateChooser().dateChooser().setMaximumSize(null);

		ZwPanel datePanel = ContainerFactory.panelOneCell();
		datePanel.add(datePeriod);

		// Gives the status combo the tax-organ chooser's preferred size so the two editors line up
		// in the form.
		Dimension size = this.codeNO.getJComponent().getPreferredSize();
		cbStatusBox.setPreferredSize(size);

		filterBox.strut();
		filterBox.add(labelEdit(SuspensionKeyHolder.DECISION_FORM_DATE,
				datePanel, null));

		filterBox.strut();
		filterBox
				.add(labelEdit(SuspensionKeyHolder.STATUS, this.cbStatusBox,
						null));

		filterBox.strut();
		filterBox.add(labelEdit(null, this.cbActiveNow, null));

		filterBox.strut();
		filterBox.add(labelEdit(NotificationKeyHolder.ROWS_LIMIT_TITLE,
				this.countCombo, null));
		// Clear resets the filters through ApplyDefValListener. Find runs the search and table
		// fill through ShowResultsListener.
		ZwButton defaultValueButton = ComponentFactory.button(
				CommonKeyHolder.CLEAR, "/reload.png");
		defaultValueButton.addActionListener(new ApplyDefValListener());
		ZwButton applyButton = ComponentFactory.button(CommonKeyHolder.FIND,
				"/find.png");
		applyButton.addActionListener(new ShowResultsListener());

		this.buttonBox.setAlignmentY(0.5f);
		this.buttonBox.strut();
		this.buttonBox.glue();
		this.buttonBox.add(defaultValueButton);
		this.buttonBox.strut();
		this.buttonBox.add(applyButton);
		this.buttonBox.strut();

		this.buttonBox.add(createExportToExcelButton());

		this.filterBox.add(this.buttonBox);
		this.resultBox.setTitle(GuiBundleHolder
				.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_RESULT_BOX));
		initDefFilterValues();
		initFieldValidators();
		
	}

	/**
	 * Restores the empty filter: blank texts, no dates, status index 0 (no filter), active-now
	 * unticked and row limit index 0, which is 10.
	 */
	private void initDefFilterValues() {
		tfRNN.setText("");
		tfIIN.setText("");
		datePeriod.setStartDate(null);
		datePeriod.setEndDate(null);
		cbStatusBox.setSelectedIndex(0);
		cbActiveNow.setChecked(false);
		codeNO.setText("");
		countCombo.setSelectedIndex(0);
	}

	/**
	 * Builds the search criteria from the filter fields and returns at most count rows. Status
	 * index 0 leaves the decision status unset. The case flags (type SUSPENSION_DECISION, NI
	 * search case, unordered, without association) are fixed. A BusinessException is only logged
	 * at debug level, and an empty list comes back, so the page then shows the found-nothing box.
	 */
	protected List<SearchResultNotification> findNotifications(int count) {
		NotificationSearchCriteria searchCriteria = new NotificationSearchCriteria();
		String currentTaxOrgCode = SecurityContext.getInstance()
				.getCurrentAccount().getTaxDepartment().getDepartmentCode();
		searchCriteria.setRnn(tfRNN.getText());
		searchCriteria.setBin(tfIIN.getText());
		searchCriteria.setTaxOrgCode(codeNO.getText());

		searchCriteria.setCreateStartDate(datePeriod.getStartDate());
		searchCriteria.setCreateEndDate(datePeriod.getEndDate());
		searchCriteria.setNotificationType("SUSPENSION_DECISION");
		if (cbStatusBox.getSelectedIndex() == 1) {
			searchCriteria.setDecisionStatus(true);
		} else if (cbStatusBox.getSelectedIndex() == 2) {
			searchCriteria.setDecisionStatus(false);
		}
		searchCriteria.setSuspensionActiveNow(cbActiveNow.isSelected());
		searchCriteria.setOrdered(false);
		searchCriteria.setWithoutAssociation(true);
		searchCriteria.setResultCount(count);
		searchCriteria.setSearchCase(SearchCaseEnum.NI);
		// The search is narrowed to the user's tax-department hierarchy in three cases: neither
		// RNN nor IIN is entered, or an entered RNN has no active registration in the current
		// department, or the same holds for an entered IIN. For example, an RNN with an active
		// registration there and an empty IIN skips this block, so no department codes are set.
		if ((StringUtil.isEmptyString(tfRNN.getText()) && StringUtil
				.isEmptyString(tfIIN.getText()))
				|| (!StringUtil.isEmptyString(tfRNN.getText()) && !registryDelegate
						.hasActiveRegistration(searchCriteria.getRnn(),
								currentTaxOrgCode))
				|| (!StringUtil.isEmptyString(tfIIN.getText()) && !registryDelegate
						.hasActiveRegistrationByIin(searchCriteria.getBin(),
								currentTaxOrgCode))) {
			// The set removes duplicates between the hierarchy and the user's own code. A null
			// hierarchy still leaves the current code as the single entry.
			searchCriteria.setAccountOrgCode(currentTaxOrgCode);
			List<TaxDepartment> taxDepartmentHierarchy = registryDelegate
					.findTaxDepartmentHierarchy(currentTaxOrgCode, null);
			Set<String> taxOrgCodes = new HashSet<>();
			if (taxDepartmentHierarchy != null) {
				for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
					taxOrgCodes.add(taxDepartment.getDepartmentCode());
				}
			}
			taxOrgCodes.add(currentTaxOrgCode);
			searchCriteria.setTaxOrgCodes(new ArrayList<>(taxOrgCodes));
		}

		List<SearchResultNotification> notifications = new ArrayList<SearchResultNotification>();
		// The delegate's list is copied into a fresh list, so callers always get a modifiable
		// list, even after an exception.
		try {
			notifications.addAll(this.notificationDelegate
					.findNotifications(searchCriteria));
		} catch (BusinessException e) {
			LOGGER.debug(e.getMessage(), e);
		}
		return notifications;
	}

	/**
	 * Column order here fixes the hidden indexes used by the class constants: ID 12, clause 13,
	 * registration number 14, renewal date 11, status 6, creation date 1.
	 */
	private void initNotificationModel() {
		setTheModel(new SuspensionNotificationsTableModel(
				CommonTableColumn.SERIAL_NUMBER, CommonTableColumn.CREATE_DATE,
				CommonTableColumn.RNN, CommonTableColumn.IIN_BIN,
				CommonTableColumn.CODE_NO, CommonTableColumn.FIO,
				CommonTableColumn.STATUS, CommonTableColumn.BEGIN_DATE_STOP,
				CommonTableColumn.END_DATE_STOP,
				CommonTableColumn.BEGIN_DATE_PROLONG,
				CommonTableColumn.END_DATE_PROLONG,
				CommonTableColumn.BEGIN_DATE_RENEWAL, CommonTableColumn.ID,
				CommonTableColumn.PROPRETY_SUSPENSION_CLAUSE,
                CommonTableColumn.FNO_REG_NUM));
	}

	/**
	 * A right-click moves the selection to the row under the pointer, so the popup's view and
	 * print act on the row that was clicked. Every press, left or right, then re-evaluates the
	 * button states.
	 */
	private final class SelectTableRowListener extends MouseAdapter {

		public SelectTableRowListener() {

		}

		@Override
		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isRightMouseButton(e)) {
				int row = resultTable.rowAtPoint(e.getPoint());
				resultTable.setSelectedRow(row);
			}
			updateButtonsState();

		}
	}

	/**
	 * Replaces the model reference only. initResults binds whatever model is set at that time to
	 * the table.
	 */
	protected void setTheModel(SuspensionNotificationsTableModel model) {
		this.theModel = model;
	}

	/**
	 * Sets up the result area: the single-selection table, popup items, count label beside the
	 * toolbar, and the hidden found-nothing box. It relies on initToolbar having created the
	 * buttons and on initNotificationModel having set theModel.
	 */
	private void initResults() {

		this.resultTable = ComponentFactory.table();

		this.resultTable.setModel(theModel);

		// set the selection mode for the selection model
		this.resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// register to be notified of selection changes.
    LOGGER.debug("Medivak addListSelectionListener");
		this.resultTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {

					// refresh the button states whenever the selection changes
					public void valueChanged(ListSelectionEvent e) {
						updateButtonsState();

					}
				});
		resultTable.addMouseListener(new SelectTableRowListener());

		// The numbers passed here are the menu actions' order arguments. The journal item is built
		// and wired, but setPopupItems below adds only view and print to the popup.
		this.viewMenuItem = ZFactory.moduleMenuAction(
				NotificationKeyHolder.VIEW_TITLE, 1);
		viewMenuItem.addActionListener(this.showViewListener);

		printMenuItem = ZFactory.moduleMenuAction(
				NotificationKeyHolder.PRINT_TITLE, 2);
		printMenuItem.addActionListener(this.printSelectedRowListener);

		ZModuleMenuAction journalMenuItem = ZFactory.moduleMenuAction(
				SuspensionKeyHolder.SUSPENSION_EVENT_JOURNAL, 3);
		journalMenuItem.addActionListener(this.showJournalListener);

		this.resultLabel = ComponentFactory.label("");

		this.resultBox.addLine(1, resultLabel, resultToolbarBox);
		this.resultBox.strut(5);

		resultTable.setPopupItems(viewMenuItem, printMenuItem);

		this.resultTableScrollPane = ComponentFactory.scrollTable(resultTable);
		this.resultBox.add(resultTableScrollPane);
		this.resultBox.strut();

		foundNothingMessageBox = ContainerFactory.box(false, false);
		foundNothingMessageBox.glue();
		foundNothingMessageBox.addLine(-1000,
				ComponentFactory.label(NotificationConst.FOUND_NOTHING_MESSAGE));
		foundNothingMessageBox.glue();

		// Starts in the no-result state, which disables the row actions, hides the table and adds
		// the found-nothing box. That box is hidden again straight after, so a fresh page shows
		// neither the table nor the message until the first search.
		switchResultDependantState(Boolean.FALSE);
		foundNothingMessageBox.setVisible(Boolean.FALSE);

	}

	/**
	 * Disables the visible renewal control, then enables controls for the selected row. View and
	 * print need a non-blank registration number in column 14, and print also needs a creation
	 * date not after HideDateUtil.HIDE_PRINT_DATE_INCLUDING. The plain renewal button needs clause
	 * "st_74" and a status other than the rejected text. The popup button needs any non-null
	 * clause and ignores the status. With no selection, only the renewal controls change.
	 */
	private void updateButtonsState() {
		if(editRenewalDateButton.isVisible()) {
			editRenewalDateButton.setEnabled(false);
		}
		if(editRenewalDateByLetterButton.isVisible()) {
			editRenewalDateByLetterButton.setEnabled(false);
		}
		int selected = resultTable.getSelectedRow();
		if (selected >= 0) {
			Object[] objects = theModel.getRow(selected);
			if (objects != null) {
				// The creation date is parsed from its dd.MM.yyyy display text. If it cannot be
				// parsed (null), printing is not held back by date.
				String createDateStr = (String) objects[1];
				Date createDate = DateUtil.parseDateNew(createDateStr, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

				boolean hidePrintButton = (createDate != null && createDate.after(HideDateUtil.HIDE_PRINT_DATE_INCLUDING));

				String regNum = (String) objects[SuspensionDecisionPage.HIDDEN_COLUMN_DOCUMENT];
				// A blank registration number marks the row as imported. For example, a row with
				// "" in column 14 gets view and print disabled whatever its date.
				boolean isImported = StringUtil.isEmptyStringTrim(regNum);
				viewButton.setEnabled(!isImported);
				printButton.setEnabled(!isImported && !hidePrintButton);
				viewMenuItem.setEnabled(!isImported);
				printMenuItem.setEnabled(!isImported && !hidePrintButton);

				String suspensionClause = (String) objects[SuspensionDecisionPage.HIDDEN_COLUMN_SUSPENSION_CLAUSE];
				if (editRenewalDateButton.isVisible() && "st_74".equals(suspensionClause)) {
					editRenewalDateButton.setEnabled(true);
				}
				if(editRenewalDateByLetterButton.isVisible() && suspensionClause != null) {
					editRenewalDateByLetterButton.setEnabled(true);
				}
				String status = (String) objects[SuspensionDecisionPage.STATUS_COLUMN];
				if (GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_DECCEPTED).equals(status)) {
					editRenewalDateButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Lays out one form line: the label in a fixed 350x23 box on the left and the editor in a
	 * fixed 400x23 box on the right. The list argument fills a combo box only when it is non-null,
	 * and every call in this class passes null.
	 */
	private ZwBox labelEdit(ResourceKeyHolder label,
			ZwAbstractComponent editBox, List<String> list) {
		ZwBox box = ContainerFactory.box(true, false);
		ZwBox leftBox = ContainerFactory.box(true, true);

		ZwBox rightBox = ContainerFactory.box(true, true);
		leftBox.add(ComponentFactory.label(label));
		leftBox.setFixSize(new Dimension(350, 23));
		if (editBox instanceof ZwComboBox) {
			if (list != null) {
				((ZwComboBox) editBox).addItems(list);
			}
		}
		rightBox.add(editBox);
		rightBox.setFixSize(new Dimension(400, 23));
		box.add(leftBox);
		box.add(rightBox);
		return box;
	}

	/**
	 * Creates the export button and hands this page to SuspensionExportToExcelListener, which can
	 * read the table through getResultTable.
	 */
	private ZwButton createExportToExcelButton() {
		this.exportToExcelButton = ComponentFactory.button(
				DesktopKeyHolder.NIDECLARATION_SAVE_NI, "/page_save.png");

		SuspensionExportToExcelListener exporter = new SuspensionExportToExcelListener(
				this);

		this.exportToExcelButton.addActionListener(exporter);
		return this.exportToExcelButton;
	}

	/**
	 * Called after each table fill, so export is enabled only when the last search returned rows.
	 */
	private void activateExportBtn() {
		if (this.resultTable.getRowCount() > 0) {
			this.exportToExcelButton.setEnabled(true);
		} else {
			this.exportToExcelButton.setEnabled(false);
		}
	}

	/**
	 * The fill runs before the export toggle inside one queued task, so activateExportBtn sees the
	 * new row count.
	 */
	private class ShowResultsListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					fillResultTable();
					activateExportBtn();
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}

	}

	/**
	 * Runs the search with the chosen row limit, for example 50 when "50" is selected. The
	 * row-dependent state is switched before the model is cleared and refilled. The label then
	 * shows the COUNT message followed by the number of rows, such as 50 when the limit was
	 * reached.
	 */
	protected void fillResultTable() {
		List<SearchResultNotification> notifications = findNotifications(getRowCountFromInterface());
		switchResultDependantState(notifications.size() > 0);
		theModel.clear();
		for (SearchResultNotification n : notifications) {
			theModel.addRow(n);
		}
		// fireTableDataChanged after the loop makes the table redraw once for the whole batch of
		// added rows.
		this.split.resetToPrefferedSizes();
		theModel.fireTableDataChanged();
		resultTable.revalidate();
		this.resultLabel.setText(GuiBundleHolder
				.getMessage(SuspensionKeyHolder.COUNT) + notifications.size());
	}

	protected ZwTable getResultTable() {
		return resultTable;
	}

	/**
	 * Coarse switch for the whole result area. View, print and journal follow hasResult, and the
	 * plain renewal button is always disabled. updateButtonsState refines this per selected row.
	 * The found-nothing box is added or removed only when the state actually flips, so repeated
	 * empty searches do not add it twice.
	 */
	private void switchResultDependantState(boolean hasResult) {
		viewButton.setEnabled(hasResult);
		printButton.setEnabled(hasResult);
		btViewJournal.setEnabled(hasResult);
		editRenewalDateButton.setEnabled(false);

		resultTableScrollPane.setVisible(hasResult);
		foundNothingMessageBox.setVisible(!hasResult);

		if (hasResultPrevVal != hasResult) {
			if (hasResult) {
				resultBox.removeLast(foundNothingMessageBox);
			} else {
				resultBox.add(foundNothingMessageBox);
			}
			hasResultPrevVal = hasResult;
		}
		resultBox.repaint();
	}

	/**
	 * Resets the filter fields in a task queued through ZSpecialFactory.invokeLater; the result
	 * table is left unchanged.
	 */
	private class ApplyDefValListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent event) {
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
	 * Opens the "view" page with index 1, sending the Long notification id from hidden column 12
	 * of the selected row. With no selection nothing happens.
	 */
	private class ShowViewListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			ZShowPageEvent event = new ZShowPageEvent(e, "view", 1);
			event.setIndex(1);
			int selectedRow = SuspensionDecisionPage.this.resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				Long notificationId = (Long) SuspensionDecisionPage.this.theModel.getValueAt(selectedRow, HIDDEN_COLUMN_ID);
				event.setSendObject(notificationId);
				getShowPageListener().showPage(event);
			}
		}
	}


	/**
	 * Opens the "EventsJournal" page, sending the whole selected row wrapped in a
	 * SuspensionInteractionObject. The index is set from the event id, which is 2 here.
	 */
	private class ShowJournalListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int selectedRow = SuspensionDecisionPage.this.resultTable.getSelectedRow();
			if (selectedRow >= 0) {

				Object[] objects = SuspensionDecisionPage.this.theModel.getRow(selectedRow);
				SuspensionInteractionObject obj = new SuspensionInteractionObject();
				obj.setNotificationData(objects);

				ZShowPageEvent event = new ZShowPageEvent(e, "EventsJournal", 2);
				event.setSendObject(obj);
				event.setIndex(event.getId());
				getShowPageListener().showPage(event);
			}
		}
	}

	/**
	 * Reloads the notification by the id in column 12, prints its SuspensionCustomReport, then
	 * records the print. It writes an action-journal entry against the notification's FNO
	 * document, with a message holding the notification id, and notifies observers with a
	 * LogNotification for that id.
	 */
	private class PrintSelectedRowListener extends NotificationEventObservable
			implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			int selectedRow = SuspensionDecisionPage.this.resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				Long notificationId = (Long) SuspensionDecisionPage.this.theModel.getValueAt(selectedRow,
						SuspensionDecisionPage.HIDDEN_COLUMN_ID);
				Notification notification = SuspensionDecisionPage.this.notificationDelegate.findNotificationById(notificationId);
				ZFactory.jasperReport(new SuspensionCustomReport(notification)).print();
				new FnoActionJournalDelegateImpl().saveFnoAction(notification.getFnoDocId(), 12L,
						SecurityContext.getInstance().getCurrentAccount().getId(), null,
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_SUSPENSION_DECISION_ID, new Object[] { notification.getId() }));
				notifyObservers(new LogNotification(notificationId, 0L));
			}
		}
	}

	/**
	 * Used only by the plain renewal button; passes the selected row to EditRenewalDate.
	 */
	private class EditRenewalDateListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			int selectedRow = SuspensionDecisionPage.this.resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				Object[] objects = SuspensionDecisionPage.this.theModel.getRow(selectedRow);
				EditRenewalDate(objects);
			}
		}
	}

	/**
	 * Popup handler. The action command equal to the DECISION_EDIT_RESUMPTION_DATE key name
	 * selects the plain edit, and any other command selects the by-letter edit.
	 */
	private class EditRenewalDateByLetterListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			int selectedRow = SuspensionDecisionPage.this.resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				Object[] objects = SuspensionDecisionPage.this.theModel.getRow(selectedRow);
				if(e.getActionCommand().equals(SuspensionKeyHolder.DECISION_EDIT_RESUMPTION_DATE.name())) {
					EditRenewalDate(objects);
				}else {
					EditRenewalDateByLetter(objects);
				}
			}
		}
	}

	/**
	 * By-letter edit. It needs a non-null clause, but neither the "st_74" clause nor the tax-organ
	 * check that EditRenewalDate applies. The decision's period start date is passed as the lower
	 * bound, which puts DateChooser into letter mode.
	 */
	private void EditRenewalDateByLetter(Object[] objects) {
		String suspensionClause = (String) objects[HIDDEN_COLUMN_SUSPENSION_CLAUSE];
		if (suspensionClause == null) {
			return;
		}
		if (objects.length > 1 && objects[HIDDEN_COLUMN_ID] instanceof Long) {
			Notification notification = notificationDelegate.findNotificationById((Long) objects[HIDDEN_COLUMN_ID]);
			if (notification instanceof SuspensionDecision) {
				SuspensionDecision decision = (SuspensionDecision) notification;
				Date resumptionStartDate = decision.getResumptionStartDate();
				Date startDate = decision.getPeriodStartDate();
				DateChooser dateChooser = new DateChooser(resumptionStartDate, startDate, GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_EDIT_RESUMPTION_DATE_BY_LETTER));
				Date newDate = dateChooser.show();
				// The letter fields are read even after Cancel, when newDate is null. The null
				// check below then keeps anything from being saved.
				Date dateLetter = dateChooser.dateLetter.dateChooser().getDate();
				String numberLetter = dateChooser.letterNumber.getText();
				String reason = dateChooser.reason.getText();
				String kno = dateChooser.kno.getText();
				LetterTNDToResume letterTNDToResume = new LetterTNDToResume();
				letterTNDToResume.setComment(reason);
				letterTNDToResume.setDate(dateLetter);
				letterTNDToResume.setNumberLetter(numberLetter);
				letterTNDToResume.setTaxOrg(kno);
				// Saves only when a new, different date was chosen and a letter date and number
				// are present. The decision is saved before VAT registration is updated, and the
				// table cell is patched last, so the grid changes only after both calls return.
				if (newDate != null && !newDate.equals(resumptionStartDate) && dateLetter != null && numberLetter != null) {
					decision.setResumptionStartDate(newDate);
					decision.setRenewalDateByLetter(letterTNDToResume);
					notificationDelegate.saveNotification(decision);
					new VatRegistrationDelegateImpl().changeVatSuspensionResumeDate(decision);
					theModel.setValueAt(DateUtil.formatDate(newDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS), resultTable.getSelectedRow(), RENEWAL_DATE_COLUMN);
				}
			}
		}
	}

	/**
	 * Plain edit. A null clause returns silently, and any clause other than "st_74" shows an error
	 * dialog. DateChooser opens without a lower bound, so only the resumption date is asked for.
	 * An unchanged or cancelled date does nothing. A changed date is saved only if isAcceptableNK
	 * allows the user's department, otherwise RESTRICTED_MESSAGE is shown.
	 */
	private void EditRenewalDate(Object[] objects) {
		String suspensionClause = (String) objects[HIDDEN_COLUMN_SUSPENSION_CLAUSE];
		if (suspensionClause == null) {
			return;
		}
		if (!"st_74".equals(suspensionClause)) {
			JOptionPane.showMessageDialog(null,
					GuiBundleHolder.getMessage(SuspensionKeyHolder.ERROR_CORRECT_RESUME_BY_ST_73),
					GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_RESUMPTION_DATE),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The id is used only if column 12 holds a Long, and only a SuspensionDecision loaded by
		// that id is edited; anything else is ignored.
		if (objects.length > 1 && objects[HIDDEN_COLUMN_ID] instanceof Long) {
			Notification notification = notificationDelegate.findNotificationById((Long) objects[HIDDEN_COLUMN_ID]);
			if (notification instanceof SuspensionDecision) {
				SuspensionDecision decision = (SuspensionDecision) notification;
				Date date = decision.getResumptionStartDate();
				DateChooser dateChooser = new DateChooser(date, null, GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_EDIT_RESUMPTION_DATE));
				Date newDate = dateChooser.show();
				if (newDate != null && !newDate.equals(date)) {
					if (isAcceptableNK(decision)) {
						decision.setResumptionStartDate(newDate);
						notificationDelegate.saveNotification(decision);
						new VatRegistrationDelegateImpl().changeVatSuspensionResumeDate(decision);
						theModel.setValueAt(DateUtil.formatDate(newDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS), resultTable.getSelectedRow(), RENEWAL_DATE_COLUMN);
					} else {
						JOptionPane.showMessageDialog(null, RESTRICTED_MESSAGE, GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_RESUMPTION_DATE), JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}

	/**
	 * Allows the edit when the decision's tax-organ code is non-empty and equals the user's
	 * department code. Otherwise it allows it when that code is among the taxpayer's previous
	 * registrations for the user's department, looked up by RNN and IIN/BIN. An empty code is
	 * always refused.
	 */
	private boolean isAcceptableNK(SuspensionDecision decision) {
		if (StringUtil.isEmptyString(decision.getCodeNk())) {
			return false;
		}
		String currentTaxOrgCode = SecurityContext.getInstance()
				.getCurrentAccount().getTaxDepartment().getDepartmentCode();
		if (decision.getCodeNk().equals(currentTaxOrgCode)) {
			return true;
		}
		Set<String> registrations = ERegistrationHelper
				.getPreviousRegistrations(decision.getNpRnn(),
						decision.getNpInnBin(), currentTaxOrgCode);
		for (String registration : registrations) {
			if (decision.getCodeNk().equals(registration)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Dialog asking for a new resumption date. With a non-null suspensionStartDate it also asks
	 * for the letter date, letter number, tax-organ code and comment. The caller reads the letter
	 * fields directly after show returns.
	 */
	private class DateChooser extends ZwDialog {
		private final int BUTTON_WIDTH = 70;
		private final int INDENT = 15;
		private ZwPanel mainPanel = ContainerFactory.box(false, true);
		private Date dateValue;
		private ZLabeledDateChooser dateChooserByLetter;
		private ZLabeledDateChooser dateLetter;
		private ZLabeledTextField letterNumber;
		private ZLabeledTextField reason;
		private ZDigitTextField kno;

		/**
		 * resumptionStartDate is the current date used as the upper bound. A null
		 * suspensionStartDate selects the simple one-field form, where the letter fields stay
		 * null.
		 */
		private DateChooser(final Date resumptionStartDate, final Date suspensionStartDate, String title) {
			super(null, title, true);
			ZwBox mainBox = ContainerFactory.box(false, false);
			ZwBox buttonBox = ContainerFactory.box(true, false);
			ZwBox inputBox = ContainerFactory.box(false, false);

			dateChooserByLetter = generateLabeledDateField(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_RESUMPTION_DATE), true);

			inputBox.add(dateChooserByLetter);
			inputBox.strut();

			ZwButton okButton = ComponentFactory.button(CommonKeyHolder.OK);
			okButton.setFixWidth(BUTTON_WIDTH);
			// OK starts disabled and is enabled only by the change listeners below once the inputs
			// pass their checks.
			okButton.setEnabled(false);
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only OK stores a date; Cancel closes with dateValue still null, which
					// callers treat as no change.
					dateValue = dateChooserByLetter.dateChooser().getDate();
					setVisible(false);
					dispose();
				}
			});

			ZwButton cancelButton = ComponentFactory.button(CommonKeyHolder.CANCEL);
			cancelButton.setFixWidth(BUTTON_WIDTH);
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});

			buttonBox.glue();
			buttonBox.add(okButton);
			buttonBox.strut();
			buttonBox.add(cancelButton);
			buttonBox.glue();
			
			// OK is not focusable, so keyboard focus stays on the input fields.
			okButton.getJComponent().setFocusable(false);
			if (suspensionStartDate != null) {
				dateLetter = generateLabeledDateField(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_RESUMPTION_DATE_LETTER), true);
				letterNumber = generateLabeledTextField(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_RESUMPTION_NUMBER_LETTER), true, null,150);
				kno = generateLabeledDigitField(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_EDIT_RESUMPTION_KNO), true, MAX_LENGTH_KNO, 150);
				reason = generateLabeledTextField(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_RESUMPTION_COMMENT_LETTER), false, MAX_LENGTH_REASON, 300);
				
				inputBox.add(dateLetter);
				inputBox.strut();
				inputBox.add(letterNumber);
				inputBox.strut();
				inputBox.add(kno);
				inputBox.strut();
				inputBox.add(reason);
				inputBox.strut();
				class LetterParametersListener implements ChangeListener{
					@Override
					public void stateChanged(ChangeEvent e) {
						// True when both the letter number and the tax-organ code are non-empty;
						// the comment is optional.
						Boolean isEmptyRequiredField = 
								letterNumber.getText() != null && !letterNumber.getText().equals("")
								&& kno.getText() != null && !kno.getText().equals("");
						// OK is enabled when both dates are set and the required texts are filled.
						// Both dates must be no earlier than the suspension start and no later
						// than the start of the current day. The new resumption date must also be
						// no later than the current one. For example, with suspension start 01.03,
						// today 10.06 and current resumption 20.06, both dates must fall between
						// 01.03 and 10.06.
						if(dateChooserByLetter.dateChooser().getDate() != null
								&& dateLetter.dateChooser().getDate() != null 
								&& isEmptyRequiredField 
								&& !(resumptionStartDate != null && dateChooserByLetter.dateChooser().getDate().after(resumptionStartDate))
								&& !dateChooserByLetter.dateChooser().getDate().after(DateUtil.sliceToStartDate(DateUtil.getCurrentMoment()))
								&& !dateLetter.dateChooser().getDate().after(DateUtil.sliceToStartDate(DateUtil.getCurrentMoment()))
								&& !dateChooserByLetter.dateChooser().getDate().before(suspensionStartDate)
								&& !dateLetter.dateChooser().getDate().before(suspensionStartDate)){
							okButton.setEnabled(true);
						}
						else{
							okButton.setEnabled(false);
						}
					}
				}
				// The same rule is attached to all four inputs, so editing any of them re-checks
				// every condition.
				dateChooserByLetter.dateChooser().addChangeListener(new LetterParametersListener());
				dateLetter.dateChooser().addChangeListener(new LetterParametersListener());
				letterNumber.textField().addChangeListener(new LetterParametersListener());
				kno.textField().addChangeListener(new LetterParametersListener());
				setSize(new Dimension(400, 240));
			}else {
				// Simple mode: OK needs a date no earlier than the start of today and no later
				// than the current resumption date. For example, with today 10.06 and current
				// resumption 20.06, dates from 10.06 to 20.06 are accepted.
				dateChooserByLetter.dateChooser().addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						if(dateChooserByLetter.dateChooser().getDate() != null
								&& !(resumptionStartDate != null && dateChooserByLetter.dateChooser().getDate().after(resumptionStartDate))
								&& !dateChooserByLetter.dateChooser().getDate().before(DateUtil.sliceToStartDate(DateUtil.getCurrentMoment()))){
							okButton.setEnabled(true);
						}
						else{
							okButton.setEnabled(false);
						}
					}
				});
				// Preset to the current date, which fires the listener once; a current date
				// already in the past leaves OK disabled.
				dateChooserByLetter.dateChooser().setDate(resumptionStartDate);
				setSize(new Dimension(350, 120));
			}
			
			
			mainBox.add(inputBox);
			mainBox.strut(INDENT);
			mainBox.add(buttonBox);
			mainBox.strut(INDENT*2);
			
			mainPanel = ContainerFactory.panelFlowed();
			mainPanel.add(mainBox);
			add(mainPanel);
			setLocationRelativeTo(null);
		}

		public JComponent getJComponent() {
			return mainPanel.getJComponent();
		}

		/**
		 * Clears the previous result, then shows the dialog. The value is read right after
		 * setVisible(true), so this depends on that call blocking until OK or Cancel closes the
		 * dialog.
		 */
		public Date show() {
			dateValue = null;
			setVisible(true);
			return dateValue;
		}

		/**
		 * A null maxTextLength uses the constructor without a length limit. notEmpty adds a
		 * not-empty validator to the text field.
		 */
		private ZLabeledTextField generateLabeledTextField(String fieldName, boolean notEmpty,
				Integer maxTextLength, Integer fieldWidth) {
			ZLabeledTextField field;
			if (maxTextLength==null) {
				field = new ZLabeledTextField(fieldName, true, true);
			} else {
				field = new ZLabeledTextField(fieldName, true, true, maxTextLength);
			}
			field.textField().setFixWidth(fieldWidth);
			if (notEmpty) {
				field.textField().addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));
			}

			return field;
		}

		/**
		 * Date field with a fixed width of 150; notEmpty adds a not-empty validator to the
		 * chooser.
		 */
		private ZLabeledDateChooser generateLabeledDateField(String fieldName, boolean notEmpty) {
			ZLabeledDateChooser field;

			field = new ZLabeledDateChooser(fieldName, true);
			field.dateChooser().setFixWidth(150);

			if (notEmpty) {
				field.dateChooser().addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));
			}

			return field;
		}

		/**
		 * Digit field limited to maxTextLength, with the default validators reporting the
		 * incorrect-value message. notEmpty adds a not-empty validator.
		 */
		private ZDigitTextField generateLabeledDigitField(String fieldName, boolean notEmpty, Integer maxTextLength,
				Integer fieldWidth) {
			ResourceKeyHolder DEFAULT_PATTERN_MESSAGE = CommonKeyHolder.VALIDATOR_INPUTED_INCORRECT_VALUE;
			ZDigitTextField field;

			field = new ZDigitTextField(fieldName, true, true, maxTextLength);
			field.addDefaultValidators(maxTextLength, DEFAULT_PATTERN_MESSAGE);
			field.textField().setFixWidth(fieldWidth);
			if (notEmpty) {
				field.textField().addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));
			}

			return field;
		}
	}

	/**
	 * Parses the selected row limit; every counts entry is an integer string, so the parse
	 * succeeds for any selection.
	 */
	public int getRowCountFromInterface() {
		return Integer.parseInt(countCombo.getSelectedItem().toString());
	}
}
