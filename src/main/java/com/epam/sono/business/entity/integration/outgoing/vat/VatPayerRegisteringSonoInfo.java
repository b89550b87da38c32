/*
 * Builds the outgoing VAT payer registration record, stores it in AD_SONO_VCERT and maps it to XML
 * through both JAXB and JiBX. The payer and certificate data come from inherited getters. The JiBX
 * output is split in two: the attribute method writes type "nds-reg" and version "2" onto a start
 * tag the caller has opened, and the content method writes one empty "person" element with
 * operationName "reg". marshal() and JiBX_getIndex() both use index 111, so the two numbers must
 * stay equal. Visitors dispatch to this type through accept.
 */
package com.epam.sono.business.entity.integration.outgoing.vat;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.util.DateFormat;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@XmlType(namespace="http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration/outgoing",
  name="vatPayerRegisteringSonoInfoType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="vatPayerRegisteringSonoInfo")
@Entity
@Table(name = "AD_SONO_VCERT")
public class VatPayerRegisteringSonoInfo extends AbstractVatPayerInfo implements MessageEntityVisitable, IMarshallable {

  private static final long serialVersionUID = -8902091361891385814L;

  /**
   * Written as the required JAXB attribute entity-id; the persistence mapping sits on the getter
   * instead.
   */
  @XmlAttribute(name="entity-id", required=true)
  private Long id;

  public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

  /**
   * Each insert takes the next value of SEQ$AD_SONO_VCERT, because allocationSize 1 means no block
   * of ids is cached.
   */
  @Override
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "AD_SONO_VCERT_DUBL_ID_GEN", sequenceName = "SEQ$AD_SONO_VCERT", allocationSize = 1)
  @GeneratedValue(generator = "AD_SONO_VCERT_DUBL_ID_GEN", strategy = GenerationType.SEQUENCE)
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Override
  public String toString() {
    // Wraps the parent's text in braces and adds only the id, each value on a new line.
    StringBuffer sb = new StringBuffer()
      .append("\n")
      .append(super.toString())
      .append("{")
      .append("\nid=").append(id)
      .append("\n}");
    return sb.toString();
  }

  /**
   * Transient, so it is never persisted; the unregistering record reports the same "nds-reg", and
   * only operationName tells the two apart in the output.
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
  public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
    return visitor.visit(this);
  }

  /**
   * pushObject and popObject keep this object as the current JiBX context while the type and
   * version attributes go onto the enclosing tag; version 2 is written as the string "2".
   */
  public final void JiBX_sono_outgoing_messages_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString());
    ctx.popObject();
  }

  public final void JiBX_sono_outgoing_messages_marshal_2_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    // rnn and iin_bin are each skipped when null, while the remaining attributes are written every
    // time; closeStartEmpty then ends "person" as a self-closing element with no content.
    MarshallingContext context = ctx.startTagAttributes(0, "person");
    if (getTaxPayerRnn() != null) {
      context = context.attribute(0, "rnn", getTaxPayerRnn());
    }
    if (getTaxPayerIinBin() != null) {
      context = context.attribute(0, "iin_bin", getTaxPayerIinBin());
    }
    // Both dates go through DateFormat.simpleFormat, so their text format is whatever that helper
    // produces.
    context.attribute(0, "operationName", "reg")
      .attribute(0, "operationDate", DateFormat.simpleFormat(getOperationDate()))
      .attribute(0, "docSeries", getVatCertSeries())
      .attribute(0, "docNumber", getVatCertNumber())
      .attribute(0, "docDate", DateFormat.simpleFormat(getVatRegDate()))
      .closeStartEmpty();
    ctx.popObject();
  }

  /**
   * Fetches the marshaller registered under index 111 for this class name and hands it this
   * object.
   */
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(111, "com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo")
      .marshal(this, ctx);
  }

  /**
   * Must match the 111 used in marshal().
   */
  public int JiBX_getIndex() {
    return 111;
  }
}
