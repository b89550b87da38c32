/*
 * Marshaller for FnoReceptionNotification that can write the base element or dispatch by runtime
 * class. marshal writes the fno-reception-notifacation element with the object's content inside
 * it. baseMarshal looks up the marshaller registered for the object's own class and accepts it
 * only if it reports that it extends index 23.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_000_24_reception_notification_binding_outputFnoReceptionNotification_access implements IMarshaller, IAbstractMarshaller {

	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		FnoReceptionNotification fnoHistoryElement = (FnoReceptionNotification)obj;
		((MarshallingContext)ictx).startTag(0, "fno-reception-notifacation");
		fnoHistoryElement.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0((MarshallingContext)ictx);
		((MarshallingContext)ictx).endTag(0, "fno-reception-notifacation");
	}

	/**
	 * baseMarshal below uses index 23 as its extension check, and this marshaller answers true
	 * only for that index.
	 */
	public final boolean isExtension(int type) { return(type == 23); }	
    
	/**
	 * Base marshalling entry point.
	 *
	 * @param obj object to be marshalled
	 * @param ictx marshalling context
	 * @throws JiBXException on marshalling error
	 */
	public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		// check for actual class known
		Class cls = obj.getClass();
		// The object must implement IMarshallable or the cast fails; a null object fails earlier
		// at getClass.
		IMarshaller mrsh = ictx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), cls.getName());
		// For example, a Fno_000_24_ReceptionNotification reports index 34, so the marshaller
		// found there must answer true for 23 or this throws.
		if(!mrsh.isExtension(23)) {
			throw new JiBXException(
				new StringBuffer().append("Mapping for type ").append(cls.getName()).append(" must extend abstract mapping for type com.epam.sono.business.entity.notification.reception.FnoReceptionNotification").toString()
			);
		}
		// Only a marshaller that passed the check writes the object.
		mrsh.marshal(obj, ictx); 
	}
}
