/*
 * Runs a server-side notification search for the current taxpayer's profile and lets the user
 * preview, print or locally save the notices it finds. init builds a filter panel, filling its
 * lists through one delegate, and a result panel. The Find button turns the filter into a
 * NotificationSearchCriteria, searches inside a taxpayer session and loads the hits into a table
 * whose hidden last column holds each notice's id. The row listeners read that id to fetch the
 * full notice. searchCriteria keeps the last criteria for the table report, and notifications is
 * replaced by each search and by each profile change.
 */
package com.epam.sono.desktop2.modules.notification.np;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.sync.notification.NotificationSyncServiceImpl;
import com.epam.sono.app.util.taxpayerprofile.ResultSessionable;
import com.epam.sono.app.util.taxpayerprofile.Sessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.server.util.HideDateUtil;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.InterruptedOperationException;
import com.epam.sono.business.util.exception.ReflectionUsageException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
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
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.modules.applications.DocumentSaver;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;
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
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 * Extends the module page base; init must run before any listener fires, because every listener
 * reads the components and the model it creates.
 */
public class NoticeOnServerSearchPage extends ZAbstractModulePage {

	/**
	 * Index of the ID column in the seven columns given to the model in initResults, counted from
	 * zero. It stays readable through getValueAt even though RemoteSearchResults hides it from the
	 * view.
	 */
	private static final int HIDDEN_ID_COLUMN_INDEX = 6;

	/**
	 * The localized field titles below are the keys of the TreeMap built in getSearchCriteriaMap,
	 * so they also set the sort order of the report header.
	 */
	private final static String RNN_COMBO_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_RNN_COMBO_TITLE);
	private final static String IIN_BIN = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_IIN_BIN);
	private final static String NOTICE_NAME_COMBO_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_NOTICE_NAME_COMBO_TITLE);
	private final static String FNO_STATUS_CHOICE_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_FNO_STATUS_CHOICE_TITLE);
	private final static String FNO_MODE_COMBOBOX_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_FNO_MODE_COMBOBOX_TITLE);
	private final static String FNO_NAME_CHOICE_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_FNO_NAME_CHOICE_TITLE);
	private final static String TAX_COMMITTEE_CHOICE_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_TAX_COMMITTEE_CHOICE_TITLE);
	private final static String LODGEMENT_DATE_PERIOD_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_LODGEMENT_DATE_PERIOD_TITLE);
	private final static String LODGEMENT_MODE_COMBO_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_LODGEMENT_MODE_COMBO_TITLE);
	private final static String CONTENT_BOX_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_CONTENT_BOX_TITLE);

	private final static int IIN_FIELD_WIDTH = 200;
	/**
	 * Media type id whose description becomes the default lodgement mode in initDefFilterValues.
	 */
	private final static int PAPER_ID = 1; // id по бумаге

	private ZwPanel content;
	private ZwBox toolbarBox;
	private ZwBox resultToolbarBox;

	private ZwBox filterBox;
	private ZwBox buttonBox;
	private ZwBox resultBox;

	private ZwSplitPane split;
	private ZwScrollPane scrollPane;

	private ZwBox criteriaBox;
	private ZLabeledCombo noticeNameCombo;
	private ZLabeledCombo rnnCombo;
	private ZIinField iinField;
	private ZwBox reasonBox;
	private ZChoicedField fnoStatusChoice;
	private ZLabeledCombo fnoModeCombobox;
	private ZChoicedField fnoNameChoice;
	private ZChoicedField taxCommitteeChoice;
	private ZDatePeriod lodgementDatePeriod;
	private ZTaxPeriod taxPeriod;
	private ZLabeledCombo lodgementModeCombo;

	/**
	 * Description of the media type whose id equals PAPER_ID, found in initFilter. It stays null
	 * when the list could not be loaded or holds no such type.
	 */
	private String tenderModeDefVal;

	private ZwComboBox countCombo;
	private ZwButton defaultValueButton;
	private ZwButton applyButton;

	private ZwLabel resultLabel;
	private ZwTable resultTable;
	private ZwScrollPane resultTableScrollPane;
	private ZwBox foundNothingMessageBox;
	/**
	 * Starts as true while foundNothingMessageBox is not yet in resultBox, so the first call with
	 * false (from initResults) adds the box exactly once.
	 */
	private boolean hasResultPrevVal = Boolean.TRUE;
	/**
	 * Shared by the table and by every row listener; it stays null until initResults runs, which
	 * fillTable checks.
	 */
	private SearchResultsTableModel<SearchResultNotification> model;
	/**
	 * Last search result list; the search session replaces it with a new list before each search,
	 * so a failed search leaves it empty rather than holding the old hits.
	 */
	private List<SearchResultNotification> notifications;
	private List<TabMediaType> mediaTypeList;
	/**
	 * Criteria of the last finished search, or null before any; an interrupted session restores
	 * the previous value.
	 */
	private NotificationSearchCriteria searchCriteria;

	private ZwButton printButton;
	private ZwButton viewButton;
	private ZwButton saveButton;
	private ZwButton printTableButton;

	private NotificationDelegate notificationDelegate;
	/**
	 * Used for the calls that read from the server (child RNNs, search, fetch by id).
	 * notificationDelegate serves reference lists, marshalling and offline saves.
	 */
	private NotificationDelegate serverNotificationDelegate;
	private ClientCertexAdapterDelegate certexDelegate;

	/**
	 * The four listeners are single shared instances, because the same listener is attached both
	 * to a toolbar button and to a popup menu action.
	 */
	private final ShowViewListener showViewListener = new ShowViewListener();
	private final LocalSaveListener localSaveListener = new LocalSaveListener();
	private final PrintSelectedRowListener printSelectedRowListener = new PrintSelectedRowListener();
	private final ViewTableListener viewTableListener = new ViewTableListener();

	private static final int DEFAULT_BUTTON_DIM = 200;
	private static final int APPLY_BUTTON_DIM = 150;
	private static final Dimension NAME_COMBOBOX_DIM = new Dimension(600, 23);
	private static final Dimension FNO_NAME_CHOICE_DIM = new Dimension(400, 23);
	private static final Dimension TAX_COMMITTEE_CHOICE_DIM = new Dimension(450, 23);
	private static final int COUNT_COMBO_DIM = 60;
	private static final int RNN_MAX_LENGTH = 12;

	private static final Logger LOGGER = Logger.getLogger(NoticeOnServerSearchPage.class);
	private static final String COPY_PROP_ERROR_MESSAGE = "impossible to create clone of taxPayerContext";

	@Override
	public void init() throws ZCannotInitModulePageException {
		// Both delegates and the certex delegate are created before building components, since
		// initFilter already calls notificationDelegate to fill its lists.
		notificationDelegate = new NotificationDelegateImpl(false);
		serverNotificationDelegate = new NotificationDelegateImpl(true);

		certexDelegate = new ClientCertexAdapterDelegateImpl();

		// The order of the init calls matters: initResultToolbar creates the buttons that
		// swithResultDependsEltsState enables, and initResults needs the resultToolbarBox filled
		// beforehand.
		startPagePanel = ContainerFactory.box(false);

		initContainers();
		initToolbar();
		initResultToolbar();
		initFilter();
		initResults();

		// Only the toolbar and the scroll pane go into content; the filter and result boxes reach
		// the page through the split pane inside scrollPane.
		content.add(toolbarBox);
		content.add(scrollPane);
		setAsContent(content);
	}

	private void initContainers() {
		// auxiliary
		content = ContainerFactory.box(false);
		toolbarBox = ContainerFactory.box(true, false);

		// filter
		filterBox = ContainerFactory.box(false, false,
				NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_CATEGORY_NP_COMBO_TITLE);
		resultToolbarBox = ContainerFactory.box(true, false);
		buttonBox = ContainerFactory.box(true, false);
		// results
		resultBox = ContainerFactory.box(false, false, NotificationKeyHolder.SEARCH_RESULR_TITLE);

		// Filter on top and results below in one vertical split, wrapped in a scroll pane so both
		// stay reachable on small windows.
		split = ContainerFactory.splitPaneVertical(filterBox, resultBox);
		scrollPane = ContainerFactory.scrollPane(split);
	}

	private void initToolbar() {
	}

	/**
	 * Creates the four result buttons. They start disabled through
	 * swithResultDependsEltsState(false) in initResults and are enabled only while the table has
	 * rows.
	 */
	private void initResultToolbar() {
		viewButton = ComponentFactory.button(NotificationKeyHolder.VIEW_TITLE, "/more_search.png");
		viewButton.addActionListener(showViewListener);
		viewButton.setFixWidth(150);

		printButton = ComponentFactory.button(NotificationKeyHolder.PRINT_TITLE, "/printer.png");
		printButton.addActionListener(printSelectedRowListener);
		printButton.setFixWidth(150);

		saveButton = ComponentFactory.button(NotificationConst.SAVE_TITLE, "/page_save.png");
		saveButton.addActionListener(localSaveListener);
		saveButton.setFixWidth(200);

		printTableButton = ComponentFactory.button(NotificationConst.PRINT_TABLE_TITLE, "/printer.png");
		printTableButton.addActionListener(viewTableListener);
		printTableButton.setFixWidth(200);

		resultToolbarBox.add(viewButton);
		resultToolbarBox.add(printButton);
		resultToolbarBox.add(saveButton);
		resultToolbarBox.add(printTableButton);
	}

	/**
	 * Resets the RNN and IIN/BIN fields from the context profile and clears the result list. With
	 * no profile, both fields keep whatever removeAllItems and the earlier text left. During init,
	 * fillTable does nothing here because the model does not exist yet.
	 */
	public void changedProfile() {
		this.rnnCombo.combo().removeAllItems();

		TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
		if (profile != null) {
			// The RNN combo holds only the profile's RNN, and the combo is disabled, so searches
			// are bound to the current taxpayer.
			this.rnnCombo.combo().addItems(new String[] { profile.getRnn() });
			this.iinField.setText(profile.getBin());
		}

		notifications = new ArrayList<SearchResultNotification>();
		fillTable(notifications);
	}

	private void initFilter() {

		// Set to false by any failed reference lookup below; each failure only leaves that list
		// with its blank entry, and the page still builds.
		boolean hasRemoteConnection = true;

		criteriaBox = ContainerFactory.box(true, false);
		rnnCombo = ZFactory.labeledCombo(CommonKeyHolder.RNN, new String[0], true);
		rnnCombo.combo().setEnabled(false);
		criteriaBox.add(rnnCombo);
		criteriaBox.strut();

		iinField = ZFactory.iinField();
		iinField.setFixWidth(IIN_FIELD_WIDTH);
		iinField.setEnabled(false);
		criteriaBox.add(iinField);
		criteriaBox.strut();

		// Called here, after rnnCombo and iinField exist, so the profile values are in place
		// before initDefFilterValues selects the first RNN.
		changedProfile();

		List<String> nameList = NotificationNameEnum.getNameList();
		// The leading empty string gives the editable name combo a blank default, which
		// setDefaultValue("") selects later.
		nameList.add(0, "");
		noticeNameCombo = ZFactory.labeledCombo(NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_NOTICE_NAME_COMBO_TITLE,
				nameList.toArray(new String[nameList.size()]), true);
		noticeNameCombo.combo().setEditable(true);
		noticeNameCombo.combo().setSize(NAME_COMBOBOX_DIM);
		criteriaBox.add(noticeNameCombo);
		reasonBox = ContainerFactory.box(false, false,
				NotificationKeyHolder.NOTICE_ON_SERVER_SEARCH_PAGE_REASON_CHOICE_TITLE);

		// Each list starts from getDefComboList, so the blank "any" entry is always first, even
		// when the server list fails to load.
		List<String> list = getDefComboList();

		try {
			list.addAll(findAllDocStatuses());
		} catch (RemoteException e) {
			hasRemoteConnection = false;
		} catch (ServiceLocationException e) {
			hasRemoteConnection = false;
		}

		fnoStatusChoice = ZFactory.labeledChoiceField(FNO_STATUS_CHOICE_TITLE, list);
		// A fresh default list is needed for each control, because the previous list object now
		// backs fnoStatusChoice.
		list = getDefComboList();

		try {
			list.addAll(findAllDeclarationTypes());
		} catch (RemoteException e) {
			hasRemoteConnection = false;
		} catch (ServiceLocationException e) {
			hasRemoteConnection = false;
		}

		fnoModeCombobox = ZFactory.labeledCombo(FNO_MODE_COMBOBOX_TITLE, list);
		// The map versions put a null key mapped to "" first; the LinkedHashMap keeps it ahead of
		// the server entries added by putAll.
		Map<String, String> fnoNames = getDefComboMap();

		try {
			fnoNames.putAll(findFnoNames());
		} catch (RemoteException e) {
			hasRemoteConnection = false;
		} catch (ServiceLocationException e) {
			hasRemoteConnection = false;
		}

		fnoNameChoice = ZFactory.labeledChoiceField(FNO_NAME_CHOICE_TITLE, fnoNames);
		fnoNameChoice.setEditable(false);
		fnoNameChoice.setFixSize(FNO_NAME_CHOICE_DIM);
		reasonBox.addLine(2, fnoStatusChoice, fnoModeCombobox, fnoNameChoice);

		Map<String, String> taxCommitteeNames = getDefComboMap();

		try {
			taxCommitteeNames.putAll(findTaxCommitteeNames());
		} catch (RemoteException e) {
			hasRemoteConnection = false;
		} catch (ServiceLocationException e) {
			hasRemoteConnection = false;
		}

		taxCommitteeChoice = ZFactory.labeledChoiceField(TAX_COMMITTEE_CHOICE_TITLE, taxCommitteeNames);
		taxCommitteeChoice.setEditable(false);
		taxCommitteeChoice.setFixSize(TAX_COMMITTEE_CHOICE_DIM);
		lodgementDatePeriod = ZFactory.datePeriod(LODGEMENT_DATE_PERIOD_TITLE, false, true);
		reasonBox.addLine(1, taxCommitteeChoice, lodgementDatePeriod);
		taxPeriod = ZFactory.taxPeriod(true);
		reasonBox.add(taxPeriod);
		list = getDefComboList();

		try {
			// mediaTypeList is kept as a field; when the lookup fails it stays null and
			// tenderModeDefVal stays unset.
			mediaTypeList = findAllMediaTypes();

			for (TabMediaType mediaType : mediaTypeList) {
				list.add(mediaType.getMediaDesc());
				if (mediaType.getId().longValue() == PAPER_ID) {
					tenderModeDefVal = mediaType.getMediaDesc();
				}
			}
		} catch (RemoteException e) {
			hasRemoteConnection = false;
		} catch (ServiceLocationException e) {
			hasRemoteConnection = false;
		}

		lodgementModeCombo = ZFactory.labeledCombo(LODGEMENT_MODE_COMBO_TITLE, list);
		reasonBox.addLine(1, lodgementModeCombo);
		// Row limits offered to the user; the chosen text is parsed with Integer.parseInt into the
		// result count, so every entry must be a plain integer.
		String[] counts = { "10", "20", "50", "100", "200", "500", "1000" };
		countCombo = ComponentFactory.comboBox(counts);
		countCombo.setFixWidth(COUNT_COMBO_DIM);

		defaultValueButton = ComponentFactory.button(CommonKeyHolder.CLEAR, "/reload.png");
		defaultValueButton.setFixWidth(DEFAULT_BUTTON_DIM);
		defaultValueButton.addActionListener(new ApplyDefValListener());
		applyButton = ComponentFactory.button(CommonKeyHolder.FIND);
		applyButton.setFixWidth(APPLY_BUTTON_DIM);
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

		filterBox.add(criteriaBox);
		filterBox.add(reasonBox);
		filterBox.strut();
		filterBox.add(buttonBox);

		// Validators are added before the defaults are applied, and they are checked only in
		// ShowResultsListener, not as the user types.
		initFieldValidators();
		initDefFilterValues();

		if (!hasRemoteConnection) {
			Logger.getLogger(getClass()).debug("Отсутствует связь с сервером.");
		}
	}

	private void initFieldValidators() {
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		Validator datePeriodValidator = vFactory.getDateValidator("dd.MM.yyyy", true);
		Validator onlyDigitsValidator = vFactory.getPatternValidator("\\d+", false);
		Validator rnnValidator = vFactory.getRnnValidator();
		// The RNN combo gets three validators: digits only, the RNN check and a maximum length of
		// RNN_MAX_LENGTH (12) characters.
		Validator rnnMaxLengthValidators = vFactory.getMaxLengthValidator(RNN_MAX_LENGTH, false);
		taxPeriod.datePeriod().addValidators(datePeriodValidator);
		lodgementDatePeriod.addValidators(datePeriodValidator);
		rnnCombo.combo().addValidators(onlyDigitsValidator, rnnValidator, rnnMaxLengthValidators);
	}

	/**
	 * Restores the filter to its start state; also run later from the Clear button through
	 * invokeLater. The RNN and IIN fields are not reset here, only the selected RNN index.
	 */
	private void initDefFilterValues() {
		// Guarded because without a profile the combo is empty and index 0 does not exist.
		if (rnnCombo.combo().getRowCount() > 0) {
			rnnCombo.combo().setSelectedIndex(0);
		}
		noticeNameCombo.setDefaultValue("");
		fnoStatusChoice.setDefaultValue("");
		fnoStatusChoice.switchToDefaultValue();
		fnoModeCombobox.setDefaultValue("");
		fnoNameChoice.setDefaultValue("");
		fnoNameChoice.switchToDefaultValue();
		taxCommitteeChoice.setDefaultValue("");
		taxCommitteeChoice.switchToDefaultValue();
		lodgementModeCombo.setDefaultValue(tenderModeDefVal);
		taxPeriod.switchToDefaultValue();
		countCombo.setSelectedIndex(0);
	}

	/**
	 * Search notifications by criteria sequently filled in filter components.
	 * 
	 * @throws RemoteException
	 */
	private void initFindNotifications() throws RemoteException {
		TaxPayerProfile currentProfile = ClientContext.getInstance().getTaxPayerProfile();
		// oldProfile is a property copy taken before the search and put back into the context at
		// the end, so changes made to the context profile during the session step do not stay
		// after a completed or interrupted search.
		TaxPayerProfile oldProfile = new TaxPayerProfile();

		try {
			BeanUtils.copyProperties(currentProfile, oldProfile, null);
		} catch (ReflectionUsageException e) {
			String message = COPY_PROP_ERROR_MESSAGE;
			LOGGER.error(message);
			// A failed copy aborts the search with an unchecked exception, before any criteria are
			// built.
			throw new IllegalStateException(message, e);
		}
		
		//проверка сертификата 
		if (!ClientCertificateChecker.checkCertificate(true, true)){
			JOptionPane.showOptionDialog(AbstractSonoClient.getApplicationFrame(),
					GuiBundleHolder.getMessage(NotificationKeyHolder.NOTICEONSERVERSEARCHPAGE_SEARCH_NOT_ALLOWED),
					NotificationConst.SEARCH_MESSAGE, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
					new String[] { GuiBundleHolder.getMessage(CommonKeyHolder.OK) }, null);
			// When the certificate check fails, the method returns before touching searchCriteria
			// or notifications, so the caller refills the table with the previous results.
			return;
		}		

		// Kept so an interrupted session can put the previous criteria back, keeping the report
		// header in line with the table.
		NotificationSearchCriteria oldCriteria = searchCriteria;
		searchCriteria = new NotificationSearchCriteria();

		// A selected date range takes precedence. Otherwise the start period's own dates and its
		// year are used, each only when set, so an unset period adds no period limit.
		if (taxPeriod.isPeriodSelected()) {
			searchCriteria.setPeriodStartDate(taxPeriod.getStartDate());
			searchCriteria.setPeriodEndDate(taxPeriod.getEndDate());
		} else {
			TabDocPeriod period = taxPeriod.getStartPeriod().getPeriod();
			if (period != null) {
				searchCriteria.setPeriodStart(period.getStartDate());
				searchCriteria.setPeriodEnd(period.getEndDate());
			}
			Integer year = taxPeriod.getStartPeriod().getYear();
			if (year != null) {
				searchCriteria.setReportYear(year);
			}
		}

		Object selectedRnn = rnnCombo.getSelectedItem();
		String rnn = selectedRnn == null ? null : String.valueOf(selectedRnn);
		String iin = iinField.getText();

		//если ввели iin и не ввели rnn, то извлекаем rnn на сервере
		searchCriteria.setRnn(rnn);
		searchCriteria.setBin(iin);
		if (StringUtil.isEmptyString(rnn)){
			RegistryDelegate registryDelegate = new RegistryDelegateImpl();
			try {
				rnn = registryDelegate.findTaxPayerRnnByIinBin(iin);
			} catch (FnoCheckException e) {
				//NOP
			}
		}

		//ищем рнн дочерних организаций
		List<String> rnns = serverNotificationDelegate.findRnnsByHeadRnn(rnn);
		//добавляем рнн дочерних организаций в критерии поиска
		searchCriteria.setRnnsByRnnHead(rnns);
		

		searchCriteria.setCode(fnoNameChoice.getText());
		// The media type, document status and declaration type are mapped from the displayed text
		// to enum values by FnoSearchHelper; the blank default entry is passed the same way as a
		// real choice.
		searchCriteria.setMediaType(FnoSearchHelper.getMediaTypesEnum(String.valueOf(
				lodgementModeCombo.combo().getSelectedItem())));
		// Unlike the other combos, this calls toString directly, so it relies on the editable name
		// combo always having a selected item (the blank default counts).
		searchCriteria.setName(noticeNameCombo.combo().getSelectedItem().toString());
		searchCriteria.setDocStatus(FnoSearchHelper.getDocStatusEnum(fnoStatusChoice.getText()));
		searchCriteria.setDeclType(FnoSearchHelper.getDeclarationTypeEnum(String.valueOf(
				fnoModeCombobox.combo().getSelectedItem())));
		searchCriteria.setTaxOrgCode(taxCommitteeChoice.getText());
		searchCriteria.setSubmitStartDate(lodgementDatePeriod.getStartDate());
		searchCriteria.setSubmitEndDate(lodgementDatePeriod.getEndDate());
		// Example: choosing "50" in the limit combo sets resultCount to 50.
		searchCriteria.setResultCount(Integer.parseInt(countCombo.getSelectedItem().toString()));
		searchCriteria.setSearchCase(SearchCaseEnum.NP_SERVER);
		
		// Notices of these two types are left out of the results from the HideDateUtil date
		// onward.
		List<String> typesToIgnore = new ArrayList<String>();
		typesToIgnore.add("SUSPENSION_DECISION");
		typesToIgnore.add("TAX_ACCOUNT_RECALL");
		searchCriteria.setTypesToIgnore(typesToIgnore);
		searchCriteria.setStartDateToIgnoreTypes(HideDateUtil.HIDE_PRINT_DATE);

		try {
			// Runs the search inside a taxpayer session. If the session is interrupted, the catch
			// below restores the old criteria and notifications keeps whatever the session step
			// last set.
			TaxPayerSession.executeInSession(new Sessionable() {

				@Override
				public void executeInSession(final Object... objects) {
					FnoActionJournalDelegateImpl actionJournalDelegate = new FnoActionJournalDelegateImpl();
			
					// логируем действие пользователя в журнале действий
					actionJournalDelegate.saveFnoAction(null, 29L,
							null, ClientContext.getInstance().getTaxPayerProfile().getRnn(),
							searchCriteria.getNoticeSearchCriteriaToLogger());

					NoticeOnServerSearchPage.this.notifications = new ArrayList<SearchResultNotification>();

					try {
						// Any of the three exceptions below leaves notifications as the empty list
						// created above, so the table then shows the "found nothing" box.
						NoticeOnServerSearchPage.this.notifications.addAll(
						serverNotificationDelegate.findNotifications(searchCriteria));
					} catch (IinNotFoundException e) {
						JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
								GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_NOT_FOUND),
								NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);
					} catch (RnnIinNonconformityException e) {
						JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
								GuiBundleHolder.getMessage(
								NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_BIN_RNN_NOT_OF_SAME_TAXPAYER),
								NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);
					} catch (BusinessException e) {
						JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
								GuiBundleHolder.getMessage(
								NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_RNN_OR_IIN_INCORRECT),
								NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);
					}
				}
			}, new Object[] {});			
		} catch (InterruptedOperationException e) {
			this.searchCriteria = oldCriteria;
		}
		// Runs after both a finished and an interrupted session.
		ClientContext.getInstance().setTaxPayerProfile(oldProfile);
	}

	private void initResults() {
		resultTable = ComponentFactory.table();
		// Columns are given in display order with ID last, at index 6; RemoteSearchResults hides
		// that last column, and the listeners still read it by index.
		model = new RemoteSearchResults(CommonTableColumn.NOTICE_NAME, CommonTableColumn.RNN, CommonTableColumn.BIN,
				CommonTableColumn.TAX_PERIOD, CommonTableColumn.CREATE_DATE, CommonTableColumn.FNO_NAME,
				CommonTableColumn.ID);
		resultTable.setModel(model);

		ZModuleMenuAction printAction = ZFactory.moduleMenuAction(
				NotificationKeyHolder.PRINT_TITLE, 2);
		printAction.addActionListener(printSelectedRowListener);

		ZModuleMenuAction saveAction = ZFactory.moduleMenuAction(NotificationConst.SAVE_TITLE,
				1);
		saveAction.addActionListener(localSaveListener);

		ZModuleMenuAction viewAction = ZFactory.moduleMenuAction(NotificationKeyHolder.VIEW_TITLE,
				3);
		viewAction.addActionListener(showViewListener);

		ZwLabel resultTitleLabel = ComponentFactory.label(NotificationKeyHolder.RESULT_LABEL);
		resultLabel = ComponentFactory.label("0");
		resultBox.addLine(2, resultTitleLabel, resultLabel, resultToolbarBox);

		resultBox.strut(5);

		resultTable.setPopupItems(printAction, saveAction, viewAction);
		resultTableScrollPane = ComponentFactory.scrollTable(resultTable);
		resultBox.add(resultTableScrollPane);
		resultBox.strut();
		foundNothingMessageBox = ContainerFactory.box(false, false);
		foundNothingMessageBox.glue();
		// The box holds one centred label between two glues.
		foundNothingMessageBox.addLine(-1000,
				ComponentFactory.label(NotificationConst.FOUND_NOTHING_MESSAGE));
		foundNothingMessageBox.glue();
		// Sets the start state: buttons disabled and the table hidden. Because hasResultPrevVal
		// starts true, this also adds foundNothingMessageBox to resultBox, and the next line hides
		// it until the first search.
		swithResultDependsEltsState(Boolean.FALSE);
		foundNothingMessageBox.setVisible(Boolean.FALSE);
	}

	/**
	 * Rebuilds the model from the list, updates button and visibility state first, and shows the
	 * row count. Example: three results enable the buttons, show the table and set the label to
	 * "3". An empty list disables the buttons and shows the "found nothing" box.
	 */
	private void fillTable(List<SearchResultNotification> notifications) {
		if (model != null) {
			swithResultDependsEltsState(notifications.size() > 0);
			model.clear();

			for (SearchResultNotification item : notifications) {
				model.addRow(item);
			}

			// The split is reset to its preferred sizes so the result area resizes for the table
			// or for the message box.
			split.resetToPrefferedSizes();
			model.fireTableDataChanged();
			resultTable.revalidate();
			resultLabel.setText(String.valueOf(notifications.size()));
		}
	}

	/**
	 * The message box is added to or removed from resultBox only when the state changes since the
	 * last call, so repeated calls with the same value never add it twice.
	 */
	private void swithResultDependsEltsState(boolean hasResult) {
		viewButton.setEnabled(hasResult);
		printButton.setEnabled(hasResult);
		saveButton.setEnabled(hasResult);
		printTableButton.setEnabled(hasResult);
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

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(NotificationKeyHolder.NOTICEONSERVERSEARCHPAGE_MODULENAME);
	}

	private List<String> getDefComboList() {
		List<String> list = new ArrayList<String>();
		list.add("");
		return list;
	}

	private Map<String, String> getDefComboMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put(null, "");
		return map;
	}

	/**
	 * Returns null before the first search. The two period entries are read from the current
	 * widgets rather than from the criteria, so the report shows what the filter holds now.
	 */
	private Map<String, Object> getSearchCriteriaMap() {
		Map<String, Object> searchCriteriaMap = null;

		if (searchCriteria != null) {
			searchCriteriaMap = new TreeMap<String, Object>();
			searchCriteriaMap.put(RNN_COMBO_TITLE, searchCriteria.getRnn());
			searchCriteriaMap.put(IIN_BIN, searchCriteria.getBin());
			searchCriteriaMap.put(NOTICE_NAME_COMBO_TITLE, searchCriteria.getName());
			searchCriteriaMap.put(FNO_STATUS_CHOICE_TITLE, searchCriteria.getDocStatus());
			searchCriteriaMap.put(FNO_MODE_COMBOBOX_TITLE, searchCriteria.getDeclType());
			searchCriteriaMap.put(FNO_NAME_CHOICE_TITLE, searchCriteria.getFnoName());
			searchCriteriaMap.put(LODGEMENT_DATE_PERIOD_TITLE, this.lodgementDatePeriod.getSelectedPeriodStr());
			searchCriteriaMap.put(LODGEMENT_MODE_COMBO_TITLE, FnoSearchHelper.getMediaTypeDesc(
					searchCriteria.getMediaType()));
			searchCriteriaMap.put(CONTENT_BOX_TITLE, this.taxPeriod.getSelectedPeriodStr());
		}

		return searchCriteriaMap;
	}

	/**
	 * Marshals the notice, signs the bytes with the profile's key and stores the signed XML, read
	 * as UTF-8, in the notice's zNotificationData. An IllegalStateException only shows a warning
	 * and returns normally, leaving the data unset. The other failures are rethrown as
	 * BusinessException with the cause's message.
	 */
	private void signNotificationData(Notification notification) throws BusinessException {
		try {
			TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
			byte[] notByte = notificationDelegate.marshalNotif(notification).toByteArray();
			String notificationData = new String(certexDelegate.signXMLDSIG(notByte, profile),
					"UTF-8");
			notification.setzNotificationData(notificationData);
		} catch (IllegalStateException e) {
			JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
					NotificationConst.DOC_NOT_SIGNED_MESSAGE,
					NotificationConst.SEARCH_MESSAGE, JOptionPane.WARNING_MESSAGE);
		} catch (UnsupportedEncodingException e) {
			throw new BusinessException("Could not encode notification: " + e.getMessage());
		} catch (CertexSecurityException e) {
			throw new BusinessException("Could not sign notification: " + e.getMessage());
		} catch (BusinessException e) {
			throw new BusinessException("Could not marshal notification: " + e.getMessage());
		}
	}

	private List<String> findAllDocStatuses() throws RemoteException {
		return notificationDelegate.findAllDocStatuses();
	}

	private List<String> findAllDeclarationTypes() throws RemoteException {
		return notificationDelegate.findAllDeclarationTypes();
	}

	private Map<String, String> findFnoNames() throws RemoteException {
		return notificationDelegate.findFnoNames("RUS");
	}

	private Map<String, String> findTaxCommitteeNames() throws RemoteException {
		return notificationDelegate.findTaxCommitteeNames();
	}

	private List<TabMediaType> findAllMediaTypes() throws RemoteException {
		return notificationDelegate.findAllMediaTypes();
	}

	/**
	 * A postponement notice also stores its linked document offline, but only when that document
	 * is not already stored. A confirmation is sent first when needed, so the notice saved on every
	 * call holds it.
	 */
	private void saveNotificationOffline(Notification notification) throws RemoteException {
		if (PleaUtil.isPostponement(notification.getFnoCode())
				&& !DocumentSaver.checkDocumentExists(notification)) {
			DocumentSaver.saveDocumentOffline(notification.getFnoDocId());
		}

		NotificationSyncServiceImpl.getInstance().sendConfirmationIfNeeded(notification);
		notificationDelegate.saveNotificationOffline(notification);
	}

	private Notification findNotificationById(Long notificationId) throws RemoteException {
		return serverNotificationDelegate.findNotificationById(notificationId);
	}


	private void initNoConnectionDialog(Exception ex) {
		Logger.getLogger(getClass()).debug(ex.getMessage());
		JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
				GuiBundleHolder.getMessage(NotificationKeyHolder.NOTICEONSERVERSEARCHPAGE_NOCONNECTION),
				NotificationConst.SEARCH_MESSAGE, JOptionPane.WARNING_MESSAGE);
	}


	private void initNoSignDialog(Exception ex) {
		Logger.getLogger(getClass()).debug(ex.getMessage());
		JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
				GuiBundleHolder.getMessage(NotificationKeyHolder.NOTICEONSERVERSEARCHPAGE_ERRORSIGNATUREFILENOTICE),
				NotificationConst.SEARCH_MESSAGE, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * The table model for the results: it hides the ID column from the view while keeping it
	 * reachable through getValueAt.
	 */
	private class RemoteSearchResults extends SearchResultsTableModel<SearchResultNotification> {
		private static final long serialVersionUID = 733334108259723683L;

		public RemoteSearchResults(CommonTableColumn... columns) {
			super(columns);
		}

		@Override
		public Object getId(int row) {
			// Returns null for every row, so row ids come only from the hidden column.
			return null;
		}

		// hides the trailing ID column
		@Override
		public int getColumnCount() {
			return super.getColumnCount() - 1;
		}

	}

	private class ViewTableListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Builds the report only when the table has rows. The report gets the model itself and
			// the criteria map as its header, which is null before any search.
			if ((NoticeOnServerSearchPage.this.model != null) && (NoticeOnServerSearchPage.this.model.getRowCount() > 0)) {
				ZFactory.jasperReport(new NotificationCustomReport(3,
						NoticeOnServerSearchPage.this.model, getSearchCriteriaMap())).viewInNewFrame();
			}
		}
	}

	private class PrintSelectedRowListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// With no selected row (-1) the action does nothing.
			int selectedRow = NoticeOnServerSearchPage.this.resultTable.getSelectedRow();

			if (selectedRow >= 0) {
				final Long notificationId = (Long) NoticeOnServerSearchPage.this.model.getValueAt(
						selectedRow, HIDDEN_ID_COLUMN_INDEX);

				// The fetch runs in a result-returning taxpayer session. Connection errors show a
				// dialog and yield null, which the check below turns into a silent no-op.
				Notification notification = TaxPayerSession.executeInResultableSession(
						new ResultSessionable<Notification>() {
							@Override
							public Notification executeInSession(Object... objects) {
								Notification result = null;

								try {
									result = findNotificationById(notificationId);
								} catch (RemoteException ex) {
									initNoConnectionDialog(ex);
								} catch (ServiceLocationException ex) {
									initNoConnectionDialog(ex);
								}

								return result;
							}
						}, new Object[] {});

				if (notification != null) {
					if ((notification instanceof SuspensionDecision)
							|| (notification instanceof SuspensionReception)) {
						// решения о приостановлении печатаются отдельным отчётом
						ZFactory.jasperReport(new SuspensionCustomReport(notification)).print();
					} else {

						// Every other notice type is printed with NotificationCustomReport in mode
						// 1, the same report class the table view uses with mode 3.
						ZFactory.jasperReport(new NotificationCustomReport(1,
								notification)).print();
					}
				}
			}
		}
	}

	/**
	 * Fetches the selected notice from the server and stores it locally. An unsigned notice is
	 * saved, signed, then saved again, so the stored copy ends up holding the signed data.
	 */
	private class LocalSaveListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			int selectedRow = NoticeOnServerSearchPage.this.resultTable.getSelectedRow();

			if (selectedRow >= 0) {
				final Long notificationId = (Long) NoticeOnServerSearchPage.this.model.getValueAt(
						selectedRow, HIDDEN_ID_COLUMN_INDEX);

				TaxPayerSession.executeInSession(new Sessionable() {

					public void executeInSession(Object... objects) {
						try {
							Notification not = findNotificationById(notificationId);

							if (not != null) {
								// The first save happens before signing, so the notice is stored
								// even if signing later fails.
								saveNotificationOffline(not);
								// Example: a notice fetched with null zNotificationData gets two
								// saves, with signNotificationData in between; a notice that
								// already has the data is saved once. If signing only warns, the
								// second save stores it unsigned again.
								if (not.getzNotificationData() == null) {
									signNotificationData(not);
									saveNotificationOffline(not);
								}

								JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
										NotificationConst.SUCCESS_SAVE_DATA_MESSAGE,
										NotificationConst.SEARCH_MESSAGE, JOptionPane.INFORMATION_MESSAGE);
							} else {
								Logger.getLogger(getClass()).debug(
										"Could not find notification with id " + notificationId);
							}
						} catch (RemoteException ex) {
							initNoConnectionDialog(ex);
						} catch (ServiceLocationException ex) {
							initNoConnectionDialog(ex);
						} catch (BusinessException ex) {
							initNoSignDialog(ex);
						}
						
					}
				}, new Object[] {});
			}
		}
	}

	/**
	 * Asks the module to show the preview page, passing the selected notice's id and this page's
	 * title key as its name. With no selected row, the event is built but never sent.
	 */
	private class ShowViewListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			ZShowPageEvent event = new ZShowPageEvent(e, "view");
			event.setIndex(NotificationNPModule.NOTIFICATION_PREVIEW_PAGE);
			int selectedRow = NoticeOnServerSearchPage.this.resultTable.getSelectedRow();

			if (selectedRow >= 0) {
				Long notificationId = (Long) NoticeOnServerSearchPage.this.model.getValueAt(selectedRow,
						HIDDEN_ID_COLUMN_INDEX);
				event.setSendObject(notificationId);
				event.setPageName(NoticeOnServerSearchPage.this.pageTitle().getKey().name());
				getShowPageListener().showPage(event);
			}
		}
	}

	/**
	 * Restores the filter defaults through ZSpecialFactory.invokeLater instead of directly inside
	 * the click handler.
	 */
	private class ApplyDefValListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {

			Runnable runner = new Runnable() {

				@Override
				public void run() {
					NoticeOnServerSearchPage.this.initDefFilterValues();
				}
			};

			ZSpecialFactory.invokeLater(runner);
		}
	}

	/**
	 * Validates the filter and, if all checks pass, runs the search and refills the table,
	 * deferred through ZSpecialFactory.invokeLater.
	 */
	private class ShowResultsListener implements ActionListener {

		public ShowResultsListener() {
			// Runs once, when initFilter creates the listener, so notifications is never null when
			// fillTable is first reached from a search.
			NoticeOnServerSearchPage.this.notifications = new ArrayList<SearchResultNotification>();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Runnable runner = new Runnable() {

				@Override
				public void run() {
					boolean valid = true;
					// The checks short-circuit: the first failing check stops the rest, and a
					// single dialog reports that the data is not valid.
					if (!NoticeOnServerSearchPage.this.lodgementDatePeriod.checkPeriod()
							|| !NoticeOnServerSearchPage.this.taxPeriod.checkPeriod()
							|| !NoticeOnServerSearchPage.this.lodgementDatePeriod.validate()
							|| !NoticeOnServerSearchPage.this.taxPeriod.datePeriod().validate()
							|| !NoticeOnServerSearchPage.this.rnnCombo.combo().validate()
							|| !NoticeOnServerSearchPage.this.iinField.textField().validate()) {
						valid = false;
					}

					if (valid) {
						try {
							initFindNotifications();
						} catch (RemoteException ex) {
							initNoConnectionDialog(ex);
							// On a connection error the table keeps its previous rows, because the
							// method returns before fillTable.
							return;
						} catch (ServiceLocationException ex) {
							initNoConnectionDialog(ex);
							return;
						}
						// Also runs when initFindNotifications returned early after a failed
						// certificate check; the table is then refilled with the unchanged earlier
						// results.
						fillTable(notifications);
					} else {
						JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
								GuiBundleHolder.getMessage(NotificationKeyHolder.NOTICEONSERVERSEARCHPAGE_DATAISNOTVALID),
								NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);

					}
				}
			};

			ZSpecialFactory.invokeLater(runner);
		}
	}
	

}
