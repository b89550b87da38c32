/*
 * Pseudo-enum of the five pyramid report kinds built on AbstractEnum and marshalled to XML through
 * AbstractEnumAdapter, with values and valueOf resolving against this class.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "pyramidReportType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "pyramidReportType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class PyramidReportType extends AbstractEnum {

  private static final long serialVersionUID = 7772982553089705519L;

  /**
   * Fully qualified name of this class kept as text; a rename or move of the class must update it
   * by hand.
   */
  public static final String ENUM_CLASS =
    "com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType";

  protected PyramidReportType(String name) {
    super(name);
  }

  /**
   * Each constant is a static field whose name string is identical to its field name; the 2009 and
   * MULTILEVEL variants are separate instances rather than flags added to the basic two.
   */
  public static final PyramidReportType BY_SUPPLIERS = new PyramidReportType("BY_SUPPLIERS");
  public static final PyramidReportType BY_CUSTOMERS = new PyramidReportType("BY_CUSTOMERS");
  public static final PyramidReportType BY_CUSTOMERS_2009 = new PyramidReportType("BY_CUSTOMERS_2009");
  public static final PyramidReportType BY_SUPPLIERS_2009 = new PyramidReportType("BY_SUPPLIERS_2009");
  public static final PyramidReportType MULTILEVEL_BY_SUPPLIERS = new PyramidReportType("MULTILEVEL_BY_SUPPLIERS");

  public static PyramidReportType[] values() {
    return values(
      com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType.class);
  }

  public static PyramidReportType valueOf(String name) {
    return valueOf(
      com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType.class, name);
  }

}
