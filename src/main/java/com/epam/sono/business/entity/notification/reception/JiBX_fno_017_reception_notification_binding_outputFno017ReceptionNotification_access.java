/*
 * Writes a Fno017ReceptionNotification as an XML element, with the object writing its own content
 * between the start and end tags.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_017_reception_notification_binding_outputFno017ReceptionNotification_access
 implements IMarshaller
{


    public final boolean isExtension(int index) {
        // True for 24 and 23; matching 23 lets FnoReceptionNotification's baseMarshal delegate to
        // this marshaller.
        return (index == 24 || index == 23);
    }

    
    public final void marshal(Object obj, IMarshallingContext ictx)
     throws JiBXException {
        
        Fno017ReceptionNotification target = (Fno017ReceptionNotification)obj;
        ((MarshallingContext)ictx).startTag(0, "fno-017-reception-notification");
        target.JiBX_fno_017_reception_notification_binding_output_marshal_3_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).endTag(0, "fno-017-reception-notification");
    }
}
