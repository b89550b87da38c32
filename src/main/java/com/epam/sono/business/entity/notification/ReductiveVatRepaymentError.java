/*
 * Holds one error row of a reductive VAT repayment rejection and maps it three ways: to table
 * NOTIFICATION_VR_ERRORS through JPA annotations on the getters, to XML through JAXB annotations
 * on the fields, and to XML through the JiBX marshal and unmarshal methods below. Every error is
 * tied to one ReductiveVatRepaymentRejection through the notification reference, which is also the
 * field that stores the link for that rejection's errors set. The JiBX output and input methods
 * write and read child elements in a fixed order: id, notification, taxPayerName, taxPayerRnn,
 * status. The statusName value is not persisted and is neither written nor read by the JiBX
 * methods.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 * Сущность "Ошибка по уведомлению об отказе в проверки уменьшенной суммы возврата НДС".
 */
@XmlType(name = "reductiveVatRepaymentErrorType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reductiveVatRepaymentError")
@Entity
@Table(name = "NOTIFICATION_VR_ERRORS")
public class ReductiveVatRepaymentError implements Identifiable, IMarshallable, IUnmarshallable {

    private static final long serialVersionUID = 3350321437181186473L;

    // ID
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // Notification
    @XmlAttribute(name = "notification-id", required = true)
    @XmlIDREF
    private ReductiveVatRepaymentRejection notification;

    /**
     * Optional in both the XML attributes and the database column, so null is a valid value here.
     */
    @XmlAttribute(name = "tax-payer-name", required = false)
    private String taxPayerName;

    /**
     * Required in XML, in the NOT NULL column, and on JiBX input, where parsing fails if the
     * element is absent.
     */
    @XmlAttribute(name = "tax-payer-rnn", required = true)
    private String taxPayerRnn;

    /**
     * Persisted as a reference to a TaxObligationReason row through the STATUS column; statusName
     * below carries only a display text.
     */
    @XmlElement(name = "status-enum", required = false)
    private TaxObligationReason status;

    @XmlElement(name = "status-name", required = false)
    private String statusName;

    /**
     * The JiBX runtime reads this pipe-delimited list to find the generated factory classes of the
     * binding that this class takes part in.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_reductive_vat_repayment_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_reductive_vat_repayment_rejection_binding_inputFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NOTIFICATION_VR_ERRORS_SEQ", sequenceName = "SEQ$NOTIFICATION_VR_ERRORS",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIFICATION_VR_ERRORS_SEQ")
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The NOT NULL join column means an error cannot be stored without its rejection; the
     * rejection's errors set is mapped by this property.
     */
    @ManyToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public ReductiveVatRepaymentRejection getNotification() {
        return notification;
    }

    public void setNotification(ReductiveVatRepaymentRejection notification) {
        this.notification = notification;
    }

    @Column(name = "TAX_PAYER_NAME", nullable = true)
    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    @Column(name = "TAX_PAYER_RNN", nullable = false)
    public String getTaxPayerRnn() {
        return taxPayerRnn;
    }

    public void setTaxPayerRnn(String taxPayerRnn) {
        this.taxPayerRnn = taxPayerRnn;
    }

    @ManyToOne
    @JoinColumn(name = "STATUS", referencedColumnName = "ID", nullable = false)
    public TaxObligationReason getStatus() {
        return status;
    }

    public void setStatus(TaxObligationReason status) {
        this.status = status;
    }

    @Transient
    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Starts with Object.toString output (class name and hash) and leaves out the notification
     * reference.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer().append("\n")
                .append(super.toString()).append("{").
                        append("\n")
                .append("id").append("=").append(id)
                .append("\n")
                .append("taxPayerName").append("=").append(taxPayerName)
                .append("\n")
                .append("taxPayerRnn").append("=").append(taxPayerRnn)
                .append("\n")
                .append("status").append("=").append(status)
                .append("\n")
                .append("statusName").append("=").append(statusName)
                .append("\n")
                .append("}");
        return sb.toString();
    }

    /**
     * Pushes this object so nested marshalling can reach its parent, writes the present fields as
     * child elements in binding order, then pops it. For example, id 42 with no name gives
     * <id>42</id>, then the notification block, then taxPayerRnn.
     */
    public final void JiBX_reductive_vat_repayment_rejection_binding_output_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        Object context = ctx;
        // Null id and null taxPayerName produce no element, which matches the optional reads on
        // the input side.
        if (id != null) {
            context = ctx.element(0, "id", id.toString());
        }

        // The linked notification is written inside a "notification" wrapper element using the
        // Notification-level output method, not a method of the rejection subtype.
        if (this.notification != null) {
            Notification current = this.notification;
            ctx.startTag(0, "notification");
            current.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
            ctx.endTag(0, "notification");
        }

        if (taxPayerName != null) {
            context = ((MarshallingContext) context).element(0, "taxPayerName", taxPayerName);
        }

        // Written unconditionally, because the input side reads taxPayerRnn as a required element.
        context = ((MarshallingContext) context).element(0, "taxPayerRnn", taxPayerRnn);
        // Status is written only as its toString text, and statusName never appears in the output.
        if (status != null) {
            ((MarshallingContext) context).element(0, "status", status.toString());
        }

        ctx.popObject();
    }

    /**
     * Hands this object to the marshaller registered under index 109 for this class name; the same
     * index comes from JiBX_getIndex and is used by unmarshal.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(109, "com.epam.sono.business.entity.notification.ReductiveVatRepaymentError").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 109;
    }

    /**
     * Gives the binding a fresh, empty instance to unmarshal into.
     */
    public static ReductiveVatRepaymentError JiBX_reductive_vat_repayment_rejection_binding_input_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new ReductiveVatRepaymentError();
    }

    /**
     * Reads the elements in the order the output method writes them, except status, which must be
     * present here even though output skips it when it is null. Reads fill existing references
     * where they are set, so calling this on a populated instance updates it in place.
     */
    public final ReductiveVatRepaymentError JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ((UnmarshallingContext) ctx).pushTrackedObject(this);
        // The null default makes id optional; if the element is missing, the id becomes null.
        String idText = ((UnmarshallingContext) ctx).parseElementText((String) null, "id", (String) null);
        // Text that is not a valid long, such as "abc", throws NumberFormatException.
        id = idText == null ? null : new Long(idText);
        // isAt only peeks at the next start tag, so a missing notification element is not consumed
        // and the reference is set to null instead.
        if (((IUnmarshallingContext) ctx).isAt((String) null, "notification")) {
            ((UnmarshallingContext) ctx).parsePastStartTag((String) null, "notification");
            // the notification body is present only if one of its known child elements follows
            boolean present = ((UnmarshallingContext) ctx).isAt((String) null, "notification-type") || ((UnmarshallingContext) ctx).isAt((String) null, "id") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "name") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-doc-id") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "create-date") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-name") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-reg-number") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-code") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-type") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-status") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "np-jur-name") ||
                    ((IUnmarshallingContext) ctx).isAt((String) null, "fno-doc-period") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-report-year") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-submit-date") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "fno-accept-date") ||
                    ((IUnmarshallingContext) ctx).isAt((String) null, "fno-media-type") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "code-nk") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "name-nk") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "np-rnn") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "np-inn-bin") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "np-tax-player-id") ||
                    ((IUnmarshallingContext) ctx).isAt((String) null, "tab-media-type") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "np-type") ||
                    ((UnmarshallingContext) ctx).isAt((String) null, "server-encrypted");
            // An empty notification element, or one whose first child is none of the names listed,
            // leaves the reference null; its end tag is still consumed below.
            if (!present) {
                notification = null;
            } else {
                // An existing notification object is reused and filled in; one is created only
                // when the reference is null.
                Notification current = (Notification) notification;
                if (current == null) {
                    current = Notification.JiBX_reductive_vat_repayment_rejection_binding_input_newinstance_1_3(ctx);
                }

                // The result of the Notification-level input method is cast to the rejection
                // subtype before it is stored.
                notification = (ReductiveVatRepaymentRejection) current.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            }

            ((UnmarshallingContext) ctx).parsePastCurrentEndTag((String) null, "notification");
        } else {
            notification = (ReductiveVatRepaymentRejection) null;
        }

        // Optional: a missing taxPayerName element yields null.
        String text = ((UnmarshallingContext) ctx).parseElementText((String) null, "taxPayerName", (String) null);
        if (text == null) {
            text = null;
        }

        taxPayerName = (String) text;
        // This overload has no default, so a missing taxPayerRnn element makes parsing fail with a
        // JiBXException.
        text = ((UnmarshallingContext) ctx).parseElementText((String) null, "taxPayerRnn");
        if (text == null) {
            text = null;
        }

        taxPayerRnn = (String) text;
        ((UnmarshallingContext) ctx).parsePastStartTag((String) null, "status");
        // The opening status tag was consumed unconditionally above, so a missing status element
        // makes parsing fail; an existing status object is reused, otherwise a new one is created.
        TaxObligationReason reason = status;
        if (reason == null) {
            reason = TaxObligationReason.JiBX_reductive_vat_repayment_rejection_binding_input_newinstance_1_0(ctx);
        }

        status = reason.JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_1_0(ctx);
        ((UnmarshallingContext) ctx).parsePastCurrentEndTag((String) null, "status");
        ((UnmarshallingContext) ctx).popObject();
        // Returns this same instance after popping it from the tracked-object stack.
        return this;
    }

    /**
     * Delegates to the unmarshaller registered under the same index 109 that marshal uses.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(109).unmarshal(this, ctx);
    }
}
