/*
 * Builds a Swing search form for EE agreements, shows the matching agreements one page at a time
 * in a table, and offers printing, Excel export and navigation to detail pages. Each input control
 * has a listener that writes its value straight into one shared EEMemberSearchParameters object,
 * so data tracks the form while the user edits it. search() checks permissions and date ranges,
 * copies the date ranges once more, wraps data in an ExchangeMemberSearchHelper and loads one page
 * into tableModel. The helper and the total row count from the last search are kept: export
 * reloads rows through that helper, and the count drives the paging labels, the prev/next buttons
 * and the action-journal text. Navigation goes out through the ZShowPageEventListener, which must
 * be set before any menu action or the declaration button is used.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegateImpl;
import com.epam.sono.app.helper.search.ExchangeMemberSearchHelper;
import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.model.registration.exchange.AbstractEESearchParameters.NameConstraint;
import com.epam.sono.app.model.registration.exchange.AbstractEESearchParameters.PayerType;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchParameters;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchParameters.AgreementCancellationReason;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchParameters.AgreementStatus;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchParameters.KeyStatus;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.RegElActionType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ExcelExportDialog;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ReportFileFilter;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZNamedRadio;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwComboBox.Entry;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationModule2;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.apache.log4j.Logger;

/**
 * Serves as an ISearchPanel: the owner gets the finished form from getPanel(), registers a page
 * listener, and can trigger search() or restoreDefaultData() itself.
 */
public class EEAgreementSearchPanel implements ISearchPanel {
	private static final Logger LOG = Logger.getLogger(EEAgreementSearchPanel.class);

	/**
	 * getReportFile() picks between these two report definitions from the current account's
	 * language setting.
	 */
	private static final String REPORT_DEFINITION_FILE_RU = "reports/ExchangeMemberSearchResultReport_RU.jrxml";
	private static final String REPORT_DEFINITION_FILE_KZ = "reports/ExchangeMemberSearchResultReport_KZ.jrxml";
	/**
	 * Printing passes each column header as a report parameter named with this prefix plus the
	 * column index, so column 0 becomes COL_NAME_0, column 1 becomes COL_NAME_1, and so on.
	 */
	private static final String REPORT_COL_NAME = "COL_NAME_";

	/**
	 * Fixed pixel widths shared by the RNN and IIN fields and by the labels of the RNN,
	 * juridical-name and last-name rows, so these rows line up.
	 */
	private static final int IIN_RNN_TEXT_FIELD_WIDTH = 95;
	private static final int RNN_NAME_SURNAME_LABEL_WIDTH = 90;
	private static final int CONTROL_WIDTH = 185;
	private static final int JUR_NAME_WIDTH = 1035;

	private ZwBox payerTypePanel;
	private ZwBox payerPanel;
	private ZwBox registrationPanel;

	private ZwBox additionalPanel;

	private ZNamedRadio payerTypeControl;

	private ZRnnField rnnControl;

	private ZIinField innControl;

	private ZLabeledCombo juridicalNameConstraintControl;
	private ZwTextField juridicalNameControl;

	private ZLabeledCombo lastNameConstraintControl;
	private ZwTextField lastNameControl;

	private ZLabeledCombo firstNameConstraintControl;
	private ZwTextField firstNameControl;

	private ZLabeledCombo middleNameConstraintControl;
	private ZwTextField middleNameControl;

	private ZLabeledCombo taxCommiteeControl;

	private ZDatePeriod declarationDateControl;

	private ZDatePeriod agreementDateControl;

	private ZDatePeriod agreementCancellationDateControl;

	private ZwTextField agreementNumberControl;

	private ZwComboBox agreementStatusComboBox;

	private ZwComboBox keyStatusComboBox;

	private ZwComboBox agreementCancellationReasonControl;

	/**
	 * Key-status choices for the "all statuses" case; checkAgreementStatus() swaps the key-status
	 * combo between this map and the three narrower ones below whenever the agreement status
	 * changes.
	 */
	private EnumMap<KeyStatus, String> allKeyStatus;

	/**
	 * Key statuses offered while the agreement status is FORMED: ASSINGED alone.
	 */
	private EnumMap<KeyStatus, String> formKeyStatus;

	/**
	 * Key statuses offered for CONCLUDED agreements: ASSINGED, ISSUED and ALL, with ANNULED left
	 * out.
	 */
	private EnumMap<KeyStatus, String> concludeKeyStatus;

	/**
	 * Key statuses offered for CANCELED agreements: ANNULED alone.
	 */
	private EnumMap<KeyStatus, String> cancelKeyStatus;

	private ZwTable resultTable;
	/**
	 * tableModel holds the page shown on screen and is also the data source for printing;
	 * tableModelForExport is filled separately from the same helper when exporting, so the visible
	 * page is left as it is.
	 */
	private EEAgreementTableModel tableModel;
	private EEAgreementTableModel tableModelForExport;

	private ZwPanel panel;

	private ZLabeledCombo resultRowControl;

	private ZwBox resultPanel;

	/**
	 * Both lists come from the constructor and are read during construction: the tax committees
	 * fill the committee combo and the row counts fill the page-size combo.
	 */
	private List<TaxDepartmentLite> taxCommitteis;
	private List<Integer> rowCounts;

	/**
	 * Single search-criteria object shared by every listener on the form; search() reads it, the
	 * paging buttons change its page number, and saveLog() and the print parameters use its
	 * description text.
	 */
	private EEMemberSearchParameters data = new EEMemberSearchParameters();

	/**
	 * Static, so every instance of the panel shares one journal delegate and one registration
	 * delegate.
	 */
	private static FnoActionJournalDelegate logDelegate = new FnoActionJournalDelegateImpl();

	private static TaxPayerRegistrationDelegate registrationDelegate = new TaxPayerRegistrationDelegateImpl();

	/**
	 * Set by the owner through setShowPageEventListener(); the popup actions and the declaration
	 * button call it without a null check.
	 */
	private ZShowPageEventListener showPageListener;
	private static final int TEXT_FIELD_WIDTH = 200;

	private static final int LABEL_WIDTH = 200;

	/**
	 * btnSearchPressed is only exposed through the ISearchPanel accessors; logAgreementView is
	 * true only while the search button handler runs, so the list-view journal entry is written
	 * for a fresh search and not for paging.
	 */
	private boolean btnSearchPressed = false;
	private boolean logAgreementView = false;

	private ZwButton prev;
	private ZwButton next;

	private ZwLabel lbRowCount;
	private ZwLabel lbRowNumber;

	private ZwButton exportExcelButton;
	private ZwButton printRes;

	/**
	 * Helper built by the last search that passed its checks; export() reuses it so the exported
	 * rows match the shown criteria.
	 */
	private ExchangeMemberSearchHelper helper;

	/**
	 * Total number of matching rows as returned by the last tableModel.updateData(), not the row
	 * count of the current page.
	 */
	private long fullRowCount;

	private static final String SHEET_TITLE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.EXPORT_AGREEMENT_FILE_SHEET_TITLE);

	private static final String EXPORT_EXCEL_FNO_TITLE = GuiBundleHolder
			.getMessage(DialogsKeyHolder.EXPORT_EXCEL_AGREEMENT_TITLE);

	/**
	 * Timestamp pattern appended to DEFAULT_FILE_NAME to build the suggested export file name.
	 */
	private static final String DATE_FORMAT_FOR_SAVE = "yyyy_MM_dd_HH_mm";
	private static final String EXTENSION_EXCEL = "xls";
	private static final String EXTENSION_EXCEL_2007 = "xlsx";
	private static final String DESCRIPTION_EXCEL = "Microsoft Excel (*.xls)";
	private static final String DESCRIPTION_EXCEL_2007 = "Microsoft Excel 2007 (*.xlsx)";
	private static final String DEFAULT_FILE_NAME = "list_";
	/**
	 * Separates the search description from the localized result text in saveLog() entries.
	 */
	private static final String DELIMETER = ", ";
	/**
	 * Indexes stored in each ReportFileFilter so approveSelection() can tell which format was
	 * picked; only INDEX_EXCEL triggers the 2003 row limit check.
	 */
	private static final int INDEX_EXCEL = 0;
	private static final int INDEX_EXCEL_2007 = 1;
	/**
	 * Maximum line number for Excel 2003
	 */
	private static final int MAX_COUNT_LINE_FOR_XLS = 65536;
	/**
	 * Maximum line number for Excel 2007
	 */
	private static final int MAX_COUNT_LINE_FOR_XLSX = 1048575;

	/**
	 * Captured once per panel and used for every permission check on buttons and searches.
	 */
	private SecurityContext securityContext = SecurityContext.getInstance();

	/**
	 * The group builders must run before the boxes are assembled, because each one creates the
	 * panel field that is added here; initResultTable() must run before the split pane is built,
	 * because it creates resultPanel.
	 */
	public EEAgreementSearchPanel(List<TaxDepartmentLite> taxCommitteis, List<Integer> rowCounts) {
		this.taxCommitteis = taxCommitteis;
		this.rowCounts = rowCounts;

		// initPayerGroup() calls checkPayerType(), which needs data's default payer type, so the
		// payer controls start enabled or disabled to match the default radio choice.
		initPayerTypeGroup();
		initPayerGroup();
		initRegistrationGroup();
		initAdditionalPanel();

		ZwBox box = ContainerFactory.box(false, false);
		box.add(payerTypePanel);
		box.add(payerPanel);
		box.add(registrationPanel);
		box.add(additionalPanel);
		initResultTable();
		ZwSplitPane split = ContainerFactory.splitPaneVertical(box, resultPanel);
		// The search form gets 40 percent of the height and the result area the rest.
		split.setDividerLocation(0.4);

		panel = ContainerFactory.panelOneCell();
		panel.add(split);
	}

	@Override
	public void setShowPageEventListener(ZShowPageEventListener event) {
		this.showPageListener = event;
	}

	/**
	 * Only the date ranges need copying here; all other criteria are already in data through the
	 * control listeners.
	 */
	private void fillSearchParams(EEMemberSearchParameters data) {
		setDates(data);
	}

	/**
	 * The change listeners write dates into data even while a period control is disabled, so a
	 * date can remain from an earlier status choice. Nulling the dates of disabled periods keeps
	 * hidden criteria out of the query; for example, after switching from CANCELED to FORMED, the
	 * cancellation dates the user entered are dropped.
	 */
	private void setDates(EEMemberSearchParameters data) {
		if (agreementCancellationDateControl.isEnabled()) {
			data.setAgreementCancellationEndDate(agreementCancellationDateControl.getEndDate());
			data.setAgreementCancellationStartDate(agreementCancellationDateControl
					.getStartDate());
		} else {
			data.setAgreementCancellationEndDate(null);
			data.setAgreementCancellationStartDate(null);
		}

		if (declarationDateControl.isEnabled()) {
			data.setDeclarationStartDate(declarationDateControl.getStartDate());
			data.setDeclarationEndDate(declarationDateControl.getEndDate());
		} else {
			data.setDeclarationStartDate(null);
			data.setDeclarationEndDate(null);
		}

		if (agreementDateControl.isEnabled()) {
			data.setAgreementStartDate(agreementDateControl.getStartDate());
			data.setAgreementEndDate(agreementDateControl.getEndDate());
		} else {
			data.setAgreementStartDate(null);
			data.setAgreementEndDate(null);
		}
	}

	/**
	 * Builds the result area: the table with its four popup actions, the paging buttons and
	 * labels, and the export and print buttons, which all stay disabled until a search returns
	 * rows.
	 */
	private void initResultTable() {
		resultPanel = ContainerFactory.box(true, false);
		resultTable = ComponentFactory.table();
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.setRowHeight(25);
		// Opens the agreement view page on tab 0 for the selected row; the agreement and history
		// actions below do the same with tabs 1 and 2.
		ZModuleMenuAction view = ZFactory.moduleMenuAction(
				DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_BUTTON_VIEW, 1);
		view.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Long id = tableModel.getRowId(resultTable.getSelectedRow());
				openArgeementInfo(e, id, 0);
			}
		});
		ZModuleMenuAction agr = ZFactory.moduleMenuAction(
				DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_BUTTON_AGREEMENT, 2);
		agr.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Long id = tableModel.getRowId(resultTable.getSelectedRow());
				openArgeementInfo(e, id, 1);
			}
		});
		ZModuleMenuAction history = ZFactory.moduleMenuAction(
				DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_BUTTON_HISTORY, 3);
		history.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Long id = tableModel.getRowId(resultTable.getSelectedRow());
				openArgeementInfo(e, id, 2);
			}
		});
		ZModuleMenuAction actionJournal = ZFactory.moduleMenuAction(
				DesktopKeyHolder.VATRESULTPAGECONST_MENU_ACTION_JOURNAL, 3);
		actionJournal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Long eeAgreementId;
				// Unlike the three view actions, this one loads the full agreement first, because
				// the journal entry needs the agreement number and the logger page needs the id.
				Long id = tableModel.getRowId(resultTable.getSelectedRow());
				final String ACTION = "LOG_JOURNAL_VIEW";
				try {
					// When the lookup throws NoObjectException, the catch below ends the handler,
					// so no journal entry is written and no page is shown.
					EEAgreement eeAgreement = registrationDelegate.findEEAgreement(id);
					eeAgreementId = eeAgreement.getId();
					String agreementNumber = eeAgreement.getNumber();
					LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
					loggerInteractionObject.setAgrId(eeAgreementId);

					ZShowPageEvent event = new ZShowPageEvent(this, ACTION);
					event.setIndex(4);
					event.setSendObject(loggerInteractionObject);

					// The journal entry is written before the page is requested, so it is recorded
					// even if showing the page fails.
					logViewActionJournal(agreementNumber);
					showPageListener.showPage(event);
				} catch (NoObjectException e1) {
				}

			}
		});
		// The popup menu offers view, agreement, history and action journal, in that order.
		resultTable.setPopupItems(view, agr, history, actionJournal);
		tableModel = new EEAgreementTableModel();
		// Separate model for export, so reloading rows for Excel does not replace the page on
		// screen.
		tableModelForExport = new EEAgreementTableModel();
		resultTable.setModel(tableModel);

		exportExcelButton = ComponentFactory.button(
				DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_LABEL_EXPORT_EXCEL,
				"/save.png");
		// Enabled again in search() only when rows were found and the user holds the export
		// permission.
		exportExcelButton.setEnabled(false);
		exportExcelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export();
			}
		});

		ZwScrollPane scrollPane = ComponentFactory.scrollTable(resultTable);

		printRes = ComponentFactory
				.button(ERegistrationKeyHolder.LABEL_PRINT_AGREEMENT, "/printer.png");
		printRes.setEnabled(false);
		printRes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Prints the rows of the current page only, because tableModel holds one page.
				if (tableModel != null) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					// Puts each column header into params under COL_NAME_<index> so the report can
					// label its columns in the table's own order.
					for (int i = 0; i < tableModel.getColumnCount(); i++) {
						params.put(REPORT_COL_NAME + Integer.toString(i),
								tableModel.getColumnName(i));
					}
					// The print is logged before the report is sent to JasperPrinter, with the
					// page's row count as the count.
					addPrintParameters(params);
					saveLog(RegElActionType.EE_AGREEMENT_DECLARATION_SEARCH_RESULT_PRINT,
							DesktopKeyHolder.RESULT_LOG_PRINT, tableModel.getRowCount());

					new JasperPrinter(new JRTableModelDataSource(tableModel), params,
							getReportFile(), false);
				}
			}
		});

		// Paging changes only data's page number and repeats search() with the same criteria; the
		// buttons are enabled in search() from the current page and total count.
		prev = ComponentFactory.button("<<");
		next = ComponentFactory.button(">>");
		lbRowCount = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT,
				"");
		lbRowNumber = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER,
				"1", "1");
		// Starts the count label at 0 until the first search fills in the real total.
		lbRowCount.setResourceParams(" 0");
		prev.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Paging is not logged as a new list view.
				logAgreementView = false;
				int pageNumber = data.getPageNumber();
				data.setPageNumber(pageNumber - 1);
				search();
			}
		});
		prev.setEnabled(false);

		next.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				logAgreementView = false;
				int pageNumber = data.getPageNumber();
				data.setPageNumber(pageNumber + 1);
				search();
			}
		});
		next.setEnabled(false);
		// Layout: paging buttons and labels on the left, glue pushing export and print to the
		// right, then the scrolling table below.
		ZwBox box = ContainerFactory.box(false, false);
		ZwBox btnBox = ContainerFactory.box(true, false);
		btnBox.add(prev);
		btnBox.add(next);
		btnBox.strut(10);
		btnBox.add(lbRowNumber);
		btnBox.strut(10);
		btnBox.add(lbRowCount);
		btnBox.glue();
		btnBox.add(exportExcelButton);
		btnBox.add(printRes);
		box.add(btnBox);
		box.add(scrollPane);

		resultPanel.add(box);
	}

	/**
	 * Adds the header values the print report uses: the current account's full name, the print
	 * timestamp, the row count of the printed page, and the search description, with an empty
	 * string when the description is null.
	 */
	protected void addPrintParameters(HashMap<String, Object> params) {
		AccountLite account = SecurityContext.getInstance().getCurrentAccount();
		params.put("POST", account.getFullname());
		params.put("PRINT_DATE_TIME", new SimpleDateFormat("dd.MM.yyyy / HH:mm").format(new Date()));
		params.put("rowCount", tableModel.getRowCount());
		params.put("searchParams", (data.getDescription() == null ? "" : data.getDescription()));

	}

	/**
	 * Returns the Russian report definition when the account language is LANG_RUS; any other
	 * language gets the Kazakh definition.
	 */
	protected String getReportFile() {
		boolean isRussian = SecurityContext.getInstance().getCurrentSetting().getLangType() == SettingLangTypeEnum.LANG_RUS;
		return isRussian ? REPORT_DEFINITION_FILE_RU : REPORT_DEFINITION_FILE_KZ;
	}

	/**
	 * Asks the page listener to show the agreement view page with the agreement id and the tab to
	 * open; tabIndex is 0, 1 or 2 from the three popup actions.
	 */
	private void openArgeementInfo(ActionEvent e, Long id, int tabIndex) {
		ZShowPageEvent event = new ZShowPageEvent(e, "view_ee_agr");
		event.setIndex(2);
		RegistrationInteractionObject io = new RegistrationInteractionObject();
		io.setAgrId(id);
		io.setTabIndex(tabIndex);
		event.setSendObject(io);
		showPageListener.showPage(event);
	}

	/**
	 * Builds the payer-type radio group with four choices; picking one stores the type in data and
	 * enables only the name fields that fit it.
	 */
	private void initPayerTypeGroup() {
		EnumMap<PayerType, String> payerTypeDescroption = new EnumMap<>(PayerType.class);
		payerTypeDescroption.put(
				PayerType.JURIDICAL,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_JURIDICAL));
		payerTypeDescroption.put(
				PayerType.PHYSICAL,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_PHYSICAL));
		payerTypeDescroption.put(
				PayerType.INDIVIDUAL,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_INDIVIDUAL));
		payerTypeDescroption.put(PayerType.ALL,
				GuiBundleHolder.getMessage(ERegistrationKeyHolder.RADIO_BUTTON_PAYER_TYPE_ALL));

		payerTypeControl = ZFactory.namedRadio("", true, payerTypeDescroption);
		payerTypeControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// data is updated before checkPayerType(), because that method reads the payer
				// type from data and not from the control.
				data.setPayerType((PayerType) payerTypeControl.getSelectedItem());
				checkPayerType();
			}

		});

		payerTypePanel = ContainerFactory.box(true, false,
				CommonBundleHolder.getMessage(ERegKeyHolder.GROUP_PAYER_TYPE));
		payerTypePanel.add(payerTypeControl);
	}

	private void initPayerGroup() {
		rnnControl = new ZRnnField();
		rnnControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				// Blank input becomes null so the search treats the field as unset; for example, "
				// " is stored as null, while " 12 " is stored as entered, with its spaces.
				String temp = rnnControl.getText();
				data.setRnn((temp != null ? (temp.trim().length() == 0 ? null : temp) : null));
			}

		});
		rnnControl.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);
		rnnControl.label().setFixWidth(RNN_NAME_SURNAME_LABEL_WIDTH);

		innControl = new ZIinField();
		innControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = innControl.getText();
				data.setInn((temp != null ? (temp.trim().length() == 0 ? null : temp) : null));
			}

		});
		innControl.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);

		EnumMap<NameConstraint, String> juridicalNameConstraintDescription = new EnumMap<>(
				NameConstraint.class);
		juridicalNameConstraintDescription.put(NameConstraint.CONTAIN, GuiBundleHolder
				.getMessage(ERegistrationKeyHolder.COMBO_BOX_JURIDICAL_NAME_CONTAIN));
		juridicalNameConstraintDescription.put(NameConstraint.EQUAL, GuiBundleHolder
				.getMessage(ERegistrationKeyHolder.COMBO_BOX_JURIDICAL_NAME_EQUAL));
		juridicalNameConstraintDescription.put(NameConstraint.START, GuiBundleHolder
				.getMessage(ERegistrationKeyHolder.COMBO_BOX_JURIDICAL_NAME_START));
		// The juridical-name match mode offers CONTAIN, EQUAL and START, while the three
		// personal-name parts below share a map with EQUAL and START only.
		juridicalNameConstraintControl = ZFactory.labeledCombo(
				CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_JURIDICAL_NAME),
				juridicalNameConstraintDescription);
		juridicalNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				data.setJuridicalNameConstraint((NameConstraint) juridicalNameConstraintControl
						.getSelectedIndexedItem());

			}
		});
		juridicalNameConstraintControl.label().setFixWidth(RNN_NAME_SURNAME_LABEL_WIDTH);

		EnumMap<NameConstraint, String> partOfNameConstraintDescription = new EnumMap<>(
				NameConstraint.class);
		partOfNameConstraintDescription.put(NameConstraint.EQUAL,
				GuiBundleHolder.getMessage(ERegistrationKeyHolder.COMBO_BOX_NAME_PART_EQUAL));
		partOfNameConstraintDescription.put(NameConstraint.START,
				GuiBundleHolder.getMessage(ERegistrationKeyHolder.COMBO_BOX_NAME_PART_START));
		lastNameConstraintControl = ZFactory.labeledCombo(
				CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_LAST_NAME),
				partOfNameConstraintDescription);
		lastNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				data.setLastNameConstraint((NameConstraint) lastNameConstraintControl
						.getSelectedIndexedItem());

			}
		});
		lastNameConstraintControl.label().setFixWidth(RNN_NAME_SURNAME_LABEL_WIDTH);

		firstNameConstraintControl = ZFactory.labeledCombo(
				CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_FIRST_NAME),
				partOfNameConstraintDescription);
		firstNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				data.setFirstNameConstraint((NameConstraint) firstNameConstraintControl
						.getSelectedIndexedItem());

			}
		});

		middleNameConstraintControl = ZFactory.labeledCombo(
				CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_MIDDLE_NAME),
				partOfNameConstraintDescription);
		middleNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				data.setMiddleNameConstraint((NameConstraint) middleNameConstraintControl
						.getSelectedIndexedItem());

			}
		});

		// The juridical name gets the wide field, sized to span the row under the RNN and IIN
		// fields.
		juridicalNameControl = ComponentFactory.textField();
		juridicalNameControl.setFixWidth(JUR_NAME_WIDTH);
		juridicalNameControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = juridicalNameControl.getText();
				data.setJuridicalName((temp != null ? (temp.trim().length() == 0 ? null : temp)
						: null));
			}

		});

		lastNameControl = ComponentFactory.textField();
		lastNameControl.setFixWidth(CONTROL_WIDTH);
		lastNameControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = lastNameControl.getText();
				data.setLastName((temp != null ? (temp.trim().length() == 0 ? null : temp) : null));
			}

		});

		firstNameControl = ComponentFactory.textField();
		firstNameControl.setFixWidth(CONTROL_WIDTH);
		firstNameControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = firstNameControl.getText();
				data.setFirstName((temp != null ? (temp.trim().length() == 0 ? null : temp) : null));
			}

		});

		middleNameControl = ComponentFactory.textField();
		middleNameControl.setFixWidth(CONTROL_WIDTH);
		middleNameControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = middleNameControl.getText();
				data.setMiddleName(
						(temp != null ? (temp.trim().length() == 0 ? null : temp) : null));
			}

		});

		// Called only after all eight name controls exist, because it enables or disables each of
		// them according to the default payer type in data.
		checkPayerType();

		ZwBox rnnPanel = ContainerFactory.box(true, false);
		rnnPanel.add(rnnControl);
		rnnPanel.strut(10);
		rnnPanel.add(innControl);

		ZwBox juridicalNamePanel = ContainerFactory.box(true, false);
		juridicalNamePanel.add(juridicalNameConstraintControl);
		juridicalNamePanel.strut();
		juridicalNamePanel.add(juridicalNameControl);

		ZwBox lastNamePanel = ContainerFactory.box(true, false);
		lastNamePanel.add(lastNameConstraintControl);
		lastNamePanel.strut();
		lastNamePanel.add(lastNameControl);

		ZwBox firstNamePanel = ContainerFactory.box(true, false);
		firstNamePanel.add(firstNameConstraintControl);
		firstNamePanel.strut();
		firstNamePanel.add(firstNameControl);

		ZwBox middleNamePanel = ContainerFactory.box(true, false);
		middleNamePanel.add(middleNameConstraintControl);
		middleNamePanel.strut();
		middleNamePanel.add(middleNameControl);

		// Last, first and middle name share one row, each with its match mode combo in front of
		// its text field.
		ZwBox individualNamePanel = ContainerFactory.box(true, false);
		individualNamePanel.add(lastNamePanel);
		individualNamePanel.strut(10);
		individualNamePanel.add(firstNamePanel);
		individualNamePanel.strut(10);
		individualNamePanel.add(middleNamePanel);

		// Stacks RNN/IIN, juridical name and personal names vertically under the payer group
		// title.
		payerPanel = ContainerFactory.box(false, false);
		payerPanel.setTitle(GuiBundleHolder.getMessage(ERegistrationKeyHolder.GROUP_PAYER));
		payerPanel.add(rnnPanel);
		payerPanel.strut(5);
		payerPanel.add(juridicalNamePanel);
		payerPanel.strut(5);
		payerPanel.add(individualNamePanel);
	}

	/**
	 * Builds the registration criteria: tax committee, three date periods, the agreement number
	 * and three status combos. The agreement-status combo controls which of the others are
	 * enabled.
	 */
	private void initRegistrationGroup() {
		// Selecting a committee stores the selected item as is; restoreDefaultData() selects
		// TaxDepartmentLite.ALL when the default committee is null.
		taxCommiteeControl = ZFactory.labeledCombo(ERegKeyHolder.LABEL_TAX_COMMITTEE,
				taxCommitteis);
		taxCommiteeControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				data.setTaxCommittee((TaxDepartmentLite) taxCommiteeControl.getSelectedItem());
			}
		});
		taxCommiteeControl.setFixWidth(350);

		// Each start and end chooser writes its date into data on every change; setDates() later
		// clears the dates of any period that is disabled at search time.
		declarationDateControl = ZFactory.datePeriod("", false, Integer.valueOf(26));
		declarationDateControl.getStartDateChooser().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				data.setDeclarationStartDate(declarationDateControl.getStartDate());

			}
		});
		declarationDateControl.getEndDateChooser().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				data.setDeclarationEndDate(declarationDateControl.getEndDate());

			}
		});
		agreementDateControl = ZFactory.datePeriod("", false, Integer.valueOf(26));
		agreementDateControl.getStartDateChooser().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				data.setAgreementStartDate(agreementDateControl.getStartDate());

			}
		});
		agreementDateControl.getEndDateChooser().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				data.setAgreementEndDate(agreementDateControl.getEndDate());

			}
		});

		agreementCancellationDateControl = ZFactory.datePeriod("", false, Integer.valueOf(26));
		agreementCancellationDateControl.getStartDateChooser().addChangeListener(
				new ChangeListener() {

					@Override
					public void stateChanged(ChangeEvent e) {
						data.setAgreementCancellationStartDate(agreementCancellationDateControl
								.getStartDate());

					}
				});
		agreementCancellationDateControl.getEndDateChooser().addChangeListener(
				new ChangeListener() {

					@Override
					public void stateChanged(ChangeEvent e) {
						data.setAgreementCancellationEndDate(agreementCancellationDateControl
								.getEndDate());

					}
				});

		agreementNumberControl = ComponentFactory.textField();
		// Поле NUMBER заполнять последовательностью из 12 цифр.
		int digitAmount = 12;
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		// The three validators check, in order: digits only, at most 12 characters, and the full
		// pattern of exactly 12 digits, whose error text gets the digit count as a parameter;
		// entering 11 digits passes the first two and fails the last.
		Validator patternValidator = vFactory.getPatternValidator("\\d{" + digitAmount + "}?",
				true);
		patternValidator.setResourceKey(ERegistrationKeyHolder.AGREEMENT_NUMBER_ERROR, digitAmount);
		Validator maxLengthValidator = vFactory.getMaxLengthValidator(digitAmount, false);
		Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
		agreementNumberControl.addValidators(digitValidator, maxLengthValidator, patternValidator);
		agreementNumberControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = agreementNumberControl.getText();
				data.setAgreementNumber(temp != null ? (temp.trim().length() == 0 ? null : temp)
						: null);

			}
		});

		EnumMap<AgreementStatus, String> agreementStatusDescription = new EnumMap<>(
				AgreementStatus.class);
		agreementStatusDescription.put(
				AgreementStatus.FORMED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_AGREEMENT_STATUS_FORMED));
		agreementStatusDescription.put(
				AgreementStatus.CONCLUDED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_AGREEMENT_STATUS_CONCLUDED));
		agreementStatusDescription.put(
				AgreementStatus.CANCELED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_AGREEMENT_STATUS_CANCELED));
		agreementStatusDescription.put(AgreementStatus.ALL,
				GuiBundleHolder.getMessage(ERegistrationKeyHolder.COMBO_BOX_AGREEMENT_STATUS_ALL));
		agreementStatusComboBox = ComponentFactory.comboBox(agreementStatusDescription);
		// data is updated before checkAgreementStatus(), because that method reads the status from
		// data to decide which controls to enable.
		agreementStatusComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The null check lets the listener run while the combo has no selection without
				// changing data.
				Entry entry = (Entry) agreementStatusComboBox.getSelectedItem();
				if (entry != null) {
					data.setAgreementStatus((AgreementStatus) entry.getValue());
				}
				checkAgreementStatus();
			}
		});

		// Four key-status maps are built up front so checkAgreementStatus() can refill the combo
		// without rebuilding them.
		allKeyStatus = new EnumMap<>(KeyStatus.class);
		allKeyStatus.put(
				KeyStatus.ASSINGED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_KEY_STATUS_ASSINGED));
		allKeyStatus.put(
				KeyStatus.ISSUED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_KEY_STATUS_ISSUED));
		allKeyStatus.put(
				KeyStatus.ANNULED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_KEY_STATUS_ANNULEMENT));
		allKeyStatus
				.put(KeyStatus.ALL,
						GuiBundleHolder.getMessage(ERegistrationKeyHolder.COMBO_BOX_KEY_STATUS_ALL));

		formKeyStatus = new EnumMap<>(KeyStatus.class);
		formKeyStatus.put(
				KeyStatus.ASSINGED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_KEY_STATUS_ASSINGED));

		concludeKeyStatus = new EnumMap<>(KeyStatus.class);
		concludeKeyStatus.put(
				KeyStatus.ASSINGED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_KEY_STATUS_ASSINGED));
		concludeKeyStatus.put(
				KeyStatus.ISSUED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_KEY_STATUS_ISSUED));
		concludeKeyStatus.put(KeyStatus.ALL,
				GuiBundleHolder.getMessage(ERegistrationKeyHolder.COMBO_BOX_KEY_STATUS_ALL));

		cancelKeyStatus = new EnumMap<>(KeyStatus.class);
		cancelKeyStatus.put(
				KeyStatus.ANNULED,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_KEY_STATUS_ANNULEMENT));

		// Starts with all key statuses; checkAgreementStatus() later replaces the items and
		// selects a status that fits the agreement status.
		keyStatusComboBox = ComponentFactory.comboBox(allKeyStatus);
		keyStatusComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Entry entry = (Entry) keyStatusComboBox.getSelectedItem();
				// When checkAgreementStatus() refills this combo, the item it selects reaches data
				// through this listener, provided the combo reports the change as an action event.
				if (entry != null) {
					data.setKeyStatus((KeyStatus) entry.getValue());
				}
			}
		});

		EnumMap<AgreementCancellationReason, String> agreementCancellationReasonDescription = new EnumMap<>(
				AgreementCancellationReason.class);
		agreementCancellationReasonDescription.put(AgreementCancellationReason.PAYER_BILL,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_REASON_PAYER_BILL));
		agreementCancellationReasonDescription.put(AgreementCancellationReason.INIS_MESSAGE,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_REASON_INIS_MESSAGE));
		agreementCancellationReasonDescription.put(AgreementCancellationReason.ALL,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.COMBO_BOX_REASON_ALL));

		// The cancellation reason combo is enabled only for CANCELED agreements, and then ALL is
		// selected.
		agreementCancellationReasonControl = ComponentFactory
				.comboBox(agreementCancellationReasonDescription);
		agreementCancellationReasonControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Entry entry = (Entry) agreementCancellationReasonControl.getSelectedItem();
				if (entry != null) {
					data.setAgreementCancellationReason((AgreementCancellationReason) entry
							.getValue());
				}
			}
		});

		// Layout: the tax committee on its own row, then the date periods beside the number and
		// status fields, each wrapped by labeledComp().
		registrationPanel = ContainerFactory.box(false, false);
		registrationPanel.setTitle(GuiBundleHolder
				.getMessage(ERegistrationKeyHolder.GROUP_EXCHANGE_MEMBER_REGISTRATION));
		agreementNumberControl.setFixWidth(TEXT_FIELD_WIDTH);
		agreementStatusComboBox.setFixWidth(TEXT_FIELD_WIDTH);
		keyStatusComboBox.setFixWidth(TEXT_FIELD_WIDTH);
		agreementCancellationReasonControl.setFixWidth(TEXT_FIELD_WIDTH);

		ZwBox datePanel = ContainerFactory.box(false, false);
		datePanel
				.add(labeledComp(ERegKeyHolder.LABEL_DECLARATION_DATE, declarationDateControl));
		datePanel.strut(10);
		datePanel.add(labeledComp(ERegKeyHolder.LABEL_AGREEMENT_DATE, agreementDateControl));
		datePanel.strut(10);
		datePanel.add(labeledComp(ERegKeyHolder.LABEL_CANCELLATION_DATE,
				agreementCancellationDateControl));

		ZwBox statPanel = ContainerFactory.box(false, false);
		statPanel.add(labeledComp(ERegKeyHolder.LABEL_AGREEMENT_NUMBER, agreementNumberControl));
		statPanel.strut(5);
		statPanel.add(labeledComp(ERegKeyHolder.LABEL_AGREEMENT_STATUS, agreementStatusComboBox));
		statPanel.strut(5);
		statPanel.add(labeledComp(ERegKeyHolder.LABEL_KEY_STATUS, keyStatusComboBox));
		statPanel.strut(5);
		statPanel.add(labeledComp(ERegKeyHolder.LABEL_AGREEMENT_CANCELLATION_REASON,
				agreementCancellationReasonControl));

		ZwBox box = ContainerFactory.box(true, false);
		box.strut(20);
		box.add(datePanel);
		box.strut(30);
		box.add(statPanel);
		box.glue();

		ZwBox boxTax = ContainerFactory.box(true, false);
		boxTax.strut(20);
		boxTax.add(taxCommiteeControl);

		registrationPanel.add(boxTax);
		registrationPanel.strut(7);
		registrationPanel.add(box);
	}

	/**
	 * Wraps a control with a fixed-width label on the left. The control sits in a box fixed to
	 * LABEL_WIDTH wide and to the control's current preferred height, so every labeled row in a
	 * column has the same width.
	 */
	private ZwBox labeledComp(ResourceKeyHolder label, ZwAbstractComponent comp) {
		ZwBox mainBox = ContainerFactory.box(true, false);
		ZwBorderedPanel box = ContainerFactory.panelBordered();
		ZwBox rightBox = ContainerFactory.box(true, false);
		rightBox.setFixSize(new Dimension(LABEL_WIDTH, (int) comp.getJComponent()
				.getPreferredSize().getHeight()));
		ZwLabel l = ComponentFactory.label(label);
		l.setFixWidth(LABEL_WIDTH);
		rightBox.add(comp);
		box.addWest(l);
		box.addCenter(rightBox);
		mainBox.add(box);
		return mainBox;
	}

	/**
	 * Builds the bottom row: the page-size combo, then Find, Clear and Declaration buttons on the
	 * right.
	 */
	private void initAdditionalPanel() {
		resultRowControl = ZFactory
				.labeledCombo(CommonBundleHolder
						.getMessage(ERegKeyHolder.LABEL_RESULT_ROW_COUNT),
						ComponentFactory.comboBox(rowCounts));
		resultRowControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		// The listener sits on the inner combo; the selected Integer is turned back into an int
		// through its text, so choosing 50 sets a page size of 50.
		resultRowControl.combo().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				data.setResultRowCount(Integer.parseInt(resultRowControl.getSelectedItem()
						.toString()));
			}
		});

		// Find always restarts at page 1 and is the only path that sets logAgreementView, so only
		// this button writes the list-view entry to the journal.
		ZwButton searchButton = ComponentFactory.button(
				GuiBundleHolder.getMessage(ERegistrationKeyHolder.BUTTON_FIND), "/find.png");
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setBtnSearchPressed(true);
				logAgreementView = true;
				data.setPageNumber(1);
				search();
				// Reset right after the search, so a later paging or external search() call does
				// not log a list view.
				logAgreementView = false;
			}
		});
		// Either permission enables Find; checkPermission() then adds the RNN/IIN rule for users
		// who have view but not search.
		searchButton.setEnabled(securityContext
				.checkPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW) || securityContext
				.checkPermission(FunctionCodeEnum.R_EXCHANGE_SEARCH));
		ZwButton refreshButton = ComponentFactory.button(
				GuiBundleHolder.getMessage(ERegistrationKeyHolder.BUTTON_CLEAN), "/table_refresh.png");

		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				restoreDefaultData();
			}
		});
		// Opens the page that fills and registers a new EE declaration (009.02).
		ZwButton declarationButton = ComponentFactory.button(GuiBundleHolder.getMessage(ERegistrationKeyHolder.BUTTON_DECLARATION));
		declarationButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ZShowPageEvent event = new ZShowPageEvent(e, "create_ee_decl");
				event.setIndex(ERegistrationModule2.CREATE_EE_DECL);
				event.setSendObject(new RegistrationInteractionObject());
				showPageListener.showPage(event);
			}
		});
		// Requires the input permission, separate from the search permissions.
		declarationButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT));
		additionalPanel = ContainerFactory.box(true, false);
		additionalPanel.strut(5);
		additionalPanel.add(resultRowControl);
		additionalPanel.glue();
		// The three buttons are added to the right of the glue with equal alignment.
		additionalPanel.add(1.0f, false, searchButton, refreshButton, declarationButton);

	}

	/**
	 * Returns false as soon as a period fails its own check, so later periods are not checked;
	 * with no arguments it returns true.
	 */
	protected boolean checkDatePeriods(ZDatePeriod... datePeriods) {
		for (ZDatePeriod period : datePeriods) {
			if (!period.checkPeriod()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs the search with the criteria in data, loads the requested page into tableModel, and
	 * updates the paging labels and buttons. When nothing is found it shows a message and disables
	 * export and print, leaving the paging buttons as the last successful search left them.
	 */
	@Override
	public void search() {
		LOG.info("Data: " + data);
		// checkPermission() runs first, so a user who needs an RNN or IIN gets that message before
		// any date check; checkDatePeriods() stops at the first bad period.
		if (checkPermission()
				&& checkDatePeriods(agreementCancellationDateControl, agreementDateControl,
						declarationDateControl)) {
			fillSearchParams(data);
			// A new helper is built on every search and kept in the field, so export() later uses
			// exactly these criteria.
			helper = new ExchangeMemberSearchHelper(data);
			// updateData() returns the total number of matching rows, while getRowCount() below
			// gives only the rows on this page.
			fullRowCount = tableModel.updateData(helper);
			if (tableModel.getRowCount() > 0) {
				if (logAgreementView) {
					logDelegate.saveRegElAction(null, RegElActionType.AGREEMENT_LIST_VIEW, null,
							null, null, data.getDescription());
				}
				// Page count is the total divided by the page size, rounded up: 45 rows at 20 per
				// page gives a quotient of 2 and a remainder of 5, so 3 pages.
				int pageCount = (int) fullRowCount % data.getResultRowCount();
				int fullPageCount = (int) fullRowCount / data.getResultRowCount();
				int pageNumber = data.getPageNumber();

				if (pageCount > 0) {
					fullPageCount++;
				}
				// Shows the current page and the page count, with at least 1 as the page count.
				lbRowNumber.setResourceParams(pageNumber, fullPageCount == 0 ? 1 : fullPageCount);
				lbRowNumber.refreshLocale();
				lbRowCount.setResourceParams(" " + fullRowCount);
				lbRowCount.refreshLocale();
				// The last row number this page can reach; for page 3 at 20 per page that is 60,
				// which is not below 45, so Next is disabled, while Prev stays enabled because the
				// page number is above 1.
				long currentMaxRow = (data.getResultRowCount()) * pageNumber;
				prev.setEnabled(pageNumber > 1);
				next.setEnabled(currentMaxRow < fullRowCount);
				// тоже самое для кнопок экспорта
				exportExcelButton
						.setEnabled(securityContext
								.checkPermission(FunctionCodeEnum.R_EXCHANGE_EXPORT));
				printRes.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_PRINT));
			} else {
				exportExcelButton.setEnabled(false);
				printRes.setEnabled(false);
				// The message is only informational; the old table contents are whatever
				// updateData() left in the model.
				JOptionPane.showMessageDialog(
						AbstractSonoClient.getApplicationFrame(),
						GuiBundleHolder
								.getMessage(ERegistrationKeyHolder.ExchangeMemberSearchPage_no_result));
			}
		}

	}

	/**
	 * Reads every default from a fresh EEMemberSearchParameters and pushes it into the matching
	 * control. data itself is not replaced here; it changes only as far as the controls' listeners
	 * respond to these setters.
	 */
	@Override
	public void restoreDefaultData() {
		EEMemberSearchParameters defaultData = new EEMemberSearchParameters();
		payerTypeControl.setSelectedItem(defaultData.getPayerType());
		rnnControl.setText(defaultData.getRnn());
		innControl.setText(defaultData.getInn());
		juridicalNameConstraintControl.setSelectedIndexedItem(defaultData
				.getJuridicalNameConstraint());
		juridicalNameControl.setText(defaultData.getJuridicalName());
		lastNameConstraintControl.setSelectedIndexedItem(defaultData.getLastNameConstraint());
		lastNameControl.setText(defaultData.getLastName());
		firstNameConstraintControl.setSelectedIndexedItem(defaultData.getFirstNameConstraint());
		firstNameControl.setText(defaultData.getFirstName());
		middleNameConstraintControl.setSelectedIndexedItem(defaultData.getMiddleNameConstraint());
		middleNameControl.setText(defaultData.getMiddleName());
		// A null default committee is shown as TaxDepartmentLite.ALL, because the combo uses that
		// entry for "all committees".
		TaxDepartmentLite taxCommitteeName = (defaultData.getTaxCommittee() != null) ? defaultData
				.getTaxCommittee() : TaxDepartmentLite.ALL;
		taxCommiteeControl.setSelectedItem(taxCommitteeName);
		declarationDateControl.setStartDate(defaultData.getDeclarationStartDate());
		declarationDateControl.setEndDate(defaultData.getDeclarationEndDate());
		agreementDateControl.setStartDate(defaultData.getAgreementStartDate());
		agreementDateControl.setEndDate(defaultData.getAgreementEndDate());
		agreementCancellationDateControl.setStartDate(defaultData
				.getAgreementCancellationStartDate());
		agreementCancellationDateControl
				.setEndDate(defaultData.getAgreementCancellationEndDate());
		agreementNumberControl.setText(defaultData.getAgreementNumber());
		agreementStatusComboBox.setSelectedIndexedItem(defaultData.getAgreementStatus());
		keyStatusComboBox.setSelectedIndexedItem(defaultData.getKeyStatus());
		agreementCancellationReasonControl.setSelectedIndexedItem(defaultData
				.getAgreementCancellationReason());
		resultRowControl.setSelectedItem(defaultData.getResultRowCount());
	}

	@Override
	public ZwAbstractContainer getPanel() {
		return panel;
	}

	/**
	 * Enables the name controls that fit the payer type: JURIDICAL allows only the juridical name,
	 * PHYSICAL only the three personal-name parts, INDIVIDUAL allows both, and ALL disables all
	 * eight.
	 */
	private void checkPayerType() {
		switch (data.getPayerType()) {
		case JURIDICAL:
			juridicalNameConstraintControl.setEnabled(true);
			lastNameConstraintControl.setEnabled(false);
			firstNameConstraintControl.setEnabled(false);
			middleNameConstraintControl.setEnabled(false);
			juridicalNameControl.setEnabled(true);
			lastNameControl.setEnabled(false);
			firstNameControl.setEnabled(false);
			middleNameControl.setEnabled(false);
			break;
		// INDIVIDUAL enables both the juridical name and the personal names.
		case INDIVIDUAL:
			juridicalNameConstraintControl.setEnabled(true);
			lastNameConstraintControl.setEnabled(true);
			firstNameConstraintControl.setEnabled(true);
			middleNameConstraintControl.setEnabled(true);
			juridicalNameControl.setEnabled(true);
			lastNameControl.setEnabled(true);
			firstNameControl.setEnabled(true);
			middleNameControl.setEnabled(true);
			break;
		case PHYSICAL:
			juridicalNameConstraintControl.setEnabled(false);
			lastNameConstraintControl.setEnabled(true);
			firstNameConstraintControl.setEnabled(true);
			middleNameConstraintControl.setEnabled(true);
			juridicalNameControl.setEnabled(false);
			lastNameControl.setEnabled(true);
			firstNameControl.setEnabled(true);
			middleNameControl.setEnabled(true);
			break;
		// With ALL selected, the name controls are disabled, but their text and match modes stay
		// in data.
		case ALL:
			juridicalNameConstraintControl.setEnabled(false);
			lastNameConstraintControl.setEnabled(false);
			firstNameConstraintControl.setEnabled(false);
			middleNameConstraintControl.setEnabled(false);
			juridicalNameControl.setEnabled(false);
			lastNameControl.setEnabled(false);
			firstNameControl.setEnabled(false);
			middleNameControl.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Matches the date, reason and key-status controls to the chosen agreement status: FORMED
	 * offers only ASSINGED, CONCLUDED allows the agreement date and the key statuses ASSINGED,
	 * ISSUED and ALL, CANCELED allows the cancellation reason and date with ANNULED, and ALL
	 * restores every key status with the extra controls disabled.
	 */
	private void checkAgreementStatus() {
		switch (data.getAgreementStatus()) {
		case FORMED:
			agreementDateControl.setEnabled(false);
			agreementCancellationReasonControl.setEnabled(false);
			agreementCancellationDateControl.setEnabled(false);

			// The items are cleared and then refilled from the matching map, and the status
			// fitting the agreement status is selected, so the key-status combo never keeps a
			// choice left from the previous status.
			keyStatusComboBox.removeAllItems();
			keyStatusComboBox.addItems(formKeyStatus);
			keyStatusComboBox.setSelectedIndexedItem(KeyStatus.ASSINGED);
			break;

		case CONCLUDED:
			agreementDateControl.setEnabled(true);
			agreementCancellationReasonControl.setEnabled(false);
			agreementCancellationDateControl.setEnabled(false);

			keyStatusComboBox.removeAllItems();
			keyStatusComboBox.addItems(concludeKeyStatus);
			keyStatusComboBox.setSelectedIndexedItem(KeyStatus.ISSUED);
			break;

		// Cancellation is the only status that enables the reason combo; it is reset to ALL each
		// time CANCELED is chosen.
		case CANCELED:
			agreementDateControl.setEnabled(false);
			agreementCancellationReasonControl.setEnabled(true);
			agreementCancellationReasonControl
					.setSelectedIndexedItem(AgreementCancellationReason.ALL);
			agreementCancellationDateControl.setEnabled(true);

			keyStatusComboBox.removeAllItems();
			keyStatusComboBox.addItems(cancelKeyStatus);
			keyStatusComboBox.setSelectedIndexedItem(KeyStatus.ANNULED);
			break;

		case ALL:
			agreementDateControl.setEnabled(false);
			agreementCancellationReasonControl.setEnabled(false);
			agreementCancellationDateControl.setEnabled(false);

			keyStatusComboBox.removeAllItems();
			keyStatusComboBox.addItems(allKeyStatus);
			keyStatusComboBox.setSelectedIndexedItem(KeyStatus.ALL);
			break;

		default:
			break;
		}

	}

	/**
	 * @return the flag
	 */
	@Override
	public boolean isBtnSearchPressed() {
		return btnSearchPressed;
	}

	/**
	 * @param pressed
	 *            the flag to set
	 */
	@Override
	public void setBtnSearchPressed(boolean pressed) {
		this.btnSearchPressed = pressed;
	}

	/**
	 * Writes an OPER_JOURNAL_VIEW entry; for a non-blank number the extra text is the localized
	 * label, " : " and the number, and for a blank or null number the extra text is null.
	 */
	private void logViewActionJournal(String agreementNumber) {
		if (!StringUtil.isEmptyStringTrim(agreementNumber)) {
			StringBuilder addInfoBuilder = new StringBuilder();
			addInfoBuilder.append(GuiBundleHolder
					.getMessage(DesktopKeyHolder.EEAGREEMENT_SEARCH_PANEL_LOG_AGREEMENT_NUMBER));
			addInfoBuilder.append(" ");
			addInfoBuilder.append(":");
			addInfoBuilder.append(" ");
			addInfoBuilder.append(agreementNumber);
			logDelegate.saveRegElAction(null, RegElActionType.OPER_JOURNAL_VIEW, null, null, null,
					addInfoBuilder.toString());
		} else {
			logDelegate.saveRegElAction(null, RegElActionType.OPER_JOURNAL_VIEW, null, null, null,
					null);
		}
	}

	/**
	 * Blocks a search, with an error dialog, when the user holds the member-view permission but
	 * not the search permission and both the RNN and the IIN fields are empty. Any other
	 * combination passes, including users with neither permission.
	 */
	private boolean checkPermission() {
		if (securityContext.checkPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW)
				&& !securityContext.checkPermission(FunctionCodeEnum.R_EXCHANGE_SEARCH)
				&& StringUtil.isEmptyString(rnnControl.getText())
				&& StringUtil.isEmptyString(innControl.getText())) {
			JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
					FnoSearchDialogConst.WRITE_RNN_OR_IIN_BIN,
					FnoSearchDialogConst.SEARCH_AGREEMENTS, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Opens a save dialog limited to the two Excel formats, suggests a timestamped name, and
	 * writes tableModelForExport to the chosen path. Nothing is written when the dialog is closed
	 * without approval.
	 */
	private void fileSaving() {
		String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
		// The suggested name is "list_" plus the current time in DATE_FORMAT_FOR_SAVE, without an
		// extension; the extension is added after approval.
		final String defFile = DEFAULT_FILE_NAME + defaultDate;

		// approveSelection() is overridden so an .xls save with too many rows is refused and the
		// dialog stays open; for .xlsx no row limit is checked here.
		final JFileChooser fileChooser = new JFileChooser() {
			private static final long serialVersionUID = -758149030178268417L;

			@Override
			public void approveSelection() {
				ReportFileFilter filter = (ReportFileFilter) getFileFilter();
				int index = filter.getIndex();
				if (index == INDEX_EXCEL) {
					// An .xls save is allowed only below 65536 rows; at 65536 or more rows the
					// user gets an error and has to choose .xlsx.
					if (tableModelForExport.getRowCount() < MAX_COUNT_LINE_FOR_XLS) {
						super.approveSelection();
					} else {
						JOptionPane.showMessageDialog(
							this,
							GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_EXPORT_EXCEL_SIZE_BODY_ERROR),
							GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR),
							JOptionPane.ERROR_MESSAGE);
					}
				} else {
					super.approveSelection();
				}
			}
		};
		fileChooser
				.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
		fileChooser.setFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL, EXTENSION_EXCEL,
				INDEX_EXCEL));
		fileChooser.addChoosableFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL_2007,
				EXTENSION_EXCEL_2007, INDEX_EXCEL_2007));
		// Without the all-files filter, getFileFilter() is one of the two ReportFileFilter
		// instances, which the casts in approveSelection() and below rely on.
		fileChooser.setAcceptAllFileFilterUsed(false);

		fileChooser.setSelectedFile(new File(defFile));
		// Switching the format resets the suggested name, so the field does not keep a name typed
		// for the other format.
		fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("fileFilterChanged")) {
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
			// Appends the chosen filter's extension unless the path already ends with it: "list_x"
			// with the xlsx filter becomes "list_x.xlsx", and "report.xls" with the xls filter
			// stays as is. The check is case-sensitive, so "REPORT.XLS" becomes "REPORT.XLS.xls".
			fileAndExtension = fileAndExtension.endsWith("." + extension) ? fileAndExtension
					: fileAndExtension + "." + extension;
			saveInFile(fileAndExtension);
		}
	}

	/**
	 * Hands the export model and target path to ExcelExportDialog, which writes the file under the
	 * sheet and dialog titles defined above.
	 */
	private void saveInFile(String filePath) {
		LOG.info("Start export in Excel file");
		ExcelExportDialog exportDialog = new ExcelExportDialog(tableModelForExport, filePath,
				SHEET_TITLE, EXPORT_EXCEL_FNO_TITLE);
		exportDialog.startExport();
		LOG.info("End export in Excel file");
	}

	/**
	 * Reached only from the export button, which search() enables only after rows were found, so
	 * helper has already been set.
	 */
	private void export() {
		// Reloads the export model through the last search's helper, so the file uses the same
		// criteria as the table on screen.
		tableModelForExport.updateData(helper);
		int count = tableModelForExport.getRowCount();
		fileSaving();
		saveLog(RegElActionType.AGREEMENT_EXPORT, DesktopKeyHolder.RESULT_LOG_EXPORT, count);
	}

	/**
	 * Writes a journal entry whose extra text is the search description, DELIMETER, and the
	 * localized addInfo message filled with the row count, the current page number and the page
	 * count.
	 */
	private void saveLog(Long type, ResourceKeyHolder addInfo, int count) {
		int rowOnPage = data.getResultRowCount();
		// Same rounded-up page count as in search(): with 45 rows in total and 20 per page this
		// gives 3.
		int pageCount = (int) fullRowCount % rowOnPage;
		int pageNumber = data.getPageNumber();
		int fullPageCount = (int) fullRowCount / rowOnPage;
		if (pageCount > 0) {
			fullPageCount++;
		}
		logDelegate.saveRegElAction(
			null,
			type,
			null,
			null,
			null,
			data.getDescription()
					+ DELIMETER
					+ GuiBundleHolder.getMessage(
																													addInfo,
																													count,
																													pageNumber,
																													fullPageCount));
	}
}
