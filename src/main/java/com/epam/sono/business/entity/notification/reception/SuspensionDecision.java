/*
 * Maps a taxpayer's suspension decision onto a database row and onto XML in three shapes. The
 * decision holds a decision flag, a suspension period, a prolongation period, a resumption start
 * date and a clause. Incoming XML is read by the input unmarshal method, which takes the inherited
 * notification elements first. Outgoing XML is written either in the reception-notification shape,
 * which mirrors the input element order, or in an outgoing-message shape that also pulls inherited
 * payer and registration data through getters. The generic marshal and unmarshal entry points
 * dispatch through index 27, the value JiBX_getIndex returns.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.entity.fnodata.application.LetterTNDToResume;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.DateUtil;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The named query findSuspensionDecision matches only rows whose status is true and whose npRnn
 * equals the payerRnn parameter, so rows with a null or false status are never returned.
 */
@XmlRootElement(name = "SuspensionDecision")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "suspensionDecisionNotificationType", namespace = "http://notifications.example/sono/business/entity/notifications")
@Entity
@DiscriminatorValue("SUSPENSION_DECISION")
@NamedQueries(value = {
        @NamedQuery(name = "findSuspensionDecision", query = "SELECT s FROM SuspensionDecision s WHERE s.status=true AND s.npRnn=:payerRnn")
})
public class SuspensionDecision extends FnoReceptionNotification implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 7536641310649054724L;

    // Every attribute is optional in the JAXB shape. A null field stands for an absent value, and
    // the null-checking marshal methods below skip it.
    @XmlAttribute(name = "decision-status", required = false)
    private Boolean status;

    @XmlAttribute(name = "period-start-date", required = false)
    private Date periodStartDate;
    @XmlAttribute(name = "period-end-date", required = false)
    private Date periodEndDate;

    @XmlAttribute(name = "prolongation-start-date", required = false)
    private Date prolongationStartDate;
    @XmlAttribute(name = "prolongation-end-date", required = false)
    private Date prolongationEndDate;

    @XmlAttribute(name = "resumption-start-date", required = false)
    private Date resumptionStartDate;

    @XmlAttribute(name = "suspension-clause", required = false)
    private String suspensionClause;

    // Held only in memory: its getter is marked @Transient, and none of the marshal or unmarshal
    // methods here read or write it.
    private LetterTNDToResume renewalDateByLetter;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_00100_outgoing_messagesFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|";

    @Column(name = "DECISION_STATUS")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Column(name = "PERIOD_START_DATE")
    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    @Column(name = "PERIOD_END_DATE")
    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    @Column(name = "PROLONG_START_DATE")
    public Date getProlongationStartDate() {
        return prolongationStartDate;
    }

    public void setProlongationStartDate(Date prolongationStartDate) {
        this.prolongationStartDate = prolongationStartDate;
    }

    @Column(name = "PROLONG_END_DATE")
    public Date getProlongationEndDate() {
        return prolongationEndDate;
    }

    public void setProlongationEndDate(Date prolongationEndDate) {
        this.prolongationEndDate = prolongationEndDate;
    }

    @Column(name = "RESUMPTION_START_DATE")
    public Date getResumptionStartDate() {
        return resumptionStartDate;
    }

    // Not persisted; it is recomputed from the stored resumption start date through
    // DateUtil.getDateOnly on each call, so it follows later setter changes.
    @Transient
    public Date getResumptionStartDateWithoutTime() {
        return DateUtil.getDateOnly(getResumptionStartDate());
    }

    public void setResumptionStartDate(Date resumptionStartDate) {
        this.resumptionStartDate = resumptionStartDate;
    }

    @Column(name = "SUSPENSION_CLAUSE")
    public String getSuspensionClause() {
        return suspensionClause;
    }

    public void setSuspensionClause(String suspensionClause) {
        this.suspensionClause = suspensionClause;
    }

    @Transient
    public LetterTNDToResume getRenewalDateByLetter() {
        return renewalDateByLetter;
    }

    public void setRenewalDateByLetter(LetterTNDToResume renewalDateByLetter) {
        this.renewalDateByLetter = renewalDateByLetter;
    }

    // JiBX binding support, looked up by name from the binding factories
    public static SuspensionDecision JiBX_fno_ts_328_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Supplies the empty instance that the input unmarshal method below then fills.
        return new SuspensionDecision();
    }

    public final SuspensionDecision JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Pushing this object makes it the current object while its elements are read; the
        // popObject call at the end must pair with this push.
        ctx.pushTrackedObject(this);
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        // Elements are read in a fixed order after the inherited notification elements. With a
        // null default, parseElementText yields null for an absent element, which leaves the
        // matching field null. The clause and the letter field are not read here.
        String statusText = ctx.parseElementText(null, "decision-status", null);
        // new Boolean gives true only for text equal to "true", ignoring case, so text such as "1"
        // or "yes" becomes false rather than raising an error.
        status = statusText == null ? null : new Boolean(statusText);
        String periodStartText = ctx.parseElementText(null, "period-start-date", null);
        // Date text goes through JiBX dateTime parsing, so malformed text raises a JiBXException
        // out of this method.
        periodStartDate = periodStartText == null ? null : Utility.deserializeDateTime(periodStartText);
        String periodEndText = ctx.parseElementText(null, "period-end-date", null);
        periodEndDate = periodEndText == null ? null : Utility.deserializeDateTime(periodEndText);
        String prolongationStartText = ctx.parseElementText(null, "prolongation-start-date", null);
        prolongationStartDate = prolongationStartText == null ? null : Utility.deserializeDateTime(prolongationStartText);
        String prolongationEndText = ctx.parseElementText(null, "prolongation-end-date", null);
        prolongationEndDate = prolongationEndText == null ? null : Utility.deserializeDateTime(prolongationEndText);
        String resumptionStartText = ctx.parseElementText(null, "resumption-start-date", null);
        resumptionStartDate = resumptionStartText == null ? null : Utility.deserializeDateTime(resumptionStartText);
        ctx.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Uses the unmarshaller registered under index 27, the same value JiBX_getIndex returns,
        // so the two numbers must change together.
        ctx.getUnmarshaller(27).unmarshal(this, ctx);
    }

    public final void JiBX_fno_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // element returns the context to write the next sibling into, so context is reassigned
        // after each optional element.
        MarshallingContext context = ctx;
        ((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        // Only non-null fields produce elements, in the same order the input method reads them, so
        // output from this method can be read back by it.
        if (status != null) {
            context = context.element(0, "decision-status", status.toString());
        }
        if (periodStartDate != null) {
            context = context.element(0, "period-start-date", Utility.serializeDateTime(periodStartDate));
        }
        if (periodEndDate != null) {
            context = context.element(0, "period-end-date", Utility.serializeDateTime(periodEndDate));
        }
        if (prolongationStartDate != null) {
            context = context.element(0, "prolongation-start-date", Utility.serializeDateTime(prolongationStartDate));
        }
        if (prolongationEndDate != null) {
            context = context.element(0, "prolongation-end-date", Utility.serializeDateTime(prolongationEndDate));
        }
        if (resumptionStartDate != null) {
            // This is the last element, so the returned context is not kept.
            context.element(0, "resumption-start-date", Utility.serializeDateTime(resumptionStartDate));
        }
        ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by index 27 and this class name, matching JiBX_getIndex.
        ctx.getMarshaller(27, "com.epam.sono.business.entity.notification.reception.SuspensionDecision")
                .marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex() {
        return 27;
    }

    public final void JiBX_sono_egov_00100_outgoing_messages_marshal_3_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // date, isDecision, id, taxOrgName and taxPayerName are always written, so status and id
        // must be set or toString throws a NullPointerException. createDate is written again below
        // as statementDate.
        MarshallingContext context = ctx.element(0, "date", Utility.serializeDateTime(getCreateDate()))
                .element(0, "isDecision", getStatus().toString()).element(0, "id", getId().toString())
                .element(0, "taxOrgName", getNameNk()).element(0, "taxPayerName", getNpJurName());
        // rnn and in are written only when set, so a payer may carry either identifier, both or
        // neither.
        if (getNpRnn() != null) {
            context = context.element(0, "rnn", getNpRnn());
        }
        if (getNpInnBin() != null) {
            context = context.element(0, "in", getNpInnBin());
        }
        // Detail elements follow in a fixed order, and a null optional value is skipped rather
        // than written empty. For example, a decision with no prolongation dates emits
        // suspensionEnds followed directly by resumptionStarts.
        MarshallingContext detailsContext = context.element(0, "statementDate", Utility.serializeDateTime(getCreateDate()))
                .element(0, "regNumber", getFnoRegNumber());
        if (getPeriodStartDate() != null) {
            detailsContext = detailsContext.element(0, "suspensionStarts", Utility.serializeDateTime(getPeriodStartDate()));
        }
        if (getPeriodEndDate() != null) {
            detailsContext = detailsContext.element(0, "suspensionEnds", Utility.serializeDateTime(getPeriodEndDate()));
        }
        if (getProlongationStartDate() != null) {
            detailsContext = detailsContext.element(0, "prolongationStarts", Utility.serializeDateTime(getProlongationStartDate()));
        }
        if (getProlongationEndDate() != null) {
            detailsContext = detailsContext.element(0, "prolongationEnds", Utility.serializeDateTime(getProlongationEndDate()));
        }
        if (getResumptionStartDate() != null) {
            detailsContext = detailsContext.element(0, "resumptionStarts", Utility.serializeDateTime(getResumptionStartDate()));
        }
        if (getSuspensionClause() != null) {
            detailsContext = detailsContext.element(0, "suspensionClause", getSuspensionClause());
        }
        if (getErrorDescription() != null) {
            // Last element, so its returned context is dropped.
            detailsContext.element(0, "errorDescription", getErrorDescription());
        }
        ctx.popObject();
    }
}
