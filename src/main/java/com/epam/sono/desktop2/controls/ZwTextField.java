/*
 * Wraps a single-line JTextField. By default it is 300 by 23 px and at most 1000 px wide. An
 * optional length limit is enforced by a document that rejects any insert that would exceed it and
 * beeps instead. The field can be reset to its default value. Document edits are passed to
 * ChangeListeners as one shared ChangeEvent.
 */
package com.epam.sono.desktop2.controls;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class ZwTextField extends ZwTextComponent {
	/**
	 * Its height is also used by setFixWidth, so every width setting keeps the 23 px height.
	 */
	private static final Dimension TEXT_FIELD_SIZE = new Dimension(300, 23);
	private JTextField textField;
	private ChangeEvent changeEvent;

	public ZwTextField() {
		textField = new JTextField();
		setComponent(textField);
		textField.setPreferredSize(TEXT_FIELD_SIZE);
		textField.setMaximumSize(new Dimension(1000, TEXT_FIELD_SIZE.height));
	}

	/**
	 * Wraps an existing field as it is; none of the default sizes are applied.
	 */
	public ZwTextField(JTextField textField) {
		this.textField = textField;
		setComponent(textField);
	}

	/**
	 * The whole insert is checked at once: with a limit of 5 and "abc" present, "de" makes 5 and
	 * is inserted, while "def" would make 6, so it is rejected entirely with a beep rather than
	 * cut short. A null string is ignored.
	 */
	public ZwTextField(final Integer maxTextLength) {
		this();
		textField.setDocument(new PlainDocument() {
			private static final long serialVersionUID = -1548617318340168475L;

			@Override
			public void insertString(int offset, String str, AttributeSet attr)
					throws BadLocationException {
				if (str == null) {
					return;
				}
				if ((getLength() + str.length()) <= maxTextLength.intValue()) {
					super.insertString(offset, str, attr);
				} else {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
	}

	public void setFixWidth(int width) {
		Dimension newSize = new Dimension(width, TEXT_FIELD_SIZE.height);
		textField.setPreferredSize(newSize);
		textField.setMaximumSize(newSize);
	}

	/**
	 * An inherited null default value clears the field.
	 */
	@Override
	public void switchToDefaultValue() {
		if (textField != null)
			textField.setText(defaultValue == null ? "" : defaultValue.toString());
	}

	@Override
	public void append(String str) {
		// Rebuilds the whole text through setText, and does nothing when the field is not
		// editable.
		if (isEditable()) {
			setText(new StringBuffer(getText()).append(str).toString());
		}
	}

	@Override
	public void insert(String str, int pos) {
		// Ignores the editable state; a position outside the text makes StringBuffer.insert throw.
		setText(new StringBuffer(getText()).insert(pos, str).toString());
	}

	public JTextField textField() {
		return textField;
	}

	public void addActionListener(ActionListener l) {
		textField.addActionListener(l);
	}

	/**
	 * Each call adds another document listener. All of them share one ChangeEvent whose source is
	 * this wrapper, and each is called on every insert, removal or attribute change. A setText
	 * that replaces existing text can notify twice, once for the removal and once for the insert.
	 */
	public void addChangeListener(final ChangeListener l) {
		final ChangeListener changeListener = l;
		if (changeEvent == null)
			changeEvent = new ChangeEvent(this);
		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				changeListener.stateChanged(changeEvent);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				changeListener.stateChanged(changeEvent);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				changeListener.stateChanged(changeEvent);
			}
		});

	}

	public Document getDocument() {
		return textField.getDocument();
	}

	public void setEmptyBorder() {
		getJComponent().setBorder(BorderFactory.createEmptyBorder());
	}
}
