package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *   Unmarshalling class for mapping OutgoingDeclarationNotAcceptedNotification.
**/

public class JiBX_ts_declaration_operation_binding_inputOutgoingDeclarationNotAcceptedNotification_access implements IUnmarshaller {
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
        // Only the element name is checked, in no namespace, because the namespace argument is
        // null.
        return ictx.isAt(null, "outgoing_declaration_not_accepted-notification");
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
        // A supplied instance is filled in place; a new one is made through the class factory only
        // when null is passed.
        if (obj == null) {
            obj = OutgoingDeclarationNotAcceptedNotification.JiBX_ts_declaration_operation_binding_input_newinstance_4_0((UnmarshallingContext)ictx);
        }
        // A different type fails the cast. The start tag, body and end tag must be consumed in
        // this order so the context stops right after the element.
        OutgoingDeclarationNotAcceptedNotification inst = (OutgoingDeclarationNotAcceptedNotification)obj;
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "outgoing_declaration_not_accepted-notification");
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_4_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "outgoing_declaration_not_accepted-notification");
        return inst;
    }
}
