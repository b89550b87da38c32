/*
 * Writes a TSFno328ReceptionNotification as an fno-ts-328-reception-notifacation element, with the
 * object's marshal_3_0 method writing the body between the tags; isExtension tells the runtime
 * which class indexes this marshaller serves.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_ts_328_reception_notification_binding_outputTSFno328ReceptionNotification_access implements IMarshaller
{
    /**
     * Returns true only for 30, the index TSFno328ReceptionNotification reports, and for 23; every
     * other index gives false.
     */
    public final boolean isExtension(int index) {
        switch (index) {
            case 30:
            case 23:
                return true;
            default:
                return false;
        }
    }
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification thisobj = (com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification)obj;
        // Namespace index 0 is used for both tags so the start and end tags pair up.
        ctx.startTag(0, "fno-ts-328-reception-notifacation");
        thisobj.JiBX_fno_ts_328_reception_notification_binding_output_marshal_3_0(ctx);
        ctx.endTag(0, "fno-ts-328-reception-notifacation");
    }
}
