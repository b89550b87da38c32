/*
 * Builds the shared search screen for VAT payer pages: a payer-type panel, an identifier and name
 * panel, a row-count selector, search and clear buttons, and a paged result table with print and
 * Excel-export buttons. Every input control writes its value straight into the parameters object
 * returned by the abstract getSearchParameters, so that object always mirrors the form. init
 * builds the layout once and calls the subclass hooks initData, createPanel, createTableModel,
 * initTablePopupMenu and initColumnsWidth, in that order. find then refreshes the paging labels
 * and button states from the search parameters, fullRowCount and the table model.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.search;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters.NameConstraint;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters.PayerType;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result.VatPayerTableForExportModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EnumMap;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Generic over T, the row type of the result table model that subclasses create in
 * createTableModel.
 */
public abstract class AbstractVatSearchPage<T> extends ZAbstractModulePage {

	/**
	 * Permission checks made through this object decide whether the search, print and export
	 * buttons are enabled, and whether checkPermission lets a search proceed.
	 */
	protected SecurityContext security = SecurityContext.getInstance();

	// FIELD SIZE

	private static final Integer SYMBOLS_IN_JUR_FIELD = 450;

	/**
	 * Maximum lengths passed to the max-length validators: 450 characters for the juridical name
	 * and 150 for each of the last, first and middle name fields.
	 */
	private static final Integer SYMBOLS_IN_NAMES_FIELDS = 150;

	/**
	 * Fixed widths for the name-constraint combos and the first and middle name text fields; the
	 * last name text field uses the literal 190 instead.
	 */
	private static final int WIDTH_1 = 115;

	private static final int WIDTH_2 = 190;

	private static final int WIDTH_3 = 229;

	/**
	 * Fixed label width that lines up the juridical-name and last-name combo labels.
	 */
	private static final int LAST_JUR_NAME_LABEL_WIDTH = 90;

	private static final int LAST_NAME_COMBO_WIDTH = 160;

	/**
	 * The IIN and RNN text fields share this width, and RNN_PANEL_SPACE is the strut placed
	 * between the two controls.
	 */
	private static final int IIN_RNN_TEXT_FIELD_WIDTH = 100;

	private static final int IIN_LABEL_WIDTH = 90;

	private static final int RNN_LABEL_WIDTH = 30;

	private static final int RNN_PANEL_SPACE = 30;

	// VALIDATOR

	protected static final Validator dateValidator = ValidatorFactory.getInstance().getDateValidator("dd.MM.yyyy", true);

	/**
	 * Used by subclasses.
	 */
	protected FnoActionJournalDelegateImpl logDelegate = new FnoActionJournalDelegateImpl();

	/**
	 * Created by createTableModel during the first init and installed on resultTable; find reads
	 * its row count to decide whether any result was found.
	 */
	protected ZAbstractTableModel<T> tableModel;

	protected ZwTable resultTable;

	/**
	 * Only stored and returned by its accessor pair.
	 */
	private String searchDescription;

	/**
	 * Row-count choices offered in the result-row combo. All of them are numeric strings, so
	 * ResultRowCountListener can always parse the selected item.
	 */
	private String[] rowCounts;

	/**
	 * Set at the end of the first init so later init calls skip rebuilding the components.
	 */
	private boolean init = false;

	// COMMON PANEL

	private ZwButton searchButton;

	/**
	 * Horizontal box whose leading glue pushes the Find and Clear buttons to its right edge.
	 */
	private ZwBox searchButtonsPanel;

	// COMMON DATA PANEL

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

	/**
	 * Vertical box that holds the IIN/RNN row, the juridical-name row and the individual-name row,
	 * spaced 5 pixels apart.
	 */
	private ZwBox commonDataPanel;

	// PAYER TYPE PANEL

	private ZwCheckbox juridical;

	private ZwCheckbox individualBusinessMan;

	private ZwCheckbox privatePractice;

	/**
	 * Holds the three payer-type checkboxes. Each checkbox stores its state under its own
	 * PayerType key in the parameters map.
	 */
	private ZwBox payerLawyerTypePanel;

	// RESULT PANEL

	private ZLabeledCombo resultRowControl;

	/**
	 * Vertical split with the subclass form panel as the first component and the result panel as
	 * the second.
	 */
	protected ZwSplitPane split;

	/**
	 * Disabled until find sees at least one row and the print permission is granted; clicks go to
	 * the print hook.
	 */
	protected ZwButton printBtn;

	/**
	 * Paging buttons. init disables them on every call, and find enables them again based on the
	 * page number and fullRowCount.
	 */
	private ZwButton prev;

	private ZwButton next;

	/**
	 * lbRowCount shows the total number of rows, and lbRowNumber shows the current page and the
	 * page count.
	 */
	private ZwLabel lbRowCount;

	private ZwLabel lbRowNumber;

	private ZwButton exportExcelButton;

	// TABLE

	protected VatPayerTableForExportModel tableForExport;

	/**
	 * Paging state used by the Find, prev and next handlers and by find. It must be assigned
	 * before any of those run; the search button resets its page to 1.
	 */
	protected AbstractVatSearchParameters data;

	/**
	 * Total number of matching rows across all pages, used by find to compute the page count and
	 * whether a next page exists.
	 */
	protected long fullRowCount = 0;

	protected AbstractVatSearchPage() {
		// Choices run from 10 up to 1000 rows per page.
		rowCounts = new String[] { "10", "20", "50", "100", "500", "1000" };
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// Sets the shell's info text to this page's title before the superclass handles the show
		// event.
		ShellModuleArea.getInstance().setInfoText(pageTitle());
		super.performShowPageEvent(event);
	}

	/**
	 * Empty by default; the print button calls this.
	 */
	protected void print() {

	}

	/**
	 * Creates the three payer-type checkboxes, all unchecked. Each action listener copies the
	 * checkbox's current state into the parameters map under its PayerType key, so a toggle takes
	 * effect at the next search without any explicit read of the form.
	 */
	protected void initPayerTypeGroup() {
		juridical = ComponentFactory.checkBox(GuiBundleHolder.getMessage(AppKeyHolder.PAYER_TYPE_JURIDICAL), false);
		juridical.setFixSize(new Dimension(250, 18));
		juridical.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getSearchParameters().getPayerTypeParams().put(PayerType.JURIDICAL_PERSON, juridical.isSelected());
			}
		});

		individualBusinessMan = ComponentFactory.checkBox(
				GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_INDIVIDUALEMPLOYER), false);
		individualBusinessMan.setFixSize(new Dimension(250, 18));
		individualBusinessMan.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getSearchParameters().getPayerTypeParams().put(PayerType.INDIVIDUAL_BUSINESSMAN,
						individualBusinessMan.isSelected());
			}
		});

		privatePractice = ComponentFactory.checkBox(
				GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_PRACTICEEMPLOYER), false);
		privatePractice.setFixSize(new Dimension(300, 18));
		privatePractice.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getSearchParameters().getPayerTypeParams().put(PayerType.PRIVATE_PRACTICE,
						privatePractice.isSelected());
			}
		});
		// Box with the PAYER_TYPE resource key, laid out horizontally.
		payerLawyerTypePanel = ContainerFactory.box(true, false, AppKeyHolder.PAYER_TYPE);
		payerLawyerTypePanel.add(juridical);
		payerLawyerTypePanel.add(individualBusinessMan);
		payerLawyerTypePanel.add(privatePractice);
	}

	/**
	 * Creates the IIN, RNN, juridical-name and name-part controls, binds each one to the search
	 * parameters and lays them out in commonDataPanel. getSearchParameters must return a non-null
	 * object here, because it is read to preload the combos and text fields and is written by
	 * every listener.
	 */
	protected void initCommonGroup() {

		// RNN

		rnnControl = new ZRnnField();
		// On each caret move, blank text is stored as null and any other text is stored untrimmed.
		// For example, "   " becomes null, while " 123 " is kept as " 123 ". The same rule is used
		// for every text field below.
		rnnControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = rnnControl.getText();
				getSearchParameters().setRnn(temp != null ? temp.trim().length() == 0 ? null : temp : null);
			}
		});

		// IIN

		innControl = new ZIinField();
		innControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = innControl.getText();
				getSearchParameters().setIin(temp != null ? temp.trim().length() == 0 ? null : temp : null);
			}
		});
		// JURIDICAL NAME, LAST NAME, FIRST NAME, MIDDLE NAME

		EnumMap<NameConstraint, ResourceKeyHolder> juridicalNameConstraintDescription = new EnumMap<NameConstraint, ResourceKeyHolder>(
				NameConstraint.class);
		juridicalNameConstraintDescription.put(NameConstraint.CONTAIN,
				DesktopKeyHolder.FNOSEARCHDIALOGCONST_CONTAIN);
		juridicalNameConstraintDescription.put(NameConstraint.EQUAL, DesktopKeyHolder.FNOSEARCHDIALOGCONST_EQUALS);
		juridicalNameConstraintDescription.put(NameConstraint.START, DesktopKeyHolder.FNOSEARCHDIALOGCONST_STARTWITH);

		juridicalNameConstraintControl = ZFactory.labeledCombo(DesktopKeyHolder.FNOSEARCHDIALOGCONST_LABEL_NAME,
				juridicalNameConstraintDescription);
		juridicalNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getSearchParameters().setJuridicalNameConstraint((NameConstraint) juridicalNameConstraintControl
						.getSelectedIndexedItem());
			}
		});
		// The combo is preselected from the current parameters so the form shows the existing
		// constraint.
		juridicalNameConstraintControl.setSelectedIndexedItem(getSearchParameters().getJuridicalNameConstraint());

		// The name-part combos offer only two modes: EQUAL, shown as whole, and START. One map is
		// shared by the last, first and middle name combos.
		EnumMap<NameConstraint, ResourceKeyHolder> partOfNameConstraintDescription = new EnumMap<NameConstraint, ResourceKeyHolder>(
				NameConstraint.class);
		partOfNameConstraintDescription.put(NameConstraint.EQUAL, DesktopKeyHolder.FNOSEARCHDIALOGCONST_WHOLE);
		partOfNameConstraintDescription.put(NameConstraint.START, DesktopKeyHolder.FNOSEARCHDIALOGCONST_STARTWITH);

		lastNameConstraintControl = ZFactory.labeledCombo(
				GuiBundleHolder.getMessage(CommonKeyHolder.LASTNAME), partOfNameConstraintDescription);
		lastNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getSearchParameters().setLastNameConstraint(
						(NameConstraint) lastNameConstraintControl.getSelectedIndexedItem());
			}
		});
		lastNameConstraintControl.setSelectedIndexedItem(getSearchParameters().getLastNameConstraint());
		lastNameConstraintControl.setFixWidth(WIDTH_1);
		// The label and combo widths are fixed so that this row lines up with the juridical-name
		// row above it.
		lastNameConstraintControl.label().setFixWidth(LAST_JUR_NAME_LABEL_WIDTH);
		lastNameConstraintControl.combo().setFixWidth(LAST_NAME_COMBO_WIDTH);

		firstNameConstraintControl = ZFactory.labeledCombo(
				GuiBundleHolder.getMessage(CommonKeyHolder.FIRSTNAME), partOfNameConstraintDescription);
		firstNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getSearchParameters().setFirstNameConstraint(
						(NameConstraint) firstNameConstraintControl.getSelectedIndexedItem());
			}
		});
		firstNameConstraintControl.setSelectedIndexedItem(getSearchParameters().getFirstNameConstraint());
		firstNameConstraintControl.setFixWidth(WIDTH_1);

		middleNameConstraintControl = ZFactory.labeledCombo(
				GuiBundleHolder.getMessage(CommonKeyHolder.MIDDLENAME), partOfNameConstraintDescription);
		middleNameConstraintControl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getSearchParameters().setMiddleNameConstraint(
						(NameConstraint) middleNameConstraintControl.getSelectedIndexedItem());
			}
		});
		middleNameConstraintControl.setSelectedIndexedItem(getSearchParameters().getMiddleNameConstraint());
		middleNameConstraintControl.setFixWidth(WIDTH_1);

		// Each name field is preloaded from the parameters. Its default validators are then
		// replaced by a single max-length validator: 450 characters for the juridical name and 150
		// for the name parts.
		juridicalNameControl = ComponentFactory.textField();
		juridicalNameControl.setText(getSearchParameters().getJuridicalName());
		juridicalNameControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = juridicalNameControl.getText();
				getSearchParameters().setJuridicalName(temp != null ? temp.trim().length() == 0 ? null : temp : null);
			}
		});
		juridicalNameControl.removeValidators();
		ValidatorFactory validFactory = ValidatorFactory.getInstance();
		juridicalNameControl.addValidators(validFactory.getMaxLengthValidator(SYMBOLS_IN_JUR_FIELD, false));

		lastNameControl = ComponentFactory.textField();
		lastNameControl.setFixWidth(190);
		lastNameControl.setText(getSearchParameters().getLastName());
		lastNameControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = lastNameControl.getText();
				getSearchParameters().setLastName(temp != null ? temp.trim().length() == 0 ? null : temp : null);
			}
		});
		lastNameControl.removeValidators();
		lastNameControl.addValidators(validFactory.getMaxLengthValidator(SYMBOLS_IN_NAMES_FIELDS, false));

		firstNameControl = ComponentFactory.textField();
		firstNameControl.setFixWidth(WIDTH_2);
		firstNameControl.setText(getSearchParameters().getFirstName());
		firstNameControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = firstNameControl.getText();
				getSearchParameters().setFirstName(temp != null ? temp.trim().length() == 0 ? null : temp : null);
			}
		});

		firstNameControl.removeValidators();
		firstNameControl.addValidators(validFactory.getMaxLengthValidator(SYMBOLS_IN_NAMES_FIELDS, false));

		middleNameControl = ComponentFactory.textField();
		middleNameControl.setFixWidth(WIDTH_3);
		middleNameControl.setText(getSearchParameters().getMiddleName());
		middleNameControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				String temp = middleNameControl.getText();
				getSearchParameters().setMiddleName(temp != null ? temp.trim().length() == 0 ? null : temp : null);
			}
		});

		middleNameControl.removeValidators();
		middleNameControl.addValidators(validFactory.getMaxLengthValidator(SYMBOLS_IN_NAMES_FIELDS, false));
		// create common panels

		ZwBox rnnPanel = ContainerFactory.box(true, false);

		rnnPanel.add(innControl);
		innControl.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);
		innControl.label().setFixWidth(IIN_LABEL_WIDTH);

		rnnPanel.strut(RNN_PANEL_SPACE);

		rnnControl.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);
		rnnControl.label().setFixWidth(RNN_LABEL_WIDTH);
		rnnPanel.add(rnnControl);

		ZwBox juridicalNamePanel = ContainerFactory.box(true, false);

		juridicalNamePanel.add(juridicalNameConstraintControl);
		juridicalNameConstraintControl.label().setFixWidth(LAST_JUR_NAME_LABEL_WIDTH);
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

		// The last, first and middle name rows sit side by side, separated by 10-pixel struts.
		ZwBox individualNamePanel = ContainerFactory.box(true, false);
		individualNamePanel.add(lastNamePanel);
		individualNamePanel.strut(10);
		individualNamePanel.add(firstNamePanel);
		individualNamePanel.strut(10);
		individualNamePanel.add(middleNamePanel);

		commonDataPanel = ContainerFactory.box(false, false);

		commonDataPanel.setResKey(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_PAYER_NAME);

		commonDataPanel.add(rnnPanel);
		commonDataPanel.strut(5);
		commonDataPanel.add(juridicalNamePanel);
		commonDataPanel.strut(5);
		commonDataPanel.add(individualNamePanel);
	}

	/**
	 * The Find button is enabled when the user holds either the VAT registration view permission
	 * or the search permission. Each click resets paging to page 1 and then runs find.
	 */
	public void createSearchButtonsPanel() {
		searchButton = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
		searchButton.setEnabled(security.checkPermission(FunctionCodeEnum.R_VAT_REG_VIEW)
				|| security.checkPermission(FunctionCodeEnum.R_VAT_REG_SEARCH));
		searchButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				data.setPageNumber(1);
				find();
			}
		});

		// Clear delegates to the abstract restoreDefaultData, which lets each subclass choose its
		// own defaults.
		ZwButton refreshButton = ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png");

		refreshButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				restoreDefaultData();
			}
		});

		searchButtonsPanel = ContainerFactory.box(true, false);
		searchButtonsPanel.glue();
		searchButtonsPanel.add(searchButton);
		searchButtonsPanel.add(refreshButton);
	}

	/**
	 * The flag is passed straight to setEnabled, so true enables the search button.
	 */
	protected void disableSearchPanel(boolean disabled) {
		searchButton.setEnabled(disabled);
	}

	/**
	 * Builds the rows-per-page combo, selects the current row count as a string and updates the
	 * parameters on each change.
	 */
	protected void initSearchSettingPanel() {

		resultRowControl = ZFactory.labeledCombo(AppKeyHolder.RESULT_ROW_COUNT,
				ComponentFactory.comboBox(rowCounts), false);
		resultRowControl.combo().setSelectedItem(String.valueOf(getSearchParameters().getResultRowCount()));
		resultRowControl.combo().addActionListener(new ResultRowCountListener());
	}

	/**
	 * Returns false at the first period whose checkPeriod fails, and true when every period passes
	 * or when no periods are given.
	 */
	protected boolean validateDatePeriods(ZDatePeriod... datePeriods) {
		for (ZDatePeriod period : datePeriods) {
			if (!period.checkPeriod()) {
				return false;
			}
			if (!period.checkPeriod()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Parses the selected combo string into an Integer and stores it as the result row count. For
	 * example, choosing "50" sets 50 rows per page for the next search.
	 */
	private class ResultRowCountListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent event) {
			getSearchParameters().setResultRowCount(
					Integer.valueOf(resultRowControl.combo().getSelectedItem().toString()));
		}
	}

	/**
	 * Resets the form to the given defaults. The payer-type flags are written both to the
	 * parameters map and to the checkboxes, so the two agree whether or not setChecked fires the
	 * checkbox action listeners. The row count, identifiers, name constraints and name texts are
	 * then pushed into their controls.
	 */
	protected void restoreDefaultData(AbstractVatSearchParameters defaultData) {

		resultRowControl.combo().setSelectedItem(String.valueOf(defaultData.getResultRowCount()));

		getSearchParameters().getPayerTypeParams().put(PayerType.JURIDICAL_PERSON,
				defaultData.getPayerTypeParams().get(PayerType.JURIDICAL_PERSON));
		getSearchParameters().getPayerTypeParams().put(PayerType.INDIVIDUAL_BUSINESSMAN,
				defaultData.getPayerTypeParams().get(PayerType.INDIVIDUAL_BUSINESSMAN));
		getSearchParameters().getPayerTypeParams().put(PayerType.PRIVATE_PRACTICE,
				defaultData.getPayerTypeParams().get(PayerType.PRIVATE_PRACTICE));
		juridical.setChecked(defaultData.getPayerTypeParams().get(PayerType.JURIDICAL_PERSON));
		individualBusinessMan.setChecked(defaultData.getPayerTypeParams().get(PayerType.INDIVIDUAL_BUSINESSMAN));
		privatePractice.setChecked(defaultData.getPayerTypeParams().get(PayerType.PRIVATE_PRACTICE));

		rnnControl.setText(defaultData.getRnn());

		innControl.setText(defaultData.getIin());

		juridicalNameConstraintControl.setSelectedIndexedItem(defaultData.getJuridicalNameConstraint());
		juridicalNameControl.setText(defaultData.getJuridicalName());
		lastNameConstraintControl.setSelectedIndexedItem(defaultData.getLastNameConstraint());
		lastNameControl.setText(defaultData.getLastName());
		firstNameConstraintControl.setSelectedIndexedItem(defaultData.getFirstNameConstraint());
		firstNameControl.setText(defaultData.getFirstName());
		middleNameConstraintControl.setSelectedIndexedItem(defaultData.getMiddleNameConstraint());
		middleNameControl.setText(defaultData.getMiddleName());
	}

	/**
	 * Returns true only when the payer-type checkboxes match the defaults, each constraint combo
	 * matches its default, and the IIN, RNN and name text fields are all empty. Text fields are
	 * checked only for emptiness and are not compared with the default text. The default map must
	 * hold all three payer-type keys, because each value is unboxed in the comparison.
	 */
	protected boolean isAllFieldsDefault(AbstractVatSearchParameters defaultData) {
		if (juridical.isSelected() != defaultData.getPayerTypeParams().get(PayerType.JURIDICAL_PERSON))
			return false;
		if (individualBusinessMan.isSelected() != defaultData.getPayerTypeParams()
				.get(PayerType.INDIVIDUAL_BUSINESSMAN))
			return false;
		if (privatePractice.isSelected() != defaultData.getPayerTypeParams().get(PayerType.PRIVATE_PRACTICE))
			return false;
		if (rnnControl.getText().length() > 0)
			return false;
		if (innControl.getText().length() > 0)
			return false;
		if (!juridicalNameConstraintControl.getSelectedIndexedItem().equals(
				defaultData.getJuridicalNameConstraint()))
			return false;
		if (juridicalNameControl.getText().length() > 0)
			return false;

		if (!lastNameConstraintControl.getSelectedIndexedItem().equals(defaultData.getLastNameConstraint()))
			return false;
		if (lastNameControl.getText().length() > 0)
			return false;

		if (!firstNameConstraintControl.getSelectedIndexedItem().equals(defaultData.getFirstNameConstraint()))
			return false;
		if (firstNameControl.getText().length() > 0)
			return false;

		if (!middleNameConstraintControl.getSelectedIndexedItem()
				.equals(defaultData.getMiddleNameConstraint()))
			return false;
		if (middleNameControl.getText().length() > 0)
			return false;

		return true;
	}

	public String getSearchDescription() {
		return searchDescription;
	}

	public void setSearchDescription(String searchDescription) {
		this.searchDescription = searchDescription;
	}

	public ZwBox getPayerLawyerTypePanel() {
		return payerLawyerTypePanel;
	}

	public void setPayerLawyerTypePanel(ZwBox payerLawyerTypePanel) {
		this.payerLawyerTypePanel = payerLawyerTypePanel;
	}

	public ZwBox getCommonDataPanel() {
		return commonDataPanel;
	}

	/**
	 * Returns the rows-per-page combo built by initSearchSettingPanel; it is null until that
	 * method runs.
	 */
	protected ZLabeledCombo getSearchSettingPanel() {
		return resultRowControl;
	}

	public ZwBox getSearchButtonsPanel() {
		return searchButtonsPanel;
	}

	/**
	 * The components are built only on the first call, guarded by the init flag. The paging
	 * buttons are disabled on every call so that re-entering the page starts with paging off until
	 * find runs.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {

		if (!init) {
			// initData runs before createPanel and createTableModel, so those hooks are called
			// after it.
			initData();

			ZwPanel contentPanel = createPanel();

			// RESULT TABLE

			resultTable = ComponentFactory.table();

			// Single selection keeps the double-click and popup handlers working on exactly one
			// row.
			resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			tableModel = createTableModel();

			resultTable.setModel(tableModel);

			initTablePopupMenu();

			initColumnsWidth();

			// PRINT

			printBtn = ComponentFactory.button(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_LABEL_PRINT, "/printer.png");
			printBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					print();
				}
			});
			// Print and export stay disabled until find reports at least one row.
			printBtn.setEnabled(false);

			// EXPORT EXCEL

			exportExcelButton = ComponentFactory.button(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_LABEL_EXPORT_EXCEL, "/save.png");

			exportExcelButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					export();
				}
			});

			exportExcelButton.setEnabled(false);

			// DOUBLE CLICK ON TABLE ROW

			resultTable.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// Only a left-button click with a click count above one counts as a double
					// click and is passed to the subclass.
					if (e.getClickCount() > 1 && e.getButton() == MouseEvent.BUTTON1) {

						doubleClick(e);
					}
				}
			});

			prev = ComponentFactory.button("<<");
			next = ComponentFactory.button(">>");

			lbRowCount = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT, "");
			lbRowNumber = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER, "1", "1");

			// The paging buttons move the page number by one and re-run find. find disables prev
			// on page 1 and disables next once the current page reaches fullRowCount, so the page
			// number stays at 1 or above while the buttons are used.
			prev.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					int pageNumber = data.getPageNumber();
					data.setPageNumber(pageNumber - 1);
					find();
				}
			});

			next.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					int pageNumber = data.getPageNumber();
					data.setPageNumber(pageNumber + 1);
					find();
				}
			});

			ZwBox resultPanel = ContainerFactory.box(true, false);
			ZwScrollPane scrollPane = ComponentFactory.scrollTable(resultTable);

			ZwBox box = ContainerFactory.box(false, false);
			ZwBox btnBox = ContainerFactory.box(true, false);
			btnBox.add(prev);
			btnBox.add(next);
			btnBox.strut(10);
			btnBox.add(lbRowNumber);
			btnBox.strut(10);
			btnBox.add(lbRowCount);
			// The leading space matches the " " + fullRowCount format that find uses for this
			// label.
			lbRowCount.setResourceParams(" 0");
			btnBox.glue();
			// The class is compared with equals, not instanceof, so the export button is added
			// only when the runtime class is exactly PayerSearchPage, and not for its subclasses.
			if (getClass().equals(PayerSearchPage.class)) {
				btnBox.add(exportExcelButton);
			}
			btnBox.add(printBtn);
			box.add(btnBox);
			box.add(scrollPane);
			resultPanel.add(box);

			split = ContainerFactory.splitPaneVertical(contentPanel, resultPanel);
			// The divider starts at 40% of the split, and the empty border adds 20 pixels of
			// padding on the left and right.
			split.setDividerLocation(0.4);
			split.getJComponent().setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

			startPagePanel = ContainerFactory.panelOneCell();
			startPagePanel.add(split);

			init = true;
		}

		prev.setEnabled(false);
		next.setEnabled(false);
	}

	protected abstract void doubleClick(MouseEvent e);

	/**
	 * Updates the result controls for the results already loaded. It reads tableModel and
	 * fullRowCount as they are at call time, so loading must finish before this body runs. With no
	 * rows, it disables print and export and shows a not-found message. Otherwise it enables each
	 * of the two buttons according to its own permission.
	 */
	protected void find() {
		if (tableModel.getRowCount() <= 0) {
			printBtn.setEnabled(false);
			exportExcelButton.setEnabled(false);
			JOptionPane.showMessageDialog(
					AbstractSonoClient.getApplicationFrame(),
					GuiBundleHolder.getMessage(DesktopKeyHolder.PERSONSEARCHPAGE_NOTFOUND),
					GuiBundleHolder.getMessage(DesktopKeyHolder.PERSONSEARCHPAGE_MESSAGE),
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			printBtn.setEnabled(security.checkPermission(FunctionCodeEnum.R_VAT_REG_PRINT));
			exportExcelButton.setEnabled(security.checkPermission(FunctionCodeEnum.R_VAT_REG_SAVE_RESULT));
		}

		int rowOnPage = data.getResultRowCount();
		int pageNumber = data.getPageNumber();
		// pageCount holds the remainder of rows beyond whole pages. For example, 45 rows at 20 per
		// page gives a remainder of 5 and 2 whole pages, so fullPageCount becomes 3.
		int pageCount = (int) fullRowCount % rowOnPage;
		int fullPageCount = (int) fullRowCount / rowOnPage;
		if (pageCount > 0)
			fullPageCount++;

		// An empty result is still shown as one page, so the label reads "page 1 of 1" instead of
		// "1 of 0".
		lbRowNumber.setResourceParams(pageNumber, fullPageCount == 0 ? 1 : fullPageCount);
		lbRowNumber.refreshLocale();

		lbRowCount.setResourceParams(" " + fullRowCount);
		lbRowCount.refreshLocale();

		// Continuing the example with 45 rows at 20 per page: page 2 gives currentMaxRow 40, which
		// is below 45, so next stays enabled; page 3 gives 60, so next is disabled. prev is
		// enabled on any page above 1.
		long currentMaxRow = rowOnPage * pageNumber;
		prev.setEnabled(pageNumber > 1);
		next.setEnabled(currentMaxRow < fullRowCount);
	}

	/**
	 * Returns false and shows an error dialog when the user may view but not search and has
	 * entered neither an RNN nor an IIN. Users with search rights, or users who have filled in
	 * either identifier, pass.
	 */
	protected boolean checkPermission() {
		if (security.checkPermission(FunctionCodeEnum.R_VAT_REG_VIEW)
				&& !security.checkPermission(FunctionCodeEnum.R_VAT_REG_SEARCH)
				&& StringUtil.isEmptyString(rnnControl.getText())
				&& StringUtil.isEmptyString(innControl.getText())) {
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
					FnoSearchDialogConst.WRITE_RNN_OR_IIN_BIN, FnoSearchDialogConst.SEARCH_VAT,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	protected abstract void initTablePopupMenu();

	protected abstract void initColumnsWidth();

	protected abstract ZAbstractTableModel<T> createTableModel();

	/**
	 * Returns the live parameters object that every control listener writes into; it must not be
	 * null once the components exist.
	 */
	public abstract AbstractVatSearchParameters getSearchParameters();

	protected abstract void addPrintParameters(HashMap<String, Object> params);

	protected abstract String getReportFile(PayerSearchParameters.CertificateStatus certificateStatus);

	protected abstract void restoreDefaultData();

	protected abstract void initData();

	protected abstract ZwPanel createPanel();

	/**
	 * Empty by default; subclasses may record journal entries here.
	 */
	protected void saveLog(Long type, ResourceKeyHolder addInfo, int count) {
	}

	/**
	 * Empty by default; the Excel export button calls this.
	 */
	protected void export() {
	}
}
