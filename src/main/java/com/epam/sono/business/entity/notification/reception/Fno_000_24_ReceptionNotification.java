/*
 * Persistent reception notification that adds no fields of its own and maps to XML through JAXB
 * annotations and JiBX hooks. Both directions delegate all content to the inherited parent steps,
 * wrapped in a push and pop of this object on the context. The public marshal and unmarshal
 * methods fetch the handler registered at index 34, which then calls the typed methods here.
 */
package com.epam.sono.business.entity.notification.reception;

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

@XmlType(name = "fno_000_24_ReceptionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fno_000_24_ReceptionNotification")
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_000_24_RECEPTION")
public class Fno_000_24_ReceptionNotification extends FnoReceptionNotification implements IMarshallable, IUnmarshallable {

	private static final long serialVersionUID = -4389081376827873356L;


	/**
	 * The JiBX runtime reads this list to find the output and input binding factories for this
	 * class.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_inputFactory|";

	public final void JiBX_fno_000_24_reception_notification_binding_output_marshal_3_0
			(MarshallingContext ctx) throws JiBXException {
			ctx.pushObject(this);
			MarshallingContext ctx0 = ctx;

			// The object was pushed just before, so the inherited step writes content with this
			// object on top of the context stack.
			super.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx0);

			ctx.popObject();
		}

		public void marshal(IMarshallingContext ictx)
			throws JiBXException {
			ictx.getMarshaller(34,
				"com.epam.sono.business.entity.notification.reception.Fno_000_24_ReceptionNotification").
				marshal(this, ictx);
		}

	   /**
	    * Must stay equal to the 34 passed in marshal and unmarshal, since baseMarshal looks up the
	    * marshaller by this value.
	    */
	   public int JiBX_getIndex()
		{
			return 34;
		}

	public static Fno_000_24_ReceptionNotification  JiBX_fno_000_24_reception_notification_binding_input_newinstance_3_0
			(UnmarshallingContext ctx) throws JiBXException {
			return new Fno_000_24_ReceptionNotification();
		}

		public final Fno_000_24_ReceptionNotification  JiBX_fno_000_24_reception_notification_binding_input_unmarshal_3_0
			(UnmarshallingContext ctx) throws JiBXException {
			ctx.pushTrackedObject(this);

			// Only inherited content is read; the matching pop below keeps the context's object
			// stack balanced.
			super.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);

			ctx.popObject();
			return this;
		}

		public void unmarshal(IUnmarshallingContext ictx)
		throws JiBXException
		{
			 ictx.getUnmarshaller(34).unmarshal(this, ictx);
	}
}
