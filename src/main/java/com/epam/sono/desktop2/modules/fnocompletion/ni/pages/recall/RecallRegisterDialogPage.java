/*
 * Searches recall records and shows them in a table, with a filter panel above the results in a
 * vertical split and a print action. init lays out the controls once, and initData runs on the
 * first show event only; it fills the code, type and reason choices and applies the default
 * filters. The find button defers filter, which turns each filled field into
 * RecallSearchParameters and hands them to the table model before the table is refreshed. A field
 * that fails its check is dropped after a warning. print copies the table rows twice per group of
 * up to six rows, tags each copy with a page number, and passes them with column-title parameters
 * to a Jasper report. Choosing RECALL_UNREPRESENTED in the reason list shows the error-description
 * list; otherwise that list is hidden and its selection cleared.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.inis.recall.RecallErrorDescEnum;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.ni.recall.GUIRecallErrorDescEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.resources.GUIRecallReasonEnum;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 * A module page whose startPagePanel holds the whole filter and result layout; the controls are
 * kept as fields because filter, setDefaultFilterValues and refreshReasonDependentControls read
 * and reset them after init has built them.
 */
public class RecallRegisterDialogPage extends ZAbstractModulePage {

	private static final String ICON_FIND = "/" + "find.png";
	private static final String ICON_CLEAN = "/" + "table_refresh.png";

	/**
	 * Report layout handed to JasperPrinter together with the data source built in print.
	 */
	private static final String REPORT_DEFINITION_FILE = "reports/fno/RecallRegisterReport.jrxml";
	/**
	 * Prefix shared by the report parameters that carry column titles and by the column names of
	 * the data source built in print, so index i in both refers to the same column.
	 */
	private static final String REPORT_COL_NAME = "COL_NAME_";
	/**
	 * Largest group of rows that print repeats together; a table with fewer rows forms one group
	 * of its own size.
	 */
	private static final int RECORDS_PER_PAGE = 6;

	private ZwBox mainBox, filterBox, resultBox;
	private ZwSplitPane split;
	private ZwCheckbox npCheckBox, noCheckBox;

	private ZRnnField rnnText;
	private ZIinField binInnText;
	private ZLabeledTextField npNameField, numberText, regNumberField;
	private ZLabeledCombo fnoCodeCombo, fnoTypeCombo;
	private ZSearchableChooser taxOrgChooser;
	private ZwBox recallReasonBox, recallErrorBox;
	private ZwList reasonList;
	private ZwBox errorDescBox;
	private ZwList recallErrorList;
	private ZDatePeriod submitDatePeriod;
	private ZwCheckbox processedCheckBox, notProcessedCheckBox;
	private JSpinner displaySettingsSpinner;
	private ZwTable registerTable;

	/**
	 * Set on the first initData call so the combos, which addItems appends to, are filled only
	 * once however often the page is shown.
	 */
	private boolean dataInitialized;

	/**
	 * Backs registerTable; filter fills it through updateModelBySearchParameters and print reads
	 * its column names and rows.
	 */
	private RecallRegisterTableModel tableModel;

	@Override
	public void init() throws ZCannotInitModulePageException {
		// mainBox must exist before initContainers adds the split to it, and the split's boxes
		// must exist before the filter and result builders add controls to them.
		mainBox = ContainerFactory.box(false, false);

		initContainers();
		initFilterBox();
		initResultBox();

		startPagePanel = ContainerFactory.panelOneCell();
		GuiUtils.fixMinWidth(mainBox);
		startPagePanel.add(mainBox);
		GuiUtils.fixMinWidth(startPagePanel);

		// The reason list is still empty at this point, so this hides the error-description box
		// until a matching reason is chosen.
		refreshReasonDependentControls();
	}

	private void initContainers() {
		filterBox = ContainerFactory.box(false, true);
		filterBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_FILTER_DIALOG_TITLE, new Object()));

		resultBox = ContainerFactory.box(false, false);
		GuiUtils.fixMinWidth(filterBox);
		GuiUtils.fixMinWidth(resultBox);

		// filterBox goes on top and resultBox below; ShowResultsListener resets this split to
		// preferred sizes after each search.
		split = ContainerFactory.splitPaneVertical(filterBox, resultBox);
		mainBox.add(split);
	}

	private void initFilterBox() {
		filterBox.strut();

		//Check box 'NP' 'no' for source recall
		ZwLabel sourceLabel = ComponentFactory.label(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_SOURCE);
		ZwBox sourceBoxInner = ContainerFactory.box(true, false);
		sourceBoxInner.add(sourceLabel);
		sourceLabel.setFixWidth(80);
		sourceBoxInner.strut();

		// Both source boxes start checked, so by default filter asks for recalls from both
		// sources.
		noCheckBox = ComponentFactory.checkBox(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NO_REQUES, Boolean.TRUE);
		noCheckBox.setFixSize(new Dimension(180, 18));
		npCheckBox = ComponentFactory.checkBox(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NP_REQUES, Boolean.TRUE);
		npCheckBox.setFixSize(new Dimension(180, 18));

		sourceBoxInner.add(noCheckBox);
		sourceBoxInner.add(npCheckBox);
		filterBox.add(sourceBoxInner);
		filterBox.strut();

		//payer
		ZwBox npBox = ContainerFactory.box(true, false);
		rnnText = new ZRnnField(CommonKeyHolder.RNN);
		binInnText = ZFactory.iinField();
		npNameField = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_PAYER);

		npBox.add(rnnText);
		npBox.strut();
		npBox.add(binInnText);
		npBox.strut();
		npBox.add(npNameField);

		filterBox.add(npBox);
		filterBox.strut();

		//number and regnumber
		ZwBox numberAndRegNumberBox = ContainerFactory.box(true, false);
		numberText = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_NUMBER);

		numberAndRegNumberBox.add(numberText);
		numberAndRegNumberBox.strut();
		regNumberField = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_REG_NUMBER);
		numberAndRegNumberBox.add(regNumberField);

		filterBox.add(numberAndRegNumberBox);
		filterBox.strut();

		//decl selection
		ZwBox declBox = ContainerFactory.box(true, false);
		fnoCodeCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_FNO_CODE, new ArrayList<String>());
		fnoCodeCombo.setFixWidth(100);

		declBox.add(fnoCodeCombo);
		declBox.strut();

		fnoTypeCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_FNO_TYPE, new ArrayList<String>());
		fnoTypeCombo.setFixWidth(250);

		declBox.add(fnoTypeCombo);
		declBox.strut();

		taxOrgChooser = ZFactory.labeledSearchableChooser(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_TAX_ORG_CODE, FnoRegistrationHelper.getTaxCodesWithNames());

		declBox.addLine(1, taxOrgChooser);

		filterBox.add(declBox);
		filterBox.strut();

		recallReasonBox = ContainerFactory.box(true, false);

		reasonList = ComponentFactory.list();
		reasonList.list().setCellRenderer(new ToolTipedCellRenderer());
		// Every selection change re-evaluates whether the error-description list should be
		// visible.
		reasonList.list().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshReasonDependentControls();
			}
		});
		ZwBox reasonBox = ContainerFactory.box(true, false);
		ZwLabel reasonLabel = ComponentFactory.label(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_REASON);
		reasonLabel.setFixWidth(123);
		reasonLabel.setFixWidth(reasonLabel.getPreferedWidth() + 7);

		reasonBox.addAndJam2Begin(reasonLabel);
		reasonBox.strut();

		ZwScrollPane zReasonScrollPane = ContainerFactory.scrollPane(reasonList);
		((JScrollPane) zReasonScrollPane.getJComponent()).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		reasonBox.addAndJam2Begin(zReasonScrollPane);

		// Bounds the reason list's height so it stays a small scrolling area inside the filter
		// panel.
		reasonBox.getJComponent().setMinimumSize(new Dimension(450, 50));
		reasonBox.getJComponent().setMaximumSize(new Dimension(1500, 80));
		recallReasonBox.addAndJam2Begin(reasonBox);

		//Error description
		recallErrorBox = ContainerFactory.box(true, false);
		errorDescBox = ContainerFactory.box(true, false);
		ZwLabel errorDescLabel = ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_BY_REASON);
		errorDescLabel.setFixWidth(130);
		errorDescBox.addAndJam2Begin(errorDescLabel);
		errorDescBox.strut();

		recallErrorList = ComponentFactory.list();
		recallErrorList.list().setCellRenderer(new ToolTipedCellRenderer());
		ZwScrollPane zErrorScrollPane = ContainerFactory.scrollPane(recallErrorList);
		((JScrollPane) zErrorScrollPane.getJComponent()).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// The error list gets all GUIRecallErrorDescEnum values at build time, while the reason
		// list is filled later by initData.
		recallErrorList.list().setListData(getErrors());
		errorDescBox.addAndJam2Begin(zErrorScrollPane);
		recallErrorBox.addAndJam2Begin(errorDescBox);

		errorDescBox.getJComponent().setMinimumSize(new Dimension(450, 53));
		errorDescBox.getJComponent().setMaximumSize(new Dimension(1500, 73));

		filterBox.add(recallReasonBox);
		filterBox.strut();
		filterBox.add(recallErrorBox);
		filterBox.strut();

		//date range and status
		ZwBox dateBox = ContainerFactory.box(true, false);
		submitDatePeriod = ZFactory.datePeriod(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_REGISTRATION_PERIOD);
		// The default period runs from the first day of the current year to now;
		// setDefaultFilterValues applies the same two values.
		submitDatePeriod.setStartDate(DateUtil.sliceToFirstDayOfCurrYear());
		submitDatePeriod.setEndDate(DateUtil.getCurrentMoment());
		dateBox.setFixSize(new Dimension(530, 23));

		dateBox.addAndJam2Begin(submitDatePeriod);
		filterBox.add(dateBox);
		filterBox.strut();

		ZwLabel statusLabel = ComponentFactory.label(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS);
		ZwBox statusBoxInner = ContainerFactory.box(true, false);
		statusBoxInner.add(statusLabel);
		statusLabel.setFixWidth(230);
		statusBoxInner.strut();

		processedCheckBox = ComponentFactory.checkBox(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_PROCESSED, Boolean.TRUE);
		processedCheckBox.setFixSize(new Dimension(170, 18));
		notProcessedCheckBox = ComponentFactory.checkBox(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_NOT_PROCESSED, Boolean.TRUE);
		notProcessedCheckBox.setFixSize(new Dimension(200, 18));
		statusBoxInner.add(processedCheckBox);
		statusBoxInner.add(notProcessedCheckBox);
		filterBox.add(statusBoxInner);

		filterBox.strut();

		//Displayed setting
		ZwBox displaySettingsBox = ContainerFactory.box(true, false);
		// Rows per search start at 20 and are limited to 10 through 100 in steps of 1;
		// getRecordsOnPage reads this into setResultCount.
		SpinnerModel displaySettingsModel = new SpinnerNumberModel(20, 10, 100, 1);
		displaySettingsSpinner = new JSpinner(displaySettingsModel);
		displaySettingsSpinner.setMaximumSize(new Dimension(40, 23));
		ZwPanel spinnerPanel = ContainerFactory.box(false);
		spinnerPanel.setComponent(displaySettingsSpinner);

		displaySettingsBox.addAndJam2Begin(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_LABEL_COUNT));
		displaySettingsBox.strut();
		displaySettingsBox.addAndJam2Begin(spinnerPanel);
		displaySettingsBox.setFixSize(new Dimension(200, 23));
		filterBox.add(displaySettingsBox);
		filterBox.strut();

		ZwBox buttonBox = ContainerFactory.box(true, false);
		buttonBox.glue();
		ZwButton defaultValueButton = ComponentFactory.button(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_CLEAR_BUTTON, ICON_CLEAN);
		defaultValueButton.addActionListener(new ApplyDefValListener());
		ZwButton applyButton = ComponentFactory.button(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_FIND_BUTTON, ICON_FIND);

		applyButton.addActionListener(new ShowResultsListener());
		applyButton.setFixWidth(100);
		buttonBox.addAndJam2End(applyButton);
		buttonBox.strut();
		defaultValueButton.setFixWidth(130);
		buttonBox.addAndJam2End(defaultValueButton);
		GuiUtils.fixMinWidth(buttonBox);

		filterBox.add(buttonBox);
		filterBox.strut();
	}

	private void initResultBox() {

		// Created before the table so registerTable shows it from the start; print and filter both
		// rely on this same instance.
		tableModel = new RecallRegisterTableModel();

		registerTable = ComponentFactory.table();
		registerTable.setModel(tableModel);
		// Columns keep their own widths instead of being squeezed to the viewport width.
		registerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		ZwBox printBox = ContainerFactory.box(true, false);
		printBox.glue();
		ZwButton printButton = ComponentFactory.button(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_PRINT);
		printButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				print();
			}
		});
		printBox.addAndJam2End(printButton);
		resultBox.add(printBox);

		ZwScrollPane scroll = ComponentFactory.scrollTable(registerTable);

		resultBox.add(scroll);
	}

	private void print() {
		// Guard for a call made before initResultBox has created the model.
		if (tableModel == null) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();

		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			// Each title goes to parameter COL_NAME_<i>; for example, column 2 titled "A/B"
			// becomes COL_NAME_2 = "A/ B".
			params.put(REPORT_COL_NAME + Integer.toString(i), formatColumnName(tableModel.getColumnName(i)));
		}
		// One extra title, at the index equal to the column count, names the page-number cell that
		// the loop below appends to every row.
		params.put(REPORT_COL_NAME + tableModel.getColumnCount(), "PAGE");
		params.put("printDate", DateUtil.formatDate(new Date(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS));
		params.put("printerName", SecurityContext.getInstance().getCurrentAccount().getFullname());

		List<Object[]> initialData = tableModel.getData();
		// The group size is min(RECORDS_PER_PAGE, rows). With 0 rows it is 0 and the loop never
		// runs, which leaves the report with no rows and no columns.
		int recordsPerPage = initialData.size() > RECORDS_PER_PAGE ? RECORDS_PER_PAGE : initialData.size();
		// Sized for twice the input because every row is emitted in two copies.
		List<Object[]> duplicatedData = new ArrayList<Object[]>(initialData.size() * 2);

		// pageData is never cleared. Each group inserts its rows from index 0 upward and pushes
		// older rows behind them, so the first pageIndex entries are always the current group.
		List<Object[]> pageData = new ArrayList<Object[]>(recordsPerPage);
		int pageIndex = 0;
		int duplicatedIndex = 0;
		int curPage = 0;

		for (int initialIndex = 0; initialIndex < initialData.size(); initialIndex++) {
			pageData.add(pageIndex++, initialData.get(initialIndex));
			// A group closes when it holds recordsPerPage rows or when the last input row has been
			// added; with 8 rows, rows 0–5 close the first group and rows 6–7 the second.
			if (pageIndex == recordsPerPage || initialIndex == initialData.size() - 1) {
				// First copy of the group: each row is widened by one cell that holds curPage.
				for (int tempIndex = 0; tempIndex < pageIndex; tempIndex++) {
					Object[] iData = pageData.get(tempIndex);
					Object[] iDataWithPage = new Object[iData.length + 1];
					for (int dataCopyIndex = 0; dataCopyIndex < iData.length; dataCopyIndex++) {
						iDataWithPage[dataCopyIndex] = iData[dataCopyIndex];
					}
					iDataWithPage[iDataWithPage.length - 1] = curPage;
					duplicatedData.add(duplicatedIndex++, iDataWithPage);
				}
				// The second copy of the same rows gets the next page number. With 8 rows, the
				// output is rows 0–5 on page 0, again on page 1, then rows 6–7 on pages 2 and 3,
				// 16 rows in all.
				curPage++;
				for (int tempIndex = 0; tempIndex < pageIndex; tempIndex++) {
					Object[] iData = pageData.get(tempIndex);
					Object[] iDataWithPage = new Object[iData.length + 1];
					for (int dataCopyIndex = 0; dataCopyIndex < iData.length; dataCopyIndex++) {
						iDataWithPage[dataCopyIndex] = iData[dataCopyIndex];
					}
					iDataWithPage[iDataWithPage.length - 1] = curPage;
					duplicatedData.add(duplicatedIndex++, iDataWithPage);
				}

				// Resets for the next group; curPage then moves past the second copy's number.
				pageIndex = 0;
				curPage++;
			}
		}

		// Read-only view over duplicatedData. Every column is reported as String and named
		// COL_NAME_<index>, matching the parameter keys above, and listeners are ignored because
		// the rows never change once built.
		TableModel reportTableModel = new TableModel() {
			private static final long serialVersionUID = 2921880117518084882L;

			@Override
			public void addTableModelListener(TableModelListener l) {
			}

			@SuppressWarnings("rawtypes")
			@Override
			public Class getColumnClass(int columnIndex) {
				return String.class;
			}

			@Override
			public int getColumnCount() {
				// The width comes from the first row, which is the table's column count plus the
				// page cell; an empty list gives 0.
				return duplicatedData.size() > 0 ? duplicatedData.get(0).length : 0;
			}

			@Override
			public String getColumnName(int columnIndex) {
				return REPORT_COL_NAME + columnIndex;
			}

			@Override
			public int getRowCount() {
				return duplicatedData.size();
			}

			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				return duplicatedData.get(rowIndex)[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}

			@Override
			public void removeTableModelListener(TableModelListener l) {
			}

			@Override
			public void setValueAt(Object value, int rowIndex, int columnIndex) {
			}
		};
		// JRTableModelDataSource reads the rows through reportTableModel and matches report fields
		// by those column names; the printer gets it with the title, date and user parameters and
		// the report definition.
		new JasperPrinter(new JRTableModelDataSource(reportTableModel), params, REPORT_DEFINITION_FILE);
	}

	private String formatColumnName(String columnName) {
		// replaceAll takes a regex, but "/" has no special meaning there, so every slash simply
		// gains a following space.
		return columnName.replaceAll("/", "/ ");
	}

	/**
	 * Passes the parameters to the table model only. This method fires no table event itself;
	 * ShowResultsListener calls fireTableDataChanged after filter.
	 */
	public void updateModelBySearchParameters(RecallSearchParameters searchParameters) {
		tableModel.updateModelBySearchParameters(searchParameters);
	}

	/**
	 * Only the first call loads data, so later show events don't append duplicate entries to the
	 * combos or reset the user's filters.
	 */
	public void initData() {
		if (!dataInitialized) {
			dataInitialized = true;
			List<String> fnoCodesWithMop = FnoRegistrationHelper.getFnoCodesWithMop();
			// Six fixed codes and every code from PleaUtil.getApplicationCodes are removed before
			// the list fills the code combo.
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_328_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_323_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_017_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_018_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_019_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_026_00.getCode());
			fnoCodesWithMop.removeAll(PleaUtil.getApplicationCodes());
			fnoCodeCombo.combo().addItems(fnoCodesWithMop);

			TabDelegate tabDelegate = new TabDelegateImpl();
			List<String> strDeclTypes = new ArrayList<String>();
			// The combo lists type descriptions in the order findDeclarationTypes returns them.
			// filter maps the chosen index back to DeclarationTypeEnum by position, so the two
			// orders must match.
			for (TabDeclarationType declType : tabDelegate.findDeclarationTypes()) {
				strDeclTypes.add(declType.getTypeDesc());
			}
			fnoTypeCombo.combo().addItems(strDeclTypes);

			// Reasons are loaded before the defaults are applied, so clearing the reason selection
			// acts on the filled list.
			reasonList.list().setListData(getReasons());
			setDefaultFilterValues();
		}
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// Runs on every show; initData itself skips every call but the first.
		initData();
	}

	private GUIRecallReasonEnum[] getReasons() {
		// allReasonsAll merges three groups of reasons; being a set, it holds once any reason that
		// appears in several groups.
		Set<RecallReasonEnum> allReasons = new HashSet<RecallReasonEnum>();
		Set<RecallReasonEnum> allReasonsAll = new HashSet<RecallReasonEnum>();
		allReasonsAll.addAll(Arrays.asList(RecallReasonEnum.valuesForTaxOrgWithDeprecated()));
		allReasonsAll.addAll(Arrays.asList(RecallReasonEnum.valuesForTaxPayerAndChangeMethodWithDeprecated()));
		allReasonsAll.addAll(Arrays.asList(RecallReasonEnum.valuesForTaxPayerAndDeletionMethodWithDeprecated()));

		for (RecallReasonEnum reason : allReasonsAll) {
			// a bit unusual way to hide some values from GUI
			if (!reason.name().startsWith("RECALL_TS_")) {
				allReasons.add(reason);
			}
		}

		// The GUI array follows HashSet iteration order, not the declaration order of
		// RecallReasonEnum.
		GUIRecallReasonEnum[] allGuiReasons = new GUIRecallReasonEnum[allReasons.size()];
		int i = 0;
		for (RecallReasonEnum reason : allReasons) {
			allGuiReasons[i] = GUIRecallReasonEnum.valueOf(reason);
			i++;
		}

		return allGuiReasons;
	}

	private GUIRecallErrorDescEnum[] getErrors() {
		return GUIRecallErrorDescEnum.values();
	}

	/**
	 * Shows the error description controls if the RECALL_UNREPRESENTED reason is selected,
	 * otherwise hides them and clears their selection.
	 */
	private void refreshReasonDependentControls() {
		// Only RECALL_UNREPRESENTED turns the flag on; for enums, compareTo returns 0 only for the
		// same constant. The cast relies on the list holding only the GUIRecallReasonEnum values
		// set by getReasons.
		boolean isP5A584Selected = false;
		for (Object o : reasonList.list().getSelectedValues()) {
			GUIRecallReasonEnum guiReason = (GUIRecallReasonEnum) o;
			if (GUIRecallReasonEnum.RECALL_UNREPRESENTED.compareTo(guiReason) == 0) {
				isP5A584Selected = true;
				break;
			}
		}

		// repaint and revalidate follow the visibility change so the filter panel lays itself out
		// again.
		if (isP5A584Selected) {
			errorDescBox.setVisible(Boolean.TRUE);
			filterBox.repaint();
			filterBox.revalidate();
		} else {
			errorDescBox.setVisible(Boolean.FALSE);
			// Hiding also drops any chosen error descriptions, so filter doesn't send them for a
			// reason that no longer applies.
			recallErrorList.clearSelection();
			filterBox.repaint();
			filterBox.revalidate();
		}
	}

	/**
	 * Restores the state after initData: source and status boxes checked, text fields and combos
	 * empty, no reason or error selected, and the period from the start of the year to now.
	 * taxOrgChooser and the spinner keep their current values.
	 */
	private void setDefaultFilterValues() {
		npCheckBox.setChecked(Boolean.TRUE);
		noCheckBox.setChecked(Boolean.TRUE);
		numberText.setText("");
		regNumberField.setText("");
		fnoCodeCombo.combo().setSelectedItem(null);
		fnoTypeCombo.combo().setSelectedItem(null);
		rnnText.setText("");
		binInnText.setText("");
		npNameField.setText("");
		reasonList.clearSelection();
		recallErrorList.clearSelection();

		processedCheckBox.setChecked(Boolean.TRUE);
		notProcessedCheckBox.setChecked(Boolean.TRUE);

		submitDatePeriod.setStartDate(DateUtil.sliceToFirstDayOfCurrYear());
		submitDatePeriod.setEndDate(DateUtil.getCurrentMoment());

	}

	/**
	 * Builds search parameters from the filter fields
	 * and updates the result table model with them.
	 */
	private void filter() {
		RecallSearchParameters searchParameters = new RecallSearchParameters();

		// The same list is passed to setSources after each checked box, so with both boxes checked
		// it ends as TAX_PAYER_REQUEST then TAX_ORG_REQUEST; with neither checked, setSources is
		// not called.
		List<RecallSourceEnum> sources = new ArrayList<RecallSourceEnum>(2);
		if (npCheckBox.isSelected()) {
			sources.add(RecallSourceEnum.TAX_PAYER_REQUEST);
			searchParameters.setSources(sources);
		}

		if (noCheckBox.isSelected()) {
			sources.add(RecallSourceEnum.TAX_ORG_REQUEST);
			searchParameters.setSources(sources);
		}

		// A number that Long.valueOf cannot parse, such as "12a", shows a warning and leaves the
		// id unset, but the search still runs.
		if (!StringUtil.isEmptyStringTrim(numberText.getText())) {
			try {
				if (!StringUtil.isEmptyString(numberText.getText().trim())) {
					searchParameters.setId(Long.valueOf(numberText.getText().trim()));
				}
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this.getPanel().getJComponent(),
						GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_NUMBER_ERROR, new Object()),
						GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_ERROR_TITLE, new Object()), JOptionPane.WARNING_MESSAGE);
			}
		}

		if (!StringUtil.isEmptyStringTrim(regNumberField.getText())) {
			// Unlike the payer name, the registration number is sent untrimmed.
			searchParameters.setRegNumber(regNumberField.getText());
		}

		if (!StringUtil.isEmptyString((String) fnoCodeCombo.combo().getSelectedItem())) {
			searchParameters.setDocCode((String) fnoCodeCombo.combo().getSelectedItem());
		}

		if (!StringUtil.isEmptyString((String) fnoTypeCombo.combo().getSelectedItem())) {
			TabDelegate tabDelegate = new TabDelegateImpl();
			// The selected index picks the DeclarationTypeEnum constant at the same position, e.g.
			// index 0 picks values()[0], and the delegate loads its TabDeclarationType.
			TabDeclarationType declType = tabDelegate.findDeclarationType(DeclarationTypeEnum.values()[fnoTypeCombo.combo().getSelectedIndex()]);
			searchParameters.setDeclarationType(declType);
		}

		// The chooser's text is looked up as a code through getTaxOrgByCodeNK; empty text leaves
		// the tax org unset.
		String taxCode = taxOrgChooser.getText();
		if (!StringUtil.isEmptyString(taxCode)) {
			GuidesDelegate taxOrgDelegate = new GuidesDelegateImpl();
			searchParameters.setTaxOrg(taxOrgDelegate.getTaxOrgByCodeNK(taxCode));
		}

		String rnn = rnnText.getText();
		if (!StringUtil.isEmptyString(rnn)) {
			FnoDataDelegate delegate = new FnoDataDelegateImpl();
			// If checkRnn throws, a warning is shown and payerRnn stays unset; the search goes on
			// without it.
			try {
				delegate.checkRnn(rnn);
				searchParameters.setPayerRnn(rnn);
			} catch (FnoCheckException ex) {
				JOptionPane.showMessageDialog(this.getPanel().getJComponent(),
						GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RNN_ERROR, new Object()),
						GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_ERROR_TITLE, new Object()), JOptionPane.WARNING_MESSAGE);
			}
		}

		String iinBin = binInnText.getText();
		if (!StringUtil.isEmptyString(iinBin)) {

			// Validity is decided by the field's own validate; an invalid value is reported and
			// left out of the search.
			if (binInnText.textField().validate()) {
				searchParameters.setBinInn(binInnText.getText());
			} else {
				JOptionPane.showMessageDialog(this.getPanel().getJComponent(),
						GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_IIN_BIN_ERROR, new Object()),
						GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_REGISTER_DIALOG_PAGE_ERROR_TITLE, new Object()), JOptionPane.WARNING_MESSAGE);
			}
		}

		if (!StringUtil.isEmptyStringTrim(npNameField.getText())) {
			searchParameters.setPayerName(npNameField.getText().trim());
		}

		List<RecallReasonEnum> reasons = new ArrayList<RecallReasonEnum>(14);
		// getSelectedValue is null when nothing is selected, so reasons are sent only when at
		// least one is chosen.
		if (reasonList.list().getSelectedValue() != null) {
			for (Object o : reasonList.list().getSelectedValues()) {
				reasons.add(((GUIRecallReasonEnum) o).getRecallReason());
			}
			searchParameters.setReasons(reasons);
		}

		searchParameters.setPeriodStartDate(submitDatePeriod.getStartDate());
		searchParameters.setPeriodEndDate(submitDatePeriod.getEndDate());
		// Both period dates are always sent, and the row limit comes from the spinner.
		searchParameters.setResultCount(getRecordsOnPage());

		// Built like the sources list: each checked box appends its status and passes the shared
		// list again, and with neither checked setStatuses is not called.
		List<RecallStatusEnum> statuses = new ArrayList<RecallStatusEnum>(2);
		if (processedCheckBox.isSelected()) {
			statuses.add(RecallStatusEnum.PROCESSED);
			searchParameters.setStatuses(statuses);
		}

		if (notProcessedCheckBox.isSelected()) {
			statuses.add(RecallStatusEnum.NOT_PROCESSED);
			searchParameters.setStatuses(statuses);
		}

		List<RecallErrorDescEnum> errorDescrs = new ArrayList<RecallErrorDescEnum>(9);
		// Because refreshReasonDependentControls clears this list whenever it hides it,
		// descriptions are sent only while RECALL_UNREPRESENTED is among the selected reasons.
		if (recallErrorList.list().getSelectedValue() != null) {
			for (Object o : recallErrorList.list().getSelectedValues()) {
				errorDescrs.add(((GUIRecallErrorDescEnum) o).getRecallErrorDesc());
			}
			searchParameters.setErrorDescr(errorDescrs);
		}

		updateModelBySearchParameters(searchParameters);
	}

	private int getRecordsOnPage() {
		// Converts the spinner value to an int through its string form; the SpinnerNumberModel
		// keeps it between 10 and 100.
		return Integer.valueOf(String.valueOf(displaySettingsSpinner.getValue())).intValue();
	}

	private class ShowResultsListener implements ActionListener {

		public ShowResultsListener() {
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// filter must update the model before fireTableDataChanged so the table reloads the
			// new rows; resetting the split gives the result area its preferred space again.
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					filter();
					split.resetToPrefferedSizes();
					tableModel.fireTableDataChanged();
					registerTable.revalidate();
				}
			};
			// The search is deferred through ZSpecialFactory.invokeLater rather than run inside
			// the button callback.
			ZSpecialFactory.invokeLater(runner);
		}
	}

	private class ApplyDefValListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent event) {
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// Only the filter fields are reset; the results table keeps the last search
					// until find is pressed again.
					setDefaultFilterValues();
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}
	}

}
