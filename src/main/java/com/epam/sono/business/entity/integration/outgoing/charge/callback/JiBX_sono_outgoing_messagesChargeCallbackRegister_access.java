package com.epam.sono.business.entity.integration.outgoing.charge.callback;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Wraps the register in a document element. The marshalAttr output becomes attributes of document,
 * and the charge_callback_list content goes inside it.
 */
public class JiBX_sono_outgoing_messagesChargeCallbackRegister_access implements IMarshaller {
  
  
  // JiBX marshaller
  
  /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
     */
  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
  
    ChargeCallbackRegister value = (ChargeCallbackRegister)obj;
    MarshallingContext ctx = (MarshallingContext)ictx;
    
    // start of object element
    ctx.startTagAttributes(0, "document");
    
    // marshal attributes from base object
    value.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
    // Must come after all attributes are written, since none can be added once content starts.
    ctx.closeStartContent();
    
    // marshal content from base object
    value.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
    
    // end of object element
    ctx.endTag(0, "document");
  }
  
  /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#isExtension(int)
     */
  public final boolean isExtension(int index) {
    // Only index 127, the register's index, counts as an extension.
    switch (index) {
    case 127: 
      return true;
    default:
      return false;
    }
  }
}
