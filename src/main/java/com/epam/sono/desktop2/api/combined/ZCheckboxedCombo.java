/*
 * Puts a ZwComboBox after the checkbox of a ZCheckboxedComponent in a horizontal row, so the combo
 * is enabled only while the box is ticked. The resource-key constructors build with a null title
 * and then apply the key through setResKeyAndRefreshLocale.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwComboBox;

/**
 * Combo box with checkbox and possibility to add components
 *
 */
public class ZCheckboxedCombo extends ZCheckboxedComponent {

	private ZwComboBox combo;

	public ZCheckboxedCombo(String title, ZwComboBox combo) {
		this(title, combo, false);
	}

	public ZCheckboxedCombo(ResourceKeyHolder resourceKey, ZwComboBox combo) {
		this(resourceKey, combo, false);
	}

	public ZCheckboxedCombo(String title, ZwComboBox combo, boolean isGlue) {
		this.combo = combo;
		// true selects the horizontal layout, and a null strut value with isGlue false falls back
		// to the default strut.
		init(title, combo, isGlue, true, null);
	}

	public ZCheckboxedCombo(ResourceKeyHolder resourceKey, ZwComboBox combo, boolean isGlue) {
		this((String) null, combo, isGlue);
		setResKeyAndRefreshLocale(resourceKey);
	}

	public ZwComboBox combo() {
		return combo;
	}

	public void setFixWidth(int width) {
		combo.setFixWidth(width);
	}

	public void setItemToolTipEnabled(boolean enabled) {
		combo.setItemToolTipEnabled(enabled);
	}

	@Override
	public void setDefaultValue(Object value) {
		super.setDefaultValue(value);
		// A new default is applied at once, so the combo shows it without a separate call.
		switchToDefaultValue();
	}

	@Override
	public void switchToDefaultValue() {
		// defaultValue is the inherited field filled by super.setDefaultValue.
		combo.setSelectedItem(defaultValue);
	}

}
