package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 *   Marshalling class for mapping DeclarationInfoAttachment.
**/

public class JiBX_ts_declaration_operation_binding_outputDeclarationInfoAttachment_access implements IMarshaller {
    /**
     *   Marshal object into an XML document.
     *
     *   @param obj object to be marshalled
     *   @param octx marshalling context
     *   @throws JiBXException on error in marshalling
    **/

    public final void marshal(Object obj, IMarshallingContext octx) throws JiBXException {
        // Writes the start tag, then the content, then the end tag, in no namespace (index 0). The
        // cast fails for any other type.
        DeclarationInfoAttachment inst = (DeclarationInfoAttachment)obj;
        ((MarshallingContext)octx).startTag(0, "declaration_info-attachment");
        inst.JiBX_ts_declaration_operation_binding_output_marshal_2_0((MarshallingContext)octx);
        ((MarshallingContext)octx).endTag(0, "declaration_info-attachment");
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
        // True only for 15, this mapping's own index. No other mapping counts as an extension of
        // it.
        return index - 15 == 0;
    }
}
