/*
 * Defines the notification that an incoming declaration was revoked. It is stored in the
 * notification table under its own discriminator value and adds a recall cause and a single
 * attachment. JAXB annotations describe one XML form of it, and the JiBX methods read and write a
 * second form. Both JiBX directions go through the context by mapping index 18, which
 * JiBX_getIndex also reports.
 */
package com.epam.soto.business.entity.notifications.received;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.soto.business.entity.notifications.common.attachments.TSAttachmentHoldable;
import com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс данных уведомления об отзыве входящей декларации
 */
@Entity
@DiscriminatorValue(value = "TS_INCOMING_DECL_REVOKED")
@XmlType(namespace = "http://svnspb.com/epam/soto/business/entity/notifications/received",
        name = "incomingDeclarationRevertedNotificationType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "IncomingDeclarationRevokedNotification")
@NamedQueries({
        // Matches a payer's notifications of one type whose attachment has the given mark number,
        // mark date and xml id. The inner join leaves out notifications with no attachment. Dates
        // are compared as YYYY-MM-DD text, so two mark dates on the same day but at different
        // times still match.
        @NamedQuery(name = "findAlreadyReceivedIncomingDeclRevertedNotificationsForTaxPayer",
                query = "SELECT IDN " +
                        "FROM IncomingDeclarationRevokedNotification IDN " +
                        "INNER JOIN IDN.notificationAttachment IDA " +
                        "WHERE IDN.npTaxPayerId = :payerId " +
                        "AND IDN.notificationType = :notificationType " +
                        "AND IDA.markNum = :markNum " +
                        "AND TO_CHAR(IDA.markDate, 'YYYY-MM-DD') = TO_CHAR(:markDate, 'YYYY-MM-DD') " +
                        "AND IDA.xmlId = :xmlId ")
})
public class IncomingDeclarationRevokedNotification extends TSBaseNotification implements TSAttachmentHoldable,
        IUnmarshallable, IMarshallable {
    private static final long serialVersionUID = -1668197685075246514L;

    // Причина отзыва
    @XmlElement(name="recallCause", nillable = true)
    private String recallCause;

    // Вложения
    @XmlElementWrapper(name = "incoming-decl-notif-attachment", nillable = true)
    private DeclarationInfoAttachment notificationAttachment;

    // JiBX binding factories that handle this class
    public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

    // Nullable column of at most 2000 characters; the setter does not shorten longer values.
    @Column(name="TAX_ACCOUNT_RECALL_CAUSE", nullable = true, length = 2000)
    public String getRecallCause() {
        return recallCause;
    }

    public void setRecallCause(String recallCause) {
        this.recallCause = recallCause;
    }

    // The attachment's notification field owns the link. ALL plus orphan delete mean saving or
    // removing this notification does the same to its attachment, and an attachment cut off by the
    // setter can be deleted. Eager fetch loads it together with the notification.
    @OneToOne(mappedBy = "notification", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
    @Cascade(org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
    public DeclarationInfoAttachment getNotificationAttachment() {
        return notificationAttachment;
    }

    // Only this side is set here; because the link is mapped by the attachment, its notification
    // field must also point here for the link to be stored.
    public void setNotificationAttachment(DeclarationInfoAttachment notificationAttachment) {
        this.notificationAttachment = notificationAttachment;
    }

    // Instance factory for the JiBX input binding; the context argument is not used.
    public static IncomingDeclarationRevokedNotification JiBX_ts_declaration_operation_binding_input_newinstance_3_0(UnmarshallingContext ictx)
            throws JiBXException {
        return new IncomingDeclarationRevokedNotification();
    }

    // Pushes this object so nested reads can reach it, reads the Notification content into it,
    // then pops it and returns the same instance.
    public final IncomingDeclarationRevokedNotification JiBX_ts_declaration_operation_binding_input_unmarshal_3_0(UnmarshallingContext ictx)
            throws JiBXException {
        ictx.pushTrackedObject(this);
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ictx);
        // Must pair with the push, or the context's object stack is left one deep for later
        // parsing.
        ictx.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        // Delegates to the unmarshaller registered at index 18.
        ictx.getUnmarshaller(18).unmarshal(this, ictx);
    }

    public final void JiBX_ts_declaration_operation_binding_output_marshal_3_0(MarshallingContext octx)
            throws JiBXException {
        // Push and pop frame the parent content written for this object.
        octx.pushObject(this);
        ((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(octx);
        octx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext octx) throws JiBXException {
        // Looks up the marshaller by index 18 and this class name, and that marshaller writes the
        // element.
        octx.getMarshaller(18,
                "com.epam.soto.business.entity.notifications.received.IncomingDeclarationRevokedNotification")
                .marshal(this, octx);
    }

    @Override
    public int JiBX_getIndex() {
        // Must equal the 18 used in marshal and unmarshal, since lookups and extension checks go
        // by this index.
        return 18;
    }
}
