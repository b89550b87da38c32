/*
 * Maps a simple VAT repayment confirmation to the shared notification table under the
 * discriminator VR_SIMPLE_CONFIRM, and owns one VatRepaymentSimpleSum that holds its figures.
 * factoryMethod builds the pair with both ends of the link set, and JPA saves, deletes and loads
 * the sum together with the notification. In the JiBX form the inherited notification content
 * comes first and an optional sum element follows; the writer and reader handle them in that
 * order. marshal, unmarshal and JiBX_getIndex share the index 103.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.util.StringUtil;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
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

@XmlType(name = "vatRepaymentSimpleConfirmType", namespace = "http://svn.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentSimpleConfirm")
@Entity
@DiscriminatorValue(value = "VR_SIMPLE_CONFIRM")
public class VatRepaymentSimpleConfirm extends Notification implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 1253348646638639831L;

    /**
     * Inverse side of the one-to-one link: the sum's notification field holds the foreign key, so
     * setting only this reference does not make JPA store the association.
     */
    @XmlElement(name = "sum", nillable = true)
    private VatRepaymentSimpleSum sum;
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    /**
     * Names the JiBX input and output factory classes so the JiBX runtime can locate the binding
     * for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_simple_confirm_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_simple_confirm_binding_outputFactory|";

    /**
     * @return the sum
     */
    @OneToOne(mappedBy = "notification", cascade = {CascadeType.ALL}, fetch = FetchType.EAGER)
    public VatRepaymentSimpleSum getSum() {
        return sum;
    }

    /**
     * @param sum the sum to set
     */
    public void setSum(VatRepaymentSimpleSum sum) {
        this.sum = sum;
    }

    @Transient
    public static VatRepaymentSimpleConfirm factoryMethod() {
        // Both sides are set because the sum's notification is what JPA writes as the key, while
        // this side's reference lets the ALL cascade persist the sum along with the notification.
        VatRepaymentSimpleConfirm notification = new VatRepaymentSimpleConfirm();
        VatRepaymentSimpleSum sum = new VatRepaymentSimpleSum();
        sum.setNotification(notification);
        notification.setSum(sum);
        return notification;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("\n");
        output.append(super.toString());
        output.append("{").append("\n").append("id=").append(this.getId());
        output.append("\n").append("sums=").append(StringUtil.toStringTab(sum));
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

    public static VatRepaymentSimpleConfirm JiBX_vat_repayment_simple_confirm_binding_input_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new VatRepaymentSimpleConfirm();
    }

    public final VatRepaymentSimpleConfirm JiBX_vat_repayment_simple_confirm_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // The inherited notification content is read first because the writer emits it before the
        // sum element.
        this.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        if (ctx.isAt(null, "sum")) {
            ctx.parsePastStartTag(null, "sum");
            // A sum already attached, for example one built by factoryMethod, is filled in place;
            // otherwise a new one is created.
            VatRepaymentSimpleSum existing = this.sum;
            if (existing == null) {
                existing = VatRepaymentSimpleSum.JiBX_vat_repayment_simple_confirm_binding_input_newinstance_1_0(ctx);
            }
            this.sum = existing.JiBX_vat_repayment_simple_confirm_binding_input_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag(null, "sum");
        } else {
            // Without a sum element the field is cleared, even if a sum was attached before.
            this.sum = null;
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(103).unmarshal(this, ctx);
    }

    public final void JiBX_vat_repayment_simple_confirm_binding_output_marshal_2_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // Writes the inherited content, then the sum in its own wrapper element only when a sum is
        // present, matching the order the reader expects.
        this.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        if (this.sum != null) {
            ctx.startTag(0, "sum");
            this.sum.JiBX_vat_repayment_simple_confirm_binding_output_marshal_1_0(ctx);
            ctx.endTag(0, "sum");
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // The index 103 must equal JiBX_getIndex and the unmarshal lookup; the class name passed
        // along lets the context find the marshaller for this type.
        ctx.getMarshaller(103, "com.epam.sono.business.entity.notification.VatRepaymentSimpleConfirm")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 103;
    }

}
