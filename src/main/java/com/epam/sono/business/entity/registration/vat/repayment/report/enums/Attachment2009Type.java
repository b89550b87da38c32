/*
 * Closed two-value pseudo-enum built on AbstractEnum and marshalled to XML through
 * AbstractEnumAdapter; the private constructor and final class keep CUSTOMER and SUPPLIER as the
 * only instances.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "attachment2009Type", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "attachment2009Type")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class Attachment2009Type extends AbstractEnum {

  private static final long serialVersionUID = -1840767617821636107L;

  public static final String ENUM_CLASS =
    "com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type";

  private Attachment2009Type(String name) {
    super(name);
  }

  public static final Attachment2009Type CUSTOMER = new Attachment2009Type("CUSTOMER");
  public static final Attachment2009Type SUPPLIER = new Attachment2009Type("SUPPLIER");

  /**
   * Both lookups pass this class token to the generic AbstractEnum helpers of the same name.
   */
  public static Attachment2009Type[] values() {
    return values(
      com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type.class);
  }

  public static Attachment2009Type valueOf(String name) {
    return valueOf(
      com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type.class, name);
  }

  /**
   * Returns the opposite side: CUSTOMER maps to SUPPLIER, and anything not comparing equal to
   * CUSTOMER, which is SUPPLIER, maps to CUSTOMER. A null argument throws NullPointerException.
   */
  public static Attachment2009Type anti(Attachment2009Type myType) {
    return (myType.compareTo(CUSTOMER) == 0) ? SUPPLIER : CUSTOMER;
  }
}
