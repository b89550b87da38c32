package com.epam.sono.business.entity.integration.outgoing.vat;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Access methods for marshaller class.
 */
public class JiBX_sono_outgoing_messagesVatPayerUnregisteringSonoInfo_access
        implements IMarshaller {
    /**
     * Construct instance.
     */
    public JiBX_sono_outgoing_messagesVatPayerUnregisteringSonoInfo_access() {
        // nothing to do
    }

    /**
     * Check if the mapping index is the one handled by this marshaller.
     *
     * @param mapping mapping index to be checked
     * @return <code>true</code> if handled, <code>false</code> if not
     */
    public final boolean isExtension(int mapping) {
        // This marshaller claims only mapping index 112. Every other index returns false, so the
        // context does not treat it as an extension for other mappings.
        switch (mapping) {
            case 112:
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
        // Passing anything but a VatPayerUnregisteringSonoInfo throws ClassCastException. The
        // order is fixed: attributes are written before closeStartContent closes the start tag,
        // then the child content, then the matching end tag.
        VatPayerUnregisteringSonoInfo targ =
                (VatPayerUnregisteringSonoInfo) obj;
        ((MarshallingContext) mctx).startTagAttributes(0, "document");
        targ.JiBX_sono_outgoing_messages_marshalAttr_2_0((MarshallingContext) mctx);
        ((MarshallingContext) mctx).closeStartContent();
        targ.JiBX_sono_outgoing_messages_marshal_2_0((MarshallingContext) mctx);
        ((MarshallingContext) mctx).endTag(0, "document");
    }

}
