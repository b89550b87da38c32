/*
 * Writes a FnoHistoryElement as a fno-history-element XML element. The instance's own marshal
 * method is wrapped between the start and end tags. isExtension answers the context's
 * mapping-index checks.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_018_reception_notification_binding_outputFnoHistoryElement_access implements
        IMarshaller {

    /**
     * Only mapping index 3 reports true. Every other index returns false.
     */
    public final boolean isExtension(int mapperIndex) {
        switch (mapperIndex) {
        case 3:
            return true;
        default:
            return false;
        }
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        FnoHistoryElement inst = (FnoHistoryElement) obj;
        MarshallingContext ctx = (MarshallingContext) ictx;
        // Whatever the instance writes between startTag and endTag ends up inside this element.
        ctx.startTag(0, "fno-history-element");
        inst.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "fno-history-element");
    }
}
