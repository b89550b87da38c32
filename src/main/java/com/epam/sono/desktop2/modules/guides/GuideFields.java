/*
 * Supplies the column layouts of the guide and journal tables: each table gets a public array of
 * bundle keys and a nested enum implementing IGuideField whose constants carry a column number and
 * a heading that is already text. Nearly all private String fields call GuiBundleHolder.getMessage
 * once, top to bottom, while GuideFields initializes, and most constants copy those strings;
 * ReasonsFormReport, GovOrg and CaKgdEmployee instead call getMessage in the arguments of every
 * constant but Deleted. Each array has as many keys as its enum has constants, and in every enum
 * the numbers run 1, 2, 3 in declaration order, so getColumnNumber() equals ordinal() + 1.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

/**
 * Holds, for each guide table, an array of the bundle keys for its columns and an enum giving each
 * column a number and a title. Within a pair, the enum constants come in the same order as the
 * array's keys, numbered from 1 with the first constant. Editing one side without the other shifts
 * the headings of every later column. The titles are looked up through GuiBundleHolder once,
 * during static initialization, and then stay fixed in final fields.
 */
public final class GuideFields {
    /**
     * Only static members, so no instances are made.
     */
    private GuideFields() {
    }
    /**
     * Column 1 of almost every guide below. The nested enums read these private fields, so the
     * first use of any enum initializes this class before its constants are built. This class's
     * own initializer never touches the enums, so there is no circular start-up order.
     */
    private final static String DELETED = GuiBundleHolder.getMessage(GuidesKeyHolder.DELETED);
    /**
     * The title fields are assigned in source order, interleaved with the key arrays, all within
     * one static initialization of GuideFields; if any getMessage call throws, that initialization
     * fails, and any nested enum that reads these fields then fails to initialize as well.
     */
    private final static String CODE_NK = GuiBundleHolder.getMessage(GuidesKeyHolder.CODE_NK);
    private final static String PARENT_CODE_NK = GuiBundleHolder.getMessage(GuidesKeyHolder.PARENT_CODE_NK);
    /**
     * Read by both AtnkFields.NameRus and AtnkFieldsNP.NameRus, so those two constants hold the
     * same String object; DELETED, CODE_NK and NAME_KAZ are shared between the two enums in the
     * same way.
     */
    private final static String NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.NAME_RUS);
    private final static String NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.NAME_KAZ);
    private final static String ALIAS_NK = GuiBundleHolder.getMessage(GuidesKeyHolder.ALIAS_NK);
    private final static String IS_ACTIV = GuiBundleHolder.getMessage(GuidesKeyHolder.IS_ACTIV);
    private final static String LAST_UPDATE = GuiBundleHolder.getMessage(GuidesKeyHolder.LAST_UPDATE);
    /**
     * Heads column 9, the only address column of this guide, and like the RNN, BIN and manager
     * name titles below it, appears in ATNK_FIELDS but not in ATNK_FIELDS_NP.
     */
    private final static String LEGAL_ADDRES = GuiBundleHolder.getMessage(GuidesKeyHolder.LEGAL_ADDRES);
    /**
     * RNN_NK and BIN_NK feed two neighbouring columns of AtnkFields, 10 and 11; AtnkFieldsNP shows
     * neither.
     */
    private final static String RNN_NK = GuiBundleHolder.getMessage(GuidesKeyHolder.RNN_NK);
    private final static String BIN_NK = GuiBundleHolder.getMessage(GuidesKeyHolder.BIN_NK);
    private final static String FNAME_MANAGER = GuiBundleHolder.getMessage(GuidesKeyHolder.FNAME_MANAGER);
    private final static String MNAME_MANAGER = GuiBundleHolder.getMessage(GuidesKeyHolder.MNAME_MANAGER);
    private final static String LNAME_MANAGER = GuiBundleHolder.getMessage(GuidesKeyHolder.LNAME_MANAGER);

    /**
     * Index 0 is column 1. Example: ATNK_FIELDS[3] is NAME_RUS and AtnkFields.NameRus is column 4.
     */
    public static final ResourceKeyHolder[] ATNK_FIELDS = {
        GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CODE_NK,
            GuidesKeyHolder.PARENT_CODE_NK,
            GuidesKeyHolder.NAME_RUS,
            GuidesKeyHolder.NAME_KAZ,
            GuidesKeyHolder.ALIAS_NK,
            GuidesKeyHolder.IS_ACTIV,
            GuidesKeyHolder.LAST_UPDATE,
            GuidesKeyHolder.LEGAL_ADDRES,
            GuidesKeyHolder.RNN_NK,
            GuidesKeyHolder.BIN_NK,
            GuidesKeyHolder.FNAME_MANAGER,
            GuidesKeyHolder.MNAME_MANAGER,
            GuidesKeyHolder.LNAME_MANAGER};

    /**
     * Uses only four of the keys in ATNK_FIELDS, so positions differ after column 2. NAME_RUS is
     * index 2 here (column 3) but index 3 in ATNK_FIELDS (column 4). Numbers from AtnkFields must
     * not be used against this array.
     */
    public static final ResourceKeyHolder[] ATNK_FIELDS_NP = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CODE_NK,
            GuidesKeyHolder.NAME_RUS,
            GuidesKeyHolder.NAME_KAZ};

    /**
     * Columns of ATNK_FIELDS, numbered 1 to 14 in declaration order. The three manager name parts
     * are the last three columns, 12 to 14.
     */
    public enum AtnkFields implements IGuideField{
        /**
         * Constant arguments are evaluated in declaration order when AtnkFields initializes, so
         * Deleted is built first and LnameManager last, and values() returns them in that same
         * order.
         */
        Deleted(1,DELETED),
        CodeNK(2, CODE_NK),
        ParentCodeNK(3, PARENT_CODE_NK),
        NameRus(4, NAME_RUS),
        NameKaz(5, NAME_KAZ),
        AliasNK(6, ALIAS_NK),
        IsActive(7, IS_ACTIV),
        LastUpdate(8, LAST_UPDATE),
        LegalAddress(9, LEGAL_ADDRES),
        /**
         * RnnNk (10) and BinNk (11) line up with ATNK_FIELDS[9] and ATNK_FIELDS[10], the RNN_NK
         * and BIN_NK keys.
         */
        RnnNk(10, RNN_NK),
        BinNk(11, BIN_NK),
        FnameManager(12, FNAME_MANAGER),
        MnameManager(13, MNAME_MANAGER),
        LnameManager(14, LNAME_MANAGER);

        /**
         * Assigned only in the constructor, and nothing in this class changes them afterwards. The
         * same holds for every enum below.
         */
        private int columnNumber;
        /**
         * Heading text for the column; it is the same object held by the outer field that was
         * passed in, not a new string per constant.
         */
        private String title;

        /**
         * colNum is 1-based and title is text that has already been looked up, not a bundle key.
         * The same holds for every enum constructor below.
         */
        AtnkFields(int colNum, String title) {
            // Stored exactly as passed, with no range or uniqueness check; two constants given the
            // same number would both be accepted.
            this.columnNumber = colNum;
            // The parameter shares the field's name, so the this. prefix is what stores into the
            // field; without it the parameter would be assigned to itself and the field would stay
            // null.
            this.title = title;
        }

        /**
         * Returns the string captured when the enum was built and never queries the bundle again.
         * Switching the bundle's language later does not change it.
         */
        @Override
        public String getTitle() {
            return title;
        }

        public int getColumnNumber() {
            return columnNumber;
        }
    }


    /**
     * Columns of ATNK_FIELDS_NP. The titles are the same strings as in AtnkFields, but the
     * numbering is packed. NameRus is 3 here and 4 in AtnkFields, and NameKaz is 4 here and 5
     * there.
     */
    public enum AtnkFieldsNP implements IGuideField{

        /**
         * values() yields Deleted, CodeNK, NameRus, NameKaz, lining up one to one with the four
         * keys of ATNK_FIELDS_NP.
         */
        Deleted(1,DELETED),
        CodeNK(2, CODE_NK),
        NameRus(3, NAME_RUS),
        NameKaz(4, NAME_KAZ);

        /**
         * Holds 1 to 4 here, and 4 is also ATNK_FIELDS_NP.length, so getColumnNumber() - 1 stays
         * inside that array.
         */
        private int columnNumber;
        private String title;

        AtnkFieldsNP(int colNum, String title) {
            // Same pattern as AtnkFields: the number and text are stored as passed, and nothing is
            // derived from the constant's position.
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // NameRus here returns the very same String object as AtnkFields.NameRus.getTitle(),
            // since both constants were given the outer NAME_RUS field.
            return title;
        }

        /**
         * NameKaz returns 4, which picks ATNK_FIELDS_NP[3], NAME_KAZ; the same 4 used against
         * ATNK_FIELDS would pick index 3 there, NAME_RUS.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * The two rating-authority titles are fetched after every ATNK title, and RaFields is the only
     * reader of both.
     */
    private final static String RATING_AUTHORITY_NK = GuiBundleHolder.getMessage(GuidesKeyHolder.RATING_AUTHORITY_NK);
    private final static String RATING_AUTHORITY_PK = GuiBundleHolder.getMessage(GuidesKeyHolder.RATING_AUTHORITY_PK);

    /**
     * Three columns: deleted flag, then the two rating-authority columns.
     */
    public static final ResourceKeyHolder[] RA_FIELDS = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.RATING_AUTHORITY_NK,
            GuidesKeyHolder.RATING_AUTHORITY_PK};

    /**
     * Columns of RA_FIELDS: RA_NK is 2 and RA_PK is 3.
     */
    public enum RaFields implements IGuideField{

        /**
         * RaFields has three constants, so its valid numbers are 1 to 3, matching RA_FIELDS.length
         * of 3.
         */
        Deleted(1,DELETED),
        RA_NK(2, RATING_AUTHORITY_NK),
        /**
         * RA_PK is the last column; 3 - 1 = 2 is the final index of RA_FIELDS, which holds
         * RATING_AUTHORITY_PK.
         */
        RA_PK(3, RATING_AUTHORITY_PK);

        private int columnNumber;
        private String title;

        RaFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // For RA_NK this returns the text obtained for GuidesKeyHolder.RATING_AUTHORITY_NK
            // when GuideFields initialized, the key found at RA_FIELDS[1].
            return title;
        }

        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * The seven tax titles are fetched in the same order as TAXES lists their keys after DELETED,
     * so for this guide field order and column order agree.
     */
    private final static String TAX_KBK = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_KBK);
    private final static String TAX_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_NAME);
    private final static String TAX_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_NAME_KAZ);
    private final static String TAX_SHORT_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_SHORT_NAME);
    private final static String TAX_SHORT_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_SHORT_NAME_KAZ);
    private final static String TAX_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_START_DATE);
    private final static String TAX_FINISH_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_FINISH_DATE);

    /**
     * Key order matches TaxCodeFields. Example: TAXES[6] is TAX_START_DATE and TaxStartDate is
     * column 7.
     */
    public static final ResourceKeyHolder[] TAXES = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.TAX_KBK,
            GuidesKeyHolder.TAX_NAME,
            GuidesKeyHolder.TAX_NAME_KAZ,
            GuidesKeyHolder.TAX_SHORT_NAME,
            GuidesKeyHolder.TAX_SHORT_NAME_KAZ,
            GuidesKeyHolder.TAX_START_DATE,
            GuidesKeyHolder.TAX_FINISH_DATE};

    /**
     * Columns of TAXES. Each language comes as a full and short name pair, RU then KZ, at 3 to 6.
     * The date range is 7 to 8.
     */
    public enum TaxCodeFields implements IGuideField{

        /**
         * Deleted shares its title string with column 1 of every guide enum in this class except
         * the two journal enums, which start with a row number instead.
         */
        Deleted(1, DELETED),
        /**
         * TaxKBK is column 2, matched by TAXES[1].
         */
        TaxKBK(2, TAX_KBK),
        TaxName(3, TAX_NAME),
        TaxNameKaz(4, TAX_NAME_KAZ),
        TaxShortName(5, TAX_SHORT_NAME),
        TaxShortNameKaz(6, TAX_SHORT_NAME_KAZ),
        TaxStartDate(7, TAX_START_DATE),
        /**
         * TaxFinishDate holds the highest number, 8, equal to TAXES.length; no constant of this
         * enum has a larger one.
         */
        TaxFinishDate(8, TAX_FINISH_DATE);

        private int columnNumber;
        private String title;

        /**
         * Called once per constant while TaxCodeFields initializes, in declaration order, with the
         * two arguments written beside each constant.
         */
        TaxCodeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // TaxKBK returns the text fetched for GuidesKeyHolder.TAX_KBK; the enum keeps no key,
            // so the key for a constant is found only through TAXES at index getColumnNumber() -
            // 1.
            return title;
        }

        /**
         * TaxShortNameKaz returns 6, so the matching key is TAXES[5], TAX_SHORT_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * CODE, SYMBOL and NAME have general names but only CurrencyTypeFields reads them; the code
     * and name titles of other guides come from their own prefixed fields.
     */
    private final static String CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.CODE);
    private final static String SYMBOL = GuiBundleHolder.getMessage(GuidesKeyHolder.SYMBOL);
    private final static String NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.NAME);
    private final static String CUR_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.CUR_NAME_KAZ);
    private final static String MDT = GuiBundleHolder.getMessage(GuidesKeyHolder.MDT);

    /**
     * Six keys. The last one, MDT, is the heading of MDate.
     */
    public static final ResourceKeyHolder[] CURRENCY_TYPES = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CODE,
            GuidesKeyHolder.SYMBOL,
            GuidesKeyHolder.NAME,
            GuidesKeyHolder.CUR_NAME_KAZ,
            GuidesKeyHolder.MDT};

    /**
     * Columns of CURRENCY_TYPES: Code 2, Symbol 3, names 4 and 5, MDate 6.
     */
    public enum CurrencyTypeFields implements IGuideField{

        /**
         * Six constants, numbered 1 to 6 to match the six keys of CURRENCY_TYPES.
         */
        Deleted(1, DELETED),
        Code(2, CODE),
        /**
         * Symbol is column 3, CURRENCY_TYPES[2], between the code and the two names.
         */
        Symbol(3, SYMBOL),
        Name(4, NAME),
        CurNameKaz(5, CUR_NAME_KAZ),
        MDate(6, MDT);

        private int columnNumber;
        private String title;

        CurrencyTypeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // Returns the MDT string for MDate, the CUR_NAME_KAZ string for CurNameKaz, and so on;
            // each was looked up once, not on every call.
            return title;
        }

        /**
         * Name returns 4 and CURRENCY_TYPES[3] is NAME; CurNameKaz returns 5 for CUR_NAME_KAZ at
         * index 4.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * The four rate titles are fetched in the same order as CURRENCY_RATES lists their keys, and
     * CurrencyRateFields is their only reader.
     */
    private final static String CURRENCY_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.CURRENCY_CODE);
    private final static String DATE_SET = GuiBundleHolder.getMessage(GuidesKeyHolder.DATE_SET);
    private final static String VALUE = GuiBundleHolder.getMessage(GuidesKeyHolder.VALUE);
    private final static String MULTI = GuiBundleHolder.getMessage(GuidesKeyHolder.MULTI);

    /**
     * Five keys in the order CurrencyRateFields numbers them.
     */
    public static final ResourceKeyHolder[] CURRENCY_RATES = {

          GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CURRENCY_CODE,
            GuidesKeyHolder.DATE_SET,
            GuidesKeyHolder.VALUE,
            GuidesKeyHolder.MULTI};

    /**
     * Columns of CURRENCY_RATES: currency code 2, date set 3, value 4, multiplier key MULTI 5.
     */
    public enum CurrencyRateFields implements IGuideField{

        /**
         * Five constants, 1 to 5, one per key of CURRENCY_RATES.
         */
        Deleted(1, DELETED),
        CurrencyCode(2, CURRENCY_CODE),
        DateSet(3, DATE_SET),
        Value(4, VALUE),
        /**
         * Multi is the last column; index 4 of CURRENCY_RATES holds MULTI.
         */
        Multi(5, MULTI);

        private int columnNumber;
        private String title;

        CurrencyRateFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * DateSet returns 3 and CURRENCY_RATES[2] is DATE_SET; Value returns 4 for VALUE at index
         * 3.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }


    /**
     * MSUFields picks each of these strings by name, so the order of the lookups here only decides
     * which getMessage call runs first, not where a title appears.
     */
    private final static String MSU_BIN = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_BIN);
    private final static String MSU_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_CODE);
    private final static String MSU_CODE_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_CODE_NAME_KZ);
    /**
     * In MSU the KZ name of the code (column 3) comes before the RU name (column 4), and the UGD
     * names follow the same KZ-then-RU order at 7 and 8.
     */
    private final static String MSU_CODE_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_CODE_NAME_RU);
    private final static String MSU_CODE_UGD = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_CODE_UGD);
    private final static String MSU_CODE_UGD_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_CODE_UGD_NAME_KZ);
    private final static String MSU_CODE_UGD_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_CODE_UGD_NAME_RU);
    private final static String MSU_DATE_BEGIN = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_DATE_BEGIN);
    private final static String MSU_DATE_END = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_DATE_END);
    private final static String MSU_STATUS = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_STATUS);
    private final static String MSU_CODE_KATO = GuiBundleHolder.getMessage(GuidesKeyHolder.MSU_CODE_KATO);

    /**
     * Only the order of this array and the enum numbers fix the columns, not the order of the
     * string fields above. MSU_BIN is declared first at 267 but sits at index 4 (column 5).
     */
    public static final ResourceKeyHolder[] MSU = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.MSU_CODE,
            GuidesKeyHolder.MSU_CODE_NAME_KZ,
            GuidesKeyHolder.MSU_CODE_NAME_RU,
            GuidesKeyHolder.MSU_BIN,
            GuidesKeyHolder.MSU_CODE_UGD,
            GuidesKeyHolder.MSU_CODE_UGD_NAME_KZ,
            GuidesKeyHolder.MSU_CODE_UGD_NAME_RU,
            GuidesKeyHolder.MSU_DATE_BEGIN,
            GuidesKeyHolder.MSU_DATE_END,
            GuidesKeyHolder.MSU_STATUS,
            GuidesKeyHolder.MSU_CODE_KATO};

    /**
     * Columns of MSU, 1 to 12. The UGD code and its two names are 6 to 8, and the date range is 9
     * (begin) and 10 (end).
     */
    public enum MSUFields implements IGuideField{
        /**
         * values() lists the MSUFields constants in the order of MSU's twelve keys, from Deleted
         * to CodeKATO.
         */
        Deleted(1,DELETED),
        Code(2, MSU_CODE),
        CodeNameKZ(3, MSU_CODE_NAME_KZ),
        CodeNameRU(4, MSU_CODE_NAME_RU),
        /**
         * Bin sits between the two groups of names, after CodeNameRU at 4 and before CodeUGD at 6,
         * so MSU[4] is MSU_BIN.
         */
        Bin(5, MSU_BIN),
        CodeUGD(6, MSU_CODE_UGD),
        CodeUGDNameKZ(7,MSU_CODE_UGD_NAME_KZ),
        /**
         * Takes MSU_CODE_UGD_NAME_RU as its title and pairs with CodeUGDNameKZ at 7.
         */
        CodeUGDCodeNameRU(8,MSU_CODE_UGD_NAME_RU),
        DateBegin(9,MSU_DATE_BEGIN),
        DateEnd(10, MSU_DATE_END),
        Status(11, MSU_STATUS),
        /**
         * CodeKATO is column 12, equal to MSU.length; MSU[11] is MSU_CODE_KATO.
         */
        CodeKATO(12, MSU_CODE_KATO);

        private int columnNumber;
        private String title;

        /**
         * Runs twelve times while MSUFields initializes, once per constant, storing the number and
         * the MSU title already fetched by the outer class.
         */
        MSUFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // Bin returns the MSU_BIN text even though that lookup ran first in its block; fetch
            // order has no effect on which title a constant gets.
            return title;
        }

        /**
         * Status returns 11 and MSU[10] is MSU_STATUS; DateEnd returns 10 for MSU_DATE_END at
         * index 9.
         */
        public int getColumnNumber() {
            return columnNumber;
        }

    }

    /**
     * The five IS titles are fetched in the same order as IS lists their keys, and ISFields alone
     * reads them.
     */
    private final static String IS_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.IS_CODE);
    private final static String IS_SHORT_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.IS_SHORT_NAME_RU);
    private final static String IS_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.IS_NAME_RU);
    private final static String IS_SHORT_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.IS_SHORT_NAME_KZ);
    private final static String IS_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.IS_NAME_KZ);

    /**
     * Short name before full name within each language, RU first.
     */
    public static final ResourceKeyHolder[] IS = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.IS_CODE,
            GuidesKeyHolder.IS_SHORT_NAME_RU,
            GuidesKeyHolder.IS_NAME_RU,
            GuidesKeyHolder.IS_SHORT_NAME_KZ,
            GuidesKeyHolder.IS_NAME_KZ};

    /**
     * Columns of IS: ShortNameRU 3, NameRU 4, ShortNameKZ 5, NameKZ 6.
     */
    public enum ISFields implements IGuideField{

        /**
         * Six constants numbered 1 to 6, one per key of IS.
         */
        Deleted(1,DELETED),
        Code(2, IS_CODE),
        ShortNameRU(3, IS_SHORT_NAME_RU),
        /**
         * NameRU (4) follows ShortNameRU (3); swapping the two numbers without swapping IS[2] and
         * IS[3] would put each heading over the other column.
         */
        NameRU(4, IS_NAME_RU),
        ShortNameKZ(5, IS_SHORT_NAME_KZ),
        NameKZ(6, IS_NAME_KZ);

        private int columnNumber;
        private String title;

        ISFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * ShortNameKZ returns 5, and IS[4] is IS_SHORT_NAME_KZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * IAFields picks these by name, so the KZ description fetched before the KZ name here still
     * ends up in column 6, after the name at 5.
     */
    private final static String INCOME_ADJUSTMENT_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_ADJUSTMENT_CODE);
    private final static String INCOME_ADJUSTMENT_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_ADJUSTMENT_NAME_RU);
    private final static String INCOME_ADJUSTMENT_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_ADJUSTMENT_DESCRIPTION_RU);
    private final static String INCOME_ADJUSTMENT_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_ADJUSTMENT_DESCRIPTION_KZ);
    private final static String INCOME_ADJUSTMENT_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_ADJUSTMENT_NAME_KZ);

    /**
     * Names and descriptions alternate per language: RU name and description at indexes 2 and 3,
     * KZ name and description at 4 and 5. This differs from the declaration order of the strings
     * above.
     */
    public static final ResourceKeyHolder[] IA = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.INCOME_ADJUSTMENT_CODE,
            GuidesKeyHolder.INCOME_ADJUSTMENT_NAME_RU,
            GuidesKeyHolder.INCOME_ADJUSTMENT_DESCRIPTION_RU,
            GuidesKeyHolder.INCOME_ADJUSTMENT_NAME_KZ,
            GuidesKeyHolder.INCOME_ADJUSTMENT_DESCRIPTION_KZ};

    /**
     * Columns of IA: Code 2, then RU name 3 and description 4, then KZ name 5 and description 6.
     */
    public enum IAFields implements IGuideField{

        /**
         * Six constants, 1 to 6, one per key of IA.
         */
        Deleted(1,DELETED),
        Code(2, INCOME_ADJUSTMENT_CODE),
        NameRU(3, INCOME_ADJUSTMENT_NAME_RU),
        /**
         * DescriptionRU is column 4 and IA[3]; the RU description directly follows the RU name.
         */
        DescriptionRU(4, INCOME_ADJUSTMENT_DESCRIPTION_RU),
        NameKZ(5, INCOME_ADJUSTMENT_NAME_KZ),
        /**
         * Last column, 6; IA[5] is INCOME_ADJUSTMENT_DESCRIPTION_KZ.
         */
        DescriptionKZ(6, INCOME_ADJUSTMENT_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        IAFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * NameKZ returns 5 and IA[4] is INCOME_ADJUSTMENT_NAME_KZ, even though that field is the
         * last one fetched in its block.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in the same order as the income-adjustment block, KZ description before KZ name,
     * while ISGD and ISGDFields put the KZ name first.
     */
    private final static String INCOME_SGD_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_SGD_CODE);
    private final static String INCOME_SGD_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_SGD_NAME_RU);
    private final static String INCOME_SGD_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_SGD_DESCRIPTION_RU);
    private final static String INCOME_SGD_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_SGD_DESCRIPTION_KZ);
    private final static String INCOME_SGD_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.INCOME_SGD_NAME_KZ);

    /**
     * Same layout as IA: RU name and description, then KZ name and description.
     */
    public static final ResourceKeyHolder[] ISGD = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.INCOME_SGD_CODE,
            GuidesKeyHolder.INCOME_SGD_NAME_RU,
            GuidesKeyHolder.INCOME_SGD_DESCRIPTION_RU,
            GuidesKeyHolder.INCOME_SGD_NAME_KZ,
            GuidesKeyHolder.INCOME_SGD_DESCRIPTION_KZ};

    /**
     * Columns of ISGD, numbered like IAFields: 2 code, 3 to 4 RU, 5 to 6 KZ.
     */
    public enum ISGDFields implements IGuideField{

        /**
         * Constants map one to one to the six keys of ISGD, numbered 1 to 6.
         */
        Deleted(1,DELETED),
        Code(2, INCOME_SGD_CODE),
        NameRU(3, INCOME_SGD_NAME_RU),
        DescriptionRU(4, INCOME_SGD_DESCRIPTION_RU),
        NameKZ(5, INCOME_SGD_NAME_KZ),
        /**
         * Last column; ISGD[5] is INCOME_SGD_DESCRIPTION_KZ.
         */
        DescriptionKZ(6, INCOME_SGD_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        ISGDFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Code returns 2 for ISGD[1], INCOME_SGD_CODE; DescriptionRU returns 4 for ISGD[3].
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }


    /**
     * Same fetch order as the two blocks above, KZ description before KZ name; KPNRFields sets the
     * column order by name.
     */
    private final static String KPN_REDUCTION_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.KPN_REDUCTION_CODE);
    private final static String KPN_REDUCTION_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.KPN_REDUCTION_NAME_RU);
    private final static String KPN_REDUCTION_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.KPN_REDUCTION_DESCRIPTION_RU);
    private final static String KPN_REDUCTION_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.KPN_REDUCTION_DESCRIPTION_KZ);
    private final static String KPN_REDUCTION_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.KPN_REDUCTION_NAME_KZ);

    /**
     * Same layout as IA and ISGD.
     */
    public static final ResourceKeyHolder[] KPNR = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.KPN_REDUCTION_CODE,
            GuidesKeyHolder.KPN_REDUCTION_NAME_RU,
            GuidesKeyHolder.KPN_REDUCTION_DESCRIPTION_RU,
            GuidesKeyHolder.KPN_REDUCTION_NAME_KZ,
            GuidesKeyHolder.KPN_REDUCTION_DESCRIPTION_KZ};

    /**
     * Columns of KPNR, numbered like IAFields.
     */
    public enum KPNRFields implements IGuideField{

        /**
         * Six constants, 1 to 6, matching the six keys of KPNR.
         */
        Deleted(1,DELETED),
        Code(2, KPN_REDUCTION_CODE),
        NameRU(3, KPN_REDUCTION_NAME_RU),
        DescriptionRU(4, KPN_REDUCTION_DESCRIPTION_RU),
        /**
         * NameKZ is column 5 and KPNR[4]; the KZ pair starts right after the RU pair ends at 4.
         */
        NameKZ(5, KPN_REDUCTION_NAME_KZ),
        DescriptionKZ(6, KPN_REDUCTION_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        KPNRFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * DescriptionKZ returns 6, one past the last index, so KPNR[5] is
         * KPN_REDUCTION_DESCRIPTION_KZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by ActivitiesFields; this guide has names but no descriptions.
     */
    private final static String ACTIVITIES_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.ACTIVITIES_CODE);
    private final static String ACTIVITIES_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.ACTIVITIES_NAME_RU);
    private final static String ACTIVITIES_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.ACTIVITIES_NAME_KZ);

    /**
     * Four keys: deleted, code, RU name, KZ name.
     */
    public static final ResourceKeyHolder[] ACTIVITIES = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.ACTIVITIES_CODE,
            GuidesKeyHolder.ACTIVITIES_NAME_RU,
            GuidesKeyHolder.ACTIVITIES_NAME_KZ};

    /**
     * Columns of ACTIVITIES, 1 to 4.
     */
    public enum ActivitiesFields implements IGuideField{
        /**
         * Four constants, 1 to 4, matching ACTIVITIES.
         */
        Deleted(1,DELETED),
        Code(2, ACTIVITIES_CODE),
        NameRU(3, ACTIVITIES_NAME_RU),
        /**
         * NameKZ is the last column; ACTIVITIES[3] is ACTIVITIES_NAME_KZ.
         */
        NameKZ(4, ACTIVITIES_NAME_KZ);

        private int columnNumber;
        private String title;

        ActivitiesFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * NameRU returns 3 and ACTIVITIES[2] is ACTIVITIES_NAME_RU.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Again fetched with the KZ description ahead of the KZ name; ASGDFields sets the column order
     * by name.
     */
    private final static String ADJUSTMENT_SGD_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.ADJUSTMENT_SGD_CODE);
    private final static String ADJUSTMENT_SGD_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.ADJUSTMENT_SGD_NAME_RU);
    private final static String ADJUSTMENT_SGD_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.ADJUSTMENT_SGD_DESCRIPTION_RU);
    private final static String ADJUSTMENT_SGD_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.ADJUSTMENT_SGD_DESCRIPTION_KZ);
    private final static String ADJUSTMENT_SGD_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.ADJUSTMENT_SGD_NAME_KZ);

    /**
     * Same layout as IA.
     */
    public static final ResourceKeyHolder[] ASGD = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.ADJUSTMENT_SGD_CODE,
            GuidesKeyHolder.ADJUSTMENT_SGD_NAME_RU,
            GuidesKeyHolder.ADJUSTMENT_SGD_DESCRIPTION_RU,
            GuidesKeyHolder.ADJUSTMENT_SGD_NAME_KZ,
            GuidesKeyHolder.ADJUSTMENT_SGD_DESCRIPTION_KZ};

    /**
     * Columns of ASGD, numbered like IAFields.
     */
    public enum ASGDFields implements IGuideField{

        /**
         * Six constants, 1 to 6, one per key of ASGD.
         */
        Deleted(1,DELETED),
        Code(2, ADJUSTMENT_SGD_CODE),
        NameRU(3, ADJUSTMENT_SGD_NAME_RU),
        /**
         * DescriptionRU is column 4, ASGD[3].
         */
        DescriptionRU(4, ADJUSTMENT_SGD_DESCRIPTION_RU),
        NameKZ(5, ADJUSTMENT_SGD_NAME_KZ),
        DescriptionKZ(6, ADJUSTMENT_SGD_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        ASGDFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * NameKZ returns 5 and ASGD[4] is ADJUSTMENT_SGD_NAME_KZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by OtherExpensesFields.
     */
    private final static String OTHER_EXPENSES_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.OTHER_EXPENSES_CODE);
    private final static String OTHER_EXPENSES_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.OTHER_EXPENSES_DESCRIPTION_RU);
    private final static String OTHER_EXPENSES_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.OTHER_EXPENSES_DESCRIPTION_KZ);

    /**
     * No name columns, only the code and two descriptions.
     */
    public static final ResourceKeyHolder[] OTHER_EXPENSES = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.OTHER_EXPENSES_CODE,
            GuidesKeyHolder.OTHER_EXPENSES_DESCRIPTION_RU,
            GuidesKeyHolder.OTHER_EXPENSES_DESCRIPTION_KZ};

    /**
     * Columns of OTHER_EXPENSES: DescriptionRU 3, DescriptionKZ 4.
     */
    public enum OtherExpensesFields implements IGuideField{

        /**
         * Four constants, 1 to 4, matching OTHER_EXPENSES.
         */
        Deleted(1,DELETED),
        Code(2, OTHER_EXPENSES_CODE),
        DescriptionRU(3, OTHER_EXPENSES_DESCRIPTION_RU),
        /**
         * Last column; OTHER_EXPENSES[3] is OTHER_EXPENSES_DESCRIPTION_KZ.
         */
        DescriptionKZ(4, OTHER_EXPENSES_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        OtherExpensesFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * DescriptionRU returns 3 and OTHER_EXPENSES[2] is OTHER_EXPENSES_DESCRIPTION_RU.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by ServicesFields, fetched in column order.
     */
    private final static String SERVICES_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.SERVICES_CODE);
    private final static String SERVICES_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.SERVICES_DESCRIPTION_RU);
    private final static String SERVICES_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SERVICES_DESCRIPTION_KZ);

    /**
     * Same shape as OTHER_EXPENSES: code and two descriptions.
     */
    public static final ResourceKeyHolder[] SERVICES = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.SERVICES_CODE,
            GuidesKeyHolder.SERVICES_DESCRIPTION_RU,
            GuidesKeyHolder.SERVICES_DESCRIPTION_KZ};

    /**
     * Columns of SERVICES, 1 to 4.
     */
    public enum ServicesFields implements IGuideField{

        /**
         * Four constants, 1 to 4, matching SERVICES.
         */
        Deleted(1,DELETED),
        Code(2, SERVICES_CODE),
        DescriptionRU(3, SERVICES_DESCRIPTION_RU),
        /**
         * DescriptionKZ is the last column, SERVICES[3].
         */
        DescriptionKZ(4, SERVICES_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        ServicesFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Code returns 2 and SERVICES[1] is SERVICES_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in column order: code, RU name, RU description, KZ name, KZ description, unlike the
     * IA, ISGD, KPNR and ASGD blocks, which fetch the KZ description first.
     */
    private final static String ISP_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.ISP_CODE);
    private final static String ISP_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.ISP_NAME_RU);
    private final static String ISP_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.ISP_DESCRIPTION_RU);
    private final static String ISP_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.ISP_NAME_KZ);
    private final static String ISP_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.ISP_DESCRIPTION_KZ);

    /**
     * Same layout as IA.
     */
    public static final ResourceKeyHolder[] ISP = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.ISP_CODE,
            GuidesKeyHolder.ISP_NAME_RU,
            GuidesKeyHolder.ISP_DESCRIPTION_RU,
            GuidesKeyHolder.ISP_NAME_KZ,
            GuidesKeyHolder.ISP_DESCRIPTION_KZ};

    /**
     * Columns of ISP, numbered like IAFields.
     */
    public enum ISPFields implements IGuideField{

        /**
         * Six constants, 1 to 6, matching ISP.
         */
        Deleted(1,DELETED),
        Code(2, ISP_CODE),
        NameRU(3, ISP_NAME_RU),
        /**
         * DescriptionRU is column 4, ISP[3].
         */
        DescriptionRU(4, ISP_DESCRIPTION_RU),
        NameKZ(5, ISP_NAME_KZ),
        DescriptionKZ(6, ISP_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        ISPFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * DescriptionKZ returns 6 and ISP[5] is ISP_DESCRIPTION_KZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in column order, as in the ISP block.
     */
    private final static String CFOL_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.CFOL_CODE);
    private final static String CFOL_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.CFOL_NAME_RU);
    private final static String CFOL_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.CFOL_DESCRIPTION_RU);
    private final static String CFOL_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.CFOL_NAME_KZ);
    private final static String CFOL_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.CFOL_DESCRIPTION_KZ);

    /**
     * Same layout as IA.
     */
    public static final ResourceKeyHolder[] CFOL = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CFOL_CODE,
            GuidesKeyHolder.CFOL_NAME_RU,
            GuidesKeyHolder.CFOL_DESCRIPTION_RU,
            GuidesKeyHolder.CFOL_NAME_KZ,
            GuidesKeyHolder.CFOL_DESCRIPTION_KZ};

    /**
     * Columns of CFOL, numbered like IAFields.
     */
    public enum CFOLFields implements IGuideField{

        /**
         * Six constants, 1 to 6, matching CFOL.
         */
        Deleted(1,DELETED),
        Code(2, CFOL_CODE),
        NameRU(3, CFOL_NAME_RU),
        DescriptionRU(4, CFOL_DESCRIPTION_RU),
        /**
         * NameKZ is column 5, CFOL[4].
         */
        NameKZ(5, CFOL_NAME_KZ),
        DescriptionKZ(6, CFOL_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        CFOLFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * NameRU returns 3 and CFOL[2] is CFOL_NAME_RU.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in column order, as in the ISP and CFOL blocks.
     */
    private final static String RTI_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.RTI_CODE);
    private final static String RTI_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.RTI_NAME_RU);
    private final static String RTI_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.RTI_DESCRIPTION_RU);
    private final static String RTI_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.RTI_NAME_KZ);
    private final static String RTI_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.RTI_DESCRIPTION_KZ);

    /**
     * Same layout as IA.
     */
    public static final ResourceKeyHolder[] RTI = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.RTI_CODE,
            GuidesKeyHolder.RTI_NAME_RU,
            GuidesKeyHolder.RTI_DESCRIPTION_RU,
            GuidesKeyHolder.RTI_NAME_KZ,
            GuidesKeyHolder.RTI_DESCRIPTION_KZ};

    /**
     * Columns of RTI, numbered like IAFields.
     */
    public enum RTIFields implements IGuideField{

        /**
         * Six constants, 1 to 6, matching RTI.
         */
        Deleted(1,DELETED),
        Code(2, RTI_CODE),
        NameRU(3, RTI_NAME_RU),
        DescriptionRU(4, RTI_DESCRIPTION_RU),
        NameKZ(5, RTI_NAME_KZ),
        /**
         * Last column; RTI[5] is RTI_DESCRIPTION_KZ.
         */
        DescriptionKZ(6, RTI_DESCRIPTION_KZ);

        private int columnNumber;
        private String title;

        RTIFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Code returns 2 and RTI[1] is RTI_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in column order: code, then short and full RU names, then short and full KZ names.
     */
    private final static String TAX_DEDUCTIONS_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_DEDUCTIONS_CODE);
    private final static String TAX_DEDUCTIONS_SHORT_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_DEDUCTIONS_SHORT_NAME_RU);
    private final static String TAX_DEDUCTIONS_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_DEDUCTIONS_NAME_RU);
    private final static String TAX_DEDUCTIONS_SHORT_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_DEDUCTIONS_SHORT_NAME_KZ);
    private final static String TAX_DEDUCTIONS_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_DEDUCTIONS_NAME_KZ);

    /**
     * Short name before full name within each language, RU first.
     */
    public static final ResourceKeyHolder[] TAX_DEDUCTIONS = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.TAX_DEDUCTIONS_CODE,
            GuidesKeyHolder.TAX_DEDUCTIONS_SHORT_NAME_RU,
            GuidesKeyHolder.TAX_DEDUCTIONS_NAME_RU,
            GuidesKeyHolder.TAX_DEDUCTIONS_SHORT_NAME_KZ,
            GuidesKeyHolder.TAX_DEDUCTIONS_NAME_KZ};

    /**
     * Columns of TAX_DEDUCTIONS: ShortNameRU 3, NameRU 4, ShortNameKZ 5, NameKZ 6.
     */
    public enum TaxDeductionsFields implements IGuideField{

        /**
         * Six constants, 1 to 6, matching TAX_DEDUCTIONS.
         */
        Deleted(1,DELETED),
        Code(2, TAX_DEDUCTIONS_CODE),
        ShortNameRU(3, TAX_DEDUCTIONS_SHORT_NAME_RU),
        NameRU(4, TAX_DEDUCTIONS_NAME_RU),
        ShortNameKZ(5, TAX_DEDUCTIONS_SHORT_NAME_KZ),
        /**
         * NameKZ is the last column; TAX_DEDUCTIONS[5] is TAX_DEDUCTIONS_NAME_KZ.
         */
        NameKZ(6, TAX_DEDUCTIONS_NAME_KZ);

        private int columnNumber;
        private String title;

        TaxDeductionsFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * ShortNameKZ returns 5 and TAX_DEDUCTIONS[4] is TAX_DEDUCTIONS_SHORT_NAME_KZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in column order, KZ before RU in each pair, the same order TaxNormFields numbers
     * them.
     */
    private final static String TAX_NORM_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_NORM_CODE);
    private final static String TAX_NORM_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_NORM_NAME_KZ);
    private final static String TAX_NORM_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_NORM_NAME_RU);
    private final static String TAX_NORM_DESCRIPTION_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_NORM_DESCRIPTION_KZ);
    private final static String TAX_NORM_DESCRIPTION_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_NORM_DESCRIPTION_RU);

    /**
     * Here KZ comes before RU in each pair, the opposite of most guides in this class. Index 2 is
     * the KZ name and index 3 the RU name.
     */
    public static final ResourceKeyHolder[] TAX_NORM = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.TAX_NORM_CODE,
            GuidesKeyHolder.TAX_NORM_NAME_KZ,
            GuidesKeyHolder.TAX_NORM_NAME_RU,
            GuidesKeyHolder.TAX_NORM_DESCRIPTION_KZ,
            GuidesKeyHolder.TAX_NORM_DESCRIPTION_RU};

    /**
     * Columns of TAX_NORM: KZ name 3 before RU name 4, and KZ description 5 before RU description
     * 6.
     */
    public enum TaxNormFields implements IGuideField{
        /**
         * Six constants, 1 to 6, matching TAX_NORM.
         */
        Deleted(1, DELETED),
        Code(2, TAX_NORM_CODE),
        NameKZ(3, TAX_NORM_NAME_KZ),
        /**
         * NameRU is column 4 and TAX_NORM[3]; code that expects the RU name at 3, as in most
         * guides here, would get NameKZ instead.
         */
        NameRU(4, TAX_NORM_NAME_RU),
        DescriptionKZ(5, TAX_NORM_DESCRIPTION_KZ),
        DescriptionRU(6, TAX_NORM_DESCRIPTION_RU);

        private int columnNumber;
        private String title;

        TaxNormFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * DescriptionRU returns 6 and TAX_NORM[5] is TAX_NORM_DESCRIPTION_RU.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by LandTaxExemptionFields, fetched KZ name before RU name as the
     * columns run.
     */
    private final static String LAND_TAX_EXEMPTION_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.LAND_TAX_EXEMPTION_CODE);
    private final static String LAND_TAX_EXEMPTION_CODE_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.LAND_TAX_EXEMPTION_CODE_NAME_KZ);
    private final static String LAND_TAX_EXEMPTION_CODE_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.LAND_TAX_EXEMPTION_CODE_NAME_RU);

    /**
     * KZ name before RU name.
     */
    public static final ResourceKeyHolder[] LAND_TAX_EXEMPTION = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.LAND_TAX_EXEMPTION_CODE,
            GuidesKeyHolder.LAND_TAX_EXEMPTION_CODE_NAME_KZ,
            GuidesKeyHolder.LAND_TAX_EXEMPTION_CODE_NAME_RU};

    /**
     * Columns of LAND_TAX_EXEMPTION: CodeNameKZ 3, CodeNameRU 4.
     */
    public enum LandTaxExemptionFields implements IGuideField{
        /**
         * Four constants, 1 to 4, matching LAND_TAX_EXEMPTION.
         */
        Deleted(1,DELETED),
        Code(2, LAND_TAX_EXEMPTION_CODE),
        CodeNameKZ(3, LAND_TAX_EXEMPTION_CODE_NAME_KZ),
        /**
         * CodeNameRU is column 4, LAND_TAX_EXEMPTION[3].
         */
        CodeNameRU(4,LAND_TAX_EXEMPTION_CODE_NAME_RU );

        private int columnNumber;
        private String title;

        LandTaxExemptionFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * CodeNameKZ returns 3 and LAND_TAX_EXEMPTION[2] is LAND_TAX_EXEMPTION_CODE_NAME_KZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by StuffTaxExemptionFields, KZ before RU.
     */
    private final static String STUFF_TAX_EXEMPTION_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.STUFF_TAX_EXEMPTION_CODE);
    private final static String STUFF_TAX_EXEMPTION_CODE_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.STUFF_TAX_EXEMPTION_CODE_NAME_KZ);
    private final static String STUFF_TAX_EXEMPTION_CODE_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.STUFF_TAX_EXEMPTION_CODE_NAME_RU);

    /**
     * KZ name before RU name, as in LAND_TAX_EXEMPTION.
     */
    public static final ResourceKeyHolder[] STUFF_TAX_EXEMPTION = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.STUFF_TAX_EXEMPTION_CODE,
            GuidesKeyHolder.STUFF_TAX_EXEMPTION_CODE_NAME_KZ,
            GuidesKeyHolder.STUFF_TAX_EXEMPTION_CODE_NAME_RU};

    /**
     * Columns of STUFF_TAX_EXEMPTION: CodeNameKZ 3, CodeNameRU 4.
     */
    public enum StuffTaxExemptionFields implements IGuideField{
        /**
         * Four constants, 1 to 4, matching STUFF_TAX_EXEMPTION.
         */
        Deleted(1,DELETED),
        Code(2, STUFF_TAX_EXEMPTION_CODE),
        CodeNameKZ(3, STUFF_TAX_EXEMPTION_CODE_NAME_KZ),
        /**
         * Last column, STUFF_TAX_EXEMPTION[3].
         */
        CodeNameRU(4,STUFF_TAX_EXEMPTION_CODE_NAME_RU );

        private int columnNumber;
        private String title;

        StuffTaxExemptionFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Code returns 2 and STUFF_TAX_EXEMPTION[1] is STUFF_TAX_EXEMPTION_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by LandFields, KZ before RU.
     */
    private final static String LAND_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.LAND_CODE);
    private final static String LAND_CODE_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.LAND_CODE_NAME_KZ);
    private final static String LAND_CODE_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.LAND_CODE_NAME_RU);

    /**
     * KZ name before RU name.
     */
    public static final ResourceKeyHolder[] LAND = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.LAND_CODE,
            GuidesKeyHolder.LAND_CODE_NAME_KZ,
            GuidesKeyHolder.LAND_CODE_NAME_RU};

    /**
     * Columns of LAND, 1 to 4.
     */
    public enum  LandFields implements IGuideField{
        /**
         * Four constants, 1 to 4, matching LAND.
         */
        Deleted(1,DELETED),
        Code(2, LAND_CODE),
        /**
         * CodeNameKZ is column 3, LAND[2].
         */
        CodeNameKZ(3, LAND_CODE_NAME_KZ),
        CodeNameRU(4,LAND_CODE_NAME_RU );

        private int columnNumber;
        private String title;

        LandFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * CodeNameRU returns 4 and LAND[3] is LAND_CODE_NAME_RU.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by TTCodeFields, KZ before RU.
     */
    private final static String TTCODE_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.TTCODE_CODE);
    private final static String TTCODE_CODE_NAME_KZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TTCODE_CODE_NAME_KZ);
    private final static String TTCODE_CODE_NAME_RU = GuiBundleHolder.getMessage(GuidesKeyHolder.TTCODE_CODE_NAME_RU);

    /**
     * KZ name before RU name.
     */
    public static final ResourceKeyHolder[] TAXABLE_TYPE_CODE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.TTCODE_CODE,
            GuidesKeyHolder.TTCODE_CODE_NAME_KZ,
            GuidesKeyHolder.TTCODE_CODE_NAME_RU};

    /**
     * Columns of TAXABLE_TYPE_CODE, 1 to 4.
     */
    public enum  TTCodeFields implements IGuideField{
        /**
         * Four constants, 1 to 4, matching TAXABLE_TYPE_CODE.
         */
        Deleted(1,DELETED),
        Code(2, TTCODE_CODE),
        CodeNameKZ(3, TTCODE_CODE_NAME_KZ),
        /**
         * CodeNameRU is the last column, TAXABLE_TYPE_CODE[3].
         */
        CodeNameRU(4,TTCODE_CODE_NAME_RU );

        private int columnNumber;
        private String title;

        TTCodeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Code returns 2 and TAXABLE_TYPE_CODE[1] is TTCODE_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by MRPRefsFields, fetched in column order.
     */
    private final static String DATE_SET_MRP = GuiBundleHolder.getMessage(GuidesKeyHolder.DATE_SET_MRP);
    private final static String RATE = GuiBundleHolder.getMessage(GuidesKeyHolder.RATE);
    private final static String CHANGE_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.CHANGE_DATE);

    /**
     * Four keys: deleted, date set, rate, change date.
     */
    public static final ResourceKeyHolder[] MRP_REF = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.DATE_SET_MRP,
            GuidesKeyHolder.RATE,
            GuidesKeyHolder.CHANGE_DATE};

    /**
     * Columns of MRP_REF: DateSetMRP 2, Rate 3, ChangeDate 4.
     */
    public enum  MRPRefsFields implements IGuideField{
        /**
         * Four constants, 1 to 4, matching MRP_REF.
         */
        Deleted(1,DELETED),
        DateSetMRP(2, DATE_SET_MRP),
        /**
         * Rate is column 3 and MRP_REF[2], between the two date columns.
         */
        Rate(3, RATE),
        ChangeDate(4,CHANGE_DATE );

        private int columnNumber;
        private String title;

        MRPRefsFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * ChangeDate returns 4 and MRP_REF[3] is CHANGE_DATE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Two titles read only by DaySpravFields.
     */
    private final static String DATE_W = GuiBundleHolder.getMessage(GuidesKeyHolder.DATE_W);
    private final static String DATE_TYPE = GuiBundleHolder.getMessage(GuidesKeyHolder.DATE_TYPE);

    /**
     * Three keys: deleted, date, date type.
     */
    public static final ResourceKeyHolder[] DAY_SPRAV = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.DATE_W,
            GuidesKeyHolder.DATE_TYPE};

    /**
     * Columns of DAY_SPRAV, 1 to 3.
     */
    public enum  DaySpravFields implements IGuideField{
        /**
         * Three constants, 1 to 3, matching DAY_SPRAV.
         */
        Deleted(1,DELETED),
        DateW(2, DATE_W),
        /**
         * DateType is the last column; DAY_SPRAV[2] is DATE_TYPE.
         */
        DateType(3, DATE_TYPE);

        private int columnNumber;
        private String title;

        DaySpravFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * DateW returns 2 and DAY_SPRAV[1] is DATE_W.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Two titles read only by PaymentTypeFields.
     */
    private final static String PAY_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.PAY_CODE);
    private final static String PAY_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.PAY_NAME);

    /**
     * Three keys: deleted, pay code, pay name.
     */
    public static final ResourceKeyHolder[] PAYMENT_TYPE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.PAY_CODE,
            GuidesKeyHolder.PAY_NAME};

    /**
     * Columns of PAYMENT_TYPE, 1 to 3.
     */
    public enum  PaymentTypeFields implements IGuideField{
        /**
         * Three constants, 1 to 3, matching PAYMENT_TYPE.
         */
        Deleted(1,DELETED),
        PayCode(2, PAY_CODE),
        /**
         * PayName is the last column, PAYMENT_TYPE[2].
         */
        PayName(3, PAY_NAME);

        private int columnNumber;
        private String title;

        PaymentTypeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * PayCode returns 2 and PAYMENT_TYPE[1] is PAY_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by RegTypeFields, RUS before KAZ, the reverse of the LAND-style
     * blocks above.
     */
    private final static String REG_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.REG_CODE);
    private final static String RNAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.RNAME_RUS);
    private final static String RNAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.RNAME_KAZ);

    /**
     * RUS name before KAZ name.
     */
    public static final ResourceKeyHolder[] REG_TYPE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.REG_CODE,
            GuidesKeyHolder.RNAME_RUS,
            GuidesKeyHolder.RNAME_KAZ};

    /**
     * Columns of REG_TYPE: RegCode 2, RNameRus 3, RNameKaz 4.
     */
    public enum RegTypeFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching REG_TYPE.
         */
        Deleted(1,DELETED),
        RegCode(2, REG_CODE),
        RNameRus(3, RNAME_RUS),
        /**
         * RNameKaz is the last column, REG_TYPE[3].
         */
        RNameKaz(4,RNAME_KAZ);

        private int columnNumber;
        private String title;

        RegTypeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * RNameRus returns 3 and REG_TYPE[2] is RNAME_RUS.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }
    /**
     * Three titles read only by NonResidentFields, RUS before KAZ.
     */
    private final static String NON_RES_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.NON_RES_CODE);
    private final static String NR_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.NR_NAME_RUS);
    private final static String NR_RNAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.NR_RNAME_KAZ);

    /**
     * RUS name before KAZ name.
     */
    public static final ResourceKeyHolder[] NON_RESIDENT = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.NON_RES_CODE,
            GuidesKeyHolder.NR_NAME_RUS,
            GuidesKeyHolder.NR_RNAME_KAZ};

    /**
     * Columns of NON_RESIDENT, 1 to 4.
     */
    public enum NonResidentFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching NON_RESIDENT.
         */
        Deleted(1,DELETED),
        NonResCode(2, NON_RES_CODE),
        NRNameRus(3, NR_NAME_RUS),
        /**
         * NRRNameKaz is the last column, NON_RESIDENT[3], titled from NR_RNAME_KAZ.
         */
        NRRNameKaz(4,NR_RNAME_KAZ);

        private int columnNumber;
        private String title;

        NonResidentFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * NRNameRus returns 3 and NON_RESIDENT[2] is NR_NAME_RUS.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in column order: code, full names, then short names, RUS before KAZ in each pair.
     */
    private final static String SPEC_TAX_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.SPEC_TAX_CODE);
    private final static String SPEC_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.SPEC_NAME_RUS);
    private final static String SPEC_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SPEC_NAME_KAZ);
    private final static String SPEC_SHORT_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.SPEC_SHORT_NAME_RUS);
    private final static String SPEC_SHORT_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SPEC_SHORT_NAME_KAZ);

    /**
     * Full names at indexes 2 and 3, then short names at 4 and 5, RUS before KAZ in each pair.
     */
    public static final ResourceKeyHolder[] SPEC_TAX_MODE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.SPEC_TAX_CODE,
            GuidesKeyHolder.SPEC_NAME_RUS,
            GuidesKeyHolder.SPEC_NAME_KAZ,
            GuidesKeyHolder.SPEC_SHORT_NAME_RUS,
            GuidesKeyHolder.SPEC_SHORT_NAME_KAZ};

    /**
     * Columns of SPEC_TAX_MODE: full names 3 and 4, short names 5 and 6.
     */
    public enum SpecTaxModeFields implements IGuideField {

        /**
         * Six constants, 1 to 6, matching SPEC_TAX_MODE.
         */
        Deleted(1,DELETED),
        SpecTaxCode(2, SPEC_TAX_CODE),
        SpecNameRus(3, SPEC_NAME_RUS),
        SpecNameKaz(4,SPEC_NAME_KAZ),
        /**
         * SpecShortNameRus is column 5, SPEC_TAX_MODE[4]; the short names come after both full
         * names rather than beside their full forms.
         */
        SpecShortNameRus(5, SPEC_SHORT_NAME_RUS),
        SpecShortNameKaz(6,SPEC_SHORT_NAME_KAZ);

        private int columnNumber;
        private String title;

        SpecTaxModeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * SpecNameKaz returns 4 and SPEC_TAX_MODE[3] is SPEC_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Five titles read only by OKEDFullFields, fetched in column order.
     */
    private final static String OKED_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKED_CODE);
    private final static String OKED_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.OKED_NAME_RUS);
    private final static String OKED_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.OKED_NAME_KAZ);
    private final static String OKED_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKED_START_DATE);
    private final static String OKED_END_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKED_END_DATE);

    /**
     * Six keys, ending with the start and end dates.
     */
    public static final ResourceKeyHolder[] OKED_FULL = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.OKED_CODE,
            GuidesKeyHolder.OKED_NAME_RUS,
            GuidesKeyHolder.OKED_NAME_KAZ,
            GuidesKeyHolder.OKED_START_DATE,
            GuidesKeyHolder.OKED_END_DATE};

    /**
     * Columns of OKED_FULL. OKEDFull (2) takes its title from OKED_CODE, and the date range is 5
     * to 6.
     */
    public enum OKEDFullFields implements IGuideField {

        /**
         * Six constants, 1 to 6, matching OKED_FULL.
         */
        Deleted(1,DELETED),
        OKEDFull(2, OKED_CODE),
        OKEDNameRus(3, OKED_NAME_RUS),
        OKEDNameKaz(4,OKED_NAME_KAZ),
        OKEDStartDate(5, OKED_START_DATE),
        /**
         * OKEDEndDate is the last column; OKED_FULL[5] is OKED_END_DATE.
         */
        OKEDEndDate(6,OKED_END_DATE);

        private int columnNumber;
        private String title;

        OKEDFullFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * OKEDNameKaz returns 4 and OKED_FULL[3] is OKED_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by EnterpriseSizeFields.
     */
    private final static String SIZE_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.SIZE_CODE);
    private final static String SIZE_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.SIZE_NAME);
    private final static String SIZE_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SIZE_NAME_KAZ);

    /**
     * Four keys: deleted, size code, name, KAZ name.
     */
    public static final ResourceKeyHolder[] ENTERPRISE_SIZE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.SIZE_CODE,
            GuidesKeyHolder.SIZE_NAME,
            GuidesKeyHolder.SIZE_NAME_KAZ};

    /**
     * Columns of ENTERPRISE_SIZE, 1 to 4.
     */
    public enum EnterpriseSizeFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching ENTERPRISE_SIZE.
         */
        Deleted(1,DELETED),
        SizeCode(2, SIZE_CODE),
        SizeName(3, SIZE_NAME),
        /**
         * SizeNameKaz is the last column, ENTERPRISE_SIZE[3].
         */
        SizeNameKaz(4,SIZE_NAME_KAZ);

        private int columnNumber;
        private String title;

        EnterpriseSizeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * SizeName returns 3 and ENTERPRISE_SIZE[2] is SIZE_NAME.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in column order: code, full names, short names.
     */
    private final static String BSIZE_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.BSIZE_CODE);
    private final static String BSIZE_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.BSIZE_NAME);
    private final static String BSIZE_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.BSIZE_NAME_KAZ);
    private final static String SHORT_BSIZE_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.SHORT_BSIZE_NAME);
    private final static String SHORT_BSIZE_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SHORT_BSIZE_NAME_KAZ);

    /**
     * Full names at indexes 2 and 3, short names at 4 and 5.
     */
    public static final ResourceKeyHolder[] BUSINESS_SIZE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.BSIZE_CODE,
            GuidesKeyHolder.BSIZE_NAME,
            GuidesKeyHolder.BSIZE_NAME_KAZ,
            GuidesKeyHolder.SHORT_BSIZE_NAME,
            GuidesKeyHolder.SHORT_BSIZE_NAME_KAZ};

    /**
     * Columns of BUSINESS_SIZE: full names 3 and 4, short names 5 and 6.
     */
    public enum BusinessSizeFields implements IGuideField {

        /**
         * Six constants, 1 to 6, matching BUSINESS_SIZE.
         */
        Deleted(1,DELETED),
        BusinessSizeCode(2, BSIZE_CODE),
        BusinessSizeName(3, BSIZE_NAME),
        BusinessSizeNameKaz(4,BSIZE_NAME_KAZ),
        /**
         * ShortBusinessSizeName is column 5, BUSINESS_SIZE[4].
         */
        ShortBusinessSizeName(5, SHORT_BSIZE_NAME),
        ShortBusinessSizeNameKaz(6,SHORT_BSIZE_NAME_KAZ);

        private int columnNumber;
        private String title;

        BusinessSizeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * BusinessSizeNameKaz returns 4 and BUSINESS_SIZE[3] is BSIZE_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by BZFormFields.
     */
    private final static String BZ_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.BZ_CODE);
    private final static String BZ_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.BZ_NAME);
    private final static String BZ_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.BZ_NAME_KAZ);

    /**
     * Four keys: deleted, code, name, KAZ name.
     */
    public static final ResourceKeyHolder[] BZ_FORM = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.BZ_CODE,
            GuidesKeyHolder.BZ_NAME,
            GuidesKeyHolder.BZ_NAME_KAZ};

    /**
     * Columns of BZ_FORM, 1 to 4.
     */
    public enum BZFormFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching BZ_FORM.
         */
        Deleted(1,DELETED),
        BZCode(2, BZ_CODE),
        BZName(3, BZ_NAME),
        /**
         * BZNameKaz is the last column, BZ_FORM[3].
         */
        BZNameKaz(4,BZ_NAME_KAZ);

        private int columnNumber;
        private String title;

        BZFormFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * BZName returns 3 and BZ_FORM[2] is BZ_NAME.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Ten titles fetched in the same order as UO lists their keys; UOFields reads all ten and
     * UOFieldsNP all but IIN_UO.
     */
    private final static String UO_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.UO_CODE);
    private final static String IS_WATER = GuiBundleHolder.getMessage(GuidesKeyHolder.IS_WATER);
    private final static String WATER = GuiBundleHolder.getMessage(GuidesKeyHolder.WATER);
    private final static String UO_SHORT_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.UO_SHORT_NAME);
    /**
     * In UO the KAZ name (column 6) comes before the RUS name (column 7).
     */
    private final static String UO_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.UO_NAME_KAZ);
    private final static String UO_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.UO_NAME_RUS);
    private final static String RNN_UO = GuiBundleHolder.getMessage(GuidesKeyHolder.RNN_UO);
    private final static String BIN_UO = GuiBundleHolder.getMessage(GuidesKeyHolder.BIN_UO);
    private final static String UO_CODE_NK_AREA = GuiBundleHolder.getMessage(GuidesKeyHolder.UO_CODE_NK_AREA);
    private final static String IIN_UO = GuiBundleHolder.getMessage(GuidesKeyHolder.IIN_UO);

    /**
     * Eleven keys in the order UOFields numbers them. Example: UO[9] is UO_CODE_NK_AREA and
     * UOCodeNKArea is column 10.
     */
    public static final ResourceKeyHolder[] UO = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.UO_CODE,
            GuidesKeyHolder.IS_WATER,
            GuidesKeyHolder.WATER,
            GuidesKeyHolder.UO_SHORT_NAME,
            GuidesKeyHolder.UO_NAME_KAZ,
            GuidesKeyHolder.UO_NAME_RUS,
            GuidesKeyHolder.RNN_UO,
            GuidesKeyHolder.BIN_UO,
            GuidesKeyHolder.UO_CODE_NK_AREA,
            GuidesKeyHolder.IIN_UO};

    /**
     * UO without its trailing IIN_UO key. Only the last column is dropped, so indexes 0 to 9 hold
     * the same keys in both arrays.
     */
    public static final ResourceKeyHolder[] UO_NP = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.UO_CODE,
            GuidesKeyHolder.IS_WATER,
            GuidesKeyHolder.WATER,
            GuidesKeyHolder.UO_SHORT_NAME,
            GuidesKeyHolder.UO_NAME_KAZ,
            GuidesKeyHolder.UO_NAME_RUS,
            GuidesKeyHolder.RNN_UO,
            GuidesKeyHolder.BIN_UO,
            GuidesKeyHolder.UO_CODE_NK_AREA};

    /**
     * Columns of UO, 1 to 11. IINUO is column 11, the last, and is the only column missing from
     * UOFieldsNP.
     */
    public enum UOFields implements IGuideField {

        /**
         * Eleven constants, 1 to 11, one per key of UO.
         */
        Deleted(1,DELETED),
        UOCode(2, UO_CODE),
        /**
         * IsWater (3) and Water (4) are adjacent columns with separate titles; UO[2] is IS_WATER
         * and UO[3] is WATER.
         */
        IsWater(3, IS_WATER),
        Water(4,WATER),
        UOShortName(5, UO_SHORT_NAME),
        UONameKaz(6,UO_NAME_KAZ),
        UONameRus(7,UO_NAME_RUS),
        RNNUO(8,RNN_UO),
        /**
         * BINUO is column 9 and UO[8], just after RNNUO at 8.
         */
        BINUO(9,BIN_UO),
        UOCodeNKArea(10,UO_CODE_NK_AREA),
        IINUO(11,IIN_UO);

        private int columnNumber;
        private String title;

        /**
         * Runs eleven times when UOFields initializes; UOFieldsNP runs its own constructor ten
         * times with the same title objects.
         */
        UOFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // Returns the string fetched during GuideFields initialization; for columns 1 to 10,
            // UOFieldsNP returns the identical object for the constant of the same name.
            return title;
        }

        /**
         * UONameRus returns 7 and UO[6] is UO_NAME_RUS.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Columns of UO_NP. Constants 1 to 10 carry the same names, numbers and titles as in UOFields,
     * so a number from either enum points to the same column in both. Only IINUO (11) has no
     * counterpart here.
     */
    public enum UOFieldsNP implements IGuideField {

        /**
         * Ten constants, 1 to 10, matching the ten keys of UO_NP.
         */
        Deleted(1,DELETED),
        UOCode(2, UO_CODE),
        IsWater(3, IS_WATER),
        Water(4,WATER),
        UOShortName(5, UO_SHORT_NAME),
        UONameKaz(6,UO_NAME_KAZ),
        UONameRus(7,UO_NAME_RUS),
        RNNUO(8,RNN_UO),
        BINUO(9,BIN_UO),
        /**
         * UOCodeNKArea is the last column here at 10, so UO_NP.length is 10, one less than
         * UO.length.
         */
        UOCodeNKArea(10,UO_CODE_NK_AREA);

        private int columnNumber;
        private String title;

        UOFieldsNP(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Because the numbers match UOFields for columns 1 to 10, Water returns 4 in both enums
         * and index 3 is WATER in both arrays.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles; GoodsNomencOfForeingEcRelationsFields uses them for its columns 2 to 4.
     */
    private final static String TN_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.TN_CODE);
    private final static String TN_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.TN_NAME);
    private final static String TN_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TN_NAME_KAZ);

    /**
     * Four keys: deleted, code, name, KAZ name.
     */
    public static final ResourceKeyHolder[] GOODS_NOMENC_OF_FOREING_RELATIONS = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.TN_CODE,
            GuidesKeyHolder.TN_NAME,
            GuidesKeyHolder.TN_NAME_KAZ};

    /**
     * Columns of GOODS_NOMENC_OF_FOREING_RELATIONS, 1 to 4.
     */
    public enum GoodsNomencOfForeingEcRelationsFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching GOODS_NOMENC_OF_FOREING_RELATIONS.
         */
        Deleted(1,DELETED),
        TNCode(2, TN_CODE),
        TNName(3, TN_NAME),
        /**
         * TNNameKaz is the last column, index 3 of that array.
         */
        TNNameKaz(4,TN_NAME_KAZ);

        private int columnNumber;
        private String title;

        GoodsNomencOfForeingEcRelationsFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * TNCode returns 2, and index 1 of the array is TN_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Four titles read only by ExcludedFormsFields, fetched end year before start year, the same
     * order as the columns.
     */
    private final static String FNO_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.FNO_CODE);
    private final static String FNO_VERSION = GuiBundleHolder.getMessage(GuidesKeyHolder.FNO_VERSION);
    private final static String BLOCK_END_YEAR = GuiBundleHolder.getMessage(GuidesKeyHolder.BLOCK_END_YEAR);
    private final static String BLOCK_START_YEAR = GuiBundleHolder.getMessage(GuidesKeyHolder.BLOCK_START_YEAR);

    /**
     * End year comes before start year.
     */
    public static final ResourceKeyHolder[] EXCLUDED_FORMS = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.FNO_CODE,
            GuidesKeyHolder.FNO_VERSION,
            GuidesKeyHolder.BLOCK_END_YEAR,
            GuidesKeyHolder.BLOCK_START_YEAR};

    /**
     * Columns of EXCLUDED_FORMS: BlockEndYear is 4 and BlockStartYear is 5. Do not assume start
     * comes first.
     */
    public enum ExcludedFormsFields implements IGuideField {

        /**
         * Five constants, 1 to 5, matching EXCLUDED_FORMS.
         */
        Deleted(1,DELETED),
        FnoCode(2, FNO_CODE),
        /**
         * FnoVersion is column 3 and EXCLUDED_FORMS[2], right after the form code.
         */
        FnoVersion(3, FNO_VERSION),
        BlockEndYear(4,BLOCK_END_YEAR),
        BlockStartYear(5,BLOCK_START_YEAR);

        private int columnNumber;
        private String title;

        ExcludedFormsFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * BlockEndYear returns 4 and EXCLUDED_FORMS[3] is BLOCK_END_YEAR.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * RMP_RNN and RMP_BIN head columns 2 and 3 of RawMatProviderFields, RNN before BIN.
     */
    private final static String RMP_RNN = GuiBundleHolder.getMessage(GuidesKeyHolder.RMP_RNN);
    private final static String RMP_BIN = GuiBundleHolder.getMessage(GuidesKeyHolder.RMP_BIN);
    private final static String RMP_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.RMP_NAME);
    private final static String RMS_END_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.RMS_END_DATE);

    /**
     * Five keys in the order RawMatProviderFields declares its constants.
     */
    public static final ResourceKeyHolder[] RAW_MAT_PROVIDER = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.RMP_RNN,
            GuidesKeyHolder.RMP_BIN,
            GuidesKeyHolder.RMP_NAME,
            GuidesKeyHolder.RMS_END_DATE};

    /**
     * Columns of RAW_MAT_PROVIDER: RMPRNN 2, RMPBIN 3, RMPName 4.
     */
    public enum RawMatProviderFields implements IGuideField {

        /**
         * Five constants, 1 to 5, one per key of RAW_MAT_PROVIDER.
         */
        Deleted(1,DELETED),
        RMPRNN(2, RMP_RNN),
        RMPBIN(3, RMP_BIN),
        RMPName(4,RMP_NAME),
        FNONumber(5,RMS_END_DATE);

        private int columnNumber;
        private String title;

        RawMatProviderFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * RMPBIN returns 3 and RAW_MAT_PROVIDER[2] is RMP_BIN.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Four titles read only by PostFields, fetched in column order.
     */
    private final static String POST_ID = GuiBundleHolder.getMessage(GuidesKeyHolder.POST_ID);
    private final static String POST_SHORT_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.POST_SHORT_NAME);
    private final static String POST_FULL_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.POST_FULL_NAME);
    private final static String POST_PARENT_ID = GuiBundleHolder.getMessage(GuidesKeyHolder.POST_PARENT_ID);

    /**
     * Five keys, with the parent id last.
     */
    public static final ResourceKeyHolder[] POST = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.POST_ID,
            GuidesKeyHolder.POST_SHORT_NAME,
            GuidesKeyHolder.POST_FULL_NAME,
            GuidesKeyHolder.POST_PARENT_ID};

    /**
     * Columns of POST: PostID 2, short name 3, full name 4, PostParentId 5.
     */
    public enum PostFields implements IGuideField {

        /**
         * Five constants, 1 to 5, matching POST.
         */
        Deleted(1,DELETED),
        PostID(2, POST_ID),
        PostShortName(3, POST_SHORT_NAME),
        /**
         * PostFullNAme is column 4 and POST[3], after the short name at 3.
         */
        PostFullNAme(4,POST_FULL_NAME),
        PostParentId(5,POST_PARENT_ID);

        private int columnNumber;
        private String title;

        PostFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * PostParentId returns 5 and POST[4] is POST_PARENT_ID.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Four titles read only by SubdivisionFields, in column order.
     */
    private final static String SUBDIVISION_ID = GuiBundleHolder.getMessage(GuidesKeyHolder.SUBDIVISION_ID);
    private final static String SUBDIVISION_SHORT_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.SUBDIVISION_SHORT_NAME);
    private final static String SUBDIVISION_FULL_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.SUBDIVISION_FULL_NAME);
    private final static String SUBDIVISION_PARENT_ID = GuiBundleHolder.getMessage(GuidesKeyHolder.SUBDIVISION_PARENT_ID);

    /**
     * Same shape as POST.
     */
    public static final ResourceKeyHolder[] SUBDIVISION = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.SUBDIVISION_ID,
            GuidesKeyHolder.SUBDIVISION_SHORT_NAME,
            GuidesKeyHolder.SUBDIVISION_FULL_NAME,
            GuidesKeyHolder.SUBDIVISION_PARENT_ID};

    /**
     * Columns of SUBDIVISION, numbered like PostFields.
     */
    public enum SubdivisionFields implements IGuideField {

        /**
         * Five constants, 1 to 5, matching SUBDIVISION.
         */
        Deleted(1,DELETED),
        SubdivisionID(2, SUBDIVISION_ID),
        SubdivisionShortName(3, SUBDIVISION_SHORT_NAME),
        SubdivisionFullNAme(4,SUBDIVISION_FULL_NAME),
        /**
         * SubdivisionParentId is the last column, SUBDIVISION[4].
         */
        SubdivisionParentId(5,SUBDIVISION_PARENT_ID);

        private int columnNumber;
        private String title;

        SubdivisionFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * SubdivisionShortName returns 3 and SUBDIVISION[2] is SUBDIVISION_SHORT_NAME.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Five titles read only by UnitFields, in column order.
     */
    private final static String UNIT_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.UNIT_CODE);
    private final static String UNIT_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.UNIT_NAME_RUS);
    private final static String UNIT_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.UNIT_NAME_KAZ);
    private final static String UNIT_SHORT_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.UNIT_SHORT_NAME_RUS);
    private final static String UNIT_SHORT_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.UNIT_SHORT_NAME_KAZ);

    /**
     * Full names at indexes 2 and 3, short names at 4 and 5.
     */
    public static final ResourceKeyHolder[] UNIT = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.UNIT_CODE,
            GuidesKeyHolder.UNIT_NAME_RUS,
            GuidesKeyHolder.UNIT_NAME_KAZ,
            GuidesKeyHolder.UNIT_SHORT_NAME_RUS,
            GuidesKeyHolder.UNIT_SHORT_NAME_KAZ};

    /**
     * Columns of UNIT: full names 3 and 4, short names 5 and 6.
     */
    public enum UnitFields implements IGuideField {

        /**
         * Six constants, 1 to 6, matching UNIT.
         */
        Deleted(1,DELETED),
        UnitCode(2, UNIT_CODE),
        UnitNameRus(3, UNIT_NAME_RUS),
        UnitNameKaz(4,UNIT_NAME_KAZ),
        /**
         * UnitShortNameRus is column 5, UNIT[4], after both full names.
         */
        UnitShortNameRus(5,UNIT_SHORT_NAME_RUS),
        UnitShortNameKaz(6,UNIT_SHORT_NAME_KAZ);

        private int columnNumber;
        private String title;

        UnitFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * UnitNameKaz returns 4 and UNIT[3] is UNIT_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Seven titles read only by CountryFields, in column order.
     */
    private final static String COUNTRY_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.COUNTRY_CODE);
    private final static String COUNTRY_CODE_2_SIM = GuiBundleHolder.getMessage(GuidesKeyHolder.COUNTRY_CODE_2_SIM);
    private final static String COUNTRY_CODE_3_SIM = GuiBundleHolder.getMessage(GuidesKeyHolder.COUNTRY_CODE_3_SIM);
    private final static String COUNTRY_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.COUNTRY_NAME_RUS);
    private final static String COUNTRY_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.COUNTRY_NAME_KAZ);
    private final static String COUNTRY_SHORT_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.COUNTRY_SHORT_NAME_RUS);
    private final static String COUNTRY_SHORT_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.COUNTRY_SHORT_NAME_KAZ);

    /**
     * Eight keys. The numeric code comes before the two letter codes.
     */
    public static final ResourceKeyHolder[] OKCM = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.COUNTRY_CODE,
            GuidesKeyHolder.COUNTRY_CODE_2_SIM,
            GuidesKeyHolder.COUNTRY_CODE_3_SIM,
            GuidesKeyHolder.COUNTRY_NAME_RUS,
            GuidesKeyHolder.COUNTRY_NAME_KAZ,
            GuidesKeyHolder.COUNTRY_SHORT_NAME_RUS,
            GuidesKeyHolder.COUNTRY_SHORT_NAME_KAZ

    };
    /**
     * Columns of OKCM: code 2, two-letter code 3, three-letter code 4, full names 5 and 6, short
     * names 7 and 8.
     */
    public enum CountryFields implements IGuideField {
        /**
         * Eight constants, 1 to 8, matching the eight keys of OKCM.
         */
        Deleted(1,DELETED),
        CountryCode(2, COUNTRY_CODE),
        CountryCode2Sim(3, COUNTRY_CODE_2_SIM),
        /**
         * CountryCode3Sim is column 4, OKCM[3], right after the two-letter code at 3.
         */
        CountryCode3Sim(4,COUNTRY_CODE_3_SIM),
        CountryNameRus(5,COUNTRY_NAME_RUS),
        CountryNameKaz(6,COUNTRY_NAME_KAZ),
        CountryShortNameRus(7,COUNTRY_SHORT_NAME_RUS),
        CountryShortNameKaz(8,COUNTRY_SHORT_NAME_KAZ);

        private int columnNumber;
        private String title;

        CountryFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * CountryShortNameKaz returns 8, the length of OKCM, and OKCM[7] is
         * COUNTRY_SHORT_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Two titles read only by CitizenshipFields.
     */
    private final static String CITIZENSHIP_TYPE = GuiBundleHolder.getMessage(GuidesKeyHolder.CITIZENSHIP_TYPE);
    private final static String CITIZENSHIP_VALUE = GuiBundleHolder.getMessage(GuidesKeyHolder.CITIZENSHIP_VALUE);

    /**
     * Three keys: deleted, type, value.
     */
    public static final ResourceKeyHolder[] CITIZENSHIP = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CITIZENSHIP_TYPE,
            GuidesKeyHolder.CITIZENSHIP_VALUE};

    /**
     * Columns of CITIZENSHIP, 1 to 3.
     */
    public enum CitizenshipFields implements IGuideField {

        /**
         * Three constants, 1 to 3, matching CITIZENSHIP.
         */
        Deleted(1,DELETED),
        CitizenshipType(2, CITIZENSHIP_TYPE),
        /**
         * CitizenshipValue is the last column, CITIZENSHIP[2].
         */
        CitizenshipValue(3,CITIZENSHIP_VALUE);

        private int columnNumber;
        private String title;

        CitizenshipFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * CitizenshipType returns 2 and CITIZENSHIP[1] is CITIZENSHIP_TYPE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * The one title of this guide apart from the shared DELETED, read only by DebtPeriodFields.
     */
    private final static String DEBT_PERIOD_VALUE = GuiBundleHolder.getMessage(GuidesKeyHolder.DEBT_PERIOD_VALUE);

    /**
     * Only two columns: the deleted flag and the value.
     */
    public static final ResourceKeyHolder[] DEBT_PERIOD = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.DEBT_PERIOD_VALUE};

    /**
     * Columns of DEBT_PERIOD, 1 and 2.
     */
    public enum DebtPeriodFields implements IGuideField {

        /**
         * Two constants, 1 and 2, matching DEBT_PERIOD.
         */
        Deleted(1,DELETED),
        DebtPeriodValue(2, DEBT_PERIOD_VALUE);

        private int columnNumber;
        private String title;

        DebtPeriodFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * DebtPeriodValue returns 2 and DEBT_PERIOD[1] is DEBT_PERIOD_VALUE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }


    /**
     * Read only by TaxValueFields.
     */
    private final static String TAX_VALUE_VALUE = GuiBundleHolder.getMessage(GuidesKeyHolder.TAX_VALUE_VALUE);

    /**
     * Two columns, as in DEBT_PERIOD.
     */
    public static final ResourceKeyHolder[] TAX_VALUE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.TAX_VALUE_VALUE};

    /**
     * Columns of TAX_VALUE, 1 and 2.
     */
    public enum TaxValueFields implements IGuideField {

        /**
         * Two constants, 1 and 2, matching TAX_VALUE.
         */
        Deleted(1,DELETED),
        TaxValueValue(2, TAX_VALUE_VALUE);

        private int columnNumber;
        private String title;

        TaxValueFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * TaxValueValue returns 2 and TAX_VALUE[1] is TAX_VALUE_VALUE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Five titles in column order; the two name titles are also read by ServiceKindFields, so
     * changing the key behind either one changes headings in both guides.
     */
    private final static String PROFIT_KIND_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.PROFIT_KIND_CODE);
    private final static String PROFIT_KIND_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.PROFIT_KIND_NAME_RUS);
    private final static String PROFIT_KIND_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.PROFIT_KIND_NAME_KAZ);
    private final static String PROFIT_KIND_ACTIVE_DATE_FROM = GuiBundleHolder.getMessage(GuidesKeyHolder.PROFIT_KIND_ACTIVE_DATE_FROM);
    private final static String PROFIT_KIND_ACTIVE_DATE_TO = GuiBundleHolder.getMessage(GuidesKeyHolder.PROFIT_KIND_ACTIVE_DATE_TO);

    /**
     * Six keys, ending with the active date range.
     */
    public static final ResourceKeyHolder[] PROFIT_KIND = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.PROFIT_KIND_CODE,
            GuidesKeyHolder.PROFIT_KIND_NAME_RUS,
            GuidesKeyHolder.PROFIT_KIND_NAME_KAZ,
            GuidesKeyHolder.PROFIT_KIND_ACTIVE_DATE_FROM,
            GuidesKeyHolder.PROFIT_KIND_ACTIVE_DATE_TO};

    /**
     * Columns of PROFIT_KIND: names 3 and 4, ActiveDateFrom 5, ActiveDateTo 6.
     */
    public enum ProfitKindFields implements IGuideField {

        /**
         * Six constants, 1 to 6, matching PROFIT_KIND.
         */
        Deleted(1,DELETED),
        ProfitKindCode(2, PROFIT_KIND_CODE),
        ProfitKindNameRus(3, PROFIT_KIND_NAME_RUS),
        ProfitKindNameKaz(4,PROFIT_KIND_NAME_KAZ),
        /**
         * ProfitKindActiveDateFrom is column 5, PROFIT_KIND[4], and the date range ends at 6.
         */
        ProfitKindActiveDateFrom(5, PROFIT_KIND_ACTIVE_DATE_FROM),
        ProfitKindActiveDateTo(6,PROFIT_KIND_ACTIVE_DATE_TO);

        private int columnNumber;
        private String title;

        ProfitKindFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * ProfitKindNameKaz returns 4 and PROFIT_KIND[3] is PROFIT_KIND_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Read only by ServiceKindFields, for its column 2.
     */
    private final static String SERVICE_KIND_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.SERVICE_KIND_CODE);
    /**
     * A fixed literal instead of a GuiBundleHolder lookup, so this heading does not follow the
     * bundle's language. The SERVICE_KIND array still lists
     * GuidesKeyHolder.SERVICE_KIND_ADVOCATE_NOTARY for this column.
     */
    private static final String SERVICE_KIND_ADVOCATE_NOTARY= "Признак осуществления адвокатской деятельности";

    /**
     * Indexes 3 and 4 reuse the profit-kind name keys. These headings therefore always read the
     * same as the name columns of PROFIT_KIND.
     */
    public static final ResourceKeyHolder[] SERVICE_KIND = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.SERVICE_KIND_CODE,
            GuidesKeyHolder.SERVICE_KIND_ADVOCATE_NOTARY,
            GuidesKeyHolder.PROFIT_KIND_NAME_RUS,
            GuidesKeyHolder.PROFIT_KIND_NAME_KAZ};

    /**
     * Columns of SERVICE_KIND. ServiceKindNameRus (4) and ServiceKindNameKaz (5) take
     * PROFIT_KIND_NAME_RUS and PROFIT_KIND_NAME_KAZ as titles, the same strings as
     * ProfitKindFields columns 3 and 4.
     */
    public enum ServiceKindFields implements IGuideField {

        /**
         * Five constants, 1 to 5, matching SERVICE_KIND.
         */
        Deleted(1,DELETED),
        ServiceKindCode(2, SERVICE_KIND_CODE),
        /**
         * SERVICE_KIND_ADVOCATE_NOTARY is a compile-time constant, so its text is copied into this
         * enum when compiled and reading it does not by itself start GuideFields initialization;
         * the other arguments do.
         */
        ServiceKindAdvocateNotary(3, SERVICE_KIND_ADVOCATE_NOTARY),
        /**
         * Numbered 4 here, while the same string is column 3 in ProfitKindFields; the number
         * follows SERVICE_KIND, where PROFIT_KIND_NAME_RUS sits at index 3.
         */
        ServiceKindNameRus(4, PROFIT_KIND_NAME_RUS),
        ServiceKindNameKaz(5,PROFIT_KIND_NAME_KAZ);

        private int columnNumber;
        private String title;

        ServiceKindFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // For ServiceKindAdvocateNotary this is the fixed literal; for the other four
            // constants it is text fetched through GuiBundleHolder.
            return title;
        }

        /**
         * ServiceKindNameKaz returns 5 and SERVICE_KIND[4] is PROFIT_KIND_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Two titles read only by MineralFields.
     */
    private final static String MINERAL_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.MINERAL_CODE);
    private final static String MINERAL_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.MINERAL_NAME);

    /**
     * Three keys: deleted, code, name.
     */
    public static final ResourceKeyHolder[] MINERAL = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.MINERAL_CODE,
            GuidesKeyHolder.MINERAL_NAME};

    /**
     * Columns of MINERAL, 1 to 3.
     */
    public enum MineralFields implements IGuideField {

        /**
         * Three constants, 1 to 3, matching MINERAL.
         */
        Deleted(1,DELETED),
        MineralCode(2, MINERAL_CODE),
        /**
         * MineralName is the last column, MINERAL[2].
         */
        MineralName(3, MINERAL_NAME);

        private int columnNumber;
        private String title;

        MineralFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * MineralCode returns 2 and MINERAL[1] is MINERAL_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }


    /**
     * Three titles read only by InternatConventionKindFields.
     */
    private final static String INTERNAT_CONVENTIONS_KIND_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.INTERNAT_CONVENTIONS_KIND_CODE);
    private final static String INTERNAT_CONVENTIONS_KIND_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.INTERNAT_CONVENTIONS_KIND_NAME_RUS);
    private final static String INTERNAT_CONVENTIONS_KIND_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.INTERNAT_CONVENTIONS_KIND_NAME_KAZ);

    /**
     * Four keys: deleted, code, RUS name, KAZ name.
     */
    public static final ResourceKeyHolder[] INTERNAT_CONVENTIONS_KIND = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.INTERNAT_CONVENTIONS_KIND_CODE,
            GuidesKeyHolder.INTERNAT_CONVENTIONS_KIND_NAME_RUS,
            GuidesKeyHolder.INTERNAT_CONVENTIONS_KIND_NAME_KAZ};

    /**
     * Columns of INTERNAT_CONVENTIONS_KIND, 1 to 4.
     */
    public enum InternatConventionKindFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching INTERNAT_CONVENTIONS_KIND.
         */
        Deleted(1,DELETED),
        InternatConventionsKindCode(2, INTERNAT_CONVENTIONS_KIND_CODE),
        InternatConventionsKindNameRus(3, INTERNAT_CONVENTIONS_KIND_NAME_RUS),
        /**
         * Last column, index 3 of INTERNAT_CONVENTIONS_KIND.
         */
        InternatConventionsKindNameKaz(4,INTERNAT_CONVENTIONS_KIND_NAME_KAZ);

        private int columnNumber;
        private String title;

        InternatConventionKindFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * InternatConventionsKindNameRus returns 3, which points to index 2 of
         * INTERNAT_CONVENTIONS_KIND.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by PropertyKindFields.
     */
    private final static String PROPERTY_KIND_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.PROPERTY_KIND_CODE);
    private final static String PROPERTY_KIND_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.PROPERTY_KIND_NAME_RUS);
    private final static String PROPERTY_KIND_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.PROPERTY_KIND_NAME_KAZ);

    /**
     * Four keys: deleted, code, RUS name, KAZ name.
     */
    public static final ResourceKeyHolder[] PROPERTY_KIND = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.PROPERTY_KIND_CODE,
            GuidesKeyHolder.PROPERTY_KIND_NAME_RUS,
            GuidesKeyHolder.PROPERTY_KIND_NAME_KAZ};

    /**
     * Columns of PROPERTY_KIND, 1 to 4.
     */
    public enum PropertyKindFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching PROPERTY_KIND.
         */
        Deleted(1,DELETED),
        PropertyKindCode(2, PROPERTY_KIND_CODE),
        PropertyKindNameRus(3, PROPERTY_KIND_NAME_RUS),
        /**
         * PropertyKindNameKaz is the last column, PROPERTY_KIND[3].
         */
        PropertyKindNameKaz(4,PROPERTY_KIND_NAME_KAZ);

        private int columnNumber;
        private String title;

        PropertyKindFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * PropertyKindCode returns 2 and PROPERTY_KIND[1] is PROPERTY_KIND_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by ProviderStatusFields.
     */
    private final static String PROVIDER_STATUS_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.PROVIDER_STATUS_CODE);
    private final static String PROVIDER_STATUS_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.PROVIDER_STATUS_NAME_RUS);
    private final static String PROVIDER_STATUS_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.PROVIDER_STATUS_NAME_KAZ);

    /**
     * Four keys: deleted, code, RUS name, KAZ name.
     */
    public static final ResourceKeyHolder[] PROVIDER_STATUS = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.PROVIDER_STATUS_CODE,
            GuidesKeyHolder.PROVIDER_STATUS_NAME_RUS,
            GuidesKeyHolder.PROVIDER_STATUS_NAME_KAZ};

    /**
     * Columns of PROVIDER_STATUS, 1 to 4.
     */
    public enum ProviderStatusFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching PROVIDER_STATUS.
         */
        Deleted(1,DELETED),
        ProviderStatusCode(2, PROVIDER_STATUS_CODE),
        ProviderStatusNameRus(3, PROVIDER_STATUS_NAME_RUS),
        /**
         * Last column, PROVIDER_STATUS[3].
         */
        ProviderStatusNameKaz(4,PROVIDER_STATUS_NAME_KAZ);

        private int columnNumber;
        private String title;

        ProviderStatusFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * ProviderStatusNameRus returns 3 and PROVIDER_STATUS[2] is PROVIDER_STATUS_NAME_RUS.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by InvoiceKindFields.
     */
    private final static String INVOICE_KIND_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.INVOICE_KIND_CODE);
    private final static String INVOICE_KIND_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.INVOICE_KIND_NAME_RUS);
    private final static String INVOICE_KIND_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.INVOICE_KIND_NAME_KAZ);

    /**
     * Four keys: deleted, code, RUS name, KAZ name.
     */
    public static final ResourceKeyHolder[] INVOICE_KIND = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.INVOICE_KIND_CODE,
            GuidesKeyHolder.INVOICE_KIND_NAME_RUS,
            GuidesKeyHolder.INVOICE_KIND_NAME_KAZ};

    /**
     * Columns of INVOICE_KIND, 1 to 4.
     */
    public enum InvoiceKindFields implements IGuideField {

        /**
         * Four constants, 1 to 4, matching INVOICE_KIND.
         */
        Deleted(1,DELETED),
        InvoiceKindCode(2, INVOICE_KIND_CODE),
        InvoiceKindNameRus(3, INVOICE_KIND_NAME_RUS),
        /**
         * Last column, INVOICE_KIND[3].
         */
        InvoiceKindNameKaz(4,INVOICE_KIND_NAME_KAZ);

        private int columnNumber;
        private String title;

        InvoiceKindFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * InvoiceKindCode returns 2 and INVOICE_KIND[1] is INVOICE_KIND_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    // Title of the row-number column in the journals: the number sign
    private final static String JOURNAL_NUMBER = "\u2116";
    /**
     * Three bundle titles for the change journal; only JournalChangesFields reads them.
     */
    private final static String JOURNAL_CHANGES_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.JOURNAL_CHANGES_DATE);
    private final static String JOURNAL_CHANGES_TYPE = GuiBundleHolder.getMessage(GuidesKeyHolder.JOURNAL_CHANGES_TYPE);
    private final static String JOURNAL_CHANGES_USER = GuiBundleHolder.getMessage(GuidesKeyHolder.JOURNAL_CHANGES_USER);

    /**
     * Journal tables start with a row-number column, not the deleted flag used by the guide
     * tables. Index 0 is the bundle key GuidesKeyHolder.JOURNAL_NUMBER, while the enum's title for
     * that column is the JOURNAL_NUMBER literal, not a bundle lookup.
     */
    public static final ResourceKeyHolder[] JOURNAL_CHANGES_FIELDS = {
            GuidesKeyHolder.JOURNAL_NUMBER,
            GuidesKeyHolder.JOURNAL_CHANGES_DATE,
            GuidesKeyHolder.JOURNAL_CHANGES_TYPE,
            GuidesKeyHolder.JOURNAL_CHANGES_USER};

    /**
     * Columns of JOURNAL_CHANGES_FIELDS: row number 1, date 2, change type 3, user 4.
     */
    public enum JournalChangesFields implements IGuideField {

        /**
         * JOURNAL_NUMBER is a compile-time constant, so this argument is inlined;
         * JournaChangeDate's argument is what makes JournalChangesFields depend on GuideFields
         * initialization.
         */
        JournaNumber(1,JOURNAL_NUMBER),
        JournaChangeDate(2, JOURNAL_CHANGES_DATE),
        /**
         * JournaChangeType is column 3 and JOURNAL_CHANGES_FIELDS[2].
         */
        JournaChangeType(3, JOURNAL_CHANGES_TYPE),
        JournaChangeUser(4,JOURNAL_CHANGES_USER);

        private int columnNumber;
        private String title;

        JournalChangesFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // For JournaNumber this returns the JOURNAL_NUMBER literal; for the other three it
            // returns bundle text fetched during outer initialization.
            return title;
        }

        /**
         * JournaChangeUser returns 4 and JOURNAL_CHANGES_FIELDS[3] is JOURNAL_CHANGES_USER.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three bundle titles for the update journal, read only by JournalUpdateFields.
     */
    private final static String JOURNAL_UPDATE_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.JOURNAL_UPDATE_DATE);
    private final static String JOURNAL_UPDATE_USER = GuiBundleHolder.getMessage(GuidesKeyHolder.JOURNAL_UPDATE_USER);
    private final static String JOURNAL_UPDATE_RESULTS = GuiBundleHolder.getMessage(GuidesKeyHolder.JOURNAL_UPDATE_RESULTS);

    /**
     * Shares the row-number key with JOURNAL_CHANGES_FIELDS. The remaining keys are user before
     * results, not type before user.
     */
    public static final ResourceKeyHolder[] JOURNAL_UPDATE_FIELDS = {
            GuidesKeyHolder.JOURNAL_NUMBER,
            GuidesKeyHolder.JOURNAL_UPDATE_DATE,
            GuidesKeyHolder.JOURNAL_UPDATE_USER,
            GuidesKeyHolder.JOURNAL_UPDATE_RESULTS};

    /**
     * Columns of JOURNAL_UPDATE_FIELDS. Column 1 uses the same literal title as
     * JournalChangesFields. Column 3 is the user here, while in JournalChangesFields the user is
     * column 4.
     */
    public enum JournalUpdateFields implements IGuideField {

        /**
         * Four constants, 1 to 4, one per key of JOURNAL_UPDATE_FIELDS.
         */
        JournaNumber(1,JOURNAL_NUMBER),
        JournaUpdateDate(2, JOURNAL_UPDATE_DATE),
        JournaUpdateUser(3, JOURNAL_UPDATE_USER),
        /**
         * JournaUpdateResults is the last column, JOURNAL_UPDATE_FIELDS[3]; the change journal has
         * no results column.
         */
        JournaUpdateResults(4,JOURNAL_UPDATE_RESULTS);

        private int columnNumber;
        private String title;

        JournalUpdateFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * JournaUpdateDate returns 2, the same column number as JournaChangeDate in the change
         * journal.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    private final static String TNVED_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.TNVED_CODE);
    private final static String TNVED_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.TNVED_NAME);
    private final static String TNVED_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.TNVED_NAME_KAZ);
    /**
     * TNVED_START_DATE and TNVED_EXPIRE_DATE supply the titles of TNVEDFields columns 5 and 6.
     */
    private final static String TNVED_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.TNVED_START_DATE);
    private final static String TNVED_EXPIRE_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.TNVED_EXPIRE_DATE);

    /**
     * Six keys, ending with the start and expire dates.
     */
    public static final ResourceKeyHolder[] TNVED = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.TNVED_CODE,
            GuidesKeyHolder.TNVED_NAME,
            GuidesKeyHolder.TNVED_NAME_KAZ,
            GuidesKeyHolder.TNVED_START_DATE,
            GuidesKeyHolder.TNVED_EXPIRE_DATE};

    /**
     * Columns of TNVED in the array's order, with the start date at 5 and the expire date at 6.
     */
    public enum TNVEDFields implements IGuideField {

        /**
         * Six constants, 1 to 6, one per key of TNVED.
         */
        Deleted(1,DELETED),
        TNCode(2, TN_CODE),
        TNName(3, TN_NAME),
        TNNameKaz(4,TN_NAME_KAZ),
        TNStartDate(5,TNVED_START_DATE),
        /**
         * TNExpireDate is the last column; TNVED[5] is TNVED_EXPIRE_DATE.
         */
        TNExpireDate(6,TNVED_EXPIRE_DATE);

        private int columnNumber;
        private String title;

        TNVEDFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * TNStartDate returns 5 and TNVED[4] is TNVED_START_DATE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Seven titles read only by NGNIFields, fetched in column order.
     */
    private final static String NGNI_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.NGNI_CODE);
    private final static String NGNI_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.NGNI_NAME_RUS);
    private final static String NGNI_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.NGNI_NAME_KAZ);
    private final static String NGNI_ADDRESS = GuiBundleHolder.getMessage(GuidesKeyHolder.NGNI_ADDRESS);
    private final static String NGNI_PHONE = GuiBundleHolder.getMessage(GuidesKeyHolder.NGNI_PHONE);
    private final static String NGNI_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.NGNI_START_DATE);
    private final static String NGNI_EXPIRE_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.NGNI_EXPIRE_DATE);

    /**
     * Eight keys. Address and phone sit between the names and the date range.
     */
    public static final ResourceKeyHolder[] NGNI = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.NGNI_CODE,
            GuidesKeyHolder.NGNI_NAME_RUS,
            GuidesKeyHolder.NGNI_NAME_KAZ,
            GuidesKeyHolder.NGNI_ADDRESS,
            GuidesKeyHolder.NGNI_PHONE,
            GuidesKeyHolder.NGNI_START_DATE,
            GuidesKeyHolder.NGNI_EXPIRE_DATE};

    /**
     * Columns of NGNI: address 5, phone 6, start 7, expire 8.
     */
    public enum NGNIFields implements IGuideField {
        /**
         * Eight constants, 1 to 8, matching NGNI.
         */
        Deleted(1,DELETED),
        NGNICode(2, NGNI_CODE),
        NGNINameRus(3, NGNI_NAME_RUS),
        NGNINameKaz(4,NGNI_NAME_KAZ),
        /**
         * NGNIAddress is column 5, NGNI[4], directly after the two names.
         */
        NGNIAddress(5,NGNI_ADDRESS),
        NGNIPhone(6,NGNI_PHONE),
        NGNIStartDate(7,NGNI_START_DATE),
        NGNIExpireDate(8,NGNI_EXPIRE_DATE);

        private int columnNumber;
        private String title;

        NGNIFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * NGNIExpireDate returns 8, equal to NGNI.length, and NGNI[7] is NGNI_EXPIRE_DATE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * The names are fetched right after the code here, but OKEIFields picks them by name and
     * places them at 8 and 9, after the four symbol and letter-code columns.
     */
    private final static String OKEI_PARTITION = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_PARTITION);
    private final static String OKEI_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_CODE);
    private final static String OKEI_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_NAME_RUS);
    private final static String OKEI_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_NAME_KAZ);
    private final static String OKEI_NATIONAL_SYMBOL = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_NATIONAL_SYMBOL);
    private final static String OKEI_INTERNATIONAL_SYMBOL = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_INTERNATIONAL_SYMBOL);
    private final static String OKEI_NATIONAL_LCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_NATIONAL_LCODE);
    private final static String OKEI_INTERNATIONAL_LCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_INTERNATIONAL_LCODE);
    private final static String OKEI_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_START_DATE);
    private final static String OKEI_EXPIRE_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKEI_EXPIRE_DATE);

    /**
     * Eleven keys. Partition and code come before the symbols, and the names come after the letter
     * codes.
     */
    public static final ResourceKeyHolder[] OKEI = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.OKEI_PARTITION,
            GuidesKeyHolder.OKEI_CODE,
            GuidesKeyHolder.OKEI_NATIONAL_SYMBOL,
            GuidesKeyHolder.OKEI_INTERNATIONAL_SYMBOL,
            GuidesKeyHolder.OKEI_NATIONAL_LCODE,
            GuidesKeyHolder.OKEI_INTERNATIONAL_LCODE,
            GuidesKeyHolder.OKEI_NAME_RUS,
            GuidesKeyHolder.OKEI_NAME_KAZ,
            GuidesKeyHolder.OKEI_START_DATE,
            GuidesKeyHolder.OKEI_EXPIRE_DATE};

    /**
     * Columns of OKEI, one constant per key, in the array's order.
     */
    public enum OKEIFields implements IGuideField {
        /**
         * Eleven constants, 1 to 11, matching OKEI.
         */
        Deleted(1,DELETED),
        OKEIPartition(2, OKEI_PARTITION),
        /**
         * OKEICode is column 3, OKEI[2]; the partition comes first at 2.
         */
        OKEICode(3,OKEI_CODE),
        OKEINationalSymbol(4,OKEI_NATIONAL_SYMBOL),
        OKEIInternationalSymbol(5,OKEI_INTERNATIONAL_SYMBOL),
        OKEINationalLCode(6,OKEI_NATIONAL_LCODE),
        OKEIInternationalLCode(7,OKEI_INTERNATIONAL_LCODE),
        /**
         * OKEINameRus is column 8 and OKEI[7]; the names follow OKEIInternationalLCode at 7.
         */
        OKEINameRus(8,OKEI_NAME_RUS),
        OKEINameKaz(9,OKEI_NAME_KAZ),
        OKEIStartDate(10,OKEI_START_DATE),
        OKEIExpireDate(11,OKEI_EXPIRE_DATE);

        private int columnNumber;
        private String title;

        OKEIFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * OKEIExpireDate returns 11, equal to OKEI.length, and OKEI[10] is OKEI_EXPIRE_DATE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }



    /**
     * Nine titles read only by OKSMFields, fetched in column order.
     */
    private final static String OKSM_NCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_NCODE);
    private final static String OKSM_LCODE1 = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_LCODE1);
    private final static String OKSM_LCODE2 = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_LCODE2);
    private final static String OKSM_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_NAME_RUS);
    private final static String OKSM_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_NAME_KAZ);
    private final static String OKSM_SHORT_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_SHORT_NAME_RUS);
    private final static String OKSM_SHORT_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_SHORT_NAME_KAZ);
    private final static String OKSM_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_START_DATE);
    private final static String OKSM_EXPIRE_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKSM_EXPIRE_DATE);

    /**
     * Ten keys: numeric code, two letter codes, full and short names, date range.
     */
    public static final ResourceKeyHolder[] OKSM = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.OKSM_NCODE,
            GuidesKeyHolder.OKSM_LCODE1,
            GuidesKeyHolder.OKSM_LCODE2,
            GuidesKeyHolder.OKSM_NAME_RUS,
            GuidesKeyHolder.OKSM_NAME_KAZ,
            GuidesKeyHolder.OKSM_SHORT_NAME_RUS,
            GuidesKeyHolder.OKSM_SHORT_NAME_KAZ,
            GuidesKeyHolder.OKSM_START_DATE,
            GuidesKeyHolder.OKSM_EXPIRE_DATE};

    /**
     * Columns of OKSM: OKSMLCode1 3, OKSMLCode2 4, StartDate 9, ExpireDate 10.
     */
    public enum OKSMFields implements IGuideField {
        /**
         * Ten constants, 1 to 10, matching OKSM.
         */
        Deleted(1,DELETED),
        OKSMNCode(2, OKSM_NCODE),
        OKSMLCode1(3,OKSM_LCODE1),
        OKSMLCode2(4,OKSM_LCODE2),
        /**
         * OKSMNameRus is column 5, OKSM[4], after the numeric code and the two letter codes.
         */
        OKSMNameRus(5,OKSM_NAME_RUS),
        OKSMNameKaz(6,OKSM_NAME_KAZ),
        OKSMShortNameRus(7,OKSM_SHORT_NAME_RUS),
        OKSMShortNameKaz(8,OKSM_SHORT_NAME_KAZ),
        OKSMStartDate(9,OKSM_START_DATE),
        OKSMExpireDate(10,OKSM_EXPIRE_DATE);

        private int columnNumber;
        private String title;

        OKSMFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * OKSMShortNameKaz returns 8 and OKSM[7] is OKSM_SHORT_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Seven titles read only by OKVFields, fetched in column order.
     */
    private final static String OKV_NCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKV_NCODE);
    private final static String OKV_LCODE= GuiBundleHolder.getMessage(GuidesKeyHolder.OKV_LCODE);
    private final static String OKV_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.OKV_NAME_RUS);
    private final static String OKV_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.OKV_NAME_KAZ);
    private final static String OKV_COMMENT = GuiBundleHolder.getMessage(GuidesKeyHolder.OKV_COMMENT);
    private final static String OKV_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKV_START_DATE);
    private final static String OKV_EXPIRE_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.OKV_EXPIRE_DATE);

    /**
     * Eight keys, with a comment column before the date range.
     */
    public static final ResourceKeyHolder[] OKV = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.OKV_NCODE,
            GuidesKeyHolder.OKV_LCODE,
            GuidesKeyHolder.OKV_NAME_RUS,
            GuidesKeyHolder.OKV_NAME_KAZ,
            GuidesKeyHolder.OKV_COMMENT,
            GuidesKeyHolder.OKV_START_DATE,
            GuidesKeyHolder.OKV_EXPIRE_DATE};

    /**
     * Columns of OKV, one constant per key, in the array's order.
     */
    public enum OKVFields implements IGuideField {
        /**
         * Eight constants, 1 to 8, matching OKV.
         */
        Deleted(1,DELETED),
        OKVNCode(2, OKV_NCODE),
        OKVLCode(3,OKV_LCODE),
        OKVNameRus(4,OKV_NAME_RUS),
        OKVNameKaz(5,OKV_NAME_KAZ),
        /**
         * OKVComment is column 6, OKV[5], between the names and the date range.
         */
        OKVComment(6,OKV_COMMENT),
        OKVStartDate(7,OKV_START_DATE),
        OKVExpireDate(8,OKV_EXPIRE_DATE);

        private int columnNumber;
        private String title;

        OKVFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * OKVLCode returns 3 and OKV[2] is OKV_LCODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Eleven titles read only by SOUNFields, fetched in column order.
     */
    private final static String SOUN_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_CODE);
    private final static String SOUN_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_NAME_RUS);
    private final static String SOUN_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_NAME_KAZ);
    private final static String SOUN_PSONO = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_PSONO);
    private final static String SOUN_PUSH = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_PUSH);
    private final static String SOUN_POTCHDOC = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_POTCHDOC);
    private final static String SOUN_POTCH = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_POTCH);
    private final static String SOUN_ADDRESS = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_ADDRESS);
    private final static String SOUN_PHONE = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_PHONE);
    private final static String SOUN_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_START_DATE);
    private final static String SOUN_EXP_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.SOUN_EXP_DATE);

    /**
     * Twelve keys. The four SOUN_P... keys sit between the names and the address.
     */
    public static final ResourceKeyHolder[] SOUN = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.SOUN_CODE,
            GuidesKeyHolder.SOUN_NAME_RUS,
            GuidesKeyHolder.SOUN_NAME_KAZ,
            GuidesKeyHolder.SOUN_PSONO,
            GuidesKeyHolder.SOUN_PUSH,
            GuidesKeyHolder.SOUN_POTCHDOC,
            GuidesKeyHolder.SOUN_POTCH,
            GuidesKeyHolder.SOUN_ADDRESS,
            GuidesKeyHolder.SOUN_PHONE,
            GuidesKeyHolder.SOUN_START_DATE,
            GuidesKeyHolder.SOUN_EXP_DATE};

    /**
     * Columns of SOUN: names 3 and 4, the P... columns 5 to 8, address 9, phone 10, dates 11 and
     * 12.
     */
    public enum SOUNFields implements IGuideField {
        /**
         * Twelve constants, 1 to 12, matching SOUN.
         */
        Deleted(1,DELETED),
        /**
         * SOUNNCode takes its title from SOUN_CODE and is column 2, SOUN[1].
         */
        SOUNNCode(2, SOUN_CODE),
        SOUNNameRus(3,SOUN_NAME_RUS),
        SOUNNameKaz(4,SOUN_NAME_KAZ),
        SOUNPsono(5,SOUN_PSONO),
        SOUNPush(6,SOUN_PUSH),
        SOUNPotchdoc(7,SOUN_POTCHDOC),
        /**
         * SOUNPotch is column 8, SOUN[7], the last of the four P... columns.
         */
        SOUNPotch(8,SOUN_POTCH),
        SOUNAddress(9,SOUN_ADDRESS),
        SOUNPhone(10,SOUN_PHONE),
        SOUNStartDate(11,SOUN_START_DATE),
        SOUNExpDate(12,SOUN_EXP_DATE);

        private int columnNumber;
        private String title;

        SOUNFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * SOUNPhone returns 10 and SOUN[9] is SOUN_PHONE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Five titles read only by SPPUNOFields, in column order.
     */
    private final static String SPPUNO_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.SPPUNO_CODE);
    private final static String SPPUNO_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.SPPUNO_NAME_RUS);
    private final static String SPPUNO_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SPPUNO_NAME_KAZ);
    private final static String SPPUNO_START_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.SPPUNO_START_DATE);
    private final static String SPPUNO_EXPIRE_DATE = GuiBundleHolder.getMessage(GuidesKeyHolder.SPPUNO_EXPIRE_DATE);

    /**
     * Six keys, ending with the start and expire dates.
     */
    public static final ResourceKeyHolder[] SPPUNO = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.SPPUNO_CODE,
            GuidesKeyHolder.SPPUNO_NAME_RUS,
            GuidesKeyHolder.SPPUNO_NAME_KAZ,
            GuidesKeyHolder.SPPUNO_START_DATE,
            GuidesKeyHolder.SPPUNO_EXPIRE_DATE};

    /**
     * Columns of SPPUNO, one constant per key, in the array's order.
     */
    public enum SPPUNOFields implements IGuideField {
        /**
         * Six constants, 1 to 6, matching SPPUNO.
         */
        Deleted(1,DELETED),
        SPPUNOCode(2, SPPUNO_CODE),
        SPPUNONameRus(3,SPPUNO_NAME_RUS),
        SPPUNONameKaz(4,SPPUNO_NAME_KAZ),
        SPPUNOStartDate(5,SPPUNO_START_DATE),
        /**
         * SPPUNOExpireDate is the last column, SPPUNO[5].
         */
        SPPUNOExpireDate(6,SPPUNO_EXPIRE_DATE);

        private int columnNumber;
        private String title;

        SPPUNOFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * SPPUNONameKaz returns 4 and SPPUNO[3] is SPPUNO_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }


    /**
     * Three titles read only by PVVDFields.
     */
    private final static String PVVD_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.PVVD_CODE);
    private final static String PVVD_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.PVVD_NAME_RUS);
    private final static String PVVD_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.PVVD_NAME_KAZ);

    /**
     * Four keys: deleted, code, RUS name, KAZ name.
     */
    public static final ResourceKeyHolder[] PVVD = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.PVVD_CODE,
            GuidesKeyHolder.PVVD_NAME_RUS,
            GuidesKeyHolder.PVVD_NAME_KAZ};

    /**
     * Columns of PVVD, 1 to 4.
     */
    public enum PVVDFields implements IGuideField {
        /**
         * Four constants, 1 to 4, matching PVVD.
         */
        Deleted(1,DELETED),
        PVVDCode(2, PVVD_CODE),
        PVVDNameRus(3,PVVD_NAME_RUS),
        /**
         * Last column, PVVD[3].
         */
        PVVDNameKaz(4,PVVD_NAME_KAZ);

        private int columnNumber;
        private String title;

        PVVDFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * PVVDCode returns 2 and PVVD[1] is PVVD_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by FATCAFields; the _UL and _PAYCODE variants below fetch their own.
     */
    private final static String FATCA_NAME = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME);
    private final static String FATCA_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME_RUS);
    private final static String FATCA_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME_KAZ);

    /**
     * The first of three FATCA variants with the same shape: deleted, name, RUS name, KAZ name.
     */
    public static final ResourceKeyHolder[] FATCA = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.FATCA_NAME,
            GuidesKeyHolder.FATCA_NAME_RUS,
            GuidesKeyHolder.FATCA_NAME_KAZ};

    /**
     * Columns of FATCA. FATCAFieldsUl and FATCAFieldsPaycode reuse the same constant names, so a
     * constant's name alone does not tell which guide it belongs to.
     */
    public enum FATCAFields implements IGuideField {
        /**
         * Four constants, 1 to 4, matching FATCA.
         */
        Deleted(1,DELETED),
        /**
         * FATCAName is column 2, FATCA[1], ahead of the RUS and KAZ names.
         */
        FATCAName(2, FATCA_NAME),
        FATCANameRus(3,FATCA_NAME_RUS),
        FATCANameKaz(4,FATCA_NAME_KAZ);

        private int columnNumber;
        private String title;

        FATCAFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * FATCANameKaz returns 4 and FATCA[3] is FATCA_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by FATCAFieldsUl.
     */
    private final static String FATCA_NAME_UL = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME_UL);
    private final static String FATCA_NAME_RUS_UL = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME_RUS_UL);
    private final static String FATCA_NAME_KAZ_UL = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME_KAZ_UL);

    /**
     * Same shape as FATCA, with the _UL keys.
     */
    public static final ResourceKeyHolder[] FATCA_UL = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.FATCA_NAME_UL,
            GuidesKeyHolder.FATCA_NAME_RUS_UL,
            GuidesKeyHolder.FATCA_NAME_KAZ_UL};

    /**
     * Columns of FATCA_UL, numbered like FATCAFields.
     */
    public enum FATCAFieldsUl implements IGuideField {
        /**
         * Four constants with the same names and numbers as in FATCAFields, matching FATCA_UL.
         */
        Deleted(1,DELETED),
        /**
         * Same constant name as FATCAFields.FATCAName but a different title, FATCA_NAME_UL.
         */
        FATCAName(2, FATCA_NAME_UL),
        FATCANameRus(3,FATCA_NAME_RUS_UL),
        FATCANameKaz(4,FATCA_NAME_KAZ_UL);

        private int columnNumber;
        private String title;

        FATCAFieldsUl(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * FATCANameRus returns 3 and FATCA_UL[2] is FATCA_NAME_RUS_UL.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by FATCAFieldsPaycode.
     */
    private final static String FATCA_NAME_PAYCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME_PAYCODE);
    private final static String FATCA_NAME_RUS_PAYCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME_RUS_PAYCODE);
    private final static String FATCA_NAME_KAZ_PAYCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.FATCA_NAME_KAZ_PAYCODE);

    /**
     * Same shape as FATCA, with the _PAYCODE keys.
     */
    public static final ResourceKeyHolder[] FATCA_PAYCODE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.FATCA_NAME_PAYCODE,
            GuidesKeyHolder.FATCA_NAME_RUS_PAYCODE,
            GuidesKeyHolder.FATCA_NAME_KAZ_PAYCODE};

    /**
     * Columns of FATCA_PAYCODE, numbered like FATCAFields.
     */
    public enum FATCAFieldsPaycode implements IGuideField {
        /**
         * Four constants, named and numbered as in FATCAFields, matching FATCA_PAYCODE.
         */
        Deleted(1,DELETED),
        FATCAName(2, FATCA_NAME_PAYCODE),
        FATCANameRus(3,FATCA_NAME_RUS_PAYCODE),
        /**
         * Last column; FATCA_PAYCODE[3] is FATCA_NAME_KAZ_PAYCODE.
         */
        FATCANameKaz(4,FATCA_NAME_KAZ_PAYCODE);

        private int columnNumber;
        private String title;

        FATCAFieldsPaycode(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * FATCAName returns 2 here as in the other two FATCA enums; FATCA_PAYCODE[1] is
         * FATCA_NAME_PAYCODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by CRSFieldsUl.
     */
    private final static String CRS_NAME_UL = GuiBundleHolder.getMessage(GuidesKeyHolder.CRS_NAME_UL);
    private final static String CRS_NAME_RUS_UL = GuiBundleHolder.getMessage(GuidesKeyHolder.CRS_NAME_RUS_UL);
    private final static String CRS_NAME_KAZ_UL = GuiBundleHolder.getMessage(GuidesKeyHolder.CRS_NAME_KAZ_UL);

    /**
     * Same shape as FATCA_UL, with the CRS keys.
     */
    public static final ResourceKeyHolder[] CRSUR = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CRS_NAME_UL,
            GuidesKeyHolder.CRS_NAME_RUS_UL,
            GuidesKeyHolder.CRS_NAME_KAZ_UL};

    /**
     * Columns of CRSUR, 1 to 4.
     */
    public enum CRSFieldsUl implements IGuideField {
        /**
         * Four constants, 1 to 4, matching CRSUR; unlike the FATCA enums, the constant names carry
         * a CRSUR prefix.
         */
        Deleted(1,DELETED),
        CRSURName(2, CRS_NAME_UL),
        CRSURNameRus(3,CRS_NAME_RUS_UL),
        /**
         * Last column, CRSUR[3].
         */
        CRSURNameKaz(4,CRS_NAME_KAZ_UL);

        private int columnNumber;
        private String title;

        CRSFieldsUl(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * CRSURNameRus returns 3 and CRSUR[2] is CRS_NAME_RUS_UL.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Three titles read only by CRSFieldsPaycode.
     */
    private final static String CRS_NAME_PAYCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.CRS_NAME_PAYCODE);
    private final static String CRS_NAME_RUS_PAYCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.CRS_NAME_RUS_PAYCODE);
    private final static String CRS_NAME_KAZ_PAYCODE = GuiBundleHolder.getMessage(GuidesKeyHolder.CRS_NAME_KAZ_PAYCODE);

    /**
     * Same shape as FATCA_PAYCODE, with the CRS keys.
     */
    public static final ResourceKeyHolder[] CRSPAYCODE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CRS_NAME_PAYCODE,
            GuidesKeyHolder.CRS_NAME_RUS_PAYCODE,
            GuidesKeyHolder.CRS_NAME_KAZ_PAYCODE};

    /**
     * Columns of CRSPAYCODE, 1 to 4.
     */
    public enum CRSFieldsPaycode implements IGuideField {
        /**
         * Four constants, 1 to 4, matching CRSPAYCODE.
         */
        Deleted(1,DELETED),
        CRSPAYCODEName(2, CRS_NAME_PAYCODE),
        CRSPAYCODENameRus(3,CRS_NAME_RUS_PAYCODE),
        /**
         * Last column, CRSPAYCODE[3].
         */
        CRSPAYCODENameKaz(4,CRS_NAME_KAZ_PAYCODE);

        private int columnNumber;
        private String title;

        CRSFieldsPaycode(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * CRSPAYCODEName returns 2 and CRSPAYCODE[1] is CRS_NAME_PAYCODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Fetched in column order: code, short names, then full names.
     */
    private final static String SPOZ_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.SPOZ_CODE);
    private final static String SPOZ_SHORT_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.SPOZ_SHORT_NAME_RUS);
    private final static String SPOZ_SHORT_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SPOZ_SHORT_NAME_KAZ);
    private final static String SPOZ_NAME_RUS = GuiBundleHolder.getMessage(GuidesKeyHolder.SPOZ_NAME_RUS);
    private final static String SPOZ_NAME_KAZ = GuiBundleHolder.getMessage(GuidesKeyHolder.SPOZ_NAME_KAZ);

    /**
     * Short names at indexes 2 and 3, full names at 4 and 5, RUS before KAZ in each pair.
     */
    public static final ResourceKeyHolder[] SPOZ = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.SPOZ_CODE,
            GuidesKeyHolder.SPOZ_SHORT_NAME_RUS,
            GuidesKeyHolder.SPOZ_SHORT_NAME_KAZ,
            GuidesKeyHolder.SPOZ_NAME_RUS,
            GuidesKeyHolder.SPOZ_NAME_KAZ};

    /**
     * Columns of SPOZ: short names 3 and 4, full names 5 and 6.
     */
    public enum SPOZFields implements IGuideField {
        /**
         * Six constants, 1 to 6, matching SPOZ.
         */
        Deleted(1,DELETED),
        SPOZCode(2, SPOZ_CODE),
        SPOZShortNameRus(3,SPOZ_SHORT_NAME_RUS),
        SPOZShortNameKaz(4,SPOZ_SHORT_NAME_KAZ),
        /**
         * SPOZNameRus is column 5, SPOZ[4]; here the full names follow the short ones, the reverse
         * of UNIT and SPEC_TAX_MODE.
         */
        SPOZNameRus(5,SPOZ_NAME_RUS),
        SPOZNameKaz(6,SPOZ_NAME_KAZ);

        private int columnNumber;
        private String title;

        SPOZFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * SPOZShortNameKaz returns 4 and SPOZ[3] is SPOZ_SHORT_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Two titles read only by CirculationTypeFields.
     */
    private final static String CIRCULATION_TYPE_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.CIRCULATION_TYPE_CODE);
    private final static String CIRCULATION_TYPE_STATUS_DESCRIPTION = GuiBundleHolder.getMessage(GuidesKeyHolder.CIRCULATION_TYPE_STATUS_DESCRIPTION);

    /**
     * Three keys: deleted, code, status description.
     */
    public static final ResourceKeyHolder[] CIRCULATION_TYPE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CIRCULATION_TYPE_CODE,
            GuidesKeyHolder.CIRCULATION_TYPE_STATUS_DESCRIPTION};

    /**
     * Columns of CIRCULATION_TYPE, 1 to 3.
     */
    public enum CirculationTypeFields implements IGuideField {

        /**
         * Three constants, 1 to 3, matching CIRCULATION_TYPE.
         */
        Deleted(1,DELETED),
        CirculationTypeCode(2, CIRCULATION_TYPE_CODE),
        /**
         * CirculationTypeDescription takes CIRCULATION_TYPE_STATUS_DESCRIPTION as its title and
         * matches CIRCULATION_TYPE[2].
         */
        CirculationTypeDescription(3,CIRCULATION_TYPE_STATUS_DESCRIPTION);

        private int columnNumber;
        private String title;

        CirculationTypeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * CirculationTypeCode returns 2 and CIRCULATION_TYPE[1] is CIRCULATION_TYPE_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Two titles read only by DocumentTypeCodeFields.
     */
    private final static String DOCUMENT_TYPE_CODE_CODE = GuiBundleHolder.getMessage(GuidesKeyHolder.DOCUMENT_TYPE_CODE_CODE);
    private final static String DOCUMENT_TYPE_CODE_DESCRIPTION = GuiBundleHolder.getMessage(GuidesKeyHolder.DOCUMENT_TYPE_CODE_DESCRIPTION);

    /**
     * Three keys: deleted, code, description.
     */
    public static final ResourceKeyHolder[] DOCUMENT_TYPE_CODE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.DOCUMENT_TYPE_CODE_CODE,
            GuidesKeyHolder.DOCUMENT_TYPE_CODE_DESCRIPTION};

    /**
     * Columns of DOCUMENT_TYPE_CODE, 1 to 3.
     */
    public enum DocumentTypeCodeFields implements IGuideField {

        /**
         * Three constants, 1 to 3, matching DOCUMENT_TYPE_CODE.
         */
        Deleted(1,DELETED),
        DocumentTypeCodeCode(2, DOCUMENT_TYPE_CODE_CODE),
        /**
         * Last column, DOCUMENT_TYPE_CODE[2].
         */
        DocumentTypeCodeDescription(3,DOCUMENT_TYPE_CODE_DESCRIPTION);

        private int columnNumber;
        private String title;

        DocumentTypeCodeFields(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * DocumentTypeCodeCode returns 2 and DOCUMENT_TYPE_CODE[1] is DOCUMENT_TYPE_CODE_CODE.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * This guide has no private title fields. Its titles are resolved inside ReasonsFormReport
     * from the same keys as listed here.
     */
    public static final ResourceKeyHolder[] REASONS_FORM_REPORT = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.REASONS_FORM_REPORT_ID,
            GuidesKeyHolder.REASONS_FORM_REPORT_NAME_RUS,
            GuidesKeyHolder.REASONS_FORM_REPORT_NAME_KAZ,
            GuidesKeyHolder.REASONS_FORM_REPORT_IS_ACCESS_CA,
            GuidesKeyHolder.REASONS_FORM_REPORT_IS_ACCESS_AREA,
            GuidesKeyHolder.REASONS_FORM_REPORT_IS_CHANGE_GO,
            GuidesKeyHolder.REASONS_FORM_REPORT_IS_FILL_NUM_AND_DATE,
            GuidesKeyHolder.REASONS_FORM_REPORT_IS_CHANGE_INITIATOR,
            GuidesKeyHolder.REASONS_FORM_REPORT_IS_ATTACH_DOC};

    /**
     * Apart from Deleted, each title is looked up inside the constant's arguments. These lookups
     * run when ReasonsFormReport is first loaded, not when GuideFields is initialized. Deleted
     * still takes the outer DELETED field. The six Is... columns are 5 to 10.
     */
    public enum ReasonsFormReport implements IGuideField{
        /**
         * Reading DELETED here starts GuideFields initialization if nothing else has; its text is
         * the one fetched then, while the other nine titles are fetched now. If GuiBundleHolder
         * returns different text between those two moments, Deleted's heading and the rest can
         * disagree.
         */
        Deleted(1,DELETED),
        /**
         * Each argument calls getMessage once during enum initialization, so nine calls run in
         * declaration order from Id to IsAttachDoc; if one throws, ReasonsFormReport fails to
         * initialize.
         */
        Id(2, GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_ID)),
        NameRus(3, GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_NAME_RUS)),
        NameKaz(4,GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_NAME_KAZ)),
        IsAccessCa(5,GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_IS_ACCESS_CA)),
        IsAccessArea(6,GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_IS_ACCESS_AREA)),
        IsChangeGo(7,GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_IS_CHANGE_GO)),
        IsFillNumAndDate(8,GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_IS_FILL_NUM_AND_DATE)),
        IsChangeInitiator(9,GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_IS_CHANGE_INITIATOR)),
        /**
         * IsAttachDoc is column 10, equal to REASONS_FORM_REPORT.length, and index 9 holds
         * REASONS_FORM_REPORT_IS_ATTACH_DOC.
         */
        IsAttachDoc(10,GuiBundleHolder.getMessage(GuidesKeyHolder.REASONS_FORM_REPORT_IS_ATTACH_DOC));

        private int columnNumber;
        private String title;

        /**
         * Receives text fetched moments earlier in the constant's own argument, except for
         * Deleted, whose text comes from the outer field.
         */
        ReasonsFormReport(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // Returns the text fetched when this enum initialized, which for Id to IsAttachDoc can
            // be later than the outer titles, but it does not change after that.
            return title;
        }

        /**
         * IsAccessCa returns 5 and REASONS_FORM_REPORT[4] is REASONS_FORM_REPORT_IS_ACCESS_CA.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Seven keys in the order GovOrg numbers them. Example: GOV_ORG[6] is GOV_ORG_PARENT_ID and
     * GovOrg.ParentId is column 7.
     */
    public static final ResourceKeyHolder[] GOV_ORG = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.GOV_ORG_ID,
            GuidesKeyHolder.GOV_ORG_NAME_RUS,
            GuidesKeyHolder.GOV_ORG_FULL_NAME_RUS,
            GuidesKeyHolder.GOV_ORG_NAME_KAZ,
            GuidesKeyHolder.GOV_ORG_FULL_NAME_KAZ,
            GuidesKeyHolder.GOV_ORG_PARENT_ID
    };

    /**
     * Titles are looked up inline when GovOrg is first loaded, as in ReasonsFormReport. The Rus
     * and Kaz names each come as a short and full pair, Rus at 3 and 4, Kaz at 5 and 6. ParentId
     * is the last column, 7.
     */
    public enum GovOrg implements IGuideField{
        /**
         * Six getMessage calls run in the arguments below, from Id to ParentId, when GovOrg first
         * initializes; Deleted reuses the outer DELETED string.
         */
        Deleted(1,DELETED),
        Id(2, GuiBundleHolder.getMessage(GuidesKeyHolder.GOV_ORG_ID)),
        NameRus(3, GuiBundleHolder.getMessage(GuidesKeyHolder.GOV_ORG_NAME_RUS)),
        /**
         * FullNameRus is column 4 and GOV_ORG[3], directly after its short form NameRus at 3.
         */
        FullNameRus(4,GuiBundleHolder.getMessage(GuidesKeyHolder.GOV_ORG_FULL_NAME_RUS)),
        NameKaz(5,GuiBundleHolder.getMessage(GuidesKeyHolder.GOV_ORG_NAME_KAZ)),
        FullNameKaz(6,GuiBundleHolder.getMessage(GuidesKeyHolder.GOV_ORG_FULL_NAME_KAZ)),
        ParentId(7,GuiBundleHolder.getMessage(GuidesKeyHolder.GOV_ORG_PARENT_ID));

        private int columnNumber;
        private String title;

        GovOrg(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * NameKaz returns 5 and GOV_ORG[4] is GOV_ORG_NAME_KAZ.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }

    /**
     * Eight keys in the order CaKgdEmployee numbers them. Example: index 7 is the email key and
     * Email is column 8.
     */
    public static final ResourceKeyHolder[] CA_KDG_EMPLOYEE = {
            GuidesKeyHolder.DELETED,
            GuidesKeyHolder.CA_KDG_EMPLOYEE_ID,
            GuidesKeyHolder.CA_KDG_EMPLOYEE_LAST_NAME,
            GuidesKeyHolder.CA_KDG_EMPLOYEE_NAME,
            GuidesKeyHolder.CA_KDG_EMPLOYEE_MIDDLE_NAME,
            GuidesKeyHolder.CA_KDG_EMPLOYEE_SUBDIVISION,
            GuidesKeyHolder.CA_KDG_EMPLOYEE_POSITION,
            GuidesKeyHolder.CA_KDG_EMPLOYEE_EMAIL
    };

    /**
     * Titles are looked up inline when CaKgdEmployee is first loaded. The three name parts come as
     * last name, name, middle name at 3, 4 and 5, then subdivision 6, position 7 and email 8.
     */
    public enum CaKgdEmployee implements IGuideField{
        /**
         * Seven getMessage calls run in the arguments below when CaKgdEmployee first initializes;
         * Deleted reuses the outer DELETED string.
         */
        Deleted(1,DELETED),
        Id(2, GuiBundleHolder.getMessage(GuidesKeyHolder.CA_KDG_EMPLOYEE_ID)),
        /**
         * LastName is column 3, CA_KDG_EMPLOYEE[2]; here the last name comes before the first
         * name, unlike the manager name columns of AtnkFields, which start with the first name.
         */
        LastName(3, GuiBundleHolder.getMessage(GuidesKeyHolder.CA_KDG_EMPLOYEE_LAST_NAME)),
        Name(4,GuiBundleHolder.getMessage(GuidesKeyHolder.CA_KDG_EMPLOYEE_NAME)),
        MiddleName(5,GuiBundleHolder.getMessage(GuidesKeyHolder.CA_KDG_EMPLOYEE_MIDDLE_NAME)),
        Subdivision(6,GuiBundleHolder.getMessage(GuidesKeyHolder.CA_KDG_EMPLOYEE_SUBDIVISION)),
        Position(7,GuiBundleHolder.getMessage(GuidesKeyHolder.CA_KDG_EMPLOYEE_POSITION)),
        Email(8,GuiBundleHolder.getMessage(GuidesKeyHolder.CA_KDG_EMPLOYEE_EMAIL));

        private int columnNumber;
        private String title;

        CaKgdEmployee(int colNum, String title) {
            this.columnNumber = colNum;
            this.title = title;
        }

        @Override
        public String getTitle() {
            // For Deleted this is text fetched when GuideFields initialized; for Id to Email it
            // was fetched when CaKgdEmployee initialized, which can be later.
            return title;
        }

        /**
         * Position returns 7 and CA_KDG_EMPLOYEE[6] is CA_KDG_EMPLOYEE_POSITION.
         */
        public int getColumnNumber() {
            return columnNumber;
        }
    }
}
