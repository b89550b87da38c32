package com.epam.sono.business.entity.integration.outgoing.stm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Marshaller for index 131. It writes a document element whose attributes come from
 * marshalAttr_1_0 and whose children come from marshal_1_0.
 */
public class JiBX_sono_outgoing_messagesPatentSonoInfo_access implements IMarshaller
{
    /**
     * Marshal method. This handles marshalling the object and content to the output XML.
     * 
     * @param obj object to be marshalled
     * @param ictx marshalling context
     * @throws JiBXException on marshalling error
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        PatentSonoInfo obja = (PatentSonoInfo) obj;
        ((MarshallingContext) ictx).startTagAttributes(0, "document");
        // Attributes must be written while the start tag is open, before closeStartContent.
        obja.JiBX_sono_outgoing_messages_marshalAttr_1_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).closeStartContent();
        // Child elements follow only after the start tag has been closed.
        obja.JiBX_sono_outgoing_messages_marshal_1_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).endTag(0, "document");
    }

    /**
     * Test if the given marshaller index is handled by this marshaller.
     * 
     * @param type marshaller index
     * @return <code>true</code> if the index matches,&nbsp;<code>false</code> if not
     */
    public final boolean isExtension(int type) {
        // Accepts index 131 and nothing else.
        if (type - 131 != 0) {
            return false;
        } else {
            return true;
        }
    }
}
