package com.epam.sono.business.entity.registration.vat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Сведения для подтверждения по упрощённому порядку:
 * данные заявления ЭКНА и счета зачисления.
 */
@XmlType(
    name = "confirmationSimplifiedInfoType",
    namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat"
    )
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "confirmationSimplifiedInfo")
@Embeddable
public class ConfirmationSimplifiedInfo implements Serializable {
  /** Имя поля объекта класса. */
  public static final String EKNA_FORMING_DATE = "eknaFormingDate";
  /** Имя поля объекта класса. */
  public static final String EKNA_REPAYMENT_SUM = "eknaRepaymentSum";
  /** Имя поля объекта класса. */
  public static final String EKNA_REPAYMENT_DATE = "eknaRepaymentDate";
  /** Имя поля объекта класса. */
  public static final String DEBIT_BALANCE_ACCOUNT_ID = "debitBalanceAccountId";
  /** Имя поля объекта класса. */
  public static final String TAX_OBLIGATION_ACCOUNT_ID = "taxObligationAccountId";
  /** Serialization version. */
  private static final long serialVersionUID = 1L;
  /** "Дата формирования заявления ЭКНА" */
  @XmlAttribute(name = "ekna-forming-date", required = false)
  private Date eknaFormingDate;
  /** "Сумма ЭКНА к возврату" */
  @XmlAttribute(name = "ekna-repayment-sum", required = false)
  private BigDecimal eknaRepaymentSum;
  /** "Дата возврата ЭКНА" */
  @XmlAttribute(name = "ekna-repayment-date", required = false)
  private Date eknaRepaymentDate;
  /** "Счет дебетового сальдо" */
  @XmlAttribute(name = "debit-balance-account-id", required = false)
  private Long debitBalanceAccountId;
  /** Наименование счета дебетового сальдо. */
  @XmlAttribute(name = "debit-balance-account-name", required = false)
  private String debitBalanceAccountName;
  /** "Счет налогового обязательства" */
  @XmlAttribute(name = "tax-obligation-account-id", required = false)
  private Long taxObligationAccountId;
  /** Наименование счета налогового обязательства. */
  @XmlAttribute(name = "tax-obligation-account-name", required = false)
  private String taxObligationAccountName;
  
  /** @return eknaFormingDate */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "EKNA_FORMING_DATE", nullable = true)
  public Date getEknaFormingDate() {
    // TemporalType.TIMESTAMP stores the time of day as well as the date. Switching to DATE would
    // drop the time part on save.
    return eknaFormingDate;
  }
  /** @param eknaFormingDate sets eknaFormingDate */
  public void setEknaFormingDate(Date eknaFormingDate) {
    this.eknaFormingDate = eknaFormingDate;
  }
  
  /** @return eknaRepaymentSum */
  @Column(name = "EKNA_REPAYMENT_SUM", nullable = true)
  public BigDecimal getEknaRepaymentSum() {
    // The amount is kept as BigDecimal, so its exact scale survives persistence and XML, e.g.
    // 1500.25 stays 1500.25. The column is nullable and a missing sum stays null.
    return eknaRepaymentSum;
  }
  /** @param eknaRepaymentSum sets eknaRepaymentSum */
  public void setEknaRepaymentSum(BigDecimal eknaRepaymentSum) {
    this.eknaRepaymentSum = eknaRepaymentSum;
  }
  
  /** @return eknaRepaymentDate */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "EKNA_REPAYMENT_DATE", nullable = true)
  public Date getEknaRepaymentDate() {
    return eknaRepaymentDate;
  }
  /** @param eknaRepaymentDate sets eknaRepaymentDate */
  public void setEknaRepaymentDate(Date eknaRepaymentDate) {
    this.eknaRepaymentDate = eknaRepaymentDate;
  }
  
  /** @return debitBalanceAccountId */
  @Column(name = "DEBIT_BALANCE_ACCOUNT_ID", nullable = true)
  public Long getDebitBalanceAccountId() {
    // Only the account ids are stored. The name constants cover just the persisted fields: both
    // dates, the sum and the two ids.
    return debitBalanceAccountId;
  }
  /** @param debitBalanceAccountId sets debitBalanceAccountId */
  public void setDebitBalanceAccountId(Long debitBalanceAccountId) {
    this.debitBalanceAccountId = debitBalanceAccountId;
  }
  /** @return debit balance account name */
  @Transient
  public String getDebitBalanceAccountName() {
    // @Transient means the name is not a column. An instance loaded through JPA has it null until
    // something sets it. JAXB still writes it to XML, because XML access goes through the field.
    return debitBalanceAccountName;
  }
  /** @param debitBalanceAccountName sets debit balance account name*/
  public void setDebitBalanceAccountName(String debitBalanceAccountName) {
    this.debitBalanceAccountName = debitBalanceAccountName;
  }
  /** @return taxObligationAccountId */
  @Column(name = "TAX_OBLIGATION_ACCOUNT_ID", nullable = true)
  public Long getTaxObligationAccountId() {
    return taxObligationAccountId;
  }
  /** @param taxObligationAccountId sets taxObligationAccountId */
  public void setTaxObligationAccountId(Long taxObligationAccountId) {
    this.taxObligationAccountId = taxObligationAccountId;
  }
  /** @return taxObligationAccountName */
  @Transient
  public String getTaxObligationAccountName() {
    // Like the debit balance account name, this is not persisted but is still part of the XML.
    return taxObligationAccountName;
  }
  /** @param taxObligationAccountName sets taxObligationAccountName */
  public void setTaxObligationAccountName(String taxObligationAccountName) {
    this.taxObligationAccountName = taxObligationAccountName;
  }
  
  /** @return human-readable State of this object */
  @Override
  public String toString() {
    // Includes the two transient account names, so the output shows whether they were filled in.
    StringBuffer sb = new StringBuffer().append("\n").append(super.toString());
    sb.append("{");
    sb.append("\neknaFormingDate=").append(this.eknaFormingDate);
    sb.append("\neknaRepaymentSum=").append(this.eknaRepaymentSum);
    sb.append("\neknaRepaymentDate=").append(this.eknaRepaymentDate);
    sb.append("\ndebitBalanceAccountId=").append(this.debitBalanceAccountId);
    sb.append("\ndebitBalanceAccountName=").append(this.debitBalanceAccountName);
    sb.append("\ntaxObligationAccountId=").append(this.taxObligationAccountId);
    sb.append("\ntaxObligationAccountName=").append(this.taxObligationAccountName);
    sb.append("\n}");
    return sb.toString();
  }
}
