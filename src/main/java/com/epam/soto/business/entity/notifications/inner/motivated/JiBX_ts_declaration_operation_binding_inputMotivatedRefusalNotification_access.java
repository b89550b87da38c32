/*
 * Reads a motiv-ref-formed-notification element with no namespace into a
 * MotivatedRefusalNotification. isPresent tests whether the parser stands on that start tag.
 * unmarshal consumes the start tag, lets the entity fill itself from the content, then consumes
 * the matching end tag, leaving the parser just past the element.
 */
package com.epam.soto.business.entity.notifications.inner.motivated;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_ts_declaration_operation_binding_inputMotivatedRefusalNotification_access implements IUnmarshaller {

   public JiBX_ts_declaration_operation_binding_inputMotivatedRefusalNotification_access() {
   }

   public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
      return ctx.isAt((String)null, "motiv-ref-formed-notification");
   }

   public final Object unmarshal(Object a_obj, IUnmarshallingContext ctx) throws JiBXException {
      MotivatedRefusalNotification obj = null;
      // An object supplied by the caller is filled in place. A new one is created through the
      // entity's static factory only when none is given.
      if(a_obj == null) {
         obj = MotivatedRefusalNotification.JiBX_ts_declaration_operation_binding_input_newinstance_3_0((UnmarshallingContext)ctx);
      } else {
         obj = (MotivatedRefusalNotification)a_obj;
      }

      ((UnmarshallingContext)ctx).parsePastStartTag((String)null, "motiv-ref-formed-notification");
      obj = obj.JiBX_ts_declaration_operation_binding_input_unmarshal_3_0((UnmarshallingContext)ctx);
      ((UnmarshallingContext)ctx).parsePastCurrentEndTag((String)null, "motiv-ref-formed-notification");
      return obj;
   }
}
