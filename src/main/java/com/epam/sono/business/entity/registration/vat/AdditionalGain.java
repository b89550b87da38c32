package com.epam.sono.business.entity.registration.vat;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "Объекты дополнительного обложения" Класс
 * для хранения информации о дополнительных объектах обложения.
 */
@XmlType(
    name = "additionalGainType",
    namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat"
    )
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "additionalGain")
@Embeddable
public class AdditionalGain implements Serializable {
  /** Имя поля объекта класса. */
  public static final String GAIN_ZEROTAX_SUM = "gainZeroTaxSum";
  /** Имя поля объекта класса. */
  public static final String GAIN_IMPORT_SUM = "gainImportSum";
  /** Имя поля объекта класса. */
  public static final String GAIN_NONRESIDENT_SUM = "gainNonResidentSum";
  /** Имя поля объекта класса. */
  public static final String GAIN_VARIOUS_SUM = "gainVariousSum";
  /** Имя поля объекта класса. */
  public static final String GAIN_GRANT_SUM = "gainGrantSum";
  /** Имя поля объекта класса. */
  public static final String GAIN_DIPLOMATIC_SUM = "gainDiplomaticSum";
  /** Serialization version. */
  private static final long serialVersionUID = -5560960331225895936L;
  /** Сумма объектов обложения, облагаемых по ставке ноль. */
  @XmlAttribute(name = "gain-zerotax-sum", required = false)
  private BigDecimal gainZeroTaxSum;
  /** Сумма объектов обложения, облагаемых по ставке импорта. */
  @XmlAttribute(name = "gain-import-sum", required = false)
  private BigDecimal gainImportSum;
  /** Сумма оборотов по объектам обложения, реализованным нерезидентам. */
  @XmlAttribute(name = "gain-nonresident-sum", required = false)
  private BigDecimal gainNonResidentSum;
  /** Сумма оборотов по прочим объектам обложения. */
  @XmlAttribute(name = "gain-various-sum", required = false)
  private BigDecimal gainVariousSum;
  /** Сумма безвозмездных оборотов. */
  @XmlAttribute(name = "gain-grant-sum", required = false)
  private BigDecimal gainGrantSum;
  /** Сумма оборотов по дипломатическим операциям. */
  @XmlAttribute(name = "gain-diplomatic-sum", required = false)
  private BigDecimal gainDiplomaticSum;
  
  /** @return gainZeroTaxSum */
  @Column(name = "GAIN_ZEROTAX_SUM", nullable = true)
  public BigDecimal getGainZeroTaxSum() {
    // Mapping annotations sit on the getters, so JPA reads and writes through these properties,
    // while JAXB reads the fields directly (XmlAccessType.FIELD). The GAIN_* constants hold the
    // field names. Renaming a field means changing its constant, accessors and column together.
    // @Embeddable places these columns in the owning entity's table.
    return gainZeroTaxSum;
  }
  /** @param gainZeroTaxSum sets gainZeroTaxSum */
  public void setGainZeroTaxSum(BigDecimal gainZeroTaxSum) {
    // The column is nullable and no default is applied. A missing sum stays null rather than zero,
    // so code adding these sums has to handle null.
    this.gainZeroTaxSum = gainZeroTaxSum;
  }
  
  /** @return gainImportSum */
  @Column(name = "GAIN_IMPORT_SUM", nullable = true)
  public BigDecimal getGainImportSum() {
    return gainImportSum;
  }
  /** @param gainImportSum sets gainImportSum */
  public void setGainImportSum(BigDecimal gainImportSum) {
    this.gainImportSum = gainImportSum;
  }
  
  /** @return gainNonResidentSum */
  @Column(name = "GAIN_NONRESIDENT_SUM", nullable = true)
  public BigDecimal getGainNonResidentSum() {
    return gainNonResidentSum;
  }
  /** @param gainNonResidentSum sets gainNonResidentSum */
  public void setGainNonResidentSum(BigDecimal gainNonResidentSum) {
    this.gainNonResidentSum = gainNonResidentSum;
  }
  
  /** @return gainVariousSum */
  @Column(name = "GAIN_VARIOUS_SUM", nullable = true)
  public BigDecimal getGainVariousSum() {
    return gainVariousSum;
  }
  /** @param gainVariousSum sets gainVariousSum */
  public void setGainVariousSum(BigDecimal gainVariousSum) {
    this.gainVariousSum = gainVariousSum;
  }
  
  /** @return gainGrantSum */
  @Column(name = "GAIN_GRANT_SUM", nullable = true)
  public BigDecimal getGainGrantSum() {
    return gainGrantSum;
  }
  /** @param gainGrantSum sets gainGrantSum */
  public void setGainGrantSum(BigDecimal gainGrantSum) {
    this.gainGrantSum = gainGrantSum;
  }
  
  /** @return gainDiplomaticSum */
  @Column(name = "GAIN_DIPLOMATIC_SUM", nullable = true)
  public BigDecimal getGainDiplomaticSum() {
    return gainDiplomaticSum;
  }
  /** @param gainDiplomaticSum sets gainDiplomaticSum */
  public void setGainDiplomaticSum(BigDecimal gainDiplomaticSum) {
    this.gainDiplomaticSum = gainDiplomaticSum;
  }

  /** @return human-readable State of this object */
  @Override
  public String toString() {
    // Lists all six sums in declaration order. A null sum prints as the text null, not as zero.
    StringBuffer sb = new StringBuffer().append("\n").append(super.toString());
    sb.append("{");
    sb.append("\ngainZeroTaxSum=").append(this.gainZeroTaxSum);
    sb.append("\ngainImportSum=").append(this.gainImportSum);
    sb.append("\ngainNonResidentSum=").append(this.gainNonResidentSum);
    sb.append("\ngainVariousSum=").append(this.gainVariousSum);
    sb.append("\ngainGrantSum=").append(this.gainGrantSum);
    sb.append("\ngainDiplomaticSum=").append(this.gainDiplomaticSum);
    sb.append("\n}");
    return sb.toString();
  }
}
