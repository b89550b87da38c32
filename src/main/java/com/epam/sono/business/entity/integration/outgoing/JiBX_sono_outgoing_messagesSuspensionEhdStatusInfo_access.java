/*
 * Writes a SuspensionEhdStatusInfo as a q:DataRequest element, with the prefix carried as part of
 * the literal tag name. Attributes must be written after startTagAttributes and before
 * closeStartContent ends the start tag. The content method runs only after that.
 */
package com.epam.sono.business.entity.integration.outgoing;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesSuspensionEhdStatusInfo_access implements IMarshaller {

    public final void marshal(Object obj, IMarshallingContext ictx)  throws JiBXException{
        SuspensionEhdStatusInfo suspensionFilter = (SuspensionEhdStatusInfo) obj;
        ((MarshallingContext) ictx).startTagAttributes(0, "q:DataRequest");
        suspensionFilter.JiBX_sono_outgoing_messages_marshalAttr_1_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).closeStartContent();
        suspensionFilter.JiBX_sono_outgoing_messages_marshal_1_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).endTag(0, "q:DataRequest");
    }

    /**
     * True only when index is 140.
     */
    public final boolean isExtension(int index) {
        return index - 140 == 0;
    }
}
