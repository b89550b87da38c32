/*
 * Writes an EEParticipantRegistrationSonoInfo as a "document" element. It opens the start tag, has
 * the entity add type and version attributes, and closes the start tag. It then has the entity
 * write the "person" child before the end tag.
 */
package com.epam.sono.business.entity.integration.outgoing.exchange;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesEEParticipantRegistrationSonoInfo_access implements IMarshaller
{
	
    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        
        // unpack parameters and prepare for marshalling
        EEParticipantRegistrationSonoInfo oo = (EEParticipantRegistrationSonoInfo)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
            
        // marshal defined attributes
        ctx.startTagAttributes(0, "document");
        oo.JiBX_sono_outgoing_messages_marshalAttr_2_0(ctx);
        ctx.closeStartContent();
            
        // marshal defined child elements
        oo.JiBX_sono_outgoing_messages_marshal_2_0(ctx);
        ctx.endTag(0, "document");
    }
    
    public final boolean isExtension(int index) {
        // True only for index 114, the index the entity reports from JiBX_getIndex and passes to
        // getMarshaller.
        return index - 114 == 0;
    }
    
}
