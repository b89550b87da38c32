/*
 * Writes a FnoReceptionNotification as a fno-reception-notifacation element. Through baseMarshal,
 * it writes objects whose concrete mapping extends this one. baseMarshal fetches the object's own
 * marshaller by mapping index and class name, requires isExtension(23) to be true, and then
 * delegates the write to that marshaller.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_019_reception_notification_binding_outputFnoReceptionNotification_access
        implements
            IMarshaller,
            IAbstractMarshaller {

    /**
     * Index 23 is the value baseMarshal checks, so this marshaller passes its own extension test.
     */
    public final boolean isExtension(int mapperIndex) {
        switch (mapperIndex) {
        case 23:
            return true;
        default:
            return false;
        }
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        FnoReceptionNotification inst = (FnoReceptionNotification) obj;
        MarshallingContext ctx = (MarshallingContext) ictx;
        ctx.startTag(0, "fno-reception-notifacation");
        inst.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(ctx);
        ctx.endTag(0, "fno-reception-notifacation");
    }

    /**
     * The marshaller comes from the object's runtime class, so a subtype is written under its own
     * element name and content.
     */
    public final void baseMarshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // the concrete mapping must extend this abstract mapping
        IMarshaller marshaller = ctx.getMarshaller(((IMarshallable) obj).JiBX_getIndex(), obj.getClass()
                .getName());
        // For example, the Fno019ReceptionNotification marshaller answers true for 23 and
        // proceeds. The FnoHistoryElement marshaller answers true only for 3, so this throws
        // before any output.
        if (!marshaller.isExtension(23)) {
            throw new JiBXException("Mapping for type " + obj.getClass().getName()
                    + " must extend abstract mapping for type com.epam.sono.business.entity."
                    + "notification.reception.FnoReceptionNotification");
        }

        // marshal object into context
        marshaller.marshal(obj, ctx);
    }
}
