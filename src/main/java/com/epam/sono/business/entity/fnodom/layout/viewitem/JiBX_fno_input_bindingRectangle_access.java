/*
 * Reads a "rectangle" element into a Rectangle for the JiBX input binding. isPresent tests for the
 * element, and unmarshal fills the given or a new instance from the start tag's attributes, then
 * skips to the end of the element.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingRectangle_access implements IUnmarshaller {

   public final boolean isPresent(IUnmarshallingContext ctx)
         throws JiBXException {
      return ctx.isAt(null, "rectangle");
   }

   public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
         throws JiBXException {
      Rectangle inst;
      // A null target means a new Rectangle is created through its static factory hook.
      if (obj == null) {
         inst = Rectangle.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext)ctx);
      } else {
         inst = (Rectangle)obj;
      }
      ((UnmarshallingContext)ctx).parseToStartTag(null, "rectangle");
      inst = inst.JiBX_fno_input_binding_unmarshalAttr_3_0((UnmarshallingContext)ctx);
      ((UnmarshallingContext)ctx).parsePastStartTag(null, "rectangle");
      ((UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "rectangle");
      return inst;
   }
}
