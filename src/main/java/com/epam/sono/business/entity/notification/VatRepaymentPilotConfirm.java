/*
 * Stores a pilot VAT repayment confirmation as a Notification subtype, told apart by the
 * VR_PILOT_CONFIRM discriminator. It carries a one-to-one sum record and a large text payload.
 * factoryMethod builds an instance with an empty sum already attached. JiBX output writes the
 * inherited notification content first and then an optional sum element. Input reads them back in
 * the same order and reuses the sum instance when one is present.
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

@Entity
@DiscriminatorValue("VR_PILOT_CONFIRM")
@XmlRootElement(name = "vatRepaymentPilotConfirm")
@XmlType(name = "vatRepaymentPilotConfirmType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
public class VatRepaymentPilotConfirm extends Notification implements IMarshallable, IUnmarshallable {

	private static final long serialVersionUID = 1353348646638639631L;

	/**
	 * JAXB maps this field directly, while the JPA mapping for it sits on getSum.
	 */
	@XmlElement(name="sum", nillable = true)
    private VatRepaymentPilotSum sum;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_pilot_confirm_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_pilot_confirm_binding_inputFactory|";

	/**
	 * The sum side owns the relation through its notification property, so that reference must be
	 * set on the sum for the link to be stored. Cascade ALL persists and removes the sum together
	 * with this notification, and the sum loads eagerly.
	 */
	@OneToOne(mappedBy = "notification", cascade = CascadeType.ALL, fetch=FetchType.EAGER)
	public VatRepaymentPilotSum getSum() {
		return sum;
	}

	public void setSum(VatRepaymentPilotSum sum) {
		this.sum = sum;
	}

	@XmlElement(name="zNotificationData", nillable = true)
	private String zNotificationData;	
	
	/**
	 * Use this instead of the constructor when the caller needs a sum that is ready to fill in.
	 */
	@Transient
    public static VatRepaymentPilotConfirm factoryMethod()
    {	
		VatRepaymentPilotConfirm result = new VatRepaymentPilotConfirm();
		result.setSum(new VatRepaymentPilotSum());
        return result;
    }

    @Override
    public String toString()
    {
        StringBuffer _outStr = new StringBuffer();
        _outStr.append("\n").append(super.toString()).append("{");
        _outStr.append("\nid=").append(getId());
        // zNotificationData is not printed; the sum is formatted by StringUtil.toStringTab.
        _outStr.append("\nsums=").append(StringUtil.toStringTab(sum));
        _outStr.append("\n}");
        return _outStr.toString();
    }
    
	/**
	 * Overrides the inherited getter so that this class maps the data to NOTIFICATION_DATA, a
	 * nullable LOB column.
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

	// JiBX binding support
	public final void JiBX_vat_repayment_pilot_confirm_binding_output_marshal_2_0(MarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		// Base notification content is written before sum, and unmarshalling reads it back in this
		// same order.
		JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
		if (this.sum != null) {
			VatRepaymentPilotSum sum = this.sum;
			ctx.startTag(0, "sum");
			sum.JiBX_vat_repayment_pilot_confirm_binding_output_marshal_1_0(ctx);
			ctx.endTag(0, "sum");
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// 58 must equal the value from JiBX_getIndex so that the lookup finds the marshaller for
		// this class.
		ctx.getMarshaller(58, "com.epam.sono.business.entity.notification.VatRepaymentPilotConfirm")
				.marshal(this, ctx);
	}

	public int JiBX_getIndex() {
		return 58;
	}

	public static VatRepaymentPilotConfirm JiBX_vat_repayment_pilot_confirm_binding_input_newinstance_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new VatRepaymentPilotConfirm();
	}

	public final VatRepaymentPilotConfirm JiBX_vat_repayment_pilot_confirm_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushTrackedObject(this);
		// Reads the inherited notification content first, mirroring the output order.
		JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
		if (ctx.isAt(null, "sum")) {
			ctx.parsePastStartTag(null, "sum");
			// A sum already attached, such as one from factoryMethod, is reused and filled in
			// instead of being replaced.
			VatRepaymentPilotSum sum = this.sum;
			if (sum == null) {
				sum = VatRepaymentPilotSum.JiBX_vat_repayment_pilot_confirm_binding_input_newinstance_1_0(ctx);
			}
			this.sum = sum.JiBX_vat_repayment_pilot_confirm_binding_input_unmarshal_1_0(ctx);
			ctx.parsePastCurrentEndTag(null, "sum");
		} else {
			// Without a sum element, any sum set beforehand is cleared, including the empty one
			// from factoryMethod.
			this.sum = null;
		}
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Uses the same index 58 as marshal, so the input handler is looked up by the same key.
		ctx.getUnmarshaller(58).unmarshal(this, ctx);
	}
}
