/*
 * Shared string constants for validators: regular expressions, date formats and a date mask. Names
 * ending in _TO_INPUT accept partial text typed so far, while the name without the suffix
 * describes the complete value. ValidatorFactory pairs PARAM_RN_FNO and PARAM_FNO_CODE with their
 * _TO_INPUT forms in this way.
 */
package com.epam.sono.desktop2.core.api.validation;

/**
 * Declared abstract so it cannot be instantiated directly; it only carries static constants.
 */
public abstract class ValidatorConstants {

    public static final String PARAM_ONLY_DIGITS = "\\d+";
    public static final String PARAM_ONLY_7_DIGITS = "\\d{7}";
    public static final String PARAM_ONLY_9_DIGITS = "\\d{9}";
    public static final String PARAM_ONLY_12_DIGITS = "\\d{12}";
    public static final String PARAM_ONLY_14_DIGITS = "\\d{14}";
    /**
     * Word characters with at least one ASCII letter anywhere, so "a1_2" passes and "123_" fails.
     */
    public static final String PARAM_ONLY_WORD_CHARS_WITH_ONE_LETTER_MANDATORY = "(?:\\w)*(?:\\p{Alpha})+(?:\\w)*";
    public static final String PARAM_ONLY_LATIN_LETTERS = "[a-zA-Z]*";
    public static final String PARAM_ONLY_RUSSIAN_LETTERS = "[а-яА-Я0-9 \\-_(),]*";
    public static final String PARAM_ONLY_RUSSIAN_AND_KAZAKH_LETTERS = "[а-яА-ЯәӘіІңҢғҒүҮұҰқҚөӨһҺ\\-]*";
    /**
     * First character must be a Cyrillic or ASCII letter; anything may follow.
     */
    public static final String BEGIN_ONLY_LETTERS = "[\\p{InCYRILLIC}\\p{Alpha}].*";
    /**
     * Group 4 captures a separator, and the lookahead rejects the same separator right after it,
     * so "a--b" fails while "a-_b" and "a-b" pass.
     */
    public static final String PARAM_NOT_DOUBLE_SYMBOLS = "(([^_,\\-])*((_|,|\\-)(?!\\4))*)*";
    /**
     * Typing form of a money amount: optional minus and up to 16 integer digits, then either an
     * optional trailing dot or up to two decimals, so "-12." and "12.5" pass but "12.345" fails.
     */
    public static final String PARAM_ONLY_MONEY_TO_INPUT = "(\\-?\\d{1,16}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)";
    /*VAT and EXCISE*/
    public static final String PARAM_VAT_AND_EXCISE_SUM = "(\\-?\\d{1,16}+)";
    /*VAT_SPECIAL_CONDITIONS*/
    public static final String PARAM_VAT_SPECIAL_CONDITIONS = "(\\-?\\d{1,14}+\\.?)|(\\-?\\d{1,14}+\\.\\d{1,2}+)";
    /**
     * The first alternative allows zero digits, so the empty string matches.
     */
    public static final String PARAM_ONLY_MONEY = "(\\d{0,16}+)|(\\-?\\d{1,16}+)|(\\-?\\d{1,16}+\\.\\d{1,2}+)";
    /*VAT*/
    public static final String PARAM_VAT_FREED = "(\\-?[1-9]\\d{0,15}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)";
    /*EXCISE*/
    public static final String PARAM_EXCISE_FREED = "(\\-?[1-9]\\d{0,14}+\\.?)|(\\-?\\d{1,15}+\\.\\d{1,2}+)";
    /*Weight from 0.1 to 100 with at most one decimal digit*/
    public static final String PARAM_OKED_WEIGHT = "([0]\\.[1-9])|([1-9]\\d?)|([1-9]\\d?\\.\\d)|([1][0]{2})|([1][0]{2}\\.[0])";
    /**
     * Accepts intermediate states of PARAM_OKED_WEIGHT such as "0", "0." or "100.", so typing can
     * continue toward "0.5" or "100.0".
     */
    public static final String PARAM_OKED_WEIGHT_TO_INPUT = "([0])|([0]\\.[1-9]?)|([1-9]\\d?)|([1-9]\\d?\\.\\d?)|([1][0]{2})|([1][0]{2}\\.[0]?)";
    public static final String PARAM_RN_FNO_TO_INPUT = "\\d{0,12}[INL]?\\d{0,5}";
    /**
     * Twelve digits, one letter I, N or L, then five digits; the input form above accepts shorter
     * runs of the same parts.
     */
    public static final String PARAM_RN_FNO = "\\d{12}[INL]{1}\\d{5}";
    public static final String PARAM_FNO_CODE_TO_INPUT = "(\\d{0,3}\\.?\\d{0,2})";
    public static final String PARAM_FNO_CODE = "(\\d{3}\\.?\\d{2})";
    /**
     * At least one non-space character, with no leading, trailing or doubled whitespace; the input
     * form also accepts the empty string and one trailing whitespace while typing.
     */
    public static final String PARAM_SPACES_RESTRICT = "(\\S+\\s)*\\S+";
    public static final String PARAM_SPACES_RESTRICT_TO_INPUT = "(\\S+\\s?)*";
    /*Date*/
    public static final String PARAM_DATE_DDMMYYYY_DOT = "dd.MM.yyyy";
    /**
     * One underscore per character of the dd.MM.yyyy format above.
     */
    public static final String MASK_DATE_DDMMYYYY_DOT = "__.__.____";
    /*Date for default*/
    public static final String PARAM_DATE_MMMDDYYYY_SPACE = "MMM dd, yyyy";
    /*IP_Address*/
    public static final String IP_ADDRESS_PATTERN = "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])\\.){3}"
            + "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])$";
    /*only numbers and point .*/
    public static final String PARAM_DIGITS_DOT_ONLY = "[\\d\\.]+";
    public static final String PARAM_WORD_AND_DIGITS = "\\w+";
}
