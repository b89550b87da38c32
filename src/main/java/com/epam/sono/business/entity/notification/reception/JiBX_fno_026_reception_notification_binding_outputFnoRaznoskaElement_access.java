/*
 * Writes a FnoRaznoskaElement as an fno-raznoska-element element. The start tag is written first,
 * the instance's own marshal method writes the content, and the end tag closes it. isExtension
 * accepts only mapping index 22.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX marshaller class.
 */
public class JiBX_fno_026_reception_notification_binding_outputFnoRaznoskaElement_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // Any other index, such as 23, returns false.
    return mapping==22;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    MarshallingContext ctx = (MarshallingContext)ictx;
    FnoRaznoskaElement inst = (FnoRaznoskaElement)obj;
    ctx.startTag(0,"fno-raznoska-element");
    inst.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0(ctx);
    ctx.endTag(0,"fno-raznoska-element");
  }
}
