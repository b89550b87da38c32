/*
 * Writes a ChargeSonoInfo as a charge element for the JiBX runtime. It opens the start tag, lets
 * the object add its attributes, closes the start tag, then lets the object write its content and
 * ends the element. isExtension is true only for index 124.
 */
package com.epam.sono.business.entity.integration.outgoing.charge;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesChargeSonoInfo_access implements IMarshaller {
public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
	ChargeSonoInfo info = (ChargeSonoInfo)obj;
 {
        {
            ((MarshallingContext)ctx).startTagAttributes(0, "charge");
        }
        info.JiBX_sono_outgoing_messages_marshalAttr_1_0((MarshallingContext)ctx);
        {
            ((MarshallingContext)ctx).closeStartContent();
        }
        info.JiBX_sono_outgoing_messages_marshal_1_0((MarshallingContext)ctx);
        {
            ((MarshallingContext)ctx).endTag(0, "charge");
        }
    }
}
public final boolean isExtension(int index) {
	return (index-124==0?true:false);
	}
}
