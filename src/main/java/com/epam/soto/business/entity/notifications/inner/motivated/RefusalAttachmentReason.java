/*
 * Stores one reason of a RefusalAttachment in table NOTIFICATION_TS_REF_REASON, with a
 * sequence-generated id and a many-to-one link to the attachment. Under JiBX only the refusal type
 * travels: it is written as the enum's toString text in a refusal-type element and read back with
 * valueOf. Neither direction touches the id or the attachment link, so the link must be set after
 * unmarshalling before the row can be stored.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import com.epam.sono.business.entity.Identifiable;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "refusalAttachmentReasonType",
    namespace = "http://namespaces.example/epam/soto/business/entity/notifications/inner/motivated")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RefusalAttachmentReason")
@Entity
@Table(name = "NOTIFICATION_TS_REF_REASON")
public class RefusalAttachmentReason implements Identifiable, IUnmarshallable, IMarshallable {

  private static final long serialVersionUID = -5532882799080021474L;

  /**
   * Required for JAXB, but the JiBX methods below neither read nor write it.
   */
  @XmlAttribute(name = "entity-id", required = true)
  private Long id;

  @XmlElement(name = "refusal-type", nillable = true)
  private RefusalReasonType refusalType;

  /**
   * Has no XML annotation; JPA maps it through the getter as the owning side of the attachment
   * link.
   */
  private RefusalAttachment refusalAttachment;

  public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

  /**
   * allocationSize 1 makes each new row take the next sequence value directly, with no block of
   * ids reserved in advance.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "NOTIF_REF_REASON_SEQ",
                     sequenceName = "SEQ$NOTIF_REF_REASON",
                     allocationSize = 1)
  @GeneratedValue(strategy = GenerationType.SEQUENCE,
                  generator = "NOTIF_REF_REASON_SEQ")
  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * Stored through the Hibernate type enum_type, parameterised with the enum class and the integer
   * mapping type.
   */
  @Column(name = "REFUSAL_REASON_TYPE")
  @Type(type = "enum_type", parameters = {
      @Parameter(name = "enumClass",
          value = "com.epam.soto.business.entity.notifications.enums.RefusalReasonType"),
      @Parameter(name = "mappingType",
          value = "integer") })
  public RefusalReasonType getRefusalType() {
    return refusalType;
  }

  public void setRefusalType(RefusalReasonType refusalType) {
    this.refusalType = refusalType;
  }

  /**
   * NOTIF_ATTACH_ID is not nullable, so every reason must reference an attachment before it is
   * flushed. RefusalAttachment's reason set is the inverse side and does not set this field.
   */
  @ManyToOne
  @JoinColumn(name = "NOTIF_ATTACH_ID", referencedColumnName = "ID", nullable = false)
  public RefusalAttachment getRefusalAttachment() {
    return refusalAttachment;
  }

  public void setRefusalAttachment(RefusalAttachment refusalAttachment) {
    this.refusalAttachment = refusalAttachment;
  }

  public static RefusalAttachmentReason JiBX_ts_declaration_operation_binding_input_newinstance_1_0(
      UnmarshallingContext ctx) throws JiBXException {
    return new RefusalAttachmentReason();
  }

  public final RefusalAttachmentReason JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(
      UnmarshallingContext ctx) throws JiBXException {
    ctx.pushTrackedObject(this);
    String typeText = ctx.parseElementText(null, "refusal-type", null);
    // valueOf needs the exact constant name; any other text throws IllegalArgumentException rather
    // than JiBXException. A missing element leaves the type null.
    refusalType = typeText == null ? null : RefusalReasonType.valueOf(typeText);
    ctx.popObject();
    return this;
  }

  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller(9).unmarshal(this, ctx);
  }

  public final void JiBX_ts_declaration_operation_binding_output_marshal_1_0(MarshallingContext ctx)
      throws JiBXException {
    ctx.pushObject(this);
    // A null type writes nothing, which the read side turns back into null. Reading the written
    // text back works only while toString returns the constant name.
    if (refusalType != null) {
      ctx.element(0, "refusal-type", refusalType.toString());
    }
    ctx.popObject();
  }

  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(9, "com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason")
        .marshal(this, ctx);
  }

  /**
   * Must match the index 9 used by marshal, unmarshal and the output class's isExtension.
   */
  public int JiBX_getIndex() {
    return 9;
  }

}
