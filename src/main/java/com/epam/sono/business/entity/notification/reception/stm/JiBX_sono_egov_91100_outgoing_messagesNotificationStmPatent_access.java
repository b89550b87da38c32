/*
 * Writes a NotificationStmPatent as a patent element for the 91100 outgoing-message binding,
 * calling the entity's 91100 body method between the tags.
 */
package com.epam.sono.business.entity.notification.reception.stm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_egov_91100_outgoing_messagesNotificationStmPatent_access implements IMarshaller {

	public final boolean isExtension(int mapping) {

		// Both index 51 and index 162 are claimed as extensions; any other index returns false.
		switch (mapping) {
		case 51:
			return true;
		case 162:
			return true;
		default:
			return false;
		}
	};

	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {

		NotificationStmPatent objx = (NotificationStmPatent) obj;
		MarshallingContext ctx = (MarshallingContext) ictx;
		ctx.startTag(0, "patent");
		objx.JiBX_sono_egov_91100_outgoing_messages_marshal_2_0(ctx);
		ctx.endTag(0, "patent");
	}
}
