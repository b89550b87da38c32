/*
 * Writes a SuspensionReception as an element named notification, the same element name used for
 * FnoReceptionNotification in this output. The object's sono_egov_00100 content method writes the
 * body.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_egov_00100_outgoing_messagesSuspensionReception_access implements IMarshaller {

	public JiBX_sono_egov_00100_outgoing_messagesSuspensionReception_access() {

	}

	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		SuspensionReception suspensionDecision = (SuspensionReception)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		ctx.startTag(0, "notification");
		suspensionDecision.JiBX_sono_egov_00100_outgoing_messages_marshal_3_0(ctx);
		ctx.endTag(0, "notification");
	}

	/**
	 * True for 26 and 23, so this marshaller passes the index 23 check made by baseMarshal.
	 */
	public final boolean isExtension(int index) {
		switch(index) {
			case 26:
				return true;
			case 23:
				return true;
		}
		return false;
	}
}
