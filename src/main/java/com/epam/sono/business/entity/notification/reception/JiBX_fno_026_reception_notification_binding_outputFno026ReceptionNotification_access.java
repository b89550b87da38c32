/*
 * Writes a Fno026ReceptionNotification as an fno-026-reception-notification element, with the
 * instance producing everything between the tags. isExtension reports this mapping as an extension
 * of the mappings at indices 59 and 23; an extension check on 23 is what baseMarshal uses.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX marshaller class.
 */
public class JiBX_fno_026_reception_notification_binding_outputFno026ReceptionNotification_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    return mapping==59 || mapping==23;
  }
  
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    MarshallingContext ctx = (MarshallingContext)ictx;
    Fno026ReceptionNotification inst = (Fno026ReceptionNotification)obj;
    // Namespace index 0 is used for both tags; the end tag must match the start tag for the output
    // to be well formed.
    ctx.startTag(0,"fno-026-reception-notification");
    inst.JiBX_fno_026_reception_notification_binding_output_marshal_3_0(ctx);
    ctx.endTag(0,"fno-026-reception-notification");
  }
}
