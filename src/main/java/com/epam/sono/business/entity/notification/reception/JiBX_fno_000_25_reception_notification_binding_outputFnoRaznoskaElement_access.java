/*
 * Writes an FnoRaznoskaElement as an XML element; the object writes its own content between the
 * start and end tags emitted here.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_000_25_reception_notification_binding_outputFnoRaznoskaElement_access
 implements IMarshaller
{


    public final boolean isExtension(int index) {
        // Only index 22 matches, so this marshaller counts as an extension of that mapping alone.
        return (index == 22);
    }

    
    public final void marshal(Object obj, IMarshallingContext ictx)
     throws JiBXException {
        
        FnoRaznoskaElement target = (FnoRaznoskaElement)obj;
        ((MarshallingContext)ictx).startTag(0, "fno-raznoska-element");
        target.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).endTag(0, "fno-raznoska-element");
    }
}
