/*
 * Records the cancellation of a registration of detailed debtor and creditor data, persisted in
 * its own table and written as an outgoing XML message. It shares its fields with the add record
 * through AbsCompensateVatDipInfo and writes the same document type and attributes. The only
 * differences in output are operationType Del and marshaller index 119. The attribute method runs
 * inside the document start tag and the content method after it is closed.
 */
package com.epam.sono.business.entity.integration;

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

/**
 * Отмена регистрации развернутых данных по дебиторам и кредиторам
 */
@XmlType(
    name = "compensateVatDipRemoveInfoType",
    namespace = "http://svn.example/sono/business/entity/integration"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "compensateVatDipRemoveInfo")
@Entity
@Table(name = "RM_SONO_COMP_VAT_DIP")
public class CompensateVatDipRemoveInfo
    extends AbsCompensateVatDipInfo implements IMarshallable {

  private static final long serialVersionUID = 2786549054070087746L;

  /**
   * Exposed to JAXB as the required entity-id attribute. The JPA mapping sits on getId, so JPA
   * uses property access here.
   */
  @XmlAttribute(name = "entity-id", required = true)
  private Long id;

  /**
   * Uses a sequence separate from the add table; an allocationSize of 1 means one sequence fetch
   * per insert.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(
      name = "RM_SONO_COMP_VAT_DIP_GEN",
      sequenceName = "SEQ$RM_SONO_COMP_VAT_DIP",
      allocationSize = 1
  )
  @GeneratedValue(generator = "RM_SONO_COMP_VAT_DIP_GEN", strategy = GenerationType.SEQUENCE)
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Returns the same document type as the add record, so only operationType in the child element
   * tells the two apart.
   */
  @Transient
  public String getEisDocumentType() {
    return "dip_reg_req_doc";
  }

  @Transient
  public Integer getEisDocumentVersion() {
    return 1;
  }

  public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

  /**
   * Fills the type, version and rnn attributes; it is valid only while the document start tag is
   * still open.
   */
  public final void JiBX_sono_outgoing_messages_marshalAttr_5_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString())
        .attribute(0, "rnn", getTaxPayerRnn());
    ctx.popObject();
  }

  /**
   * Writes an empty UmnRemoveInfo element marked Del. The getters converted with toString must not
   * return null here, or a NullPointerException is thrown mid-element.
   */
  public final void JiBX_sono_outgoing_messages_marshal_5_0(MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(this);
    ctx.startTagAttributes(0, "UmnRemoveInfo").attribute(0, "operationType", "Del")
        .attribute(0, "operationDate", DateFormat.simpleFormat(getOperationDate()))
        .attribute(0, "dataName", getDataName()).attribute(0, "taxOrgCode", getTaxOrgCode().toString())
        .attribute(0, "guid", getGuid()).attribute(0, "declNumber", getDeclNumber().toString())
        .attribute(0, "requestedSum", getRequestedSum().toString())
        .attribute(0, "dataQuarter", getQuarter().toString()).attribute(0, "dataYear", getYear().toString())
        .attribute(0, "declType", getDeclType()).closeStartEmpty();
    ctx.popObject();
  }

  /**
   * Resolves the marshaller at index 119 for this class and lets it write the full document
   * element.
   */
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(119, "com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo")
        .marshal(this, ctx);
  }

  /**
   * Kept equal to the index used in marshal so the runtime resolves the same marshaller.
   */
  @Override
  public int JiBX_getIndex() {
    return 119;
  }
}
