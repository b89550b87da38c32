/*
 * Stores one error description of a VAT repayment FNO 300 rejection in NOTIFICATION_FNO300_ERRORS,
 * with many errors allowed per rejection. JAXB annotations describe attribute-style XML, while the
 * JiBX binding writes and reads id, notification and description as child elements in that order,
 * each optional. The nested notification uses the shared notification binding and is cast to
 * VatRepaymentFno300Rejection on input. The public marshal and unmarshal methods reach this
 * class's binding through index 106.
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

/**
 * Table NOTIFICATION_FNO300_ERRORS
 */
@XmlType(name = "vatRepaymentFno300ErrorType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentFno300Error")
@Entity
@Table(name = "NOTIFICATION_FNO300_ERRORS")
public class VatRepaymentFno300Error implements Identifiable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 348849061730818719L;

    /**
     * XML def:
     * name="entity-id", use=Required, type="xs:long"
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * XML def:
     * name="notification-id", use=Required
     */
    @XmlAttribute(name = "notification-id", required = true)
    @XmlIDREF
    private VatRepaymentFno300Rejection notification;

    /**
     * XML type:
     * type="xs:string"
     */
    @XmlAttribute(name = "description", required = false)
    private String description;

    /**
     * The sequence uses allocationSize 1, so one value is drawn from
     * SEQ$NOTIFICATION_FNO300_ERRORS for each persisted row.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="NOTIFICATION_FNO300_ERRORS_GEN", sequenceName="SEQ$NOTIFICATION_FNO300_ERRORS",  allocationSize = 1)
    @GeneratedValue(strategy= GenerationType.SEQUENCE,
            generator="NOTIFICATION_FNO300_ERRORS_GEN" )
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Many errors can point to one rejection. NOTIFICATION_ID is non-nullable, so notification
     * must be set before the error is persisted.
     */
    @ManyToOne
    @JoinColumn(
            name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public VatRepaymentFno300Rejection getNotification() {
        return notification;
    }

    public void setNotification(VatRepaymentFno300Rejection notification) {
        this.notification = notification;
    }

    /**
     * The column rejects null, so description must be set before persisting. An XML document
     * without a description element leaves it null.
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
        // Only id and description are printed; the notification is left out.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(this.id);
        sb.append("\ndescription=").append(this.description);
        sb.append("\n}");
        return sb.toString();
    }

    // Auto-generated JiBX binding
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_binding_outputFactory|";

    /**
     * Writes each non-null field as a child element. The order must match the unmarshal method,
     * which reads the elements in sequence.
     */
    public final void JiBX_vat_repayment_fno300_rejection_binding_output_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {
        VatRepaymentFno300Error obj = this;
        ctx.pushObject(obj);

        // slot 1: output id element
        if (obj.id != null)
        {
            // Long.toString writes plain digits, for example 7 gives "7", which new Long parses
            // back on input.
            ctx.element(0, "id", obj.id.toString());
        }

        // slot 2: output notification element
        if (obj.notification != null)
        {
            // The rejection is written through the base Notification marshaller, so its full
            // notification content is nested, not just an id.
            VatRepaymentFno300Rejection val_0 = obj.notification;
            ctx.startTag(0, "notification");
            ((Notification)val_0).JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
            ctx.endTag(0, "notification");
        }

        // slot 3: output description element
        if (obj.description != null)
        {
            // The description is written as-is, and the JiBX writer escapes XML special
            // characters.
            ctx.element(0, "description", obj.description);
        }


        ctx.popObject();
    }

    public static VatRepaymentFno300Error JiBX_vat_repayment_fno300_rejection_binding_input_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        // Returns an instance with all fields null. The unmarshal method then sets each field,
        // including nulls for absent elements.
        return new VatRepaymentFno300Error();
    }

    public final VatRepaymentFno300Error JiBX_vat_repayment_fno300_rejection_binding_input_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        VatRepaymentFno300Error obj = this;
        // The tracked push registers the object with the context while children are read. It is
        // paired with popObject at the end.
        ctx.pushTrackedObject(obj);

        // slot 1: set id field from element
        String attrval_0 = ctx.parseElementText(null, "id", null);
        // A missing id element gives the default null. Non-numeric text throws
        // NumberFormatException.
        obj.id = (attrval_0 == null ? null : new Long(attrval_0));


        // slot 2: set notification field from optional element
        if (ctx.isAt(null, "notification"))
        {
            // After the start tag, the next child decides the case. If it is none of the listed
            // notification element names, the notification stays null.
            ctx.parsePastStartTag(null, "notification");
            VatRepaymentFno300Rejection rejection;
            // an element without any known notification child stands for no notification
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
                    && !ctx.isAt(null, "server-encrypted"))
            {
                // An empty or unrecognised notification element yields null, but its end tag is
                // still consumed below.
                rejection = null;
            }
            else
            {
                // Reuses the notification already set on this error, or else creates a new one
                // through the shared Notification factory.
                Notification notif = obj.notification;
                if (notif == null)
                {
                    notif = Notification.JiBX_vat_repayment_fno300_rejection_binding_input_newinstance_1_2(ctx);
                }
                // The shared unmarshaller returns a Notification. If the instance is not a
                // VatRepaymentFno300Rejection, this cast throws ClassCastException.
                rejection = (VatRepaymentFno300Rejection) notif.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            }
            obj.notification = rejection;
            ctx.parsePastCurrentEndTag(null, "notification");
        }
        else
        {
            // An absent notification element clears any notification already set.
            obj.notification = null;
        }


        // slot 3: set description field from element
        String value_4 = ctx.parseElementText(null, "description", null);
        // A missing description element gives the default null, and both this check and the
        // assignment below keep that value unchanged.
        if (value_4 == null)
        {
            value_4 = null;
        }


        obj.description = (value_4 == null ? null : value_4);


        ctx.popObject();
        return obj;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    {
        // Delegates to the unmarshaller registered at index 106, the same index that marshal and
        // JiBX_getIndex use.
        ctx.getUnmarshaller(106).unmarshal(this, ctx);
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        // Looks up the marshaller by index 106 and class name. Changing the index here alone would
        // select another class's marshaller.
        ctx.getMarshaller(106,
                "com.epam.sono.business.entity.notification.VatRepaymentFno300Error")
                .marshal(this, ctx);
    }

    /**
     * Reports the binding index 106, which must match the index passed to getMarshaller and
     * getUnmarshaller above.
     */
    public int JiBX_getIndex() {
        return 106;
    }
}
