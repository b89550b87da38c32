/*
 * Marshals a Script into a script XML element via the JiBX context, delegating attribute output
 * and then content output to the Script object.
 */
package com.epam.sono.business.entity.fnodom;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingScript_access implements IMarshaller {
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        Script target = (Script) obj;
        ((MarshallingContext) ctx).startTagAttributes(0, "script");
        target.JiBX_fno_output_binding_marshalAttr_1_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).closeStartContent();
        target.JiBX_fno_output_binding_marshal_1_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).endTag(0, "script");
    }

    public final boolean isExtension(int ver) {
        // Returns true only when ver equals 92; the subtraction test is just an equality check.
        if (ver - 92 != 0) {
            return false;
        }
        return true;
    }
}
