/*
 * Writes a RefusalAttachmentReason as a reason element: the start tag, then whatever child the
 * entity writes, then the end tag.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_ts_declaration_operation_binding_outputRefusalAttachmentReason_access implements IMarshaller {

   /**
    * Only index 9, the value RefusalAttachmentReason.JiBX_getIndex returns, is accepted here.
    */
   public final boolean isExtension(int a_index) {
      return a_index - 9 == 0;
   }

   public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
      MarshallingContext ctx = (MarshallingContext)ictx;
      RefusalAttachmentReason reason = (RefusalAttachmentReason)obj;
      ctx.startTag(0, "reason");
      reason.JiBX_ts_declaration_operation_binding_output_marshal_1_0(ctx);
      ctx.endTag(0, "reason");
   }
}
