/*
 * Reads a "circle" element into a Circle for the JiBX input binding. isPresent reports whether the
 * parser is at that element. unmarshal fills the given instance, or a new one, from the start
 * tag's attributes and then consumes the empty element.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingCircle_access implements IUnmarshaller {

   public final boolean isPresent(IUnmarshallingContext ctx)
         throws JiBXException {
      return ctx.isAt(null, "circle");
   }

   public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
         throws JiBXException {
      Circle inst;
      // A null target means a new Circle is built; otherwise the attributes overwrite the fields
      // of the Circle passed in.
      if (obj == null) {
         inst = Circle.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext)ctx);
      } else {
         inst = (Circle)obj;
      }
      ((UnmarshallingContext)ctx).parseToStartTag(null, "circle");
      // Attributes must be read while the parser is still on the start tag, before
      // parsePastStartTag moves it on.
      inst = inst.JiBX_fno_input_binding_unmarshalAttr_3_0((UnmarshallingContext)ctx);
      ((UnmarshallingContext)ctx).parsePastStartTag(null, "circle");
      ((UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "circle");
      return inst;
   }
}
