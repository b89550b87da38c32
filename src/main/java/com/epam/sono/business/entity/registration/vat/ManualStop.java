package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents data structure of manual stops
 * in XML format. 
 */
@XmlType(
    name = "manualStopDataType",
    namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat"
    )
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "manualStop")
public class ManualStop implements Serializable {
  /** Serialization version. */
  private static final long serialVersionUID = 216220215440978477L;
  /** Дата ручной остановки. */
  @XmlAttribute(name = "stop-date")
  private Date stopDate;
  /** Имя сотрудника. */
  @XmlAttribute(name = "first-name")
  private String firstName;
  /** Отчество сотрудника. */
  @XmlAttribute(name = "second-name")
  private String secondName;
  /** Фамилия сотрудника. */
  @XmlAttribute(name = "last-name")
  private String lastName;
  /** ИД налогового органа сотрудника. */
  @XmlAttribute(name = "tax-org-id")
  private Long taxOrgId;
  /** Дата окончания аудита. */
  @XmlAttribute(name = "audit-end-date")
  private Date auditEndDate;
  /** Номер акта. */
  @XmlAttribute(name = "act-number")
  private Long actNumber;
  /**
   * Дата, когда составлен акт.
   */
  @XmlAttribute(name = "act-date")
  private Date actDate;
  /** Сумма. */
  @XmlAttribute(name = "sum")
  private String sum;
  /** Признак редактируемой записи. */
  @XmlAttribute(name = "editable")
  private boolean editable;

  
  /** @return stopDate */
  public Date getStopDate() {
    // No attribute here is marked required. Null dates and ids are left out of the XML.
    return stopDate;
  }
  /** @param stopDate sets stopDate */
  public void setStopDate(Date stopDate) {
    this.stopDate = stopDate;
  }
  
  /** @return firstName */
  public String getFirstName() {
    return firstName;
  }
  /** @param firstName sets firstName */
  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }
  /** @return secondName */
  public String getSecondName() {
    return secondName;
  }
  /** @param secondName sets secondName */
  public void setSecondName(String secondName) {
    this.secondName = secondName;
  }
  /** @return lastName */
  public String getLastName() {
    return lastName;
  }
  /** @param lastName sets lastName */
  public void setLastName(String lastName) {
    this.lastName = lastName;
  }
  /** @return taxOrgId */
  public Long getTaxOrgId() {
    return taxOrgId;
  }
  /** @param taxOrgId sets taxOrgId */
  public void setTaxOrgId(Long taxOrgId) {
    this.taxOrgId = taxOrgId;
  }
  /** @return auditEndDate */
  public Date getAuditEndDate() {
    return auditEndDate;
  }
  /** @param auditEndDate sets auditEndDate */
  public void setAuditEndDate(Date auditEndDate) {
    this.auditEndDate = auditEndDate;
  }
  /** @return actNumber */
  public Long getActNumber() {
    return actNumber;
  }
  /** @param actNumber sets actNumber */
  public void setActNumber(Long actNumber) {
    this.actNumber = actNumber;
  }
  /** @return actDate */
  public Date getActDate() {
    return actDate;
  }
  /** @param actDate sets actDate */
  public void setActDate(Date actDate) {
    this.actDate = actDate;
  }
  
  /** @return sum */
  public String getSum() {
    // sum is kept as text, not as a number. It is written exactly as set, with no rounding or
    // format check in this class.
    return sum;
  }
  /** @param sum sets sum */
  public void setSum(String  sum) {
    this.sum = sum;
  }
  
  /**
   * This method has no setter.
   * @return employeeId = first_name + second_name + last_name + taxOrgId
   */
  public String getEmployeeId() {
    // firstName and lastName must be non-null, or this throws NullPointerException. secondName may
    // be null and then counts as an empty string. Names are lowercased first, so case differences
    // do not change the result. taxOrgId is appended last, e.g. 42 ends the id with 42, and a null
    // taxOrgId is appended as the text null.
    return StringUtil.concatenate(
        firstName.toLowerCase(),
        (secondName != null) ? secondName.toLowerCase() : "",
        lastName.toLowerCase()
        ) + taxOrgId;
  }
  
  /** @return editable */
  public boolean isEditable() {
    // A primitive boolean that defaults to false. Unlike the boxed fields, it is always written as
    // an attribute.
    return editable;
  }
  /** @param editable sets editable */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }
}
