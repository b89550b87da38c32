/*
 * A VatConfirmationFno027Recall subtype stored under its own discriminator value. It adds no
 * state, only its own factory, string form and JiBX binding. The binding reads and writes just the
 * shared Notification fields, so the inherited errors and certificate values are not carried in
 * this XML. Marshal and unmarshal dispatch through binding index 40.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.util.StringUtil;

import java.util.HashSet;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@DiscriminatorValue("V\u0421_FNO027_REJECTION_RECALL")
@XmlRootElement(name = "vatConfirmationFno027RejectionRecall")
@XmlType(name = "vatConfirmationFno027RejectionRecallType", namespace = "http://notifications.example/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
public class VatConfirmationFno027RejectionRecall extends VatConfirmationFno027Recall implements IUnmarshallable,
        IMarshallable {

    private static final long serialVersionUID = 2004928646238639537L;


    /**
     * Starts the recall with an empty errors set so errors can be added at once. The diamond takes
     * its element type from the setErrors parameter.
     */
    @Transient
    public static VatConfirmationFno027RejectionRecall factoryMethod() {

        VatConfirmationFno027RejectionRecall notification = new VatConfirmationFno027RejectionRecall();
        notification.setErrors(new HashSet<>());

        return notification;
    }

    @Override
    public String toString() {
        // The parent's toString output comes first, and each value after it is read through an
        // inherited getter.
        StringBuffer buf = new StringBuffer();

        buf.append("\n")
            .append(super.toString())
            .append("{")
            .append("\nid=").append(getId())
            .append("\nerrors=").append(StringUtil.toStringTab(getErrors()))
            .append("\ncertNumber=").append(getCertNumber())
            .append("\ncertDeliveryDate=").append(getCertDeliveryDate())
            .append("\ncertSeries=").append(getCertSeries())
            .append("\nreceptorName=").append(getReceptorName())
            .append("\n}");

        return buf.toString();
    }

    /**
     * Names the input and output factory classes of the rejection-recall binding, pipe-delimited.
     */
    public static final String JiBX_bindingList =
            "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_recall_binding_inputFactory"+
          "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_recall_binding_outputFactory"+
          "|";

    /**
     * JiBX extensions to perform object factory method.
     */

    public static VatConfirmationFno027RejectionRecall
            JiBX_vat_confirmation_fno027_rejection_recall_binding_input_newinstance_3_0
     (UnmarshallingContext ctx) throws JiBXException {
        // Empty instance the binding creates before calling the unmarshal method below.
        return new VatConfirmationFno027RejectionRecall();
    }

    public final VatConfirmationFno027RejectionRecall JiBX_vat_confirmation_fno027_rejection_recall_binding_input_unmarshal_3_0
     (UnmarshallingContext ctx) throws JiBXException {
        // Pairs with popObject below to keep the context's object stack balanced.
        ctx.pushTrackedObject(this);

        // only the common notification fields are bound
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);

        ctx.popObject();
        return this;
    }

    /**
     * Writes only the base Notification fields, which is exactly what the reader above consumes.
     */
    public final void JiBX_vat_confirmation_fno027_rejection_recall_binding_output_marshal_3_0 (MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        {

            Notification base = (Notification)((Object) this);

            base.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0
             (ctx);
        }

        ctx.popObject();
    }
    
    

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Index 40 selects this class's unmarshaller, the same value JiBX_getIndex returns.
        ctx.getUnmarshaller(40).unmarshal(this, ctx);
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(40, "com.epam.sono.business.entity.notification.VatConfirmationFno027RejectionRecall").marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex() {
        return 40;
    }

}
