package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *   Unmarshalling class for mapping IncomingDeclarationRevokedNotification.
**/

public class JiBX_ts_declaration_operation_binding_inputIncomingDeclarationRevokedNotification_access implements IUnmarshaller {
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
        // Tests only this element name, in no namespace, because the namespace is given as null.
        return ictx.isAt(null, "incoming-declaration-revoked-notification");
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
        // A supplied instance is filled as it is; null yields a new instance from the class
        // factory.
        if (obj == null) {
            obj = IncomingDeclarationRevokedNotification.JiBX_ts_declaration_operation_binding_input_newinstance_3_0((UnmarshallingContext)ictx);
        }
        // A different type fails the cast here. Start tag, content and end tag must be read in
        // that order, leaving the context positioned after the element.
        IncomingDeclarationRevokedNotification inst = (IncomingDeclarationRevokedNotification)obj;
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "incoming-declaration-revoked-notification");
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_3_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "incoming-declaration-revoked-notification");
        return inst;
    }
}
