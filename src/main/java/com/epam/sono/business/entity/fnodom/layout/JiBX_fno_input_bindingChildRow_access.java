/*
 * Reads a "childRow" element into a ChildRow. When no target is given it makes a new instance,
 * then steps past the start tag, lets the entity read its content, and steps past the end tag.
 * isPresent reports whether the parser is positioned at such an element.
 */
package com.epam.sono.business.entity.fnodom.layout;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingChildRow_access implements IUnmarshaller
{
    public final boolean isPresent(IUnmarshallingContext ctx)
        throws JiBXException {
        return ctx.isAt(null, "childRow");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        ChildRow instance;
        // A caller may pass an existing object to fill; only null triggers creating a new one.
        if (obj == null) obj = ChildRow.JiBX_fno_input_binding_newinstance_1_0(ctx);
        instance = (ChildRow)obj;
        ctx.parsePastStartTag(null, "childRow");
        instance = instance.JiBX_fno_input_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "childRow");
        return instance;
    }
}
