package com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result;

import com.epam.sono.app.helper.search.PayerSearchHelper;
import com.epam.sono.app.model.registration.payer.PayerSearchResult;
import com.epam.sono.app.model.registration.payer.PayerSearchResultItem;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

/**
 * Table model with a fixed set of eight payer columns. Each row carries the result item after the
 * display values.
 */
public class VatPayerTableModel extends ZAbstractTableModel<PayerSearchResultItem> {

  private static final long serialVersionUID = 4188445674021867756L;

  /** Index of PayerSearchResultItem in data row. */
  private static final int ITEM_INDEX = 8;

  /**
   * Constructs payers' result table model.
   */
  public VatPayerTableModel() {
    super(     
        GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_INN_BIN),
        GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_RNN),
        GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_PAYER),       
        GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SERIES),
        GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_NUMBER),
        GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_STATUS),
        GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_REG_DATE),
        GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_UNREG_DATE));
  }

  /**
   * Updates model with table data using the given search helper.
   * 
   * @param helper
   *          - payer search helper
   * @return number of found payers
   */
  public long updateData(PayerSearchHelper helper, boolean isAllFieldDefault) {
    // Previous rows are dropped even when the new search finds nothing.
    clear();

    PayerSearchResult payers = helper.findPayers(isAllFieldDefault);
    // The change event is fired only when something was found.
    if (payers.getFullResultCount() > 0) {
      for (PayerSearchResultItem item : payers.getResultItems()) {
        // The values follow the constructor's header order. The item goes last, at ITEM_INDEX 8,
        // for getItem.
        Object[] row = new Object[] { item.getIinbin(), item.getRnn(),  item.getName(),
            item.getCertificateSeries(), item.getCertificateNumber(), item.getCertificateStatus(),
            item.getRegistrationRegDate(), item.getRegistrationUnRegDate(), item };
        addRow(row);
      }
      fireTableDataChanged();
    }
    // Returns the full count reported by the result, not the number of rows added.
    return payers.getFullResultCount();
  }

  /**
   * Returns PayerSearchResultItem by specified row id.
   * 
   * @param rowId
   *          - the required row id in data model
   * @return PayerSearchResultItem by row id
   */
  public PayerSearchResultItem getItem(int rowId) {
    return (PayerSearchResultItem) getValueAt(rowId, ITEM_INDEX);
  }
}
