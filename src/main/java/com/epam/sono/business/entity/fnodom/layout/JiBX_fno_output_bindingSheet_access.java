/*
 * Writes a Sheet as a "sheet" element that carries attributes. The start tag is left open while
 * the entity writes its attributes, then it is closed before the content is written.
 */
package com.epam.sono.business.entity.fnodom.layout;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingSheet_access implements IMarshaller
{
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        Sheet instance = (Sheet)obj;
        ctx.startTagAttributes(0, "sheet");
        instance.JiBX_fno_output_binding_marshalAttr_1_0(ctx);
        // Must follow the attribute writes and come before any content; attributes cannot be added
        // after this.
        ctx.closeStartContent();
        instance.JiBX_fno_output_binding_marshal_1_0(ctx);
        ctx.endTag(0, "sheet");
    }
    
    public final boolean isExtension(int index) {
        // Returns true only for index 68.
        return index-68 == 0;
    }
}
