/*
 * Defines validation patterns for table columns: private regex strings plus two plain marker
 * words, then, per table, a public string array and an enum that binds column numbers to those
 * strings. Each enum implements IGuidePattern, and its getPattern and getColumnNumber return the
 * two values fixed in its constructor, so a caller can walk values() and test each listed column.
 * The arrays list patterns only by position and carry no column numbers. Where an enum's numbers
 * skip values or start above 1, or its length differs from its array, position and column number
 * no longer line up. Every value is a constant set when the class loads, with no other shared
 * state.
 */
package com.epam.sono.desktop2.modules.guides;

public final class GuidePatterns {

	/**
	 * Sits in the same slots as the regex strings, but it is a plain word. A caller that treats
	 * every getPattern result as a regex would accept only the literal text checkbox for such a
	 * column.
	 */
	private static final String CHECKBOX = "checkbox";
	/**
	 * Same kind of plain marker as CHECKBOX. Compiled as a regex it matches only the four letters
	 * of the word, never an actual date value, so it must be recognised before any regex matching.
	 */
	private static final String DATE = "date";

	/**
	 * Exactly one character, either 1 or 2; the {1} adds nothing to the class. Under a whole-value
	 * match 1 and 2 pass, while 0, 3 and 12 fail.
	 */
	private static final String DIGIT_1_2 = "[12]{1}";
	/**
	 * One or more digits with no upper length. Under a whole-value match 000123 passes, while an
	 * empty value, a minus sign or a decimal point fails.
	 */
	private static final String DIGITS = "[0-9]+";
    /**
     * Exactly one digit. Unlike the DIGITS_n constants below, there is no range, although {1} and
     * {1,1} mean the same thing.
     */
    private static final String DIGITS_1 = "[0-9]{1}";
    /**
     * The suffix is the maximum length and the minimum is one: 7 and 07 pass, while 100 fails when
     * the whole value must match.
     */
    private static final String DIGITS_2 = "[0-9]{1,2}";
	/**
	 * The same 1..n scheme covers 3, 4, 6, 7, 10 and 12 digits. Leading zeros count toward the
	 * length, so 0042 fills all four places of DIGITS_4 and 00042 is one too many.
	 */
	private static final String DIGITS_3 = "[0-9]{1,3}";
	private static final String DIGITS_4 = "[0-9]{1,4}";
	private static final String DIGITS_6 = "[0-9]{1,6}";
	private static final String DIGITS_7 = "[0-9]{1,7}";
	private static final String DIGITS_10 = "[0-9]{1,10}";
	private static final String DIGITS_12 = "[0-9]{1,12}";
	/**
	 * Uppercase ASCII letters, then an optional single underscore, then optional uppercase
	 * letters. ABC_DEF and ABC pass, and so does ABC_ because the tail may be empty; _ABC, abc and
	 * A__B fail.
	 */
	private static final String ALIAS_NK = "[A-Z]+[_]?[A-Z]*";
	/**
	 * One or two characters from the Cyrillic ranges а-я and А-Я, or a hyphen; the escaped hyphen
	 * is literal inside the class. These ranges leave out ё and Ё, which lie outside them in
	 * Unicode, and Latin letters fail.
	 */
	private static final String CYR_SYMBOLS_2 = "[а-яА-Я\\-]{1,2}";
	/**
	 * ASCII letters only. SYMBOLS_n allows one to n letters, and SYMBOLS_1 allows exactly one.
	 * Digits and Cyrillic letters fail, so a column using SYMBOLS_3 accepts USD or KZ but not 840.
	 */
	private static final String SYMBOLS_1 = "[a-zA-Z]{1}";
	private static final String SYMBOLS_2 = "[a-zA-Z]{1,2}";
	private static final String SYMBOLS_3 = "[a-zA-Z]{1,3}";
	private static final String SYMBOLS_4 = "[a-zA-Z]{1,4}";
	/**
	 * One or two ASCII letters or digits in any mix, so A1, 7 and KZ pass and a three-character
	 * value fails.
	 */
	private static final String SYMBOLS_DIGITS_2 = "[a-zA-Z0-9]{1,2}";
	/**
	 * With Java's default flags the dot matches any character except a line terminator, so these
	 * constants limit only length. A value of 1 to n characters passes, while an empty value or
	 * text with a line break fails.
	 */
	private static final String ANY_SYNBOLS_4 = ".{1,4}";
    private static final String ANY_SYNBOLS_9 = ".{1,9}";
    private static final String ANY_SYNBOLS_10 = ".{1,10}";
    private static final String ANY_SYNBOLS_15 = ".{1,15}";
    private static final String ANY_SYNBOLS_20 = ".{1,20}";
	private static final String ANY_SYNBOLS_25 = ".{1,25}";
	private static final String ANY_SYNBOLS_30 = ".{1,30}";
	private static final String ANY_SYNBOLS_45 = ".{1,45}";
	private static final String ANY_SYNBOLS_50 = ".{1,50}";
	private static final String ANY_SYNBOLS_51 = ".{1,51}";
	private static final String ANY_SYNBOLS_64 = ".{1,64}";
	private static final String ANY_SYNBOLS_100 = ".{1,100}";
	private static final String ANY_SYNBOLS_128 = ".{1,128}";
	private static final String ANY_SYNBOLS_250 = ".{1,250}";
	private static final String ANY_SYNBOLS_255 = ".{1,255}";
    private static final String ANY_SYNBOLS_500 = ".{1,500}";
    private static final String ANY_SYNBOLS_512 = ".{1,512}";
    private static final String ANY_SYNBOLS_2048 = ".{1,2048}";
	private static final String ANY_SYNBOLS_4000 = ".{1,4000}";
	/**
	 * Digits, an optional dot, then optional digits: 12, 12.5 and 12. pass. A leading dot as in
	 * .5, a comma separator, a sign or an exponent fails.
	 */
	private static final String FLOAT_DIGIT = "[0-9]+[.]?[0-9]*";
	/**
	 * An alternation of a single 0 and a single 1. Under a whole-value match only 0 or 1 passes,
	 * and 01 or 10 fails.
	 */
	private static final String BIT = "[0]{1}|[1]{1}";

	/**
	 * Blocks instantiation, because the class holds only static constants and nested enums.
	 */
	private GuidePatterns() {
	}

	/**
	 * Lists patterns by position for the same columns as the first five AtnkPatterns constants, in
	 * the same order. It has no entry matching binPattern.
	 */
	public static final String[] ATNK_PATTERNS = {
			DIGITS_4, DIGITS_4, ALIAS_NK, CHECKBOX, DIGITS_12
	};

	/**
	 * Each constant pairs a column number with one pattern. No pattern is defined here for columns
	 * 3, 4, 7 and 8, so the numbers are not array indexes.
	 */
	public enum AtnkPatterns implements IGuidePattern {
		CodeNKPattern(1, DIGITS_4),
		parentCodeNKPattern(2, DIGITS_4),
		/**
		 * Column 5 uses the uppercase-and-underscore alias rule, the only use of ALIAS_NK in the
		 * file.
		 */
		aliasNKPattern(5, ALIAS_NK),
		isOpenPattern(6, CHECKBOX),
		/**
		 * Both this column and column 10 accept one to twelve digits. Length alone does not force
		 * twelve, so a seven-digit value also passes.
		 */
		rnnPattern(9, DIGITS_12),
		binPattern(10, DIGITS_12);

		/**
		 * Set once in the constructor and then only read. Enum constants are single shared
		 * instances, so every caller sees the same pair.
		 */
		private int columnNumber;
		private String pattern;

		/**
		 * Runs once per constant during class initialisation, in declaration order, with the
		 * arguments written in the constant list above.
		 */
		AtnkPatterns(int colNum, String pattern) {
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		/**
		 * Never returns null here, because each constant passes one of the non-null static
		 * strings.
		 */
		@Override
		public String getPattern() {
			return pattern;
		}

		/**
		 * Boxes the int field into an Integer, so the result is never null.
		 */
		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * A one-entry array for the single column that AtnkNPPatterns defines.
	 */
	public static final String[] ATNK_NP_PATTERNS = {
			DIGITS_4
	};

	/**
	 * Only the code column is constrained: one to four digits in column 1.
	 */
	public enum AtnkNPPatterns implements IGuidePattern {
		CodeNKPattern(1, DIGITS_4);

		private int columnNumber;
		private String pattern;

		AtnkNPPatterns(int colNum, String pattern) {
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Position 0 holds the date marker and position 1 the decimal rule, in the same order as the
	 * MRPPatterns columns.
	 */
	public static final String[] MRP_PATTERNS = {
			DATE, FLOAT_DIGIT
	};

	public enum MRPPatterns implements IGuidePattern {
		MRPDate(1, DATE),
		/**
		 * Accepts unsigned values such as 1234.5 or 1234 under the FLOAT_DIGIT rule.
		 */
		Value(2, FLOAT_DIGIT);

		private int columnNumber;
		private String pattern;

		MRPPatterns(int colNum, String pattern) {
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	public static final String[] CURRENCY_RATE_PATTERNS = {
			SYMBOLS_3, DATE, FLOAT_DIGIT, DIGITS
	};

	/**
	 * Four columns: a one-to-three-letter code, the date marker, a decimal rate such as 425.17,
	 * and an unbounded count such as 1 or 100.
	 */
	public enum CurrencyRatePatterns implements IGuidePattern {
		Code(1, SYMBOLS_3),
		StartExcRate(2, DATE),
		Rate(3, FLOAT_DIGIT),
		Count(4, DIGITS);

		private int columnNumber;
		private String pattern;

		CurrencyRatePatterns(int colNum, String pattern) {
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Holds seven patterns matching the first seven MSUPatterns constants in order. Columns 8 to
	 * 11 have patterns only in the enum.
	 */
	public static final String[] MSU_PATTERNS = {
	DIGITS_6, ANY_SYNBOLS_255, ANY_SYNBOLS_255, DIGITS_12, ANY_SYNBOLS_4, ANY_SYNBOLS_255, ANY_SYNBOLS_255
	};

	public enum MSUPatterns implements IGuidePattern{
		Code(1, DIGITS_6),
		CodeNameKZ (2, ANY_SYNBOLS_255),
		CodeNameRU (3, ANY_SYNBOLS_255),
		Bin (4, DIGITS_12),
		CodeUGD (5, ANY_SYNBOLS_4),
		CodeUGDNameKZ (6, ANY_SYNBOLS_255),
		CodeUGDNameRU (7, ANY_SYNBOLS_255),
		/**
		 * Columns 8 and 9 use the DATE marker rather than a regex.
		 */
		DateBegin (8, DATE),
		DateEnd (9, DATE),
		/**
		 * Column 10 must be a single digit, so a status such as 10 fails.
		 */
		Status (10, DIGITS_1),
		/**
		 * Column 11 accepts one to nine characters of any kind, not only digits.
		 */
		CodeKATO (11, ANY_SYNBOLS_9);

        private int columnNumber;
        private String pattern;

        MSUPatterns(int colNum, String pattern){
            this.columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Shared layout: a numeric code in column 1, then four free-text columns of up to 2048
     * characters each. Several tables below repeat it with only the code length changed.
     */
    public static final String[] IS_PATTERNS = {
			DIGITS_4, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	/**
	 * Same patterns as IAPatterns; only the constant names differ.
	 */
	public enum ISPatterns implements IGuidePattern{
		Code(1, DIGITS_4),
		ShortNameRU (2, ANY_SYNBOLS_2048),
		NameRU (3, ANY_SYNBOLS_2048),
		ShortNameKZ (4, ANY_SYNBOLS_2048),
		NameKZ (5, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		ISPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * The same five patterns as IS_PATTERNS, in the same order.
	 */
	public static final String[] IA_PATTERNS = {
			DIGITS_4, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum IAPatterns implements IGuidePattern{
		Code(1, DIGITS_4),
		NameRU (2, ANY_SYNBOLS_2048),
		DescriptionRU (3, ANY_SYNBOLS_2048),
		NameKZ (4, ANY_SYNBOLS_2048),
		DescriptionKZ (5, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		IAPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * The code grows to ten digits, so 1234567890 passes and 12345678901 fails under a whole-value
	 * match.
	 */
	public static final String[] ISGD_PATTERNS = {
			DIGITS_10, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum ISGDPatterns implements IGuidePattern{
		Code(1, DIGITS_10),
		NameRU (2, ANY_SYNBOLS_2048),
		DescriptionRU (3, ANY_SYNBOLS_2048),
		NameKZ (4, ANY_SYNBOLS_2048),
		DescriptionKZ (5, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		ISGDPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Identical pattern list to ISGD_PATTERNS.
	 */
	public static final String[] KPNR_PATTERNS = {
			DIGITS_10, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum KPNRPatterns implements IGuidePattern{
		Code(1, DIGITS_10),
		NameRU (2, ANY_SYNBOLS_2048),
		DescriptionRU (3, ANY_SYNBOLS_2048),
		NameKZ (4, ANY_SYNBOLS_2048),
		DescriptionKZ (5, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		KPNRPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * The three-column variant: a code of up to ten digits and two texts of up to 2048 characters.
	 */
	public static final String[] ACTIVITIES_PATTERNS = {
			DIGITS_10, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum ActivitiesPatterns implements IGuidePattern{
		Code(1, DIGITS_10),
		NameRU (2, ANY_SYNBOLS_2048),
		NameKZ (3, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		ActivitiesPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Same five-column layout as ISGD_PATTERNS, with a ten-digit code.
	 */
	public static final String[] ASGD_PATTERNS = {
			DIGITS_10, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum ASGDPatterns implements IGuidePattern{
		Code(1, DIGITS_10),
		NameRU (2, ANY_SYNBOLS_2048),
		DescriptionRU (3, ANY_SYNBOLS_2048),
		NameKZ (4, ANY_SYNBOLS_2048),
		DescriptionKZ (5, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		ASGDPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Returns to the four-digit code of IS_PATTERNS.
	 */
	public static final String[] ISP_PATTERNS = {
			DIGITS_4, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum ISPPatterns implements IGuidePattern{
		Code(1, DIGITS_4),
		NameRU (2, ANY_SYNBOLS_2048),
		DescriptionRU (3, ANY_SYNBOLS_2048),
		NameKZ (4, ANY_SYNBOLS_2048),
		DescriptionKZ (5, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		ISPPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Three columns: a ten-digit code and two descriptions, the same list as ACTIVITIES_PATTERNS.
	 */
	public static final String[] OTHER_EXPENSES_PATTERNS = {
			DIGITS_10, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum OtherExpenses_Patterns implements IGuidePattern{
		Code(1, DIGITS_10),
		DescriptionRU (2, ANY_SYNBOLS_2048),
		DescriptionKZ (3, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		OtherExpenses_Patterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Pattern list identical to OTHER_EXPENSES_PATTERNS.
	 */
	public static final String[] SERVICES_PATTERNS = {
			DIGITS_10, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum Services_Patterns implements IGuidePattern{
		Code(1, DIGITS_10),
		DescriptionRU (2, ANY_SYNBOLS_2048),
		DescriptionKZ (3, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		Services_Patterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

    /**
     * Five columns with a ten-digit code, as in ISGD_PATTERNS.
     */
    public static final String[] CFOL_PATTERNS = {
            DIGITS_10, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
    };

    public enum CFOLPatterns implements IGuidePattern{
        Code(1, DIGITS_10),
        NameRU (2, ANY_SYNBOLS_2048),
        DescriptionRU (3, ANY_SYNBOLS_2048),
        NameKZ (4, ANY_SYNBOLS_2048),
		DescriptionKZ (5, ANY_SYNBOLS_2048);

        private int columnNumber;
        private String pattern;

        CFOLPatterns(int colNum, String pattern){
            this.columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

	/**
	 * Same list as CFOL_PATTERNS.
	 */
	public static final String[] RTI_PATTERNS = {
			DIGITS_10, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum RTIPatterns implements IGuidePattern{
		Code(1, DIGITS_10),
		NameRU (2, ANY_SYNBOLS_2048),
		DescriptionRU (3, ANY_SYNBOLS_2048),
		NameKZ (4, ANY_SYNBOLS_2048),
		DescriptionKZ (5, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		RTIPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Same list as IS_PATTERNS: a four-digit code and four long texts.
	 */
	public static final String[] TAX_DEDUCTIONS_PATTERNS = {
            DIGITS_4, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
    };
	
	public enum TaxDeductionsPatterns implements IGuidePattern{
		Code(1, DIGITS_4),
		ShortNameRU (2, ANY_SYNBOLS_2048),
		NameRU (3, ANY_SYNBOLS_2048),
		ShortNameKZ (4, ANY_SYNBOLS_2048),
		NameKZ (5, ANY_SYNBOLS_2048);
		
		private int columnNumber;
		private String pattern;
		
		TaxDeductionsPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Unlike the tables above, the code is free text of up to 64 characters, so codes with letters
	 * or dots pass. The names allow 255 and the descriptions 2048.
	 */
	public static final String[] TAX_NORM_PATTERNS = {
			ANY_SYNBOLS_64, ANY_SYNBOLS_255, ANY_SYNBOLS_255, ANY_SYNBOLS_2048, ANY_SYNBOLS_2048
	};

	public enum TaxNormPatterns implements IGuidePattern{
		Code(1, ANY_SYNBOLS_64),
		NameKZ (2, ANY_SYNBOLS_255),
		NameRU(3, ANY_SYNBOLS_255),
		DescriptionKZ(4, ANY_SYNBOLS_2048),
		DescriptionRU(5, ANY_SYNBOLS_2048);

		private int columnNumber;
		private String pattern;

		TaxNormPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * This enum and the next three share the same patterns and have no companion array: column 1
	 * takes a single ASCII letter, and columns 2 and 3 take up to 255 characters.
	 */
	public enum LandTaxExemptionPatterns implements IGuidePattern{
		Code(1, SYMBOLS_1),
		CodeNameKZ (2, ANY_SYNBOLS_255),
		CodeNameRU(3, ANY_SYNBOLS_255);

		private int columnNumber;
		private String pattern;

		LandTaxExemptionPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Same three patterns as LandTaxExemptionPatterns.
	 */
	public enum StuffTaxExemptionPatterns implements IGuidePattern{
		Code(1, SYMBOLS_1),
		CodeNameKZ (2, ANY_SYNBOLS_255),
		CodeNameRU(3, ANY_SYNBOLS_255);

		private int columnNumber;
		private String pattern;

		StuffTaxExemptionPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Same three patterns as LandTaxExemptionPatterns.
	 */
	public enum LandPatterns implements IGuidePattern{
		Code(1, SYMBOLS_1),
		CodeNameKZ (2, ANY_SYNBOLS_255),
		CodeNameRU(3, ANY_SYNBOLS_255);

		private int columnNumber;
		private String pattern;

		LandPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Same three patterns as LandTaxExemptionPatterns; a code such as A passes and AB fails.
	 */
	public enum TTCodePatterns implements IGuidePattern{
		Code(1, SYMBOLS_1),
		CodeNameKZ (2, ANY_SYNBOLS_255),
		CodeNameRU(3, ANY_SYNBOLS_255);

		private int columnNumber;
		private String pattern;

		TTCodePatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Position 0 is the date marker and position 1 the 0-or-1 rule.
	 */
	public static final String[] DAY_SPRAV_PATTERNS = {
			DATE, BIT
	};

	public enum DaySpravPatterns implements IGuidePattern{
		Dat(1, DATE),
		/**
		 * Column 2 must be exactly 0 or 1 under a whole-value match.
		 */
		Type(2, BIT);

		private int columnNumber;
		private String pattern;

		DaySpravPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Column 6 has no pattern here. Column 10 accepts up to 250 characters of any kind, while RNN
	 * and BIN take up to twelve digits.
	 */
	public enum DeputePatterns implements IGuidePattern{
		AdmCode(1, ANY_SYNBOLS_4),
		IsSaveWater(2, CHECKBOX),
		SupervisedWaterServation(3, ANY_SYNBOLS_30),
		ShortName(4, ANY_SYNBOLS_30),
		NameKaz(5, ANY_SYNBOLS_30),
		RNN(7, DIGITS_12),
		BIN(8, DIGITS_12),
		CodeNKAdm(9, DIGITS_4),
		IIN(10, ANY_SYNBOLS_250);

		private int columnNumber;
		private String pattern;

		DeputePatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Same columns as DeputePatterns except column 10, with shorter text limits of 20, 10 and 10
	 * characters in columns 3 to 5.
	 */
	public enum DeputeNPPatterns implements IGuidePattern{
		AdmCode(1, ANY_SYNBOLS_4),
		IsSaveWater(2, CHECKBOX),
		SupervisedWaterServation(3, ANY_SYNBOLS_20),
		ShortName(4, ANY_SYNBOLS_10),
		NameKaz(5, ANY_SYNBOLS_10),
		RNN(7, DIGITS_12),
		BIN(8, DIGITS_12),
		CodeNKAdm(9, DIGITS_4);

		private int columnNumber;
		private String pattern;

		DeputeNPPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Two date markers at positions 0 and 1, which belong to columns 4 and 5 in OkedFullPatterns.
	 */
	public static final String[] OKED_FULL_PATTERNS = {
			DATE, DATE
	};

	public enum OkedFullPatterns implements IGuidePattern{
		/**
		 * Numbering starts at 4, so columns 1 to 3 get no pattern from this enum.
		 */
		StartDate(4, DATE),
		EndDate(5, DATE);

		private int columnNumber;
		private String pattern;

		OkedFullPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Two date markers at positions 0 and 1, which belong to columns 6 and 7 in TaxPatterns.
	 */
	public static final String[] TAX_PATTERNS = {
			DATE, DATE
	};

	public enum TaxPatterns implements IGuidePattern{
		/**
		 * Columns 1 to 5 have no pattern here; only the two date columns are listed.
		 */
		StartDate(6, DATE),
		EndDate(7, DATE);

		private int columnNumber;
		private String pattern;

		TaxPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Both columns take one to three ASCII letters, so a numeric code fails here, unlike the digit
	 * codes in OKV below.
	 */
	public static final String[] CURRENCY_PATTERNS = {
			SYMBOLS_3, SYMBOLS_3
	};

	public enum CurrencyPatterns implements IGuidePattern{
		Code(1, SYMBOLS_3),
		SymbCode(2, SYMBOLS_3);

		private int columnNumber;
		private String pattern;

		CurrencyPatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single unbounded-digit column; the same shape repeats for SpecTaxMode and RegModeFeature
	 * below.
	 */
	public static final String[] PAYMENT_TYPE_PATTERNS = {
			DIGITS
	};

	public enum PaymentTypePatterns implements IGuidePattern{
		Code(1, DIGITS);

		private int columnNumber;
		private String pattern;

		PaymentTypePatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	public static final String[] SPEC_TAX_MODE = {
			DIGITS
	};

	/**
	 * Column 1 only, any length of digits.
	 */
	public enum SpecTaxModePatterns implements IGuidePattern{
		Code(1, DIGITS);

		private int columnNumber;
		private String pattern;

		SpecTaxModePatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}


	public static final String[] REG_MODE_FEATURE_TAX_MODE = {
			DIGITS
	};

	/**
	 * Column 1 only, any length of digits.
	 */
	public enum RegModeFeaturePatterns implements IGuidePattern{
		Code(1, DIGITS);

		private int columnNumber;
		private String pattern;

		RegModeFeaturePatterns(int colNum, String pattern){
			this.columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Four columns in enum order: two twelve-digit identifiers, a name of up to 255 characters and
	 * a date marker.
	 */
	public static final String[] RAW_MAT = {
			DIGITS_12, DIGITS_12, ANY_SYNBOLS_255, DATE
	};

	public enum RawMatPatterns implements IGuidePattern{
		RNN(1, DIGITS_12),
		BIN(2, DIGITS_12),
		Name(3, ANY_SYNBOLS_255),
		RMS_END(4, DATE);

		private int columnNumber;
		private String pattern;


		/**
		 * From here on the constructors assign columnNumber without this, which works the same
		 * because the parameter colNum does not shadow the field.
		 */
		RawMatPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single unbounded-digit column.
	 */
	public static final String[] BUSINESS_SIZE = {
			DIGITS
	};

	public enum BusinessSizePatterns implements IGuidePattern{
		CODE(1, DIGITS);
		
		private int columnNumber;
		private String pattern;
		
		BusinessSizePatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single column of one to four ASCII letters.
	 */
	public static final String[] LEGAL_FORM = {
			SYMBOLS_4
	};

	public enum LegalFormPatterns implements IGuidePattern{
		CODE(1, SYMBOLS_4);
		
		private int columnNumber;
		private String pattern;
		
		LegalFormPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Seven patterns in the same order as the OKCMPatterns columns 1 to 7, so position plus one
	 * equals the column number here.
	 */
	public static final String[] OKCM = {
            DIGITS_3,
            SYMBOLS_DIGITS_2,
            SYMBOLS_3,
            ANY_SYNBOLS_500,
            ANY_SYNBOLS_500,
            ANY_SYNBOLS_500,
            ANY_SYNBOLS_500
    };

	public enum OKCMPatterns implements IGuidePattern{
		CODE(1, DIGITS_3),
        /**
         * Column 2 takes one or two letters or digits, while column 3 takes letters only.
         */
        CODE2SYM(2, SYMBOLS_DIGITS_2),
        CODE3SYM(3, SYMBOLS_3),
		SHORT_NAME_RUS(4, ANY_SYNBOLS_500),
        SHORT_NAME_KAZ(5, ANY_SYNBOLS_500),
        NAME_RUS(6, ANY_SYNBOLS_500),
		NAME_KAZ(7, ANY_SYNBOLS_500);

		private int columnNumber;
		private String pattern;

		OKCMPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single column of one to seven digits.
	 */
	public static final String[] UNIT = {
			DIGITS_7
	};

	public enum UnitPatterns implements IGuidePattern{
		CODE(1, DIGITS_7);

		private int columnNumber;
		private String pattern;

		UnitPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Position 0 of this array belongs to column 2 in CitizenshipPatterns, not column 1.
	 */
	public static final String[] Citizenship = {
			DIGITS_1
	};

	public enum CitizenshipPatterns implements IGuidePattern{
		/**
		 * Only column 2 is constrained, to exactly one digit.
		 */
		CODE(2, DIGITS_1);

		private int columnNumber;
		private String pattern;

		CitizenshipPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single unbounded-digit column.
	 */
	public static final String[] TaxValue = {
			DIGITS
	};

	public enum TaxValuePatterns implements IGuidePattern{
		VALUE(1, DIGITS);

		private int columnNumber;
		private String pattern;

		TaxValuePatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Positions 0, 1 and 2 belong to columns 1, 4 and 5 in ProfitKindPatterns, so columns 2 and 3
	 * have no pattern.
	 */
	public static final String[] ProfitKind = {
			DIGITS_4,
			DATE,
			DATE
	};

	public enum ProfitKindPatterns implements IGuidePattern {
		CODE(1, DIGITS_4),
		ACTIVE_DATE_FROM(4, DATE),
		ACTIVE_DATE_TO(5, DATE);

		private int columnNumber;
		private String pattern;

		ProfitKindPatterns(int colNum, String pattern) {
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * A code of one or two digits, then a column limited to the single characters 1 or 2.
	 */
	public static final String[] ServiceKind = {
			DIGITS_2,
			DIGIT_1_2
	};

	public enum ServiceKindPatterns implements IGuidePattern{
		CODE(1, DIGITS_2),
        /**
         * Column 2 accepts only 1 or 2; for example 0 or 3 fails.
         */
        ADVOCATE_NOTARY(2, DIGIT_1_2);
		
		private int columnNumber;
		private String pattern;
		
		ServiceKindPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single column of one to four digits.
	 */
	public static final String[] Mineral = {
			DIGITS_4
	};

	public enum MineralPatterns implements IGuidePattern{
		CODE(1, DIGITS_4);
		
		private int columnNumber;
		private String pattern;
		
		MineralPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Only column 4 is listed, with unbounded digits, and the array's position 0 stands for it.
	 */
	public static final String[] POST = {
			DIGITS
	};

	public enum PostPatterns implements IGuidePattern{
		UPPER_ID(4, DIGITS);
		
		private int columnNumber;
		private String pattern;
		
		PostPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Same arrangement as POST: one unbounded-digit pattern for column 4.
	 */
	public static final String[] SUBDIVISION = {
			DIGITS
	};

	public enum SubdivisionPatterns implements IGuidePattern{
		UPPER_ID(4, DIGITS);
		
		private int columnNumber;
		private String pattern;
		
		SubdivisionPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * The code is free text of up to 15 characters, so dotted or spaced codes pass, and the names
	 * allow 512.
	 */
	public static final String[] GOODS_NOMENC = {
			ANY_SYNBOLS_15,
			ANY_SYNBOLS_512,
			ANY_SYNBOLS_512
	};

	public enum GoodsNomencPatterns implements IGuidePattern{
		CODE_TN_VED(1, ANY_SYNBOLS_15),
		NAME_RUS(2, ANY_SYNBOLS_512),
		NAME_KAZ(3, ANY_SYNBOLS_512);
		
		private int columnNumber;
		private String pattern;
		
		GoodsNomencPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}
	
	/**
	 * Columns 3 and 4 use the up-to-four-character rule rather than the DATE marker, so any one to
	 * four characters pass there.
	 */
	public static final String[] EXCLUDED_FORMS = {
			ANY_SYNBOLS_128,
			ANY_SYNBOLS_30,
			ANY_SYNBOLS_4,
			ANY_SYNBOLS_4
	};

	public enum ExcludedFormsPatterns implements IGuidePattern{
		FNO_CODE(1, ANY_SYNBOLS_128),
		FNO_VERSION(2, ANY_SYNBOLS_30),
		BLOCK_START_DATE(3, ANY_SYNBOLS_4),
		BLOCK_END_DATE(4, ANY_SYNBOLS_4);
		
		private int columnNumber;
		private String pattern;
		
		ExcludedFormsPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single column of one or two digits.
	 */
	public static final String[] InternatConventionsKind = {
			DIGITS_2
	};

	public enum InternatConventionsKindPatterns implements IGuidePattern{
		CODE(1, DIGITS_2);

		private int columnNumber;
		private String pattern;
		
		InternatConventionsKindPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}
		
		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single column of one or two digits.
	 */
	public static final String[] PropertyKind = {
			DIGITS_2
	};

	public enum PropertyKindPatterns implements IGuidePattern{
		CODE(1, DIGITS_2);

		private int columnNumber;
		private String pattern;

		PropertyKindPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

	/**
	 * Single column of one or two Cyrillic letters or hyphens; Latin letters and digits fail.
	 */
	public static final String[] ProviderStatus = {
			CYR_SYMBOLS_2
	};

	public enum ProviderStatusPatterns implements IGuidePattern{
		CODE(1, CYR_SYMBOLS_2);

		private int columnNumber;
		private String pattern;

		ProviderStatusPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

    /**
     * Same Cyrillic two-character rule as ProviderStatus.
     */
    public static final String[] InvoiceKind = {
            CYR_SYMBOLS_2
    };

    public enum InvoiceKindPatterns implements IGuidePattern{
        CODE(1, CYR_SYMBOLS_2);

        private int columnNumber;
        private String pattern;

        InvoiceKindPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

	/**
	 * Five columns in enum order: a ten-digit code, two texts of up to 4000 characters and two
	 * date markers.
	 */
	public static final String[] TNVED = {
			DIGITS_10,
            ANY_SYNBOLS_4000,
            ANY_SYNBOLS_4000,
			DATE,
			DATE
	};

	public enum TNVEDPatterns implements IGuidePattern{
		CODE(1, DIGITS_10),
        NAME_RUS(2, ANY_SYNBOLS_4000),
        NAME_KAZ(3, ANY_SYNBOLS_4000),
		START_DATE(4, DATE),
        EXPIRE_DATE(5, DATE);

		private int columnNumber;
		private String pattern;

		TNVEDPatterns(int colNum, String pattern){
			columnNumber = colNum;
			this.pattern = pattern;
		}

		@Override
		public String getPattern() {
			return pattern;
		}

		@Override
		public Integer getColumnNumber() {
			return columnNumber;
		}
	}

    /**
     * Seven columns in enum order. The phone in column 5 is free text of up to 64 characters, so
     * separators and a plus sign pass.
     */
    public static final String[] NGNI = {
            DIGITS_3,
            ANY_SYNBOLS_255,
            ANY_SYNBOLS_255,
            ANY_SYNBOLS_128,
            ANY_SYNBOLS_64,
            DATE,
            DATE
    };

    public enum NGNIPatterns implements IGuidePattern{
        CODE(1, DIGITS_3),
        NAME_RUS(2, ANY_SYNBOLS_255),
        NAME_KAZ(3, ANY_SYNBOLS_255),
        ADDRESS(4, ANY_SYNBOLS_128),
        PHONE(5, ANY_SYNBOLS_64),
        START_DATE(6, DATE),
        EXPIRE_DATE(7, DATE);

        private int columnNumber;
        private String pattern;

        NGNIPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Ten patterns in the same order as OKEIPatterns columns 1 to 10.
     */
    public static final String[] OKEI = {
            DIGITS_2,
            ANY_SYNBOLS_4,
            ANY_SYNBOLS_45,
            ANY_SYNBOLS_25,
            ANY_SYNBOLS_25,
            ANY_SYNBOLS_25,
            ANY_SYNBOLS_100,
            ANY_SYNBOLS_100,
            DATE,
            DATE
    };

    public enum OKEIPatterns implements IGuidePattern{
        PARTITION(1, DIGITS_2),
        /**
         * The code here is any one to four characters, not digits only.
         */
        CODE(2, ANY_SYNBOLS_4),
        NATIONAL_SYMBOL(3, ANY_SYNBOLS_45),
        INTERNATIONAL_SYMBOL(4, ANY_SYNBOLS_25),
        NATIONAL_LCODE(5, ANY_SYNBOLS_25),
        INTERNATIONAL_LCODE(6, ANY_SYNBOLS_25),
        NAME_RUS(7, ANY_SYNBOLS_100),
        NAME_KAZ(8, ANY_SYNBOLS_100),
        START_DATE(9, DATE),
        EXPIRE_DATE(10, DATE);

        private int columnNumber;
        private String pattern;

        OKEIPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Nine patterns in enum order. Both letter codes take one to three letters, so a two-letter
     * code passes as well as a three-letter one.
     */
    public static final String[] OKSM = {
            DIGITS_3,
            SYMBOLS_3,
            SYMBOLS_3,
            ANY_SYNBOLS_250,
            ANY_SYNBOLS_250,
            ANY_SYNBOLS_51,
            ANY_SYNBOLS_51,
            DATE,
            DATE
    };

    public enum OKSMPatterns implements IGuidePattern{
        NCODE(1, DIGITS_3),
        LCODE1(2, SYMBOLS_3),
        LCODE2(3, SYMBOLS_3),
        NAME_RUS(4, ANY_SYNBOLS_250),
        NAME_KAZ(5, ANY_SYNBOLS_250),
        SHORT_NAME_RUS(6, ANY_SYNBOLS_51),
        SHORT_NAME_KAZ(7, ANY_SYNBOLS_51),
        START_DATE(8, DATE),
        EXPIRE_DATE(9, DATE);

        private int columnNumber;
        private String pattern;

        OKSMPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Seven patterns in enum order: a numeric code of up to three digits, a letter code of up to
     * three letters, names of up to 100 characters, a 255-character comment and two date markers.
     */
    public static final String[] OKV = {
            DIGITS_3,
            SYMBOLS_3,
            ANY_SYNBOLS_100,
            ANY_SYNBOLS_100,
            ANY_SYNBOLS_255,
            DATE,
            DATE
    };

    public enum OKVPatterns implements IGuidePattern{
        NCODE(1, DIGITS_3),
        LCODE(2, SYMBOLS_3),
        NAME_RUS(3, ANY_SYNBOLS_100),
        NAME_KAZ(4, ANY_SYNBOLS_100),
        OKV_COMMENT(5, ANY_SYNBOLS_255),
        START_DATE(6, DATE),
        EXPIRE_DATE(7, DATE);

        private int columnNumber;
        private String pattern;

        OKVPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Eleven patterns in enum order, with four check-box markers in columns 4 to 7.
     */
    public static final String[] SOUN = {
            DIGITS_4,
            ANY_SYNBOLS_250,
            ANY_SYNBOLS_250,
            CHECKBOX,
            CHECKBOX,
            CHECKBOX,
            CHECKBOX,
            ANY_SYNBOLS_128,
            ANY_SYNBOLS_128,
            DATE,
            DATE
    };

    public enum SOUNPatterns implements IGuidePattern{
        CODE(1, DIGITS_4),
        NAME_RUS(2, ANY_SYNBOLS_250),
        NAME_KAZ(3, ANY_SYNBOLS_250),
        PSONO(4, CHECKBOX),
        PUCH(5, CHECKBOX),
        POTCHDOC(6, CHECKBOX),
        POTCH(7, CHECKBOX),
        ADDRESS(8, ANY_SYNBOLS_128),
        PHONE(9, ANY_SYNBOLS_128),
        START_DATE(10, DATE),
        EXP_DATE(11, DATE);

        private int columnNumber;
        private String pattern;

        SOUNPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Five patterns in enum order: a one-or-two-digit code, two names of up to 250 characters and
     * two date markers.
     */
    public static final String[] SPPUNO = {
            DIGITS_2,
            ANY_SYNBOLS_250,
            ANY_SYNBOLS_250,
            DATE,
            DATE
    };

    public enum SPPUNOPatterns implements IGuidePattern{
        CODE(1, DIGITS_2),
        NAME_RUS(2, ANY_SYNBOLS_250),
        NAME_KAZ(3, ANY_SYNBOLS_250),
        START_DATE(4, DATE),
        EXP_DATE(5, DATE);

        private int columnNumber;
        private String pattern;

        SPPUNOPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three patterns in enum order, with names limited to 50 characters.
     */
    public static final String[] PVVD = {
            DIGITS_2,
            ANY_SYNBOLS_50,
            ANY_SYNBOLS_50
    };

    public enum PVVDPatterns implements IGuidePattern{
        CODE(1, DIGITS_2),
        NAME_RUS(2, ANY_SYNBOLS_50),
        NAME_KAZ(3, ANY_SYNBOLS_50);

        private int columnNumber;
        private String pattern;

        PVVDPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * The array starts with a one-or-two-digit pattern, while FATCAPatterns gives column 1 the
     * 50-character text rule, and the array has no entry for column 3.
     */
    public static final String[] FATCA = {
            DIGITS_2,
            ANY_SYNBOLS_50
    };

    public enum FATCAPatterns implements IGuidePattern{
        /**
         * Columns 2 and 3 allow 250 characters, more than the array's last entry of 50.
         */
        NAME(1, ANY_SYNBOLS_50),
        NAME_RUS(2, ANY_SYNBOLS_250),
        NAME_KAZ(3, ANY_SYNBOLS_250);

        private int columnNumber;
        private String pattern;

        FATCAPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Same array and enum arrangement as FATCA.
     */
    public static final String[] CRSUR = {
            DIGITS_2,
            ANY_SYNBOLS_50
    };

    public enum CRSURPatterns implements IGuidePattern{
        NAME(1, ANY_SYNBOLS_50),
        NAME_RUS(2, ANY_SYNBOLS_250),
        NAME_KAZ(3, ANY_SYNBOLS_250);

        private int columnNumber;
        private String pattern;

        CRSURPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Same array and enum arrangement as FATCA.
     */
    public static final String[] CRSPAYCODE = {
            DIGITS_2,
            ANY_SYNBOLS_50
    };

    public enum CRSPAYCODEPatterns implements IGuidePattern{
        NAME(1, ANY_SYNBOLS_50),
        NAME_RUS(2, ANY_SYNBOLS_250),
        NAME_KAZ(3, ANY_SYNBOLS_250);

        private int columnNumber;
        private String pattern;

        CRSPAYCODEPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three patterns, while SPOZPatterns defines five columns; position 2 holds the 512-character
     * rule, but column 3 uses 255.
     */
    public static final String[] SPOZ = {
            DIGITS_2,
            ANY_SYNBOLS_255,
            ANY_SYNBOLS_512
    };

    public enum SPOZPatterns implements IGuidePattern{
        CODE(1, DIGITS_2),
        SHORT_NAME_RUS(2, ANY_SYNBOLS_255),
        SHORT_NAME_KAZ(3, ANY_SYNBOLS_255),
        NAME_RUS(4, ANY_SYNBOLS_512),
        NAME_KAZ(5, ANY_SYNBOLS_512);

        private int columnNumber;
        private String pattern;

        SPOZPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * No companion array. The ID takes unbounded digits and columns 4 to 9 are all check-box
     * markers.
     */
    public enum ReasonsFormReportPatterns implements IGuidePattern{
        ID(1, DIGITS),
        NAME_RUS(2, ANY_SYNBOLS_512),
        NAME_KAZ(3, ANY_SYNBOLS_512),
        IS_ACCESS_CA(4, CHECKBOX),
        IS_ACCESS_AREA(5, CHECKBOX),
        IS_CHANGE_GO(6, CHECKBOX),
        IS_FILL_NUM_AND_DATE(7, CHECKBOX),
        IS_CHANGE_INITIATOR(8, CHECKBOX),
        IS_ATTACH_DOC(9, CHECKBOX);

        private int columnNumber;
        private String pattern;

        ReasonsFormReportPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Single ASCII-letter code with no companion array.
     */
    public enum CirculationTypePatterns implements IGuidePattern{
        CODE(1, SYMBOLS_1);

        private int columnNumber;
        private String pattern;

        CirculationTypePatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * One- or two-digit type code with no companion array.
     */
    public enum DocumentTypeCodePatterns implements IGuidePattern{
        TYPE_CODE(1, DIGITS_2);

        private int columnNumber;
        private String pattern;

        DocumentTypeCodePatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * ID takes digits of any length, while PARENT_ID is capped at twelve digits, so a
     * thirteen-digit ID passes as an ID but fails as a parent.
     */
    public enum GovOrgPatterns implements IGuidePattern{
        ID(1, DIGITS),
        NAME_RUS(2, ANY_SYNBOLS_100),
        FULL_NAME_RUS(3, ANY_SYNBOLS_512),
        NAME_KAZ(4, ANY_SYNBOLS_100),
        FULL_NAME_KAZ(5, ANY_SYNBOLS_512),
        PARENT_ID(6, DIGITS_12);

        private int columnNumber;
        private String pattern;

        GovOrgPatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Columns 5 and 6 have no pattern. The email in column 7 is bounded only by length, up to 512
     * characters of any kind.
     */
    public enum CaKgdEmployeePatterns implements IGuidePattern{
        ID(1, DIGITS),
        CA_KDG_EMPLOYEE_LAST_NAME(2, ANY_SYNBOLS_512),
        CA_KDG_EMPLOYEE_NAME(3, ANY_SYNBOLS_512),
        CA_KDG_EMPLOYEE_MIDDLE_NAME(4, ANY_SYNBOLS_512),
		CA_KDG_EMPLOYEE_EMAIL(7, ANY_SYNBOLS_512);

        private int columnNumber;
        private String pattern;

        CaKgdEmployeePatterns(int colNum, String pattern){
            columnNumber = colNum;
            this.pattern = pattern;
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Integer getColumnNumber() {
            return columnNumber;
        }
    }
}
