/*
 * Represents a reception notification subtype with no added fields, told apart in storage by its
 * discriminator and serialized through JAXB annotations and JiBX hooks. Writing pushes this
 * object, delegates the inherited content to the superclass and pops it again. Reading creates an
 * empty instance, pushes it as tracked, lets the superclass populate inherited fields and returns
 * it. marshal, unmarshal and JiBX_getIndex share a single binding index.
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
 * JPA reads this discriminator value to materialise rows as this class. It must not collide with
 * any other reception notification subclass.
 */
@XmlRootElement(name = "fno026ReceptionNotification")
@XmlType(name = "fno019ReceptionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_026_RECEPTION")
public class Fno026ReceptionNotification extends
        FnoReceptionNotification implements IMarshallable, IUnmarshallable {

	/**
	 * Changing this value stops earlier serialized instances from deserializing into this class.
	 */
	private static final long serialVersionUID = -4389081376827873356L;

	/**
	 * Holds the JiBX output and input factory names for this class, each enclosed by pipes.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_inputFactory|";

	/**
	 * Writes the inherited content: the base notification, its history and raznoska.
	 */
	public final void JiBX_fno_026_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx) throws JiBXException {
		// This object sits on the context stack while the superclass writes. The matching pop
		// restores the stack for the enclosing element.
		ctx.pushObject(this);
		super.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(ctx);
		ctx.popObject();
	}

	public static Fno026ReceptionNotification JiBX_fno_026_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx) throws JiBXException {
		// Supplies an empty instance, which unmarshal fills afterwards.
		return new Fno026ReceptionNotification();
	}

	/**
	 * Fills only inherited fields.
	 */
	public final Fno026ReceptionNotification JiBX_fno_026_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		super.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
		ctx.popObject();
		return this;
	}

	public void marshal(IMarshallingContext ictx) throws JiBXException {
		// This index has to agree with JiBX_getIndex and the unmarshaller index, so that
		// marshalling and unmarshalling pick the same mapping.
		ictx.getMarshaller(59, "com.epam.sono.business.entity.notification.reception.Fno026ReceptionNotification").marshal(this, ictx);
	}

	public int JiBX_getIndex() {
		return 59;
	}

	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		ictx.getUnmarshaller(59).unmarshal(this, ictx);
	}
}
