/*
 * Reads a SubmissionDate from a submissionDate element that carries only attributes: isPresent
 * checks whether the parser stands at that element, and unmarshal fills an instance from the start
 * tag's attributes, then steps past the start and end tags.
 */
package com.epam.sono.business.entity.fnodom.dates;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingSubmissionDate_access
    implements IUnmarshaller
{
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "submissionDate");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
        throws JiBXException {

        SubmissionDate inst;
        
        // A null argument gets a fresh instance; otherwise the given object is filled in place.
        if (obj == null) {
            inst = SubmissionDate.JiBX_fno_input_binding_newinstance_2_0((UnmarshallingContext)ctx
);
        } else {
            inst = (SubmissionDate)obj;
        }
        ((UnmarshallingContext)ctx).parseToStartTag(null, "submissionDate"
);
        // Attributes are read before parsePastStartTag, while the parser still sits on the start
        // tag.
        inst = inst.JiBX_fno_input_binding_unmarshalAttr_2_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag(null, "submissionDate"
);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "submissionDate"
);
        return inst;
    }
}
