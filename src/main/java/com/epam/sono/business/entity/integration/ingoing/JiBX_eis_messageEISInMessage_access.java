package com.epam.sono.business.entity.integration.ingoing;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_eis_messageEISInMessage_access implements IUnmarshaller {
    /**
     * Delegation check of current element.
     *
     * @param ictx unmarshalling context
     * @return <code>true</code> if match on element
     * @throws JiBXException on error in delegate
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // Matches only an element named Root with no namespace.
        return ictx.isAt(null, "Root");
    }

    /**
     * Delegated unmarshalling of the component.
     *
     * @param obj existing object instance
     * @param ictx unmarshalling context
     * @return object
     * @throws JiBXException on error in delegate
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        EISInMessage inst;
        // A supplied object is reused and must be an EISInMessage, or the cast throws
        // ClassCastException. Otherwise a fresh instance is created.
        if (obj == null) {
            inst = EISInMessage.JiBX_eis_message_newinstance_1_0((UnmarshallingContext) ictx);
        } else {
            inst = (EISInMessage) obj;
        }
        ((UnmarshallingContext) ictx).parsePastStartTag(null, "Root");
        // Runs between consuming the start and end tags. The returned object is the result.
        inst = inst.JiBX_eis_message_unmarshal_1_0((UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "Root");
        return inst;
    }
}
