package com.epam.sono.business.entity.fnodata.application;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_reception_notification_binding_outputPostponementDecision_access
    implements IMarshaller
{
	
	/**
	 * Check if the mapping with the given index extends this mapping.
	 */
	public final boolean isExtension(int uid) {
		// Only uids 28 and 23 count as extending this mapping. Every other uid returns false.
		boolean match;
		switch (uid) {
		case 28:
		case 23:
		    match = true;
		    break;
		default:
		    match = false;
		}
		return match;
	}
	
	/**
	 * Marshal object to XML.
	 */
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		MarshallingContext ctx = (MarshallingContext)ictx;
		// obj must be a PostponementDecision, or the cast throws ClassCastException before any tag
		// is written.
		PostponementDecision value = (PostponementDecision)obj;
		
		// output start tag
		ctx.startTag(0, "fno-postponement-decision");
		
		// output contained fields as child elements
		value.
		    JiBX_fno_reception_notification_binding_output_marshal_3_0(ctx)
		    ;
		
		// output end tag
		ctx.endTag(0, "fno-postponement-decision");
	}
	
}
