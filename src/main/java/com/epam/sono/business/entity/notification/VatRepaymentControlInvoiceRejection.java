/*
 * Maps a VAT repayment control invoice rejection notification to both JPA storage and XML through
 * JAXB annotations and JiBX binding methods. The rejection holds one VatRepaymentControlInvoiceSum
 * and some notification data text. When writing XML, the inherited notification content goes out
 * first, then an optional nested sum element. When reading XML, the same order is parsed, and an
 * existing sum object is refilled where there is one. The index 108 links the public marshal and
 * unmarshal methods to the binding's registered marshaller and unmarshaller.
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

/**
 * Notification with the results of VAT repayment control
 */
@XmlType(name = "vatRepaymentControlInvoiceRejectionType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentControlInvoiceRejection")
@Entity
@DiscriminatorValue(value = "VR_CONTROL_INVOICE_REJECTION")
public class VatRepaymentControlInvoiceRejection extends Notification implements IMarshallable, IUnmarshallable {

    private static final long serialVersionUID = 1553238646238639631L;

    /**
     * XML type:
     * nillable=true, type="vatRepaymentControlInvoiceSumType"
     */
    @XmlElement(name = "sum", nillable = true)
    private VatRepaymentControlInvoiceSum sum;

    /**
     * XML type:
     * nillable=true, type="xs:string"
     */
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    /**
     * The sum's notification field owns the relation through mappedBy, so its NOTIFICATION_ID
     * column holds the link. CascadeType.ALL makes persisting or removing the rejection do the
     * same to its sum. EAGER loads the sum together with the rejection.
     */
    @OneToOne(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public VatRepaymentControlInvoiceSum getSum() {
        return sum;
    }

    public void setSum(VatRepaymentControlInvoiceSum sum) {
        this.sum = sum;
    }

    @Transient
    public static VatRepaymentControlInvoiceRejection factoryMethod(){
        VatRepaymentControlInvoiceRejection r=new VatRepaymentControlInvoiceRejection();
        r.setSum(new VatRepaymentControlInvoiceSum());
        return r;
    }

    @Override
    public String toString() {
        // The id comes from the inherited getId(), and the sum is formatted through
        // StringUtil.toStringTab.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(this.getId());
        sb.append("\nsums=").append(StringUtil.toStringTab(sum));
        sb.append("\n}");
        return sb.toString();
    }

    // Auto-generated JiBX binding
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_control_invoice_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_control_invoice_rejection_binding_inputFactory|";

    /**
     * Pushes this object, writes the inherited notification content, and then writes a sum element
     * only when sum is non-null. The pushObject and popObject calls must stay paired. Only the
     * base content and sum are emitted here; zNotificationData is not.
     */
    public final void JiBX_vat_repayment_control_invoice_rejection_binding_output_marshal_2_0(MarshallingContext ctx) throws JiBXException
    {
        VatRepaymentControlInvoiceRejection obj = this;
        ctx.pushObject(obj);

        // base notification content
        obj.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        // output sum element
        if (obj.sum != null)
        {
            VatRepaymentControlInvoiceSum val = obj.sum;
            ctx.startTag(0, "sum");
            val.JiBX_vat_repayment_control_invoice_rejection_binding_output_marshal_1_0(ctx);
            ctx.endTag(0, "sum");
        }


        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        // Looks up the marshaller by index 108 and class name. This index must match JiBX_getIndex
        // and the one unmarshal uses, or a different class's marshaller would be picked.
        ctx.getMarshaller(108,
                "com.epam.sono.business.entity.notification.VatRepaymentControlInvoiceRejection")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 108;
    }

    public static VatRepaymentControlInvoiceRejection JiBX_vat_repayment_control_invoice_rejection_binding_input_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException
    {
        // The new instance has a null sum, so the unmarshal step below creates the sum only if the
        // XML contains one.
        return new VatRepaymentControlInvoiceRejection();
    }

    public final VatRepaymentControlInvoiceRejection JiBX_vat_repayment_control_invoice_rejection_binding_input_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException
    {
        VatRepaymentControlInvoiceRejection obj = this;
        // The order is base content and then sum, the same as marshalling; the XML must follow
        // this order to be read.
        ctx.pushTrackedObject(obj);

        // base notification content
        obj.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        // set sum field from optional element
        if (ctx.isAt(null, "sum"))
        {
            ctx.parsePastStartTag(null, "sum");
            // Reuses an existing sum, such as the one from factoryMethod, so the same object is
            // refilled instead of replaced.
            VatRepaymentControlInvoiceSum obj_0 = obj.sum;

            // use existing object if available
            if (obj_0 == null)
            {
                obj_0 = VatRepaymentControlInvoiceSum.JiBX_vat_repayment_control_invoice_rejection_binding_input_newinstance_1_0(ctx);
            }
            obj_0 = obj_0.JiBX_vat_repayment_control_invoice_rejection_binding_input_unmarshal_1_0(ctx);
            obj.sum = obj_0;

            // The end tag must be consumed here so that the parser stands at the next sibling when
            // the caller continues.
            ctx.parsePastCurrentEndTag(null, "sum");
        }
        else
        {
            // An absent sum element clears any sum the object already had.
            obj.sum = null;
        }


        ctx.popObject();
        return obj;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    {
        // Delegates to the unmarshaller registered at index 108, the same index as marshal.
        ctx.getUnmarshaller(108).unmarshal(this, ctx);
    }

    /**
     * Overrides the inherited accessor so the text is stored as a LOB in NOTIFICATION_DATA, which
     * allows null.
     */
    @Override
    @Column(name = "NOTIFICATION_DATA", nullable = true)
    @Lob
    public String getzNotificationData() {
        return this.zNotificationData;
    }
    @Override
    public void setzNotificationData(String zNotificationData) {
        this.zNotificationData = zNotificationData;
    }
}
