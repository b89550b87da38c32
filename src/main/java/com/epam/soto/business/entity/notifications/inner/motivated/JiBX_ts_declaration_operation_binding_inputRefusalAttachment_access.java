/*
 * Reads a refusal-attachment element into a RefusalAttachment, reusing the object passed in when
 * there is one. The start tag is consumed first, the attachment then parses its own children, and
 * the end tag is consumed last.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_ts_declaration_operation_binding_inputRefusalAttachment_access implements IUnmarshaller {

   public JiBX_ts_declaration_operation_binding_inputRefusalAttachment_access() {
   }

   public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
      return ctx.isAt((String)null, "refusal-attachment");
   }

   public final Object unmarshal(Object a_obj, IUnmarshallingContext ctx) throws JiBXException {
      RefusalAttachment obj = null;
      if(a_obj == null) {
         obj = RefusalAttachment.JiBX_ts_declaration_operation_binding_input_newinstance_3_0((UnmarshallingContext)ctx);
      } else {
         obj = (RefusalAttachment)a_obj;
      }

      ((UnmarshallingContext)ctx).parsePastStartTag((String)null, "refusal-attachment");
      // The entity reads its base content, other-refused-reg-number, violations and the optional
      // reasons wrapper, in that order, and returns itself.
      obj = obj.JiBX_ts_declaration_operation_binding_input_unmarshal_3_0((UnmarshallingContext)ctx);
      ((UnmarshallingContext)ctx).parsePastCurrentEndTag((String)null, "refusal-attachment");
      return obj;
   }
}
