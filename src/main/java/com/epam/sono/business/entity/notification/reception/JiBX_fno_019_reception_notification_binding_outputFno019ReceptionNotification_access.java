/*
 * Writes a Fno019ReceptionNotification as a fno-019-reception-notification element by wrapping the
 * instance's marshal method in start and end tags. isExtension reports true for two mapping
 * indexes.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_019_reception_notification_binding_outputFno019ReceptionNotification_access
        implements
            IMarshaller {

    public final boolean isExtension(int mapperIndex) {
        switch (mapperIndex) {
        // Reporting 23 lets instances of this type pass the isExtension(23) check in the
        // FnoReceptionNotification marshaller's baseMarshal.
        case 104:
            return true;
        case 23:
            return true;
        default:
            return false;
        }
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        Fno019ReceptionNotification inst = (Fno019ReceptionNotification) obj;
        MarshallingContext ctx = (MarshallingContext) ictx;
        // Everything the instance writes is nested inside this element.
        ctx.startTag(0, "fno-019-reception-notification");
        inst.JiBX_fno_019_reception_notification_binding_output_marshal_3_0(ctx);
        ctx.endTag(0, "fno-019-reception-notification");
    }
}
