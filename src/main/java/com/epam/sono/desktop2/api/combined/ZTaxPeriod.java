/*
 * Extends the tax-period selector with a "period" radio button and a date-period picker, both
 * placed in their own box inside the inherited content box. The getters check which component is
 * active in comboGroup. If nothing is active they return an empty DocPeriod, null or "". If the
 * date picker is active they delegate to it, and otherwise they fall back to the parent. The
 * isAnyPeriodEnabled flag controls whether the inherited any-period radio is shown, enabled and
 * preselected. init must run before setEnabled, switchToDefaultValue or checkPeriod, because it
 * creates periodRadio and datePeriod. One ChangePeriodListener serves both radios and switches
 * between the date picker and the defaults.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.app.model.DocPeriod;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Non abstr class!
 */
public class ZTaxPeriod extends ZTaxPeriodWithoutRandom {

	private ZwBox periodBox;
	private ZwRadioButton periodRadio;
	private ZDatePeriod datePeriod;
	private boolean isAnyPeriodEnabled;

	public ZTaxPeriod(boolean horizontal) {
		super(horizontal);
		// With this constructor the any-period radio is shown, enabled and preselected; the
		// two-argument constructor can turn that off.
		isAnyPeriodEnabled = true;// default behaviour - enabled
	}

	public ZTaxPeriod(boolean horizontal, boolean isAnyPeriodEnabled) {
		super(horizontal);
		this.isAnyPeriodEnabled = isAnyPeriodEnabled;
	}

	@Override
	public DocPeriod getStartPeriod() {
		Object component = comboGroup.getActiveComponent();
		if (component == null) {
			return new DocPeriod();
		} else if (component instanceof ZDatePeriod) {
			ZDatePeriod selectedPeriod = (ZDatePeriod) component;
			// A null start period from the date picker becomes an empty DocPeriod, so callers get
			// an object rather than null.
			return handleSelectedPeriod(selectedPeriod.getStartPeriod(), true);
		} else {
			return super.getStartPeriod();
		}
	}

	@Override
	public Date getStartDate() {
		Object component = comboGroup.getActiveComponent();
		if (component == null) {
			return null;
		} else if (component instanceof ZDatePeriod) {
			ZDatePeriod selectedPeriod = (ZDatePeriod) component;
			return selectedPeriod.getStartDate();
		} else {
			return super.getStartDate();
		}
	}

	public DocPeriod getEndPeriod() {
		Object component = comboGroup.getActiveComponent();
		if (component == null) {
			return new DocPeriod();
		} else if (component instanceof ZDatePeriod) {
			ZDatePeriod selectedPeriod = (ZDatePeriod) component;
			return handleSelectedPeriod(selectedPeriod.getEndPeriod(), false);
		} else {
			// Unlike the other getters, this one does not delegate to the parent: any other active
			// component yields an empty DocPeriod.
			return new DocPeriod();
		}
	}

	@Override
	public Date getEndDate() {
		Object component = comboGroup.getActiveComponent();
		if (component == null) {
			return null;
		}
		else if (component instanceof ZDatePeriod) {
			ZDatePeriod selectedPeriod = (ZDatePeriod) component;
			return selectedPeriod.getEndDate();
		} else {
			return super.getEndDate();
		}
	}

	@Override
	public String getSelectedPeriodStr() {
		Object component = comboGroup.getActiveComponent();
		if (component == null) {
			return "";
		} else if (component instanceof ZDatePeriod) {
			ZDatePeriod selectedPeriod = (ZDatePeriod) component;
			return selectedPeriod.getSelectedPeriodStr();
		} else {
			return super.getSelectedPeriodStr();
		}
	}

	public boolean isPeriodSelected() {
		// True only when the date picker is the active component; a null active component fails
		// the instanceof test too.
		return comboGroup.getActiveComponent() != null && comboGroup.getActiveComponent() instanceof ZDatePeriod;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The any-period radio follows the flag rather than the argument, and this runs after
		// super.setEnabled so the flag has the last word.
		getAnyPeriodRadio().setEnabled(isAnyPeriodEnabled);
		getAnyPeriodRadio().setVisible(isAnyPeriodEnabled);
		periodRadio.setEnabled(enabled);
		datePeriod.setEnabled(enabled);
	}

	@Override
	public void init() {
		super.init();
		initContainers();

		// periodBox already exists from initContainers; these components must be created before
		// configureRadioGroup and addListener use them.
		periodRadio = ComponentFactory.radioButton(CommonKeyHolder.PERIOD);
		datePeriod = ZFactory.datePeriod();
		// Registering the picker in comboGroup lets the listener make it the active component
		// later.
		comboGroup.add(datePeriod);

		if (horizontal) {
			periodBox.glue();
		}
		periodBox.add(periodRadio);
		periodBox.glue();
		periodBox.add(datePeriod);
		configureRadioGroup();

		addListener();
	}

	@Override
	public void switchToDefaultValue() {
		super.switchToDefaultValue();
		datePeriod.switchToDefaultValue();
		periodRadio.setSelected(false);
		datePeriod.setEnabled(false);
		// Resets the parent and the date picker, then applies the initial radio state again.
		radioGroup.add(periodRadio);
		configureRadioGroup();
	}

	public boolean checkPeriod() {
		return datePeriod.checkPeriod();
	}

	public ZDatePeriod datePeriod() {
		return datePeriod;
	}

	private void initContainers() {
		periodBox = ContainerFactory.box(true, false);
		contentBox.add(periodBox);
	}

	private void configureRadioGroup() {
		// When the flag is true the any-period radio starts selected; when false nothing is
		// selected and the picker stays disabled until the period radio is chosen.
		getAnyPeriodRadio().setSelected(isAnyPeriodEnabled);
		getAnyPeriodRadio().setEnabled(isAnyPeriodEnabled);
		getAnyPeriodRadio().setVisible(isAnyPeriodEnabled);
		periodRadio.setSelected(false);
		datePeriod.setEnabled(false);

		radioGroup.add(periodRadio);
	}

	private void addListener() {
		// ChangePeriodListener compares these action commands to decide how to react.
		periodRadio.setActionCommand(ChangePeriodListener.COMMAND_PERIOD);
		getAnyPeriodRadio().setActionCommand(ChangePeriodListener.ANY_PERIOD);
		periodRadio.addActionListener(getListenerInstance());
		getAnyPeriodRadio().addActionListener(getListenerInstance());
	}

	// singleton
	@Override
	protected ActionListener getListenerInstance() {
		// Created lazily in the inherited choiceListener field, so both radios receive the same
		// listener instance.
		if (choiceListener == null) {
			choiceListener = new ChangePeriodListener();
		}
		return choiceListener;
	}

	private DocPeriod handleSelectedPeriod(DocPeriod selectedPeriod, boolean isStartPeriod) {
		if (selectedPeriod == null) {
			selectedPeriod = new DocPeriod();
		}
		return selectedPeriod;
	}

	protected class ChangePeriodListener extends ChangePeriodWithoutRandomListener {

		public static final String COMMAND_PERIOD = "period";
		public static final String ANY_PERIOD = "any_period";

		protected ChangePeriodListener() {
			super();
		}

		@Override
		protected void actionPerformedInternal(ActionEvent e) {
			// The parent's handling runs first, then the period-specific commands are applied.
			super.actionPerformedInternal(e);
			if (COMMAND_PERIOD.equals(e.getActionCommand())) {
				// Making the picker active routes every getter to the date picker.
				comboGroup.setActiveComponent(datePeriod);
			}
			if (ANY_PERIOD.equals(e.getActionCommand())) {
				// Choosing any period resets to the defaults, which deselects the period radio and
				// disables the picker.
				switchToDefaultValue();
			}
		}
	}
}
