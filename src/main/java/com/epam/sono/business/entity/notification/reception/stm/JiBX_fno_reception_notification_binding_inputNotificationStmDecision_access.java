/*
 * Reads a patent-decision element into a NotificationStmDecision for the input binding. isPresent
 * tells JiBX whether the parser is at that start tag with no namespace, and unmarshal consumes the
 * start tag, the body and the end tag in that order.
 */
package com.epam.sono.business.entity.notification.reception.stm;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_reception_notification_binding_inputNotificationStmDecision_access implements IUnmarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {

		return ctx.isAt(null, "patent-decision");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {

		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		// A caller may pass an existing object to fill; a new instance is made only when none is
		// given.
		if (obj == null)
			obj = NotificationStmDecision.JiBX_fno_reception_notification_binding_input_newinstance_2_0(ctx);
		ctx.parsePastStartTag(null, "patent-decision");
		obj = ((NotificationStmDecision) obj).JiBX_fno_reception_notification_binding_input_unmarshal_2_0(ctx);
		ctx.parsePastCurrentEndTag(null, "patent-decision");
		return (NotificationStmDecision) obj;
	}
}
