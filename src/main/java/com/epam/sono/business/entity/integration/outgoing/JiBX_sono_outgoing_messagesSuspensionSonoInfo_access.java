/*
 * Writes a SuspensionSonoInfo as a document element in this order: open the start tag, let the
 * object write its attributes, close the start tag, then let it write the child content before the
 * end tag.
 */
package com.epam.sono.business.entity.integration.outgoing;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesSuspensionSonoInfo_access implements IMarshaller {

    public final void marshal(Object obj, IMarshallingContext ictx)  throws JiBXException{
        SuspensionSonoInfo suspensionFilter = (SuspensionSonoInfo) obj;
        ((MarshallingContext) ictx).startTagAttributes(0, "document");
        suspensionFilter.JiBX_sono_outgoing_messages_marshalAttr_1_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).closeStartContent();
        suspensionFilter.JiBX_sono_outgoing_messages_marshal_1_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).endTag(0, "document");
    }

    /**
     * True only when index is 125.
     */
    public final boolean isExtension(int index) {
        return index - 125 == 0;
    }
}
