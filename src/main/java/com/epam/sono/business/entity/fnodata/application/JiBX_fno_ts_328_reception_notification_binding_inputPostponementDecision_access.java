/*
 * Unmarshals an fno-postponement-decision element into a PostponementDecision for JiBX. isPresent
 * answers whether the parser is at the element's start tag. unmarshal reuses or creates the
 * object, then consumes the start tag, delegates body parsing to the object, and consumes the end
 * tag in that fixed order.
 */
package com.epam.sono.business.entity.fnodata.application;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_ts_328_reception_notification_binding_inputPostponementDecision_access
    implements IUnmarshaller
{
	
	/**
	 * Check if positioned at the element start.
	 */
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
		return ctx.isAt(null, "fno-postponement-decision");
	}
	
	/**
	 * Unmarshal element as object.
	 */
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
		PostponementDecision newobj = (PostponementDecision)obj;
		// New instances come only from the class's static factory, and only when no object is
		// supplied.
		if (obj == null) {
			newobj = (PostponementDecision)PostponementDecision.JiBX_fno_ts_328_reception_notification_binding_input_newinstance_3_0(ctx);
		}
		ctx.parsePastStartTag(null, "fno-postponement-decision");
		
		// The object parses its own child elements, and the reference it returns replaces newobj.
		newobj = newobj.
		       JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_3_0(ctx)
		       ;
		
		ctx.parsePastCurrentEndTag(null, "fno-postponement-decision");
		obj = newobj;
		
		return obj;
	}
	
}
