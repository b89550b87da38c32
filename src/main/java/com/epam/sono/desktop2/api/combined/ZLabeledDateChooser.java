/*
 * Puts a horizontal date chooser after the title, with the title taken from a string or a resource
 * key.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

/**
 * A title label with a date chooser.
 */
public class ZLabeledDateChooser extends ZLabeledComponent {
	private ZwDateChooser dateChooser;

	public ZLabeledDateChooser(String title) {
		this(title, false);
	}

	public ZLabeledDateChooser(String title, boolean isGlue) {
		// The chooser must exist before init, because init adds it to the box.
		dateChooser = ComponentFactory.dateChooser();
		init(title, dateChooser, isGlue, true, null);
	}

	public ZLabeledDateChooser(ResourceKeyHolder resourceKey) {
		this(resourceKey, false);
	}

	public ZLabeledDateChooser(ResourceKeyHolder resourceKey, boolean isGlue) {
		// Starts with no title and then sets the key, so refreshLocale fills in the label's text.
		this((String) null, isGlue);
		setResKey(resourceKey);
		refreshLocale();
	}

	public ZwDateChooser dateChooser() {
		return dateChooser;
	}

	@Override
	public void setDefaultValue(Object value) {
		// The default is stored both on this wrapper and on the chooser itself.
		super.setDefaultValue(value);
		dateChooser.setDefaultValue(value);
	}
}
