/*
 * Builds a numbered VAT payer search result table whose columns depend on a certificate status
 * filter, and separately holds a payer list prepared for export. Both update methods clear the
 * rows and the parallel items list, then call setAllColumns, which records the filter and sets the
 * header list. updateData adds one row per found payer, made of the fields that match the filter
 * behind a sequence number, and keeps the payer in items at the same index so getItem can return
 * it. updateDataForExport instead stores the helper's export list for getListRowsForExport and
 * adds no table rows.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result;

import com.epam.sono.app.helper.search.PayerSearchHelper;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters.CertificateStatus;
import com.epam.sono.app.model.registration.payer.PayerSearchResult;
import com.epam.sono.app.model.registration.payer.PayerSearchResultItem;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.tax.payer.vat.dto.VatSearchResultDTO;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Extended model for representing registration payers in search result panel for export.
 */
public class VatPayerTableForExportModel extends ZAbstractTableModel<PayerSearchResultItem> {

  private static final long serialVersionUID = 4188445674021867757L;

  /** Index of PayerSearchResultItem in data row. */
  private static final int ITEM_INDEX = 12;

  /** Found payers in table row order, filled by updateData. */
  private final List<PayerSearchResultItem> items = new ArrayList<PayerSearchResultItem>();

  /**
   * Export data from the last updateDataForExport, or whatever was passed to the setter; null
   * before either is called.
   */
  private ListModel<VatSearchResultDTO> listRowsForExport;
  /**
   * Filter used for the current headers, recorded by setAllColumns.
   */
  private CertificateStatus certificateStatus;

  /**
   * Updates model for export (model does not contain item column).
   */
  public void updateDataForExport(PayerSearchHelper helper, CertificateStatus certificateStatus, String query) {

    clear();
    // Cleared together with the rows so getItem cannot return a payer from an earlier search;
    // after an export update it holds nothing.
    items.clear();
    ListModel<VatSearchResultDTO> payers = helper.findPayersForExport(query);

    // certificateStatus must be non-null, since switching on a null enum throws
    // NullPointerException.
    setAllColumns(certificateStatus);

    // The export result is kept as a list only; no table rows are built from it.
    setListRowsForExport(payers);

    fireTableDataChanged();
  }

  /**
   * Updates model with numbered rows of found payers.
   */
  public void updateData(PayerSearchHelper helper, CertificateStatus certificateStatus, boolean isAllFieldDefault) {
    // Sequence numbers start at 1 for the first row of each search.
    int numeration = 1;
    
    clear();
    items.clear();
    PayerSearchResult payers = helper.findPayers(isAllFieldDefault);

    // Headers are set before the rows so both follow the same status; each switch case below must
    // add the same fields, in the same order, as the matching case in setAllColumns.
    setAllColumns(certificateStatus);

    // With no results, no rows are added and no change event is fired here, although the headers
    // were already replaced.
    if (payers.getFullResultCount() > 0) {
      for (PayerSearchResultItem item : payers.getResultItems()) {
        List<Object> row = new ArrayList<Object>();

        // The three base fields come first, followed by the status-specific ones; the number is
        // prepended later.
        row.add(item.getIinbin());
        row.add(item.getRnn());
        row.add(item.getName());

        // Example for ALL: 3 base fields plus 9 here plus the number gives 13 cells, matching the
        // 4 base headers plus 9 added by setAllColumns.
        switch (certificateStatus) {
        case ALL:
          row.add(item.getCertificateSeries());
          row.add(item.getCertificateNumber());
          row.add(item.getCertificateStatus());
          row.add(item.getRegistrationRegDate());
          row.add(item.getCertificateDeliveryDate());
          row.add(item.getRegistrationUnRegDate());
          row.add(item.getRegistrationUnregReason());
          row.add(item.getCertificateSuspensionStartDate());
          row.add(item.getCertificateSuspensionEndDate());
          break;
        case IS_VALID:
          row.add(item.getCertificateSeries());
          row.add(item.getCertificateNumber());
          row.add(item.getCertificateStatus());
          row.add(item.getRegistrationRegDate());
          row.add(item.getCertificateDeliveryDate());
          break;
        case SUSPENDED:
          row.add(item.getCertificateSeries());
          row.add(item.getCertificateNumber());
          row.add(item.getCertificateStatus());
          row.add(item.getRegistrationRegDate());
          row.add(item.getCertificateDeliveryDate());
          row.add(item.getCertificateSuspensionStartDate());
          row.add(item.getCertificateSuspensionEndDate());
          break;
        case REPLACED:
          row.add(item.getCertificateSeries());
          row.add(item.getCertificateNumber());
          row.add(item.getCertificateStatus());
          row.add(item.getRegistrationRegDate());
          row.add(item.getCertificateDeliveryDate());
          break;
        // NON_VALID adds the unregistration date and reason after the common certificate fields,
        // but no suspension dates.
        case NON_VALID:
          row.add(item.getCertificateSeries());
          row.add(item.getCertificateNumber());
          row.add(item.getCertificateStatus());
          row.add(item.getRegistrationRegDate());
          row.add(item.getCertificateDeliveryDate());
          row.add(item.getRegistrationUnRegDate());
          row.add(item.getRegistrationUnregReason());
          break;
        // FORMED shows only status and registration date: 3 + 2 + 1 = 6 cells against 6 headers.
        case FORMED:
          row.add(item.getCertificateStatus());
          row.add(item.getRegistrationRegDate());
          break;
        }

        // Inserting at index 0 shifts the other values right, so the number sits under the first
        // header; numeration increments once per payer, giving 1, 2, 3 and so on.
        row.add(0, numeration++);
        addRow(row.toArray(new Object[row.size()]));
        // Added at the same position as the row, so row index and items index stay aligned for
        // getItem.
        items.add(item);
      }
      fireTableDataChanged();
    }
  }

  /**
   * Returns PayerSearchResultItem by specified row id.
   * 
   * @param rowId
   *          - the required row id in data model
   * @return PayerSearchResultItem by row id
   */
  public PayerSearchResultItem getItem(int rowId) {
    // Reads the parallel items list rather than a row cell, so it works although rows carry no
    // item column; an index outside the found rows throws IndexOutOfBoundsException.
    return items.get(rowId);
  }

  private void setAllColumns(CertificateStatus certificateStatus) {
    // Recorded before the headers are built so getCertificateStatus reports the filter for the
    // current columns.
    this.certificateStatus = certificateStatus;
    List<String> columnNames = new ArrayList<String>();
    columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_NUMBER));
    columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_INN_BIN));
    columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_RNN));
    columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_PAYER));

    // Cases must mirror the row switch in updateData; a status without a case gets only the four
    // base headers, and updateData then adds only the base fields for it.
    switch (certificateStatus) {
    case ALL:
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SERIES));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_NUMBER));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_STATUS));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_REG_DATE));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_DELIVERY));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_UNREG_DATE));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_PAYER_REASON));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SUSPENSION_START));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SUSPENSION_END));
      break;
    case IS_VALID:
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SERIES));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_NUMBER));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_STATUS));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_REG_DATE));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_DELIVERY));
      break;
    case SUSPENDED:
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SERIES));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_NUMBER));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_STATUS));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_REG_DATE));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_DELIVERY));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SUSPENSION_START));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SUSPENSION_END));
      break;
    case REPLACED:
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SERIES));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_NUMBER));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_STATUS));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_REG_DATE));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_DELIVERY));
      break;
    case NON_VALID:
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_SERIES));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_NUMBER));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_STATUS));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_REG_DATE));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_DELIVERY));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_UNREG_DATE));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_PAYER_REASON));
      break;
    case FORMED:
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_STATUS));
      columnNames.add(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_REG_DATE));
      break;
    }
    // Convert to array of column names
    String[] outColumns = columnNames.toArray(new String[columnNames.size()]);

    // Replaces the whole header set each time, so the column count changes with the filter.
    setColumnNames(outColumns);
  }

  /**
   * Returns list in export format.
   * 
   * @return the listRowsForExport
   */
  public ListModel<VatSearchResultDTO> getListRowsForExport() {
    // Returned as stored, not copied; null until an export update or the setter has run.
    return listRowsForExport;
  }

  /**
   * Saves list in export format.
   * 
   * @param listRowsForExport
   *          the listRowsForExport to set
   */
  public void setListRowsForExport(ListModel<VatSearchResultDTO> listRowsForExport) {
    this.listRowsForExport = listRowsForExport;
  }

  /**
   * Returns certificate status filter.
   * 
   * @return the certificateStatus
   */
  public CertificateStatus getCertificateStatus() {
    return certificateStatus;
  }

}
