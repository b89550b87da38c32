/*
 * Writes a DocumentSonoInfo as a charge_doc element. The attribute method runs while the start tag
 * is open and the content method runs after closeStartContent, which matches the order those
 * methods require.
 */
package com.epam.sono.business.entity.integration.outgoing.charge;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesDocumentSonoInfo_access implements IMarshaller {
public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
	DocumentSonoInfo info = (DocumentSonoInfo)obj;
 {
        {
            ((MarshallingContext)ctx).startTagAttributes(0, "charge_doc");
        }
        info.JiBX_sono_outgoing_messages_marshalAttr_1_0((MarshallingContext)ctx);
        {
            ((MarshallingContext)ctx).closeStartContent();
        }
        info.JiBX_sono_outgoing_messages_marshal_1_0((MarshallingContext)ctx);
        {
            ((MarshallingContext)ctx).endTag(0, "charge_doc");
        }
    }
}
/**
 * True only for index 123, the value DocumentSonoInfo returns from JiBX_getIndex and requests in
 * marshal.
 */
public final boolean isExtension(int index) {
	return (index-123==0?true:false);
	}
}
