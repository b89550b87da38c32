/*
 * Reads a fno-raznoska-element XML element into a FnoRaznoskaElement. isPresent tests for the
 * start tag without consuming input. unmarshal consumes the start tag, lets the instance read its
 * content, and then consumes the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_019_reception_notification_binding_inputFnoRaznoskaElement_access implements
        IUnmarshaller {

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "fno-raznoska-element");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        FnoRaznoskaElement inst;
        // A null obj means a new instance comes from the class's static factory. Otherwise the
        // caller's object is filled.
        if (obj == null) {
            inst = (FnoRaznoskaElement) FnoRaznoskaElement
                    .JiBX_fno_017_reception_notification_binding_input_newinstance_1_0(ctx);
        } else {
            inst = (FnoRaznoskaElement) obj;
        }
        ctx.parsePastStartTag(null, "fno-raznoska-element");
        // inst is replaced by the body method's return value, which is the object returned to the
        // caller.
        inst = inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-raznoska-element");
        return inst;
    }

}
