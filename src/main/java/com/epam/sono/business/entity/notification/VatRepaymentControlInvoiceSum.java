/*
 * Holds the request sum, unconfirmed sum and period of one VAT repayment control invoice
 * rejection, stored in NOTIFICATION_VR_CONTROL_SUM. It links back one-to-one to its rejection.
 * JAXB annotations describe attribute-style XML. The JiBX methods write and read child elements in
 * a fixed order, with each element optional. Reading the nested notification reuses the shared
 * notification binding and casts the result to the rejection type.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Sums of a VAT repayment control invoice rejection
 */
@XmlType(name = "vatRepaymentControlInvoiceSumType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentControlInvoiceSum")
@Entity
@Table(name = "NOTIFICATION_VR_CONTROL_SUM")
public class VatRepaymentControlInvoiceSum implements Identifiable {

    private static final long serialVersionUID = 3350322437181184473L;

    /** XML type: type="xs:long" */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * With XmlIDREF, JAXB writes only the referenced notification's ID. The JiBX methods below
     * nest the notification's full content instead.
     */
    @XmlAttribute(name = "notification-id", required = true)
    @XmlIDREF
    private VatRepaymentControlInvoiceRejection notification;

    @XmlAttribute(name = "request-sum", required = false)
    private BigDecimal requestSum;

    @XmlAttribute(name = "unconfirmed-sum", required = false)
    private BigDecimal unconfirmedSum;

    @XmlAttribute(name = "period-start", required = false)
    private Date periodStart;

    @XmlElement(name = "period-end", required = false)
    private Date periodEnd;

    /**
     * The sequence has allocationSize 1, so each new row takes one value from
     * SEQ$NOTIF_VR_CONTR_SUM_SEQ when it is persisted.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="NOTIF_VR_CONTR_SUM_SEQ", sequenceName="SEQ$NOTIF_VR_CONTR_SUM_SEQ",  allocationSize = 1)
    @GeneratedValue(strategy= GenerationType.SEQUENCE,
            generator="NOTIF_VR_CONTR_SUM_SEQ" )
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This is the owning side of the one-to-one. NOTIFICATION_ID is non-nullable, so notification
     * must be set before the sum is persisted.
     */
    @OneToOne
    @JoinColumn(
            name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public VatRepaymentControlInvoiceRejection getNotification() {
        return notification;
    }

    public void setNotification(VatRepaymentControlInvoiceRejection notification) {
        this.notification = notification;
    }
    /**
     * Both sums allow null in the table and in XML, and the marshaller skips null ones.
     */
    @Column(name = "REQUEST_SUM", nullable = true)
    public BigDecimal getRequestSum() {
        return requestSum;
    }

    public void setRequestSum(BigDecimal requestSum) {
        this.requestSum = requestSum;
    }

    @Column(name = "UNCONFIRMED_SUM", nullable = true)
    public BigDecimal getUnconfirmedSum() {
        return unconfirmedSum;
    }

    public void setUnconfirmedSum(BigDecimal unconfirmedSum) {
        this.unconfirmedSum = unconfirmedSum;
    }

    /**
     * Both period bounds allow null. They are written and read as xsd:dateTime text through JiBX
     * Utility.
     */
    @Column(name = "PERIOD_START", nullable = true)
    public Date getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    @Column(name = "PERIOD_END", nullable = true)
    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    @Override
    public String toString() {
        // The notification is left out, so only this object's own values are printed; a null field
        // prints as "null".
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(this.id);
        sb.append("\nrequestSum=").append(this.requestSum);
        sb.append("\nunconfirmedSum=").append(this.unconfirmedSum);
        sb.append("\nperiodStart=").append(this.periodStart);
        sb.append("\nperiodEnd=").append(this.periodEnd);
        sb.append("\n}");
        return sb.toString();
    }


    // Auto-generated JiBX binding
    public final void JiBX_vat_repayment_control_invoice_rejection_binding_output_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {
        // Writes id, notification, requestSum, unconfirmedSum, periodStart and periodEnd in this
        // order, skipping null ones. Unmarshalling reads the same order, so both lists must change
        // together.
        VatRepaymentControlInvoiceSum obj = this;
        // Every pushObject needs the matching popObject at the end of the method.
        ctx.pushObject(obj);

        // slot 1: output id element
        if (obj.id != null)
        {
            // Long.toString writes plain digits, for example 42 gives "42", which new Long parses
            // back on input.
            ctx.element(0, "id", obj.id.toString());
        }

        // slot 2: output notification element
        if (obj.notification != null)
        {
            // The nested notification is written in full with the base Notification marshaller,
            // not as a reference by id.
            Notification val_0 = obj.notification;
            ctx.startTag(0, "notification");
            val_0.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
            ctx.endTag(0, "notification");
        }

        // slot 3: output requestSum element
        if (obj.requestSum != null)
        {
            ctx.element(0, "requestSum", obj.requestSum.toString());
        }

        // output unconfirmedSum element
        if (obj.unconfirmedSum != null)
        {
            ctx.element(0, "unconfirmedSum", obj.unconfirmedSum.toString());
        }

        // slot 4: output periodStart element
        if (obj.periodStart != null)
        {
            // serializeDateTime writes the Date as xsd:dateTime text, and deserializeDateTime
            // reads that form on input.
            ctx.element(0, "periodStart", Utility.serializeDateTime(obj.periodStart));
        }

        // slot 5: output periodEnd element
        if (obj.periodEnd != null)
        {
            ctx.element(0, "periodEnd", Utility.serializeDateTime(obj.periodEnd));
        }


        ctx.popObject();
    }

    /**
     * Returns a plain instance. The unmarshal method then fills every field, including nulls for
     * absent elements.
     */
    public static VatRepaymentControlInvoiceSum JiBX_vat_repayment_control_invoice_rejection_binding_input_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        return new VatRepaymentControlInvoiceSum();
    }

    public final VatRepaymentControlInvoiceSum JiBX_vat_repayment_control_invoice_rejection_binding_input_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        VatRepaymentControlInvoiceSum obj = this;
        // The tracked push registers the object with the unmarshalling context while its children
        // are read. It is paired with popObject at the end.
        ctx.pushTrackedObject(obj);

        // slot 1: set id field from element
        String attrval_0 = ctx.parseElementText(null, "id", null);
        // A missing id element yields the default null, so id becomes null. Text such as "42"
        // becomes 42L, and non-numeric text throws NumberFormatException.
        obj.id = (attrval_0 == null ? null : new Long(attrval_0));


        // slot 2: set notification field from optional element
        if (ctx.isAt(null, "notification"))
        {
            // After the start tag, the next child decides the case. If it is none of the listed
            // notification element names, no notification is read.
            ctx.parsePastStartTag(null, "notification");
            VatRepaymentControlInvoiceRejection rejection;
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
                // An empty or unrecognised notification element leaves the field null, but its end
                // tag is still consumed below.
                rejection = null;
            }
            else
            {
                // Reuses the notification already on this object, or else creates one through the
                // shared Notification factory.
                Notification notif = obj.notification;
                if (notif == null)
                {
                    notif = Notification.JiBX_vat_repayment_control_invoice_rejection_binding_input_newinstance_1_3(ctx);
                }
                // The shared unmarshaller returns a Notification. If the instance is not a
                // VatRepaymentControlInvoiceRejection, this cast throws ClassCastException.
                rejection = (VatRepaymentControlInvoiceRejection) notif.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            }
            obj.notification = rejection;
            ctx.parsePastCurrentEndTag(null, "notification");
        }
        else
        {
            // An absent notification element clears any notification set earlier.
            obj.notification = null;
        }


        // slot 3: set requestSum field from element
        String value_4 = ctx.parseElementText(null, "requestSum", null);
        // For example, "1500.25" becomes a BigDecimal with scale 2, and malformed text throws
        // NumberFormatException. The requestSum element must come before unconfirmedSum.
        obj.requestSum = (value_4 == null ? null : new BigDecimal(value_4));


        // set unconfirmedSum field from element
        String value_7 = ctx.parseElementText(null, "unconfirmedSum", null);
        obj.unconfirmedSum = (value_7 == null ? null : new BigDecimal(value_7));


        // slot 4: set periodStart field from element
        String value_5 = ctx.parseElementText(null, "periodStart", null);
        // Text that is not a valid xsd:dateTime makes the parse fail with an exception. A missing
        // element gives null.
        obj.periodStart = (value_5 == null ? null : Utility.deserializeDateTime(value_5));


        // slot 5: set periodEnd field from element
        String value_6 = ctx.parseElementText(null, "periodEnd", null);
        obj.periodEnd = (value_6 == null ? null : Utility.deserializeDateTime(value_6));


        // Returns this same instance, so a caller that passed a reused object gets it back filled.
        ctx.popObject();
        return obj;
    }
}
