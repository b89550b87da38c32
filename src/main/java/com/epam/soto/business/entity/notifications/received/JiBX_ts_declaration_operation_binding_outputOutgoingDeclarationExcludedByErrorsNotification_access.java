/*
 * Writes an OutgoingDeclarationExcludedByErrorsNotification as an
 * outgoing_declaration_with_errors-notification element, delegating the content to the
 * notification's marshal_4_0 method.
 */
package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputOutgoingDeclarationExcludedByErrorsNotification_access
		implements IMarshaller {

	/**
	 * Returns true for 11, 16 and 20; 20 is also the value that the notification class returns
	 * from JiBX_getIndex.
	 */
	public final boolean isExtension(int index) {
		switch (index) {
		case 20:
			return true;
		case 16:
			return true;
		case 11:
			return true;
		}
		return false;
	}

	public final void marshal(Object obj, IMarshallingContext context) throws JiBXException {

		// A wrong object type fails here with a ClassCastException, before anything is written.
		OutgoingDeclarationExcludedByErrorsNotification notification = (OutgoingDeclarationExcludedByErrorsNotification) obj;
		MarshallingContext ctx = (MarshallingContext) context;

		ctx.startTag(0, "outgoing_declaration_with_errors-notification");
		notification.JiBX_ts_declaration_operation_binding_output_marshal_4_0(ctx);
		ctx.endTag(0, "outgoing_declaration_with_errors-notification");
	}

}
