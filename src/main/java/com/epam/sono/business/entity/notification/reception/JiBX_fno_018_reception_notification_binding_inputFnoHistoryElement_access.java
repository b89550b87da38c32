/*
 * Reads a fno-history-element XML element into a FnoHistoryElement. isPresent tests for the
 * element's start tag without consuming any input. unmarshal consumes the start tag, fills the
 * instance through its own body unmarshal method, and then consumes the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_018_reception_notification_binding_inputFnoHistoryElement_access implements
        IUnmarshaller {

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "fno-history-element");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        FnoHistoryElement inst;
        // When obj is null there is no target object, so the class's static factory creates one.
        // Otherwise the caller's object is filled in place.
        if (obj == null) {
            inst = (FnoHistoryElement) FnoHistoryElement
                    .JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
        } else {
            inst = (FnoHistoryElement) obj;
        }
        ctx.parsePastStartTag(null, "fno-history-element");
        // The reference the body method returns replaces inst, so the caller gets that object
        // back.
        inst = inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-history-element");
        return inst;
    }

}
