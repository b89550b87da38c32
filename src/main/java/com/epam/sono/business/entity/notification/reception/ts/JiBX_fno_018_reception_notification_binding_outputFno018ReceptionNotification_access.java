/*
 * Writes a Fno018ReceptionNotification as an fno-018-reception-notification element, with the
 * object's marshal_3_0 method writing the body between the start and end tags; isExtension tells
 * the runtime which class indexes this marshaller serves.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_018_reception_notification_binding_outputFno018ReceptionNotification_access implements IMarshaller
{
    /**
     * Returns true only for 146, the index Fno018ReceptionNotification reports, and for 23; any
     * other index gives false.
     */
    public final boolean isExtension(int index) {
        switch (index) {
            case 146:
            case 23:
                return true;
            default:
                return false;
        }
    }
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification thisobj = (com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification)obj;
        // The first argument is the namespace index; 0 is used for both the start and end tag so
        // they pair up.
        ctx.startTag(0, "fno-018-reception-notification");
        thisobj.JiBX_fno_018_reception_notification_binding_output_marshal_3_0(ctx);
        ctx.endTag(0, "fno-018-reception-notification");
    }
}
