package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *   Unmarshalling class for mapping IncomingDeclarationNotAcceptedNotification.
**/

public class JiBX_ts_declaration_operation_binding_inputIncomingDeclarationNotAcceptedNotification_access implements IUnmarshaller {
    /**
     *   Test if current element can be unmarshalled from the document.  This
     * checks for an element with the mapped name.
     *
     *   @param ictx unmarshalling context
     *   @return <code>true</code> if mapping can be used to unmarshal current
     * element, <code>false</code> if not
     *   @throws JiBXException on error in unmarshalling
    **/

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // Matches only this element name, in no namespace, since the namespace argument is null.
        return ictx.isAt(null, "incoming_declaration_not_accepted-notification");
    }

    /**
     *   Unmarshal object from an XML document, creating a new instance if none
     * is supplied.
     *
     *   @param obj instance to fill, or <code>null</code>
     *   @param ictx unmarshalling context
     *   @return the object instance
     *   @throws JiBXException on error in unmarshalling
    **/

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        // Refills a supplied instance. Only a null argument creates a new object through the class
        // factory.
        if (obj == null) {
            obj = IncomingDeclarationNotAcceptedNotification.JiBX_ts_declaration_operation_binding_input_newinstance_4_0((UnmarshallingContext)ictx);
        }
        // Another type causes a ClassCastException. The start tag, body and end tag must be parsed
        // in this sequence so that the context ends just past this element.
        IncomingDeclarationNotAcceptedNotification inst = (IncomingDeclarationNotAcceptedNotification)obj;
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "incoming_declaration_not_accepted-notification");
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_4_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "incoming_declaration_not_accepted-notification");
        return inst;
    }
}
