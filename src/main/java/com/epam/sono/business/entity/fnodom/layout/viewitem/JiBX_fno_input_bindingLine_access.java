/*
 * Reads a "line" element into a Line for the JiBX input binding. isPresent checks that the parser
 * is at a "line" start tag. unmarshal reads attributes into the given Line, or a new one, and then
 * consumes the empty element.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingLine_access implements IUnmarshaller {

   public final boolean isPresent(IUnmarshallingContext ctx)
         throws JiBXException {
      return ctx.isAt(null, "line");
   }

   public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
         throws JiBXException {
      Line inst;
      // A null target gives a new Line; otherwise the attributes are written onto the instance
      // passed in.
      if (obj == null) {
         inst = Line.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext)ctx);
      } else {
         inst = (Line)obj;
      }
      ((UnmarshallingContext)ctx).parseToStartTag(null, "line");
      inst = inst.JiBX_fno_input_binding_unmarshalAttr_3_0((UnmarshallingContext)ctx);
      ((UnmarshallingContext)ctx).parsePastStartTag(null, "line");
      ((UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "line");
      return inst;
   }
}
