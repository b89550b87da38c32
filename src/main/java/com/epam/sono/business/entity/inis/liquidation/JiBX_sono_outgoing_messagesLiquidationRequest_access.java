/*
 * JiBX marshaller that writes a LiquidationRequest as a Response_SONO_CheckFNO element. It opens
 * the start tag, has the request add its attributes, closes the start tag, has the request add its
 * child elements, and then ends the element. All attributes must be written before
 * closeStartContent, so the two request callbacks have to run in this order.
 */
package com.epam.sono.business.entity.inis.liquidation;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesLiquidationRequest_access implements IMarshaller
{
    
    public final boolean isExtension(int mapped) {
        switch (mapped) {
            // Index 143 is the same value LiquidationRequest returns from JiBX_getIndex and passes
            // to getMarshaller; it is the only index this switch reports as an extension.
            case 143:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Marshal element.
     * 
     * @param obj object to be marshalled
     * @param ctx marshalling context
     * @exception JiBXException on error in marshalling
     */
    
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        MarshallingContext mctx = (MarshallingContext)ctx;
        LiquidationRequest urireqdt = (LiquidationRequest)obj;
        mctx.startTagAttributes(0, "Response_SONO_CheckFNO");
        urireqdt.JiBX_sono_outgoing_messages_marshalAttr_2_0(mctx);
        mctx.closeStartContent();
        urireqdt.JiBX_sono_outgoing_messages_marshal_2_0(mctx);
        mctx.endTag(0, "Response_SONO_CheckFNO");
    }
    
}
