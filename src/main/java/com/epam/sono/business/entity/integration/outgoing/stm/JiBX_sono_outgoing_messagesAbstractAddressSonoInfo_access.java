package com.epam.sono.business.entity.integration.outgoing.stm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Marshaller for index 132. It surrounds an address appendix's Address and Activity elements with
 * an Appendix element.
 */
public class JiBX_sono_outgoing_messagesAbstractAddressSonoInfo_access implements IMarshaller
{
    /**
     * Marshal method. This handles marshalling the object and content to the output XML.
     * 
     * @param obj object to be marshalled
     * @param ictx marshalling context
     * @throws JiBXException on marshalling error
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        AbstractAddressSonoInfo obja = (AbstractAddressSonoInfo) obj;
        ((MarshallingContext) ictx).startTag(0, "Appendix");
        obja.JiBX_sono_outgoing_messages_marshal_1_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).endTag(0, "Appendix");
    }

    /**
     * Test if the given marshaller index is handled by this marshaller.
     * 
     * @param type marshaller index
     * @return <code>true</code> if the index matches,&nbsp;<code>false</code> if not
     */
    public final boolean isExtension(int type) {
        // Accepts index 132 and nothing else; this must match
        // AbstractAddressSonoInfo.JiBX_getIndex.
        if (type - 132 != 0) {
            return false;
        } else {
            return true;
        }
    }
}
