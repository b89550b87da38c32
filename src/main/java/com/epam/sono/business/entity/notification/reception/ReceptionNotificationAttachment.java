/*
 * Abstract JPA base for attachments owned by a reception notification, with one table per concrete
 * subclass and a sequence-generated id. It also holds the XML binding for its two fields.
 * Marshalling writes an optional id element and then an optional notification element whose body
 * the notification writes itself, and unmarshalling reads them back in the same order. The generic
 * marshal dispatches through the context by index 162, which JiBX_getIndex also returns.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.notification.Notification;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.xml.bind.annotation.XmlTransient;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class ReceptionNotificationAttachment implements Identifiable, IMarshallable {

    private static final long serialVersionUID = -4305973622279882156L;

    /**
     * Stays null until the persistence provider assigns a value from the sequence; while null, no
     * id element is written.
     */
    private Long id;
    /**
     * Owning notification, required by the join column. The getter's XmlTransient keeps it out of
     * JAXB output, but the JiBX methods below still write and read it.
     */
    private FnoReceptionNotification notification;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_91100_outgoing_messagesFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NOT_STM_DECISION_GEN", sequenceName = "SEQ$NOT_STM_DECISION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOT_STM_DECISION_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "NOTIFICATION_ID", nullable = false, referencedColumnName = "ID")
    @XmlTransient
    public FnoReceptionNotification getNotification() {
        return notification;
    }

    public void setNotification(FnoReceptionNotification notification) {
        this.notification = notification;
    }

    public final void JiBX_fno_reception_notification_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        // Each field is optional in the output: a null id or a null notification writes no element
        // at all, which the reader below accepts.
        if (id != null) {
            ctx.element(0, "id", id.toString());
        }
        if (this.notification != null) {
            Notification target = this.notification;
            ctx.startTag(0, "notification");
            // The notification's child elements go inside the wrapper tag through the binding
            // method it inherits from Notification.
            target.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
            ctx.endTag(0, "notification");
        }
    }

    public void marshal(IMarshallingContext ictx) throws JiBXException {
        ictx.getMarshaller(162, "com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment")
                .marshal(this, ictx);
    }

    public int JiBX_getIndex() {
        return 162;
    }

    public final ReceptionNotificationAttachment JiBX_fno_reception_notification_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // parseElementText with a null default gives null when no id element comes next, so a
        // missing id leaves the field null. Text 42 becomes Long 42, while non-numeric text throws
        // NumberFormatException.
        String text = ctx.parseElementText(null, "id", null);
        id = text == null ? null : new Long(text);
        if (ctx.isAt(null, "notification")) {
            ctx.parsePastStartTag(null, "notification");
            // the notification has content only if one of its child elements follows
            boolean hasContent = ctx.isAt(null, "notification-type") || ctx.isAt(null, "id") || ctx.isAt(null, "name")
                    || ctx.isAt(null, "fno-doc-id") || ctx.isAt(null, "create-date") || ctx.isAt(null, "fno-name")
                    || ctx.isAt(null, "fno-reg-number") || ctx.isAt(null, "fno-code")
                    || ctx.isAt(null, "fno-type") || ctx.isAt(null, "fno-status") || ctx.isAt(null, "np-jur-name")
                    || ctx.isAt(null, "fno-doc-period")
                    || ctx.isAt(null, "fno-report-year") || ctx.isAt(null, "fno-submit-date")
                    || ctx.isAt(null, "fno-accept-date")
                    || ctx.isAt(null, "fno-media-type") || ctx.isAt(null, "code-nk")
                    || ctx.isAt(null, "name-nk") || ctx.isAt(null, "np-rnn") || ctx.isAt(null, "np-inn-bin")
                    || ctx.isAt(null, "np-tax-player-id")
                    || ctx.isAt(null, "tab-media-type") || ctx.isAt(null, "np-type")
                    || ctx.isAt(null, "server-encrypted");
            FnoReceptionNotification value;
            // An empty wrapper such as <notification/> sets the reference to null instead of
            // creating an empty notification.
            if (!hasContent) {
                value = null;
            } else {
                Notification target = this.notification;
                // A notification already set on this attachment is reused and filled in place; a
                // new one comes from the Notification factory only when none is set.
                if (target == null) {
                    target = Notification.JiBX_fno_017_reception_notification_binding_input_newinstance_1_1(ctx);
                }
                value = (FnoReceptionNotification) target.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            }
            this.notification = value;
            // The end tag is consumed in both branches, so the parser ends up after the wrapper
            // for whatever follows.
            ctx.parsePastCurrentEndTag(null, "notification");
        } else {
            // With no notification element in the input, any reference set earlier is cleared
            // rather than kept.
            this.notification = null;
        }
        return this;
    }

}
