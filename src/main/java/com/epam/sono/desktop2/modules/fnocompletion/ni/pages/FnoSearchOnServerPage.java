/*
 * Searches tax-form (FNO) documents on the server for the NI client and acts on the found rows.
 * The page collects criteria from its fields into FnoSearchParameters, sends them to
 * FnoDataDelegate.findDocs, and shows the result one page at a time in a table backed by
 * FnoSearchResultModel. A right-click menu on the selected row opens, completes, corrects, prints,
 * exports or reverses a document, and each action is enabled from the row's status, media type and
 * the user's permissions. Searches, views, prints and exports are written to the action journal
 * through FnoActionJournalDelegate. The constructor reads the current account, init builds every
 * component and must finish before any event arrives, and initData fills the tax-org and form-code
 * combos once, on the first show.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages;

import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.helper.fno.xml.FNOImportStrategy;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.DocumentStatusUtil;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.MissingFnoLargeDataException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.exception.SCFSecurityException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ExportDialog;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop.ui.common.fno.LargeFNODownloadDialog;
import com.epam.sono.desktop.ui.common.listeners.LongProcessListener;
import com.epam.sono.desktop.ui.common.listeners.RelatedComboBlockListener;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop.ui.ni.fno.ExcelExportDialog;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchResultModel;
import com.epam.sono.desktop.ui.ni.fno.ManualReverseDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ReportFileFilter;
import com.epam.sono.desktop.ui.util.FnoStatusesHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZCrossModuleInteractionObject;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoAcceptedInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.controls.factory.LayoutFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;
import com.epam.sono.desktop2.modules.fnocompletion.ni.FnoCompletionNIModule2;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.notification.ni.NotificationNIModule;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 * A module page whose root container is the inherited startPagePanel, which init fills with a
 * vertical split pane: search criteria on top, paging bar and result table below.
 */
public class FnoSearchOnServerPage extends ZAbstractModulePage {
	private static final Logger LOGGER = Logger.getLogger(FnoSearchOnServerPage.class);
	/**
	 * Used by search to run the paged document query; fnoDataDelegate below is the instance used
	 * to load a single document's form data.
	 */
	private FnoDataDelegate delegate = new FnoDataDelegateImpl();
	private SecurityContext securityContext = SecurityContext.getInstance();

	/**
	 * Compared with the status text the table model returns for a row, so data input is offered
	 * only when that text equals this literal exactly.
	 */
	private static final String ACCEPTED = "Принята";
	/**
	 * These labels come from the resource bundle and name the popup menu actions created in
	 * initStaticComponents.
	 */
	private static final String REGISTERED = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_REGISTERED);
	private static final String PARTYALLY = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_PARTYALLY);
	private static final String FULLY = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_FULLY);
	private static final String OPEN = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_OPEN);
	private static final String DATA_INPUT = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_DATA_INPUT);
	private static final String CORRECT = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_CORRECT);
	private static final String PRINT = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_PRINT);
	private static final String LOG = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_LOG);
	private static final String NOTICE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_NOTICE);
	private static final String EXPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_EXPORT);
	private static final String EXCEL = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_EXCEL);
	private static final String MANUAL_REVERSE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_MANUAL_REVERSE);
	private static final String COPY_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_COPY_TITLE);
	private static final String COPY_FAILED = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_COPY_FAILED);
	private static final String FNO_MISSING = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_FNO_MISSING);
	private static final String UNEXPECTED_ERROR_MESSAGE = GuiBundleHolder.getMessage(CommonKeyHolder.MSG_UNEXPECTED_ERROR);
	private static final String SHEET_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.EXPORT_FNO_FILE_SHEET_TITLE);
	private static final String EXPORT_EXCEL_FNO_TITLE = GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_EXCEL_FNO_TITLE);
	/**
	 * Shown by dataInput when a fresh read from the server shows the document can no longer take
	 * data input.
	 */
	private static final String DOCUMENT_STATUS_CHANGED_MESSAGE = "Статус документа изменился, данная операция недоступна.";
	private static final String DOCUMENT_STATUS_CHANGED_MESSAGE_HEADER = "Статус документа.";
	/**
	 * Used to build the default export file name: DEFAULT_FILE_NAME followed by year, month, day,
	 * hour and minute separated by underscores.
	 */
	private static final String DATE_FORMAT_FOR_SAVE = "yyyy_MM_dd_HH_mm";
	private static final String EXTENSION_EXCEL = "xls";
	private static final String EXTENSION_EXCEL_2007 = "xlsx";
	private static final String DESCRIPTION_EXCEL = "Microsoft Excel (*.xls)";
	private static final String DESCRIPTION_EXCEL_2007 = "Microsoft Excel 2007 (*.xlsx)";
	private static final String DEFAULT_FILE_NAME = "list_";
	/**
	 * Prefix of the report parameters that carry column headers; print passes COL_NAME_0,
	 * COL_NAME_1 and so on, one per table column.
	 */
	private static final String REPORT_COL_NAME = "COL_NAME_";
	private static final String DELIMETER = "; ";
	/**
	 * print picks one of these two report definitions through getReportFile, depending on the
	 * user's interface language.
	 */
	private static final String REPORT_DEFINITION_FILE_RU = "reports/FnoSearchResultReport_1_RU.jrxml";
	private static final String REPORT_DEFINITION_FILE_KZ = "reports/FnoSearchResultReport_1_KZ.jrxml";
	/**
	 * The last server answer from search; export copies its rows into dataModelExport, and the
	 * export button is enabled only after a search has returned rows, so this is set by then.
	 */
	private ListModel<NIFnoSearchResultDTO> documents;
	/**
	 * Stored in each ReportFileFilter of the save dialog; approveSelection reads it back to apply
	 * the row limit only to the old .xls format.
	 */
	private static final int INDEX_EXCEL = 0;
	private static final int INDEX_EXCEL_2007 = 1;
	/**
	 * approveSelection accepts an .xls target only when the export model has fewer rows than this;
	 * with 70000 rows the .xls choice is refused and .xlsx is still allowed.
	 */
	private static final int MAX_COUNT_LINE_FOR_XLS = 65536;
	private static final int MAX_COUNT_LINE_FOR_XLSX = 1048575;
	/**
	 * Row height and preferred widths that init applies to fixed column indexes of the result
	 * table.
	 */
	private static final int DEFAULT_ROW_HEIGHT = 20;
	private static final int RNN_IIN_COLUMN_WIDTH = 90;
	private static final int REG_NUMBER_COLUMN_WIDTH = 135;
	private static final int TAX_PERIOD_COLUMN_WIDTH = 100;
	private static final int CODE_COLUMN_WIDTH = 60;

	private ZwTable searchResultTable;
	private ZwScrollPane searchResultScrollPane;
	private ZwPanel panel;
	private ZModuleMenuAction openItem;
	private ZModuleMenuAction dataInputItem;
	private ZModuleMenuAction correctItem;
	private ZModuleMenuAction printItem;
	private ZModuleMenuAction logItem;
	private ZModuleMenuAction noticeItem;
	private ZModuleMenuAction exportItem;
	private ZModuleMenuAction manualReverseItem;
	/**
	 * dataModel feeds the visible table and all row lookups; dataModelExport is a second model
	 * filled only in export, so the Excel writer and the row limit check read their own copy of
	 * the rows.
	 */
	private FnoSearchResultModel dataModel;
	private FnoSearchResultModel dataModelExport;
	/**
	 * Loaded once in init; isStatusProcessed and isStatusAccepted use it to turn a status text
	 * shown in the table back into a status ID.
	 */
	private List<TabDocStatus> listDocStatus;
	private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
	/**
	 * A fresh copy of the selected document, fetched by updateChosenSearchResultDto just before
	 * open or data input so the checks see the server's current status rather than the row cached
	 * by the last search.
	 */
	private NIFnoSearchResultDTO refreshedSearchResultDto;
	/**
	 * Read once in init; when true, data input and correction also require the payer to be
	 * registered in the tax org.
	 */
	private boolean isInisRegTurnedOn;
	/**
	 * Maximum length enforced by a validator on the registration number field.
	 */
	private static final int REG_NUM_LENGTH = 20;
	private ZwRadioButton allRadioButton;
	private ZRnnField rnnField;
	private ZIinField binField;
	private ZLabeledCombo orgNameCombo;
	private ZwTextField orgNameField;
	private ZLabeledCombo lastNameCombo;
	private ZLabeledCombo secondNameCombo;
	private ZLabeledCombo firstNameCombo;
	private ZwTextField lastNameField;
	private ZwTextField secondNameField;
	private ZwTextField firstNameField;
	private ZChoicedField inspectorField;
	private ZChoicedField operatorField;
	private CheckBoxPanel applyMethodBox;
	private CheckBoxPanel senderBox;
	private ZLabeledTextField inNumberField;
	private ZLabeledCombo formCodeCombo;
	private ZLabeledCombo formTypeCombo;
	private ZLabeledCombo acceptStatusCombo;
	private ZLabeledCombo processingStatusCombo;
	private ZLabeledCombo fillingStatusCombo;
	private ZTaxPeriod taxPeriod;
	private ZDatePeriod submitDatePeriod;
	private ZDatePeriod acceptDatePeriod;
	private ZDatePeriod postMarkDatePeriod;
	private ZLabeledCombo taxOrgCodeCombo;
	private ZwSplitPane splitPane;
	private ZLabeledCombo resultRowControl;
	/**
	 * Components hidden unless advanced search is on; enableAdvancedSearch toggles their
	 * visibility, and createSearchParams reads the advanced-only criteria only while
	 * isAdvancedSearch is true.
	 */
	private List<ZwAbstractComponent> advancedSearchComponents;
	private boolean isAdvancedSearch;
	/**
	 * Null means no payer type filter; set only through setTaxPayerType.
	 */
	private TaxPayerTypeEnum taxPayerType;
	/**
	 * Stays null when the constructor cannot obtain the current account; switchToDefault checks
	 * for that, while createSearchParams, findInspectorsNames, export and print read it directly.
	 */
	private AccountLite account;
	private NIDeclarationOpener niOpener;
	/**
	 * Makes initData run its server lookups and combo filling once, although performShowPageEvent
	 * calls it on every show.
	 */
	private boolean dataInitialized = false;
	/**
	 * All document codes except suspension and recall, sorted; sent as the allowed code list when
	 * the form code combo is set to "all".
	 */
	private List<String> formCodes;
	private ZwButton prev;
	private ZwButton next;
	private ZwLabel lbRowCount;
	private ZwLabel lbRowNumber;
	private ZwButton exportExcelButton;
	private ZwButton printButton;
	/**
	 * Total number of matches on the server across all pages, as reported by the last search;
	 * updateModel and saveLog derive page counts from it.
	 */
	private long fullRowCount = 0;
	private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
	/**
	 * One-based page index sent with each query; the Search button resets it to 1 and the << and
	 * >> buttons step it by one.
	 */
	private int pageNumber;
	/**
	 * Divider positions of the split pane; the larger one leaves room for the criteria that
	 * advanced search makes visible.
	 */
	private static final int DEFAULT_DIVIDER_LOCATION = 400;
	private static final int ADVANCED_SEARCH_DIVIDER_LOCATION = 570;
	/**
	 * Page sizes offered in the settings combo; the first entry is the initial selection and
	 * getRecordsOnPage parses whichever is selected.
	 */
	private String[] rowCounts = new String[]{"10", "20", "50", "100", "500", "1000"};

	/**
	 * Only stores the opener and the account; the IllegalStateException from getCurrentAccount is
	 * logged at debug level and leaves account null.
	 */
	public FnoSearchOnServerPage(NIDeclarationOpener niOpener) {
		this.niOpener = niOpener;
		try {
			account = securityContext.getCurrentAccount();
		} catch (IllegalStateException e) {
			Logger.getLogger(getClass()).debug(e.getMessage());
		}
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		ZwBox criteriaBox = ContainerFactory.box(false, false);
		advancedSearchComponents = new ArrayList<ZwAbstractComponent>();
		TabDelegate tabDelegate = new TabDelegateImpl();
		listDocStatus = tabDelegate.findDocStatuses();
		// The INIS registration switch is read from the server here and not again while the page
		// lives.
		isInisRegTurnedOn = new FnoDataDelegateImpl().isInisRegTurnedOn();
		initStaticComponents();
		initListeners();
		dataModel = new FnoSearchResultModel();
		dataModelExport = new FnoSearchResultModel();
		searchResultTable.setModel(dataModel);
		searchResultTable.setRowHeight(DEFAULT_ROW_HEIGHT);
		searchResultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumnModel tableColumnModel = searchResultTable.getColumnModel();
		TableColumn rnnColumn = tableColumnModel.getColumn(4);
		rnnColumn.setPreferredWidth(RNN_IIN_COLUMN_WIDTH);
		TableColumn iinColumn = tableColumnModel.getColumn(5);
		iinColumn.setPreferredWidth(RNN_IIN_COLUMN_WIDTH);
		TableColumn regNumberColumn = tableColumnModel.getColumn(0);
		regNumberColumn.setPreferredWidth(REG_NUMBER_COLUMN_WIDTH);
		TableColumn taxPeriodColumn = tableColumnModel.getColumn(7);
		taxPeriodColumn.setPreferredWidth(TAX_PERIOD_COLUMN_WIDTH);
		TableColumn codeColumn = tableColumnModel.getColumn(1);
		codeColumn.setPreferredWidth(CODE_COLUMN_WIDTH);
		TableColumn taxCodeColumn = tableColumnModel.getColumn(13);
		taxCodeColumn.setPreferredWidth(CODE_COLUMN_WIDTH);

		// Criteria boxes are stacked top to bottom in this order; initTaxPayerBox, initFnoBox,
		// initDateBox and initSpinnerBox also register their advanced-only parts in
		// advancedSearchComponents.
		criteriaBox.add(initTaxPayerBox());
		criteriaBox.add(initFnoBox());
		taxPeriod = ZFactory.taxPeriod(true);
		criteriaBox.add(taxPeriod);
		criteriaBox.add(initDateBox());
		criteriaBox.add(initSpinnerBox());
		criteriaBox.add(initToolbar());

		splitPane = ContainerFactory.splitPaneVertical(criteriaBox, panel);
		splitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);

		// startPagePanel is the inherited root container of the page.
		startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(splitPane);
		GuiUtils.fixMinWidth(startPagePanel);
		// Called after every criteria box exists so that all advanced components are hidden and
		// the divider set to the default position, since isAdvancedSearch starts false.
		enableAdvancedSearch();
		pageNumber = 1;
	}

	/**
	 * Creates the result table, the paging bar with export and print buttons, and the popup menu
	 * items; every action starts disabled and is enabled later by search results or row selection.
	 */
	private void initStaticComponents() {
		panel = ContainerFactory.box(false, false);
		searchResultTable = ComponentFactory.table();
		searchResultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		searchResultScrollPane = ContainerFactory.scrollPane(searchResultTable);
		exportExcelButton = ComponentFactory.button(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_LABEL_EXPORT_EXCEL, "/save.png");
		exportExcelButton.setEnabled(false);
		exportExcelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export();
			}
		});
		printButton = ComponentFactory.button(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_LABEL_PRINT, "/printer.png");
		printButton.setEnabled(false);
		printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				print();
			}
		});
		// Paging re-runs search without journaling; createSearchParams reads the fields again, so
		// a criterion changed since the last search applies to the new page as well.
		prev = ComponentFactory.button("<<");
		next = ComponentFactory.button(">>");
		lbRowCount = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT, "");
		// Shows the current page and page count; updateModel sets both numbers after each search.
		lbRowNumber = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER, "1", "1");
		lbRowCount.setResourceParams(" 0");
		prev.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pageNumber--;
				search(false);
			}
		});
		// Both buttons stay disabled until updateModel decides whether an earlier or later page
		// exists.
		prev.setEnabled(false);
		next.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pageNumber++;
				search(false);
			}
		});
		next.setEnabled(false);
		ZwBox btnBox = ContainerFactory.box(true, false);
		btnBox.add(prev);
		btnBox.add(next);
		btnBox.strut(10);
		btnBox.add(lbRowNumber);
		btnBox.strut(10);
		btnBox.add(lbRowCount);
		btnBox.glue();
		btnBox.add(exportExcelButton);
		btnBox.add(printButton);
		openItem = ZFactory.moduleMenuAction(OPEN, 1);
		openItem.setEnabled(false);
		dataInputItem = ZFactory.moduleMenuAction(DATA_INPUT, 2);
		dataInputItem.setEnabled(false);
		correctItem = ZFactory.moduleMenuAction(CORRECT, 3);
		correctItem.setEnabled(false);
		printItem = ZFactory.moduleMenuAction(PRINT, 4);
		printItem.setEnabled(false);
		logItem = ZFactory.moduleMenuAction(LOG, 5);
		logItem.setEnabled(false);
		noticeItem = ZFactory.moduleMenuAction(NOTICE, 6);
		noticeItem.setEnabled(false);
		exportItem = ZFactory.moduleMenuAction(EXPORT, 7);
		exportItem.setEnabled(false);
		manualReverseItem = ZFactory.moduleMenuAction(MANUAL_REVERSE, 9);
		manualReverseItem.setEnabled(false);
		// Open, print, journal, notice and export always appear in the menu; data input, correct
		// and manual reverse appear only with their permissions, though the selection listener
		// still enables and disables the items that were left out.
		List<ZModuleMenuAction> popupItems = new ArrayList<ZModuleMenuAction>();
		popupItems.add(openItem);
		if (securityContext.checkPermission(FunctionCodeEnum.R_FNO_DATA_INPUT)) {
			popupItems.add(dataInputItem);
		}
		if (securityContext.checkPermission(FunctionCodeEnum.R_FNO_DATA_CORRECT)) {
			popupItems.add(correctItem);
		}
		popupItems.add(printItem);
		popupItems.add(logItem);
		popupItems.add(noticeItem);
		popupItems.add(exportItem);
		if (securityContext.checkPermission(FunctionCodeEnum.R_FNO_DATA_MANUAL_REVERSE)) {
			popupItems.add(manualReverseItem);
		}
		if (!popupItems.isEmpty()) {
			searchResultTable.setPopupItems(popupItems);
		}

		panel.add(btnBox);
		panel.add(searchResultScrollPane);
	}

	private void initListeners() {
		// Recomputes every menu item for the selected row on each selection change, including a
		// server call for the row's notifications, so selection is not free on slow connections.
		ListSelectionListener selListener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// No selected row, for example after the table was cleared, disables every action.
				int row = searchResultTable.getSelectedRow();
				if (row == -1) {
					openItem.setEnabled(false);
					dataInputItem.setEnabled(false);
					correctItem.setEnabled(false);
					printItem.setEnabled(false);
					logItem.setEnabled(false);
					noticeItem.setEnabled(false);
					exportItem.setEnabled(false);
					manualReverseItem.setEnabled(false);
				} else {
					// The notice action starts disabled and is turned on only when a suitable
					// notification is found below.
					noticeItem.setEnabled(false);
					openItem.setEnabled(true);
					printItem.setEnabled(true);
					logItem.setEnabled(true);
					NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
					List<Notification> notifications = notificationDelegate.findNotificationsByDocIds(Notification.class, new Long[] { dataModel.getDocId(row) });
					if (!notifications.isEmpty()) {
						Notification notification = null;
						// The loop keeps the last notification of either reception type; when none
						// matches, the first one in the list is used. For a list of [other,
						// FNO_RECEPTION] the second is chosen, for [other] the first.
						for (Notification notif : notifications) {
							if ("FNO_RECEPTION".equals(notif.getNotificationType()) || "FNO_TS_328_RECEPTION".equals(notif.getNotificationType()))
								notification = notif;
						}
						if (notification == null) {
							notification = notifications.get(0);
						}
						// A missing completedPresent value counts as present, so the notice action
						// is enabled for it.
						if (notification.getCompletedPresent() == null || notification.getCompletedPresent()) {
							noticeItem.setEnabled(true);
						}
					}
					// Data input needs the ACCEPTED status text and a REGISTERED or PARTIALLY
					// filling status; since && binds tighter than ||, the last clause only blocks
					// when the INIS switch is on and the payer is not registered.
					if (!dataModel.getStatus(row).equals(ACCEPTED) || !(DocFillingStatusEnum.REGISTERED.equals(dataModel.getFillingStatus(row)) || DocFillingStatusEnum.PARTIALLY.equals(dataModel.getFillingStatus(row))) || isInisRegTurnedOn
							&& !dataModel.isPayerRegisteredInTaxOrg(row)) {
						dataInputItem.setEnabled(false);
					} else {
						dataInputItem.setEnabled(true);
					}
					// Export is offered only for the media types at positions 1 and 3 of
					// TYPE_MEDIA; a row without a media type disables it.
					if (dataModel.getMediaType(row) == null || dataModel.getMediaType(row).compareTo(FnoSearchDialogConst.TYPE_MEDIA[1]) != 0 && dataModel.getMediaType(row).compareTo(FnoSearchDialogConst.TYPE_MEDIA[3]) != 0) {
						exportItem.setEnabled(false);
					} else {
						exportItem.setEnabled(true);
					}
					// Uses the cached row values; openFno checks again with fresh server data
					// before correcting.
					if (canBeCorrected(row, false)) {
						correctItem.setEnabled(true);
					} else {
						correctItem.setEnabled(false);
					}

					// The processing status is matched by its display text against the loaded status
					// list, not by ID (the accept status of a processed form reads ACCEPTED).
					manualReverseItem.setEnabled(isStatusProcessed(dataModel.getProcessingStatus(row)));
				}
			}
		};
		// The same listener is added to the row and the column selection models, so moving between
		// cells also recomputes the menu.
		searchResultTable.getSelectionModel().addListSelectionListener(selListener);
		searchResultTable.getColumnModel().getSelectionModel().addListSelectionListener(selListener);

		// Open and correct share openFno; the flag chooses read-only review or correction.
		openItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openFno(false);
			}
		});
		correctItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openFno(true);
			}
		});
		dataInputItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dataInput();
			}
		});
		exportItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exportFno();
			}
		});
		printItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				printFno();
			}
		});
		logItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Builds the seven values the action journal view expects: form code, form
				// description, registration number, RNN, IIN, payer name and document ID as text.
				int row = searchResultTable.getSelectedRow();
				if (row == -1) {
					return;
				}
				String[] sendObject = new String[7];
				TabDelegateImpl tabDelegate = new TabDelegateImpl();
				// Looks up the form type by code only to get its description for position 1 of the
				// array.
				TabDoc tabDoc = tabDelegate.findFnoTypeByCode(dataModel.getFnoCode(row));
				sendObject[0] = dataModel.getFnoCode(row);
				sendObject[1] = tabDoc.getDocDesc();
				sendObject[2] = dataModel.getRegNumber(row);
				sendObject[3] = dataModel.getRnn(row);
				sendObject[4] = dataModel.getIin(row);
				sendObject[5] = dataModel.getPayer(row);
				sendObject[6] = dataModel.getDocId(row).toString();
				try {
					// The journal view is opened first, then the viewing is itself logged through
					// logViewActionJournal.
					niOpener.openFnoActionJournal(sendObject);
					logViewActionJournal(dataModel.getDocId(row), dataModel.getRegNumber(row));
				} catch (NumberFormatException nfe) {
					// A NumberFormatException from opening the journal is logged together with the
					// payer name and the page carries on.
					Logger.getLogger(getClass()).error("error : `" + sendObject[5] + '\'', nfe);
				}

			}
		});
		// Registers the notification module as receiver of the notice item, so the interaction
		// fired in openNotice reaches that module.
		noticeItem.addInteractionListener((NotificationNIModule) ModuleManager.getInstance().getModule(NotificationNIModule.staticName()));
		noticeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openNotice();
			}
		});
		manualReverseItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openManualReverse();
			}
		});
	}

	/**
	 * Builds the row with the advanced-search toggle, Search and Reset buttons.
	 */
	private ZwBox initToolbar() {
		ZwBox toolbar = ContainerFactory.box(true, false);
		final ZwButton advancedSearhBtn = ComponentFactory.button(FnoSearchDialogConst.ADVANCED_SEARCH);
		advancedSearhBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each press flips advanced mode and shows or hides the extra criteria.
				isAdvancedSearch = !isAdvancedSearch;
				enableAdvancedSearch();
			}
		});
		toolbar.add(advancedSearhBtn);
		ZwButton searchBtn = ComponentFactory.button(FnoSearchDialogConst.SEARCH);
		// Searching needs either the view or the search permission; checkPermission adds the
		// RNN/BIN requirement for view-only users.
		searchBtn.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_FNO_DATA_VIEW) || securityContext.checkPermission(FunctionCodeEnum.R_FNO_SEARCH));
		searchBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new search starts at page 1 and, unlike paging, is written to the action
				// journal.
				pageNumber = 1;
				search(true);
			}

		});
		ZwButton resetBtn = ComponentFactory.button(FnoSearchDialogConst.RESET);
		resetBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				switchToDefault();
			}
		});
		toolbar.add(1.0F, false, searchBtn, resetBtn);
		return toolbar;
	}

	/**
	 * Shows or hides every registered advanced component and moves the divider so the criteria
	 * area fits the visible fields.
	 */
	private void enableAdvancedSearch() {
		for (ZwAbstractComponent component : advancedSearchComponents) {
			component.setVisible(isAdvancedSearch);
		}
		splitPane.setDividerLocation(isAdvancedSearch ? ADVANCED_SEARCH_DIVIDER_LOCATION : DEFAULT_DIVIDER_LOCATION);
	}

	/**
	 * Reads every criteria field into a new FnoSearchParameters for the current page. Name fields
	 * and name conditions are sent only when enabled, which depends on the payer type radio
	 * buttons; the advanced-only criteria are included only in advanced mode.
	 */
	private FnoSearchParameters createSearchParams() {
		FnoSearchParameters searchParameters = new FnoSearchParameters();
		searchParameters.setPayerType(taxPayerType);
		searchParameters.setRnn(rnnField.getText());
		searchParameters.setBin(binField.getText());
		searchParameters.setJuridicalName(getPayerName(orgNameField));
		searchParameters.setFirstName(getPayerName(firstNameField));
		searchParameters.setMiddleName(getPayerName(secondNameField));
		searchParameters.setLastName(getPayerName(lastNameField));
		searchParameters.setJuridicalNameConstraint(getNameConstraint(orgNameCombo.combo()));
		searchParameters.setFNameConstraint(getNameConstraint(firstNameCombo.combo()));
		searchParameters.setMNameConstraint(getNameConstraint(secondNameCombo.combo()));
		searchParameters.setLNameConstraint(getNameConstraint(lastNameCombo.combo()));
		searchParameters.setRegNumber(inNumberField.getText());
		// A selected code is sent as a single code; "all" gives null here and the full formCodes
		// list is sent below instead, so suspension and recall forms stay out of results.
		String formCode = getFormCode();
		searchParameters.setCode(formCode);
		if (StringUtil.isEmptyString(formCode)) {
			searchParameters.setCodes(formCodes);
		}
		searchParameters.setDeclType(FnoSearchHelper.getDeclarationTypeEnum(String.valueOf(formTypeCombo.combo().getSelectedItem())));

		// The accept status and the processing status combos are merged into one list of document
		// statuses by DocumentStatusUtil.
		List<DocStatusEnum> statuses = DocumentStatusUtil.getSearchDocStatuses(
				FnoSearchHelper.getDocStatusEnum(String.valueOf(acceptStatusCombo.combo().getSelectedItem())),
				FnoSearchHelper.getDocStatusEnum(String.valueOf(processingStatusCombo.combo().getSelectedItem())));

		searchParameters.setDocStatuses(statuses.toArray(new DocStatusEnum[statuses.size()]));
		searchParameters.setFillingStatus(FnoSearchHelper.getFillingStatusEnum(String.valueOf(fillingStatusCombo.combo().getSelectedItem())));

		// With an explicit period the start and end dates are sent; otherwise the start period's
		// own dates and its year are sent, each only when present.
		if (taxPeriod.isPeriodSelected()) {
			searchParameters.setPeriodStartDate(taxPeriod.getStartDate());
			searchParameters.setPeriodEndDate(taxPeriod.getEndDate());
		} else {
			TabDocPeriod period = taxPeriod.getStartPeriod().getPeriod();
			if (period != null) {
				searchParameters.setPeriodStart(period.getStartDate());
				searchParameters.setPeriodEnd(period.getEndDate());
			}

			Integer year = taxPeriod.getStartPeriod().getYear();
			if (year != null) {
				searchParameters.setReportYear(year);
			}
		}

		// Submit dates are always sent, even in simple mode, because search requires them when
		// neither RNN nor BIN is given.
		searchParameters.setSubmitStartDate(submitDatePeriod.getStartDate());
		searchParameters.setSubmitEndDate(submitDatePeriod.getEndDate());
		// Results are scoped to the department of the logged-in account in addition to the chosen
		// tax org code.
		searchParameters.setAccountOrgCode(account.getTaxDepartment().getDepartmentCode());
		searchParameters.setTaxOrgCode(getTaxOrgCode());
		searchParameters.setResultCount(getRecordsOnPage());
		// Media types, sender types, accept dates, inspector and operator names are sent only
		// while the advanced fields are visible.
		if (isAdvancedSearch) {
			searchParameters.setMediaTypes(FnoSearchHelper.getMediaTypesEnums(getMediaTypes()));
			searchParameters.setSenderTypes(FnoSearchHelper.getSenderTypesEnums(getSenderTypes()));
			searchParameters.setAcceptStartDate(acceptDatePeriod.getStartDate());
			searchParameters.setAcceptEndDate(acceptDatePeriod.getEndDate());
			searchParameters.setInspectorName(inspectorField.getText());
			searchParameters.setOperatorName(operatorField.getText());
		}
		searchParameters.setSearchCase(SearchCaseEnum.NI);
		searchParameters.setPageNumber(pageNumber);
		return searchParameters;
	}

	/**
	 * Runs a query for the current page. When the permission or RNN/BIN check fails, the table is
	 * cleared and nothing is sent; when rows come back, export and print are enabled according to
	 * their permissions.
	 */
	private void search(boolean isLog) {
		if (checkPermission() && checkRnnBin()) {
			FnoSearchParameters searchParameters = createSearchParams();
			// Without RNN and BIN the submit period must be filled and span at most 31 days. The
			// span is counted in whole days by integer division, so start and end 31 days apart
			// pass, 32 days apart fail, and 31 days and some hours still count as 31.
			if (StringUtil.isEmptyString(searchParameters.getRnn()) && StringUtil.isEmptyString(searchParameters.getBin())) {
				if (searchParameters.getSubmitStartDate() == null || searchParameters.getSubmitEndDate() == null || ((int) ((searchParameters.getSubmitEndDate().getTime() - searchParameters.getSubmitStartDate().getTime()) / (24 * 60 * 60 * 1000))) > 31) {
					JOptionPane.showMessageDialog(startPagePanel.getJComponent(), FnoSearchDialogConst.FNO_SEARCH_SUBMIT_DATE_FAILED, FnoSearchDialogConst.SEARCH_FNO, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			// The result is kept in documents so that export can reuse the same rows later.
			documents = delegate.findDocs(searchParameters);
			// Only the Search button passes true; the search is journaled as type 8 with no
			// document ID and the criteria as text.
			if (isLog) {
				fnoActionJournalDelegate.saveFnoAction(null, 8L, account.getId(), null,
						FnoSearchHelper.getSearchParametersToString(searchParameters));
			}
			// updateModel returns false when the page has no rows, which disables export and print
			// and shows the not-found message.
			if (updateModel(documents)) {
				exportExcelButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_FNO_EXPORT_EXCEL));
				printButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_FNO_PRINT));
			} else {
				exportExcelButton.setEnabled(false);
				printButton.setEnabled(false);
				JOptionPane.showMessageDialog(startPagePanel.getJComponent(), FnoSearchDialogConst.FNO_SEARCH_FAILED, FnoSearchDialogConst.SEARCH_FNO, JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			clearSearchResult();
		}
	}

	/**
	 * Empty RNN or BIN fields pass whatever their validators say; a filled field must validate.
	 * RNN is checked first, so with both wrong only the RNN message appears.
	 */
	private boolean checkRnnBin() {
		String rnn = rnnField.getText();
		String bin = binField.getText();

		boolean isRnnFilled = !StringUtil.isEmptyString(rnn);
		boolean isBinFilled = !StringUtil.isEmptyString(bin);

		boolean isRnnValid = rnnField.textField().validate();
		boolean isBinValid = binField.textField().validate();

		if (isRnnFilled && !isRnnValid) {
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(), FnoSearchDialogConst.RNN_INCORRECT, FnoSearchDialogConst.SEARCH_FNO, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (isBinFilled && !isBinValid) {
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(), FnoSearchDialogConst.BIN_INCORRECT, FnoSearchDialogConst.SEARCH_FNO, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * A user who may view but not search must enter an RNN or BIN; a user with the search
	 * permission may search by other criteria alone.
	 */
	private boolean checkPermission() {
		if (securityContext.checkPermission(FunctionCodeEnum.R_FNO_DATA_VIEW) && !securityContext.checkPermission(FunctionCodeEnum.R_FNO_SEARCH)) {
			if (StringUtil.isEmptyString(rnnField.getText()) && StringUtil.isEmptyString(binField.getText())) {
				JOptionPane.showMessageDialog(startPagePanel.getJComponent(), FnoSearchDialogConst.WRITE_RNN_OR_IIN_BIN, FnoSearchDialogConst.SEARCH_FNO, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets the values the RNN, BIN, name and registration number fields return to when
	 * switchToDefault resets them.
	 */
	private void setDefaultValues() {
		rnnField.setDefaultValue("");
		binField.setDefaultValue("");
		orgNameField.setDefaultValue("");
		lastNameField.setDefaultValue("");
		secondNameField.setDefaultValue("");
		firstNameField.setDefaultValue("");
		inNumberField.setDefaultValue("");
	}

	/**
	 * Restores every criterion to its default. The date periods, inspector and operator are reset
	 * only in advanced mode; in simple mode the submit period keeps its current range.
	 */
	private void switchToDefault() {
		allRadioButton.setSelected(true);
		rnnField.switchToDefaultValue();
		binField.switchToDefaultValue();
		orgNameCombo.combo().setSelectedItem(FnoSearchDialogConst.CONTAIN);
		orgNameField.setText("");
		lastNameCombo.combo().setSelectedItem(FnoSearchDialogConst.EQUALS);
		lastNameField.setText("");
		secondNameCombo.combo().setSelectedItem(FnoSearchDialogConst.EQUALS);
		secondNameField.setText("");
		firstNameCombo.combo().setSelectedItem(FnoSearchDialogConst.EQUALS);
		firstNameField.setText("");
		inNumberField.setText("");
		formCodeCombo.combo().setSelectedItem(FnoSearchDialogConst.ALL);
		formTypeCombo.combo().setSelectedItem(FnoSearchDialogConst.KIND_FORM[FnoSearchDialogConst.KIND_FORM.length - 1]);
		acceptStatusCombo.combo().setSelectedItem(FnoStatusesHolder.getAcceptingStatuses()[0]);
		processingStatusCombo.combo().setSelectedItem(FnoStatusesHolder.getNiProcessingStatuses()[0]);
		fillingStatusCombo.combo().setSelectedItem(FnoSearchDialogConst.INFILL[FnoSearchDialogConst.INFILL.length - 1]);
		// The tax org combo defaults to the user's own department code; without an account the
		// empty string is selected.
		taxOrgCodeCombo.combo().setSelectedItem((account != null ? account.getTaxDepartment().getDepartmentCode() : ""));
		taxPeriod.switchToDefaultValue();
		if (isAdvancedSearch) {
			submitDatePeriod.setStartDate(DateUtil.sliceToFirstDayOfCurrYear());
			submitDatePeriod.setEndDate(DateUtil.getCurrentMoment());
			acceptDatePeriod.setStartDate(DateUtil.sliceToFirstDayOfCurrYear());
			acceptDatePeriod.setEndDate(DateUtil.getCurrentMoment());
			postMarkDatePeriod.setStartDate(DateUtil.sliceToFirstDayOfCurrYear());
			postMarkDatePeriod.setEndDate(DateUtil.getCurrentMoment());
			inspectorField.setText("");
			operatorField.setText("");
		}
	}

	/**
	 * Builds the payer criteria: four radio buttons for the payer type, RNN and BIN fields, and
	 * the advanced-only name fields with their match conditions.
	 */
	private ZwBox initTaxPayerBox() {
		ZwBox payerBox = ContainerFactory.box(false, false);
		payerBox.setTitle(FnoSearchDialogConst.TITLE_TAXPAYER);
		ZwBox payerTypeBox = ContainerFactory.box(true, false);
		ZwRadioGroup payerTypeGroup = new ZwRadioGroup();
		ZwRadioButton judicalPersonRadioButton = ComponentFactory.radioButton(FnoSearchDialogConst.PAYER_TYPE[0]);
		// Each radio button passes a pair of flags to setTaxPayerType: legal entity (true, false),
		// individual businessman (true, true), natural person (false, true) and all (false,
		// false).
		judicalPersonRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setTaxPayerType(true, false);
			}
		});
		payerTypeGroup.add(judicalPersonRadioButton);
		ZwRadioButton individualRadioButton = ComponentFactory.radioButton(FnoSearchDialogConst.PAYER_TYPE[1]);
		individualRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setTaxPayerType(true, true);
			}
		});
		payerTypeGroup.add(individualRadioButton);
		ZwRadioButton personRadioButton = ComponentFactory.radioButton(FnoSearchDialogConst.PAYER_TYPE[2]);
		personRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setTaxPayerType(false, true);
			}
		});
		payerTypeGroup.add(personRadioButton);
		allRadioButton = ComponentFactory.radioButton(FnoSearchDialogConst.PAYER_TYPE[3]);
		allRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setTaxPayerType(false, false);
			}
		});
		payerTypeBox.addAndJam2Begin(judicalPersonRadioButton);
		payerTypeBox.addAndJam2Begin(individualRadioButton);
		payerTypeBox.addAndJam2Begin(personRadioButton);
		payerTypeBox.addAndJam2Begin(allRadioButton);
		payerBox.add(payerTypeBox);
		payerTypeGroup.add(allRadioButton);
		rnnField = ZFactory.rnnField();
		binField = ZFactory.iinField();
		payerBox.addLine(2, rnnField, binField);
		ZwBox nameBox = ContainerFactory.box(false, false);
		orgNameCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_NAME, FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
		orgNameField = ComponentFactory.textField();
		nameBox.addLine(3, orgNameCombo, orgNameField);
		lastNameCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_LNAME, FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
		secondNameCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_SNAME, FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
		firstNameCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_FNAME, FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
		lastNameField = ComponentFactory.textField();
		secondNameField = ComponentFactory.textField();
		firstNameField = ComponentFactory.textField();
		nameBox.addLine(4, lastNameCombo, lastNameField, firstNameCombo, firstNameField, secondNameCombo, secondNameField);
		// The name block is advanced-only; RNN and BIN stay visible in both modes.
		advancedSearchComponents.add(nameBox);
		payerBox.add(nameBox);
		// The first radio button is selected but the flags are set as for "all", which leaves the
		// type null and all name fields disabled; switchToDefault, run from initData, then selects
		// allRadioButton.
		judicalPersonRadioButton.setSelected(true);
		setTaxPayerType(false, false);
		return payerBox;
	}

	/**
	 * Turns the two flags into a payer type and enables only the name fields that type uses. The
	 * organisation name applies to legal entities and individual businessmen, the personal names
	 * to natural persons and individual businessmen, so (true, true) enables both groups and
	 * (false, false) disables both.
	 */
	private void setTaxPayerType(boolean isJuridicalType, boolean isPersonalType) {
		if (isJuridicalType && isPersonalType)
			taxPayerType = TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN;
		else if (isJuridicalType)
			taxPayerType = TaxPayerTypeEnum.JURIDICAL_PERSON;
		else if (isPersonalType)
			taxPayerType = TaxPayerTypeEnum.NATURAL_PERSON;
		else
			taxPayerType = null;
		orgNameCombo.combo().setEnabled(isJuridicalType);
		orgNameField.setEnabled(isJuridicalType);
		firstNameCombo.combo().setEnabled(isPersonalType);
		secondNameCombo.combo().setEnabled(isPersonalType);
		lastNameCombo.combo().setEnabled(isPersonalType);
		firstNameField.setEnabled(isPersonalType);
		secondNameField.setEnabled(isPersonalType);
		lastNameField.setEnabled(isPersonalType);
	}

	/**
	 * Sender types matter only for the media types at positions 3 and 4 of TYPE_MEDIA; the sender
	 * box is enabled while either of those is ticked.
	 */
	private void setSenderTypesEnabled() {
		List<String> selectedCheckboxes = applyMethodBox.getSelectedCheckboxes();
		senderBox.setEnabled((selectedCheckboxes.contains(FnoSearchDialogConst.TYPE_MEDIA[3]) || selectedCheckboxes.contains(FnoSearchDialogConst.TYPE_MEDIA[4])));
	}

	/**
	 * Builds the document criteria: media type and sender check boxes, registration number, form
	 * code, tax org code, form type and the accept, processing and filling status combos.
	 */
	private ZwBox initFnoBox() {
		ZwBox fnoBox = ContainerFactory.box(false, false);
		fnoBox.setTitle(FnoSearchDialogConst.TITLE_FNO);
		applyMethodBox = new CheckBoxPanel(FnoSearchDialogConst.LABEL_MEDIA_TYPE);
		// The first media type is ticked by default. The loop then runs from index 1 to length
		// minus 2, so the last TYPE_MEDIA entry gets no check box.
		applyMethodBox.addCheckBox(ComponentFactory.checkBox(FnoSearchDialogConst.TYPE_MEDIA[0], true), FnoSearchDialogConst.TYPE_MEDIA[0]);
		for (int i = 1; i < FnoSearchDialogConst.TYPE_MEDIA.length - 1; ++i) {
			String mediaType = FnoSearchDialogConst.TYPE_MEDIA[i];
			ZwCheckbox checkbox = ComponentFactory.checkBox(mediaType, false);
			// Only the two sender-related media types get a listener, so ticking them enables or
			// disables the sender box at once.
			if (mediaType.equals(FnoSearchDialogConst.TYPE_MEDIA[3]) || mediaType.equals(FnoSearchDialogConst.TYPE_MEDIA[4])) {
				checkbox.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						setSenderTypesEnabled();
					}
				});
			}
			applyMethodBox.addCheckBox(checkbox, mediaType);
		}
		advancedSearchComponents.add(applyMethodBox);
		senderBox = new CheckBoxPanel(FnoSearchDialogConst.LABEL_SENDER);
		for (String mediaType : FnoSearchDialogConst.SENDER_TYPE) {
			senderBox.addCheckBox(mediaType);
		}
		// Disabled at start, so getSenderTypes returns null and no sender filter is sent until a
		// sender-related media type is ticked.
		senderBox.setEnabled(false);
		advancedSearchComponents.add(senderBox);
		inNumberField = ZFactory.labeledTextField(FnoSearchDialogConst.LABEL_REGNUMBER);
		inNumberField.textField().addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(REG_NUM_LENGTH, false));
		// Both combos start with only the "all" entry; initData appends the real codes when the
		// page is first shown.
		formCodeCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_CODEFORM, Arrays.asList(FnoSearchDialogConst.ALL));
		taxOrgCodeCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_TAXORGCODE, Arrays.asList(FnoSearchDialogConst.ALL));
		formTypeCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_KINDFORM, FnoSearchDialogConst.KIND_FORM);
		acceptStatusCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_ACCEPT_STATUS, FnoStatusesHolder.getAcceptingStatuses());
		processingStatusCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_PROCESSING_STATUS, FnoStatusesHolder.getNiProcessingStatuses());
		acceptStatusCombo.addActionListener(new RelatedComboBlockListener(processingStatusCombo.combo(), FnoSearchDialogConst.STATUS_NOT_ACCEPTED, 0));
		fillingStatusCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_INFILLSTATUS, FnoSearchDialogConst.INFILL);
		fnoBox.add(applyMethodBox);
		fnoBox.add(senderBox);
		fnoBox.addLine(5, inNumberField, formCodeCombo, taxOrgCodeCombo);
		fnoBox.addLine(6, formTypeCombo, acceptStatusCombo, processingStatusCombo, fillingStatusCombo);
		return fnoBox;
	}

	/**
	 * Builds the submit, accept and postmark date periods side by side.
	 */
	private ZwBox initDateBox() {
		ZwBox dateBox = ContainerFactory.box(true, false);
		dateBox.setTitle(FnoSearchDialogConst.TITLE_DATE);
		submitDatePeriod = ZFactory.datePeriod(FnoSearchDialogConst.LABEL_SUBMITDATE, Boolean.FALSE, null);
		// The submit period defaults to the last 31 days up to now, which fits the 31-day limit
		// search applies when no RNN or BIN is given.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int DAY_COUNT_31 = 31;
		cal.add(Calendar.DAY_OF_MONTH, -DAY_COUNT_31);
		submitDatePeriod.setStartDate(cal.getTime());
		submitDatePeriod.setEndDate(new Date());
		acceptDatePeriod = ZFactory.datePeriod(FnoSearchDialogConst.LABEL_ACCEPTDATE, Boolean.FALSE, null);
		postMarkDatePeriod = ZFactory.datePeriod(FnoSearchDialogConst.LABEL_POSTMARKDATE, Boolean.FALSE, null);
		dateBox.addAndJam2Begin(submitDatePeriod);
		dateBox.strut();
		dateBox.addAndJam2Begin(acceptDatePeriod);
		dateBox.strut();
		dateBox.addAndJam2Begin(postMarkDatePeriod);
		// Accept and postmark periods are advanced-only; the submit period is always visible.
		advancedSearchComponents.add(acceptDatePeriod);
		advancedSearchComponents.add(postMarkDatePeriod);
		return dateBox;
	}

	/**
	 * A titled row of check boxes keyed by their label text. It keeps its own enabled flag because
	 * isEnabled is overridden to return that flag, which starts false until setEnabled is called.
	 */
	private class CheckBoxPanel extends ZwBox {
		private Map<String, ZwCheckbox> checkboxesMap;
		private ZwLabel label;
		private ZwBox checkboxes;
		private boolean enabled;

		private CheckBoxPanel(String title) {
			super(false, false);
			label = ComponentFactory.label(title);
			add(label, true);
			checkboxesMap = new HashMap<String, ZwCheckbox>();
			checkboxes = ContainerFactory.box(true, false);
			checkboxes.setLayout(LayoutFactory.flowLayout(false));
			add(checkboxes);
		}

		/**
		 * A second check box with the same label replaces the map entry, so only the later one is
		 * reported by getSelectedCheckboxes, while both stay on screen.
		 */
		public void addCheckBox(ZwCheckbox checkbox, String checkBoxLabel) {
			checkboxesMap.put(checkBoxLabel, checkbox);
			checkboxes.add(checkbox, true);
		}

		public void addCheckBox(String checkBoxLabel) {
			ZwCheckbox checkbox = ComponentFactory.checkBox(checkBoxLabel, false);
			addCheckBox(checkbox, checkBoxLabel);
		}

		/**
		 * Returns the labels of ticked boxes in HashMap order, not in the order they were added;
		 * an empty list means none is ticked.
		 */
		public List<String> getSelectedCheckboxes() {
			List<String> selectedCheckboxes = new ArrayList<String>();
			for (Map.Entry<String, ZwCheckbox> checkbox : checkboxesMap.entrySet()) {
				if (checkbox.getValue().isSelected()) {
					selectedCheckboxes.add(checkbox.getKey());
				}
			}
			return selectedCheckboxes;
		}

		@Override
		public boolean isEnabled() {
			return enabled;
		}

		/**
		 * Enables or disables the label and every mapped check box together and records the state
		 * for isEnabled.
		 */
		@Override
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
			label.setEnabled(enabled);
			for (ZwCheckbox comp : checkboxesMap.values()) {
				comp.setEnabled(enabled);
			}
		}
	}

	/**
	 * Builds a three-cell grid: page size settings, an empty spacer and the inspector and operator
	 * choosers.
	 */
	private ZwBox initSpinnerBox() {
		ZwBox box = ContainerFactory.box(true, false);
		box.setLayout(LayoutFactory.gridLayout(1, 3));

		ZwBox displaySettingsBox = ContainerFactory.box(false, false);
		displaySettingsBox.setTitle(FnoSearchDialogConst.TITLE_SETTINGS);
		// The page size combo starts at the first entry of rowCounts, 10 rows per page.
		resultRowControl = ZFactory.labeledCombo(AppKeyHolder.RESULT_ROW_COUNT, ComponentFactory.comboBox(rowCounts), false);
		resultRowControl.combo().setSelectedItem(rowCounts[0]);
		resultRowControl.combo().setFixWidth(100);
		displaySettingsBox.addLine(1, resultRowControl);
		displaySettingsBox.setFixSize(new Dimension(350, 80));
		box.add(displaySettingsBox);
		ZwBox box1 = ContainerFactory.box(false, false);
		box1.strut();
		box.add(box1);
		ZwBox inspectorBox = ContainerFactory.box(false, false);
		List<FunctionCodeEnum> functions = new ArrayList<FunctionCodeEnum>();
		functions.add(FunctionCodeEnum.R_FNO_DATA_REGISTER);
		// The inspector chooser lists accounts of the user's department that hold the register
		// function.
		inspectorField = ZFactory.labeledSearchableChooser(DesktopKeyHolder.FNOSEARCHDIALOGCONST_LABEL_REGISTRATOR, findInspectorsNames(functions));
		advancedSearchComponents.add(inspectorField);
		// The same list is reused for the operator query, which asks for the view, search and data
		// input functions.
		functions.clear();
		functions.add(FunctionCodeEnum.R_FNO_DATA_VIEW);
		functions.add(FunctionCodeEnum.R_FNO_SEARCH);
		functions.add(FunctionCodeEnum.R_FNO_DATA_INPUT);
		operatorField = ZFactory.labeledSearchableChooser(DesktopKeyHolder.FNOSEARCHDIALOGCONST_LABEL_EDITOR, findInspectorsNames(functions));
		advancedSearchComponents.add(operatorField);
		inspectorBox.add(inspectorField, true);
		inspectorBox.add(operatorField, true);
		box.addAndJam2End(inspectorBox);
		return box;
	}

	/**
	 * Queries accounts of the current user's department by function and returns their full names
	 * in server order, without removing duplicates.
	 */
	private List<String> findInspectorsNames(List<FunctionCodeEnum> functions) {
		AccountSearchParamsDto searchParams = new AccountSearchParamsDto();
		searchParams.setTaxDepartment(account.getTaxDepartment());
		List<Account> accounts = new AdministrationDelegateImpl().findAccountsByFunctions(searchParams, functions);
		List<String> names = new ArrayList<String>();
		for (Account acc : accounts) {
			String fullName = acc.getFullname();
			names.add(fullName);
		}
		return names;
	}

	/**
	 * Every show of the page calls initData, which does its work only the first time.
	 */
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		initData();
	}

	/**
	 * Fills the tax org and form code combos from the server and resets the criteria to defaults,
	 * once per page instance.
	 */
	public void initData() {
		if (dataInitialized) {
			return;
		}
		dataInitialized = true;
		List<String> taxOrgs = new ArrayList<String>();
		GuidesDelegate taxOrgDelegate = new GuidesDelegateImpl();
		// Each guide record is cast to TaxOrg and only its department code is kept; codes are
		// sorted before being appended after the "all" entry.
		for (Object taxOrg : taxOrgDelegate.getGuideRecords(TaxOrg.class)) {
			taxOrgs.add(((TaxOrg) taxOrg).getDepartmentCode());
		}
		Collections.sort(taxOrgs);
		taxOrgCodeCombo.combo().addItems(taxOrgs);
		formCodes = new TabDelegateImpl().findDocCodes();
		// List.remove(Object) drops the first occurrence of each code, so suspension and recall
		// forms are neither offered in the combo nor sent in the code list.
		formCodes.remove(FnoCodeEnum.SUSPENSION.getCode());
		formCodes.remove(FnoCodeEnum.RECALL_NP.getCode());
		Collections.sort(formCodes);
		formCodeCombo.combo().addItems(formCodes);
		// Default values are set before switchToDefault, since the reset restores the fields to
		// these values.
		setDefaultValues();
		switchToDefault();
	}

	/**
	 * Maps the "all" entry to null so createSearchParams sends the code list instead of a single
	 * code.
	 */
	private String getFormCode() {
		String selectedCode = String.valueOf(formCodeCombo.combo().getSelectedItem());
		return selectedCode.equals(FnoSearchDialogConst.ALL) ? null : selectedCode;
	}

	private String getTaxOrgCode() {
		String selectedCode = String.valueOf(taxOrgCodeCombo.combo().getSelectedItem());
		return selectedCode.equals(FnoSearchDialogConst.ALL) ? null : selectedCode;
	}

	private List<String> getMediaTypes() {
		return applyMethodBox.getSelectedCheckboxes();
	}

	/**
	 * Null while the sender box is disabled, meaning no sender filter.
	 */
	private List<String> getSenderTypes() {
		if (senderBox.isEnabled()) {
			return senderBox.getSelectedCheckboxes();
		}
		return null;
	}

	/**
	 * A disabled name field sends null, so names typed before the payer type changed are ignored.
	 */
	private String getPayerName(ZwTextField field) {
		return field.isEnabled() ? field.getText() : null;
	}

	/**
	 * Parses the selected entry of the page size combo, one of the values in rowCounts.
	 */
	protected int getRecordsOnPage() {
		return Integer.valueOf(resultRowControl.combo().getSelectedItem().toString());
	}

	/**
	 * Maps the match condition text to a SearchNameConstraint; a disabled combo or an unknown text
	 * gives null.
	 */
	private SearchNameConstraint getNameConstraint(ZwComboBox combo) {
		String strConstraint = combo.isEnabled() ? String.valueOf(combo.getSelectedItem()) : null;
		if (FnoSearchDialogConst.CONTAIN.equals(strConstraint)) {
			return SearchNameConstraint.CONTAIN;
		} else if (FnoSearchDialogConst.EQUALS.equals(strConstraint)) {
			return SearchNameConstraint.EQUAL;
		} else if (FnoSearchDialogConst.STARTWITH.equals(strConstraint)) {
			return SearchNameConstraint.START;
		}
		return null;
	}

	/**
	 * Matches a status text against the descriptions of the processed, manually processed and
	 * processed-with-error statuses from listDocStatus; expects a non-null status.
	 */
	private boolean isStatusProcessed(String status) {
		for (TabDocStatus docStatus : listDocStatus) {
			if ((DocStatusEnum.PROCESSED.getStatusId().equals(docStatus.getId())
					|| DocStatusEnum.MANUALLY_PROCESSED.getStatusId().equals(docStatus.getId())
					|| DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId().equals(docStatus.getId())
			) && status.equals(docStatus.getStatusDesc())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the text equals the description of the accepted status in listDocStatus; expects a
	 * non-null status.
	 */
	private boolean isStatusAccepted(String status) {
		for (TabDocStatus docStatus : listDocStatus) {
			if (DocStatusEnum.ACCEPTED.getStatusId().equals(docStatus.getId()) && status.equals(docStatus.getStatusDesc())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Re-reads the selected document from the server before acting. Correction opens only if
	 * canBeCorrected still passes with the fresh data, and otherwise does nothing; viewing is
	 * journaled as type 9 and opens in review mode.
	 */
	private void openFno(boolean editable) {
		int row = searchResultTable.getSelectedRow();
		if (row != -1) {
			String code = dataModel.getFnoCode(row);
			Integer version = dataModel.getVersion(row);
			Long docId = dataModel.getDocId(row);
			updateChosenSearchResultDto(docId);
			if (editable) {
				if (canBeCorrected(row, true)) {
					niOpener.correctDeclaration(code, version, docId);
				}
			} else {
				fnoActionJournalDelegate.saveFnoAction(docId, 9L, securityContext.getCurrentAccount().getId(), null,
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, docId.toString()));
				niOpener.viewDeclaration(code, version, docId, EditorMode.REVIEW);
			}
		}
	}

	/**
	 * Re-reads the document and opens it for data input in complement mode if input is still
	 * allowed. Otherwise it shows the status-changed message and flips the item's enabled state,
	 * which was on since the item was just used, so it ends disabled.
	 */
	private void dataInput() {
		int row = searchResultTable.getSelectedRow();
		if (row != -1) {
			String code = dataModel.getFnoCode(row);
			Integer version = dataModel.getVersion(row);
			Long docId = dataModel.getDocId(row);
			updateChosenSearchResultDto(docId);
			EditorMode editorMode = EditorMode.COMPLEMENT;
			if (!isDataInputAllowed(row)) {
				JOptionPane.showMessageDialog(searchResultTable.getJComponent(), DOCUMENT_STATUS_CHANGED_MESSAGE, DOCUMENT_STATUS_CHANGED_MESSAGE_HEADER, JOptionPane.INFORMATION_MESSAGE);
				dataInputItem.setEnabled(!dataInputItem.isEnabled());
				// recheck correction permission
				if (canBeCorrected(row, true)) {
					// Correction is only ever switched on here; when the fresh data does not allow
					// it, the item keeps its current state.
					correctItem.setEnabled(true);
				}
			} else {
				niOpener.openPartiallyFilledDeclaration(code, version, docId, editorMode);
			}
		}
	}

	/**
	 * Uses the refreshed status text and filling status, but takes payer registration from the
	 * cached row; a null filling status blocks input.
	 */
	private boolean isDataInputAllowed(int row) {
		if (!isStatusAccepted(refreshedSearchResultDto.getDocStatus()) || refreshedSearchResultDto.getFillingStatus() == null
				|| !(refreshedSearchResultDto.getFillingStatus() == DocFillingStatusEnum.REGISTERED || refreshedSearchResultDto.getFillingStatus() == DocFillingStatusEnum.PARTIALLY)
				|| isInisRegTurnedOn && !dataModel.isPayerRegisteredInTaxOrg(row)) {
			return false;
		}
		return true;
	}

	/**
	 * Exports one document. It loads the form definition and the server data into an FnoModel;
	 * large declarations are first downloaded into a temporary file named after their local DB
	 * mapping ID. The export is journaled as type 25 before the export dialog opens.
	 */
	private void exportFno() {
		int row = searchResultTable.getSelectedRow();
		if (row != -1) {
			String code = dataModel.getFnoCode(row);
			Integer version = dataModel.getVersion(row);
			Long docId = dataModel.getDocId(row);
			FNO fno = new FnoDOMDelegateImpl().getFNO(code, version, null);
			// Without a form definition for this code and version nothing is loaded, and only the
			// missing-form message is shown.
			if (fno == null) {
				JOptionPane.showMessageDialog(panel.getJComponent(), FNO_MISSING, COPY_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				FnoModel fnoModel = new FnoModel();
				fnoModel.setFno(fno);
				fnoModel.setFnoData(fnoDataDelegate.findFnoDataByDocId(docId, false));
				fnoModel.getFnoData().setDocumentId(docId);

				// The export dialog takes a progress listener; this one ignores start and finish.
				LongProcessListener listener = new LongProcessListener() {
					@Override
					public void processStarted(Object context) {

					}

					@Override
					public void processFinished(Object context) {

					}
				};

				LargeLocalDBGroup ldbGroup = null;
				// For large declarations the local DB group is created and passed to the dialog;
				// for others it stays null.
				if (FnoDataHelper.shouldProcessAsLargeDeclarationFromServer(fnoModel, docId)) {
					LargeFNODownloadDialog downloadDialog = new LargeFNODownloadDialog(panel.getJComponent(), fnoModel, docId);
					ldbGroup = LargeLocalDBGroup.newInstanceIfNotExists(fnoModel.getFnoData(), null);
					File exportFile = new File(FNOImportStrategy.getPathToTheTemporaryFolder(), ldbGroup.getMapping().getId().toString());
					downloadDialog.loadDownloadedLargeFNOContentToFile(exportFile);
				}

				fnoActionJournalDelegate.saveFnoAction(docId, 25L, securityContext.getCurrentAccount().getId(), null,
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, docId.toString()));
				ExportDialog dialog = new ExportDialog(fnoModel, ldbGroup, true, listener);
				dialog.initStaticComponents();
			} catch (OperationCancelledException ignored) {
				// A cancelled download is only logged; a missing large data part ends the export
				// silently, and other failures show a message titled with the export label.
				LOGGER.info("The export operation cancelled by user");
			} catch (MissingFnoLargeDataException ignored) {
				return;
			} catch (LockedDeclarationException lockEx) {
				LOGGER.error("The document with ID={} is locked", new Object[] {docId});
				JOptionPane.showMessageDialog(panel.getJComponent(), GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_FNO_LOCKED), EXPORT, JOptionPane.ERROR_MESSAGE);
			} catch (FnoNotFoundException e) {
				JOptionPane.showMessageDialog(panel.getJComponent(), FNO_MISSING, EXPORT, JOptionPane.ERROR_MESSAGE);
			} catch (SCFSecurityException se) {
				JOptionPane.showMessageDialog(panel.getJComponent(), se.getLocalizedMessage(), EXPORT, JOptionPane.ERROR_MESSAGE);
			} catch (BusinessException be) {
				LOGGER.error("Unexpected error while exporting declaration, document ID=" + dataModel.getDocId(row), be);
				JOptionPane.showMessageDialog(panel.getJComponent(), UNEXPECTED_ERROR_MESSAGE, EXPORT, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Prints one document through FnoPrintDialog, using the form definition from the local DB.
	 * Large declarations are imported from the server through the download dialog, others are read
	 * directly; the print is journaled as type 12.
	 */
	private void printFno() {
		int row = searchResultTable.getSelectedRow();
		if (row != -1) {
			FnoDOMDelegate domDelegate = new FnoDOMDelegateImpl();
			try {
				FNO fno = domDelegate.getFnoFromLocalDB(dataModel.getFnoCode(row), dataModel.getVersion(row), null);
				if (fno != null) {
					FnoModel fnoModel = new FnoModel();
					fnoModel.setFno(fno);
					fnoModel.createFilledFnoData();

					FnoData fnoData;
					Long docId = dataModel.getDocId(row);
					if (FnoDataHelper.shouldProcessAsLargeDeclarationFromServer(fnoModel, docId)) {
						LargeFNODownloadDialog downloadDialog = new LargeFNODownloadDialog(panel.getJComponent(), fnoModel, docId);
						AbstractFNOImporter.ImportResult result = null;
						result = downloadDialog.importLargeFNOContentFromServer();
						LargeLocalDBGroup dbGroup = result.getLocalDBGroup();
						// When the server returned more form data than the model has forms, a VAT
						// 300 declaration of version 16 or later gets extra attachment form data:
						// for each form data with a non-zero multiplied number, every cloneable
						// attachment with the same form name adds one at its position plus one.
						if (result.getFnoData().getFormDatas().size() > fnoModel.getForms().values().size()) {
							if (FnoCodeEnum.VAT_DECLARATION_300.equalsCode(fno.getCode()) && fno.getVersion() >= 16) {
								for (FormData formData : result.getFnoData().getFormDatas()) {
									if (formData.getMultipliedNumber() != 0) {
										for (AttachmentForm attachmentForm : fnoModel.getBaseFno().getMainForm().getAttachmentForms()) {
											if (attachmentForm.isCloneable() && attachmentForm.getFormName().equals(formData.getName())) {
												fnoModel.addAttachmentFormData(attachmentForm.getFormPosition() + 1);
											}
										}
									}
								}
							}
						}
						// The imported data is wrapped in a proxy bound to the local DB group, so
						// the print dialog reads large form content through it.
						fnoData = LargeFormsHelper.createFnoDataProxy(result.getFnoData(), fnoModel.getFno(), dbGroup, null, true);
					} else {
						fnoData = fnoDataDelegate.findFnoDataByDocId(docId, false);

						// A VAT 300 declaration not sent from the taxpayer cabinet is also wrapped
						// in a local DB proxy, using the document's status when it has an ID; any
						// other document is marked as format version 1.
						if (fnoData.getCode().equals(FnoCodeEnum.VAT_DECLARATION_300.getCode()) && !SenderTypeEnum.CABINET_NP.getSenderId().equals(fnoData.getDocument().getSenderType().getId())) {
							TabDocStatus status = fnoData.getDocumentId() != null ? new TabDelegateImpl().findDocStatusByDocId(fnoData.getDocumentId()) : null;
							fnoData = LargeFormsHelper.createFnoDataProxy(fnoData, fnoModel.getFno(), LargeLocalDBGroup.newInstanceIfNotExists(fnoData, status), null, true);
						} else {
							fnoData.setFormatVersion(1L);
						}
					}

					fnoActionJournalDelegate.saveFnoAction(docId, 12L, securityContext.getCurrentAccount().getId(), null,
							CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, docId.toString()));
					// The dialog is modal, so this method returns only after the user closes the
					// print settings.
					JDialog d = new JDialog();
					d.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_D_SETTITLE));
					d.setModal(true);
					FnoPrintDialog printDialog = new FnoPrintDialog(d, fno, fnoData);
					printDialog.initStaticComponents();
					printDialog.initDynamicComponents();
					printDialog.initData();
					d.add(printDialog.getPanel());
					d.setSize(new Dimension(300, 200));
					d.setVisible(true);
				} else {
					JOptionPane.showMessageDialog(panel.getJComponent(), FNO_MISSING, COPY_TITLE, JOptionPane.ERROR_MESSAGE);
				}
			} catch (LockedDeclarationException ex) {
				// A locked declaration is only logged at debug level and no message is shown.
				Logger.getLogger(getClass()).debug(ex.getMessage());
			} catch (OperationCancelledException ignored) {
				LOGGER.info("The export operation cancelled by user");
				return;
			} catch (MissingFnoLargeDataException ignored) {
				return;
			} catch (SCFSecurityException se) {
				JOptionPane.showMessageDialog(panel.getJComponent(), se.getLocalizedMessage(), COPY_TITLE, JOptionPane.ERROR_MESSAGE);
			} catch (BusinessException be) {
				LOGGER.error("Unexpected error while printing declaration, document ID=" + dataModel.getDocId(row), be);
				JOptionPane.showMessageDialog(panel.getJComponent(), UNEXPECTED_ERROR_MESSAGE, COPY_TITLE, JOptionPane.ERROR_MESSAGE);
			} catch (FnoNotFoundException e) {
				LOGGER.error("FNO not found for the document ID=" + dataModel.getDocId(row), e);
				JOptionPane.showMessageDialog(panel.getJComponent(), UNEXPECTED_ERROR_MESSAGE, COPY_TITLE, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Sends the selected document ID to the notification module as an FnoAcceptedInteractionObject
	 * fired from the notice item, with the completion module's root page attached.
	 */
	private void openNotice() {
		int row = searchResultTable.getSelectedRow();
		if (row != -1) {
			List<Long> docIds = new ArrayList<Long>();
			docIds.add(dataModel.getDocId(row));
			ZCrossModuleInteractionObject interactionObject = new FnoAcceptedInteractionObject(docIds);
			interactionObject.setRootModulePage(((FnoCompletionNIModule2) ModuleManager.getInstance().getModule(FnoCompletionNIModule2.staticName())).getRootModulePage());
			ZInteractionEvent event = new ZInteractionEvent(noticeItem, interactionObject);
			noticeItem.fireInteraction(event);
		}
	}

	/**
	 * Loads one page of rows into the table and updates the paging bar. The page count rounds up:
	 * 45 matches at 20 per page give 45 / 20 = 2 plus one for the remainder 5, so 3 pages. Next
	 * stays enabled while page size times pageNumber is below the total, here on pages 1 and 2.
	 * Returns whether this page has any rows.
	 */
	public boolean updateModel(ListModel<NIFnoSearchResultDTO> document) {
		int rowCount = dataModel.updateModel(document.getRows());
		fullRowCount = document.getFullCount();
		int pageCount = (int) fullRowCount % getRecordsOnPage();
		int fullPageCount = (int) fullRowCount / getRecordsOnPage();
		if (pageCount > 0) {
			fullPageCount++;
		}
		// With no matches the label still reads page 1 of 1 instead of 0.
		lbRowNumber.setResourceParams(pageNumber, fullPageCount == 0 ? 1 : fullPageCount);
		lbRowNumber.refreshLocale();
		lbRowCount.setResourceParams(" " + fullRowCount);
		lbRowCount.refreshLocale();

		long currentMaxRow = getRecordsOnPage() * pageNumber;
		prev.setEnabled(pageNumber > 1);
		next.setEnabled(currentMaxRow < fullRowCount);
		return rowCount > 0;
	}

	/**
	 * The RNN of the selected row, or null when no row is selected.
	 */
	public String getRnn() {
		int row = searchResultTable.getSelectedRow();
		if (row != -1) {
			return dataModel.getRnn(row);
		} else {
			return null;
		}
	}

	/**
	 * Clears only the table model; the paging labels, buttons and the stored documents keep their
	 * values.
	 */
	public void clearSearchResult() {
		dataModel.clear();
		dataModel.fireTableDataChanged();
	}

	/**
	 * Loads the selected document's form definition from the local DB and its server data, then
	 * opens the form Excel export dialog. A BusinessException while loading is logged, and the
	 * dialog still opens with the empty filled data created just before.
	 */
	private void exportMopToExcel() {
		int row = searchResultTable.getSelectedRow();
		if (row == -1) {
			return;
		}
		String code = dataModel.getFnoCode(row);
		Integer version = dataModel.getVersion(row);
		Long docId = dataModel.getDocId(row);
		FnoModel fnoModel = new FnoModel();
		FNO fno = new FnoDOMDelegateImpl().getFnoFromLocalDB(code, version, null);
		fnoModel.setFno(fno);
		fnoModel.createFilledFnoData();
		try {
			fnoModel.setFnoData(new FnoDataDelegateImpl().findFnoDataByDocId(docId, false));
		} catch (BusinessException be) {
			LOGGER.error(be.getMessage(), be);
		}

		new ExcelExportDialog(fnoModel, SonoClientNI.getApplicationFrame()).init();
	}

	/**
	 * Hands the whole table model and the selected row to the manual reverse dialog; any exception
	 * there is logged and not shown to the user.
	 */
	private void openManualReverse() {
		int row = searchResultTable.getSelectedRow();
		if (row == -1) {
			return;
		}
		try {
			ManualReverseDialog selectRevisionDialog = new ManualReverseDialog(panel.getJComponent());
			selectRevisionDialog.initData(dataModel, row);
			selectRevisionDialog.setVisible(true);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Runs a one-document NI search by document ID and stores the first row as
	 * refreshedSearchResultDto.
	 */
	private void updateChosenSearchResultDto(Long docId) {
		FnoDataDelegate delegate = new FnoDataDelegateImpl();
		FnoSearchParameters searchParameters = new FnoSearchParameters();
		searchParameters.setDocId(docId);
		searchParameters.setSearchCase(SearchCaseEnum.NI);
		int page = 1;
		searchParameters.setPageNumber(page);
		ListModel<NIFnoSearchResultDTO> documents = delegate.findDocs(searchParameters);
		setRefreshedDto(documents);
	}

	/**
	 * An empty or null answer leaves the previous refreshed DTO in place, so later checks may use
	 * data for a different document.
	 */
	private void setRefreshedDto(ListModel<NIFnoSearchResultDTO> documents) {
		if (null != documents && documents.getRows().size() > 0) {
			refreshedSearchResultDto = documents.getRows().get(0);
		}
	}

	/**
	 * Decides whether a row may be corrected. With updatedData the filling status, document status
	 * and form code come from the refreshed DTO, otherwise from the cached row; media type, sender
	 * and payer registration always come from the row.
	 */
	private boolean canBeCorrected(int row, boolean updatedData) {
		DocFillingStatusEnum fillingStatus = updatedData ? refreshedSearchResultDto.getFillingStatus() : dataModel.getFillingStatus(row);
		Long docStatusId = updatedData ? refreshedSearchResultDto.getDocStatusId() : dataModel.getDocStatusId(row);
		String fnoCode = updatedData ? refreshedSearchResultDto.getCode() : dataModel.getFnoCode(row);
		Long mediaTypeId = dataModel.getMediaTypeId(row);

		boolean isDocStatusAcceptable = DocStatusEnum.ACCEPTED.getStatusId().equals(docStatusId)
				|| DocStatusEnum.PROCESSED.getStatusId().equals(docStatusId)
				|| DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId().equals(docStatusId)
				|| DocStatusEnum.PROCESSED_ERROR.getStatusId().equals(docStatusId)
				|| DocStatusEnum.ERROR.getStatusId().equals(docStatusId)
				|| DocStatusEnum.REVERSED.getStatusId().equals(docStatusId)
				|| DocStatusEnum.EMPTY_RNN.getStatusId().equals(docStatusId)
				|| DocStatusEnum.XML_ERROR.getStatusId().equals(docStatusId)
				|| DocStatusEnum.TEMPORARILY_DELAY.getStatusId().equals(docStatusId)
				|| DocStatusEnum.DELAY_LIQUIDATION.getStatusId().equals(docStatusId)
				|| DocStatusEnum.SUM_LESS_0.getStatusId().equals(docStatusId)
				|| DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId().equals(docStatusId)
				|| DocStatusEnum.REVERSED_ERROR.getStatusId().equals(docStatusId)
				|| DocStatusEnum.WAITING_CHARGING.getStatusId().equals(docStatusId)
				|| DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId().equals(docStatusId)
				|| DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId().equals(docStatusId)
				|| DocStatusEnum.MANUALLY_PROCESSED.getStatusId().equals(docStatusId)
				|| DocStatusEnum.MANUALLY_REVERSED.getStatusId().equals(docStatusId);


		// Only paper or mail documents entered through the NI client count as manually entered;
		// for example a paper document from CLIENT_NI that is FULLY filled, PROCESSED and not form
		// 911.00 can be corrected, while the same document with PARTIALLY filling cannot.
		boolean isManuallyEntered = (MediaTypeEnum.PAPER.getMediaTypeId().equals(mediaTypeId) || MediaTypeEnum.MAIL.getMediaTypeId().equals(mediaTypeId))
				&& SenderTypeEnum.CLIENT_NI.getSenderId().equals(dataModel.getSenderType(row));
		boolean isInisOrPayerRegistred = !isInisRegTurnedOn || dataModel.isPayerRegisteredInTaxOrg(row);
		boolean isFillingStatusAcceptable = DocFillingStatusEnum.FULLY.equals(fillingStatus);
		boolean isNotPatentRequest = !FnoCodeEnum.FNO_911_00.getCode().equals(fnoCode);

		return isManuallyEntered && isFillingStatusAcceptable && isDocStatusAcceptable && isInisOrPayerRegistred && isNotPatentRequest;
	}

	/**
	 * Journals the viewing of the action journal as type 10; a non-blank registration number is
	 * added after a localized label and a colon, otherwise no extra text is stored.
	 */
	private void logViewActionJournal(long docId, String registerNumber) {
		if (!StringUtil.isEmptyStringTrim(registerNumber)) {
			StringBuilder aditionalInfo = new StringBuilder();
			aditionalInfo.append(GuiBundleHolder.getMessage(DesktopKeyHolder.EEAGREEMENTSEARCHPANEL_LOG_DOC_REG_NUMBER));
			aditionalInfo.append(" ");
			aditionalInfo.append(":");
			aditionalInfo.append(" ");
			aditionalInfo.append(registerNumber);
			fnoActionJournalDelegate.saveFnoAction(docId, 10L, securityContext.getCurrentAccount().getId(), null, aditionalInfo.toString());
		} else {
			fnoActionJournalDelegate.saveFnoAction(docId, 10L, securityContext.getCurrentAccount().getId(), null, null);
		}
	}

	/**
	 * Asks for an Excel file name with .xls as the default format and .xlsx as the alternative,
	 * then writes the export model there. The default name is list_ plus the current time in
	 * DATE_FORMAT_FOR_SAVE.
	 */
	private void fileSaving() {
		String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
		final String defFile = DEFAULT_FILE_NAME + defaultDate;
		JFileChooser fileChooser = new JFileChooser() {
			private static final long serialVersionUID = 5864981219793881179L;

			@Override
			public void approveSelection() {
				// Runs when the user confirms the dialog; the filter index tells which format was
				// chosen, and only .xls enforces the row limit.
				ReportFileFilter filter = (ReportFileFilter) getFileFilter();
				int index = filter.getIndex();
				if (index == INDEX_EXCEL) {
					if (dataModelExport.getRowCount() < MAX_COUNT_LINE_FOR_XLS) {
						super.approveSelection();
					} else {
						JOptionPane.showMessageDialog(this, GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_EXPORT_EXCEL_SIZE_BODY_ERROR),
								GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR), JOptionPane.ERROR_MESSAGE);
					}
				} else {
					super.approveSelection();
				}
			}
		};
		fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
		fileChooser.setFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL, EXTENSION_EXCEL, INDEX_EXCEL));
		fileChooser.addChoosableFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL_2007, EXTENSION_EXCEL_2007, INDEX_EXCEL_2007));
		// Without the accept-all filter every selection has a ReportFileFilter, which the casts in
		// approveSelection and below rely on.
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setSelectedFile(new File(defFile));
		// Switching the format resets the name to the default, so the extension shown matches the
		// newly chosen filter.
		fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("fileFilterChanged")) { //$NON-NLS-1$
					fileChooser.setSelectedFile(new File(defFile));
					fileChooser.updateUI();
				}
			}
		});
		int result = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
		if (result == JFileChooser.APPROVE_OPTION) {
			ReportFileFilter filter = (ReportFileFilter) fileChooser.getFileFilter();
			String extension = filter.getExtension();
			String fileAndExtension = fileChooser.getSelectedFile().getAbsolutePath();
			// The extension is appended only when missing: a chosen name list_a becomes
			// list_a.xls, while report.xls stays as it is.
			fileAndExtension = fileAndExtension.endsWith("." + extension) ? fileAndExtension : fileAndExtension + '.' + extension; //$NON-NLS-1$
			saveInFile(fileAndExtension);
		}
	}

	/**
	 * Writes dataModelExport to the given path through the common Excel export dialog, logging
	 * start and end.
	 */
	private void saveInFile(String filePath) {
		LOGGER.info("Start export in Excel file");
		com.epam.sono.desktop.ui.common.dialogs.ExcelExportDialog exportDialog = new com.epam.sono.desktop.ui.common.dialogs.ExcelExportDialog(dataModelExport, filePath, SHEET_TITLE, EXPORT_EXCEL_FNO_TITLE);
		exportDialog.startExport();
		LOGGER.info("End export in Excel file");
	}

	/**
	 * Copies the rows of the last search into the export model, lets the user pick a file, then
	 * journals the export as type 32 with the row count; the journal entry is written after the
	 * chooser closes whether or not a file was saved.
	 */
	private void export() {
		dataModelExport.updateModel(documents.getRows());
		int count = dataModelExport.getRowCount();
		fileSaving();
		saveLog(32L, account.getId(), DesktopKeyHolder.RESULT_LOG_EXPORT, count);
	}

	/**
	 * Prints the visible table with JasperReports: column headers go in as COL_NAME_ parameters,
	 * the model itself is the data source, and the print is journaled as type 33 with the row
	 * count.
	 */
	private void print() {
		if (dataModel != null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			for (int i = 0; i < dataModel.getColumnCount(); ++i) {
				params.put(REPORT_COL_NAME + Integer.toString(i), dataModel.getColumnName(i));
			}
			addPrintParameters(params);
			saveLog(33L, account.getId(), DesktopKeyHolder.RESULT_LOG_PRINT, dataModel.getRowCount());
			new JasperPrinter(new JRTableModelDataSource(dataModel), params, getReportFile(), false);
		}
	}

	/**
	 * Writes a journal entry holding the search criteria text, a delimiter and a localized message
	 * built from the row count, the current page and the page count, computed the same way as in
	 * updateModel. The criteria are rebuilt from the fields as they are now.
	 */
	private void saveLog(Long type, Long accountId, ResourceKeyHolder addInfo, int count) {
		int rowOnPage = getRecordsOnPage();
		int pageCount = (int) fullRowCount % rowOnPage;
		int fullPageCount = (int) fullRowCount / rowOnPage;
		if (pageCount > 0) {
			fullPageCount++;
		}
		fnoActionJournalDelegate.saveFnoAction(null, type, accountId, null,
				FnoSearchHelper.getSearchParametersToString(createSearchParams()) + DELIMETER +
						GuiBundleHolder.getMessage(addInfo, count, pageNumber, fullPageCount));
	}

	/**
	 * Adds report parameters for the current account's name, department name, print time, row
	 * count and criteria text; the department name is the Russian one for Russian users and the
	 * official one otherwise.
	 */
	protected void addPrintParameters(HashMap<String, Object> params) {
		AccountLite account = SecurityContext.getInstance().getCurrentAccount();
		boolean isRussian = SecurityContext.getInstance().getCurrentSetting().getLangType() == SettingLangTypeEnum.LANG_RUS;
		params.put("POST", account.getFullname());//$NON-NLS-1$
		params.put("TAX_DEP_NAME", isRussian ? account.getTaxDepartment().getDepartmentRusName() : account.getTaxDepartment().getDepartmentOfficalName());//$NON-NLS-1$
		params.put("PRINT_DATE_TIME", new SimpleDateFormat("dd.MM.yyyy / HH:mm").format(new Date()));//$NON-NLS-1$ //$NON-NLS-2$
		params.put("rowCount", dataModel.getRowCount());
		params.put("searchParams", getSearchDescription() == null ? "" : getSearchDescription());
	}

	/**
	 * Russian interface language selects the RU report definition; any other language selects the
	 * KZ one.
	 */
	protected String getReportFile() {
		boolean isRussian = SecurityContext.getInstance().getCurrentSetting().getLangType() == SettingLangTypeEnum.LANG_RUS;
		return isRussian ? REPORT_DEFINITION_FILE_RU : REPORT_DEFINITION_FILE_KZ;
	}

	/**
	 * Builds the criteria text from the current field values, not from the parameters of the last
	 * search.
	 */
	public String getSearchDescription() {
		return FnoSearchHelper.getSearchParametersToString(createSearchParams());
	}
}
