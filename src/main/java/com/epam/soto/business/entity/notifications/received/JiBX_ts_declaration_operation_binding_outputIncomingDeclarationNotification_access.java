/*
 * Writes an IncomingDeclarationNotification as an XML element named
 * incoming-declaration-received-notification, with the notification's own marshal_4_0 method
 * writing the content between the tags.
 */
package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputIncomingDeclarationNotification_access implements IMarshaller {

	/**
	 * Returns true only for indexes 11, 16 and 17; every other index falls through to false.
	 */
	public final boolean isExtension(int index) {
		switch (index) {
		case 17:
			return true;
		case 16:
			return true;
		case 11:
			return true;
		}
		return false;
	}

	public final void marshal(Object obj, IMarshallingContext context) throws JiBXException {

		// Any other object type fails here with a ClassCastException before a tag is written.
		IncomingDeclarationNotification notification = (IncomingDeclarationNotification) obj;
		MarshallingContext ctx = (MarshallingContext) context;

		ctx.startTag(0, "incoming-declaration-received-notification");
		notification.JiBX_ts_declaration_operation_binding_output_marshal_4_0(ctx);
		ctx.endTag(0, "incoming-declaration-received-notification");
	}

}
