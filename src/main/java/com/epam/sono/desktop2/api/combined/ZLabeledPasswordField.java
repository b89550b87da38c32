/*
 * Puts a horizontal password field after the title; the text is read back as a char array.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

/**
 * A title label with a password field.
 */
public class ZLabeledPasswordField extends ZLabeledComponent {
	private ZwPasswordField passwordField;

	public ZLabeledPasswordField(String title) {
		this(title, false);
	}

	/**
	 * The field is created before init so init can add it as the body.
	 */
	public ZLabeledPasswordField(String title, boolean isGlue) {
		passwordField = ComponentFactory.passwordField();
		init(title, passwordField, isGlue, true, null);
	}

	public ZLabeledPasswordField(ResourceKeyHolder resourceKey) {
		// The key constructor has no glue option and always passes false.
		this((String) null, false);
		setResKey(resourceKey);
		refreshLocale();
	}

	public ZwPasswordField passwordField() {
		return passwordField;
	}

	public void setText(String text) {
		passwordField.setText(text);
	}

	/**
	 * Returns the field's char array, as JPasswordField does, rather than a String.
	 */
	public char[] getPassword() {
		return passwordField.getPassword();
	}

	public void setFixWidth(int width) {
		passwordField.setFixWidth(width);
	}
}
