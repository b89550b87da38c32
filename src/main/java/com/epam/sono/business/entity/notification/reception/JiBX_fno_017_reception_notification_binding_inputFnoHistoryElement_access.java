/*
 * Reads an FnoHistoryElement from XML. isPresent tests whether the parser is on the element's
 * start tag. unmarshal fills a supplied or newly created object from the element's content and
 * returns it.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_017_reception_notification_binding_inputFnoHistoryElement_access
 implements IUnmarshaller
{


    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
     throws JiBXException {
        
        FnoHistoryElement target;
        // Without a supplied object, the class factory method creates one; otherwise the given
        // instance is filled in place.
        if (obj == null) {
            target = com.epam.sono.business.entity.notification.reception.
              FnoHistoryElement.JiBX_ts_declaration_operation_binding_input_newinstance_1_0((UnmarshallingContext)ictx);
        } else {
            target = (FnoHistoryElement)obj;
        }
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "fno-history-element");
        // The object reads its children after the start tag is consumed; the reference it returns
        // becomes the result.
        target = target.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-history-element");
        return target;
    }


    public final boolean isPresent(IUnmarshallingContext ictx)
     throws JiBXException {
        return ictx.isAt(null, "fno-history-element");
    }

}
