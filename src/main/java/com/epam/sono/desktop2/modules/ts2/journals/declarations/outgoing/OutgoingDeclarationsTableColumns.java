/*
 * Defines the fixed set of columns of the outgoing declarations table as static ColumnEnum
 * instances. Each instance carries a name, a TSKeyHolder resource key, an index, a width, a
 * visibility flag and a system flag. OutgoingDeclarationsPropertiesResolver compares incoming
 * columns with these constants to decide which DeclarationData value fills a cell, so each
 * constant here goes with a branch there. The five-argument constructor delegates to the
 * six-argument one with system set to false, and both pass every value to the ColumnEnum
 * constructor, which decides what the values do.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing;

import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.resources.holders.TSKeyHolder;

/**
 * The constants are created once, during class initialization, in declaration order. The protected
 * constructors let subclasses and classes in this package build further columns.
 */
public class OutgoingDeclarationsTableColumns extends ColumnEnum {

    // @formatter:off
    public static final OutgoingDeclarationsTableColumns ID                          = new OutgoingDeclarationsTableColumns("ID",                         TSKeyHolder.SYS_ID,                  0,  0,   false, true);
    /**
     * ID and FLAG_COLOR are the only columns built with system true; both also have width 0 and
     * visible false. getValueByColumn has no branch for FLAG_COLOR and throws if given it.
     */
    public static final OutgoingDeclarationsTableColumns FLAG_COLOR                  = new OutgoingDeclarationsTableColumns("FLAG_COLOR",                 TSKeyHolder.SYS_FLAG,                1,   0, false, true);
    /**
     * Across all 48 constants the index runs from 0 at ID to 47 at INSTEAD_PREV_MARK_NUM, in
     * declaration order, with no gap or repeat.
     */
    public static final OutgoingDeclarationsTableColumns CNO                         = new OutgoingDeclarationsTableColumns("CNO",                        TSKeyHolder.DECLARATION_TAX_ORG_CODE,2,  34,  true);
    public static final OutgoingDeclarationsTableColumns ID_BUYER                    = new OutgoingDeclarationsTableColumns("ID_BUYER",                   TSKeyHolder.DECLARATION_ID_BUYER,    3, 120,  true);
    public static final OutgoingDeclarationsTableColumns KPP_BUYER                   = new OutgoingDeclarationsTableColumns("KPP_BUYER",                  TSKeyHolder.DECLARATION_KPP_BUYER,   4, 100, false);
    /**
     * Widths are either literals such as 120 and 132 or the shared NAME_COLUMN_WIDTH,
     * DATE_COLUMN_WIDTH and NUMBERS_COLUMN_WIDTH constants. Those constants are used without
     * qualifier and no static import, so they come from the ColumnEnum type hierarchy.
     */
    public static final OutgoingDeclarationsTableColumns NAME_BUYER                  = new OutgoingDeclarationsTableColumns("NAME_BUYER",                 TSKeyHolder.DECLARATION_NAME_BUYER,  5, NAME_COLUMN_WIDTH,  true);
    public static final OutgoingDeclarationsTableColumns COUNTRY_BUYER               = new OutgoingDeclarationsTableColumns("COUNTRY_BUYER", TSKeyHolder.DECLARATION_COUNTRY_BUYER,      6, 25, false);
    public static final OutgoingDeclarationsTableColumns REGISTRATION_NUMBER         = new OutgoingDeclarationsTableColumns("REGISTRATION_NUMBER",        TSKeyHolder.DECLARATION_REGISTRATION_NUMBER, 7,  132, true);
    /**
     * SUBMIT_DATE takes its header key from DECLARATION_REGISTRATION_DATE, and the resolver passes
     * its value through DateUtil.fixDate.
     */
    public static final OutgoingDeclarationsTableColumns SUBMIT_DATE                 = new OutgoingDeclarationsTableColumns("SUBMIT_DATE",                TSKeyHolder.DECLARATION_REGISTRATION_DATE,8,  DATE_COLUMN_WIDTH, false); 
    public static final OutgoingDeclarationsTableColumns STATUS                      = new OutgoingDeclarationsTableColumns("STATUS",                     TSKeyHolder.DECLARATION_STATUS,      9, 180,  true);
    public static final OutgoingDeclarationsTableColumns MARK_DATE                   = new OutgoingDeclarationsTableColumns("MARK_DATE",                  TSKeyHolder.DECLARATION_MARK_DATE,   10, DATE_COLUMN_WIDTH, true);
    /**
     * The name handed to ColumnEnum here is NDS_BASE_TOTAL, not the field name NDS_SUM_TOTAL, so
     * anything that works with the column name sees NDS_BASE_TOTAL.
     */
    public static final OutgoingDeclarationsTableColumns NDS_SUM_TOTAL               = new OutgoingDeclarationsTableColumns("NDS_BASE_TOTAL",      TSKeyHolder.DECLARATION_NDS_SUM_TOTAL,    11, NUMBERS_COLUMN_WIDTH,   true);
    public static final OutgoingDeclarationsTableColumns NDS_SUM_ALL               = new OutgoingDeclarationsTableColumns("NDS_SUM_ALL",                TSKeyHolder.DECLARATION_NDS_SUM_ALL,    12, NUMBERS_COLUMN_WIDTH,   true);
    public static final OutgoingDeclarationsTableColumns NDS_FREED_SUM               = new OutgoingDeclarationsTableColumns("NDS_FREED_SUM",              TSKeyHolder.DECLARATION_NDS_FREED_SUM, 13, NUMBERS_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns RECKONED_SUM                = new OutgoingDeclarationsTableColumns("RECKONED_SUM",               TSKeyHolder.DECLARATION_RECKONED_SUM, 14, NUMBERS_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns POSTPONED_SUM               = new OutgoingDeclarationsTableColumns("POSTPONED_SUM",              TSKeyHolder.DECLARATION_POSTPONED_SUM, 15, NUMBERS_COLUMN_WIDTH, false);
    /**
     * These four import-sum columns start hidden at NAME_COLUMN_WIDTH rather than
     * NUMBERS_COLUMN_WIDTH. The resolver fills them from the matching getNds...ImportSum getters.
     */
    public static final OutgoingDeclarationsTableColumns WARRANTY_IMPORT             = new OutgoingDeclarationsTableColumns("WARRANTY_IMPORT",            TSKeyHolder.OUTGOING_DECLARATION_WARRANTY_IMPORT, 16, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns CONCESSION_IMPORT           = new OutgoingDeclarationsTableColumns("CONCESSION_IMPORT",          TSKeyHolder.OUTGOING_DECLARATION_CONCESSION_IMPORT, 17, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns SUBSOIL_USE_IMPORT          = new OutgoingDeclarationsTableColumns("SUBSOIL_USE_IMPORT",         TSKeyHolder.OUTGOING_DECLARATION_SUBSOIL_USE_IMPORT, 18, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns OTHER_IMPORT                = new OutgoingDeclarationsTableColumns("OTHER_IMPORT",               TSKeyHolder.OUTGOING_DECLARATION_OTHER_IMPORT, 19, NAME_COLUMN_WIDTH, false);
    /**
     * As with NDS_SUM_TOTAL, the name string, EXCISE_BASE_TOTAL, differs from the field name.
     */
    public static final OutgoingDeclarationsTableColumns EXCISE_SUM_TOTAL            = new OutgoingDeclarationsTableColumns("EXCISE_BASE_TOTAL",   TSKeyHolder.DECLARATION_EXCISE_SUM_TOTAL,20, NUMBERS_COLUMN_WIDTH,   true);
    /**
     * The header key is DECLARATION_EXCISE_SUM, without the ALL suffix that the field name
     * carries.
     */
    public static final OutgoingDeclarationsTableColumns EXCISE_SUM_ALL            = new OutgoingDeclarationsTableColumns("EXCISE_SUM_ALL",             TSKeyHolder.DECLARATION_EXCISE_SUM, 21, NUMBERS_COLUMN_WIDTH,  true);
    public static final OutgoingDeclarationsTableColumns EXCISE_FREED_SUM            = new OutgoingDeclarationsTableColumns("EXCISE_FREED_SUM",           TSKeyHolder.DECLARATION_EXCISE_FREED_SUM, 22, NUMBERS_COLUMN_WIDTH, false);
    /**
     * The trailing note matches the resolver, which returns this column as "yyyy MMMM" text built
     * from getIntTaxPeriodStart rather than as a Date.
     */
    public static final OutgoingDeclarationsTableColumns TAX_PERIOD                  = new OutgoingDeclarationsTableColumns("TAX_PERIOD",                 TSKeyHolder.DECLARATION_TAX_PERIOD,23, 80,   true); // YYYY MMMM
    public static final OutgoingDeclarationsTableColumns PARENT_REG_NUMBER           = new OutgoingDeclarationsTableColumns("PARENT_REG_NUMBER",          TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, 24, 132, true);
    public static final OutgoingDeclarationsTableColumns SRC_RECALL_REGNUM           = new OutgoingDeclarationsTableColumns("SRC_RECALL_REGNUM",          TSKeyHolder.DECLARATION_RECALL_SRC_REG_NUMBER, 25,  120, false);
    public static final OutgoingDeclarationsTableColumns DST_RECALL_REGNUM           = new OutgoingDeclarationsTableColumns("DST_RECALL_REGNUM",          TSKeyHolder.DECLARATION_RECALL_DST_REG_NUMBER, 26,  120, false);
    public static final OutgoingDeclarationsTableColumns ID_SELLER                   = new OutgoingDeclarationsTableColumns("ID_SELLER",                  TSKeyHolder.DECLARATION_ID_SELLER,   27,  120, false);
    public static final OutgoingDeclarationsTableColumns KPP_SELLER                  = new OutgoingDeclarationsTableColumns("KPP_SELLER",                 TSKeyHolder.DECLARATION_KPP_SELLER, 28, 100, false);
    public static final OutgoingDeclarationsTableColumns NAME_SELLER                 = new OutgoingDeclarationsTableColumns("NAME_SELLER",         TSKeyHolder.DECLARATION_NAME_SELLER, 29,   NAME_COLUMN_WIDTH, false);
    /**
     * COUNTRY_SELLER starts visible, while ID_SELLER, KPP_SELLER and NAME_SELLER start hidden. On
     * the buyer side the split differs: ID_BUYER and NAME_BUYER are visible, and KPP_BUYER and
     * COUNTRY_BUYER are hidden.
     */
    public static final OutgoingDeclarationsTableColumns COUNTRY_SELLER              = new OutgoingDeclarationsTableColumns("COUNTRY_SELLER", TSKeyHolder.DECLARATION_COUNTRY_SELLER,    30, 25,  true);
    public static final OutgoingDeclarationsTableColumns BUYER_NUM                   = new OutgoingDeclarationsTableColumns("BUYER_NUM",                  TSKeyHolder.DECLARATION_BUYER_NUM, 31, 100, false);
    public static final OutgoingDeclarationsTableColumns BUYER_DATE                  = new OutgoingDeclarationsTableColumns("BUYER_DATE",                 TSKeyHolder.DECLARATION_BUYER_DATE, 32, DATE_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns FLK_WARNING                 = new OutgoingDeclarationsTableColumns("FLK_WARNING",                 TSKeyHolder.DECLARATION_WARNINGS_FOR_INSPECTOR, 33, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns ACCEPT_TAX_INSPECTOR = new OutgoingDeclarationsTableColumns("ACCEPT_TAX_INSPECTOR",  TSKeyHolder.DECLARATION_ACCEPT_TAX_INSPECTOR, 34, NAME_COLUMN_WIDTH, false);
    /**
     * The header key is DECLARATION_MARK_TAX_INSPECTOR, while the resolver fills the value from
     * getIntProcessInspectorName.
     */
    public static final OutgoingDeclarationsTableColumns PROCESS_TAX_INSPECTOR = new OutgoingDeclarationsTableColumns("PROCESS_TAX_INSPECTOR",  TSKeyHolder.DECLARATION_MARK_TAX_INSPECTOR, 35, NAME_COLUMN_WIDTH, false);
    /**
     * The record holds a code for this column, but the resolver shows the localized reason name
     * found through TSConstantsHelper.
     */
    public static final OutgoingDeclarationsTableColumns REVOKED_REASON_CODE     = new OutgoingDeclarationsTableColumns("REVOKED_REASON_CODE",       TSKeyHolder.DECLARATION_REASON, 36, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns DECLARATION_PRESENT_TYPE= new OutgoingDeclarationsTableColumns("DECLARATION_PRESENT_TYPE",TSKeyHolder.DECLARATION_PRESENT_TYPE, 37, 180, true);
    public static final OutgoingDeclarationsTableColumns VERSION_REASON          = new OutgoingDeclarationsTableColumns("VERSION_REASON",TSKeyHolder.DECLARATION_VERSION_REASON, 38, NAME_COLUMN_WIDTH, false);
    /**
     * The five CBC columns are filled one-to-one from the matching getCbc getters, and all start
     * hidden at NAME_COLUMN_WIDTH.
     */
    public static final OutgoingDeclarationsTableColumns CBC_105115 = new OutgoingDeclarationsTableColumns("CBC_105115", TSKeyHolder.DECLARATION_CBC_105115, 39, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns CBC_105276 = new OutgoingDeclarationsTableColumns("CBC_105276", TSKeyHolder.DECLARATION_CBC_105276, 40, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns CBC_105277 = new OutgoingDeclarationsTableColumns("CBC_105277", TSKeyHolder.DECLARATION_CBC_105277, 41, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns CBC_105278 = new OutgoingDeclarationsTableColumns("CBC_105278", TSKeyHolder.DECLARATION_CBC_105278, 42, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns CBC_105279 = new OutgoingDeclarationsTableColumns("CBC_105279", TSKeyHolder.DECLARATION_CBC_105279, 43, NAME_COLUMN_WIDTH, false);
    /**
     * Like TAX_PERIOD, this value is formatted as "yyyy MMMM" text by the resolver, here from
     * getF328TaxPeriodStart. Unlike TAX_PERIOD, it uses NAME_COLUMN_WIDTH and starts hidden.
     */
    public static final OutgoingDeclarationsTableColumns F328_TAXPERIOD = new OutgoingDeclarationsTableColumns("F328_TAXPERIOD", TSKeyHolder.DECLARATION_TAX_PERIOD_328, 44, NAME_COLUMN_WIDTH, false);
    public static final OutgoingDeclarationsTableColumns PREV_MARK_NUM = new OutgoingDeclarationsTableColumns("PREV_MARK_NUM", TSKeyHolder.DECLARATION_PREV_MARK_NUM, 45, NAME_COLUMN_WIDTH, false);
    /**
     * This column shares the DECLARATION_MARK_DATE header key with MARK_DATE, so both resolve to
     * the same resource text. The resolver returns the raw getPrevMarkDate value.
     */
    public static final OutgoingDeclarationsTableColumns PREV_MARK_DATE = new OutgoingDeclarationsTableColumns("PREV_MARK_DATE", TSKeyHolder.DECLARATION_MARK_DATE, 46, NAME_COLUMN_WIDTH, false);
    /**
     * The resolver fills this column from getInsteadRegNum rather than from a getter named after
     * the column.
     */
    public static final OutgoingDeclarationsTableColumns INSTEAD_PREV_MARK_NUM = new OutgoingDeclarationsTableColumns("INSTEAD_PREV_MARK_NUM", TSKeyHolder.DECLARATION_INSTEAD_PREV_MARK_NUM, 47, NAME_COLUMN_WIDTH, false);
    // @formatter:on

    private static final long serialVersionUID = -5533179261147211682L;

    /**
     * Shortcut for ordinary columns: forwards every argument unchanged and passes false for
     * system.
     */
    protected OutgoingDeclarationsTableColumns(String name, TSKeyHolder key, int index, int width,
            boolean visible) {
        this(name, key, index, width, visible, false);
    }

    /**
     * Full form, used directly only by the two system columns; every argument goes unchanged to
     * the ColumnEnum constructor.
     */
    protected OutgoingDeclarationsTableColumns(String name, TSKeyHolder key,
            int index, int width, boolean visible, boolean system) {
        super(name, key, index, width, visible, system);
    }
}
