/*
 * Defines the fixed column set of the incoming declarations journal as static constants of a
 * ColumnEnum subclass, which IncomingDeclarationsTableModel names through getColumnEnumClass. Each
 * constant carries its own name string, a TSKeyHolder localization key, a position index, a width
 * and a default visibility flag. Two of them use the six-argument constructor to set the system
 * flag to true. The indices run from 0 to 31 with no gaps or repeats, so a new column would take
 * the next free index, 32, unless existing ones are renumbered.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming;

import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.resources.holders.TSKeyHolder;

public class IncomingDeclarationsTableColumns extends ColumnEnum {

	/**
	 * ID and FLAG_COLOR are the only constants built with the six-argument constructor. Both have
	 * width 0, are not visible and have system set to true; every other constant gets system false
	 * through the five-argument constructor.
	 */
	public static final IncomingDeclarationsTableColumns ID = new IncomingDeclarationsTableColumns("ID", TSKeyHolder.SYS_ID, 0, 0, false, true);

	public static final IncomingDeclarationsTableColumns FLAG_COLOR = new IncomingDeclarationsTableColumns("FLAG_COLOR", TSKeyHolder.SYS_FLAG, 1, 0, false, true);

    /**
     * From CNO on, widths are either literal pixel-like numbers or the shared NAME_COLUMN_WIDTH,
     * NUMBERS_COLUMN_WIDTH and DATE_COLUMN_WIDTH constants. Those constants are referenced
     * unqualified with no static import, so they come from ColumnEnum or one of its supertypes.
     */
    public static final IncomingDeclarationsTableColumns CNO = new IncomingDeclarationsTableColumns("CNO", TSKeyHolder.INCOMING_DECLARATION_CNO, 2, 34, true);

    public static final IncomingDeclarationsTableColumns MARK_NUM = new IncomingDeclarationsTableColumns("MARK_NUM", TSKeyHolder.INCOMING_DECLARATION_MARK_NUM, 3, 70, true);

    public static final IncomingDeclarationsTableColumns MARK_DATE = new IncomingDeclarationsTableColumns("MARK_DATE", TSKeyHolder.INCOMING_DECLARATION_MARK_DATE, 4, 70, true);

	public static final IncomingDeclarationsTableColumns STATUS = new IncomingDeclarationsTableColumns("STATUS", TSKeyHolder.INCOMING_DECLARATION_STATUS, 5, 180, true);

	public static final IncomingDeclarationsTableColumns ID_SELLER = new IncomingDeclarationsTableColumns("ID_SELLER", TSKeyHolder.INCOMING_DECLARATION_ID_SELLER, 6, 120, true);

	public static final IncomingDeclarationsTableColumns KPP_SELLER = new IncomingDeclarationsTableColumns("KPP_SELLER", TSKeyHolder.INCOMING_DECLARATION_KPP_SELLER, 7, 100, true);

	public static final IncomingDeclarationsTableColumns NAME_SELLER = new IncomingDeclarationsTableColumns("NAME_SELLER", TSKeyHolder.INCOMING_DECLARATION_NAME_SELLER, 8, NAME_COLUMN_WIDTH, true);

	public static final IncomingDeclarationsTableColumns COUNTRY_SELLER = new IncomingDeclarationsTableColumns("COUNTRY_SELLER", TSKeyHolder.INCOMING_DECLARATION_COUNTRY_SELLER, 9, 25, true);

	public static final IncomingDeclarationsTableColumns ID_BUYER = new IncomingDeclarationsTableColumns("ID_BUYER", TSKeyHolder.INCOMING_DECLARATION_ID_BUYER, 10, 120, true);

	public static final IncomingDeclarationsTableColumns KPP_BUYER = new IncomingDeclarationsTableColumns("KPP_BUYER", TSKeyHolder.INCOMING_DECLARATION_KPP_BUYER, 11, 100, true);

	public static final IncomingDeclarationsTableColumns NAME_BUYER = new IncomingDeclarationsTableColumns("NAME_BUYER", TSKeyHolder.INCOMING_DECLARATION_NAME_BUYER, 12, NAME_COLUMN_WIDTH, true);

	public static final IncomingDeclarationsTableColumns COUNTRY_BUYER = new IncomingDeclarationsTableColumns("COUNTRY_BUYER", TSKeyHolder.INCOMING_DECLARATION_COUNTRY_BUYER, 13, 25, true);

	public static final IncomingDeclarationsTableColumns NDS_SUM_ALL = new IncomingDeclarationsTableColumns("NDS_SUM_ALL", TSKeyHolder.INCOMING_DECLARATION_NDS_SUM_ALL, 14, NUMBERS_COLUMN_WIDTH, true);

	public static final IncomingDeclarationsTableColumns EXCISE_SUM_ALL = new IncomingDeclarationsTableColumns("EXCISE_SUM_ALL", TSKeyHolder.INCOMING_DECLARATION_EXCISE_SUM_ALL, 15, NUMBERS_COLUMN_WIDTH, true);

	/**
	 * In the third-seller group, ID, KPP and NAME are hidden by default, but COUNTRY_SELLER_3
	 * below is created visible. This differs from the seller and buyer groups above, where all
	 * four columns are visible.
	 */
	public static final IncomingDeclarationsTableColumns ID_SELLER_3 = new IncomingDeclarationsTableColumns("ID_SELLER_3", TSKeyHolder.INCOMING_DECLARATION_ID_SELLER_3, 16, 120, false);

	public static final IncomingDeclarationsTableColumns KPP_SELLER_3 = new IncomingDeclarationsTableColumns("KPP_SELLER_3", TSKeyHolder.INCOMING_DECLARATION_KPP_SELLER_3, 17, 100, false);

	public static final IncomingDeclarationsTableColumns NAME_SELLER_3 = new IncomingDeclarationsTableColumns("NAME_SELLER_3", TSKeyHolder.INCOMING_DECLARATION_NAME_SELLER_3, 18, NAME_COLUMN_WIDTH, false);

	public static final IncomingDeclarationsTableColumns COUNTRY_SELLER_3 = new IncomingDeclarationsTableColumns("COUNTRY_SELLER_3", TSKeyHolder.INCOMING_DECLARATION_COUNTRY_SELLER_3, 19, 25, true);

	/**
	 * VERSION and VERSION_REASON both start hidden and have the same width, 70.
	 */
	public static final IncomingDeclarationsTableColumns VERSION = new IncomingDeclarationsTableColumns("VERSION", TSKeyHolder.INCOMING_DECLARATION_VERSION, 20, 70, false);

	public static final IncomingDeclarationsTableColumns VERSION_REASON = new IncomingDeclarationsTableColumns("VERSION_REASON", TSKeyHolder.INCOMING_DECLARATION_VERSION_REASON, 21, 70, false);

	public static final IncomingDeclarationsTableColumns XML_ID = new IncomingDeclarationsTableColumns("XML_ID", TSKeyHolder.INCOMING_DECLARATION_XML_ID, 22, 70, true);

	public static final IncomingDeclarationsTableColumns REQUEST_ID = new IncomingDeclarationsTableColumns("REQUEST_ID", TSKeyHolder.INCOMING_DECLARATION_REQUEST_ID, 23, 70, true);

	public static final IncomingDeclarationsTableColumns REGISTRY_CREATE_DATE = new IncomingDeclarationsTableColumns("REGISTRY_CREATE_DATE", TSKeyHolder.INCOMING_DECLARATION_REGISTRY_CREATE_DATE, 24, DATE_COLUMN_WIDTH, true);

	/**
	 * SOURCE_ID, REVOKED_REASON_CODE, COMMENTARY, DECLARATION_PRESENT_TYPE and the two PREV_MARK
	 * columns take keys from the DECLARATION_ family instead of INCOMING_DECLARATION_. Their
	 * localized headers therefore come from that shared key set.
	 */
	public static final IncomingDeclarationsTableColumns SOURCE_ID = new IncomingDeclarationsTableColumns("SOURCE_ID", TSKeyHolder.DECLARATION_SOURCE_ID, 25, NAME_COLUMN_WIDTH, true);

	public static final IncomingDeclarationsTableColumns REVOKED_REASON_CODE = new IncomingDeclarationsTableColumns("REVOKED_REASON_CODE", TSKeyHolder.DECLARATION_REASON, 26, NAME_COLUMN_WIDTH, true);

	public static final IncomingDeclarationsTableColumns COMMENTARY = new IncomingDeclarationsTableColumns("COMMENTARY", TSKeyHolder.DECLARATION_COMMENTARY, 27, NAME_COLUMN_WIDTH, false);

	public static final IncomingDeclarationsTableColumns PAPER_DATE = new IncomingDeclarationsTableColumns("PAPER_DATE", TSKeyHolder.INCOMING_DECLARATION_PAPER_DATE, 28, DATE_COLUMN_WIDTH, true);

	public static final IncomingDeclarationsTableColumns DECLARATION_PRESENT_TYPE = new IncomingDeclarationsTableColumns("DECLARATION_PRESENT_TYPE", TSKeyHolder.DECLARATION_PRESENT_TYPE, 29, 170, true);

	/**
	 * PREV_MARK_NUM and PREV_MARK_DATE are the last columns, at indices 30 and 31, and both start
	 * hidden.
	 */
	public static final IncomingDeclarationsTableColumns PREV_MARK_NUM = new IncomingDeclarationsTableColumns("PREV_MARK_NUM", TSKeyHolder.DECLARATION_PREV_MARK_NUM, 30, 170, false);

	public static final IncomingDeclarationsTableColumns PREV_MARK_DATE = new IncomingDeclarationsTableColumns("PREV_MARK_DATE", TSKeyHolder.DECLARATION_PREV_MARK_DATE, 31, 170, false);

	/**
	 * The class serialVersionUID is kept fixed so serialized column instances stay compatible
	 * while the class shape is unchanged.
	 */
	private static final long serialVersionUID = -6929169130318965661L;

	/**
	 * Used for ordinary data columns; it delegates with system set to false, so only the
	 * six-argument form can create a system column.
	 */
	protected IncomingDeclarationsTableColumns(String name, TSKeyHolder key, int index, int width, boolean visible) {
		this(name, key, index, width, visible, false);
	}

	/**
	 * Passes all six values unchanged to ColumnEnum and adds no state of its own.
	 */
	protected IncomingDeclarationsTableColumns(String name, TSKeyHolder key, int index, int width, boolean visible, boolean system) {
		super(name, key, index, width, visible, system);
	}
}
