/*
 * Records the removal of a participant's details from the register of compensation-mechanism
 * participants, persisted in its own table and sent as an outgoing XML message. It carries the
 * same data as the add record through AbsCompensateVatInfo, plus its own id and mandatory
 * registration date. Marshalling writes the same document type and attribute set, differing only
 * in operationType Del and marshaller index 117. The attribute method must run inside the open
 * document start tag, before the content method.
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
 * Исключение реквизитов участника из реестра участников
 * механизма компенсации
 */
@XmlType(
    name = "compensateVatRemoveInfoType",
    namespace = "http://svn.example/sono/business/entity/integration"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "compensateVatRemoveInfo")
@Entity
@Table(name = "RM_SONO_COMP_VAT")
public class CompensateVatRemoveInfo
    extends AbsCompensateVatInfo implements IMarshallable {

  private static final long serialVersionUID = 2654658522354874725L;

  /**
   * JAXB writes this field as the required entity-id attribute; JPA maps the id through getId
   * instead.
   */
  @XmlAttribute(name = "entity-id", required = true)
  private Long id;

  /**
   * Sent as the required reg-date attribute and stored through getRegDate as a date without time.
   */
  @XmlAttribute(name = "reg-date", required = true)
  private Date regDate;

  /**
   * A dedicated sequence with allocationSize 1 supplies one id per insert.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(
      name = "RM_SONO_COMP_VAT_GEN",
      sequenceName = "SEQ$RM_SONO_COMP_VAT",
      allocationSize = 1
  )
  @GeneratedValue(generator = "RM_SONO_COMP_VAT_GEN", strategy = GenerationType.SEQUENCE)
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * The column does not accept null, so persisting without a regDate fails.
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
   * Shares the add record's document type; operationType in the child element distinguishes
   * removal.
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
   * Supplies the type, version and rnn attributes of the document element while its start tag is
   * open.
   */
  public final void JiBX_sono_outgoing_messages_marshalAttr_4_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString())
        .attribute(0, "rnn", getTaxPayerRnn());
    ctx.popObject();
  }

  /**
   * Emits an empty UmnRemoveInfo element marked Del, carrying regDate but no quarter, year or
   * declType. A null value in any toString call throws a NullPointerException.
   */
  public final void JiBX_sono_outgoing_messages_marshal_4_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.startTagAttributes(0, "UmnRemoveInfo").attribute(0, "operationType", "Del")
        .attribute(0, "operationDate", DateFormat.simpleFormat(getOperationDate()))
        .attribute(0, "dataName", getDataName()).attribute(0, "taxOrgCode", getTaxOrgCode().toString())
        .attribute(0, "regDate", DateFormat.simpleFormat(getRegDate())).attribute(0, "guid", getGuid())
        .attribute(0, "declNumber", getDeclNumber().toString())
        .attribute(0, "requestedSum", getRequestedSum().toString()).closeStartEmpty();
    ctx.popObject();
  }

  /**
   * Delegates marshalling of the whole element to the marshaller at index 117.
   */
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(117, "com.epam.sono.business.entity.integration.CompensateVatRemoveInfo").marshal(this, ctx);
  }

  /**
   * Kept in step with the index used by marshal.
   */
  @Override
  public int JiBX_getIndex() {
    return 117;
  }
}
