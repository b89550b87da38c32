/*
 * Reads a reason element into a RefusalAttachmentReason. unmarshal steps past the start tag, has
 * the entity parse its child elements, and then steps past the closing tag.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_ts_declaration_operation_binding_inputRefusalAttachmentReason_access implements IUnmarshaller {

   public JiBX_ts_declaration_operation_binding_inputRefusalAttachmentReason_access() {
   }

   /**
    * In unmarshal, parsePastStartTag throws a JiBXException when the current element is not
    * reason, so this check is how a caller can treat the element as optional.
    */
   public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
      return ctx.isAt((String)null, "reason");
   }

   public final Object unmarshal(Object a_obj, IUnmarshallingContext ctx) throws JiBXException {
      RefusalAttachmentReason obj = null;
      // A passed-in object is refilled and returned; a fresh instance is created only when a_obj
      // is null.
      if(a_obj == null) {
         obj = RefusalAttachmentReason.JiBX_ts_declaration_operation_binding_input_newinstance_1_0((UnmarshallingContext)ctx);
      } else {
         obj = (RefusalAttachmentReason)a_obj;
      }

      ((UnmarshallingContext)ctx).parsePastStartTag((String)null, "reason");
      obj = obj.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0((UnmarshallingContext)ctx);
      ((UnmarshallingContext)ctx).parsePastCurrentEndTag((String)null, "reason");
      return obj;
   }
}
