/*
 * Writes an EgovNotificationMessage as a document element for JiBX marshalling. The start tag
 * stays open while the instance adds its attributes, is closed, and then the instance writes the
 * body before the end tag.
 */
package com.epam.sono.business.entity.integration.egov;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX marshalling binding.
 */
public class JiBX_sono_egov_00100_outgoing_messagesEgovNotificationMessage_access
    implements IMarshaller
{
    /**
     * Default constructor.
     */
    public JiBX_sono_egov_00100_outgoing_messagesEgovNotificationMessage_access() {
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        
        EgovNotificationMessage inst = (EgovNotificationMessage)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        // Opening the tag this way leaves it open for attributes. closeStartContent must come
        // after the attribute writes and before the body content.
        ctx.startTagAttributes(0, "document");
        inst.JiBX_fno_reception_notification_binding_output_marshalAttr_3_0(ctx);
        ctx.closeStartContent();
        inst.JiBX_fno_reception_notification_binding_output_marshal_3_0(ctx);
        ctx.endTag(0, "document");
    }
    
    public final boolean isExtension(int index) {
        
        // True only when index is 54; any other value yields false.
        if (index - 54 != 0) {
            return false;
        } else {
            return true;
        }
    }
}
