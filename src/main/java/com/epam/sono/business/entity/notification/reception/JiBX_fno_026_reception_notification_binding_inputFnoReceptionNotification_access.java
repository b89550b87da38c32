/*
 * Reads an FnoReceptionNotification either from its own fno-reception-notifacation element or from
 * any element the unmarshaller at index 59 in the context recognises. isPresent accepts both
 * cases. unmarshal builds the object itself only for its own tag. Otherwise it hands the whole
 * element to that other unmarshaller and returns that result unchanged.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller class.
 */
public class JiBX_fno_026_reception_notification_binding_inputFnoReceptionNotification_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
    // The own tag is tested first, so the index 59 unmarshaller is consulted only when the current
    // element is a different one.
    return ictx.isAt(null,"fno-reception-notifacation") || ictx.getUnmarshaller(59).isPresent(ictx);
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    FnoReceptionNotification inst;
    if (obj == null) {
      if (ctx.isAt(null,"fno-reception-notifacation")) {
        inst = FnoReceptionNotification.JiBX_fno_017_reception_notification_binding_input_newinstance_2_0(ctx);
      } else {
        IUnmarshaller bobj = ictx.getUnmarshaller(59);
        if (bobj.isPresent(ictx)) {
          // The delegate consumes its own element, so the method returns here without touching the
          // tags below.
          return bobj.unmarshal(null, ictx);
        } else {
          // Neither this element nor the alternative matches, so reading stops with an error that
          // names the current element.
          throw new JiBXException("Element " + ctx.currentNameString() + " has no mapping that extends com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
        }
      }
    } else {
      inst = (FnoReceptionNotification)obj;
    }
    // A caller-supplied obj skips the fallback above, so in that case the parser must already be
    // at fno-reception-notifacation.
    ctx.parsePastStartTag(null,"fno-reception-notifacation");
    inst = (FnoReceptionNotification)inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
    ctx.parsePastCurrentEndTag(null,"fno-reception-notifacation");
    return inst;
  }
}
