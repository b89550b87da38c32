/*
 * Reads a Fno_000_25_ReceptionNotification from XML. isPresent checks for its start tag. unmarshal
 * creates or reuses the target, steps past the start tag, lets the object read its content, and
 * steps past the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_000_25_reception_notification_binding_inputFno_000_25_ReceptionNotification_access
 implements IUnmarshaller
{


    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
     throws JiBXException {
        
        Fno_000_25_ReceptionNotification target;
        // For a null obj the class factory supplies a new instance from this context; otherwise
        // the given object is filled.
        if (obj == null) {
            target = com.epam.sono.business.entity.notification.reception.
              Fno_000_25_ReceptionNotification.JiBX_fno_000_25_reception_notification_binding_input_newinstance_3_0
              ((UnmarshallingContext)ictx);
        } else {
            target = (Fno_000_25_ReceptionNotification)obj;
        }
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "fno-000-25-reception-notification");
        // Whatever reference the object's reader returns is the one handed back to the caller.
        target = target.JiBX_fno_000_25_reception_notification_binding_input_unmarshal_3_0((UnmarshallingContext)ictx
          );
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-000-25-reception-notification");
        return target;
    }


    public final boolean isPresent(IUnmarshallingContext ictx)
     throws JiBXException {
        return ictx.isAt(null, "fno-000-25-reception-notification");
    }

}
