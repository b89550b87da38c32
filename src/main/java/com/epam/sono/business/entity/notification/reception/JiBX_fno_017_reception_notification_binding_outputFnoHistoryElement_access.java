/*
 * Writes an FnoHistoryElement as an XML element, with the object's own writer producing the
 * content between the start and end tags. isExtension matches only index 3.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_017_reception_notification_binding_outputFnoHistoryElement_access
 implements IMarshaller
{


    public final boolean isExtension(int index) {
        return (index == 3);
    }

    
    public final void marshal(Object obj, IMarshallingContext ictx)
     throws JiBXException {
        
        FnoHistoryElement target = (FnoHistoryElement)obj;
        ((MarshallingContext)ictx).startTag(0, "fno-history-element");
        // Called between startTag and endTag, so all child output nests inside this element.
        target.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).endTag(0, "fno-history-element");
    }
}
