/*
 * Reads a "row" element into a Row, creating a new one when no target is passed. It steps past the
 * start tag, lets Row's unmarshal method read the content, then steps past the end tag. isPresent
 * checks for that element name at the current position.
 */
package com.epam.sono.business.entity.fnodom.layout;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingRow_access implements IUnmarshaller
{
    public final boolean isPresent(IUnmarshallingContext ctx)
        throws JiBXException {
        return ctx.isAt(null, "row");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        Row instance;
        if (obj == null) obj = Row.JiBX_fno_input_binding_newinstance_1_0(ctx);
        instance = (Row)obj;
        ctx.parsePastStartTag(null, "row");
        instance = instance.JiBX_fno_input_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "row");
        return instance;
    }
}
