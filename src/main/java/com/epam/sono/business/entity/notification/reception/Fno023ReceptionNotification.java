/*
 * Models a reception notification subtype with no state of its own, persisted under a distinct
 * discriminator and bound to XML via JAXB and JiBX. Marshalling places this object on the context,
 * runs the inherited writer and removes the object. Unmarshalling starts from an empty instance,
 * places it on the context as tracked, lets the superclass fill the inherited fields and returns
 * that instance. All three JiBX entry points below use one index.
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
 * The persisted discriminator selects this subclass when rows are read. Keep the value stable and
 * distinct from its sibling subclasses.
 */
@XmlRootElement(name = "fno023ReceptionNotification")
@XmlType(name = "fno023ReceptionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_023_RECEPTION")
public class Fno023ReceptionNotification extends
        FnoReceptionNotification implements IMarshallable, IUnmarshallable {

	/**
	 * Existing serialized instances deserialize only while this value is kept as is.
	 */
	private static final long serialVersionUID = -4389081376827873356L;

	/**
	 * Pipe-delimited list of the JiBX output and input factory classes for this binding.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_inputFactory|";

	/**
	 * Writes the inherited content: the base notification, its history and raznoska.
	 */
	public final void JiBX_fno_023_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx) throws JiBXException {
		// The push supplies the current object to the superclass writer. The pop after it leaves
		// the context stack as it was found.
		ctx.pushObject(this);
		super.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(ctx);
		ctx.popObject();
	}

	public static Fno023ReceptionNotification JiBX_fno_023_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx) throws JiBXException {
		// Builds the unfilled instance that the unmarshal method completes.
		return new Fno023ReceptionNotification();
	}

	/**
	 * Fills only inherited fields.
	 */
	public final Fno023ReceptionNotification JiBX_fno_023_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		super.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
		ctx.popObject();
		return this;
	}

	public void marshal(IMarshallingContext ictx) throws JiBXException {
		// Matches the index in JiBX_getIndex and unmarshal. All three must change together for
		// writing and reading to line up.
		ictx.getMarshaller(48, "com.epam.sono.business.entity.notification.reception.Fno023ReceptionNotification").marshal(this, ictx);
	}

	public int JiBX_getIndex() {
		return 48;
	}

	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		ictx.getUnmarshaller(48).unmarshal(this, ictx);
	}
}
