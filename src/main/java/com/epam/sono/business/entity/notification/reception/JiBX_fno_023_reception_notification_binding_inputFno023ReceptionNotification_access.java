/*
 * Reads a fno-023-reception-notification element into a Fno023ReceptionNotification. isPresent
 * only checks whether the current start tag has that name. unmarshal consumes the start tag,
 * delegates the content to the instance's body unmarshal method, and then consumes the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_023_reception_notification_binding_inputFno023ReceptionNotification_access
        implements
            IUnmarshaller {

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "fno-023-reception-notification");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        Fno023ReceptionNotification inst;
        // A null obj gets a fresh instance from the class's static factory. A non-null obj is cast
        // and reused, so it must be a Fno023ReceptionNotification.
        if (obj == null) {
            inst = (Fno023ReceptionNotification) Fno023ReceptionNotification
                    .JiBX_fno_023_reception_notification_binding_input_newinstance_3_0(ctx);
        } else {
            inst = (Fno023ReceptionNotification) obj;
        }
        ctx.parsePastStartTag(null, "fno-023-reception-notification");
        // The returned instance replaces inst and is what the caller receives.
        inst = inst.JiBX_fno_023_reception_notification_binding_input_unmarshal_3_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-023-reception-notification");
        return inst;
    }

}
