/*
 * Holds one assignment-right record as a serializable JAXB bean: an account id, a position and a
 * full name, each written as an XML attribute of the assignmentRight element. With field access,
 * JAXB reads and writes the private fields directly, so the getters and setters serve only Java
 * callers.
 */
package com.epam.sono.business.entity.registration.vat;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name = "assignmentRighttDataType",
    namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat"
    )
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "assignmentRight")
public class AssignmentRight implements Serializable {
  private static final long serialVersionUID = 5591208511757060900L;
  /**
   * Left null, this attribute is omitted when marshalling, since JAXB writes no attribute for a
   * null value.
   */
  @XmlAttribute(name = "account-id")
  private Long accountId;
  @XmlAttribute(name = "position")
  private String position;
  /**
   * Unlike account-id, this attribute name is camelCase; XML documents must use it exactly as
   * written.
   */
  @XmlAttribute(name = "accFullName")
  private String accFullName;
  
  /** @return accountId */
  public Long getAccountId() {
    return accountId;
  }
  /** @param accountId sets accountId */
  public void setAccountId(Long accountId) {
    this.accountId = accountId;
  }
  /** @return position */
  public String getPosition() {
    return position;
  }
  /** @param position sets position */
  public void setPosition(String position) {
    this.position = position;
  }
  /** @return accFullName */
  public String getAccFullName() {
    return accFullName;
  }
  /** @param accFullName sets accFullName */
  public void setAccFullName(String accFullName) {
    this.accFullName = accFullName;
  }
}
