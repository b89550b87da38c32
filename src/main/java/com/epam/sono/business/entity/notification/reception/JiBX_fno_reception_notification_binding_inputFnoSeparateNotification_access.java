/*
 * Reads an fno-separate-notifacation element into a FnoSeparateNotification. isPresent tests for
 * that start tag. unmarshal uses the given object or one from the class's static factory. It then
 * moves past the start tag, delegates the body to the instance, and moves past the end tag,
 * leaving the parser just after the element.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller class.
 */
public class JiBX_fno_reception_notification_binding_inputFnoSeparateNotification_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
    return ictx.isAt(null,"fno-separate-notifacation");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    FnoSeparateNotification inst;
    if (obj == null) {
      inst = FnoSeparateNotification.JiBX_fno_reception_notification_binding_input_newinstance_3_0(ctx);
    } else {
      inst = (FnoSeparateNotification)obj;
    }
    ctx.parsePastStartTag(null,"fno-separate-notifacation");
    // The body is parsed only after the start tag has been consumed, so the instance sees the
    // element's attributes and children, not the tag itself.
    inst = (FnoSeparateNotification)inst.JiBX_fno_reception_notification_binding_input_unmarshal_3_0(ctx);
    ctx.parsePastCurrentEndTag(null,"fno-separate-notifacation");
    return inst;
  }
}
