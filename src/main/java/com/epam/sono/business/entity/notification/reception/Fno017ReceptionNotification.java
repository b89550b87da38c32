/*
 * Holds one kind of reception notification as an entity subclass without extra state, selected by
 * its discriminator value and serialized through JAXB and JiBX. For output, the object is pushed
 * on the context, the superclass writes the shared content and the object is popped. For input, a
 * fresh instance is created, pushed as a tracked object, filled by the superclass reader and
 * returned. One binding index links marshal, unmarshal and JiBX_getIndex.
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

/**
 * The discriminator value ties stored rows to this subclass. Altering it leaves existing records
 * mapped to no entity type.
 */
@XmlRootElement(name = "fno017ReceptionNotification")
@XmlType(name = "fno017ReceptionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_017_RECEPTION")
public class Fno017ReceptionNotification extends
        FnoReceptionNotification implements IMarshallable, IUnmarshallable {

	/**
	 * Must stay fixed for already serialized instances to keep deserializing.
	 */
	private static final long serialVersionUID = -4389081376827873356L;

	/**
	 * Lists this class's JiBX output and input factory names between pipe characters.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_inputFactory|";

	/**
	 * Writes the inherited content: the base notification, its history and raznoska.
	 */
	public final void JiBX_fno_017_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx) throws JiBXException {
		// Pushing this instance first gives the superclass writer its current object. The pop
		// afterwards unwinds the context for the outer element.
		ctx.pushObject(this);
		super.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(ctx);
		ctx.popObject();
	}

	public static Fno017ReceptionNotification JiBX_fno_017_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx) throws JiBXException {
		// Yields a blank instance, which is filled in the unmarshal step.
		return new Fno017ReceptionNotification();
	}

	/**
	 * Fills only inherited fields.
	 */
	public final Fno017ReceptionNotification JiBX_fno_017_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		super.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
		ctx.popObject();
		return this;
	}

	public void marshal(IMarshallingContext ictx) throws JiBXException {
		// The index passed here has to equal the one returned by JiBX_getIndex and used by
		// unmarshal.
		ictx.getMarshaller(24, "com.epam.sono.business.entity.notification.reception.Fno017ReceptionNotification").marshal(this, ictx);
	}

	public int JiBX_getIndex() {
		return 24;
	}

	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		ictx.getUnmarshaller(24).unmarshal(this, ictx);
	}
}
