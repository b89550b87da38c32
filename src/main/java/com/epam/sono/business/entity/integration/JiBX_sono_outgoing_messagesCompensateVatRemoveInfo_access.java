/*
 * Serializes a CompensateVatRemoveInfo as a "document" element through JiBX. The entity supplies
 * its attributes first and then its child content.
 */
package com.epam.sono.business.entity.integration;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesCompensateVatRemoveInfo_access implements IMarshaller {
	
	public final boolean isExtension(int type) {
		return type == 117;
	}
	
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		
		// A ClassCastException is raised here if the marshaller is handed an object that is not a
		// CompensateVatRemoveInfo.
		CompensateVatRemoveInfo instance = (CompensateVatRemoveInfo) obj;
		MarshallingContext ctx = (MarshallingContext) ictx;
		ctx.startTagAttributes(0, "document");
		instance.JiBX_sono_outgoing_messages_marshalAttr_4_0(ctx);
		ctx.closeStartContent();
		instance.JiBX_sono_outgoing_messages_marshal_4_0(ctx);
		ctx.endTag(0, "document");
	}
	
}
