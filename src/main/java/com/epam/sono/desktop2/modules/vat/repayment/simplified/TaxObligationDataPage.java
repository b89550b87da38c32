/*
 * Shows one tax obligation list as a page: a header box with the list's number, date, taxpayer and
 * department, a table of its obligation rows, and a footer naming the head of the current user's
 * tax department. init must run before getToolbar: it creates the delegate, then loads the rows
 * through it into the table, then builds the buttons. Edits to the INIS columns, made in table
 * cells or through InisDataDialog, go into the table model and are then sent row by row with
 * delegate.updateTaxObligationInisData. Confirming checks the required cells, sends a reason
 * through the delegate, copies the returned statuses into this table and the parent list model,
 * and closes the tab.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationInisData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZTwoLabels;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.api.validation.validator.DateOnlyValidator;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class TaxObligationDataPage extends ZAbstractModulePage {

	/**
	 * Report templates for printData, which picks the Kazakh one when the default locale is Kazakh
	 * and the Russian one otherwise.
	 */
	private static final String DATA_REPORT_RU = "reports/TaxObligationData_RU.jrxml";
	private static final String DATA_REPORT_KZ = "reports/TaxObligationData_KZ.jrxml";

	/**
	 * Prefix of the report parameters that carry column headers, with the column index appended,
	 * for example COL_NAME_0 for the first column.
	 */
	private static final String COL_NAME = "COL_NAME_";

	private static final int ROW_HEIGHT = 20;
	private static final int TABLE_HEADER_HEIGHT = 50;
	
	/**
	 * Both are set in createFooterBox only when a current account exists; otherwise they stay null
	 * on screen and in the printed report.
	 */
	private String headName;
	private String headTaxOrgName;
	
	private ZwButton confirmButton;
	private ZwButton printButton;
	private ZwButton openStructuralUnitsListPageButton;
	private ZwButton fillInisDataButton;
	
	private ZModuleMenuAction fillInisDataItem;
	
	private RegistrationWindow registrationWindow;
	/**
	 * Each inner list is one group of labels sized to a common width; refreshLocale resizes every
	 * group again after the language changes.
	 */
	private List<List<ZwLabel>> labelsForJustify = new ArrayList<List<ZwLabel>>();
	
	private ZwTable dataTable;
	
	private TaxObligationListTableModel listModel;

	private TaxObligationDataTableModel dataModel;

	private VatRepaymentDelegate delegate;

	private TaxObligationList list;

	TaxObligationAdditionalStatusPanel additionalPanel; 

	/**
	 * Combined with delegate.canChangeStatus(list) to decide whether cells are editable and
	 * whether confirm and INIS filling are enabled.
	 */
	private boolean permission;

	private SecurityContext securityContext = SecurityContext.getInstance();
	private FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
	
	/**
	 * Only stores references; the UI is built later in init. listModel may be null, which
	 * confirmTaxObligationList checks before updating it.
	 */
	public TaxObligationDataPage(RegistrationWindow registrationWindow, TaxObligationList list, TaxObligationListTableModel listModel, boolean permission){
		this.list = list;
		this.registrationWindow = registrationWindow;
		this.listModel = listModel;
		this.permission = permission;
	}
	
	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(VatKeyHolder.TAX_OBLIGATION_DATA_TITLE);
	}

	public void activate() {
	}
	
	/**
	 * Needs delegate to be set already. The 17 column keys and 17 widths are paired by position,
	 * and later code relies on the column indices: 12 and 14 hold dates, 13 the code, 15 the
	 * charge sum and 16 the decrease sum.
	 */
	private void initDataTable() {
		ResourceKeyHolder[] columns = new ResourceKeyHolder[]{
				VatKeyHolder.TAX_OBLIGATION_DATA_ID,
				VatKeyHolder.TAX_OBLIGATION_DATA_STATUS,
				VatKeyHolder.TAX_OBLIGATION_FNO_NUMBER,
				VatKeyHolder.TAX_OBLIGATION_FNO_CODE,
				VatKeyHolder.TAX_OBLIGATION_LAST_CONTROL_DATE,
				VatKeyHolder.TAX_OBLIGATION_TAX_PERIOD,
				VatKeyHolder.TAX_OBLIGATION_TYPE,
				VatKeyHolder.TAX_OBLIGATION_SUBMITING_DATE,
				VatKeyHolder.TAX_OBLIGATION_CURRENCY,
				VatKeyHolder.TAX_OBLIGATION_FNO_CHARGE_SUM,
				VatKeyHolder.TAX_OBLIGATION_FNO_DECREASE_SUM,
				VatKeyHolder.TAX_OBLIGATION_FNO_NATIVE_SUM,
				VatKeyHolder.TAX_OBLIGATION_INIS_CHARGE_DATE,
				VatKeyHolder.TAX_OBLIGATION_INIS_CBC,
				VatKeyHolder.TAX_OBLIGATION_INIS_PAYMENT_DATE,
				VatKeyHolder.TAX_OBLIGATION_INIS_CHARGE_SUM,
				VatKeyHolder.TAX_OBLIGATION_INIS_DECREASE_SUM};
		
		int[] widths = new int[]{
				40, //ID
				190, // Статус   
				135, // Номер ФНО   
				50, // Код ФНО  
				240, // Дата последней контрольной   
				140, // Налоговый период   
				155, // Тип формы   
				105, // Дата подачи ФНО  
				65, // Валюта   
				125, // исчисл. смма
				125, // Сумма уменьшения
				175, // Сумма в нацвале.
				
				120, // Дата зачета 
				90, // Код БК
				90, // Дата платежа
				165, // сумма зачета
				165 // сумма уменьшения
		};
		
		dataTable = ComponentFactory.table();
		dataTable.setRowHeight(ROW_HEIGHT);
		dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		dataTable.setFractionCellRenderer();

		// Popup twin of fillInisDataButton; both start disabled and are enabled by the selection
		// listener below.
		fillInisDataItem = ZFactory.moduleMenuAction(VatKeyHolder.TAX_OBLIGATION_BUTTON_INIS_DATA, 1);
		fillInisDataItem.setEnabled(false);
        fillInisDataItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				fillInisDataInDialog();
			}
		});
        
        dataTable.setPopupItems(fillInisDataItem);
        
		// Whether cells can be edited is fixed by the list's state and the user's permission when
		// the page is built.
		dataModel = new TaxObligationDataTableModel(delegate.canChangeStatus(list) && permission, columns);

		dataTable.setModel(dataModel);
		dataTable.setColumnsWidths(widths);
		
		TableColumnModel columnmodel = dataTable.getColumnModel();
		
		// Columns 12 and 14 hold dates, so they get date-chooser editors; each editor instance
		// serves one column.
		columnmodel.getColumn(12).setCellEditor(new DateCellEditor());
		columnmodel.getColumn(14).setCellEditor(new DateCellEditor());
		
		// Sum columns take text such as 123, 123. or -12.5: an optional minus, up to 16 integer
		// digits and at most two decimal digits.
		String rgx = "(-?{1})|(-?\\d{1,16}+\\.?)|(-?\\d{1,16}+\\.\\d{1,2}+)";
		
		columnmodel.getColumn(15).setCellEditor(new PatternCellEditor(rgx));
		columnmodel.getColumn(16).setCellEditor(new PatternCellEditor(rgx));
		
		// Code column: up to 12 digits.
		rgx = "\\d{0,12}";
		TableCellEditor cbcCellEditor = new PatternCellEditor(rgx);
		columnmodel.getColumn(13).setCellEditor(cbcCellEditor);

		ListSelectionModel selection = dataTable.getSelectionModel();
		
		// Only enables on a real selection; when the selection is cleared (row -1) the button and
		// menu item keep their current state.
		selection.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// fillInisDataButton is created in initButtons, which runs after this method, but
				// before initButtons selects row 0; so the first time this listener fires, the
				// button already exists.
				int rowIndex = dataTable.getSelectedRow();
				if(rowIndex != -1){
					fillInisDataButton.setEnabled(delegate.canChangeStatus(list) && permission);
					fillInisDataItem.setEnabled(fillInisDataButton.isEnabled());
				}
			}
		});
		
		dataTable.getTableHeader().setPreferredSize(new Dimension(Short.MAX_VALUE, TABLE_HEADER_HEIGHT));
		
		// Rows are numbered from 1 in the order the delegate returns them, then the table is
		// sorted ascending by column 0. A null or empty result leaves the table empty.
		List<TaxObligationData> taxObligationDataList = delegate.getTaxObligationData(list);
		
		if(taxObligationDataList != null && taxObligationDataList.size() > 0){
			int i = 0;
			for (TaxObligationData data : taxObligationDataList) {
				data.setUiId(++i);
				dataModel.addRow(data);
			}
		}
		dataTable.sortByColumn(0, true);

	}
	
	@Override
	public void init() {
		// The delegate must exist before initDataTable and initButtons, which both call it;
		// initButtons also reads dataTable's row count, so the table is built first.
		delegate = new VatRepaymentDelegateImpl();
		initDataTable();
		initButtons();

		
		ZwPanel content = ContainerFactory.box(false);
		content.add(createInfoBox());
		content.add(ComponentFactory.scrollTable(dataTable));
		content.add(createFooterBox());
		
		// The assembled header, table and footer become the page content.
		startPagePanel = content;
	}

	/**
	 * Reads the taxpayer, tax department and additional status straight from list, so all three
	 * must be non-null. The label texts of the header rows are sized to one width so the values
	 * line up.
	 */
	private ZwBox createInfoBox(){
		ZTwoLabels numberInfo = new ZTwoLabels(CommonKeyHolder.NUMBER, String.valueOf(list.getId()));
		ZTwoLabels dateInfo = new ZTwoLabels(DesktopKeyHolder.VATREPAYMENTPROCESSJOURNALPAGECONST_COLUMN_ACTION_DATE, DateUtil.formatDate(list.getCreatingDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
  
		ZwBox subInfoBox = ContainerFactory.box(true, false);
		subInfoBox.add(numberInfo);
		subInfoBox.strut(32);
		subInfoBox.add(dateInfo);
		
		ZTwoLabels rnnInfo = new ZTwoLabels(VatKeyHolder.VAT_ADDITIONAL_RNN, list.getTaxPayer().getRnn());
		
		ZTwoLabels iinInfo = new ZTwoLabels(VatKeyHolder.FNO_SEARCH_ITEM_INN_BIN, list.getTaxPayer().getIinBin());
		
		ZTwoLabels payerNameInfo = new ZTwoLabels(CommonKeyHolder.TAX_PAYER_NAME, list.getTaxPayerName());
		
		ZTwoLabels taxOrgInfo = new ZTwoLabels(VatKeyHolder.TAX_OBLIGATION_LIST_TAXORG, list.getTaxDepartment().getDepartmentCode() );
		
		ZTwoLabels additionalStatusInfo = new ZTwoLabels(VatKeyHolder.TAX_OBLIGATION_LIST_ADDITIONAL_STATUS, list.getAdditionalStatus().name() );

		List<ZwLabel> labels = new ArrayList<ZwLabel>();

		labels.add(rnnInfo.label());
		labels.add(iinInfo.label());
		labels.add(payerNameInfo.label());
		labels.add(taxOrgInfo.label());
		labels.add(additionalStatusInfo.label());
		
		GuiUtils.justifySize(labels);
		labelsForJustify.add(labels);
		
		ZwBox infoBox = ContainerFactory.box(false, false);
		infoBox.strut(10);
		infoBox.add(subInfoBox); 
		infoBox.add(rnnInfo);
		infoBox.add(payerNameInfo);
		infoBox.add(taxOrgInfo);
		infoBox.add(additionalStatusInfo);
		infoBox.strut(10);
		
		return infoBox;
	}

	/**
	 * The leader's surname, name and middle name are concatenated and capitalized into headName;
	 * the department name comes from VatRepaymentHelper.
	 */
	private ZwBox createFooterBox(){
		
		AccountLite account = SecurityContext.getInstance().getCurrentAccount();
		if(account != null){
			TaxOrg taxOrg = account.getTaxDepartment();
			headTaxOrgName = VatRepaymentHelper.getDepartmentName(taxOrg);
			headName = StringUtil.capitalize(StringUtil.concatenate(taxOrg.getLeaderSurname(), taxOrg.getLeaderName(), taxOrg.getLeaderMiddleName()));
		}
		
		ZTwoLabels headNameLbl = new ZTwoLabels(VatKeyHolder.TAX_OBLIGATION_DATA_HEAD_NAME, headName);
		ZTwoLabels headTaxOrgNameLbl = new ZTwoLabels(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INIS_TAX_COMMITTEE, headTaxOrgName);
		
		List<ZwLabel> labels = new ArrayList<ZwLabel>();
		labels.add(headNameLbl.label());
		labels.add(headTaxOrgNameLbl.label());
		
		GuiUtils.justifySize(labels);
		labelsForJustify.add(labels);
		
		ZwBox infoBox = ContainerFactory.box(false, false);
		infoBox.strut(10);
		infoBox.add(headNameLbl); 
		infoBox.add(headTaxOrgNameLbl);
		infoBox.strut(10);
		
		return infoBox;
	}

	/**
	 * Printing is allowed only when at least one row was loaded. Confirm needs both the user's
	 * permission and the delegate's canChangeStatus answer for this list.
	 */
	private void initButtons(){
		
        printButton = ComponentFactory.button(VatKeyHolder.SIMPLIFIED_DATA_PRINT_BUTTON, "/printer.png");
		printButton.setEnabled(dataTable.getRowCount() > 0);
		printButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				printData();
			}
		});
		
		confirmButton = ComponentFactory.button(VatKeyHolder.TAX_OBLIGATION_BUTTON_PROCESS, "/more_search.png");
		confirmButton.setEnabled(permission && delegate.canChangeStatus(list));
		confirmButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				confirmTaxObligationList();
			}
		});
		
		openStructuralUnitsListPageButton = ComponentFactory.button(VatKeyHolder.TAX_OBLIGATION_BUTTON_STRUCTURAL_UNITS, "/audit.png");
		openStructuralUnitsListPageButton.setEnabled(delegate.hasChildren(list));
		
		fillInisDataButton = ComponentFactory.button(VatKeyHolder.TAX_OBLIGATION_BUTTON_INIS_DATA, "/time_go.png");
		fillInisDataButton.setEnabled(false);
		fillInisDataButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				fillInisDataInDialog();
			}
		});
		
		// Selecting the first row fires the selection listener, which enables INIS filling when
		// changes are allowed.
		if(dataTable.getRowCount() > 0){
			dataTable.setSelectedRow(0);
		}
		
		// The additional status panel gets the same delegate, window and permission, and is bound
		// to this list.
		additionalPanel = new TaxObligationAdditionalStatusPanel(delegate, registrationWindow, permission);
		additionalPanel.setCurrentItem(list);

		additionalPanel.enableErrorButton();
		additionalPanel.enableProcessButton();
	}

	/**
	 * Uses the buttons and panel made in initButtons, so it returns a usable toolbar only after
	 * init.
	 */
	public JPanel getToolbar(){
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		toolbar.add(confirmButton.getJComponent());
		toolbar.add(printButton.getJComponent());
		toolbar.add(fillInisDataButton.getJComponent());
		toolbar.add(additionalPanel.getJComponent());
		return toolbar;
	}
	
	private void confirmTaxObligationList(){
		// Commits any open cell edit first, so its value is part of the checks below.
		dataTable.stopEditing();
		if(list != null){
			
			// Every row whose model value at column -1 is true must have columns 12 to 15 filled.
			// Column 15, the charge sum, may stay empty when column 16, the decrease sum, has a
			// value. For example, a charged row with both dates and the code but only a decrease
			// sum of 100 passes, while one with neither sum stops here with a message and an
			// editor opened on column 15. Checking stops at the first empty cell.
			for (int rowIndex = 0; rowIndex < dataModel.getRowCount(); rowIndex++) {
				Boolean isCharged = (Boolean)dataModel.getValueAt(rowIndex, -1);
				if(isCharged){
					for (int columnIndex = 12; columnIndex <= 15; columnIndex ++) {
						if(dataModel.getValueAt(rowIndex, columnIndex) == null){
							if(columnIndex == 15 && null != dataModel.getValueAt(rowIndex, 16)){
								continue;
							}
							JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_FILL_INIS_DATA), GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_BUTTON_INIS_DATA), JOptionPane.INFORMATION_MESSAGE);
							dataTable.editCellAt(rowIndex, columnIndex);
							return;
						}
					}
				}
			}
			
			boolean hasStructuralUnits = delegate.hasChildren(list);
			// The dialog is told whether the list has structural units and is given the repayment
			// id.
			TaxObligationResponseDialog dialog = new TaxObligationResponseDialog(AbstractSonoClient.getApplicationFrame(), hasStructuralUnits, list.getRepaymentId());
		        
				TaxObligationReason data = dialog.show();
				// A null result from the dialog leaves the list unprocessed and the page open.
				if(data != null){
					// The server may return several lists; only the one whose id matches this list
					// changes the status column (1) of every row here, while all of them are
					// passed to the parent list model.
					List<TaxObligationList> answers = delegate.processTaxObligationList(list.getId(), data);
					for (TaxObligationList answer : answers) {
						if(list.getId().equals(answer.getId()) && dataModel.getRows().size() > 0){
							for (int i = 0; i < dataModel.getRows().size(); i++) {
								dataModel.setValueAt(answer.getStatus(), i, 1);
							}
						}
					}
					if(listModel != null){
						for (TaxObligationList answer : answers) {
							listModel.updateDataFromServer(answer);
						}
						listModel.fireTableDataChanged();
					}
					// After processing, confirm is disabled and the tab is closed, so the page
					// cannot be confirmed twice.
					dataTable.updateUI();
					confirmButton.setEnabled(false);
					registrationWindow.closeCurrentTab();
				}
		}
	}

	/**
	 * Builds the update payload from the row's id and the five editable INIS fields only; the
	 * other row fields are left out.
	 */
	private TaxObligationInisData getInisDataFromTableModel(int rowIndex){
		TaxObligationData item = dataModel.getRows().get(rowIndex);
		TaxObligationInisData data = new TaxObligationInisData();
		data.setId(item.getId());
		data.setInisChargeDate(item.getInisChargeDate());
		data.setInisCbc(item.getInisCbc());
		data.setInisPaymentDate(item.getInisPaymentDate());
		data.setInisChargeSum(item.getInisChargeSum());
		data.setInisDecreaseSum(item.getInisDecreaseSum());
		return data;
	}
	
	/**
	 * The dialog edits a copy of the selected row's INIS values. When it returns data, the five
	 * values are written to columns 12 to 16. The payload is then built again from the model, so
	 * the server receives whatever the model actually stored.
	 */
	private void fillInisDataInDialog(){
		dataTable.stopEditing();
		int rowIndex = dataTable.getSelectedRow();
		if(rowIndex != -1){
			TaxObligationInisData data = getInisDataFromTableModel(rowIndex);
			
			InisDataDialog dialog = new InisDataDialog(AbstractSonoClient.getApplicationFrame(), true, data);
	        
			data = dialog.show();
			if(data != null){
				dataModel.setValueAt(data.getInisChargeDate(), rowIndex, 12);
				dataModel.setValueAt(data.getInisCbc(), rowIndex, 13);
				dataModel.setValueAt(data.getInisPaymentDate(), rowIndex, 14);
				dataModel.setValueAt(data.getInisChargeSum(), rowIndex, 15);
				dataModel.setValueAt(data.getInisDecreaseSum(), rowIndex, 16);

				data = getInisDataFromTableModel(rowIndex);

				delegate.updateTaxObligationInisData(data);
				dataTable.updateUI();
				
			}
		}
	}
	
	/**
	 * Commits any open edit first so the printed table matches what is on screen.
	 */
	private void printData() {
		dataTable.stopEditing();
		
		final String pathToReport;
		Map<String, Object> params = new HashMap<String, Object>();

		TableModel model = dataModel;

        // Each column header is passed as COL_NAME_i; for example, the header of column 15 becomes
        // COL_NAME_15.
        for (int i = 0; i < model.getColumnCount(); i++) {
            String columnName = model.getColumnName(i);
            params.put(COL_NAME + Integer.toString(i), columnName);
        }

		String charge = GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_CHARGE);
		String decrease = GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_DECREASE);
		
		// The headers of the four sum columns are then replaced with the short charge or decrease
		// words. Their full meaning comes from the group headers below: columns 9 and 10 fall
		// under the FNO sums, columns 15 and 16 under the INIS sums.
		params.put(COL_NAME + 9, charge);
		params.put(COL_NAME + 10, decrease);
		
		params.put(COL_NAME + 15, charge);
		params.put(COL_NAME + 16, decrease);
		
		params.put("COL_GROUP_NAME_1", GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_FNO));
		params.put("COL_GROUP_NAME_2", GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_FNO_SUM));
		params.put("COL_GROUP_NAME_3", GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_INIS));
		params.put("COL_GROUP_NAME_4", GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_INIS_SUM));
		
		params.put("TAXPAYER_RNN", list.getTaxPayer().getRnn());
		params.put("TAXPAYER_BIN", list.getTaxPayer().getIinBin());
		params.put("TAXPAYER_NAME", list.getTaxPayerName());
		params.put("TAXPAYER_KNO", list.getTaxDepartment().getDepartmentCode());
		params.put("INFORMATION_DATE", list.getCreatingDate());
		params.put("INFORMATION_NUMBER", list.getId());

		// IS_CONFIRM is true only when the list's status belongs to the ACCEPTED group; a missing
		// status counts as not confirmed.
		if(list.getStatus() == null){
			params.put("IS_CONFIRM", false);
		} else{
			params.put("IS_CONFIRM", list.getStatus().getStatusGroup() == TaxObligationStatusGroupEnum.ACCEPTED);
		}
		
		params.put("HEAD_TAXORG_NAME", headTaxOrgName);
		params.put("HEAD_NAME", headName);

		if (LocaleUtil.defaultLocaleIsKazakh()) {
			pathToReport = DATA_REPORT_KZ;
		} else {
			pathToReport = DATA_REPORT_RU;
		}
		
		// The table model itself is the report's data source, so rows print in the model's order
		// with its values.
		new JasperPrinter(new JRTableModelDataSource(model), params, pathToReport);
	}
	
	
	@Override
	public void refreshLocale() {
		// Label texts change with the locale, so each group saved in labelsForJustify is resized
		// to a common width again.
		super.refreshLocale();
		// re justify labels
		for (List<ZwLabel> group : labelsForJustify) {
			GuiUtils.justifySize(group);
		}
	}
	
	
	
	/**
	 * Edits a date cell. The table, row and column are captured when editing starts, so
	 * stopCellEditing writes to the cell being edited and sends that row's INIS data to the
	 * server.
	 */
	private class DateCellEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 7843217786693049747L;
		private JTable refTable;
		private int refColumn;
		private int refRow;
		private ZwDateChooser dateChooser = new ZwDateChooser();
		
		public DateCellEditor() {
			ValidatorFactory vFactory = ValidatorFactory.getInstance();
			// Accepts only dates in dd.MM.yyyy form, matching the chooser's display format.
			DateOnlyValidator dateValidator = vFactory.getDateOnlyValidator("dd.MM.yyyy", true);
			dateChooser.setDateFormatString("dd.MM.yyyy");
			dateChooser.addValidators(dateValidator);
		}
		
		@Override
		public Object getCellEditorValue() {
			// Invalid input yields the value already stored, so invalid text never replaces the
			// cell's date.
			if (dateChooser.validate()) {
				return dateChooser.dateChooser().getDate();
			} 
			return getStoredValue();
		}
		
		private Object getStoredValue() {
			return refTable.getModel().getValueAt(refRow, refColumn);
		}

		@Override
		public boolean stopCellEditing() {
			if (dateChooser.validate()) {
					Object newValue = dateChooser.dateChooser().getDate();
					Object oldValue = getStoredValue();
					// A write and a server update happen only on a real change, including clearing
					// a date (new null, old non-null); entering the same date again makes no
					// server call.
					if (newValue != null && !newValue.equals(oldValue) || newValue == null && oldValue != null) {
						refTable.getModel().setValueAt(newValue, refRow, refColumn);
						delegate.updateTaxObligationInisData(getInisDataFromTableModel(refRow));
					}
			}
			// Editing ends even when the input is invalid; the cell keeps its stored value,
			// because getCellEditorValue returns that value.
			return super.stopCellEditing();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			refTable = table;
			refColumn = column;
			refRow = row;
			// Any value that is not a Date opens the chooser empty.
			dateChooser.setDate(value instanceof Date ? (Date) value : null);
			return dateChooser.dateChooser();
		}
		
	}
		
	/**
	 * Text editor checked against a regular expression, used for the code and sum columns. It
	 * always hands back a String, so the model receives text.
	 */
	private class PatternCellEditor extends AbstractCellEditor implements TableCellEditor {
		
		private static final long serialVersionUID = 9039955378766904689L;
		private JTable refTable;
		private int refColumn;
		private int refRow;
		private ZwTextField field = new ZwTextField();
		
		public PatternCellEditor(String pattern) {
			field.addValidators(ValidatorFactory.getInstance().getPatternValidator(pattern, false));
		}
		
		@Override
		public Object getCellEditorValue() {
			if (field.validate()) {
				return field.getText();
			}
			return getStoredValue();
		}
		
		private Object getStoredValue() {
			return refTable.getModel().getValueAt(refRow, refColumn);
		}

		@Override
		public boolean stopCellEditing() {
			if (field.validate()) {
				// The stored value is compared through its toString: a stored value that prints as
				// 100.00 and typed text 100.00 count as unchanged, while typed 100 counts as a
				// change and is sent to the server.
				Object newValue = getCellEditorValue();
				Object oldValue = getStoredValue();
				if (newValue != null && !newValue.equals(oldValue != null ? oldValue.toString() : null) || newValue == null && oldValue != null) {
					refTable.getModel().setValueAt(getCellEditorValue(), refRow, refColumn);
					delegate.updateTaxObligationInisData(getInisDataFromTableModel(refRow));
				}
			}
			// As with dates, editing ends whatever the validation result, and invalid text falls
			// back to the stored value.
			return super.stopCellEditing();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			refTable = table;
			refColumn = column;
			refRow = row;
			// A null cell opens with null text rather than a string such as "null".
			field.setText(value != null ? value.toString() : null);
			return field.getJComponent();
		}
		
	}
	
}
