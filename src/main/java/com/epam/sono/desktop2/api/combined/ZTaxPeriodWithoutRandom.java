package com.epam.sono.desktop2.api.combined;

import com.epam.sono.app.model.DocPeriod;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwOneEnabledComponentGroup;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Period picker with radios for month, quarter, half-year and year, each paired with a combo. The
 * "any period" radio stays in the group but is always disabled and hidden.
 */
public class ZTaxPeriodWithoutRandom extends ZCombinedComponent {

	/** CONSTANTS */
	protected static final String DOT = ".";

	/** MAIN LAYOUT */
	private ZwBox contentBoxMain;
	/** SUB LAYOUT */
	protected ZwBox contentBox;
	/** layout for tax period radios and combos */
	private ZwBox anyPeriodBox;
	private ZwBox monthBox;
	private ZwBox quarterBox;
	private ZwBox halfYearBox;
	private ZwBox yearBox;
	
	/** COMPONENTS */

	protected ZwRadioGroup radioGroup;
	/** tax period radios */
	private ZwRadioButton anyPeriodRadio;
	private ZwRadioButton monthRadio;
	private ZwRadioButton quarterRadio;
	private ZwRadioButton halfYearRadio;
	private ZwRadioButton yearRadio;
	/** tax period combos */
	protected ZwOneEnabledComponentGroup comboGroup;
	protected ZwComboBox yearCombo;
	protected ZwComboBox monthCombo;
	protected ZwComboBox quarterCombo;
	protected ZwComboBox halfYearCombo;

	/** LISTENERS */
	private boolean isTaxPeriodInit;
	/** Listener that providing decision making on radio value personal listeners */
	protected ChangePeriodWithoutRandomListener choiceListener;
	/** Additional listener that may be assigned from outside of this component. */
	private ActionListener actionListener;

	protected boolean horizontal;

	public ZTaxPeriodWithoutRandom(boolean horizontalLayout) {
		// Must be set before init(), because init() and initContainers() read it to choose the
		// layout.
		this.horizontal = horizontalLayout;
		init();
		setContent(contentBoxMain);
	}

	
	/**
	 * 'Interface' PERIOD WORKING METHOD SECTION
	 *
	 */

	/**
	 * Return activated DocPeriod (period with startYear)
	 * NEVER return NULL!
	 *
	 * @return
	 */
	public DocPeriod getStartPeriod() {
		// With no active combo this returns an empty DocPeriod, so callers never get null.
		Object component = comboGroup.getActiveComponent();
		if (component == null) {
			return new DocPeriod();
		}
		final ZwComboBox selectedCombo = (ZwComboBox) component;
		DocPeriod docPeriod;
		// Month, quarter and half-year combos hold DocPeriod items without a year; the year is
		// taken from yearCombo and set on the selected item.
		if (selectedCombo.equals(monthCombo)
				|| selectedCombo.equals(quarterCombo)
				|| selectedCombo.equals(halfYearCombo)) {
			docPeriod = (DocPeriod) selectedCombo.getSelectedIndexedItem();
			docPeriod.setYear(Integer.parseInt(yearCombo.getSelectedItem()
					.toString()));
		} else {
			// Only the year combo is left here; its string value is mapped to a DocPeriod by
			// TaxPeriodModel.
			docPeriod = TaxPeriodModel.getPeriodBySelectedVal(selectedCombo.getSelectedItem());
		}
		return docPeriod;
	}

	public Date getStartDate() {
		final DocPeriod docPeriod = getStartPeriod();
		// With no sub-year period, the whole year is used: January of the year, or null when no
		// year is known either.
		if (docPeriod.getPeriod() == null) {
			if (docPeriod.getYear() == null) {
				return null;
			}
			// first month of the year (zero-based)
			return DateUtil.sliceToDate(docPeriod.getYear(),
					0);
		}
		// Builds "dd.MM.yyyy" from the period start and the year, e.g. "01.04" and 2021 give
		// "01.04.2021".
		return DateUtil.parseDate(new StringBuilder(
				docPeriod.getPeriod().getStartDate()).append(DOT)
				.append(docPeriod.getYear()).toString(),
				DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
	}

	/**
	 * Return start date without year (year unknown) Example: 01.01 or 01.04
	 *
	 * @return String
	 */
	public String getStartDateStr() {
		final DocPeriod startPeriod = getStartPeriod();
		// Falls back to "01.01" when there is no sub-year period, i.e. year mode or nothing
		// selected.
		return (startPeriod != null && startPeriod.getPeriod() != null && startPeriod
				.getPeriod().getStartDate() != null) ? startPeriod.getPeriod()
				.getStartDate() : "01.01";
	}

	public Date getEndDate() {
		Object component = comboGroup.getActiveComponent();
		// Unlike getStartDate, this returns null at once when no combo is active.
		if (component == null) {
			return null;
		}
		final DocPeriod docPeriod = getStartPeriod();
		if (docPeriod.getPeriod() == null) {
			if (docPeriod.getYear() == null) {
				return null;
			}
			// last month of the year (zero-based)
			return DateUtil.sliceToLastDayOfMonth(DateUtil.sliceToDate(
					docPeriod.getYear(), 11));
		}
		return DateUtil.parseDate(new StringBuilder(docPeriod.getPeriod()
				.getEndDate()).append(DOT).append(docPeriod.getYear())
				.toString(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
	}

	/**
	 * Return end date without year (year unknown) Example: 31.12 or 31.05
	 *
	 * @return String
	 */
	public String getEndDateStr() {
		final DocPeriod startPeriod = getStartPeriod();
		// Falls back to "31.12" when there is no sub-year period.
		return (startPeriod != null && startPeriod.getPeriod() != null && startPeriod
				.getPeriod().getEndDate() != null) ? startPeriod.getPeriod()
				.getEndDate() : "31.12";
	}

	public Integer getYear() {
		return getStartPeriod().getYear();
	}

	public String getSelectedPeriodStr() {
		Object component = comboGroup.getActiveComponent();
		if (component == null) {
			return "";
		}
		final ZwComboBox selectedCombo = (ZwComboBox) component;
		String selVal;
		// Sub-year periods show the localized period name, a space and the year, e.g. "<quarter
		// name> 2021". The year combo shows its own value.
		if ( selectedCombo.equals(monthCombo) || selectedCombo.equals(quarterCombo)	|| selectedCombo.equals(halfYearCombo)) {
			final ResourceKeyHolder key = (ResourceKeyHolder) selectedCombo.getSelectedIndexedDesc();
			final StringBuilder dateStr = new StringBuilder(GuiBundleHolder.getMessage(key));
			selVal = dateStr.append(" ").append(yearCombo.getSelectedItem().toString()).toString();
		} else {
			selVal = selectedCombo.getSelectedItem().toString();
		}
		return selVal;
	}

	/**
	 * LOGIC SECTION
	 */
	// ---------------------------------------------------- Logic zone starts
	/** Switch ON and OFF all components. */
	@Override
	public void setEnabled(boolean enabled) {
		// The any-period radio is disabled and hidden whatever the argument is.
		anyPeriodRadio.setEnabled(false);
		anyPeriodRadio.setVisible(false);
		monthRadio.setEnabled(enabled);
		quarterRadio.setEnabled(enabled);
		halfYearRadio.setEnabled(enabled);
		yearRadio.setEnabled(enabled);
		yearCombo.setEnabled(enabled);
		monthCombo.setEnabled(enabled);
		quarterCombo.setEnabled(enabled);
		halfYearCombo.setEnabled(enabled);
	}

	public void hideQuarterBox() {
		// The quarter radio and combo share this box, so both are hidden together.
		quarterBox.setVisible(false);
	}

	@Override
	public void init() {
		initContainers();

		anyPeriodRadio = ComponentFactory.radioButton(CommonKeyHolder.ANY_PERIOD);
		monthRadio = ComponentFactory.radioButton(CommonKeyHolder.MONTH);
		quarterRadio = ComponentFactory.radioButton(CommonKeyHolder.QUARTER);
		halfYearRadio = ComponentFactory.radioButton(CommonKeyHolder.HALFYEAR);
		yearRadio = ComponentFactory.radioButton(CommonKeyHolder.YEAR);

		final TaxPeriodModel taxPeriodModel = TaxPeriodModel.getInstance();

		// Sub-year combos start with empty placeholder arrays of their final sizes (12, 4, 2).
		// Real items are loaded on the first radio action or default value switch. Years are
		// loaded at once.
		monthCombo = ComponentFactory.comboBox(new String[12]);
		quarterCombo = ComponentFactory.comboBox(new String[4]);
		halfYearCombo = ComponentFactory.comboBox(new String[2]);
		yearCombo = ComponentFactory.comboBox(taxPeriodModel.getListYears());

		/** Use group to make combos radio groupped too. */
		comboGroup = new ZwOneEnabledComponentGroup();
		// Only combos may go in this group, because getStartPeriod casts the active component to
		// ZwComboBox.
		comboGroup.add(monthCombo);
		comboGroup.add(quarterCombo);
		comboGroup.add(halfYearCombo);
		comboGroup.add(yearCombo);

		if (horizontal) {
			// In horizontal mode leading glue is added before the radio. Glue between radio and
			// combo pushes the combo to the row's end.
			anyPeriodBox.glue();
		}
		anyPeriodBox.add(anyPeriodRadio);

		monthBox.add(monthRadio);
		monthBox.glue();
		monthBox.add(monthCombo);

		if (horizontal) {
			quarterBox.glue();
		}
		quarterBox.add(quarterRadio);
		quarterBox.glue();
		quarterBox.add(quarterCombo);

		if (horizontal) {
			halfYearBox.glue();
		}
		halfYearBox.add(halfYearRadio);
		halfYearBox.glue();
		halfYearBox.add(halfYearCombo);

		if (horizontal) {
			yearBox.glue();
		}
		yearBox.add(yearRadio);
		yearBox.glue();
		yearBox.add(yearCombo);

		// After init, no radio is selected and every combo is disabled until the user picks a
		// period.
		configureRadioGroup();
		addListeners();
	}

	@Override
	public void switchToDefaultValue() {
		final Date date = new Date();
		// Preselects the period that contains today in every combo, then clears the radio
		// selection so no mode is active.
		loadTaxPeriodItems();
		monthCombo.setSelectedIndexedItem(TaxPeriodModel.getMonthPeriod(date));
		quarterCombo.setSelectedIndexedItem(TaxPeriodModel.getQuarterPeriod(date));
		halfYearCombo.setSelectedIndexedItem(TaxPeriodModel.getHalfYearPeriod(date));
		yearCombo.setSelectedItem(DateUtil.formatDate(date, DateUtil.DateFormatEnum.YYYY));
		radioGroup.removeAll();
		comboGroup.disableAll();
		// Builds a new radioGroup with every radio unselected and every combo disabled.
		configureRadioGroup();
	}

	public ZwBox getContentBox() {
		return contentBoxMain;
	}

	private void loadTaxPeriodItems() {
		if (!isTaxPeriodInit) {
			monthCombo.removeAllItems();
			monthCombo.addItems(TaxPeriodModel.getInstance().getListMonths());
			quarterCombo.removeAllItems();
			quarterCombo.addItems(TaxPeriodModel.getInstance().getListQuarters());
			halfYearCombo.removeAllItems();
			halfYearCombo.addItems(TaxPeriodModel.getInstance().getListHalfYears());
			isTaxPeriodInit = true;
		}
	}

	/** UI SET UP SECTION */
	private void initContainers() {
		// The outer vertical box carries the TAX_PERIOD title. The inner box follows the
		// horizontal flag.
		contentBoxMain = ContainerFactory.box(false, false, CommonKeyHolder.TAX_PERIOD);

		contentBox = ContainerFactory.box(horizontal, false);
		contentBoxMain.add(contentBox);

		// Each row is horizontal in both layouts; only the stacking of rows changes.
		anyPeriodBox = ContainerFactory.box(true, false);
		monthBox = ContainerFactory.box(true, false);
		quarterBox = ContainerFactory.box(true, false);
		halfYearBox = ContainerFactory.box(true, false);
		yearBox = ContainerFactory.box(true, false);

		contentBox.add(anyPeriodBox);
		contentBox.add(monthBox);
		contentBox.add(quarterBox);
		contentBox.add(halfYearBox);
		contentBox.add(yearBox);
	}

	/**
	 * Resets every radio to unselected and every combo to disabled, then replaces radioGroup with
	 * a new group.
	 */
	private void configureRadioGroup() {
		/** Set unselected and controls nested components enabled and visible. */
		anyPeriodRadio.setSelected(false);
		monthRadio.setSelected(false);
		quarterRadio.setSelected(false);
		halfYearRadio.setSelected(false);
		yearRadio.setSelected(false);

		monthCombo.setEnabled(false);
		quarterCombo.setEnabled(false);
		halfYearCombo.setEnabled(false);
		yearCombo.setEnabled(false);
		anyPeriodRadio.setEnabled(false);
		anyPeriodRadio.setVisible(false);

		/** Put all buttons into group and listen all of them. */
		radioGroup = new ZwRadioGroup();
		radioGroup.add(anyPeriodRadio);
		radioGroup.add(monthRadio);
		radioGroup.add(quarterRadio);
		radioGroup.add(halfYearRadio);
		radioGroup.add(yearRadio);
	}

	private void addListeners() {
		// These commands must match the constants the listener compares against, or a click only
		// triggers item loading.
		monthRadio.setActionCommand(ChangePeriodWithoutRandomListener.COMMAND_MONTH);
		quarterRadio.setActionCommand(ChangePeriodWithoutRandomListener.COMMAND_QUARTER);
		halfYearRadio.setActionCommand(ChangePeriodWithoutRandomListener.COMMAND_HALF_YEAR);
		yearRadio.setActionCommand(ChangePeriodWithoutRandomListener.COMMAND_YEAR);
		// All four radios share one listener instance from getListenerInstance.
		monthRadio.addActionListener(getListenerInstance());
		quarterRadio.addActionListener(getListenerInstance());
		halfYearRadio.addActionListener(getListenerInstance());
		yearRadio.addActionListener(getListenerInstance());
		// Combo changes skip the enabling logic and go only to the external listener, if one is
		// set.
		final ActionListener changeItemListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (actionListener != null) {
					actionListener.actionPerformed(e);
				}
			}
		};
		monthCombo.addActionListener(changeItemListener);
		quarterCombo.addActionListener(changeItemListener);
		halfYearCombo.addActionListener(changeItemListener);
		yearCombo.addActionListener(changeItemListener);
	}

	/**
	 * Support Method for getting listener from factory method.
	 *
	 * @return
	 */
	protected ActionListener getListenerInstance() {
		// Created once and reused. Subclasses may override this to supply their own listener.
		if (choiceListener == null) {
			choiceListener = new ChangePeriodWithoutRandomListener();
		}
		return choiceListener;
	}

	/**
	 * Set an additional "double" listener which listen all inner actions and is called after that.
	 *
	 * @param actionListener
	 */
	public void setActionListener(ActionListener actionListener) {
		// Only one external listener is kept; setting a new one replaces the previous one.
		this.actionListener = actionListener;
	}

	public void removeActionListener() {
		this.actionListener = null;
	}

	public ZwRadioButton getAnyPeriodRadio() {
		return anyPeriodRadio;
	}

	/********************************************** AUXILIARY INNER CLASSES **********************************************/

	/**
	 * Inner class which listen if tax period radio buttons and combo was changed used for enabling/disabling
	 * appropriate combos.
	 */
	protected class ChangePeriodWithoutRandomListener implements ActionListener {

		public static final String COMMAND_MONTH = "month";
		public static final String COMMAND_QUARTER = "quarter";
		public static final String COMMAND_HALF_YEAR = "halfyear";
		public static final String COMMAND_YEAR = "year";

		@Override
		public void actionPerformed(ActionEvent e) {
			// Internal switching runs first, so the external listener sees the newly active combo.
			actionPerformedInternal(e);
			if (actionListener != null) {
				/** Call an addition listener that may be assigned from outside of this component. */
				actionListener.actionPerformed(e);
			}
		}

		/**
		 * Put actionPerformed code to protected method in case of reusing of this class as parent class.
		 *
		 * @param e
		 */
		protected void actionPerformedInternal(ActionEvent e) {
			// Replaces the placeholder items with the model's lists if they were not loaded yet.
			loadTaxPeriodItems();
			if(COMMAND_MONTH.equals(e.getActionCommand())) {
				// Sub-year modes activate their combo together with yearCombo, while year mode
				// activates yearCombo alone. Unknown commands change nothing.
				comboGroup.setActiveComponent(monthCombo, yearCombo);
			} else if (COMMAND_QUARTER.equals(e.getActionCommand())) {
				comboGroup.setActiveComponent(quarterCombo, yearCombo);
			} else if (COMMAND_HALF_YEAR.equals(e.getActionCommand())) {
				comboGroup.setActiveComponent(halfYearCombo, yearCombo);
			} else if (COMMAND_YEAR.equals(e.getActionCommand())) {
				comboGroup.setActiveComponent(yearCombo);
			}
		}
	}
}
