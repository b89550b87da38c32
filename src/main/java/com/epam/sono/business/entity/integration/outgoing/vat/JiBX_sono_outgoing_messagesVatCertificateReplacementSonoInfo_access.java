package com.epam.sono.business.entity.integration.outgoing.vat;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX marshaller that writes a VatCertificateReplacementSonoInfo as a "document" element.
 */
public class JiBX_sono_outgoing_messagesVatCertificateReplacementSonoInfo_access implements IMarshaller {
    /**
     * Construct instance.
     */
    public JiBX_sono_outgoing_messagesVatCertificateReplacementSonoInfo_access() {
        // nothing to do
    }

    /**
     * Check if the mapping index is the one handled by this marshaller.
     *
     * @param mapping mapping index to be checked
     * @return <code>true</code> if handled, <code>false</code> if not
     */
    public final boolean isExtension(int mapping) {
        // Index 113 is the same index VatCertificateReplacementSonoInfo.JiBX_getIndex() returns
        // and asks the context for. Every other index returns false.
        switch (mapping) {
        case 113:
            break;
        default:
            return false;
        }
        return true;
    }

    /**
     * Marshal object to output stream.
     *
     * @param obj object to be marshalled
     * @param mctx marshalling context
     * @exception JiBXException on error
     */
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {
        // Any other object type fails this cast with ClassCastException. Attributes must be
        // written before closeStartContent ends the start tag, and the child content follows it.
        VatCertificateReplacementSonoInfo targ =
            (VatCertificateReplacementSonoInfo) obj;
        ((MarshallingContext) mctx).startTagAttributes(0, "document");
        targ.JiBX_sono_outgoing_messages_marshalAttr_2_0((MarshallingContext) mctx);
        ((MarshallingContext) mctx).closeStartContent();
        targ.JiBX_sono_outgoing_messages_marshal_2_0((MarshallingContext) mctx);
        ((MarshallingContext) mctx).endTag(0, "document");
    }

}
