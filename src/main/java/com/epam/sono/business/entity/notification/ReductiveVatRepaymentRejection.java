/*
 * Represents a notification that rejects the check of a reduced VAT repayment amount. It is stored
 * as a Notification subtype with discriminator value REDUCTIVE_VR_REJECTION and carries a set of
 * ReductiveVatRepaymentError rows plus a LOB text payload. The errors set is the inverse side of
 * each error's notification reference, so a link is saved only when that reference is set; the set
 * is cascaded for all operations and loaded eagerly with the rejection. The JiBX output and input
 * methods first process the fields inherited from Notification through its binding methods and
 * then the optional errors-set element.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Сущность "Уведомление об отказе в проверки уменьшенной суммы возврата НДС".
 */
@XmlType(name = "reductiveVatRepaymentRejectionType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reductiveVatRepaymentRejection")
@Entity
@DiscriminatorValue("REDUCTIVE_VR_REJECTION")
public class ReductiveVatRepaymentRejection extends Notification implements IMarshallable, IUnmarshallable {

    private static final long serialVersionUID = 6354137914897896162L;

    /**
     * May be null: the plain constructor leaves it unset, while factoryMethod and the JiBX input
     * path can give it a set.
     */
    @XmlElement(name = "errors", nillable = true)
    private Set<ReductiveVatRepaymentError> errors;

    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_reductive_vat_repayment_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_reductive_vat_repayment_rejection_binding_inputFactory|";

    /**
     * Adding an error here without setting that error's notification stores no link, because
     * mappedBy makes the error side the owner.
     */
    @OneToMany(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public Set<ReductiveVatRepaymentError> getErrors() {
        return errors;
    }

    public void setErrors(Set<ReductiveVatRepaymentError> errors) {
        this.errors = errors;
    }

    @Transient
    public static ReductiveVatRepaymentRejection factoryMethod() {
        final ReductiveVatRepaymentRejection notification = new ReductiveVatRepaymentRejection();

        notification.setErrors(new HashSet<ReductiveVatRepaymentError>());

        return notification;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer().append("\n")
                .append(super.toString()).append("{").
                        append("\n")
                .append("id").append("=").append(this.getId())
                .append("\n")
                .append("errors").append("=").append(StringUtil.toStringTab(this.errors))
                .append("\n}");
        return sb.toString();
    }

    /**
     * Overrides the Notification accessor so the payload maps to a LOB column, which allows text
     * longer than a regular string column.
     */
    @Override
    @Column(name = "NOTIFICATION_DATA", nullable = true)
    @Lob
    public String getzNotificationData() {
        return zNotificationData;
    }

    @Override
    public void setzNotificationData(String zNotificationData) {
        this.zNotificationData = zNotificationData;
    }

    /**
     * Writes the inherited Notification content first and then the errors, inside the object push
     * and pop.
     */
    public final void JiBX_reductive_vat_repayment_rejection_binding_output_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        ((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        // A null set writes no errors-set element, and an empty set writes an empty one. On input
        // these come back as null and as a set, respectively.
        if (errors != null) {
            // The adapter method takes a PersistentSet, so a plain set such as the HashSet from
            // factoryMethod is wrapped without a session.
            PersistentSet errorSet = errors instanceof PersistentSet
                    ? (PersistentSet) errors : new PersistentSet(null, errors);
            ctx.startTag(0, "errors-set");
            JiBX_MungeAdapter.JiBX_reductive_vat_repayment_rejection_binding_output_marshal_1_23(errorSet, ctx);
            ctx.endTag(0, "errors-set");
        }

        ctx.popObject();
    }

    /**
     * Uses marshaller index 110, the same value that JiBX_getIndex returns and unmarshal uses.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(110, "com.epam.sono.business.entity.notification.ReductiveVatRepaymentRejection").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 110;
    }

    public static ReductiveVatRepaymentRejection JiBX_reductive_vat_repayment_rejection_binding_input_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new ReductiveVatRepaymentRejection();
    }

    /**
     * Reads the inherited Notification fields first, in the same order the output method writes
     * them.
     */
    public final ReductiveVatRepaymentRejection JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ((UnmarshallingContext) ctx).pushTrackedObject(this);
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        if (((IUnmarshallingContext) ctx).isAt((String) null, "errors-set")) {
            ((UnmarshallingContext) ctx).parsePastStartTag((String) null, "errors-set");
            // An existing errors set is reused and filled through a cast to HashSet; a new set
            // comes from the adapter only when errors is null.
            HashSet errorSet = (HashSet) errors;
            if (errorSet == null) {
                errorSet = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
            }

            errors = (Set) JiBX_MungeAdapter.JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_1_46(errorSet, ctx);
            ((UnmarshallingContext) ctx).parsePastCurrentEndTag((String) null, "errors-set");
        } else {
            // With no errors-set element, any errors set already held is replaced with null.
            errors = (Set) null;
        }

        ((UnmarshallingContext) ctx).popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(110).unmarshal(this, ctx);
    }
}
