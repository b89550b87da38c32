/*
 * Defines the persisted notification entity stored under discriminator
 * NOTIF_TYPE_FNO_018_RECEPTION. It adds no fields of its own to FnoReceptionNotification and
 * carries both JAXB annotations and JiBX hooks. For JiBX, marshal and unmarshal look up the
 * handlers registered under index 146. Those handlers wrap the element
 * fno-018-reception-notification and call back into the marshal_3_0 and unmarshal_3_0 methods
 * here, which hand all content to inherited Notification methods.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "fno018ReceptionNotificationType",
        namespace = "http://schemas.example/sono/business/entity/notifications"
)
@XmlRootElement(name = "fno018ReceptionNotification")
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_018_RECEPTION")
public class Fno018ReceptionNotification extends FnoReceptionNotification implements IMarshallable, IUnmarshallable {

	private static final long serialVersionUID = 2616702203886168730L;

	/**
	 * Lists, separated by bars, the binding factory class names that the JiBX runtime uses to find
	 * the output and input bindings for this class.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_inputFactory|";

	public final void JiBX_fno_018_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx)
			throws JiBXException {
		// The instance stays on the context stack while the inherited content is written, so
		// nested code sees it as the current parent; the push and pop must stay paired.
		ctx.pushObject(this);
		((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
		ctx.popObject();
	}

	@Override
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looks up the marshaller by index 146, the value JiBX_getIndex returns, so the two must
		// change together; that marshaller writes the outer tag and then calls the marshal_3_0
		// method above.
		ctx.getMarshaller(146, "com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification")
				.marshal(this, ctx);
	}

	@Override
	public int JiBX_getIndex() {
		return 146;
	}

	/**
	 * The input access class calls this when it is given no existing object, and gets a fresh
	 * empty instance.
	 */
	public static Fno018ReceptionNotification JiBX_fno_018_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new Fno018ReceptionNotification();
	}

	public final Fno018ReceptionNotification JiBX_fno_018_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx)
			throws JiBXException {
		// The tracked push registers the instance with the context while inherited Notification
		// content is read; the method returns this so the caller can reassign its reference.
		ctx.pushTrackedObject(this);
		((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
		ctx.popObject();
		return this;
	}

	@Override
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		ctx.getUnmarshaller(146).unmarshal(this, ctx);
	}
}
