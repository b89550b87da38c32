/*
 * Ten violation kinds whose ordinal() is the bit index in Violations masks, so reordering or
 * inserting constants changes what stored mask values mean.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report.enums;

public enum ViolationsEnum {
  RNN_OR_BIN_IS_NOT_FILLED,
  RNN_HEAD_IS_ABSENT,
  SERIES_OR_NUMBER_OF_CERTIFICATE_IS_NOT_FILLED,
  SERIES_NUMBER_OF_CERTIFICATE_IS_ABSENT,
  RNN_SERIES_NUMBER_IS_NOT_CORRESPOND,
  INVOICES_ISSUED_DATE_IS_ILLEGAL,
  NOT_FOUND_TAX_ACCOUNTING,
  TAXABLE_TURNOVER_IS_ZERO,
  TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE,
  TAX_PAYER_NOT_PRESENT_IN_INVOICE;

  private static final long serialVersionUID = 6692982553089705519L;
}
