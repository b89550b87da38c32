/*
 * Represents a decision on a postponement request as one more kind of reception notification,
 * stored in the parent notification table under the discriminator POSTPONEMENT_DECISION. JPA reads
 * its state through the annotated getters, while JAXB maps the fields directly as XML attributes.
 * The JiBX methods are found through index 28. They handle the inherited Notification content
 * first and then only the decision-status element, so the suspension clause and prolongation start
 * date are carried only by JAXB and the database.
 */
package com.epam.sono.business.entity.fnodata.application;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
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
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Сущность "Решение по заявлению о приостановлении"
 */
@Entity
@DiscriminatorValue("POSTPONEMENT_DECISION")
@XmlType(namespace = "http://svn.vendor.example/project/sono/business/entity/application", name = "postponementDecisionNotificationType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PostponementDecision")
public class PostponementDecision extends FnoReceptionNotification implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 9207878141576372572L;

    /**
     * Признак удовлетворения приостановления (проотсрочки)
     */
    @XmlAttribute(name = "decision-status", required = false)
    private Boolean status;

    /**
     * Признак (номер, ...) решения о приостановлении
     */
    @XmlAttribute(name = "suspension-clause", required = false)
    private String suspensionClause;

    /**
     * Дата начала приостановления (начала пролонгации)
     */
    @XmlAttribute(name = "prolongation-start-date", required = false)
    private Date prolongationStartDate;

    /**
     * Pipe-separated names of the JiBX binding factories that include this class, with a pipe at
     * both ends; the JiBX runtime reads this static field when it looks up a binding for the
     * class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|";

    /**
     * Boxed so the column can hold null as a third state: null means no decision status was given,
     * which is also what the JiBX reader leaves when the element is absent.
     */
    @Column(name = "DECISION_STATUS")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Column(name = "PROLONG_START_DATE")
    public Date getProlongationStartDate() {
        return prolongationStartDate;
    }

    public void setProlongationStartDate(Date prolongationStartDate) {
        this.prolongationStartDate = prolongationStartDate;
    }

    @Column(name = "SUSPENSION_CLAUSE")
    public String getSuspensionClause() {
        return suspensionClause;
    }

    public void setSuspensionClause(String suspensionClause) {
        this.suspensionClause = suspensionClause;
    }

    /**
     * The JiBX unmarshaller calls this factory when it needs a fresh instance; the context is not
     * used.
     */
    public static PostponementDecision JiBX_fno_ts_328_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext context)
            throws JiBXException {
        return new PostponementDecision();
    }

    /**
     * The object is pushed as tracked before the inherited Notification content is read and popped
     * after the status, so the push and pop must stay paired around all reads.
     */
    public final PostponementDecision JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushTrackedObject(this);
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(context);
        // With no namespace and a null default, an absent decision-status element yields null
        // instead of an exception.
        String statusText = context.parseElementText(null, "decision-status", null);
        // Boolean(String) gives true only for "true" in any letter case; "TRUE" becomes true,
        // while "1" or "yes" becomes false.
        status = statusText == null ? null : new Boolean(statusText);
        context.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        // Index 28 must match JiBX_getIndex and marshal so that reading and writing pick the same
        // binding entry.
        context.getUnmarshaller(28).unmarshal(this, context);
    }

    /**
     * Writes the inherited content before the status, the order the reader expects. The element is
     * skipped when status is null, so null survives a write followed by a read.
     */
    public final void JiBX_fno_reception_notification_binding_output_marshal_3_0(MarshallingContext context)
            throws JiBXException {
        context.pushObject(this);
        ((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(context);
        if (status != null) {
            context.element(0, "decision-status", status.toString());
        }
        context.popObject();
    }

    @Override
    public void marshal(IMarshallingContext context) throws JiBXException {
        context.getMarshaller(28, "com.epam.sono.business.entity.fnodata.application.PostponementDecision")
                .marshal(this, context);
    }

    @Override
    public int JiBX_getIndex() {
        return 28;
    }

}
