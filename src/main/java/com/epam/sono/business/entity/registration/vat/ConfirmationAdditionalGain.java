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
 * Подтверждение по видам деятельности, для которых
 * предусмотрено дополнительное обложение НДС.
 */
@XmlType(
    name = "confirmationAdditionalGainType",
    namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat"
    )
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "confirmationAdditionalGain")
@Embeddable
public class ConfirmationAdditionalGain implements Serializable {
  /** Имя поля объекта класса. */
  public static final String GAIN_CONSTRUCTION_SUM = "gainConstructionSum";
  /** Имя поля объекта класса. */
  public static final String GAIN_GEOPROSPECING_SUM = "gainGeoprospecingSum";
  /** Serialization version. */
  private static final long serialVersionUID = -5860720331245895936L;
  /** Сумма объектов обложения по строительству. */
  @XmlAttribute(name = "gain-construction-sum", required = false)
  private BigDecimal gainConstructionSum;
  /** Сумма объектов обложения по геологоразведке. */
  @XmlAttribute(name = "gain-geoprospecing-sum", required = false)
  private BigDecimal gainGeoprospecingSum;
  
  /** @return gainConstructionSum */
  @Column(name = "GAIN_CONSTRUCTION_SUM", nullable = true)
  public BigDecimal getGainConstructionSum() {
    // An embeddable with property access: JPA uses these annotated getters and JAXB uses the
    // fields. GAIN_CONSTRUCTION_SUM and GAIN_GEOPROSPECING_SUM hold the exact field names. A field
    // rename must change the constant and the column mapping with it.
    return gainConstructionSum;
  }
  /** @param gainConstructionSum sets gainConstructionSum */
  public void setGainConstructionSum(BigDecimal gainConstructionSum) {
    // Null is allowed both in the XML attribute and in the column, and no zero is put in its
    // place.
    this.gainConstructionSum = gainConstructionSum;
  }
  /** @return gainGeoprospecingSum */
  @Column(name = "GAIN_GEOPROSPECING_SUM", nullable = true)
  public BigDecimal getGainGeoprospecingSum() {
    return gainGeoprospecingSum;
  }
  /** @param gainGeoprospecingSum sets gainGeoprospecingSum */
  public void setGainGeoprospecingSum(BigDecimal gainGeoprospecingSum) {
    this.gainGeoprospecingSum = gainGeoprospecingSum;
  }
  
  /** @return human-readable State of this object */
  @Override
  public String toString() {
    // Prints both sums after the class name and identity hash. A null sum prints as the text null.
    StringBuffer sb = new StringBuffer().append("\n").append(super.toString());
    sb.append("{");
    sb.append("\ngainConstructionSum=").append(this.gainConstructionSum);
    sb.append("\ngainGeoprospecingSum=").append(this.gainGeoprospecingSum);
    sb.append("\n}");
    return sb.toString();
  }
}
