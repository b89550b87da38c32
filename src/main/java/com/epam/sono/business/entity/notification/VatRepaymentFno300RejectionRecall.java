/*
 * Represents a recall of a VatRepaymentFno300Rejection and adds no state of its own. Its static
 * factory and JiBX instance factory produce recall objects. Reading and writing the XML content is
 * handed to the parent's JiBX methods unchanged. The unmarshal, marshal and JiBX_getIndex
 * overrides use mapping index 42 instead of the parent's 107, which selects the recall's own
 * binding.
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

/**
 * Stored under discriminator VR_FNO300_REJECTION_RECALL. It inherits every field, column, XML
 * mapping and JiBX method of the rejection.
 */
@XmlType(
                                                    name = "vatRepaymentFno300RejectRecallType",
                                                    namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
                              @XmlRootElement(
                                               name = "vatRepaymentFno300RejectRecall")
                              @XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("VR_FNO300_REJECTION_RECALL")
public class VatRepaymentFno300RejectionRecall extends VatRepaymentFno300Rejection implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 1553138646238639531L;

    /**
     * This hides the parent's static factory. Call it through this class to obtain a recall rather
     * than a rejection.
     */
    @Transient
    public static VatRepaymentFno300RejectionRecall factoryMethod() {

        VatRepaymentFno300RejectionRecall notification = new VatRepaymentFno300RejectionRecall();
        // An empty HashSet lets callers add errors at once. It also passes the HashSet cast that
        // the parent's JiBX read applies when it reuses an existing set.
        notification.setErrors(new HashSet<VatRepaymentFno300Error>());
        return notification;
    }

    @Override
    public String toString() {
        // The fields are private in the parent, so they are read through the getters.
        // super.toString() already includes the parent's own field listing.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=").append(this.getId()).append("\nerrors=")
                        .append(StringUtil.toStringTab(this.getErrors())).append("\ncertNumber=").append(this.getCertNumber()).append("\ncertDeliveryDate=")
                        .append(this.getCertDeliveryDate()).append("\ncertSeries=").append(this.getCertSeries()).append("\nreceptorName=")
                        .append(this.getReceptorName()).append("\n}");
        return sb.toString();
    }

    /**
     * Uses the same '|' separated format as the parent's list but names the recall's own input and
     * output factories; this static field hides the parent's.
     */
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_recall_binding_inputFactory" +
        "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_recall_binding_outputFactory" +
        "|";

    public static VatRepaymentFno300RejectionRecall JiBX_vat_repayment_fno300_rejection_recall_binding_input_newinstance_3_0
            (UnmarshallingContext ctx) throws JiBXException {
        // The errors set stays null here, and the unmarshal method fills the fields afterwards.
        return new VatRepaymentFno300RejectionRecall();
    }

    /** Reads the content of the rejection it recalls. */
    public final VatRepaymentFno300RejectionRecall JiBX_vat_repayment_fno300_rejection_recall_binding_input_unmarshal_3_0
            (UnmarshallingContext ctx) throws JiBXException {
        // Paired with the pop below. The parent method pushes and pops the same object again
        // inside it, so each read nests two entries.
        ctx.pushTrackedObject(this);
        // The parent's reader consumes the base Notification elements, then cert-number,
        // cert-delivery-date, cert-series, errors-set and receptorName, so a recall's XML content
        // has exactly the rejection's layout.
        super.JiBX_vat_repayment_fno300_rejection_binding_input_unmarshal_2_0(ctx);
        ctx.popObject();
        return this;
    }

    public final void JiBX_vat_repayment_fno300_rejection_recall_binding_output_marshal_3_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // Writes the same elements the parent writes and leaves out null fields, so this output
        // reads back through the unmarshal method above.
        super.JiBX_vat_repayment_fno300_rejection_binding_output_marshal_2_0(ctx);
        ctx.popObject();
    }

    @Override
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        // 42 must match JiBX_getIndex and marshal; the parent's 107 would fetch the rejection's
        // unmarshaller instead.
        ictx.getUnmarshaller(42).unmarshal(this, ictx);
    }

    @Override
    public void marshal(IMarshallingContext ictx) throws JiBXException {
        // The recall's class name, together with index 42, selects this type's marshaller.
        ictx.getMarshaller(42, "com.epam.sono.business.entity.notification.VatRepaymentFno300RejectionRecall").marshal(this, ictx);
    }

    @Override
    public int JiBX_getIndex() {
        return 42;
    }
}
