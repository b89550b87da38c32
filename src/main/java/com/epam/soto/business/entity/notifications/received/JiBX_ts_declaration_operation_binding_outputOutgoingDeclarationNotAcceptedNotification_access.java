/*
 * Writes an OutgoingDeclarationNotAcceptedNotification as an
 * outgoing_declaration_not_accepted-notification element, and the notification's marshal_4_0
 * method writes the content between the tags.
 */
package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputOutgoingDeclarationNotAcceptedNotification_access
		implements IMarshaller {

	/**
	 * Returns true for 11, 16 and 21; 21 is also the value that the notification class returns
	 * from JiBX_getIndex.
	 */
	public final boolean isExtension(int index) {
		switch (index) {
		case 21:
			return true;
		case 16:
			return true;
		case 11:
			return true;
		}
		return false;
	}

	public final void marshal(Object obj, IMarshallingContext context) throws JiBXException {

		// Passing any other type throws a ClassCastException before the start tag is written.
		OutgoingDeclarationNotAcceptedNotification notification = (OutgoingDeclarationNotAcceptedNotification) obj;
		MarshallingContext ctx = (MarshallingContext) context;

		ctx.startTag(0, "outgoing_declaration_not_accepted-notification");
		notification.JiBX_ts_declaration_operation_binding_output_marshal_4_0(ctx);
		ctx.endTag(0, "outgoing_declaration_not_accepted-notification");
	}

}
