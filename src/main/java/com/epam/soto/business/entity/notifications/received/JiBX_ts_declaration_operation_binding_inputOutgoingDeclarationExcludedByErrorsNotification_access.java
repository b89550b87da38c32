package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *   Unmarshalling class for mapping OutgoingDeclarationExcludedByErrorsNotification.
**/

public class JiBX_ts_declaration_operation_binding_inputOutgoingDeclarationExcludedByErrorsNotification_access implements IUnmarshaller {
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
        // Only this element name is tested, in no namespace, since the namespace argument is null.
        return ictx.isAt(null, "outgoing_declaration_with_errors-notification");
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
        // A supplied instance is reused and filled. Only a null argument creates a new instance
        // from the class factory.
        if (obj == null) {
            obj = OutgoingDeclarationExcludedByErrorsNotification.JiBX_ts_declaration_operation_binding_input_newinstance_4_0((UnmarshallingContext)ictx);
        }
        // Any other type raises ClassCastException. The start tag, body and end tag are read in
        // sequence so the context ends just after the closing tag.
        OutgoingDeclarationExcludedByErrorsNotification inst = (OutgoingDeclarationExcludedByErrorsNotification)obj;
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "outgoing_declaration_with_errors-notification");
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_4_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "outgoing_declaration_with_errors-notification");
        return inst;
    }
}
