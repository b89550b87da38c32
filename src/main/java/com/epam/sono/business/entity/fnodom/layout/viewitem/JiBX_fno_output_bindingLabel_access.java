/*
 * Writes a Label as a "text" element with content for the JiBX output binding. The Label writes
 * its attributes while the start tag is open, then its body after the start tag is closed for
 * content, and then the end tag is written.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingLabel_access implements IMarshaller {

   public final void marshal(Object obj, IMarshallingContext ctx)
         throws JiBXException {
      Label inst = (Label)obj;
      ((MarshallingContext)ctx).startTagAttributes(0, "text");
      inst.JiBX_fno_output_binding_marshalAttr_3_0((MarshallingContext)ctx);
      ((MarshallingContext)ctx).closeStartContent();
      inst.JiBX_fno_output_binding_marshal_3_0((MarshallingContext)ctx);
      ((MarshallingContext)ctx).endTag(0, "text");
   }

   /**
    * Only mapping index 86 makes this return true.
    */
   public final boolean isExtension(int mapIndex) {
      switch (mapIndex - 86) {
      case 0:
         return true;
      default:
         return false;
      }
   }
}
