/*
 * Filters keys in text fields so that only digits, '.', ',' and '-' are typed and typing stops
 * once the text reaches the field's column count. Backspace or Delete empties a field holding one
 * character or fully selected text. A single shared instance holds no per-field state, so it can
 * be attached to many fields.
 */
package com.epam.sono.desktop.ui.common.listeners;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class NumericFieldKeyListener implements KeyListener {

	private static NumericFieldKeyListener instance = new NumericFieldKeyListener();

	private NumericFieldKeyListener() {
	};

	public static NumericFieldKeyListener getInstance() {
		return instance;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// A character replaced with '\0' is not inserted; with zero columns every typed character
		// is blocked, since any length is at least zero.
		if (e.getSource() instanceof JTextField && ((JTextField) e.getSource()).getText().length() >= ((JTextField) e.getSource()).getColumns())
			e.setKeyChar('\0');

		// Each listed case falls through to the break and keeps its character; a '\0' set by the
		// length check lands in default.
		switch (e.getKeyChar()) {
		case 48:; // 0
		case 49:; // 1
		case 50:; // 2
		case 51:; // 3
		case 52:; // 4
		case 53:; // 5
		case 54:; // 6
		case 55:; // 7
		case 56:; // 8
		case 57:; // 9
		case 46:; // .
		case 44:; // ,
		case 45:; // -
			break;
		default:
			e.setKeyChar('\0');
		}
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}

	/**
	 * If user pressed BACKSPACE or DELETE button and text in textField has only
	 * one symbol or selected all symbols, the contents are cleared
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		if ((e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
				&& e.getSource() instanceof JTextField) {
			JTextField component = (JTextField) e.getSource();
			String text = component.getText();
			if (text != null) {
				if (text.length() == 1 || (component.getSelectionStart() == 0 && component.getSelectionEnd() == text.length())) {
					component.setText(null);
				}
			}
		}
	}
}
