/*
 * Persists one error row for a VatConfirmationFno027Rejection in NOTIFICATION_FNO027_ERRORS,
 * linked through the NOTIFICATION_ID foreign key, with ids taken from a database sequence. JAXB
 * maps the fields as attributes and writes the parent only as an ID reference. The JiBX output
 * hook writes id, a notification wrapper holding the parent and description, in that order, and
 * the input hook reads them back in the same order. Both marshal and unmarshal find this class's
 * binding entry at index 56, the value JiBX_getIndex reports.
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
@XmlRootElement(name = VatConfirmationFno027Error.ROOTNAME)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = VatConfirmationFno027Error.TYPENAME, namespace = "http://schemas.example/kaz-pnk/sono/business/entity/notifications")
@Table(name = "NOTIFICATION_FNO027_ERRORS")
public class VatConfirmationFno027Error implements Identifiable, IMarshallable, IUnmarshallable {

    public static final String ROOTNAME = "vatConfirmationFno027Error";
    public static final String TYPENAME = ROOTNAME + "Type";

    private static final long serialVersionUID = -8212187918329951591L;

    /**
     * Left null for a new row; the sequence generator mapped on getId assigns it at persist.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "notification-id", required = true)
    @XmlIDREF
    private VatConfirmationFno027Rejection notification;

    @XmlAttribute(name = "description", required = false)
    private String description;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_binding_inputFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NOTIFICATION_FNO027_ERRORS_GEN", sequenceName = "SEQ$NOTIFICATION_FNO027_ERRORS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIFICATION_FNO027_ERRORS_GEN")
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This is the owning side of the link: NOTIFICATION_ID holds the rejection's ID. The column is
     * declared NOT NULL, so the notification must be set before the row is written.
     */
    @ManyToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName="ID", nullable = false)
    public VatConfirmationFno027Rejection getNotification() {
        return notification;
    }

    public void setNotification(VatConfirmationFno027Rejection notification) {
        this.notification = notification;
    }

    /**
     * The column is declared NOT NULL, so description must be set before the row is written, even
     * when the entity came from XML that left the optional attribute out.
     */
    @Column(name = "DESCRIPTION", nullable = false)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Prints only id and description. The notification is left out, so printing an error never
     * prints its parent.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{").append("\nid=").append(this.id).append("\ndescription=")
                .append(this.description).append("\n}");
        return sb.toString();
    }

    // JiBX binding hooks

    public final void JiBX_vat_confirmation_fno027_rejection_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        // Pairs with the popObject at the end; everything written in between belongs to this
        // error.
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        // id, notification and description are each written only when non-null, in the order the
        // input hook expects them.
        if (id != null) {
            context = context.element(0, "id", id.toString());
        }
        if (this.notification != null) {
            // The rejection is written through the inherited Notification output hook, inside its
            // own notification start and end tags.
            Notification notification = this.notification;
            ctx.startTag(0, "notification");
            notification.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
            ctx.endTag(0, "notification");
        }
        if (description != null) {
            context.element(0, "description", description);
        }
        ctx.popObject();
    }

    /**
     * Index 56 here must equal the value JiBX_getIndex returns and the one unmarshal uses.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(56, "com.epam.sono.business.entity.notification.VatConfirmationFno027Error")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 56;
    }

    /**
     * JiBX calls this factory when it needs a fresh instance before running the input hook.
     */
    public static VatConfirmationFno027Error JiBX_vat_confirmation_fno027_rejection_binding_input_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new VatConfirmationFno027Error();
    }

    public final VatConfirmationFno027Error JiBX_vat_confirmation_fno027_rejection_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        String idText = ctx.parseElementText(null, "id", null);
        // A missing id element gives null. Non-numeric text makes new Long throw
        // NumberFormatException.
        id = idText == null ? null : new Long(idText);
        // When there is no notification wrapper, the field is set to null. When the wrapper is
        // present, the context moves past its start tag and then checks it for content.
        if (ctx.isAt(null, "notification")) {
            ctx.parsePastStartTag(null, "notification");
            // The condition below checks whether any element the notification can start with is at
            // the current position. A leading element not in that list is not recognised, so
            // adding one to the notification binding needs a matching test here.
            VatConfirmationFno027Rejection rejection;
            // an empty wrapper element means no notification
            if (!ctx.isAt(null, "notification-type") && !ctx.isAt(null, "id") && !ctx.isAt(null, "name")
                    && !ctx.isAt(null, "fno-doc-id") && !ctx.isAt(null, "create-date") && !ctx.isAt(null, "fno-name")
                    && !ctx.isAt(null, "fno-reg-number") && !ctx.isAt(null, "fno-code")
                    && !ctx.isAt(null, "fno-type") && !ctx.isAt(null, "fno-status") && !ctx.isAt(null, "np-jur-name")
                    && !ctx.isAt(null, "fno-doc-period")
                    && !ctx.isAt(null, "fno-report-year") && !ctx.isAt(null, "fno-submit-date")
                    && !ctx.isAt(null, "fno-accept-date")
                    && !ctx.isAt(null, "fno-media-type") && !ctx.isAt(null, "code-nk")
                    && !ctx.isAt(null, "name-nk") && !ctx.isAt(null, "np-rnn") && !ctx.isAt(null, "np-inn-bin")
                    && !ctx.isAt(null, "np-tax-player-id")
                    && !ctx.isAt(null, "tab-media-type") && !ctx.isAt(null, "np-type")
                    && !ctx.isAt(null, "server-encrypted")) {
                rejection = null;
            } else {
                // An existing notification is reused and filled in place; otherwise Notification's
                // input factory creates one. The result is cast to VatConfirmationFno027Rejection,
                // which throws ClassCastException if another Notification subtype is returned.
                Notification notification = this.notification;
                if (notification == null) {
                    notification = Notification.JiBX_vat_confirmation_fno027_rejection_binding_input_newinstance_1_3(ctx);
                }
                rejection = (VatConfirmationFno027Rejection) notification.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            }
            this.notification = rejection;
            // Consumes the closing notification tag so the context sits on description next.
            ctx.parsePastCurrentEndTag(null, "notification");
        } else {
            this.notification = null;
        }
        // A missing description element leaves the field null, even though the column is NOT NULL.
        String descriptionText = ctx.parseElementText(null, "description", null);
        if (descriptionText == null) {
            descriptionText = null;
        }
        description = descriptionText;
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Uses the same index 56 as marshal, so both directions share this class's binding entry.
        ctx.getUnmarshaller(56).unmarshal(this, ctx);
    }

}
