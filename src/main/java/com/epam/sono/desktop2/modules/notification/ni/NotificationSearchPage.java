/*
 * Swing page that searches notifications, informations and instructions, shows them in a table and
 * acts on the selected row. init builds the containers, toolbar, filter and result table in that
 * order. The find button validates the filter, turns it into NotificationSearchCriteria, queries
 * the delegate and refills the model, while performShowPageEvent fills the same table from
 * document ids sent by another page. The notifications list and the table model are filled in one
 * loop and must stay in step, because the view, print and journal listeners read the id from
 * hidden column 7 and the RNN from the list by the selected row index. A separate flow opens a
 * signed .not file, checks its signature, reads its root tag and opens the view page for the
 * unmarshalled notification.
 */
package com.epam.sono.desktop2.modules.notification.ni;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.exception.InterruptSAXParsingException;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.model.notification.LogNotification;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.NotificationTypeDto;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.server.util.HideDateUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FileOperationException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.IinNotFoundException;
import com.epam.sono.business.util.exception.business.RnnIinNonconformityException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZNamedRadio;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.VatRepaymentNotificationsFNODocIds;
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
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.NotificationConst;
import com.epam.sono.desktop2.modules.notification.common.NotificationEventObservable;
import com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.NotificationCustomReport;
import com.epam.sono.resources.SuspensionCustomReport;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NotificationSearchPage extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(NotificationSearchPage.class);

    /**
     * Column indices into the rows of theModel, matching the column order passed to SearchResults
     * in initResults: 4 is CREATE_DATE, 7 is ID, 8 is FNO_CODE and 9 is NOTIFICATION_TYPE.
     * Reordering those columns means changing these constants too.
     */
    private static final int NUMBER_OF_HIDED_ID_COLUMN = 7;
	private static final int NUMBER_OF_CREATE_DATE_COLUMN = 4;
	private static final int NUMBER_OF_HIDED_FNO_CODE_COLUMN = 8;
	private static final int NUMBER_OF_HIDED_NOTIF_TYPE_COLUMN = 9;

	/**
	 * Localized labels read once when the class loads; they serve as filter field titles and also
	 * as keys or prefixes in the criteria map and the audit text built from the filter.
	 */
	private static final String DOCUMENT_TYPE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_DOCUMENT_TYPE);
	private static final String NAME_COMBO_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_NAME_COMBO_TITLE);
	private static final String REASON_CHOICE_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_REASON_CHOICE_TITLE);
	private static final String RNN_FIELD_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_RNN_FIELD_TITLE);
	private static final String IIN_BIN = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_IIN_BIN);
	private static final String REG_NUMBER_FNO_FIELD_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_REG_NUMBER_FNO_FIELD_TITLE);
	private static final String TENDER_MODE_FIELD_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_TENDER_MODE_FIELD_TITLE);
	private static final String CODE_NK_CHOICE_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_CODE_NK_CHOICE_TITLE);
	private static final String CONTENT_BOX_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_CONTENT_BOX_TITLE);
	private static final String FOUND_DOC_TITLE = GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_FOUND_DOC_TITLE);
	/**
	 * Media type id used to pick the default delivery mode in the filter; it is also passed to
	 * NotificationCustomReport when a single notification is printed.
	 */
	private static final int PAPER_ID = 1;

	/*
     * The controls.
     */
	// The boxes.
	private ZwPanel content;
	private ZwBox toolbarBox;
	private ZwBox filterBox;
	private ZwBox resultBox;
	private ZwBox resultToolbarBox;
	private ZwBox buttonBox;
	private ZwBox radioBox;
	private ZwSplitPane split;

	private ZNamedRadio typeRadio;

	private ZChoicedField nameChoice;
	private ZChoicedField reasonChoice;
	private ZSearchableChooser codeNkChooser;

	// The filter fields.
	private ZIinField iinField;
	private ZRnnField rnnField;
	private ZLabeledTextField regNumberFnoField;
	private ZLabeledCombo tenderModeCombo;
	/**
	 * Description of the media type whose id equals PAPER_ID, found while media types are loaded
	 * in initFilter; it stays null if the lookup fails or no such type comes back, and it is used
	 * as the combo's default.
	 */
	private String tenderModeDefVal;
	private ZTaxPeriod taxPeriod;

	// The Buttons.
	private ZwButton viewButton;
	private ZwButton printButton;
	private ZwButton journalButton;
	private ZwButton printTableButton;
	private ZwComboBox countCombo;
	private ZwLabel resultLabel;
	private ZwTable resultTabel;
	private ZwScrollPane resultTabelScrollPane;
	private ZwBox foundNothingMessageBox;
	/**
	 * Starts as TRUE so that the first call of swithResultDependsEltsState with false, made from
	 * initResults, adds foundNothingMessageBox to resultBox.
	 */
	private boolean hasResultPrevVal = Boolean.TRUE;

	/**
	 * Row i of theModel and element i of notifications are added in the same loop, so listeners
	 * may read either one by the selected row index.
	 */
	private SearchResultsTableModel<SearchResultNotification> theModel;
	private List<SearchResultNotification> notifications;
	/**
	 * Criteria of the last search run from the filter; null until the first search, so
	 * getSearchCriteriaMap returns null before that.
	 */
	private NotificationSearchCriteria searchCriteria;

	/*
     * Associated delegate.
     */
	private NotificationDelegate notificationDelegate;
	private ClientCertexAdapterDelegate certexDelegate;

	/*
     * The action listeners.
     */
	private ShowViewListener showViewListener;
	private PrintSelectedRowListener printSelectedRowListener;
	private LogSelectedRowListener logSelectedRowListener;
	private ViewTableListener viewTableListener;
	private ViewXmlListener viewXmlListener;
	/*
     * Auxiliary fields.
     */
	// The preferred Dim.
	private static final Dimension NAME_COMBOBOX_DIM = new Dimension(600, 23);
	private static final Dimension REASON_CHOICE_DIM = new Dimension(600, 23);
	private static final int VIEW_XML_BTN_WIDTH = 350;
	private static final int DEFAULT_BUTTON_WIDTH = 200;
    /**
     * Narrow width that fits the numeric row-limit values.
     */
    private static final int COUNT_COMBO_WIDTH = 60;
    private static final int DEFAULT_FIELD_WIDTH = 300;

    /**
     * Used by ShowViewListener to write an audit record each time the view action runs.
     */
    private FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    private SecurityContext securityContext = SecurityContext.getInstance();

    /**
     * All five listeners are created once, so the toolbar buttons and every popup menu rebuilt by
     * initPoputMenu share the same instances.
     */
    public NotificationSearchPage() {
		super();
		showViewListener = new ShowViewListener();
		printSelectedRowListener = new PrintSelectedRowListener();
		logSelectedRowListener = new LogSelectedRowListener();
		viewTableListener = new ViewTableListener();
		viewXmlListener = new ViewXmlListener();
	}

	@Override
	public String name() {
		return GuiBundleHolder.getMessage(
				NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_MODULENAME);
	}

	/*
	 * (non-Javadoc)
	 * @see com.epam.sono.desktop2.api.ZModulePage#init()
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		// Delegates are created first because initFilter queries notificationDelegate for FNO
		// names and media types, and the XML view flow uses certexDelegate.
		notificationDelegate = new NotificationDelegateImpl();
		certexDelegate = new ClientCertexAdapterDelegateImpl();
		startPagePanel = ContainerFactory.box(false);
		// Order matters: containers must exist before buttons and fields are added to them, and
		// initResults runs after initToolbar because swithResultDependsEltsState enables or
		// disables the buttons created there.
		initContainers();
		initToolbar();
		initFilter();
		initResults();
		content.add(toolbarBox);
		content.add(split);
		setAsContent(content);
	}

	/**
	 * Auxiliary method to initialize containers.
	 */
	private void initContainers() {
		content = ContainerFactory.box(false);
		toolbarBox = ContainerFactory.box(true, false);

		resultToolbarBox = ContainerFactory.box(true, false);

		filterBox = ContainerFactory.box(false, false);

		resultBox = ContainerFactory.box(false, false);

		buttonBox = ContainerFactory.box(true, false);
		radioBox = ContainerFactory.box(true, true);
		// Filter on top, results below; resetToPrefferedSizes is called on this split after each
		// result load.
		split = ContainerFactory.splitPaneVertical(filterBox, resultBox);
	}

	/**
	 * Auxiliary method to initialize tool bar.
	 */
	private void initToolbar() {
		viewButton = ComponentFactory.button(
				NotificationKeyHolder.VIEW_TITLE, "/more_search.png");
		viewButton.addActionListener(showViewListener);
		viewButton.setFixWidth(DEFAULT_BUTTON_WIDTH);
		printButton = ComponentFactory.button(NotificationKeyHolder.PRINT_TITLE,
				"/printer.png");
		printButton.addActionListener(printSelectedRowListener);
		printButton.setFixWidth(DEFAULT_BUTTON_WIDTH);
		journalButton = ComponentFactory.button(
				NotificationConst.EVENT_JOURNAL_TITLE, "/time_go.png");
		journalButton.addActionListener(logSelectedRowListener);
		journalButton.setFixWidth(DEFAULT_BUTTON_WIDTH);
		ZwButton viewXmlButton = ComponentFactory.button(
				NotificationConst.VIEW_XML_TITLE, "/go_viewing_data.png");
		viewXmlButton.addActionListener(viewXmlListener);
		viewXmlButton.setFixWidth(VIEW_XML_BTN_WIDTH);

		printTableButton = ComponentFactory.button(
				NotificationConst.PRINT_TABLE_TITLE, "/printer.png");
		printTableButton.addActionListener(viewTableListener);
		printTableButton.setFixWidth(DEFAULT_BUTTON_WIDTH);

		// adding buttons into tool bar.
		toolbarBox.add(viewXmlButton);

		resultToolbarBox.add(viewButton);
		resultToolbarBox.add(printButton);
		resultToolbarBox.add(journalButton);
		resultToolbarBox.add(printTableButton);
	}

	/**
	 * Auxiliary method to initialize filter panel.
	 */
	private void initFilter() {
		// Options are indexed in order of addition: 0 notifications, 1 informations, 2
		// instructions; initFindNotifications maps these indices to the alert, notice and memo
		// flags.
		typeRadio = ZFactory.namedRadio(
				NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_TYPERADIO, true);
		typeRadio.addOptionButton(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_TYPE_RADIO_NOTIFICATIONS);
		typeRadio.addOptionButton(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_TYPE_RADIO_INFORMATIONS);
		typeRadio.addOptionButton(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_TYPE_RADIO_INSTRUCTIONS);
		typeRadio.setSelected(0, true);

		radioBox.add(typeRadio);
		radioBox.glue();

		List<String> nameList = NotificationNameEnum.getNameList();
		// Suspension and postponement decisions are removed from the name choices, and an empty
		// first entry stands for no name filter.
		nameList.remove(NotificationNameEnum.SUSPENSION_DECISION.getName());
		nameList.remove(NotificationNameEnum.POSTPONEMENT_DECISION.getName());
		nameList.add(0, "");

		nameChoice = ZFactory.labeledChoiceField(
				NAME_COMBO_TITLE, nameList);
		nameChoice.setEditable(false);
		nameChoice.setPreferredSize(NAME_COMBOBOX_DIM);

		// LinkedHashMap keeps insertion order, so the null-keyed blank entry stays first, ahead of
		// the FNO names. If the lookup throws ServiceLocationException, only the blank entry
		// remains and the failure is only logged.
		Map<String, String> fnoNames = new LinkedHashMap<String, String>();
		fnoNames.put(null, "");
		try {
			// The code passed to findFnoNames, "KZT" or "RUS", depends on defaultLocaleIsKazakh.
			fnoNames.putAll(LocaleUtil.defaultLocaleIsKazakh() ? notificationDelegate.findFnoNames("KZT") : notificationDelegate.findFnoNames("RUS"));
		} catch (ServiceLocationException ex) {
			Logger.getLogger(getClass()).info("initFilter()", ex.getMessage());
		}

		reasonChoice = ZFactory.labeledChoiceField(
				REASON_CHOICE_TITLE, fnoNames);
		reasonChoice.setEditable(false);
		reasonChoice.setPreferredSize(REASON_CHOICE_DIM);

		iinField = ZFactory.iinField();

		rnnField = ZFactory.rnnField();

		regNumberFnoField = ZFactory.labeledTextField(REG_NUMBER_FNO_FIELD_TITLE);
		regNumberFnoField.setFixWidth(DEFAULT_FIELD_WIDTH);
		taxPeriod = ZFactory.taxPeriod(true);

		// The list starts with one blank entry meaning any media type, followed by each media
		// description in the order returned; a lookup failure leaves only the blank entry.
		List<String> list = getDefComboList();
		try {
			List<TabMediaType> mediaTypeList = notificationDelegate.findAllMediaTypes();
			for (TabMediaType mediaType : mediaTypeList) {
				list.add(mediaType.getMediaDesc());
				// The last type with id PAPER_ID wins if several match.
				if (mediaType.getId() == PAPER_ID) {
					tenderModeDefVal = mediaType.getMediaDesc();
				}
			}
		} catch (ServiceLocationException ex) {
			Logger.getLogger(getClass()).info("initFilter()", ex.getMessage());
		}

		tenderModeCombo = ZFactory.labeledCombo(TENDER_MODE_FIELD_TITLE, list);

		codeNkChooser = ZFactory.labeledSearchableChooser(
				CODE_NK_CHOICE_TITLE, FnoRegistrationHelper.getTaxCodesWithNames());

		// Row-limit choices. Index 0 (10 rows) is the default set by initDefFilterValues, and
		// initFindNotifications parses the selection with Integer.parseInt, so every entry must
		// stay numeric.
		String counts[] = { "10", "20", "50", "100", "200", "500", "1000" };
		countCombo = ComponentFactory.comboBox(counts);
		countCombo.setFixWidth(COUNT_COMBO_WIDTH);

		ZwButton defaultValueButton = ComponentFactory.button(CommonKeyHolder.CLEAR, "/reload.png");
		// The clear button resets the filter through initDefFilterValues; the find button runs the
		// search through ShowResultsListener.
		defaultValueButton.addActionListener(new ApplyDefValListener());

		ZwButton applyButton = ComponentFactory.button(CommonKeyHolder.FIND);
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

		filterBox.setTitle(GuiBundleHolder.getMessage(
				NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_FILTER_BOX));
		filterBox.add(radioBox);
		filterBox.strut();
		filterBox.add(nameChoice);
		filterBox.strut();
		filterBox.add(reasonChoice);
		filterBox.strut();
		filterBox.addLine(2, rnnField, iinField, regNumberFnoField);
		filterBox.strut();
		filterBox.add(taxPeriod);
		filterBox.strut();
		filterBox.addLine(2, tenderModeCombo, codeNkChooser);
		filterBox.strut();
		filterBox.add(buttonBox);

		resultBox.setTitle(GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_RESULT_BOX));

		// Validators are attached before defaults are applied; ShowResultsListener calls validate
		// on these fields before every search.
		initFieldValidators();
		initDefFilterValues();
	}

	private void initFieldValidators() {
		ValidatorFactory vFactory = ValidatorFactory.getInstance();

		Validator regNumberFnoFieldValidators[] = vFactory.getRnFnoValidator();
		// Dates in the tax period must match dd.MM.yyyy.
		Validator datePeriodValidator = vFactory.getDateValidator("dd.MM.yyyy", true);

		regNumberFnoField.textField().addValidators(regNumberFnoFieldValidators);
		taxPeriod.datePeriod().addValidators(datePeriodValidator);

	}

	/**
	 * Also run by the clear button through ApplyDefValListener. Most fields get an empty default.
	 * regNumberFnoField and taxPeriod switch to defaults they already hold, the media combo
	 * defaults to tenderModeDefVal, and the row limit goes back to its first entry.
	 */
	private void initDefFilterValues() {
		nameChoice.setDefaultValue("");
		nameChoice.switchToDefaultValue();
		reasonChoice.setDefaultValue("");
		reasonChoice.switchToDefaultValue();
		iinField.setDefaultValue("");
		iinField.switchToDefaultValue();
		rnnField.setDefaultValue("");
		rnnField.switchToDefaultValue();
		regNumberFnoField.switchToDefaultValue();
		codeNkChooser.setDefaultValue("");
		codeNkChooser.switchToDefaultValue();
		taxPeriod.switchToDefaultValue();
		typeRadio.setSelected(0, true);
		tenderModeCombo.setDefaultValue(tenderModeDefVal);
		countCombo.setSelectedIndex(0);
	}

    /**
     * Builds searchCriteria from the filter, runs the search and fills notifications, then sets
     * each result's notification type with a second lookup by id. notifications is replaced by an
     * empty list before the call, so after a BusinessException the page shows no rows while an
     * error dialog names the cause.
     */
    private void initFindNotifications() {
		searchCriteria = new NotificationSearchCriteria();
		searchCriteria.setName(nameChoice.getText());

		// Either an explicit from-to date range or a period and year is used; when a period or
		// year is absent its fields are left unset.
		if (taxPeriod.isPeriodSelected()) {
			// if we have only "from - to" dates
			searchCriteria.setPeriodStartDate(taxPeriod.getStartDate());
			searchCriteria.setPeriodEndDate(taxPeriod.getEndDate());
		} else {
			// if period and year
			TabDocPeriod period = taxPeriod.getStartPeriod().getPeriod();
			if (period != null) {
				searchCriteria.setPeriodStart(period.getStartDate());
				searchCriteria.setPeriodEnd(period.getEndDate());
			}
			Integer year = taxPeriod.getStartPeriod().getYear();
			if (year != null)
				searchCriteria.setReportYear(year);
		}
		searchCriteria.setRnn(rnnField.getText());
		searchCriteria.setBin(iinField.getText());
		searchCriteria.setRegNumber(regNumberFnoField.getText());
		searchCriteria.setCode(reasonChoice.getText());
		// The selected media description is mapped back to the enum; the blank entry goes through
		// the same mapping.
		searchCriteria.setMediaType(FnoSearchHelper.getMediaTypesEnum(String.valueOf(tenderModeCombo.combo().getSelectedItem())));
		searchCriteria.setTaxOrgCode(codeNkChooser.getText());

		// Exactly one of the three flags is set; any index other than 0 or 1 counts as
		// instructions.
		switch (typeRadio.getSelectedIndex()) {
		case (0): // type == "notification"
			searchCriteria.setAlert(true);
			break;
		case (1): // type == "informations"
			searchCriteria.setNotice(true);
			break;
		default: // type == "instructions"
			searchCriteria.setMemo(true);
			break;
		}
		// Safe to parse only because countCombo holds the fixed numeric entries above.
		searchCriteria.setResultCount(Integer.parseInt(countCombo.getSelectedItem().toString()));
		// Limits the search to the tax department of the signed-in account; searchCase NI and
		// decisionRestricted are fixed for this page.
		searchCriteria.setAccountOrgCode(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());
		searchCriteria.setSearchCase(SearchCaseEnum.NI);
		searchCriteria.setDecisionRestricted(true);
		notifications = new ArrayList<SearchResultNotification>();
		try {
			notifications.addAll(notificationDelegate.findNotifications(searchCriteria));

			// The id map lets each type from the batch lookup be matched to its result. If two
			// results share an id, only the last one stored gets the type, and types whose id is
			// not in the map are ignored.
			Map<Long, SearchResultNotification> notificationMap = new HashMap<Long, SearchResultNotification>();
			for (SearchResultNotification notification : notifications) {
				notificationMap.put(notification.getId(), notification);
			}
			// All ids are sent in one call rather than one lookup per row.
			List<NotificationTypeDto> notificationTypes = notificationDelegate.findNotificationTypesByIds(new ArrayList<Long>(notificationMap.keySet()));
			for (NotificationTypeDto notificationType : notificationTypes) {
				SearchResultNotification resultNotification = notificationMap.get(notificationType.getId());
				if (resultNotification != null) {
					resultNotification.setNotificationType(notificationType.getNotificationType());
				}
			}
		} catch (BusinessException e) {
			LOGGER.error(e.getMessage(), e);
			// IinNotFoundException and RnnIinNonconformityException get their own messages; any
			// other BusinessException is reported as an incorrect RNN or IIN.
			NotificationKeyHolder key = e instanceof IinNotFoundException ? NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_NOT_FOUND
					: e instanceof RnnIinNonconformityException ? NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_BIN_RNN_NOT_OF_SAME_TAXPAYER
					: NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_RNN_OR_IIN_INCORRECT;
			JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
					GuiBundleHolder.getMessage(key), NotificationConst.SEARCH_MESSAGE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Initializes the results panel.
	 */

	private void initResults() {
		// Column order here fixes the indices held by the NUMBER_OF_ constants.
		resultTabel = ComponentFactory.table();
		theModel = new SearchResults(
				CommonTableColumn.NAME,
				CommonTableColumn.RNN,
				CommonTableColumn.BIN,
				CommonTableColumn.TAX_PERIOD,
				CommonTableColumn.CREATE_DATE,
				CommonTableColumn.FNO_NAME,
				CommonTableColumn.FNO_REG_NUM,
				CommonTableColumn.ID,
				CommonTableColumn.FNO_CODE,
				CommonTableColumn.NOTIFICATION_TYPE);

		// Selects the row on right click and recomputes the print state for the selected row.
		resultTabel.addMouseListener(new SelectTableRowListener());

		resultTabel.setModel(theModel);

		initPoputMenu(true);

		resultLabel = ComponentFactory.label("");

		resultBox.addLine(1, resultLabel, resultToolbarBox);
		resultBox.strut(5);
		resultTabelScrollPane = ComponentFactory.scrollTable(resultTabel);
		resultBox.add(resultTabelScrollPane);
		resultBox.strut();

		foundNothingMessageBox = ContainerFactory.box(false, false);
		foundNothingMessageBox.glue();
		foundNothingMessageBox.addLine(-1000,
				ComponentFactory.label(NotificationConst.FOUND_NOTHING_MESSAGE));
		foundNothingMessageBox.glue();
		// Starting with no results disables the row buttons and hides the table. Because
		// hasResultPrevVal was TRUE, this call adds the empty-result box, which the next line
		// hides until a search finds nothing.
		swithResultDependsEltsState(Boolean.FALSE);
		foundNothingMessageBox.setVisible(Boolean.FALSE);
	}

	/**
	 * Initialize popup menu.
	 */
	private void initPoputMenu(boolean showPrint) {

		// Replaces the table's popup with fresh view, print and journal items wired to the shared
		// listeners. showPrint enables only the print item, and updateButtonsState calls this
		// method on each mouse press.
		ZModuleMenuAction i1 = ZFactory.moduleMenuAction(NotificationKeyHolder.VIEW_TITLE, 1);
		i1.addActionListener(showViewListener);

		ZModuleMenuAction i2 = ZFactory.moduleMenuAction(NotificationKeyHolder.PRINT_TITLE, 2);
		i2.setEnabled(showPrint);
		i2.addActionListener(printSelectedRowListener);

		ZModuleMenuAction i3 = ZFactory.moduleMenuAction(NotificationConst.EVENT_JOURNAL_TITLE, 3);
		i3.addActionListener(logSelectedRowListener);

		resultTabel.setPopupItems(i1, i2, i3);
	}

	/**
	 * Specifies table model for search result.
	 */
	private class SearchResults extends
	SearchResultsTableModel<SearchResultNotification> {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = -6998154296778277965L;

		/**
		 * Ctor.
		 * @param columns
		 *            the table columns
		 */
		public SearchResults(CommonTableColumn... columns) {
			super(columns);
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount() {
			// Reports three fewer columns than the base model. With the ten columns from
			// initResults, the table shows indices 0 to 6 and keeps ID, FNO code and notification
			// type hidden, while getValueAt and getRow still reach them for the listeners.
			return super.getColumnCount() - 3;
		}

		/**
		 * Returns null for every row; callers instead read the id from hidden column 7 of the
		 * selected row.
		 */
		@Override
		public Object getId(int row) {
			// The ID process by selectedRow index
			// so null realty.
			return null;
		}
	}

	/**
	 * Specifies action listener to perform find object by specified criteria/
	 */
	private class ShowResultsListener implements ActionListener {

		/** Ctor. */
		public ShowResultsListener() {
			// Makes notifications non-null as soon as the filter is built, before any search runs.
			notifications = new ArrayList<SearchResultNotification>();
		}

		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
		 * ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// The search and table refresh run inside a Runnable handed to
			// ZSpecialFactory.invokeLater, not directly in the handler.
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// The five checks short-circuit in order; the first failure skips the search
					// and shows the data-not-valid dialog instead.
					if (taxPeriod.checkPeriod()
							&& iinField.textField().validate()
							&& rnnField.textField().validate()
							&& regNumberFnoField.textField().validate()
							&& taxPeriod.datePeriod().validate()) {

						initFindNotifications();
						// Toggles the buttons, the table and the empty message before the model is
						// refilled; a search that finds nothing sets false, which shows the
						// message box.
						swithResultDependsEltsState((notifications.size()>0));

						// The model is cleared and refilled in notifications order, so row indices
						// line up with the list.
						theModel.clear();
						for (SearchResultNotification n : notifications) {
							theModel.addRow(n);
						}
						// We do it to provide to display not only table,
						// but the message to the end user.
						split.resetToPrefferedSizes();
						// Update model data.
						theModel.fireTableDataChanged();
						resultTabel.revalidate();
						// The label is the found title followed by the count, for example the
						// title then 0 when nothing matched.
						resultLabel.setText(FOUND_DOC_TITLE
								+ notifications.size());
					} else {
						JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
								GuiBundleHolder.getMessage(
										NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_DATAISNOTVALID),
										NotificationConst.SEARCH_MESSAGE, 0);

					}
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}
	}

	/**
	 * Enables the four row buttons and shows the table only when hasResult is true; otherwise it
	 * shows the empty message. The message box is added to or removed from resultBox only when the
	 * state differs from hasResultPrevVal, so repeated calls never add it twice. For example, true
	 * then false adds it, a second false does nothing, and a later true removes it.
	 */
	private void swithResultDependsEltsState(boolean hasResult) {
		// Enable or disable result box elts
		viewButton.setEnabled(hasResult);
		printButton.setEnabled(hasResult);
		journalButton.setEnabled(hasResult);
		printTableButton.setEnabled(hasResult);
		resultTabelScrollPane.setVisible(hasResult);
		foundNothingMessageBox.setVisible(!hasResult);
		if (hasResultPrevVal != hasResult) {// check previous value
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
	 * Action listener to apply default values in filter elements.
	 */
	private class ApplyDefValListener implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
		 * ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// The reset is deferred through invokeLater, like the search.
					initDefFilterValues();
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}
	}

	/**
	 * Show selected table row.
	 */
	private class ShowViewListener implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
		 * ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Name "view" and index 1 route to the view page, with the notification id as payload.
			ZShowPageEvent event = new ZShowPageEvent(e, "view");
			event.setIndex(1);
			// With no selection no page opens, but the journal record below is still written, with
			// a null RNN.
			int selectedRow = resultTabel.getSelectedRow();
			String selectedRnn = null;
			if (selectedRow >= 0) {
				Long notificationId = (Long) theModel.getValueAt(selectedRow,
						NUMBER_OF_HIDED_ID_COLUMN);
				event.setSendObject(notificationId);
				getShowPageListener().showPage(event);

				// The RNN is taken from notifications at the selected row, relying on the list and
				// the model sharing row order.
				selectedRnn = notifications.get(resultTabel.getSelectedRow()).getNpRnn();
			}
			// The audit text lists only non-empty filter values, each as title, colon, value and
			// semicolon; the tax period comes last without a separator. For example, a name and an
			// RNN give the header, then the name title with its value, then the RNN title with its
			// value.
			StringBuffer searchParams = new StringBuffer();
			searchParams.append("Критерии поиска: ");
			if (nameChoice.getText()!=null && nameChoice.getText().length()>0)
				searchParams.append(NAME_COMBO_TITLE + ": "+nameChoice.getText()+"; ");
			if (reasonChoice.getText()!=null && reasonChoice.getText().length()>0)
				searchParams.append(REASON_CHOICE_TITLE + ": "+reasonChoice.getText()+"; ");
			if (codeNkChooser.getText()!=null && codeNkChooser.getText().length()>0)
				searchParams.append(CODE_NK_CHOICE_TITLE + ": "+codeNkChooser.getText()+"; ");
			if (rnnField.getText()!=null && rnnField.getText().length()>0)
				searchParams.append(RNN_FIELD_TITLE + ": "+rnnField.getText()+"; ");
			if (regNumberFnoField.getText()!=null && regNumberFnoField.getText().length()>0)
				searchParams.append(REG_NUMBER_FNO_FIELD_TITLE + ": "+regNumberFnoField.getText()+"; ");
			if (tenderModeCombo.getSelectedItem().toString()!=null && tenderModeCombo.getSelectedItem().toString().length()>0)
				searchParams.append(TENDER_MODE_FIELD_TITLE + ": "+tenderModeCombo.getSelectedItem().toString()+"; ");
			if ((taxPeriod.getSelectedPeriodStr()!=null) && (taxPeriod.getSelectedPeriodStr().length()>0))
				searchParams.append(CONTENT_BOX_TITLE + ": "+taxPeriod.getSelectedPeriodStr());

			// Records the view action for the current account, with the criteria text as details.
			fnoActionJournalDelegate.savePyramidAction(selectedRnn, null, PyramidActionType.VIEW_NOTIFICATION_INSTRUCTIONS, null, null, null, null ,securityContext.getCurrentAccount().getId(), searchParams.toString());
		}
	}

	/**
	 * Print selected table row.
	 */
	private class PrintSelectedRowListener extends NotificationEventObservable implements ActionListener {

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
		 * ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// With no selected row, nothing is printed, logged or observed.
			int selectedRow = resultTabel.getSelectedRow();
			if (selectedRow >= 0) {
				Long notificationId = (Long) theModel.getValueAt(selectedRow,
						NUMBER_OF_HIDED_ID_COLUMN);
				Notification notification;
				// If no notification is found, nothing is printed, but the journal entry and the
				// observer notice below still happen.
				notification = notificationDelegate.findNotificationById(notificationId);
				Long fnoDocId = null;
				String fnoDocIdString = null;
				if (notification != null) {
					fnoDocId = notification.getFnoDocId();
					if (fnoDocId != null) {
						fnoDocIdString = notification.getFnoDocId().toString();
					}

					// Suspension decisions and receptions use their own report; every other kind
					// uses NotificationCustomReport with PAPER_ID.
					if((notification instanceof SuspensionDecision) || (notification instanceof SuspensionReception)){
						ZFactory.jasperReport(new SuspensionCustomReport(notification)).print();
					}
					else

						ZFactory.jasperReport(new NotificationCustomReport(PAPER_ID, notification)).print();
				}

				// Only in an NI client context is an FNO action with code 34L saved for the
				// account, with the document id text in the message. fnoDocId and its text stay
				// null when the notification or its document id is missing.
				if (ClientContext.getInstance().isNI()) {
					new FnoActionJournalDelegateImpl().saveFnoAction(fnoDocId, 34L,
							SecurityContext.getInstance().getCurrentAccount().getId(),
							null,
							CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, fnoDocIdString));
				}

				// Observers receive a LogNotification for this id, with 0 as the second value.
				notifyObservers(new LogNotification(notificationId, Long.valueOf(0L)));
			}
		}

	}

	/**
	 * Show selected log's table row.
	 */
	private class LogSelectedRowListener implements ActionListener {
		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
		 * ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Name "journal" and index 2 open the event journal for the selected notification;
			// without a selection nothing happens.
			int selectedRow = resultTabel.getSelectedRow();
			if (selectedRow >= 0) {
				ZShowPageEvent event = new ZShowPageEvent(e, "journal");
				event.setIndex(2);
				Long notificationId = (Long) theModel.getValueAt(selectedRow,
						NUMBER_OF_HIDED_ID_COLUMN);
				event.setSendObject(notificationId);
				getShowPageListener().showPage(event);
			}
		}
	}

	/**
	 * Show report with table.
	 */
	private class ViewTableListener implements ActionListener {
		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
		 * ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Builds a table report from the whole model, passing 4, only when the model has rows.
			// The criteria map is null if the rows came from performShowPageEvent with no prior
			// search.
			if (theModel!=null && theModel.getRowCount()>0)
				ZFactory.jasperReport(new NotificationCustomReport(4, theModel, getSearchCriteriaMap())).viewInNewFrame();
		}
	}

	/**
	 * Loads the file and performs operations depends on loaded content.
	 */
	private class ViewXmlListener implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
		 * ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// The chooser is limited to .not files; the nested listener handles the file once it
			// is chosen.
			ZFileChooser fileChooser = ZFactory.fileOpenChooser(
					GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_FILECHOOSER_FRAMETITLE),
					GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_FILECHOOSER_MESSAGETITLE),
					GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_FILECHOOSER_FILETITTLE),
					new String[] { ".not" },
					GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_FILECHOOSER_EXTDESCR));
			// Each click creates a new chooser with its own listener, which keeps the reference it
			// needs to read the chosen file and close the dialog.
			FileChooserListener listener = new FileChooserListener(fileChooser);
			fileChooser.addListener(listener);
			fileChooser.init();
		}

		private class FileChooserListener implements ActionListener {

			private ZFileChooser fileChooser;

			public FileChooserListener(ZFileChooser fileChooser) {
				this.fileChooser = fileChooser;
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
			 * ActionEvent)
			 */
			public void actionPerformed(ActionEvent e) {
				// Loads the whole file and accepts it only when it is signed XML whose signature
				// verifies at the current time; the bytes are then replaced by the signed content.
				// A SAX pass reads the root tag name, which tells unmarshalNotif how to read those
				// bytes, and the resulting id opens the view page.
				File file = fileChooser.getChoseFile();
				Notification notification = null;
				InputStream is = null;
				Long notificationId;
				try {
					is = new FileInputStream(file);
					byte[] byteData = FileUtil.loadFile(is);
					// Check xml sign and if xml signed get plain data from xml
					// message.
					if (certexDelegate.isXmlSigned(byteData)
							&& certexDelegate.verifyXMLDSIG(byteData,
									new Date())) {
						byteData = certexDelegate.getContentFromSignedXmlMessage(byteData);
					}else{
						// Unsigned files, and files whose signature fails verification, are
						// rejected here and no page opens.
						showErrorDialog(GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_SHOW_ERROR_DIALOG));
						return;
					}
					// Parse document to get root tag name.
					SAXParserFactory factory = SAXParserFactory.newInstance();
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					SAXParser parser = factory.newSAXParser();
					DocHandler handler = new DocHandler();
					try {
						// DocHandler stops the parse at the first element, so the
						// InterruptSAXParsingException caught below is the normal exit, and the
						// root tag name is already set when it arrives.
						parser.parse(file, handler);
					} catch (InterruptSAXParsingException ignored) {
						LOGGER.info(
								"Parsing stopped. Root tag is: "
										+ handler.getRootTagName());
					}
					// The root tag chooses the notification kind; the content comes from the
					// extracted bytes.
					notification = notificationDelegate.unmarshalNotif(
							handler.getRootTagName(), new ByteArrayInputStream(
									byteData));
					// Performs transition to view notification page.
					notificationId = notification.getId();
				} catch (CertexSecurityException ex) {
					// Each failure shows the error dialog and returns, so no page opens and the
					// chooser stays open.
					showErrorDialog(ex);
					return;
				} catch (ParserConfigurationException ex) {
					showErrorDialog(ex);
					return;
				} catch (SAXException ex) {
					showErrorDialog(ex);
					return;
				} catch (IOException ex) {
					showErrorDialog(ex);
					return;
				} catch (FileOperationException ex) {
					showErrorDialog(ex);
					return;
				} catch (BusinessException ex) {
					showErrorDialog(ex);
					return;
				} finally {
					// The stream is closed on every path, including the early returns.
					if (is != null)
						FileUtil.safeClose(is, "File input stream");
				}
				// On success the view page opens with the unmarshalled id, and only then does the
				// chooser close.
				ZShowPageEvent event = new ZShowPageEvent(e, "view");
				event.setIndex(1);
				event.setSendObject(notificationId);
				getShowPageListener().showPage(event);
				fileChooser.closeDialog();
			}

			/**
			 * Logs the exception message at debug level and shows a fixed localized text rather
			 * than the exception's own message.
			 */
			private void showErrorDialog(Exception ex) {
				Logger.getLogger(getClass()).debug(ex.getMessage());
				JOptionPane.showMessageDialog(
						AbstractSonoClient.getApplicationFrame(),
						GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_MESSAGE),
						GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_TITTLE),
						JOptionPane.ERROR_MESSAGE);
			}

			/**
			 * Shows the given text itself as the dialog message.
			 */
			private void showErrorDialog(String mess) {
				Logger.getLogger(getClass()).debug(mess);
				JOptionPane.showMessageDialog(
						AbstractSonoClient.getApplicationFrame(), mess,
						GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_TITTLE),
						JOptionPane.ERROR_MESSAGE);
			}
		}

		/**
		 * SAX handler that keeps only the name of the root element.
		 */
		private class DocHandler extends DefaultHandler {

			private String rootTagName;

			/*
			 * (non-Javadoc)
			 * @see
			 * org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String
			 * , java.lang.String, java.lang.String,
			 * org.xml.sax.Attributes)
			 */
			@Override
			public void startElement(String uri, String localName,
					String qName, Attributes attributes)
							throws SAXException {
				// The first startElement call is the root; throwing here ends the parse so the
				// rest of the document is not read.
				rootTagName = qName;
				throw new InterruptSAXParsingException();
			}

			/**
			 * @return the rootTagName
			 */
			public String getRootTagName() {
				return rootTagName;
			}
		}
	}

	/**
	 * Loads rows sent by another page. When the payload is VatRepaymentNotificationsFNODocIds, its
	 * document ids are looked up; otherwise the id list stays empty. Rows are converted and added
	 * to the model and to notifications together, and the layout and label updates run later
	 * through invokeLater.
	 */
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		Object o = event.getSendObject();
		// A payload of any other type raises ClassCastException here.
		ZInteractionObject inter = (ZInteractionObject) o;
		theModel.clear();
		List<Long> ids = new ArrayList<Long>();
		if (inter instanceof VatRepaymentNotificationsFNODocIds) {
			ids = inter.getDocIds();
		}
		notifications = new ArrayList<SearchResultNotification>();
		Long[] idsArray = ids.toArray(new Long[ids.size()]);
		List<Notification> l = notificationDelegate.findNotificationsByDocIds(Notification.class,idsArray);
		for (Notification item : l) {
			SearchResultNotification s = dumbConvert(item);
			notifications.add(s);
			theModel.addRow(s);
		}
		// Toggled before the deferred refresh, so the empty message appears when no ids were
		// found.
		swithResultDependsEltsState((notifications.size()>0));
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				// We do it to provide to display not only table,
				// but the message to the end user.
				split.resetToPrefferedSizes();
				// Update model data.
				theModel.fireTableDataChanged();
				resultTabel.revalidate();
				resultLabel.setText(FOUND_DOC_TITLE + notifications.size());
			}
		};
		ZSpecialFactory.invokeLater(runner);
	}

	/**
	 * Copies only the listed fields into a search row; BIN and notification type are not set here.
	 */
	private SearchResultNotification dumbConvert(Notification n) {
		SearchResultNotification s = new SearchResultNotification();
		s.setId(n.getId());
		s.setName(n.getName());
		s.setNpRnn(n.getNpRnn());
		s.setCodeNk(n.getCodeNk());
		s.setCreateDate(n.getCreateDate());
		s.setFnoDocPeriod(n.getFnoDocPeriod());

		s.setFnoMediaType(n.getFnoMediaType());
		s.setFnoName(n.getFnoName());
		s.setFnoRegNumber(n.getFnoRegNumber());
		s.setFnoReportYear(n.getFnoReportYear());
		s.setFnoStatus(n.getFnoStatus());
		return s;
	}

    /**
     * Builds the criteria shown on the table report from searchCriteria. A TreeMap orders the
     * entries by their localized titles, not by field order. Returns null before any search. The
     * period text is read live from taxPeriod, so it shows the current filter even if it was
     * edited after the search.
     */
    private Map<String, Object> getSearchCriteriaMap() {
        Map<String, Object> searchCriteriaMap = null;
        if (searchCriteria != null) {
            searchCriteriaMap = new TreeMap<String, Object>();
            searchCriteriaMap.put(DOCUMENT_TYPE,
                    searchCriteria.isAlert() ? NotificationConst.ALERT_TITLE
                            : searchCriteria.isNotice() ? NotificationConst.NOTICE_TITLE : NotificationConst.MEMO_TITLE);
            searchCriteriaMap.put(NAME_COMBO_TITLE, searchCriteria.getName());
            searchCriteriaMap.put(REASON_CHOICE_TITLE, searchCriteria.getFnoName());
            searchCriteriaMap.put(RNN_FIELD_TITLE, searchCriteria.getRnn());
            searchCriteriaMap.put(IIN_BIN, searchCriteria.getBin());
            searchCriteriaMap.put(REG_NUMBER_FNO_FIELD_TITLE, searchCriteria.getRegNumber());
            searchCriteriaMap.put(TENDER_MODE_FIELD_TITLE, FnoSearchHelper.getMediaTypeDesc(searchCriteria.getMediaType()));
            searchCriteriaMap.put(CODE_NK_CHOICE_TITLE, searchCriteria.getTaxOrgCode());
            searchCriteriaMap.put(CONTENT_BOX_TITLE, taxPeriod.getSelectedPeriodStr());
        }
        return searchCriteriaMap;
    }

    /**
     * Returns a new list with a single blank first entry, meaning no media type filter.
     */
    private List<String> getDefComboList() {
		List<String> list = new ArrayList<String>();
		list.add("");
		return list;
	}

	/**
	 * Track clicks with the right mouse button.
	 */
	private final class SelectTableRowListener extends MouseAdapter {

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * java.awt.event.MouseAdapter#mousePressed(java.awt.event.
		 * MouseEvent)
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			// On right click the row under the pointer is selected first, so the popup acts on
			// that row; every press, with any button, then refreshes the print state.
			if (SwingUtilities.isRightMouseButton(e)) {
				int row = resultTabel.rowAtPoint(e.getPoint());
				resultTabel.setSelectedRow(row);
			}
			updateButtonsState();
		}
	}

	/**
	 * Disables printing for the selected row only when its FNO code is not "328.00", its type is
	 * SUSPENSION_DECISION or TAX_ACCOUNT_RECALL, and its creation date, parsed as dd.MM.yyyy, is
	 * after HideDateUtil.HIDE_PRINT_DATE_INCLUDING. Every other case, including an empty table, no
	 * selection or an unparsable date, enables print and rebuilds the popup with print on.
	 */
	private void updateButtonsState() {
		if (theModel != null && theModel.getRowCount() > 0) {
			int row = resultTabel.getSelectedRow();
			if (row >= 0) {
				Object[] data = theModel.getRow(row);
				String fnoCode = (String) data[NUMBER_OF_HIDED_FNO_CODE_COLUMN];
				String notifType = (String) data[NUMBER_OF_HIDED_NOTIF_TYPE_COLUMN];

				if (!"328.00".equals(fnoCode)
						&& ("SUSPENSION_DECISION".equals(notifType) || "TAX_ACCOUNT_RECALL"
								.equals(notifType))) {
					String dateStr = (String) data[NUMBER_OF_CREATE_DATE_COLUMN];

					Date dateToHide = null;
					if (dateStr != null) {
						try {
							// A parse failure is logged and leaves dateToHide null, so printing
							// stays enabled.
							dateToHide = DateUtil.parseDateNew(dateStr, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
						} catch (Exception ex) {
							Logger.getLogger(getClass()).info("updateButtonsState()", ex.getMessage());
						}
					}

					// after is strict, so a creation date equal to the hide date keeps print
					// enabled.
					if (dateToHide != null && dateToHide.after(HideDateUtil.HIDE_PRINT_DATE_INCLUDING)) {
						printButton.setEnabled(false);
						initPoputMenu(false);
						return;
					}

				}
			}
		}
		printButton.setEnabled(true);
		initPoputMenu(true);
	}
}
