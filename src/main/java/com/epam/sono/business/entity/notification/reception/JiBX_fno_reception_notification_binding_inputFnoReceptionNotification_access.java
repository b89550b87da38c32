/*
 * Reads an fno-reception-notifacation element into a FnoReceptionNotification. Unlike the variant
 * with fallbacks, isPresent recognises only this one tag, and unmarshal never delegates. It reuses
 * or creates the object, consumes the start tag, lets the instance read the content, and consumes
 * the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller class.
 */
public class JiBX_fno_reception_notification_binding_inputFnoReceptionNotification_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
    return ictx.isAt(null,"fno-reception-notifacation");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    FnoReceptionNotification inst;
    if (obj == null) {
      // The factory is used only when the caller supplies no object to fill.
      inst = FnoReceptionNotification.JiBX_fno_017_reception_notification_binding_input_newinstance_2_0(ctx);
    } else {
      inst = (FnoReceptionNotification)obj;
    }
    ctx.parsePastStartTag(null,"fno-reception-notifacation");
    inst = (FnoReceptionNotification)inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
    ctx.parsePastCurrentEndTag(null,"fno-reception-notifacation");
    return inst;
  }
}
