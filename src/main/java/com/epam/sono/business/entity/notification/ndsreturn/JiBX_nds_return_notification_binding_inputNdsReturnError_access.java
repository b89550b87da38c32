/*
 * Reads one error-protocol element into an NdsReturnError for the binding runtime. isPresent lets
 * a caller test whether the parser sits at that element. unmarshal then consumes its start tag,
 * has the error object read its child elements, and consumes the matching end tag, leaving the
 * parser just past the element.
 */
package com.epam.sono.business.entity.notification.ndsreturn;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_nds_return_notification_binding_inputNdsReturnError_access implements IUnmarshaller
{
    
    
    //~ Methods ----------------------------------------------------------------
    
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "error-protocol");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A caller may pass an existing object to be filled in place; only null gets a fresh
        // instance from the factory.
        if (obj == null) {
            obj = NdsReturnError.JiBX_nds_return_notification_binding_input_newinstance_1_0(ctx);
        }
        NdsReturnError typedobj = (NdsReturnError)obj;
        ctx.parsePastStartTag(null, "error-protocol");
        typedobj = typedobj.JiBX_nds_return_notification_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "error-protocol");
        return typedobj;
    }
}
