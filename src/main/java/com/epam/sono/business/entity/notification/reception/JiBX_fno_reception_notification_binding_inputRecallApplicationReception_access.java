/*
 * Reads an fno-recall-application-reception element into a RecallApplicationReception. isPresent
 * checks the start tag. unmarshal reuses the given object or creates one, consumes the start tag,
 * lets the instance parse the content, and consumes the end tag before returning the object the
 * instance produced.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller class.
 */
public class JiBX_fno_reception_notification_binding_inputRecallApplicationReception_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
    return ictx.isAt(null,"fno-recall-application-reception");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    RecallApplicationReception inst;
    if (obj == null) {
      // A null obj triggers creation through the class's static factory with the current context.
      inst = RecallApplicationReception.JiBX_fno_reception_notification_binding_input_newinstance_3_0(ctx);
    } else {
      inst = (RecallApplicationReception)obj;
    }
    ctx.parsePastStartTag(null,"fno-recall-application-reception");
    // The end tag step that follows requires this call to stop exactly at this element's closing
    // tag.
    inst = (RecallApplicationReception)inst.JiBX_fno_reception_notification_binding_input_unmarshal_3_0(ctx);
    ctx.parsePastCurrentEndTag(null,"fno-recall-application-reception");
    return inst;
  }
}
