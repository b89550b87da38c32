package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *   Unmarshalling class for mapping DeclarationInfoAttachment.
**/

public class JiBX_ts_declaration_operation_binding_inputDeclarationInfoAttachment_access implements IUnmarshaller {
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
        return ictx.isAt(null, "declaration_info-attachment");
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
        // A supplied instance is filled in place; only null gets a fresh instance from the class
        // factory.
        if (obj == null) {
            obj = DeclarationInfoAttachment.JiBX_ts_declaration_operation_binding_input_newinstance_2_0((UnmarshallingContext)ictx);
        }
        // Start tag, content and end tag are consumed in that order. The context is left just
        // after this element. A mismatched end tag makes the end-tag parse fail.
        DeclarationInfoAttachment inst = (DeclarationInfoAttachment)obj;
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "declaration_info-attachment");
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_2_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "declaration_info-attachment");
        return inst;
    }
}
