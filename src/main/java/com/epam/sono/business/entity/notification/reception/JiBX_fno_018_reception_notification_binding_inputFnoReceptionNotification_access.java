/*
 * Reads a fno-reception-notifacation element into a FnoReceptionNotification. If the reader is at
 * a different element, it hands off to the unmarshaller registered at index 146 of the context.
 * isPresent accepts either case. unmarshal tries the direct element first, then the substitute,
 * and throws a JiBXException if neither matches.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_018_reception_notification_binding_inputFnoReceptionNotification_access
        implements
            IUnmarshaller {

    /**
     * True when the current element has the name itself. Only when the name does not match is the
     * index-146 unmarshaller asked whether it recognizes the current element.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "fno-reception-notifacation")
                || ctx.getUnmarshaller(146).isPresent(ctx);
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        FnoReceptionNotification inst;
        if (obj == null) {
            // Substitution is tried only when obj is null. A supplied obj skips this check and
            // goes straight to parsePastStartTag, which expects this element's own tag.
            if (!ctx.isAt(null, "fno-reception-notifacation")) {
                // substitution at current nesting level
                IUnmarshaller um = ctx.getUnmarshaller(146);
                if (um.isPresent(ctx)) {
                    // The substitute's result is returned directly, so the tag parsing below never
                    // runs for it.
                    return um.unmarshal(null, ctx);
                }

                // no test succeeded, error exit
                throw new JiBXException(
                        "Element "
                                + ctx.currentNameString()
                                + " has no mapping that extends com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
            }
            inst = (FnoReceptionNotification) FnoReceptionNotification
                    .JiBX_fno_017_reception_notification_binding_input_newinstance_2_0(ctx);
        } else {
            inst = (FnoReceptionNotification) obj;
        }
        // Start tag, body, end tag: this order keeps the reader positioned correctly for whatever
        // element follows.
        ctx.parsePastStartTag(null, "fno-reception-notifacation");
        inst = inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-reception-notifacation");
        return inst;
    }

}
