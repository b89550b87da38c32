/*
 * Writes an NdsReturnNotification as an nds-return-notification element, placing the object's own
 * output, inherited content and error list included, between the opening and closing tags.
 */
package com.epam.sono.business.entity.notification.ndsreturn;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_nds_return_notification_binding_outputNdsReturnNotification_access implements IMarshaller
{
    
    
    //~ Methods ----------------------------------------------------------------
    
    public final boolean isExtension(int index) {
        // Only index 164 counts, matching NdsReturnNotification.JiBX_getIndex.
        switch (index) {
        case 164 : 
            return true;
        default : 
            return false;
        }
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        // The cast throws ClassCastException for any other type, so callers must pass an
        // NdsReturnNotification.
        NdsReturnNotification typedobj = (NdsReturnNotification)obj;
        ctx.startTag(0, "nds-return-notification");
        typedobj.JiBX_nds_return_notification_binding_output_marshal_2_0(ctx);
        ctx.endTag(0, "nds-return-notification");
    }
}
