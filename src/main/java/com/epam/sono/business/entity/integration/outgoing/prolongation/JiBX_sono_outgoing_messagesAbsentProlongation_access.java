/*
 * A JiBX IMarshaller that writes an AbsentProlongation entity as a single empty AbsentProlongation
 * element. The start tag is opened in attribute mode, the entity writes its own attributes, and
 * the tag is then self-closed.
 */
package com.epam.sono.business.entity.integration.outgoing.prolongation;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesAbsentProlongation_access implements IMarshaller
{
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException
    {
      // Perform marshalling for object
      AbsentProlongation obj1 = (AbsentProlongation)obj;


      // Write attributes for object
      MarshallingContext ictx =
          (MarshallingContext)mctx;
      // Leaves the start tag open so that the entity's attribute writer can add attributes to it.
      ictx.startTagAttributes(0, "AbsentProlongation");

        obj1.JiBX_sono_outgoing_messages_marshalAttr_1_0(ictx);
      // Self-closes the tag, so no content or child elements can follow. Attributes can only be
      // added before this call.
      ictx.closeStartEmpty();

    }

    /**
     * Returns true only when mapping equals 138, the index that AbsentProlongation.JiBX_getIndex
     * reports. Any other value gives an index other than zero and returns false.
     */
    public final boolean isExtension(int mapping)
    {
      // Check if extension to specified mapping
      int index = mapping - 138;
      if (index == 0) {
        return true;
      }
      return false;
    }

}
