/*
 * Writes a NotificationStmDecision as a patent-decision element for the output binding, wrapping
 * the body that the entity writes itself.
 */
package com.epam.sono.business.entity.notification.reception.stm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_reception_notification_binding_outputNotificationStmDecision_access implements IMarshaller {

	public final boolean isExtension(int mapping) {

		// Claims only mapping index 50, the index NotificationStmDecision reports; every other
		// index returns false.
		switch (mapping) {
		case 50:
			return true;
		default:
			return false;
		}
	}

	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {

		NotificationStmDecision objx = (NotificationStmDecision) obj;
		MarshallingContext ctx = (MarshallingContext) ictx;
		// Uses namespace index 0 with the tag name, and the body must be written between startTag
		// and endTag.
		ctx.startTag(0, "patent-decision");
		objx.JiBX_fno_reception_notification_binding_output_marshal_2_0(ctx);
		ctx.endTag(0, "patent-decision");
	}
}
