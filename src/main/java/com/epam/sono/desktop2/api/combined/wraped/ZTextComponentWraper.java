/*
 * Base for text wrappers that maps the String value straight to the text of whatever component the
 * subclass returns from getZComponent, leaving listeners to subclasses.
 */
package com.epam.sono.desktop2.api.combined.wraped;

import com.epam.sono.desktop2.controls.ZwTextComponent;

@Deprecated
public abstract class ZTextComponentWraper<V extends ZwTextComponent> extends ZWrapedComponent<String, V> {

	@Override
	protected void updateUIByValue(String value) {
		getZComponent().setText(value);
	}

	@Override
	protected String getValue() {
		return getZComponent().getText();
	}
}
