/*
 * Reads a fno-history-element XML element into a FnoHistoryElement. isPresent checks the current
 * start tag without consuming it. unmarshal consumes the start tag, has the instance read its own
 * content, and then consumes the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_019_reception_notification_binding_inputFnoHistoryElement_access implements
        IUnmarshaller {

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "fno-history-element");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        FnoHistoryElement inst;
        // With no obj supplied, the class's static factory creates the target. Otherwise the given
        // object is reused.
        if (obj == null) {
            inst = (FnoHistoryElement) FnoHistoryElement
                    .JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
        } else {
            inst = (FnoHistoryElement) obj;
        }
        ctx.parsePastStartTag(null, "fno-history-element");
        // The returned instance replaces inst, so the caller gets whatever the body method hands
        // back.
        inst = inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-history-element");
        return inst;
    }

}
