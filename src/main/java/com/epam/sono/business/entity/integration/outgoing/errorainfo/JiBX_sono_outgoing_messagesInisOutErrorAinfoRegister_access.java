/*
 * Writes an InisOutErrorAinfoRegister as a "document" element. The register's attribute method
 * runs while the start tag is open, closeStartContent ends that tag, and the register's content
 * method then writes the children before endTag closes the element.
 */
package com.epam.sono.business.entity.integration.outgoing.errorainfo;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesInisOutErrorAinfoRegister_access implements IMarshaller
{
	
    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        
        // unpack parameters and prepare for marshalling
        InisOutErrorAinfoRegister oo = (InisOutErrorAinfoRegister)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
            
        // marshal defined attributes
        ctx.startTagAttributes(0, "document");
        oo.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
        // After this call no more attributes can be added to "document", so the attribute method
        // must run first.
        ctx.closeStartContent();
            
        // marshal defined child elements
        oo.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
        ctx.endTag(0, "document");
    }
    
    public final boolean isExtension(int index) {
        // Returns true only when the index is exactly 129.
        return index - 129 == 0;
    }
    
}
