/*
 * A JiBX IMarshaller that writes a RequestSonoEhdVatRepaymentRegister as a document element that
 * has content but no attributes. It opens the tag, lets the entity write the body through
 * JiBX_sono_outgoing_messages_marshal_1_0, and closes the tag.
 */
package com.epam.sono.business.entity.integration.outgoing.repayment;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesRequestSonoEhdVatRepaymentRegister_access implements IMarshaller
{
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException
    {
      // Perform marshalling for object
      RequestSonoEhdVatRepaymentRegister obj1 = (RequestSonoEhdVatRepaymentRegister)obj;


      // Write content for object
      MarshallingContext ictx =
          (MarshallingContext)mctx;
      // startTag completes the start tag at once, so no attributes can be added after it. This is
      // why there is no attribute step here, unlike the VAT register marshaller.
      ictx.startTag(0, "document");

        obj1.JiBX_sono_outgoing_messages_marshal_1_0(ictx);

      // The end tag name must match the "document" start tag opened above.
      ictx.endTag(0, "document");

    }

    /**
     * Returns true only for mapping 130, the index that
     * RequestSonoEhdVatRepaymentRegister.JiBX_getIndex returns.
     */
    public final boolean isExtension(int mapping)
    {
      // Check if extension to specified mapping
      int index = mapping - 130;
      if (index == 0) {
        return true;
      }
      return false;
    }

}
