/*
 * Marshals a CompensateVatInfo into a "document" element. Attributes, then content, are written by
 * methods on the entity, between the tag opening and closing steps.
 */
package com.epam.sono.business.entity.integration;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesCompensateVatInfo_access implements IMarshaller {
	
	public final boolean isExtension(int type) {
		return type == 116;
	}
	
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		
		CompensateVatInfo instance = (CompensateVatInfo) obj;
		// The cast needs the runtime MarshallingContext class; any other IMarshallingContext
		// implementation fails here with a ClassCastException.
		MarshallingContext ctx = (MarshallingContext) ictx;
		ctx.startTagAttributes(0, "document");
		instance.JiBX_sono_outgoing_messages_marshalAttr_4_0(ctx);
		ctx.closeStartContent();
		instance.JiBX_sono_outgoing_messages_marshal_4_0(ctx);
		ctx.endTag(0, "document");
	}
	
}
