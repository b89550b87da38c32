/*
 * Stores a confirmation that the VAT-refund-under-compensation service was provided, as a JPA
 * entity and as an outgoing XML message. Shared data comes from AbsCompensateVatInfo. This class
 * adds a sequence-generated id and a mandatory registration date, which is stored as a date only
 * and sent as a formatted attribute. Output uses marshalAttr_4_0 for the document element's type,
 * version and rnn, then marshal_4_0 for an empty child with operationType Add, and marshal
 * resolves index 116.
 */
package com.epam.sono.business.entity.integration;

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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Подтверждение предоставления услуги «Возврат сумм НДС из бюджета в рамках
 * механизма компенсации»
 */
@XmlType(
    name = "compensateVatInfoType",
    namespace = "http://svn.example/sono/business/entity/integration"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "compensateVatInfo")
@Entity
@Table(name = "AD_SONO_COMP_VAT")
public class CompensateVatInfo
    extends AbsCompensateVatInfo implements IMarshallable {

  private static final long serialVersionUID = 6648987851545454521L;

  /**
   * Field access makes JAXB emit this as the required entity-id attribute, while JPA reads the id
   * through the annotated getter.
   */
  @XmlAttribute(name = "entity-id", required = true)
  private Long id;

  /**
   * Sent by JAXB as the required reg-date attribute. In the database it goes through getRegDate's
   * DATE mapping, so any time-of-day part is not kept.
   */
  @XmlAttribute(name = "reg-date", required = true)
  private Date regDate;

  /**
   * With allocationSize 1, each new row takes the next value of the sequence directly.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(
      name = "AD_SONO_COMP_VAT_GEN",
      sequenceName = "SEQ$AD_SONO_COMP_VAT",
      allocationSize = 1
  )
  @GeneratedValue(generator = "AD_SONO_COMP_VAT_GEN", strategy = GenerationType.SEQUENCE)
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * The column is non-null, so regDate must be set before the entity is persisted.
   */
  @Temporal(TemporalType.DATE)
  @Column(name = "REG_DATE", nullable = false)
  public Date getRegDate() {
    return regDate;
  }

  public void setRegDate(Date regDate) {
    this.regDate = regDate;
  }

  /**
   * A fixed value, not persisted, that becomes the type attribute of the document element.
   */
  @Transient
  public String getEisDocumentType() {
    return "grant_vat_req_doc";
  }

  @Transient
  public Integer getEisDocumentVersion() {
    return 1;
  }

  public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

  /**
   * Writes the three document-element attributes and must be called while that start tag is open;
   * push and pop bracket the call with this object as the current one.
   */
  public final void JiBX_sono_outgoing_messages_marshalAttr_4_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString())
        .attribute(0, "rnn", getTaxPayerRnn());
    ctx.popObject();
  }

  /**
   * Emits an empty UmnRemoveInfo element marked Add. Unlike the detail-data records it sends
   * regDate and leaves out quarter, year and declType. Both dates go through
   * DateFormat.simpleFormat, and values passed to toString must be non-null.
   */
  public final void JiBX_sono_outgoing_messages_marshal_4_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.startTagAttributes(0, "UmnRemoveInfo").attribute(0, "operationType", "Add")
        .attribute(0, "operationDate", DateFormat.simpleFormat(getOperationDate()))
        .attribute(0, "dataName", getDataName()).attribute(0, "taxOrgCode", getTaxOrgCode().toString())
        .attribute(0, "regDate", DateFormat.simpleFormat(getRegDate())).attribute(0, "guid", getGuid())
        .attribute(0, "declNumber", getDeclNumber().toString())
        .attribute(0, "requestedSum", getRequestedSum().toString()).closeStartEmpty();
    ctx.popObject();
  }

  /**
   * Delegates to the marshaller registered at index 116 for this class name.
   */
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(116, "com.epam.sono.business.entity.integration.CompensateVatInfo").marshal(this, ctx);
  }

  /**
   * Matches the index requested in marshal.
   */
  @Override
  public int JiBX_getIndex() {
    return 116;
  }
}
