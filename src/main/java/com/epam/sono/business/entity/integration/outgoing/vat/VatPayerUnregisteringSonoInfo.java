/*
 * Builds the outgoing VAT payer deregistration record, stores it in RM_SONO_VP_DISMS and maps it
 * to XML through JAXB and JiBX. It adds an unregistration date, a juridical name and a cause to
 * the inherited payer data. The JiBX content method writes one empty "person" element with
 * operationName "unreg", and it adds closeDate taken from vatUnregDate. The juridical name and the
 * cause are not part of that JiBX output; they appear only in the JAXB mapping and in toString.
 * marshal() and JiBX_getIndex() share index 112.
 */
package com.epam.sono.business.entity.integration.outgoing.vat;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.util.DateFormat;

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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@XmlType(namespace="http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration/outgoing",
  name="vatPayerUnregisteringSonoInfoType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="vatPayerUnregisteringSonoInfo")
@Entity
@Table(name = "RM_SONO_VP_DISMS")
public class VatPayerUnregisteringSonoInfo extends AbstractVatPayerInfo implements MessageEntityVisitable,
  IMarshallable {

  private static final long serialVersionUID = -1750649363274580841L;

  @XmlAttribute(name="entity-id", required=true)
  private Long id;

  /**
   * The required JAXB attribute vat-unreg-date; it is also the source of closeDate in the JiBX
   * output.
   */
  @XmlAttribute(name="vat-unreg-date", required=true)
  private Date vatUnregDate;

  /**
   * JAXB may emit jurName as a nil element when it is null.
   */
  @XmlElement(name="jurName", nillable=true)
  private String juridicalName;

  /**
   * Unlike jurName, unregCause is not nillable, so JAXB omits the element when the value is null.
   */
  @XmlElement(name="unregCause", nillable=false)
  private String unregCause;

  public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

  /**
   * Ids come one at a time from SEQ$RM_SONO_VP_DISMS.
   */
  @Override
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "RM_SONO_VP_DISMS_ID_GEN", sequenceName = "SEQ$RM_SONO_VP_DISMS", allocationSize = 1)
  @GeneratedValue(generator = "RM_SONO_VP_DISMS_ID_GEN", strategy = GenerationType.SEQUENCE)
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }
  

  /**
   * Nullable column capped at 255 characters.
   */
  @Column(name = "JUR_NAME", nullable = true, length = 255)
  public String getJuridicalName() {
    return juridicalName;
  }

  /**
   * TemporalType.DATE keeps only the calendar date, so any time of day is dropped on storage; the
   * column rejects null.
   */
  @Temporal(TemporalType.DATE)
  @Column(name = "VAT_UNREG_DATE", nullable = false)
  public Date getVatUnregDate() {
    return vatUnregDate;
  }

  public void setUnregCause(String unregCause) {
    this.unregCause = unregCause;
  }

  public void setJuridicalName(String juridicalName) {
    this.juridicalName = juridicalName;
  }

  public void setVatUnregDate(Date vatUnregDate) {
    this.vatUnregDate = vatUnregDate;
  }


  /**
   * The same type as the registering record; the operationName "unreg" written below is what marks
   * this as a deregistration.
   */
  @Override
  @Transient
  public String getEisDocumentType() {
    return "nds-reg";
  }

  @Override
  @Transient
  public Integer getEisDocumentVersion() {
    return 2;
  }

  @Override
  public String toString() {
    // Adds all four of this class's own fields, one per line, after the parent's text.
    StringBuffer sb = new StringBuffer()
      .append("\n")
      .append(super.toString())
      .append("{")
      .append("\nid=").append(id)
      .append("\nvatUnregDate=").append(vatUnregDate)
      .append("\njuridicalName=").append(juridicalName)
      .append("\nunregCause=").append(unregCause)
      .append("\n}");
    return sb.toString();
  }

  @Override
  public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
    return visitor.visit(this);
  }

  /**
   * Writes type "nds-reg" and version "2" onto a start tag the caller has already opened.
   */
  public final void JiBX_sono_outgoing_messages_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString());
    ctx.popObject();
  }

  public final void JiBX_sono_outgoing_messages_marshal_2_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    // rnn and iin_bin are optional as in registration, and the other attributes are written every
    // time.
    MarshallingContext context = ctx.startTagAttributes(0, "person");
    if (getTaxPayerRnn() != null) {
      context = context.attribute(0, "rnn", getTaxPayerRnn());
    }
    if (getTaxPayerIinBin() != null) {
      context = context.attribute(0, "iin_bin", getTaxPayerIinBin());
    }
    // The same attributes as registration plus closeDate from vatUnregDate, each date formatted by
    // DateFormat.simpleFormat.
    context.attribute(0, "operationName", "unreg")
      .attribute(0, "operationDate", DateFormat.simpleFormat(getOperationDate()))
      .attribute(0, "docSeries", getVatCertSeries())
      .attribute(0, "docNumber", getVatCertNumber())
      .attribute(0, "docDate", DateFormat.simpleFormat(getVatRegDate()))
      .attribute(0, "closeDate", DateFormat.simpleFormat(getVatUnregDate()))
      .closeStartEmpty();
    ctx.popObject();
  }

  /**
   * Looks up the marshaller by index 112 and this class name.
   */
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(112, "com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo")
      .marshal(this, ctx);
  }

  /**
   * Must match the 112 used in marshal().
   */
  public int JiBX_getIndex() {
    return 112;
  }
}
