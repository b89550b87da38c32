/*
 * Reads a "sheet" element into a Sheet in two stages: attributes first, then content. A new Sheet
 * is made when no target is given. isPresent checks whether the parser stands at a "sheet"
 * element.
 */
package com.epam.sono.business.entity.fnodom.layout;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingSheet_access implements IUnmarshaller
{
    public final boolean isPresent(IUnmarshallingContext ctx)
        throws JiBXException {
        return ctx.isAt(null, "sheet");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        Sheet instance;
        if (obj == null) obj = Sheet.JiBX_fno_input_binding_newinstance_1_0(ctx);
        instance = (Sheet)obj;
        // Stops on the start tag without passing it, so the attributes can still be read; calling
        // parsePastStartTag first would leave them behind.
        ctx.parseToStartTag(null, "sheet");
        instance = instance.JiBX_fno_input_binding_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag(null, "sheet");
        instance = instance.JiBX_fno_input_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "sheet");
        return instance;
    }
}
