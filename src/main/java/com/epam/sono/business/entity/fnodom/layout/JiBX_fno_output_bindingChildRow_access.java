/*
 * Writes a ChildRow as a "childRow" element. It opens the tag, lets the entity write its fields
 * content, and closes the tag.
 */
package com.epam.sono.business.entity.fnodom.layout;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingChildRow_access implements IMarshaller
{
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        ChildRow instance = (ChildRow)obj;
        ctx.startTag(0, "childRow");
        instance.JiBX_fno_output_binding_marshal_1_0(ctx);
        ctx.endTag(0, "childRow");
    }
    
    public final boolean isExtension(int index) {
        // Returns true only for index 89, the value ChildRow.JiBX_getIndex returns.
        return index-89 == 0;
    }
}
