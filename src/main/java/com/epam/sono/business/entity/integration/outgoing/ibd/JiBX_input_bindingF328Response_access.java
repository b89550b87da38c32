/*
 * Reads an IdbDataProcessingResponse element into an F328Response. isPresent reports whether the
 * parser is positioned at that element. unmarshal creates or reuses the target, steps past the
 * start tag, lets the entity read its children, then consumes the end tag.
 */
package com.epam.sono.business.entity.integration.outgoing.ibd;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingF328Response_access implements IUnmarshaller {

    public final boolean isPresent( IUnmarshallingContext arg1) throws JiBXException {
        boolean isp;
        isp = arg1.isAt(null,"IdbDataProcessingResponse");
        return isp;
    }

    public final Object unmarshal( Object obj, IUnmarshallingContext arg2) throws JiBXException {
        // A null target causes a new F328Response to be created; otherwise the caller's instance
        // is filled.
        if( obj == null ) obj = F328Response.JiBX_input_binding_newinstance_2_0((UnmarshallingContext) arg2);
        F328Response obj3;
        obj3 = (F328Response) obj;
        ((UnmarshallingContext)arg2).parsePastStartTag(null, "IdbDataProcessingResponse");
        obj3 = obj3.JiBX_input_binding_unmarshal_2_0((UnmarshallingContext) arg2);
        ((UnmarshallingContext)arg2).parsePastCurrentEndTag(null, "IdbDataProcessingResponse");
        return obj3;
    }
}
