/*
 * Reads one nds-return-notification element into an NdsReturnNotification for the binding runtime.
 * isPresent tests for that element at the parser's position. unmarshal runs the object's own
 * content reader between consuming the start tag and the end tag, leaving the parser just after
 * the element.
 */
package com.epam.sono.business.entity.notification.ndsreturn;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_nds_return_notification_binding_inputNdsReturnNotification_access implements IUnmarshaller
{
    
    
    //~ Methods ----------------------------------------------------------------
    
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "nds-return-notification");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // An object passed in is filled in place; only null leads to a new notification, whose
        // error set starts out null.
        if (obj == null) {
            obj = NdsReturnNotification.JiBX_nds_return_notification_binding_input_newinstance_2_0(ctx);
        }
        NdsReturnNotification typedobj = (NdsReturnNotification)obj;
        ctx.parsePastStartTag(null, "nds-return-notification");
        typedobj = typedobj.JiBX_nds_return_notification_binding_input_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "nds-return-notification");
        return typedobj;
    }
}
