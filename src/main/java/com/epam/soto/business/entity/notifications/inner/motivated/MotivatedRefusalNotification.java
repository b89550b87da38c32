/*
 * Persists and serialises a notification that holds at most one RefusalAttachment. JPA maps it
 * through annotated getters, while JAXB reads the fields directly. For JiBX the class reads and
 * writes itself: inherited Notification content comes first, then the attachment is handed to the
 * handler at index 8, and the class itself is registered as index 14.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.soto.business.entity.notifications.common.attachments.TSAttachmentHoldable;
import com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Направление обоснованного отказа от проведения операции.
 */
@NamedQuery(name = "MotivatedRefusalNotification.findForDocId",
    query = "SELECT MRN FROM MotivatedRefusalNotification MRN "
        + "WHERE MRN.fnoDocId = :docId")
@XmlType(name = "motivatedRefusalNotificationType",
    namespace = "http://namespaces.example/epam/soto/business/entity/notifications/inner/motivated")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "MotivatedRefusalNotification")
@Entity
@DiscriminatorValue("TS_MOTIV_REF_FORMED")
public class MotivatedRefusalNotification extends TSBaseNotification
    implements TSAttachmentHoldable, IUnmarshallable, IMarshallable {

  private static final long serialVersionUID = -9189027514082383073L;

  @XmlElement(name = "refusal-notif-attachment", nillable = true)
  private RefusalAttachment notificationAttachment;

  /**
   * Pipe-delimited names of the input and output binding factories that this class takes part in.
   */
  public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

  /**
   * This is the inverse side of the one-to-one. The NOTIFICATION_ID key is written from
   * RefusalAttachment.refusalNotification, so that reference must be set for the link to be
   * stored. Every operation cascades to the attachment, and an orphaned attachment is deleted.
   */
  @OneToOne(fetch = FetchType.EAGER, mappedBy = "refusalNotification",
      cascade = javax.persistence.CascadeType.ALL)
  @Cascade(CascadeType.DELETE_ORPHAN)
  public RefusalAttachment getNotificationAttachment() {
    return notificationAttachment;
  }

  public void setNotificationAttachment(final RefusalAttachment notificationAttachment) {
    this.notificationAttachment = notificationAttachment;
  }

  public static MotivatedRefusalNotification JiBX_ts_declaration_operation_binding_input_newinstance_3_0(
      UnmarshallingContext ctx) throws JiBXException {
    return new MotivatedRefusalNotification();
  }

  /**
   * Parses the inherited Notification content before the attachment, in the same order the marshal
   * method below writes them. This object is tracked on the context stack while its children are
   * read.
   */
  public final MotivatedRefusalNotification JiBX_ts_declaration_operation_binding_input_unmarshal_3_0(
      UnmarshallingContext ctx) throws JiBXException {
    ctx.pushTrackedObject(this);
    ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
    // The current attachment, which may be null, is passed to the unmarshaller so that an existing
    // instance is refilled rather than replaced.
    RefusalAttachment notificationAttachment = this.notificationAttachment;
    this.notificationAttachment = (RefusalAttachment) ctx.getUnmarshaller(8)
        .unmarshal(notificationAttachment, ctx);
    ctx.popObject();
    return this;
  }

  /**
   * Delegates to the unmarshaller at index 14, the value JiBX_getIndex returns, passing this same
   * instance.
   */
  @Override
  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller(14).unmarshal(this, ctx);
  }

  public final void JiBX_ts_declaration_operation_binding_output_marshal_3_0(MarshallingContext ctx)
      throws JiBXException {
    // This object is pushed as the current parent while the nested writers run, and popObject
    // restores the stack.
    ctx.pushObject(this);
    ((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
    RefusalAttachment notificationAttachment = this.notificationAttachment;
    // The attachment is written by the marshaller at index 8, which is looked up by
    // RefusalAttachment's class name.
    ctx.getMarshaller(8, "com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachment")
        .marshal(notificationAttachment, ctx);
    ctx.popObject();
  }

  @Override
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(14,
        "com.epam.soto.business.entity.notifications.inner.motivated.MotivatedRefusalNotification")
        .marshal(this, ctx);
  }

  /**
   * Must stay equal to the 14 used by marshal and unmarshal above and by the output class's
   * isExtension check.
   */
  @Override
  public int JiBX_getIndex() {
    return 14;
  }

}
