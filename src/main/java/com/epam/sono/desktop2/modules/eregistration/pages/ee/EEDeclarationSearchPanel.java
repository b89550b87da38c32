/*
 * Builds a Swing search form for exchange-member declarations, runs paged searches and offers
 * view, print, action-journal, list printing and Excel export on the results. Each input control
 * writes its value straight into the shared EEDeclarationSearchParameters object through a
 * listener, so search() never reads criteria from the controls. search() wraps that object in an
 * ExchangeMemberSearchHelper, reloads the visible table model and updates the paging labels and
 * buttons; the prev and next buttons only move the page number in the same object and call
 * search() again. Print and export work on the outcome of the last search, and like the search
 * button and the journal view they record an action through the shared journal delegate. The
 * constructor must build the sort map and employee list before the declaration group, and the
 * payer-type radio before the payer group, because those builders read them.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.search.EmployeeLite;
import com.epam.sono.app.helper.search.ExchangeMemberSearchHelper;
import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.model.registration.exchange.AbstractEESearchParameters;
import com.epam.sono.app.model.registration.exchange.EEDeclarationSearchParameters;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.logging.RegElActionType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ExcelExportDialog;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ReportFileFilter;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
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
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.apache.log4j.Logger;

public class EEDeclarationSearchPanel implements ISearchPanel {

	private static final Logger LOG = Logger
			.getLogger(EEDeclarationSearchPanel.class);

	/**
	 * Report template used when the current account's language setting is Russian; getReportFile
	 * picks the other template for any other language.
	 */
	private static final String REPORT_DEFINITION_FILE_RU = "reports/ExchangeMemberDeclarationSearchResultReport_RU.jrxml";
	private static final String REPORT_DEFINITION_FILE_KZ = "reports/ExchangeMemberDeclarationSearchResultReport_KZ.jrxml";

	/**
	 * Prefix for the report parameters that carry column headers: column 0 becomes COL_NAME_0,
	 * column 1 becomes COL_NAME_1, and so on.
	 */
	private static final String REPORT_COL_NAME = "COL_NAME_";
	
	/**
	 * Fixed pixel widths for the RNN and IIN text fields, their labels and the name inputs; the
	 * juridical name field gets the much wider row width.
	 */
	private static final int IIN_RNN_TEXT_FIELD_WIDTH = 95;
	private static final int RNN_NAME_SURNAME_LABEL_WIDTH = 90;
	private static final int CONTROL_WIDTH = 185;
	private static final int JUR_NAME_WIDTH = 1035;

	/**
	 * These delegates are static, so every instance of this panel shares them; delegate loads form
	 * definitions and dataDelegate loads documents and their data.
	 */
	private static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
	private static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();

	/**
	 * Journal writer used for every action logged here: list view, journal view, list print and
	 * export.
	 */
	private static FnoActionJournalDelegateImpl logDelegate = new FnoActionJournalDelegateImpl();

	private ZwBox payerPanel;
	private ZwBox declarationPanel;

	private ZNamedRadio payerTypeControl;

	/**
	 * checkPermission reads the text of these two fields directly rather than the values stored in
	 * data.
	 */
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
	/**
	 * Acceptance date range; search refuses to run when its period check fails.
	 */
	private ZDatePeriod acceptDateControl;
	private ZLabeledCombo resultRowControl;
	private ZLabeledCombo sortTypeControl;
	private ZwComboBox employeeReceipientControl;

	private ZwBox resultPanel;
	private ZwPanel panel;

	/**
	 * tableModel backs the visible table; tableModelForExport is refilled only on export, so
	 * exporting never changes what the table shows.
	 */
	private EEDeclarationTableModel tableModel;
	private EEDeclarationTableModel tableModelForExport;

	/**
	 * Tax departments for the committee combo, as passed in by the caller.
	 */
	private List<TaxDepartmentLite> taxCommitteis;
	/**
	 * Active accounts for the receiver combo, deduplicated and sorted by name, with
	 * EmployeeLite.ALL at index 0.
	 */
	private List<EmployeeLite> fullEmployeeList;

	private List<Integer> rowCounts;
	/**
	 * Maps the order-column value stored in data to the resource key shown in the sort combo.
	 */
	private Map<String, ResourceKeyHolder> sortTypes;

	/**
	 * The one parameter object that every control writes into and each search reads; it is never
	 * replaced, since restoreDefaultData only resets the controls.
	 */
	private EEDeclarationSearchParameters data = new EEDeclarationSearchParameters();

	private ZwTable resultTable;

	private ZShowPageEventListener showPageListener;

	/**
	 * Set to true by the search button and never reset in this class; callers read it through
	 * isBtnSearchPressed.
	 */
	private boolean btnSearchPressed = false;

	/**
	 * True only while the search button's handler runs, so a new search writes a list-view journal
	 * entry and paging with prev or next does not.
	 */
	private boolean logDeclarationView = false;

	private ZwButton prev;
	private ZwButton next;

	private ZwLabel lbRowCount;
	private ZwLabel lbRowNumber;

	private ZwButton exportExcelButton;

	private ZwButton printRes;

	/**
	 * Helper built by the last search that passed its checks; export reuses it to fill the export
	 * model. It stays null until such a search has run.
	 */
	private ExchangeMemberSearchHelper helper;

	/**
	 * Total matching rows returned by the last tableModel.updateData, used for page counts, the
	 * next button and the log text.
	 */
	private long fullRowCount;

	private static final String SHEET_TITLE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.EXPORT_EE_DECLARATION_FILE_SHEET_TITLE);

	private static final String EXPORT_EXCEL_FNO_TITLE = GuiBundleHolder
			.getMessage(DialogsKeyHolder.EXPORT_EXCEL_EE_DECLARATION_TITLE);

	/**
	 * Timestamp pattern for the default export file name, which becomes list_ followed by
	 * year_month_day_hour_minute.
	 */
	private static final String DATE_FORMAT_FOR_SAVE = "yyyy_MM_dd_HH_mm";
	private static final String EXTENSION_EXCEL = "xls";
	private static final String EXTENSION_EXCEL_2007 = "xlsx";
	private static final String DESCRIPTION_EXCEL = "Microsoft Excel (*.xls)";
	private static final String DESCRIPTION_EXCEL_2007 = "Microsoft Excel 2007 (*.xlsx)";
	private static final String DEFAULT_FILE_NAME = "list_";
	private static final String DELIMETER = ", ";
	/**
	 * Indices carried by the two ReportFileFilter instances, so approveSelection can tell which
	 * format was chosen.
	 */
	private static final int INDEX_EXCEL = 0;
	private static final int INDEX_EXCEL_2007 = 1;
	/**
	 * Row limit checked for the xls filter: an export is accepted only when it has fewer rows than
	 * this, so 65535 rows pass and 65536 are refused.
	 */
	private static final int MAX_COUNT_LINE_FOR_XLS = 65536;
	private static final int MAX_COUNT_LINE_FOR_XLSX = 1048575;

	private SecurityContext securityContext = SecurityContext.getInstance();

	/**
	 * Builds the whole panel at once: it loads active accounts for the receiver combo, creates the
	 * payer, declaration and result areas, and places the criteria above the results in a vertical
	 * split pane.
	 */
	public EEDeclarationSearchPanel(List<TaxDepartmentLite> taxCommitteis,
			List<Integer> rowCounts)  {
		this.taxCommitteis = taxCommitteis;
		this.rowCounts = rowCounts;
		// Must run before initDeclarationGroup, which builds the sort combo from sortTypes.
		fillSortTypes();
		fullEmployeeList = new ArrayList<EmployeeLite>();
		// The HashSet drops accounts that map to equal EmployeeLite values, as decided by that
		// class's equals and hashCode, before the list is sorted.
		Set<EmployeeLite> set = new HashSet<EmployeeLite>();
		AccountSearchParamsDto params = new AccountSearchParamsDto();
		params.setActive(true);
		AdministrationDelegate admDelegate = new AdministrationDelegateImpl();

		for (AccountLite accnt : admDelegate.findActiveAccountsAsGuide(params)) {
			set.add(new EmployeeLite(accnt.getId(), accnt.getFullname()));
		}
		fullEmployeeList.addAll(set);
		// Sorts by full name with String.compareTo, so the order is case-sensitive and follows
		// character codes.
		Collections.sort(fullEmployeeList, new Comparator<EmployeeLite>() {
			@Override
			public int compare(EmployeeLite o1, EmployeeLite o2) {
				return o1.getFullName().compareTo(o2.getFullName());
			}
		});
		// ALL is inserted after sorting so that it stays the first entry whatever its name.
		fullEmployeeList.add(0, EmployeeLite.ALL);

		// Order matters here: the payer group adds payerTypeControl to its panel and calls
		// checkPayerType, and initResultTable creates resultPanel, which the split pane below
		// needs.
		initPayerTypeGroup();
		initPayerGroup();
		initDeclarationGroup();

		ZwBox box = ContainerFactory.box(false, false);
		box.add(payerPanel);
		box.add(declarationPanel);

		initResultTable();

		// The divider is placed at 40 percent of the split height, giving the criteria the upper
		// part.
		ZwSplitPane split = ContainerFactory.splitPaneVertical(box, resultPanel);
		split.setDividerLocation(0.4);
		panel = ContainerFactory.panelOneCell();
		panel.add(split);
	}

	/**
	 * Checks each date period in turn and returns false at the first one whose checkPeriod fails;
	 * called with no periods it returns true.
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
	 * Runs the search for the page number held in data. It does nothing when the permission check
	 * or the date check fails; otherwise it builds a new helper, reloads tableModel and, if rows
	 * came back, refreshes the page label, the row count label, the paging buttons and the export
	 * and print buttons. With no rows it disables export and print and shows a message.
	 */
	public void search() {
		LOG.info("Data: " + data);
		if (checkPermission() && checkDatePeriods(acceptDateControl)) {
			helper = new ExchangeMemberSearchHelper(data);
			// The returned total drives the page count, the next button and later the print and
			// export logs.
			fullRowCount = tableModel.updateData(helper);
			if(tableModel.getRowCount() > 0) {
				if (logDeclarationView) {
					logDelegate.saveRegElAction(null,
							RegElActionType.REQUEST_lIST_VIEW, null, null, null,
							data.getDescription());
				}
				// Page count is the ceiling of total rows over page size; the cast applies to
				// fullRowCount before the division. With 45 rows and 20 per page, 45 % 20 is 5 and
				// 45 / 20 is 2, so the remainder raises the count to 3 pages.
				int pageCount = (int) fullRowCount % data.getResultRowCount();
				int fullPageCount = (int) fullRowCount / data.getResultRowCount();
				int pageNumber = data.getPageNumber();
				if (pageCount > 0) {
					fullPageCount++;
				}
				// The label shows at least one page even when the computed page count is zero.
				lbRowNumber.setResourceParams(pageNumber, fullPageCount == 0 ? 1
						: fullPageCount);
				lbRowNumber.refreshLocale();
				lbRowCount.setResourceParams(" " + fullRowCount);
				lbRowCount.refreshLocale();
				// Next stays enabled while the rows up to the end of this page are fewer than the
				// total: with 45 rows and 20 per page, page 2 ends at 40, so next is on; page 3
				// ends at 60, so next turns off.
				long currentMaxRow = data.getResultRowCount() * pageNumber;
				prev.setEnabled(pageNumber > 1);
				next.setEnabled(currentMaxRow < fullRowCount);

				// Export and print are enabled, by permission, only when results exist; export
				// then relies on the helper set just above.
				exportExcelButton.setEnabled(securityContext
						.checkPermission(FunctionCodeEnum.R_EXCHANGE_EXPORT));
				printRes.setEnabled(securityContext
						.checkPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_PRINT));
			}
			else{
				exportExcelButton.setEnabled(false);
				printRes.setEnabled(false);
				JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
						GuiBundleHolder.getMessage(ERegistrationKeyHolder.ExchangeMemberSearchPage_no_result));
			}
		}
	}

	/**
	 * Users who may view but not search must fill in an RNN or an IIN, or they get a message and
	 * the search stops. Every other user passes, including users with neither permission, whose
	 * search button is disabled anyway.
	 */
	private boolean checkPermission() {
		if (securityContext
				.checkPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW)
				&& !securityContext
						.checkPermission(FunctionCodeEnum.R_EXCHANGE_SEARCH)) {
			if (StringUtil.isEmptyString(rnnControl.getText())
					&& StringUtil.isEmptyString(innControl.getText())) {
				JOptionPane.showMessageDialog(
						AbstractSonoClient.getApplicationFrame(),
						FnoSearchDialogConst.WRITE_RNN_OR_IIN_BIN,
						FnoSearchDialogConst.SEARCH_AGREEMENTS,
						JOptionPane.OK_OPTION);
				return false;
			}
		}
		return true;
	}

	/**
	 * Must be called before the view or action-journal menu items are used, since both hand their
	 * page event to this listener.
	 */
	public void setShowPageEventListener(ZShowPageEventListener event) {
		showPageListener = event;
	}

	/**
	 * Builds the payer-type radio from an enum-to-caption map; choosing an option stores it in
	 * data and re-applies the enabled state of the name controls.
	 */
	private void initPayerTypeGroup() {

		EnumMap<AbstractEESearchParameters.PayerType, String> payerTypeDescroption = new EnumMap<AbstractEESearchParameters.PayerType, String>(
				AbstractEESearchParameters.PayerType.class);
		payerTypeDescroption.put(
				AbstractEESearchParameters.PayerType.JURIDICAL,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_JURIDICAL,
						new Object[0]));

		payerTypeDescroption.put(
				AbstractEESearchParameters.PayerType.PHYSICAL,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_PHYSICAL,
						new Object[0]));

		payerTypeDescroption.put(
				AbstractEESearchParameters.PayerType.INDIVIDUAL,
				CommonBundleHolder.getMessage(
						ERegKeyHolder.RADIO_BUTTON_PAYER_TYPE_INDIVIDUAL,
						new Object[0]));

		payerTypeDescroption.put(
				AbstractEESearchParameters.PayerType.ALL,
				GuiBundleHolder
						.getMessage(ERegistrationKeyHolder.RADIO_BUTTON_PAYER_TYPE_ALL));

		payerTypeControl = ZFactory.namedRadio("", true, payerTypeDescroption);
		payerTypeControl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// checkPayerType reads the payer type from data, so the type must be stored before
				// the call.
				data.setPayerType((AbstractEESearchParameters.PayerType) payerTypeControl
						.getSelectedItem());
				checkPayerType();
			}
		});
	}

	/**
	 * Builds the RNN, IIN and name inputs with their match-mode combos. Each text field pushes its
	 * text into data on every caret move, storing null when the text is empty or only spaces and
	 * the untrimmed text otherwise, so " 123" is stored with its leading space while "   " becomes
	 * null.
	 */
	private void initPayerGroup() {

		rnnControl = new ZRnnField();
		rnnControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = rnnControl.getText();
				data.setRnn(temp != null ? (temp.trim().length() == 0 ? null
						: temp) : null);
			}
		});
		rnnControl.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);
		rnnControl.label().setFixWidth(RNN_NAME_SURNAME_LABEL_WIDTH);

		innControl = new ZIinField();
		innControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = innControl.getText();
				data.setInn(temp != null ? (temp.trim().length() == 0 ? null
						: temp) : null);
			}
		});
		innControl.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);

		// Juridical names can be matched by contain, equal or start; the personal name parts below
		// get only equal and start.
		EnumMap<AbstractEESearchParameters.NameConstraint, String> juridicalNameConstraintDescription = new EnumMap<AbstractEESearchParameters.NameConstraint, String>(
				AbstractEESearchParameters.NameConstraint.class);
		juridicalNameConstraintDescription
				.put(AbstractEESearchParameters.NameConstraint.CONTAIN,
						GuiBundleHolder
								.getMessage(ERegistrationKeyHolder.COMBO_BOX_JURIDICAL_NAME_CONTAIN));
		juridicalNameConstraintDescription
				.put(AbstractEESearchParameters.NameConstraint.EQUAL,
						GuiBundleHolder
								.getMessage(ERegistrationKeyHolder.COMBO_BOX_JURIDICAL_NAME_EQUAL));
		juridicalNameConstraintDescription
				.put(AbstractEESearchParameters.NameConstraint.START,
						GuiBundleHolder
								.getMessage(ERegistrationKeyHolder.COMBO_BOX_JURIDICAL_NAME_START));

		juridicalNameConstraintControl = ZFactory
				.labeledCombo(
						CommonBundleHolder.getMessage(
								ERegKeyHolder.LABEL_JURIDICAL_NAME,
								new Object[0]),
						juridicalNameConstraintDescription);
		juridicalNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				data.setJuridicalNameConstraint((AbstractEESearchParameters.NameConstraint) juridicalNameConstraintControl
						.getSelectedIndexedItem());
			}
		});
		juridicalNameConstraintControl.label().setFixWidth(RNN_NAME_SURNAME_LABEL_WIDTH);

		// This one description map is shared by the last, first and middle name combos.
		EnumMap<AbstractEESearchParameters.NameConstraint, String> partOfNameConstraintDescription = new EnumMap<AbstractEESearchParameters.NameConstraint, String>(
				AbstractEESearchParameters.NameConstraint.class);
		partOfNameConstraintDescription
				.put(AbstractEESearchParameters.NameConstraint.EQUAL,
						GuiBundleHolder
								.getMessage(ERegistrationKeyHolder.COMBO_BOX_NAME_PART_EQUAL));
		partOfNameConstraintDescription
				.put(AbstractEESearchParameters.NameConstraint.START,
						GuiBundleHolder
								.getMessage(ERegistrationKeyHolder.COMBO_BOX_NAME_PART_START));

		lastNameConstraintControl = ZFactory
				.labeledCombo(
						CommonBundleHolder.getMessage(
								ERegKeyHolder.LABEL_LAST_NAME, new Object[0]),
						partOfNameConstraintDescription);
		lastNameConstraintControl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				data.setLastNameConstraint((AbstractEESearchParameters.NameConstraint) lastNameConstraintControl
						.getSelectedIndexedItem());
			}
		});
		lastNameConstraintControl.label().setFixWidth(RNN_NAME_SURNAME_LABEL_WIDTH);

		firstNameConstraintControl = ZFactory
				.labeledCombo(
						CommonBundleHolder.getMessage(
								ERegKeyHolder.LABEL_FIRST_NAME, new Object[0]),
						partOfNameConstraintDescription);
		firstNameConstraintControl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				data.setFirstNameConstraint((AbstractEESearchParameters.NameConstraint) firstNameConstraintControl
						.getSelectedIndexedItem());
			}
		});

		middleNameConstraintControl = ZFactory
				.labeledCombo(
						CommonBundleHolder.getMessage(
								ERegKeyHolder.LABEL_MIDDLE_NAME,
								new Object[0]),
						partOfNameConstraintDescription);
		middleNameConstraintControl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				data.setMiddleNameConstraint((AbstractEESearchParameters.NameConstraint) middleNameConstraintControl
						.getSelectedIndexedItem());
			}
		});

		juridicalNameControl = ComponentFactory.textField();
		juridicalNameControl.setFixWidth(JUR_NAME_WIDTH);
		juridicalNameControl.textField().addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = juridicalNameControl.getText();
				data.setJuridicalName(temp != null ? (temp.trim().length() == 0 ? null
						: temp) : null);
			}
		});

		lastNameControl = ComponentFactory.textField();
		lastNameControl.setFixWidth(CONTROL_WIDTH);
		lastNameControl.textField().addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				String temp = lastNameControl.getText();
				data.setLastName(temp != null ? (temp.trim().length() == 0 ? null
						: temp) : null);
			}
		});

		firstNameControl = ComponentFactory.textField();
		firstNameControl.setFixWidth(CONTROL_WIDTH);
		firstNameControl.textField().addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				String temp = firstNameControl.getText();
				data.setFirstName(temp != null ? (temp.trim().length() == 0 ? null
						: temp) : null);
			}
		});

		middleNameControl = ComponentFactory.textField();
		middleNameControl.setFixWidth(CONTROL_WIDTH);
		middleNameControl.textField().addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				String temp = middleNameControl.getText();
				data.setMiddleName(temp != null ? (temp.trim().length() == 0 ? null
						: temp) : null);
			}
		});

		// Applies the enabled state for the default payer type once every control it touches
		// exists.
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
		
		ZwBox individualNamePanel = ContainerFactory.box(true, false);
		individualNamePanel.add(lastNamePanel);
		individualNamePanel.strut(10);
		individualNamePanel.add(firstNamePanel);
		individualNamePanel.strut(10);
		individualNamePanel.add(middleNamePanel);

		payerPanel = ContainerFactory.box(false, false);
		payerPanel.setTitle(GuiBundleHolder
				.getMessage(ERegistrationKeyHolder.GROUP_PAYER));
		payerPanel.add(payerTypeControl);
		payerPanel.strut(15);
		payerPanel.add(rnnPanel);
		payerPanel.strut(5);
		payerPanel.add(juridicalNamePanel);
		payerPanel.strut(5);
		payerPanel.add(individualNamePanel);
	}

	/**
	 * Builds the department, acceptance date, page size, sort and receiver controls plus the
	 * search and clear buttons; each control writes into data in the same way as the payer group.
	 */
	private void initDeclarationGroup() {
		taxCommiteeControl = ZFactory.labeledCombo(
				ERegKeyHolder.LABEL_TAX_COMMITTEE_CODE, taxCommitteis);
		taxCommiteeControl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				data.setTaxCommittee((TaxDepartmentLite) taxCommiteeControl.getSelectedItem());
			}
		});
		taxCommiteeControl.setFixWidth(250);
		
		acceptDateControl = ZFactory.datePeriod(
				ERegistrationKeyHolder.DECL_LABEL_DECLARATION_DATE, null, null,
				false, false, 55);
		acceptDateControl.getStartDateChooser().addChangeListener(
				new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						data.setAcceptStartDate(acceptDateControl
								.getStartDate());
					}
				});
		acceptDateControl.getEndDateChooser().addChangeListener(
				new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						data.setAcceptEndDate(acceptDateControl.getEndDate());
					}
				});

		// The combo's selected item is turned into a string and parsed, so the page-size entries
		// must print as plain integers.
		resultRowControl = ZFactory.labeledCombo(
				CommonBundleHolder.getMessage(
						ERegKeyHolder.LABEL_RESULT_ROWS_COUNT, new Object[0]),
				ComponentFactory.comboBox(rowCounts));
		resultRowControl.combo().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				data.setResultRowCount(Integer.parseInt(resultRowControl
						.getSelectedItem().toString()));
			}
		});

		sortTypeControl = ZFactory
				.labeledCombo(
						DesktopKeyHolder.FNOSEARCHDIALOGCONST_LABEL_SORT,
						sortTypes);
		sortTypeControl.label().setFixWidth(106);
		sortTypeControl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String selectValue = (String) sortTypeControl
						.getSelectedIndexedItem();
				data.setOrderColumn(selectValue);
			}
		});
		// Selects the RNN column as the initial sort key; the strings used here are the keys of
		// sortTypes.
		sortTypeControl.setSelectedIndexedItem("payerRnn");

		employeeReceipientControl = ComponentFactory
				.comboBox(fullEmployeeList);
		employeeReceipientControl
				.setFixWidth(400);
		employeeReceipientControl.setFixWidth(300);
		// The underlying JComboBox is used so that its ItemListener receives the item itself.
		JComboBox comboBox = (JComboBox) employeeReceipientControl
				.getJComponent();
		// Swing fires a DESELECTED event for the old item and then a SELECTED event for the new
		// one, both through this listener, so data ends up holding the newly chosen employee.
		comboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				data.setEmpFIO((EmployeeLite) e.getItem());
			}
		});
		// Brings the combo in step with the default receiver already held in data.
		employeeReceipientControl.setSelectedItem(data.getEmpFIO());
		
		
		ZwButton searchButton = ComponentFactory.button(
				ERegistrationKeyHolder.BUTTON_FIND, "/find.png");
		// A fresh search always starts on page 1 and is the only search that writes a list-view
		// journal entry; the flag is cleared again once search returns.
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setBtnSearchPressed(true);
				logDeclarationView = true;
				data.setPageNumber(1);
				search();
				logDeclarationView = false;
			}
		});
		// Enabled for users with either view or search permission; checkPermission then decides
		// whether an RNN or IIN is required.
		searchButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW)
				|| securityContext.checkPermission(FunctionCodeEnum.R_EXCHANGE_SEARCH));

		ZwButton refreshButton = ComponentFactory.button(
				ERegistrationKeyHolder.BUTTON_CLEAN, "/table_refresh.png");
		refreshButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Resets only the criteria controls; the shown results and the paging state stay
				// as they are.
				restoreDefaultData();
			}
		});

		// Three rows: dates and department, display options, then the receiver with the action
		// buttons pushed to the right by glue.
		ZwBox b1 = ContainerFactory.box(true, false);
		b1.strut(5);
		b1.add(acceptDateControl);
		b1.strut(50);
		b1.add(taxCommiteeControl);
		b1.glue();
		
		ZwBox b2 = ContainerFactory
				.box(true,
						false,
						GuiBundleHolder
								.getMessage(ERegistrationKeyHolder.DECL_GROUP_DISPLAY));
		b2.add(resultRowControl);
		b2.strut();
		b2.add(sortTypeControl);
		
		ZwBox b3 = ContainerFactory.box(true, false);
		b3.strut(5);
		b3.add(ComponentFactory.label(ERegKeyHolder.LABEL_RECEIPTOR_FIO));
		b3.strut();
		b3.add(employeeReceipientControl);
		b3.glue();
		b3.add(searchButton);
		b3.add(refreshButton);
		
		
		declarationPanel = ContainerFactory.box(false, false);
		declarationPanel.add(b1);
		declarationPanel.add(b2);
		declarationPanel.add(b3);
	}

	/**
	 * Keys are the order-column names passed to data.setOrderColumn; values are the captions shown
	 * in the sort combo.
	 */
	private void fillSortTypes() {
		sortTypes = new HashMap<String, ResourceKeyHolder>();
		sortTypes
				.put("payerRnn",
						DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_RNN);
		sortTypes
				.put("acceptDate",
						DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_DECL_DATE);
		sortTypes
				.put("iinBin",
						DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_IIN);
		sortTypes
				.put("departmentCode",
						DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_TAX_COMMITTEE);
		sortTypes
				.put("employee",
						DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_EMPLOYEE);

	}

	/**
	 * Creates the result table with its popup actions, the two table models, the export and print
	 * buttons and the paging bar.
	 */
	private void initResultTable() {
		resultPanel = ContainerFactory.box(true, false);
		resultTable = ComponentFactory.table();
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.setRowHeight(25);

		ZModuleMenuAction view = ZFactory
				.moduleMenuAction(
						DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_MENU_VIEW,
						1);
		// Opens the selected declaration: finds the document by the row id, loads its FnoData,
		// then the form definition for that code and version in the current localization, and asks
		// showPageListener to show the view page with both. A missing document, a
		// BusinessException or a missing form each ends with an error dialog instead.
		view.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
					Long id = tableModel.getRowId(resultTable.getSelectedRow());
					Document document = null;
					document = dataDelegate.findDocumentById(id);
					if (document == null) {
						JOptionPane.showMessageDialog(
								AbstractSonoClient.getApplicationFrame(),
								GuiBundleHolder
										.getMessage(ERegistrationKeyHolder.DOC_NOT_FOUND),
								"Error",
								JOptionPane.ERROR_MESSAGE);

						return;
					} else {
						FnoData fnoData = null;
						try {
							fnoData = dataDelegate.findFnoDataByDocId(
									document.getId(), false);
						} catch (BusinessException e) {
							JOptionPane.showMessageDialog(
									AbstractSonoClient.getApplicationFrame(),
									e.getMessage(),
									"Error",
									JOptionPane.ERROR_MESSAGE);

							return;
						}
						FNO fno = delegate.getFnoFromLocalDB(
								fnoData.getCode(), fnoData.getVersion(),
								Localizations.getCurrentLocalization());
						if (fno != null) {
							ZShowPageEvent event = new ZShowPageEvent(ae,
									"view_ee_decl");
							// The page key and index identify the target page for the listener;
							// the page title comes from the declaration creation title key.
							event.setIndex(3);
							RegistrationInteractionObject io = new RegistrationInteractionObject();
							io.setPageName(ERegistrationKeyHolder.CREATE_EE_DECL_TITLE);
							io.setFno(fno);
							io.setFnoData(fnoData);

							event.setSendObject(io);
							showPageListener.showPage(event);
						} else {
							JOptionPane.showMessageDialog(
									AbstractSonoClient.getApplicationFrame(),
									fnoData.getCode(),
									"Error",
									JOptionPane.ERROR_MESSAGE);
						}
					}
			}
		});

		ZModuleMenuAction print = ZFactory
				.moduleMenuAction(
						DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_BUTTON_PRINT,
						2);
		// Does the same lookups as the view action, but failures end silently: a BusinessException
		// returns without a message, and a missing document or form does nothing.
		print.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Long id = tableModel.getRowId(resultTable.getSelectedRow());
				Document document = dataDelegate.findDocumentById(id);
				if (document != null) {
					FnoData fnoData = null;
					try {
						fnoData = dataDelegate.findFnoDataByDocId(
								document.getId(), false);
					} catch (BusinessException ex) {
						return;
					}
					FNO fno = delegate.getFnoFromLocalDB(
							fnoData.getCode(), fnoData.getVersion(),
							Localizations.getCurrentLocalization());
					if (fno != null) {
						JDialog dialog = new JDialog(
								AbstractSonoClient.getApplicationFrame());
						dialog.setTitle(GuiBundleHolder
								.getMessage(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_TITLE_PRINT));
						// The print dialog goes through its static, dynamic and data init steps
						// before its panel is added to the host dialog.
						FnoPrintDialog printDialog = new FnoPrintDialog(dialog, fno,
								fnoData);
						printDialog.initStaticComponents();
						printDialog.initDynamicComponents();
						printDialog.initData();
						dialog.add(printDialog.getPanel());
						dialog.setSize(new Dimension(300, 200));
						GuiUtils.centerAndShow(dialog);
					}
				}
			}
		});

		ZModuleMenuAction actionJournal = ZFactory
				.moduleMenuAction(
						DesktopKeyHolder.VATRESULTPAGECONST_MENU_ACTION_JOURNAL,
						3);
		// Logs a journal-view action carrying the document's register number, then opens the
		// journal page for that document id.
		actionJournal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final String ACTION = "LOG_JOURNAL_VIEW";
				Long id = tableModel.getRowId(resultTable.getSelectedRow());
				Document document = dataDelegate.findDocumentById(id);
				if (document != null) {
					String registerNumber = document.getRegisterNumber();
					Long docId = document.getId();
					LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
					loggerInteractionObject.setFnoId(docId);
					ZShowPageEvent event = new ZShowPageEvent(this, ACTION);
					event.setIndex(4);
					event.setSendObject(loggerInteractionObject);
					logViewActionJournal(registerNumber);
					showPageListener.showPage(event);
				}
			}
		});

		resultTable.setPopupItems(view, print, actionJournal);

		tableModel = new EEDeclarationTableModel();
		tableModelForExport = new EEDeclarationTableModel();
		resultTable.setModel(tableModel);
		exportExcelButton = ComponentFactory
				.button(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_LABEL_EXPORT_EXCEL,
						"/save.png");
		exportExcelButton.setEnabled(false);
		exportExcelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				export();
			}
		});

		printRes = ComponentFactory
				.button(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_LABEL_PRINT,
						"/printer.png");
		printRes.setEnabled(false);
		printRes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Sends each column header as COL_NAME_i, adds the account, time, row count and
				// search text, logs the print with the row count, then prints tableModel's rows
				// with the template for the current language.
				if (tableModel != null) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					for (int i = 0; i < tableModel.getColumnCount(); i++) {
						params.put(REPORT_COL_NAME + Integer.toString(i),
								tableModel.getColumnName(i));
					}
					addPrintParameters(params);
					saveLog(
							RegElActionType.EE_AGREEMENT_DECLARATION_SEARCH_RESULT_PRINT,
							DesktopKeyHolder.RESULT_LOG_PRINT,
							tableModel.getRowCount());
					
				new JasperPrinter(new JRTableModelDataSource(tableModel),
						params, getReportFile(), false);
				}
			}
		});

		ZwScrollPane scrollPane = ComponentFactory.scrollTable(resultTable);
		ZwBox box = ContainerFactory.box(false, false);
		ZwBox btnBox = ContainerFactory.box(true, false);

		prev = ComponentFactory.button("<<");
		next = ComponentFactory.button(">>");

		lbRowCount = ComponentFactory.label(
				DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT, "");
		lbRowNumber = ComponentFactory.label(
				DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER, "1", "1");
		// Starts the row-count label at zero before any search has run.
		lbRowCount.setResourceParams(" 0");

		// Paging reuses the stored criteria: it moves data's page number by one and reruns search
		// with list-view logging switched off.
		prev.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				logDeclarationView = false;
				int pageNumber = data.getPageNumber();
				data.setPageNumber(pageNumber - 1);
				search();
			}
		});
		// Both paging buttons start disabled and are enabled only by a search that returned rows.
		prev.setEnabled(false);

		next.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				logDeclarationView = false;
				int pageNumber = data.getPageNumber();
				data.setPageNumber(pageNumber + 1);
				search();
			}
		});
		next.setEnabled(false);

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
	 * Fills the report header parameters: POST with the current account's full name, the print
	 * time as dd.MM.yyyy / HH:mm, the visible model's row count, and the search description, or an
	 * empty string when it is null.
	 */
	protected void addPrintParameters(HashMap<String, Object> params) {
		AccountLite account = SecurityContext.getInstance()
				.getCurrentAccount();
		params.put("POST", account.getFullname());
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy / HH:mm");
		params.put("PRINT_DATE_TIME", df.format(new Date()));
		params.put("rowCount", tableModel.getRowCount());
		params.put("searchParams",
				data.getDescription() == null ? "" : data.getDescription());
	}

	/**
	 * Returns the Russian template when the current setting's language is LANG_RUS, and the Kazakh
	 * one for any other value.
	 */
	protected String getReportFile() {
		boolean isRussian = SecurityContext.getInstance().getCurrentSetting()
				.getLangType() == SettingLangTypeEnum.LANG_RUS;
		return isRussian ? REPORT_DEFINITION_FILE_RU
				: REPORT_DEFINITION_FILE_KZ;
	}

	/**
	 * Resets every criteria control to the values of a freshly built parameter object. data itself
	 * is not replaced, so its fields change only as far as the controls' listeners report the new
	 * values; the page number and sort order are left untouched.
	 */
	public void restoreDefaultData() {
		EEDeclarationSearchParameters defaultData = new EEDeclarationSearchParameters();
		payerTypeControl.setSelectedItem(defaultData.getPayerType());
		rnnControl.setText(defaultData.getRnn());
		innControl.setText(defaultData.getInn());
		juridicalNameConstraintControl.setSelectedIndexedItem(defaultData.getJuridicalNameConstraint());
		juridicalNameControl.setText(defaultData.getJuridicalName());
		lastNameConstraintControl.setSelectedIndexedItem(defaultData.getLastNameConstraint());
		lastNameControl.setText(defaultData.getLastName());
		firstNameConstraintControl.setSelectedIndexedItem(defaultData.getFirstNameConstraint());
		firstNameControl.setText(defaultData.getFirstName());
		middleNameConstraintControl.setSelectedIndexedItem(defaultData.getMiddleNameConstraint());
		middleNameControl.setText(defaultData.getMiddleName());
		// A null default department is shown as TaxDepartmentLite.ALL.
		TaxDepartmentLite taxCommitteeName = defaultData.getTaxCommittee() != null ? defaultData
				.getTaxCommittee() : TaxDepartmentLite.ALL;
		taxCommiteeControl.setSelectedItem(taxCommitteeName);
		acceptDateControl.setStartDate(defaultData.getAcceptStartDate());
		acceptDateControl.setEndDate(defaultData.getAcceptEndDate());
		employeeReceipientControl.setSelectedItem(defaultData.getEmpFIO());
		resultRowControl.setSelectedItem(defaultData.getResultRowCount());
	}

	public ZwAbstractContainer getPanel() {
		return panel;
	}
	
	/**
	 * Enables the name inputs that fit data's payer type: JURIDICAL enables only the juridical
	 * name pair, PHYSICAL only the three personal name pairs, INDIVIDUAL all of them and ALL none.
	 * Only the enabled state changes; the typed texts and the values in data stay as they are.
	 */
	private void checkPayerType() {
		switch (data.getPayerType()){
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
		default: ;
		}
	}

	public boolean isBtnSearchPressed() {
		return btnSearchPressed;
	}

	public void setBtnSearchPressed(boolean pressed) {
		this.btnSearchPressed = pressed;
	}

	/**
	 * Writes an OPER_JOURNAL_VIEW entry. When the register number is not blank, the extra text is
	 * the localized label, a spaced colon and the number; otherwise the extra text is null.
	 */
	private void logViewActionJournal(String registerNumber) {
		if (!StringUtil.isEmptyStringTrim(registerNumber)) {
			StringBuilder addInfoBuilder = new StringBuilder();
			addInfoBuilder
					.append(GuiBundleHolder
							.getMessage(DesktopKeyHolder.EEAGREEMENTSEARCHPANEL_LOG_DOC_REG_NUMBER));
			addInfoBuilder.append(" ");
			addInfoBuilder.append(":");
			addInfoBuilder.append(" ");
			addInfoBuilder.append(registerNumber);
			logDelegate.saveRegElAction(null,
					RegElActionType.OPER_JOURNAL_VIEW, null, null, null,
					addInfoBuilder.toString());
		} else {
			logDelegate.saveRegElAction(null,
					RegElActionType.OPER_JOURNAL_VIEW, null, null, null, null);
		}
	}

	/**
	 * Asks for a target file and exports to it. The chooser offers only the xls and xlsx filters,
	 * fills in a timestamped default name and, for xls, refuses to close while the export model
	 * holds too many rows.
	 */
	private void fileSaving() {

		String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE)
				.format(new Date());
		final String defFile = DEFAULT_FILE_NAME + defaultDate;

		final JFileChooser fileChooser = new JFileChooser() {
			private static final long serialVersionUID = 9090281824937405773L;

			// the old xls format cannot hold more rows than MAX_COUNT_LINE_FOR_XLS
			@Override
			public void approveSelection() {
				ReportFileFilter filter = (ReportFileFilter) getFileFilter();
				int index = filter.getIndex();
				if (index == INDEX_EXCEL) {
					if (tableModelForExport.getRowCount() < MAX_COUNT_LINE_FOR_XLS) {
						super.approveSelection();
					} else {
						// Skipping super.approveSelection keeps the chooser open, so the user can
						// switch to xlsx or cancel.
						JOptionPane
								.showMessageDialog(
										this,
										GuiBundleHolder
												.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_EXPORT_EXCEL_SIZE_BODY_ERROR),
										GuiBundleHolder
												.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR),
										JOptionPane.ERROR_MESSAGE);
					}
				} else {
					super.approveSelection();
				}
			}
		};
		fileChooser
				.setDialogTitle(GuiBundleHolder
						.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
		fileChooser.setFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL,
				EXTENSION_EXCEL, INDEX_EXCEL));
		fileChooser.addChoosableFileFilter(new ReportFileFilter(
				DESCRIPTION_EXCEL_2007, EXTENSION_EXCEL_2007,
				INDEX_EXCEL_2007));
		fileChooser.setSelectedFile(new File(defFile));
		// Switching filters puts the default name back in the file name field.
		fileChooser.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("fileFilterChanged")) {
					fileChooser.setSelectedFile(new File(defFile));
					fileChooser.updateUI();
				}
			}
		});
		// Without the accept-all filter, every selectable filter is a ReportFileFilter, which the
		// casts here and in approveSelection rely on.
		fileChooser.setAcceptAllFileFilterUsed(false);
		int result = fileChooser
				.showSaveDialog(AbstractSonoClient.getApplicationFrame());
		if (result == JFileChooser.APPROVE_OPTION) {
			ReportFileFilter filter = (ReportFileFilter) fileChooser
					.getFileFilter();
			String extension = filter.getExtension();
			String fileAndExtension = fileChooser.getSelectedFile()
					.getAbsolutePath();
			// Appends the chosen filter's extension unless the path already ends with it: report
			// becomes report.xlsx under the xlsx filter, while report.xlsx is kept as it is.
			fileAndExtension = fileAndExtension.endsWith("." + extension) ? fileAndExtension
					: fileAndExtension + "." + extension;
			saveInFile(fileAndExtension);
		}
	}

	/**
	 * Hands the export model, the path, the sheet title and the dialog title to ExcelExportDialog
	 * and starts the export.
	 */
	private void saveInFile(String filePath) {
		LOG.info("Start export in Excel file");
		ExcelExportDialog exportDialog = new ExcelExportDialog(
				tableModelForExport, filePath, SHEET_TITLE,
				EXPORT_EXCEL_FNO_TITLE);
		exportDialog.startExport();
		LOG.info("End export in Excel file");
	}

	/**
	 * Refills the export model from the last search's helper before the chooser opens, because
	 * approveSelection checks that model's row count; the export is logged with that count after
	 * the chooser closes.
	 */
	private void export() {
		tableModelForExport.updateData(helper);
		int count = tableModelForExport.getRowCount();
		fileSaving();
		saveLog(RegElActionType.AGREEMENT_EXPORT,
				DesktopKeyHolder.RESULT_LOG_EXPORT, count);
	}

	/**
	 * Logs an action whose extra text is the search description, a comma and a space, then the
	 * localized message filled with the row count, the current page and the total pages, computed
	 * as in search: 45 rows at 20 per page on page 2 gives the count, 2 and 3.
	 */
	private void saveLog(Long type, ResourceKeyHolder addInfo, int count) {
		int rowOnPage = data.getResultRowCount();
		int pageCount = (int) fullRowCount % rowOnPage;
		int pageNumber = data.getPageNumber();
		int fullPageCount = (int) fullRowCount / rowOnPage;
		if (pageCount > 0) {
			fullPageCount++;
		}
		EEDeclarationSearchPanel.logDelegate.saveRegElAction(null, type, null,
				null, null, data.getDescription()
						+ DELIMETER
						+ GuiBundleHolder.getMessage(addInfo, count, pageNumber,
								fullPageCount));
	}
}
