/*
 * Reads a TSFno016ReceptionNotification from XML. isPresent checks that the parser is on an
 * fno-ts-016-reception-notifacation start tag. unmarshal consumes that tag, fills the object
 * through its unmarshal_3_0 method, then consumes the end tag.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_ts_016_reception_notification_binding_inputTSFno016ReceptionNotification_access implements IUnmarshaller
{
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "fno-ts-016-reception-notifacation");
    }
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null target means no instance was supplied, so a fresh one is created; otherwise the
        // given object is filled in place.
        if (obj == null) obj = com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification.JiBX_fno_ts_016_reception_notification_binding_input_newinstance_3_0(ctx);
        com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification thisobj = (com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification)obj;
        ctx.parsePastStartTag(null, "fno-ts-016-reception-notifacation");
        thisobj = thisobj.JiBX_fno_ts_016_reception_notification_binding_input_unmarshal_3_0(ctx);
        // After the body is read, the parser must stand on this element's end tag.
        ctx.parsePastCurrentEndTag(null, "fno-ts-016-reception-notifacation");
        return thisobj;
    }
}
