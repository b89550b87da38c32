/*
 * Reads an FnoReceptionNotification from its own fno-reception-notifacation element or from any
 * element recognised by the unmarshallers at context indices 26, 52, 27, 28 and 29. isPresent is
 * true if any of these match. unmarshal builds the object itself only for its own tag. Otherwise
 * it tries the alternatives in that fixed order and returns the first match's result directly.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller class.
 */
public class JiBX_fno_reception_notification_binding_inputFnoReceptionNotification_access1 implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
    // The checks short-circuit left to right, so a later index is asked only if every earlier one
    // said no.
    return ictx.isAt(null,"fno-reception-notifacation") || ictx.getUnmarshaller(26).isPresent(ictx) || ictx.getUnmarshaller(52).isPresent(ictx) || ictx.getUnmarshaller(27).isPresent(ictx) || ictx.getUnmarshaller(28).isPresent(ictx) || ictx.getUnmarshaller(29).isPresent(ictx);
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    FnoReceptionNotification inst;
    if (obj == null) {
      // For a null obj the own tag wins over the alternatives, even when an alternative would also
      // match.
      if (ctx.isAt(null,"fno-reception-notifacation")) {
        inst = FnoReceptionNotification.JiBX_fno_017_reception_notification_binding_input_newinstance_2_0(ctx);
      } else {
        IUnmarshaller bobj = ictx.getUnmarshaller(26);
        if (bobj.isPresent(ictx)) {
          // The delegate reads its entire element, so control leaves here without the tag handling
          // further down.
          return bobj.unmarshal(null, ictx);
        } else {
          bobj = ictx.getUnmarshaller(52);
          if (bobj.isPresent(ictx)) {
            return bobj.unmarshal(null, ictx);
          } else {
            bobj = ictx.getUnmarshaller(27);
            if (bobj.isPresent(ictx)) {
              return bobj.unmarshal(null, ictx);
            } else {
              bobj = ictx.getUnmarshaller(28);
              if (bobj.isPresent(ictx)) {
                return bobj.unmarshal(null, ictx);
              } else {
                bobj = ictx.getUnmarshaller(29);
                if (bobj.isPresent(ictx)) {
                  return bobj.unmarshal(null, ictx);
                } else {
                  // Reached only when neither the own tag nor any of the five alternatives matches
                  // the current element.
                  throw new JiBXException("Element " + ctx.currentNameString() + " has no mapping that extends com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
                }
              }
            }
          }
        }
      }
    } else {
      // A supplied obj bypasses every alternative, so the parser must then be at
      // fno-reception-notifacation.
      inst = (FnoReceptionNotification)obj;
    }
    ctx.parsePastStartTag(null,"fno-reception-notifacation");
    // Content is read through the instance's unmarshal_2_1 method, and its return value becomes
    // the result.
    inst = (FnoReceptionNotification)inst.JiBX_fno_reception_notification_binding_input_unmarshal_2_1(ctx);
    ctx.parsePastCurrentEndTag(null,"fno-reception-notifacation");
    return inst;
  }
}
