/*
 * A JiBX IMarshaller that writes a RequestSonoVatRepaymentRegister as a document element with both
 * attributes and content. It works in two phases: the entity's attribute writer runs while the
 * start tag is open, then its content writer runs after the tag is closed. The order of the calls
 * must not change.
 */
package com.epam.sono.business.entity.integration.outgoing.repayment;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesRequestSonoVatRepaymentRegister_access implements IMarshaller
{
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException
    {
      // Perform marshalling for object
      RequestSonoVatRepaymentRegister obj1 = (RequestSonoVatRepaymentRegister)obj;


      // Write attributes for object
      MarshallingContext ictx =
          (MarshallingContext)mctx;
      // Opens document in attribute mode so that marshalAttr_1_0 can add attributes to it.
      ictx.startTagAttributes(0, "document");

        obj1.JiBX_sono_outgoing_messages_marshalAttr_1_0(ictx);
      // Ends the attribute phase. Any attribute written after this point would be invalid, so
      // marshalAttr_1_0 has to run first.
      ictx.closeStartContent();


      // Write content for object
        obj1.JiBX_sono_outgoing_messages_marshal_1_0(ictx);

      // Closes the document element after the content has been written.
      ictx.endTag(0, "document");

    }

    /**
     * Returns true only when mapping equals 121. Every other value returns false.
     */
    public final boolean isExtension(int mapping)
    {
      // Check if extension to specified mapping
      int index = mapping - 121;
      if (index == 0) {
        return true;
      }
      return false;
    }

}
