/*
 * Writes a FnoRaznoskaElement as a fno-raznoska-element XML element by wrapping the instance's own
 * marshal method between start and end tags. isExtension reports which mapping index it extends.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_019_reception_notification_binding_outputFnoRaznoskaElement_access implements
        IMarshaller {

    /**
     * Only mapping index 22 reports true. Any other index, such as 23, returns false.
     */
    public final boolean isExtension(int mapperIndex) {
        switch (mapperIndex) {
        case 22:
            return true;
        default:
            return false;
        }
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        FnoRaznoskaElement inst = (FnoRaznoskaElement) obj;
        MarshallingContext ctx = (MarshallingContext) ictx;
        // Whatever the instance writes between startTag and endTag ends up inside this element.
        ctx.startTag(0, "fno-raznoska-element");
        inst.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "fno-raznoska-element");
    }
}
