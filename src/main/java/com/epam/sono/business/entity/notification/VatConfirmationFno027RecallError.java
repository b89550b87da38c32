/*
 * Holds one error description attached to a VatConfirmationFno027Recall notification, stored as a
 * row of NOTIFICATION_FNO027_ERRORS and converted to and from XML. Persistence uses the
 * annotations on the getters: the id comes from a sequence, and each row has a required
 * many-to-one link to its notification. JAXB reads the fields directly. The JiBX methods read and
 * write the same three values in a fixed order: id, an optional notification wrapper, then
 * description. The two unmarshal methods serve the recall and rejection-recall bindings and differ
 * only in which factory builds a missing notification. Marshal and unmarshal dispatch through
 * binding index 32.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;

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
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@XmlRootElement(name = "vatConfirmationFno027RecallError")
@XmlType(name = "vatConfirmationFno027RecallErrorType", namespace = "http://notifications.example/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "NOTIFICATION_FNO027_ERRORS")
public class VatConfirmationFno027RecallError implements Identifiable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -7422187918329951591L;

    /**
     * JAXB writes this as the entity-id attribute. Persistence reaches it through getId, where the
     * sequence generator assigns it when the row is persisted.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    
    @XmlAttribute(name = "notification-id", required = true)
    @XmlIDREF   
    private VatConfirmationFno027Recall notification;

    @XmlAttribute(name = "description", required = false)
    private String description;

    /**
     * With allocationSize = 1, each new id is taken from the sequence one at a time, so ids follow
     * the database sequence directly.
     */
    @Id
    @SequenceGenerator(name = "NOTIFICATION_FNO027_ERRORS_GEN", sequenceName = "SEQ$NOTIFICATION_FNO027_ERRORS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIFICATION_FNO027_ERRORS_GEN")
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * The mapping declares NOTIFICATION_ID not null, so every stored error must point to a
     * notification.
     */
    @ManyToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public VatConfirmationFno027Recall getNotification() {
        return notification;
    }
    
    public void setNotification(VatConfirmationFno027Recall notification) {
        this.notification = notification;
    }

    /**
     * Declared not null for the database, so a description must be set before the error is
     * persisted.
     */
    @Column(name = "DESCRIPTION", nullable = false)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // The output starts with Object.toString (class name and identity hash) and lists only id
        // and description; the notification is left out.
        StringBuffer buf = new StringBuffer();

        buf.append("\n")
                .append(super.toString())
                .append("{")
                .append("\nid=").append(id)
                .append("\ndescription=").append(description)
                .append("\n}");

        return buf.toString();
    }

    /**
     * Pipe-delimited list, with a leading and a trailing pipe, of the JiBX factory classes this
     * class takes part in: input and output for both the recall and the rejection-recall bindings.
     */
    public static final String JiBX_bindingList = 
      "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_recall_binding_inputFactory"+
      "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_recall_binding_inputFactory"+
      "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_recall_binding_outputFactory"+
      "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_recall_binding_outputFactory"+
      "|";

    /**
     * Factory the recall binding calls to get an empty instance, which the unmarshal method below
     * then fills.
     */
    public static VatConfirmationFno027RecallError JiBX_vat_confirmation_fno027_recall_binding_input_newinstance_1_0
     (UnmarshallingContext ctx) throws JiBXException {
        return new VatConfirmationFno027RecallError();
    }

    public final VatConfirmationFno027RecallError JiBX_vat_confirmation_fno027_recall_binding_input_unmarshal_1_0
     (UnmarshallingContext ctx) throws JiBXException {
        // Registers this object on the context's stack for the read. The matching popObject at the
        // end keeps the stack balanced.
        ctx.pushTrackedObject(this);

        {
            String text;
            // parseElementText returns the given default, null, when no id element comes next, so
            // an absent id leaves the field null. Text such as 42 becomes 42L, and non-numeric
            // text makes new Long throw NumberFormatException.
            text = ctx.parseElementText(null, "id", null);
            id = text==null?null:new Long(text);
        }

        // optional wrapper element holding the recall notification
        if (ctx.isAt(null, "notification")) {
            ctx.parsePastStartTag(null, "notification");
            // the notification is present only if one of its fields follows
            if (ctx.isAt(null, "notification-type") || 
                ctx.isAt(null, "id") || 
                ctx.isAt(null, "name") || 
                ctx.isAt(null, "fno-doc-id") || 
                ctx.isAt(null, "create-date") || 
                ctx.isAt(null, "fno-name") || 
                ctx.isAt(null, "fno-reg-number") || 
                ctx.isAt(null, "fno-code") || 
                ctx.isAt(null, "fno-type") || 
                ctx.isAt(null, "fno-status") || 
                ctx.isAt(null, "np-jur-name") || 
                ctx.isAt(null, "fno-doc-period") || 
                ctx.isAt(null, "fno-report-year") || 
                ctx.isAt(null, "fno-submit-date") || 
                ctx.isAt(null, "fno-accept-date") || 
                ctx.isAt(null, "fno-media-type") || 
                ctx.isAt(null, "code-nk") || 
                ctx.isAt(null, "name-nk") || 
                ctx.isAt(null, "np-rnn") || 
                ctx.isAt(null, "np-inn-bin") || 
                ctx.isAt(null, "np-tax-player-id") || 
                ctx.isAt(null, "tab-media-type") || 
                ctx.isAt(null, "np-type") || 
                ctx.isAt(null, "server-encrypted")) {
                // An existing notification is reused and refilled in place. The recall factory
                // creates one only when the field is null.
                Notification mapped = (Notification)notification;
                if (mapped == null) {
                    // no existing instance - create object using factory
                    mapped = Notification.
                     JiBX_vat_confirmation_fno027_recall_binding_input_newinstance_1_1(ctx);
                }
                // The shared Notification reader fills the instance and returns it; the result is
                // cast back to the recall type and stored.
                notification = (VatConfirmationFno027Recall)mapped.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            } else {
                notification = null;
            }
            // The closing notification tag is consumed in both branches, so an empty notification
            // wrapper is skipped and yields null.
            ctx.parsePastCurrentEndTag(null, "notification");
        } else {
            // With no wrapper at all, any previously held notification is cleared rather than
            // kept.
            notification = null;
        }

        {
            String text;
            // An absent description element gives null through the default argument; otherwise the
            // text is stored as read.
            text = ctx.parseElementText(null, "description", null);
            description = text;
        }

        ctx.popObject();
        return this;
    }

    /**
     * Dispatches through the unmarshaller the binding registers for index 32, the same value
     * JiBX_getIndex returns.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(32).unmarshal(this, ctx);
    }

    /**
     * Follows the same steps and element order as the recall reader above. The only difference is
     * which factory creates a missing notification.
     */
    public final VatConfirmationFno027RecallError JiBX_vat_confirmation_fno027_rejection_recall_binding_input_unmarshal_1_0
     (UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);

        {
            String text;
            text = ctx.parseElementText(null, "id", null);
            id = text==null?null:new Long(text);
        }

        // optional wrapper element holding the recall notification
        if (ctx.isAt(null, "notification")) {
            ctx.parsePastStartTag(null, "notification");
            // the notification is present only if one of its fields follows
            if (ctx.isAt(null, "notification-type") || 
                ctx.isAt(null, "id") || 
                ctx.isAt(null, "name") || 
                ctx.isAt(null, "fno-doc-id") || 
                ctx.isAt(null, "create-date") || 
                ctx.isAt(null, "fno-name") || 
                ctx.isAt(null, "fno-reg-number") || 
                ctx.isAt(null, "fno-code") || 
                ctx.isAt(null, "fno-type") || 
                ctx.isAt(null, "fno-status") || 
                ctx.isAt(null, "np-jur-name") || 
                ctx.isAt(null, "fno-doc-period") || 
                ctx.isAt(null, "fno-report-year") || 
                ctx.isAt(null, "fno-submit-date") || 
                ctx.isAt(null, "fno-accept-date") || 
                ctx.isAt(null, "fno-media-type") || 
                ctx.isAt(null, "code-nk") || 
                ctx.isAt(null, "name-nk") || 
                ctx.isAt(null, "np-rnn") || 
                ctx.isAt(null, "np-inn-bin") || 
                ctx.isAt(null, "np-tax-player-id") || 
                ctx.isAt(null, "tab-media-type") || 
                ctx.isAt(null, "np-type") || 
                ctx.isAt(null, "server-encrypted")) {
                // Reuse-or-create as in the recall reader, but a new instance comes from the
                // rejection-recall factory.
                Notification mapped = (Notification)notification;
                if (mapped == null) {
                    // no existing instance - create object using factory
                    mapped = Notification.
                     JiBX_vat_confirmation_fno027_rejection_recall_binding_input_newinstance_1_2(ctx);
                }
                notification = (VatConfirmationFno027Recall)mapped.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            } else {
                notification = null;
            }
            ctx.parsePastCurrentEndTag(null, "notification");
        } else {
            notification = null;
        }

        {
            String text;
            text = ctx.parseElementText(null, "description", null);
            description = text;
        }

        ctx.popObject();
        return this;
    }

    /**
     * Writes the elements in the order the readers expect: id, notification wrapper, description.
     * Each is skipped when null, and the readers turn a missing element back into null.
     */
    public final void JiBX_vat_confirmation_fno027_recall_binding_output_marshal_1_0
     (MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        if (id != null) {
            ctx.element(0, "id", id.toString());
        }

        if (this.notification != null) {

            Notification mapped = (Notification)this.notification;

            ctx.startTag(0, "notification");
            // The shared Notification writer emits the notification's fields inside the wrapper
            // tags.
            mapped.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1
             (ctx);
            ctx.endTag(0, "notification");
        }

        if (description != null) {
            ctx.element(0, "description", description);
        }

        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller registered for index 32 under this class's name.
        ctx.getMarshaller(32, "com.epam.sono.business.entity.notification.VatConfirmationFno027RecallError").marshal(this, ctx);
    }

    /**
     * Binding index that marshal and unmarshal use to find this class's handlers.
     */
    public int JiBX_getIndex() {
        return 32;
    }
}
