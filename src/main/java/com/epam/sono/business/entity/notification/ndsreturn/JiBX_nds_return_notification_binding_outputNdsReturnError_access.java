/*
 * Writes an NdsReturnError as an error-protocol element: marshal opens the tag, has the object
 * emit its child elements, and closes the tag.
 */
package com.epam.sono.business.entity.notification.ndsreturn;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_nds_return_notification_binding_outputNdsReturnError_access implements IMarshaller
{
    
    
    //~ Methods ----------------------------------------------------------------
    
    public final boolean isExtension(int index) {
        // Answers true only for index 163, the same index that NdsReturnError.JiBX_getIndex
        // returns.
        switch (index) {
        case 163 : 
            return true;
        default : 
            return false;
        }
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        NdsReturnError typedobj = (NdsReturnError)obj;
        ctx.startTag(0, "error-protocol");
        typedobj.JiBX_nds_return_notification_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "error-protocol");
    }
}
