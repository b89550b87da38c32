/*
 * Writes a SuspensionDecision as an element named fno-suspension-decision, with the object's own
 * marshal_3_0 method writing everything between the start and end tags.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_ts_328_reception_notification_binding_outputSuspensionDecision_access implements IMarshaller {
	public JiBX_fno_ts_328_reception_notification_binding_outputSuspensionDecision_access()
	{
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		SuspensionDecision suspensionDecision = (SuspensionDecision)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		ctx.startTag(0, "fno-suspension-decision");
		suspensionDecision.JiBX_fno_reception_notification_binding_output_marshal_3_0(ctx);
		ctx.endTag(0, "fno-suspension-decision");
	}

	/**
	 * True for 27 and 23, so a baseMarshal check against index 23 accepts this marshaller in place
	 * of the FnoReceptionNotification one.
	 */
	public final boolean isExtension(int index) {
		switch(index) {
			case 27:
				return true;
			case 23:
				return true;
		}
		return false;
	}
}
