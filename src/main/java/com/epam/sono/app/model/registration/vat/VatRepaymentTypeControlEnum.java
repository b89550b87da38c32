/*
 * Maps four repayment control kinds to the ints 0 through 3 and back; looking up any other int,
 * for example 7, returns null.
 */
package com.epam.sono.app.model.registration.vat;

public enum VatRepaymentTypeControlEnum {
  GENERALLY(0), REDUCTIVE(1), PILOT(2), CONFIRMATION(3);

  private int type;

  VatRepaymentTypeControlEnum(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public static VatRepaymentTypeControlEnum getVatRepaymentControlEnum(int type) {
    // The switch repeats the constructor numbers, so a new constant also needs a case here.
    switch (type) {
      case 0: return GENERALLY;
      case 1: return REDUCTIVE;
      case 2: return PILOT;
      case 3: return CONFIRMATION;
      default: return null;
    }
  }
}
