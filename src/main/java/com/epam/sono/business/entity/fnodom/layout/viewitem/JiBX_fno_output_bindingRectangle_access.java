/*
 * Writes a Rectangle as an empty "rectangle" element for the JiBX output binding, with the
 * Rectangle supplying its attributes before the tag is closed empty.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingRectangle_access implements IMarshaller {

   public final void marshal(Object obj, IMarshallingContext ctx)
         throws JiBXException {
      Rectangle inst = (Rectangle)obj;
      ((MarshallingContext)ctx).startTagAttributes(0, "rectangle");
      inst.JiBX_fno_output_binding_marshalAttr_3_0((MarshallingContext)ctx);
      ((MarshallingContext)ctx).closeStartEmpty();
   }

   /**
    * Only mapping index 85 counts as an extension here.
    */
   public final boolean isExtension(int mapIndex) {
      switch (mapIndex - 85) {
      case 0:
         return true;
      default:
         return false;
      }
   }
}
