/*
 * Writes a RegistrySonoInfo as a JiBX "document" element in a fixed order: open the start tag, let
 * the entity write its attributes, close the start tag, let the entity write its content, then
 * write the end tag.
 */
package com.epam.sono.business.entity.integration.outgoing.charge;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesRegistrySonoInfo_access implements IMarshaller {

	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		MarshallingContext ctx = (MarshallingContext) ictx;
		RegistrySonoInfo tsdmobj = (RegistrySonoInfo) obj;
		ctx.startTagAttributes(0, "document");
		tsdmobj.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
		ctx.closeStartContent();
		tsdmobj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
		ctx.endTag(0, "document");
	}

	/**
	 * Only index 122, the value RegistrySonoInfo.JiBX_getIndex returns, is reported as an
	 * extension.
	 */
	public final boolean isExtension(int index) {
		switch (index) {
		case 122:
			return true;
		default:
			return false;
		}
	}
}
