/*
 * Writes a NotificationStmDecision as a decision element for the 91100 outgoing-message binding,
 * calling the entity's 91100 body method rather than the output-binding one.
 */
package com.epam.sono.business.entity.notification.reception.stm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_egov_91100_outgoing_messagesNotificationStmDecision_access implements IMarshaller {

	public final boolean isExtension(int mapping) {

		// Both index 50 and index 162 are claimed as extensions; any other index returns false.
		switch (mapping) {
		case 50:
			return true;
		case 162:
			return true;
		default:
			return false;
		}
	};

	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {

		NotificationStmDecision objx = (NotificationStmDecision) obj;
		MarshallingContext ctx = (MarshallingContext) ictx;
		ctx.startTag(0, "decision");
		objx.JiBX_sono_egov_91100_outgoing_messages_marshal_2_0(ctx);
		ctx.endTag(0, "decision");
	}
}
