/*
 * Text document that, before each insertion, builds the text as it would become and keeps the
 * insertion only if isNumber accepts that text under the given DecimalFormat. Removals are not
 * checked.
 */
package com.epam.sono.desktop.ui.common.control;

import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document taking only a number in the given format: an insertion is refused if the text would no
 * longer be such a number (a lone leading minus is let through while typing).
 */
public class NumericPlainDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;

    private final DecimalFormat format;

    public NumericPlainDocument() {
        this(new DecimalFormat());
    }

    public NumericPlainDocument(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null || str.length() == 0) {
            return;
        }
        String current = getText(0, getLength());
        // Example: with current text "12", inserting "a" at offset 1 gives "1a2", which parses
        // only up to index 1, so the insertion is dropped.
        if (isNumber(current.substring(0, offs) + str + current.substring(offs))) {
            super.insertString(offs, str, a);
        }
    }

    private boolean isNumber(String text) {
        // Lets a lone minus stand so that a negative number can be started.
        if ("-".equals(text)) {
            return true;
        }
        ParsePosition position = new ParsePosition(0);
        Number number = format.parse(text, position);
        // The parse must consume the whole text; a partial parse such as "12x" stops at index 2
        // and is refused.
        if (number == null || position.getIndex() != text.length()) {
            return false;
        }
        // Digits are counted on the raw text after any minus, grouping separators included. With
        // '.' as separator, "-123.45" gives 3 integer and 2 fraction digits, each checked against
        // the maximum of the format.
        String digits = text.startsWith("-") ? text.substring(1) : text;
        int separator = digits.indexOf(format.getDecimalFormatSymbols().getDecimalSeparator());
        int integerDigits = separator < 0 ? digits.length() : separator;
        int fractionDigits = separator < 0 ? 0 : digits.length() - separator - 1;
        return integerDigits <= format.getMaximumIntegerDigits() && fractionDigits <= format.getMaximumFractionDigits();
    }
}
