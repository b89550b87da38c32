/*
 * Writes a RefusalAttachment wrapped in a refusal-attachment element, and the entity writes its
 * own children between the start and end tags produced here.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputRefusalAttachment_access implements IMarshaller {

   /**
    * True only for index 8, which is RefusalAttachment's JiBX_getIndex value.
    */
   public final boolean isExtension(int a_index) {
      return a_index - 8 == 0;
   }

   public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
      MarshallingContext ctx = (MarshallingContext)ictx;
      RefusalAttachment attachment = (RefusalAttachment)obj;
      ctx.startTag(0, "refusal-attachment");
      attachment.JiBX_ts_declaration_operation_binding_output_marshal_3_0(ctx);
      ctx.endTag(0, "refusal-attachment");
   }
}
