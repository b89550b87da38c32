/*
 * JPA entity for the individual-person details of a registration-request tax payer, mapped to
 * REQ_INIS_TP_PER_PHYSICAL and filled from XML attributes by JiBX hooks. It holds the name in
 * three spellings (base, Kazakh and Latin script), a registration date and an advocate/notary
 * value. The factory makes an empty instance, then the attribute reader copies each attribute into
 * its field, parsing the date and the integer. toString lists the fields one per line.
 */
package com.epam.sono.business.entity.integration.registration;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_INIS_TP_PER_PHYSICAL")
public class InisTaxPayerPhysicalPerson implements Serializable {

  private static final long serialVersionUID = 5525508320106204176L;

  private Long id;
  private String firstName;
  private String middleName;
  private String lastName;
  private String firstNameKaz;
  private String middleNameKaz;
  private String lastNameKaz;
  private String firstNameEng;
  private String middleNameEng;
  private String lastNameEng;
  private Date registrationDate;
  /**
   * Integer rather than Boolean: the number read from activityMask is kept as is, not reduced to
   * true or false.
   */
  private Integer advocateNotary;

  /**
   * JPA needs this no-argument constructor, and the JiBX factory calls it as well.
   */
  public InisTaxPayerPhysicalPerson() {
  }

  /**
   * Primary key from SEQ$REQ_INIS_TP_PER_PHYSICAL; allocationSize 1 takes one sequence value per
   * inserted row.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "REQ_INIS_TP_PER_PHYSICAL_GEN", sequenceName = "SEQ$REQ_INIS_TP_PER_PHYSICAL", allocationSize = 1)
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_INIS_TP_PER_PHYSICAL_GEN")
  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * @return Имя физ.лица
   */
  @Column(name = "FIRST_NAME", nullable = true)
  public String getFirstName() {
    // Mapping annotations sit on the getters, so JPA uses property access and reads and writes
    // every column through these accessors.
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  /**
   * @return Отчество физ.лица
   */
  @Column(name = "MIDDLE_NAME", nullable = true)
  public String getMiddleName() {
    return middleName;
  }

  public void setMiddleName(String middleName) {
    this.middleName = middleName;
  }

  /**
   * @return Фамилия физ.лица
   */
  @Column(name = "LAST_NAME", nullable = true)
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  /**
   * @return Имя физ.лица на КЗ
   */
  @Column(name = "FIRST_NAME_KAZ", nullable = true)
  public String getFirstNameKaz() {
    return firstNameKaz;
  }

  public void setFirstNameKaz(String firstNameKaz) {
    this.firstNameKaz = firstNameKaz;
  }

  /**
   * @return Отчество физ.лица на КЗ
   */
  @Column(name = "MIDDLE_NAME_KAZ", nullable = true)
  public String getMiddleNameKaz() {
    return middleNameKaz;
  }

  public void setMiddleNameKaz(String middleNameKaz) {
    this.middleNameKaz = middleNameKaz;
  }

  /**
   * @return Фамилия физ.лица на КЗ
   */
  @Column(name = "LAST_NAME_KAZ", nullable = true)
  public String getLastNameKaz() {
    return lastNameKaz;
  }

  public void setLastNameKaz(String lastNameKaz) {
    this.lastNameKaz = lastNameKaz;
  }

  /**
   * @return Имя физ.лица на латинице
   */
  @Column(name = "FIRST_NAME_ENG", nullable = true)
  public String getFirstNameEng() {
    return firstNameEng;
  }

  public void setFirstNameEng(String firstNameEng) {
    this.firstNameEng = firstNameEng;
  }

  /**
   * @return Отчество физ.лица на латинице
   */
  @Column(name = "MIDDLE_NAME_ENG", nullable = true)
  public String getMiddleNameEng() {
    return middleNameEng;
  }

  public void setMiddleNameEng(String middleNameEng) {
    this.middleNameEng = middleNameEng;
  }

  /**
   * @return Фамилия физ.лица на латинице
   */
  @Column(name = "LAST_NAME_ENG", nullable = true)
  public String getLastNameEng() {
    return lastNameEng;
  }

  public void setLastNameEng(String lastNameEng) {
    this.lastNameEng = lastNameEng;
  }

  /**
   * @return Дата регистрации ИП
   */
  @Temporal(value = TemporalType.TIMESTAMP)
  @Column(name = "REGISTRATION_DATE", nullable = true)
  public Date getRegistrationDate() {
    // TIMESTAMP keeps the time of day as well as the date.
    return registrationDate;
  }

  public void setRegistrationDate(Date registrationDate) {
    this.registrationDate = registrationDate;
  }

  /**
   * @return Признак адвоката/нотариуса
   */
  @Column(name = "ADVOCATE_NOTARY", nullable = true)
  public Integer getAdvocateNotary() {
    return advocateNotary;
  }

  public void setAdvocateNotary(Integer advocateNotary) {
    this.advocateNotary = advocateNotary;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // super.toString() adds Object's class name and hash, so output from different instances can
    // be told apart.
    sb.append("\n").append(super.toString()).append("{");
    sb.append("\nid=").append(this.id);
    sb.append("\nfirstName=").append(this.firstName);
    sb.append("\nmiddleName=").append(this.middleName);
    sb.append("\nlastName=").append(this.lastName);
    sb.append("\nfirstNameKaz=").append(this.firstNameKaz);
    sb.append("\nmiddleNameKaz=").append(this.middleNameKaz);
    sb.append("\nlastNameKaz=").append(this.lastNameKaz);
    sb.append("\nfirstNameEng=").append(this.firstNameEng);
    sb.append("\nmiddleNameEng=").append(this.middleNameEng);
    sb.append("\nlastNamEnge=").append(this.lastNameEng);
    sb.append("\nregistrationDate=").append(this.registrationDate);
    sb.append("\nadvocateNotary=").append(this.advocateNotary);
    sb.append("\n}");
    return sb.toString();
  }

  public static InisTaxPayerPhysicalPerson JiBX_input_binding_newinstance_1_0(UnmarshallingContext context)
      throws JiBXException {
    // Factory the JiBX runtime uses to get an empty instance before the attribute reader fills it.
    return new InisTaxPayerPhysicalPerson();
  }

  public final InisTaxPayerPhysicalPerson JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context)
      throws JiBXException {
    // Reads only attributes of the current start tag. Every attribute uses the three-argument form
    // with a null default, so each one is optional and a missing attribute leaves its field null.
    // This push is matched by popObject before return.
    context.pushTrackedObject(this);
    // Attributes without a suffix fill the base name fields.
    String firstNameText = context.attributeText(null, "first_name", null);
    if (firstNameText == null) {
      firstNameText = null;
    }
    firstName = firstNameText;
    String middleNameText = context.attributeText(null, "middle_name", null);
    if (middleNameText == null) {
      middleNameText = null;
    }
    middleName = middleNameText;
    String lastNameText = context.attributeText(null, "last_name", null);
    if (lastNameText == null) {
      lastNameText = null;
    }
    lastName = lastNameText;
    // Attributes ending in _k fill the Kazakh name fields.
    String firstNameKazText = context.attributeText(null, "first_name_k", null);
    if (firstNameKazText == null) {
      firstNameKazText = null;
    }
    firstNameKaz = firstNameKazText;
    String middleNameKazText = context.attributeText(null, "middle_name_k", null);
    if (middleNameKazText == null) {
      middleNameKazText = null;
    }
    middleNameKaz = middleNameKazText;
    String lastNameKazText = context.attributeText(null, "last_name_k", null);
    if (lastNameKazText == null) {
      lastNameKazText = null;
    }
    lastNameKaz = lastNameKazText;
    // Attributes ending in _a fill the Latin-script name fields.
    String firstNameEngText = context.attributeText(null, "first_name_a", null);
    if (firstNameEngText == null) {
      firstNameEngText = null;
    }
    firstNameEng = firstNameEngText;
    String middleNameEngText = context.attributeText(null, "middle_name_a", null);
    if (middleNameEngText == null) {
      middleNameEngText = null;
    }
    middleNameEng = middleNameEngText;
    String lastNameEngText = context.attributeText(null, "last_name_a", null);
    if (lastNameEngText == null) {
      lastNameEngText = null;
    }
    lastNameEng = lastNameEngText;
    String registrationDateText = context.attributeText(null, "indemployer_regdate", null);
    // The date is parsed with DateFormat.parse only when the attribute is present, so a missing
    // attribute leaves registrationDate null.
    registrationDate = registrationDateText == null ? null : DateFormat.parse(registrationDateText);
    String advocateNotaryText = context.attributeText(null, "activityMask", null);
    // activityMask is parsed as a decimal Integer, so "1" gives 1. Non-numeric text throws
    // NumberFormatException and ends this read, while fields assigned above keep their new values.
    advocateNotary = advocateNotaryText == null ? null : new Integer(advocateNotaryText);
    // Pops the object pushed at the start, which keeps the context's stack balanced.
    context.popObject();
    return this;
  }

}
