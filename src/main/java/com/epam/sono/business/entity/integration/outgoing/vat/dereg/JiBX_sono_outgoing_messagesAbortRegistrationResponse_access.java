/*
 * Marshals an AbortRegistrationResponse as a "document" element with no attributes, whose children
 * are written by the entity's own content method. It reports index 139 as its only extension.
 */
package com.epam.sono.business.entity.integration.outgoing.vat.dereg;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesAbortRegistrationResponse_access
	implements IMarshaller
{
	
	
	public JiBX_sono_outgoing_messagesAbortRegistrationResponse_access() {
		super();
	}
	
	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		
		com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse typedObj = (com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		// The tag is opened without attributes, because this entity supplies no attribute method.
		ctx.startTag(0, "document");
		typedObj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
		
		ctx.endTag(0, "document");
	}
	
	
	/**
	 * Returns true only for 139: for example, 139 gives ext 0 and true, and 140 gives 1 and false.
	 */
	public final boolean isExtension(int index) {
		int ext = index - 139;
		if (ext != 0) {
			return false;
		}
		return true;
	}
}
