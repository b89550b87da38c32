/*
 * Writes an FNO object as an fno XML element: it opens the tag, has the object write its
 * attributes and child content, then closes the tag.
 */
package com.epam.sono.business.entity.fnodom;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingFNO_access implements IMarshaller {
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        FNO target = (FNO) obj;
        ((MarshallingContext) ctx).startTagAttributes(0, "fno");
        target.JiBX_fno_output_binding_marshalAttr_1_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).closeStartContent();
        target.JiBX_fno_output_binding_marshal_1_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).endTag(0, "fno");
    }

    public final boolean isExtension(int ver) {
        // Reports an extension only for the exact value 60; every other value gives false.
        if (ver - 60 != 0) {
            return false;
        }
        return true;
    }
}
