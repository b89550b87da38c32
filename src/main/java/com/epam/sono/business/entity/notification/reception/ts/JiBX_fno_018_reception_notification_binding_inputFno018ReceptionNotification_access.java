/*
 * Reads a Fno018ReceptionNotification from XML. isPresent checks that the parser is on an
 * fno-018-reception-notification start tag. unmarshal consumes that tag, fills the object through
 * its unmarshal_3_0 method, then consumes the matching end tag.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_018_reception_notification_binding_inputFno018ReceptionNotification_access implements IUnmarshaller
{
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "fno-018-reception-notification");
    }
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null target means no instance was supplied, so a new one is created; a non-null target
        // is filled in place.
        if (obj == null) obj = com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification.JiBX_fno_018_reception_notification_binding_input_newinstance_3_0(ctx);
        com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification thisobj = (com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification)obj;
        ctx.parsePastStartTag(null, "fno-018-reception-notification");
        thisobj = thisobj.JiBX_fno_018_reception_notification_binding_input_unmarshal_3_0(ctx);
        // After the body is read, the parser must stand on this element's end tag.
        ctx.parsePastCurrentEndTag(null, "fno-018-reception-notification");
        return thisobj;
    }
}
