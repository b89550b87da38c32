/*
 * Writes an EhdRiskResponse as an rsk:risk element. It opens the start tag, lets the response add
 * its attributes, closes the tag and then writes the children.
 */
package com.epam.sono.business.entity.integration.ingoing.risk;

public class JiBX_sono_outgoing_messagesEhdRiskResponse_access implements org.jibx.runtime.IMarshaller
{
    
    // utility method to test if instance or extension
    public final boolean isExtension(int index) {
        boolean test = true;
        // Only index 142, the value EhdRiskResponse.JiBX_getIndex returns, counts as handled by
        // this marshaller.
        if (index != 142) test = false;
        return test;
    }
    
    //
    // Marshal element content to output stream.
    public final void marshal(java.lang.Object obj, org.jibx.runtime.IMarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskResponse inst0 = (com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskResponse)obj;
        org.jibx.runtime.impl.MarshallingContext mctx = (org.jibx.runtime.impl.MarshallingContext)ctx;
        mctx.startTagAttributes(0, "rsk:risk");
        inst0.JiBX_sono_outgoing_messages_marshalAttr_1_0(mctx);
        // Ends the attribute phase, so attributes must be written before this call and child
        // elements after it.
        mctx.closeStartContent();
        inst0.JiBX_sono_outgoing_messages_marshal_1_0(mctx);
        mctx.endTag(0, "rsk:risk");
    }
}
