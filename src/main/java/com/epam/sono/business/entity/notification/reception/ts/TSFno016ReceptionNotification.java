/*
 * Persisted reception notification stored under discriminator FNO_TS_016_RECEPTION. It adds one
 * field, the parent registration number, kept in column TS_PARENT_NOTIF_REG_NUMBER and exposed to
 * JAXB as parentRegNumber. JiBX reading and writing go through the handlers under index 152, which
 * wrap the element fno-ts-016-reception-notifacation and call the unmarshal_3_0 and marshal_3_0
 * methods here. Both methods handle the inherited Notification content first and then the optional
 * parent-fno-reg-number element, so the reader and writer must keep that same order.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "tsFno016ReceptionNotificationType",
		namespace = "http://schemas.example/sono/business/entity/notifications"
		)
@XmlRootElement(name = "tsFno016ReceptionNotification")
@Entity
@DiscriminatorValue("FNO_TS_016_RECEPTION")
public class TSFno016ReceptionNotification extends FnoReceptionNotification implements IUnmarshallable, IMarshallable {


	private static final long serialVersionUID = 588430485497577600L;

	/**
	 * Optional; when it is null, no parent-fno-reg-number element is written.
	 */
	@XmlElement(name = "parentRegNumber", nillable = true)
	private String parentRegNumber;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory|";

	/**
	 * The column holds at most 20 characters, and the setter does not check the length.
	 */
	@Column(name = "TS_PARENT_NOTIF_REG_NUMBER", nullable = true, length = 20)
	public String getParentRegNumber() {
		return parentRegNumber;
	}

	public void setParentRegNumber(String parentRegNumber) {
		this.parentRegNumber = parentRegNumber;
	}

	/**
	 * The input access class calls this when it is given no existing object, and gets a fresh
	 * empty instance.
	 */
	public static TSFno016ReceptionNotification JiBX_fno_ts_016_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new TSFno016ReceptionNotification();
	}

	public final TSFno016ReceptionNotification JiBX_fno_ts_016_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx)
			throws JiBXException {
		// Inherited content must be read before the parent number, matching the element order the
		// marshal method writes.
		ctx.pushTrackedObject(this);
		((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
		// With a null default this returns null when the element is absent, so a missing parent
		// number clears any value the object already held.
		String regNumber = ctx.parseElementText(null, "parent-fno-reg-number", null);
		if (regNumber == null) {
			regNumber = null;
		}
		parentRegNumber = regNumber;
		ctx.popObject();
		return this;
	}

	@Override
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Index 152 must match JiBX_getIndex and the isExtension case of the output marshaller.
		ctx.getUnmarshaller(152).unmarshal(this, ctx);
	}

	public final void JiBX_fno_ts_016_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx)
			throws JiBXException {
		// The push and pop keep this instance as the current parent while inherited and own
		// content is written.
		ctx.pushObject(this);
		((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
		// Leaving out the element when the value is null lets the reader restore null.
		if (parentRegNumber != null) {
			ctx.element(0, "parent-fno-reg-number", parentRegNumber);
		}
		ctx.popObject();
	}

	@Override
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looks up the marshaller by index 152; it writes the outer tag and calls the marshal_3_0
		// method above.
		ctx.getMarshaller(152, "com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification")
				.marshal(this, ctx);
	}

	@Override
	public int JiBX_getIndex() {
		return 152;
	}
}
