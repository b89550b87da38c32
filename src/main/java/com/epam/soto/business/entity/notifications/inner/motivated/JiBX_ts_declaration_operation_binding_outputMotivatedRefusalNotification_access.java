/*
 * Writes a MotivatedRefusalNotification as a motiv-ref-formed-notification element in namespace
 * index 0. It opens the tag, lets the entity write its content, and then closes the tag.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputMotivatedRefusalNotification_access implements IMarshaller {

   /**
    * True for index 14, the value MotivatedRefusalNotification returns from JiBX_getIndex, and
    * also for index 11.
    */
   public final boolean isExtension(int a_index) {
      return a_index - 14 == 0 || a_index - 11 == 0;
   }

   public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
      MarshallingContext ctx = (MarshallingContext)ictx;
      MotivatedRefusalNotification notification = (MotivatedRefusalNotification)obj;
      ctx.startTag(0, "motiv-ref-formed-notification");
      notification.JiBX_ts_declaration_operation_binding_output_marshal_3_0(ctx);
      ctx.endTag(0, "motiv-ref-formed-notification");
   }
}
