/*
 * Reads a fno-reception-notifacation element into a FnoReceptionNotification, or hands off to the
 * unmarshaller at index 104 when the reader sits at another element. isPresent accepts either
 * case. unmarshal tries the direct name, then the substitute, and otherwise throws a JiBXException
 * naming the current element.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_019_reception_notification_binding_inputFnoReceptionNotification_access
        implements
            IUnmarshaller {

    /**
     * The index-104 unmarshaller is consulted only when the current element is not
     * fno-reception-notifacation.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "fno-reception-notifacation")
                || ctx.getUnmarshaller(104).isPresent(ctx);
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        FnoReceptionNotification inst;
        // Substitution happens only for a null obj. A supplied obj goes straight to
        // parsePastStartTag, which expects this element's own tag.
        if (obj == null) {
            if (!ctx.isAt(null, "fno-reception-notifacation")) {
                // substitution at current nesting level
                IUnmarshaller um = ctx.getUnmarshaller(104);
                if (um.isPresent(ctx)) {
                    // The substitute's object is returned as is, skipping the start-tag and
                    // end-tag handling below.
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
        // The tags are consumed in order around the body read, which leaves the reader just past
        // this element.
        ctx.parsePastStartTag(null, "fno-reception-notifacation");
        inst = inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-reception-notifacation");
        return inst;
    }

}
