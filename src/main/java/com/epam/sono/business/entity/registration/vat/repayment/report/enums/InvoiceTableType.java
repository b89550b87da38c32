/*
 * Pseudo-enum of three invoice table kinds built on AbstractEnum and written to XML through
 * AbstractEnumAdapter; the protected constructor lets subclasses add further instances.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "invoiceTableType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "invoiceTableType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class InvoiceTableType extends AbstractEnum {

  private static final long serialVersionUID = -1111982553089705519L;

  /**
   * Holds this class's fully qualified name as text, so it has to be edited by hand if the class
   * is renamed or moved.
   */
  public static final String ENUM_CLASS =
    "com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType";

  protected InvoiceTableType(String name) {
    super(name);
  }

  /**
   * Each constant passes its own field name as its name string, so name-based lookups and the
   * field use the same spelling.
   */
  public static final InvoiceTableType BASIC = new InvoiceTableType("BASIC");
  public static final InvoiceTableType ADDITIONAL = new InvoiceTableType("ADDITIONAL");
  public static final InvoiceTableType BY_NOTICE = new InvoiceTableType("BY_NOTICE");

  public static InvoiceTableType[] values() {
    return values(
      com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType.class);
  }

  public static InvoiceTableType valueOf(String name) {
    return valueOf(
      com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType.class, name);
  }

}
