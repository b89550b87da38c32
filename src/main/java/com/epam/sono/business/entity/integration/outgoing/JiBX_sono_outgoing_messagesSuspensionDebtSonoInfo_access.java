/*
 * Writes a SuspensionDebtSonoInfo as a document element with no attributes, letting the object's
 * own method write the child content between the start and end tags.
 */
package com.epam.sono.business.entity.integration.outgoing;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesSuspensionDebtSonoInfo_access implements IMarshaller {

    public final void marshal(Object obj, IMarshallingContext ictx)  throws JiBXException{
        SuspensionDebtSonoInfo suspensionFilter = (SuspensionDebtSonoInfo) obj;
        ((MarshallingContext) ictx).startTag(0, "document");
        suspensionFilter.JiBX_sono_outgoing_messages_marshal_1_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).endTag(0, "document");
    }

    /**
     * True only for index 136, since any other value makes the difference non-zero.
     */
    public final boolean isExtension(int index) {
        return index - 136 == 0;
    }
}
