/*
 * Writes an NdsRegistrationNegativeDecision as a nds-registration-negative-decision element for
 * JiBX: the opening tag, then the content written by the object itself, then the closing tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_nds_registration_negative_decision_binding_outputNdsRegistrationNegativeDecision_access
        implements IMarshaller {
    @Override
    public final boolean isExtension(int index) {
        // Reports an extension only for index 166 and false for every other index.
        return index == 166;
    }

    @Override
    public final void marshal(Object obj, IMarshallingContext ctx)
            throws JiBXException {
        NdsRegistrationNegativeDecision inst = (NdsRegistrationNegativeDecision) obj;
        ((MarshallingContext) ctx).startTag(0, "nds-registration-negative-decision");
        // Must run between startTag and endTag so that the content lands inside the element.
        inst.JiBX_nds_registration_negative_decision_binding_output_marshal_2_0((MarshallingContext) ctx);
        ((MarshallingContext) ctx).endTag(0, "nds-registration-negative-decision");
    }
}
