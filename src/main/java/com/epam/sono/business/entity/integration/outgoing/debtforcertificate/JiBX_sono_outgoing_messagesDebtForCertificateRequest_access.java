package com.epam.sono.business.entity.integration.outgoing.debtforcertificate;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/** JiBX Marshaller for com.epam.sono.business.entity.integration.outgoing.debtforcertificate.DebtForCertificateRequest. */
public class JiBX_sono_outgoing_messagesDebtForCertificateRequest_access implements IMarshaller
{
    
    /** Index value. */
    protected static final int INDEX = 137;
    
    /**
     * Construct marshaller instance.
     */
    public JiBX_sono_outgoing_messagesDebtForCertificateRequest_access() {
    }
    
    /**
     * Same step order as the cits marshaller, but in namespace index 0 and with no namespace
     * declaration. Attributes must be written between startTagAttributes and closeStartContent.
     */
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        
        // make sure we have proper context type
        DebtForCertificateRequest inst = (DebtForCertificateRequest)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        
        // output the element start tag
        ctx.startTagAttributes( 0, "query"
 );
        
        // marshal the attributes
        inst.JiBX_sono_outgoing_messages_marshalAttr_1_0( ctx );
        
        // close the start tag
        ctx.closeStartContent();
        
        // marshal the contained objects
        inst.JiBX_sono_outgoing_messages_marshal_1_0( ctx );
        
        // close the element
        ctx.endTag( 0, "query" );
    }
    
    /**
     * Returns true only when index equals 137.
     */
    public final boolean isExtension(int index) {
        switch (index - INDEX) {
            case 0:
                return true;
            default:
                return false;
        }
    }
}
