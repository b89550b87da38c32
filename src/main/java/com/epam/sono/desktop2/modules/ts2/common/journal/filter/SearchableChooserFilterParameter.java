/*
 * A filter field backed by a searchable chooser built from a string map. Hidden or blank input
 * falls back to a caller-supplied default.
 */
package com.epam.sono.desktop2.modules.ts2.common.journal.filter;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.modules.ts.ui.ZBaseSearchableChooser;

import java.awt.Dimension;
import java.util.Map;

public class SearchableChooserFilterParameter
		extends
		com.epam.sono.desktop2.modules.ts2.common.journal.filter.AbstractFilterParameter<SearchableChooserFilterParameter> {
	private final ZBaseSearchableChooser searchableChooser;

	public SearchableChooserFilterParameter(String name,
			ResourceKeyHolder fieldKeyHolder, Map<String, String> mapValues) {
		this(name, fieldKeyHolder, true, mapValues);
	}

	public SearchableChooserFilterParameter(String name,
			ResourceKeyHolder fieldKeyHolder,
			boolean defaultVisible, Map<String, String> mapValues) {
		this(name, fieldKeyHolder, defaultVisible, true, mapValues);
	}

	public SearchableChooserFilterParameter(String name,
			ResourceKeyHolder fieldKeyHolder,
			boolean defaultVisible, boolean enabled, Map<String, String> mapValues) {
		super(name, fieldKeyHolder, defaultVisible, enabled);
		this.searchableChooser = new ZBaseSearchableChooser(mapValues);
		// The chooser gets a fixed preferred size of 240 by 23 pixels so its grid cell keeps that
		// width.
		this.searchableChooser.getJComponent().setPreferredSize(new Dimension(240,23));
	}

	@Override
	public ZwAbstractComponent getControl() {
		// Validators are reattached to the same chooser each time the control is fetched.
		applyValidators(this.searchableChooser);
		return searchableChooser;
	}

	/**
	 * Returns this instance so the call can be chained after the constructor.
	 */
	public SearchableChooserFilterParameter setDefaultValue(Object value) {
		searchableChooser.setDefaultValue(value);
		return this;
	}

	@Override
	public void switchToDefaultValue() {
		searchableChooser.switchToDefaultValue();
	}

	public String getValue() {
		return getValue(null);
	}

	/**
	 * Hidden filters and values that are empty after trimming both yield `defaultValue`. For
	 * example, "  " returns `defaultValue`, and the no-argument form returns null.
	 */
	public String getValue(String defaultValue) {
		if (!isVisible()) {
			return defaultValue;
		}

		String val = searchableChooser.getValue();
		return StringUtil.isEmptyStringTrim(val) ? defaultValue : val;
	}
}
