/*
 * Marshals an InisOutAinfoRegister as one document element: it opens the tag, has the register
 * write its type and version attributes, closes the start tag, writes the persons and ends the
 * tag. Attributes must go in before closeStartContent, because after that only content can be
 * written.
 */
package com.epam.sono.business.entity.integration.outgoing.ainfo;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesInisOutAinfoRegister_access implements
		IMarshaller {
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		InisOutAinfoRegister inst = (InisOutAinfoRegister)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		ctx.startTagAttributes(0, "document");
		inst.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
		ctx.closeStartContent();
		inst.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
		ctx.endTag(0, "document");
	}
	public final boolean isExtension(int index) {
		// Accepts only index 128, the index InisOutAinfoRegister reports.
		if (index - 128 != 0) {
		return false;
		}
		return true;
	}
}
