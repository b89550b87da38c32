/*
 * JPA entity and XML binding stored under the discriminator TS_INCOMING_DECL_RECEIVED. It owns one
 * DeclarationInfoAttachment, which is loaded, saved and deleted together with it. A named query
 * finds existing notifications by taxpayer, type, and the attachment's mark number, mark day and
 * xmlId. The JiBX methods under binding index 17 read and write only the superclass content and do
 * not touch the attachment field.
 */
package com.epam.soto.business.entity.notifications.received;

import com.epam.soto.business.entity.notifications.common.attachments.TSAttachmentHoldable;
import com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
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
 * Класс-сущность уведомления о получении входящей декларации.
 */
@NamedQueries({
        // The mark date is compared at day precision: the stored value and the parameter both go
        // through TO_CHAR with YYYY-MM-DD, so 08:00 and 23:00 on the same day are equal. The inner
        // join leaves out notifications that have no attachment, and TO_CHAR is passed through to
        // the database.
        @NamedQuery(
                name = "findAlreadyReceivedIncomingDeclNotificationsForTaxPayer",
                query = "SELECT IDN " +
                        "FROM IncomingDeclarationNotification IDN " +
                        "INNER JOIN IDN.notificationAttachment IDA " +
                        "WHERE IDN.npTaxPayerId = :payerId " +
                        "AND IDN.notificationType = :notificationType " +
                        "AND IDA.markNum = :markNum " +
                        "AND TO_CHAR(IDA.markDate, 'YYYY-MM-DD') = TO_CHAR(:markDate, 'YYYY-MM-DD') " +
                        "AND IDA.xmlId = :xmlId "
        )
})
@XmlType(name = "incomingDeclarationNotificationType",
        namespace = "http://ns.example/soto/business/entity/notifications/received")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "IncomingDeclarationNotification")
@Entity
@DiscriminatorValue("TS_INCOMING_DECL_RECEIVED")
public class IncomingDeclarationNotification extends TSOperationNotification implements TSAttachmentHoldable,
        IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -6234132444875090950L;

    @XmlElementWrapper(name = "incoming-decl-notif-attachment", nillable = true)
    private DeclarationInfoAttachment notificationAttachment;

    // Inverse side of the one-to-one: the attachment's notification property holds the foreign
    // key, so the link is stored only when that property is set. CascadeType.ALL carries persist,
    // merge and remove on to the attachment. EAGER loads the attachment along with the
    // notification. Hibernate's DELETE_ORPHAN deletes an attachment that is removed from this
    // field.
    @Cascade({CascadeType.DELETE_ORPHAN})
    @OneToOne(cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER, mappedBy = "notification")
    public DeclarationInfoAttachment getNotificationAttachment() {
        return notificationAttachment;
    }

    // Sets only this side of the link; for the link to be stored, the attachment must also point
    // back to this notification.
    public void setNotificationAttachment(DeclarationInfoAttachment notificationAttachment) {
        this.notificationAttachment = notificationAttachment;
    }


    /**JiBX classes*/
    public static final String JiBX_bindingList =
            "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory"+
            "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory"+
            "|";

    // Creates the empty instance that the binding then fills.
    public static IncomingDeclarationNotification JiBX_ts_declaration_operation_binding_input_newinstance_4_0
            (UnmarshallingContext ctx) throws JiBXException {
        return new IncomingDeclarationNotification();
    }

    // Reads only the superclass content, with this instance on the context's object stack until
    // popObject.
    public final IncomingDeclarationNotification JiBX_ts_declaration_operation_binding_input_unmarshal_4_0
            (UnmarshallingContext ctx) throws JiBXException {

        ctx.pushTrackedObject(this);
        super.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);

        ctx.popObject();
        return this;
    }

    // Index 17 must match JiBX_getIndex and the marshal lookup below.
    @Override
    public void unmarshal(IUnmarshallingContext arg1) throws JiBXException{
        arg1.getUnmarshaller(17).unmarshal(this, arg1);
    }

    // Passes all output to the superclass marshal method while this instance is on the context's
    // stack.
    public final void JiBX_ts_declaration_operation_binding_output_marshal_4_0
            (MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        super.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);

        ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext arg1) throws JiBXException{
        arg1.getMarshaller(17, "com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification").marshal(this, arg1);
    }

    @Override
    public int JiBX_getIndex() {
        return 17;
    }
}
