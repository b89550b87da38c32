/*
 * Packs a tax payer's statuses into one int bitmask, where each TaxPayerStatusEnum constant owns
 * the bit 1 shifted left by its getPosition(). setValue checks and replaces a whole mask, and
 * setExist flips single bits. The isExistType helpers test fixed bits, which getStatusesList and
 * toString turn into a list or a slash-joined abbreviation string.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report.enums;

import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;

import java.util.LinkedList;
import java.util.List;

public class VatTaxPayerStatus implements Comparable<Object> {

  private static final int ONE = 1;

  private int value = 0;

  public VatTaxPayerStatus() {
    this(0);
  }

  public VatTaxPayerStatus(int value) {
    setValue(value);
  }

  public List<TaxPayerStatusEnum> getStatusesList() {
    List<TaxPayerStatusEnum> statuses = new LinkedList<TaxPayerStatusEnum>();
    if (isExistTypeBankrupt()) {
      statuses.add(TaxPayerStatusEnum.BANKRUPT);
    }
    if (isExistTypeServicePovider()) {
      statuses.add(TaxPayerStatusEnum.SERVICE_PROVIDER);
    }
    if (isExistTypeOnMonitoring()) {
      statuses.add(TaxPayerStatusEnum.SERVE_ON_MONITORING);
    }
    if (isExistTypeInactive()) {
      statuses.add(TaxPayerStatusEnum.INACTIVE);
    }
    if (isExistTypeInvalidReg()) {
      statuses.add(TaxPayerStatusEnum.INVALID_REGISTRATION);
    }
    if (isExistTypePseudo()) {
      statuses.add(TaxPayerStatusEnum.FALSE_ENTERPRISE);
    }
    if (isExistTypeUnrehabilitation()) {
      statuses.add(TaxPayerStatusEnum.UNREHABILITATIVE_FALSE);
    }
    return statuses;
  }

  public void setValue(int value) {

    // Accepts 0 up to 2^(n+1)-1 for n TaxPayerStatusEnum constants; with eight constants the limit
    // is 1 << 9 = 512, which matches the 0 to 511 in the fixed message text.
    if ((value < 0) || (value >= (1 << (TaxPayerStatusEnum.values().length + 1)))) {
      throw new IllegalArgumentException("Value must be be in the range of 0 to 511");
    } else {
      this.value = value;
    }
  }

  //+ Методы вывода значений полей объекта в виде строк

  /**
   * выводит значения полей объекта в виде строки.
   */
  @Override
  public String toString() {
    // The abbreviations follow a different order from getStatusesList. Each one is prefixed with a
    // slash and the leading slash is dropped, e.g. bankrupt plus inactive gives "Бк/Бз"; with no
    // bits set the result is an empty string.
    StringBuilder sb = new StringBuilder();
    sb.append(isExistTypeBankrupt() ? "/Бк" : "");
    sb.append(isExistTypeServicePovider() ? "/П" : "");
    sb.append(isExistTypeInactive() ? "/Бз" : "");
    sb.append(isExistTypeInvalidReg() ? "/Р" : "");
    sb.append(isExistTypeOnMonitoring() ? "/М" : "");
    sb.append(isExistTypePseudo() ? "/Л" : "");
    sb.append(isExistTypeUnrehabilitation() ? "/Нл" : "");
    String result = sb.toString();
    if (result.startsWith("/")) {
      result = result.replaceFirst("/", "");
    }
    return result;
  }

  public boolean isExist(TaxPayerStatusEnum status) {
    // True only when that bit is set in value; e.g. position 3 gives mask 8, and value 10 (binary
    // 1010) reports true.
    int v = 1 << status.getPosition();
    return (value & v) == v;
  }

  public int getValue() {
    return value;
  }

  /**
   * Sets the bit with OR and clears it with AND NOT, leaving the other bits alone; e.g. value 0
   * with position 3 set becomes 8.
   */
  public void setExist(TaxPayerStatusEnum status, boolean isExist) {
    if (isExist) {
      value = value | (1 << status.getPosition());
    } else {
      value = value & ~(1 << status.getPosition());
    }
  }

  /**
   * все объекты VatTaxPayerStatus считаются равными при сравнении.
   */
  @Override
  public int compareTo(Object obj) {
    if (!(obj instanceof VatTaxPayerStatus)) {
      throw new ClassCastException("A TaxPayerStatus object expected.");
    }
    VatTaxPayerStatus other = (VatTaxPayerStatus) obj;
    // Every pair compares equal, so a sorted set or map keyed on this type keeps only one
    // instance. A null argument or any other type throws ClassCastException.
    return 0;
  }

  public boolean isExistTypeOnMonitoring() {
    return isExist(TaxPayerStatusEnum.SERVE_ON_MONITORING);
  }

  public boolean isExistTypeServicePovider() {
    return isExist(TaxPayerStatusEnum.SERVICE_PROVIDER);
  }

  public boolean isExistTypeInactive() {
    return isExist(TaxPayerStatusEnum.INACTIVE);
  }

  public boolean isExistTypePseudo() {
    return isExist(TaxPayerStatusEnum.FALSE_ENTERPRISE);
  }

  public boolean isExistTypeBankrupt() {
    return isExist(TaxPayerStatusEnum.BANKRUPT);
  }

  public boolean isExistTypeInvalidReg() {
    return isExist(TaxPayerStatusEnum.INVALID_REGISTRATION);
  }

  public boolean isExistTypeUnrehabilitation() {
    return isExist(TaxPayerStatusEnum.UNREHABILITATIVE_FALSE);
  }
}
