/*
 * Writes a CitsConfirmMessage as a document element for the JiBX runtime. The object adds its
 * attributes while the start tag is still open, and writes its content only after
 * closeStartContent, because attributes cannot follow content. isExtension is true only for index
 * 126.
 */
package com.epam.sono.business.entity.integration.outgoing.charge;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesCitsConfirmMessage_access implements IMarshaller {
public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
	CitsConfirmMessage message = (CitsConfirmMessage)obj;
 {
        {
            ((MarshallingContext)ctx).startTagAttributes(0, "document");
        }
        message.JiBX_sono_outgoing_messages_marshalAttr_1_0((MarshallingContext)ctx);
        {
            ((MarshallingContext)ctx).closeStartContent();
        }
        message.JiBX_sono_outgoing_messages_marshal_1_0((MarshallingContext)ctx);
        {
            ((MarshallingContext)ctx).endTag(0, "document");
        }
    }
}
public final boolean isExtension(int index) {
	return (index-126==0?true:false);
	}
}
