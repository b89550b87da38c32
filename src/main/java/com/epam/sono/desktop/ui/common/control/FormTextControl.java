/*
 * Appends an editable one-line field to the label row. When the field loses focus, its text
 * becomes the value, with an empty field stored as null. updateComponent writes the value back
 * into the field's document. Enabling is mapped to editability.
 */
package com.epam.sono.desktop.ui.common.control;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.log4j.Logger;

/**
 * A controller of a form part consisting of a text description (a label) and a
 * one line of editable text.
 */
public class FormTextControl extends FormControl<String> {

	private static final Logger LOG = Logger.getLogger(FormTextControl.class);

	private JTextField textField;

	public FormTextControl(final String description) {
		this(description, null);
	}

	public FormTextControl(final String description, final String value) {
		this(description, value, false);
	}

	public FormTextControl(final String description, final String value, final boolean boldDescription) {
		super(description, value, boldDescription);
		init();
	}

	private void init() {
		// The field starts with the initial value given to the constructor.
		textField = getTextComponentFactory().createOneLineEditableText(getValue());
		textField.addFocusListener(new FocusAdapter() {
			public void focusLost(final FocusEvent event) {
				Document doc = textField.getDocument();
				try {
					// An emptied field stores null rather than an empty string.
					if (doc.getLength() == 0) {
						setValue(null);
					} else {
						setValue(doc.getText(0, doc.getLength()));
					}
				} catch (final BadLocationException e) {
					LOG.error(e.getMessage(), e);
				}
			}
		});
		getComponent().add(textField);
	}

	@Override
	protected void updateComponent() {
		Document doc = textField.getDocument();
		try {
			// Removes the old text first so the document ends up holding only the current value.
			doc.remove(0, doc.getLength());
			doc.insertString(0, getValue(), null);
		} catch (final BadLocationException e) {
			LOG.error(e.getMessage(), e);
		}
	}

	@Override
	public void setEnabled(final boolean enabled, final boolean resetValue) {
		// Clears the value before changing editability, matching the base contract.
		if (resetValue) {
			updateValue(null);
		}
		this.textField.setEditable(enabled);
	}

	@Override
	public boolean isEnabled() {
		return this.textField.isEditable();
	}

	@Override
	public JComponent getFunctionalComponent() {
		return this.textField;
	}

}
