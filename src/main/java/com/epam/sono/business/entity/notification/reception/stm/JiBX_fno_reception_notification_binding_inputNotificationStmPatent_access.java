/*
 * Reads an stm-patent element into a NotificationStmPatent for the input binding. isPresent checks
 * that the parser is at that start tag with no namespace, and unmarshal fills the object between
 * the tags.
 */
package com.epam.sono.business.entity.notification.reception.stm;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_reception_notification_binding_inputNotificationStmPatent_access implements IUnmarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {

		return ctx.isAt(null, "stm-patent");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {

		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		if (obj == null)
			obj = NotificationStmPatent.JiBX_fno_reception_notification_binding_input_newinstance_2_0(ctx);
		// The start tag must be consumed before the body is read and the end tag after it, or the
		// body parse would see the wrong element.
		ctx.parsePastStartTag(null, "stm-patent");
		obj = ((NotificationStmPatent) obj).JiBX_fno_reception_notification_binding_input_unmarshal_2_0(ctx);
		ctx.parsePastCurrentEndTag(null, "stm-patent");
		return (NotificationStmPatent) obj;
	}
}
