/*
 * Writes a SubmissionDate as a submissionDate element made only of attributes, closed as an empty
 * tag.
 */
package com.epam.sono.business.entity.fnodom.dates;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingSubmissionDate_access
    implements IMarshaller
{
    public final void marshal(Object obj, IMarshallingContext ctx)
        throws JiBXException {

        SubmissionDate inst = (SubmissionDate)obj;
        ((MarshallingContext)ctx).startTagAttributes(0, "submissionDate"
);
        // Attributes go between startTagAttributes and closeStartEmpty, so the output is a single
        // empty element.
        inst.JiBX_fno_output_binding_marshalAttr_2_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartEmpty();
    }

    public final boolean isExtension(int index) {
        // True only for index 100: 100 gives case 0, while any other value, such as 92 giving -8,
        // falls to false.
        switch (index - 100) {
            case 0: return true;
            default: return false;
        }
    }
}
