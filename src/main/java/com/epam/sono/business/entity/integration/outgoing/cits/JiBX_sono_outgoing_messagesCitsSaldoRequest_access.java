package com.epam.sono.business.entity.integration.outgoing.cits;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/** JiBX Marshaller for com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRequest. */
public class JiBX_sono_outgoing_messagesCitsSaldoRequest_access implements IMarshaller
{
    
    /** Index value. */
    protected static final int INDEX = 141;
    
    /** Prefix QName array. */
    private static final String[] JiBX_sono_outgoing_messages_prefix =
        new String[] {
            "cits"
        };
    
    /** Namespace index array. */
    private static final int[] JiBX_sono_outgoing_messages_uri =
        new int[] {
            3
        };
    
    /**
     * Construct marshaller instance.
     */
    public JiBX_sono_outgoing_messagesCitsSaldoRequest_access() {
    }
    
    /**
     * The order is fixed. First open query and declare the cits prefix for namespace 3, then write
     * attributes, then close the start tag, then write children, then the end tag. Attributes
     * written after closeStartContent would not belong to the start tag. The casts throw
     * ClassCastException for any other object or context type.
     */
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        
        // make sure we have proper context type
        CitsSaldoRequest inst = (CitsSaldoRequest)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        
        // output the element start tag
        ctx.startTagNamespaces( 3, "query",
            JiBX_sono_outgoing_messages_uri, JiBX_sono_outgoing_messages_prefix );
        
        // marshal the attributes
        inst.JiBX_sono_outgoing_messages_marshalAttr_1_0( ctx );
        
        // close the start tag
        ctx.closeStartContent();
        
        // marshal the contained objects
        inst.JiBX_sono_outgoing_messages_marshal_1_0( ctx );
        
        // close the element
        ctx.endTag( 3, "query" );
    }
    
    /**
     * Returns true only when index equals 141. Every other index gives false.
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
