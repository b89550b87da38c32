/*
 * Writes an FnoReceptionNotification to XML in two ways. marshal emits this type's own element
 * with the object's content inside. baseMarshal looks up the marshaller registered for the
 * object's index and actual class, checks that it extends mapping 23, then delegates to it, so a
 * subtype instance is written with its own element.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_000_25_reception_notification_binding_outputFnoReceptionNotification_access
 implements IMarshaller, IAbstractMarshaller
{


    public final boolean isExtension(int index) {
        // Matches 23, the same index baseMarshal checks, so this marshaller passes that check
        // itself.
        return (index == 23);
    }

    
    public final void marshal(Object obj, IMarshallingContext ictx)
     throws JiBXException {
        
        FnoReceptionNotification target = (FnoReceptionNotification)obj;
        ((MarshallingContext)ictx).startTag(0, "fno-reception-notifacation");
        target.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).endTag(0, "fno-reception-notifacation");
    }

    
    public final void baseMarshal(Object obj, IMarshallingContext ictx)
     throws JiBXException {
        
        // find mapped concrete proxy marshaller for object
        IMarshaller marshall = ictx.getMarshaller(((IMarshallable)obj).JiBX_getIndex
          (), obj.getClass().getName());
        
        // make sure mapping for proxy extends this abstract mapping
        if (!marshall.isExtension(23)) {
            // Fails instead of writing an object whose mapping is not declared as extending index
            // 23.
            throw new JiBXException("Mapping for type " + obj.getClass().getName() +
              " must extend abstract mapping for type com.epam.sono.business.entity.notification.reception.FnoReceptionNotification"
              );
        }
        
        // call concrete object marshaller
        marshall.marshal(obj, ictx);
    }


}
