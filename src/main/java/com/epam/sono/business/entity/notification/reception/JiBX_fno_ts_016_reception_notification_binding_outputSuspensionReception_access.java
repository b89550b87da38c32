/*
 * Writes a SuspensionReception as an element named fno-suspension-reception, with the object's own
 * marshal_3_0 method writing everything between the start and end tags.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_ts_016_reception_notification_binding_outputSuspensionReception_access implements IMarshaller {
	public JiBX_fno_ts_016_reception_notification_binding_outputSuspensionReception_access() {
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		SuspensionReception suspensionDecision = (SuspensionReception)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		ctx.startTag(0, "fno-suspension-reception");
		suspensionDecision.JiBX_fno_reception_notification_binding_output_marshal_3_0(ctx);
		ctx.endTag(0, "fno-suspension-reception");
	}

	/**
	 * True for 26 and 23, so a baseMarshal check against index 23 accepts this marshaller in place
	 * of the FnoReceptionNotification one.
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
