/*
 * The caller's Document replaces the field's own document, after the initial value has been copied
 * into it. Validation runs on focus loss and in updateComponent. It only runs once getValidator
 * has created the validator component and that component has a validator. An invalid result swaps
 * in an error border; a valid one restores the border saved first. setEditable controls
 * editability, and the two-argument form can also clear both the text and the value.
 */
package com.epam.sono.desktop.ui.common.control;

import com.epam.sono.desktop2.GuiDecoration;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.log4j.Logger;

/**
 * Text control backed by a caller-supplied Document. Can have a Validator checking the Document's text.
 */
public class FormattedFormTextControl extends FormControl<String> {

	/**
	 * Log output goes under the FormTextControl category.
	 */
	private static final Logger LOG = Logger.getLogger(FormTextControl.class);

	private ValidatorComponent<String> validatorComponent;
	/**
	 * Holds the field's border from before the first error, so it can be restored later.
	 */
	private Border oldBorder;
	private JTextField textField;
	private Document document;

	public ValidatorComponent<String> getValidator() {
		// Created lazily; until a caller asks for it, validateChanges does nothing.
		if (validatorComponent == null) {
			validatorComponent = new ValidatorComponent<String>();
		}
		return validatorComponent;
	}

	private void changeValidationResultView(final boolean valid) {
		if (!valid) {
			// Saved only once, so a repeated invalid result never records the error border as the
			// original. It is not cleared afterwards, so later cycles restore that same first
			// border.
			if (oldBorder == null) {
				oldBorder = textField.getBorder();
			}
			textField.setBorder(GuiDecoration.BORDER_ERROR);
		} else {
			if (oldBorder != null) {
				textField.setBorder(oldBorder);
			}
		}
	}

	private void validateChanges(final Document doc) {
		if (validatorComponent != null && validatorComponent.hasValidator()) {
			try {
				// Validates the full document text as typed, not the stored value.
				String value = doc.getText(0, doc.getLength());
				changeValidationResultView(validatorComponent.validate(value));
			} catch (final BadLocationException e) {
				LOG.error(e.getMessage(), e);
			}
		}
	}

	public FormattedFormTextControl(final String description, final Document document) {
		this(description, null, document);
	}

	public FormattedFormTextControl(final String description, final String value, final Document document) {
		this(description, value, false, document);
	}

	/**
	 * The document must be non-null, because init writes into it before installing it.
	 */
	public FormattedFormTextControl(final String description, final String value, final boolean boldDescription, final Document document) {
		super(description, value, boldDescription);
		this.document = document;
		init();
	}

	protected void init() {
		textField = getTextComponentFactory().createOneLineEditableText(getValue());
		try {
			// Copies the factory field's initial text to offset 0 of the caller's document. If
			// that document already holds text, the initial value goes in front of it.
			document.insertString(0, textField.getDocument().getText(0, textField.getDocument().getLength()), null);
		} catch (final BadLocationException e) {
			LOG.error(e.getMessage(), e);
		}

		// From here, typing goes into the caller's document, and the focus handler and
		// updateComponent read it through textField.getDocument().
		textField.setDocument(document);
		textField.addFocusListener(new FocusAdapter() {
			public void focusLost(final FocusEvent event) {
				Document doc = textField.getDocument();
				try {
					if (doc.getLength() == 0) {
						setValue(null);
					} else {
						setValue(doc.getText(0, doc.getLength()));
					}
					// Validation runs after the value is committed, so it sees the same text that
					// was stored.
					validateChanges(doc);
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
			doc.remove(0, doc.getLength());
			doc.insertString(0, getValue(), null);
			// Validating after a programmatic update keeps the border in step with the new value.
			validateChanges(doc);
		} catch (final BadLocationException e) {
			LOG.error(e.getMessage(), e);
		}
	}

	public void setEditable(final boolean editable) {
		this.textField.setEditable(editable);
	}

	public void setEditable(final boolean editable, final boolean clearText) {
		if (clearText) {
			Document doc = textField.getDocument();
			try {
				// Clearing the document does not commit a value by itself, so the value is set to
				// null explicitly.
				doc.remove(0, doc.getLength());
				this.setValue(null);
			} catch (final BadLocationException e) {
				LOG.error(e.getMessage(), e);
			}
		}
		setEditable(editable);
	}

	public boolean isEditable() {
		return this.textField.isEditable();
	}

	@Override
	public JComponent getFunctionalComponent() {
		return this.textField;
	}

	public JTextField getField() {
		return this.textField;
	}

}
