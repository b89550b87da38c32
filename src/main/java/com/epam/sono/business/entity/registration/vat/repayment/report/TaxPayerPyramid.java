/*
 * Maps a tax payer row of the TAX_PAYER table for JPA and writes it to XML with JAXB. The
 * persistence annotations sit on the getters, so Hibernate uses property access, while the XML
 * annotations sit on the fields. Identity rests on the database id alone, which drives equals,
 * hashCode and the xmlId that setId rebuilds. Registrations load eagerly with the payer and
 * cascade on every operation, and getActiveMainRegistration picks the sojourn registration out of
 * that set.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "TAX_PAYER")
public class TaxPayerPyramid implements Identifiable {

  @XmlID
  @XmlAttribute(name = "id")
  private String xmlId = String.valueOf(hashCode());

  @XmlAttribute(name = "entity-id", required = true)
  private Long id;

  @XmlElement(name = "rnn", nillable = false)
  private String rnn;

  @XmlElement(name = "iinBin", nillable = true)
  private String iinBin;

  @XmlElement(name = "nonResident", nillable = true)
  private Boolean nonResident;

  @XmlElementWrapper(name = "inisRegistrations", nillable = true)
  private Set<InisRegistrationPyramid> inisRegistrations;

  @XmlElement(name = "type", nillable = false)
  private TaxPayerTypeEnum type; // it means is this a physical person or an
  // organization.

  private static final long serialVersionUID = -6598292497915454783L;

  @Override
  @Id
  @Column(name = "ID", nullable = false)
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
    // Rebuilds the XML identifier from the simple class name and the id, e.g. id 42 gives
    // "TaxPayerPyramid.42".
    this.xmlId = getClass().getSimpleName() + "." + id;
  }

  @Column(name = "RNN", nullable = false, length = 255)
  public String getRnn() {
    return rnn;
  }

  public void setRnn(String rnn) {
    this.rnn = rnn;
  }

  @Column(name = "BIN", nullable = true, length = 12)
  public String getIinBin() {
    return iinBin;
  }

  public void setIinBin(String iinBin) {
    this.iinBin = iinBin;
  }

  /**
   * Inverse side of the relation: the taxPayer property of each InisRegistrationPyramid holds the
   * link, and every operation on the payer cascades to its registrations.
   */
  @OneToMany(mappedBy = "taxPayer", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
  @LazyCollection(LazyCollectionOption.FALSE)
  public Set<InisRegistrationPyramid> getInisRegistrations() {
    // Replaces a missing set with an empty HashSet kept in the entity, so callers can add to and
    // iterate the returned set without checking for null.
    if (StringUtil.isNullObject(inisRegistrations)) {
      inisRegistrations = new HashSet<InisRegistrationPyramid>();
    }
    return inisRegistrations;
  }

  public void setInisRegistrations(Set<InisRegistrationPyramid> inisRegistrations) {
    this.inisRegistrations = inisRegistrations;
  }

  @Column(name = "IS_NONRESIDENT")
  public Boolean getNonResident() {
    return nonResident;
  }

  public void setNonResident(Boolean nonResident) {
    this.nonResident = nonResident;
  }

  @Transient
  public InisRegistrationPyramid getActiveMainRegistration() {
    // Matches on the type's name against ACCORDING_TO_SOJOURN and skips registrations without a
    // type; returns null when nothing matches or the set is empty, and with several matches the
    // HashSet order decides which one comes back.
    InisRegistrationTypeEnum regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN;
    for (InisRegistrationPyramid reg : getInisRegistrations()) {
      if ((reg.getRegistrationType() != null) && regType.name().equals(reg.getRegistrationType().name())) {
        return reg;
      }
    }
    return null;
  }

  @Column(name = "TAX_PAYER_TYPE", nullable = false, length = 255)
  @Type(type = "enum_type", parameters = {
    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum"),
    @Parameter(name = "mappingType", value = "string")
  })
  public TaxPayerTypeEnum getType() {
    return type;
  }

  public void setType(TaxPayerTypeEnum type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return rnn;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    TaxPayerPyramid that = (TaxPayerPyramid) o;

    // Two instances whose ids are both null count as equal; the id must not change while the
    // object sits in a hash-based collection, because hashCode moves with it.
    return (id != null) ? id.equals(that.id) : that.id == null;
  }

  @Override
  public int hashCode() {
    return (id != null) ? id.hashCode() : 0;
  }

}
