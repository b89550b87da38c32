/*
 * Reads a "sheetGroup" element into a SheetGroup, creating a new one when the caller passes null.
 * The parser moves past the opening tag, the entity's own unmarshal method consumes the body, and
 * then the closing tag is consumed. isPresent tests whether the parser is at a "sheetGroup"
 * element.
 */
package com.epam.sono.business.entity.fnodom.layout;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingSheetGroup_access implements IUnmarshaller
{
    public final boolean isPresent(IUnmarshallingContext ctx)
        throws JiBXException {
        return ctx.isAt(null, "sheetGroup");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        SheetGroup instance;
        if (obj == null) obj =
            SheetGroup.JiBX_fno_input_binding_newinstance_1_0(ctx);
        instance = (SheetGroup)obj;
        ctx.parsePastStartTag(null, "sheetGroup");
        instance = instance.JiBX_fno_input_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "sheetGroup");
        return instance;
    }
}
