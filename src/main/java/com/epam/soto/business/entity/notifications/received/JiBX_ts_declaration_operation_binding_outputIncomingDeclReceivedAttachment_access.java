package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 *   Marshalling class for mapping IncomingDeclReceivedAttachment.
**/

public class JiBX_ts_declaration_operation_binding_outputIncomingDeclReceivedAttachment_access implements IMarshaller {
    /**
     *   Marshal object into an XML document.
     *
     *   @param obj object to be marshalled
     *   @param octx marshalling context
     *   @throws JiBXException on error in marshalling
    **/

    public final void marshal(Object obj, IMarshallingContext octx) throws JiBXException {
        // Writes the start tag, the content and the end tag in order, in no namespace (index 0).
        // Any other type fails the cast.
        IncomingDeclReceivedAttachment inst = (IncomingDeclReceivedAttachment)obj;
        ((MarshallingContext)octx).startTag(0, "incoming_declaration-attachment");
        inst.JiBX_ts_declaration_operation_binding_output_marshal_2_0((MarshallingContext)octx);
        ((MarshallingContext)octx).endTag(0, "incoming_declaration-attachment");
    }

    /**
     *   Check if mapping extends the specified mapping, by comparing against
     * the mapping index listed here.
     *
     *   @param index mapping index to check
     *   @return <code>true</code> if extension or same mapping, <code>false</code>
     * if not
    **/

    public final boolean isExtension(int index) {
        // Only 10, this mapping's own index, counts as a match.
        return index - 10 == 0;
    }
}
