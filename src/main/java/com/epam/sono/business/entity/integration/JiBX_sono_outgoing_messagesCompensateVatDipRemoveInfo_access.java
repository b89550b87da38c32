/*
 * Writes a CompensateVatDipRemoveInfo as a JiBX "document" element. The entity's own attribute
 * writer runs first and its content writer second, both on the same marshalling context.
 */
package com.epam.sono.business.entity.integration;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesCompensateVatDipRemoveInfo_access implements IMarshaller {
	
	public final boolean isExtension(int type) {
		return type == 119;
	}
	
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		
		CompensateVatDipRemoveInfo instance = (CompensateVatDipRemoveInfo) obj;
		MarshallingContext ctx = (MarshallingContext) ictx;
		ctx.startTagAttributes(0, "document");
		instance.JiBX_sono_outgoing_messages_marshalAttr_5_0(ctx);
		// This ends the start tag, so it must come after the attributes are written and before any
		// child content.
		ctx.closeStartContent();
		instance.JiBX_sono_outgoing_messages_marshal_5_0(ctx);
		ctx.endTag(0, "document");
	}
	
}
