/*
 * Maps a VAT repayment rejection notification to a JPA row of the shared notification hierarchy,
 * marked by the discriminator VR_PILOT_REJECTION, and to XML through both JAXB annotations and
 * JiBX binding methods. The JiBX runtime reaches this class by the index 151 through marshal and
 * unmarshal. Both hand off to binding methods that write and read only through methods inherited
 * from Notification, so this class adds no element of its own to the JiBX form.
 */
package com.epam.sono.business.entity.notification;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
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

@XmlType(name = "vatRepaymentPilotRejectionType", namespace = "http://svn.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentPilotRejection")
@Entity
@DiscriminatorValue(value = "VR_PILOT_REJECTION")
public class VatRepaymentPilotRejection extends Notification implements IMarshallable, IUnmarshallable {

    private static final long serialVersionUID = 1553338646238639631L;

    /**
     * Persisted through the getter's LOB column NOTIFICATION_DATA; nillable makes JAXB write an
     * explicit nil element when the value is null.
     */
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    /**
     * Names the JiBX input and output factory classes, bracketed and separated by vertical bars,
     * so the JiBX runtime can locate the binding for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_pilot_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_pilot_rejection_binding_inputFactory|";

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The text is a newline, then the inherited text, then a brace block holding only the id;
        // for id 7 the tail reads {, id=7, } on separate lines.
        StringBuffer output = new StringBuffer();
        output.append("\n");
        output.append(super.toString());
        output.append("{").append("\n").append("id=").append(this.getId());
        output.append("\n").append("}");
        return output.toString();
    }

    /**
     * @return the zNotificationData
     */
    @Override
    @Column(name = "NOTIFICATION_DATA", nullable = true)
    @Lob
    public String getzNotificationData() {
        return zNotificationData;
    }

    /**
     * @param zNotificationData the zNotificationData to set
     */
    @Override
    public void setzNotificationData(String zNotificationData) {
        this.zNotificationData = zNotificationData;
    }

    /**
     * Writes this object's content into an element the caller has already opened; pushObject makes
     * this the current object for the nested call, and popObject must follow to keep the context's
     * object stack balanced.
     */
    public final void JiBX_vat_repayment_pilot_rejection_binding_output_marshal_2_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // only the inherited notification content is written
        this.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // The index 151 must equal JiBX_getIndex and the unmarshal lookup, since the runtime picks
        // the marshaller for this class by that index.
        ctx.getMarshaller(151, "com.epam.sono.business.entity.notification.VatRepaymentPilotRejection")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 151;
    }

    /**
     * Creates the empty instance that the JiBX reader then fills, using the implicit no-argument
     * constructor that JPA also relies on.
     */
    public static VatRepaymentPilotRejection JiBX_vat_repayment_pilot_rejection_binding_input_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new VatRepaymentPilotRejection();
    }

    /**
     * Fills this instance entirely through the inherited reader and returns the same object so the
     * caller can assign the result; pushTrackedObject and popObject must stay paired around the
     * call.
     */
    public final VatRepaymentPilotRejection JiBX_vat_repayment_pilot_rejection_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        this.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(151).unmarshal(this, ctx);
    }

}
