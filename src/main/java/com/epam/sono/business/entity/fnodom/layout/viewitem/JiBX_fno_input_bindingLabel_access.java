/*
 * Reads a "text" element into a Label for the JiBX input binding. Unlike the shape elements, this
 * one has content. The attribute hook runs while the parser is on the start tag, and the content
 * hook runs after the parser moves past that tag and before it consumes the end tag.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingLabel_access implements IUnmarshaller {

   public final boolean isPresent(IUnmarshallingContext ctx)
         throws JiBXException {
      return ctx.isAt(null, "text");
   }

   public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
         throws JiBXException {
      Label inst;
      // With no target object given, a new Label is created through its static factory hook.
      if (obj == null) {
         inst = Label.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext)ctx);
      } else {
         inst = (Label)obj;
      }
      ((UnmarshallingContext)ctx).parseToStartTag(null, "text");
      inst = inst.JiBX_fno_input_binding_unmarshalAttr_3_0((UnmarshallingContext)ctx);
      ((UnmarshallingContext)ctx).parsePastStartTag(null, "text");
      // Reads the element's body; it must run between leaving the start tag and consuming the end
      // tag.
      inst = inst.JiBX_fno_input_binding_unmarshal_3_0((UnmarshallingContext)ctx);
      ((UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "text");
      return inst;
   }
}
