package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *   Unmarshalling class for mapping IncomingDeclarationNotification.
**/

public class JiBX_ts_declaration_operation_binding_inputIncomingDeclarationNotification_access implements IUnmarshaller {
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
        // Only the element name is checked, in no namespace, because null is passed for the
        // namespace.
        return ictx.isAt(null, "incoming-declaration-received-notification");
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
        // A supplied instance is filled in place; a fresh one comes from the class factory only
        // when null is passed.
        if (obj == null) {
            obj = IncomingDeclarationNotification.JiBX_ts_declaration_operation_binding_input_newinstance_4_0((UnmarshallingContext)ictx);
        }
        // A different type fails the cast. The start tag, content and end tag are consumed in this
        // order so that parsing resumes after the closing tag.
        IncomingDeclarationNotification inst = (IncomingDeclarationNotification)obj;
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "incoming-declaration-received-notification");
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_4_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "incoming-declaration-received-notification");
        return inst;
    }
}
