/*
 * Writes a FnoReceptionNotification as an element named notification, using the object's
 * sono_egov_00100 content writer, and routes objects through baseMarshal when only the base type
 * is known. baseMarshal finds the marshaller registered for the object's index and class name. It
 * delegates only when that marshaller accepts index 23 and throws otherwise.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_egov_00100_outgoing_messagesFnoReceptionNotification_access implements IMarshaller,
		IAbstractMarshaller {
	public JiBX_sono_egov_00100_outgoing_messagesFnoReceptionNotification_access() {
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		FnoReceptionNotification frn = (FnoReceptionNotification)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		ctx.startTag(0, "notification");
		// Only the content comes from the object; this class writes the surrounding notification
		// tags itself.
		frn.JiBX_sono_egov_00100_outgoing_messages_marshal_2_0(ctx);
		ctx.endTag(0, "notification");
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
		// A marshaller that rejects index 23 leads to a JiBXException naming the actual class.
		if(mfc.isExtension(23)) mfc.marshal(obj, ctx);
		else throw new JiBXException(
			"Mapping for type " + obj.getClass().getName()
			 + " must extend abstract mapping for type " +
			 "com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
	}
}
