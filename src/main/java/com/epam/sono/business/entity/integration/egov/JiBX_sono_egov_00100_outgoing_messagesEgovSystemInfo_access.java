/*
 * Writes an EgovSystemInfo as a systemInfo element: marshal opens the tag, lets the instance emit
 * its content, then closes the tag.
 */
package com.epam.sono.business.entity.integration.egov;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX marshalling binding.
 */
public class JiBX_sono_egov_00100_outgoing_messagesEgovSystemInfo_access
    implements IMarshaller
{
    /**
     * Default constructor.
     */
    public JiBX_sono_egov_00100_outgoing_messagesEgovSystemInfo_access() {
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        
        // The casts assume an EgovSystemInfo and a MarshallingContext; other types throw
        // ClassCastException.
        EgovSystemInfo inst = (EgovSystemInfo)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        ctx.startTag(0, "systemInfo");
        inst.JiBX_fno_reception_notification_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "systemInfo");
    }
    
    /**
     * Only index 53 gives true: 53 - 53 is 0, so any other index returns false.
     */
    public final boolean isExtension(int index) {
        
        if (index - 53 != 0) {
            return false;
        } else {
            return true;
        }
    }
}
