/*
 * Writes a NotificationStmPatent as an stm-patent element for the output binding, with the entity
 * writing its own body between the tags.
 */
package com.epam.sono.business.entity.notification.reception.stm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_reception_notification_binding_outputNotificationStmPatent_access implements IMarshaller {

	public final boolean isExtension(int mapping) {

		// Claims only mapping index 51; every other index returns false.
		switch (mapping) {
		case 51:
			return true;
		default:
			return false;
		}
	}

	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {

		NotificationStmPatent objx = (NotificationStmPatent) obj;
		MarshallingContext ctx = (MarshallingContext) ictx;
		// The body call sits between the two tag calls, so the fields nest inside stm-patent.
		ctx.startTag(0, "stm-patent");
		objx.JiBX_fno_reception_notification_binding_output_marshal_2_0(ctx);
		ctx.endTag(0, "stm-patent");
	}
}
