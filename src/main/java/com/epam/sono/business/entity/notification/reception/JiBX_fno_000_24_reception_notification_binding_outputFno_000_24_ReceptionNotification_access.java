/*
 * Writes a Fno_000_24_ReceptionNotification to XML through the JiBX runtime: marshal opens the
 * element, lets the object write its own content, then closes the element.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_000_24_reception_notification_binding_outputFno_000_24_ReceptionNotification_access
 implements IMarshaller
{


    public final boolean isExtension(int index) {
        // Only indices 34 and 23 match, so a base marshaller that checks isExtension(23) will
        // accept this one for the object.
        return (index == 34 || index == 23);
    }

    
    public final void marshal(Object obj, IMarshallingContext ictx)
     throws JiBXException {
        
        Fno_000_24_ReceptionNotification target = (Fno_000_24_ReceptionNotification)obj;
        ((MarshallingContext)ictx).startTag(0, "fno-000-24-reception-notification");
        target.JiBX_fno_000_24_reception_notification_binding_output_marshal_3_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).endTag(0, "fno-000-24-reception-notification");
    }
}
