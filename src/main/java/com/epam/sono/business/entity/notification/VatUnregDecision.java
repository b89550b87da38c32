/*
 * Maps a notification that carries a VAT unregistration decision number and optional notification
 * data to JPA columns and to XML. JAXB reads the fields directly, while JiBX goes through the
 * marshal and unmarshal methods below. Those methods hand off to the marshaller and unmarshaller
 * that the JiBX context registers under index 165. The typed methods push this object onto the
 * context, process the inherited content first, then the decision-number element, then pop.
 */
package com.epam.sono.business.entity.notification;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * Stored as a Notification marked with the discriminator value VAT_UNREG_DECISION.
 */
@XmlRootElement(name = "vatUnregistrationDecision")
@XmlType(name = "VatUnregDecision", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue(value = "VAT_UNREG_DECISION")
public class VatUnregDecision extends Notification implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -3597419670730410328L;
    
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    /**
     * The element name matches the one used in the JiBX methods, so both XML bindings write the
     * same tag.
     */
    @XmlElement(name = "vat-unreg-decision-number", nillable = true)
    private String vatUnregDecisionNumber;

    /**
     * Notification data goes to a LOB column and may be null. In XML a null value is written as
     * nil.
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
    
    @Column(name = "VAT_UNREG_DECISION_NUMBER", nullable = true)
    public String getVatUnregDecisionNumber() {
        return vatUnregDecisionNumber;
    }

    public void setVatUnregDecisionNumber(String value) {
        vatUnregDecisionNumber = value;
    }

    /**
     * Builds the number as getCodeNk() followed by the value padded to four digits. With code "AB"
     * and 42 the result is "AB0042". Values above 9999 are not cut. An int argument binds to this
     * overload through boxing.
     */
    @Transient
    public void setVatUnregDecisionNumber(Integer value) {
        // A negative value keeps its sign inside the width, so code "AB" and -5 gives "AB-005".
        setVatUnregDecisionNumber(String.format("%s%04d", getCodeNk(), value));
    }

    /**
     * JiBX reads this '|'-delimited list of factory class names to find the bindings for this
     * type.
     */
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.notification.JiBX_vat_unreg_decision_binding_inputFactory" +
        "|com.epam.sono.business.entity.notification.JiBX_vat_unreg_decision_binding_outputFactory" +
        "|";

    /**
     * Returns an empty instance for the unmarshal method to fill.
     */
    public static VatUnregDecision JiBX_vat_unreg_decision_binding_input_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new VatUnregDecision();
    }

    /** Reads the common notification content, then the decision number. */
    public final VatUnregDecision JiBX_vat_unreg_decision_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Must be balanced by the popObject call before returning, or the context's object stack
        // stays out of step.
        ctx.pushTrackedObject(this);
        JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        // With a null default, a missing element leaves the number null, not an error, but it must
        // come after the inherited content.
        vatUnregDecisionNumber = ctx.parseElementText(null, "vat-unreg-decision-number", null);
        ctx.popObject();
        return this;
    }

    public final void JiBX_vat_unreg_decision_binding_output_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        // Skipping a null number writes no element at all, and reading that back yields null
        // again.
        if (vatUnregDecisionNumber != null) {
            ctx.element(0, "vat-unreg-decision-number", vatUnregDecisionNumber);
        }
        ctx.popObject();
    }

    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        // 165 must stay equal to the index used when marshalling and the one returned by
        // JiBX_getIndex.
        ictx.getUnmarshaller(165).unmarshal(this, ictx);
    }

    public void marshal(IMarshallingContext ictx) throws JiBXException {
        ictx.getMarshaller(165, "com.epam.sono.business.entity.notification.VatUnregDecision").marshal(this, ictx);
    }

    public int JiBX_getIndex() {
        return 165;
    }
}
