package com.epam.sono.desktop2.modules.guides;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Lets an edit through only when the whole text after it still matches the pattern.
 */
public class InputDataFilter extends DocumentFilter {

	private final Pattern pattern;

	public InputDataFilter(Pattern pattern) {
		this.pattern = pattern;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
		replace(fb, offset, 0, string, attr);
	}

	@Override
	public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
		replace(fb, offset, length, "", null);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		String current = fb.getDocument().getText(0, fb.getDocument().getLength());
		String result = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
		if (pattern.matcher(result).matches()) {
			fb.replace(offset, length, text, attrs);
		}
	}
}
