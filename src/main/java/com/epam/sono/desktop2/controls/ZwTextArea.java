/*
 * Wraps a multi-line JTextArea as a text component with wrapping, row count and fixed-width
 * controls. Validation goes through this class's own ComponentValidator, which is bound to the
 * wrapper and the text area when validators are added. Every validator method is overridden, so
 * the validator inherited from ZwTextComponent is not used here.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.desktop2.core.api.validation.ComponentValidator;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class ZwTextArea extends ZwTextComponent implements ValidatedComponent {
	private JTextArea textArea;
	private ComponentValidator componentValidator = ComponentValidator.getNewInstance();

	public ZwTextArea() {
		textArea = new JTextArea();
		setComponent(textArea);
	}

	public void setLineWrap(boolean wrap) {
		textArea.setLineWrap(wrap);
	}

	public void setWrapStyleWord(boolean word) {
		textArea.setWrapStyleWord(word);
	}

	/**
	 * Fixes width only through minimum and maximum sizes, with height allowed from 23 to 1000 px.
	 * Preferred size is left unchanged.
	 */
	public void setFixWidth(int width) {
		textArea.setMaximumSize(new Dimension(width, 1000));
		textArea.setMinimumSize(new Dimension(width, 23));
	}

	public void setRows(int count) {
		textArea.setRows(count);
		// Marks the area for a new layout, since its preferred height follows the row count.
		textArea.invalidate();
	}

	@Override
	public void append(String str) {
		// Goes straight to JTextArea, so unlike ZwTextField it appends even when the area is not
		// editable.
		textArea.append(str);
	}

	@Override
	public void insert(String str, int pos) {
		textArea.insert(str, pos);
	}

	@Override
	public void setBorder(Border border) {
		textArea.setBorder(border);
	}

	@Override
	public void addValidators(Validator... validators) {
		componentValidator.addValidators(this, textArea, validators);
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
		return componentValidator.validate(textArea);
	}

	@Override
	public boolean validate(Validator... validators) {
		return componentValidator.validate(textArea, validators);
	}

	public void setEmptyBorder() {
		getJComponent().setBorder(BorderFactory.createEmptyBorder());
	}
}
