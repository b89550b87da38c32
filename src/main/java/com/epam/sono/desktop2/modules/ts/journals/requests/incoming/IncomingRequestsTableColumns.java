/*
 * Declares the column set of the incoming requests journal as static constants of a ColumnEnum
 * subclass. Each constant carries a name, a localisation key from TSKeyHolder, a position index, a
 * width and a visibility flag. IncomingRequestsPropertiesResolver compares against these constants
 * to pick a request field. IncomingRequestsTableModel hands this class to the common table code
 * through getColumnEnumClass.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming;

import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.resources.holders.TSKeyHolder;

/**
 * Indexes run from 0 to 19 in declaration order, with no gaps or repeats. A new column takes the
 * next free index and needs a matching branch in IncomingRequestsPropertiesResolver, or reading
 * its value throws.
 */
public class IncomingRequestsTableColumns extends ColumnEnum {
  private static final long serialVersionUID = -2476155077256140984L;

  /**
   * ID and FLAG_COLOR call this form directly and pass system as true. Every other column comes
   * through the shorter form below.
   */
  protected IncomingRequestsTableColumns(final String name, final TSKeyHolder key, final int index, final int width, final boolean visible, final boolean system) {
    super(name, key, index, width, visible, system);
  }
  /**
   * Delegates with system set to false, so columns built this way are ordinary data columns.
   */
  protected IncomingRequestsTableColumns(final String name, final TSKeyHolder key, final int index, final int width, final boolean visible) {
    this(name, key, index, width, visible, false);
  }

  /**
   * The two system columns are hidden with zero width and take indexes 0 and 1, ahead of all data
   * columns.
   */
  public static final IncomingRequestsTableColumns ID                  = new IncomingRequestsTableColumns ("ID",                  TSKeyHolder.SYS_ID,                             0, 0, false, true);
  public static final IncomingRequestsTableColumns FLAG_COLOR          = new IncomingRequestsTableColumns ("FLAG_COLOR",          TSKeyHolder.SYS_FLAG,                           1, 0,   false, true);
  public static final IncomingRequestsTableColumns CNO                 = new IncomingRequestsTableColumns ("CNO",                 TSKeyHolder.INCOMING_REQUEST_CNO,               2, 34,  true);
  public static final IncomingRequestsTableColumns STATUS              = new IncomingRequestsTableColumns ("STATUS",              TSKeyHolder.INCOMING_REQUEST_STATUS,            3, 180, true);
  /**
   * NUMBERS_COLUMN_WIDTH, NAME_COLUMN_WIDTH and DATE_COLUMN_WIDTH are used unqualified, so they
   * come from ColumnEnum's type hierarchy. The other columns give literal widths such as 34, 25 or
   * 180.
   */
  public static final IncomingRequestsTableColumns ID_BUYER            = new IncomingRequestsTableColumns ("ID_BUYER",            TSKeyHolder.INCOMING_REQUEST_ID_BUYER,          4, NUMBERS_COLUMN_WIDTH, true);
  public static final IncomingRequestsTableColumns NAME_BUYER          = new IncomingRequestsTableColumns ("NAME_BUYER",          TSKeyHolder.INCOMING_REQUEST_NAME_BUYER,        5, NAME_COLUMN_WIDTH, true);
  public static final IncomingRequestsTableColumns COUNTRY_BUYER       = new IncomingRequestsTableColumns ("COUNTRY_BUYER",       TSKeyHolder.INCOMING_REQUEST_COUNTRY_BUYER,     6, 25, true);
  public static final IncomingRequestsTableColumns ID_SELLER           = new IncomingRequestsTableColumns ("ID_SELLER",           TSKeyHolder.INCOMING_REQUEST_ID_SELLER,         7, NUMBERS_COLUMN_WIDTH, true);
  public static final IncomingRequestsTableColumns KPP_SELLER          = new IncomingRequestsTableColumns ("KPP_SELLER",          TSKeyHolder.INCOMING_REQUEST_KPP_SELLER,        8, 100, true);
  public static final IncomingRequestsTableColumns NAME_SELLER         = new IncomingRequestsTableColumns ("NAME_SELLER",         TSKeyHolder.INCOMING_REQUEST_NAME_SELLER,       9, NAME_COLUMN_WIDTH, true);
  public static final IncomingRequestsTableColumns COUNTRY_SELLER      = new IncomingRequestsTableColumns ("COUNTRY_SELLER",      TSKeyHolder.INCOMING_REQUEST_COUNTRY_SELLER,    10, 25, true);
  public static final IncomingRequestsTableColumns MARK_NUMBER         = new IncomingRequestsTableColumns ("MARK_NUM",         TSKeyHolder.INCOMING_REQUEST_MARK_NUMBER,       11, NUMBERS_COLUMN_WIDTH, true);
  public static final IncomingRequestsTableColumns MARK_DATE           = new IncomingRequestsTableColumns ("MARK_DATE",           TSKeyHolder.INCOMING_REQUEST_MARK_DATE,         12, DATE_COLUMN_WIDTH, true);
  /**
   * XML_ID, REQUEST_ID, COMMENTARY and REQUEST_TYPE pass visible as false, while every other data
   * column passes true.
   */
  public static final IncomingRequestsTableColumns XML_ID              = new IncomingRequestsTableColumns ("XML_ID",              TSKeyHolder.INCOMING_REQUEST_XML_ID,            13, 70, false);
  public static final IncomingRequestsTableColumns DATE_FORM           = new IncomingRequestsTableColumns ("DATE_FORM",           TSKeyHolder.INCOMING_REQUEST_DATE_FORM,         14, DATE_COLUMN_WIDTH, true);
  public static final IncomingRequestsTableColumns REQUEST_ID          = new IncomingRequestsTableColumns ("REQUEST_ID",          TSKeyHolder.INCOMING_REQUEST_REQUEST_ID,        15, NUMBERS_COLUMN_WIDTH, false);
  public static final IncomingRequestsTableColumns REG_DATE            = new IncomingRequestsTableColumns ("REG_DATE",            TSKeyHolder.INCOMING_REQUEST_REG_DATE,          16, DATE_COLUMN_WIDTH, true);
  public static final IncomingRequestsTableColumns COMMENTARY          = new IncomingRequestsTableColumns ("COMMENTARY",          TSKeyHolder.INCOMING_REQUEST_COMMENTARY,        17, NAME_COLUMN_WIDTH, false);
  /**
   * The value behind this column depends on the resolver mode. The table model's resolver returns
   * the type's XML id, while a print-form resolver returns a GUI enum.
   */
  public static final IncomingRequestsTableColumns REQUEST_TYPE        = new IncomingRequestsTableColumns ("REQUEST_TYPE",        TSKeyHolder.INCOMING_REQUEST_TYPE,              18, NAME_COLUMN_WIDTH, false);
  public static final IncomingRequestsTableColumns INSPECTOR_CURATOR   = new IncomingRequestsTableColumns ("INSPECTOR_CURATOR",   TSKeyHolder.INCOMING_REQUEST_INSPECTOR_CURATOR, 19, NAME_COLUMN_WIDTH, true);

}
