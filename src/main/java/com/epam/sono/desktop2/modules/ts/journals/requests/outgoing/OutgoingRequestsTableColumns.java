/*
 * Defines the fixed column set of the outgoing-requests table as static instances of a ColumnEnum
 * subclass. Each instance passes a name string, a resource key for its header, an index, a width,
 * a visible flag and a system flag to ColumnEnum. Indices run from 0 to 19 in declaration order.
 * The table model reports this class through getColumnEnumClass. The properties resolver picks a
 * cell value by comparing a column against these constants.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.outgoing;

import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.resources.holders.TSKeyHolder;

public class OutgoingRequestsTableColumns extends ColumnEnum {

	/**
	 * Fixed serialization id, because ColumnEnum instances are serializable.
	 */
	private static final long serialVersionUID = 4901841852889180898L;

	/**
	 * ID and FLAG_COLOR are the only columns built with the six-argument constructor; both have
	 * width 0, visible false and system true.
	 */
	public static final OutgoingRequestsTableColumns ID = new OutgoingRequestsTableColumns("ID", TSKeyHolder.SYS_ID, 0,
			0, false, true);

	public static final OutgoingRequestsTableColumns FLAG_COLOR = new OutgoingRequestsTableColumns("FLAG_COLOR",
			TSKeyHolder.SYS_FLAG, 1, 0, false, true);

	/**
	 * Visible false, as also for XML_ID, REQUEST_ID and REASON_CONTENT; all other non-system
	 * columns pass true.
	 */
	public static final OutgoingRequestsTableColumns CNO = new OutgoingRequestsTableColumns("CNO",
			TSKeyHolder.OUTGOING_REQUEST_CNO, 2, 34, false);

	public static final OutgoingRequestsTableColumns STATUS = new OutgoingRequestsTableColumns("STATUS",
			TSKeyHolder.OUTGOING_REQUEST_STATUS, 3, 180, true);

	public static final OutgoingRequestsTableColumns ID_SELLER = new OutgoingRequestsTableColumns("ID_SELLER",
			TSKeyHolder.OUTGOING_REQUEST_ID_SELLER, 4, NUMBERS_COLUMN_WIDTH, true);

	public static final OutgoingRequestsTableColumns KPP_SELLER = new OutgoingRequestsTableColumns("KPP_SELLER",
			TSKeyHolder.OUTGOING_REQUEST_KPP_SELLER, 5, 100, true);

	public static final OutgoingRequestsTableColumns NAME_SELLER = new OutgoingRequestsTableColumns("NAME_SELLER",
			TSKeyHolder.OUTGOING_REQUEST_NAME_SELLER, 6, NAME_COLUMN_WIDTH, true);

	public static final OutgoingRequestsTableColumns COUNTRY_SELLER = new OutgoingRequestsTableColumns("COUNTRY_SELLER",
			TSKeyHolder.OUTGOING_REQUEST_COUNTRY_SELLER, 7, 25, true);

	public static final OutgoingRequestsTableColumns ID_BUYER = new OutgoingRequestsTableColumns("ID_BUYER",
			TSKeyHolder.OUTGOING_REQUEST_ID_BUYER, 8, NUMBERS_COLUMN_WIDTH, true);

	public static final OutgoingRequestsTableColumns KPP_BUYER = new OutgoingRequestsTableColumns("KPP_BUYER",
			TSKeyHolder.OUTGOING_REQUEST_KPP_BUYER, 9, 100, true);

	public static final OutgoingRequestsTableColumns NAME_BUYER = new OutgoingRequestsTableColumns("NAME_BUYER",
			TSKeyHolder.OUTGOING_REQUEST_NAME_BUYER, 10, NAME_COLUMN_WIDTH, true);

	public static final OutgoingRequestsTableColumns COUNTRY_BUYER = new OutgoingRequestsTableColumns("COUNTRY_BUYER",
			TSKeyHolder.OUTGOING_REQUEST_COUNTRY_BUYER, 11, 25, true);

	/**
	 * The name passed on is "MARK_NUM", not the field name, so anything keyed on the name string
	 * sees MARK_NUM.
	 */
	public static final OutgoingRequestsTableColumns MARK_NUMBER = new OutgoingRequestsTableColumns("MARK_NUM",
			TSKeyHolder.OUTGOING_REQUEST_MARK_NUMBER, 12, NUMBERS_COLUMN_WIDTH, true);

	public static final OutgoingRequestsTableColumns MARK_DATE = new OutgoingRequestsTableColumns("MARK_DATE",
			TSKeyHolder.OUTGOING_REQUEST_MARK_DATE, 13, DATE_COLUMN_WIDTH, true);

	public static final OutgoingRequestsTableColumns XML_ID = new OutgoingRequestsTableColumns("XML_ID",
			TSKeyHolder.OUTGOING_REQUEST_XML_ID, 14, 70, false);

	public static final OutgoingRequestsTableColumns DATE_FORM = new OutgoingRequestsTableColumns("DATE_FORM",
			TSKeyHolder.OUTGOING_REQUEST_DATE_FORM, 15, DATE_COLUMN_WIDTH, true);

	public static final OutgoingRequestsTableColumns REQUEST_ID = new OutgoingRequestsTableColumns("REQUEST_ID",
			TSKeyHolder.OUTGOING_REQUEST_REQUEST_ID, 16, NUMBERS_COLUMN_WIDTH, false);

	public static final OutgoingRequestsTableColumns INSPECTOR_INITIATOR = new OutgoingRequestsTableColumns(
			"INSPECTOR_INITIATOR", TSKeyHolder.OUTGOING_REQUEST_INSPECTOR_INITIATOR, 17, NAME_COLUMN_WIDTH, true);

	/**
	 * This field is FORMATION_REASON, but the name string passed to ColumnEnum is "REQUEST_TYPE".
	 */
	public static final OutgoingRequestsTableColumns FORMATION_REASON = new OutgoingRequestsTableColumns("REQUEST_TYPE",
			TSKeyHolder.OUTGOING_REQUEST_TYPE, 18, NAME_COLUMN_WIDTH, true);

	public static final OutgoingRequestsTableColumns REASON_CONTENT = new OutgoingRequestsTableColumns("REASON_CONTENT",
			TSKeyHolder.OUTGOING_REQUEST_REASON_CONTENT, 19, NAME_COLUMN_WIDTH, false);

	/**
	 * Protected, so columns are created only here or in subclasses; the full form lets a column be
	 * marked as a system column.
	 */
	protected OutgoingRequestsTableColumns(final String name, final TSKeyHolder key, final int index, final int width,
			final boolean visible, final boolean system) {
		super(name, key, index, width, visible, system);
	}

	/**
	 * Short form for ordinary columns; it delegates with system set to false.
	 */
	protected OutgoingRequestsTableColumns(final String name, final TSKeyHolder key, final int index, final int width,
			final boolean visible) {
		this(name, key, index, width, visible, false);
	}
}
