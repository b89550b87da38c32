package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "Дополнительная информация по НДС" Класс для
 * хранения дополнительной информации о плательщике.
 */
@XmlType(
    name = "additionalDataType",
    namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat"
    )
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "additionalData")
public class AdditionalData implements Serializable {
  /** Serialization version. */
  private static final long serialVersionUID = -5560960331225895935L;
  /** РНН. */
  @XmlAttribute(name = "rnn", required = false)
  private String rnn;
  /** ИИН/БИН. */
  @XmlAttribute(name = "iin-bin", required = false)
  private String iinBin;
  /** Наименование налогоплательщика. */
  @XmlAttribute(name = "payer-name", required = false)
  private String payerName;
  /** Начало налогового периода. */
  @XmlAttribute(name = "taxperiod-start-date", required = false)
  private Date taxPeriodStartDate;
  /** Окончание налогового периода. */
  @XmlAttribute(name = "taxperiod-end-date", required = false)
  private Date taxPeriodEndDate;
  /** Объекты дополнительного обложения. */
  @XmlElement(name = "additional-gain", nillable = true)
  private AdditionalGain additionalGain;
  /** Подтверждение по дополнительному обложению. */
  @XmlElement(name = "confirmation-additional-gain", nillable = true)
  private ConfirmationAdditionalGain confirmationAdditionalGain;
  /** Идентификатор возмещения. */
  @XmlAttribute(name = "repayment-id", required = false)
  private Long repaymentId;

  /** @return rnn */
  public String getRnn() {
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
  /** @return taxPeriodStartDate */
  public Date getTaxPeriodStartDate() {
    // java.util.Date attributes have no adapter here, so JAXB's default mapping writes them in
    // xs:dateTime form. That form carries the time of day, not just the date.
    return taxPeriodStartDate;
  }
  /** @param taxPeriodStartDate sets taxPeriodStartDate */
  public void setTaxPeriodStartDate(Date taxPeriodStartDate) {
    this.taxPeriodStartDate = taxPeriodStartDate;
  }
  /** @return taxPeriodEndDate */
  public Date getTaxPeriodEndDate() {
    return taxPeriodEndDate;
  }
  /** @param taxPeriodEndDate sets taxPeriodEndDate */
  public void setTaxPeriodEndDate(Date taxPeriodEndDate) {
    this.taxPeriodEndDate = taxPeriodEndDate;
  }
  /** @return additionalGain */
  public AdditionalGain getAdditionalGain() {
    // additional-gain is nillable. When this is null, JAXB writes the element marked xsi:nil
    // instead of leaving it out, and the same holds for confirmation-additional-gain.
    return additionalGain;
  }
  /** @param additionalGain sets additionalGain */
  public void setAdditionalGain(AdditionalGain additionalGain) {
    this.additionalGain = additionalGain;
  }
  /** @return confirmationAdditionalGain */
  public ConfirmationAdditionalGain getConfirmationAdditionalGain() {
    return confirmationAdditionalGain;
  }
  /** @param confirmationAdditionalGain sets confirmationAdditionalGain */
  public void setConfirmationAdditionalGain(
      ConfirmationAdditionalGain confirmationAdditionalGain) {
    this.confirmationAdditionalGain = confirmationAdditionalGain;
  }
  /** @return repaymentId */
  public Long getRepaymentId() {
    // repayment-id is optional and boxed. A null value leaves the attribute out of the XML rather
    // than writing zero.
    return repaymentId;
  }
  /** @param repaymentId sets repaymentId */
  public void setRepaymentId(Long repaymentId) {
    this.repaymentId = repaymentId;
  }

  /** @return human-readable State of this object */
  @Override
  public String toString() {
    // A leading newline puts the dump on its own line inside a log message. super.toString() is
    // Object's here, so it adds the class name and identity hash code, which tells apart two
    // instances with equal fields.
    StringBuffer sb = new StringBuffer().append("\n").append(super.toString());
    sb.append("{");
    sb.append("\nrnn=").append(this.rnn);
    sb.append("\npayerName=").append(this.payerName);
    sb.append("\ntaxPeriodStartDate=").append(this.taxPeriodStartDate);
    sb.append("\ntaxPeriodEndDate=").append(this.taxPeriodEndDate);
    // Nested objects go through StringUtil.toStringTab instead of a direct append. Their own
    // toString also starts with a newline and the class name.
    sb.append("\nadditionalGain=").append(StringUtil.toStringTab(additionalGain));
    sb.append("\nconfirmationAdditionalGain=").append(StringUtil.toStringTab(confirmationAdditionalGain));
    sb.append("\nrepaymentId=").append(repaymentId);
    sb.append("\n}");
    return sb.toString();
  }
}
