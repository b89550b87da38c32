/*
 * Writes a Row as a "row" element by opening the tag, letting Row write its content, and closing
 * the tag.
 */
package com.epam.sono.business.entity.fnodom.layout;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingRow_access implements IMarshaller
{
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        Row instance = (Row)obj;
        ctx.startTag(0, "row");
        instance.JiBX_fno_output_binding_marshal_1_0(ctx);
        ctx.endTag(0, "row");
    }
    
    public final boolean isExtension(int index) {
        // Returns true only when the index is 88, so any other index gives false.
        return index-88 == 0;
    }
}
