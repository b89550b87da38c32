/*
 * Reads an FnoReceptionNotification from XML, or hands off to another unmarshaller when the
 * element maps to a different type. When the parser is on this type's own element, the object is
 * built and filled here. Otherwise the unmarshaller at context index 37 is tried, and if it also
 * finds nothing, an error names the unmatched element. isPresent accepts either case.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_000_25_reception_notification_binding_inputFnoReceptionNotification_access
 implements IUnmarshaller
{


    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
     throws JiBXException {
        
        FnoReceptionNotification target;
        if (obj == null) {
            // This dispatch happens only for a null obj; a supplied instance goes straight to this
            // type's own element handling.
            if (ictx.isAt(null, "fno-reception-notifacation")) {
                target = com.epam.sono.business.entity.notification.reception.
                  FnoReceptionNotification.JiBX_fno_017_reception_notification_binding_input_newinstance_2_0
                  ((UnmarshallingContext)ictx);
            } else {
                IUnmarshaller umarshall = ictx.getUnmarshaller(37);
                if (umarshall.isPresent(ictx)) {
                    // The delegate builds and returns its own object, so the tag handling below is
                    // skipped entirely.
                    return umarshall.unmarshal(null, ictx);
                } else {
                    throw new JiBXException("Element " + ((UnmarshallingContext)ictx).currentNameString
                      () + " has no mapping that extends com.epam.sono.business.entity.notification.reception.FnoReceptionNotification"
                      );
                }
            }
        } else {
            target = (FnoReceptionNotification)obj;
        }
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "fno-reception-notifacation");
        target = target.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0((UnmarshallingContext)ictx
          );
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-reception-notifacation");
        return target;
    }


    public final boolean isPresent(IUnmarshallingContext ictx)
     throws JiBXException {
        // Short-circuits, so index 37 is consulted only when this type's own element is not
        // current.
        return ictx.isAt(null, "fno-reception-notifacation") || 
          ictx.getUnmarshaller(37).isPresent(ictx);
    }


}
