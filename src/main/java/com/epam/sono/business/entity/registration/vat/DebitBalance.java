package com.epam.sono.business.entity.registration.vat;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Данные с сальдо по лицевому счету плательщика НДС.
 */
@XmlType(
    name = "debitBalanceType",
    namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat"
    )
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "debitBalance")
public class DebitBalance implements Serializable {
  /** Serialization version. */
  private static final long serialVersionUID = -5560960331225895936L;
  /** РНН. */
  @XmlAttribute(name = "rnn", required = false)
  private String rnn;
  /** ИИН/БИН. */
  @XmlAttribute(name = "iin-bin", required = false)
  private String iinBin;
  /** Наименование налогоплательщика. */
  @XmlAttribute(name = "payer-name", required = false)
  private String payerName;
  /** Дебетовое сальдо. */
  @XmlAttribute(name = "debit-balance", required = false)
  private BigDecimal debitBalance;
  
  
  /** @return rnn */
  public String getRnn() {
    // A plain XML transfer object with no JPA mapping. Every attribute is optional, so any field
    // may be null after unmarshalling.
    return rnn;
  }
  /** @param rnn sets rnn */
  public void setRnn(String rnn) {
    this.rnn = rnn;
  }
  /** @return iinBin */
  public String getIinBin() {
    return iinBin;
  }
  /** @param iinBin sets iinBin */
  public void setIinBin(String iinBin) {
    this.iinBin = iinBin;
  }
  /** @return payerName */
  public String getPayerName() {
    return payerName;
  }
  /** @param payerName sets payerName */
  public void setPayerName(String payerName) {
    this.payerName = payerName;
  }
  /** @return debitBalance */
  public BigDecimal getDebitBalance() {
    // BigDecimal keeps the exact decimal amount and its scale, e.g. 100.50, where a double could
    // not hold it exactly.
    return debitBalance;
  }
  /** @param debitBalance sets debitBalance */
  public void setDebitBalance(BigDecimal debitBalance) {
    this.debitBalance = debitBalance;
  }
  
  /** @return human-readable State of this object */
  @Override
  public String toString() {
    // Object's toString supplies the class name and identity hash code ahead of the listed fields.
    StringBuffer sb = new StringBuffer().append("\n").append(super.toString());
    sb.append("{");
    sb.append("\nrnn=").append(this.rnn);
    sb.append("\npayerName=").append(this.payerName);
    sb.append("\ndebitBalance=").append(this.debitBalance);
    sb.append("\n}");
    return sb.toString();
  }
}
