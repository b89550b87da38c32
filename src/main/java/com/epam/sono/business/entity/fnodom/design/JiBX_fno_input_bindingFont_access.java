/*
 * Reads a font element into a Font for the input binding. isPresent tells the caller whether the
 * parser stands at such an element, and unmarshal fills the given Font or a new one from the
 * element's attributes.
 */
package com.epam.sono.business.entity.fnodom.design;

public class JiBX_fno_input_bindingFont_access implements org.jibx.runtime.IUnmarshaller {
    
    public final boolean isPresent
     (org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        return ictx.isAt(null, "font");
    }
    
    public final Object unmarshal
     (Object obj, org.jibx.runtime.IUnmarshallingContext ictx)
     throws org.jibx.runtime.JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext ctx
         = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        Font ret;
        // Reusing obj lets Font.unmarshal fill itself in place; a null obj gets a fresh instance.
        if (obj == null)
            obj = (Font)Font.JiBX_fno_input_binding_newinstance_1_0
             (ctx);
        ret = (Font)obj;
        ctx.parseToStartTag(null, "font");
        ret = ret.JiBX_fno_input_binding_unmarshalAttr_1_0
         (ctx);
        // Attributes were read while positioned on the start tag; the parser then moves past the
        // start and end tags so reading resumes after the element.
        ctx.parsePastStartTag(null, "font");
        ctx.parsePastCurrentEndTag(null, "font");
        return ret;
    }
    
}
