package com.epam.sono.business.entity.registration.vat.repayment.report.enums;

/**
   * определяет битовую маску, содержащую сведения о найденных в декларации нарушений.
   */
  public class Violations implements Comparable<Object> {

    private static final int ONE = 1;

    private int value = 0;

    public Violations() {
      this(0);
    }

    public Violations(int value) {
      setValue(value);
    }

    public int getValue() {
      return value;
    }

    public void setValue(int value) {
      // The bound follows ViolationsEnum's size, so appending constants widens it. Negative values
      // are rejected.
      if ((value < 0) || (value >= (1 << (ViolationsEnum.values().length + 1)))) {
        throw new IllegalArgumentException("Value must be be in the range of 0 to 1023");
      } else {
        this.value = value;
      }
    }

    public boolean isExist(ViolationsEnum viol) {
      // The bit index is the constant's ordinal, so reordering ViolationsEnum changes the meaning
      // of every stored value.
      int v = 1 << viol.ordinal();
      return (value & v) == v;
    }

    public void setExist(ViolationsEnum viol, boolean isExist) {
      if (isExist) {
        value = value | (1 << viol.ordinal());
      } else {
        value = value & ~(1 << viol.ordinal());
      }
    }

    //+ Методы вывода значений полей объекта в виде строк

    /**
     * выводит значения полей объекта в виде строки.
     */
    public String toString() {
      // Always three characters, one column per group, with a space where a group is absent. For
      // example, R and V set gives "R V". TAX_PAYER_NOT_PRESENT_IN_INVOICE never shows.
      String result = isExistTypeR() ? "R" : " ";
      result += isExistTypeD() ? "D" : " ";
      result += isExistTypeV() ? "V" : " ";
      return result;
    }

    /**
     * производится сравнение двух объектов типа Violations по порядку сочетаний признаков R, D, V.
     */
    public int compareTo(Object obj) {
      if (!(obj instanceof Violations)) {
        throw new ClassCastException("A Violations object expected.");
      }
      Violations other = (Violations) obj;
      // Ranks lie in 0..7, so the subtraction cannot overflow. Masks that differ only inside a
      // group compare as 0 while equals returns false, so a sorted set keeps only one of them.
      int a = getNewSortValueRDV(this);
      int b = getNewSortValueRDV(other);
      return (a - b);
    }

    private int getNewSortValueRDV(Violations other) {
      // Order: no R/D/V flag 0, R 1, RD 2, RDV 3, RV 4, D 5, DV 6, V 7.
      int b = 0;

      if (other.isExistTypeR() && !other.isExistTypeD() && !other.isExistTypeV()) {
        b = 1;
      } else if (other.isExistTypeR() && other.isExistTypeD() && !other.isExistTypeV()) {
        b = 2;
      } else if (other.isExistTypeR() && other.isExistTypeD() && other.isExistTypeV()) {
        b = 3;
      } else if (other.isExistTypeR() && !other.isExistTypeD() && other.isExistTypeV()) {
        b = 4;
      } else if (!other.isExistTypeR() && other.isExistTypeD() && !other.isExistTypeV()) {
        b = 5;
      } else if (!other.isExistTypeR() && other.isExistTypeD() && other.isExistTypeV()) {
        b = 6;
      } else if (!other.isExistTypeR() && !other.isExistTypeD() && other.isExistTypeV()) {
        b = 7;
      }
      return b;
    }

    /**
     * производится сравнение двух объектов типа Violations по битовой маске.
     */
    public boolean equals(Object obj) {
      if (!(obj instanceof Violations)) {
        return false;
      }
      Violations other = (Violations) obj;
      return (getValue() == other.getValue());
    }

    public int hashCode() {
      // Built only from the three group flags (V=4, D=2, R=1). Equal masks always share these
      // flags, so the hash agrees with equals.
      int hashCode = isExistTypeV() ? 4 : 0;

      hashCode += isExistTypeD() ? 2 : 0;

      hashCode += isExistTypeR() ? 1 : 0;

      return hashCode;
    }

    //+ Методы проверки на сочетания значений полей Violations (далее "Нарушение" или "Нарушение не менее чем по одному признаку").

    /**
     * если нарушения по признаку 'R' имеют место быть
     */
    public boolean isExistTypeR() {
      return isExist(ViolationsEnum.RNN_OR_BIN_IS_NOT_FILLED)
        || isExist(ViolationsEnum.RNN_HEAD_IS_ABSENT)
        || isExist(ViolationsEnum.SERIES_OR_NUMBER_OF_CERTIFICATE_IS_NOT_FILLED)
        || isExist(ViolationsEnum.SERIES_NUMBER_OF_CERTIFICATE_IS_ABSENT)
        || isExist(ViolationsEnum.RNN_SERIES_NUMBER_IS_NOT_CORRESPOND);
    }

    /**
     * если нарушения по признаку 'D' имеют место быть.
     */
    public boolean isExistTypeD() {
      return isExist(ViolationsEnum.INVOICES_ISSUED_DATE_IS_ILLEGAL);
    }

    /**
     * если нарушения по признаку 'V' имеют место быть.
     */
    public boolean isExistTypeV() {
      return isExist(ViolationsEnum.NOT_FOUND_TAX_ACCOUNTING)
        || isExist(ViolationsEnum.TAXABLE_TURNOVER_IS_ZERO)
        || isExist(ViolationsEnum.TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE);
    }

    /**
     * This flag belongs to no R/D/V group, so toString, compareTo and hashCode all ignore it.
     */
    public boolean isNotPresentedInInvoices() {
      return isExist(ViolationsEnum.TAX_PAYER_NOT_PRESENT_IN_INVOICE);
    }

  }
