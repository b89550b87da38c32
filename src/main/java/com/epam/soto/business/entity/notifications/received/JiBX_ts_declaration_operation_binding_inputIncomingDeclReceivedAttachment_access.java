package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *   Unmarshalling class for mapping IncomingDeclReceivedAttachment.
**/

public class JiBX_ts_declaration_operation_binding_inputIncomingDeclReceivedAttachment_access implements IUnmarshaller {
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
        // Only the element name is tested, with no namespace, because null is passed.
        return ictx.isAt(null, "incoming_declaration-attachment");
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
        // A supplied instance is reused and filled; a fresh one is made only when null is passed.
        if (obj == null) {
            obj = IncomingDeclReceivedAttachment.JiBX_ts_declaration_operation_binding_input_newinstance_2_0((UnmarshallingContext)ictx);
        }
        // Passing any other type fails here with ClassCastException. The start tag, the content
        // and the end tag must be consumed in this order to leave the context after the element.
        IncomingDeclReceivedAttachment inst = (IncomingDeclReceivedAttachment)obj;
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "incoming_declaration-attachment");
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_2_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "incoming_declaration-attachment");
        return inst;
    }
}
