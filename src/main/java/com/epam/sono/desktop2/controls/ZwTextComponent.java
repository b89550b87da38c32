/*
 * Abstract base for wrappers around a Swing text component. A subclass passes its component to
 * setComponent; after that, text, caret, selection and listener calls go to that component, and
 * validation runs through a ComponentValidator created for each instance. setComponent must
 * therefore run first, as the subclass constructors do, or these calls fail on a null field.
 * Subclasses decide how append and insert behave.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.core.api.validation.ComponentValidator;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;

import java.awt.event.KeyListener;

import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

public abstract class ZwTextComponent extends ZwAbstractComponent implements ValidatedComponent {
	private JTextComponent textComponent;
	private ComponentValidator componentValidator = ComponentValidator.getNewInstance();

	/**
	 * The edit font is applied only if the component is editable at this moment; a later
	 * setEditable does not change the font.
	 */
	public void setComponent(JTextComponent component) {
		super.setComponent(component);
		this.textComponent = component;
		if (isEditable()) {
			this.textComponent.setFont(GuiDecoration.FONT_EDIT);
		}
	}

	public void setText(String text) {
		// Null is stored as an empty string, so callers can clear the text by passing null.
		if (text == null) {
			textComponent.setText("");
		} else {
			textComponent.setText(text);
		}
	}

	public String getText() {
		return textComponent.getText();
	}

	public void setEditable(boolean editable) {
		textComponent.setEditable(editable);
	}

	public boolean isEditable() {
		return textComponent.isEditable();
	}

	public void setCaretPosition(int position) {
		textComponent.setCaretPosition(position);
	}

	public int getCaretPosition() {
		return textComponent.getCaretPosition();
	}

	public void select(int start, int end) {
		textComponent.select(start, end);
	}

	public void selectAll() {
		textComponent.selectAll();
	}

	public int getSelectionStart() {
		return textComponent.getSelectionStart();
	}

	public int getSelectionEnd() {
		return textComponent.getSelectionEnd();
	}

	public String getSelectedText() {
		return textComponent.getSelectedText();
	}

	/**
	 * Left to subclasses so each can decide whether the editable state is respected.
	 */
	public abstract void append(String str);

	public abstract void insert(String str, int pos);

	public void replaceSelection(String str) {
		textComponent.replaceSelection(str);
	}

	public void addCaretListener(CaretListener listener) {
		textComponent.addCaretListener(listener);
	}

	public void removeCaretListener(CaretListener listener) {
		textComponent.removeCaretListener(listener);
	}

	public void addKeyListener(KeyListener l) {
		textComponent.addKeyListener(l);
	}

	/**
	 * Validators are bound to both this wrapper and the text component, and later validate calls
	 * check that same text component.
	 */
	@Override
	public void addValidators(Validator... validators) {
		componentValidator.addValidators(this, textComponent, validators);
	}

	@Override
	public void removeValidators() {
		componentValidator.removeValidators();
	}

	@Override
	public void disableValidators() {
		componentValidator.disableValidators();
	}

	@Override
	public void enableValidators() {
		componentValidator.enableValidators();
	}

	@Override
	public void disableValidators(Validator... validators) {
		componentValidator.disableValidators(validators);
	}

	@Override
	public void disableClassesValidators(Class<? extends Validator>... validators) {
		componentValidator.disableClassesValidators(validators);
	}

	@Override
	public boolean validate() {
		return componentValidator.validate(textComponent);
	}

	@Override
	public boolean validate(Validator... validators) {
		return componentValidator.validate(textComponent, validators);
	}
}
