/*
 * Writes a Fno_000_25_ReceptionNotification as an XML element, wrapping the object's own content
 * between start and end tags.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_000_25_reception_notification_binding_outputFno_000_25_ReceptionNotification_access
 implements IMarshaller
{


    public final boolean isExtension(int index) {
        // True for 37 and 23; matching 23 lets FnoReceptionNotification's baseMarshal accept this
        // marshaller and delegate to it.
        return (index == 37 || index == 23);
    }

    
    public final void marshal(Object obj, IMarshallingContext ictx)
     throws JiBXException {
        
        Fno_000_25_ReceptionNotification target = (Fno_000_25_ReceptionNotification)obj;
        ((MarshallingContext)ictx).startTag(0, "fno-000-25-reception-notification");
        target.JiBX_fno_000_25_reception_notification_binding_output_marshal_3_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).endTag(0, "fno-000-25-reception-notification");
    }
}
