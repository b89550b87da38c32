package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 *   Marshalling class for mapping IncomingDeclarationNotAcceptedNotification.
**/

public class JiBX_ts_declaration_operation_binding_outputIncomingDeclarationNotAcceptedNotification_access implements IMarshaller {
    /**
     *   Marshal object into an XML document.
     *
     *   @param obj object to be marshalled
     *   @param octx marshalling context
     *   @throws JiBXException on error in marshalling
    **/

    public final void marshal(Object obj, IMarshallingContext octx) throws JiBXException {
        // The start tag, content and end tag are written in sequence, in no namespace (index 0). A
        // different type fails the cast.
        IncomingDeclarationNotAcceptedNotification inst = (IncomingDeclarationNotAcceptedNotification)obj;
        ((MarshallingContext)octx).startTag(0, "incoming_declaration_not_accepted-notification");
        inst.JiBX_ts_declaration_operation_binding_output_marshal_4_0((MarshallingContext)octx);
        ((MarshallingContext)octx).endTag(0, "incoming_declaration_not_accepted-notification");
    }

    /**
     *   Check if mapping extends the specified mapping, by comparing against
     * the mapping indexes listed here.
     *
     *   @param index mapping index to check
     *   @return <code>true</code> if extension or same mapping, <code>false</code>
     * if not
    **/

    public final boolean isExtension(int index) {
        // 19 is this mapping itself. 16 is the abstract common notification mapping, whose base
        // marshaller needs a true result for 16. The extension of 11 also holds.
        return index - 19 == 0 || index - 16 == 0 || index - 11 == 0;
    }
}
