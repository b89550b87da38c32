/*
 * Holds the requested and confirmed repayment amounts and the covered period for one
 * VatRepaymentPilotConfirm, stored in the table NOTIFICATION_VR_PILOT_SUM with an id taken from a
 * database sequence. The row points at its notification through the non-null NOTIFICATION_ID
 * column. Alongside the JAXB annotations, it has JiBX writer and reader methods that handle its
 * content inside an enclosing element. The writer emits optional child elements in a fixed order
 * and skips nulls. The reader takes them back in that same order and leaves a field null when its
 * element is absent.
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

@XmlType(name = "vatRepaymentPilotSumType", namespace = "http://svn.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentPilotSum")
@Entity
@Table(name = "NOTIFICATION_VR_PILOT_SUM")
public class VatRepaymentPilotSum implements Identifiable {
    private static final long serialVersionUID = 2150322434781184873L;

    /**
     * JAXB writes the id as the entity-id attribute, while the JiBX methods use an id element, so
     * the two XML forms use different names.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * XmlIDREF makes JAXB write only the XML ID of the referenced confirmation, so the sum does
     * not nest the whole notification inside itself.
     */
    @XmlAttribute(name = "notification-id", required = true)
    @XmlIDREF
    private VatRepaymentPilotConfirm notification;

    /**
     * Nullable amounts; the JiBX reader turns text such as 1500.25 into a BigDecimal and throws
     * NumberFormatException on text that is not a decimal number.
     */
    @XmlAttribute(name = "request-sum", required = false)
    private BigDecimal requestSum;

    @XmlAttribute(name = "confirmed-sum", required = false)
    private BigDecimal confirmedSum;

    @XmlAttribute(name = "period-start", required = false)
    private Date periodStart;

    /**
     * Unlike the other fields, JAXB writes the period end as a child element rather than as an
     * attribute.
     */
    @XmlElement(name = "period-end", required = false)
    private Date periodEnd;

    /**
     * @return the id
     */
    @Override
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NOTIF_VR_PILOT_SUM_SEQ", sequenceName = "SEQ$NOTIF_VR_PILOT_SUM_SEQ", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIF_VR_PILOT_SUM_SEQ")
    public Long getId() {
        // Set from the sequence SEQ$NOTIF_VR_PILOT_SUM_SEQ when the entity is persisted; with
        // allocationSize 1, each new id is one step of the sequence and no block of ids is
        // reserved ahead.
        return id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the notification
     */
    @OneToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public VatRepaymentPilotConfirm getNotification() {
        // Owning side of the one-to-one link: the foreign key lives in this table, and because the
        // join column is not nullable, a sum cannot be saved without a notification.
        return notification;
    }

    /**
     * @param notification the notification to set
     */
    public void setNotification(VatRepaymentPilotConfirm notification) {
        this.notification = notification;
    }

    /**
     * @return the requestSum
     */
    @Column(name = "REQUEST_SUM", nullable = true)
    public BigDecimal getRequestSum() {
        return requestSum;
    }

    /**
     * @param requestSum the requestSum to set
     */
    public void setRequestSum(BigDecimal requestSum) {
        this.requestSum = requestSum;
    }

    /**
     * @return the confirmedSum
     */
    @Column(name = "CONFIRMED_SUM", nullable = true)
    public BigDecimal getConfirmedSum() {
        return confirmedSum;
    }

    /**
     * @param confirmedSum the confirmedSum to set
     */
    public void setConfirmedSum(BigDecimal confirmedSum) {
        this.confirmedSum = confirmedSum;
    }

    /**
     * @return the periodStart
     */
    @Column(name = "PERIOD_START", nullable = true)
    public Date getPeriodStart() {
        return periodStart;
    }

    /**
     * @param periodStart the periodStart to set
     */
    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    /**
     * @return the periodEnd
     */
    @Column(name = "PERIOD_END", nullable = true)
    public Date getPeriodEnd() {
        return periodEnd;
    }

    /**
     * @param periodEnd the periodEnd to set
     */
    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Here super is Object, so the text begins with the class name and hash code; the
        // notification is left out, so printing a sum does not pull in its confirmation; with
        // requestSum 100 and the rest null, the lines read id=null, requestSum=100,
        // confirmedSum=null and so on.
        StringBuffer output = new StringBuffer();
        output.append("\n");
        output.append(super.toString());
        output.append("{").append("\n").append("id=").append(this.id);
        output.append("\n").append("requestSum=").append(requestSum);
        output.append("\n").append("confirmedSum=").append(confirmedSum);
        output.append("\n").append("periodStart=").append(periodStart);
        output.append("\n").append("periodEnd=").append(periodEnd);
        output.append("\n").append("}");
        return output.toString();
    }

    /**
     * Elements go out in the order id, notification, requestSum, periodStart, periodEnd, and the
     * reader below consumes them in the same sequence, so any new element must be added to both at
     * matching positions.
     */
    public final void JiBX_vat_repayment_pilot_confirm_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        if (id != null) {
            ctx.element(0, "id", id.toString());
        }
        if (this.notification != null) {
            ctx.startTag(0, "notification");
            // The confirmation's content is written inside a wrapper notification element by a
            // binding method called on the confirmation.
            this.notification.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
            ctx.endTag(0, "notification");
        }
        if (requestSum != null) {
            ctx.element(0, "requestSum", requestSum.toString());
        }
        if (periodStart != null) {
            // Dates are written as XML Schema dateTime text, which the reader parses back with
            // Utility.deserializeDateTime.
            ctx.element(0, "periodStart", Utility.serializeDateTime(periodStart));
        }
        if (periodEnd != null) {
            ctx.element(0, "periodEnd", Utility.serializeDateTime(periodEnd));
        }
        ctx.popObject();
    }

    /**
     * Factory the JiBX reader uses when no sum object exists yet.
     */
    public static VatRepaymentPilotSum JiBX_vat_repayment_pilot_confirm_binding_input_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new VatRepaymentPilotSum();
    }

    public final VatRepaymentPilotSum JiBX_vat_repayment_pilot_confirm_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // parseElementText returns the default null when the next element is not id, so a missing
        // id leaves the field null instead of failing; text such as 42 becomes Long 42, and
        // non-numeric text throws NumberFormatException.
        String idText = ctx.parseElementText(null, "id", null);
        id = idText == null ? null : new Long(idText);
        if (ctx.isAt(null, "notification")) {
            ctx.parsePastStartTag(null, "notification");
            VatRepaymentPilotConfirm confirm;
            // an empty notification element carries none of the known child elements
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
                // For notification start and end tags with nothing between them, the next tag is
                // the end tag, every isAt check fails and the link becomes null; a notification
                // element whose first child is id takes the else branch.
                confirm = null;
            } else {
                // A confirmation that is already attached is filled in place; otherwise
                // Notification's factory supplies a new one, and the cast throws
                // ClassCastException if the reader returns another Notification subtype.
                Notification existing = this.notification;
                if (existing == null) {
                    existing = Notification.JiBX_vat_repayment_pilot_confirm_binding_input_newinstance_1_2(ctx);
                }
                confirm = (VatRepaymentPilotConfirm) existing.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            }
            this.notification = confirm;
            // Consumes the closing notification tag so that the requestSum read starts at the next
            // element.
            ctx.parsePastCurrentEndTag(null, "notification");
        } else {
            // With no notification element, any link left over from earlier use of this object is
            // cleared.
            this.notification = null;
        }
        // Each parseElementText looks only at the current position, so the remaining elements must
        // arrive in the writer's order.
        String requestSumText = ctx.parseElementText(null, "requestSum", null);
        requestSum = requestSumText == null ? null : new BigDecimal(requestSumText);
        String periodStartText = ctx.parseElementText(null, "periodStart", null);
        periodStart = periodStartText == null ? null : Utility.deserializeDateTime(periodStartText);
        String periodEndText = ctx.parseElementText(null, "periodEnd", null);
        periodEnd = periodEndText == null ? null : Utility.deserializeDateTime(periodEndText);
        ctx.popObject();
        return this;
    }

}
