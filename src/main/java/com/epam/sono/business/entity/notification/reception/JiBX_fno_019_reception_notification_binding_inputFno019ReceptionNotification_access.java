/*
 * Reads a fno-019-reception-notification element into a Fno019ReceptionNotification. isPresent
 * only tests whether the current start tag has that name. unmarshal consumes the start tag,
 * delegates the content to the instance's body unmarshal method, and consumes the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_019_reception_notification_binding_inputFno019ReceptionNotification_access
        implements IUnmarshaller {

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "fno-019-reception-notification");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        Fno019ReceptionNotification inst;
        // A null obj gets a fresh instance from the class's static factory. A non-null obj is cast
        // and filled in place, and a cast failure surfaces as a ClassCastException.
        if (obj == null) {
            inst = (Fno019ReceptionNotification) Fno019ReceptionNotification
                    .JiBX_fno_019_reception_notification_binding_input_newinstance_3_0(ctx);
        } else {
            inst = (Fno019ReceptionNotification) obj;
        }
        ctx.parsePastStartTag(null, "fno-019-reception-notification");
        // The instance returned by the body method replaces inst and is what the caller receives.
        inst = inst.JiBX_fno_019_reception_notification_binding_input_unmarshal_3_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-019-reception-notification");
        return inst;
    }

}
