/*
 * Writes an IncomingDeclarationRevokedNotification as an XML element named
 * incoming-declaration-revoked-notification, with the notification's marshal_3_0 method filling in
 * the content between the opening and closing tags.
 */
package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputIncomingDeclarationRevokedNotification_access implements IMarshaller {

	/**
	 * Returns true only for indexes 11, 16 and 18; any other index returns false.
	 */
	public final boolean isExtension(int index) {
		switch (index) {
		case 18:
			return true;
		case 16:
			return true;
		case 11:
			return true;
		}
		return false;
	}

	public final void marshal(Object obj, IMarshallingContext context) throws JiBXException {

		IncomingDeclarationRevokedNotification notification = (IncomingDeclarationRevokedNotification) obj;
		MarshallingContext ctx = (MarshallingContext) context;

		// The same namespace index 0 and name go to startTag and endTag, so the two tags pair up
		// around the content.
		ctx.startTag(0, "incoming-declaration-revoked-notification");
		notification.JiBX_ts_declaration_operation_binding_output_marshal_3_0(ctx);
		ctx.endTag(0, "incoming-declaration-revoked-notification");
	}

}
