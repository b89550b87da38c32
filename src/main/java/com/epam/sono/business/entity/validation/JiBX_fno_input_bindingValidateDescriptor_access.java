/*
 * Reads a validateDescriptor element into a ValidateDescriptor for the input binding. isPresent
 * tests the current element name. unmarshal fills an existing or a new instance from the element's
 * attributes only, then leaves the parser past its end tag.
 */
package com.epam.sono.business.entity.validation;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingValidateDescriptor_access implements IUnmarshaller
{
    
    public final boolean isPresent(final IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "validateDescriptor");
    }
    
    public final Object unmarshal(final Object obj, final IUnmarshallingContext ictx)
        throws JiBXException { UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null target means a new instance is built; otherwise the caller's object is filled in
        // place and returned.
        ValidateDescriptor object = obj == null ? ValidateDescriptor.JiBX_fno_input_binding_newinstance_1_0(ctx) : (ValidateDescriptor)obj;
        ctx.parseToStartTag(null, "validateDescriptor");
        object = object.JiBX_fno_input_binding_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag(null, "validateDescriptor");
        ctx.parsePastCurrentEndTag(null, "validateDescriptor");
        return object;
    }
    
    public JiBX_fno_input_bindingValidateDescriptor_access() {}
}
