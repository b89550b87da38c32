/*
 * Writes a SheetGroup as a "sheetGroup" element: it opens the tag, has the entity write its body,
 * and closes the tag.
 */
package com.epam.sono.business.entity.fnodom.layout;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingSheetGroup_access implements IMarshaller
{
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        SheetGroup instance = (SheetGroup)obj;
        ctx.startTag(0, "sheetGroup");
        instance.JiBX_fno_output_binding_marshal_1_0(ctx);
        ctx.endTag(0, "sheetGroup");
    }
    
    public final boolean isExtension(int index) {
        // Returns true only for index 67; every other value gives false.
        return index-67 == 0;
    }
}
