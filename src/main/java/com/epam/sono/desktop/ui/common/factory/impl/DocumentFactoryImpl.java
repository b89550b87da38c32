/*
 * Supplies Swing Document implementations that filter what a user can type or paste into a text
 * field: unlimited integers, integers capped at a digit count, digit strings that must keep
 * matching a regular expression, dates with dot separators, free text capped at a length, and
 * decimal numbers via a configured DecimalFormat. Each filtering class overrides insertString and
 * drops an edit it rejects by not calling the PlainDocument super method, so the caller gets no
 * exception. The digit-based classes share the BigInteger parse check of their common base class.
 * A new document is created per call; only the factory itself is a shared singleton.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.ui.common.control.NumericPlainDocument;
import com.epam.sono.desktop.ui.common.factory.DocumentFactory;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public final class DocumentFactoryImpl implements DocumentFactory {

    /** Позиция первой точки для шаблона даты "XX.XX.XXXX". */
    private static final int DATE_FIRST_POINT_POS = 2;

    /** Позиция второй точки для шаблона даты "XX.XX.XXXX". */
    private static final int DATE_LAST_POINT_POS = 5;

    private static final DocumentFactory INSTANCE = new DocumentFactoryImpl();

    public static DocumentFactory getInstance() {
        return INSTANCE;
    }

    private DocumentFactoryImpl() {
    }

    @Override
    public Document getNumberDocument() {
        return new SimpleNumberDocument();
    }

    @Override
    public Document getNumberDocument(int digitCount) {
        return new NumberDocument(digitCount);
    }

    @Override
    public Document getNumberDocument(int digitCount, String pattern) {
        return new NumberPatternDocument(digitCount, pattern);
    }

    @Override
    public Document getLimitedDocument(int symbolsCount) {
        return new LimitedDocument(symbolsCount);
    }

    @Override
    public Document getDateDocument(int digitCount) {
        return new DateDocument(digitCount);
    }

    @Override
    public Document getNumericDocument() {
        return new NumericPlainDocument();
    }

    @Override
    public Document getNumericDocument(int length, int fractionalPart) {
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(fractionalPart);
        // With a fractional part, one position of the total length is kept for the decimal
        // separator: length 10 and fractionalPart 2 give 7 integer digits.
        format.setMaximumIntegerDigits(fractionalPart == 0 ? length : length - fractionalPart - 1);
        format.setGroupingUsed(false);
        format.setParseIntegerOnly(false);
        format.setDecimalSeparatorAlwaysShown(false);
        DecimalFormatSymbols decimalFormatSymbols = format.getDecimalFormatSymbols();
        // The separator is forced to a comma whatever the default locale supplies; the symbols
        // object is set back on the format because getDecimalFormatSymbols returns a copy.
        decimalFormatSymbols.setDecimalSeparator(',');
        format.setDecimalFormatSymbols(decimalFormatSymbols);
        format.setMinimumFractionDigits(0);
        format.setMinimumIntegerDigits(1);
        return new NumericPlainDocument(format);
    }

    private static abstract class AbstractDocument extends PlainDocument {
        private static final long serialVersionUID = 8179345209227976932L;

        protected boolean isNumber(String text) {
            try {
                // BigInteger has no size limit, so long digit strings pass; a leading sign is
                // accepted, while spaces, decimal points and a lone minus fail.
                new BigInteger(text);
                return true;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
    }

    /**
     * Поле которое может содержать только определенное количество цифр.
     */
    private static class NumberDocument extends AbstractDocument {

        private static final long serialVersionUID = 2583267305111009078L;
        private int digitCount;

        public NumberDocument(int digitCount) {
            this.digitCount = digitCount;
        }
        @Override
        public void insertString(int offs, String text, AttributeSet a) throws BadLocationException {
            // Accepted when the text parses as an integer and the field is not full, or when a
            // lone minus is typed into an empty field; blank text is always ignored.
            if (!StringUtil.isEmptyStringTrim(text) && ((isNumber(text) && (getLength() < digitCount)) || (getLength() == 0) && "-".equals(text))) {
                int delta = digitCount - getLength();
                // Text longer than the free space is cut: with digitCount 5 and 3 digits present,
                // pasting 1234 inserts only 12.
                if ((getLength() < digitCount) && (delta < text.length())) {
                    text = text.substring(0, delta);
                    if (StringUtil.isEmptyStringTrim(text)) {
                        return;
                    }
                }

                super.insertString(offs, text, a);
            }
        }
    } // end -- class NumberDocument

    /**
     * Поле которое может содержать любое количество цифр.
     */
    private static class SimpleNumberDocument extends AbstractDocument {

        private static final long serialVersionUID = -1087690612289806849L;

        private SimpleNumberDocument() {
        }

        @Override
        public void insertString(int offs, String text, AttributeSet a) throws BadLocationException {
            if (!StringUtil.isEmptyStringTrim(text)) {
                // The whole inserted text must parse, so pasting 12a is dropped entirely rather
                // than filtered.
                if (isNumber(text)) {
                    super.insertString(offs, text, a);
                }
            }
        }
    } // end -- class SimpleNumberDocument


    /**
     * Поле которое может содержать определенное количество цифр, и те, что удовлетворяют шаблону.
     */
    private static class NumberPatternDocument extends AbstractDocument {

        private static final long serialVersionUID = 5202923547670254729L;

        private int digitCount;
        private String pattern; // шаблон

        public NumberPatternDocument(int digitCount, String pattern) {
            this.digitCount = digitCount;
            this.pattern = pattern;
        }

        @Override
        public void insertString(int offs, String text, AttributeSet a) throws BadLocationException {
            if (!StringUtil.isEmptyStringTrim(text) && isNumber(text) && (getLength() < digitCount)) {
                String newStr; // новая строка для проверки по шаблону
                // Builds the text as it would look after the insertion, so the pattern is checked
                // against the full result rather than the inserted fragment.
                if (offs == 0) {
                    newStr = text + getText(0, getLength());
                } else if (offs == getLength()) {
                    newStr = getText(0, getLength()) + text;
                } else {
                    newStr = getText(0, offs) + text + getText(offs, getLength() - offs);
                }

                if (newStr.matches(pattern)) {
                    // Truncation happens after the pattern check, so the shortened text that is
                    // finally inserted is not itself re-checked against the pattern.
                    int delta = digitCount - getLength();
                    if ((getLength() < digitCount) && (delta < text.length())) {
                        text = text.substring(0, delta);
                        if (StringUtil.isEmptyStringTrim(text)) {
                            return;
                        }
                    }

                    super.insertString(offs, text, a);
                }
            }
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException {
            // Removal is checked the same way: deleting characters is refused when the remaining
            // text would no longer match the pattern.
            String newStr = new StringBuilder(getText(0, getLength())).delete(offs, offs + len).toString();

            if (newStr.matches(pattern)) {
                super.remove(offs, len);
            }
        }
    } // end -- class NumberPatternDocument


    /**
     * Поле для ввода даты: ограниченное количество цифр и точки-разделители.
     */
    private static class DateDocument extends AbstractDocument {

        private static final long serialVersionUID = -1261365884840084463L;

        private int digitCount;

        public DateDocument(int digitCount) {
            this.digitCount = digitCount;
        }


        @Override
        public void insertString(int offs, String text, AttributeSet a) throws BadLocationException {
            if (!StringUtil.isEmptyStringTrim(text)) {

                // A dot typed alone is allowed only at offsets 2 and 5, the separator positions of
                // XX.XX.XXXX.
                if (text.equals(".")) {
                    // точку можно вставлять только в указанные позиции.
                    if (offs != DATE_FIRST_POINT_POS && offs != DATE_LAST_POINT_POS) {
                        return;
                    }
                }

                // Pasted text such as 12.05 passes because it parses once its dots are removed;
                // the same free-space truncation as in NumberDocument then applies.
                if ((isNumber(text) || text.equals(".") || isNumber(text.replace(".","")))
                        && (getLength() < digitCount)) {
                    int delta = digitCount - getLength();
                    if ((getLength() < digitCount) && (delta < text.length())) {
                        text = text.substring(0, delta);
                        if (StringUtil.isEmptyStringTrim(text)) {
                            return;
                        }
                    }

                    super.insertString(offs, text, a);
                }

                // After a single digit is typed at offset 1 or 4, a dot is added right after it
                // unless one is already there: typing 1 then 2 into an empty field gives 12.
                if (isNumber(text) && (offs == 1 || offs == 4)
                        && (offs + 1 >= getLength() || !getText(offs + 1, 1).equals("."))) {
                    super.insertString(offs + 1, ".", a);
                }
            }
        }
    }


    private static class LimitedDocument extends PlainDocument {

        private static final long serialVersionUID = 5511683828624222636L;

        private int symbolsCount;

        public LimitedDocument(int symbolsCount) {
            this.symbolsCount = symbolsCount;
        }

        @Override
        public void insertString(int offs, String text, AttributeSet a) throws BadLocationException {
            // Any characters are allowed; once symbolsCount characters are present every further
            // insertion is dropped, and longer text is cut to fit the remaining space.
            if (!StringUtil.isEmptyString(text)) {
                if (getLength() < symbolsCount) {
                    int delta = symbolsCount - getLength();
                    if ((getLength() < symbolsCount) && (delta < text.length())) {
                        text = text.substring( 0, delta);
                        if (StringUtil.isEmptyString(text)) {
                            return;
                        }
                    }

                    super.insertString(offs, text, a);
                }
            }
        }
    } // end -- class LimitedDocument
}
