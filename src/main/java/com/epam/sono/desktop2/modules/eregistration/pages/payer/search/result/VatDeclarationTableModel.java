/*
 * Fills a table model with VAT registration document search results. updateData runs the helper's
 * document search and turns each found item into a row of display values: a localized document
 * kind, a formatted receipt date, source text and reason text. The item itself is stored in a
 * trailing cell that getItem reads back. The helper kept from the last updateData also sets how
 * many leading columns the table reports.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result;

import com.epam.sono.app.helper.search.FnoSearchHelper;
import com.epam.sono.app.model.registration.fno.DocumentKind;
import com.epam.sono.app.model.registration.fno.DocumentSender;
import com.epam.sono.app.model.registration.fno.FnoSearchResult;
import com.epam.sono.app.model.registration.fno.FnoSearchResultItem;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

public class VatDeclarationTableModel extends ZAbstractTableModel<FnoSearchResultItem> {

  private static final long serialVersionUID = -7381890509197206397L;
  /**
   * Cell index of the search item in each row: the twelfth cell, after the 11 header columns
   * (indices 0..10).
   */
  private static final int ITEM_INDEX = 11;

  /**
   * Null until the first updateData; getColumnCount relies on it to choose the number of visible
   * columns.
   */
  private FnoSearchHelper helper;

  /**
   * Constructs documents' result table model.
   */
  public VatDeclarationTableModel() {
    super(
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_INNBIN),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_RNN),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_TAXPAYER_NAME),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_DOC_KIND),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_NUMBER),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_RECEIPT_DATE),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_STATUS),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_SOURCE),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_RECEIPTOR),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_DEPARTMENT_CODE),
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_REASON));
  }

  /**
   * Updates model with table data using the given search helper.
   * 
   * @param helper
   *          - document search helper
   * @return number of found documents
   */
  public long updateData(FnoSearchHelper helper) {
    // Must be stored before rows are added, because getColumnCount switches from the base count to
    // 8 or 10 as soon as the helper is set.
    this.helper = helper;
    // Drops rows from any earlier search so the new results replace them rather than append.
    clear();

    FnoSearchResult result = helper.findDocuments();
    if (result.getResultCount() > 0) {
      for (FnoSearchResultItem item : result.getItems()) {
        // Cell order must match the header order in the constructor, with the item itself appended
        // last at ITEM_INDEX.
        Object[] row = new Object[] { item.getInnBin(), item.getRnn(), item.getPayerName(),
            getDocKind(item.getDocKind()), item.getDocumentRegId(),
            DateFormat.simpleFormat(item.getReceiptDate()), item.getStatus(),
            getSource(item.getDocumentSender()), item.getRecieptorName(),
            item.getDepartmentCode(), getReason(item), item };
        addRow(row);
      }

      // Fired once after all rows are added, not per row.
      fireTableDataChanged();
    }

    // Returns the helper's count even when it is zero and no rows were added.
    return result.getResultCount();
  }
  
  /**
   * Вычисление обоснования по документу
   */
  private String getReason(final FnoSearchResultItem fnoSearchResultItem) {
    // Stays empty when no rule below matches, so the cell shows blank text instead of null.
    String cause = "";
    VatPayerDocTypeEnum vatPayerDocTypeEnum = fnoSearchResultItem.getReason(); 
    if (vatPayerDocTypeEnum != null) {
      // A reason that maps to an unregistration reason wins first; only unmapped reasons fall
      // through to the request-type checks below.
      VatUnregReasonEnum vatUnregReason = VatEnumMapper.getVatUnregReason(vatPayerDocTypeEnum.getFnoFieldName()); 
      if (vatUnregReason != null) {
        cause = EnumDictionary.toString(vatUnregReason);
      } else if (VatPayerDocTypeEnum.REQUEST_REG.equals(vatPayerDocTypeEnum)) {
        cause = GuiBundleHolder.getMessage(AppKeyHolder.VAT_REGISTRATION_REGISTRATION);
      } else  if (VatPayerDocTypeEnum.REQUEST_CANCEL.equals(vatPayerDocTypeEnum)) {
        cause = GuiBundleHolder.getMessage(AppKeyHolder.VAT_REGISTRATION_UNREGISTRATION);
      } else  if (VatPayerDocTypeEnum.REQUEST_REPLACE.equals(vatPayerDocTypeEnum)) {
        cause = GuiBundleHolder.getMessage(AppKeyHolder.VAT_REGISTRATION_REPLACEMENT);
      }
    } else if (DocumentKind.VAT_DECLARATION_AUTO.equals(fnoSearchResultItem.getDocKind())) {
      // A document with no reason but of kind VAT_DECLARATION_AUTO is still shown as a
      // registration.
      cause = GuiBundleHolder.getMessage(AppKeyHolder.VAT_REGISTRATION_REGISTRATION);
    }
    return cause;
  }

  private String getSource(DocumentSender senderType) {
    String message = "";
    // senderType must be non-null because equals is called on it; an unmatched sender gives an
    // empty string.
    if (senderType.equals(DocumentSender.BY_NI)) {
      message = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_SOURCE_NI);
    } else if (senderType.equals(DocumentSender.KNP)) {
      message = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_SOURCE_KNP);
    } else if (senderType.equals(DocumentSender.AUTO)) {
      message = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_SOURCE_SYSTEM);
    } else if (senderType.equals(DocumentSender.EGOV)) {
      message = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_SOURCE_EGOV);
    }
    return message;
  }

  private String getDocKind(DocumentKind docKind) {
    // A null kind, or any kind not listed below, yields an empty string.
    if (docKind != null) {
      switch (docKind) {
      case VAT_DECLARATION:
        return GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_STATEMENT);
      case VAT_DECLARATION_AUTO:
        return GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_INIS);
      case VAT_RESOLUTION:
        return GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_DECISION);
      case VAT_RESOLUTION_AUTO:
        return GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_AUTODECISION);
      default:
        break;
      }
    }
    return "";
  }

  public FnoSearchResultItem getItem(int rowId) {
    // Reads the item cell appended by updateData; the cast holds only for rows built there.
    return (FnoSearchResultItem) getValueAt(rowId, ITEM_INDEX);
  }

  @Override
  public int getColumnCount() {
    // Before any updateData, the base class decides the count.
    if (helper == null) {
      return super.getColumnCount();
    }
    // Searching by tax department reports 8 columns, otherwise 10; either way, cells beyond that
    // count stay in the row but are not reported as columns.
    if (helper.isByTaxDepartment()) {
      return 8;
    }
    return 10;
  }
}
