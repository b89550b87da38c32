/*
 * Pseudo-enum of the eleven states a pyramid report can carry, built on AbstractEnum and
 * marshalled to XML through AbstractEnumAdapter. Each constant is created once in a static field
 * and named by a string equal to its field name. values and valueOf delegate to the generic
 * AbstractEnum helpers with this class token.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The schema type name pyramidReportStatusType differs from the root element name
 * pyramidReportStatus; both live in the registration namespace shared with the other report enums.
 */
@XmlType(name = "pyramidReportStatusType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "pyramidReportStatus")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class PyramidReportStatus extends AbstractEnum {

  private static final long serialVersionUID = -6666982553089705519L;

  public static final String ENUM_CLASS =
    "com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus";

  /**
   * Protected, so only this class and its subclasses can create statuses.
   */
  protected PyramidReportStatus(String name) {
    super(name);
  }

  public static final PyramidReportStatus FORMED = new PyramidReportStatus("FORMED");
  public static final PyramidReportStatus IN_PROGRESS = new PyramidReportStatus("IN_PROGRESS");
  public static final PyramidReportStatus SAVED = new PyramidReportStatus("SAVED");
  public static final PyramidReportStatus NOT_VAT_PAYER = new PyramidReportStatus("NOT_VAT_PAYER");
  public static final PyramidReportStatus EMPTY = new PyramidReportStatus("EMPTY");
  public static final PyramidReportStatus ERROR = new PyramidReportStatus("ERROR");
  public static final PyramidReportStatus IN_QUEUE = new PyramidReportStatus("IN_QUEUE");
  public static final PyramidReportStatus ARCHIVE = new PyramidReportStatus("ARCHIVE");
  public static final PyramidReportStatus EMPTY_INVOICES = new PyramidReportStatus("EMPTY_INVOICES");
  /**
   * MANUALLY_STOPPING and MANUALLY_STOPPED are separate instances, so a check for a stopped report
   * must name the one it means.
   */
  public static final PyramidReportStatus MANUALLY_STOPPING = new PyramidReportStatus("MANUALLY_STOPPING");
  public static final PyramidReportStatus MANUALLY_STOPPED = new PyramidReportStatus("MANUALLY_STOPPED");

  public static PyramidReportStatus[] values() {
    return values(
      com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus.class);
  }

  public static PyramidReportStatus valueOf(String name) {
    return valueOf(
      com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus.class, name);
  }

}
