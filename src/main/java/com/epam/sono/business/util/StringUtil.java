/*
 * Static string helpers: null and blank checks, parsing strings and map values into BigDecimal,
 * joining and capitalizing name parts, wrapping text into lines or HTML breaks, truncating text or
 * stack traces to a length budget, padding, and measuring text in a TrueType font to pick a font
 * size that fits a width in millimetres. Every map-based numeric check goes through
 * convertBigDecimal, which logs an error and returns null on text that is not a number. Each font
 * method loads the font resource anew through the class passed in and converts measured sizes with
 * POINT. It logs FontFormatException and IOException instead of throwing them. The only static
 * state is the constants and the logger.
 */
package com.epam.sono.business.util;

import com.epam.sono.business.util.exception.LocalizedMessage;
import com.epam.sono.business.util.logging.Logger;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Class with common string helper methods.
 * 
 */
public final class StringUtil {
    
    public static final String EMPTY_STRING = "";
    
    /**
     * Trailing string is three dots that is used as a marker of truncated string.
     * E.g. truncSeparator()
     */
    public static final String TRIPLE_DOTS = "...";
    
    public static final String SEPARATOR_DASH = "-";
    public static final String SEPARATOR_UNDERSCORE = "_";
    public static final String SEPARATOR_PERIOD = ".";
    public static final String SEPARATOR_COLON = ":";
    public static final String SEPARATOR_WHITESPACE = " ";
    public static final String SEPARATOR_SPACE = " ";
    public static final String SEPARATOR_COMMA = ",";
    public static final String SEPARATOR_EQUAL = "=";
    public static final char DOT = '.';    
    public static final String SEPARATOR_BRACKET_START = "(";
    public static final String SEPARATOR_BRACKET_END = ")";
    public static final String SEPARATOR_CR = "\n";
    public static final String KEY_VALUE_FORMAT = "{0}={1}"; 
    /* 1 point equals 0.3528 millimeters */
    public static final float POINT = 0.3528f;
    public static final int CERT_STRING_LENGTH = 170;
    public static final int CERT_NAME_FONT_SIZE = 14;
    /**
     * Lower bound applied by both font-size search methods; a search that ends below it returns
     * this value instead.
     */
    public static final int CERT_NAME_MIN_FONT_SIZE = 7;
    public static final int CERT_NAME_NK_FONT_SIZE = 14;
    public static final int CERT_NAME_NK_FONT_SIZE_LITTLE = 13;
    public static final String HTML_TAG = "<html>";
    
    /**
     * Used by formatMessageForDialogWindow both to decide whether to wrap at all and as the count
     * of word characters allowed per line.
     */
    public static final int MAX_SUBSTRING_LENGTH = 70;

    /**
     * Shared by the font methods and the BigDecimal converters to record font-loading and parse
     * errors.
     */
    private static final Logger LOGGER = Logger.getLogger(StringUtil.class);
    
    private StringUtil() {
    }
    
    /**
     * Check if field is null or empty after trimming all whitespaces.
     *
     * @param value string to check;
     * @return true if string is null or empty after trimming;
     */
    public static boolean isEmptyStringTrim(String value) {
        // Short-circuit order matters: the null check must come first or trim() would throw. Blank
        // means only characters that trim() removes, which are those up to and including the space
        // character.
        return isNullObject(value) || value.trim().length() == 0;
    }
    
    /**
     * Check if object is null.
     *
     * @param object object to check;
     * @return true if object is null;
     */
    public static boolean isNullObject(Object object) {
        return null == object;
    }
    
    public static boolean isNumber(String str) {
        try {
            // Long.parseLong accepts only an optional sign and decimal digits, so "1.5", "", null
            // and values beyond the long range all give false.
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
    
    /**
     * check if field is null or empty after triming
     *
     * @param value
     * @return boolean
     */
    public static boolean isEmptyTrimedString(String value) {
        // Same test as isEmptyStringTrim.
        return isNullObject(value) || value.trim().length() == 0;
    }
    
    /**
     * Check if field is null or empty string.
     *
     * @param value string to check;
     * @return true if string is null or empty;
     */
    public static boolean isEmptyString(final String value) {
        // Unlike isEmptyStringTrim, a string of spaces counts as non-empty here.
        return isNullObject(value) || value.length() == 0;
    }
    
    /**
     * Check if map's field is null or empty string or zero.
     *
     * @param fieldsMap   matching fields map;
     * @param field map field;
     * @return true if string is null or empty or zero;
     */
    public static boolean isEmptyStringOrZero(final Map<String, String> fieldsMap, final String field) {
        // Missing or empty values short-circuit to true before any parsing. Any other value must
        // be numeric: convertBigDecimal returns null for non-numeric text, and calling compareTo
        // on that null throws NullPointerException. compareTo ignores scale, so "0.00" counts as
        // zero.
        return isEmptyString(fieldsMap.get(field)) || (convertBigDecimal(fieldsMap.get(field)).compareTo(BigDecimal.ZERO) == 0);
    }
    
    /**
     * Check if map's field is null or empty string or zero.
     *
     * @param fieldsMap  matching fields map;
     * @param fields     map of fields;
     * @param field map field;
     * @return true if string is null or empty or zero;
     */
    public static boolean isEmptyStringOrZero(final Map<String, String> fieldsMap, final Map<String, String> fields, final String field) {
        // Same rules as the two-argument form, except that field is first mapped through fields to
        // the key that is looked up in fieldsMap.
        return isEmptyString(fieldsMap.get(fields.get(field))) || (convertBigDecimal(fieldsMap.get(fields.get(field))).compareTo(BigDecimal.ZERO) == 0);
    }
    
    /**
     * Check if map's field is more than zero.
     *
     * @param fieldsMap  matching fields map;
     * @param fields     map of fields;
     * @param field map field;
     * @return true if string is more than zero;
     */
    public static boolean isMoreZero(final Map<String, String> fieldsMap, final Map<String, String> fields, final String field) {
        // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means strictly positive. There is
        // no empty check here: a missing or non-numeric value makes convertBigDecimal return null,
        // and the call then throws NullPointerException.
        return convertBigDecimal(fieldsMap.get(fields.get(field))).compareTo(BigDecimal.ZERO) == 1;
    }
    
    /**
     * Check if string is not empty and it matches patern
     *
     * @param str     string to check;
     * @param pattern
     * @return true if string mathc pattern and not empty
     */
    public static boolean isMatched(final String str, final String pattern) {
        // String.matches requires the whole string to match the regex. The empty check keeps null
        // from reaching it and makes "" fail even for patterns that accept it.
        if (isEmptyString(str)) {
            return false;
        }
        return str.matches(pattern);
    }
    
    /**
     * Check if string is empty or it's not matches to pattern
     *
     * @param str     string to check;
     * @param pattern
     * @return true if string is empty or it's not mathc to pattern
     */
    public static boolean isNotMatched(final String str, final String pattern) {
        // Exact negation of isMatched, including the null and "" cases.
        if (isEmptyString(str)) {
            return true;
        }
        return !str.matches(pattern);
    }
    
    public static String toNonEmptyString(final Object object) {
        if (isNullObject(object)) {
            return EMPTY_STRING;
        } else {
            return object.toString();
        }
    }
    
    public static String toStringTab(final Object object) {
        // Indents every line after the first with a tab, so "a\nb" becomes "a\n\tb"; null yields
        // the text "null".
        return object == null ? "null" : object.toString().replaceAll(SEPARATOR_CR, SEPARATOR_CR + "\t");
    }
    
    public static String toString(final Object object) {
        return object == null ? "null" : object.toString();
    }
    
    /**
     * Returns null, not "", when nothing was appended. The separator is added only once the
     * builder is non-empty, so leading empty strings vanish without separators: ["", "a", "b"]
     * with "," gives "a,b". Null elements are appended as the text "null".
     */
    public static String iterableToString(Iterable<String> iterable, String separator) {
        StringBuilder result = new StringBuilder();
        for (String s : iterable) {
            if (result.length() != 0) {
                result.append(separator);
            }
            result.append(s);
        }
        return result.length() == 0 ? null : result.toString();
    }
    
    /**
     * Like iterableToString, but null and blank elements are skipped entirely, so ["a", " ", "b"]
     * with "," gives "a,b". Returns null when every element is blank.
     */
    public static String concatNonEmptyToString(Iterable<String> iterable, String separator) {
        StringBuilder result = new StringBuilder();
        for (String s : iterable) {
            if (isEmptyStringTrim(s)) {
                continue;
            }
            if (result.length() != 0) {
                result.append(separator);
            }
            result.append(s);
        }
        return result.length() == 0 ? null : result.toString();
    }
    
    public static String htmlize(String str, boolean centralize) {
        String s = str;
        if (centralize) {
            s = "<center>" + str + "</center>";
        }
        // The result opens with "<html>" but no closing tag is added. Every newline, including
        // those inside str, then becomes "<br>".
        s = HTML_TAG + s;
        return s.replaceAll(SEPARATOR_CR, "<br>");
    }
    
    public static String removeHTMLTags(String s) {
        // The reluctant .*? stops at the first '>' after each '<', so "<b>x</b>" becomes "x". A
        // tag spanning a line break is kept, because '.' excludes line terminators by default.
        return s.replaceAll("\\<.*?>", "");        
    }
    
    public static String capitalize(final String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Title-cases word by word: a letter is uppercased when it is first or follows a space
            // character, and lowercased otherwise, so "jOHN smith" becomes "John Smith".
            // Character.isSpaceChar does not count tab or newline, so a letter after a tab is
            // lowercased. Non-letters are left unchanged.
            if (Character.isLetter(chars[i])) {
                if (i == 0) {
                    chars[i] = Character.toUpperCase(chars[i]);
                } else {
                    chars[i] = Character.isSpaceChar(chars[i - 1]) ? Character.toUpperCase(chars[i]) : Character.toLowerCase(chars[i]);
                }
            }
        }
        return String.valueOf(chars);
    }
    
    public static String capitalizeFirstLetter(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        // Only the first character changes; the rest keep their case, unlike capitalize.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    public static String lowercaseFirstLetter(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, 1).toLowerCase() + s.substring(1);
    }
    
    /**
     * Concatenates two values into one string, using whitespace between trimmed parts.
     * @param target part of the string
     * @param term part of the string
     * @return "[trimmed target] [trimmed term]"
     */
    public static String concatenate(String target, String term) {
        // A null target becomes "", and a null or blank term leaves the trimmed target unchanged.
        // The space is inserted only when both sides are non-empty, so (" a ", " b ") gives "a b"
        // and (null, " b ") gives "b".
        if (target == null) {
            target = EMPTY_STRING;
        } else {
            target = target.trim();
        }
        if (term != null) {
            term = term.trim();
            if (term.length() > 0) {
                if (target.length() > 0) {
                    target += SEPARATOR_SPACE;
                }
                target += term;
            }
        }
        return target;
    }
    
    /**
     * Concatenates three values into one string, using whitespace between trimmed parts.
     * @param first part of the string
     * @param second part of the string
     * @param third part of the string
     * @return concatenated and trimmed string
     */
    public static String concatenate(String first, String second, String third) {
        // Joins second and third first, then prepends first, so a blank part in any position never
        // leaves a double or edge space.
        return concatenate(first, concatenate(second, third));
    }

    public static String concatenatePayerName(String first, String second, String third) {
        // No separators are added and null parts are skipped, so ("A", null, "C") gives "AC".
        StringBuilder fullName = new StringBuilder();
        if (first != null) {
            fullName.append(first);
        }
        if (second != null) {
            fullName.append(second);
        }
        if (third != null) {
            fullName.append(third);
        }
        return fullName.toString();
    }

    public static String concatenatePayerNameWithInitials(String first, String second, String third) {
        StringBuilder fullName = new StringBuilder();
        if (!isEmptyStringTrim(first)) {
            fullName.append(capitalizeFirstLetter(first.trim()));
        }
        // The space is appended even when first is blank, so the result then begins with a space.
        // Each initial is the uppercased first letter of the trimmed part followed by a dot, with
        // no space between initials: ("smith", "john", "paul") gives "Smith J.P.".
        fullName.append(" ");
        if (!isEmptyStringTrim(second)) {
            fullName.append(second.trim().substring(0, 1).toUpperCase()).append(".");
        }
        if (!isEmptyStringTrim(third)) {
            fullName.append(third.trim().substring(0, 1).toUpperCase()).append(".");
        }
        return fullName.toString();
    }

    public static String getInformation(Exception e) {
        StringBuffer sb = new StringBuffer();
        // Localized exceptions contribute their message in LocaleUtil.RUS_LOCALE, others their
        // toString(). In both cases the full printStackTrace output is appended after the newline.
        if (e instanceof LocalizedMessage) {
            LocalizedMessage m = (LocalizedMessage) e;
            sb.append(m.getMessageByLocale(LocaleUtil.RUS_LOCALE));
            sb.append(SEPARATOR_CR);
        } else {
            sb.append(e.toString());
            sb.append(SEPARATOR_CR);
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        sb.append(sw.getBuffer());
        return sb.toString();
    }

    public static String spacedString(String value, int startIndex, int stopIndex) {
        int j = 0;
        StringBuilder spacedValue = new StringBuilder();
        // stopInd is stopIndex clamped to the string's length, or 0 for null. The loop runs
        // stopInd - startIndex times, but j reads from index 0 onward, so the result is the first
        // (stopInd - startIndex) characters separated by single spaces: ("12345", 1, 4) gives "1 2
        // 3". The final trim removes the trailing space.
        int stopInd = value == null ? 0 : value.length() < stopIndex ? value.length() : stopIndex;
        for (int i = startIndex; i < stopInd; i++) {
            String letter;
            if (j == value.length() - 1) {
                letter = value.substring(j);
            } else {
                letter = value.substring(j, j + 1);
            }
            j++;
            spacedValue.append(letter).append(" ");
        }
        return spacedValue.toString().trim();
    }
    
    public static String addBRs(String str, Integer lengthBefore) {
        StringBuilder strWithBr = new StringBuilder();
        // Strings no longer than lengthBefore are returned unchanged. Otherwise, words split on
        // single whitespace characters are collected with a trailing space each. A "<br>" follows
        // the word that pushes the line past lengthBefore, so lines overrun the limit: "aa bb cc"
        // with 4 gives "aa bb <br>cc ". Each completed line is also printed to standard output.
        if (str.length() > lengthBefore) {
            String[] strs = str.split("\\s");
            StringBuilder strTmp = new StringBuilder();
            for (String str1 : strs) {
                strTmp.append(str1).append(" ");
                if (strTmp.toString().length() > lengthBefore) {
                    System.out.println(strTmp.toString());
                    strWithBr.append(strTmp.toString()).append("<br>");
                    strTmp = new StringBuilder();
                }
            }
            strWithBr.append(strTmp.toString());
        } else {
            strWithBr.append(str);
        }
        return strWithBr.toString();
    }
    
    /**
     * Same wrapping as addBRs, with a newline instead of "<br>" after each overflowing line.
     */
    public static String splitToLines(String str, Integer lengthBefore) {
        StringBuilder strWithBr = new StringBuilder();
        if (str.length() > lengthBefore) {
            String[] strs = str.split("\\s");
            StringBuilder strTmp = new StringBuilder();
            for (String str1 : strs) {
                strTmp.append(str1).append(" ");
                if (strTmp.toString().length() > lengthBefore) {
                    System.out.println(strTmp.toString());
                    strWithBr.append(strTmp.toString()).append(SEPARATOR_CR);
                    strTmp = new StringBuilder();
                }
            }
            strWithBr.append(strTmp.toString());
        } else {
            strWithBr.append(str);
        }
        return strWithBr.toString();
    }

    /**
     * @deprecated use getStringFontSizeNew() instead
     */
    @Deprecated
    public static int getStringFontSize(String str, int maxLength, int fontMaxSize, Class cls) {
        // Starts one above fontMaxSize because the loop decrements before its first measurement.
        // The method body is identical to getStringFontSizeNew.
        int fontSize = fontMaxSize + 1;
        int widthInPixels;
        try {
            String fontFileName = "/Fonts/times.ttf";
            InputStream is = cls.getResourceAsStream(fontFileName);
            Font ttfBase = Font.createFont(Font.TRUETYPE_FONT, is);
            do {
                fontSize--;
                Font ttfReal = ttfBase.deriveFont(Font.PLAIN, fontSize);
                FontMetrics fm = new FontMetrics(ttfReal){
                    private static final long serialVersionUID = 8083642540440256609L;
                };
                Rectangle2D bounds = fm.getStringBounds(str, null);
                widthInPixels = (int) bounds.getWidth();
            } while ((widthInPixels * POINT > maxLength) && (fontSize > 0));
        } catch (FontFormatException e) {
            LOGGER.error("FontFormatException: ", e.getStackTrace());
        } catch (IOException e) {
            LOGGER.error("IOException: ", e.getStackTrace());
        }
        LOGGER.debug("Font size: " + fontSize);
        if (fontSize < CERT_NAME_MIN_FONT_SIZE) fontSize = CERT_NAME_MIN_FONT_SIZE;
        return fontSize;
    }

    /**
     * Finds the largest size, from fontMaxSize downward, at which str in the bundled font is no
     * wider than maxLength millimetres. Each step derives the font at the next size down and
     * converts the getStringBounds width with POINT. It stops when the text fits or the size
     * reaches 0, and the result is then raised to at least CERT_NAME_MIN_FONT_SIZE. Example:
     * fontMaxSize 14, maxLength 170 and a width of 500 at size 14 give 176.4 mm, too wide, so size
     * 13 is tried. If font creation throws, the size stays fontMaxSize + 1, and that value is
     * returned.
     */
    public static int getStringFontSizeNew(String str, int maxLength, int fontMaxSize, Class cls) {
        int fontSize = fontMaxSize + 1;
        int widthInPixels;
        try {
            String fontFileName = "/Fonts/times.ttf";
            InputStream is = cls.getResourceAsStream(fontFileName);
            Font ttfBase = Font.createFont(Font.TRUETYPE_FONT, is);
            do {
                fontSize--;
                Font ttfReal = ttfBase.deriveFont(Font.PLAIN, fontSize);
                // FontMetrics is abstract, hence the empty anonymous subclass. With null Graphics,
                // getStringBounds measures with a default render context.
                FontMetrics fm = new FontMetrics(ttfReal){
                    private static final long serialVersionUID = 8083642540440256609L;
                };
                Rectangle2D bounds = fm.getStringBounds(str, null);
                widthInPixels = (int) bounds.getWidth();
            } while ((widthInPixels * POINT > maxLength) && (fontSize > 0));
        } catch (FontFormatException e) {
            LOGGER.error("FontFormatException: ", e.getStackTrace());
        } catch (IOException e) {
            LOGGER.error("IOException: ", e.getStackTrace());
        }
        LOGGER.debug("Font size: " + fontSize);
        // Clamping happens after the debug log, so the logged size is the unclamped one.
        if (fontSize < CERT_NAME_MIN_FONT_SIZE) fontSize = CERT_NAME_MIN_FONT_SIZE;
        return fontSize;
    }
    
    /**
     * функция определения ширины строки в мм
     *
     * @param str  - строка,
     * @param fontSize - размер шрифта,
     * @param cls    - класс от куда вызвали.
     */
    
    public static int getStringLength(String str, int fontSize, Class cls) {
        // If font creation throws, the width stays 0 and the method returns 0 rather than failing.
        int widthInPixels = 0;
        try {
            String fontFileName = "/Fonts/times.ttf";
            InputStream is = cls.getResourceAsStream(fontFileName);
            Font ttfBase = Font.createFont(Font.TRUETYPE_FONT, is);
            Font ttfReal = ttfBase.deriveFont(Font.PLAIN, fontSize);
            FontMetrics fm = new FontMetrics(ttfReal) {
                private static final long serialVersionUID = 1949617047891557875L;
            };
            Rectangle2D bounds = fm.getStringBounds(str, null);
            widthInPixels = (int) bounds.getWidth();
        } catch (FontFormatException e) {
            LOGGER.error("FontFormatException: ", e.getStackTrace());
        } catch (IOException e) {
            LOGGER.error("IOException: ", e.getStackTrace());
        }
        // Converts to millimetres and rounds, so a measured width of 100 gives 35.28, returned as
        // 35.
        return Math.round(widthInPixels * POINT);
    }

    /**
     * функция определения высоты строки в мм
     *
     * @param str  - строка,
     * @param fontSize - размер шрифта,
     * @param cls    - класс от куда вызвали.
     */
    
    public static int getStringHeight(String str, int fontSize, Class cls) {
        // If font creation throws, the height stays 0 and the method returns 0.
        int heightInPixels = 0;
        try {
            String fontFileName = "/Fonts/times.ttf";
            InputStream is = cls.getResourceAsStream(fontFileName);
            Font ttfBase = Font.createFont(Font.TRUETYPE_FONT, is);
            Font ttfReal = ttfBase.deriveFont(Font.PLAIN, fontSize);
            FontMetrics fm = new FontMetrics(ttfReal) {
                private static final long serialVersionUID = 4781327446530771905L;                
            };
            Rectangle2D bounds = fm.getStringBounds(str, null);
            heightInPixels = (int) bounds.getHeight();
        } catch (FontFormatException e) {
            LOGGER.error("FontFormatException: ", e.getStackTrace());
        } catch (IOException e) {
            LOGGER.error("IOException: ", e.getStackTrace());
        }
        // Same conversion as getStringLength, applied to the bounds height.
        return Math.round(heightInPixels * POINT);
    }
    
    /**
     * Split string to substring with max length maxLenString
     *
     * @param string
     * @param maxLenString
     * @return List<String>
     */
    public static List<String> string2list(String string, int maxLenString) {
        // Uses a single space as the only delimiter.
        return string2list(string, maxLenString, " ");
    }
    
    public static List<String> string2list(String string, int maxLenString, String delimiters) {
        List<String> result = new ArrayList<String>();
        // A null or blank string comes back as a one-element list holding that same value, not as
        // an empty list.
        if (isEmptyStringTrim(string)) {
            result.add(string);
        } else {
            // Delimiters come back as tokens, so the chunks keep the original spacing when joined.
            StringTokenizer tok = new StringTokenizer(string, delimiters, true /*Return the delimiters too.*/);
            StringBuilder tmp = new StringBuilder();
            while (tok.hasMoreTokens()) {
                String next = tok.nextToken();
                // Flushes before appending a token that would push the chunk past maxLenString.
                // Chunks therefore stay within the limit unless a single token is longer. With "ab
                // cd ef" and 5 the result is ["ab cd", " ef"]; a chunk may start with a delimiter.
                if ((tmp.length() + next.length()) > maxLenString) {
                    result.add(tmp.toString());
                    tmp = new StringBuilder();
                }
                tmp.append(next);
                // The last chunk is added here because nothing flushes after the loop ends.
                if (!tok.hasMoreElements()) {
                    result.add(tmp.toString());
                }
            }
        }
        return result;
    }
    
    /**
     * Trunks string if it's longer than specific number of symbols.
     * Trailing string "..." indicates the string was truncated.
     * Separator indicates the symbols that allows string trunction by this char.
     * @param source
     * @param separator
     * @param maxLength
     * @return
     */
    public static String truncSeparator(String source, String separator, int maxLength) {
        if (source != null && source.length() > maxLength) {
            // Example ("hello world foo", " ", 10): maxTruncLength 7 leaves room for "...", and
            // the last space at or before index 6 is at 5. The cut keeps that separator, so the
            // result is "hello ..." (9 chars). With no separator in range the text is cut at 7,
            // giving exactly maxLength. A maxLength below 3 gives a negative end index, which
            // substring rejects.
            int maxTruncLength = maxLength - TRIPLE_DOTS.length();
            int maxSeparatorPos = maxTruncLength - separator.length();
            int truncLength = source.lastIndexOf(separator, maxSeparatorPos);
            if (truncLength == -1) {
                truncLength = maxTruncLength;
            } else {
                truncLength += separator.length();
            }
            source = source.substring(0, truncLength) + TRIPLE_DOTS;
        }
        return source;
    }
  
    public static String formatMessageForDialogWindow(String message) {
        // Null messages, messages with a newline anywhere (trim strips only the ends) and short
        // messages are returned unchanged.
        if (message == null || message.trim().contains("\n") || message.length() <= MAX_SUBSTRING_LENGTH ) {
                return message;
        }
        
        String[] words = message.split(" ");
        StringBuffer str = new StringBuffer();
        int lengthSubStr = 0;
        for(String word: words) {         
            str.append(word).append(" ");
            lengthSubStr += word.length();
            // Only word characters are counted, not spaces, and the newline goes after the word
            // that crosses the limit. Lines can therefore exceed MAX_SUBSTRING_LENGTH, and each
            // ends with a space before the newline. Splitting on a single space keeps empty words
            // from runs of spaces, so those runs add extra spaces.
            if (lengthSubStr > MAX_SUBSTRING_LENGTH) {
                str.append("\n");
                lengthSubStr = 0;
            }
        }         
        return str.toString();
    }
    
    /**
     * Checks if string is convertable to BigDecimal.
     *
     * @param value
     * @return true if string is convertable to BigDecimal
     */
    public static boolean checkBigDecimal(String value) {
        // Any text that convertBigDecimal rejects, including "" and null, gives false. Rejections
        // other than null are logged as errors.
        return convertBigDecimal(value) != null;
    }
    
    /**
     * Converts string to BigDecimal.
     *
     * @param value
     * @return BigDecimal of string, or null if value is null or not a number
     */
    public static BigDecimal convertBigDecimal(String value) {
        // BigDecimal's string constructor rejects "" and surrounding spaces, so " 5" and "" both
        // return null after an error is logged.
        if (value == null) return null;
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }
    
    /**
     * Returns BigDecimal of string. If value is null or empty, returns 0; if it throws NumberFormatException, returns null.
     * @param value
     * @return
     */
    public static BigDecimal convertBigDecimalZero(String value) {
        // Blank text, including null, becomes zero. Other text is not trimmed before parsing, so "
        // 5 " returns null.
        if (isEmptyStringTrim(value)) {
            return new BigDecimal(0);
        } else {
            try {
                return new BigDecimal(value);
            } catch (NumberFormatException e) {
                LOGGER.error(e.getMessage(), e);
                return null;
            }
        }
    }
    
    /**
     * Returns BigDecimal of map's field value. If value null or empty return 0.
     * @param fieldsMap
     * @param field
     * @return
     */
    public static BigDecimal convertBigDecimal(Map<String, String> fieldsMap, String field) {
        BigDecimal fieldValue = new BigDecimal(0);
        // A missing key or "" gives zero. A blank or non-numeric value goes to convertBigDecimal
        // and yields null.
        if (!isEmptyString(fieldsMap.get(field))) {
            fieldValue = convertBigDecimal(fieldsMap.get(field));
        }
        return fieldValue;
    }

    public static boolean equalsNullSafe(String string1, String string2) {
        if (string1 == null) {
            // Two nulls are equal; a null and a non-null never are.
            return string2 == null;
        } else {
            return string2 == null ? false : string1.equals(string2);
        }
    }
    
    public static boolean equalsNullEmptySafe(String string1, String string2) {
        // Null and "" are equal to each other here, but " " is not empty.
        if (isEmptyString(string1)) {
            return isEmptyString(string2);
        } else {
            return string1.equals(string2);
        }
    }

    /**
     * Joins the params' string forms with ';' and trims the longest so the total stays within
     * maxSize. Each param first gets an equal share, maxSize / n. Those within their share keep
     * their full text and give back their length plus one separator to the budget. The rest are
     * cut to (remaining budget / their count) - their count, floored at 0. Example: lengths 2, 30,
     * 30 with maxSize 30 give a share of 10; the short one leaves 27, so the long ones are cut to
     * 27 / 2 - 2 = 11, and the result is 26 chars.
     */
    public static String getAsTruncatedString(final Object[] params, final int maxSize) {
        if (params == null || params.length == 0) {
            return null;
        }

        long cutSize = maxSize;
        int cutCount = params.length;
        int allowed = (int) cutSize / cutCount;
        String[] strs = new String[params.length];

        for (int i = 0; i < params.length; i++) {
            strs[i] = params[i] == null ? "null" : params[i].toString();
            // toString() can itself return null; that case is also written as "null".
            if (strs[i] == null) {
                strs[i] = "null";
            }

            if (strs[i].length() <= allowed) {
                cutCount--;
                cutSize -= (strs[i].length() + 1);
            }
        }

        if (cutCount > 0) {
            // Subtracting cutCount again reserves room for the separators between the cut strings.
            allowed = Math.max(0, (int) cutSize / cutCount - cutCount);

            for (int i = 0; i < params.length; i++) {
                if (strs[i] == null || strs[i].length() <= allowed) {
                    continue;
                }
                strs[i] = strs[i].substring(0, allowed);
            }
        }

        // The capacity is only a sizing hint; it does not cap the output.
        StringBuilder sb = new StringBuilder(maxSize);

        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(strs[i]);
        }

        return sb.toString();
    }

    /**
     * Returns null for null input, otherwise the first maxSize characters of toString(), or all of
     * it when shorter.
     */
    public static String getSingleAsTruncatedString(final Object result,
            final int maxSize) {
        if (result == null) {
            return null;
        }
        String res = result.toString();
        if (res == null || res.length() <= maxSize) {
            return res;
        }

        return res.substring(0, maxSize);
    }

    public static String getStackTraceAsTruncatedString(Throwable throwable, int maxSize) {
        if (throwable == null) {
            return null;
        }

        String msg = throwable.getMessage();
        StackTraceElement[] ste = throwable.getStackTrace();
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            // A message of maxSize characters or more is cut to exactly maxSize and returned
            // alone, without any frames.
            if (msg.length() > maxSize - 1) {
                return msg.substring(0, maxSize);
            }
            sb.append(msg).append('\n');
        }

        if (ste == null) {
            // Without frames, only the message is returned, without its newline.
            return msg;
        }

        String steItemStr = null;
        int diff = 0;
        for (StackTraceElement steItem : ste) {
            steItemStr = steItem.toString();

            // diff is how far this frame plus its newline would overrun. The partial frame keeps
            // length - diff - 1 characters, so with its newline the output ends at maxSize - 1.
            // Example: 40 chars written, a 20-char frame and maxSize 50 give diff 11, so 8
            // characters and a newline are added, for 49. A frame too short to keep any characters
            // is dropped, and the loop stops either way.
            diff = sb.length() + steItemStr.length() + 1 - maxSize;
            if (diff > 0) {
                if (steItemStr.length() - diff - 1 > 0) {
                    sb.append(steItemStr, 0, steItemStr.length() - diff - 1).append("\n");
                }
                break;
            } else {
                sb.append(steItemStr).append("\n");
            }
        }

        return sb.toString();
    }

   /**
    * Appends c until s reaches toLength; strings already that long come back unchanged. For
    * example, padRight("ab", '.', 4) gives "ab..".
    */
   public static String padRight(String s, char c, int toLength) {
      int lenDiff = toLength - s.length();
      if (lenDiff <= 0) {
         return s;
      }
      return s + getStringOf(c, lenDiff);
   }

   /**
    * Mirror of padRight: padLeft("7", '0', 3) gives "007".
    */
   public static String padLeft(String s, char c, int toLength) {
      int lenDiff = toLength - s.length();
      if (lenDiff <= 0) {
         return s;
      }
      return getStringOf(c, lenDiff) + s;
   }

   /**
    * A negative count makes the array allocation throw NegativeArraySizeException; the pad methods
    * only pass positive counts.
    */
   public static String getStringOf(char c, int i) {
      char[] chars = new char[i];
      Arrays.fill(chars, c);
      return String.valueOf(chars);
   }

   public static String convertFullNameToShort(String fullName) {

       if (fullName == null) {
           return "";
       }

       final String splitter = " ";
       StringBuilder sb = new StringBuilder();
       // Keeps the first part whole and reduces each later non-empty part to its initial and a
       // dot: "Smith John Paul" gives "Smith J. P.". Empty parts from repeated spaces are skipped.
       // A leading space yields an empty first part, which leaves the builder empty, so the next
       // part is kept whole.
       for (String part : fullName.split(splitter)) {
           if (sb.length() == 0) {
               sb.append(part);
           } else if (part.length() > 0) {
               sb.append(splitter).append(part.substring(0, 1)).append(".");
           }
       }

       return sb.toString();
   }
}
