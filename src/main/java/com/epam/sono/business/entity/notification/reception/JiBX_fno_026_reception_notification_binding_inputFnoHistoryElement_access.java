/*
 * Turns an fno-history-element XML element into a FnoHistoryElement through the JiBX unmarshalling
 * context. isPresent checks whether the parser is at that element's start tag. unmarshal gets a
 * target object, steps past the start tag, passes the element's content to the instance's own
 * unmarshal method, and then steps past the matching end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller class.
 */
public class JiBX_fno_026_reception_notification_binding_inputFnoHistoryElement_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
    return ictx.isAt(null,"fno-history-element");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    FnoHistoryElement inst;
    // A null obj means the caller gave no object to fill, so the class's static factory creates
    // one; otherwise the caller's object is filled.
    if (obj == null) {
      inst = FnoHistoryElement.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
    } else {
      inst = (FnoHistoryElement)obj;
    }
    ctx.parsePastStartTag(null,"fno-history-element");
    // The object returned by the instance method replaces inst, and that object is what this
    // method returns.
    inst = (FnoHistoryElement)inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0(ctx);
    ctx.parsePastCurrentEndTag(null,"fno-history-element");
    return inst;
  }
}
