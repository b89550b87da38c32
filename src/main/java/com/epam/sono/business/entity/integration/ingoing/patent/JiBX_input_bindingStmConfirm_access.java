/*
 * Unmarshals an STM_Confirm XML element into a StmConfirm through the JiBX runtime. isPresent
 * reports whether the parser is on that element. unmarshal creates or reuses the target, steps
 * inside the element, lets StmConfirm read the content, then consumes the closing tag.
 */
package com.epam.sono.business.entity.integration.ingoing.patent;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingStmConfirm_access implements IUnmarshaller
{
    

    //~ Methods --------------------------------------------------------------

    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException
    {
        return ictx.isAt(null, "STM_Confirm");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        StmConfirm inst;

        if (obj == null) {

            //  object creation, use default or static factory
            inst = StmConfirm.JiBX_input_binding_newinstance_2_0((UnmarshallingContext)ictx);
        } else {
            inst = (StmConfirm)obj;
        }

        // now unmarshal the fields/collections to this instance, possibly
        //  overwriting values set from the factory
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // These three steps must run in this order: StmConfirm's reader expects the parser to be
        // just inside the element, and it leaves the parser at that element's end tag.
        ctx.parsePastStartTag(null, "STM_Confirm");
        inst = inst.JiBX_input_binding_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "STM_Confirm");

        return inst;
    }
}
