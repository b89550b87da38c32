/*
 * Writes a FnoReceptionNotification as an element named notification using the object's
 * marshal_2_1 content method. Unlike the other FnoReceptionNotification marshallers here, it has
 * no baseMarshal for dispatching subtypes.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_egov_91100_outgoing_messagesFnoReceptionNotification_access implements IMarshaller {
	public JiBX_sono_egov_91100_outgoing_messagesFnoReceptionNotification_access() {
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		FnoReceptionNotification frn = (FnoReceptionNotification)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		ctx.startTag(0, "notification");
		frn.JiBX_sono_egov_91100_outgoing_messages_marshal_2_1(ctx);
		ctx.endTag(0, "notification");
	}

	/**
	 * Only index 23 counts as extended; any other index gives false.
	 */
	public final boolean isExtension(int index) {
		switch(index) {
			case 23:
				return true;
		}
		return false;
	}
}
