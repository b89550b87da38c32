/*
 * Puts a text field after the title, optionally limited in length and placed beside the label or
 * below it. Every constructor ends in one of the two five-argument forms, and the key form reuses
 * the string form with a null title.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

/**
 * A title label with a text field.
 */
public class ZLabeledTextField extends ZLabeledComponent {
	private ZwTextField textField;

	public ZLabeledTextField(String title) {
		this(title, false, true);
	}

	public ZLabeledTextField(ResourceKeyHolder resourceKey) {
		this(resourceKey, false, true);
	}

	public ZLabeledTextField(String title, boolean isGlue, boolean horizontalLayout) {
		this(title, isGlue, horizontalLayout, null);
	}

	public ZLabeledTextField(ResourceKeyHolder resourceKey, boolean isGlue, boolean horizontalLayout) {
		this(resourceKey, isGlue, horizontalLayout, null, null);
	}

	public ZLabeledTextField(String title, boolean isGlue, boolean horizontalLayout, Integer maxTextLength) {
		this(title, isGlue, horizontalLayout, maxTextLength, null);
	}

	public ZLabeledTextField(String title, boolean isGlue, boolean horizontalLayout, Integer maxTextLength, Integer strutValue) {
		// With no limit the plain factory field is used; otherwise the limit goes to the
		// two-argument factory call with a null first argument.
		textField = maxTextLength == null ? ComponentFactory.textField() : ComponentFactory.textField(null, maxTextLength);
		init(title, textField, isGlue, horizontalLayout, strutValue);
	}

	public ZLabeledTextField(ResourceKeyHolder resourceKey, boolean isGlue, boolean horizontalLayout, Integer maxTextLength,
			Integer strutValue) {
		// A null title at first, then the key and refreshLocale set the label from the resources.
		this((String) null, isGlue, horizontalLayout, maxTextLength, strutValue);
		setResKey(resourceKey);
		refreshLocale();
	}

	public ZwTextField textField() {
		return textField;
	}

	/**
	 * Only the text field is written; the label is not affected.
	 */
	public void setText(String text) {
		textField.setText(text);
	}

	public String getText() {
		return textField.getText();
	}

	public void setFixWidth(int width) {
		textField.setFixWidth(width);
	}

	/**
	 * Sets the text to an empty string rather than null.
	 */
	public void clear() {
		textField.setText("");
	}

	@Override
	public void setDefaultValue(Object value) {
		// The default goes to both the wrapper and the field.
		super.setDefaultValue(value);
		textField.setDefaultValue(value);
	}
}
