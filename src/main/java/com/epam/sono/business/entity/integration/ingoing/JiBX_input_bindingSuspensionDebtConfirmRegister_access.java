package com.epam.sono.business.entity.integration.ingoing;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingSuspensionDebtConfirmRegister_access implements IUnmarshaller {
    /**
     * Delegation check of current element.
     *
     * @param ictx unmarshalling context
     * @return <code>true</code> if match on element
     * @throws JiBXException on error in delegate
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // Matches only an element named document with no namespace.
        return ictx.isAt(null, "document");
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
        SuspensionDebtConfirmRegister inst;
        // A supplied object is reused and must be a SuspensionDebtConfirmRegister, or the cast
        // throws ClassCastException. Otherwise a fresh instance is created.
        if (obj == null) {
            inst = SuspensionDebtConfirmRegister.JiBX_input_binding_newinstance_2_0((UnmarshallingContext) ictx);
        } else {
            inst = (SuspensionDebtConfirmRegister) obj;
        }
        ((UnmarshallingContext) ictx).parsePastStartTag(null, "document");
        // Runs between consuming the start and end tags. The returned object is the result.
        inst = inst.JiBX_input_binding_unmarshal_2_0((UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "document");
        return inst;
    }
}
