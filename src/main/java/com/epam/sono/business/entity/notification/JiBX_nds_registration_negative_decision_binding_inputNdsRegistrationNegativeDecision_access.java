/*
 * Reads a nds-registration-negative-decision element into an NdsRegistrationNegativeDecision for
 * JiBX. isPresent tells the runtime whether the parser sits on that element. unmarshal then
 * consumes the start tag, lets the target object read the content, and consumes the end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_nds_registration_negative_decision_binding_inputNdsRegistrationNegativeDecision_access
        implements IUnmarshaller {
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
            throws JiBXException {
        return ictx.isAt(null, "nds-registration-negative-decision");
    }

    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {
        // A null target means the runtime wants a new object, so one is built through the class's
        // static factory; a non-null target of another type fails on the cast below.
        if (obj == null) {
            obj = NdsRegistrationNegativeDecision.JiBX_nds_registration_negative_decision_binding_input_newinstance_2_0((UnmarshallingContext) ictx);
        }

        NdsRegistrationNegativeDecision inst = (NdsRegistrationNegativeDecision) obj;
        ((UnmarshallingContext) ictx).parsePastStartTag(null,
                "nds-registration-negative-decision");
        // The instance method returns the object to use, and that object replaces inst, so
        // whatever it returns is what the caller receives.
        inst = inst.JiBX_nds_registration_negative_decision_binding_input_unmarshal_2_0((UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(null,
                "nds-registration-negative-decision");
        return inst;
    }
}
