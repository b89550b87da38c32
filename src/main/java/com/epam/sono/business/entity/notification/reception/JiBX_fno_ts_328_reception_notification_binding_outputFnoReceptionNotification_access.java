/*
 * Writes a FnoReceptionNotification as an element named fno-reception-notifacation, and also
 * routes objects through baseMarshal when only the base type is known. marshal puts the object's
 * own content writer between matching start and end tags. baseMarshal looks up the marshaller
 * registered for the object's index and class name, and hands the object over only when that
 * marshaller accepts index 23.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_ts_328_reception_notification_binding_outputFnoReceptionNotification_access implements IMarshaller,
		IAbstractMarshaller {
	public JiBX_fno_ts_328_reception_notification_binding_outputFnoReceptionNotification_access() {
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		FnoReceptionNotification frn = (FnoReceptionNotification)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		// Namespace index 0 and the same name go to endTag below, so the pair closes this element.
		ctx.startTag(0, "fno-reception-notifacation");
		frn.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(ctx);
		ctx.endTag(0, "fno-reception-notifacation");
	}

	public final boolean isExtension(int index) {
		switch(index) {
			case 23:
				return true;
		}
		return false;
	}

	public final void baseMarshal(Object obj, IMarshallingContext ctx)
		throws JiBXException {
		IMarshaller mfc =
			ctx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), obj.getClass().getName());
		// If the marshaller rejects index 23, a JiBXException naming the actual class is thrown
		// and nothing is written.
		if(mfc.isExtension(23)) mfc.marshal(obj, ctx);
		else throw new JiBXException(
			"Mapping for type " + obj.getClass().getName()
			 + " must extend abstract mapping for type " +
			 "com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
	}
}
