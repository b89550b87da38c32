/*
 * Persists a notification under the TS_DECL_328_CONFIRMED discriminator that holds one
 * DeclarationConfirmedAttachment, and offers a named query that selects these notifications by
 * fnoDocId. The attachment relation is the inverse side of the attachment's
 * declarationConfirmedNotification mapping; it cascades all operations, is fetched eagerly, and
 * deletes orphans, so replacing the attachment removes the old row. For XML, unmarshal goes to
 * unmarshaller 13, whose access class calls the unmarshal_4_0 method. That method reads the
 * inherited content and then the nested attachment through unmarshaller 7. Marshalling follows the
 * same order.
 */
package com.epam.soto.business.entity.notifications.inner.confirm;

import com.epam.soto.business.entity.notifications.common.attachments.TSAttachmentHoldable;
import com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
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
 * Container for DeclarationConfirmedAttachment
 */
@NamedQuery(
    name = "DeclarationConfirmedNotification.findForDocId",
    query = "SELECT DCN FROM DeclarationConfirmedNotification DCN WHERE DCN.fnoDocId = :docId"
)
@XmlType(name = "declarationConfirmedNotificationType", namespace = "http://schemas.example/soto/business/entity/notifications/confirm")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DeclarationConfirmedNotification")
@Entity
@DiscriminatorValue("TS_DECL_328_CONFIRMED")
public class DeclarationConfirmedNotification extends TSOperationNotification implements
    TSAttachmentHoldable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 4499358407043931075L;

    /**
     * Wrapped in a nillable declaration-processed-attachment element when JAXB is used; the JiBX
     * methods below write confirmed-attachment instead.
     */
    @XmlElementWrapper(name = "declaration-processed-attachment", nillable = true)
    private DeclarationConfirmedAttachment notificationAttachment;

    /**
     * Get attachment
     * @return attachment
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToOne(mappedBy = "declarationConfirmedNotification",
        cascade = javax.persistence.CascadeType.ALL,
        fetch = FetchType.EAGER)
    public DeclarationConfirmedAttachment getNotificationAttachment() {
        return notificationAttachment;
    }

    /**
     * Set attachment
     * @param notificationAttachment attachment
     */
    public void setNotificationAttachment(DeclarationConfirmedAttachment notificationAttachment) {
        this.notificationAttachment = notificationAttachment;
    }

    /**
     * Index 13 matches the lookups in unmarshal and marshal and is one of the indexes accepted by
     * the output access class's isExtension.
     */
    @Override
    public int JiBX_getIndex() {
        return 13;
    }

    public static DeclarationConfirmedNotification JiBX_ts_declaration_operation_binding_input_newinstance_4_0(
        UnmarshallingContext ctx) throws JiBXException {
        return new DeclarationConfirmedNotification();
    }

    public final DeclarationConfirmedNotification JiBX_ts_declaration_operation_binding_input_unmarshal_4_0(
        UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        super.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        DeclarationConfirmedAttachment attachment;

        // The current attachment is passed in so that an existing instance is refilled; when it is
        // null, unmarshaller 7 creates a new one.
        attachment = this.notificationAttachment;
        // Unmarshaller 7 calls parsePastStartTag without first checking isPresent, so a
        // confirmed-attachment element has to follow the inherited content.
        this.notificationAttachment = (DeclarationConfirmedAttachment) ctx.getUnmarshaller(7)
            .unmarshal(attachment, ctx);

        ctx.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(13).unmarshal(this, ctx);
    }

    /**
     * Inherited content is written before the attachment, in the same order the unmarshal_4_0
     * method reads it.
     */
    public final void JiBX_ts_declaration_operation_binding_output_marshal_4_0(
        MarshallingContext ctx) throws JiBXException {
        DeclarationConfirmedAttachment attachment;
        ctx.pushObject(this);
        super.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);

        attachment = this.notificationAttachment;
        // The attachment is cast and used directly, so it must be non-null when the notification
        // is marshalled.
        ctx.getMarshaller(7,
            "com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedAttachment")
            .marshal(attachment, ctx);

        ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Marshaller 13 wraps this content in a declaration-confirmed-notification element.
        ctx.getMarshaller(13,
            "com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedNotification")
            .marshal(this, ctx);
    }

    public static final String JiBX_bindingList
        = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";
}
