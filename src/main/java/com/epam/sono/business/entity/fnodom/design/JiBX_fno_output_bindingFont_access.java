/*
 * Writes a Font as an empty font element whose attributes come from Font's output attribute
 * method; isExtension reports whether a mapping index belongs to this marshaller.
 */
package com.epam.sono.business.entity.fnodom.design;

public class JiBX_fno_output_bindingFont_access implements org.jibx.runtime.IMarshaller {
    
    public final boolean isExtension(int index) {
        // Only index 87, the one Font.JiBX_getIndex returns, gives true; e.g. 88 gives 88 - 87 = 1
        // and so false.
        switch (index - 87) {
        case 0:
            return true;
        default:
            return false;
        }
    }
    
    
    public final void marshal
     (Object obj, org.jibx.runtime.IMarshallingContext ictx)
     throws org.jibx.runtime.JiBXException {
        org.jibx.runtime.impl.MarshallingContext ctx
         = (org.jibx.runtime.impl.MarshallingContext)ictx;
        Font inst = (Font)obj;
        ctx.startTagAttributes(0, "font");
        inst.JiBX_fno_output_binding_marshalAttr_1_0
         (ctx);
        // The start tag is closed as empty, so the element has no content and no separate end tag.
        ctx.closeStartEmpty();
    }
    
}
