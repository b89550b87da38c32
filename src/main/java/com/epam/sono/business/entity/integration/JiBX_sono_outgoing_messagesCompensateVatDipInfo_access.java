/*
 * Writes a CompensateVatDipInfo as a document element: open the start tag, add its attributes,
 * close the start tag, write the child content, then close the element.
 */
package com.epam.sono.business.entity.integration;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesCompensateVatDipInfo_access implements IMarshaller
{
	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
		CompensateVatDipInfo info = (CompensateVatDipInfo) obj;
		((MarshallingContext) ctx).startTagAttributes(0, "document");
		// Must come before closeStartContent, since attributes can only be added to an open start
		// tag.
		info.JiBX_sono_outgoing_messages_marshalAttr_5_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartContent();
		info.JiBX_sono_outgoing_messages_marshal_5_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).endTag(0, "document");
	}

	/**
	 * Returns true only for index 118, the value CompensateVatDipInfo.JiBX_getIndex returns.
	 */
	public final boolean isExtension(int index) {
	    switch (index - 118) {
	    case 0:
	        return true;
	    default:
	        return false;
	    }
	}
}
