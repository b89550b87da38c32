/*
 * Writes a FnoReceptionNotification as a fno-reception-notifacation element within the separate
 * notification binding. Unlike the reception binding's marshaller, this class has no baseMarshal,
 * so it always writes the object through this base mapping and does not dispatch by the object's
 * actual class.
 */
package com.epam.sono.business.entity.notification.reception;

/**
 * JiBX marshalling class (interface implementation) for type FnoReceptionNotification.
 */
public class JiBX_fno_separate_notification_binding_outputFnoReceptionNotification_access
    implements org.jibx.runtime.IMarshaller
{


    public JiBX_fno_separate_notification_binding_outputFnoReceptionNotification_access() {
    }



    public final boolean isExtension(int type) {

        // Returns true only for index 23.
        return (type == 23);
    }


    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx)
        throws org.jibx.runtime.JiBXException {

        // main mapping class mapping for element
        FnoReceptionNotification obj2 = (FnoReceptionNotification)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-reception-notifacation");
        // The content is written by marshal_2_0 from the fno_000_24 binding, not by the method the
        // reception binding's marshaller calls.
        obj2.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0
            ((org.jibx.runtime.impl.MarshallingContext)ictx);
        ((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-reception-notifacation");
    }
}
