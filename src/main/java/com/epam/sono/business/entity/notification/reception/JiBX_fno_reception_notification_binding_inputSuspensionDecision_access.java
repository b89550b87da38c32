/*
 * Reads an fno-suspension-decision element into a SuspensionDecision. isPresent matches only that
 * start tag. unmarshal fills the caller's object or a newly created one. It steps past the start
 * tag, has the instance read the content, and steps past the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller class.
 */
public class JiBX_fno_reception_notification_binding_inputSuspensionDecision_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
    return ictx.isAt(null,"fno-suspension-decision");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    SuspensionDecision inst;
    if (obj == null) {
      // The object is created through the class's own static factory when no object to fill is
      // supplied.
      inst = SuspensionDecision.JiBX_fno_ts_328_reception_notification_binding_input_newinstance_3_0(ctx);
    } else {
      inst = (SuspensionDecision)obj;
    }
    ctx.parsePastStartTag(null,"fno-suspension-decision");
    // The instance's return value replaces inst and is what the caller receives.
    inst = (SuspensionDecision)inst.JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_3_0(ctx);
    ctx.parsePastCurrentEndTag(null,"fno-suspension-decision");
    return inst;
  }
}
